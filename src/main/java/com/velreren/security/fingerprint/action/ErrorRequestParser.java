/*
 * Response parser for error pingbacks that ignores the body: convert always yields null, and
 * isSuccessData counts exactly a null entry as success, so every converted response passes.
 */
package com.velreren.security.fingerprint.action;

import org.velreren.net.convert.IResponseConvert;

public class ErrorRequestParser implements IResponseConvert<ErrorPingbackEntry> {
    @Override
    public ErrorPingbackEntry convert(byte[] data, String responseType) throws Exception {
        return null;
    }

    @Override
    public boolean isSuccessData(ErrorPingbackEntry errorPingbackEntry) {
        return errorPingbackEntry == null;
    }
}
