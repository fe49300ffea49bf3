/*
 * Shows the settings screen for one device and sends each setting row to its own screen, dialog or
 * device command. onCreate takes the device from the launch intent or from the current control
 * device, then builds a data-bound top section whose rows, and an optional ViewStub section, are
 * shown or hidden by device version number, dongle version and debug mode. Device callbacks
 * (onMsgResult, onReceiveResultInfo, onDeviceRemoved) post messages to a Handler keyed by command
 * number. That Handler refreshes the view models, stores the plugin web URL or QR content, shows
 * toasts or closes the page. The current device and its UUID are shared by every click handler,
 * and both are replaced when updates for the same UUID arrive.
 */
package module.setting.activity;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.manager.BlueToothManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.generic.Action1;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.utils.tool.WifiUtils;
import common.view.BaseDialog;

import module.config.activity.AddDeviceNewActivity;
import module.config.activity.ConfigLoginActivity;
import module.config.activity.ConfigLoginHotActivity;
import module.config.activity.ConfigLoginNewActivity;
import module.config.activity.ConfigStartBTActivity;
import module.home.activity.MainActivity;
import module.login.activity.AccountBindActivity;
import module.ota.UpdateOTAControl;
import module.pingback.PingBackManager;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.qimo.model.ResultInfo;
import module.setting.viewmodel.SettingModeViewModel;
import module.setting.viewmodel.SettingViewModel;
import module.web.activity.ForumActivity;

import org.jetbrains.annotations.NotNull;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.DeviceSettingTopLayoutBinding;
import tv.landerel.androidphone.databinding.SettingModeOptionalLayoutBinding;

/**
 * Serves as the click listener for the back button, the three P2P buttons and the two debug
 * entries registered in initAction. Setting rows get their own listeners in initViewStub and
 * initViewListener.
 */
public class SetDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llSettingLayout;
    private ImageView ivLogo;
    private ImageView ivTag;
    /**
     * The device this page shows. It is set in initData and replaced by onDeviceUpdated, by a
     * successful command 35 in onMsgResult, by onReceiveResultInfo, and by
     * updateSelectDeviceAndModel when isUpdateDevice is set.
     */
    Device currentDevice;
    /**
     * Starts as an empty string rather than null, so the equals checks in the device callbacks
     * never run on null. It is reassigned together with currentDevice.
     */
    String currentUUID = "";
    /**
     * Set when a BLE scan is started. The next onDeviceUpdated for the current UUID clears it and
     * reruns the base class resume logic instead of refreshing the model.
     */
    private boolean isConnectBle;
    private SettingViewModel settingViewModel;
    SettingModeViewModel modeViewModel;
    private DeviceSettingTopLayoutBinding settingBinding;

    private Button btnCloseP2P, btnOpenP2P, btnReplyP2P;
    private TextView tvCommonFunc;
    private TextView tvPushPlay;
    /**
     * When true, every model refresh swaps in the global control device, so the page follows
     * whichever device is selected at that moment.
     */
    private boolean isUpdateDevice;
    /**
     * Overwritten from the device info in initStatusFromQimo. isTargetVersion parses it as a
     * number, so the default "1" is below any target version and leads to the upgrade dialog.
     */
    private String dongleVersion = "1";
    private String feedback_state = "0";
    /**
     * Cleared on every resume and when command 86 fails. It is filled from the reply of a
     * successful command 86.
     */
    private String qrCodeContent = "";

    private final int TARGET_VERSION = 206000;
    /**
     * Lowest dongle version number that may open the HDMI resolution screen, checked in
     * isTargetVersion. A lower version shows the upgrade dialog instead.
     */
    private final int TARGET_SETHDMI_VERSION = 300000;

    /**
     * Passed to showNoteDialog. It must differ from tag 4, which selects the restart confirmation.
     */
    private final int TAG_UPGRADE_LANDEREL = 1001;                 //升级电视果弹窗
    /**
     * Stays null until a command 226 reply is handled. A value of "-1" is treated the same as null
     * by both click handlers that open the web page.
     */
    String webUrl = null;
    /**
     * Set when initView has requested the web plugin. The click handlers use it to send the
     * request one more time and then clear it, so a later tap falls through to the fallback
     * action.
     */
    boolean isGetPluginUrl = false;

    /**
     * An Application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added there.
     * Without it, Android refuses to start an activity from a non-activity context.
     */
    public static void launchMe(@NotNull Context context, @NotNull Device device, boolean isUpdateDevice) {
        Intent intent = new Intent(context, SetDetailActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("currentDevice", device);
        intent.putExtra("isUpdateDevice", isUpdateDevice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landerel_detail);
        // initData may call finish(). The null check below keeps initView from dereferencing a
        // missing device.
        initData();
        if (currentDevice == null) {
            // initData has already called finish()
            return;
        }
        initView();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        ivTag = (ImageView) findViewById(R.id.ivTag);
        btnCloseP2P = (Button) findViewById(R.id.btnCloseP2P);
        btnOpenP2P = (Button) findViewById(R.id.btnOpenP2P);
        btnReplyP2P = (Button) findViewById(R.id.btnReplyP2P);
        tvCommonFunc = (TextView) findViewById(R.id.tvCommonFunction);
        tvPushPlay = (TextView) findViewById(R.id.tvPushPlay);
        llSettingLayout = (LinearLayout) findViewById(R.id.llSettingLayout);
        tvTitle.setText(getString(R.string.set));

        // The top section is built before the plugin checks. This creates settingBinding and the
        // ViewStub section that the plugin URL handlers rely on.
        addTopLayout();

        // The plugin_bitmap bit that matters depends on the version. Versions 4 and 11 test bit
        // 0x1 and request plugin "0". Versions 6, 16, 12, 13 and 14 test bit 0x4 and request
        // plugin "2". Example: a bitmap of 5 (binary 101) on version 4 gives 5 & 1 = 1, so the
        // request is sent. On version 12 it gives 5 & 4 = 4, which is also sent.
        int deviceVersion = currentDevice.getQiyiDeviceVersion();
        if (deviceVersion == 4 || deviceVersion == 11) {
            if (currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
                if ((currentDevice.getInfo().value.plugin_bitmap & 0x1 )!= 0) {

                    isGetPluginUrl = true;
                    CmdMapWrap.INSTANCE.getLanderelWebPlugin(currentUUID, "0");

                }
            }
        }

        if (deviceVersion == 6 || deviceVersion == 16 || deviceVersion == 12 || deviceVersion == 13 || deviceVersion == 14) {
            if (currentDevice.getInfo() != null && currentDevice.getInfo().value != null) {
                if ((currentDevice.getInfo().value.plugin_bitmap & 0x4 )!= 0) {

                    isGetPluginUrl = true;
                    CmdMapWrap.INSTANCE.getLanderelWebPlugin(currentUUID, "2");

                }
            }
        }
    }

    /**
     * Resolves the device in order: the "currentDevice" intent extra, then
     * Utils.getControlDevice(). If both are null the page finishes and onCreate stops early.
     * isUpdateDevice defaults to false when the extra is absent.
     */
    private void initData() {
        Intent intent = getIntent();
        this.isUpdateDevice = intent.getBooleanExtra("isUpdateDevice", false);
        if (intent.hasExtra("currentDevice")) {
            currentDevice = (Device) intent.getParcelableExtra("currentDevice");
        }

        if (currentDevice == null) {
            currentDevice = Utils.getControlDevice();
        }

        if (currentDevice == null) {
            finish();
            return;
        }

        currentUUID = currentDevice.getUUID();
    }

    /**
     * Registers only the back, P2P and debug controls. The data-bound rows are wired separately in
     * initViewListener.
     */
    private void initAction() {
        ivBack.setOnClickListener(this);
        btnReplyP2P.setOnClickListener(this);
        btnOpenP2P.setOnClickListener(this);
        btnCloseP2P.setOnClickListener(this);
        tvCommonFunc.setOnClickListener(this);
        tvPushPlay.setOnClickListener(this);
    }

    /**
     * Both debug screens start with request code 1, so onActivityResult can honour a "shouldClose"
     * result from them. The second argument of switchP2PMode for open and close (101, 102) equals
     * the Handler cases that toast the open and close results.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finishPage();
        } else if (v.getId() == R.id.tvCommonFunction) {
            Intent intent = new Intent(SetDetailActivity.this, DebugDevelopActivity.class);
            intent.putExtra("currentDevice", currentDevice);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.tvPushPlay) {
            Intent intent = new Intent(SetDetailActivity.this, DebugPushVideoActivity.class);
            intent.putExtra("currentDevice", currentDevice);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.btnReplyP2P) {
            controlPointManager.switchP2PMode(currentUUID, 145, 3);
        } else if (v.getId() == R.id.btnOpenP2P) {
            controlPointManager.switchP2PMode(currentUUID, 101, 1);
        } else if (v.getId() == R.id.btnCloseP2P) {
            controlPointManager.switchP2PMode(currentUUID, 102, 2);
        }
    }


    /**
     * The binding is inflated without attaching, then added at index 0 so it sits above any
     * remaining children. In non-debug mode every existing child of llSettingLayout is removed
     * first, so only the bound section is left. The binding and view model must exist before the
     * calls below, since they read settingBinding.
     */
    private void addTopLayout() {
        settingBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.device_setting_top_layout, llSettingLayout, false);
        if (!PreferenceUtil.getmInstance().isDebugMode()) {
            llSettingLayout.removeAllViews();
        }
        llSettingLayout.addView(settingBinding.getRoot(), 0);
        settingViewModel = new SettingViewModel(currentDevice);
        settingBinding.setVm(settingViewModel);
        setTvAppProjectorView();

        updateSettingQueue();
        initViewStub();
        initViewListener();
    }

    /**
     * Utils.getIntVer turns the dongle version string into an integer. The queue row and its
     * divider appear only at 608000 or above and only in debug mode. Example: 607999 hides them
     * even in debug mode, and 608000 with debug off also hides them.
     */
    private void updateSettingQueue() {
        int dongleVersionInt = Utils.getIntVer(DeviceUtil.getDongleVer(currentDevice));
        boolean isShowSettingQueue = false;
        if (dongleVersionInt >= 608000 && PreferenceUtil.getmInstance().isDebugMode()) {
            isShowSettingQueue = true;
        }
        settingBinding.tvSettingQueueSet.setVisibility(isShowSettingQueue ? View.VISIBLE : View.GONE);
        settingBinding.vSettingQueue.setVisibility(isShowSettingQueue ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置电视果，投影仪界面的视图
     */
    private void setTvAppProjectorView(){
        // The rotation test row appears only when the stored "rotation_test_key" value is exactly
        // 3.
        int isTest = PreferenceUtil.getmInstance().getIntData("rotation_test_key");
        if (3 == isTest) {
            settingBinding.tvRotateTest.setVisibility(View.VISIBLE);
        } else {
            settingBinding.tvRotateTest.setVisibility(View.GONE);
        }
        // Type 0 gets a reduced row set with only the easy row turned on. Types 9 and 10 keep
        // restart and about-device but hide resolution, screen adjustment and more. Every other
        // type keeps the visibility the layout and bindings give it, and the 9/10 branch does not
        // change tvWifiDisplaySet.
        int type = DeviceUtil.getDeviceVer(currentDevice);
        if (0 == type) {
            settingBinding.tvResolution.setVisibility(View.GONE);
            settingBinding.vResolution.setVisibility(View.GONE);
            settingBinding.llAdjustScreen.setVisibility(View.GONE);
            settingBinding.vAdjustScreen.setVisibility(View.GONE);
            settingBinding.tvRestart.setVisibility(View.GONE);
            settingBinding.tvAboutDevice.setVisibility(View.GONE);
            settingBinding.tvMore.setVisibility(View.GONE);
            settingBinding.tvEasy.setVisibility(View.VISIBLE);
            settingBinding.tvWifiDisplaySet.setVisibility(View.GONE);
        }else if (9 == type || 10 == type) {
            settingBinding.tvResolution.setVisibility(View.GONE);
            settingBinding.vResolution.setVisibility(View.GONE);
            settingBinding.llAdjustScreen.setVisibility(View.GONE);
            settingBinding.vAdjustScreen.setVisibility(View.GONE);
            settingBinding.tvRestart.setVisibility(View.VISIBLE);
            settingBinding.tvAboutDevice.setVisibility(View.VISIBLE);
            settingBinding.tvMore.setVisibility(View.GONE);
            settingBinding.tvEasy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the optional layout by device version and inflates it into the stub. The two
     * possible layouts hold different views, so every lookup in the inflate listener is checked
     * for null. hasExtraEquipment is read once here, and every click handler in the section uses
     * that captured value.
     */
    private void initViewStub() {
        int deviceVersion = DeviceUtil.getDeviceVer(currentDevice);
        final boolean hasExtraEquipment = DeviceUtil.hasExtraEquipment(currentDevice);

        ViewStub vs = null;
        if (deviceVersion == 6 || deviceVersion == 16 ||deviceVersion == 12 || deviceVersion == 13 || deviceVersion == 14 || deviceVersion == 9|| deviceVersion == 10) {
            vs = settingBinding.viewStubOptional.getViewStub();
            vs.setLayoutResource(R.layout.setting_signal_optional_layout);
        } else if (deviceVersion == 4 || deviceVersion == 11) {
            vs = settingBinding.viewStubOptional.getViewStub();
            vs.setLayoutResource(R.layout.setting_mode_optional_container_layout);
        }

        if(vs!=null) {
            vs.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(final ViewStub stub, View inflatedView) {
                    // The start-signal row is hidden when the device has no default signal source.
                    // Its click handler is still attached if the view exists.
                    TextView tvStartSignal = (TextView) inflatedView.findViewById(R.id.tvStartSignal);
                    boolean supportSignalSource = DeviceUtil.isSupportDefaultSignalSource(currentDevice);
                    if (!supportSignalSource && tvStartSignal != null) {
                        tvStartSignal.setVisibility(View.GONE);
                    }

                    // Kept in fields so that Handler case 13 can refresh the labels through
                    // updateSignalName after the stub has been inflated.
                    tvSignalName = (TextView) inflatedView.findViewById(R.id.tvSignalName);
                    tvSignalTitle = (TextView) inflatedView.findViewById(R.id.tvSignalTitle);
                    updateSignalName();

                    if (tvStartSignal != null) {
                        tvStartSignal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (hasExtraEquipment) {
                                    SetSignalActivity.launchMeForResult(SetDetailActivity.this, currentDevice, 1);
                                } else {
                                    Utils.showLongToast(StringUtil.getString(R.string.signal_05));
                                }
                            }
                        });
                    }

                    RelativeLayout rlSwitchOrigin = (RelativeLayout) inflatedView.findViewById(R.id.rlSwitchOrigin);
                    tvSignalSetTitle = (TextView) inflatedView.findViewById(R.id.tvSignalSetTitle);
                    // The switch row and its title are hidden together, and only when both views
                    // exist in the inflated layout.
                    if (!DeviceUtil.isSupportDefaultSignalSource(currentDevice) && rlSwitchOrigin != null && tvSignalSetTitle != null) {
                        rlSwitchOrigin.setVisibility(View.GONE);
                        tvSignalSetTitle.setVisibility(View.GONE);
                    }

                    if (rlSwitchOrigin != null) {
                        rlSwitchOrigin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Version 10 goes to the input source screen. Other versions need
                                // extra equipment to show the signal dialog, otherwise a toast
                                // appears. The dialog receives true when the device does not
                                // support a default signal source.
                                if (currentDevice != null && currentDevice.getQiyiDeviceVersion() == 10) {
                                    //切换输入源
                                    Intent intent = new Intent(SetDetailActivity.this, SetTVInputSourceActivity.class);
                                    intent.putExtra("currentDevice", currentDevice);
                                    startActivityForResult(intent, 1);
                                } else {
                                    if (hasExtraEquipment) {
                                        boolean supportSignalSource = !DeviceUtil.isSupportDefaultSignalSource(currentDevice);
                                        CommonDialogManager.getInstance().showSignalDialog(v.getContext(), supportSignalSource);
                                    } else {
                                        Utils.showLongToast(StringUtil.getString(R.string.signal_05));
                                    }
                                }
                            }
                        });
                    }

                    // The mode section is inflated with no parent and then added to the container.
                    // modeViewModel is assigned only here, which is why onReceiveResultInfo checks
                    // it for null.
                    RelativeLayout rlSignalContainer = (RelativeLayout) inflatedView.findViewById(R.id.rlSignalContainer);
                    if (rlSignalContainer != null) {
                        SettingModeOptionalLayoutBinding modeBinding = DataBindingUtil.inflate(LayoutInflater.from(inflatedView.getContext()), R.layout.setting_mode_optional_layout, null, false);
                        modeViewModel = new SettingModeViewModel();
                        modeBinding.setVm(modeViewModel);
                        rlSignalContainer.addView(modeBinding.getRoot());

                        modeBinding.tvNetInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Trace: with webUrl null and isGetPluginUrl true, the first tap
                                // re-requests plugin "0" and clears the flag. A second tap with
                                // webUrl still null opens NetworkInfoActivity. Once a real URL is
                                // stored, taps open ForumActivity with it, and a "-1" URL again
                                // opens NetworkInfoActivity.
                                Context context = v.getContext();
                                if (webUrl == null && isGetPluginUrl) {
                                    CmdMapWrap.INSTANCE.getLanderelWebPlugin(currentUUID,"0");
                                    isGetPluginUrl = false;
                                } else {
                                    if (webUrl == null || "-1".equals(webUrl)) {
                                        Intent intent = new Intent(context, NetworkInfoActivity.class);
                                        intent.putExtra("currentDevice", currentDevice);
                                        startActivityForResult(intent, 1);
                                    } else {
                                        Intent intent = new Intent(context, ForumActivity.class);
                                        intent.putExtra("forumUrl", webUrl);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });

                        modeBinding.rlSwitchNet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The device and its net type are captured when tapped, so the
                                // confirm callback acts on those values even if currentDevice
                                // changes while the dialog is open. Net type 2 uses the notice_01
                                // title and, on confirm, sends mode 169 with true and then opens
                                // AddDeviceNewActivity. Other types send mode 170 with false. The
                                // ping-back is sent when the dialog is shown, not on confirm.
                                if (currentDevice == null) {
                                    return;
                                }
                                final Device device = currentDevice;
                                final int curNetType = DeviceUtil.getNetType(device);
                                final Context context = v.getContext();
                                String message = StringUtil.getString(R.string.dialog_notice_02);
                                String title = (curNetType == 2) ? StringUtil.getString(R.string.dialog_notice_01)
                                        : StringUtil.getString(R.string.dialog_notice_03);
                                CommonDialogManager.getInstance().showHasTitleDialog(context, title,
                                        message, 2, StringUtil.getString(com.velreren.qyreact.R.string.cancel),
                                        StringUtil.getString(R.string.ok), new BaseDialog.DialogCallback() {
                                            @Override
                                            public void onRightClick(View v) {
                                                if (curNetType == 2) {
                                                    ControlPointManager.getmInstance().changeMode(device.getUUID(), 169, true);
                                                    Intent intent = new Intent(context, AddDeviceNewActivity.class);
                                                    startActivityForResult(intent, 1);
                                                } else {
                                                    ControlPointManager.getmInstance().changeMode(device.getUUID(), 170, false);
                                                }
                                            }
                                        }
                                );
                                modeViewModel.pingBack(3);
                            }
                        });
                    }

                    LinearLayout llRemoteSetting = (LinearLayout) inflatedView.findViewById(R.id.llRemoteSetting);
                    if (llRemoteSetting != null) {
                        // The remote setting block shows only for versions 12, 6, 16, 13 and 14.
                        llRemoteSetting.setVisibility((deviceVersion == 12 || deviceVersion == 6 ||deviceVersion == 16 || deviceVersion == 13 || deviceVersion == 14) ? View.VISIBLE : View.GONE);
                    }

                    TextView tvRemoteSettingBind = (TextView) inflatedView.findViewById(R.id.tvRemoteSettingBind);
                    if (tvRemoteSettingBind != null) {
                        // The bind row shows for versions 12, 13, 16 and 14, and only when the
                        // device is not a LandeRel5SP_Qiyiguo.
                        tvRemoteSettingBind.setVisibility((deviceVersion == 12 || deviceVersion == 13 ||deviceVersion == 16 || deviceVersion == 14) && !DeviceUtil.isLandeRel5SP_Qiyiguo(currentDevice) ? View.VISIBLE : View.GONE);
                        tvRemoteSettingBind.setOnClickListener(v-> AccountBindActivity.launchMe(SetDetailActivity.this,currentDevice));
                    }

                    TextView tvRemoteSettingOther = (TextView) inflatedView.findViewById(R.id.tvRemoteSettingOther);
                    if (tvRemoteSettingOther != null) {
                        // The other-device row is hidden only for version 14.
                        tvRemoteSettingOther.setVisibility(deviceVersion == 14 ? View.GONE : View.VISIBLE);
                        tvRemoteSettingOther.setOnClickListener(v -> {
                            Context context = v.getContext();
                            // This row needs the device to have a Wi-Fi link. It then follows the
                            // same one-time retry as the network info row, but requests plugin
                            // "2". With no usable URL it shows the upgrade prompt. With a URL it
                            // asks for confirmation before opening ForumActivity.
                            if (!currentDevice.hasWifiLink()) {
                                Utils.showDefaultToast(R.string.func_not_available_not_lan);
                                return;
                            }
                            if (webUrl == null && isGetPluginUrl) {
                                CmdMapWrap.INSTANCE.getLanderelWebPlugin(currentUUID,"2");
                                isGetPluginUrl = false;
                            } else {
                                if (webUrl == null || "-1".equals(webUrl)) {
                                    DeviceUtil.showUpdateLanderel(context, getResources().getString(R.string.app_now_upgrade_text), "", getResources().getString(R.string.not_support_push_need_upgrade));
                                } else {
                                    CommonDialogManager.getInstance().showNoTitleDialog(SetDetailActivity.this,
                                            getString(R.string.other_bt_device_confirm),
                                            getString(com.velreren.qyreact.R.string.cancel),
                                            getString(R.string.ok), new BaseDialog.DialogCallback() {
                                                @Override
                                                public void onRightClick(View v) {
                                                    super.onRightClick(v);
                                                    Intent intent = new Intent(context, ForumActivity.class);
                                                    intent.putExtra("forumUrl", webUrl);
                                                    startActivity(intent);
                                                }
                                            });
                                }
                            }
                        });
                    }
                }
            });
        }
        // The inflate listener was set before this call, so it runs during inflate(). A ViewStub
        // can be inflated only once, and this path runs once per activity, through onCreate,
        // initView and addTopLayout.
        if(vs!=null) {
            vs.inflate();
        }
    }

    /**
     * Filled only by the stub inflate listener. They remain null when the device version chose no
     * stub layout.
     */
    TextView tvSignalName, tvSignalTitle, tvSignalSetTitle;

    /**
     * Returns early when no stub was inflated. Version 10 shows signal_15 as the title and an
     * empty name. For other versions, a TVG signal source gives title signal_08 and name
     * signal_11, or signal_11_qiyiguo on Qiyiguo devices. Otherwise the name is signal_10 and the
     * title is signal_09, or signal_09_qiyiguo on Qiyiguo devices.
     */
    final void updateSignalName() {
        if (tvSignalName == null || currentDevice == null) {
            return;
        }
        if (currentDevice.getQiyiDeviceVersion() == 10) {
            tvSignalTitle.setText(R.string.signal_15);
            tvSignalName.setText("");
        } else {
            tvSignalTitle.setText(DeviceUtil.isTvgSignalSource(currentDevice) ? R.string.signal_08 : (DeviceUtil.isLandeRel5SP_Qiyiguo(currentDevice) ? R.string.signal_09_qiyiguo : R.string.signal_09));
            tvSignalName.setText(DeviceUtil.isTvgSignalSource(currentDevice) ? (DeviceUtil.isLandeRel5SP_Qiyiguo(currentDevice) ? R.string.signal_11_qiyiguo : R.string.signal_11) : R.string.signal_10);
        }
    }

    /**
     * Wires the rows of the data-bound top section. All screens started for a result use request
     * code 1, so their "shouldClose" result reaches onActivityResult.
     */
    private void initViewListener() {
        settingBinding.tvRotateTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestDeviceRotationActivity.launchMe(SetDetailActivity.this);

            }
        });
        settingBinding.tvResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a dongleVersion of "300100" is at least 300000 and opens
                // SetResHDMIActivity. "206500", the default "1" or a non-numeric string shows the
                // upgrade dialog instead.
                if (isTargetVersion(TARGET_SETHDMI_VERSION)) {
                    Intent intent = new Intent(SetDetailActivity.this, SetResHDMIActivity.class);
                    intent.putExtra("currentDevice", currentDevice);
                    startActivityForResult(intent, 1);

                } else {
                    showNoteDialog(TAG_UPGRADE_LANDEREL);
                }
            }
        });
        settingBinding.tvRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentDevice == null) {
                    return;
                }
                // BGC TVs and version 0 devices go through the unbind flow, and the page closes
                // only when that flow reports true. All other devices get the restart confirmation
                // dialog (tag 4).
                boolean isBgcTV = DeviceUtil.isBgctv(currentDevice) || currentDevice.getQiyiDeviceVersion() == 0;
                if (isBgcTV) {
                    DeviceUtil.showUnbind(false, SetDetailActivity.this, currentDevice.getFriendlyName(), currentDevice.getUUID(), false, new Action1<Boolean>() {
                        @Override
                        public void invoke(Boolean aBoolean) {
                            if (aBoolean) {
                                finishPage();
                            }
                        }
                    });
                } else {
                    showNoteDialog(4);
                }
            }
        });
        settingBinding.tvModifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), RenameActivity.class);
                // The rename screen reads the device from the "selectDevice" extra, not the
                // "currentDevice" key used by the other screens.
                intent.putExtra("selectDevice", currentDevice);
                startActivityForResult(intent, 1);
            }
        });
        settingBinding.llWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Device device = currentDevice;
                if (currentDevice == null)
                    return;

                // Net type 2 stops here with a toast. A device on Wi-Fi then gets a toast if it is
                // type 0, returns silently if its SSID is empty, and otherwise gets a confirmation
                // dialog. Versions 12, 13, 16 and 14 use the notice_four_5sp text in that dialog.
                // A device not on Wi-Fi gets a toast if it is type 0, or goes straight to
                // goConfigDevice.
                int mode = DeviceUtil.getNetType(device);
                if (mode == 2) {
                    Utils.showDefaultToast(R.string.mode_4g);
                    return;
                }
                if (device != null && DeviceUtil.isDeviceConnectWifi(device)) {
                    if (DeviceUtil.getDeviceVer(device) == 0) {
                        Utils.showDefaultToast(R.string.tvapp_wifi_click);
                        return;
                    }
                    if (Utils.isEmptyOrNull(DeviceUtil.getSSID(device))) {
                        return;
                    }
                    final String dialogContent = getString((
                            (DeviceUtil.getDeviceVer(device) == 12) || (DeviceUtil.getDeviceVer(device) == 13)
                                    || (DeviceUtil.getDeviceVer(device) == 16) || (DeviceUtil.getDeviceVer(device) == 14))
                            ? R.string.notice_four_5sp : R.string.notice_four);
                    CommonDialogManager.getInstance().showHasTitleDialog(v.getContext(), getString(R.string.notice_zero),
                            dialogContent, 2, getString(com.velreren.qyreact.R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View v) {
                            // On confirm, the device is told to forget its Wi-Fi. The
                            // AppGlobalManager fields are then written before startActivity, so
                            // they are already set when the configuration screen opens.
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("net_ignor");
                            if (currentDevice == null) {
                                return;
                            }
                            ControlPointManager.getmInstance().ignoreWifi(currentDevice.getUUID());
                            AppGlobalManager.isHotelMode = false;
                            AppGlobalManager.tvgVersion = currentDevice.getQiyiDeviceVersion();
                            AppGlobalManager.tvgRomVersion = DeviceUtil.getDongleVerInt(currentDevice);

                            if (bleConfigDeviceVersion()) {
                                AppGlobalManager.configDevice = currentDevice;
                            }

                            AppGlobalManager.isOnly2G = DeviceUtil.isOnly2GWifi(currentDevice);

                            Intent intent;
                            // Trace: with the hotspot on, configKind is 1. If Bluetooth is
                            // enabled, ConfigLoginHotActivity opens with configMode 2 for
                            // BLE-config devices or 1 for others. If Bluetooth is off,
                            // ConfigStartBTActivity opens. With the hotspot off, configKind is 0.
                            // Versions up to 2 go to ConfigLoginActivity without touching
                            // configMode. Newer versions use the same Bluetooth split with
                            // ConfigLoginNewActivity. Example: version 12, hotspot off, Bluetooth
                            // on gives configMode 2 and ConfigLoginNewActivity.
                            if (WifiUtils.isHotSpotOn()) {
                                AppGlobalManager.configKind = 1;
                                boolean isSupportBT = BlueToothManager.getInstance().isBluetoothEnabled();
                                if (isSupportBT) {
                                    if (bleConfigDeviceVersion()) {
                                        AppGlobalManager.configMode = 2;
                                    } else {
                                        AppGlobalManager.configMode = 1;
                                    }
                                    intent = new Intent(SetDetailActivity.this, ConfigLoginHotActivity.class);
                                } else {
                                    intent = new Intent(SetDetailActivity.this, ConfigStartBTActivity.class);
                                }
                            } else {
                                AppGlobalManager.configKind = 0;

                                if (AppGlobalManager.tvgVersion <= 2) {
                                    intent = new Intent(SetDetailActivity.this, ConfigLoginActivity.class);
                                } else {
                                    boolean isSupportBT = BlueToothManager.getInstance().isBluetoothEnabled();
                                    if (isSupportBT) {
                                        if (bleConfigDeviceVersion()) {
                                            AppGlobalManager.configMode = 2;
                                        } else {
                                            AppGlobalManager.configMode = 1;
                                        }
                                        intent = new Intent(SetDetailActivity.this, ConfigLoginNewActivity.class);
                                    } else {
                                        intent = new Intent(SetDetailActivity.this, ConfigStartBTActivity.class);
                                    }
                                }
                            }
                            startActivity(intent);
                            // This page closes after handing over to the configuration flow.
                            finish();
                        }
                    });
                } else {
                    if (DeviceUtil.getDeviceVer(currentDevice) == 0) {
                        Utils.showDefaultToast(R.string.tvapp_no_wifi_click);
                        return;
                    }
                    DeviceUtil.goConfigDevice(device, v.getContext());
                }
            }
        });
        settingBinding.llBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentDevice == null)
                    return;
                // Bind management is offered only while the device is on Wi-Fi. Otherwise
                // config_notice_61 is shown.
                if (!DeviceUtil.isDeviceConnectWifi(currentDevice)) {
                    Utils.showDefaultToast(StringUtil.getString(R.string.config_notice_61));
                    return;
                }
                BindManagerActivity.launchMe(v.getContext(), currentDevice);
            }
        });
        settingBinding.llBle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Bluetooth is off, checkBleOpen asks the system to enable it and returns
                // false. The click is then repeated from onActivityResult with request code 2.
                if (!checkBleOpen()) {
                    return;
                }
                bleBtnClick();
            }
        });

        settingBinding.tvWifiDisplaySet.setOnClickListener(v -> {
            if (currentDevice != null) {
                WifiDisplaySetActivity.launchMe(this, currentDevice.getUUID());
            }
        });

        settingBinding.tvSettingQueueSet.setOnClickListener(v -> {
            QueueSettingActivity.Companion.launchMe(this, currentUUID);
        });
    }

    /**
     * True for devices that isBLEConfig accepts and for versions 8, 6, 16, 12, 13, 14 and 9. It
     * dereferences currentDevice, so callers must already have checked it for null.
     */
    private boolean bleConfigDeviceVersion() {
        return DeviceUtil.isBLEConfig(currentDevice) || currentDevice.getQiyiDeviceVersion() == 8
                || currentDevice.getQiyiDeviceVersion() == 6 || currentDevice.getQiyiDeviceVersion() == 16  || currentDevice.getQiyiDeviceVersion() == 12
                || currentDevice.getQiyiDeviceVersion() == 13 || currentDevice.getQiyiDeviceVersion() == 14 || currentDevice.getQiyiDeviceVersion() == 9;
    }

    private boolean checkBleOpen() {
        // A null default adapter means the phone has no Bluetooth, and the click ends here. A
        // disabled adapter starts the system enable request under request code 2.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            LogUtil.e("myVersion520device is not support Bluetooth.");
            return false;
        }
        if (!bluetoothAdapter.isEnabled()) {
            Intent bluetoothOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(bluetoothOn, 2);
            return false;
        }
        return true;
    }

    private void bleBtnClick() {
        // The checks are ordered: first whether this phone is already connected by BLE, then
        // whether the device is BLE-connected elsewhere, each with a 5-second toast. Only after
        // both does it scan when Bluetooth is enabled, or refresh the model when it is not.
        if (DeviceUtil.isCurrentPhoneConnectDeviceBle(currentDevice)) {
            Utils.showSpecifyDurationToast(R.string.close_ble_tip, 5000);
        } else if (DeviceUtil.isDeviceBleConnected(currentDevice)) {
            Utils.showSpecifyDurationToast(R.string.config_notice_60, 5000);
        } else {
            boolean isSupportBT = BlueToothManager.getInstance().isBluetoothEnabled();
            if (isSupportBT) {
                connectBleForDevice();
            } else {
                updateSelectDeviceAndModel();
            }
        }
    }

    public void connectBleForDevice() {
        // The permission is checked for this process's own pid and uid. The scan is stopped before
        // it is started, so a scan already running begins again. isConnectBle marks that the next
        // device update belongs to this scan.
        boolean success = checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        if (success) {
            isConnectBle = true;
            ControlPointManager.getmInstance().stopBleScan();
            ControlPointManager.getmInstance().startBleScan();
        } else {
            // Without fine location the permission is requested. onRequestPermissionsResult acts
            // only on request code 100.
            Utils.checkLocationPermission(this, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant starts the same scan as connectBleForDevice. A denial only refreshes the model.
        if (requestCode == 100) {
            if (permissionGranted(grantResults)) {
                isConnectBle = true;
                ControlPointManager.getmInstance().stopBleScan();
                ControlPointManager.getmInstance().startBleScan();
            } else {
                updateSelectDeviceAndModel();
            }
        }
    }

    /**
     * Looks only at the first result. An empty array, as returned when the request is interrupted,
     * counts as not granted.
     */
    private boolean permissionGranted(@NonNull int[] grantResults) {
        if (grantResults.length > 0

                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void updateSelectDeviceAndModel() {
        // Reposts itself to the UI thread when called from another thread, since it updates view
        // model state behind bound views.
        if (!Utils.checkRuningMainThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateSelectDeviceAndModel();
                }
            });
            return;
        }
        // Device callbacks can arrive before addTopLayout creates the view model. In that case the
        // refresh is skipped.
        if(settingViewModel==null) {
            return;
        }
        // In update mode the page follows the global control device and closes when none is
        // selected. Otherwise it keeps the device it was opened with.
        if (isUpdateDevice) {
            currentDevice = Utils.getControlDevice();
            if (currentDevice == null) {
                finishPage();
                return;
            }
            currentUUID = currentDevice.getUUID();
            settingViewModel.setSelectDevice(currentDevice);
        }
        settingViewModel.updateModel();
    }

    @Override
    public void onDeviceItemClick(Device controlDevice) {
        // Picking another device elsewhere refreshes this page, which switches devices only in
        // update mode.
        super.onDeviceItemClick(controlDevice);
        updateSelectDeviceAndModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // qrCodeContent is cleared before the refresh so that a stale QR result does not survive
        // returning to the page. Status is then reloaded from the device manager.
        if(currentDevice!=null) {
            Utils.checkImDeviceList(currentDevice);
        }
        qrCodeContent = "";
        updateSelectDeviceAndModel();
        initStatusFromQimo();
    }

    private void initStatusFromQimo() {
        if (currentDevice == null) {
            return;
        }
        // Reads the latest copy of the device held by ControlPointManager under this UUID, rather
        // than the possibly older currentDevice. If that copy or its info is missing, the previous
        // feedback_state and dongleVersion are kept.
        Device device = ControlPointManager.getmInstance().getDeviceInfoForUUID(currentDevice.getUUID());
        if (device != null) {
            ResultInfo result = device.getInfo();
            if (result != null && result.value != null) {
                this.feedback_state = result.value.feedback_state;
                this.dongleVersion = result.value.dongle_ver;
            }
        }
    }

    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        // Only removal of this page's device matters. Message 69 then calls finishPage through the
        // Handler.
        boolean isCurrent = (device != null && currentUUID.equals(device.getUUID()));
        if (isCurrent) {
            handler.sendEmptyMessage(69);
        }
    }

    @Override
    public void onDeviceUpdated(Device device) {
        super.onDeviceUpdated(device);
        // Falls back to the global control device when none is held. Only updates for the same
        // UUID replace currentDevice. After a BLE scan started here, the first matching update
        // clears isConnectBle and calls the base class onResume instead of refreshing.
        if(currentDevice == null) {
            currentDevice = Utils.getControlDevice();
        }
        if (currentDevice != null && currentDevice.getUUID().equals(device.getUUID())) {
            currentDevice = device;
            if (isConnectBle) {
                isConnectBle = false;
                super.onResume();
            } else {
                updateSelectDeviceAndModel();
            }
        }
    }

    @Override
    public void onMsgResult(Device device, String value, boolean success, int cmd) {
        super.onMsgResult(device, value, success, cmd);
        // Replies for other devices are ignored. Successful replies go to the Handler with the
        // command as message code and the reply string as its object. A successful 35 also
        // replaces currentDevice. A failed 35 posts message 73, and a failed 86 clears
        // qrCodeContent.
        boolean isCurrent = currentUUID.equals(device.getUUID());
        if (!isCurrent) {
            return;
        }
        if (success) {
            if (cmd == 35) {
                currentDevice = device;
            }
            handler.sendMessage(handler.obtainMessage(cmd, value));
        } else if (cmd == 35){
            handler.sendEmptyMessage(73);
        } else if (cmd == 86) {
            qrCodeContent = "";
        }
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        // Only the current device's info goes to Handler case 13. The mode and settings view
        // models are refreshed for any device, each only once it exists.
        if (device.getUUID().equals(currentUUID)) {
            currentDevice = device;
            ResultInfo resultInfo = device.getInfo();
            handler.sendMessage(handler.obtainMessage(13, resultInfo));
        }

        SettingModeViewModel modeModel = modeViewModel;
        if(modeModel!=null) {
            modeModel.updateDate();
        }
        SettingViewModel settingViewModel= this.settingViewModel;
        if(settingViewModel!=null) {
            updateSelectDeviceAndModel();
        }
    }

    /**
     * Refreshes only after addTopLayout has created the settings view model.
     */
    private void updateWifiState() {
        if (settingViewModel != null) {
            updateSelectDeviceAndModel();
        }

    }

    /**
     * Refreshes only when the parsed info carries a value object.
     */
    private void updateState(ResultInfo resultInfo) {
        if (resultInfo != null && resultInfo.value != null) {
            updateWifiState();
        }
    }

    /**
     * Created during activity construction, so it is bound to the looper of that thread. Every
     * command reply and close request goes through it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refreshes the model from the device info and re-renders the signal labels, which
                // depend on that info.
                case 13:
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    updateState(resultInfo);
                    updateSignalName();
                    break;
                case 35: {
                    // A non-empty reply is parsed into a ResultInfo before updating.
                    // updateWifiState runs afterwards either way, so even an empty reply refreshes
                    // the model.
                    String result = (String) msg.obj;
                    if (!Utils.isEmptyOrNull(result)) {
                        ResultInfo gpsInfo = Utils.paseGetPlayState(result);
                        updateState(gpsInfo);
                    }
                    updateWifiState();
                }
                break;
                case 226:
                    // Stores the "w" value of the reply as the plugin URL. A stored "-1" makes the
                    // click handlers take their fallback path.
                    webUrl = Utils.getResultValue((String) msg.obj, "w");
                    break;
                case 101:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast(getString(R.string.p2p_mode_open_success));
                    } else {
                        Utils.showDefaultToast(getString(R.string.p2p_mode_open_failed));
                    }
                    break;
                case 102:
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                        Utils.showDefaultToast(getString(R.string.p2p_mode_close_success));
                    } else {
                        Utils.showDefaultToast(getString(R.string.p2p_mode_close_failed));
                    }
                    break;
                // Stores the QR content parsed from a successful command 86 reply. It is cleared
                // again on resume or when 86 fails.
                case 86:
                    qrCodeContent = Utils.getQrcodeContent((String) msg.obj);
                    break;
                case 198: {
                    if (Utils.isOperateSuccess((String) msg.obj)) {
                    } else {
                    }
                }
                break;
                // Posted by onDeviceRemoved when this page's device goes away.
                case 69: {
                    finishPage();
                }
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any child screen can close this page by returning "shouldClose" true in its result
        // extras. This check runs for every request code.
        if (data != null && data.getExtras()!= null && data.getExtras().getBoolean("shouldClose")) {
            finishPage();
        }
        // Request code 2 is the Bluetooth enable request from checkBleOpen. Once Bluetooth is
        // enabled, the BLE click is run again.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            bleBtnClick();
        }
    }

    /**
     * Returns true only when dongleVersion is numeric and at least the target. Example: "300000"
     * against 300000 is true, and "abc" is false.
     */
    private boolean isTargetVersion(int setResHdmiversion) {
        LogUtil.e(TAG, "dongleVersion========" + dongleVersion);
        if (!(Utils.isNumeric(dongleVersion) && Integer.parseInt(dongleVersion) >= setResHdmiversion)) {
            return false;
        }
        return true;
    }


    private void goUpdatePage() {
        // Opens the update check screen and records a "ver_check" ping-back.
        CheckUpdateActivity.launchMeForLanderel(this);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("ver_check");
    }

    //通用的详情页弹框
    private void showNoteDialog(int showDialogTag) {
        // Dialogs are skipped when the base class reports the activity is not running.
        if (!isActivityRunning) {
            return;
        }

        // On confirm, the restart command is sent with code 44, a "reboot" ping-back is recorded,
        // and the app returns to MainActivity.
        if (showDialogTag == 4) {
            CommonDialogManager.getInstance().showNoTitleDialog(this,
                    getString(R.string.notice_eight),
                    getString(com.velreren.qyreact.R.string.cancel),
                    getString(R.string.ok), new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View v) {
                            if (currentDevice == null) {
                                return;
                            }
                            controlPointManager.restartLanderel(currentDevice.getUUID(), 44);
                            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("reboot");
                            backMyActivity(new Intent(SetDetailActivity.this, MainActivity.class));
                        }
            });
        } else if (showDialogTag == TAG_UPGRADE_LANDEREL) {
            CommonDialogManager.getInstance().showNoTitleDialog(this,
                    getString(R.string.please_upgrade_landerel),
                    getString(com.velreren.qyreact.R.string.cancel),
                    getString(R.string.ok), new BaseDialog.DialogCallback() {
                        @Override
                        public void onRightClick(View v) {
                            goUpdatePage();
                        }
                    });
        }
    }

    @Override
    public void onNetChange(int netType, NetworkInfo.DetailedState state) {
        // Only Wi-Fi changes reach the base class. CONNECTED, DISCONNECTED and FAILED post message
        // codes 900, 901 and 902, and other network types are ignored entirely.
        switch (netType) {
            case ConnectivityManager.TYPE_WIFI:
                super.onNetChange(netType, state);
                if (state == NetworkInfo.DetailedState.CONNECTED) {
                    handler.sendEmptyMessage(900);
                } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                    handler.sendEmptyMessage(901);
                } else if (state == NetworkInfo.DetailedState.FAILED) {
                    handler.sendEmptyMessage(902);
                }
                break;
        }

    }

    @Override
    public void serviceConnected() {
        // Once the service connects, status is reloaded, because the lookup in initStatusFromQimo
        // goes through ControlPointManager.
        initStatusFromQimo();
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped first, so a queued finishPage or refresh cannot run against
        // a destroyed page. The OTA controller's context is cleared only when it holds a
        // SetDetailActivity.
        handler.removeCallbacksAndMessages(null);
        CommonDialogManager.getInstance().dismissNoTitledialog();
        AppGlobalManager.currentUUID = "";
        Context ctx = UpdateOTAControl.getmInstance().getmContext();
        if (ctx != null && ctx instanceof SetDetailActivity) {
            UpdateOTAControl.getmInstance().setmContext(null);
        }
        super.onDestroy();
    }

}
