/*
 * Shows a web page in a WebView with a title bar, progress bar, share menu and back handling. The
 * URL, title and a return-to-main flag come from intent extras, which launchMe or other callers
 * set. onCreate runs initView, initData and initAction in that order. initData needs the views: it
 * picks the title and full-screen mode from the URL, sets the user agent and cookies, and then
 * loads the page. initAction registers a login callback under this activity's hash code. That
 * callback refreshes the cookies and fires a tvgLogin event into the page, and onDestroy removes
 * it. The WebViewClient keeps http(s) navigation inside the view, hands APK links, one fixed https
 * host and other schemes to outside apps, and swaps to an error view when a load fails.
 */
package module.web.activity;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.URLEnviroment;
import common.utils.generic.Action1;
import common.utils.tool.LogUtil;
import common.utils.tool.LoginJavaScriptInterface;
import common.utils.tool.ScreenUtil;
import common.utils.tool.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import module.home.activity.MainActivity;

import support.iqiyi.login.PassportCallbackImpl;
import support.iqiyi.login.QiyiPassportUtils;

import tv.landerel.androidphone.R;

public class ForumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Lowest progress the bar shows: while a load reports 10 or less, the bar is pinned at 10.
     */
    private final int MIN_PROGRESS = 10;
    private ProgressBar mProgressBar;
    private ImageView ivBack, ivRightIcon, ivClose;
    private TextView tvTitle;
    private WebView wvMyView;
    private RelativeLayout reNoWifiView, reTopTitleView;
    private FrameLayout fullVideoLayout;
    private ImageView ivFullClose;
    private WebSettings mWebSettings;
    private String forumName = "";
    /**
     * Default page, replaced only by a non-null "forumUrl" extra, so forumUrl itself never becomes
     * null; it can still be an empty string.
     */
    private String forumUrl = "http://forum.example/thread-97-1-1.html";
    /**
     * Set in initData when the URL ends with "bluetooth_basic"; goBack then always finishes,
     * ignoring web history.
     */
    private boolean isBluetoothSetting;//判断是蓝牙遥控器连接帮助页面

    /**
     * Read from the "isNeedToMainActivity" extra; when true, back opens MainActivity instead of
     * walking the web history.
     */
    private boolean isNeedToMainActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivRightIcon = (ImageView) findViewById(R.id.ivRightIcon);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mProgressBar = (ProgressBar) findViewById(com.norvabex.sspsdk.R.id.progressBar);
        wvMyView = (WebView) findViewById(R.id.wvMyView);
        reNoWifiView = (RelativeLayout) findViewById(R.id.reNoWifiView);
        fullVideoLayout = (FrameLayout) findViewById(R.id.fullVideoLayoutId);
        reTopTitleView = (RelativeLayout) findViewById(R.id.reTopTitleView);
        ivFullClose = (ImageView) findViewById(R.id.ivFullClose);
    }

    /**
     * Does nothing for a null context. An Application context gets FLAG_ACTIVITY_NEW_TASK, because
     * starting an activity from outside an activity requires it.
     */
    public static void launchMe(Context context, String forumUrl, String fcName) {
        if (context != null) {
            Intent intent = new Intent(context, ForumActivity.class);
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("forumUrl", forumUrl);
            intent.putExtra("fcName", fcName);
            context.startActivity(intent);
        }
    }

    private void initData() {
        ivRightIcon.setVisibility(View.VISIBLE);
        ivRightIcon.setImageResource(R.drawable.ic_more);
        Intent intent = getIntent();
        if (intent.hasExtra("forumUrl") && intent.getStringExtra("forumUrl") != null) {
            forumUrl = intent.getStringExtra("forumUrl");
            if(forumUrl.endsWith("bluetooth_basic")){
                this.isBluetoothSetting = true;
            }
        }
        if (intent.hasExtra("fcName") && intent.getStringExtra("fcName") != null) {
            forumName = intent.getStringExtra("fcName");
        }
        if (intent.hasExtra("isNeedToMainActivity")) {
            isNeedToMainActivity = intent.getBooleanExtra("isNeedToMainActivity", false);
        }

        // 是否显示全屏显示
        if (Utils.isEmptyOrNull(forumUrl) || forumUrl.contains("tvgFullScreen=1")) {
            // An empty URL or a "tvgFullScreen=1" parameter hides the title bar and system bars
            // and the floating dot; the only way back is then the full-screen close button.
            ScreenUtil.setImmersiveView(getWindow());
            reTopTitleView.setVisibility(View.GONE);
            ivFullClose.setVisibility(View.VISIBLE);
            showFloatDragDot(false);
            ImmersionBar.with(this)
                    .fullScreen(true)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        }

        // The first matching branch sets the title, so a known URL wins over any fcName extra.
        if ("https://tieba.baidu.com/f?kw=%E7%94%B5%E8%A7%86%E6%9E%9C&fr=wwwt".equals(forumUrl)) {
            tvTitle.setText(getResources().getString(R.string.landerel_bar));
        } else if (forumUrl != null && forumUrl.contains("https://a.app.qq.com/o/simple.jsp?pkgname=")) {
            tvTitle.setText(getResources().getString(R.string.yingyongbao));
        } else if (forumUrl != null && forumUrl.contains("https://static.example/help/lessstopan/lessstop.html")) {
            tvTitle.setText(getResources().getString(R.string.question_detail));
        } else if (forumUrl != null && forumUrl.contains("tvguoraw=1")) {
            tvTitle.setText(forumName);
            forumUrl = forumUrl + "&sn=" + Utils.getSn();
            LogUtil.d("forumUrl: " + forumUrl);
        } else if (!Utils.isEmptyOrNull(forumName)) {
            tvTitle.setText(forumName);
        } else {
            tvTitle.setText(getResources().getString(R.string.detail));
        }

        Utils.initWebView(wvMyView);
        WeakReference<Context> activityWeakReference = new WeakReference<>(this);
        // A failure while injecting the login JavaScript interfaces is only logged, so the page
        // still loads without them.
        try {
            LoginJavaScriptInterface.injectLoginJS(wvMyView, activityWeakReference.get(), "QYQD");
            LoginJavaScriptInterface.injectLoginJS(wvMyView, activityWeakReference.get());
        } catch (Exception e) {
            LogUtil.e(TAG, "setJavaScriptEnabled fail," + e.getMessage());
        }
        // Must run before loadUrl: it fills cookiesMap, which loadUrl sends as extra headers, and
        // it sets the user agent used for the request.
        setWebViewCookies();
        wvMyView.loadUrl(forumUrl, cookiesMap);

        mProgressBar.setMax(100);
        mProgressBar.setProgress(10);
        wvMyView.setWebChromeClient(new MyWebChromeClient());
        wvMyView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("tvguor://")) {
                        Utils.jumpToRelateActivity(url);
                        return true;
                    }
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("shouldOverrideUrlLoading: app not installed. " + url);
                }

                // 去掉查询参数后再判断链接类型
                int endIndex = url.indexOf("?");
                String baseUrl = url;
                if (endIndex != -1) {
                    baseUrl = url.substring(0, endIndex);
                }
                if ((baseUrl.startsWith("http") && baseUrl.endsWith(".apk")) || baseUrl.startsWith("https://mclient.alipay.com")) {
                    // 下载安装
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }

                // Returning false lets the WebView load ordinary http and https links itself.
                if (url.startsWith("http") || url.startsWith("https:")) {
                    return false;
                }
                // Other schemes such as "mailto:x" go to a matching app. When no app resolves, the
                // link is only logged. Either way the method returns true, so the WebView never
                // tries to load the scheme itself.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) == null) {
                    LogUtil.d("myVersion511 app not installed");
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage(), e);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error replaces the page with the no-network view; nothing in this class
                // shows the WebView again.
                reNoWifiView.setVisibility(View.VISIBLE);
                wvMyView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on every SSL certificate error, without asking the
                // user.
                handler.cancel();
            }
        });
        wvMyView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    /**
     * Starts empty. setWebViewCookies replaces it with a new map each time it runs, so callers
     * never see a half-filled map.
     */
    private Map<String, String> cookiesMap = new HashMap<>();

    private void setWebViewCookies() {
        mWebSettings = wvMyView.getSettings();
        String ua = mWebSettings.getUserAgentString();
        // Appends the app tag and version to the current user agent string.
        mWebSettings.setUserAgentString(String.format("%s LanderelApp/landerel LanderelVersion/%s", ua, Utils.getVersion()));

        CookieManager cookieManager = CookieManager.getInstance();
        String authCookie = "P00001=" + QiyiPassportUtils.getAuthcookie();
        // 登录cookie只发给账号自己的页面（passport的cookie域、app的网页），且只走https
        String host = Uri.parse(forumUrl).getHost();
        boolean isOwnPage = forumUrl.startsWith("https://") && host != null
                && (host.endsWith(".vendor.example") || host.equals(Uri.parse(URLEnviroment.LANDEREL_REWARD_VIDEO_DRAW).getHost()));
        if (isOwnPage) {
            cookieManager.setCookie(forumUrl, authCookie);
        }
        cookieManager.setAcceptCookie(true);

        // Pages that fail the check get an empty header map, so no Cookie header goes out with
        // them.
        Map<String, String> extraHeaders = new HashMap<>();
        if (isOwnPage) {
            extraHeaders.put("Cookie", authCookie);
        }
        cookiesMap = extraHeaders;
    }

    private void initAction() {
        ivBack.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivFullClose.setOnClickListener(this);

        // 登录action
        PassportCallbackImpl.addAction(ForumActivity.this.hashCode(), new Action1<Boolean>() {
            @Override
            public void invoke(Boolean currLoginStatus) {
                if (currLoginStatus) {
                    setWebViewCookies();
                    if (wvMyView != null) {
                        // Posted to the view so loadUrl runs on the UI thread, whichever thread
                        // invoked the callback.
                        wvMyView.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d("in init Event.");
                                // Running a javascript: URL dispatches a "tvgLogin" DOM event on
                                // the page window without reloading the page.
                                wvMyView.loadUrl("javascript: window.dispatchEvent(new Event(\"tvgLogin\"));");
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the base class never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Checks run in priority order: the Bluetooth help page finishes at once, then the
     * return-to-main flag applies, then web history is used, and otherwise the activity finishes.
     * Stepping back through history also reveals the close button so the user can leave in one
     * tap.
     */
    private void goBack() {
        if (isBluetoothSetting) {
            finishPage();
        } else if (isNeedToMainActivity) {
            goMainActivity();
        } else if (wvMyView != null && wvMyView.canGoBack()) {
            ivClose.setVisibility(View.VISIBLE);
            wvMyView.goBack();
        } else {
            finishPage();
        }
    }

    /**
     * 退出到Main
     */
    private void goMainActivity() {
        // Starts MainActivity and then finishes this page, so back from MainActivity does not
        // return here.
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finishPage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.ivClose:
            case R.id.ivFullClose:
                goBack();
                break;
            case R.id.ivRightIcon:
                // Shares with the loaded page's title, falling back to the title bar text when the
                // page has none.
                String title = wvMyView != null && !Utils.isEmptyOrNull(wvMyView.getTitle()) ? wvMyView.getTitle() : tvTitle.getText().toString();
                CommonDialogManager.getInstance().showWebviewShareDialog(this, wvMyView, title);
                break;
            default:
                break;
        }
    }

    /**
     * Maps load progress onto the bar: 5 shows 10, 60 shows 60, and 100 hides the bar. A new load
     * that reports less than 100 makes it visible again.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress <= MIN_PROGRESS) {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(MIN_PROGRESS);
            } else if (newProgress < 100) {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String titl) {
            super.onReceivedTitle(view, titl);
            LogUtil.e("title: " + titl);
            // The page title is shown only when no fcName was given, so an explicit name is never
            // overwritten.
            if (Utils.isEmptyOrNull(forumName)) {
                tvTitle.setText(titl);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Ignored once the activity is finishing. Otherwise the WebView's full-screen view
            // (for example HTML5 video) replaces whatever fullVideoLayout held.
            if (Utils.isActivityFinished(ForumActivity.this)) {
                return;
            }
            fullVideoLayout.removeAllViews();
            fullVideoLayout.setVisibility(View.VISIBLE);
            fullVideoLayout.addView(view);
        }

        @Override
        public void onHideCustomView() {
            if (Utils.isActivityFinished(ForumActivity.this)) {
                return;
            }
            // Clears and hides the full-screen container, which leaves the page visible again.
            fullVideoLayout.removeAllViews();
            fullVideoLayout.setVisibility(View.GONE);
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are handed to whichever app can view the URL; if none exists, the failure
            // is only logged.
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
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    /**
     * Only message 901, a Wi-Fi disconnect, produces a toast; messages 900 and 902 are sent but
     * nothing here acts on them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 901) {
                Utils.showDefaultToast(getString(R.string.wifi_disconnected));
            }
        }
    };

    @Override
    public void onNetChange(int netType, NetworkInfo.DetailedState detailedState) {
        // Changes on other network types return before the base class is told about them.
        if (netType != ConnectivityManager.TYPE_WIFI) {
            return;
        }

        super.onNetChange(netType, detailedState);
        if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
            handler.sendEmptyMessage(900);
        } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
            handler.sendEmptyMessage(901);
        } else if (detailedState == NetworkInfo.DetailedState.FAILED) {
            handler.sendEmptyMessage(902);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wvMyView != null) {
            // Pauses the WebView together with the activity, and onResume below resumes it.
            wvMyView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wvMyView != null) {
            wvMyView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed with the same hash code key used in initAction, so the login callback cannot
        // reach this destroyed page.
        PassportCallbackImpl.removeAction(ForumActivity.this.hashCode());
        super.onDestroy();
        // Drops pending Wi-Fi messages so no toast appears after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (wvMyView != null) {
            // 加载空白页
            wvMyView.loadUrl("about:blank");
            // 停止加载
            wvMyView.stopLoading();

            ViewGroup wvParent = (ViewGroup) wvMyView.getParent();
            // 删除WebView
            if (wvParent != null) {
                wvParent.removeView(wvMyView);
            }
            // 移除WebView中的所有View
            wvMyView.removeAllViews();
            // Clients and the download listener are cleared before destroy, so the WebView no
            // longer holds these inner classes, which reference the activity.
            wvMyView.setWebChromeClient(null);
            wvMyView.setWebViewClient(null);
            wvMyView.setDownloadListener(null);
            wvMyView.destroy();
        }
    }
}
