/*
 * Runs the check-for-update screen in one of two modes: the firmware of a connected device, or the
 * phone app itself. The static launchers put a mode string and, for device mode, a Device into the
 * Intent, and initData branches on them. Device mode waits for the dongle version, then either
 * asks a server through UpdateOTAControl (old versions) or sends a check command to the device and
 * polls for its upgrade info; device replies reach onMsgResult, are forwarded to the main-thread
 * handler, and end in showDeviceView. App mode lets UpdateOTAControl run the check and report
 * download progress through UpdateAppCallback, with the button label driven by the numeric state
 * kept in phoneState. Wi-Fi changes swap the main panel for the no-Wi-Fi panel.
 */
package module.setting.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.generic.Action1;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.HasTitleDialog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;

import module.home.activity.MainActivity;
import module.ota.UpdateOTACacheFile;
import module.ota.UpdateOTAControl;
import module.ota.UpdatedDetail;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;

import tv.landerel.androidphone.R;

/**
 * 检查升级界面
 *
 */

public class CheckUpdateActivity extends BaseActivity implements OnClickListener{

    /**
     * TYPE_MODEL is the Intent extra holding the mode, whose value is TYPE_LANDEREL or TYPE_PHONE.
     * TYPE_DEVICE is the extra holding the parcelable Device.
     */
    private static final String TYPE_DEVICE = "updateDevice";
    private static final String TYPE_LANDEREL = "updateLanderel";
    private static final String TYPE_PHONE = "updatePhone";
    private static final String TYPE_MODEL = "updateType";
    /**
     * Keys read from a device reply string in the CHECK_DEVICE_STATUS_SUCCESS case. The version is
     * taken from KEY_V first, with KEY_VERSION as the fallback.
     */
    private static final String KEY_V = "v";
    private static final String KEY_D5 = "d5";
    private static final String KEY_RESULT = "result";
    private static final String KEY_VERSION = "version";

    private ImageView ivBack;
    private ImageView ivLogo;
    private TextView tvTitle;
    private TextView tvVersion;
    private TextView tvVersionName;
    private TextView tvVersionInfo;
    private LinearLayout llVersionInfo;
    private TextView tvNotice;
    private Button btnUpdate;
    private View vLineOne;
    private HasTitleDialog appUpdateNoWifiDialog;
    /**
     * Set from the device only in device mode. onMsgResult and onDeviceRemoved act only on devices
     * whose UUID equals this value.
     */
    private String currentUUID = "";
    /**
     * Chooses device mode (true) or app mode (false). onRestart, onResume, onClick, the Wi-Fi
     * handler cases and onDestroy all branch on it.
     */
    private boolean isUpdateLanderel = true;
    private String[] landerelInfo;
    /**
     * Filled from a successful status reply. When the version stays empty on a non-old dongle,
     * showDeviceView reports that the device is up to date.
     */
    private String landerelUpgradeInfo;
    private String landerelUpgradeVersion;
    private LinearLayout llNoWifiView;
    private LinearLayout llCheckView;
    private ScrollView svMainView;
    private ImageView ivCircleAnim;
    private Device currentDevice;
    /**
     * Read from the device through DeviceUtil. It stays empty until the device reports a version,
     * which is why several paths re-read it and retry.
     */
    private String dongleVersion;

    /**
     * 点击不同入口进入 检查更新界面
     * @param context
     */
    public static void launchMeForLanderel(Context context) {
		// Falls back to the currently controlled device when the caller passes none.
		launchMeForLanderel(context, Utils.getControlDevice());
    }

    public static void launchMeForLanderel(Context context, Device device) {
		if (context == null) return;
		Intent intent = new Intent(context, CheckUpdateActivity.class);
		intent.putExtra(TYPE_MODEL, TYPE_LANDEREL);
		intent.putExtra(TYPE_DEVICE, device);
		// An Application context is not an activity, so starting an activity from it requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (context instanceof Application) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
    }

    /**
     * App mode puts no device extra, and the app branch of initData never requires a device.
     */
    public static void launchMeForPhone(Context context) {
		if (context == null) return;
		Intent intent = new Intent(context, CheckUpdateActivity.class);
		intent.putExtra(TYPE_MODEL, TYPE_PHONE);
		if (context instanceof Application) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Registers for device replies before anything is sent, so the first check command's reply
    	// can reach onMsgResult.
    	addOnResultListener();
        setContentView(R.layout.activity_check_update);

        // initView must run first, because initData already writes to the views it looks up.
        initView();
        initData();
        initAction();
    }

    private void addOnResultListener() {
        if(isAddOnResultListener()) {
            controlPointManager.setOnResultListener(this);
        }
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

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finishPage();
            return;
        }
        // When there is no device extra, the controlled device is used instead.
        currentDevice = getIntent().getParcelableExtra(TYPE_DEVICE);
        if(currentDevice == null) {
            currentDevice = Utils.getControlDevice();
        }
        // Created for both modes, but only the device-mode poll in pollCheckDeviceUpdate posts to
        // it.
        pollTheadHander = ThreadHandlerUtil.create(CheckUpdateActivity.class.getName());
        String type = intent.getStringExtra(TYPE_MODEL);
        if (TYPE_LANDEREL.equals(type)) {
            isUpdateLanderel = true;
            // Device mode cannot go on without a device, so the page closes when neither the extra
            // nor the controlled device exists.
            if(currentDevice == null) {
                finishPage();
                return;
            }
            tvTitle.setText(getString(R.string.check_device_update));
            currentUUID = currentDevice.getUUID();
            // May still be empty here. disposeDongleUpgradeVersion reads it again and retries
            // while it is missing.
            dongleVersion = DeviceUtil.getDongleVer(currentDevice);
            setDongleUpdateView();
        } else {
            isUpdateLanderel = false;
            showUpdateView(false);
            // The download listener is set before checkOTATask starts, so progress events reach
            // UpdateAppCallback from the first one. The result listener added in
            // addOnResultListener is then cleared, because app mode takes no device replies.
            mAppUpdateListener = new UpdateAppCallback();
            UpdateOTAControl.getmInstance().setmDownloadListener(mAppUpdateListener);
            SoftReference<Context> softReference = new SoftReference<Context>(this);
            UpdateOTAControl.getmInstance().checkOTATask(softReference.get(), false);
            tvTitle.setText(getString(R.string.check_to_update));
            controlPointManager.setOnResultListener(null);
            ivLogo.setImageResource(R.drawable.ic_about_app_logo);
            tvVersion.setText(Utils.getAppVersionName());
        }
    }

    private void setDongleUpdateView() {
        isUpdateLanderel = true;
        // Picks the logo by getQiyiDeviceVersion: 1, 2 and 3 have their own images, 0 uses the
        // tvapp image, and any other value falls back to the image for 3.
        if(currentDevice.getQiyiDeviceVersion() == 1)
        {
            ivLogo.setImageResource(R.drawable.ic_update_landerel_one);
        } else if(currentDevice.getQiyiDeviceVersion() == 2) {
            ivLogo.setImageResource(R.drawable.ic_update_landerel_two);
        } else if(currentDevice.getQiyiDeviceVersion() == 3) {
            ivLogo.setImageResource(R.drawable.ic_update_landerel_three);
        } else if(currentDevice.getQiyiDeviceVersion() == 0) {
            ivLogo.setImageResource(R.drawable.ic_update_landerel_tvapp);
        } else {
            ivLogo.setImageResource(R.drawable.ic_update_landerel_three);
        }
        // Shows the checking panel with its spinner until showDeviceView calls
        // showUpdateView(true).
        showUpdateView(false);
        disposeDongleUpgradeVersion();
    }

    private final int TMP_GET_PLAY_STATE = 1000;
    /**
     * Up to 20 info requests at 500 ms intervals, so about 10 seconds of polling before the
     * current state is shown.
     */
    private int retryCheckNumMax = 20;
    private ThreadHandlerUtil pollTheadHander;
    /**
     * Budget for resending a failed command. It is shared by retryStartCheckUpgrade and the
     * CHECK_DEVICE_START_CHECK case, and reset to 3 after any successful reply.
     */
    private int retryErrorNum = 3;

    /**
     * Budget for the one-second version retries. It is shared by disposeDongleUpgradeVersion and
     * showDeviceView, so retries spent in one leave fewer for the other.
     */
    private int retryGetStateNum = 3;
    /**
     * Re-reads the version on each call. While it is empty and the budget remains, the method
     * reposts itself one second later on the decor view; with a budget of 3 that is up to four
     * reads over about three seconds, after which showDeviceView renders whatever is known. Once a
     * version is found, old dongles go to the server check and newer ones to the device-side
     * check.
     */
    private void disposeDongleUpgradeVersion() {
        dongleVersion = DeviceUtil.getDongleVer(currentDevice);
        if(Utils.isEmptyOrNull(dongleVersion)) {
            if(retryGetStateNum > 0) {
                retryGetStateNum--;
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disposeDongleUpgradeVersion();
                    }
                }, 1000);
            } else {
                showDeviceView();
            }
        } else {
            if(isOldVersion()) {
                // Uses the no-argument version lookup rather than the one for currentDevice.
                checkDongleOldVersion(DeviceUtil.getDongleVer());
            } else {
                startCheckLanderelUpgrade();
            }
        }
    }

    private void checkDongleOldVersion(String s) {
        // Only a non-empty version is sent. Both callbacks end in showDeviceView; on success, the
        // stored updateInfo is what showDeviceView and initUpdateInfo use for old dongles.
        if(!Utils.isEmptyOrNull(s)) {
            SoftReference<Context> reference = new SoftReference<Context>(this);
            UpdateOTAControl.getmInstance().checkTVGuorServerTask(reference.get(), s, currentDevice.getQiyiDeviceVersion(), "stable", currentDevice.getmDeviceSN(), new UpdateOTAControl.OnCheckOTATaskResult() {
                @Override
                public void onResultInfo(UpdatedDetail result) {
                    LogUtil.e(TAG, "检查固件更新--回调成功" + result);
                    updateInfo = result;
                    showDeviceView();
                }

                @Override
                public void onCheckError(String error) {
                    LogUtil.e(TAG, "检查固件更新--回调失败");
                    showDeviceView();
                }
            });
        }
    }

    /**
     * Compares the integer form of the version. For example, 523999 counts as old and 524000 does
     * not.
     */
    private boolean isOldVersion() {
        int dongleVer = DeviceUtil.getDongleVerInt();
        return  dongleVer < 524000;
    }

    private int phoneState;
    private int mProgressNum;
    private UpdateOTAControl.OnDownloadResult mAppUpdateListener;

    /**
     * Public entry that records the app check state and reveals the main panel. States 73, 74 and
     * 76 show a label plus the version block: update, install, or the last progress, so 76 with
     * mProgressNum 40 reads "40%". Every other state hides the block and shows the up-to-date
     * notice.
     */
    public void appUpdateInfoCallback(UpdatedDetail result, int state) {
        this.phoneState = state;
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
            updateInfo = result;
            // initUpdateInfo(true) dereferences updateInfo, so it is called only when a result
            // exists.
            if (updateInfo != null) {
                initUpdateInfo(true);
            }
        } else {
            initUpdateView(View.GONE);
            tvNotice.setText(getString(R.string.check_already_newest_app));
        }
    }

    private UpdatedDetail updateInfo;

    private void startCheckLanderelUpgrade() {
        // Sends nothing without a device.
        if (currentDevice != null) {
            CmdMapWrap.INSTANCE.checkLanderelUpgrade(currentDevice.getUUID());
        }
    }

    private void getLanderelUpgradeInfo() {
        if (currentDevice != null) {
            CmdMapWrap.INSTANCE.getLanderelUpgradeInfo(currentDevice.getUUID());
        }
    }

    private void showDeviceView() {
        // Can be reached from server callbacks and from the poll thread, so it first reposts
        // itself to the main thread before touching views.
        if(!Utils.checkRuningMainThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDeviceView();
                }
            });
            return;
        }
        // If the version is still empty, the device is chosen again from the Intent extra or the
        // controlled device, and its version is read again.
        if(Utils.isEmptyOrNull(dongleVersion)) {
            if(getIntent() == null) {
                currentDevice = Utils.getControlDevice();
            } else {
                currentDevice = getIntent().getParcelableExtra(TYPE_DEVICE);
                if(currentDevice == null) {
                    currentDevice = Utils.getControlDevice();
                }
            }
            dongleVersion = DeviceUtil.getDongleVer(currentDevice);
        }
        if (currentDevice == null) {
            finishPage();
            return;
        }
        String s = dongleVersion;
        LogUtil.i("show device view version: " + s);
        if(!Utils.isEmptyOrNull(s)) {
            tvVersion.setText(" V" + Utils.makeVersion(s));
            if (currentDevice.getQiyiDeviceVersion() == 4 && "5.24.1.3".equals(Utils.makeVersion(dongleVersion))) {
                controlPointManager.problemVersion(currentUUID, "execcommand", "mkdir /sdcard/configs",240);
            }
        } else {
            // Asks the device for its play state and schedules another showDeviceView one second
            // later while retryGetStateNum lasts. Rendering below still goes ahead on this pass.
            LogUtil.i("dongleVersion is null need getPlaystate");
            controlPointManager.getPlayStateMsg(currentDevice.getUUID(), 35);
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("post delayed show device view retryGetStateNum:" + retryGetStateNum);
                    if(retryGetStateNum > 0) {
                        retryGetStateNum --;
                        showDeviceView();
                    }
                }
            }, 1000);
        }
        // Because && binds tighter than ||, this reads (no device-side version and not old) or
        // (old and no server result). For example, dongle 530000 with no landerelUpgradeVersion
        // shows up to date, while 520000 with a server result shows the update taken from
        // updateInfo.
        if (Utils.isEmptyOrNull(landerelUpgradeVersion) && !isOldVersion() || isOldVersion() && updateInfo == null) {
            tvNotice.setText(getString(R.string.check_already_newest_landerel));
            initUpdateView(View.GONE);
            LogUtil.i("show device view not update");
        } else {
            tvNotice.setText(getString(R.string.has_new_version_landerel));
            initUpdateView(View.VISIBLE);
            initUpdateInfo(false);
            LogUtil.i("show device view update");
        }
        // The main panel is revealed on every pass, even while a delayed retry is still pending.
        showUpdateView(true);
    }

    /**
     * Message ids. Device commands are tagged with these values, and onMsgResult reuses the tag as
     * Message.what, so each reply lands in the matching handler case.
     */
    private final static int UPDATE_LANDEREL = 12;
    private final static int PROGRESS_APP = 74;
    private final static int COMMON_ERROR = 48;
    private final static int CHECK_UPDATE_FAILED = 49;
    private final static int CHECK_DEVICE_STATUS_SUCCESS = 300;
    private final static int CHECK_DEVICE_START_CHECK = 301;
    private final static int SET_DOMAIN = 240;

    /**
     * Local message ids posted only by onNetChange.
     */
    private final static int NOTICE_WIFI_CONNCET_CHANGE = 900;
    private final static int NOTICE_WIFI_DISCONCET_CHANGE = 901;
    private final static int NOTICE_WIFI_SERVICE_DISABLED = 902;

    /**
     * Each call spends one of the 20 tries and requests the upgrade info again 500 ms later on the
     * poll thread. Once the budget is used up, the current state is shown instead.
     */
    private void pollCheckDeviceUpdate() {
        LogUtil.i("get landerel update info retryCheckNum:" + retryCheckNumMax);
        if(retryCheckNumMax > 0) {
            retryCheckNumMax--;
            if(pollTheadHander != null) {
                pollTheadHander.sendDelayed(0, new Action1<Integer>(){
                    @Override
                    public void invoke(Integer option) {
                        getLanderelUpgradeInfo();
                    }
                }, 500);
            }
        } else {
            showDeviceView();
        }
    }

    /**
     * true reveals the main scroll view and stops the spinner; false shows the checking panel and
     * starts the spinner. The no-Wi-Fi panel is hidden in both cases.
     */
    private void showUpdateView(boolean result) {
        if(result) {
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // In app mode, an existing downloaded apk keeps the current state. Otherwise state 74
        // falls back to 73 and is written back to UpdateOTAControl, so the onResume that follows
        // reads 73.
        if (!isUpdateLanderel) {
            File mLanderelApk = UpdateOTACacheFile.getmInstance().getmLanderelApk();
            if (mLanderelApk != null && mLanderelApk.exists()) {
                return;
            }
            if (phoneState == 74) {
                phoneState = 73;
                UpdateOTAControl.getmInstance().setmCheckUpdateState(phoneState);
                btnUpdate.setText(getString(R.string.update));
                btnUpdate.setBackgroundResource(R.drawable.green_to_darkgreen);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isUpdateLanderel) {
            controlPointManager.setOnResultListener(null);
            // Re-reads the shared state from UpdateOTAControl on every resume. State 76 shows the
            // disabled colour with the last progress, and states other than 73, 74 and 76 leave
            // the button as it is.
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

    private void initUpdateInfo(boolean result) {
        String showVersion = "";
        String showVersionInfo = "";
        // App results (true) and old dongles read updateInfo, which must then be non-null. Newer
        // dongles use the fields from the device reply instead. An empty updateInfo.version leaves
        // the version label blank but still shows the message.
        if (result || isOldVersion()) {
            if (!Utils.isEmptyOrNull(updateInfo.version)) {
                showVersion = "V" + updateInfo.version;
            }
            showVersionInfo = updateInfo.msg;
        } else {
            showVersion = "V" + Utils.makeVersion(landerelUpgradeVersion);
            showVersionInfo = landerelUpgradeInfo;
        }
        tvVersionName.setText(showVersion);
        tvVersionInfo.setText(showVersionInfo);
    }

    /**
     * Runs on the main thread. true resends the start-check command and false re-requests the
     * info. Once retryErrorNum reaches 0, the current state is shown instead.
     */
    private void retryStartCheckUpgrade(final boolean isStartUpgrade) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(retryErrorNum > 0) {
                    retryErrorNum--;
                    LogUtil.i("retry error num:" + retryErrorNum + "isStartUpgrade: " + isStartUpgrade);
                    if(isStartUpgrade) {
                        startCheckLanderelUpgrade();
                    } else {
                        getLanderelUpgradeInfo();
                    }
                } else {
                    LogUtil.i("send cmd for start check upgrade fail show current device");
                    showDeviceView();
                }
            }
        });
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
    }

    @Override
    public void onDeviceRemoved(Device mdevice) {
        super.onDeviceRemoved(mdevice);
        String deviceUUId = mdevice.getUUID();
        // Losing the device being updated sends the user back to MainActivity after 3 seconds,
        // unless onDestroy has removed that message first.
        if (currentUUID.equals(deviceUUId) && isUpdateLanderel) {
            handler.sendEmptyMessageDelayed(COMMON_ERROR, 3000);
        }
    }

    /**
     * Handles replies only for the current device. A successful reply is forwarded with its tag as
     * what and the reply string as obj. A failed update command becomes CHECK_UPDATE_FAILED,
     * failed check or status commands are retried, and any other failure is dropped.
     */
    @Override
    public void onMsgResult(Device device, String result, boolean success, int msgId) {
        super.onMsgResult(device, result, success, msgId);
        LogUtil.i("msg reponse tag" + msgId + "result: " + result);
        String deviceUUId = device.getUUID();
        if (currentUUID.equals(deviceUUId)) {
            if (success) {
                handler.sendMessage(handler.obtainMessage(msgId, result));
            } else {
                if (msgId == UPDATE_LANDEREL) {
                    handler.sendEmptyMessage(CHECK_UPDATE_FAILED);
                } else if(msgId == CHECK_DEVICE_START_CHECK || msgId == CHECK_DEVICE_STATUS_SUCCESS) {
                    retryStartCheckUpgrade(msgId == CHECK_DEVICE_START_CHECK);
                }
            }
        }
    }

    /**
     * Created with the default constructor during activity construction, so it is bound to the
     * main looper; every view update from a reply or a callback goes through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_APP:
                    if (btnUpdate == null) {
                        return;
                    }
                    // Kept so that onResume and appUpdateInfoCallback can redraw the percentage
                    // later.
                    mProgressNum = msg.arg1;
                    btnUpdate.setBackgroundColor(getResources().getColor(R.color.btn_unable_click));
                    btnUpdate.setText(msg.arg1 + "%");
                    break;
                case CHECK_UPDATE_FAILED:
                    // 升级指令发送失败
                    updateFailed();
                    break;
                case UPDATE_LANDEREL:
                    // 更新结果回来
                    updateLanderel((String) msg.obj);
                    break;
                case COMMON_ERROR:
                    backMyActivity(new Intent(CheckUpdateActivity.this, MainActivity.class));
                    break;
                case CHECK_DEVICE_STATUS_SUCCESS:
                    // The reply arrived, so the resend budget is reset. A result of "true" means
                    // the info is ready to show; any other reply costs one more poll.
                    retryErrorNum = 3;
                    Map<String, String> map = Utils.getResultValues((String)msg.obj, KEY_RESULT, KEY_D5, KEY_V, KEY_VERSION);
                    if(map.containsKey(KEY_RESULT) && "true".equals(map.get(KEY_RESULT))) {
                        landerelUpgradeInfo = map.get(KEY_D5);
                        landerelUpgradeVersion = map.get(KEY_V);
                        if(Utils.isEmptyOrNull(landerelUpgradeVersion)) {
                            landerelUpgradeVersion = map.get(KEY_VERSION);
                        }
                        LogUtil.i("get upgrade info md:" + landerelUpgradeInfo + " version:" + landerelUpgradeVersion);
                        showDeviceView();
                    } else {
                        pollCheckDeviceUpdate();
                    }
                    break;
                case CHECK_DEVICE_START_CHECK:
                    // A successful start command begins polling for info. A failed one is resent
                    // while retryErrorNum lasts, and after that the current state is shown.
                    if(Utils.isOperateSuccess((String)msg.obj)) {
                        retryErrorNum = 3;
                        pollCheckDeviceUpdate();
                    } else {
                        if(retryErrorNum > 0) {
                            retryErrorNum--;
                            startCheckLanderelUpgrade();
                        } else {
                            showDeviceView();
                        }
                    }
                    break;
                case SET_DOMAIN:
                    // 再次发送cmd
                    controlPointManager.problemVersion(currentUUID, "execcommand", "touch /sdcard/configs/domain.conf",241);
                    break;
                case NOTICE_WIFI_DISCONCET_CHANGE:
                        // Wi-Fi notices change panels only in device mode. In app mode, only the
                        // failed state reacts, with a toast.
                        if(!isUpdateLanderel) {
                            return;
                        }
                        showChangeStateView(false);
                    break;
                case NOTICE_WIFI_CONNCET_CHANGE:
                        if(!isUpdateLanderel) {
                            return;
                        }
                        showChangeStateView(true);
                    break;
                case NOTICE_WIFI_SERVICE_DISABLED:
                    if(!isUpdateLanderel) {
                        Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
                        return;
                    }
                    showChangeStateView(false);
                    break;
            }
        }

    };

    /**
     * Restores the clickable look and the update-again label so that the user can send the command
     * again.
     */
    private void updateFailed() {
        btnUpdate.setBackgroundResource(R.drawable.green_to_darkgreen);
        btnUpdate.setText(getString(R.string.update_again));
        Utils.showDefaultToast(getString(R.string.notice_twelve));
    }

    private void updateLanderel(String result) {
        // On success, the disabled look and the update_now label stay in place; onClick compares
        // against that label to refuse a second command.
        if (Utils.isOperateSuccess(result)) {
            btnUpdate.setBackgroundColor(getResources().getColor(R.color.btn_unable_click));
            btnUpdate.setText(getString(R.string.update_now));
        } else {
            btnUpdate.setBackgroundResource(R.drawable.green_to_darkgreen);
            btnUpdate.setText(getString(R.string.update_again));
            Utils.showDefaultToast(getString(R.string.notice_twelve));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishPage();
                break;
            case R.id.btnUpdate:
                if (isUpdateLanderel) {
                    // Device mode tells an update in progress from the button's current label
                    // text.
                    if (getString(R.string.update_now).equals(btnUpdate.getText().toString())) {
                        Utils.showDefaultToast(getString(R.string.notice_eleven));
                    } else {
                        showNoticeLanderelDialog();
                    }
                } else {
                        // App mode: states 76 and 83 only show a toast, 73 goes through the
                        // network check first, and any other state sends the update-or-install
                        // request directly.
                        if (phoneState == 76) {
                            Utils.showDefaultToast(getString(R.string.notice_ten));
                        } else if (phoneState == 83) {
                            Utils.showDefaultToast(getString(R.string.down_error_notice));
                        } else {
                            if (phoneState == 73) {
                                showUpdateAppDialog();
                            } else {
                                SoftReference<Context> softReference = new SoftReference<Context>(this);
                                UpdateOTAControl.getmInstance().sendUpdateOrInstalMsg(softReference.get());
                            }
                        }
                }
                break;
        }
    }

    private void showUpdateAppDialog() {
        // 0 opens the confirmation dialog, 1 sends the request at once, and -1 shows a toast. Any
        // other value does nothing.
        int networkState = Utils.getNetworkState(this);
        if(networkState == 0) {
            createNoWifiDialog();
        } else if(networkState == 1) {
            SoftReference<Context> softReference = new SoftReference<Context>(this);
            UpdateOTAControl.getmInstance().sendUpdateOrInstalMsg(softReference.get());
        } else if(networkState == -1) {
            Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
        }
    }

    private void createNoWifiDialog() {
        String size = "";
        // The size line is shown only for a positive filesize, divided by 1024 twice; for example
        // "5242880" gives 5.0.
        if (updateInfo != null && updateInfo.filesize != null && Integer.parseInt(updateInfo.filesize) > 0) {
            float fileSize = Integer.parseInt(updateInfo.filesize) / 1024f / 1024f;
            size = String.format(getString(R.string.install_apk_show_text), fileSize);
        }

        appUpdateNoWifiDialog = new HasTitleDialog(this, R.style.MyDialog, 2, getString(R.string.app_update_no_wifi_dialog_title),
                size, getString(R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {
            @Override
            public void onRightClick(View v) {
                SoftReference<Context> softReference = new SoftReference<Context>(CheckUpdateActivity.this);
                UpdateOTAControl.getmInstance().sendUpdateOrInstalMsg(softReference.get());
            }
        });
        appUpdateNoWifiDialog.show();
        appUpdateNoWifiDialog.setTitleColor(getResources().getColor(R.color.black));
        appUpdateNoWifiDialog.setContentColor(getResources().getColor(R.color.light_gray));
        TextView content = appUpdateNoWifiDialog.getContentTextView();
        TextView title = appUpdateNoWifiDialog.getTitleTextView();
        // 20 dp of spacing around the content and above the title, and 26 − 17 = 9 dp below the
        // title. These are applied after show().
        int dialogMarginTop = Utils.dip2px(20);
        int dialogMarginBottom = Utils.dip2px(26 - 17);
        if (content != null) {
            content.setPadding(0, 0, 0, dialogMarginTop);
        }
        if (title != null) {
            title.setPadding(0, dialogMarginTop, 0, dialogMarginBottom);
        }
    }

    /**
     * The divider, the version row and the notes are always shown or hidden together.
     */
    private void initUpdateView(int result) {
        vLineOne.setVisibility(result);
        llVersionInfo.setVisibility(result);
        tvVersionInfo.setVisibility(result);
    }

    protected void showNoticeLanderelDialog() {
        // Skips the dialog when the activity is no longer running.
        if (!isActivityRunning) return;
        CommonDialogManager.getInstance().showNoTitleDialog(this, getString(R.string.notice_seven), getString(R.string.cancel), getString(R.string.ok), new BaseDialog.DialogCallback() {
            @Override
            public void onRightClick(View v) {
                // The command is tagged UPDATE_LANDEREL. A failed send comes back as
                // CHECK_UPDATE_FAILED, and a reply comes back as UPDATE_LANDEREL.
                controlPointManager.excuteUpdateLanderel(currentUUID, UPDATE_LANDEREL);
                // The button switches to the in-progress look at once, before any reply arrives;
                // updateLanderel or updateFailed corrects it later.
                btnUpdate.setBackgroundColor(getResources().getColor(R.color.btn_unable_click));
                btnUpdate.setText(getString(R.string.update_now));
            }

        });
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public void onNetChange(int networkType, NetworkInfo.DetailedState state) {
        // Only Wi-Fi events are handled, and only CONNECTED, DISCONNECTED and FAILED are posted,
        // so they reach the views on the main thread.
        if(networkType != ConnectivityManager.TYPE_WIFI) {
            return;
        }
        super.onNetChange(networkType, state);
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(NOTICE_WIFI_CONNCET_CHANGE);
        } else if(state == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(NOTICE_WIFI_DISCONCET_CHANGE);;
        } else if(state == NetworkInfo.DetailedState.FAILED) {
            handler.sendEmptyMessage(NOTICE_WIFI_SERVICE_DISABLED);;
        }
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return true;
    }

    private void showChangeStateView(boolean result) {
        // true shows the main panel and false shows the no-Wi-Fi panel. The checking panel is
        // hidden in both cases.
        if(result) {
            llNoWifiView.setVisibility(View.GONE);
            llCheckView.setVisibility(View.GONE);
            svMainView.setVisibility(View.VISIBLE);
        } else {
            svMainView.setVisibility(View.GONE);
            llCheckView.setVisibility(View.GONE);
            llNoWifiView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bridges UpdateOTAControl to this page. Progress is posted to the handler as arg1 of
     * PROGRESS_APP for a main-thread redraw. Download state is only stored in phoneState, so the
     * button changes at the next onResume or appUpdateInfoCallback.
     */
    class UpdateAppCallback implements UpdateOTAControl.OnDownloadResult {
        @Override
        public void onProgress(int progress) {
            if (null != handler) {
                Message msg = handler.obtainMessage(PROGRESS_APP);
                msg.arg1 = progress;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onDownloadState(int state) {
            phoneState = state;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed first, so a delayed COMMON_ERROR cannot open MainActivity
        // after this page is gone.
        handler.removeCallbacksAndMessages(null);
        if(!isUpdateLanderel) {
            UpdateOTAControl.getmInstance().setmDownloadListener(null);
        }
        CommonDialogManager.getInstance().dismissNoTitledialog();
        if(null != appUpdateNoWifiDialog) {
            if (appUpdateNoWifiDialog.isShowing()) {
                appUpdateNoWifiDialog.dismiss();
            }
            appUpdateNoWifiDialog = null;
        }

        // Clears the context held by UpdateOTAControl only when it is an instance of this activity
        // class, so a context registered by another screen is kept.
        Context mContext = UpdateOTAControl.getmInstance().getmContext();
        if(null != mContext && mContext instanceof CheckUpdateActivity) {
            UpdateOTAControl.getmInstance().setmContext(null);
        }
        super.onDestroy();
    }

}
