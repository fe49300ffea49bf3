/*
 * Runs a Bluetooth LE peripheral through LibBleServer. It advertises a compact device-info
 * payload, keeps connected phones by address, turns their incoming bytes into text commands for
 * the MediaRenderer, and writes text replies back. init must run first: it gets the adapter,
 * switches Bluetooth on and waits for it, starts the library and begins advertising with
 * connectCallback. The payload bleInfo is shared by updateMode and the connect and disconnect
 * callbacks, which rewrite the top bit of its first byte to match the current connectability and
 * then restart advertising. Each peer's bit 0 of its bitmap decides whether its traffic is
 * compressed and encoded, in both directions.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iqiyi.android.dlna.sdk.QimoDecoder;
import com.iqiyi.android.dlna.sdk.Utils;
import com.iqiyi.libble.LibBleServer;
import com.iqiyi.libble.callback.server.IServerConnectCallback;
import com.iqiyi.libble.callback.server.IServerDataCallback;
import com.iqiyi.libble.core.server.MobileMirror;
import com.iqiyi.libble.exception.server.BleServerException;
import com.iqiyi.libble.model.server.BluetoothLeMobile;

import java.util.HashMap;

import org.cybergarage.util.StringUtil;

public class BleControllerServer {
    private static final String TAG = "BleControllerServer";
    /**
     * Compared with bit 0 of a peer's bitmap for both receive and send, and also passed to
     * LibBleServer.init.
     */
    private static final int BLE_DATA_COMPRESS = 1;

    private Context mContext;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBtAdapter;
    private MediaRenderer mMediaRenderer;

    /**
     * Connected peers keyed by Bluetooth address. Entries are added on connect and removed on
     * failure and disconnect, and deinit clears the map. send picks its target here and updateMode
     * checks whether it is empty. The getter hands out this live map itself.
     */
    private HashMap<String, MobileMirror> mConnectedDeviceMap = new HashMap<String, MobileMirror>();

    /**
     * Last payload built by buildBleDeviceInfo. Byte 0 is the mode byte whose top bit the
     * callbacks rewrite in place, so init must build it before any connect or disconnect callback
     * can touch it.
     */
    private byte[] bleInfo;

    public HashMap<String, MobileMirror> getConnectedDeviceMap() {
        return mConnectedDeviceMap;
    }

    public BleControllerServer(MediaRenderer renderer, Context context) {
        mContext = context;
        mMediaRenderer = renderer;
    }

    /**
     * Returns false when no adapter can be obtained or the library fails to start. If Bluetooth is
     * off it requests enable and then holds the calling thread, polling once a second, until the
     * adapter reports enabled.
     */
    public boolean init(int mode, int version, int feature, String deviceName) {
        Log.i(TAG, "init...");

        if (mContext != null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mBtAdapter = mBluetoothManager.getAdapter();
            Log.i(TAG, "mBtAdapter = " + mBtAdapter);
        }

        if (mBtAdapter == null) {
            Log.e(TAG, "[Error] mBtAdapter == null");
            return false;
        }

        if (!mBtAdapter.isEnabled()) {
            Log.e(TAG, "Restart Bluetooth...Enable Now...");
            mBtAdapter.enable();
            while(!mBtAdapter.isEnabled()) {
                try {
                    Thread.sleep(1000);
                    Log.e(TAG, "Wait...");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }    
            }

            Log.i(TAG, "Bluetooth is now enabled.");
        }

        if(!LibBleServer.getInstance().init(mContext, BLE_DATA_COMPRESS)) {
            Log.e(TAG, "[Error] Fail to init libble.");
            return false;
        }

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Log.e(TAG, "sleep error");
        }

        // Built after library init because buildBleDeviceInfo asks the library whether advertising
        // is connectable.
        bleInfo = buildBleDeviceInfo(mode, version, feature, deviceName);
        Log.i(TAG, "Dump BLE info:" + StringUtil.toHexString(bleInfo));
        LibBleServer.getInstance().startAdvertising(bleInfo, connectCallback);

        Log.i(TAG, "Init SERIAL_PORT_SERVICE success, connectable: " + LibBleServer.getInstance().isAdvertisingConnectable());
        return true;
    }

    /**
     * Rebuilds the payload, then announces the new mode two ways. First it writes "BLEINFO#<mode>"
     * to the first connected peer; send returns false when there is none. Then it restarts
     * advertising, unless the persistent BLE system property is "true" and at least one peer is
     * connected.
     */
    public void updateMode(int mode, int version, int feature, String deviceName) {
        Log.i(TAG, "updateMode..." + mode);

        bleInfo = buildBleDeviceInfo(mode, version, feature, deviceName);
        Log.i(TAG, "Dump BLE info:" + StringUtil.toHexString(bleInfo));

        if (send(null, null, "BLEINFO#" + mode)) {
            Log.i(TAG, "updateMode...[Via Message]");
        }

        boolean enable = SystemProperties.get("persist.sys.landerel.ble", "false").equals("true")? true : false;
        if (!enable || mConnectedDeviceMap.isEmpty()) {
            Log.i(TAG, "updateMode...[Via Advertising]...Dump BLE info:" + StringUtil.toHexString(bleInfo));
            LibBleServer.getInstance().stopAdvertising();
            LibBleServer.getInstance().startAdvertising(bleInfo, connectCallback);
        } else {
            Log.i(TAG, "updateMode...[Via Advertising][Skip]...Dump BLE info:" + StringUtil.toHexString(bleInfo));
        }
    }

    /**
     * Layout: 1 mode byte, 1 version byte, the feature int as produced by StringUtil.intToBytes,
     * 11 serial bytes from getSnBytes, then the name. Only the low 8 bits of mode and version
     * survive.
     */
    private byte[] buildBleDeviceInfo(int mode, int version, int feature, String deviceName) {
        String devName = deviceName;
        // Drops one character at a time until the default-charset encoding fits in 29 bytes. For
        // example, a 31-byte ASCII name loses its last two characters.
        while(devName.getBytes().length > 31 - 2) {
            devName = devName.substring(0, devName.length() - 1);
        }

        Log.i(TAG, "buildBleDeviceInfo...mode=" + mode + "...ver=" + version + "...fea=" + Integer.toHexString(feature)
                        + "...name=" + devName + "...[" + deviceName + "]...sn=" + SystemProperties.get("sys.device.sn", "0123456789ABCDEF"));

        byte[] mMode = {(byte)(mode & 0x00ff)};
        byte[] mVer = {(byte)(version & 0x00ff)};
        byte[] mFeature = StringUtil.intToBytes(feature);
        // If sys.device.sn is unset, the 16-character default is used and getSnBytes pads it.
        byte[] mSN = getSnBytes(SystemProperties.get("sys.device.sn", "0123456789ABCDEF"));
        byte[] mName = devName.getBytes();

        // The high bit of the mode byte is set when advertising is not connectable
        if (LibBleServer.getInstance().isAdvertisingConnectable()) {
            // Setting or clearing bit 7 overwrites the mode's own top bit, so only modes 0–127
            // come through intact. Mode 0x85 is advertised as 0x05 while connectable.
            mMode[0] = (byte)(mMode[0] & 0x7F);
        } else {
            mMode[0] = (byte)(mMode[0] | 0x80);
        }

        byte[] mModeVer = StringUtil.byteMerger(mMode, mVer);
        byte[] mModeVerFeature = StringUtil.byteMerger(mModeVer, mFeature);
        byte[] mModeVerFeatureSn = StringUtil.byteMerger(mModeVerFeature, mSN);
        byte[] mInfo = StringUtil.byteMerger(mModeVerFeatureSn, mName);

        return mInfo;
    }

    /**
     * Right-pads the serial with '0' to at least 20 characters. The first two characters become
     * raw bytes, and characters 2–19 are parsed as nine hex pairs into bytes 2–10. Example: the
     * default becomes "0123456789ABCDEF0000", giving '0', '1', 0x23, 0x45, 0x67, 0x89, 0xAB, 0xCD,
     * 0xEF, 0x00, 0x00. A non-hex character in that range throws NumberFormatException, and
     * characters after the 20th are ignored.
     */
    public byte[] getSnBytes(String sn) {
        String s = sn;
        while(s.length() < 20) {
            s = s + "0";
        }

        byte[] snBytes = new byte[11];

        snBytes[0] = (byte)s.charAt(0);
        snBytes[1] = (byte)s.charAt(1);

        for(int i = 1; i <= 9; i++) {
            int dst = Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
            snBytes[i + 1] = (byte)dst;
        }

        return snBytes;
    }

    /**
     * Connection events from the library; passed again each time advertising is started.
     */
    private IServerConnectCallback connectCallback = new IServerConnectCallback() {

        @Override
        public void onConnectSuccess(MobileMirror mobileMirror) {
            Log.i(TAG, "onConnectSuccess: " + mobileMirror + ", bitmap: " + mobileMirror.getBitmap() 
                    + ", connectable: " + LibBleServer.getInstance().isAdvertisingConnectable());

            // Hooks the peer's incoming data and records it, then writes "MAC#<address>" back to
            // that same peer by address.
            LibBleServer.getInstance().getBleService().registerServerDataCallback(mobileMirror, dataCallback);
            mConnectedDeviceMap.put(mobileMirror.getBluetoothLeMobile().getAddress(), mobileMirror);
            send(mobileMirror.getBluetoothLeMobile().getAddress(), null, "MAC#" + mobileMirror.getBluetoothLeMobile().getAddress());

            // Only the top bit of the stored payload is refreshed, not the whole payload, so the
            // next advertisement reports connectability as the library gives it now.
            if (LibBleServer.getInstance().isAdvertisingConnectable()) {
                bleInfo[0] = (byte)(bleInfo[0] & 0x7F);
            } else {
                bleInfo[0] = (byte)(bleInfo[0] | 0x80);
            }

            // With the persistent BLE property set to "true", advertising keeps running untouched.
            // Otherwise it is stopped, and restarted only while the MediaRenderer reports its
            // async Wi-Fi channel empty.
            if (SystemProperties.get("persist.sys.landerel.ble", "false").equals("true")) {
                Log.i(TAG, "Restart Advertising...[Skip]...Dump BLE info:" + StringUtil.toHexString(bleInfo));
            } else {
                Log.i(TAG, "Restart Advertising...Dump BLE info:" + StringUtil.toHexString(bleInfo));
                LibBleServer.getInstance().stopAdvertising();

                if (mMediaRenderer.isAsyncWifiChannelEmpty()) {
                    Log.i(TAG, "Restart Advertising...[Skip]");
                    LibBleServer.getInstance().startAdvertising(bleInfo, connectCallback);
                }
            }
        }

        @Override
        public void onConnectFailure(BluetoothLeMobile bluetoothLeMobile, BleServerException exception) {
            Log.i(TAG, "onConnectFailure: " + bluetoothLeMobile + ", exception: " + exception.getDescription()
                    + ", connectable: " + LibBleServer.getInstance().isAdvertisingConnectable());

            // The address may never have been stored; removing an absent key leaves the map
            // unchanged.
            mConnectedDeviceMap.remove(bluetoothLeMobile.getAddress());
        }

        @Override
        public void onDisconnect(BluetoothLeMobile bluetoothLeMobile) {
            Log.i(TAG, "onDisconnect: " + bluetoothLeMobile
                    + ", connectable: " + LibBleServer.getInstance().isAdvertisingConnectable());

            // Unlike a successful connect, a disconnect restarts advertising whatever the system
            // property says.
            mConnectedDeviceMap.remove(bluetoothLeMobile.getAddress());

            if (LibBleServer.getInstance().isAdvertisingConnectable()) {
                bleInfo[0] = (byte)(bleInfo[0] & 0x7F);
            } else {
                bleInfo[0] = (byte)(bleInfo[0] | 0x80);
            }

            Log.i(TAG, "Restart Advertising...Dump BLE info:" + StringUtil.toHexString(bleInfo));
            LibBleServer.getInstance().stopAdvertising();
            LibBleServer.getInstance().startAdvertising(bleInfo, connectCallback);
        }

        @Override
        public void onBatteryLevel(int batteryLevel) {
            Log.i(TAG, "onBatteryLevel...batteryLevel:" + batteryLevel);
            // The battery level and the remote's name are forwarded as app-wide broadcasts, with
            // extras "level" and "name" respectively.
            Intent intent = new Intent("com.landerel.ble.battery");
            intent.putExtra("level", batteryLevel);
            mContext.sendBroadcast(intent);
        }

        @Override
        public void onRemoterName(String name) {
            Log.i(TAG, "onRemoterName...remoterName:" + name);
            Intent intent = new Intent("com.landerel.ble.remoter");
            intent.putExtra("name", name);
            mContext.sendBroadcast(intent);
        }

    };

    private IServerDataCallback dataCallback = new IServerDataCallback() {

        @Override
        public void onDataSuccess(MobileMirror mobileMirror, byte[] data) {
            Log.i(TAG, "onDataSuccess: " + data.length + " bytes received from " + mobileMirror);

            if (data == null) {
                return;
            }
            
            // Bit 0 set means Utils.uncompress and then QimoDecoder.decode. Clear means the bytes
            // are read as default-charset text. Either way the text goes to dispatchBleCommand
            // together with the sender's address.
            if ((mobileMirror.getBitmap() & 0x01) == BLE_DATA_COMPRESS) {
                Log.i(TAG, "onDataSuccess: " + data.length + " bytes received. compress=true");
                
                String msg = QimoDecoder.getInstance().decode(Utils.uncompress(data));

                mMediaRenderer.dispatchBleCommand(mobileMirror.getBluetoothLeMobile().getAddress(), msg);
            } else {
                Log.i(TAG, "onDataSuccess: " + data.length + " bytes received. compress=false");

                mMediaRenderer.dispatchBleCommand(mobileMirror.getBluetoothLeMobile().getAddress(), new String(data));
            }
        }

        @Override
        public void onDataFailure(MobileMirror mobileMirror, BleServerException exception) {
            Log.i(TAG, "onDataFailure: " + mobileMirror
                        +", exception: " + exception.getDescription());
        }

    };

    /**
     * Terminates the library and turns Bluetooth off only while it is enabled, but clears the peer
     * map either way and always returns true.
     */
    public boolean deinit() {
        Log.i(TAG, "deinit...");
        if (mBtAdapter.isEnabled()) {
            LibBleServer.getInstance().terminate();
            mBtAdapter.disable();
        }
        mConnectedDeviceMap.clear();

        return true;
    }

    /**
     * Encodes msg for the target's bit 0 (QimoDecoder.encode then Utils.compress, or raw
     * default-charset bytes) and writes it, passing prefix when it is non-null. A null addr
     * targets just the first peer in HashMap iteration, which has no defined order. Returns false
     * when nobody is connected or the address is unknown, and true once writeData is called.
     */
    public boolean send(String addr, String prefix, String msg) {
        if (mConnectedDeviceMap.size() == 0) {
            Log.i(TAG, "send: No device connected!");
            return false;
        }

        if (addr == null) { // No address: send to the first connected device
            for (MobileMirror m: mConnectedDeviceMap.values()) {
                byte[] data;

                if ((m.getBitmap() & 0x01) == BLE_DATA_COMPRESS) {
                    Log.i(TAG, "send: address=" + addr + " flag=" + prefix + " content=" + msg + " compress=true");

                    data = Utils.compress(QimoDecoder.getInstance().encode(msg));
                } else {
                    Log.i(TAG, "send: flag=" + prefix + " content=" + msg + " compress=false");

                    data = msg.getBytes();
                }

                if (prefix != null) {
                    LibBleServer.getInstance().getBleService().writeData(m, prefix, data);
                } else {
                    LibBleServer.getInstance().getBleService().writeData(m, data);
                } 

                // Returning inside the loop means only one peer is written.
                return true;
            }
        } else {
            MobileMirror m = mConnectedDeviceMap.get(addr);
            if (m != null) {
                byte[] data;

                if ((m.getBitmap() & 0x01) == BLE_DATA_COMPRESS) {
                    Log.i(TAG, "send: address=" + addr + " flag=" + prefix + " content=" + msg + " compress=true");

                    data = Utils.compress(QimoDecoder.getInstance().encode(msg));
                } else {
                    Log.i(TAG, "send: flag=" + prefix + " content=" + msg + " compress=false");

                    data = msg.getBytes();
                }

                if (prefix != null) {
                    LibBleServer.getInstance().getBleService().writeData(m, prefix, data);
                } else {
                    LibBleServer.getInstance().getBleService().writeData(m, data);
                }

                return true;
            } else {
                Log.i(TAG, "send: Target device connected!");
            }
        }

        return false;
    }
}
