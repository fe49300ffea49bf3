/*
 * Wraps an Android BluetoothDevice so it can be passed as a Parcelable, compared and described.
 * Parceling puts the device into a Bundle under one key, and the Parcel constructor reads that
 * same Bundle back, so writeToParcel and the Parcel constructor must stay in step. Equality and
 * hash come from the wrapped device. The name, address and bond-state getters read the device
 * directly, so they need it to be non-null.
 */
package com.iqiyi.libble.model.server;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BluetoothLeMobile implements Parcelable{
    private final BluetoothDevice mMobile;

    public BluetoothLeMobile(BluetoothDevice device) {
        mMobile = device;
    }

    /**
     * Shares the source's BluetoothDevice reference; a null source throws when getMobile is called
     * on it.
     */
    public BluetoothLeMobile(BluetoothLeMobile device){
        mMobile = device.getMobile();
    }


    /**
     * Reads the Bundle that writeToParcel wrote, under the same key, passing this class's loader
     * so the Bundle can unmarshal the BluetoothDevice.
     */
    protected BluetoothLeMobile(Parcel in) {
        // Extract the BluetoothDevice from parcel.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mMobile = (BluetoothDevice)bundle.getParcelable(PARCEL_EXTRA_BLUETOOTH_MOBILE);
    }

    public static final Creator<BluetoothLeMobile> CREATOR = new Creator<BluetoothLeMobile>() {
        @Override
        public BluetoothLeMobile createFromParcel(Parcel in) {
            return new BluetoothLeMobile(in);
        }

        @Override
        public BluetoothLeMobile[] newArray(int size) {
            return new BluetoothLeMobile[size];
        }
    };

    @Override
    public boolean equals(Object o){
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        BluetoothLeMobile mobile = (BluetoothLeMobile) o;
        // Both null, or equal devices, count as a match. The address comparison below only runs
        // when the device is non-null.
        if(mMobile == null){
            if(mobile.mMobile != null){
                return false;
            }
        }else{
            if(!mMobile.equals(mobile.mMobile)){
                return false;
            }
        }

        if(mMobile != null && !mMobile.getAddress().equals(mobile.mMobile.getAddress())){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode(){
        final int prime = 31;
        int result = 1;
        // Hash depends only on the device, as equals does; a null device gives 1*31+0 = 31.
        result = prime * result + ((mMobile == null) ? 0 : mMobile.hashCode());
        return result;
    }

    public String getName(){
        return mMobile.getName();
    }

    public BluetoothDevice getMobile() {
        return mMobile;
    }

    public String getAddress(){
        return mMobile.getAddress();
    }

    public String getBluetoothMobileBondState(){
        return resolveBondingState(mMobile.getBondState());
    }

    /**
     * Maps the platform bond constant to a label, e.g. BOND_BONDED gives "Bonded"; any value
     * outside the three constants gives "Unknown".
     */
    private static String resolveBondingState(int bondingState){
        switch (bondingState){
            case BluetoothDevice.BOND_NONE:
                return "UnBonded";
            case BluetoothDevice.BOND_BONDING:
                return "Bonding";
            case BluetoothDevice.BOND_BONDED:
                return "Bonded";
            default:
                return "Unknown";
        }
    }

    private static final String PARCEL_EXTRA_BLUETOOTH_MOBILE = "bluetooth_mobile";

    @Override
    public String toString() {
        return "BluetoothLeMobile [mMobile=" + mMobile + ", getBluetoothMobileBondState()="
                + getBluetoothMobileBondState() + "]";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle(getClass().getClassLoader());
        bundle.putParcelable(PARCEL_EXTRA_BLUETOOTH_MOBILE,mMobile);
        dest.writeBundle(bundle);
    }


}
