/*
 * Finds which supported GATT profile a connected device offers and runs the handshake on it.
 * Constructing with a DeviceMirror looks up each UUID in profileList on that device's
 * BluetoothGatt. It stores a SerialPortProfile when the serial port service is present, or null
 * when none is found. getSerialPortProfile and handshakeWithSupportProfile then act on that stored
 * result.
 */
package com.iqiyi.libble.protocol.profile;

import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.iqiyi.libble.LibBleClient;
import com.iqiyi.libble.core.client.DeviceMirror;

import java.util.UUID;

public class BleProfile {

    private static final String TAG = "LibBle Client BleProfile";
    private DeviceMirror mDeviceMirror;
    private BleProfile mBleProfile;

    private static final String SERIAL_PORT_HANDSHAKE_KEY = "LIBBLE#HANDSHAKE";

    private static final String SERIAL_PORT_PROFILE = "0000ffe1-0000-1000-8000-00805f9b34fb";

    private static final UUID[] profileList = {
            UUID.fromString(SERIAL_PORT_PROFILE)
    };

    public BleProfile (DeviceMirror deviceMirror){
        mDeviceMirror = deviceMirror;
        mBleProfile = discoverProfile();
    }

    /**
     * Leaves both fields null. SerialPortProfile is built through this constructor, so calling
     * getSupportProfile on it returns null.
     */
    public BleProfile(){

    }

    public BleProfile getSupportProfile(){
        return mBleProfile;
    }

    public SerialPortProfile getSerialPortProfile(){
        BleProfile profile = getSupportProfile();
        if (profile instanceof SerialPortProfile){
            SerialPortProfile serialPortProfile = (SerialPortProfile) profile;
            return serialPortProfile;
        }
        return null;
    }

    public boolean handshakeWithSupportProfile(){
        BleProfile profile = getSupportProfile();
        if (profile instanceof SerialPortProfile){
            SerialPortProfile serialPortProfile = (SerialPortProfile) profile;
            // Payload is the key, a '#', and the decimal config bitmap, e.g. bitmap 5 gives
            // "LIBBLE#HANDSHAKE#5". The method returns true whether or not a serial port profile
            // was stored.
            String sb = SERIAL_PORT_HANDSHAKE_KEY + "#" + Integer.toString(
                    LibBleClient.getInstance().getBleConfig().getBitmap());
            serialPortProfile.writeData(sb.getBytes());
        }
        return true;
    }

    /**
     * Walks profileList in order and returns on the first UUID whose service the device's
     * BluetoothGatt reports.
     */
    private BleProfile discoverProfile(){
        for (int mIndex = 0; mIndex < profileList.length; mIndex++){
            Log.i(TAG,"Supported profile list: " + profileList[mIndex]);
            BluetoothGattService gattService = mDeviceMirror.getBluetoothGatt().getService(profileList[mIndex]);
            if (gattService != null){
                if (profileList[mIndex].toString().equals(SERIAL_PORT_PROFILE)){
                    Log.i(TAG,"Serial port profile founded.");
                    return new SerialPortProfile(mDeviceMirror);
                }
            }
        }

        Log.e(TAG,"No supported profile founded!");
        return null;
    }
}
