/*
 * Replacement for the BLE library's client-side error: a code and a description.
 */
package com.iqiyi.libble.exception.client;

import com.iqiyi.libble.common.client.BleClientExceptionCode;

public class BleClientException extends Exception {
    private final BleClientExceptionCode code;
    private final String description;

    public BleClientException(BleClientExceptionCode code, String description) {
        super(code + ": " + description);
        this.code = code;
        this.description = description;
    }

    public BleClientExceptionCode getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
