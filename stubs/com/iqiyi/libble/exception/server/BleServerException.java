/*
 * Replacement for the BLE library's server-side error: a code and a description.
 */
package com.iqiyi.libble.exception.server;

import com.iqiyi.libble.common.server.BleServerExceptionCode;

public class BleServerException extends Exception {
    private final BleServerExceptionCode code;
    private final String description;

    public BleServerException(BleServerExceptionCode code, String description) {
        super(code + ": " + description);
        this.code = code;
        this.description = description;
    }

    public BleServerExceptionCode getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
