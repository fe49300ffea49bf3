/*
 * Sets up a serial-port link over one GATT service, with a write channel on the 2a06
 * characteristic and a notify channel on the 2a13 characteristic. The constructor binds both
 * channels through the DeviceMirror, registers notifications and starts the inner data map, so the
 * DeviceMirror must already hold its BluetoothGatt. Outgoing bytes go through writeData into the
 * map. The map's output override writes them to the device while the client's device pool still
 * holds it. Incoming data reaches the callback given to registerClientDataCallBack, keyed by the
 * notify channel.
 */
package com.iqiyi.libble.protocol.profile;

import android.util.Log;

import com.iqiyi.libble.LibBleClient;
import com.iqiyi.libble.callback.client.IClientDataCallback;
import com.iqiyi.libble.common.BleDataMap;
import com.iqiyi.libble.common.client.PropertyType;
import com.iqiyi.libble.core.client.BluetoothGattChannel;
import com.iqiyi.libble.core.client.DeviceMirror;
import com.iqiyi.libble.exception.client.BleClientException;
import com.iqiyi.libble.utils.HexUtil;

import java.util.UUID;

/**
 * Serial port profile with two channels on the serial port service:
 *  1.Channel write  by Char-2a06
 *  2.Channel notify by Char-2a13
 **/

public class SerialPortProfile extends BleProfile{
    /**
     * Not final because the constructor appends the device's unique symbol, so log lines from
     * several devices can be told apart.
     */
    private String TAG = "LibBle Client SerialPortProfile";

    private static final UUID SERIAL_PORT_SERVICE_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**Used to handshake and send data*/
    private static final UUID SERIAL_PORT_RX_CHAR_UUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    /**Used to receive data*/
    private static final UUID SERIAL_PORT_TX_CHAR_UUID = UUID.fromString("00002a13-0000-1000-8000-00805f9b34fb");

    private DeviceMirror mDeviceMirror;

    private BluetoothGattChannel mBluetoothGattChannelWrite;
    private BluetoothGattChannel mBluetoothGattChannelNotify;

    private SerialPortProfileDataMap mDataMap = new SerialPortProfileDataMap();

    private IClientDataCallback dataCallback = new IClientDataCallback() {
        @Override
        public void onDataSuccess(DeviceMirror device,byte[] data) {

        }

        @Override
        public void onDataFailure(DeviceMirror device,BleClientException exception) {

        }
    };

    public SerialPortProfile(DeviceMirror deviceMirror) {
        mDeviceMirror = deviceMirror;
        TAG = TAG + " " + mDeviceMirror.getUniqueSymbol();
        //create channels
        initProfile();
        mDataMap.start();
    }

    /**
     * Reads the notify channel's key, which initProfile sets during construction; it throws if
     * that channel is null.
     */
    public void registerClientDataCallBack(IClientDataCallback callback){
        mDeviceMirror.setNotifyListener(mBluetoothGattChannelNotify.getGattInfoKey(),callback);
    }

    public void writeData(String key,byte[] data){
        Log.i(TAG,"writeData.");
        mDataMap.enter(key,data);
    }

    public void writeData(byte[] data){
        Log.i(TAG,"writeData.");
        mDataMap.enter(data);
    }

    /**
     * Binds the write channel, then the notify channel, and calls registerNotify last, after both
     * channels are bound. Neither channel has a descriptor UUID.
     */
    private void initProfile(){
        mBluetoothGattChannelWrite = bindChannel(mDeviceMirror, PropertyType.PROPERTY_WRITE,
                SERIAL_PORT_SERVICE_UUID,SERIAL_PORT_RX_CHAR_UUID,null,dataCallback);
        mBluetoothGattChannelNotify = bindChannel(mDeviceMirror,PropertyType.PROPERTY_NOTIFY,
                SERIAL_PORT_SERVICE_UUID,SERIAL_PORT_TX_CHAR_UUID,null,dataCallback);
        registerNotify(mDeviceMirror,false);
    }

    /**
     * Builds a channel from the device's BluetoothGatt and the given UUIDs and binds it to the
     * device with the callback. A null device yields null without binding anything.
     */
    private BluetoothGattChannel bindChannel(DeviceMirror deviceMirror,PropertyType propertyType,
                                             UUID serviceUuid, UUID charUuid, UUID descUuid,
                                             IClientDataCallback callback) {
        if (deviceMirror != null) {
            BluetoothGattChannel bluetoothGattChannel = new BluetoothGattChannel.Builder()
                    .setBluetoothGatt(deviceMirror.getBluetoothGatt())
                    .setPropertyType(propertyType)
                    .setServiceUUID(serviceUuid)
                    .setCharacteristicUUID(charUuid)
                    .setDescriptorUUID(descUuid)
                    .builder();
            deviceMirror.bindChannel(callback,bluetoothGattChannel);
            return bluetoothGattChannel;
        }
        return null;
    }

    private void registerNotify(final DeviceMirror deviceMirror, boolean removeHandler) {
        if (deviceMirror != null) {
            deviceMirror.registerNotify(removeHandler);
        }
    }

    /**
     * Overrides BleDataMap.output. While the pool contains this device it returns the result of
     * DeviceMirror.writeData. Otherwise it clears all queued entries and still returns true.
     */
    private class SerialPortProfileDataMap extends BleDataMap{
        @Override
        public synchronized boolean output(byte[] data){
            // write only while the device is still in the pool
            if(LibBleClient.getInstance().getDeviceMirrorPool().isContainDevice(mDeviceMirror)){
                Log.i(TAG,"Client data write: " + HexUtil.encodeHexStr(data));
                return mDeviceMirror.writeData(data);
            }else{
                Log.i(TAG,"No connected device, clear SerialPortProfileDataMap.");
                mDataMap.clear();
            }
            return true;
        }
    }
}
