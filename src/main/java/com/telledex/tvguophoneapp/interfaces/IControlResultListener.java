/*
 * Receives cast results and message outcomes per device, plus events when a device is removed,
 * added or updated.
 */
package com.telledex.tvguophoneapp.interfaces;

import com.telledex.qimo.aidl.Device;

public interface IControlResultListener {

    /*获取投屏执行结果回调*/
    void onReceiveResultInfo(Device device);

    /*获取投屏错误回调*/
    void onMsgResult(Device device, String msg, boolean isOperSuccess, int type);

    void onDeviceRemoved(Device mDevice);

    void onDeviceAdded(Device mDevice);

    void onDeviceUpdated(Device mDevice);
}
