/*
 * Hosts a WebView for a web video player page and drives it in both directions: Java pushes script
 * into the page, and the page calls back through a bridge object registered under the name "QYQD".
 * Page callbacks such as play state, time, episode changes and cast clicks update shared playback
 * state (current time, the static isVideoShow flag, H5PlayerActivity's static parameters). They
 * then report outward through the IWebViewCallBackInterface callbacks and messages sent to the
 * host Handler. Watch history is saved from that state when it passes a time threshold and again
 * on destroy. Call webViewDestroy last; after it the WebView reference is null and every later
 * call that needs it does nothing.
 */
package common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import common.interfaces.IViewCard;
import common.manager.HistoryUpdateManager;
import common.manager.NativeVideoDataManager;
import common.utils.generic.Action1;
import common.utils.tool.JsReader;
import common.utils.tool.LogUtil;
import common.utils.tool.LoginJavaScriptInterface;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import module.web.activity.H5PlayerActivity;
import module.web.activity.VideoNativeDetailActivity;
import module.web.pingback.PlayTimePingback;

import org.json.JSONObject;

import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;

import tv.landerel.androidphone.R;

/**
 * Wraps the H5 player WebView and controls the page through injected JavaScript:
 * showing, hiding, pausing and resuming the video.
 */
public class H5PlayerWebView {
    private final String TAG = H5PlayerWebView.class.getSimpleName();

    private static final String VIDEO_PLAYING = "playing";
    private static final String VIDEO_STOP = "stop";
    private static final String VIDEO_PAUSE = "pause";
    /**
     * Static, so it is shared by every instance; it is cleared on each page start and by
     * webChangeCallback, and set when the page reports its video tag is shown.
     */
    public static boolean isVideoShow;
    /**
     * Asks the page's player for its time info and passes it back as a JSON string to the bridge's
     * videoTimeCallback, which releases the wait in canCast.
     */
    public static final String JAVASCRIPT_GET_TIME = "var timeInfo = window.openApi.getTimeInfo(); if('QYQD' != 'undefined') QYQD.videoTimeCallback(JSON.stringify(timeInfo));";
    public static final String JAVASCRIPT_PLAY_VIDEO = "$('video')[0].play();";
    /**
     * Counts time callbacks that arrive while playing and wraps back to 0 on reaching 12.
     */
    private int timeCallBack = 0;
    private boolean isPlaying = false;
    /**
     * Guards apiReady so the saved position is seeked to at most once per page; onPageStarted
     * resets it to 0.
     */
    private int num = 0;

    /**
     * Held weakly; used for UI-thread posting, activity-finished checks and opening the login
     * screen, so calls that need it do nothing once it is collected.
     */
    private WeakReference<Context> weakContext;
    private WebView mWebView;
    private WeakReference<Handler> handler;
    /**
     * Last position reported by the page through videoTime, truncated to an int; history is saved
     * only when it is above 60.
     */
    private int currentVideoTime = 0;
    private IWebViewCallBackInterface iWebViewCallBackInterface;
    private PlayTimePingback timePingBack;
    /**
     * Set when a silent login fails and the login screen is opened, so the host can reload the
     * page afterwards.
     */
    private boolean isLoginNeedRefresh;

    /**
     * Extra request headers carrying the auth cookie, sent with every loadUrl; built once during
     * initWebView.
     */
    private Map<String, String> iqiyiCookieMap;
    private WebSettings settings;
    /**
     * Scripts loaded once in the constructor; mJsDetect may come back empty, in which case the
     * page callbacks skip injecting it.
     */
    private String mJsNewWebChange;
    private String mJsDetect;

    /**
     * The handler receives the VIDEO_* and CAST_* messages and runs the canCast retry loop, so it
     * must stay alive as long as the page can call back.
     */
    public H5PlayerWebView(Context context, IWebViewCallBackInterface webViewCallBackInterface,
                           Handler handler) {
        this.weakContext = new WeakReference<>(context);
        this.handler = new WeakReference<>(handler);
        // Built on the application context, so the WebView does not keep the passed-in context
        // alive; that context is only held weakly.
        mWebView = new WebView(MyApplicationLike.getInstance().getApplicationContext());
        timePingBack = new PlayTimePingback("web_play_t");
        initWebView(mWebView);
        mWebView.setWebChromeClient(new CustomWebChromeClient(weakContext.get()));
        mWebView.setWebViewClient(new CustomWebViewClient());
        this.iWebViewCallBackInterface = webViewCallBackInterface;

        // Runs after the clients are set, but the scripts are only used once a page starts
        // loading, so they are ready in time.
        initJsContent();
    }

    /**
     * Prefers an already decoded script from the JsReader map (keys "iqiyiui_new" and
     * "iqiyivideo_detect") and falls back to decoding it on demand when the map is null or lacks
     * the key.
     */
    private void initJsContent() {
        Map<String, String> decodeJsMap = JsReader.getInstance().getDecodedJsMap();
        if (decodeJsMap != null && decodeJsMap.containsKey("iqiyiui_new")) {
            mJsNewWebChange = decodeJsMap.get("iqiyiui_new");
        } else {
            mJsNewWebChange = JsReader.getInstance().decodeJs("iqiyi", "ui_new");
        }
        if (decodeJsMap != null && decodeJsMap.containsKey("iqiyivideo_detect")) {
            mJsDetect = decodeJsMap.get("iqiyivideo_detect");
        } else {
            mJsDetect = JsReader.getInstance().decodeJs("iqiyi", "video_detect");
        }
    }

    /**
     * settings must be assigned before initIqiyiCookie, which reads and rewrites the user agent
     * through it.
     */
    public void initWebView(WebView webView) {
        settings = Utils.initWebView(webView);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // Also appends the app name and version to the user agent, so every later request carries
        // them.
        initIqiyiCookie();

        try {
            webView.getSettings().setJavaScriptEnabled(true);
            // Bridge methods in MyJavaScriptInterface are invoked on a WebView background thread,
            // not the UI thread, which is why they post work through injectJS and the handler.
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "QYQD");
            LoginJavaScriptInterface.injectLoginJS(webView, weakContext.get());
        } catch (Exception e) {
            LogUtil.e(TAG, "setJavaScriptEnabled fail," + e.getMessage());
        }
    }

    public boolean isLoginNeedRefresh() {
        return isLoginNeedRefresh;
    }

    public void setLoginNeedRefresh(boolean loginNeedRefresh) {
        isLoginNeedRefresh = loginNeedRefresh;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * With the cookie headers, the page is first reset to about:blank and then the URL is loaded
     * with the Cookie header attached.
     */
    public void loadUrl(String url) {
        LogUtil.d("myVersion55", "url: " + url);
        if (mWebView != null && iqiyiCookieMap != null) {
            mWebView.loadUrl("about:blank");
            mWebView.loadUrl(url, iqiyiCookieMap);
        } else if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * History and the play-time pingback are sent first, while currentVideoTime and the pingback
     * state are still valid.
     */
    public void webViewDestroy() {
        updateHistory();

        if (timePingBack != null) {
            timePingBack.sendTimerPingBackImmediately();
            timePingBack.clearPingBackFlag();
        }

        try {
            if (mWebView != null) {
                // Blanking and stopping the page first stops scripts from calling into the bridge
                // while it is being torn down.
                mWebView.loadUrl("about:blank");
                mWebView.stopLoading();
                mWebView.onPause();
                mWebView.removeJavascriptInterface("QYQD");
                // The WebView is detached from its parent before destroy, then its reference is
                // nulled so that injectJS and loadUrl become no-ops.
                ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(mWebView);
                }
                mWebView.removeAllViews();
                mWebView.setWebChromeClient(null);
                mWebView.setWebViewClient(null);
                mWebView.destroy();
                mWebView = null;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initIqiyiCookie() {
        String userAgent = settings.getUserAgentString();
        // For example, a user agent "UA" becomes "UA LanderelApp/landerel LanderelVersion/"
        // followed by Utils.getVersion().
        settings.setUserAgentString(String.format("%s LanderelApp/landerel LanderelVersion/%s", userAgent, Utils.getVersion()));
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie value is the literal name followed by whatever QiyiPassportUtils returns; it is
        // read once here and is not refreshed after a later login.
        String cookie = "P00001=" + QiyiPassportUtils.getAuthcookie();
        cookieManager.setAcceptCookie(true);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Cookie", cookie);
        iqiyiCookieMap = extraHeaders;
    }

    /**
     * Records the most recent script handed to injectJS, set when it is scheduled, before it
     * actually runs.
     */
    private String lastJs;
    public String getLastJs() {
        return lastJs;
    }

    /**
     * Runs only when the context is still an Activity; otherwise the script is dropped silently.
     * Each script runs about 500 ms after being posted, and the WebView is checked for null again
     * at run time because it may be destroyed in between.
     */
    public void injectJS(final String javaScript) {
        if (mWebView == null) {
            return;
        }
        if (weakContext == null || weakContext.get() == null) {
            return;
        }
        if (weakContext.get() instanceof Activity) {
            ((Activity) weakContext.get()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        lastJs = javaScript;
                        LogUtil.d("myVersionTag","inject JS" + javaScript);
                        if(javaScript != null && javaScript.contains("pause")) {
                            LogUtil.d("myVersion58","pause ......");
                        }

                        if (mWebView != null) {
                            mWebView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWebView != null) {
                                        mWebView.loadUrl("javascript:" + javaScript);
                                    }
                                }
                            }, 500);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Calls the page's third-party API to enter full screen when isFullScreen is true and to leave
     * it otherwise.
     */
    public void initOrientation(boolean isFullScreen) {

        if (mWebView == null) {
            return;
        }
        String fullJs = "window.__toThirdPartyAPI.fullScreen();";
        String exitFullJs = "window.__toThirdPartyAPI.exitFullScreen()";
        injectJS(isFullScreen ? fullJs : exitFullJs);
    }

    public int getCurrentTime() {
        return currentVideoTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentVideoTime = currentTime;
    }

    public void updateHistory() {
        LogUtil.d("myVersion525" + "update history isCasted:" + H5PlayerActivity.isCasted + " currentVideoTime:" + currentVideoTime);
        // Saves only when not casting and past 60; for example a time of 61 saves, while 60 does
        // not.
        if (!H5PlayerActivity.isCasted && currentVideoTime > 60) {
            updateHistoryWithoutJudge();
        }
    }

    /**
     * Reads H5PlayerActivity.mParam and its docInfo; a null mParam skips the save.
     */
    private void updateHistoryWithoutJudge() {
        HistoryUpdateManager.HistoryParamsBuilder builder = new HistoryUpdateManager.HistoryParamsBuilder();
        H5PlayerActivity.ConnectedParam param = H5PlayerActivity.mParam;
        if (param == null) {
            LogUtil.d("myVersion58","update history param is null don't upload it");
            return;
        }
        LogUtil.d("myVersion58" + "tvid: " + param.tvid + "history: " + currentVideoTime + "duration: " + param.duration);
        // Channel 6 marks the entry as variety; an empty albumId becomes "0"; a VIP video gets
        // boss "2", otherwise "0"; upload is true only when not casting.
        builder.setTitle(param.title)
                .setVariety(param.currentChannel == 6)
                .setChannelId("" + param.currentChannel)
                .setTvId(param.tvid)
                .setVideoUrl(param.url)
                .setSiteId(param.docInfo.siteId)
                .setImageUrl(param.docInfo.albumImg)
                .setAlbumImgUrl(param.docInfo.albumImg)
                .setDocId(param.docInfo.doc_id)
                .setPlayOrder(param.episode)
                .setTimeLength(param.duration)
                .setUpload(!H5PlayerActivity.isCasted)
                .setAlbumId(Utils.isEmptyOrNull(param.docInfo.albumId) ? "0" : param.docInfo.albumId)
                .setAlbumTitle(param.docInfo.albumTitle)
                .setNextInfo(param.nextInfo)
                .setBoss(param.isVip ? "2" : "0")
                .setSubTitle(param.subTitle)
                .setProcess("" + currentVideoTime);
        // The same builder goes both to the local cast history and to HistoryUpdateManager.
        Utils.writeCastHistory(builder);
        HistoryUpdateManager.getInstance().updateIqiyiHistory(builder);
    }

    /**
     * Bridge object exposed to the page as "QYQD"; its methods are the page-to-Java entry points,
     * and the two fields below drive the cast wait loop.
     */
    class MyJavaScriptInterface {

        /**
         * Set by videoTimeCallback or forced after enough retries; canCast casts only once it is
         * true.
         */
        private boolean isTimeInfoBack = false;
        private int delayTime = 0;

        @JavascriptInterface
        public void webFullScreenClick(boolean isFullScreen) {
        }

        @JavascriptInterface
        public void tvgH5HideElement(String json) {
            LogUtil.d("myVersion57", "tvgH5HideElement: " + json);
            try {
                JSONObject hideObject = new JSONObject(json);
                // For example {"value": true} calls hideShowTitle(false), so the title is shown; a
                // missing or non-boolean value is caught and logged.
                boolean isShow = hideObject.getBoolean("value");
                iWebViewCallBackInterface.hideShowTitle(!isShow);
            } catch (Exception e) {
                LogUtil.d("myVersion57","myVersion510 Exception: " + json);
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void webChangeCallback() {
            isVideoShow = false;
        }

        @JavascriptInterface
        public void videoTagShowCallback() {
            isVideoShow = true;

            // Tells the host the video view is present, then reshapes the page: hides or shows
            // controls by cast state and hides the login prompts only when logged in.
            handler.get().sendEmptyMessage(H5PlayerActivity.VIDEO_VIEW_PRESENT);
            injectJS(mJsNewWebChange);

            if (!H5PlayerActivity.isCasted) {
                injectJS(JAVASCRIPT_PLAY_VIDEO);
            }

            if (H5PlayerActivity.isCasted) {
                injectJS("window.hideAll();");
            } else {
                injectJS("window.showAll();");
            }

            if (QiyiLoginManager.getInstance().isLogin()) {
                injectJS("window.hideLoginHalf();window.hideLoginFull();");
            } else {
                injectJS("window.showLoginHalf();window.showLoginFull();");
            }
        }

        /**
         * Forces portrait, resets the wait flags and asks the page for its time. The first canCast
         * call always reschedules itself, so the host's castIconClick arrives later on the
         * handler, after CAST_INIT has been sent.
         */
        @JavascriptInterface
        public void castIconClick() {
            if (weakContext.get() instanceof H5PlayerActivity) {
                ((H5PlayerActivity) weakContext.get()).setOrientationPortrait();
            }
            isTimeInfoBack = false;
            delayTime = 0;
            handler.get().sendEmptyMessage(H5PlayerActivity.RESET_CAST_VIEW_HEIGHT);
            injectJS(JAVASCRIPT_GET_TIME);
            canCast();
            handler.get().sendEmptyMessage(H5PlayerActivity.CAST_INIT);
        }

        // Waits for the time info callback (at most about 3 seconds) before casting.
        private synchronized void canCast() {
            // Trace: castIconClick enters with delayTime 0, and each retry adds 1 and waits 500
            // ms. On the seventh call delayTime is 6, so the cast goes ahead even if no time info
            // arrived.
            if (delayTime > 5) {
                isTimeInfoBack = true;
            }
            LogUtil.d("myVersion525in canCast isTimeInfoBack: " + isTimeInfoBack);
            if (isTimeInfoBack) {
                delayTime = 0;
                isTimeInfoBack = false;
                if(currentVideoTime > 60) {
                    updateHistoryWithoutJudge();
                }
                LogUtil.d("myVersion525cast video from cast icon.");
                iWebViewCallBackInterface.castIconClick();
            } else {
                delayTime ++;
                handler.get().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canCast();
                    }
                }, 500);
            }
        }

        /**
         * The silent login result arrives in the callback; on failure a still-running activity
         * opens the login screen, while a finished one only shows a toast.
         */
        @JavascriptInterface
        public void loginClick() {
            QiyiLoginManager.getInstance().silentLogin(new Action1<Boolean>() {
                @Override
                public void invoke(Boolean loginSuccess) {
                    if (Utils.isActivityFinished(weakContext.get())) {
                        if (!loginSuccess) {
                            Utils.showDefaultToast(Utils.getResources().getString(R.string.iqiyi_login_fail_tip));
                        }
                        return;
                    }
                    if (!loginSuccess) {
                        // Marks the page for reload so the host can reload it after the login
                        // screen returns.
                        isLoginNeedRefresh = true;
                        QiyiLoginManager.getInstance().startLoginActivity(weakContext.get(), 4);
                    }
                }
            }, null);

        }

        @JavascriptInterface
        public void cb(String footerHTML) {
        }

        /**
         * When leaving full screen while casting, asks the page to hide its bottom bar.
         */
        @JavascriptInterface
        public void fullScreenChange(boolean isFullScreen) {
            LogUtil.e("myVersion54","isFullScreen: " + isFullScreen);
            if (!isFullScreen && H5PlayerActivity.isCasted) {
                injectJS("javacript: window.hideBottomBar();");
            }
        }

        /**
         * Converts the page's positions to physical pixels before sending them: top 100 and bottom
         * 300 at density 2.5 give arg1 250 and arg2 750.
         */
        @JavascriptInterface
        public void videoLocation(int top, int bottom, float density) {
            if (handler == null || handler.get() == null) {
                return;
            }

            LogUtil.e("myVersion54","videoLocation callback top: " + top + " height: " + bottom);

            Message message = handler.get().obtainMessage(H5PlayerActivity.VIDEO_POSITION_RECEIVED);
            message.arg1 = (int) (top * density);
            message.arg2 = (int) (bottom * density);
            handler.get().sendMessage(message);
        }

        @JavascriptInterface
        public void videoInfo(String vid, String tvid, String episode, final String title) {
            // Acts only when the page reports a non-empty tvid different from the current one,
            // then moves the native episode list to it.
            if (!Utils.isEmptyOrNull(tvid) && !tvid.equals(H5PlayerActivity.mParam.tvid)) {
                H5PlayerActivity.mParam.setVid(vid);
                H5PlayerActivity.mParam.setTvid(tvid);
                H5PlayerActivity.mParam.setTitle(title);
                try {
                    // Only a positive episode number replaces the current one; a non-numeric value
                    // is caught and the episode stays unchanged.
                    int index = Integer.parseInt(episode);
                    if (index > 0) {
                        H5PlayerActivity.mParam.setEpisode(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NativeVideoDataManager.getmInstance().runCard(new Action1<IViewCard>() {
                    @Override
                    public void invoke(IViewCard iViewCard) {
                        iViewCard.locationEpisodeForTvid(tvid, H5PlayerActivity.mParam.aid);
                    }
                }, false);


            }
        }

        /**
         * The saved progress for the current tvid is turned into a string and passed straight into
         * the page's playBySetTime call.
         */
        @JavascriptInterface
        public void apiReady(boolean status) {
            LogUtil.e("myVersionTag57", "status: " + status);
            if (num == 0) {
                num = 1;
                String historyString = "" + Utils.readProgressIqiyiVideo(H5PlayerActivity.mParam.tvid);
                LogUtil.d("myVersion59: history " + historyString);
                injectJS("window.openApi.playBySetTime(" + historyString + ");");
            }
        }

        /**
         * Fired by the page's loadVideo event listener registered in onPageStarted; it restarts
         * the play pingback before checking the tvid.
         */
        @JavascriptInterface
        public void episodeChange(String infoString) {
            LogUtil.e("myVersionTag57", "videoInfo: " + infoString);
            try {
                timePingBack.clearPingBackFlag();
                timePingBack.sendPlayRelatePingBack("1", "");

                JSONObject videoObject = new JSONObject(infoString);
                LogUtil.d("myVersion58", "videoInfo: " + infoString);
                String tvid = videoObject.getString("tvid");

                // The same tvid means no episode change, so the parameters and history are left
                // untouched.
                if (tvid != null && tvid.equals(H5PlayerActivity.mParam.tvid)) {
                    return;
                }

                if (H5PlayerActivity.mParam == null) {
                    return;
                }
                H5PlayerActivity.mParam.title = videoObject.getString("title");
                H5PlayerActivity.mParam.tvid = videoObject.getString("tvid");
                H5PlayerActivity.mParam.vid = videoObject.getString("vid");
                H5PlayerActivity.mParam.aid = videoObject.getString("aid");
                // The JSON "sid" field is stored as qipuId; a missing key throws and is caught, so
                // the parameters may be only partly updated.
                H5PlayerActivity.mParam.qipuId = videoObject.getString("sid");

                if(!H5PlayerActivity.isCasted) {
                    VideoNativeDetailActivity.locationEpisodeForTvid(H5PlayerActivity.mParam.tvid, H5PlayerActivity.mParam.aid);
                }
                updateHistory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The flag is set as soon as the JSON parses, so a duration that fails Integer.valueOf
         * (such as "125.0") still lets canCast proceed, though timeInfoCallback is not called. A
         * currentTime of "12.7" becomes 12.
         */
        @JavascriptInterface
        public void videoTimeCallback(String timeInfo) {
            try {
                JSONObject timeInfoJson = new JSONObject(timeInfo);
                isTimeInfoBack = true;
                LogUtil.e("myVersion525timeInfo: " + timeInfo);
                iWebViewCallBackInterface.timeInfoCallback((int) Float.parseFloat(timeInfoJson.getString("currentTime")), Integer.valueOf(timeInfoJson.getString("duration")));
            } catch (Exception e) {
                LogUtil.d("myVersion525" + e.toString());
                e.printStackTrace();
            }
        }

        /**
         * The time is truncated, so 61.9 becomes 61. The counter steps only while playing; at 11
         * it becomes 12 and is reset to 0.
         */
        @JavascriptInterface
        public void videoTime(float videoTime) {
            currentVideoTime = (int) (videoTime);
            LogUtil.d("myVersion58", "video Time:" + videoTime);
            if (isPlaying) {
                timeCallBack ++;
            }
            if (timeCallBack >= 12) {
                timeCallBack = 0;
            }
        }

        @JavascriptInterface
        public void playState(String state) {
            LogUtil.d("myVersion58", "playState:" + state);
            // Only "playing" counts as playing; "pause" flushes the timer pingback at once, and
            // any other state starts the play timer unless casting.
            isPlaying = VIDEO_PLAYING.equals(state);
            if (VIDEO_PAUSE.equals(state)) {
                timePingBack.sendTimerPingBackImmediately();
            } else if (!H5PlayerActivity.isCasted) {
                timePingBack.sendPlayTimerPingBack();
            }

            // While casting, the page video is paused whenever it starts playing and the page
            // controls are hidden, so playback stays on the cast target.
            if (VIDEO_PLAYING.equals(state) && H5PlayerActivity.isCasted) {
                injectJS("javascript: var v = document.getElementsByTagName('video'); v[0].pause();");
            }

            if (H5PlayerActivity.isCasted) {
                injectJS("window.hideAll();");
            }
            updateHistory();
        }
    }

    /**
     * Returning true tells the WebView not to load the URL; returning the super result lets it
     * load normally.
     */
    class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("bilibili://") ||
                    url.contains("intent://play?vid=") ||
                    url.contains(".apk") ||
                    url.contains("api.m.youku.com/api/apk/getApk?")) {
                return true;
            }
            // Web URLs are reported to the host and then loaded; any other scheme is blocked.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                iWebViewCallBackInterface.shouldOverrideUrlLoading(view, url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            iWebViewCallBackInterface.onLoadResource(view, url);
        }

        /**
         * Resets per-page state and registers the page listeners that feed apiReady and
         * episodeChange; each script runs about 500 ms later through injectJS.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isVideoShow = false;
            num = 0;
            if (!Utils.isEmptyOrNull(mJsDetect)) {
                injectJS(mJsDetect);
            }
            injectJS(Utils.readJsFromAsset("h5_title_bar_monitor.js"));

            injectJS("window.addEventListener('apiReady', function (e) { console.log(e); QYQD.apiReady(e.detail.status);}, false);" +
                    "window.addEventListener('loadVideo', function (e) { console.log(e.detail); QYQD.episodeChange(JSON.stringify(e.detail));}, false);");
            super.onPageStarted(view, url, favicon);
        }

        /**
         * The detection script is injected again once the page has loaded; playback starts unless
         * casting, when controls and the login prompt are hidden instead.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (!Utils.isEmptyOrNull(mJsDetect)) {
                injectJS(mJsDetect);
            }

            if(!H5PlayerActivity.isCasted) {
                injectJS(JAVASCRIPT_PLAY_VIDEO);
            } else {
                injectJS("window.hideAll(); window.hideLoginFull()");
            }

            if (Utils.getConfiguration() == 1) {
                injectJS("$('#tvguoLoginIcon').hide();");
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            iWebViewCallBackInterface.onReceivedError();
        }
    }

    class CustomWebChromeClient extends WebChromeClient {
        private Context context;

        public CustomWebChromeClient(Context context) {
            this.context = context;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            iWebViewCallBackInterface.onProgressChanged(view, newProgress);
        }

        /**
         * The custom view callbacks are dropped once the activity is finished; otherwise the host
         * is notified before the default handling runs.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (Utils.isActivityFinished(context)) {
                return;
            }
            iWebViewCallBackInterface.onShowCustomView(view, callback);
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            if (Utils.isActivityFinished(context)) {
                return;
            }
            iWebViewCallBackInterface.onHideCustomView();
            super.onHideCustomView();
        }
    }

    /**
     * Implemented by the host screen; calls made from bridge methods (timeInfoCallback,
     * castIconClick through the handler excepted, hideShowTitle) can arrive off the UI thread.
     */
    public interface IWebViewCallBackInterface {
        void timeInfoCallback(int time, int duration);
        void shouldOverrideUrlLoading(WebView view, String url);
        void castIconClick();
        void hideShowTitle(boolean isHidden);
        void onProgressChanged(WebView view, int newProgress);
        void onLoadResource(WebView view, String url);
        void onReceivedError();
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
        void onHideCustomView();
    }

}
