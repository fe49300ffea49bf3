/*
 * Wraps one GATT target, made of a connection, a service, a characteristic and an optional
 * descriptor. The constructor resolves the platform objects from their UUIDs once, when the
 * Builder's builder() method calls it. It also builds a string key from the property type and the
 * UUIDs it managed to resolve, which serves as the channel's identity. After construction only the
 * descriptor can change, and changing it leaves the key and the descriptor UUID as they were.
 */
package com.iqiyi.libble.core.client;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.iqiyi.libble.common.client.PropertyType;

import java.util.UUID;

public class BluetoothGattChannel {
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mCharacteristic;
    private BluetoothGattDescriptor mDescriptor;
    private BluetoothGattService mService;
    private String mGattInfoKey;

    private PropertyType mPropertyType;
    private UUID mServiceUUID;
    private UUID mCharacteristicUUID;
    private UUID mDescriptorUUID;


    private BluetoothGattChannel(BluetoothGatt bluetoothGatt,
                                 PropertyType propertyType,
                                 UUID serviceUUID,
                                 UUID characteristicUUID,
                                 UUID descriptorUUID) {

        mBluetoothGatt = bluetoothGatt;
        mPropertyType = propertyType;
        mServiceUUID = serviceUUID;
        mCharacteristicUUID = characteristicUUID;
        mDescriptorUUID = descriptorUUID;

        // generate identity key
        StringBuilder gattInfoBuilder = new StringBuilder();

        // The key starts with the property value when a type is given; a null type adds nothing.
        if (null != propertyType) {
            gattInfoBuilder.append(propertyType.getPropertyValue());
        }

        // Each lookup depends on the one before it. Without a gatt or a service UUID, no service
        // is fetched. BluetoothGatt.getService returns null when the service is absent, and a null
        // service skips the characteristic and descriptor steps and leaves their UUIDs out of the
        // key.
        if (null != serviceUUID && null != bluetoothGatt) {
            mService = bluetoothGatt.getService(serviceUUID);
            gattInfoBuilder.append(serviceUUID.toString());
        }

        if (null != mService && null != characteristicUUID) {
            mCharacteristic = mService.getCharacteristic(characteristicUUID);
            gattInfoBuilder.append(characteristicUUID.toString());
        }

        if (null != mCharacteristic && null != descriptorUUID) {
            mDescriptor = mCharacteristic.getDescriptor(descriptorUUID);
            gattInfoBuilder.append(descriptorUUID.toString());
        }

        // The key is a plain concatenation with no separators. For example, a property value
        // followed by service UUID S and characteristic UUID C gives value+S+C, while a channel
        // whose service was not found is keyed only on value+S.
        mGattInfoKey = gattInfoBuilder.toString();
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return mCharacteristic;
    }

    public BluetoothGattDescriptor getDescriptor() {
        return mDescriptor;
    }

    public BluetoothGattService getService() {
        return mService;
    }

    /**
     * Replaces only the resolved descriptor; mDescriptorUUID and the key keep their constructor
     * values.
     */
    public BluetoothGattChannel setDescriptor(BluetoothGattDescriptor descriptor) {
        mDescriptor = descriptor;
        return this;
    }

    public String getGattInfoKey() {
        return mGattInfoKey;
    }

    public UUID getCharacteristicUUID() {
        return mCharacteristicUUID;
    }

    public UUID getDescriptorUUID() {
        return mDescriptorUUID;
    }

    public PropertyType getPropertyType() {
        return mPropertyType;
    }

    public UUID getServiceUUID() {
        return mServiceUUID;
    }

    public static class Builder {
        private PropertyType propertyType;
        private UUID serviceUUID;
        private UUID characteristicUUID;
        private UUID descriptorUUID;
        private BluetoothGatt bluetoothGatt;

        public Builder setBluetoothGatt(BluetoothGatt bluetoothGatt) {
            this.bluetoothGatt = bluetoothGatt;
            return this;
        }

        public Builder setCharacteristicUUID(UUID characteristicUUID) {
            this.characteristicUUID = characteristicUUID;
            return this;
        }

        public Builder setDescriptorUUID(UUID descriptorUUID) {
            this.descriptorUUID = descriptorUUID;
            return this;
        }

        public Builder setPropertyType(PropertyType propertyType) {
            this.propertyType = propertyType;
            return this;
        }

        public Builder setServiceUUID(UUID serviceUUID) {
            this.serviceUUID = serviceUUID;
            return this;
        }

        /**
         * Builds a new channel on each call and runs the lookups against the gatt set at that
         * moment; fields that were never set stay null and are skipped.
         */
        public BluetoothGattChannel builder() {
            return new BluetoothGattChannel(
                    bluetoothGatt,
                    propertyType,
                    serviceUUID,
                    characteristicUUID,
                    descriptorUUID
            );
        }
    }

}
