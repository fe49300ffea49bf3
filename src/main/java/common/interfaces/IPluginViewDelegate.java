/*
 * View delegate whose first four methods follow the Android lifecycle, as their comments state;
 * the rest take a Device, a view type with a string, an info map and message results.
 */
package common.interfaces;

import java.util.Map;

import module.qimo.aidl.Device;

public interface IPluginViewDelegate {
    // onCreate;
    void createView();

    // onResume;
    void showView();

    // onPause;
    void dismissView();

    // onDestroy;
    void onDestory();

    // update Device
    void setDevice(Device device);

    // update currentPlayInfo
    void setViewType(int viewType, String string);

    void initData(Map<String, Object> info);

    void updateView();

    void updateMultiView();

    void onMsgResult(String msg, boolean isResult, int snapCode);

    void onReceiveResultInfo();

    void showMgtvSplashView();

    void dimissMgtvSplashView();
}
