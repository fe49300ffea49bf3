package com.iqiyi.libble.callback.server;

import com.iqiyi.libble.core.server.MobileMirror;
import com.iqiyi.libble.exception.server.BleServerException;

/**
 * BLE Server Data Callback.
 */
public interface IServerDataCallback {
    /**
     * Data operate fail.
     */
    void onDataFailure(MobileMirror deviceMirror, BleServerException exception);

    /**
     * Data read success.
     */
    void onDataSuccess(MobileMirror deviceMirror, byte[] value);
}
