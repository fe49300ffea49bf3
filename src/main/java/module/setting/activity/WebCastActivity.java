/*
 * Shows a web page in a WebView, injects scripts that look for a playable stream on it, and lets
 * the user push a found stream URL to a device. initJs loads the detect and sniffer scripts before
 * initView loads the page. On each page start the detect script is injected, its video callback
 * triggers the sniffer, and the sniffer's JSON answer sets playUrl and lights the cast icon.
 * History changes clear playUrl again, the cast button hands playUrl to NetVideoPush, and
 * onDestroy detaches the bridge and destroys the WebView.
 */
package module.setting.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import common.base.activity.BaseActivity;
import common.base.push.NetVideoPush;
import common.utils.tool.JsReader;
import common.utils.tool.LogUtil;
import common.utils.tool.LoginJavaScriptInterface;
import common.utils.tool.Utils;

import java.util.Map;

import module.setting.listener.IJSCallback;
import module.setting.viewmodel.CastViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.landerel.androidphone.R;
import tv.landerel.androidphone.databinding.WebCastLayoutBinding;

public class WebCastActivity extends BaseActivity implements IJSCallback {
    private static final String webUrl = "https://www.baidu.com";

    private WebView webView;
    /**
     * Read by the JavaScript bridge through isActivityDestroyed, because bridge calls can still
     * arrive after teardown.
     */
    private boolean isDestroyed = false;
    private NetVideoPush.Builder pushBuilder;
    private String mJsSnifferContent;
    private String mJsDetect;
    private WebCastLayoutBinding castBinding;
    private CastViewModel castViewModel;
    /**
     * Non-empty only while the cast icon is on: setCastIcon(false) clears it, and
     * webCastViewUpdate sets it before turning the icon on.
     */
    private String playUrl;

    private void initJs() {
        // Each script prefers the already decoded map and falls back to decoding on demand when
        // the map is missing or lacks its key. Either way the result may be empty, which injectJs
        // checks before loading it.
        Map<String, String> jsMap = JsReader.getInstance().getDecodedJsMap();
        if (jsMap != null && jsMap.containsKey("common" + "sniffer")) {
            mJsSnifferContent = jsMap.get("common" + "sniffer");
            LogUtil.e("javascript", "map patch ============");
        } else {
            mJsSnifferContent = JsReader.getInstance().decodeJs("common", "sniffer");
            LogUtil.e("javascript", "other patch ============");
        }
        if (jsMap != null && jsMap.containsKey("iqiyivideo_detect")) {
            mJsDetect = jsMap.get("iqiyivideo_detect");
        } else {
            mJsDetect = JsReader.getInstance().decodeJs("iqiyi", "video_detect");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding root becomes the content view, so the view model drives what is shown and
        // the findViewById calls in initView find views inside it.
        castBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.web_cast_layout, null, false);
        castViewModel = new CastViewModel();
        castBinding.setVm(castViewModel);
        setContentView(castBinding.getRoot());
        // initJs must run before initView, so both scripts are set before the page's first
        // onPageStarted injects mJsDetect.
        initJs();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if (webView != null) {
            // Blanks and stops the page and removes the QYQD bridge before detaching and
            // destroying the view, so the page stops running and the bridge is gone first.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.removeJavascriptInterface("QYQD");
            ViewGroup parent = ((ViewGroup) webView.getParent());
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.setDownloadListener(null);
            webView.destroy();
        }
    }

    @Override
    public boolean isActivityDestroyed() {
        return isDestroyed;
    }

    @Override
    public void snifferInject() {
        injectJs(mJsSnifferContent);
    }

    @Override
    public void webCastViewUpdate(boolean found, String realM3u8Url) {
        this.playUrl = realM3u8Url;
        LogUtil.d("myVersion525 url clear.");
        setCastIcon(true);
    }

    /**
     * Static, so it holds only the callback rather than an implicit activity reference. Page
     * scripts call its methods under the name QYQD, on a WebView background thread rather than the
     * UI thread.
     */
    private static class CastJavaScriptInterface {
        private IJSCallback ijsCallback;

        public CastJavaScriptInterface(IJSCallback callback) {
            ijsCallback = callback;
        }

        @JavascriptInterface
        public void cb(String result) {
            LogUtil.d("myVersion525result: " + result);
            try {
                // Expects an object with a vv array and takes the first entry as the stream URL;
                // for example, {"vv":["u"]} makes playUrl u. A reply without vv, or with an empty
                // array, re-injects the sniffer, so sniffing repeats until a URL is found, and
                // malformed JSON is only logged.
                JSONObject resultObject = new JSONObject(result);
                if (!resultObject.has("vv")) {
                    ijsCallback.snifferInject();
                    return;
                }
                JSONArray jsonArray = resultObject.getJSONArray("vv");
                if (jsonArray.length() < 1) {
                    ijsCallback.snifferInject();
                    LogUtil.e("myVersion525 vv length < 1.");
                    return;
                }
                ijsCallback.webCastViewUpdate(true, jsonArray.getString(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void videoTagShowCallback() {
            // Ignored once the activity is destroyed, so the sniffer is not injected into a
            // torn-down WebView.
            if (ijsCallback.isActivityDestroyed()) {
                return;
            }
            ijsCallback.snifferInject();
        }
    }

    /**
     * Posting through the WebView with a 500 ms delay also moves calls coming from the bridge
     * thread onto the UI thread, where loadUrl must run. Nothing is posted while webView is null,
     * and an empty script is dropped when the task runs.
     */
    private void injectJs(final String jsContent) {
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Utils.isEmptyOrNull(jsContent)) {
                        LogUtil.e("myVersion525 jsContent is empty.");
                        return;
                    }
                    webView.loadUrl("javascript:" + jsContent);
                }
            }, 500);
        }
    }

    private void initView() {
        webView = findViewById(R.id.wvWeb);
        Utils.initWebView(webView);
        webView.loadUrl(webUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                injectJs(mJsDetect);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
                // Any navigation, including in-page history changes, resets the cast state until
                // the sniffer reports a URL again.
                setCastIcon(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Non-http schemes are swallowed: returning true keeps the WebView from loading
                // them. A null url falls through to the default handling.
                if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
        });

        // The bridge and the login script are only added on API 17 and later; on older versions
        // the page never calls back, so the cast icon stays off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new CastJavaScriptInterface(this), "QYQD");
            LoginJavaScriptInterface.injectLoginJS(webView, this);
        }
        castBinding.getRoot().findViewById(R.id.rlBottomBar).setVisibility(View.VISIBLE);
        castBinding.ivCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no sniffed URL a tap only shows a not-supported toast; otherwise the
                // builder is created once and reused, with just the play URL replaced for each
                // push.
                if (Utils.isEmptyOrNull(playUrl)) {
                    Utils.showDefaultToast(R.string.video_not_support_func, new int[0]);
                    return;
                }
                if (pushBuilder == null) {
                    pushBuilder = new NetVideoPush.Builder();
                }
                pushBuilder.setPlayUrl(playUrl);
                pushBuilder.build(v.getContext()).push();
            }
        });

        setCastIcon(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and only leaves the activity when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passing false also clears playUrl, so the cast button cannot push a URL left over from a
     * previous page.
     */
    private void setCastIcon(boolean status) {
        if (!status) {
            playUrl = "";
        }
        castViewModel.updateCastDrawable(status);
    }
}
