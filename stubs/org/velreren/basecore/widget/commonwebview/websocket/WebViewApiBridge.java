// Replacement for the base library's
// org.velreren.basecore.widget.commonwebview.websocket.WebViewApiBridge (the library is not
// available): runs a native-to-page message (a JavaScript statement) in the web view, on its thread.
package org.velreren.basecore.widget.commonwebview.websocket;

import android.webkit.WebView;

public class WebViewApiBridge {

    public void onNativeToJsMessageAvailable(final WebView webView, final String js) {
        if (webView == null || js == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }
}
