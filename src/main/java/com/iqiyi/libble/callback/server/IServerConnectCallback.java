package com.iqiyi.libble.callback.server;

import com.iqiyi.libble.core.server.MobileMirror;
import com.iqiyi.libble.exception.server.BleServerException;
import com.iqiyi.libble.model.server.BluetoothLeMobile;

/**
 * BLE Server Connect Callback.
 */
public interface IServerConnectCallback {
    /**
     * BLE device connected.
     */
    void onConnectSuccess(MobileMirror deviceMirror);

    /**
     * BLE device connect failed.
     */
    void onConnectFailure(BluetoothLeMobile bluetoothLeDevice, BleServerException exception);

    /**
     * BLE device disconnected.
     */
    void onDisconnect(BluetoothLeMobile bluetoothLeDevice);

    /**
     * On battery level.
     *
     * @param battery the battery
     */
    void onBatteryLevel(int battery);

    /**
     * On remoter name.
     *
     * @param remoterName the name
     */
    void onRemoterName(String remoterName);
}
