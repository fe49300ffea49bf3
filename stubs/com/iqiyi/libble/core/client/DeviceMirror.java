/*
 * Replacement for the BLE library's phone-side image of one connected box: its GATT connection
 * and the channels bound on it. Data written goes to the write channel's characteristic; the notify
 * channel's callback is kept by its channel key. Without GATT it is the stand-in radio's link to
 * the stand-in box (see LibBleClient): a network set-up written on it (a smartconfig command,
 * compressed as the control point writes it) reaches the box as the broadcast set-up does (Cooee).
 */
package com.iqiyi.libble.core.client;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.broadcom.cooee.Cooee;
import com.iqiyi.android.dlna.sdk.QimoDecoder;
import com.iqiyi.android.dlna.sdk.Utils;
import com.iqiyi.libble.callback.client.IClientDataCallback;
import com.iqiyi.libble.common.client.PropertyType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceMirror {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothGatt gatt;
    private final String address;
    private final Map<String, IClientDataCallback> notifyListeners = new HashMap<>();
    private BluetoothGattChannel writeChannel;
    private BluetoothGattChannel notifyChannel;

    public DeviceMirror(BluetoothGatt gatt, String address) {
        this.gatt = gatt;
        this.address = address;
    }

    /**
     * The box's Bluetooth address.
     */
    public String getUniqueSymbol() {
        return address;
    }

    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    public synchronized void bindChannel(IClientDataCallback callback, BluetoothGattChannel channel) {
        if (channel.getPropertyType() == PropertyType.PROPERTY_WRITE) {
            writeChannel = channel;
        } else if (channel.getPropertyType() == PropertyType.PROPERTY_NOTIFY) {
            notifyChannel = channel;
        }
    }

    public synchronized void setNotifyListener(String key, IClientDataCallback callback) {
        notifyListeners.put(key, callback);
    }

    /**
     * Turns on notifications of the notify channel; removeHandler turns them off.
     */
    public synchronized void registerNotify(boolean removeHandler) {
        if (notifyChannel == null || notifyChannel.getCharacteristic() == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = notifyChannel.getCharacteristic();
        gatt.setCharacteristicNotification(characteristic, !removeHandler);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(removeHandler ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    public synchronized boolean writeData(byte[] data) {
        if (gatt == null) {
            return handOver(data);
        }
        if (writeChannel == null || writeChannel.getCharacteristic() == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = writeChannel.getCharacteristic();
        characteristic.setValue(data);
        return gatt.writeCharacteristic(characteristic);
    }

    private static boolean handOver(byte[] data) {
        try {
            JSONObject command = new JSONObject(QimoDecoder.getInstance().decode(Utils.uncompress(data)));
            JSONObject value = command.optJSONObject("value");
            if ("smartconfig".equals(command.optString("type")) && value != null) {
                int ip = 0;
                String[] parts = value.optString("senderip").split("\\.");
                for (int i = 0; parts.length == 4 && i < 4; i++) {
                    ip |= Integer.parseInt(parts[i]) << (8 * i);
                }
                Cooee.send(value.optString("ssid"), value.optString("password"), ip);
            }
            return true;
        } catch (JSONException | RuntimeException e) {
            return false;
        }
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }
}
