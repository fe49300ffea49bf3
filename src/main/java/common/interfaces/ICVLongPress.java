/*
 * Closable long-press contract: takes a Device, typed views and an operation handler, reports
 * success, message and source.
 */
package common.interfaces;

import android.view.View;

import common.manager.CVLongPressManager;

import module.qimo.aidl.Device;

/**
 * 长按 CV 接口
 */
public interface ICVLongPress extends IClosable {

    void setDevice(Device device);

    void addLongPressView(View view, int type);

    boolean isCanLongPress();

    void onResultMsg(boolean success, String msg, int resultSrc);

    void setControlView(CVLongPressManager.ICVOperate operate);

}
