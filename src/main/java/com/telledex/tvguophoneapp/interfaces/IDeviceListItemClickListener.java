/*
 * Called with the Device chosen from a device list.
 */
package com.telledex.tvguophoneapp.interfaces;

import com.telledex.qimo.aidl.Device;

public interface IDeviceListItemClickListener {

    void onDeviceItemClick(Device mDevice);
}
