/*
 * Builds a short list of upcoming episodes from an AcFun or Bilibili video page and hands it on to
 * be pushed, using a hidden WebView plus direct HTTP requests. After construction and initScanner,
 * loadNewPage picks one of two paths. An AcFun page with a derived list-API URL is fetched on the
 * executor (requestAcfunList, then findAcFunCurrentId, then pushVideoList). Any other page is
 * loaded in the WebView: onPageFinished injects the capture script, and its bridge callback fills
 * episodeUrlList and webTitleList and schedules MSG_GET_PLAYLIST. The handler then runs
 * createBiliList on the executor. The lists, hasGotPageList and the volatile isStop are shared by
 * the main, JavaScript-bridge and executor threads.
 */
package common.utils.tool;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import common.manager.ControlPointManager;
import common.manager.ThreadExecutorManager;

import entry.MyApplicationLike;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import module.plugin.ab.BasePluginDispose;
import module.plugin.ab.BasePluginVideoInfo;
import module.plugin.ab.PluginControlCenter;
import module.plugin.ab.bilibili.ABVideoInfo;
import module.qimo.model.QimoInfo;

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
     * Episode entries as (episode number or index, page URL), written by the JavaScript callbacks
     * and read by createBiliList on the executor.
     */
    private List<Pair<Integer, String>> episodeUrlList = new ArrayList<>();
    /**
     * Caps how many entries past the current episode the callbacks collect.
     */
    private final int NUM_OF_URLS_TO_GET = 5;
    private static final int MSG_GET_PLAYLIST = 21007;
    private static final int MSG_SCAN_ONE_PAGE_START = 21003;
    private WebView webView;
    private String jsCapturePlayList = "";
    /**
     * Becomes true once the handler takes MSG_GET_PLAYLIST; after that, later script callbacks and
     * page finishes are ignored until loadNewPage resets it.
     */
    private Boolean hasGotPageList = false;
    /**
     * Titles kept index-aligned with episodeUrlList on the WebView path, or with acfunVidList and
     * acfunPartList on the AcFun API path.
     */
    private List<String> webTitleList = new ArrayList<>();
    private List<String> acfunVidList = new ArrayList<>();
    private List<String> acfunPartList = new ArrayList<>();
    /**
     * One parsed detail map per Bilibili episode whose detail request returned a cid, appended by
     * requestBilibiliDetail.
     */
    private List<HashMap<String, Object>> bilibiliMapList = new ArrayList<>();
    /**
     * Set from the constructor's first argument and compared with the WEB_NAME_* constants to
     * choose every site-specific branch.
     */
    private int mWebSiteType = 0;
    /**
     * Written only by the Bilibili callback; the AcFun callback uses a local variable of the same
     * name.
     */
    private int curEpisode = 0;
    private boolean isForward = false;
    private boolean isPush;
    public Handler handler;
    /**
     * Volatile because destory and setStop may write it on one thread while pushVideoList reads it
     * on an executor thread.
     */
    private volatile boolean isStop = false;
    private boolean isSupportAutoPlay;
    private String sessionId;
    private String mCurrentUrl;
    private String mUserAgent;
    private ICurrentVideoIdListener mListener;
    private String currentUUID;
    private String strForFc;
    private String mAcfunVid;
    private String mAcfunListApiUrl;
    /**
     * Filled from the cover field of the AcFun list API response.
     */
    public String mAcfunImgUrl;
    protected ThreadExecutorManager mThreadExecutor;

    private static final int ACFUN_VIDEO_CONTENT_TYPE = 1;    //acfun视频模式
    private static final int ACFUN_VIDEO_BANGUMIS_TYPE = 2;   //acfun视频模式,番剧模式
    private static final int WEB_NAME_ACFUN = 5;
    private static final int WEB_NAME_BILIBILI = 6;
    private static final int WEB_NAME_MGTV = 7;

    private static final String BASE_AFUN_BASE_API = "http://api.aixifan.com/";

    /**
     * The site type must be stored before initWebClient runs, because the user agent it sets
     * depends on mWebSiteType.
     */
    public WebVideoPageScanner(int what, int identify, final String jsCapturePlayList, boolean isPush) {
        checkThread();
        this.isPush = isPush;
        isStop = false;
        LogUtil.d(TAG, "WebVideoPageScanner");
        // A Handler built without a Looper binds to the constructing thread's looper, so the
        // constructor must run on a looper thread, and MSG_GET_PLAYLIST is handled there.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_GET_PLAYLIST:
                        // Set first so any further bridge callbacks stop rebuilding the lists that
                        // createBiliList is about to read.
                        hasGotPageList = true;
                        if (mWebSiteType == WEB_NAME_ACFUN) {
                            reloadUrl("about:blank");
                        }

                        // Runs for both site types despite the method name; an empty list sends
                        // nothing.
                        if(episodeUrlList != null && episodeUrlList.size()>0){
                            createBiliList();
                        }
                        break;
                }
            }
        };
        this.mWebSiteType = what;
        // The WebView uses the application context, not an Activity.
        webView = new WebView(MyApplicationLike.getInstance());
        this.jsCapturePlayList = jsCapturePlayList;
        initWebClient();
    }

    /**
     * Must be called before loadNewPage, since the AcFun API URL and the listener it uses are set
     * here.
     */
    public void initScanner(String uuid, String strForFc, String sessionId,
                            String userAgent, String currentUrl, String acVidString,
                            ICurrentVideoIdListener listener, boolean isSupportAutoPlay){
        isStop = false;
        this.currentUUID = uuid;
        this.strForFc = strForFc;
        this.sessionId = sessionId;
        this.mUserAgent = userAgent;
        this.mAcfunVid = acVidString;
        this.mAcfunListApiUrl = null;
        this.mListener = listener;
        mCurrentUrl = currentUrl;
        this.isSupportAutoPlay = isSupportAutoPlay;
        initAcfunApi(currentUrl);
    }

    /**
     * A URL containing ac=123 gives BASE_AFUN_BASE_API + contents/123, and one containing ab=45
     * gives bangumis/45 with a page query asking for the first 100 items. ac= is checked first.
     * With neither key, mAcfunListApiUrl stays null, so loadNewPage falls back to the WebView. If
     * no digits follow the key, the group is empty and the URL ends at the bare path segment.
     */
    private void initAcfunApi(final String currentUrl){
        if(!Utils.isEmptyOrNull(currentUrl)){
            if(currentUrl.contains("ac=") ){
                Matcher match = Pattern.compile("ac=(\\d*)").matcher(currentUrl);
                if(match.find()) {
                    mAcfunListApiUrl = BASE_AFUN_BASE_API + "contents/" + match.group(1);
                }
            } else if(currentUrl.contains("ab=")){
                Matcher match = Pattern.compile("ab=(\\d*)").matcher(currentUrl);
                if(match.find()) {
                    mAcfunListApiUrl = BASE_AFUN_BASE_API + "bangumis/" + match.group(1) + "?page={\"num\":1,\"size\":100}";
                }
            }
        }
        LogUtil.d(TAG, "Acfun list api:" + mAcfunListApiUrl);
    }

    /**
     * Stops work but keeps the WebView instance. Only webTitleList is cleared; the other lists
     * keep their entries.
     */
    public void destory(){
        isStop = true;
        if(webView != null){
            webView.stopLoading();
            webView.loadUrl("about:blank");
        }
        clearPlayList();

        // A null token removes every pending message and callback, including a queued
        // MSG_GET_PLAYLIST, so the debounced list push cannot fire after this.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(MSG_SCAN_ONE_PAGE_START);
    }

    /**
     * Returns the live list, so callers see later appends and clears.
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

    /**
     * Clears titles only; episode, vid, part and Bilibili detail lists are left as they are.
     */
    public void clearPlayList(){
        if(webTitleList != null) {
            webTitleList.clear();
        }
    }

    public void setJsContent(String content){
        this.jsCapturePlayList = content;
    }

    public void removeListener(){
        mListener = null;
    }

    /**
     * Resetting hasGotPageList lets the injected script and the bridge callbacks act again for the
     * new page. On the AcFun API path, the WebView is not used, and url only serves to find the
     * requested part.
     */
    public void loadNewPage(String url){
        hasGotPageList = false;
        if(mWebSiteType == WEB_NAME_ACFUN && !Utils.isEmptyOrNull(mAcfunListApiUrl) ){
            requestAcfunList(url, mListener);
        } else {
            if(webView != null){
                webView.loadUrl("about:blank");
            }

            reloadUrl(url);
        }
    }

    private void reloadUrl(String url){
        if(webView != null){
            webView.loadUrl(url);
        }
    }

    /**
     * Fetches the executor singleton lazily; called before each use, because the constructor is
     * not the only entry point that submits work.
     */
    private void checkThread(){
        if(mThreadExecutor == null) {
            mThreadExecutor = ThreadExecutorManager.getmInstance();
        }
    }

    /**
     * Runs off the main thread. With auto-play supported, it sends a plain list of page URLs and
     * titles through ControlPointManager. Otherwise, it fetches a detail map for each episode URL
     * in turn, blocking this worker thread, and then builds the plugin list in pushVideoList.
     */
    private void createBiliList(){
        checkThread();
        mThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isSupportAutoPlay) {
                    ArrayList<QimoInfo.QimoListItem> webList = new ArrayList<>();
                    if(episodeUrlList != null && webTitleList != null){
                        // Pairs URLs with titles by index and stops at the shorter list. Every
                        // item is tagged with source bilibili, whatever the site type.
                        int size = Math.min(episodeUrlList.size(), webTitleList.size());
                        for (int i = 0; i < size; i++) {
                            String url = episodeUrlList.get(i).second;
                            QimoInfo.QimoListItem item = new QimoInfo.QimoListItem();
                            item.source = "bilibili";
                            item.weburl = url;
                            item.title = webTitleList.get(i);
                            webList.add(item);
                        }
                    }
                    ControlPointManager.getmInstance().pushNetListVideo(currentUUID,
                            webList, sessionId, Utils.getQiyiId(), 139);
                } else {
                    for (int i = 0; i < episodeUrlList.size(); i++) {
                        requestBilibiliDetail(episodeUrlList.get(i).second);
                    }
                    pushVideoList();
                }
            }
        });
    }

    private class MyJavaScriptInterface{
        @JavascriptInterface
        public void cb(String result){
        }

        @JavascriptInterface
        public void sc(){
            LogUtil.d(TAG, "JS: play state change.");
        }

        @JavascriptInterface
        public void notifyPlayListItem(String listTotal){
            if(mWebSiteType == WEB_NAME_ACFUN){
                processAcfunJsonMsg(listTotal);
            }else if(mWebSiteType == WEB_NAME_BILIBILI ){
                processBilibiliJsonMsg(listTotal);
            }
        }

        /**
         * Expects curEpisode, totalEpisode, isForward, loc and titleList. Episode numbers are
         * 1-based, and the list holds the episodes after the current one. For curEpisode 2 and
         * totalEpisode 4, end is min(7,4)=4, giving parts 3 and 4 with titles at indexes 2 and 3.
         * A titleList shorter than end throws inside the try and is only logged.
         */
        private void processAcfunJsonMsg(String jsonString) {
            if(hasGotPageList){
                return;
            }
            try {
                JSONObject jsonReceived = new JSONObject(jsonString);
                int curEpisode = Utils.getIntValue(jsonReceived, "curEpisode");
                int totalEpisode = Utils.getIntValue(jsonReceived, "totalEpisode");
                isForward = Utils.getBooleanValue(jsonReceived, "isForward");
                String currLoc = Utils.getStrValue(jsonReceived, "loc");
                String baseLoc = "";
                // An unknown position keeps just the current page as a single entry and posts no
                // message, so createBiliList is not triggered by this call.
                if (curEpisode == -1 || totalEpisode == -1) {
                    episodeUrlList.clear();
                    Pair<Integer, String> pair = new Pair<Integer, String>(1, currLoc);
                    episodeUrlList.add(pair);
                    return;

                } else {
                    // A loc ending in part=2 keeps everything through part=. A loc like page?ac=9
                    // becomes page?ac=9#ac=9;part=, copying the text after the last question mark
                    // into the fragment.
                    if(currLoc.contains("part=")){
                        String[] aStr = currLoc.split("part=");
                        baseLoc = aStr[0] + "part=";
                    } else {
                        String[] aStr = currLoc.split("\\?");
                        baseLoc = currLoc + "#" + aStr[aStr.length - 1] + ";part=";
                    }
                }
                ArrayList<String> tempTitleList = new ArrayList<>();
                // A missing titleList key makes getJSONArray throw, which the catch below logs.
                JSONArray arrayTitles = jsonReceived.getJSONArray("titleList");
                if (arrayTitles == null || arrayTitles.length() < 1) {
                    LogUtil.e(TAG,"do not get bilibili page url list.");
                    return;
                }
                int length = arrayTitles.length();
                for (int i = 0; i < length; i++) {
                    tempTitleList.add(arrayTitles.getString(i));
                }

                if(!isForward){
                    Collections.reverse(tempTitleList);
                }

                episodeUrlList.clear();
                webTitleList.clear();
                int end = ((curEpisode + NUM_OF_URLS_TO_GET)>totalEpisode?totalEpisode:(curEpisode+NUM_OF_URLS_TO_GET));
                for (int i = (curEpisode + 1); i <= end; i++) {
                    String str = baseLoc + i;
                    Pair<Integer, String> pair = new Pair<Integer, String>(i, str);
                    episodeUrlList.add(pair);
                    webTitleList.add(tempTitleList.get(i-1));
                }

                // Removing any queued message before re-posting debounces repeated callbacks, so
                // only the last one within 200 ms triggers the handler. The check skips posting if
                // the handler already ran in the meantime.
                if (!hasGotPageList) {
                    if (handler.hasMessages(MSG_GET_PLAYLIST)) {
                        handler.removeMessages(MSG_GET_PLAYLIST);
                    }
                    handler.sendEmptyMessageDelayed(MSG_GET_PLAYLIST, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Takes playItemUrl and titleList as parallel arrays; unlike the AcFun path, indexes are
         * 0-based and the window includes the current episode. For curEpisode 1 with 10 URLs and
         * 10 titles, end is 6, so indexes 1 to 5 give five entries. The window is also cut to the
         * number of titles.
         */
        private void processBilibiliJsonMsg(String jsonString) {
            if(hasGotPageList){
                return;
            }
            try {
                JSONObject jsonReceived = new JSONObject(jsonString);
                curEpisode = Utils.getIntValue(jsonReceived, "curEpisode");
                isForward = Utils.getBooleanValue(jsonReceived, "isForwoard");
                ArrayList<String> tempEpisodeList = new ArrayList<>();
                ArrayList<String> tempTitleList = new ArrayList<>();
                JSONArray arrayEpisodes = jsonReceived.getJSONArray("playItemUrl");
                JSONArray arrayTitles = jsonReceived.getJSONArray("titleList");
                if (arrayEpisodes == null || arrayEpisodes.length() < 1) {
                    LogUtil.e(TAG,"do not get bilibili page url list.");
                    return;
                }
                int length = arrayEpisodes.length();
                for (int i = 0; i < length; i++) {
                    tempEpisodeList.add(arrayEpisodes.getString(i));
                    // Titles are added only while titleList still has an entry, so it may be
                    // shorter than the URL list.
                    if(arrayTitles.length() > i) {
                        tempTitleList.add(arrayTitles.getString(i));
                    }
                }

                // Both lists are reversed so that index order runs from the current episode
                // onward.
                if(!isForward){
                    Collections.reverse(tempEpisodeList);
                    Collections.reverse(tempTitleList);
                }

                int end = ((curEpisode + NUM_OF_URLS_TO_GET)>length?length:(curEpisode+NUM_OF_URLS_TO_GET));
                episodeUrlList.clear();
                webTitleList.clear();
                for (int i = Math.max(curEpisode, 0); i < Math.min(end, tempTitleList.size()); i++) {
                    Pair<Integer, String> pair = new Pair<Integer, String>(i, tempEpisodeList.get(i));
                    episodeUrlList.add(pair);
                    webTitleList.add(tempTitleList.get(i));
                }

                if (!hasGotPageList) {
                    if (handler.hasMessages(MSG_GET_PLAYLIST)) {
                        handler.removeMessages(MSG_GET_PLAYLIST);
                    }
                    handler.sendEmptyMessageDelayed(MSG_GET_PLAYLIST, 200);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    private void initWebClient(){
        if(webView == null){
            return;
        }

        // The bridge is registered before any page loads, so scripts injected in onPageFinished
        // can call it.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "QYQD");
        WebSettings wSet = Utils.initWebView(webView);

        wSet.setJavaScriptCanOpenWindowsAutomatically(true);// 让JavaScript可以自动打开windows的
        wSet.setSupportZoom(true);// 设置可以支持缩放
        wSet.setBuiltInZoomControls(false);// 隐藏webview缩放按钮

        wSet.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        wSet.setUseWideViewPort(true);
        // Only AcFun and MGTV scanners get this mobile user agent; others keep what
        // Utils.initWebView set.
        if(mWebSiteType == WEB_NAME_ACFUN || mWebSiteType == WEB_NAME_MGTV) {
            wSet.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 7_0 like Mac OS X; en-us) AppleWebKit/537.51.1 (KHTML, like Gecko) Version/7.0 Mobile/11A465 Safari/9537.53");
        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.d(TAG,"onReceivedSslError" );
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.d(TAG,"onReceivedError" );
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG,"shouldOverrideUrlLoading" );
                // Returning false lets the WebView follow redirects and links itself, so the final
                // page still reaches onPageFinished.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d(TAG, "onPageFinished >>>>");
                String web_url = view.getUrl();
                if(jsCapturePlayList != null && !hasGotPageList && web_url != null
                        && (web_url.contains("acfun.") || web_url.contains("bilibili."))
                    ){
                    LogUtil.d(TAG, "Load jsCapturePlayList \n");
                    webView.loadUrl("javascript:" + jsCapturePlayList);
                }

                LogUtil.e("javascript", "onPageFinished ===================" + web_url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted "+url );
                super.onPageStarted(view, url, favicon);
                LogUtil.e("javascript", "onPageStarted ===============" + view.getUrl());
            }

        });


    }

    /**
     * Live-room URLs are excluded from detail requests.
     */
    private boolean isBilibiliLive(String url){
        return (url != null && url.contains("live.bilibili.com"));
    }

    /**
     * Runs on the executor and blocks on HTTP. It sends the WebView's cookies for the page and the
     * page URL as Referer. A URL with /av12/ and no #page= gives aid=12 and page=0. A map is kept
     * only on a 200 response containing cid, so bilibiliMapList can end up shorter than the title
     * list.
     */
    private void requestBilibiliDetail(String url){
        //http://api.bilibili.com/playurl?aid=4840374&page=5
        LogUtil.d(TAG, "requestBilibiliDetail method run");
        if(Utils.isEmptyOrNull(url) || !url.contains("/av") || isBilibiliLive(url)){
            LogUtil.d(TAG, "url don't contains avxxxx don't request detail data");
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);
        String avid = "";
        String page = "";
        // Takes the first av followed by digits anywhere in the URL; the group can be empty, which
        // the check at 480 catches.
        Matcher avIdMatcher = Pattern.compile("av(\\d*)").matcher(url);
        if(avIdMatcher.find()){
            avid = avIdMatcher.group(1);
        } else {
            LogUtil.d(TAG, "don't find avid");
            return;
        }
        Matcher pageMatcher = Pattern.compile("#page=(\\d*)").matcher(url);
        if(pageMatcher.find()){
            page = pageMatcher.group(1);
        } else {
            page = "0";
        }

        if(!Utils.isEmptyOrNull(avid)){
            String myHtmlUrl = "http://api.bilibili.com/playurl?aid="+ avid + "&page=" + page;
            LogUtil.d(TAG, "Bili html5data url:"+myHtmlUrl);
            HttpGet get = new HttpGet(myHtmlUrl);
            get.setHeader("Accept", "*/*");
            get.setHeader("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 10_0 like Mac OS X) AppleWebKit/602.1.38 (KHTML, like Gecko) Version/10.0 Mobile/14A300 Safari/602.1");
            get.setHeader("Referer", url);
            get.setHeader("cookie", cookieStr);

            HttpClient client = new DefaultHttpClient();
            try {
                HttpResponse response = client.execute(get);

                if(response.getStatusLine().getStatusCode() == 200){
                    String jsonInString = EntityUtils.toString(response.getEntity());
                    HashMap dataMap = Utils.jsonStrToMap(jsonInString);
                    LogUtil.d(TAG, "Bili html5data:" + jsonInString);
                    if(dataMap != null && dataMap.containsKey("cid")){
                        // Stores the source page URL so fillBiliInfoForMap can set mWebUrl.
                        dataMap.put("myWebUrl", url);
                        bilibiliMapList.add(dataMap);
                        return;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                // The finally block also runs on the early return above, so the client is shut
                // down on every path.
                client.getConnectionManager().shutdown();
            }
        }
        LogUtil.d(TAG, "don't find avid");
    }

    /**
     * Reached from executor threads, always after the lists have been filled. It pairs titles with
     * Bilibili detail maps, or with AcFun vids and parts, by index up to the shorter list, then
     * sends one batch to PluginControlCenter. It ends by running destory on the main thread.
     */
    private void pushVideoList(){
        if(isStop || !isPush){
            LogUtil.d(TAG, "stop joincast push ");
            return;
        }

        LogUtil.d(TAG, "type:"+mWebSiteType + " pushVideoList");
        List<String> titleName = getWebTitleList();
        List<String> vidList = getAcfunVidList();
        List<String> partList = getAcfunPartList();
        int partCount = partList.size();
        if(mWebSiteType == WEB_NAME_BILIBILI){
            List<HashMap<String, Object>> biliInfoList = getBilibiliMapList() ;
            if (titleName != null && biliInfoList != null) {
                int size = Math.min(biliInfoList.size(), titleName.size());
                ArrayList<BasePluginVideoInfo> biliArr = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    ABVideoInfo biliInfo = new ABVideoInfo();
                    fillBiliInfoForMap(biliInfo, biliInfoList.get(i));
                    biliInfo.mVideoName = titleName.get(i);
                    HashMap<String, String> resMap = new HashMap();
                    // The URL map is keyed by the resolution number taken from the first durl
                    // entry.
                    resMap.put(""+biliInfo.mCurrentRes, biliInfo.mUrl);
                    biliInfo.setmResUrlMap(resMap);
                    biliInfo.setBuilder(new BasePluginDispose.Builder()
                            .setUUID(currentUUID)
                            .setSource("bilibili")
                            .setSession(sessionId)
                            .setStrForFc(strForFc)
                            .setClidId(biliInfo.mClipID)
                            .setIsNeedJoincast(true)
                            .setResType(biliInfo.mCurrentRes)
                            .setNowTime(Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10))));
                    biliArr.add(biliInfo);
                }
                PluginControlCenter.getmInstance().pushVideoListInfo(biliArr,
                        new BasePluginDispose.Builder()
                                .setSource("bilibili"));
            }
        } else if(mWebSiteType == WEB_NAME_ACFUN){
            if (titleName == null || vidList == null || !isPush) {
                return;
            }

            int size = Math.min(titleName.size(), vidList.size());
            if(size == 0){
                return;
            }

            String acfunWebUrl = "";
            // Builds a URL template only for m.acfun.cn pages. A URL containing ac=123 becomes its
            // prefix through ac=, then 123#ac=123;part=[part]. With any other URL the template
            // stays empty, and each mWebUrl becomes an empty string.
            if(mCurrentUrl != null && mCurrentUrl.contains("m.acfun.cn")){
                if(mCurrentUrl.contains("ac=")) {
                    Matcher acMactcher = Pattern.compile("ac=(\\d*)").matcher(mCurrentUrl);
                    if(acMactcher.find()) {
                        String acId = acMactcher.group(1);
                        int indexStr = mCurrentUrl.indexOf("ac=")+3;
                        acfunWebUrl = mCurrentUrl.substring(0, indexStr) + acId + "#ac=" + acId + ";part=[part]";
                    }
                }else if(mCurrentUrl.contains("ab=")) {
                    Matcher acMactcher = Pattern.compile("ab=(\\d*)").matcher(mCurrentUrl);
                    if(acMactcher.find()) {
                        String acId = acMactcher.group(1);
                        int indexStr = mCurrentUrl.indexOf("ab=")+3;
                        acfunWebUrl = mCurrentUrl.substring(0, indexStr) + acId + "#ab=" + acId + ";part=[part]";
                    }
                }
            }
            ArrayList<BasePluginVideoInfo> acfunArr = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ABVideoInfo acfunInfo = new ABVideoInfo();
                acfunInfo.mVideoName = titleName.get(i);
                acfunInfo.mClipID = vidList.get(i);
                // Part numbers line up by index with vids; entries beyond partCount keep no web
                // URL.
                if(i < partCount){
                    String part = ""+partList.get(i);
                    if(!Utils.isEmptyOrNull(part)){
                        acfunInfo.mWebUrl = acfunWebUrl.replace("[part]", part);
                    }
                }
                acfunInfo.setmResUrlMap(new HashMap());
                acfunInfo.setBuilder(new BasePluginDispose.Builder()
                        .setUUID(currentUUID)
                        .setSource("acfun")
                        .setSession(sessionId)
                        .setStrForFc(strForFc)
                        .setClidId(acfunInfo.mClipID)
                        .setIsNeedJoincast(true)
                        .setResType(acfunInfo.mCurrentRes)
                        .setNowTime(Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10))));
                acfunArr.add(acfunInfo);
            }
            PluginControlCenter.getmInstance().pushVideoListInfo(acfunArr,
                    new BasePluginDispose.Builder()
                            .setSource("acfun"));
        }

        // destory touches the WebView, which must be used on the main thread, so from a worker
        // thread it is posted through the view.
        Looper looper = Looper.getMainLooper();
        Thread current = Thread.currentThread();
        if (current == looper.getThread()) {
            destory();
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    destory();
                }
            });
        }
    }

    /**
     * Copies known keys from one detail map into biliInfo; absent keys leave the fields unchanged.
     */
    private void fillBiliInfoForMap(ABVideoInfo biliInfo, HashMap map){
        if(map == null || biliInfo == null){
            return;
        }
        if(map.containsKey("timelength")){
            biliInfo.mVideoTime = ""+map.get("timelength");
        }
        if(map.containsKey("img")){
            biliInfo.mImgUrl = ""+map.get("img");
        }
        if(map.containsKey("myWebUrl")){
            biliInfo.mWebUrl = ""+map.get("myWebUrl");
        }
        if(map.containsKey("accept_quality")){
            List accept_qualityList = (ArrayList) map.get("accept_quality");
            if(accept_qualityList != null && accept_qualityList.size() > 0) {
                ArrayList<BasePluginVideoInfo.PluginVideoSources> resList = new ArrayList<BasePluginVideoInfo.PluginVideoSources>();
                for(int i=0;i<accept_qualityList.size();i++){
                    int defType = (int)accept_qualityList.get(i);
                    // Quality value 3 is left out of the resolution list.
                    if(defType != 3){
                        BasePluginVideoInfo.PluginVideoSources source = new BasePluginVideoInfo.PluginVideoSources();
                        source.mDefType = defType;
                        resList.add(source);
                    }
                }
                biliInfo.mResList = resList;
            }
        }
        if(map.containsKey("cid")){
            String cidStr = ""+map.get("cid");
            if(!Utils.isEmptyOrNull(cidStr)) {
                // Uses the first run of digits in the value's string form, so a value printed as
                // 678.0 yields 678.
                Matcher cidMactcher = Pattern.compile("(\\d+)").matcher(cidStr);
                if (cidMactcher.find()) {
                    biliInfo.mClipID = cidMactcher.group(1);
                }
            }
        }
        if(map.containsKey("durl")){
            List durlList = (ArrayList) map.get("durl");
            if(durlList != null && durlList.size() > 0) {
                // Only the first durl segment supplies the resolution and play URL.
                HashMap durlMap = (HashMap)durlList.get(0);
                if(durlMap != null) {
                    if (durlMap.containsKey("order")) {
                        String order = ""+durlMap.get("order");
                        biliInfo.mCurrentRes = Integer.parseInt(order == null ? "-1" : order);
                    }
                    if(durlMap.containsKey("url")) {
                        biliInfo.mUrl = ""+durlMap.get("url");
                    }
                }
            }
        }
    }

    public void setStop(boolean result){
        isStop = result;
    }

    /**
     * Picks the entry matching the part= number in url and reports its videoId and title to the
     * listener. With 10 videos and part 3, ascending order picks index 2 and descending picks
     * index 7. A missing part, or a single-video list, picks index 0. An index out of range
     * reports a null id.
     */
    private void findAcFunCurrentId(String url, ICurrentVideoIdListener listener, List<Map<String, Object>> videoList, boolean isAsc, String title){
        if(listener == null){
            return;
        }

        if(!Utils.isEmptyOrNull(url)){
            int part = -1;
            Matcher partMatcher = Pattern.compile("part=(\\d*)").matcher(url);
            if(partMatcher.find()) {
                String partStr = partMatcher.group(1);
                part = Utils.isEmptyOrNull(partStr)?-1:Integer.parseInt(partStr);
            }

            Map<String, Object> play = null;
            if(videoList != null && videoList.size() > 0){
                if(part == -1 || videoList.size() == 1){
                    play = videoList.get(0);
                } else {
                    int index = 0;
                    if(isAsc){
                        index = part - 1;
                    }else {
                        index = videoList.size() - part;
                    }
                    if(index >= 0 && index < videoList.size()){
                        play = videoList.get(index);
                    }
                }
                if(play != null && play.containsKey("videoId")){
                    String videoId = ""+play.get("videoId");
                    String newTitle = ""+play.get("title");
                    // When neither URL names a part, mCurrentUrl is rewritten with an ab= fragment
                    // pointing at part 1 when ascending or the last part when descending.
                    if(!mCurrentUrl.contains("part=") && part == -1){
                        Matcher acMactcher = Pattern.compile("ab=(\\d*)").matcher(mCurrentUrl);
                        if(acMactcher.find()) {
                            String acId = acMactcher.group(1);
                            int indexStr = mCurrentUrl.indexOf("ab=")+3;
                            mCurrentUrl = mCurrentUrl.substring(0, indexStr) + acId + "#ab=" + acId + ";part=" + (isAsc?1:videoList.size());
                        }
                    }
                    listener.onResultVideoId(isPush, videoId, sessionId, mCurrentUrl,
                            newTitle!=null && title!=null && title.contains(newTitle)?title:title+newTitle);
                    return;
                }
            }
            LogUtil.d(TAG, "acfun list isAsc:" + isAsc + " part:" + part);
        }

        listener.onResultVideoId(isPush, null, sessionId, mCurrentUrl, "");
    }

    /**
     * Runs on the executor. It always resolves the current video for the listener first. It builds
     * the follow-on list only when pushing without auto-play, with at least two videos and a known
     * mAcfunVid.
     */
    private void requestAcfunList(final String playUrl, final ICurrentVideoIdListener listener) {
        checkThread();
        mThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String recStr = requestLocalApi(mAcfunListApiUrl);
                Map recMap = Utils.jsonStrToMap(recStr);
                if(recMap != null && recMap.containsKey("data")){
                    Map dataMap = (Map) recMap.get("data");
                    if (dataMap != null && dataMap.containsKey("cover")){
                        mAcfunImgUrl = ""+dataMap.get("cover");
                    }
                    if(dataMap != null){
                        String status = "-1";
                        if(dataMap.containsKey("status")){
                            status = ""+dataMap.get("status");
                        }
                        // The list is treated as ascending only when status reads exactly 2; a
                        // missing status gives -1 and so descending.
                        boolean isAsc = status.equals("2");
                        String title = ""+dataMap.get("title");
                        if(dataMap.containsKey("videos")) {
                            List vidoesList = (List) dataMap.get("videos");
                            findAcFunCurrentId(playUrl, listener, vidoesList, isAsc, title);

                            if(isSupportAutoPlay || !isPush
                                    || vidoesList == null || vidoesList.size()<2
                                    || Utils.isEmptyOrNull(mAcfunVid)){
                                return;
                            }

                            int size = vidoesList.size();
                            int delta = 5;
                            // index of the video currently playing, and of the one to continue from
                            int foundIndex = -1;
                            int currIndex = -1;
                            for(int i=0;i<size;i++){
                                Map play = (Map) vidoesList.get(i);
                                if(play == null || !play.containsKey("videoId") || !play.containsKey("title")){
                                    continue;
                                }
                                String vid = ""+play.get("videoId");
                                if(mAcfunVid.equals(vid)){
                                    foundIndex = i;
                                    // currIndex is the next video in play order: one further on
                                    // when ascending, one earlier when descending.
                                    currIndex = isAsc?i+1:i-1;
                                    break;
                                }
                            }
                            if(currIndex >= 0 && currIndex < vidoesList.size()){
                                // With 10 videos and the current one at index 3: ascending gives
                                // currIndex 4 and the window [4,9), part numbers 5 to 9.
                                // Descending gives currIndex 2 and the window [0,3), which is
                                // reversed to indexes 2, 1, 0, with part numbers 8, 9 and 10.
                                int startIndex = isAsc?currIndex:(currIndex-delta+1);
                                startIndex = startIndex > 0?startIndex:0;
                                int endIndex = isAsc?(currIndex + delta):(currIndex+1);
                                endIndex = isAsc?(endIndex > vidoesList.size()?vidoesList.size():endIndex):(endIndex == 0?endIndex+1:endIndex);
                                if(startIndex < 0 || startIndex >= vidoesList.size()
                                        || endIndex < 0 || endIndex > vidoesList.size()){
                                    LogUtil.d(TAG, "acfun joincast list fail : startIndex:" +startIndex + " endIndex:" + endIndex + " vidId:" + mAcfunVid);
                                } else {
                                    List subVidoesList = vidoesList.subList(startIndex, endIndex);
                                    if(!isAsc){
                                        // The sublist is a view, so this reverses that range
                                        // inside vidoesList itself.
                                        Collections.reverse(subVidoesList);
                                    }
                                    for(int i=0;i<subVidoesList.size();i++){
                                        Map play = (Map) subVidoesList.get(i);
                                        if(play == null || !play.containsKey("videoId") || !play.containsKey("title")){
                                            continue;
                                        }
                                        String vid = ""+play.get("videoId");
                                        String name = ""+play.get("title");
                                        acfunVidList.add(vid);
                                        String fullTitle = (title != null && name != null && title.contains(name))?name:title+name;
                                        webTitleList.add(fullTitle);
                                        // Descending lists number parts from the end, so index k
                                        // is part size-k; the formula yields that for each
                                        // reversed entry.
                                        int partNum = isAsc?currIndex + i:size - foundIndex + i;
                                        partNum = partNum + 1;
                                        acfunPartList.add(partNum + "");
                                    }

                                    pushVideoList();
                                    return;
                                }
                            }
                        }
                    }
                }

                // Reached when the response lacks data or videos, or no window could be built;
                // reports a null id with the current URL.
                if(listener != null){
                    listener.onResultVideoId(isPush, null, sessionId, mCurrentUrl, "");
                }
            }
        });
    }

    /**
     * Returns the body lines joined without separators, or null on any exception.
     * HttpURLConnection throws from getInputStream for error status codes, so those also return
     * null.
     */
    private String requestLocalApi(String apiUrl){
        HttpURLConnection conn = null;
        try {
            URL url = new URL(apiUrl);
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestProperty("deviceType", "2");
            conn.setRequestProperty("Origin", "http://m.acfun.cn");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("User-Agent", mUserAgent);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer strBuffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                strBuffer.append(line);
            }
            return strBuffer.toString();
        } catch (Exception   e) {
            LogUtil.e(TAG, e.fillInStackTrace());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Receives the resolved AcFun video id in fc (null when none was found), along with the
     * possibly rewritten page URL and the combined title.
     */
    public interface ICurrentVideoIdListener{
        void onResultVideoId(boolean isPush, String fc, String sessionId, String currUrl, String title);
    }
}
