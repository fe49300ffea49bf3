/*
 * Builds the device settings screen state for the selected cast device and handles the screen's
 * taps. updateModel reads the device through DeviceUtil and fills one SettingDetailModel. It picks
 * which of the Wi-Fi, bind and Bluetooth rows appear, and with which icon, label and flags, from
 * the device version, then publishes the model through an observable field for data binding. The
 * click handlers send screen size and rotation commands through ControlPointManager, report each
 * action to PingBackManager, or open other settings activities with the selected device attached.
 * Changing selectDevice alone does not refresh the model; updateModel must run again.
 */
package module.setting.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;

import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PictureUtils;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.home.activity.MainActivity;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.qimo.aidl.Device;
import module.setting.activity.AboutDeviceActivity;
import module.setting.activity.CheckUpdateActivity;
import module.setting.activity.CommonSwitchActivity;
import module.setting.activity.SetDetailMoreActivity;
import module.setting.model.SettingDetailModel;

import tv.landerel.androidphone.R;

public class SettingViewModel {
    /**
     * Bound by the layout. It holds the same SettingDetailModel instance as settingModel once
     * updateModel has run.
     */
    public ObservableField<SettingDetailModel> model = new ObservableField<>();
    /**
     * Lowest dongle version, compared as an integer, that may open CommonSwitchActivity. A lower
     * or non-numeric version gets the upgrade dialog instead.
     */
    private final int TARGET_VERSION = 206000;
    /**
     * Reused across refreshes. Every updateModel call mutates this one object rather than
     * replacing it.
     */
    private SettingDetailModel settingModel;


    protected Device selectDevice;

    public SettingViewModel(Device selectDevice) {
        this.selectDevice = selectDevice;
        updateModel();
    }

    /**
     * Only stores the device; the bound model keeps the old device's data until updateModel is
     * called.
     */
    public void setSelectDevice(Device selectDevice) {
        this.selectDevice = selectDevice;
        LogUtil.i("setSelectDevice ...." + (selectDevice != null ? selectDevice.toString() : "null"));
    }

    public boolean isBinded() {
        return model != null && model.get().isBound();
    }

    /**
     * Returns 0 when the device, its info or the info value is missing. The rotation code treats 0
     * the same as any value other than 30, 40 or 50.
     */
    private int getStretchMode(Device selectDevice) {
        return selectDevice != null && selectDevice.getInfo() != null && selectDevice.getInfo().value != null
                ? selectDevice.getInfo().value.stretch_mode : 0;
    }

    public void updateModel() {
        // A new model is made only on the first refresh. Later calls overwrite the fields of the
        // existing instance, so every flag below must be set on each pass.
        if (model.get() == null) {
            settingModel = new SettingDetailModel();
        }
        settingModel.setSelectDevice(selectDevice);
        int deviceVer = DeviceUtil.getDeviceVer(selectDevice);
        this.settingModel.setIsCloudOnline(selectDevice != null && selectDevice.isPureIm() && selectDevice.isOnLine());
        settingModel.setDeviceName(DeviceUtil.getFriendlyName(selectDevice));
        settingModel.setDeviceVer(deviceVer);
        settingModel.setDeviceIcon(getDrawable(PictureUtils.getLandeRelLogo(selectDevice)));
        // Runs after settingModel exists and uses the same selectDevice. The rotation label is
        // therefore refreshed together with the rest of the model.
        setRotateName();
        // All version tags are cleared first so a tag from a previously selected device cannot
        // remain. The switch then turns on at most one of them.
        settingModel.setIs4G(false);
        settingModel.setIsMifi(false);
        settingModel.setIs4K(false);
        settingModel.setIs5V(false);
        settingModel.setIs5K(false);
        settingModel.setIs5S(false);
        settingModel.setIs5SP(false);

        // Cases deliberately fall through. Version 4 sets is4G, skips the later checks and reaches
        // presentTwoFunc. Version 11 sets isMifi and reaches the same call. Versions outside every
        // case leave the Wi-Fi, bind and Bluetooth rows exactly as the previous pass left them.
        switch (deviceVer) {
            case 0:
            case 1:
            case 2:
                setWifiFunc(settingModel);
                // Only version 0 that is not a Qiyi TV shows the bind row. Versions 1 and 2 show
                // Wi-Fi only.
                if (deviceVer == 0 && !selectDevice.isQiyiTV()) {
                    settingModel.setBindShow(true);
                    setBindFunc(settingModel);
                } else {
                    settingModel.setBindShow(false);
                }
                settingModel.setBleShow(false);
                break;
            case 3:
            case 4:
                if (deviceVer == 4) {
                    settingModel.setIs4G(true);
                }
            case 10:
            case 11:
                if (deviceVer == 11) {
                    settingModel.setIsMifi(true);
                }
            case 5:
            case 7:
                if (deviceVer == 5) {
                    settingModel.setIs4K(true);
                } else if (deviceVer == 7) {
                    settingModel.setIs4K(false);
                }
                presentTwoFunc(settingModel);
                settingModel.setBleShow(false);
                break;
            // The only group that shows the Bluetooth row. Versions 8, 16, 6 and 12 also set their
            // own version flag; versions 9, 13 and 14 set none.
            case 6:
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
            case 16:
                if (deviceVer == 8) {
                    settingModel.setIs5V(true);
                }
                if (deviceVer == 16) {
                    settingModel.setIs5K(true);
                }
                if (deviceVer == 6) {
                    settingModel.setIs5S(true);
                }
                if (deviceVer == 12) {
                    settingModel.setIs5SP(true);
                }
                presentTwoFunc(settingModel);
                setBleFunc(settingModel);
                break;
        }
        // Applied after the switch so that it overrides whatever the version case showed. An
        // offline IM device never shows the Wi-Fi or Bluetooth rows.
        if (DeviceUtil.isOfflineIm(selectDevice)) {
            settingModel.setWifiShow(false);
            settingModel.setBleShow(false);
        }
        model.set(settingModel);
        // ObservableField.set only notifies when the value changes. Because settingModel is the
        // same instance after the first pass, this explicit notify is what makes bound views
        // re-read it.
        model.notifyChange();
    }

    private void presentTwoFunc(SettingDetailModel model) {
        setWifiFunc(model);
        setBindFunc(model);
    }

    /**
     * Checks run in order 4G, Mifi, 4K, 5V, so only the first matching flag picks the tag; any
     * other model clears the image, so a tag from a previous device does not stay.
     */
    @BindingAdapter("tagDrawable")
    public static void setTagDrawable(ImageView imageView, SettingDetailModel model) {
        if (model.isIs4G()) {
            imageView.setImageResource(R.drawable.tag_4g);
        } else if (model.isIsMifi()) {
            imageView.setImageResource(R.drawable.tag_mifi);
        } else if (model.isIs4K()) {
            // The 4K tag has two looks, chosen per device by DeviceUtil.isShowVipStyle. The 5K, 5S
            // and 5SP flags have no tag branch and fall to the cleared image.
            if (DeviceUtil.isShowVipStyle(model.getSelectDevice())) {
                imageView.setImageResource(R.drawable.tag_4k_vip);
            } else {
                imageView.setImageResource(R.drawable.tag_4k);
            }
        } else if (model.isIs5V()) {
            imageView.setImageResource(R.drawable.tag_5);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    protected Drawable getEthernetDrawable() {
        return Utils.getDrawable(R.drawable.setting_icon_ethernet);
    }

    protected Drawable get4GNetworkDrawable() {
        return Utils.getDrawable(R.drawable.setting_icon_4g);
    }

    protected Drawable getWifiDrawable(boolean isHighlight) {
        return isHighlight ? Utils.getDrawable(R.drawable.setting_icon_wifi)
                : Utils.getDrawable(R.drawable.setting_icon_wifi_disable);
    }

    protected Drawable getBleDrawable(boolean isHighlight) {
        return isHighlight ? Utils.getDrawable(R.drawable.setting_icon_bluetooth)
                : Utils.getDrawable(R.drawable.setting_icon_bluetooth_disable);
    }

    protected Drawable getBindDrawable(boolean isBinded) {
        return isBinded ? Utils.getDrawable(R.drawable.setting_icon_bind)
                : Utils.getDrawable(R.drawable.setting_icon_bind_disable);
    }

    /**
     * Counts as Wi-Fi only when the net type is neither 2 nor -1 and DeviceUtil also reports the
     * device on Wi-Fi. For example, net type 2 always gives false here; setWifiFunc then handles
     * it as a mobile network connection.
     */
    protected boolean isWifiConnect() {
        Device cureentDevice = selectDevice;
        int netType = DeviceUtil.getNetType(cureentDevice);
        boolean isWifiConnect = netType != 2 &&
                netType != -1;
        if (isWifiConnect) {
            if (cureentDevice == null || !DeviceUtil.isDeviceConnectWifi(cureentDevice)) {
                isWifiConnect = false;
            }
        }
        return isWifiConnect;
    }

    protected void setWifiFunc(SettingDetailModel model) {
        String deviceSSID = DeviceUtil.getSSID(selectDevice);
        if (selectDevice != null) {
            LogUtil.i("setWifiFunc... device name:" + selectDevice.getFriendlyName() + " deviceSSID:" + deviceSSID);
        }
        boolean wifiConnect = isWifiConnect();
        if (wifiConnect) {
            // With a connection but no SSID, an ethernet-capable device is shown as ethernet.
            // Otherwise it is labelled unconnected with the disabled icon, while wifiConnected is
            // still set true below.
            if (Utils.isEmptyOrNull(deviceSSID) && DeviceUtil.canConnectEthernet(selectDevice)) {
                model.setWifiName(StringUtil.getString(R.string.ethernet));
                model.setWifiDrawable(getEthernetDrawable());
            } else if (Utils.isEmptyOrNull(deviceSSID)) {
                model.setWifiName(StringUtil.getString(R.string.un_connected));
                model.setWifiDrawable(getWifiDrawable(false));
            } else {
                model.setWifiName(deviceSSID);
                model.setWifiDrawable(getWifiDrawable(true));
            }
            model.setWifiConnected(true);
        } else {
            // Net type 2 is shown as connected with the 4G icon. Any other non-Wi-Fi state,
            // including -1, is shown as unconnected.
            int netType = DeviceUtil.getNetType(selectDevice);
            if (netType == 2) {
                model.setWifiName(StringUtil.getString(R.string.connected));
                model.setWifiConnected(true);
                model.setWifiDrawable(get4GNetworkDrawable());
            } else {
                model.setWifiDrawable(getWifiDrawable(false));
                model.setWifiName(StringUtil.getString(R.string.un_connected));
                model.setWifiConnected(false);
            }
        }
        // Always shown here; updateModel may hide it afterwards for an offline IM device.
        model.setWifiShow(true);
    }

    private void setBindFunc(SettingDetailModel model) {
        // A null device counts as unbound. isBinded later reads the bound flag written here.
        boolean isBind = selectDevice != null && selectDevice.isBindedForIm();
        if (isBind) {
            model.setBindDrawable(getBindDrawable(true));
            model.setBindName(StringUtil.getString(R.string.bound));
            model.setBound(true);
        } else {
            model.setBindDrawable(getBindDrawable(false));
            model.setBindName(StringUtil.getString(R.string.unBind));
            model.setBound(false);
        }
        model.setBindShow(true);
    }

    private void setBleFunc(SettingDetailModel model) {
        // Reflects the phone's Bluetooth connection state from DeviceUtil, not a field of
        // selectDevice.
        boolean bleConnected = DeviceUtil.isCurrentPhoneConnectDeviceBle();
        model.setBleShow(true);
        if (bleConnected) {
            model.setBleDrawable(getBleDrawable(true));
            model.setBleName(StringUtil.getString(R.string.connected));
            model.setBleConnected(true);
        } else {
            model.setBleDrawable(getBleDrawable(false));
            model.setBleName(StringUtil.getString(R.string.un_connected));
            model.setBleConnected(false);
        }
    }

    private Drawable getDrawable(int drawable) {
        return Utils.getDrawable(drawable);
    }

    public void onClickMinusScreen(View view) {
        ControlPointManager.getmInstance().screenAdjustMinus(DeviceUtil.getUUID(), 31);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("csize");
    }

    public void onClickExtendScreen(View view) {
        ControlPointManager.getmInstance().screenAdjustPlus(DeviceUtil.getUUID(), 32);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("csize");
    }

    /**
     * Steps rotation back one notch: 30 to 40, 40 to 50, 50 to 0. Any other mode, including 0,
     * returns without sending. The ping back value is the new step count, "2", "1" or "0". The
     * label is not updated here; it changes only when updateModel reads the device's new stretch
     * mode.
     */
    public void onClickMinusRotateScreen(View view) {
        String rotateName = null;
        int stretch_mode = 0;
        // The toast is shown and nothing is sent while the current device is not casting.
        if (!DeviceUtil.isCurrentDeviceCasted()) {
            Utils.showDefaultToast("先投屏再设置吧");
            return;
        }
        int stretchMode = getStretchMode(selectDevice);
        if (stretchMode == 30) {
            rotateName = "2";
            stretch_mode = 40;
        } else if (stretchMode == 40) {
            rotateName = "1";
            stretch_mode = 50;
        } else if (stretchMode == 50) {
            rotateName = "0";
            stretch_mode = 0;
        } else {
            return;
        }
        ControlPointManager.getmInstance().setScreen(DeviceUtil.getUUID(), String.valueOf(stretch_mode), 198);
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setVideorotate(rotateName);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("click", behaviorPingBackInfo);
    }

    /**
     * Steps rotation forward one notch: any mode other than 30, 40 or 50 becomes 50, then 50 goes
     * to 40 and 40 to 30. Mode 30 is the end and sends nothing. Traced with setRotateName, the
     * label goes from normal to 90°, 180°, then 270°, and the ping back value is "1", "2", "3".
     */
    public void onClickAddRotateScreen(View view) {
        if (!DeviceUtil.isCurrentDeviceCasted()) {
            Utils.showDefaultToast("先投屏再设置吧");
            return;
        }
        String rotateName = null;
        int stretch_mode = 0;
        int stretchMode = getStretchMode(selectDevice);
        if (stretchMode == 30) {
            // already at the last rotation step
            return;
        } else if (stretchMode == 40) {
            rotateName = "3";
            stretch_mode = 30;
        } else if (stretchMode == 50) {
            rotateName = "2";
            stretch_mode = 40;
        } else {
            rotateName = "1";
            stretch_mode = 50;
        }
        ControlPointManager.getmInstance().setScreen(DeviceUtil.getUUID(),
                String.valueOf(stretch_mode), 198);
        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
        behaviorPingBackInfo.setVideorotate(rotateName);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("click", behaviorPingBackInfo);
    }

    /**
     * Maps the device's current stretch mode to the label shown on screen: 30 is 270°, 40 is 180°,
     * 50 is 90°, anything else the normal label. It creates settingModel if needed so it can run
     * before updateModel has built one.
     */
    public void setRotateName() {
        int stretchMode = getStretchMode(selectDevice);
        String rotateName = null;
        if (stretchMode == 30) {
            rotateName = "270°";
        } else if (stretchMode == 40) {
            rotateName = "180°";
        } else if (stretchMode == 50) {
            rotateName = "90°";
        } else {
            rotateName = "正常";
        }
        if (settingModel == null) {
            settingModel = new SettingDetailModel();
        }
        settingModel.setRotateName(rotateName);
    }

    public void onClickAbout(View view) {
        // Returns early with a log line when there is no view or context, so no activity is
        // started.
        if (view == null || view.getContext() == null) {
            LogUtil.e("myVersion525");
            return;
        }
        Intent intent = new Intent(view.getContext(), AboutDeviceActivity.class);
        intent.putExtra("selectDevice", selectDevice);
        view.getContext().startActivity(intent);
    }

    public void onClickMore(View view) {
        // Unlike onClickAbout, this assumes a non-null view with a context.
        Context context = view.getContext();
        Intent intent = new Intent(context, SetDetailMoreActivity.class);
        intent.putExtra("selectDevice", selectDevice);
        context.startActivity(intent);
    }

    public void onClickEasy(View view) {
        jumpSwitchActivity(111,view.getContext());
    }

    /**
     * Opens the switch screen with the device and type as extras only when the dongle version
     * passes the check. Otherwise it shows dialog 1001, whose confirm button leads to the update
     * page.
     */
    private void jumpSwitchActivity(int type, final Context context) {
        if(isTargetVersion(TARGET_VERSION)){
            Intent intent = new Intent(context, CommonSwitchActivity.class);
            intent.putExtra("currentDevice",selectDevice);
            intent.putExtra("type",type);
            context.startActivity(intent);
        } else{
            showNoteDialog(context, 1001);
        }
    }
    private boolean isTargetVersion(int targetVersion) {
        String dongleVersion = DeviceUtil.getDongleVer();
        LogUtil.e("myVersion525dongleVersion========" + dongleVersion);
        // isNumeric runs first so parseInt is not reached for a non-numeric string. For example,
        // "206000" passes, while "205999", an empty string or letters return false.
        return Utils.isNumeric(dongleVersion) && Integer.parseInt(dongleVersion) >= targetVersion;
    }
    /**
     * Only types 1001 and 4 show a dialog; any other value does nothing. In both dialogs only the
     * right-hand button has an action.
     */
    private void showNoteDialog(final Context context, int dialogType) {
        switch (dialogType) {
            case 1001:
                CommonDialogManager.getInstance().showNoTitleDialog(
                        context,
                        StringUtil.getString(R.string.please_upgrade_landerel),
                        StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {
                            @Override
                            public void onRightClick(View view) {
                                goUpdatePage(context);
                            }
                        });
                break;
            case 4:
                CommonDialogManager.getInstance().showNoTitleDialog(context,
                        StringUtil.getString(R.string.notice_eight),
                        StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {
                            @Override
                            public void onRightClick(View view) {
                                // Confirming type 4 sends the restart command for the current
                                // device, reports it as a reboot, and then opens MainActivity.
                                ControlPointManager.getmInstance().restartLanderel(DeviceUtil.getUUID(),
                                        44);
                                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                                        "reboot");
                                context.startActivity(new Intent(context, MainActivity.class));
                            }
                        });
                break;
        }
    }
    /**
     * Opens the update check screen and then reports the visit as a version check.
     */
    private void goUpdatePage(Context context) {
        CheckUpdateActivity.launchMeForLanderel(context);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("ver_check");
    }
}
