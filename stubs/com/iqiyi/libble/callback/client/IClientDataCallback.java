/*
 * Replacement for the BLE library's client callback of data on a channel of a connected box.
 */
package com.iqiyi.libble.callback.client;

import com.iqiyi.libble.core.client.DeviceMirror;
import com.iqiyi.libble.exception.client.BleClientException;

public interface IClientDataCallback {
    void onDataSuccess(DeviceMirror device, byte[] data);

    void onDataFailure(DeviceMirror device, BleClientException exception);
}
