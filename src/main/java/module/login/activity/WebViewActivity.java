package module.login.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.umeng.socialize.UMShareAPI;

import common.base.activity.BaseActivity;
import common.manager.AppGlobalManager;
import common.manager.CommonDialogManager;
import common.manager.ControlPointManager;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.LoginJavaScriptInterface;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import entry.MyApplicationLike;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import module.config.activity.AddDeviceNewActivity;
import module.home.activity.AllAppActivity;
import module.login.websocket.CustomWebChromeClient;
import module.login.websocket.WebSocketFactory;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;
import module.pingback.track.LanderelTrackApi;
import module.pushscreen.activity.EarPhoneActivity;
import module.pushscreen.activity.PushPictureActivity;
import module.pushscreen.activity.ScreenMirrorActivity;
import module.qimo.aidl.Device;
import module.setting.activity.CommonSwitchActivity;
import module.setting.activity.QuickControlCourseActivity;
import module.setting.activity.SetDetailActivity;
import module.setting.model.HelpItemInfo;
import module.web.activity.BaiduYunActivity;
import module.web.activity.ForumActivity;
import module.web.activity.WebVideoPlayActivity;

import support.iqiyi.login.PassportCallbackImpl;
import support.iqiyi.login.QiyiPassportUtils;

import tv.landerel.androidphone.R;

/**
 * The back key and the back icon both step back through the web history first and close the page
 * only when there is none left.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    //帮助与反馈页
    public static final int TYPE_ONLINE_CHAT_WEB = 11;
    //帮助与反馈页
    public static final int TYPE_QUESTION_DETAIL_WEB = 12;

    /**
     * Feedback mode takes its URL and title from AppGlobalManager and is the only mode that shows
     * the push-permission hint bar.
     */
    public static final int TYPE_FEEDBACK_WEB = 13;
    //联网请求地址
    public static String ONLINE_SERVICE_URL = "https://cserver.iqiyi.com/mobile/app.html?entry=landerel-help";

    /**
     * Read from the "type" extra with 0 as the default. A value of 0 matches none of the three
     * constants, so initData loads no page and leaves mOnLineChormClient null.
     */
    private int type;
    /**
     * The lowest progress the bar shows while it is visible. A reported progress from 0 through 10
     * is drawn as 10, so the bar never looks empty.
     */
    private final int MIN_PROGRESS = 10;
    private ImageView ivBack, ivRightIcon, ivUseful, ivUseless,ivClose;
    private TextView tvTitle,tvOpenPush;
    private ProgressBar mProgressBar;
    private WebSettings mWebSettings;
    private HelpItemInfo helpItemInfo;
    private WebView wvMyView;
    private RelativeLayout reNoWifiView;
    private LinearLayout llPraiseView,llPushHint;//llPushHint 开启推送提示

    /**
     * Rating state: -1 means not rated, 1 means useful and 0 means useless. Tapping the choice
     * already selected changes nothing.
     */
    private int isUseful = -1;
    private String s1;
    private String helpPageUrl;

    /**
     * Seeded in initData and then changed only by Wi-Fi events in onNetChange. It decides whether
     * a load error shows the no-Wi-Fi view and whether the device list can open.
     */
    private boolean isWifiConnected;
    /**
     * Both flags are set true only in question-detail mode, and each guards one pingback that is
     * sent once. In the other modes they stay false, so those pingbacks are never sent.
     */
    private boolean isFirstLoadPingBack, isFirstPingBack;
    /**
     * Set false on any load error and not reset in this class. After that, a finished load no
     * longer shows the rating bar again.
     */
    private boolean isSuccess = true;


    private String currentUUID;
    private ArrayList<Device> deviceList;
    private Device currentDevice;
    /**
     * Holds the last intercepted scheme. startDeviceRelateActivity can run later from the device
     * dialog, and it reads this field to know which page to open.
     */
    private String curScheme = "";
    private String feedbackUrl = "";
    private final String FEEDBACK_RPAGE = "my_feedback";//反馈来源
    private final String FEEDBACK_PUSH_BLOCK = "push_bar";//推送区域
    private final String FEEDBACK_PUSH_SEAT = "push_bar_open";//推送位

    /**
     * Extra request headers for the chat page load. setWebViewCookies replaces the whole map
     * rather than changing entries in it.
     */
    private Map<String,String> cookiesMap = new HashMap<>();

    /**
     * Passed to showMirrorDialog. Picking a device saves its UUID as the casted device, sets
     * currentDevice and opens the page for curScheme. A null pick only closes the dialog.
     */
    private BaseDialog.DialogCallback dialogCallback = new BaseDialog.DialogCallback<Device>() {
        @Override
        public void onItemClick(Device device) {
            CommonDialogManager.getInstance().dismissDeviceChooseView();
            if (device != null) {
                PreferenceUtil.getmInstance().setCastedDeviceUUID(device.getUUID());
                currentDevice = device;
                currentUUID = currentDevice.getUUID();
                startDeviceRelateActivity();
            }
        }

        @Override
        public void onSingleClick(View v) {

            CommonDialogManager.getInstance().dismissDeviceChooseView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_webview);
        LogUtil.e("service h5 url:" + ONLINE_SERVICE_URL);
        // initView has to run first, because initData and initAction use the views it looks up.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivRightIcon = (ImageView) findViewById(R.id.ivRightIcon);
        ivUseful = (ImageView) findViewById(R.id.ivUseful);
        ivUseless = (ImageView) findViewById(R.id.ivUseless);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        wvMyView = (WebView) findViewById(R.id.wvMyView);
        reNoWifiView = (RelativeLayout) findViewById(R.id.reNoWifiView);
        llPraiseView = (LinearLayout) findViewById(R.id.llPraiseView);
        llPushHint = (LinearLayout) findViewById(R.id.llPushHint);
        tvOpenPush = (TextView) findViewById(R.id.tvOpenPush);
        ivClose = (ImageView) findViewById(R.id.ivClose);
    }

    @Override
    public void onNetChange(int wifiState, NetworkInfo.DetailedState state) {
        if (wifiState != ConnectivityManager.TYPE_WIFI) {
            return;
        }
        super.onNetChange(wifiState, state);
        if (state == NetworkInfo.DetailedState.CONNECTED) {
            isWifiConnected = true;
        } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            isWifiConnected = false;
        }
    }

    private void initData() {
        Intent getIntent = getIntent();
        type = getIntent.getIntExtra("type", 0);
        isWifiConnected = Utils.isConnectWifiOrHotSpot();

        // The bar starts at 10 of 100, which matches MIN_PROGRESS, before any progress callback
        // arrives.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(10);
        Utils.initWebView(wvMyView);
        // If script injection throws, the error is only logged and the page still loads.
        try {
            LoginJavaScriptInterface.injectLoginJS(wvMyView, new WeakReference<Context>(this).get(), "QYQD");
            LoginJavaScriptInterface.injectLoginJS(wvMyView, new WeakReference<Context>(this).get());
        } catch (Exception e) {
            LogUtil.e(TAG, "setJavaScriptEnabled fail," + e.getMessage());
        }
        mWebSettings = wvMyView.getSettings();
        wvMyView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("tvguor://")) {
                        BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                        if (wvMyView != null) {
                            behaviorPingBackInfo.setName1(wvMyView.getTitle());
                        }
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("help_click", behaviorPingBackInfo);
                        jumpToRelateActivity(url);
                        return true;
                    }
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("shouldOverrideUrlLoading: app not installed. " + url);
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isSuccess = false;
                if (isWifiConnected) {
                    reNoWifiView.setVisibility(View.GONE);
                    wvMyView.setVisibility(View.VISIBLE);
                } else {
                    reNoWifiView.setVisibility(View.VISIBLE);
                    wvMyView.setVisibility(View.GONE);
                }
                if (type == TYPE_QUESTION_DETAIL_WEB) {
                    llPraiseView.setVisibility(View.INVISIBLE);
                }
            }
        });
        wvMyView.setDownloadListener(new MyWebViewDownLoadListener());
        if (type == TYPE_QUESTION_DETAIL_WEB) {
            ivRightIcon.setVisibility(View.VISIBLE);
            ivRightIcon.setImageResource(R.drawable.ic_more);
            isFirstPingBack = true;
            isFirstLoadPingBack = true;
            // Each extra is read only when it is present and not null. Otherwise the field stays
            // null.
            if (getIntent.hasExtra("helpItemInfo") && getIntent.getParcelableExtra("helpItemInfo") != null) {
                helpItemInfo = getIntent.getParcelableExtra("helpItemInfo");
            }
            if (getIntent.hasExtra("s1") && getIntent.getStringExtra("s1") != null) {
                s1 = getIntent.getStringExtra("s1");
            }
            if (getIntent.hasExtra("helpPageUrl") && getIntent.getStringExtra("helpPageUrl") != null) {
                helpPageUrl = getIntent.getStringExtra("helpPageUrl");
            }
            tvTitle.setText(getResources().getString(R.string.question_detail));
            llPraiseView.setVisibility(View.VISIBLE);
            mOnLineChormClient = new MyWebChromeClient(this, wvMyView);
            initWebView();
            // The URL from helpItemInfo takes priority, and helpPageUrl is the fallback. If
            // neither extra was passed, the URL loaded is null.
            wvMyView.loadUrl(helpItemInfo == null ? helpPageUrl : helpItemInfo.url);
        } else if (type == TYPE_ONLINE_CHAT_WEB) {
            tvTitle.setText(R.string.online_title_text);
            llPraiseView.setVisibility(View.GONE);
            mOnLineChormClient = new CustomWebChromeClient(this, wvMyView);
            mOnLineChormClient.setOnProgressChanged(new OnLineProgressBar());
            initWebView();
            setWebViewCookies(true);
            wvMyView.loadUrl(ONLINE_SERVICE_URL,cookiesMap);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("help_h5_show");
        } else if (type == TYPE_FEEDBACK_WEB) {
            mOnLineChormClient = new MyWebChromeClient(this, wvMyView);
            initWebView();
            String title = AppGlobalManager.feedbackTitle;
            feedbackUrl = AppGlobalManager.feedbackUrl;
            setWebViewCookies(true);
            tvTitle.setText(title);
            wvMyView.loadUrl(feedbackUrl);
            llPraiseView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs mOnLineChormClient and mWebSettings set first. It appends the app name and version
     * tokens to the default user agent. It also exposes WebSocketFactory to page scripts under the
     * name "WebSocketFactory".
     */
    private void initWebView() {
        mOnLineChormClient.setIsNeedSupportUploadForKitKat(true);
        wvMyView.setWebChromeClient(mOnLineChormClient);

        String userAgentString = mWebSettings.getUserAgentString();
        mWebSettings.setUserAgentString(String.format("%s LanderelApp/landerel LanderelVersion/%s", userAgentString, Utils.getVersion()));

        WebSocketFactory webSocketFactory = new WebSocketFactory(wvMyView, null);
        wvMyView.addJavascriptInterface(webSocketFactory, "WebSocketFactory");

        LoginJavaScriptInterface.injectLoginJS(wvMyView, this);
    }

    /**
     * 权限申请结果交给 WebChromeClient 处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mOnLineChormClient != null) {
            mOnLineChormClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Progress mapping for chat mode, for example: 5 shows the bar at 10, 60 shows 60, and 100
     * hides the bar.
     */
    class OnLineProgressBar implements CustomWebChromeClient.IProgressChanged {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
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
    }

    /**
     * Stays null until initData picks a mode, so each caller checks for null first.
     */
    private CustomWebChromeClient mOnLineChormClient;

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivUseful.setOnClickListener(this);
        ivUseless.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);
        tvOpenPush.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // The key is ForumActivity's class hash, and onDestroy removes the action with the same
        // key. On a successful login, the cookie is rebuilt from the passport auth cookie. A
        // 'tvgLogin' DOM event is then sent to the page through post, which runs it on the view's
        // thread.
        PassportCallbackImpl.addAction(ForumActivity.class.hashCode(), new Action1<Boolean>() {
            @Override
            public void invoke(Boolean aBoolean) {
                if(aBoolean){
                    setWebViewCookies(false);
                    if(wvMyView!=null) {
                        wvMyView.post(new Runnable() {
                            @Override
                            public void run() {
                                wvMyView.loadUrl("javascript: var event = new Event('tvgLogin', {bubbles: true}); document.dispatchEvent(event);");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 为某个页面设置cookie
     *
     * @param isOnLineLogin 是否为联网登录
     */
    private void setWebViewCookies(boolean isOnLineLogin) {
        CookieManager cookieManager = CookieManager.getInstance();
        String authCookie = "P00001="+(isOnLineLogin?PreferenceUtil.getmInstance().getOnLineLoginSuccessCookie():QiyiPassportUtils.getAuthcookie());
        cookieManager.setCookie(ONLINE_SERVICE_URL, authCookie);

        if (!Utils.isEmptyOrNull(feedbackUrl)) {
            try {
                cookieManager.setCookie(new URL(feedbackUrl).getHost(), authCookie);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cookieManager.setAcceptCookie(true);
        Map<String,String> cookies = new HashMap<>();
        cookies.put("Cookie", authCookie);
        cookiesMap = cookies;
    }

    /**
     * Downloads are passed to any app that can handle ACTION_VIEW for the URL. If none exists,
     * this is logged and nothing else happens.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.e("onDownloadStart: no app to view. " + url);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void goBack() {
        // The null check matters because onDestroy sets wvMyView to null.
        if (wvMyView != null && wvMyView.canGoBack()) {
            wvMyView.goBack();
        } else {
            finishPage();
        }
    }

    @Override
    public void onClick(View v) {
        BehaviorPingBackInfo behaviorPingBackInfo;
        switch (v.getId()) {
            case R.id.ivBack://返回
                goBack();
                break;
            case R.id.ivRightIcon://分享
                // Sharing works only in question-detail mode and needs an available active
                // network. When the page has no title, the online title string is used instead.
                if (type == TYPE_QUESTION_DETAIL_WEB) {
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("help_share");
                    ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (null != info && info.isAvailable()) {
                        CommonDialogManager.getInstance().showWebviewShareDialog(this, wvMyView, (wvMyView==null || Utils.isEmptyOrNull(wvMyView.getTitle()))?getString(R.string.online_title_text):wvMyView.getTitle());
                    }else {
                        Utils.showDefaultToast(getResources().getString(R.string.network_disconnect_promption));
                    }
                }
                break;
            case R.id.ivUseful://有用
                // Highlights the chosen thumb and clears the other. Only the first tap on either
                // thumb sends a pingback, so changing the choice later sends nothing.
                if (isUseful == -1 || isUseful == 0) {
                    isUseful = 1;
                    ivUseful.setImageResource(R.drawable.ic_thumb_top_pressed);
                    ivUseless.setImageResource(R.drawable.ic_thumb_down);
                }
                if (isFirstPingBack) {
                    isFirstPingBack = false;
                    behaviorPingBackInfo = new BehaviorPingBackInfo();
                    behaviorPingBackInfo.setName1(helpItemInfo != null ? helpItemInfo.subtitle : "");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_rate_1", behaviorPingBackInfo);
                }
                break;
            case R.id.ivUseless://没用
                if (isUseful == -1 || isUseful == 1) {
                    isUseful = 0;
                    ivUseful.setImageResource(R.drawable.ic_thumb_top);
                    ivUseless.setImageResource(R.drawable.ic_thumb_down_pressed);
                }
                if (isFirstPingBack) {
                    isFirstPingBack = false;
                    behaviorPingBackInfo = new BehaviorPingBackInfo();
                    behaviorPingBackInfo.setName1(helpItemInfo != null ? helpItemInfo.subtitle : "");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_rate_0", behaviorPingBackInfo);
                }
                break;
            case R.id.ivClose:
                llPushHint.setVisibility(View.GONE);
                break;
            case R.id.tvOpenPush:
                //打开系统推送设置
                Utils.openPushSystemPage(this);
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(FEEDBACK_RPAGE, FEEDBACK_PUSH_BLOCK, FEEDBACK_PUSH_SEAT, "", "", "").build());
                break;
        }
    }

    /**
     * Used in question-detail and feedback modes. It applies the same progress mapping as chat
     * mode. At 100 it hides the bar, and in question mode it shows the rating bar again only when
     * no load error has happened.
     */
    class MyWebChromeClient extends CustomWebChromeClient {

        public MyWebChromeClient(@NonNull Activity activity, @NonNull WebView webView) {
            super(activity, webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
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
                if (type == TYPE_QUESTION_DETAIL_WEB || type == TYPE_FEEDBACK_WEB) {
                    mProgressBar.setVisibility(View.GONE);
                    if (isSuccess && type == TYPE_QUESTION_DETAIL_WEB) {
                        llPraiseView.setVisibility(View.VISIBLE);
                    }
                }
                // Sent once, after the first completed load, with s1 and the help item subtitle.
                // The subtitle is empty when helpItemInfo is null.
                if (isFirstLoadPingBack) {
                    isFirstLoadPingBack = false;
                    BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                    behaviorPingBackInfo.setS1(s1);
                    behaviorPingBackInfo.setName1(helpItemInfo == null ? "" : helpItemInfo.subtitle);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_show", behaviorPingBackInfo);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The chrome client gets every activity result. The share SDK gets it in every mode except
        // chat.
        if (mOnLineChormClient != null) {
            mOnLineChormClient.onActivityResult(requestCode, resultCode, intent);
        }
        if (type != TYPE_ONLINE_CHAT_WEB) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In chat and feedback modes, every resume calls LoginHelpActivity.clearActivity.
        if (type == TYPE_ONLINE_CHAT_WEB || type == TYPE_FEEDBACK_WEB){
            LoginHelpActivity.clearActivity();
        }
        // Checked on every resume, so once the user turns on notifications in system settings and
        // comes back, the push hint is hidden. A page-view track is sent on each resume.
        if(type==TYPE_FEEDBACK_WEB) {
            LanderelTrackApi.trackCommon(LanderelTrackApi.getPageTrackMap(FEEDBACK_RPAGE).build());
            if (Utils.isNotificationEnabled()) {
                llPushHint.setVisibility(View.GONE);
            }else{
                llPushHint.setVisibility(View.VISIBLE);
                LanderelTrackApi.trackCommon(LanderelTrackApi.getBlockTrackMap(FEEDBACK_RPAGE, FEEDBACK_PUSH_BLOCK, "").build());
            }
        }
    }

    @Override
    protected void onDestroy() {

        // The WebView is destroyed and then set to null, so the null checks in goBack and in the
        // login action skip it afterwards. The passport action is removed before super.onDestroy
        // runs.
        if (wvMyView != null) {
            wvMyView.destroy();
        }
        wvMyView = null;
        if (mOnLineChormClient != null) {
            mOnLineChormClient.onDestroy();
        }

        PassportCallbackImpl.removeAction(ForumActivity.class.hashCode());
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }

    private void jumpToRelateActivity(String scheme) {
        Intent intent = null;
        curScheme = scheme;

        if (scheme.startsWith("tvguor://switchTab")) {
            intent = new Intent(MyApplicationLike.getInstance(), AddDeviceNewActivity.class);
        } else if (scheme.startsWith("tvguor://view_WebCastView1")) {
            intent = new Intent(MyApplicationLike.getInstance(), BaiduYunActivity.class);
            intent.putExtra("detailUrl", Uri.parse(scheme).getQueryParameter("url"));
        } else if (scheme.startsWith("tvguor://view_WebCastView")) {
            intent = new Intent(MyApplicationLike.getInstance(), WebVideoPlayActivity.class);
            intent.putExtra("URL", Uri.parse(scheme).getQueryParameter("url"));
            intent.putExtra("liveshow", true);
        } else if (scheme.startsWith("tvguor://view_photoGuidePage")) {
            intent = new Intent(MyApplicationLike.getInstance(), PushPictureActivity.class);
        } else if (scheme.startsWith("tvguor://view_screenGuidePage")) {
            // Screen mirroring needs Lollipop or later. On older versions only a toast appears.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                intent = new Intent(this, ScreenMirrorActivity.class);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_entrance");
            }else{
                Utils.showDefaultToast(getResources().getString(R.string.mirror_notice));
            }

        } else if (scheme.startsWith("tvguor://view_earphonePage")) {
            selectNeedDevice();
            return;

        } else if (scheme.startsWith("tvguor://view_nonDisturbPage")) {

            selectNeedDevice();
            return;

        } else if (scheme.startsWith("tvguor://view_cecPage")) {
            selectNeedDevice();
            return;

        } else if (scheme.startsWith("tvguor://view_deviceSettingPage")) {

            selectNeedDevice();
            return;

        } else if (scheme.startsWith("tvguor://view_controlTutorialPage")) {
            intent = new Intent(MyApplicationLike.getInstance(), QuickControlCourseActivity.class);

        } else if (scheme.startsWith("tvguor://view_onlineQA")) {
            Utils.JumpAskService(WebViewActivity.this);
            return;

        } else if (scheme.startsWith("tvguor://view_allAppPage")) {
            intent = new Intent(MyApplicationLike.getInstance(), AllAppActivity.class);
        }
        if (null != intent) {
            startMyActivity(intent);
        }
    }

    /**
     * A null or empty device list shows the situation dialog and returns false. Any other list
     * goes on to showDevicesList and returns true.
     */
    private boolean selectNeedDevice() {
        if (ControlPointManager.getmInstance().getDeviceList() == null || ControlPointManager.getmInstance().getDeviceList().isEmpty()) {
            CommonDialogManager.getInstance().showSituationViewOld(this);
            return false;
        } else {
            showDevicesList();
        }
        return true;
    }

    //展示设备列表
    private void showDevicesList() {
        // Loads the device list and the saved casted UUID before checking Wi-Fi.
        deviceList = controlPointManager.getDeviceList();
        currentUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        if (!isWifiConnected) {
            Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
        } else if (deviceList != null && deviceList.size() != 0) {

            // With exactly one device, its page opens at once, with no dialog and without saving
            // its UUID. Only a pick from the dialog saves the UUID.
            if (deviceList.size() == 1) {
                currentDevice = deviceList.get(0);
                currentUUID = currentDevice.getUUID();
                startDeviceRelateActivity();
            } else {
                CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, currentUUID, dialogCallback);
            }

        } else {
            Utils.showDefaultToast(getResources().getString(R.string.no_found_device));
        }
    }

    /**
     * Turns curScheme into a destination. The CEC page gets switch type 112 and the do-not-disturb
     * page gets 111. Device settings open through launchMe and return early. The other intents get
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void startDeviceRelateActivity() {

        Intent intent = null;
        if (curScheme.startsWith("tvguor://view_cecPage")) {
            intent = new Intent(MyApplicationLike.getInstance(), CommonSwitchActivity.class);
            intent.putExtra("type", 112);
            intent.putExtra("currentDevice", currentDevice);
        } else if (curScheme.startsWith("tvguor://view_nonDisturbPage")) {
            intent = new Intent(MyApplicationLike.getInstance(), CommonSwitchActivity.class);
            intent.putExtra("type", 111);
            intent.putExtra("currentDevice", currentDevice);
        } else if (curScheme.startsWith("tvguor://view_deviceSettingPage")) {
            SetDetailActivity.launchMe(MyApplicationLike.getInstance(), currentDevice, true);
            return;
        } else if (curScheme.startsWith("tvguor://view_earphonePage")) {
            intent = new Intent(MyApplicationLike.getInstance(), EarPhoneActivity.class);
            intent.putExtra("currentDevice", currentDevice);
        }

        if (null != intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMyActivity(intent);
        }
    }
    
    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
