/*
 * Hosts the Baidu cloud disk mobile site in a WebView, injects page scripts that report file
 * details back through the QYQD bridge, and casts the chosen video to a TV device known to
 * ControlPointManager. Page events arrive as webEvent calls and go through dispatchEventForJs,
 * which either opens the device chooser or calls createThreadSendRequest; that method resolves a
 * normal or high resolution URL on a thread pool and pushes it with tag 108 or 107. Device
 * callbacks and push results are passed to BaiduYunHandle on the main thread, which polls play
 * state every two seconds and mirrors it into the page through window.tvgPlayer.switchToView.
 * mCurrentDevice, mCurrenVideoFsid, mInfo and the mJs view state are shared by the UI thread, the
 * bridge thread and the pool.
 */
package com.telledex.tvguophoneapp.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.BaiduyunSwitchManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.manager.HistoryUpdateManager;
import com.telledex.tvguophoneapp.model.QimoInfo;
import com.telledex.tvguophoneapp.model.ResultInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.Constants;
import com.telledex.tvguophoneapp.tool.DatabaseHelper;
import com.telledex.tvguophoneapp.tool.JsReader;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.ControllerDialog;
import com.telledex.tvguophoneapp.view.DeviceListChooseView;
import com.telledex.tvguophoneapp.view.PullLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.landerel.androidphone.R;

/**
 * Besides the click and layout callbacks, answers PullLayout's pull policy: pull-down is allowed
 * only while the page script reports a zero scroll offset, and pull-up never.
 */
public class BaiduYunActivity extends BaseActivity implements View.OnClickListener, PullLayout.Pullable,
        View.OnLayoutChangeListener {

    private static final String TAG = "BaiduYunActivity";

    private WebView mWebView;

    private ImageView ivBack;

    private TextView tvTitle;

    private RelativeLayout mParentView;

    private RelativeLayout mReNoWifiView;

    private ImageView mRefresh;

    private ProgressBar mProgressBar;

    /**
     * Controller dialog owned by CommonDialogManager; most methods look it up again from the
     * manager before using it rather than relying on this copy.
     */
    private ControllerDialog mRemoteControllerDialog;

    private TextView mClose;

    private TextView mBackText;

    /**
     * Main-thread handler; device and push callbacks that touch views or the page are re-sent here
     * as messages whose what code picks the action.
     */
    private BaiduYunHandle mHandle;

    private YunWebViewClient mClient;

    /**
     * Share password from the launching intent; it is never null after onCreate, and when
     * non-empty onPageFinished types it into the page and the share info replaces its four-star
     * marker with it.
     */
    private String mCode;

    /**
     * Device that casts go to; onReceiveResultInfo replaces it under mLock with each fresh report,
     * so its getInfo is the latest state the device sent.
     */
    private Device mCurrentDevice;

    private String mCurrentUUID;

    private ArrayList<Device> mDeviceList;

    private String mLoginName;

    private String mBaiduYunJS;

    private String mBaiduYunViewJS;

    /**
     * Id of the video being cast, either a file fs_id or a share id; it is parsed back from a
     * device's session or tvid and used to build push sessions, tvid keys and the page URL.
     */
    private String mCurrenVideoFsid;

    private ArrayList<QimoInfo.QimoListItem> mVideoList;

    private PullLayout mPullLayout;

    private DeviceListChooseView mDeviceListView;

    private String mCurrentWebUrl;

    /**
     * True only while the loaded page is a file detail view; the device chooser acts on a pick
     * only then, or for a share video.
     */
    private volatile boolean isShowVideoDetial;

    private String mFc;

    /**
     * Id of the detail page currently open; it becomes mCurrenVideoFsid only when the user
     * actually casts.
     */
    private String mNewCurrentVideoId;

    private String mVideoName;

    private String mHightUrl;

    /**
     * Parsed JSON of the open detail page or of a saved share entry; a webUrl key marks it as a
     * shared video.
     */
    private HashMap<String, Object> mDetailVideoInfoMap;

    /**
     * While set, createThreadSendRequest skips the start message and the history write; a failed
     * 107 or 108 push clears it.
     */
    private volatile boolean isSwitching;

    private volatile boolean isPushing;

    /**
     * Stops the two second play-state poll once a tag 35 reply shows player type 1 in any state
     * other than 5.
     */
    private boolean isGetNotifymsg;

    /**
     * Set when a push starts; the next message 13 whose device passes isPlayingOk clears it and
     * runs remoteControlDipose once.
     */
    private volatile boolean isOnClickPushing;

    private View mWebToastView;

    private ImageView mToastDeleteImg;

    private boolean isFromBaiduYunPoint;

    private boolean isJustDetail;

    private String mBaiduUserName;

    private String mBaiduDetailUrl;

    private boolean isVideoDetailForBaidu;

    /**
     * Join-cast JSON from the detail page; it is stored before each push and used to prefetch both
     * resolutions.
     */
    private String mJoincastData;

    /**
     * Time the current page began loading, used to report how long the page script took to hand
     * back the detail data.
     */
    private long mStartWebTime;

    /**
     * Lowest value the progress bar shows, so it is never drawn empty while a page loads.
     */
    private final int MIN_PROGRESS = 10;

    /**
     * Number of retries sendHightVideoUrls allows after its first failed attempt; mRequestError
     * counts down from it.
     */
    private final int ERROR_REPEAT_NUM = 5;

    /**
     * Codes handled by BaiduYunHandle; the bare numbers 0, 1, 13, 15, 16, 17 and 34 used there are
     * further codes of the same handler.
     */
    private final int MSG_SHOW_DEVICE_LIST = 4;

    private final int MSG_UPDATE_TITLE_NAME = 5;

    private final int MSG_UPDATE_DEVICE_LIST = 7;

    private final int TAG_PUSH_BAIDUYUN = 8;

    private final int MSG_PUSH_FAIL = 113;

    private final int MSG_PUSH_SUCCESS = 114;

    private final int MSG_START_ANIM = 115;

    private final int MSG_GET_NOTIFY_MSG = 116;

    private final int TAG_ONCLICK_SWITCH = 217;

    private final int MSG_OTHER_PHONE = 218;

    /**
     * JS VIEW NAME CONSTANT
     */
    private final String CAST_VIEW = "castView";

    private final String ERR_VIEW = "errView";

    private final String STATUS_VIEW = "statusView";

    /**
     * JS VIEW STATUS CONSTANT
     */
    private final String PLAYING_STATE = "playing";

    private final String CASTING_STATE = "casting";

    private final String PLAYERR_STATE = "playerr";

    private final String CASTERR_STATE = "casterr";

    /**
     * JS VIEW EVENT CONSTANT
     */
    private final String SWITCH_DEVICE_EVENT = "switchDevice";

    private final String REFRESH_WEB_EVENT = "refreshWeb";

    private final String ERR_CLICK_WEB_EVENT = "playErrClick";

    private final String CAST_VIDEO_EVENT = "castVideo";

    private final String PLAYER_INIT_EVENT = "tvgPlayerInit";

    /**
     * record java request url error num
     */
    private int mRequestError = ERROR_REPEAT_NUM;

    /**
     * Decoded page scripts filled by paseJs; initJS turns them into javascript: URLs only when
     * both are non-empty.
     */
    private String jsForSniffer = "";

    private String jsWebChange = "";

    /**
     * Resolution last reported by the device or stored in preferences.
     */
    private int mResolutionType = BaiduyunSwitchManager.RES_NORMAL_VIDEO;

    /**
     * Resolution the next createThreadSendRequest requests; only the normal and high constants
     * lead to a push.
     */
    private int mResolutionTargtType = BaiduyunSwitchManager.RES_NORMAL_VIDEO;

    /**
     * Written by the page script on the bridge thread and read by PullLayout on the UI thread,
     * hence volatile.
     */
    private volatile boolean canPullDown = true;

    /**
     * True when the device's session carries the baiduyun marker or this screen started a push;
     * decides whether the video page reopens here or the device's web URL opens in the generic
     * player.
     */
    private volatile boolean isFromBaiduyunPush;

    /**
     * Lock shared by remoteControlDipose and the device swap in onReceiveResultInfo.
     */
    private byte[] mLock = new byte[0];

    /**
     * File name, folder and cookie of the video, written and read by the bridge thread, the UI
     * thread and the pool.
     */
    private VideoInfo mInfo;

    /**
     * Runs URL prefetches and pushes off the main thread; onDestroy shuts it down.
     */
    private ExecutorService mThreadExecutor = Executors.newFixedThreadPool(10);

    /**
     * Last view name and status sent to the page; handler messages and updatePushViewStatus
     * overwrite them before each sendMsgToJs.
     */
    private String mJsViewName = CAST_VIEW;

    private String mJsStatus = PLAYING_STATE;

    private String mJsEvent = PLAYER_INIT_EVENT;

    /**
     * Set by a cast click so the next state update opens the remote controller dialog, once.
     */
    private volatile boolean isAutoShowDialog;

    /**
     * Resume position passed as history with each push; it becomes 0 when the stored position
     * counts as watched to the end.
     */
    private String progress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything is pushed so play-state replies and push results for this
        // screen reach onMsgResult.
        ControlPointManager.getmInstance().setOnResultListener(this);
        isFromBaiduYunPoint = getIntent().getBooleanExtra("isFromBaiduPoint", false);
        isJustDetail = getIntent().getBooleanExtra("isNeedJustDetail", false);
        mBaiduDetailUrl = getIntent().getStringExtra("detailUrl");
        mCode = getIntent().getStringExtra("Code");
        mFc = getIntent().getStringExtra("fc");
        // A missing password becomes empty so later replacements and the isEmptyOrNull check in
        // onPageFinished never see null.
        if(mCode == null){
        	mCode = "";
        }
        String videoId = getIntent().getStringExtra("videoId");
        // An id from the intent lets createCurrenUrlForId open that file's detail page directly.
        if(!Utils.isEmptyOrNull(videoId)){
            mCurrenVideoFsid = videoId ;
        }
        mBaiduUserName = getIntent().getStringExtra("username");
        setContentView(R.layout.activity_baiduyun_layout);
        // Scripts are decoded before initJS, which builds nothing while either script is empty.
        paseJs();
        initJS();
        CookieManager.getInstance().setAcceptCookie(true);
        bindView();
        // The URL depends on the intent flags read above, and the WebView clients set up by
        // bindView are in place before it loads.
        loadUrlDispose();
        initData();
        // Runs after initData so mCurrentDevice is resolved before the page is told which view to
        // show.
        updatePushViewStatus(mCurrentDevice);
    }

    /**
     * Prefers the already decoded script map and decodes a script on demand only when its key is
     * absent; keys are a platform name followed by the script kind, so the sniffer is looked up as
     * baidusniffer.
     */
    private void paseJs() {
        String platName = "baidu";
        Map<String, String> jsMap = JsReader.getInstance().getDecodedJsMap();
        if (jsMap != null && jsMap.containsKey(platName + "sniffer")) {
            jsForSniffer = jsMap.get(platName + "sniffer");
            Log.e("javascript", "map patch ============jsForSniffer");
        } else {
            jsForSniffer = JsReader.getInstance().decodeJs(platName, "sniffer");
            Log.e("javascript", "other patch ============jsForSniffer");
        }
        if (jsMap != null && jsMap.containsKey("iqiyiui")) {
            jsWebChange = jsMap.get("iqiyiui");
            Log.e("javascript", "map patch ============jsWebChange");
        } else {
            jsWebChange = JsReader.getInstance().decodeJs("iqiyi", "ui");
            Log.e("javascript", "other patch ============jsWebChange");
        }
    }

    private void bindView() {
        mParentView = (RelativeLayout) findViewById(R.id.parentView);
        mWebView = (WebView) findViewById(R.id.wvMyView);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mRefresh = (ImageView) findViewById(R.id.ivRightIcon);
        mBackText = (TextView) findViewById(R.id.tvBack);
        mClose = (TextView) findViewById(R.id.tvClose);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mPullLayout = (PullLayout) findViewById(R.id.pullLayout);
        mReNoWifiView = (RelativeLayout) findViewById(R.id.reNoWifiView);
        mWebToastView = findViewById(R.id.webviewJumpToastLayout);
        mToastDeleteImg = (ImageView) findViewById(R.id.ivDelete);
        // The jump hint shows for three seconds, unless ivDelete or a finished page hides it
        // sooner.
        mWebToastView.setVisibility(View.VISIBLE);
        mToastDeleteImg.postDelayed(new Runnable() {

            @Override
            public void run() {
                mWebToastView.setVisibility(View.GONE);
            }
        }, 3000);
        mClose.setVisibility(View.INVISIBLE);
        mClose.setEnabled(false);
        mHandle = new BaiduYunHandle();
        ivBack.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mBackText.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mToastDeleteImg.setOnClickListener(this);
        mPullLayout.setmPullableListener(this);
        mParentView.addOnLayoutChangeListener(this);
        tvTitle.setText(R.string.baiduyun_title_text);
        mClient = new YunWebViewClient();
        WebSettings settings = Utils.initWebView(mWebView);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        // Before KitKat the WebView needs an explicit database path for page storage.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(MyApplicationLike.getInstance().getFilesDir().toString() + "/storageLocal/");
        }
        // These file URL access settings exist only from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
            settings.setAllowFileAccessFromFileURLs(true);
        }
        mInfo = new VideoInfo();
        // Page scripts reach JavaScriptInterfaceObject under the name QYQD; WebView runs those
        // calls on its own background thread, not the UI thread.
        mWebView.addJavascriptInterface(new JavaScriptInterfaceObject(), "QYQD");
        mWebView.setWebViewClient(mClient);
        mWebView.setWebChromeClient(new BaiduYunWebChromeClient());
        initJS();
    }

    /**
     * Three entry modes: a history item opens its saved detail URL after checkUserName, a launch
     * from the cloud point opens the disk home, and any other launch opens the page for the known
     * id, falling back to the home URL when there is none.
     */
    private void loadUrlDispose() {
        if (isJustDetail) {
            checkUserName();
            mWebView.loadUrl(Utils.isEmptyOrNull(mBaiduDetailUrl) ? Constants.BAIDUYUN_URL : mBaiduDetailUrl);
        } else if (isFromBaiduYunPoint) {
            mWebView.loadUrl(Constants.BAIDUYUN_URL);
        } else {
            String url = createCurrenUrlForId();
            mWebView.loadUrl(url != null ? url : Constants.BAIDUYUN_URL);
        }
    }

    /**
     * Clears every cookie when the stored login differs from the user the history item belongs to,
     * so the page has to log in again as that user; nothing is cleared when either name is
     * missing. The two calls are the older and the Lollipop CookieManager APIs.
     */
    private void checkUserName() {
        String currentUserName = PreferenceUtil.getmInstance().getBaiduyunUserName();
        if (currentUserName != null && !currentUserName.equals(mBaiduUserName) && !Utils.isEmptyOrNull(mBaiduUserName)) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookie();
            } else {
                CookieManager.getInstance().removeAllCookies(null);
            }
        }
    }

    private void initJS() {
        try {
            if (!Utils.isEmptyOrNull(jsForSniffer) && !Utils.isEmptyOrNull(jsWebChange)) {
                mBaiduYunJS = "javascript:" + jsForSniffer;
                mBaiduYunViewJS = "javascript:" + jsWebChange;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    private void initData() {
        // Both the current and the target resolution start from the stored preference.
        mResolutionType = mResolutionTargtType = PreferenceUtil.getmInstance().getBaiduyunRes();
        mDeviceList = ControlPointManager.getmInstance().getDeviceList();
        mCurrentUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        if (mDeviceList != null) {
            for (Device device : mDeviceList) {
                // Looks for the last-cast device by UUID; mCurrentDevice stays null when that
                // device is not in the list.
                if (device != null && device.getUUID().equals(mCurrentUUID)) {
                    mCurrentDevice = device;
                    break;
                }
            }
        }
        LogUtil.d(TAG, "init data currentUUID:" + mCurrentUUID + " (5-HIGH|6-NORML)resolution type: "
                + mResolutionType);
        remoteControlDipose();
        // The no-wifi banner reflects the connection at start; messages 0 and 1 keep it current.
        mReNoWifiView.setVisibility(Utils.isConnectWifi() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
            case R.id.tvBack:
                // -1 marks a tap on the back controls so goBack treats it like the back key.
                goBack(-1);
                break;
            case R.id.ivRightIcon:
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("refresh_click");
                if(mWebView != null){
                    mWebView.reload();
                }
                break;
            case R.id.tvClose:
                finishPage();
                break;
            case R.id.tvPageUrl:
            case R.id.ivRightGo:
                String url = createCurrenUrlForId();
                // A cast from this screen reopens the video's page here; any other cast opens the
                // device's web URL in WebVideoPlayActivity. Either way the controller dialog is
                // then dismissed.
                if (isFromBaiduyunPush && (mWebView != null) && !Utils.isEmptyOrNull(url)) {
                    mWebView.loadUrl(url);
                    dismissControllerViewDeeply();
                } else if (!isFromBaiduyunPush) {
                    String webUrl = Utils.findWebUrl(mCurrentDevice);
                    if (!Utils.isEmptyOrNull(webUrl)) {
                        Intent intent = new Intent(this, WebVideoPlayActivity.class);
                        intent.putExtra("URL", webUrl);
                        startMyActivity(intent);
                        dismissControllerViewDeeply();
                    }
                }
                break;
            case R.id.ivDelete:
                mWebToastView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // A bottom edge moving by more than a fifth of the display height counts as the keyboard
        // opening or closing; on a 1920 pixel display that is 384 pixels. Both bottoms must be
        // non-zero so the first layout pass is ignored.
        int keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 5;
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            Log.e("mytest40", "in hide bottom bar.");
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            Log.e("mytest40", "in show bottom bar.");
        }
    }

    /**
     * Under mLock, updates cast bookkeeping and the controller dialog from the current device's
     * last report. It does nothing without a device, returns early without a result value, and
     * also returns for player type 1 in state 7.
     */
    private void remoteControlDipose() {
        synchronized (mLock) {
            if (mCurrentDevice != null) {
                ResultInfo result = mCurrentDevice.getInfo();
                if (result != null && result.value != null) {
                    boolean isPushSuccess = result != null && result.value != null
                            && result.value.player_state == 7 && result.value.player_type == 1;
                    if (isPushSuccess) {
                        return;
                    }
                } else {
                    return;
                }
                // Updates mCurrenVideoFsid from the session or tvid before createCurrenUrlForId
                // uses it below.
                paseFsidFromSession(result.value.session, result.value.video_id);
                // A session containing the baiduyun marker means the cast came from this screen,
                // so its URL is rebuilt from the id; otherwise the device's own web URL is stored
                // as the cast URL.
                isFromBaiduyunPush = (result != null && result.value != null) ? ((result.value.session != null
                        && result.value.session.contains("baiduyun") ? true : false)) : false;
                String url = isFromBaiduyunPush ? createCurrenUrlForId() : Utils.findWebUrl(mCurrentDevice);
                PreferenceUtil.getmInstance().setCastedUrl(mCurrentDevice.getUUID(), url);
                PreferenceUtil.getmInstance().saveCardUUID(mCurrentDevice.getUUID());
                mRemoteControllerDialog = CommonDialogManager.getInstance().getControllerDialog();
                if (mRemoteControllerDialog != null) {
                    Utils.updateEarphoneMode(mCurrentDevice, mRemoteControllerDialog.getEarphoneView());
                }
                // Play state and duration go to the dialog only for web casts that checkIsLiveShow
                // and checkIsMgtvShow both reject, or for casts from this screen.
                if (mRemoteControllerDialog != null
                        && ((Utils.findWebUrl(mCurrentDevice) != null && !Utils.checkIsLiveShow(mCurrentDevice) && !Utils
                        .checkIsMgtvShow(mCurrentDevice)) || isFromBaiduyunPush)) {
                    sendDuration(mCurrentDevice);
                    updateControlViewState(mCurrentDevice);
                }
            }
        }
    }

    /**
     * Picks the page view from the device's reported state and always ends by sending it with the
     * current device's name. Only player type 1, or states 3 and 4, change the view; any other
     * report resends the previous mJsViewName and mJsStatus.
     */
    private void updatePushViewStatus(Device device){
        if (device != null && device.getInfo() != null && device.getInfo().value != null && (device.getInfo().value.player_type == 1
                || device.getInfo().value.player_state == 3 || device.getInfo().value.player_state == 4)) {
            int stateInt = device.getInfo().value.player_state;
            String id = paseFsidFromSession(device.getInfo().value.session, device.getInfo().value.video_id);
            String title = device.getInfo().value.title;
            // The cast counts as different when no detail id is known yet, the ids differ, or the
            // reported title differs from the detail title; getTitleFromDetail gives empty rather
            // than null.
            boolean isDifferent = mNewCurrentVideoId == null || !mNewCurrentVideoId.equals(id) || !getTitleFromDetail().equals(title);
            // States 1, 2, 5 and 6 show the status view as playing, 3 and 4 the cast view, 7 the
            // status view as a play error; any other state keeps the previous values.
            switch (stateInt) {
                case 1:
                case 2:
                case 5:
                case 6:
                    mJsStatus = PLAYING_STATE;
                    mJsViewName = STATUS_VIEW;
                    break;
                case 3:
                case 4:
                    mJsViewName = CAST_VIEW;
                    mJsStatus = PLAYING_STATE;
                    break;
                case 7:
                    mJsViewName = STATUS_VIEW;
                    mJsStatus = PLAYERR_STATE;
                    break;
                default:
                    break;
            }
            //update other phone cast
            if (!Utils.getMAC().equals(device.getInfo().value.key) || isDifferent || (Utils.getCheckDeviceExistForList(mCurrentDevice.getUUID()) == null)) {
                mJsViewName = CAST_VIEW;
                mJsStatus = PLAYING_STATE;
            }
        }
        sendMsgToJs(mJsViewName, mJsStatus, mCurrentDevice == null ? "" : mCurrentDevice.getFriendlyName());
    }

    /**
     * Calls window.tvgPlayer.switchToView in the page; only addtional is escaped, since it is
     * device text placed inside a double-quoted literal. Off the main thread the call is posted,
     * because WebView methods must run on the UI thread.
     */
    private void sendMsgToJs(String viewName, String status,String addtional) {
        final String js = "javascript:window.tvgPlayer.switchToView(\"<viewName>\", \"<status>\",\"<addtional>\")".replace("<viewName>", viewName).replace("<status>", status).replace("<addtional>", escapeJsString(addtional));
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mWebView.loadUrl(js);
        } else if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(js);
                }
            });
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否显示多设备
     */
    private void isShowMultiDevice() {
        // Tells the page to hide its switch-device button unless more than one device is known; an
        // empty or null list also hides it.
        mDeviceList = ControlPointManager.getmInstance().getDeviceList();
        String isHide = "YES";
        if (mDeviceList != null && mDeviceList.size() > 1) {
            isHide = "NO";
        }
        final String js = "javascript:window.tvgPlayer.hideSwitchBtn('" + isHide + "')";
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mWebView.loadUrl(js);
        } else if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(js);
                }
            });
        }
    }

    /**
     * @description sync the data res filed from remote
     */
    private void syncResFromRemtoe(Device device) {
        // Acts only for casts from this screen: the device's res field becomes the resolution and
        // is stored, or the stored value is reused when res is empty. A non-numeric res makes
        // parseInt throw, and the try in onReceiveResultInfo logs it.
        if (device != null) {
            ResultInfo notifyMsg = device.getInfo();
            if (notifyMsg != null && notifyMsg.value != null && isFromBaiduyunPush) {
                String res = notifyMsg.value.res;
                if (Utils.isEmptyOrNull(res)) {
                    LogUtil.e(TAG, "Warning: notfiy msg value res filed is empty !!!");
                    mResolutionType = PreferenceUtil.getmInstance().getBaiduyunRes();
                } else {
                    mResolutionType = Integer.parseInt(res);
                    PreferenceUtil.getmInstance().setBaiduyunRes(mResolutionType);
                    LogUtil.d(TAG, "syncResFromRemtoe res :" + mResolutionType);
                }
            }
        }
    }

    /**
     * Works only for the current device and only while the controller dialog shows: play_state 1
     * or 5 sets the dialog's passive play state to true, any other value to false, and the total
     * duration is passed on.
     */
    private void sendDuration(Device device) {
        if (mCurrentDevice != null && device.getUUID().equals(mCurrentDevice.getUUID())) {
            ResultInfo resultInfo = device.getInfo();
            mRemoteControllerDialog = CommonDialogManager.getInstance().getControllerDialog();
            if (mRemoteControllerDialog != null && mRemoteControllerDialog.isShowing()) {
                if (resultInfo.value.play_state == 1 || resultInfo.value.play_state == 5) {
                    mRemoteControllerDialog.switchPassivePlayState(true);
                } else {
                    mRemoteControllerDialog.switchPassivePlayState(false);
                }
                mRemoteControllerDialog.initAllPlayDuration(resultInfo.value.play_duration);
            }
        }
    }

    /**
     * Same guards as sendDuration; the dialog gets the reported play_state before its key states
     * are refreshed from it.
     */
    private void updateControlViewState(Device device) {
        if (mCurrentDevice != null && device.getUUID().equals(mCurrentDevice.getUUID())) {
            ResultInfo resultInfo = device.getInfo();
            mRemoteControllerDialog = CommonDialogManager.getInstance().getControllerDialog();
            if (mRemoteControllerDialog != null && mRemoteControllerDialog.isShowing()) {
                mRemoteControllerDialog.updatePlayState(resultInfo.value.play_state);
                mRemoteControllerDialog.updateKeyStatusByPlayState();
                Utils.updateEarphoneMode(mCurrentDevice, mRemoteControllerDialog.getEarphoneView());
            }
        }
    }

    /**
     * Wi-fi is required; with no devices a placeholder view replaces the chooser. The chooser view
     * is kept so message 7 can refresh its list in place.
     */
    private void showDevicesList() {
        mDeviceList = controlPointManager.getDeviceList();
        if (!Utils.isConnectWifi()) {
            Utils.showDefaultToast(getResources().getString(R.string.need_wifi));
            return;
        }
        if (mDeviceList != null && mDeviceList.size() != 0) {
            CommonDialogManager.getInstance().showMirrorDialog(this, mDeviceList, mCurrentUUID, itenOnItemClickListener,
                    clickListener, null);
            mDeviceListView = CommonDialogManager.getInstance().getMirrorChooseView();
        } else {
            CommonDialogManager.getInstance().showNoAvailableDeviceView(this);
        }
    }

    /**
     * Acts only while a detail page or share video is open. The picked device becomes the stored
     * cast target, the open detail id becomes the id to cast, and the join-cast data is stored
     * before createThreadSendRequest pushes.
     */
    private DeviceListChooseView.DeviceOnItemClickListener itenOnItemClickListener = new DeviceListChooseView.DeviceOnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isShowVideoDetial || isShareVideo()) {
                pingbackPushClick();
                CommonDialogManager.getInstance().dismissMirrorDialog();
                // position is checked against the size because mDeviceList is reassigned from the
                // manager in several places after the chooser opens.
                if (mDeviceList != null && mDeviceList.size() > position) {
                    mCurrentDevice = mDeviceList.get(position);
                    if (mCurrentDevice != null) {
                        dismissControllerViewDeeply();
                        PreferenceUtil.getmInstance().setCastedDeviceUUID(mCurrentUUID = mCurrentDevice.getUUID());
                        mCurrenVideoFsid = mNewCurrentVideoId;
                        PreferenceUtil.getmInstance().setBaiduJoincast(mJoincastData);
                        createThreadSendRequest();
                    }
                }
            }
        }
    };

    private DialogOnClickInterface clickListener = new DialogOnClickInterface() {

        @Override
        public void onClick(View v) {
            CommonDialogManager.getInstance().dismissMirrorDialog();
        }
    };

    /**
     * Skipped while finishing; onDestroy dismisses the dialog itself.
     */
    private void dismissControllerViewDeeply() {
        if (!isFinishing()) {
            CommonDialogManager.getInstance().dismissControllerViewDeeply();
        }
    }

    /**
     * Together with the override below, opts this screen into the base class's wifi change
     * listener handling.
     */
    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return true;
    }

    /**
     * Reads the stored position and watched time for url; when getPercentByArg gives the
     * watched-finished text the position becomes 0, so the next push starts from the beginning.
     */
    private void setProgress(String url) {
        progress = Utils.readPlayProgress(-1, url);
        String viewTime = Utils.readPlayDuration(-1, url);
        if (Utils.getPercentByArg(progress, viewTime).equals(getResources().getString(R.string.watch_finished))) {
            progress = "0";
        }
        Log.e("myest35", url + " " + progress);
    }

    class BaiduYunHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(TAG, "msg what : " + msg.what);
            switch (msg.what) {
                // One poll step: asks the device for its play state with tag 35 and reschedules
                // itself through checkNotifyMsg, until isGetNotifymsg is set.
                case MSG_GET_NOTIFY_MSG:
                    if (!isGetNotifymsg) {
                        ControlPointManager.getmInstance().getPlayStateMsg(mCurrentUUID, 35);
                        checkNotifyMsg();
                    }
                    break;
                // 0 and 1 come from onNetChange for a lost and a regained connection; on reconnect
                // the state is queried again and the page reloads a second later.
                case 0:
                    mReNoWifiView.setVisibility(View.VISIBLE);
                    sendMsgUpdateDeviceList();
                    break;
                case 1:
                    mReNoWifiView.setVisibility(View.GONE);
                    ControlPointManager.getmInstance().getPlayStateMsg(mCurrentUUID, 35);
                    if(mWebView != null)
                        mWebView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mWebView.reload();
                            }
                        }, 1000);
                    break;
                case MSG_SHOW_DEVICE_LIST:
                    showDevicesList();
                    break;
                case MSG_UPDATE_TITLE_NAME:
                    // The title shows the file name only once the script has reported a detail
                    // view.
                    if (!Utils.isEmptyOrNull(mVideoName) && isVideoDetailForBaidu) {
                        tvTitle.setText(mVideoName);
                    } else {
                        tvTitle.setText(getResources().getString(R.string.baiduyun_title_text));
                    }
                    break;
                case MSG_UPDATE_DEVICE_LIST:
                    // A current device missing from the list resets the page view, then the switch
                    // button and any open chooser are refreshed.
                    if (Utils.getCheckDeviceExistForList(mCurrentUUID) == null) {
                        updatePushViewStatus(mCurrentDevice);
                    }
                    isShowMultiDevice();
                    if (mDeviceListView != null)
                        mDeviceListView.updateMirrorDeviceList(mDeviceList, mCurrentUUID);
                    break;
                case TAG_PUSH_BAIDUYUN:
                    // msg.obj is the result text of a 107 or 108 push; a successful one calls
                    // setIsFirstCast.
                    if(Utils.isOperateSuccess((String) msg.obj)){
                        PreferenceUtil.getmInstance().setIsFirstCast();
                    }
                    break;
                case 13:
                    // 13 carries a local state report for this screen's cast from
                    // onReceiveResultInfo.
                    LogUtil.d(TAG, "TAG_UPDATE_STATE");
                    updateControlViewState((Device) msg.obj);
                    updatePushViewStatus((Device) msg.obj);
                    // The first playing report after a click refreshes the controller once through
                    // remoteControlDipose.
                    if(isOnClickPushing && isPlayingOk((Device) msg.obj)){
                        LogUtil.d(TAG, "onclick result data for remoteControl");
                        isOnClickPushing = false;
                        remoteControlDipose();
                    }
                    // A cast click asked for the controller, so it opens now with the reported
                    // device.
                    if(isAutoShowDialog){
                        CommonDialogManager.getInstance().showControllerView(mContext, (Device) msg.obj,"", "", 2, "baiduyun");
                        isAutoShowDialog = false;
                    }
                    sendDuration((Device) msg.obj);
                    break;
                case 16:
                    // 16 is a device appearing: if it is the current device its state is queried
                    // again, and with no current device the remembered UUID's device is adopted
                    // and queried.
                    if(msg.obj != null && (mCurrentDevice!= null && mCurrentDevice.getUUID().equals(((Device)msg.obj).getUUID()))){
                        ControlPointManager.getmInstance().getPlayStateMsg(mCurrentUUID, 35);
                    }else if(mCurrentDevice == null && ((Device)msg.obj).getUUID().equals(mCurrentUUID)){
                        mCurrentDevice = (Device) msg.obj;
                        ControlPointManager.getmInstance().getPlayStateMsg(mCurrentUUID, 35);
                    }
                    sendMsgUpdateDeviceList();
                    break;
                case 17:
                // 17 and 15 are devices removed or updated; both only refresh the list.
                case 15:
                    sendMsgUpdateDeviceList();
                    break;
                case 34:
                    if(mRemoteControllerDialog != null)
                        mRemoteControllerDialog.switchActivePlayState();
                    break;
                case MSG_PUSH_FAIL:
                    // A failed push shows the cast-error status in the page.
                    mJsViewName = STATUS_VIEW;
                    mJsStatus = CASTERR_STATE;
                    sendMsgToJs(mJsViewName, mJsStatus, mCurrentDevice == null ? "" : mCurrentDevice.getFriendlyName());
                    break;
                case MSG_OTHER_PHONE:
                    // A cast from another phone switches the page back to the plain cast view.
                    mJsViewName = CAST_VIEW;
                    mJsStatus = PLAYING_STATE;
                    sendMsgToJs(mJsViewName, mJsStatus, mCurrentDevice == null ? "" : mCurrentDevice.getFriendlyName());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * True for player type 1 in any state other than 3, 4, 5 or 7; a report without a value is
     * false.
     */
    private boolean isPlayingOk(Device device){
        ResultInfo info = device.getInfo();
        return info != null
        	&& info.value != null
                && info.value.player_type == 1
                && info.value.player_state != 3
                && info.value.player_state != 4
                && info.value.player_state != 7
                && info.value.player_state != 5;
    }

    /**
     * True only for player type 1 in state 7, the state updatePushViewStatus shows as a play
     * error.
     */
    private boolean isPlayError(Device device){
        ResultInfo info = device.getInfo();
        return info != null && info.value != null &&  info.value.player_type == 1 && info.value.player_state == 7;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack returns false when it handled the key and the event is then consumed; other keys
        // reach the default handling.
        if (goBack(keyCode)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Handles the back key and the -1 code from the back controls: walks back through page
     * history, revealing the close control the first time, or finishes the page when there is no
     * history. Any other key returns true, unhandled.
     */
    private boolean goBack(int keyCode) {
        boolean result = true;
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == -1) {
                if (mWebView != null && mWebView.canGoBack()) {
                    if (mClose.getVisibility() != View.VISIBLE) {
                        mClose.setVisibility(View.VISIBLE);
                        mClose.setEnabled(true);
                    }
                    mWebView.goBack();
                } else {
                    finishPage();
                }
                result = false;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    @Override
    public void onDeviceItemClick(Device device) {
        super.onDeviceItemClick(device);
        mCurrentDevice = device;
        if(mCurrentDevice != null)
            mCurrentUUID = mCurrentDevice.getUUID();
        updatePushViewStatus(device);
    }

    @Override
    public void onReceiveResultInfo(Device device) {
        super.onReceiveResultInfo(device);
        try {
            LogUtil.e(TAG, "***onReceiveResultInfo*** device uuid: " + (device == null ? "null" : device.getUUID()));
            LogUtil.e(TAG, "***onReceiveResultInfo*** currentDevice uuid: " + (mCurrentDevice == null ? "null" : mCurrentDevice.getUUID()));
            // Only reports for the current device are used; a report for any other device is
            // ignored.
            if (device != null && mCurrentDevice != null && mCurrentDevice.getUUID().equals(device.getUUID())) {
                // mCurrentDevice and mCurrentUUID change together under mLock, the lock
                // remoteControlDipose also holds.
                synchronized (mLock) {
                    mCurrentDevice = device;
                    mCurrentUUID = mCurrentDevice.getUUID();
                }
                MyApplicationLike.getmInstance().appGlobalManager.isPushWebVideo = Utils.isWebPush(mCurrentDevice);
                ResultInfo resultInfo = device.getInfo();
                if (resultInfo != null && resultInfo.value != null) {
                    int player_state = resultInfo.value.player_state;
                    // A report whose key equals this phone's MAC belongs to a cast started here.
                    boolean isLocalKey = resultInfo.value.key != null && resultInfo.value.key.equals(Utils.getMAC());
                    // A failed local cast restores the saved progress so a retry resumes from it.
                    if(isLocalKey && player_state == 7)
                        progress = PreferenceUtil.getmInstance().getProgress();
                    //other phone cast
                    if(!isLocalKey) {
                        mHandle.sendMessage(mHandle.obtainMessage(MSG_OTHER_PHONE, device));
                    }
                    // A session of -1 or empty means there is no cast to sync; state 7 skips the
                    // resolution and UUID sync but the id is still parsed.
                    if (isLocalKey && !"-1".equals(resultInfo.value.session) && !Utils.isEmptyOrNull(resultInfo.value.session)){
                        if(player_state != 7){
                            syncResFromRemtoe(device);
                            PreferenceUtil.getmInstance().setCastedDeviceUUID(mCurrentUUID);
                        }
                        paseFsidFromSession(resultInfo.value.session, resultInfo.value.video_id);
                        mHandle.sendMessage(mHandle.obtainMessage(13, device));
                    }
                    // States 3 and 4 remove the pending poll, which ends the two second polling.
                    if(player_state == 4 || player_state == 3) {
                        mHandle.removeMessages(MSG_GET_NOTIFY_MSG);
                        mHandle.sendEmptyMessage(94);
                    }
                } else {
                    LogUtil.e(TAG, "***onReceiveResultInfo*** resultInfo: null");
                }

            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Holder for the file name, folder and cookie of the video to cast, filled by the bridge,
     * onPageFinished and fillParamsInfo.
     */
    public class VideoInfo {
        protected String mFileName;

        protected String mDir;

        protected String mCookie;
    }

    /**
     * Methods here run on the WebView's bridge thread, so anything touching the WebView or other
     * views is posted to the UI thread or sent to mHandle.
     */
    class JavaScriptInterfaceObject {
        public JavaScriptInterfaceObject() {
        }

        @JavascriptInterface
        public void webEvent(String args){
            LogUtil.d(TAG, "webEvent:" + args);
            if(Utils.isEmptyOrNull(args))
                return;
            Map<String, Object> map = Utils.jsonStrToMap(args);
            if(map != null && map.containsKey("event")){
                mJsEvent = "" + map.get("event");
                dispatchEventForJs();
            }
        }

        @JavascriptInterface
        public void log(String args){
            LogUtil.d(TAG, args);
        }

        @JavascriptInterface
        public void jsToJavaFileName(String fileName, String tempName) {
            LogUtil.d(TAG, "JS Call Java to fileName" + fileName);
            if(!Utils.isEmptyOrNull(fileName)){
                fileName = fileName.replace("\\\\'", "'");
                mInfo.mFileName = fileName;
                mVideoName = fileName;
            }else if(!Utils.isEmptyOrNull(tempName)){
                mInfo.mFileName = tempName;
                mVideoName = tempName;
            }
            if(!Utils.isEmptyOrNull(mInfo.mFileName)){
                mHandle.sendEmptyMessage(MSG_UPDATE_TITLE_NAME);
            }
            LogUtil.d(TAG, "JS Call Java to mVideoName" + mVideoName);
        }

        @JavascriptInterface
        public void jsToJavaIsCanPullDown(int offset){
            LogUtil.d(TAG, "webview offtop :" + offset);
            canPullDown = offset == 0;
        }

        @JavascriptInterface
        public void jsToJavaSaveFile(boolean isLogin) {
            if(!isLogin){
                loginBaiduyun();
            }
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("download_button_click");
        }

        @JavascriptInterface
        public void jsToJavaShareVideoUrlInfo(final String result, final String fsid) {
            if (!Utils.isEmptyOrNull(result) && !Utils.isEmptyOrNull(fsid)) {
                mWebView.post(new Runnable() {
                    public void run() {
                        PreferenceUtil.getmInstance().saveKeyValueData("baiduyunshare" + fsid, result.replace("****" , mCode).replace("***" , mWebView.getUrl()));
                    }
                });
            }
            LogUtil.i(TAG, "Java Share Result" + result);
        }

        @JavascriptInterface
        public void jsToJavaIsVideoDetail(String detailVideoInfo, String joinCastJson, String videoLists) {
            isVideoDetailForBaidu = true;
            PreferenceUtil.getmInstance().setBaiduDetailVideo(detailVideoInfo);
            long endTime = System.currentTimeMillis();
            try {
                if (!Utils.isEmptyOrNull(detailVideoInfo)) {
                    mDetailVideoInfoMap = Utils.jsonStrToMap(detailVideoInfo);
                }
                if (!Utils.isEmptyOrNull(videoLists)) {
                    PreferenceUtil.getmInstance().setBaiduVideoLists(videoLists);
                } else {
                    PreferenceUtil.getmInstance().setBaiduVideoLists(null);
                }
                initDetailData();
                mJoincastData = joinCastJson;
                BaiduyunSwitchManager.getmInstance().setSupportDongleGetUrl(Utils.isSupportDongleAutoPlay(mCurrentDevice));
                BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(-1);
                if (!Utils.isEmptyOrNull(joinCastJson)) {
                    mThreadExecutor.execute(BaiduyunSwitchManager.getmInstance().new CustomRunable( BaiduyunSwitchManager.RES_HIGHT_VIDEO, joinCastJson, mInfo.mCookie, mCurrentUUID, null));
                    mThreadExecutor.execute(BaiduyunSwitchManager.getmInstance().new CustomRunable( BaiduyunSwitchManager.RES_NORMAL_VIDEO, joinCastJson, mInfo.mCookie, mCurrentUUID, null));
                }
                BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                info.setTm0(String.format("%.3f", (float) (endTime - mStartWebTime) / (float) 1000));
                info.setS2_1("baiduyun");
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("js_qos", info);
            } catch (Exception e) {
                LogUtil.e(TAG, e.fillInStackTrace());
            }
        }

        @JavascriptInterface
        public void jsToJavaLogin(String userName) {
            BehaviorPingBackInfo info = new BehaviorPingBackInfo();
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bdyun_login", info);
            LogUtil.i(TAG, "***** userName" + userName + isJustDetail);
            // A history item waiting for login reloads its detail URL once the page reports that
            // same user, and only once, because isJustDetail is then cleared.
            if (isJustDetail && mBaiduUserName != null && mBaiduUserName.equals(userName)) {
                BaiduYunActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        mWebView.loadUrl((mBaiduDetailUrl == null) ? Constants.BAIDUYUN_URL : mBaiduDetailUrl);
                        LogUtil.i(TAG, "logined need reload url from history list");
                        isJustDetail = false;
                    }
                });
            }
            PreferenceUtil.getmInstance().setBaiduyunUserName(userName);
            LogUtil.i(TAG, "baiduyun Login username :" + userName);
        }

        @JavascriptInterface
        public void jsToJavaLoginOut() {
            BehaviorPingBackInfo info = new BehaviorPingBackInfo();
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bdyun_logout", info);
        }
    }

    private void dispatchEventForJs(){
        // Player init resets the page to the cast view before the actual state and the switch
        // button are sent.
        if(PLAYER_INIT_EVENT.equals(mJsEvent)){
            mJsViewName = CAST_VIEW;
            mJsStatus = PLAYING_STATE;
            updatePushViewStatus(mCurrentDevice);
            isShowMultiDevice();
        }else if(CAST_VIDEO_EVENT.equals(mJsEvent) || ERR_CLICK_WEB_EVENT.equals(mJsEvent)){
            mCurrenVideoFsid =  mNewCurrentVideoId ;
            isAutoShowDialog = true;
            if(isShareVideo()){
                // A share video needs a login name from the detail data; without one the page goes
                // to login first.
                if(Utils.isEmptyOrNull(mLoginName)){
                    loginBaiduyun();
                }else{
                    pushBaiduyunShareVideo();
                }
            }else{
                int type = BaiduyunSwitchManager.RES_NORMAL_VIDEO;
                // A retry after a play error keeps high resolution only when the device last
                // reported it; every other click casts at normal resolution.
                if(ERR_CLICK_WEB_EVENT.equals(mJsEvent) && mCurrentDevice != null && mCurrentDevice.getInfo() != null && mCurrentDevice.getInfo().value != null){
                    String res = mCurrentDevice.getInfo().value.res;
                    if((""+ BaiduyunSwitchManager.RES_HIGHT_VIDEO).equals(res)){
                        type = BaiduyunSwitchManager.RES_HIGHT_VIDEO;
                    }else {
                        type = BaiduyunSwitchManager.RES_NORMAL_VIDEO;
                    }
                }
                PreferenceUtil.getmInstance().setBaiduJoincast(mJoincastData);
                jsToJavaDispose(type);
                sendMsgShowDeviceList();
            }
        }else if(SWITCH_DEVICE_EVENT.equals(mJsEvent)){
            // The chooser and reload touch views, so they are posted from the bridge thread to the
            // UI thread.
            if(mWebView != null){
                mWebView.post(new Runnable() {

                    @Override
                    public void run() {
                        showDevicesList();
                    }
                });
            }
        }else if(REFRESH_WEB_EVENT.equals(mJsEvent)){
            if(mWebView != null){
                mWebView.post(new Runnable() {

                    @Override
                    public void run() {
                        mWebView.reload();
                    }
                });
            }
        }
    }



    /**
     * Loads the mobile login page with the current page URL encoded as the return target. It is
     * posted because getUrl must run on the UI thread; UTF-8 is a standard charset, so the
     * encoding exception does not occur in practice.
     */
    private void loginBaiduyun(){
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                String linkAPI = null;
                try {
                    linkAPI = "https://wappass.baidu.com/passport?login&authsite=1&tpl=netdisk&display=mobile&u=" + URLEncoder.encode(mWebView.getUrl(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mWebView.loadUrl(linkAPI);
            }
        });
    }

    /**
     * Counts the click, then reloads the saved share entry for the current shareId. Only an entry
     * with a non-empty fluent URL leads to the cookie capture, the push or chooser, and the
     * history write; otherwise the entry is just logged.
     */
    private void pushBaiduyunShareVideo(){
        pingbackPushClick();
        String fsidTmp = shareId();
        if (!Utils.isEmptyOrNull(fsidTmp)) {
            mDetailVideoInfoMap = Utils.jsonStrToMap(PreferenceUtil.getmInstance().getVauleForKey("baiduyunshare" + fsidTmp));
            initDetailData();
            if (mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("fluent")) {
                String fluent = "" + mDetailVideoInfoMap.get("fluent");
                if (!Utils.isEmptyOrNull(fluent)) {
                    mWebView.post(new Runnable() {

                        @Override
                        public void run() {
                            setCookieForWebview(mWebView.getUrl());
                            sendMsgShowDeviceList();
                        }
                    });
                    saveDetailInfoToHistory();
                    return;
                }
            }
        }
        LogUtil.i(TAG, "warn:push share video fail fsid:" + fsidTmp + " result:" + PreferenceUtil.getmInstance().getVauleForKey("baiduyunshare" + fsidTmp));
    }

    /**
     * Makes type both the requested and the current resolution and stores it for later pushes.
     */
    private void jsToJavaDispose(int type){
        mResolutionTargtType = type;
        mResolutionType = type;
        pingbackPushClick();
        PreferenceUtil.getmInstance().setBaiduyunRes(mResolutionType);
    }

    /**
     * Reports a cast click with the entry source mFc and whether wifi and any device were present,
     * each as 1 or 0.
     */
    private void pingbackPushClick(){
        BehaviorPingBackInfo info = new BehaviorPingBackInfo();
        info.setS2_1("baiduyun");
        info.setFc(mFc);
        info.setIswifi(Utils.isConnectWifi() ? "1" : "0");
        mDeviceList = ControlPointManager.getmInstance().getDeviceList();
        info.setIsdevice(mDeviceList != null && mDeviceList.size() != 0 ? "1" : "0");
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("qw_push_click", info);
    }


    /**
     * Pushes straight away when the last-cast device is still present, otherwise opens the
     * chooser; removing first keeps only one chooser request pending.
     */
    private void sendMsgShowDeviceList(){
        if(isContainCurrentDevice()){
         createThreadSendRequest();
        }else{
            mHandle.removeMessages(MSG_SHOW_DEVICE_LIST);
            mHandle.sendEmptyMessage(MSG_SHOW_DEVICE_LIST);
        }
    }

    /**
     * A webUrl key marks detail data that came from a shared link rather than the user's own
     * files.
     */
    private boolean isShareVideo(){
        return mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("webUrl");
    }


    /**
     * Captures the WebView cookie for url into mInfo and preferences, so the next push can send
     * it.
     */
    private void setCookieForWebview(String url){
        mInfo.mCookie = Utils.getCookieForUrl(url);
        PreferenceUtil.getmInstance().setBaiduYunCookie(mInfo.mCookie);
    }


    /**
     * Share id as text, or null when there is no detail data or no shareId key.
     */
    private String shareId(){
        return mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("shareId") ? ""+ mDetailVideoInfoMap.get("shareId") : null;
    }

    private String getTitleFromDetail(){
        return mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("title") ? ""+ mDetailVideoInfoMap.get("title") : "";
    }

    /**
     * Checks a freshly fetched list for the remembered UUID; a null list counts as absent.
     */
    private boolean isContainCurrentDevice(){
        mDeviceList = ControlPointManager.getmInstance().getDeviceList();
        if(mDeviceList == null)
            return false;
        for(Device item : mDeviceList){
            if(item.getUUID().equals(mCurrentUUID))
                return true;
        }
        return false;
    }

    /**
     * Copies file name, folder and id from the detail map; the id is fs_id for own files and
     * shareId for shared ones. mLoginName ends up as the map's username, or empty when there is
     * none or no map.
     */
    private void initDetailData(){
        if(mDetailVideoInfoMap != null){
            String tmp = (String) mDetailVideoInfoMap.get("server_filename");
            mInfo.mFileName = tmp.replace("\\\\'", "'");
            mVideoName = mInfo.mFileName;
            mInfo.mDir = (String) mDetailVideoInfoMap.get("dir");
            if(!isShareVideo()){
                mNewCurrentVideoId = mCurrenVideoFsid = (String) mDetailVideoInfoMap.get("fs_id");
            }else{
                mNewCurrentVideoId = mCurrenVideoFsid = (String) mDetailVideoInfoMap.get("shareId");
            }
            if (mDetailVideoInfoMap.containsKey("username")) {
                mLoginName = "" + mDetailVideoInfoMap.get("username");
                return;
            }
        }
        mLoginName = "";
    }

    /**
     * Writes a cast history entry only when a page URL, a user name and a title are all known. The
     * title drops the last extension, so movie.part1.mp4 becomes movie.part1. The page URL is the
     * share webUrl or the detail URL built from fs_id, and is set only when fs_id is present. Any
     * exception, including from a null file name or current device, is logged and the entry is not
     * written.
     */
    private void saveDetailInfoToHistory() {
        try {
            String userName = null;
            String videoWebUrl = null;
            String title = null;
            String timeLength = null;
            String thumbsUrl = null;
            userName = PreferenceUtil.getmInstance().getBaiduyunUserName();
            int dotIndex = mInfo.mFileName.lastIndexOf(".");
            title = dotIndex >= 0 ? mInfo.mFileName.substring(0, dotIndex) : mInfo.mFileName;
            if (mDetailVideoInfoMap != null && mDetailVideoInfoMap.size() > 0) {
                if (mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("duration")) {
                    timeLength = String.valueOf(mDetailVideoInfoMap.get("duration"));
                }
                if (mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("fs_id")) {
                    videoWebUrl = mDetailVideoInfoMap.containsKey("webUrl") ? "" + mDetailVideoInfoMap.get("webUrl") : "http://pan.baidu.com/wap/view?fsid=" + mDetailVideoInfoMap.get("fs_id");
                    PreferenceUtil.getmInstance().setCastedUrl(mCurrentDevice.getUUID(), videoWebUrl);
                }
                if (mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("thumb")) {
                    thumbsUrl = (String) mDetailVideoInfoMap.get("thumb");
                    PreferenceUtil.getmInstance().setCastedImageUrl(mCurrentDevice.getUUID(), thumbsUrl);
                }
                // A stored user name wins; the one in the detail data is used, and stored, only
                // when none is stored.
                if (userName == null && mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("username")) {
                    userName = (String) mDetailVideoInfoMap.get("username");
                    PreferenceUtil.getmInstance().setBaiduyunUserName(userName);
                }
            }
            if (videoWebUrl != null && userName != null && title != null) {
                LogUtil.i(TAG, String.format("save history msg: username:%s  title:%s  timeLength:%s videoWebUrl:%s thubsUrl:%s", userName, title, timeLength, videoWebUrl, thumbsUrl));
                HistoryUpdateManager.HistoryParamsBuilder builder = new HistoryUpdateManager.HistoryParamsBuilder();
                builder.setTitle(title).setVideoUrl(videoWebUrl).setImageUrl(thumbsUrl).setTimeLength(timeLength).setSiteId("baiduyun").setUserName(userName);
                Utils.writeCastHistory(builder);
            }
            // The web-to-image mapping is written even when the history entry was skipped.
            Utils.writeWebImageUrlMap(videoWebUrl, thumbsUrl);
            LogUtil.i(TAG, "save history fail");
        } catch (Exception e) {
            LogUtil.e(TAG, "save history fail: " + e.getMessage());
        }
    }

    /**
     * Starts a cast to mCurrentUUID: shows the casting status, saves history unless switching,
     * starts the two second state poll and flags a click push. The push itself runs on the pool: a
     * share video sends its fluent URL as a normal push, any other video resolves and sends the
     * URL for mResolutionTargtType.
     */
    private void createThreadSendRequest() {
        mJsViewName = STATUS_VIEW;
        mJsStatus = CASTING_STATE;
        sendMsgToJs(mJsViewName, mJsStatus, mCurrentDevice == null ? "" : mCurrentDevice.getFriendlyName());
        // Re-registers this screen as result listener before the push is sent.
        ControlPointManager.getmInstance().setOnResultListener(this);
        if (!isSwitching) {
            mHandle.sendEmptyMessage(MSG_START_ANIM);
            saveDetailInfoToHistory();
        }
        // Clearing the flag first lets checkNotifyMsg schedule a new poll even after an earlier
        // cast stopped it.
        isGetNotifymsg = false;
        checkNotifyMsg();
        isOnClickPushing = true;
        mThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                isFromBaiduyunPush = true;
                if (mInfo != null && mInfo.mCookie != null) {
                    PreferenceUtil.getmInstance().setBaiduYunCookie(mInfo.mCookie);
                }
                if(isShareVideo()){
                    if(mDetailVideoInfoMap != null && mDetailVideoInfoMap.containsKey("fluent")){
                        String fluent =""+ mDetailVideoInfoMap.get("fluent");
                        if(!Utils.isEmptyOrNull(fluent))
                            pushNormalVideo(fluent);
                    }
                }else{
                    if (mResolutionTargtType == BaiduyunSwitchManager.RES_NORMAL_VIDEO) {
                        sendNormalVideoUrls();
                    } else if (mResolutionTargtType == BaiduyunSwitchManager.RES_HIGHT_VIDEO) {
                        sendHightVideoUrls();
                    }
                }
            }
        });
    }

    /**
     * Sends a normal resolution push with tag 108. The session is built from fsid plus the id and
     * the tvid key is baiduyun or baiduyunshare plus the id, the shapes paseFsidFromSession later
     * takes apart. When the device can resolve the URL itself and the video is not shared, the URL
     * is sent empty and the folder-plus-file path is sent instead.
     */
    private void pushNormalVideo(final String normalVideoUrl){
        if(mCurrenVideoFsid == null)
            LogUtil.e(TAG, "Error: push normal fsid must not null");
        boolean isShare = isShareVideo();
        String session = Utils.createsession("baiduyun", "fsid"+ (isShareVideo() ? shareId() : mCurrenVideoFsid));
        String keyTvid = isShare ? ("baiduyunshare" + shareId()) : "baiduyun" + mCurrenVideoFsid;
        boolean isSupportDongleGetUrl = Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice) && !isShare;
        BaiduyunSwitchManager.getmInstance().setSupportDongleGetUrl(isSupportDongleGetUrl);
        // Falls back to the cookie of the page that last finished loading when none was captured.
        if(Utils.isEmptyOrNull(mInfo.mCookie))
            mInfo.mCookie = Utils.getCookieForUrl(mCurrentWebUrl);
        ControlPointManager.Builder builder = new ControlPointManager.Builder().setUUID(mCurrentUUID)
           .setTag(108)
           .setRequestHeader(mInfo.mCookie)
           .setIsChangerres("false")
           .setTitle(removeFileNameSuffix())
            //baiduyun dongle place resolveUrl empty
           .setUrl(isSupportDongleGetUrl ? "" : normalVideoUrl)
           .setSource("baiduyun")
           .setSession(session).
           setKey(Utils.getMAC())
           .setHistory(progress)
           .setCookie(mInfo.mCookie)
           .setTvid(keyTvid)
           .setFc(mFc)
           .setDanmaku()
           .setWeburl(mCurrentWebUrl)
           .setBdyDocId(mInfo == null ? "": mInfo.mDir)
           .setBdypath((isSupportDongleGetUrl && mInfo != null) ? mInfo.mDir+"/"+mInfo.mFileName : "");
        ControlPointManager.getmInstance().pushBaiduNormalVideo(builder.build());
        PreferenceUtil.getmInstance().setCastedUrl(mCurrentUUID, normalVideoUrl);
        PreferenceUtil.getmInstance().setCastedSession(mCurrentUUID, session);
        // Cleared after this push, so later pushes report no entry source.
        mFc = null;
        // When the prefetched normal list is ready it is pushed too with tag 118; otherwise the
        // switch manager is set to wait for the normal list.
        synchronized(this){
            List<QimoInfo.QimoListItem> urlList = BaiduyunSwitchManager.getmInstance().getmNormalQimoData();
            if (urlList != null && urlList.size() > 0) {
                BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(-1);
                ControlPointManager.getmInstance().pushNetListVideo(mCurrentUUID, urlList, "baiduyun" + System.currentTimeMillis(), Utils.getMAC(),
                        118);
            }else{
                BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(BaiduyunSwitchManager.RES_NORMAL_VIDEO);
            }
        }
    }


    /**
     * Same flow as pushNormalVideo with tag 107, the high res field and list tag 117. It needs a
     * resolved high URL or a device that resolves URLs itself; with neither it only shows a toast,
     * posted to the UI thread because this runs on the pool.
     */
    private void pushHightVideo() {
        boolean isNeedDongleGetUrl = Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice);
        BaiduyunSwitchManager.getmInstance().setSupportDongleGetUrl(isNeedDongleGetUrl);
        if (!Utils.isEmptyOrNull(mHightUrl) || isNeedDongleGetUrl) {
            if(mCurrenVideoFsid == null)
                LogUtil.e(TAG, "Error: push hight fsid must not null");
            String session = Utils.createsession("baiduyun", "fsid" + mCurrenVideoFsid);
            String keyTvid = "baiduyun" + mCurrenVideoFsid;
            if(Utils.isEmptyOrNull(mInfo.mCookie))
                mInfo.mCookie = Utils.getCookieForUrl(mCurrentWebUrl);
            ControlPointManager.Builder builder = new ControlPointManager.Builder()
                .setUUID(mCurrentUUID)
                .setIsChangerres("false")
                .setRes(String.valueOf(BaiduyunSwitchManager.RES_HIGHT_VIDEO))
                .setTitle(removeFileNameSuffix())
                //baiduyun dongle place resolveUrl empty
                .setUrl(isNeedDongleGetUrl ? "" : mHightUrl)
                .setSource("baiduyun")
                .setSession(session)
                .setKey(Utils.getMAC())
                .setHistory(progress)
                .setTag(107)
                .setChangestream("false")
                .setFc(mFc)
                .setTvid(keyTvid)
                .setWeburl(mCurrentWebUrl)
                .setDanmaku()
                .setBdyDocId(mInfo == null ? "": mInfo.mDir)
                .setBdypath((isNeedDongleGetUrl && mInfo != null) ? mInfo.mDir+"/"+mInfo.mFileName : "")
                .setIds(mCurrentWebUrl)
                .setCookie(mInfo.mCookie);
            ControlPointManager.getmInstance().pushNetVideo(builder.build());
            PreferenceUtil.getmInstance().setCastedUrl(mCurrentUUID, mHightUrl);
            PreferenceUtil.getmInstance().setCastedSession(mCurrentUUID, session);
            synchronized (this) {
                List<QimoInfo.QimoListItem> urlList = BaiduyunSwitchManager.getmInstance().getmHighQimoData();
                if (urlList != null && urlList.size() > 0) {
                    BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(-1);
                    ControlPointManager.getmInstance().pushNetListVideo(mCurrentUUID, urlList, "baiduyun" + System.currentTimeMillis(), Utils.getMAC(),
                            117);
                }else{
                    BaiduyunSwitchManager.getmInstance().setIsNeedRunWaitingType(BaiduyunSwitchManager.RES_HIGHT_VIDEO);
                }
            }
        } else {
            LogUtil.d(TAG, "get baiduyun high video url " + mHightUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showDefaultToast(getResources().getString(R.string.not_get_video_url));
                }
            });
        }
    }

    /**
     * a.b.mkv becomes a.b; an empty or null name gives the empty string.
     */
    private String removeFileNameSuffix(){
        String fileNameWithSuffix = "";
        if(!Utils.isEmptyOrNull(mInfo.mFileName)){
            int index = mInfo.mFileName.lastIndexOf(".");
            // a name without an extension is kept whole
            fileNameWithSuffix = index >= 0 ? mInfo.mFileName.substring(0, index) : mInfo.mFileName;
        }
        return fileNameWithSuffix;
    }

    /**
     * Refreshes file info, builds the high resolution request URL, resolves it unless the device
     * resolves URLs itself, then pushes. mHightUrl is cleared first so an earlier video's URL is
     * not pushed again. Without a file name or folder nothing is pushed and this is only logged.
     */
    private void sendHightVideoUrls() {
        mHightUrl = null;
        fillParamsInfo();
        try {
            if (!Utils.isEmptyOrNull(mInfo.mFileName) && !Utils.isEmptyOrNull(mInfo.mDir)) {
                String url = BaiduyunSwitchManager.getmInstance().createVideoRequestUrl(
                        "https://pan.baidu.com/api/filemetas?devuid=YOUR_DEVUID&clienttype=1&channel=mi3_bd-netdisk_1001528c&version=7.11.7&logid=MTQ1NzM1NjQxOTQ4MiwxMC4wLjIuMTUsNzg5ODcz&rand=YOUR_RAND&time=@@@&cuid=YOUR_CUID&network_type=wifi&target=**&media=1&dlink=1&bdstoken=YOUR_BDSTOKEN",
                        mInfo.mDir, mInfo.mFileName,BaiduyunSwitchManager.RES_HIGHT_VIDEO);
                LogUtil.d(TAG, "Hight url:" + url);
                if(isVideoDetailForBaidu)
                    PreferenceUtil.getmInstance().setBaiduYunCookie(mInfo.mCookie);
                LogUtil.d(TAG, "Hight video urls:" + url);
                if (!Utils.isSupportDongleBaiduAutoPlay(mCurrentDevice)) {
                    mHightUrl = BaiduyunSwitchManager.getmInstance().createHightVideoUrl(url, mInfo.mCookie);
                }
                pushHightVideo();
                mRequestError = ERROR_REPEAT_NUM;
            } else {
                LogUtil.d(TAG, "baidu yun fileName: " + mInfo.mFileName + "  dir:" + mInfo.mDir);
            }
        } catch (Exception e) {
            // Each failure retries recursively: from 5 it retries at 4, 3, 2, 1 and 0, six tries
            // in all, and the next failure sends MSG_PUSH_FAIL. The count is restored only after a
            // try ends without an exception.
            mRequestError--;
            if (mRequestError >= 0) {
                sendHightVideoUrls();
            } else {
                mHandle.sendEmptyMessage(MSG_PUSH_FAIL);
            }
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Fills mInfo from the switch manager's data for the current fsid and from the stored cookie,
     * keeping each old value when the new one is empty.
     */
    private void fillParamsInfo(){
        String tmpName = (String) BaiduyunSwitchManager.getmInstance().getVideoInfoForId(mCurrenVideoFsid).get("server_filename");
        if(!Utils.isEmptyOrNull(tmpName))
            mInfo.mFileName = tmpName;
        String tmpDir = (String) BaiduyunSwitchManager.getmInstance().getVideoInfoForId(mCurrenVideoFsid).get("dir");
        if(!Utils.isEmptyOrNull(tmpDir))
            mInfo.mDir = tmpDir;
        String tmpCookie = PreferenceUtil.getmInstance().getBaiduYunCooke();
        if(!Utils.isEmptyOrNull(tmpCookie))
            mInfo.mCookie = tmpCookie;
        LogUtil.i(TAG, "fillParamsInfo: Filename:" + mInfo.mFileName + " dir:" + mInfo.mDir);
    }

    /**
     * Builds the normal resolution streaming URL from folder and file name; with either missing
     * the URL stays empty and is still passed to pushNormalVideo.
     */
    private void sendNormalVideoUrls(){
        String url = "";
        fillParamsInfo();
        if( !Utils.isEmptyOrNull(mInfo.mFileName) && !Utils.isEmptyOrNull(mInfo.mDir)){
            url = BaiduyunSwitchManager.getmInstance().createVideoRequestUrl("http://pcs.baidu.com/rest/2.0/pcs/file?method=streaming&path=%s&type=M3U8_AUTO_720&app_id=YOUR_APP_ID&t=0.6972305476665497",
            		mInfo.mDir,mInfo.mFileName, BaiduyunSwitchManager.RES_NORMAL_VIDEO);
            LogUtil.d(TAG, "Normal url:" + url);
            if(isVideoDetailForBaidu)
                PreferenceUtil.getmInstance().setBaiduYunCookie(mInfo.mCookie);
        }
        LogUtil.d(TAG, "normalVideoUrl: " + url);
        // The cookie is logged only as set or empty.
        LogUtil.d(TAG, "normalVideoCookie: " + (Utils.isEmptyOrNull(mInfo.mCookie) ? "empty" : "set"));
        pushNormalVideo(url);
    }

    /**
     * Extracts the cast id and also stores it in mCurrenVideoFsid. A non-empty tvid wins:
     * baiduyun12345 gives 12345 and baiduyunshare678 gives 678. Only with an empty tvid is the
     * session used, taking what follows its last fsid, so a baiduyun session ending in fsid999
     * gives 999. Any other input returns null and leaves the field as it was.
     */
    private String paseFsidFromSession(String session, String tvid) {
        if (Utils.isEmptyOrNull(tvid)) {
            if (Utils.isEmptyOrNull(session)) {
                return null;
            }
            if (session.contains("baiduyun")) {
                int index = session.lastIndexOf("fsid");
                if (index != -1) {
                    String fsid = session.substring(index + "fsid".length());
                    if (!Utils.isEmptyOrNull(fsid)) {
                        return mCurrenVideoFsid = fsid;
                    }
                }
                return null;
            }
            return null;
        }
        if (tvid.contains("baiduyun")) {
            // The share prefix is tested first because every share key also contains the plain
            // prefix.
            String VIDEO_HEADER_ID = tvid.contains("baiduyunshare") ? "baiduyunshare" : "baiduyun";
            String fsid = tvid.substring(VIDEO_HEADER_ID.length());
            if (!Utils.isEmptyOrNull(fsid)) {
                mCurrenVideoFsid = fsid;
                return fsid;
            }
            return null;
        }
        return null;
    }

    /**
     * A saved share entry for the id supplies its webUrl; otherwise the detail view URL is built
     * from the id. A null id gives null, which callers replace with the home URL or skip.
     */
    private String createCurrenUrlForId() {
        String fsid = mCurrenVideoFsid;
        String result = PreferenceUtil.getmInstance().getVauleForKey("baiduyunshare" + fsid);
        if (!Utils.isEmptyOrNull(result)) {
            Map<String, Object> tmpMap = Utils.jsonStrToMap(result);
            if (tmpMap != null && tmpMap.containsKey("webUrl")) {
                return "" + tmpMap.get("webUrl");
            }
        }
        return fsid != null ? "http://pan.baidu.com/wap/view?fsid=" + fsid : null;
    }

    @Override
    public void onDeviceAdded(Device paramDevice) {
        super.onDeviceAdded(paramDevice);
        // Replacing any pending message keeps only the newest add event; removals, updates and
        // list refreshes use the same pattern.
        mHandle.removeMessages(16);
        mHandle.sendMessage(mHandle.obtainMessage(16, paramDevice));
    }

    @Override
    public void onDeviceRemoved(Device paramDevice) {
        super.onDeviceRemoved(paramDevice);
        mHandle.removeMessages(17);
        mHandle.sendMessage(mHandle.obtainMessage(17, paramDevice));
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState state) {
        super.onNetChange(state);
        // CONNECTED maps to message 1 and every other state to 0.
        mHandle.sendEmptyMessage(state == NetworkInfo.DetailedState.CONNECTED ? 1 : 0);
    }

    private void sendMsgUpdateDeviceList(){
        mHandle.removeMessages(MSG_UPDATE_DEVICE_LIST);
        mHandle.sendEmptyMessage(MSG_UPDATE_DEVICE_LIST);
    }

    @Override
    public void onDeviceUpdated(Device paramDevice) {
        mHandle.removeMessages(15);
        mHandle.sendMessage(mHandle.obtainMessage(15, paramDevice));
    }

    /**
     * Only results for the current device count. Tag 35 is the play-state query: a player type 1
     * reply in a state other than 5 ends polling, and the device is then handled like a pushed
     * report. Tags 107 and 108 are the high and normal pushes; success forwards the result text,
     * failure clears isSwitching and shows the cast error.
     */
    @Override
    public void onMsgResult(Device device, String result, boolean success, int tag) {
        super.onMsgResult(device, result, success, tag);
        if(mCurrentDevice != null && device.getUUID().equals(mCurrentDevice.getUUID())){
            if(success) {
                if(tag == 35) {
                    ResultInfo resultInfo = Utils.paseGetPlayState(result);
                    if(resultInfo != null && resultInfo.value != null && resultInfo.value.player_type == 1 && resultInfo.value.player_state != 5){
                        isGetNotifymsg = true;
                    }
                    onReceiveResultInfo(device);
                }else if (tag == 107 || tag == 108) {
                    mHandle.sendMessage(mHandle.obtainMessage(TAG_PUSH_BAIDUYUN, result));
                }
            }else{
                if (tag == 107 || tag == 108) {
                    isSwitching = false;
                    mHandle.sendEmptyMessage(MSG_PUSH_FAIL);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the saved progress and page history and stops the poll; shutdown lets started
        // pushes finish but takes no new tasks.
        PreferenceUtil.getmInstance().setProgress("");
        if(mWebView != null){
            mWebView.clearHistory();
        }
        isGetNotifymsg = false;
        isPushing = false;
        mHandle.removeMessages(MSG_GET_NOTIFY_MSG);
        if (mThreadExecutor != null && !mThreadExecutor.isShutdown()) {
            mThreadExecutor.shutdown();
        }
        CommonDialogManager.getInstance().dismissControllerViewDeeply();
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        databaseHelper.close();
    }

    /**
     * Schedules one play-state query two seconds out unless the state is already known; removing
     * first keeps at most one poll pending.
     */
    private void checkNotifyMsg(){
        if (!isGetNotifymsg) {
            LogUtil.d(TAG, "delayed 2s get play state");
            mHandle.removeMessages(MSG_GET_NOTIFY_MSG);
            mHandle.sendEmptyMessageDelayed(MSG_GET_NOTIFY_MSG, 2000);
        }
    }

    @Override
    public boolean canPullDown() {
        return canPullDown;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }

    class YunWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d(TAG, "shouldOverrideUrlLoading URL: " + url);
            // Pages here get the QYQD bridge: only the disk's own hosts load.
            String host = Uri.parse(url).getHost();
            // Returning true cancels navigation to any host outside that domain; a URL without a
            // host, such as about:blank, is left to the WebView.
            return host != null && !host.endsWith(".baidu.com");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d(TAG, "onPageStarted URL: " + url);
            // Each new page clears the saved progress and reads the position stored for its own
            // URL.
            PreferenceUtil.getmInstance().setProgress("");
            mStartWebTime = System.currentTimeMillis();
            setProgress(url);
        }

        @TargetApi(21)
        @Override
        public void onPageFinished(WebView view, String url) {
            if(mWebToastView.getVisibility() == View.VISIBLE)
                mWebToastView.setVisibility(View.GONE);
            // Detail pages are recognised by their view path with an fsid query; only there is the
            // cookie captured, and any other page drops both prefetched URL lists.
            boolean isBaidyunDetailUrl = url.contains("pan.baidu.com/wap/view?fsid=");
            mCurrentWebUrl = url;
            if(isBaidyunDetailUrl){
                mInfo.mCookie = Utils.getCookieForUrl(url);
                PreferenceUtil.getmInstance().setBaiduYunCookie(mInfo.mCookie);
                isShowVideoDetial = isBaidyunDetailUrl;
            }else{
                isShowVideoDetial = false;
                BaiduyunSwitchManager.getmInstance().setmHighQimoData(null);
                BaiduyunSwitchManager.getmInstance().setmNormalQimoData(null);
            }
            if (!Utils.isEmptyOrNull(mVideoName) && isShowVideoDetial) {
                tvTitle.setText(mVideoName);
            } else {
                tvTitle.setText(getResources().getString(R.string.baiduyun_title_text));
            }
            // The sniffer script is injected before the view script on every finished page; a
            // share password follows, escaped for the single-quoted literal.
            view.loadUrl(mBaiduYunJS);
            view.loadUrl(mBaiduYunViewJS);
            if(!Utils.isEmptyOrNull(mCode)){
                view.loadUrl("javascript:setPrivateSharePassword('" + escapeJsString(mCode) +"')");
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtil.d(TAG, "onLoadResource URL: " + url);
        }
    }


    class BaiduYunWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true means page alerts are never shown.
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Page console output goes to the app log.
            LogUtil.d(TAG, consoleMessage.message());
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress up to 10 draws the bar at 10, 11 to 99 draws the real value, and 100 hides
            // the bar; for example 5 draws 10 and 42 draws 42.
            if (newProgress <= MIN_PROGRESS) {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(MIN_PROGRESS);
            } else if (newProgress > MIN_PROGRESS && newProgress < 100) {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            } else if (newProgress >= 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }


}
