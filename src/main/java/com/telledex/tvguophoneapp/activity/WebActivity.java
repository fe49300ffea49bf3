package com.telledex.tvguophoneapp.activity;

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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telledex.qimo.aidl.Device;
import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.interfaces.DialogOnClickInterface;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.HelpItemInfo;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;
import com.telledex.tvguophoneapp.view.DeviceListChooseView;
import com.telledex.tvguophoneapp.websocket.CustomWebChromeClient;
import com.telledex.tvguophoneapp.websocket.WebSocketFactory;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.landerel.androidphone.R;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivRightIcon;
    private ImageView ivUseful;
    private ImageView ivUseless;
    private ProgressBar mProgressBar;
    /**
     * Floor for the progress bar: any reported progress up to 10 is shown as 10, so the bar is
     * visibly non-empty from the start of a load.
     */
    private final int MIN_PROGRESS = 10;
    private WebView wvMyView;
    private RelativeLayout reNoWifiView;
    /**
     * Seeded from Utils.isConnectWifi() in initData, then changed only by onNetChange. It decides
     * whether a load error shows the no-network view and whether the device chooser may open.
     */
    private boolean isWifiConnected;
    /**
     * Screen mode taken from the "type" extra. It is 0 when the extra is absent, which matches
     * neither TYPE_ constant, so no page is loaded and no chrome client is set.
     */
    private int type;
    private LinearLayout llPraiseView;
    private HelpItemInfo helpItemInfo;
    private String s1;
    //类型，1：点赞，0：点踩
    private int isUseful = -1;
    /**
     * True on question pages until the first thumbs vote, so only that first vote sends a rating
     * pingback. It stays false in chat mode.
     */
    private boolean isFirstPingBack;
    private CustomWebChromeClient mOnLineChormClient;
    //是否成功加载网页
    private boolean isSuccess = true;
    private WebSettings mWebSettings;
    /**
     * Used both as the cookie URL for CookieManager and as the page loaded in chat mode, so the
     * cookie is set for the same address that is requested.
     */
    private final String ON_LINE_URL = "http://cserver.example/mobile/app.html?bu=landerel&app=landerel";

    //设备列表
    private ArrayList<Device> deviceList;
    //当前正在连接的设备
    private Device currentDevice;
    /**
     * UUID of the device to act on. It starts as the saved cast-device UUID and is replaced by the
     * chosen device's UUID once one is picked.
     */
    private String currentUUID;
    //当前跳转的scheme，选择设备后据此判断跳转页面
    private String curScheme = "";

    /**
     * Values expected in the "type" extra: 11 selects the chat page and 12 the question detail
     * page.
     */
    public static final int TYPE_ONLINE_CHAT_WEB = 11;
    public static final int TYPE_QUESTION_DETAIL_WEB = 12;
    /**
     * Fallback address, loaded only when no helpItemInfo extra was supplied.
     */
    private String helpPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initData, which configures and loads wvMyView and toggles the
        // other views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_webview);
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
    }

    @Override
    public void onNetChange(NetworkInfo.DetailedState netState) {
        // Only CONNECTED and DISCONNECTED change the flag. Intermediate states such as CONNECTING
        // keep the previous value.
        super.onNetChange(netState);
        if (netState == NetworkInfo.DetailedState.CONNECTED) {
            isWifiConnected = true;
        } else if (netState == NetworkInfo.DetailedState.DISCONNECTED) {
            isWifiConnected = false;
        }
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    /**
     * Chrome client for question pages. It maps load progress onto the bar. When loading completes
     * it hides the bar, shows the rating bar if no error occurred, and sends a result_show
     * pingback carrying s1 and the item subtitle.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Example: progress 5 sets the bar to 10, progress 60 sets it to 60, and progress 100
            // falls through to the last branch.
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
                if (type == TYPE_QUESTION_DETAIL_WEB) {
                    mProgressBar.setVisibility(View.GONE);
                    if (isSuccess) {
                        llPraiseView.setVisibility(View.VISIBLE);
                    }
                }
                /*****************pingback***************/
                BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                behaviorPingBackInfo.setS1(s1);
                // A null helpItemInfo, as when the page came from helpPageUrl, reports an empty
                // name.
                behaviorPingBackInfo.setName1(helpItemInfo == null ? "" : helpItemInfo.subtitle);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_show", behaviorPingBackInfo);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Progress callback for the chat page's CustomWebChromeClient. It uses the same 10-to-100
     * mapping as MyWebChromeClient, but at completion it only hides the bar, with no rating bar
     * and no pingback.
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

    private void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        isWifiConnected = Utils.isConnectWifi();
        mProgressBar.setMax(100);
        // Start at the floor value so the bar shows something before the first progress callback.
        mProgressBar.setProgress(MIN_PROGRESS);
        Utils.initWebView(wvMyView);
        mWebSettings = wvMyView.getSettings();
        wvMyView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the load as failed so the progress handler will not reveal the rating bar.
                // With Wi-Fi up, the WebView stays visible showing its own error content; without
                // Wi-Fi, the no-network view replaces it.
                isSuccess = false;
                if (isWifiConnected) {
                    reNoWifiView.setVisibility(View.GONE);
                    wvMyView.setVisibility(View.VISIBLE);
                } else {
                    reNoWifiView.setVisibility(View.VISIBLE);
                    wvMyView.setVisibility(View.GONE);
                }
                // INVISIBLE hides the rating bar on a failed question page but keeps its layout
                // space.
                if (type == TYPE_QUESTION_DETAIL_WEB) {
                    llPraiseView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean consume = false;
                if (url.startsWith("tvguor://")) {
                    /*****************pingback***************/
                    BehaviorPingBackInfo behaviorPingBackInfo = new BehaviorPingBackInfo();
                    // The pingback is named after the current page title before the link is
                    // handled.
                    if (wvMyView != null) {
                        String name1_str = wvMyView.getTitle();
                        behaviorPingBackInfo.setName1(name1_str);
                    }
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("help_click", behaviorPingBackInfo);
                    consume = true;
                    jumpToRelateActivity(url);
                }
                return consume;
            }
        });
        // Downloads are handed to an external app instead of being fetched inside the WebView.
        wvMyView.setDownloadListener(new MyWebViewDownLoadListener());
        if (type == TYPE_QUESTION_DETAIL_WEB) {
            ivRightIcon.setVisibility(View.VISIBLE);
            ivRightIcon.setImageResource(R.drawable.share_icon);
            wvMyView.setWebChromeClient(new MyWebChromeClient());
            isFirstPingBack = true;
            // Each extra is read only when present and non-null, so a missing extra leaves its
            // field null.
            if (intent.hasExtra("helpItemInfo") && (intent.getParcelableExtra("helpItemInfo") != null)) {
                helpItemInfo = intent.getParcelableExtra("helpItemInfo");
            }
            if (intent.hasExtra("s1") && (intent.getStringExtra("s1") != null)) {
                s1 = intent.getStringExtra("s1");
            }
            if (intent.hasExtra("helpPageUrl") && (intent.getStringExtra("helpPageUrl") != null)) {
                helpPageUrl = intent.getStringExtra("helpPageUrl");
            }
            tvTitle.setText(getResources().getString(R.string.question_detail));
            // Shown at once, then hidden again by onReceivedError if the load fails.
            llPraiseView.setVisibility(View.VISIBLE);
            // helpItemInfo.url takes priority; helpPageUrl is used only when no item was passed.
            wvMyView.loadUrl(helpItemInfo == null ? helpPageUrl : helpItemInfo.url);
        } else if (type == TYPE_ONLINE_CHAT_WEB) {
            mOnLineChormClient = new CustomWebChromeClient(this, wvMyView);
            mOnLineChormClient.setOnProgressChanged(new OnLineProgressBar());
            mOnLineChormClient.setIsNeedSupportUploadForKitKat(true);
            wvMyView.setWebChromeClient(mOnLineChormClient);
            tvTitle.setText(R.string.online_title_text);
            // Zeroes the WebView's margins and hides the rating bar, since chat mode has no
            // rating.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wvMyView
                    .getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            wvMyView.setLayoutParams(params);
            llPraiseView.setVisibility(View.GONE);
            String oldUA = mWebSettings.getUserAgentString();
            // Keeps the default agent string and appends the app marker and the value of
            // Utils.getVersion().
            String newUA = String.format("%s LanderelApp/landerel LanderelVersion/%s", oldUA, Utils.getVersion());
            mWebSettings.setUserAgentString(newUA);
            // The stored login cookie value is sent under the name P00001. It is both written to
            // the CookieManager for ON_LINE_URL and passed as an explicit Cookie header on the
            // initial load.
            String cookie = "P00001="
                    + PreferenceUtil.getmInstance().getOnLineLoginSuccessCookie();
            WebSocketFactory mWebSocketFactory = new WebSocketFactory(wvMyView, null);
            // Exposes mWebSocketFactory to page JavaScript under the global name WebSocketFactory.
            wvMyView.addJavascriptInterface(mWebSocketFactory, "WebSocketFactory");
            CookieManager manager = CookieManager.getInstance();
            manager.setCookie(ON_LINE_URL, cookie);
            manager.setAcceptCookie(true);
            Map<String, String> additionalHeaders = new HashMap<String, String>();
            additionalHeaders.put("Cookie", cookie);
            wvMyView.loadUrl(ON_LINE_URL, additionalHeaders);
            /*** 在线帮助打开第一个界面，发送pingback ***/
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("help_h5_show");
        }

    }

    private void initAction() {
        // The back button, both thumbs and the right icon all route to onClick.
        ivBack.setOnClickListener(this);
        ivUseful.setOnClickListener(this);
        ivUseless.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);
    }

    /**
     * h5跳转
     *
     * @param url
     */
    private void jumpToRelateActivity(String url) {
        //当前的跳转按钮信息
        curScheme = url;
        // The intent stays null for schemes with no native target and for device pages, which
        // start their screen through startDeviceRelateActivity instead. Only the final null check
        // starts anything.
        Intent intent = null;
        if (url.startsWith("tvguor://switchTab")) {//主界面
            intent = new Intent(MyApplicationLike.getInstance(), AddLanderelActivity.class);
        } else if (url.startsWith("tvguor://view_WebCastView1")) {
            intent = new Intent(MyApplicationLike.getInstance(), BaiduYunActivity.class);
            Uri uri = Uri.parse(url);
            String detailurl = uri.getQueryParameter("url");
            intent.putExtra("detailUrl", detailurl);
        } else if (url.startsWith("tvguor://view_WebCastView")) {
            intent = new Intent(MyApplicationLike.getInstance(), WebVideoPlayActivity.class);
            Uri uri = Uri.parse(url);
            String detailurl = uri.getQueryParameter("url");
            intent.putExtra("URL", detailurl);
            intent.putExtra("liveshow", true);
        } else if (url.startsWith("tvguor://view_videoAppPage")) {//视频应用
            // The video and music entries open the same activity and differ only by the current
            // type saved in preferences, 1 or 2. That value is written before the activity starts.
            PreferenceUtil.getmInstance().setCurrentType(1);
            intent = new Intent(MyApplicationLike.getInstance(), PushVeMuActivity.class);
        } else if (url.startsWith("tvguor://view_musicAppPage")) {//音乐应用
            PreferenceUtil.getmInstance().setCurrentType(2);
            intent = new Intent(MyApplicationLike.getInstance(), PushVeMuActivity.class);
        } else if (url.startsWith("tvguor://view_photoGuidePage")) {//图片投屏
            intent = new Intent(MyApplicationLike.getInstance(), PushPictureActivity.class);
        } else if (url.startsWith("tvguor://view_screenGuidePage")) {//镜像投屏
            // 判断版本号，小于5.0系统给出提示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mirroring needs Lollipop or later. Older systems get only a toast and no intent.
                intent = new Intent(this, ScreenMirrorActivity.class);
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("mirror_entrance");
            } else {
                Utils.showDefaultToast(getResources().getString(R.string.mirror_notice));
            }
        } else if (url.startsWith("tvguor://view_earphonePage")) {//耳机设置
            // Device pages never build an intent here. With devices, selectNeedDevice has already
            // opened the page or the chooser; without devices, it has shown the no-device dialog.
            // Either way, intent stays null.
            if (selectNeedDevice()) {
                return;
            }
        } else if (url.startsWith("tvguor://view_nonDisturbPage")) {//待机免打扰
            if (selectNeedDevice()) {
                return;
            }
        } else if (url.startsWith("tvguor://view_cecPage")) {//电视联动
            if (selectNeedDevice()) {
                return;
            }
        } else if (url.startsWith("tvguor://view_deviceSettingPage")) {//设备设置页
            if (selectNeedDevice()) {
                return;
            }
        } else if (url.startsWith("tvguor://view_controlTutorialPage")) {//遥控教程
            intent = new Intent(MyApplicationLike.getInstance(), QuickControlCourseActivity.class);
        }
        if (intent != null) {
            startMyActivity(intent);
        }
    }

    /**
     * 如果本地缓存中没有设备，则提示没有设备
     */
    private boolean selectNeedDevice() {
        // Returns true when ControlPointManager holds at least one device, after showDevicesList
        // has run. Returns false after showing the no-device dialog. A null list counts as empty.
        boolean isHasDevices;
        if (ControlPointManager.getmInstance().getDeviceList() == null || ControlPointManager.getmInstance().getDeviceList().size() == 0) {
            isHasDevices = false;
            CommonDialogManager.getInstance().showNoAvailableDeviceView(this);
        } else {
            isHasDevices = true;
            showDevicesList();
        }
        return isHasDevices;
    }

    /**
     * 打开设备列表，展示可用设备
     */
    private void showDevicesList() {
        // Re-reads the list and preloads the saved cast-device UUID, which is passed to the
        // chooser.
        deviceList = controlPointManager.getDeviceList();
        currentUUID = PreferenceUtil.getmInstance().getCastedDeviceUUID();
        // Without Wi-Fi this stops with a toast, even when devices are listed.
        if (!isWifiConnected) {
            Utils.showDefaultToast(getResources().getString(R.string.please_check_network));
            return;
        }
        if (deviceList == null || deviceList.size() == 0) {
            Utils.showDefaultToast(getResources().getString(R.string.no_found_device));
        } else {
            // With exactly one device there is nothing to choose, so it is used directly. With
            // more, the dialog's item listener finishes the jump.
            if (deviceList.size() == 1) {
                currentDevice = deviceList.get(0);
                currentUUID = currentDevice.getUUID();
                startDeviceRelateActivity();
            } else {
                CommonDialogManager.getInstance().showMirrorDialog(this, deviceList, currentUUID, itenOnItemClickListener, clickListener, null);
            }
        }
    }

    private void startDeviceRelateActivity() {
        // Relies on the curScheme saved by jumpToRelateActivity, because this may run later from a
        // chooser click. Each device page gets the chosen Device as the currentDevice extra.
        // CommonSwitchActivity is opened with type 112 for the cec page and 111 for the
        // non-disturb page.
        Intent intent = null;
        if (curScheme.startsWith("tvguor://view_cecPage")) {//电视联动
            intent = new Intent(MyApplicationLike.getInstance(), CommonSwitchActivity.class);
            intent.putExtra("type", 112);
            intent.putExtra("currentDevice", currentDevice);
        } else if (curScheme.startsWith("tvguor://view_nonDisturbPage")) {//待机免打扰
            intent = new Intent(MyApplicationLike.getInstance(), CommonSwitchActivity.class);
            intent.putExtra("type", 111);
            intent.putExtra("currentDevice", currentDevice);
        } else if (curScheme.startsWith("tvguor://view_deviceSettingPage")) {//设备设置
            intent = new Intent(MyApplicationLike.getInstance(), SetDetailActivity.class);
            intent.putExtra("currentDevice", currentDevice);
        } else if (curScheme.startsWith("tvguor://view_earphonePage")) {//耳机设置
            intent = new Intent(MyApplicationLike.getInstance(), EarPhoneActivity.class);
            intent.putExtra("currentDevice", currentDevice);
        }
        if (intent != null) {
            startMyActivity(intent);
        }
    }

    private DeviceListChooseView.DeviceOnItemClickListener itenOnItemClickListener = new DeviceListChooseView.DeviceOnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            CommonDialogManager.getInstance().dismissMirrorDialog();
            // The position is bounds-checked against deviceList. The chosen UUID is saved as the
            // cast device, so showDevicesList offers it as the current choice next time.
            if (deviceList != null && deviceList.size() > position) {
                PreferenceUtil.getmInstance().setCastedDeviceUUID(deviceList.get(position).getUUID());
                currentDevice = deviceList.get(position);
                currentUUID = currentDevice.getUUID();
                startDeviceRelateActivity();
            }
        }
    };

    //关闭设备选择弹窗
    private DialogOnClickInterface clickListener = new DialogOnClickInterface() {
        @Override
        public void onClick(View v) {
            // Closing only dismisses the dialog; no page opens and curScheme is left unchanged.
            CommonDialogManager.getInstance().dismissMirrorDialog();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in every case: it steps back through the WebView history and
        // finishes the page only when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // wvMyView is null after onDestroy in chat mode; in that case the page simply finishes.
        if (wvMyView != null && wvMyView.canGoBack()) {
            wvMyView.goBack();
        } else {
            finishPage();
        }
    }

    /**
     * 分享超链接
     *
     * @param url   超链接地址
     * @param title 标题
     */
    private void shareUrlLink(String url, String title) {
        CommonDialogManager.getInstance().showShareLinkDialog(this, url, title, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
            case R.id.tvBack:
                goBack();
                break;
            case R.id.ivRightIcon:
                if (type == TYPE_QUESTION_DETAIL_WEB) {
                    /**********pingback*********/
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("help_share");
                    //分享时判断网络链接
                    ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Checks the active network rather than the Wi-Fi flag, so sharing proceeds
                    // over any available connection.
                    NetworkInfo info = conn.getActiveNetworkInfo();
                    if (info == null || !info.isAvailable()) {
                        Utils.showDefaultToast(getResources().getString(R.string.network_disconnect_promption));
                        return;
                    }
                    // Sharing needs the item's url, so a page opened from helpPageUrl alone sends
                    // the pingback but opens no dialog. The title falls back from the item
                    // subtitle to the page title, and then to a fixed text.
                    if (helpItemInfo != null && !Utils.isEmptyOrNull(helpItemInfo.url)) {
                        if (!Utils.isEmpty(helpItemInfo.subtitle)){
                            shareUrlLink(helpItemInfo.url, helpItemInfo.subtitle);
                        } else if (wvMyView != null) {
                            shareUrlLink(helpItemInfo.url, wvMyView.getTitle());
                        } else {
                            shareUrlLink(helpItemInfo.url, "Unknown title.");
                        }
                    }
                }
                break;
            case R.id.ivUseful:
                // isUseful is -1 before any vote. Tapping the thumb that is already selected
                // leaves the icons unchanged; tapping the other thumb swaps which icon is pressed.
                if (isUseful == -1 || isUseful == 0) {
                    isUseful = 1;
                    ivUseful.setImageResource(R.drawable.ic_thumb_top_pressed);
                    ivUseless.setImageResource(R.drawable.ic_thumb_down);
                }
                // Only the first vote on this screen is reported. For example, useful followed by
                // useless sends result_rate_1 only.
                if (isFirstPingBack) {
                    isFirstPingBack = false;
                    /***********pingback**********/
                    BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                    info.setName1(helpItemInfo == null ? "" : helpItemInfo.subtitle);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_rate_1", info);
                }
                break;
            case R.id.ivUseless:
                if (isUseful == -1 || isUseful == 1) {
                    isUseful = 0;
                    ivUseful.setImageResource(R.drawable.ic_thumb_top);
                    ivUseless.setImageResource(R.drawable.ic_thumb_down_pressed);
                }
                if (isFirstPingBack) {
                    isFirstPingBack = false;
                    BehaviorPingBackInfo info = new BehaviorPingBackInfo();
                    info.setName1(helpItemInfo == null ? "" : helpItemInfo.subtitle);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("result_rate_0", info);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // LoginHelpActivity.clearActivity() is called each time the chat page resumes.
        if (type == TYPE_ONLINE_CHAT_WEB) {
            LoginHelpActivity.clearActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In chat mode results go to the chat chrome client; in the other modes they go to
        // UMShareAPI.
        if (type == TYPE_ONLINE_CHAT_WEB) {
            if (mOnLineChormClient != null) {
                mOnLineChormClient.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Only chat mode destroys the WebView and the chrome client. The field is nulled so the
        // later null checks in goBack and the WebView client see it as gone.
        if (type == TYPE_ONLINE_CHAT_WEB) {
            if (wvMyView != null) {
                wvMyView.destroy();
            }
            wvMyView = null;
            if (mOnLineChormClient != null) {
                mOnLineChormClient.onDestroy();
            }
        }
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Any download URL is opened with ACTION_VIEW by whichever app handles it. If no app
            // can handle it, the error is logged and nothing else happens.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.e("onDownloadStart: no app to view. " + url);
            }
        }
    }
}
