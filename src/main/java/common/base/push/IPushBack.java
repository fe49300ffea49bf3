/*
 * Implemented by a host context. BasePush calls pushBack after a successful push from the
 * device-choose dialog.
 */
package common.base.push;

import module.qimo.aidl.Device;

public interface IPushBack {
    void pushBack();
    boolean checkWifiDisplay(Device device);//自定义投屏前的设备指令验证,如wifi设备判定
}
