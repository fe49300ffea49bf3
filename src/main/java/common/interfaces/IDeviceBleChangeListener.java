/*
 * Single callback naming the Device whose Bluetooth LE connection failed.
 */
package common.interfaces;

import module.qimo.aidl.Device;

/**
 * on/off listener
 */
public interface IDeviceBleChangeListener {
    void onBleConnectFailure(Device device);
}
