/*
 * Stand-in for the BLE library's phone side (scanning for boxes and connecting to them). The radio
 * is the phone's Bluetooth adapter: with it off, init reports the BLE link unavailable and a scan
 * can't start, so the program runs its "no BLE" paths. With it on, the box in range is the stand-in
 * box of the settings (MediaControlPoint finds it), and a connected box's serial port
 * (DeviceMirror without GATT) hands the network set-up written on it to the box the way the
 * broadcast set-up does. Its settings and the pool of connected boxes are kept as the profiles
 * read them.
 */
package com.iqiyi.libble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.iqiyi.libble.common.client.BleClientConfig;
import com.iqiyi.libble.core.client.DeviceMirror;
import com.iqiyi.libble.core.client.DeviceMirrorPool;

public final class LibBleClient {
    private static final String TAG = "LibBleClient";
    private static final LibBleClient INSTANCE = new LibBleClient();

    private final BleClientConfig config = new BleClientConfig();
    private final DeviceMirrorPool pool = new DeviceMirrorPool();
    private volatile boolean started;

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
     * False while the phone's Bluetooth is off.
     */
    public boolean init(Context context) {
        started = radioOn();
        Log.i(TAG, "init: radio " + (started ? "on" : "off"));
        return started;
    }

    public boolean isReady() {
        return started && radioOn();
    }

    public void terminate() {
        started = false;
        Log.i(TAG, "terminate");
    }

    public boolean startScan() {
        return isReady();
    }

    /**
     * True: no scan is running.
     */
    public boolean stopScan() {
        return true;
    }

    /**
     * The serial port of the box with this address, now in the pool of connected boxes.
     */
    public DeviceMirror connect(String address) {
        DeviceMirror mirror = new DeviceMirror(null, address);
        pool.put(mirror);
        return mirror;
    }

    private static boolean radioOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
