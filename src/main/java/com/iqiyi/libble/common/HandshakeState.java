/*
 * Lists handshake phases, each with a fixed integer code from 1 (stopped) to 4 (timed out).
 */
package com.iqiyi.libble.common;

/**
 * BLE Handshake State.
 */
public enum HandshakeState {
    STOP_STATE(1),
    START_STATE(2),
    SUCCESS_STATE(3),
    TIMEOUT_STATE(4);
    private int mCode;

    HandshakeState(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
