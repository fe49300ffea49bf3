/*
 * Stand-in for the BLE library's GATT service on the box side. No Bluetooth radio is driven
 * here: advertising is only recorded, so no phone connects and nothing is written.
 */
package com.iqiyi.libble.protocol.service;

import android.util.Log;

import com.iqiyi.libble.callback.server.IServerConnectCallback;
import com.iqiyi.libble.callback.server.IServerDataCallback;
import com.iqiyi.libble.core.server.MobileMirror;
import com.iqiyi.libble.model.server.BluetoothLeMobile;

public class BleService {
    private static final String TAG = "BleService";

    private final int registerType;
    private byte[] advertisingData;
    private IServerConnectCallback connectCallback;

    public BleService(int registerType) {
        this.registerType = registerType;
    }

    public synchronized void startAdvertising(byte[] data, IServerConnectCallback callback) {
        advertisingData = data;
        connectCallback = callback;
        Log.i(TAG, "advertising recorded (service " + registerType + "); no radio in the stand-in");
    }

    public synchronized void stopAdvertising() {
        advertisingData = null;
    }

    public synchronized boolean isAdvertisingConnectable() {
        return advertisingData != null;
    }

    public void registerServerDataCallback(MobileMirror mirror, IServerDataCallback callback) {
        mirror.registerServerDataCallback(callback);
    }

    public void writeData(MobileMirror mirror, String prefix, byte[] data) {
        Log.i(TAG, "no phone connected; " + data.length + " bytes for " + mirror + " dropped");
    }

    public void writeData(MobileMirror mirror, byte[] data) {
        writeData(mirror, null, data);
    }

    public void disconnect(BluetoothLeMobile mobile) {
        Log.i(TAG, "disconnect " + mobile);
    }

    public synchronized void clear() {
        advertisingData = null;
        connectCallback = null;
    }
}
