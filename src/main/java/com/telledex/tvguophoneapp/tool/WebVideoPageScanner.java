/*
 * Builds a short list of the episodes after the current one on a video page and pushes it on as
 * playlist entries, using either a hidden WebView or a JSON list API. On the WebView path,
 * loadNewPage loads the page, onPageFinished injects the capture script, and the script calls
 * notifyPlayListItem on the JS bridge. The bridge fills episodeUrlList and webTitleList and
 * schedules MSG_GET_PLAYLIST, whose handler runs createBiliList on the thread pool. On the API
 * path, used for acfun URLs that carry an ac= or ab= id, the list is fetched on the pool. The
 * listener gets the current video id, and unless auto-play is supported, the following entries go
 * through pushVideoList. The lists, flags and listener are shared by the main thread, the bridge
 * thread and pool threads, initScanner has to run before loadNewPage, and pushVideoList ends by
 * calling destory.
 */
package com.telledex.tvguophoneapp.tool;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.QimoInfo;
import com.telledex.tvguophoneapp.plugInApp.BasePluginDispose;
import com.telledex.tvguophoneapp.plugInApp.BasePluginVideoInfo;
import com.telledex.tvguophoneapp.plugInApp.PluginControlCenter;
import com.telledex.tvguophoneapp.plugInApp.bilibili.ABVideoInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebVideoPageScanner {
    private static final String TAG = WebVideoPageScanner.class.getSimpleName();
    /**
     * The Handler is bound to the looper of the thread that runs the constructor, so the delayed
     * MSG_GET_PLAYLIST sent from the JS bridge thread is handled back on that thread.
     */
    public Handler handler;
    private static final int MSG_SCAN_ONE_PAGE_START = 21003;
    private static final int MSG_GET_PLAYLIST = 21007;
    /* 联网   视频     信息 */
    private static final String BASE_AFUN_BASE_API = "http://api.aixifan.com/";
    /**
     * Values of mWebSiteType that select per-site behaviour; any other type gets no bridge
     * handling and no list push.
     */
    private static final int WEB_NAME_ACFUN = 5;
    private static final int WEB_NAME_BILIBILI = 6;
    private static final int WEB_NAME_MGTV = 7;
    private static final int ACFUN_VIDEO_CONTENT_TYPE = 1;
    private static final int ACFUN_VIDEO_BANGUMIS_TYPE = 2;
    private WebView webView;
    /**
     * Pairs of episode number and episode URL, filled by the bridge callbacks and read by
     * createBiliList. Position i lines up with position i of webTitleList.
     */
    private List<Pair<Integer, String>> episodeUrlList = new ArrayList<>();
    /**
     * Script text injected after each page load; null turns injection off.
     */
    private String jsCapturePlayList = "";
    /**
     * Set when MSG_GET_PLAYLIST is handled and reset by loadNewPage; while it is true, bridge
     * messages are ignored and the script is not injected again.
     */
    private Boolean hasGotPageList = false;
    private String currentUUID;
    private String strForFc;
    private String sessionId;
    /**
     * Id of the acfun video now playing, used to find its position in the API list.
     */
    private String mAcfunVid;
    /**
     * Built by initAcfunApi from the page URL; a non-empty value makes loadNewPage take the API
     * path instead of the WebView.
     */
    private String mAcfunListApiUrl;
    private String mUserAgent;
    /**
     * Can be rewritten by findAcFunCurrentId to carry an explicit part, and is the base for the
     * acfun joincast URLs.
     */
    private String mCurrentUrl;
    protected ExecutorService mThreadExecutor;

    public interface ICurrentVideoIdListener {
        void onResultVideoId(String vid, String sessionId, String webUrl, String title);
    }

    private ICurrentVideoIdListener mListener;
    /**
     * The title, vid and part lists are filled in step, so the same index describes the same
     * episode; the bilibili maps are filled separately by requestBilibiliDetail.
     */
    private List<String> webTitleList = new ArrayList<>();
    private List<String> acfunVidList = new ArrayList<>();
    private List<String> acfunPartList = new ArrayList<>();
    private List<HashMap<String, Object>> bilibiliMapList = new ArrayList<>();
    private int mWebSiteType = 0;
    /**
     * Only the bilibili bridge writes this field; the acfun bridge uses a local variable of the
     * same name.
     */
    private int curEpisode = 0;
    private boolean isForward = false;
    private boolean isSupportAutoPlay;
    public String mAcfunImgUrl;
    /**
     * Upper bound on how many following episodes one bridge message adds.
     */
    private final int NUM_OF_URLS_TO_GET = 5;
    /**
     * Volatile because destory and setStop write it on the main thread while pushVideoList reads
     * it on a pool thread.
     */
    private volatile boolean isStop = false;


    /**
     * Must run on a thread with a Looper, because both the Handler and the WebView are created
     * here. The WebView gets the application context, so it does not hold an activity.
     */
    public WebVideoPageScanner(int websiteType, int deep, String jsCapturePlayList) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Each bridge message removes any pending MSG_GET_PLAYLIST before sending a
                    // new one 200 ms later, so only the last list in a burst of messages gets
                    // here.
                    case MSG_GET_PLAYLIST:
                        /* 获取      所有的   链接*/
                        hasGotPageList = true;
                        if (mWebSiteType == WEB_NAME_ACFUN) {
                            // For acfun the page is replaced with a blank one once its list has
                            // been read.
                            reloadUrl("about:blank");
                        }
                        // Nothing is scheduled for an empty list, so a page whose bridge message
                        // gave no episodes pushes nothing.
                        if ((episodeUrlList != null) && (episodeUrlList.size() > 0)) {
                            createBiliList();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Creates the pool up front; createBiliList and requestAcfunList call checkThread again
        // because destory shuts it down.
        checkThread();
        isStop = false;
        Log.d(TAG, "WebVideoPageScanner");
        this.mWebSiteType = websiteType;
        webView = new WebView(MyApplicationLike.getInstance());
        this.jsCapturePlayList = jsCapturePlayList;
        // Runs after mWebSiteType and jsCapturePlayList are set, since initWebClient picks the
        // user agent from the site type.
        initWebClient();
    }

    /**
     * Resets the per-page state and must be called before loadNewPage, which reads the API URL and
     * the listener set here.
     */
    public void initScanner(String uuid, String strForFc, String sessionId, String userAgent, String webUrl,
                            String acfunVid, ICurrentVideoIdListener listener, boolean isSupportAutoPlay) {
        isStop = false;
        this.currentUUID = uuid;
        this.strForFc = strForFc;
        this.sessionId = sessionId;
        this.mUserAgent = userAgent;
        this.mAcfunVid = acfunVid;
        // Cleared so that an id from the previous page cannot carry over when the new URL has
        // neither ac= nor ab=.
        this.mAcfunListApiUrl = null;
        this.mListener = listener;
        this.mCurrentUrl = webUrl;
        this.isSupportAutoPlay = isSupportAutoPlay;
        initAcfunApi(webUrl);
    }

    /**
     * Checks ac= before ab=. A URL with ac=123 gives the contents path with id 123, and one with
     * ab=55 gives the bangumis path with id 55 and a page size of 100. With no digits after the
     * key, the match still succeeds with an empty id, so the path ends without one.
     */
    private void initAcfunApi(String webUrl) {
        if (!Utils.isEmptyOrNull(webUrl)) {
            if (webUrl.contains("ac=")) {
                Pattern pattern = Pattern.compile("ac=(\\d*)");
                Matcher matcher = pattern.matcher(webUrl);
                if (matcher.find()) {
                    String id = matcher.group(1);
                    mAcfunListApiUrl = BASE_AFUN_BASE_API + "contents/" + id;
                }
            } else if (webUrl.contains("ab=")) {
                Pattern pattern = Pattern.compile("ab=(\\d*)");
                Matcher matcher = pattern.matcher(webUrl);
                if (matcher.find()) {
                    String id = matcher.group(1);
                    mAcfunListApiUrl = BASE_AFUN_BASE_API + "bangumis/" + id
                            + "?page={\"num\":1,\"size\":100}";

                }
            }
        }
        LogUtil.d(TAG, "Acfun list api:" + mAcfunListApiUrl);
    }

    /**
     * Sets isStop first so that a pushVideoList already queued on a pool thread skips its push.
     * Only the title list is cleared; the vid, part and bilibili lists are kept.
     */
    public void destory() {
        isStop = true;
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
        }
        clearPlayList();
        if (mThreadExecutor != null) {
            // shutdown does not interrupt the task now running, so a pushVideoList that called
            // destory still finishes; checkThread makes a new pool if the scanner is used again.
            mThreadExecutor.shutdown();
        }
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(MSG_SCAN_ONE_PAGE_START);
    }

    /**
     * These getters return the live lists, which pool threads may still be filling.
     */
    public List<String> getWebTitleList() {
        return webTitleList;
    }

    public List<String> getAcfunVidList() {
        return acfunVidList;
    }

    public List<String> getAcfunPartList() {
        return acfunPartList;
    }

    public List<HashMap<String, Object>> getBilibiliMapList() {
        return bilibiliMapList;
    }

    public void clearPlayList() {
        if (webTitleList != null) {
            webTitleList.clear();
        }
    }

    public void setJsContent(String jsCapturePl) {
        this.jsCapturePlayList = jsCapturePl;
    }

    /**
     * requestAcfunList captures the listener when loadNewPage is called, so a request already
     * queued still reports to the old listener.
     */
    public void removeListener() {
        mListener = null;
    }

    /**
     * Clears hasGotPageList so that the next page finish injects the script again.
     */
    public void loadNewPage(String webUrl) {
        this.hasGotPageList = false;
        // The API path never loads the page in the WebView.
        if (mWebSiteType == WEB_NAME_ACFUN && !Utils.isEmptyOrNull(mAcfunListApiUrl)) {
            requestAcfunList(webUrl, mListener);
        } else {
            if (webView != null) {
                webView.loadUrl("about:blank");
            }
            reloadUrl(webUrl);
        }
    }

    private void reloadUrl(String webUrl) {
        if (webView != null) {
            webView.loadUrl(webUrl);
        }
    }

    /**
     * A shut-down executor rejects new tasks, so a null or shut-down pool is replaced with a new
     * fixed pool of 5 threads.
     */
    private void checkThread() {
        if (mThreadExecutor == null || mThreadExecutor.isShutdown()) {
            mThreadExecutor = null;
            mThreadExecutor = Executors.newFixedThreadPool(5);
        }
    }

    /**
     * Runs on the pool. With auto-play supported, it turns the episodes into items and hands them
     * to ControlPointManager with no network request and no destory. Otherwise it fetches details
     * for each episode in order and then calls pushVideoList.
     */
    private void createBiliList() {
        checkThread();
        mThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The source string here is fixed to "bilibili" whatever mWebSiteType is.
                if (isSupportAutoPlay) {
                    ArrayList<QimoInfo.QimoListItem> qimoList = new ArrayList<>();
                    if (episodeUrlList != null && webTitleList != null) {
                        // Uses the shorter of the two lists, so a title list shorter than the URL
                        // list cannot go out of range.
                        int allNum = Math.min(episodeUrlList.size(), webTitleList.size());
                        for (int i = 0; i < allNum; i++) {
                            String weburl = episodeUrlList.get(i).second;
                            QimoInfo.QimoListItem qimoItem = new QimoInfo.QimoListItem();
                            qimoItem.source = "bilibili";
                            qimoItem.weburl = weburl;
                            qimoItem.title = webTitleList.get(i);
                            qimoList.add(qimoItem);
                        }
                    }
                    ControlPointManager.getmInstance().pushNetListVideo(currentUUID, qimoList, sessionId,
                            Utils.getMAC(), 139);
                } else {
                    // Each request blocks the pool thread until it is done. URLs that fail or
                    // return no cid add no map, so bilibiliMapList holds only the successful ones,
                    // in request order.
                    for (int i = 0; i < episodeUrlList.size(); i++) {
                        requestBilibiliDetail(episodeUrlList.get(i).second);
                    }
                    pushVideoList();
                }
            }
        });
    }

    /**
     * Registers the bridge, applies the shared settings from Utils.initWebView and installs
     * clients that only log, apart from onPageFinished.
     */
    private void initWebClient() {
        if (webView != null) {
            // The injected script calls notifyPlayListItem through the object registered under
            // this name.
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "QYQD");
            WebSettings webSettings = Utils.initWebView(webView);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            // acfun and mgtv pages load with a fixed user agent string; other sites keep the one
            // from Utils.initWebView.
            if (mWebSiteType == WEB_NAME_ACFUN || mWebSiteType == WEB_NAME_MGTV) {
                webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 7_0 like Mac OS X; en-us) AppleWebKit/537.51.1 (KHTML, like Gecko) Version/7.0 Mobile/11A465 Safari/9537.53");
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {

                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                               SslError error) {
                    Log.d(TAG, "onReceivedSslError");
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
                    Log.d(TAG, "onReceivedError");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d(TAG, "shouldOverrideUrlLoading");
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Log.d(TAG, "onPageFinished >>>>");
                    String strUrl = view.getUrl();
                    // Checks the view's current URL rather than the url argument, and injects only
                    // on acfun or bilibili hosts.
                    if (jsCapturePlayList != null && !hasGotPageList) {
                        if (strUrl != null
                                && (strUrl.contains("acfun.") || strUrl.contains("bilibili."))) {
                            Log.d(TAG, "Load jsCapturePlayList \n");
                            // Loading a javascript: URL runs the script inside the loaded page.
                            webView.loadUrl("javascript:" + jsCapturePlayList);
                        }
                    }
                    Log.e("javascript", "onPageFinished ===================" + strUrl);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Log.d(TAG, "onPageStarted " + url);
                    super.onPageStarted(view, url, favicon);
                    Log.e("javascript", "onPageStarted ===============" + view.getUrl());
                }
            });
        }
    }

    private boolean isBilibiliLive(String webUrl) {
        if (webUrl != null && webUrl.contains("live.bilibili.com"))
            return true;
        else
            return false;
    }

    /**
     * 请求   bili   page 下的 所有详情   http://api.bilibili.com/playurl?aid=360&page=1
     * @param webUrl
     */
    private void requestBilibiliDetail(String webUrl) {
        // Blocking HTTP GET, called from a pool thread. The first "av" followed by digits gives
        // the aid, and "#page=" gives the page. For example, a path ending in
        // /video/av170001/#page=2 becomes aid 170001 and page 2.
        LogUtil.d(TAG, "requestBilibiliDetail method run");
        String responce = null;
        // URLs without "/av" and live-room URLs are skipped, so they add no map.
        if (Utils.isEmptyOrNull(webUrl) || !webUrl.contains("/av") || isBilibiliLive(webUrl)) {
            LogUtil.d(TAG, "url don't contains avxxxx don't request detail data");
        } else {
            // Reads the WebView's cookies for the page, so the API request carries the same
            // session as the loaded page.
            String mCookie = CookieManager.getInstance().getCookie(webUrl);
            Pattern pattern = Pattern.compile("av(\\d*)");
            Matcher matcher = pattern.matcher(webUrl);

            if (matcher.find()) {
                String avId = matcher.group(1);
                // Defaults to "0" when the URL has no #page= fragment.
                String page = "0";
                Pattern pattern1 = Pattern.compile("#page=(\\d*)");
                Matcher matcher1 = pattern1.matcher(webUrl);
                if (matcher1.find()) {
                    page = matcher1.group(1);
                }
                // Digits after "av" may be missing, because \d* matches an empty string; such a
                // URL sends no request.
                if (!Utils.isEmptyOrNull(avId)) {
                    String apiUlr = "http://api.bilibili.com/playurl?aid=" + avId + "&page=" + page;
                    LogUtil.d(TAG, "Bili html5data url:" + apiUlr);
                    HttpGet get = new HttpGet(apiUlr);
                    get.setHeader("Accept", "*/*");
                    get.setHeader("User-Agent",
                            "Mozilla/5.0 (iPhone; CPU iPhone OS 10_0 like Mac OS X) AppleWebKit/602.1.38 (KHTML, like Gecko) Version/10.0 Mobile/14A300 Safari/602.1");
                    get.setHeader("Referer", webUrl);
                    get.setHeader("cookie", mCookie);
                    HttpClient clinet = new DefaultHttpClient();
                    try {
                        HttpResponse response = clinet.execute(get);
                        // Only a 200 response is parsed, and the result is kept only if it has a
                        // "cid" key.
                        if (response.getStatusLine().getStatusCode() == 200) {
                            responce = EntityUtils.toString(response.getEntity());
                            HashMap<String, Object> mCurrentBiliDataMap = Utils.jsonStrToMap(responce);
                            LogUtil.d(TAG, "Bili html5data:" + responce);
                            if (mCurrentBiliDataMap != null
                                    && mCurrentBiliDataMap.containsKey("cid")) {
                                // Stores the episode page URL in the map so that
                                // fillBiliInfoForMap can set mWebUrl from it.
                                mCurrentBiliDataMap.put("myWebUrl", webUrl);
                                bilibiliMapList.add(mCurrentBiliDataMap);
                                // The early return skips the log below; a non-200 status, a
                                // missing cid or an exception all fall through to it.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // A new client is made for each call, so its connection manager is shut
                        // down in finally on every path.
                        clinet.getConnectionManager().shutdown();
                    }
                }
            }
            LogUtil.d(TAG, "don't find avid");
        }

    }

    /**
     * 推送    视屏列表
     */
    private void pushVideoList() {
        // Called on pool threads. Builds one ABVideoInfo per episode for the current site type and
        // hands the list to PluginControlCenter, then tears the scanner down with destory. When
        // isStop is set, nothing is pushed and destory is not called again.
        if (isStop) {
            LogUtil.d(TAG, "stop joincast push ");
        } else {
            LogUtil.d(TAG, "type:" + mWebSiteType + " pushVideoList");
            List<String> webNameList = getWebTitleList();
            List<String> webAcfunVidList = getAcfunVidList();
            List<String> webAcfunPartList = getAcfunPartList();
            int acfunPartSize = webAcfunPartList.size();
            if (mWebSiteType == WEB_NAME_BILIBILI) {
                List<HashMap<String, Object>> biliMap = getBilibiliMapList();
                if (webNameList != null && biliMap != null) {
                    // Pairs maps and titles by position and stops at the shorter list.
                    int count = Math.min(biliMap.size(), webNameList.size());
                    ArrayList<ABVideoInfo> biliList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        ABVideoInfo biliInfo = new ABVideoInfo();
                        fillBiliInfoForMap(biliInfo, biliMap.get(i));
                        biliInfo.mVideoName = webNameList.get(i);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // The resolution map has one entry, keyed by the resolution taken from the
                        // first durl item and pointing at that item's URL.
                        map.put(biliInfo.mCurrentRes + "", biliInfo.mUrl);
                        biliInfo.setmResUrlMap(map);
                        biliInfo.setBuilder(new BasePluginDispose.Builder().setUUID(currentUUID).setSource(
                                "bilibili").setSession(sessionId).setStrForFc(strForFc)
                                .setClidId(biliInfo.mClipID).setIsNeedJoincast(true).setResType(biliInfo.mCurrentRes)
                                .setNowTime(Long.parseLong(String.valueOf(System.currentTimeMillis()).toString()
                                        .substring(0, 10))));
                        biliList.add(biliInfo);
                    }
                    PluginControlCenter.getmInstance().pushVideoListInfo(biliList,
                            new BasePluginDispose.Builder().setSource("bilibili"));
                }
            } else if (mWebSiteType == WEB_NAME_ACFUN) {
                // These early returns leave the scanner running, because destory is reached only
                // at the end.
                if (webNameList == null || webAcfunVidList == null) {
                    return;
                }
                int count = Math.min(webNameList.size(), webAcfunVidList.size());
                if (count == 0) {
                    return;
                }
                String joincastUrl = "";
                // The joincast URL is built only for m.acfun.cn URLs. Elsewhere it stays empty,
                // and replacing [part] in it gives an empty mWebUrl.
                if (mCurrentUrl != null && mCurrentUrl.contains("m.acfun.cn")) {
                    if (mCurrentUrl.contains("ac=")) {
                        Pattern pattern = Pattern.compile("ac=(\\d*)");
                        Matcher matcher = pattern.matcher(mCurrentUrl);
                        if (matcher.find()) {
                            String id = matcher.group(1);
                            int index = mCurrentUrl.indexOf("ac=");
                            // Keeps the URL up to and including "ac=", then adds the id and a
                            // fragment with a [part] slot. A URL ending in ?ac=123 becomes
                            // ?ac=123#ac=123;part=[part], and any text after the id is dropped.
                            joincastUrl = mCurrentUrl.substring(0, index + 3) + id + "#ac=" + id + ";part=[part]";
                        }
                    } else if (mCurrentUrl.contains("ab=")) {
                        Pattern pattern = Pattern.compile("ab=(\\d*)");
                        Matcher matcher = pattern.matcher(mCurrentUrl);
                        if (matcher.find()) {
                            String id = matcher.group(1);
                            int index = mCurrentUrl.indexOf("ab=");
                            joincastUrl = mCurrentUrl.substring(0, index + 3) + id + "#ab=" + id + ";part=[part]";
                        }
                    }
                }
                ArrayList<ABVideoInfo> biliList = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ABVideoInfo biliInfo = new ABVideoInfo();
                    biliInfo.mVideoName = webNameList.get(i);
                    biliInfo.mClipID = webAcfunVidList.get(i);
                    // The part list can be shorter than the titles; entries past its end keep the
                    // default mWebUrl.
                    if (i < acfunPartSize) {
                        String part = acfunPartList.get(i) + "";
                        if (!Utils.isEmptyOrNull(part)) {
                            biliInfo.mWebUrl = joincastUrl.replace("[part]", part);
                        }
                    }
                    HashMap<String, String> map = new HashMap<String, String>();
                    // acfun entries carry an empty resolution map.
                    biliInfo.setmResUrlMap(map);
                    biliInfo.setBuilder(new BasePluginDispose.Builder().setUUID(currentUUID).setSource(
                            "acfun").setSession(sessionId).setStrForFc(strForFc)
                            .setClidId(biliInfo.mClipID).setIsNeedJoincast(true).setResType(biliInfo.mCurrentRes)
                            .setNowTime(Long.parseLong(String.valueOf(System.currentTimeMillis()).toString()
                                    .substring(0, 10))));
                    biliList.add(biliInfo);
                }
                PluginControlCenter.getmInstance().pushVideoListInfo(biliList,
                        new BasePluginDispose.Builder().setSource("acfun"));
            }

            // destory touches the WebView, which has to be used on its own thread, so pool callers
            // post it through webView.post and main-thread callers run it directly.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        destory();
                    }
                });
            } else {
                destory();
            }
        }
    }

    /**
     * Copies the known keys of a playurl response into the info object. Values are turned into
     * text with "" +, so a stored null becomes the string "null". The casts require the list and
     * map types that are named here.
     */
    private void fillBiliInfoForMap(ABVideoInfo info, HashMap<String, Object> myBiliMap) {
        if (myBiliMap != null && info != null) {

            if (myBiliMap.containsKey("timelength")) {
                info.mVideoTime = "" + myBiliMap.get("timelength");
            }

            if (myBiliMap.containsKey("img")) {
                info.mImgUrl = "" + myBiliMap.get("img");
            }
            if (myBiliMap.containsKey("myWebUrl")) {
                info.mWebUrl = "" + myBiliMap.get("myWebUrl");
            }
            if (myBiliMap.containsKey("accept_quality")) {
                // Each accepted quality becomes one source entry, except the value 3; for example
                // [1, 2, 3] gives sources 1 and 2.
                ArrayList<Integer> resList = (ArrayList<Integer>) myBiliMap.get("accept_quality");
                if (resList != null && resList.size() > 0) {
                    ArrayList<BasePluginVideoInfo.PluginVideoSources> sourcesList = new ArrayList<BasePluginVideoInfo.PluginVideoSources>();
                    for (int i = 0; i < resList.size(); i++) {
                        int tmp = resList.get(i);
                        /*过滤  3*/
                        if (tmp == 3)
                            continue;
                        BasePluginVideoInfo.PluginVideoSources source = new BasePluginVideoInfo.PluginVideoSources();
                        source.mDefType = tmp;
                        sourcesList.add(source);
                    }
                    info.mResList = sourcesList;
                }
            }


            // Keeps the first run of digits, so a cid printed as 12345.0 becomes clip id 12345.
            if (myBiliMap.containsKey("cid")) {
                String cidStr = "" + myBiliMap.get("cid");
                if (!Utils.isEmptyOrNull(cidStr)) {
                    String pattern = "(\\d+)";
                    Pattern r = Pattern.compile(pattern);
                    Matcher matcher = r.matcher(cidStr);
                    if (matcher.find()) {
                        String cid = matcher.group(1);
                        info.mClipID = cid;
                    }
                }
            }

            // Only the first durl item is read. Its order becomes mCurrentRes, which pushVideoList
            // uses as the key of the resolution map.
            if (myBiliMap.containsKey("durl")) {
                ArrayList<Map<String, Object>> durl = (ArrayList<Map<String, Object>>) myBiliMap
                        .get("durl");
                if (durl != null && durl.size() > 0) {
                    HashMap<String, Object> durlItem = (HashMap<String, Object>) durl.get(0);
                    if (durlItem != null) {
                        if (durlItem.containsKey("order")) {
                            String order = "" + durlItem.get("order");
                            if (order == null)
                                order = "-1";
                            info.mCurrentRes = Integer.parseInt(order);
                        }
                        if (durlItem.containsKey("url")) {
                            info.mUrl = "" + durlItem.get("url");
                        }
                    }
                }
            }
        }
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    /**
     * Picks the list entry for the part in url and reports it to the listener. A non-null listener
     * is called exactly once: with the video id and title when an entry is found, and otherwise
     * with a null id and an empty title.
     */
    private void findAcFunCurrentId(String url, ICurrentVideoIdListener listener,
                                    List<Map<String, Object>> videos, boolean isAsc,String title) {
        if (listener != null) {
            if (!Utils.isEmptyOrNull(url)) {
                // Stays -1 when the URL has no part= or no digits after it, and then the first
                // entry is used.
                int part = -1;
                Pattern pattern = Pattern.compile("part=(\\d*)");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    String tmp = matcher.group(1);
                    if (!Utils.isEmptyOrNull(tmp))
                        part = Integer.parseInt(tmp);
                }
                Map<String, Object> currentVideoMap = null;
                if (videos != null && videos.size() > 0) {
                    // Index example for 10 videos and part=3: ascending gives index 2, descending
                    // gives 10 - 3 = 7. A part outside 1..10 leaves the map null.
                    if (part == -1 || videos.size() == 1) {
                        currentVideoMap = videos.get(0);
                    } else {
                        int index = 0;
                        if (isAsc) {
                            index = part - 1;
                        } else {
                            index = videos.size() - part;
                        }
                        if (index >= 0 && index < videos.size())
                            currentVideoMap = videos.get(index);
                    }
                    if (currentVideoMap != null && currentVideoMap.containsKey("videoId")) {
                        String videoId = "" + currentVideoMap.get("videoId");
                        // With no part in either URL, mCurrentUrl gets one that matches the entry
                        // chosen: part 1 when ascending, or the list size when descending. A URL
                        // ending in ?ab=55 with 10 descending videos becomes ?ab=55#ab=55;part=10.
                        // URLs without ab= are left as they are.
                        if (!mCurrentUrl.contains("part=") && part == -1) {
                            pattern = Pattern.compile("ab=(\\d*)");
                            matcher = pattern.matcher(mCurrentUrl);
                            if (matcher.find()) {
                                String id = matcher.group(1);
                                int index = mCurrentUrl.indexOf("ab=");
                                mCurrentUrl = mCurrentUrl.substring(0, index + 3) + id + "#ab=" + id
                                        + ";part=" + (isAsc ? 1 : videos.size());
                            }
                        }
                        if (listener != null) {
                            listener.onResultVideoId(videoId, sessionId, mCurrentUrl,title);
                        }
                        return;
                    }
                }
                LogUtil.d(TAG, "acfun list isAsc:" + isAsc + " part:" + part);
            }

            if (listener != null) {
                listener.onResultVideoId(null, sessionId, mCurrentUrl,"");
            }
        }
    }


    /**
     * Runs on the pool. It fetches the list, records the cover image, reports the current video
     * through findAcFunCurrentId, and then, unless auto-play is supported, collects the episodes
     * after mAcfunVid in play order and pushes them.
     */
    private void requestAcfunList(final String webUrl, final ICurrentVideoIdListener listener) {
        checkThread();
        mThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // requestLocalApi returns null on any request failure.
                String responce = requestLocalApi(mAcfunListApiUrl);
                Map<String, Object> listMap = Utils.jsonStrToMap(responce);
                String keyId = "videoId";
                if (listMap != null && listMap.containsKey("data")) {
                    Map<String, Object> dataMap = (Map<String, Object>) listMap.get("data");
                    if (dataMap != null && dataMap.containsKey("cover")) {
                        mAcfunImgUrl = "" + dataMap.get("cover");
                    }
                    String status = "-1";
                    if (dataMap != null) {
                        if (dataMap.containsKey("status"))
                            status = "" + dataMap.get("status");
                        // A status of "2" means the list runs in play order; any other value or a
                        // missing status means it runs in reverse.
                        boolean isAsc = status.equals("2");
                        String currentTitle = ""+dataMap.get("title");
                        if (dataMap.containsKey("videos")) {
                            List<Map<String, Object>> videos = (List<Map<String, Object>>) dataMap
                                    .get("videos");
                            // Called before the list is built, so the listener hears about the
                            // current video even when no list gets pushed.
                            findAcFunCurrentId(webUrl, listener, videos, isAsc,currentTitle);
                            // 支持自动播放时不推送后续列表
                            if (!isSupportAutoPlay) {

                                // Needs at least two videos and a known current vid; otherwise
                                // nothing is pushed and destory is not called.
                                if (videos != null && videos.size() >= 2 && !Utils.isEmptyOrNull(mAcfunVid)) {
                                    int index = -1;
                                    int realIndex = -1;
                                    int videoSize = videos.size();
                                    // realIndex is the position of mAcfunVid, and index is the
                                    // next episode in play order: realIndex + 1 when ascending,
                                    // realIndex - 1 when descending.
                                    for (int i = 0; i < videoSize; i++) {
                                        Map<String, Object> item = videos.get(i);
                                        if (item != null && item.containsKey(keyId) && item.containsKey("title")) {
                                            String id = "" + item.get(keyId);
                                            if (mAcfunVid.equals(id)) {
                                                if (isAsc) {
                                                    index = i + 1;
                                                } else {
                                                    index = i - 1;
                                                }
                                                realIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                    // Reached when the current video is the last one in play order
                                    // or was not found; the task ends without a push.
                                    if (index < 0 || index >= videos.size()) {
                                        return;
                                    }
                                    // Ascending window is [index, min(index + 5, size)).
                                    // Descending window is [max(index - 5, 0), index + 1), which
                                    // holds up to 6 entries. Example with 10 videos and realIndex
                                    // 6 descending: index 5 gives positions 0 to 5.
                                    int startIndex = 0;
                                    int endIndex = 0;
                                    if (isAsc) {
                                        startIndex = index;
                                    } else {
                                        if (index - 5 <= 0) {
                                            startIndex = 0;
                                        } else {
                                            startIndex = index - 5;
                                        }
                                    }
                                    if (isAsc) {
                                        if (index + 5 > videos.size()) {
                                            endIndex = videos.size();
                                        } else {
                                            endIndex = index + 5;
                                        }
                                    } else {
                                        if (index == 0) {
                                            endIndex = index + 1;
                                        } else {
                                            endIndex = index + 1;
                                        }
                                    }

                                    if (startIndex >= 0 && startIndex < videos.size() && endIndex >= 0
                                            && endIndex <= videos.size()) {
                                        // subList is a view, so reversing it also reorders that
                                        // range of the videos list itself. The reversal puts the
                                        // next episode first.
                                        List<Map<String, Object>> sublist = videos.subList(startIndex,
                                                endIndex);
                                        if (!isAsc) {
                                            Collections.reverse(sublist);
                                        }
                                        for (int i = 0; i < sublist.size(); i++) {
                                            Map<String, Object> subItem = sublist.get(i);
                                            if (subItem != null && subItem.containsKey(keyId)
                                                    && subItem.containsKey("title")) {
                                                String vidId = "" + subItem.get(keyId);
                                                String title = "" + subItem.get("title");
                                                acfunVidList.add(vidId);
                                                webTitleList.add(title);
                                                // Part is the 1-based position in play order.
                                                // Ascending with realIndex 3 gives parts 5 to 9 for
                                                // positions 4 to 8. Descending with 10 videos and
                                                // realIndex 6 gives 10 - 6 + i + 1, so parts 5 to
                                                // 10.
                                                acfunPartList.add(""
                                                        + (isAsc ? realIndex + 2 + i : videoSize
                                                        - realIndex + i + 1));
                                            }
                                        }
                                        pushVideoList();
                                    } else {
                                        LogUtil.d(TAG, "acfun joincast list fail : startIndex:"
                                                + startIndex + " endIndex:" + endIndex + " vidId:"
                                                + mAcfunVid);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Blocking GET that returns the whole body with line breaks removed, or null on any exception.
     * That includes error status codes, because getInputStream throws for them.
     */
    private String requestLocalApi(String webUrl) {
        HttpURLConnection conn = null;
        BufferedReader in = null;
        try {
            URL url = new URL(webUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("deviceType", "2");
            conn.setRequestProperty("Origin", "http://m.acfun.cn");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("User-Agent", mUserAgent);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String decodedString = null;
            StringBuffer bufferStr = new StringBuffer();
            while ((decodedString = in.readLine()) != null) {
                bufferStr.append(decodedString);
            }
            return bufferStr.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, e.fillInStackTrace());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    private class MyJavaScriptInterface {

        MyJavaScriptInterface() {
        }

        @JavascriptInterface
        public void cb(String msg) {
        }

        @JavascriptInterface
        public void sc() {
            Log.d(TAG, "JS: play state change.");
        }

        /**
         * Messages arriving for site types other than acfun and bilibili are ignored.
         */
        @JavascriptInterface
        public void notifyPlayListItem(String msg) {
            if (mWebSiteType == WEB_NAME_ACFUN) {
                processAcfunJsonMsg(msg);
            } else if (mWebSiteType == WEB_NAME_BILIBILI) {
                processBilibiliJsonMsg(msg);
            }
        }

        /**
         * Reads curEpisode, totalEpisode, isForward, loc and titleList. Episode numbers are
         * 1-based and are appended to a URL prefix ending in "part=". With -1 for either count,
         * only loc is stored and no message is sent, so nothing is pushed.
         */
        private void processAcfunJsonMsg(String msg) {
            if (!hasGotPageList) {
                try {
                    JSONObject obj = new JSONObject(msg);
                    int curEpisode = Utils.getIntValue(obj, "curEpisode");
                    int totalEpisode = Utils.getIntValue(obj, "totalEpisode");
                    isForward = Utils.getBooleanValue(obj, "isForward");
                    String url = Utils.getStrValue(obj, "loc");

                    if (curEpisode == -1 || totalEpisode == -1) {
                        episodeUrlList.clear();
                        Pair<Integer, String> pair = new Pair<>(1, url);
                        episodeUrlList.add(pair);
                        return;
                    }
                    String episodeUrl;
                    // A loc with "part=" keeps the text up to its first "part=". Otherwise the
                    // text after the last "?" is appended as a fragment, so ?ac=42 becomes
                    // ?ac=42#ac=42;part=.
                    if (url.contains("part=")) {
                        episodeUrl = url.split("part=")[0];
                        episodeUrl += "part=";
                    } else {
                        String[] strArr = url.split("\\?");
                        episodeUrl = strArr[strArr.length - 1];
                        episodeUrl = url + "#" + episodeUrl + ";part=";
                    }
                    List<String> titleList = new ArrayList<>();
                    JSONArray jsonArray = obj.getJSONArray("titleList");
                    if (jsonArray != null && jsonArray.length() >= 1) {
                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++) {
                            titleList.add(jsonArray.getString(i));
                        }
                        if (!isForward) {
                            Collections.reverse(titleList);
                        }
                        episodeUrlList.clear();
                        webTitleList.clear();
                        int i, finalLen;
                        String tmpUrl = episodeUrl;
                        // Example with curEpisode 3 and totalEpisode 10: episodes 4 to 8 are
                        // added, with titles at indexes 3 to 7.
                        if (curEpisode + NUM_OF_URLS_TO_GET > totalEpisode) {
                            finalLen = totalEpisode;
                        } else {
                            finalLen = curEpisode + NUM_OF_URLS_TO_GET;
                        }
                        for (i = curEpisode + 1; i <= finalLen; i++) {
                            episodeUrl = tmpUrl + i;
                            Pair<Integer, String> pair = new Pair<>(i, episodeUrl);
                            episodeUrlList.add(pair);
                            // The title list has been reversed when isForward is false, so titles
                            // are read in that order.
                            webTitleList.add(titleList.get(i - 1));
                        }
                        if (!hasGotPageList) {
                            if (handler.hasMessages(MSG_GET_PLAYLIST)) {
                                handler.removeMessages(MSG_GET_PLAYLIST);
                            }
                            // The 200 ms delay lets a later message replace this one before the
                            // list is processed.
                            handler.sendEmptyMessageDelayed(MSG_GET_PLAYLIST, 200);
                        }
                    } else {
                        Log.e(TAG, "do not get bilibili page url list.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Here curEpisode is a 0-based start index into the URL list after any reversal, and the
         * episode at that index is included. For example, curEpisode 2 with 10 URLs adds indexes 2
         * to 6.
         */
        private void processBilibiliJsonMsg(String msg) {
            if (!hasGotPageList) {
                try {
                    JSONObject obj = new JSONObject(msg);
                    curEpisode = Utils.getIntValue(obj, "curEpisode");
                    // The key is read with the spelling the injected script sends.
                    isForward = Utils.getBooleanValue(obj, "isForwoard");
                    List<String> arrayList = new ArrayList<>();
                    List<String> titleList = new ArrayList<>();
                    JSONArray jsonArrayUrl = obj.getJSONArray("playItemUrl");
                    JSONArray jsonArrayTitle = obj.getJSONArray("titleList");
                    if (jsonArrayUrl != null && jsonArrayUrl.length() >= 1) {
                        int len = jsonArrayUrl.length();
                        for (int i = 0; i < len; i++) {
                            arrayList.add(jsonArrayUrl.getString(i));
                            // Titles are added only while the title array lasts, so titleList can
                            // be shorter than the URL list.
                            if (jsonArrayTitle.length() > i) {
                                titleList.add(jsonArrayTitle.getString(i));
                            }
                        }
                        // Both lists are reversed together, so URL and title at the same index
                        // still match.
                        if (!isForward) {
                            Collections.reverse(arrayList);
                            Collections.reverse(titleList);
                        }
                        int finalLen;
                        if (curEpisode + NUM_OF_URLS_TO_GET > len) {
                            finalLen = len;
                        } else {
                            finalLen = curEpisode + NUM_OF_URLS_TO_GET;
                        }
                        episodeUrlList.clear();
                        webTitleList.clear();
                        // The loop also stops at the end of the title list, so every URL added has
                        // a title.
                        for (int j = Math.max(curEpisode, 0); j < Math.min(finalLen, titleList.size()); j++) {
                            Pair<Integer, String> pair = new Pair<>(j, arrayList.get(j));
                            episodeUrlList.add(pair);
                            webTitleList.add(titleList.get(j));
                        }
                        if (!hasGotPageList) {
                            if (handler.hasMessages(MSG_GET_PLAYLIST)) {
                                handler.removeMessages(MSG_GET_PLAYLIST);
                            }
                            handler.sendEmptyMessageDelayed(MSG_GET_PLAYLIST, 200);
                        }
                    } else {
                        Log.e(TAG, "do not get bilibili page url list.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
