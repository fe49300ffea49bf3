/*
 * Holds the per-connection state of one connected mobile: its device, an "address name" key, a
 * data callback, handshake state, packet, bitmap, data map and write flag. onHandshake runs a
 * small state machine. START posts a timeout after the configured operate timeout, STOP and
 * SUCCESS cancel it, and TIMEOUT, delivered by the main-looper handler, disconnects. disconnect
 * first runs clear, which drops all queued messages and stops and empties the data map, then asks
 * the server's BLE service to disconnect the device.
 */
package com.iqiyi.libble.core.server;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.iqiyi.libble.LibBleServer;
import com.iqiyi.libble.callback.server.IServerDataCallback;
import com.iqiyi.libble.common.BleDataMap;
import com.iqiyi.libble.common.BlePacket;
import com.iqiyi.libble.common.HandshakeState;
import com.iqiyi.libble.model.server.BluetoothLeMobile;

/**
 * 智能移动终端的镜像
 */
public class MobileMirror {

    /**
     * Not final because the constructor appends the unique symbol to the log tag.
     */
    private String TAG = "LibBle Server MobileMirror";

    /**
     * Posted when a handshake starts; if it fires, the handshake becomes TIMEOUT_STATE.
     */
    private static final int MSG_HANDSHAKE_TIMEOUT = 1;

    /** 蓝牙移动设备 */
    private final BluetoothLeMobile mBluetoothLeMobile;

    /** 智能移动终端的唯一标识符 */
    private final String mUniqueSymbol;

    /** 服务端的数据回调，接收客户端发送而来的数据 */
    private IServerDataCallback mServerDataCallback;

    /** 握手状态 */
    private HandshakeState mHandshakeState;

    /**
     * Created once in the constructor and only exposed through the getter.
     */
    private BlePacket mBlePacket;

    /** 下发到客户端的数据位图 */
    private int mBitmap;

    /** 下发的数据原始数据 */
    private BleDataMap mBleDataMap;

    /** 是否写入成功的标记: 是 true, 否 false. */
    private boolean mWriteStatus;

    /**
     * Main-looper handler, so the handshake timeout is handled on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage: " + msg.what);
            switch (msg.what) {
                case MSG_HANDSHAKE_TIMEOUT:
                    onHandshake(HandshakeState.TIMEOUT_STATE);
                    break;
            }
        }
    };

    private final MobileMirror mMobileMirror = this;

    public MobileMirror(BluetoothLeMobile bluetoothLeMobile) {
        mBluetoothLeMobile = bluetoothLeMobile;
        // Same key format MobileMirrorPool builds. For address A and name N the key is "A N"; a
        // null name gives "A null" through string concatenation.
        mUniqueSymbol = mBluetoothLeMobile.getAddress() + " " + mBluetoothLeMobile.getName();
        TAG = TAG + ": " + mUniqueSymbol;
        // Starting at STOP means an initial onHandshake(STOP_STATE) is ignored by the equality
        // check.
        mHandshakeState = HandshakeState.STOP_STATE;
        mBlePacket = new BlePacket();
    }

    public BluetoothLeMobile getBluetoothLeMobile() {
        return mBluetoothLeMobile;
    }

    public String getUniqueSymbol() {
        return mUniqueSymbol;
    }

    public synchronized void registerServerDataCallback(IServerDataCallback serverDataCallback) {
        mServerDataCallback = serverDataCallback;
    }

    public synchronized void unregisterServerDataCallback() {
        mServerDataCallback = null;
    }

    public IServerDataCallback getServerDataCallback() {
        return mServerDataCallback;
    }

    public HandshakeState getHandshakeState() {
        return mHandshakeState;
    }

    public synchronized void setHandshakeState(HandshakeState handshakeState) {
        mHandshakeState = handshakeState;
    }

    /**
     * 处理握手状态变化
     */
    public void onHandshake(HandshakeState handshakeState) {
        // A repeated state is ignored, so calling START twice does not post a second timeout.
        if (handshakeState == getHandshakeState()) {
            return;
        }

        // The state is set before acting, so the TIMEOUT message reaching disconnect leaves the
        // mirror in TIMEOUT_STATE.
        setHandshakeState(handshakeState);

        if (handshakeState == HandshakeState.START_STATE) {
            // 开始握手
            Log.i(TAG, "onHandshake: start");
            // If no STOP or SUCCESS arrives within the operate timeout, the handler reports
            // TIMEOUT_STATE.
            mHandler.sendEmptyMessageDelayed(MSG_HANDSHAKE_TIMEOUT, LibBleServer.getInstance().getBleConfig().getOperateTimeout());
        } else if (handshakeState == HandshakeState.STOP_STATE) {
            // 停止握手
            Log.i(TAG, "onHandshake: stop");
            mHandler.removeMessages(MSG_HANDSHAKE_TIMEOUT);
        } else if (handshakeState == HandshakeState.SUCCESS_STATE) {
            // 握手成功
            Log.i(TAG, "onHandshake: success");
            mHandler.removeMessages(MSG_HANDSHAKE_TIMEOUT);
        } else if (handshakeState == HandshakeState.TIMEOUT_STATE) {
            // 握手超时
            Log.i(TAG, "onHandshake: timeout");
            // disconnect clears the handler and data map before the service disconnect.
            disconnect();
        }
    }

    public synchronized void setBitmap(int bitmap) {
        mBitmap = bitmap;
    }

    public int getBitmap() {
        return mBitmap;
    }

    public BlePacket getBlePacket() {
        return mBlePacket;
    }

    public BleDataMap getBleDataMap() {
        return mBleDataMap;
    }

    public synchronized void setBleDataMap(BleDataMap bleDataMap) {
        mBleDataMap = bleDataMap;
    }

    public boolean getWriteStatus() {
        return mWriteStatus;
    }

    public synchronized void setWriteStatus(boolean writeStatus) {
        mWriteStatus = writeStatus;
    }

    public void disconnect() {
        Log.i(TAG, "disconnect.");
        clear();
        LibBleServer.getInstance().getBleService().disconnect(mBluetoothLeMobile);
    }

    /**
     * Removes every queued message, including a pending handshake timeout. The handshake state and
     * callback are left unchanged.
     */
    public void clear() {
        Log.i(TAG, "clear.");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mBleDataMap != null) {
            mBleDataMap.stop();
            mBleDataMap.clear();
        }
    }

    @Override
    public String toString() {
        return "MobileMirror{" +
                "mBluetoothLeMobile=" + mBluetoothLeMobile +
                ", mUniqueSymbol='" + mUniqueSymbol + '\'' +
                '}';
    }
}
