package module.web.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import common.base.activity.BaseActivity;
import common.interfaces.IJumpToastReLayout;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.LoginJavaScriptInterface;
import common.utils.tool.Utils;
import common.utils.tool.WebVideoPageScanner;
import java.util.List;
import module.plugin.ab.PluginControlCenter;

import tv.landerel.androidphone.R;

@SuppressWarnings("deprecation")
public class WebVideoPlayActivity extends BaseActivity implements View.OnClickListener, WebVideoPageScanner.ICurrentVideoIdListener,
        IJumpToastReLayout {

    private String mJsSnifferContent;
    private String mJsGetKey;
    private String mJsDetect;
    private String mJsHistory;
    private String mJsAd;

    private String mSource;
    private String mURL;

    private String mLastedURL4Reload;
    private int mWebSiteType;
    private int mWebSiteClass;
    private String mTitleStr;
    private IQIYIH5Info mQiyiH5Info;

    private long longStartTime;
    private String mLiveShowSource;
    private Boolean isLiveShow;
    private boolean isAllLiveShowPushed;
    private boolean isPartLiveShowPushed;
    private boolean hasVideoTag;
    private boolean isGetVideoPlayUrl;
    private boolean isDestroy;
    private boolean isZhiboPingbacked;

    private WebSettings settings;
    private FrameLayout fullVideoLayout;
    private View mWebToastView;
    private MainHandleUtil mainHandleUtil;
    @BindView(R.id.titleProgressBar) ProgressBar titleProgressBar;
    private String urlForNotify;
    private WebView wvWeb;
    private RelativeLayout rlReNoWifiView;
    private String progress;
    private int biliSchemeNum;
    private Handler handler;
    List<String> mPlayUrls;
    List<String> mPlayUrlsPre;
    List<String> mChannelList;
    List<String> mChannelListPre;
    int mCurrentIdx;

    private AnimationDrawable animationLoading;
    private MyJavaScriptInterface myJavaScriptInterface;

    /**
     * Sets up the WebView's settings, chrome and page clients and download listener, then loads the URL.
     */
    private void initWebClient() {
        wvWeb.addJavascriptInterface(myJavaScriptInterface = new MyJavaScriptInterface(), "QYQD");
        LoginJavaScriptInterface.injectLoginJS(wvWeb, this);

        settings = Utils.initWebView(wvWeb);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        if (mURL != null && !isLiveShow)
            initIqiyiCookie();

        PluginControlCenter.mWebUA = settings.getUserAgentString();

        if (mWebSiteType == 5 || mWebSiteType == 7 || mWebSiteType == 2) {
            String ua = "Mozilla/5.0 (iPhone; CPU iPhone OS 7_0 like Mac OS X; en-us) AppleWebKit/537.51.1 (KHTML, like Gecko) Version/7.0 Mobile/11A465 Safari/9537.53";
            settings.setUserAgentString(ua);
        }

        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitleStr = title;
                initTitleBar();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress <= 10) {
                    if (titleProgressBar.getVisibility() == View.GONE) {
                        titleProgressBar.setVisibility(View.VISIBLE);
                    }
                    titleProgressBar.setProgress(10);
                } else if (newProgress > 10 && newProgress < 100) {
                    if (titleProgressBar.getVisibility() == View.GONE) {
                        titleProgressBar.setVisibility(View.VISIBLE);
                    }
                    titleProgressBar.setProgress(newProgress);
                } else if (newProgress >= 100) {
                    titleProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                result.cancel();
                return true;
            }

            @Override
            public void onShowCustomView(final View view,
                                         final WebChromeClient.CustomViewCallback callback) {
                if (Utils.isActivityFinished(WebVideoPlayActivity.this)) {
                    return;
                }
                fullVideoLayout.removeAllViews();
                fullVideoLayout.setVisibility(View.VISIBLE);
                fullVideoLayout.addView(view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setFullScreen(true);
                showFloatDragDot(false);
                initStatusBarColor(false);
            }

            @Override
            public void onHideCustomView() {
                if (Utils.isActivityFinished(WebVideoPlayActivity.this)) {
                    return;
                }
                fullVideoLayout.removeAllViews();
                fullVideoLayout.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setFullScreen(false);
                showFloatDragDot(true);
                initStatusBarColor(true);
            }
        });
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadHanjutvJs();

                setProgress(url);

                boolean isPandaTVScheme = url.startsWith("pandatv://");
                if (mWebSiteType == 16 && !isPandaTVScheme) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith("iqiyi://") || isPandaTVScheme) {
                    return true;
                } else if (url.contains("a.app.qq.com") && url.contains("pkgname=com.babycloud.hanju")) {
                    Utils.launchView(url);
                    return true;
                }
                try {
                    if (url.startsWith("bilibili://")) {
                        // the first bilibili:// redirect after a page load is swallowed
                        if (biliSchemeNum == 0) {
                            biliSchemeNum++;
                            return true;
                        } else {
                            String currentUrl = wvWeb.getUrl();
                            if (currentUrl == null || !currentUrl.contains(getIdFromBiliOpenAppUrl(url))) {
                                openAppForWebUrl(url, "tv.danmaku.bili");
                            }
                            return true;
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    LogUtil.e(TAG, "shouldOverrideUrlLoading: app not installed. " + url);
                }
                if (url.startsWith("cctvvideo://") && isYangShiPin()) {
                    openAppForWebUrl(url, "com.cctv.yangshipin.app.androidp");
                    return true;
                }

                if (!url.contains("intent://play?vid=") && !url.contains(".apk")
                        && !url.contains("api.m.youku.com/api/apk/getApk?")
                        && (url.startsWith("http://") || url.startsWith("https://"))) {
                    super.shouldOverrideUrlLoading(view, url);
                    LogUtil.e(TAG, "shouldOverrideUrlLoading:" + url);
                    return false;
                }
                return true;
            }

            private String getIdFromBiliOpenAppUrl(String url) {
                try {
                    if (!Utils.isEmptyOrNull(url)) {
                        int spot = url.lastIndexOf("?");
                        if (spot != -1) {
                            String str = url.substring(0, spot);
                            if (str != null) {
                                int slash = str.lastIndexOf("/");
                                if (slash != -1) {
                                    str = str.substring(slash + 1);
                                    if (!Utils.isEmptyOrNull(str)) {
                                        return str;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage(), e);
                }

                return "";
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                LogUtil.d(TAG, "onPageFinished >>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + url);

                if (mWebSiteType == 6) {
                    biliSchemeNum = 0;
                }
                wvWeb.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroy) return;

                        LogUtil.e("mgtvTest", wvWeb.getUrl() + " " + progress);
                        if (!Utils.isEmptyOrNull(mJsDetect)) {
                            wvWeb.loadUrl("javascript:" + mJsDetect);
                        }
                    }
                });
                loadHanjutvJs();
                if (mWebToastView.getVisibility() == View.VISIBLE) {
                    mWebToastView.setVisibility(View.GONE);
                }
                if (mWebSiteClass == 2) {
                    isGetVideoPlayUrl = true;
                    updateWholeWebVideoCastButton();
                }
                initTitleBar();
                String originUrl = view.getUrl();
                mTitleStr = view.getTitle();
                if (originUrl == null)
                    return;

                animationLoading.stop();

                if (!Utils.isEmptyOrNull(mJsSnifferContent)) {
                    if (mWebSiteType == 14) {
                        wvWeb.post(new Runnable() {

                            @Override
                            public void run() {
                                if (isDestroy)
                                    return;

                                LogUtil.d(TAG, "load javascript  mJsSnifferContent \n");
                                wvWeb.loadUrl("javascript:" + mJsSnifferContent);
                            }
                        });
                    }
                }
                LogUtil.d(TAG, "onPageFinished <<<<<<<<<<<<<<<<<<<<<<<");
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url != null && url.contains("m.hanjutv.com")) {
                    loadHanjutvJs();
                }
                return super.shouldInterceptRequest(view, url);
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                if (request != null) {
                    String url = request.getUrl().toString();

                    LogUtil.d("shouldInterceptRequest:" + url);
                    if (url != null && url.contains("m.hanjutv.com")) {
                        loadHanjutvJs();
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.e("onLoadResource:" + url);

            }

            @Override
            public void onPageStarted(WebView view, String originUrl, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted >>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + originUrl);

                if (originUrl.contains("http://cdn.data.video.iqiyi.com/")
                        || originUrl.contains("http://ota.iqiyi.com/")) {
                    return;
                }

                initHostTextView();
                loadHanjutvJs();

                isZhiboPingbacked = false;
                longStartTime = System.currentTimeMillis();

                if (mWebSiteType == 5) {
                    String ua = "Mozilla/5.0 (iPhone; CPU iPhone OS 10_2_1 like Mac OS X) "
                            + "AppleWebKit/602.4.6 (KHTML, like Gecko) Version/10.0 Mobile/14D27 "
                            + "Safari/602.1";
                    settings.setUserAgentString(ua);
                }
                if (mWebSiteType == 6) {
                    biliSchemeNum = 0;
                }
                isPartLiveShowPushed = false;

                if (Utils.isConnectNetWork()) {
                    wvWeb.setVisibility(View.VISIBLE);
                    rlReNoWifiView.setVisibility(View.GONE);
                } else {
                    wvWeb.setVisibility(View.GONE);
                    rlReNoWifiView.setVisibility(View.VISIBLE);
                }
                urlForNotify = view.getUrl();
                mTitleStr = view.getTitle();

                mPlayUrls.clear();
                mPlayUrlsPre.clear();
                mChannelListPre.clear();
                mChannelList.clear();
                isAllLiveShowPushed = false;
                isGetVideoPlayUrl = false;
                hasVideoTag = false;
                mLiveShowSource = "";
                if (!originUrl.contains(".apk") && !originUrl.contains("ota.iqiyi.com")) {
                    mQiyiH5Info = null;
                }
                mCurrentIdx = 0;
                initWebTypeTag(originUrl);
                initJsContent();

                if (!originUrl.contains("http://m.iqiyi.com/lib/")) {
                    if (mLastedURL4Reload.equals(""))
                        mLastedURL4Reload = originUrl;
                    else if (!originUrl.equals(mLastedURL4Reload) && !originUrl.contains(".apk")
                            && !originUrl.contains("ota.iqiyi.com")) {
                        mLastedURL4Reload = originUrl;
                        mURL = originUrl;
                    }
                }

                animationLoading.start();

                if (mWebSiteType == 0)
                    mSource = "other";
                else
                    mSource = cutWebsiteNameSuffix(WEB_NAME_LIST[mWebSiteType]);

                LogUtil.d(TAG, "onPageStarted <<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                wvWeb.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroy)
                            return;

                        LogUtil.d(TAG, "load javascript  mJSContent \n");
                        if (mWebSiteType == 15) {
                            wvWeb.loadUrl("javascript:" + mJsHistory);
                        }
                        if (mWebSiteType == 7) {
                            wvWeb.loadUrl("javascript:" + mJsGetKey);
                        }

                        if (!Utils.isEmptyOrNull(mJsDetect)) {
                            wvWeb.loadUrl("javascript:" + mJsDetect);
                        }
                    }
                }, 1000);
                super.onPageStarted(view, originUrl, favicon);
            }
        });

        LogUtil.e(TAG, "initWebClient: " + mURL);
        reloadUrl();

        wvWeb.setDownloadListener(new MyWebViewDownLoadListener());
    }

    private boolean isYangShiPin() {
        return mURL != null && mURL.indexOf("m.yangshipin.cn") > -1;
    }

    private void loadHanjutvJs() {
        if (mWebSiteType == 15) {
            mainHandleUtil.removeMsg(10);
            mainHandleUtil.send(10, new Action1<Integer>() {
                @Override
                public void invoke2(Integer message) {
                    if (wvWeb != null) {
                        if (!Utils.isEmptyOrNull(mJsAd)) {
                            wvWeb.loadUrl("javascript:" + mJsAd);
                        }

                        if (!Utils.isEmptyOrNull(mJsDetect)) {
                            wvWeb.loadUrl("javascript:" + mJsDetect);
                        }
                    }
                }
            });
        }
    }

    private class MyWebViewDownLoadListener implements
            DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            WebVideoPlayActivity.this.startActivity(intent);
        }
    }
}
