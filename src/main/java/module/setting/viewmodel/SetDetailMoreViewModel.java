/*
 * Decides which advanced setting entries of a device are visible and handles taps on them. The
 * constructor reads the device version code, pass-through support, cache support and two
 * switch-area settings once, and stores the results in observable flags. It never recomputes them,
 * so a different device needs a new instance. onClick opens the matching page or sends an audio
 * pass-through command. The CEC and easy entries go through a dongle version check that either
 * opens the shared switch page or shows an upgrade prompt leading to the update page.
 */
package module.setting.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableField;

import common.manager.CommonDialogManager;
import common.manager.ConfigHomeManager;
import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.home.activity.CacheManagerActivity;
import module.home.activity.DigitalAudioActivity;
import module.home.activity.MainActivity;
import module.home.activity.ManualHdrBitStreamActivity;
import module.home.activity.MoreActivity;
import module.pingback.PingBackManager;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.setting.activity.AirplayAssistActivity;
import module.setting.activity.CheckUpdateActivity;
import module.setting.activity.CommonSwitchActivity;
import module.setting.activity.SwitchLanguageActivity;

import tv.landerel.androidphone.R;

public class SetDetailMoreViewModel {

    private Device currentDevice;

    /**
     * Minimum dongle version, compared as an integer, needed to open the switch page.
     */
    private final int TARGET_VERSION = 206000;//目标版本


    public ObservableField<Boolean> is4KVisible = new ObservableField<>();//切换4K
    public ObservableField<Boolean> isCacheVisible = new ObservableField<>();//存储管理
    public ObservableField<Boolean> isCecVisible = new ObservableField<>();//CEC
    public ObservableField<Boolean> isSwitchVisible = new ObservableField<>();//切换e视界
    public ObservableField<Boolean> isAudioVisible = new ObservableField<>();//数字音频
    public ObservableField<Integer> isAudioChecked = new ObservableField<>();//音频支持类型
    public ObservableField<Boolean> isHdrVisible = new ObservableField<>();//HDR
    public ObservableField<Boolean> isAirplayVisible = new ObservableField<>();//Airplay

    /**
     * Flags are set in a fixed order because the zero-version check returns partway through.
     */
    public SetDetailMoreViewModel(Device currentDevice) {

        this.currentDevice = currentDevice;
        // CEC starts visible and is hidden only when the version code is 0.
        isCecVisible.set(true);//默认支持CEC

        // The audio entry shows only when pass-through reports 1.
        isAudioVisible.set(DeviceUtil.getPassThrough(this.currentDevice) == 1);
        isAudioChecked.set(-1);

        int versionCode = DeviceUtil.getDeviceVer(this.currentDevice);
        // Version code 0 returns early after hiding CEC, cache and 4K. The HDR, Airplay and switch
        // flags are never assigned on that path and keep their initial null value.
        if (versionCode == 0) {
            isCecVisible.set(false);
            isCacheVisible.set(false);
            is4KVisible.set(false);
            return;
        }
        // Example: version code 6 shows 4K, 3 hides it, and 14 hides it even though it is above 4.
        if(versionCode >= 4 && versionCode != 14){
            is4KVisible.set(true);
        }else {
            is4KVisible.set(false);
        }
        // For any non-zero version code, cache visibility depends only on the device support
        // check.
        if (DeviceUtil.isSupportCache(currentDevice)) {
            isCacheVisible.set(true);
        } else {
            isCacheVisible.set(false);
        }

        // HDR shows only for version codes 6, 12, 13, 14 and 16.
        if(versionCode == 12 || versionCode == 6 || versionCode == 16 || versionCode == 13 || versionCode == 14) {
            isHdrVisible.set(true);
        }else {
            isHdrVisible.set(false);
        }

        // Airplay is hidden only for version codes 1 and 2; every other non-zero code shows it.
        isAirplayVisible.set(!(versionCode == 1 || versionCode == 2));


        boolean isSwitchEyeshijie = ConfigHomeManager.getInstance().isShowSwitchArea();
        boolean isTaiwanVersionTag = PreferenceUtil.getmInstance().getBooleanData("taiwan_version_tag");
        // Showing this needs a code from the same set as HDR plus either the switch-area config or
        // the stored taiwan_version_tag preference. For example, code 12 with both settings false
        // stays hidden.
        if((versionCode == 6 || versionCode == 16 || versionCode == 12|| versionCode == 13 || versionCode == 14) && (isSwitchEyeshijie || isTaiwanVersionTag)) {
            isSwitchVisible.set(true);
        }else {
            isSwitchVisible.set(false);
        }

    }

    public void onClick(View view) {
        // If the view has no context, the click ends with no action.
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // Dispatches on the tapped view id; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.tvAudio:
                Intent intent = new Intent(context, DigitalAudioActivity.class);
                // The audio and 4K pages get the device as an intent extra, while the cache,
                // Airplay and HDR pages go through their launchMe helpers.
                intent.putExtra("currentDevice", currentDevice);
                context.startActivity(intent);
                break;
            case R.id.tv4K:
                Intent intent4 = new Intent(context, MoreActivity.class);
                intent4.putExtra("currentDevice", currentDevice);
                context.startActivity(intent4);
                break;
            case R.id.tvCache:
                CacheManagerActivity.Companion.launchMe(context,currentDevice);
                break;
            case R.id.tvAudioPCM:
                // PCM and auto send pass-through values 0 and 1 with the same command argument
                // 302, and neither opens a page.
                CmdMapWrap.INSTANCE.setAudioPassThrough(currentDevice.getUUID(), 0, 302);
                break;
            case R.id.tvAudioAuto:
                CmdMapWrap.INSTANCE.setAudioPassThrough(currentDevice.getUUID(), 1, 302);
                break;
            case R.id.tvCEC:
                // CEC and the easy entry share jumpSwitchActivity and differ only in the type
                // extra, 112 versus 111.
                jumpSwitchActivity(112, context);
                break;
            case R.id.tvAirplayAssist:
                AirplayAssistActivity.Companion.launchMe(context,currentDevice);
                break;
            case R.id.tvHdr:
                ManualHdrBitStreamActivity.Companion.launchMe(context,currentDevice);
                break;
            case R.id.tvEasy:
                jumpSwitchActivity(111,context);
                break;
            case R.id.tvSwitchLanguage: {
                Intent intentSwitchLanguage = new Intent(context, SwitchLanguageActivity.class);
                intentSwitchLanguage.putExtra("isSwitchTvg", true);
                context.startActivity(intentSwitchLanguage);
                break;
            }
        }
    }

    /**
     * 跳切换页面
     *
     * @param type e视界，cec
     */
    private void jumpSwitchActivity(int type, Context context) {
        // Below the target version the page is not opened, and the type 1001 upgrade prompt is
        // shown instead.
        if (isTargetVersion(TARGET_VERSION)) {
            Intent intent = new Intent(context, CommonSwitchActivity.class);
            intent.putExtra("currentDevice", currentDevice);
            intent.putExtra("type", type);
            context.startActivity(intent);
        } else {
            showNoteDialog(context, 1001);
        }
    }

    private boolean isTargetVersion(int targetVersion) {
        String dongleVer = DeviceUtil.getDongleVer(currentDevice);
        LogUtil.e("myVersion525" + "dongleVersion========" + dongleVer);
        // The numeric check runs first, so parseInt is reached only for numeric strings, and a
        // non-numeric version counts as too old. For example, "206000" passes and "205999" fails.
        return Utils.isNumeric(dongleVer) && Integer.parseInt(dongleVer) >= targetVersion;
    }


    /**
     * 通用提示
     *
     * @param type 提示类型  重启，升级
     */
    private void showNoteDialog(final Context context, int type) {
        // Only types 4 and 1001 show a dialog; any other type shows nothing. In both dialogs only
        // the right button has an action defined here.
        if (type == 4) {//重启
            CommonDialogManager.getInstance().showNoTitleDialog(context, StringUtil.getString(R.string.notice_eight),
                    StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View view) {
                            // On confirm, the restart command goes to the current device, then the
                            // reboot event is sent and MainActivity is started.
                            ControlPointManager.getmInstance().restartLanderel(currentDevice.getUUID(), 44);  //重启
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("reboot");
                            context.startActivity(new Intent(context, MainActivity.class));
                        }
                    });
        } else if (type == 1001) {//cec
            CommonDialogManager.getInstance().showNoTitleDialog(context, StringUtil.getString(R.string.please_upgrade_landerel),
                    StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View view) {
                            goUpdatePage(context);//升级
                        }
                    });
        }
    }

    /**
     * 更新
     *  盒子更新引导页
     */
    private void goUpdatePage(Context context) {
        // Opens the device update guide and records a ver_check event.
        CheckUpdateActivity.launchMeForLanderel(context);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("ver_check");
    }

}
