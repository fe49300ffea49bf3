/*
 * Shows and changes the Wi-Fi display switch and its advanced default-open switch for one device,
 * using a WifiDisplaySetViewModel bound to the layout. onCreate picks the device and binds the
 * view. onResume, device clicks and device updates request the state with reply id 185.
 * onMsgResult parses the replies into isDisplayOpen and isNeedUpgradeLanderel and pushes them to
 * the view model on the UI thread. Turning the display on goes through connectBleForDevice, a
 * location-permission check and setWifiDisplay, which starts a BLE scan. The stored
 * "show_display_first" preference decides whether reply 183 opens a one-time prompt.
 */
package module.setting.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import common.base.activity.BaseActivity;
import common.interfaces.IStartWifiDisplay;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.SpannableStringUtils;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.wifidisplay.WifiDisplaySetViewModel;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.WifiDisplaySetActivityBinding;

/**
 * @describe:高级Wi-Fi前屏显示开关
 */
public class WifiDisplaySetActivity extends BaseActivity implements IStartWifiDisplay {
    /**
     * Device whose state is queried and shown. It is replaced by onDeviceItemClick and
     * null-checked before each use outside onMsgResult.
     */
    private Device curDevice;
    private WifiDisplaySetViewModel displaySetViewModel;
    /**
     * Set while a BLE scan started by setWifiDisplay is pending. The first onDeviceUpdated
     * consumes it once. The 500 ms callback calls the view model's setWifiDisplay only while it
     * is still set, and clears it.
     */
    private boolean showWifiDisplay;
    /**
     * Both are set only from a 185 reply. isDisplayOpen drives the main switch drawable, the
     * advanced-section visibility and the 183 branch, and it starts false.
     */
    private boolean isDisplayOpen, isNeedUpgradeLanderel;

    /**
     * A null or empty uuid falls back to DeviceUtil.getUUID(). An Application context is not an
     * activity, so Android needs FLAG_ACTIVITY_NEW_TASK to start the page from it.
     */
    public static void launchMe(Context context, String uuId) {
        Intent intent = new Intent(context, WifiDisplaySetActivity.class);
        if (Utils.isEmptyOrNull(uuId)) {
            uuId = DeviceUtil.getUUID();
        }
        intent.putExtra("uuid", uuId);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchMe(Context context) {
        launchMe(context, DeviceUtil.getUUID());
    }

    public boolean isNeedUpgradeLanderel() {
        return isNeedUpgradeLanderel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The device is resolved in this order: the uuid extra, then DeviceUtil.getUUID() if the
        // extra is empty, then the ControlPointManager lookup, then Utils.getControlDevice() if
        // the lookup returns null.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String uuId = intent.getStringExtra("uuid");
        if (Utils.isEmptyOrNull(uuId)) {
            uuId = DeviceUtil.getUUID();
        }
        curDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(uuId);
        if (curDevice == null) {
            curDevice = Utils.getControlDevice();
        }
        WifiDisplaySetActivityBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.wifi_display_set_activity, null, false);
        setContentView(binding.getRoot());
        binding.getRoot().findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        TextView titleText = binding.getRoot().findViewById(R.id.tvTitle);
        titleText.setText(getString(R.string.p2p_display_tip));
        TextView tvPrompt = binding.getRoot().findViewById(R.id.tvWarnTip);
        setProtocol(tvPrompt);
        displaySetViewModel = new WifiDisplaySetViewModel();
        binding.setSwitchModel(displaySetViewModel);
        binding.setDotDrawableId(displaySetViewModel.getDotDrawableId());
        // Hides the whole row that holds dot1, not just the dot.
        View view = (View) binding.dot1.getParent();
        view.setVisibility(View.GONE);

        // isDisplayOpen is still false here, so the switch first shows off until a 185 reply
        // arrives.
        updateDisplayState();
    }

    private void setProtocol(final TextView tvPrompt) {
        // LinkMovementMethod is what lets clickable spans in the text react to taps. The text is
        // built from three segments: grey bold, green, grey bold.
        tvPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrompt.setText(SpannableStringUtils.getBuilder(StringUtil.getString(R.string.above_is_the_tvg_hardware_function_switch)).setForegroundColor(Color.parseColor("#888888")).setBold()
                .append(StringUtil.getString(R.string.none_tvg_hardware_user)).setForegroundColor(Color.parseColor("#3ab435"))
                .append(StringUtil.getString(R.string.please_click_the_button_below_to_view_the_wireless_display_strategy)).setForegroundColor(Color.parseColor("#888888")).setBold()
                .create());
    }

    @Override
    protected void onResume() {
        // Re-requests the state each time the page returns to the foreground, so changes made
        // elsewhere show up.
        super.onResume();
        if (curDevice != null) {
            ControlPointManager.getmInstance().getWifiDisplayState(curDevice.getUUID(), 185);
        }
    }

    @Override
    public void onMsgResult(final Device device, String msg, boolean isOK, int msgId) {
        super.onMsgResult(device, msg, isOK, msgId);
        if (msgId == 185) {
            // "persistent" drives the advanced default-open switch and "enable" drives the main
            // switch.
            final boolean isAlwaysOpen = Utils.isSwitchOn(msg, "persistent");
            isDisplayOpen = Utils.isSwitchOn(msg, "enable");
            //persistent字段不返回，表示当前tvguo版本过低，需要升级
            isNeedUpgradeLanderel = !Utils.isHasFieldForResult(msg, "persistent");
            updateDisplayAdvancedSet(isAlwaysOpen);
            updateDisplayState();
        } else if (msgId == 236) {
            // On the first 236 reply the preference is not set yet. The code saves it and re-reads
            // the whole state instead of checking success. Later 236 replies only turn the
            // advanced switch on when they report success.
            if (!PreferenceUtil.getmInstance().getBooleanData("show_display_first")) {
                PreferenceUtil.getmInstance().saveBooleanData("show_display_first", true);
                ControlPointManager.getmInstance().getWifiDisplayState(curDevice.getUUID(), 185);
            } else if (Utils.isOperateSuccess(msg)) {
                updateDisplayAdvancedSet(true);
            }
        } else if (msgId == 237) {
            // A successful 237 reply turns the advanced switch off.
            if (Utils.isOperateSuccess(msg)) {
                updateDisplayAdvancedSet(false);
            }
        } else if (msgId == 183) {
            // If the display is already on, the prompt is skipped and marked as seen. If it is
            // off, the prompt shows only while the preference is unset. For example: the right
            // button sends 236, the 236 branch saves the preference and requests 185, and the UI
            // then updates.
            if (isDisplayOpen) {
                PreferenceUtil.getmInstance().saveBooleanData("show_display_first", true);
                ControlPointManager.getmInstance().getWifiDisplayState(device.getUUID(), 185);
            } else {
                if (!PreferenceUtil.getmInstance().getBooleanData("show_display_first")) {
                    // The dialog is built inside runOnUiThread because it touches views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String title = StringUtil.getString(R.string.wifi_display_dialog_title);
                            String content = StringUtil.getString(R.string.wifi_display_default_open_content_tip);
                            String leftBtnText = StringUtil.getString(R.string.more_hint_05);
                            String rightBtnText = StringUtil.getString(R.string.more_hint_04);
                            CommonDialogManager.getInstance().showHasTitleWrapHeightDialog(WifiDisplaySetActivity.this, title, content, Utils.dip2px(255.0F), 2, leftBtnText, rightBtnText, new BaseDialog.DialogCallback() {
                                @Override
                                public void onLeftClick(View view) {
                                    super.onLeftClick(view);
                                    // The left button marks the prompt as seen and refreshes. The
                                    // right button leaves the preference for the 236 reply to set.
                                    PreferenceUtil.getmInstance().saveBooleanData("show_display_first", true);
                                    ControlPointManager.getmInstance().getWifiDisplayState(device.getUUID(), 185);
                                }

                                @Override
                                public void onRightClick(View view) {
                                    super.onRightClick(view);
                                    CmdMapWrap.INSTANCE.switchDefaultWifiDisplay(device.getUUID(), true, 236);
                                }
                            });
                        }
                    });
                } else {
                    ControlPointManager.getmInstance().getWifiDisplayState(device.getUUID(), 185);
                }
            }
        }
    }

    public void connectBleForDevice() {
        // Checks ACCESS_FINE_LOCATION for this process and uid. If granted, the BLE path starts at
        // once. Otherwise the request goes to Utils.checkLocationPermission.
        boolean locationEnable = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        if (locationEnable) {
            setWifiDisplay();
        } else {
            Utils.checkLocationPermission(this, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request 100, a grant starts the BLE scan path. A denial still calls the view model's
        // setWifiDisplay, but with no scan. Other request codes are ignored.
        switch (requestCode) {
            case 100:
                if (permissionGranted(grantResults)) {
                    setWifiDisplay();
                } else {
                    //定位权限被拒绝
                    if (displaySetViewModel != null) {
                        displaySetViewModel.setWifiDisplay();
                    }
                }
                break;
        }
    }

    private void setWifiDisplay() {
        // The scan starts before the flag is set. 183 is the handler key for the 500 ms fallback,
        // which onDestroy removes.
        ControlPointManager.getmInstance().startBleScan();
        showWifiDisplay = true;
        MainHandleUtil.getInstance().sendDelayed(183, new Action1<Integer>() {
            @Override
            public void invoke(Integer msgId) {
                if (!showWifiDisplay) {
                    return;
                }
                showWifiDisplay = false;
                if (displaySetViewModel != null) {
                    displaySetViewModel.setWifiDisplay();
                }
            }
        }, 500);
    }

    private boolean permissionGranted(int[] grantResults) {
        // Only the first result counts. An empty array, as from a cancelled request, counts as
        // denied.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result OK for request code 2 runs connectBleForDevice again, which repeats the
        // permission check.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            connectBleForDevice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending messages 185 and 183 from the shared main handler.
        MainHandleUtil.getInstance().removeMsg(185);
        MainHandleUtil.getInstance().removeMsg(183);
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    public void startWifiDisplay() {
        // Callback from IStartWifiDisplay. It hands the current device and this activity to the
        // view model, and does nothing if onCreate has not made the view model yet.
        if (displaySetViewModel != null) {
            displaySetViewModel.wifiDisplayExec(curDevice, this);
        }
    }

    @Override
    public void onDeviceItemClick(Device device) {
        super.onDeviceItemClick(device);
        if (device != null) {
            // The newly picked device becomes current. The UI changes only when its 185 reply
            // arrives.
            curDevice = device;
            ControlPointManager.getmInstance().getWifiDisplayState(device.getUUID(), 185);
        }
    }

    private void updateDisplayState() {
        // Does nothing while curDevice is null. Otherwise it copies the name, the device and
        // isDisplayOpen into the view model. For example, isDisplayOpen true gives ic_switch_on
        // and shows the advanced section.
        runOnUiThread(() -> {
            if (curDevice != null) {
                displaySetViewModel.setLanderelName(curDevice.getFriendlyName());
                displaySetViewModel.setCurDevice(curDevice);
                displaySetViewModel.setSwitchBgDrawable(isDisplayOpen ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                displaySetViewModel.setShowSeniorSet(isDisplayOpen);
                displaySetViewModel.setOpenWifiDisplay(isDisplayOpen);
            }
        });
    }

    private void updateDisplayAdvancedSet(final boolean openingSenior) {
        // For example, true sets the advanced flag and ic_switch_on. It is skipped if the view
        // model is not created yet.
        runOnUiThread(() -> {
            if (displaySetViewModel != null) {
                displaySetViewModel.setOpeningSenior(openingSenior);
                displaySetViewModel.setDefalutOpenBgDrawable(openingSenior ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
            }
        });
    }

    @Override
    public void onDeviceRemoved(@NonNull final Device device) {
        super.onDeviceRemoved(device);
        runOnUiThread(() -> {
            // Only removal of the current device, matched by UUID, shows the toast and closes the
            // page.
            if (curDevice != null && device.getUUID().equals(curDevice.getUUID())) {
                Utils.showDefaultToast(curDevice.getFriendlyName() + Utils.getResources().getString(R.string.landerel_disconnect2));
                finishPage();
            }
        });
    }

    @Override
    public void onDeviceUpdated(@NonNull Device device) {
        super.onDeviceUpdated(device);
        // While a scan is pending, the first update triggers the view model's setWifiDisplay.
        // Otherwise any device update re-reads the state of curDevice, not of the device that
        // changed.
        if (showWifiDisplay) {
            showWifiDisplay = false;
            if (displaySetViewModel != null) {
                displaySetViewModel.setWifiDisplay();
            }
        } else {
            if (curDevice != null) {
                ControlPointManager.getmInstance().getWifiDisplayState(curDevice.getUUID(), 185);
            }
        }
    }
}
