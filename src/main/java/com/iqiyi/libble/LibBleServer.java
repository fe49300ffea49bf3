/*
 * Acts as a process-wide entry point for a BLE server role. A lazily created singleton holds the
 * application context, the Bluetooth manager and adapter, a BleService built from the register
 * type, a BleServerConfig carrying the bitmap, and a MobileMirrorPool of connected phones. The
 * advertising methods forward straight to the BleService, so init must run before them. Connection
 * queries and disconnects go to the pool and return null or false while no pool exists. terminate
 * clears the service and pool and drops the singleton, so the next getInstance builds a fresh
 * object.
 */
package com.iqiyi.libble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import com.iqiyi.libble.callback.server.IServerConnectCallback;
import com.iqiyi.libble.common.server.BleServerConfig;
import com.iqiyi.libble.core.server.MobileMirror;
import com.iqiyi.libble.core.server.MobileMirrorPool;
import com.iqiyi.libble.model.server.BluetoothLeMobile;
import com.iqiyi.libble.protocol.service.BleService;

public class LibBleServer {

    private static final String TAG = "LibBle Server Entrance";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile LibBleServer mInstance;

    private Context mContext;

    private BluetoothManager mBluetoothManager;

    private BluetoothAdapter mBluetoothAdapter;

    private BleService mBleService;

    private BleServerConfig mBleConfig;

    private MobileMirrorPool mMobileMirrorPool;

    private LibBleServer() {

    }

    /**
     * The outer null check skips the lock once the instance exists, and the inner check under the
     * class lock keeps two racing threads from both constructing. Any Throwable is logged, and
     * whatever the field holds, possibly null, is returned.
     */
    public static LibBleServer getInstance() {
        try {
            if (mInstance == null) {
                synchronized (LibBleServer.class) {
                    if (mInstance == null) {
                        mInstance = new LibBleServer();
                    }
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "getInstance error: " + e);
            e.printStackTrace();
        }

        return mInstance;
    }

    public boolean init(Context context, int registerType) {
        // Same as the three-argument init with a bitmap of 0.
        return init(context, registerType, 0);
    }

    public boolean init(Context context, int registerType, int bitmap) {
        Log.i(TAG, "init, lib version: 2019-1126-1406, service: " + registerType + ", bitmap: " + bitmap);

        try {
            if (context != null) {
                // Keeps the application context rather than the caller's, so the singleton does
                // not hold on to a shorter-lived context.
                mContext = context.getApplicationContext();

                // If the Bluetooth service or adapter lookup throws, the catch below logs it and
                // init returns false.
                mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = mBluetoothManager.getAdapter();

                mBleService = new BleService(registerType);

                mBleConfig = new BleServerConfig();
                // mBleConfig is assigned first because getBleConfig only returns that field.
                getBleConfig().setBitmap(bitmap);

                mMobileMirrorPool = new MobileMirrorPool();

                // Each successful call replaces the service, config and pool with new instances.
                return true;
            } else {
                Log.e(TAG, "Context is null!");
                return false;
            }
        } catch (Throwable e) {
            Log.e(TAG, "Init error: " + e);
            e.printStackTrace();
            return false;
        }
    }

    public boolean terminate() {
        Log.i(TAG, "terminate.");

        if (mBleService != null) {
            mBleService.clear();
        }

        if (mMobileMirrorPool != null) {
            mMobileMirrorPool.clear();
        }

        // Only the static reference is cleared, so callers still holding this object see the
        // cleared service and pool.
        mInstance = null;

        return true;
    }

    /* advertising interactive */
    public void startAdvertising(byte[] advertisingData, IServerConnectCallback callback) {
        // mBleService is used without a null check, so init has to have succeeded first.
        mBleService.startAdvertising(advertisingData, callback);
    }

    public void stopAdvertising() {
        mBleService.stopAdvertising();
    }

    public boolean isAdvertisingConnectable() {
        return mBleService.isAdvertisingConnectable();
    }

    /**
     * 获取手机镜像
     */
    public MobileMirror getMobileMirror(BluetoothLeMobile target) {
        // Stays null when init has not run or the pool returns nothing for the target.
        MobileMirror result = null;
        if (mMobileMirrorPool != null) {
            result = mMobileMirrorPool.getMobileMirror(target);
        }
        return result;
    }

    /**
     * 判断当前手机连接
     */
    public boolean isConnect(BluetoothLeMobile target) {
        if (mMobileMirrorPool != null) {
            return mMobileMirrorPool.isContainMobile(target);
        }
        return false;
    }

    public boolean isConnect(MobileMirror target) {
        if (mMobileMirrorPool != null) {
            return mMobileMirrorPool.isContainMobile(target);
        }
        return false;
    }

    /* connection disconnection interactive */
    public void disconnect(BluetoothLeMobile target) {
        Log.i(TAG, "disconnect.");

        if (mMobileMirrorPool != null) {
            mMobileMirrorPool.disconnect(target);
        }
    }

    /**
     * Asks the pool to disconnect every mobile it holds.
     */
    public void disconnect() {
        Log.i(TAG, "disconnect all.");

        if (mMobileMirrorPool != null) {
            mMobileMirrorPool.disconnect();
        }
    }

    public BleService getBleService() {
        return mBleService;
    }

    public MobileMirrorPool getMobileMirrorPool() {
        return mMobileMirrorPool;
    }

    public Context getContext() {
        return mContext;
    }

    public BluetoothManager getBluetoothManager() {
        return mBluetoothManager;
    }

    public BluetoothAdapter getBluetoothAdapter(){
        return mBluetoothAdapter;
    }

    public BleServerConfig getBleConfig() {
        return mBleConfig;
    }

}
