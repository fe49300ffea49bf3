/*
 * WebView may only be touched on the main thread, so calls from other threads, such as socket
 * callbacks, are posted to a main-looper Handler, while calls already on the main thread run at
 * once.
 */
package module.login.websocket;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import common.utils.tool.LogUtil;

/**
 * Delivers native WebSocket events to the page: runs the "javascript:..." call that
 * WebSocketFactory builds in the WebView, on the main thread.
 */
public class WebViewApiBridge {

    private static final String TAG = "WebViewApiBridge";
    private static final String JS_SCHEME = "javascript:";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onNativeToJsMessageAvailable(final WebView webView, final String javascript) {
        // A null view or script is dropped without any log.
        if (webView == null || javascript == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run(webView, javascript);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WebViewApiBridge.this.run(webView, javascript);
                }
            });
        }
    }

    private void run(WebView webView, String javascript) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // evaluateJavascript wants bare script, so "javascript:f(1)" becomes "f(1)"; the
                // loadUrl path below needs the prefix and adds it when it is missing.
                String script = javascript.startsWith(JS_SCHEME) ? javascript.substring(JS_SCHEME.length()) : javascript;
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl(javascript.startsWith(JS_SCHEME) ? javascript : JS_SCHEME + javascript);
            }
        } catch (Exception e) {
            // A destroyed WebView throws; the event is dropped.
            LogUtil.e(TAG, "can't deliver to page: " + e);
        }
    }
}
