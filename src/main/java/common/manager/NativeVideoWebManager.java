/*
 * Drives one hidden WebView, built on the application context, that loads a page, runs a detection
 * script and reports an app scheme URL back through IAppUrlCallback. initWebView must run first:
 * it replaces any previous WebView, registers the QYQD JavaScript bridge and loads the detection
 * script, while loadJs picks the per-site script that runs once the page signals a video tag.
 * Bridge callbacks post their WebView work through a main-looper Handler, because they arrive on a
 * WebView background thread. Scheme strings are also kept per entity id for other callers, and
 * releaseData destroys the WebView but keeps the singleton.
 */
package common.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import common.interfaces.IClosable;
import common.utils.generic.Action1;
import common.utils.handler.MainHandleUtil;
import common.utils.tool.JsReader;
import common.utils.tool.LogUtil;
import common.utils.tool.LoginJavaScriptInterface;
import common.utils.tool.Utils;
import common.utils.tool.ViewExKt;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeVideoWebManager implements IClosable {
    private static final String TAG = "NativeVideoWebManager";
    private IAppUrlCallback mListener;
    private WebView mWebView;
    /**
     * Per-site script set by loadJs and run by message 0; null until loadJs runs.
     */
    private String mJsContent;
    /**
     * Detection script set by initWebView; while it is null or empty, loadTagJs does nothing.
     */
    private String mJsDetect;
    /**
     * Main-looper handler: message 0 runs mJsContent, and message 1 loads the String in msg.obj,
     * which may be a URL or a javascript: snippet.
     */
    private Handler mHandler;
    private static volatile NativeVideoWebManager mInstance;
    /**
     * Scheme per entity id; only releaseData trims it, and only once it holds more than 50
     * entries.
     */
    private Map<String, String> schemeMap = new HashMap<>();

    public static NativeVideoWebManager getmInstance() {
        if (mInstance == null) {
            synchronized (NativeVideoWebManager.class) {
                if (mInstance == null) {
                    mInstance = new NativeVideoWebManager();
                }
            }
        }
        return mInstance;
    }

    private NativeVideoWebManager() {
        // The handler exists from construction, so bridge callbacks and loadUrl can post to it
        // before initWebView runs.
        createHandler();
    }

    private void createHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Skipped once the WebView has been released.
                        if (mWebView != null)
                            mWebView.loadUrl("javascript:" + mJsContent);
                        break;
                    case 1:
                        if (msg.obj instanceof String) {
                            if (mWebView != null)
                                mWebView.loadUrl(msg.obj + "");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Null or empty ids are ignored; a repeated id replaces its scheme.
     */
    public void putScheme(String entityId,String scheme){
        if(!Utils.isEmptyOrNull(entityId)){
            schemeMap.put(entityId,scheme);
        }
    }

    /**
     * Returns "" for a null or empty id but null for an id never stored, so callers must handle
     * both.
     */
    public String getScheme(String entityId){
        if(!Utils.isEmptyOrNull(entityId)){
            return schemeMap.get(entityId);
        }
        return "";
    }

    /**
     * The old WebView is pointed at about:blank and dropped, not destroyed. The detection script
     * comes from the decoded map under iqiyivideo_detect when present, and is decoded on demand
     * otherwise. initClient comes last because it attaches to the new mWebView.
     */
    public void initWebView(Context context, IAppUrlCallback listener) {
        this.mListener = listener;
        try {
            if (mWebView != null) {
                mWebView.loadUrl("about:blank");
                mWebView = null;
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }

        // Built on the application context, so the WebView holds no reference to a caller's
        // Activity.
        mWebView = new WebView(Utils.getAppContext());

        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "QYQD");
        LoginJavaScriptInterface.injectLoginJS(mWebView, Utils.getAppContext());
        ViewExKt.removeJavascriptInterfaceBugs(mWebView);

        Map<String, String> maps = JsReader.getInstance().getDecodedJsMap();

        if (maps != null && maps.containsKey("iqiyivideo_detect")) {
            mJsDetect = maps.get("iqiyivideo_detect");
        } else {
            mJsDetect = JsReader.getInstance().decodeJs("iqiyi", "video_detect");
        }
        //WebView init
        WebSettings webSettings = Utils.initWebView(mWebView);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        initClient();
    }

    private void initClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load.
                super.onReceivedSslError(view, handler, error);
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                LogUtil.e(TAG, "shouldOverrideUrlLoading:" + url);
                // Returning false lets the WebView follow navigations itself, so redirected pages
                // also fire onPageStarted and onPageFinished and run detection again.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.d(TAG, "onPageFinished >>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + url);
                LogUtil.d(TAG, "onPageFinished <<<<<<<<<<<<<<<<<<<<<<<");
                loadTagJs();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted >>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + url);
                // Detection is scheduled on both start and finish, each with its own 500 ms
                // delayed run, so it still runs when the page script only becomes ready late.
                loadTagJs();
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * Checks readiness both before scheduling and when the 500 ms delay ends, because releaseData
     * or initWebView can null or replace the WebView in between; the delayed run uses whichever
     * WebView is current then.
     */
    private void loadTagJs() {
        if (!isWebViewAndJsInit()) return;
        MainHandleUtil.getInstance().sendDelayed(0, new Action1<Integer>() {
            @Override
            public void invoke(Integer integer) {
                if (!isWebViewAndJsInit()) return;
                if (mWebView != null)
                    mWebView.loadUrl("javascript:" + mJsDetect);
            }
        }, 500);
    }

    private boolean isWebViewAndJsInit() {
        return mWebView != null && !Utils.isEmptyOrNull(mJsDetect);
    }

    /**
     * The script key is site + "vid" in the decoded map, otherwise the script is decoded on
     * demand. A failure is only logged and leaves the previous mJsContent in place, so call this
     * before the page reports its video tag.
     */
    public void loadJs(String site) {
        try {
            Map<String, String> maps = JsReader.getInstance().getDecodedJsMap();
            if (maps != null && maps.containsKey(site + "vid")) {
                mJsContent = maps.get(site + "vid");
            } else {
                mJsContent = JsReader.getInstance().decodeJs(site, "vid");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Js content add error=================");
        }
        LogUtil.d(TAG, "js: " + mJsContent);
    }

    /**
     * Posts the load as message 1 so it runs on the main thread; a null URL or a missing handler
     * does nothing.
     */
    public void loadUrl(String url) {
        if(mHandler!=null&&url!=null){
            final Message msg = mHandler.obtainMessage(1);
            msg.obj = url;
            mHandler.sendMessage(msg);
        }
    }

    public interface IAppUrlCallback {
        void callback(String url);
    }

    private class MyJavaScriptInterface {
        @JavascriptInterface
        public void webChangeCallback() {

        }

        /**
         * Called by page script when a video element appears; message 0 runs the site script 300
         * ms later.
         */
        @JavascriptInterface
        public void videoTagShowCallback() {
            if (mHandler != null) mHandler.sendEmptyMessageDelayed(0, 300);
        }

        /**
         * Expects JSON with a string field named scheme; malformed JSON or a missing field throws
         * JSONException, which is caught, and the listener is not called. The listener runs on the
         * bridge thread, not the main thread.
         */
        @JavascriptInterface
        public void sv(String str) {
            try {
                LogUtil.d(TAG, "Native load web callback msg:" + str);
                JSONObject jsonObj = new JSONObject(str);
                String appUrl = jsonObj.getString("scheme");
                if (mListener != null) {
                    mListener.callback(appUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 当视频播放后暂停
         */
        @JavascriptInterface
        public void playState(String str) {
            // Only "playing" acts: it posts, as message 1, a javascript: snippet that pauses the
            // page's first video element.
            LogUtil.d("NativeVideoWebManager...", "playState:" + str);
            if ("playing".equals(str) && mHandler != null) {
                final Message msg = mHandler.obtainMessage(1);
                msg.obj = "javascript: var v = document.getElementsByTagName('video'); v[0].pause();";
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 释放 Handler 消息与 WebView，scheme 缓存过多时清空
     */
    @Override
    public void releaseData() {
        // Pending handler messages are removed first so that none touches the WebView while it is
        // destroyed; the delayed detection from MainHandleUtil is not removed here, but it finds
        // mWebView null and returns. The listener and the singleton stay, so initWebView must run
        // again before the next load.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if(schemeMap!=null&&schemeMap.size()>50){
            schemeMap.clear();
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
