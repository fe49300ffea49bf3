/*
 * Listener for device events: a message result with a boolean flag and int code, plus added,
 * removed, updated and discovery callbacks, each carrying a Device.
 */
package common.interfaces;

import module.qimo.aidl.Device;

/**
 * Description:控制结果监听
 *
 */
public interface IControlResultListener {
    void onMsgResult(Device device, String msg, boolean isResult,int resultCode);

    void onDeviceAdded(Device device);

    void onDeviceRemoved(Device device);

    void onDeviceUpdated(Device device);

    // 投屏发现设备回调
    void onReceiveResultInfo(Device device);
}
