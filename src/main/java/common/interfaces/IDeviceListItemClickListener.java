/*
 * Single callback handing over the Device picked from a list.
 */
package common.interfaces;

import module.qimo.aidl.Device;

public interface IDeviceListItemClickListener {
    void onDeviceItemClick(Device device);
}
