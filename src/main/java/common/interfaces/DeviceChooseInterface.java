/*
 * Click callback delivering a Device, a flag, and optional extra booleans.
 */
package common.interfaces;

import module.qimo.aidl.Device;

public interface DeviceChooseInterface {
    /**
     * @param bs 额外扩展
     */
    public void onItemClick(Device info, boolean b, boolean... bs);
}
