/*
 * Shows the splash video and, on first use, the privacy-agreement dialog, and decides from the
 * user's answer whether the app proceeds. Accepting, either in the first dialog or in the second
 * confirmation dialog, records the contract update time, app version and privacy flag, starts the
 * related SDK setup, requests deletion of all remote history and opens MainActivity. Declining in
 * the confirmation dialog stores the privacy flag as false and finishes. Each resume loads the
 * video, which the prepared callback shows paused on its first frame. The activity registers
 * itself in the app's activity list on create and removes itself on destroy.
 */
package module.home.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.commonsdk.UMConfigure;

import common.base.activity.BaseActivity;
import common.manager.ApiServiceManager;
import common.manager.CommonDialogManager;
import common.manager.ConfigHomeManager;
import common.manager.ControlPointManager;
import common.manager.PingBackWrapManager;
import common.utils.tool.DoubleExitApp;
import common.utils.tool.LogUtil;
import common.utils.tool.MmkvKt;
import common.utils.tool.PermissionUtil;
import common.utils.tool.PlugInitUtils;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.ScreenUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;
import common.view.CustomVideoView;
import common.view.IKnowDialog;

import entry.MyApplicationLike;

import java.lang.ref.WeakReference;

import module.history.model.BaseIqiyiHistoryInfo;
import module.pingback.PingBackManager;
import module.pingback.track.LanderelTrackApi;
import module.pingback.track.LanderelTrackContants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.iqiyi.rn.RNManager;
import support.iqiyi.scan.QiyiScanController;
import support.iqiyi.scan.ScanType;

import tv.landerel.androidphone.R;

public class WelcomeUseActivity extends BaseActivity implements View.OnClickListener {
    private CustomVideoView videoView;
    /**
     * Handles the back key so that leaving the app goes through its own double-press rule.
     */
    private DoubleExitApp mDoubleExitApp;
    /**
     * Created lazily by whichever dialog callback first needs to send a privacy pingback.
     */
    private PingBackWrapManager pingBackWrapManager;

    @Override
    public int getStatusBarAlpha() {
        return 0;
    }

    @Override
    public int getStatusBarColor() {
        return com.velreren.qyreact.R.color.transparent;
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    @Override
    public boolean isLightMode() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ScreenUtil.setImmersiveModeForVideoActivity(getWindow());
        setContentView(R.layout.activity_splash);
        initView();
        initData();
        initAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video is loaded only when it is not already playing. Each load fires the prepared
        // callback, which parks the video on its first frame.
        if (!videoView.isPlaying()) {
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131755017"));
        }
    }

    /**
     * Runs the steps that need the user's consent: the notch setup, the policy grant result,
     * plugin initialisation and the consent pingback, followed by navigation to the home screen.
     * runOnUiThread runs at once when called from a dialog click, so MainActivity is launched and
     * finish() is requested before the caller's remaining steps run. finish() does not stop those
     * steps.
     */
    private void execMIMIPermissionSuccess() {
        Utils.useNotchPortraitForMIUI(this);
        UMConfigure.submitPolicyGrantResult(this, true);
        PlugInitUtils.initMIMERelatedFunc(MyApplicationLike.getInstance().getApplicationContext(), true);
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("confirm_qy_contract");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**跳转首页*/
                MainActivity.launchMe(WelcomeUseActivity.this, false);
                finish();
            }
        });
    }

    private void initView() {
        videoView = new CustomVideoView(new WeakReference<Context>(this).get());
        // The video goes into the layout's splash area, so its surface exists and it can prepare.
        ((ViewGroup) findViewById(R.id.rlSplashWrap)).addView(videoView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Display display = getWindowManager().getDefaultDisplay();
        final int width = display.getWidth();
    }

    private void initData() {
        mDoubleExitApp = new DoubleExitApp();

        /**记录当前activity*/
        MyApplicationLike.getmInstance().appInfo.addActivity(this);

        // The privacy dialog is shown only when the first-time contract text is configured. That
        // means later reads of its extra in the callbacks happen only after this non-null check
        // passed.
        if (ConfigHomeManager.getInstance().getContractFirstTimeText() != null) {
            CommonDialogManager.getInstance().showPrivacyDialog(WelcomeUseActivity.this, true, callback);
        }

    }

    /**
     * The left button declines, the right button accepts, and a tap elsewhere in the dialog shows
     * a toast.
     */
    private BaseDialog.DialogCallback callback = new BaseDialog.DialogCallback() {
        @Override
        public void onLeftClick(View v) { // 不同意
            if(pingBackWrapManager == null) pingBackWrapManager = new PingBackWrapManager();
            pingBackWrapManager.sendPrivacyDialogClick("private_pop", "landerel_contract", "contract_n");

            // The decline path opens a confirmation dialog. Its hint and close actions confirm the
            // decline, and its single button accepts after all.
            final IKnowDialog dialog = CommonDialogManager.getInstance().showIKnowDialog(WelcomeUseActivity.this, new BaseDialog.DialogCallback() {
                @Override
                public void onHintClick(View v) {
                    super.onHintClick(v);
                    if(pingBackWrapManager == null) pingBackWrapManager = new PingBackWrapManager();
                    pingBackWrapManager.sendPrivacyDialogClick("btwifi_pop", "btwifi_conf", "btwifi_n");
                    // A decline stores the privacy flag as false and closes the splash without
                    // opening the home screen.
                    PreferenceUtil.getmInstance().saveBooleanData("is_privacy_ok", false);
                    finish();
                }

                @Override
                public void onSingleClick(View v) {
                    super.onRightClick(v);
                    if(pingBackWrapManager == null) pingBackWrapManager = new PingBackWrapManager();
                    pingBackWrapManager.sendPrivacyDialogClick("btwifi_pop", "btwifi_conf", "btwifi_y");
                    PreferenceUtil.getmInstance().setApkVersion(Utils.getVersionCode());
                    execMIMIPermissionSuccess();
                    // Stores the update time of the contract text the user just accepted, in the
                    // same way as the right-button path.
                    MmkvKt.getMmkv().encode("saveContractUpdateTextTime",
                            ConfigHomeManager.getInstance().getContractFirstTimeText().extra.contractUpdateMillis);
                    deleteAllHistory();
                    PreferenceUtil.getmInstance().saveBooleanData("is_privacy_ok", true);
                    // 初始化rn
                    RNManager.INSTANCE.initRN(MyApplicationLike.getInstance());
                }

                @Override
                public void onCloseClick(final View v) {
                    super.onCloseClick(v);

                    if(pingBackWrapManager == null) pingBackWrapManager = new PingBackWrapManager();
                    pingBackWrapManager.sendPrivacyDialogClick("btwifi_pop", "btwifi_conf", "btwifi_n");
                    PreferenceUtil.getmInstance().saveBooleanData("is_privacy_ok", false);
                    finish();
                }
            });

            // The confirmation dialog takes its notice from the contract-confirm text and clears
            // its other two notices. The first privacy dialog is dismissed only after this dialog
            // is shown.
            dialog.setNotice1(ConfigHomeManager.getInstance().getContractConfirmText().value);
            dialog.setButton(getResources().getString(R.string.agree));
            dialog.setTvHint(getResources().getString(R.string.privacy_confirm_disagree));
            dialog.setNotice2("");
            dialog.setNotice3("");
            CommonDialogManager.getInstance().dismissPrivacyDialog();

            if(pingBackWrapManager == null) pingBackWrapManager = new PingBackWrapManager();
            pingBackWrapManager.sendPrivacyDialogShow("btwifi_pop", "btwifi_conf");
        }

        @Override
        public void onRightClick(View v) { // 同意
            if(pingBackWrapManager == null) pingBackWrapManager = new PingBackWrapManager();
            pingBackWrapManager.sendPrivacyDialogClick("private_pop", "landerel_contract", "contract_y");

            CommonDialogManager.getInstance().dismissPrivacyDialog();
            // The accept path sends the pingback, dismisses the dialog and saves the contract time
            // and app version before running the consent steps. It then deletes history, stores
            // the privacy flag as true and initialises RN.
            MmkvKt.getMmkv().encode("saveContractUpdateTextTime",
                    ConfigHomeManager.getInstance().getContractFirstTimeText().extra.contractUpdateMillis);
            PreferenceUtil.getmInstance().setApkVersion(Utils.getVersionCode());
            execMIMIPermissionSuccess();
            deleteAllHistory();
            PreferenceUtil.getmInstance().saveBooleanData("is_privacy_ok", true);
            // 初始化rn
            RNManager.INSTANCE.initRN(MyApplicationLike.getInstance());
        }

        @Override
        public void onOtherClick(View v) {
            // Taps that are not on the buttons only remind the user to choose; the dialog stays
            // open.
            Utils.showDefaultToast(getResources().getString(R.string.privacy_notice_01), new int[0]);
        }
    };

    private void initAction() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting and then pausing straight away renders the first frame, so the splash
                // shows a still image instead of a blank surface.
                videoView.start();
                videoView.pause();
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback finishes, the video restarts through playVideo, which does nothing
                // while the app is in the background or after videoView has been cleared.
                playVideo();
            }
        });
    }

    private void playVideo() {
        if (Utils.isBackground()) {
            return;
        }
        if (videoView == null) {
            return;
        }
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    /**
     * 删除历史记录
     */
    private void deleteAllHistory() {
        // The delete request is asynchronous, and its outcome is only logged. A failure is not
        // retried and does not change the consent result.
        ApiServiceManager.getmInstance().deleteIqiyiHistory("-1", new Callback<BaseIqiyiHistoryInfo>() {
            @Override
            public void onResponse(Call<BaseIqiyiHistoryInfo> call, Response<BaseIqiyiHistoryInfo> response) {
                if (response != null && response.body() != null && response.isSuccessful()) {
                    try {
                        LogUtil.e(TAG, "deleteAllHistory... success " + response.body().code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseIqiyiHistoryInfo> call, Throwable t) {
                LogUtil.e(TAG, "deleteAllHistory... fail:" + t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 104, once the grant is confirmed, the scan in configuration mode is
        // started again. Every other result is handed to PermissionUtil's shared handler.
        if (104 == requestCode && PermissionUtil.Companion.permissionGranted(grantResults)){
            // 再次请求扫码功能
            QiyiScanController.INSTANCE.startScan(this, ScanType.CONFIG);
        } else
        PermissionUtil.Companion.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The double-exit helper's return value decides whether the back press is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mDoubleExitApp.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void startPingBack(String part, String rseat) {
        // Builds a welcome-page track map for the given part and rseat, marks it as a click and
        // sends it.
        LanderelTrackApi.MapBuilder builder = LanderelTrackApi.getSeartTrackMap("welcome",
                "welcome", part, "", "", rseat);
        builder.put("action", LanderelTrackContants.Action.CLICK);
        LanderelTrackApi.trackCommon(builder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDoubleExitApp = null;
        // Calls connectBleForDevice with null for both arguments when the splash is destroyed.
        ControlPointManager.getmInstance().connectBleForDevice(null, null);
        // Removes the entry added in initData, keyed by this class's hash code.
        MyApplicationLike.getmInstance().appInfo.finishActivity(WelcomeUseActivity.class.hashCode());
    }
}
