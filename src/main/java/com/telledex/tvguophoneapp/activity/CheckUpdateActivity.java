/*
 * Drives a screen that checks for and starts either a firmware update on a connected device or an
 * update of this app, with the mode chosen once in initData from the intent extras. In firmware
 * mode the dongle version comes from cached device info, the intent, or a play-state query whose
 * reply goes from onMsgResult through the handler into checkDongleVersion, whose server callback
 * fills updateInfo and shows the result. In app mode UpdateOTAControl runs the check, reports
 * through appUpdateInfoCallback and pushes download progress through UpdateAppCallback. Device,
 * network and download events are funneled through the single handler so views change on the UI
 * thread, and isUpdateLanderel decides which branch each event takes.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iqiyi.android.dlna.sdk.DeviceName;
import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.ota.UpdateOTACacheFile;
import com.telledex.tvguophoneapp.ota.UpdateOTAControl;
import com.telledex.tvguophoneapp.ota.UpdatedDetail;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.HasTitleDialog;
import com.telledex.tvguophoneapp.view.NoTitleDialog;

import java.io.File;

import tv.landerel.androidphone.R;

/**
 * Shows either a firmware update for the connected device or an update for this phone app. The
 * "updateInfo" intent extra selects firmware mode (isUpdateLanderel true); without it the screen
 * checks for an app update.
 */
public class CheckUpdateActivity extends BaseActivity implements View.OnClickListener {
    private Button btnUpdate;
    private TextView tvVersion, tvNotice, tvVersionName, tvVersionInfo, tvTitle;
    private LinearLayout llVersionInfo, llNoWifiView, llCheckView;
    private ImageView ivLogo, ivBack, ivCircleAnim;
    /**
     * Release-note lines copied from updateInfo.msg; initUpdateDate shows them one per line.
     */
    private String[] landerelInfo;
    private View vLineOne;
    private Device currentDevice;
    private UpdatedDetail updateInfo;
    private HasTitleDialog appUpdateNoWifiDialog;
    private ScrollView svMainView;
    private NoTitleDialog noteDialog = null;
    /**
     * Starts empty so the equals checks in onDeviceRemoved and onMsgResult have a non-null
     * receiver when no device extra was passed.
     */
    private String currentUUID = "";
    private String dongleVersion;
    /**
     * Defaults to firmware mode; initData sets it for good from the presence of the "updateInfo"
     * extra.
     */
    private boolean isUpdateLanderel = true;
    /**
     * When true, the firmware result is shown at once instead of running the check; set true again
     * once the server check answers.
     */
    private boolean isCheckVersion = false;
    /**
     * Last app-update state code; the values 73, 74, 76 and 83 select the button label and what a
     * tap does.
     */
    private int phoneState;
    /**
     * Last percent received as message 74; appUpdateInfoCallback and onResume reuse it to redraw
     * the button while the state is 76.
     */
    private int mProgressNum;
    private UpdateOTAControl.OnDownloadResult mAppUpdateListener;
    /**
     * Tag sent with the play-state request so onMsgResult can tell its reply apart from the update
     * command, which uses tag 12.
     */
    private final int TMP_GET_PLAY_STATE = 1000;

    /**
     * Single entry point for results that arrive from callbacks; message codes are posted by
     * onMsgResult, onDeviceRemoved, onNetChange and UpdateAppCallback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted three seconds after the watched device disappears in firmware mode;
                // returns to the main screen.
                case 48: {
                    backMyActivity(new Intent(CheckUpdateActivity.this, MainFragmentActivity.class));
                    break;
                }
                // 固件升级更新失败
                case 49: {
                    updateFailed();
                    break;
                }
                // Carries the device's reply to the update command sent with tag 12.
                case 12: {
                    String notifyMsg = (String) msg.obj;
                    updateLanderel(notifyMsg);
                    break;
                }
                // 从播放状态中读取固件版本
                case 35: {
                    String stateInfo = (String) msg.obj;
                    if (!Utils.isEmptyOrNull(stateInfo)) {
                        ResultInfo resultinfo = Utils.paseGetPlayState(stateInfo);
                        if (resultinfo != null && resultinfo.value != null) {
                            dongleVersion = resultinfo.value.dongle_ver;
                            checkDongleVersion(dongleVersion);
                        }
                    }
                    break;
                }
                // Download progress: the button is greyed and labelled with the percent, e.g. arg1
                // 35 gives "35%".
                case 74:
                    if (btnUpdate != null) {
                        mProgressNum = msg.arg1;
                        btnUpdate.setBackgroundColor(getResources().getColor(R.color.btn_unable_click));
                        btnUpdate.setText(msg.arg1 + "%");
                    }
                    break;
                // Codes 900 to 902 come from onNetChange; in firmware mode connected shows the
                // content and the others show the no-wifi view, while app mode only reacts to a
                // failure with a toast.
                case 900:
                    if (isUpdateLanderel) {
                        showChangeStateView(true);
                    }
                    break;
                case 901:
                    if (isUpdateLanderel) {
                        showChangeStateView(false);
                    }
                    break;
                case 902:
                    if (!isUpdateLanderel) {
                        Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
                    } else {
                        showChangeStateView(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes to tvTitle, ivLogo, tvVersion
        // and the content views.
        setContentView(R.layout.activity_check_update);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        tvVersionName = (TextView) findViewById(R.id.tvVersionName);
        llVersionInfo = (LinearLayout) findViewById(R.id.llVersionInfo);
        tvVersionInfo = (TextView) findViewById(R.id.tvVersionInfo);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        vLineOne = findViewById(R.id.vLineOne);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        svMainView = (ScrollView) findViewById(R.id.svMainView);
        llNoWifiView = (LinearLayout) findViewById(R.id.llNoWifiView);
        llCheckView = (LinearLayout) findViewById(R.id.llCheckView);
        ivCircleAnim = (ImageView) findViewById(R.id.ivCircleAnim);
    }

    /**
     * Reads the intent extras and picks the mode; everything later depends on isUpdateLanderel and
     * currentDevice set here.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("isCheckVersion")) {
            isCheckVersion = intent.getBooleanExtra("isCheckVersion", false);
        }
        // Both presence and a non-null value are checked before getUUID is called on the device.
        if (intent.hasExtra("currentDevice") && intent.getParcelableExtra("currentDevice") != null) {
            currentDevice = intent.getParcelableExtra("currentDevice");
            currentUUID = currentDevice.getUUID();
        }
        if (intent.hasExtra("updateInfo")) {
            tvTitle.setText(getString(R.string.check_device_update));
            isUpdateLanderel = true;
            updateInfo = (UpdatedDetail) intent.getSerializableExtra("updateInfo");
            dongleVersion = intent.getStringExtra("dongleVersion");
            // Logo follows the device generation; a missing device or an unknown generation falls
            // back to the third image.
            if (currentDevice != null && currentDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_V1) {
                ivLogo.setImageResource(R.drawable.ic_update_landerel_one);
            } else if (currentDevice != null && currentDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_V2) {
                ivLogo.setImageResource(R.drawable.ic_update_landerel_two);
            } else if (currentDevice != null && currentDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_V3) {
                ivLogo.setImageResource(R.drawable.ic_update_landerel_three);
            } else if (currentDevice != null && currentDevice.getQiyiDeviceVersion() == DeviceName.IQIYI_DONGLE_TVAPP) {
                ivLogo.setImageResource(R.drawable.ic_update_landerel_tvapp);
            } else {
                ivLogo.setImageResource(R.drawable.ic_update_landerel_three);
            }
            // A caller that already ran the check gets the result view directly; otherwise the
            // spinner runs while the version is looked up.
            if (isCheckVersion) {
                showDeviceView();
            } else {
                showStartAnim();
            }
        } else {
            // App branch: the spinner shows while UpdateOTAControl checks, the control-point
            // result listener is detached, and UpdateAppCallback is registered for progress until
            // onDestroy clears it.
            showUpdateView(false);
            UpdateOTAControl.getmInstance().checkOTATask(this, false);
            tvTitle.setText(getString(R.string.check_update));
            isUpdateLanderel = false;
            controlPointManager.setOnResultListener(null);
            mAppUpdateListener = new UpdateAppCallback();
            UpdateOTAControl.getmInstance().setmDownloadListener(mAppUpdateListener);
            ivLogo.setImageResource(R.drawable.ic_about_app_logo);
            tvVersion.setText(Utils.getAppVersionName());
        }
    }

    /**
     * Receives the app check result: the state picks the button label, states 73, 74 and 76 each
     * mean a newer version is offered and show its notes, and any other value shows the up-to-date
     * notice with the details hidden.
     */
    public void appUpdateInfoCallback(UpdatedDetail mUpdateInfo, int checkUpdateState) {
        phoneState = checkUpdateState;
        showUpdateView(true);
        if (phoneState == 73) {
            btnUpdate.setText(getString(R.string.update));
        } else if (phoneState == 74) {
            btnUpdate.setText(getString(R.string.install));
        } else if (phoneState == 76) {
            btnUpdate.setText(mProgressNum + "%");
        }
        if (phoneState == 73 || phoneState == 74 || phoneState == 76) {
            initUpdateView(View.VISIBLE);
            tvNotice.setText(getString(R.string.has_new_version_app));
            updateInfo = mUpdateInfo;
            if (updateInfo != null) {
                initUpdateDate();
            }
        } else {
            initUpdateView(View.GONE);
            tvNotice.setText(getString(R.string.check_already_newest_app));
        }
    }

    /**
     * Tries the version cached on the device first, then the one from the intent; only if both are
     * empty is the device asked for its play state, whose reply comes back as message 35. If the
     * device is missing the spinner stays up.
     */
    private void showStartAnim() {
        showUpdateView(false);
        if (currentDevice != null) {
            Device device = ControlPointManager.getmInstance().getDeviceInfoForUUID(currentUUID);
            if (device != null) {
                ResultInfo info = device.getInfo();
                if (info != null && info.value != null) {
                    dongleVersion = info.value.dongle_ver;
                    checkDongleVersion(dongleVersion);
                } else if (!Utils.isEmptyOrNull(dongleVersion)) {
                    checkDongleVersion(dongleVersion);
                }
                if (Utils.isEmptyOrNull(dongleVersion)) {
                    controlPointManager.getPlayStateMsg(currentUUID, TMP_GET_PLAY_STATE);
                }
            }
        }
    }

    /**
     * A null updateInfo means the server offered no newer firmware, so only the current version
     * and the up-to-date notice are shown.
     */
    private void showDeviceView() {
        if (!Utils.isEmptyOrNull(dongleVersion)) {
            tvVersion.setText(" V" + Utils.makeVersion(dongleVersion, ""));
        }
        if (updateInfo == null) {
            tvNotice.setText(getString(R.string.check_already_newest_landerel));
            initUpdateView(View.GONE);
        } else {
            tvNotice.setText(getString(R.string.has_new_version_landerel));
            initUpdateView(View.VISIBLE);
            initUpdateDate();
        }
        showUpdateView(true);
    }

    /**
     * Switches between the content and the checking spinner; the animation is cleared when content
     * appears, and the no-wifi view is hidden either way.
     */
    private void showUpdateView(boolean isShow) {
        if (isShow) {
            svMainView.setVisibility(View.VISIBLE);
            ivCircleAnim.clearAnimation();
            llNoWifiView.setVisibility(View.GONE);
            llCheckView.setVisibility(View.GONE);
        } else {
            svMainView.setVisibility(View.GONE);
            llNoWifiView.setVisibility(View.GONE);
            llCheckView.setVisibility(View.VISIBLE);
            Utils.startAnim(ivCircleAnim);
        }
    }

    /**
     * In app mode, if the state says the package is ready to install (74) but the cached file is
     * gone, the state drops back to 73, is written back to UpdateOTAControl and the button offers
     * Update again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isUpdateLanderel) {
            File apkFile = UpdateOTACacheFile.getmInstance().getmLanderelApk();
            if (apkFile == null || !apkFile.exists()) {
                if (phoneState == 74) {
                    phoneState = 73;
                    UpdateOTAControl.getmInstance().setmCheckUpdateState(phoneState);
                    btnUpdate.setText(getString(R.string.update));
                    btnUpdate.setBackgroundResource(R.drawable.green_to_darkgreen);
                }
            }
        }
    }

    /**
     * Empty versions are skipped; the check uses the device's generation and serial on the
     * "stable" channel and needs currentDevice to be non-null. On error only a log line is
     * written, so the spinner keeps running.
     */
    private void checkDongleVersion(String dongleVersion) {
        if (!Utils.isEmptyOrNull(dongleVersion)) {
            UpdateOTAControl.getmInstance().checkTVGuorServerTask(this, dongleVersion, currentDevice.getQiyiDeviceVersion(), "stable", currentDevice.getmDeviceSN(), new UpdateOTAControl.OnCheckOTATaskResult() {
                @Override
                public void onResultInfo(UpdatedDetail info) {
                    LogUtil.e(TAG, "检查固件更新--回调成功");
                    isCheckVersion = true;
                    updateInfo = info;
                    showDeviceView();
                }

                @Override
                public void onCheckError(String errorInfo) {
                    LogUtil.e(TAG, "检查固件更新--回调失败");
                }
            });
        }
    }

    /**
     * In app mode the button is rebuilt from the state kept in UpdateOTAControl, since a download
     * may have moved on while the screen was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isUpdateLanderel) {
            controlPointManager.setOnResultListener(null);
            phoneState = UpdateOTAControl.getmInstance().getmCheckUpdateState();
            if (phoneState == 74) {
                btnUpdate.setText(getString(R.string.install));
                btnUpdate.setBackgroundResource(R.drawable.green_to_darkgreen);
            } else if (phoneState == 76) {
                btnUpdate.setBackgroundColor(getResources().getColor(R.color.btn_unable_click));
                btnUpdate.setText(mProgressNum + "%");
            } else if (phoneState == 73) {
                btnUpdate.setText(getString(R.string.update));
                btnUpdate.setBackgroundResource(R.drawable.green_to_darkgreen);
            }
        }
    }

    /**
     * Callers make sure updateInfo is non-null. The notes view is cleared before appending, and
     * each line gets a trailing newline, e.g. {"a","b"} gives "a\nb\n".
     */
    private void initUpdateDate() {
        if (!Utils.isEmptyOrNull(updateInfo.version)) {
            tvVersionName.setText("V" + updateInfo.version);
        }
        if (updateInfo.msg != null) {
            landerelInfo = updateInfo.msg;
            if (landerelInfo.length > 0) {
                int length = landerelInfo.length;
                tvVersionInfo.setText("");
                for (int i = 0; i < length; i++) {
                    String landerelDecription = landerelInfo[i];
                    tvVersionInfo.append(landerelDecription + "\n");
                }
            }
        }
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
    }

    /**
     * Only the watched device in firmware mode triggers the delayed return; other removals are
     * ignored.
     */
    @Override
    public void onDeviceRemoved(Device device) {
        super.onDeviceRemoved(device);
        if (currentUUID.equals(device.getUUID())) {
            if (isUpdateLanderel) {
                handler.sendEmptyMessageDelayed(48, 3000);
            }
        }
    }

    /**
     * Replies from other devices are dropped; a successful tag 12 becomes message 12, a successful
     * play-state reply becomes message 35, and only a failed tag 12 is reported (message 49), so a
     * failed play-state query is silently ignored.
     */
    @Override
    public void onMsgResult(Device device, String message, boolean isSucceed, int tag) {
        super.onMsgResult(device, message, isSucceed, tag);
        if (currentUUID.equals(device.getUUID())) {
            if (isSucceed) {
                if (tag == 12) {
                    handler.sendMessage(handler.obtainMessage(12, message));
                } else if (tag == TMP_GET_PLAY_STATE) {
                    handler.sendMessage(handler.obtainMessage(35, message));
                }
            } else {
                if (tag == 12) {
                    handler.sendEmptyMessage(49);
                }
            }
        }
    }

    private void updateFailed() {
        btnUpdate.setBackgroundResource(R.drawable.green_to_darkgreen);
        btnUpdate.setText(getString(R.string.update_again));
        Utils.showDefaultToast(getString(R.string.notice_twelve));
    }

    /**
     * On success the button stays greyed with the "update now" label, which onClick then treats as
     * an update in progress.
     */
    private void updateLanderel(String notifyMsg) {
        if (Utils.isOperateSuccess(notifyMsg)) {
            btnUpdate.setBackgroundColor(getResources().getColor(R.color.btn_unable_click));
            btnUpdate.setText(getString(R.string.update_now));
        } else {
            btnUpdate.setBackgroundResource(R.drawable.green_to_darkgreen);
            btnUpdate.setText(getString(R.string.update_again));
            Utils.showDefaultToast(getString(R.string.notice_twelve));
        }
    }

    /**
     * Firmware mode detects a running update by comparing the button label with the "update now"
     * string; app mode acts on phoneState: 76 and 83 only toast, 73 goes through the network
     * check, and any other state sends the update-or-install request directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.btnUpdate:
                if (isUpdateLanderel) {
                    if (getString(R.string.update_now).equals(btnUpdate.getText().toString())) {
                        Utils.showDefaultToast(getString(R.string.notice_eleven));
                    } else {
                        showNoticeDialog();
                    }
                } else {
                    if (phoneState == 76) {
                        Utils.showDefaultToast(getString(R.string.notice_ten));
                    } else if (phoneState == 83) {
                        Utils.showDefaultToast(getString(R.string.down_error_notice));
                    } else if (phoneState == 73) {
                        showUpdateAppDialog();
                    } else {
                        UpdateOTAControl.getmInstance().sendUpdateOrInstalMsg(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mobile data asks for confirmation first, wifi starts at once, and -1 toasts; any other
     * network type does nothing.
     */
    private void showUpdateAppDialog() {
        int networkType = Utils.getNetworkState(this);
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            createNoWifiDialog();
        } else if (networkType == ConnectivityManager.TYPE_WIFI) {
            UpdateOTAControl.getmInstance().sendUpdateOrInstalMsg(this);
        } else if (networkType == -1) {
            Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
        }
    }

    /**
     * A new dialog is built on each call and replaces the stored reference; the content is empty
     * unless a positive size is known.
     */
    private void createNoWifiDialog() {
        String apkSize = "";
        if (updateInfo != null && updateInfo.filesize != null && Integer.parseInt(updateInfo.filesize) > 0) {
            // Size in bytes is shown in megabytes, e.g. 5242880 / 1024 / 1024 = 5.0.
            apkSize = String.format(getString(R.string.install_apk_show_text), (float) (Integer.parseInt(updateInfo.filesize) / 1024.0f / 1024.0f));
        }
        appUpdateNoWifiDialog = new HasTitleDialog(this, R.style.MyDialog, 2, getString(R.string.app_update_no_wifi_dialog_title), apkSize, getString(R.string.cancel), getString(R.string.ok), new DialogOnClickInterface() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tvOk:
                        UpdateOTAControl.getmInstance().sendUpdateOrInstalMsg(CheckUpdateActivity.this);
                        break;
                    default:
                        break;
                }
                // Any button closes the dialog; only OK starts the download.
                appUpdateNoWifiDialog.dismiss();
            }
        });
        appUpdateNoWifiDialog.show();
        appUpdateNoWifiDialog.setTitleColor(getResources().getColor(org.velreren.widget.R.color.black));
        appUpdateNoWifiDialog.setContentColor(getResources().getColor(R.color.light_gray));
        TextView contentTextView = appUpdateNoWifiDialog.getContentTextView();
        TextView titleTextView = appUpdateNoWifiDialog.getTitleTextView();
        // Title gets 20dp above and 9dp below, content 20dp below, both converted to pixels.
        int topPadding = Utils.dip2px(20);
        int bottomPadding = Utils.dip2px(9);
        if (contentTextView != null) {
            contentTextView.setPadding(0, 0, 0, topPadding);
        }
        if (titleTextView != null) {
            titleTextView.setPadding(0, topPadding, 0, bottomPadding);
        }
    }

    /**
     * Shows or hides the divider, version row and notes together so they never get out of step.
     */
    private void initUpdateView(int visibility) {
        vLineOne.setVisibility(visibility);
        llVersionInfo.setVisibility(visibility);
        tvVersionInfo.setVisibility(visibility);
    }

    protected void showNoticeDialog() {
        // Nothing is shown unless the activity is running; the dialog is built once and reused on
        // later taps.
        if (isActivityRunning) {
            if (noteDialog == null) {
                noteDialog = new NoTitleDialog(this, R.style.MyDialog, 2, getString(R.string.notice_seven), getString(R.string.cancel), getString(R.string.ok), new DialogOnClickInterface() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tvCancel:
                                noteDialog.dismiss();
                                break;
                            case R.id.tvOk:
                                noteDialog.dismiss();
                                // The command goes out with tag 12 so its reply is routed to
                                // updateLanderel or updateFailed; the button is greyed at once so
                                // further taps only toast.
                                controlPointManager.excuteUpdateLanderel(currentUUID, 12);
                                btnUpdate.setBackgroundColor(getResources().getColor(R.color.btn_unable_click));
                                btnUpdate.setText(getString(R.string.update_now));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            noteDialog.getWindow().setGravity(Gravity.CENTER);
            noteDialog.show();
        }
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(900);
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(901);
        } else if (state == NetworkInfo.DetailedState.FAILED) {
            handler.sendEmptyMessage(902);
        }
    }

    /**
     * Unlike showUpdateView, this never starts or stops the spinner animation.
     */
    private void showChangeStateView(boolean isConnectedWifi) {
        if (isConnectedWifi) {
            llNoWifiView.setVisibility(View.GONE);
            llCheckView.setVisibility(View.GONE);
            svMainView.setVisibility(View.VISIBLE);
        } else {
            svMainView.setVisibility(View.GONE);
            llCheckView.setVisibility(View.GONE);
            llNoWifiView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including the delayed message 48, so none reach a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (!isUpdateLanderel) {
            // Only app mode registered the download listener, so only app mode clears it.
            UpdateOTAControl.getmInstance().setmDownloadListener(null);
        }
        if (noteDialog != null) {
            if (noteDialog.isShowing()) {
                noteDialog.dismiss();
            }
            noteDialog = null;
        }
        if (appUpdateNoWifiDialog != null) {
            if (appUpdateNoWifiDialog.isShowing()) {
                appUpdateNoWifiDialog.dismiss();
            }
            appUpdateNoWifiDialog = null;
        }
    }

    /**
     * Progress is posted to the handler as message 74 for the UI thread, while the state is stored
     * directly without the handler.
     */
    class UpdateAppCallback implements UpdateOTAControl.OnDownloadResult {

        @Override
        public void onProgress(int progress) {
            if (handler != null) {
                Message msg = handler.obtainMessage(74);
                msg.arg1 = progress;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onDownloadState(int state) {
            phoneState = state;
        }
    }
}
