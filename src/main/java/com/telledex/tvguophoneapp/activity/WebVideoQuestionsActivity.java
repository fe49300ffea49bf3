/*
 * Shows a fixed forum thread page in a WebView and, while Wi-Fi is on and the app reports a pushed
 * web video, offers a remote button that opens a controller dialog for the current cast device.
 * onCreate sets up the views, the listeners, the WebView and the Wi-Fi flag, in that order.
 * onResume reloads the page, resolves currentDevice by UUID and refreshes the button. The dialog
 * opened by the remote button is kept in controllerDialog. sendDuration seeds it with play state
 * and duration, and handleMessage later updates it; the handler is passed to UpdateUiManager in
 * onMsgResult.
 */
package com.telledex.tvguophoneapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.UpdateUiManager;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.ControllerDialog;

import java.util.List;

import tv.landerel.androidphone.R;

public class WebVideoQuestionsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = WebVideoQuestionsActivity.class.getSimpleName();

    private static final String QUESTION_URL = "http://forum.example/forum.php?mod=viewthread&tid=150&headless=true";

    private ImageView ivBack;

    private TextView tvBack;

    private WebView wvWeb;

    private ProgressBar pbProgress;

    private TextView tvClose;

    private LinearLayout llOneRemoteBtn;

    /**
     * Whether the phone counts as on Wi-Fi. initData sets it first and onNetChange changes it;
     * while it is false the remote button stays hidden.
     */
    private boolean isWifiConnected;

    private AnimationDrawable animationNotify;
    private AnimationDrawable animationLoading;

    /**
     * Device the remote button controls. onResume resolves it by UUID and onReceiveResultInfo
     * replaces it with newer copies. It may be null, and then the remote button only re-checks its
     * own visibility.
     */
    private Device currentDevice;

    private Activity activity = this;

    /**
     * Dialog taken from CommonDialogManager and shared by onClick, sendDuration and handleMessage;
     * it stays null until the remote button first opens it.
     */
    private ControllerDialog controllerDialog;

    /**
     * The handler is created without a Looper argument while the activity is being constructed, so
     * handleMessage runs on the main thread; it is handed out only in onMsgResult.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    String notifyMsg = (String) msg.obj;
                    if (null != controllerDialog && !Utils.isEmptyOrNull(notifyMsg)) {
                        // A position of -1 is dropped, and the seek bar is left alone while
                        // controllerDialog.isDrag() is true.
                        long playPosition = Utils.getSeekPosition(notifyMsg);
                        if (playPosition != -1 && !controllerDialog.isDrag()) {
                            controllerDialog.changSeekBar(playPosition);
                        }
                    }
                    break;
                case 34:
                    if (null != controllerDialog) {
                        controllerDialog.switchActivePlayState();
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
        Log.d(TAG, "onCreate");

        setContentView(R.layout.activity_webvideo_questions);

        // initView must run before initAction and updateWholeWebVideoCastButton, which use the
        // views it finds; initData must run before that button update reads isWifiConnected.
        initView();

        initAction();

        initWebClient();

        initData();

        updateWholeWebVideoCastButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The page loads again on every resume, including the first one, which comes right after
        // initWebClient has already loaded it.
        wvWeb.loadUrl(QUESTION_URL);
        currentDevice = Utils.getControlDevice();
        // Uses the UUID of Utils.getControlDevice(), or the saved cast-device UUID when that is
        // null, to look up the live Device; the result may still be null, which the remote button
        // handles.
        currentDevice = ControlPointManager.getmInstance().getDeviceInfoForUUID(
                currentDevice == null ? PreferenceUtil.getmInstance().getCastedDeviceUUID() :
                        currentDevice.getUUID());
        updateWholeWebVideoCastButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (wvWeb != null) {
            // Releases the WebView's resources; it must not be used after this.
            wvWeb.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
            case R.id.tvBack:
                // Back first walks the WebView's own history and leaves the page only when there
                // is none.
                if (wvWeb.canGoBack()) {
                    wvWeb.goBack();
                } else {
                    finishPage();
                }
                break;
            case R.id.tvClose:
                Intent intent = new Intent();
                // Result code 1 with activityresult set to true is set before finishing, so the
                // calling activity receives it.
                intent.putExtra("activityresult", true);
                activity.setResult(1, intent);
                finishPage();
                break;
            case R.id.llOneRemote:
                LogUtil.d("TAG", "点击遥控按钮");
                Log.d(TAG, "llOneRemoteBtn");
                if (null != currentDevice) {
                    CommonDialogManager.getInstance().showControllerView(WebVideoQuestionsActivity.this, currentDevice, "", "",
                            2,"notplaypage");

                    // Keeps the dialog that was just shown so the handler and sendDuration can
                    // update it.
                    controllerDialog = CommonDialogManager.getInstance().getControllerDialog();

                    // Seeds the new dialog with the device's current play state and total
                    // duration.
                    sendDuration(currentDevice);
                } else {
                    // With no resolved device, the button's visibility is checked again instead of
                    // opening the dialog.
                    updateWholeWebVideoCastButton();
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        pbProgress = (ProgressBar) findViewById(R.id.pbProgress);
        // Stays hidden until the WebView reports progress below 100.
        pbProgress.setVisibility(View.GONE);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvClose = (TextView) findViewById(R.id.tvClose);
        llOneRemoteBtn = (LinearLayout) findViewById(R.id.llOneRemote);
    }

    private void initData() {
        isWifiConnected = Utils.isConnectWifi();
    }

    private void initAction() {
        tvBack.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        llOneRemoteBtn.setOnClickListener(this);
    }

    private void initWebClient() {
        wvWeb = (WebView) findViewById(R.id.wvWeb);
        WebSettings settings = wvWeb.getSettings();
        settings.setSupportZoom(true);
        // JavaScript is on so the page's scripts run inside the WebView.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false); // 不显示缩放按钮
        settings.setLoadWithOverviewMode(true);// 设置web界面自适应屏幕大小
        settings.setUseWideViewPort(true); //使用宽视口
        settings.setDomStorageEnabled(true); //启用 DOM 存储
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 缓存模式

        wvWeb.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 40 shows the bar at 40, and 100 hides it again.
                if (newProgress >= 100) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    if (pbProgress.getVisibility() == View.GONE) {
                        pbProgress.setVisibility(View.VISIBLE);
                    }
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every clicked link itself rather than
                // handing it to another app.
                return false;
            }
        });

        wvWeb.loadUrl(QUESTION_URL);
    }

    /**
     * Pushes a device's play state and duration into the controller dialog. It acts only when
     * device has the same UUID as currentDevice and the dialog is showing; device must not be
     * null.
     */
    public void sendDuration(Device device) {
        ResultInfo resultInfo = device.getInfo();
        controllerDialog = CommonDialogManager.getInstance().getControllerDialog();

        if (currentDevice != null && device.getUUID().equals(currentDevice.getUUID())
                && null != controllerDialog && controllerDialog.isShowing()) {
            // A play_state of 1 or 5 passes true to switchPassivePlayState, and any other value
            // passes false.
            if (resultInfo.value.play_state == 1
                    || resultInfo.value.play_state == 5) {
                controllerDialog.switchPassivePlayState(true);
            } else {
                controllerDialog.switchPassivePlayState(false);
            }
            controllerDialog.initAllPlayDuration(resultInfo.value.play_duration);
        }
    }

    public void updateWholeWebVideoCastButton() {
        LogUtil.e(TAG, "updateWholeWebVideoCastButton: ");
        // Without Wi-Fi the remote button is hidden and no device check runs.
        if (!isWifiConnected) {
            llOneRemoteBtn.setVisibility(View.GONE);
        } else {
            List<Device> deviceList = ControlPointManager.getmInstance().getDeviceList();
            // The device list is checked before isPushWebVideo is read; on Wi-Fi that flag alone
            // decides whether the button shows.
            Utils.checkWebVideoPlayStatus(deviceList);
            if (MyApplicationLike.getmInstance().appGlobalManager.isPushWebVideo) {
                Log.d(TAG, "isPushWebVideo");
                llOneRemoteBtn.setVisibility(View.VISIBLE);
            } else {
                Log.d(TAG, "isn't PushWebVideo");
                llOneRemoteBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        Log.d(TAG, "onNetChange");
        // Only CONNECTED and DISCONNECTED change the flag; other states keep the old value, but
        // the button is refreshed either way.
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            isWifiConnected = true;
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            isWifiConnected = false;
        }
        updateWholeWebVideoCastButton();
    }

    @Override
    public void onMsgResult(Device device, String result, boolean success, int cmd) {
        super.onMsgResult(device, result, success, cmd);
        // Passes the result on together with this activity's handler, which is the only place the
        // handler is given out.
        UpdateUiManager.updateControllerView(this, device, result, success, cmd, handler);
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        // Swaps in the newer Device object only when its UUID matches the current device's, so
        // later sendDuration calls see its latest info; other devices are ignored.
        if (currentDevice != null && currentDevice.getUUID().equals(device.getUUID())) {
            currentDevice = device;
        }
    }
}
