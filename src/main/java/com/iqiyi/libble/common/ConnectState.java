/*
 * Lists the phases of a BLE connection, each paired with a fixed integer code from -1 (initial) to
 * 4 (disconnected).
 */
package com.iqiyi.libble.common;

/**
 * BLE Connect State.
 */
public enum ConnectState {
    CONNECT_INIT(-1),
    CONNECT_PROCESS(0),
    CONNECT_SUCCESS(1),
    CONNECT_FAILURE(2),
    CONNECT_TIMEOUT(3),
    CONNECT_DISCONNECT(4);
    private int mCode;

    ConnectState(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
