/*
 * Stand-in for the BLE library's phone side (scanning for boxes and connecting to them). No
 * Bluetooth radio is driven here: init reports the BLE link unavailable, a scan can't start, and
 * no box is connected, so the program runs its "no BLE" paths. Its settings and the pool of
 * connected boxes are kept as the profiles read them.
 */
package com.iqiyi.libble;

import android.content.Context;
import android.util.Log;

import com.iqiyi.libble.common.client.BleClientConfig;
import com.iqiyi.libble.core.client.DeviceMirrorPool;

public final class LibBleClient {
    private static final String TAG = "LibBleClient";
    private static final LibBleClient INSTANCE = new LibBleClient();

    private final BleClientConfig config = new BleClientConfig();
    private final DeviceMirrorPool pool = new DeviceMirrorPool();

    private LibBleClient() {
    }

    public static LibBleClient getInstance() {
        return INSTANCE;
    }

    public BleClientConfig getBleConfig() {
        return config;
    }

    public DeviceMirrorPool getDeviceMirrorPool() {
        return pool;
    }

    /**
     * False: the stand-in has no BLE radio.
     */
    public boolean init(Context context) {
        Log.i(TAG, "init: no BLE radio in the stand-in");
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public void terminate() {
        Log.i(TAG, "terminate");
    }

    public boolean startScan() {
        return false;
    }

    /**
     * True: no scan is running.
     */
    public boolean stopScan() {
        return true;
    }
}
