/*
 * Holds the mode labels and 4G flag for the control device's network settings screen, and handles
 * the traffic and hotspot entries. updateDate reads the control device's net type each time it
 * runs, so callers run it again to refresh the labels after the mode changes. Each click opens its
 * page first and then sends a behavior event through pingBack.
 */
package module.setting.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableField;

import common.utils.tool.DeviceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;

import module.config.activity.HotSpotManagerActivity;
import module.config.activity.TrafficActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;

import tv.landerel.androidphone.R;

public class SettingModeViewModel {

    public ObservableField<String> modeName = new ObservableField<>();
    public ObservableField<String> modeSwitchName = new ObservableField<>();

    public ObservableField<Boolean> is4GMode = new ObservableField<>();


    public SettingModeViewModel() {
        // Fills the fields once so they already have values before the first bind.
        updateDate();
    }

    /**
     * 重新刷新数据
     */
    public void updateDate(){
        Device controlDevice = Utils.getControlDevice();
        int netType = DeviceUtil.getNetType(controlDevice);
        // Net type 2 is shown as 4G mode, offering a switch to Wi-Fi. Any other value is shown as
        // Wi-Fi mode, offering a switch to 4G.
        if (netType == 2) {
            modeName.set(StringUtil.getString(R.string.config_notice_25));
            modeSwitchName.set(StringUtil.getString(R.string.switch_to_wifi));
            is4GMode.set(true);
        }else {
            modeName.set(StringUtil.getString(R.string.wifi_model_tip));
            modeSwitchName.set(StringUtil.getString(R.string.switch_to_4G));
            is4GMode.set(false);
        }
    }

    public void capacityClick(View view){
        Context context = view.getContext();
        Intent intent = new Intent(context, TrafficActivity.class);
        context.startActivity(intent);
        // Element 1 selects the flow_statistics event in pingBack.
        pingBack(1);
    }

    public void hotManagerClick(View view){
        Context context = view.getContext();
        Intent intent = new Intent(context, HotSpotManagerActivity.class);
        context.startActivity(intent);

        pingBack(2);
    }

    //模块埋点
    public void pingBack(int element) {
        // The control device is looked up again on each call rather than kept, so events reflect
        // the current device.
        Device controlDevice = Utils.getControlDevice();
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        // hdv holds the control device version as text, or an empty string when no control device
        // is set.
        info.setHdv(controlDevice != null ? controlDevice.getQiyiDeviceVersion() + "" : "");
        // Codes other than 1, 2 and 3 build the info but send nothing.
        switch (element) {
            case 1://流量统计
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("flow_statistics", info);
                break;
            case 2://热点管理
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("hotspot_management", info);
                break;
            case 3://模式切换
                // For a mode change, the mode field records the current net type: "4" for net type
                // 2 and "5" for anything else.
                int netType = DeviceUtil.getNetType(controlDevice);
                if (netType == 2) {//4G
                    info.setMode("4");
                }else {//wifi
                    info.setMode("5");
                }
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mode_change", info);
                break;
        }
    }

}
