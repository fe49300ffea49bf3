// Stand-in for the in-house ad platform's landing-page web view: the listener told how long the
// page has been open. The stand-in opens no page, so it never calls the listener.
package com.norvabex.sspsdk.component.webview;

public final class WebviewManager {
    public static WebviewListener listener;

    private WebviewManager() {
    }

    public interface WebviewListener {
        void onTime(long time);
    }
}
