/*
 * Long-press controller contract: takes views and a device, gates long presses, reports results,
 * and releases data through IClosable.
 */
package com.telledex.tvguophoneapp.interfaces;

import android.view.View;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.manager.CVLongPressManager;

public interface ICVLongPress extends IClosable {
    void addLongPressView(View longPressView, int viewType);

    boolean isCanLongPress();//是否满足长按条件

    void setControlView(CVLongPressManager.ICVOperate icvOperate);

    void setDevice(Device device);

    void onResultMsg(boolean isOperSuccess, String msg, int type);
}
