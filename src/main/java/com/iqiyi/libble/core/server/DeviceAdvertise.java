/*
 * Starts, stops and restarts BLE advertising through the adapter's LE advertiser, driven by
 * settings read from the LibBleServer config. Each start saves its advertise data, scan response
 * and connectable flag, so suspend, resume, update and the retry path can restart with the same
 * parameters. A failed start may post a delayed message to a main-looper Handler, which calls
 * resumeAdvertise. Start and stop both remove any queued retry first, so an explicit call is not
 * undone later by a stale retry.
 */
package com.iqiyi.libble.core.server;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.iqiyi.libble.LibBleServer;

/**
 * Bluetooth device advertisement
 *
 * <p>
 * 设备广播
 */
public class DeviceAdvertise {
    private static final String TAG = "LibBle Server DeviceAdvertise";

    /**
     * Posted by onStartFailure and handled by mHandler, which turns it into a resumeAdvertise
     * call.
     */
    private static final int MSG_START_ADVERTISE_FAIL = 1;

    /** The advertisement parameter */
    private AdvertiseData mAdvertiseData;

    /**
     * Saved with mAdvertiseData; resumeAdvertise and updateAdvertise act only when both are
     * non-null.
     */
    private AdvertiseData mScanResponse;

    /** The bluetooth advertisement instance */
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;

    /** Advertise callback */
    private AdvertiseCallback advertiseStartCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            // Device advertisement startup succeeded
            Log.i(TAG, "Advertise start successed.");

        }

        // Runs for each failed startAdvertising call made with advertiseStartCallback, including
        // calls made by the retry path itself.
        @Override
        public void onStartFailure(int errorCode) {
            // Device advertisement startup failed
            Log.e(TAG, "Advertise start failed: " + errorCode);

            // Only these two failures are retried, after the configured retry interval.
            // Data-too-large, feature-unsupported and any other code give up, so advertising
            // stays off until started again.
            switch (errorCode) {
                case AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                case AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR:
                    // Retry later
                    mHandler.sendEmptyMessageDelayed(MSG_START_ADVERTISE_FAIL, LibBleServer.getInstance().getBleConfig().getOperateRetryInterval());
                    break;
                // stopAdvertise clears queued retries, so the retry is posted after it; the
                // delayed start then runs with the saved parameters.
                case AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED:
                    stopAdvertise();
                    mHandler.sendEmptyMessageDelayed(MSG_START_ADVERTISE_FAIL, LibBleServer.getInstance().getBleConfig().getOperateRetryInterval());
                    break;
                case AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE:
                default:
                    // Other errors (e.g. feature unsupported) are not retried
                    break;
            }
        }
    };

    /**
     * Bound to the main looper, so retries run on the main thread whichever thread delivered the
     * failure callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage: " + msg.what);
            switch (msg.what) {
                case MSG_START_ADVERTISE_FAIL:
                    // 广播启动失败
                    resumeAdvertise();
                    break;
            }
        }
    };

    /** Whether the broadcast is to allow a device to establish a connection */
    private boolean mIsConnectable = true;

    /**
     * Defaults to a connectable advertisement.
     */
    public void startAdvertise(AdvertiseData advertiseData, AdvertiseData scanResponse) {
        startAdvertise(advertiseData, scanResponse, true);
    }

    /**
     * If the adapter or its advertiser is null, it logs and returns before saving parameters, so a
     * later resume reuses the previously saved ones.
     */
    public synchronized void startAdvertise(AdvertiseData advertiseData, AdvertiseData scanResponse, boolean connectable) {
        Log.i(TAG, "startAdvertise.");
        if (LibBleServer.getInstance().getBluetoothAdapter() != null) {
            mBluetoothLeAdvertiser = LibBleServer.getInstance().getBluetoothAdapter().getBluetoothLeAdvertiser();
            if (mBluetoothLeAdvertiser == null) {
                Log.e(TAG, "mBluetoothLeAdvertiser is null!");
                return;
            }

            // The adapter name is set before starting, so advertise data that includes the device
            // name carries the configured name.
            LibBleServer.getInstance().getBluetoothAdapter().setName(LibBleServer.getInstance().getBleConfig().getAdvertiseName());
            AdvertiseSettings advertiseSettings = new AdvertiseSettings.Builder()
                    // 1、AdvertiseSettings.ADVERTISE_MODE_LOW_POWER：低功耗模式
                    // 2、AdvertiseSettings.ADVERTISE_MODE_BALANCED：平衡模式
                    // 3、AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY：高功耗模式，耗电显著增加，必须在前台使用。
                    .setAdvertiseMode(LibBleServer.getInstance().getBleConfig().getAdvertiseMode())
                    // 是否可连接
                    .setConnectable(connectable)
                    // 超时时长
                    .setTimeout(LibBleServer.getInstance().getBleConfig().getAdvertiseTimeout())
                    // 广播的功率
                    .setTxPowerLevel(LibBleServer.getInstance().getBleConfig().getAdvertiseTxPower()).build();

            // Drops any pending retry so an explicit start is not followed by a second start from
            // an earlier failure.
            if (mHandler != null) {
                mHandler.removeMessages(MSG_START_ADVERTISE_FAIL);
            }

            // Saved before the start call, because a failure retry reads these fields through
            // resumeAdvertise.
            saveAdvertiseParameter(advertiseData, scanResponse, connectable);
            mBluetoothLeAdvertiser.startAdvertising(advertiseSettings,
                    advertiseData, scanResponse,
                    advertiseStartCallback);
        } else {
            Log.e(TAG, "getBluetoothAdapter is null!");
        }
    }

    /**
     * Cancels queued retries first. If no start has run yet, it fetches the advertiser here, and
     * it returns when the adapter is null.
     */
    public synchronized void stopAdvertise() {
        Log.i(TAG, "stopAdvertise.");

        if (mHandler != null) {
            mHandler.removeMessages(MSG_START_ADVERTISE_FAIL);
        }

        if (mBluetoothLeAdvertiser == null) {
            if (LibBleServer.getInstance().getBluetoothAdapter() != null) {
                mBluetoothLeAdvertiser = LibBleServer.getInstance().getBluetoothAdapter().getBluetoothLeAdvertiser();
            } else {
                Log.e(TAG, "getBluetoothAdapter is null!");
                return;
            }
        }
        mBluetoothLeAdvertiser.stopAdvertising(advertiseStartCallback);
    }

    /**
     * Returns the last saved flag: true until a start saves false. It reflects what was requested,
     * not what the stack confirmed.
     */
    public boolean isAdvertisingConnectable() {
        return mIsConnectable;
    }

    /**
     * Suspended broadcast
     */
    public void suspendAdvertise() {
        Log.i(TAG, "suspendAdvertise.");
        stopAdvertise();
    }

    /**
     * Resume broadcasts
     */
    public void resumeAdvertise() {
        Log.i(TAG, "resumeAdvertise.");
        // Data from a start whose scan response was null is saved but never resumed here.
        if (mAdvertiseData != null && mScanResponse != null) {
            startAdvertise(mAdvertiseData, mScanResponse, mIsConnectable);
        }
    }

    /**
     * Update broadcast
     *
     * @param isConnectable Whether to allow connections
     */
    public void updateAdvertise(boolean isConnectable) {
        Log.i(TAG, "updateAdvertise: " + isConnectable);
        // Nothing to restart until a start has saved both data and scan response; the stop/start
        // pair then changes only the connectable flag.
        if (mAdvertiseData == null || mScanResponse == null) {
            return;
        }
        stopAdvertise();
        startAdvertise(mAdvertiseData, mScanResponse, isConnectable);
    }

    /**
     * 清除广播
     */
    public void clear() {
        Log.i(TAG, "clear.");
        // Runs only while the adapter is on; otherwise neither the queued messages nor the
        // advertiser are touched.
        if (LibBleServer.getInstance().getBluetoothAdapter() != null
                && LibBleServer.getInstance().getBluetoothAdapter().getState() == BluetoothAdapter.STATE_ON) {
            if(mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            stopAdvertise();
        }
    }

    /**
     * Called from synchronized startAdvertise, which already holds this lock; Java locks are
     * reentrant.
     */
    private synchronized void saveAdvertiseParameter(AdvertiseData advertiseData, AdvertiseData scanResponse, boolean connectable) {
        Log.i(TAG, "saveAdvertiseParameter.");
        mAdvertiseData = advertiseData;
        mScanResponse = scanResponse;
        mIsConnectable = connectable;
    }
}
