/*
 * Bridges native WebSocket connections to JavaScript in a WebView. Page script calls getInstance
 * to open a connection. That connection's listener turns connect, text message, close and error
 * callbacks into MessageObjects and posts them to a Handler. The Handler hands a javascript: URL
 * from buildJavaScriptData to webViewApiBridge on the factory's thread. close drops pending events
 * and closes every tracked client.
 */
package org.velreren.basecore.widget.commonwebview.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.velreren.android.corejar.debug.DebugLog;

public class WebSocketFactory {
    private WebSocketHandler handler;
    public WebViewApiBridge webViewApiBridge;
    private WebView webView;
    private List<BasicNameValuePair> extraHeaders;
    private final String TAG = getClass().getSimpleName();
    /**
     * Holds every client opened through getInstance; it is locked on itself because getInstance
     * runs on the JavaScript bridge thread.
     */
    private List<WebSocketClient> clients = new ArrayList<WebSocketClient>();

    public WebSocketFactory(WebView webView, List<BasicNameValuePair> extraHeaders) {
        this.webView = webView;
        this.extraHeaders = extraHeaders;
        // The Handler binds to the Looper of the constructing thread, so the factory must be built
        // on a thread that has one, normally the UI thread where WebView calls belong.
        handler = new WebSocketHandler(this);
        webViewApiBridge = new WebViewApiBridge();
    }

    @JavascriptInterface
    public WebSocketClient getInstance(String url, String protocol) {
        DebugLog.v(TAG, "WebSocketClient instance");
        WebSocketListener websocketListener = new WebSocketListener();
        WebSocketClient webSocketClient = new WebSocketClient(URI.create(url), websocketListener, extraHeaders, protocol);
        // The listener gets the client's id after the client is constructed, so every event it
        // posts names its target connection.
        websocketListener.setId(webSocketClient.getId());
        webSocketClient.connect();
        synchronized (clients) {
            clients.add(webSocketClient);
        }
        return webSocketClient;
    }

    public class MessageObject {
        String event;
        String message;
        String id;
    }

    private static class WebSocketHandler extends Handler {
        /**
         * A weak reference lets queued messages avoid keeping the factory and its WebView alive;
         * once the factory is collected, messages do nothing.
         */
        private WeakReference<WebSocketFactory> mWebSocketFactory;

        WebSocketHandler(WebSocketFactory factory) {
            mWebSocketFactory = new WeakReference<WebSocketFactory>(factory);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final WebSocketFactory webSocketFactory = mWebSocketFactory.get();
            if (webSocketFactory != null) {
                WebView webView = webSocketFactory.getWebView();
                // Messages that are not MessageObjects, or that arrive after the view is gone, are
                // dropped.
                if (webView != null && msg.obj instanceof MessageObject) {
                    MessageObject obj = (MessageObject) msg.obj;
                    if (webSocketFactory.webViewApiBridge != null) {
                        webSocketFactory.webViewApiBridge.onNativeToJsMessageAvailable(webView,
                                    webSocketFactory.buildJavaScriptData(obj.event, obj.message, obj.id));
                    }
                }
            }
        }
    }

    public class WebSocketListener implements WebSocketClient.Listener {
        private String id;

        public void setId(String id) {
           this.id = id;
        }

        @Override
        public void onConnect() {
            DebugLog.v(TAG, "Connected!");
            MessageObject obj = new MessageObject();
            obj.id = id;
            obj.event = "onopen";
            obj.message = "";
            // The what codes 0 to 3 (open, message, close, error) are exactly the ones close
            // removes from the handler.
            handler.obtainMessage(0, obj).sendToTarget();
        }

        @Override
        public void onMessage(byte[] data) {
            // Binary frames are only logged and never reach the page.
            DebugLog.v(TAG, "onMessage data");
        }

        @Override
        public void onMessage(String message) {
            DebugLog.v(TAG, String.format("Got string message! %s", message));
            MessageObject obj = new MessageObject();
            obj.id = id;
            obj.event = "onmessage";
            obj.message = message;
            handler.obtainMessage(1, obj).sendToTarget();
        }

        @Override
        public void onDisconnect(int code, String reason) {
            DebugLog.v(TAG, String.format("Disconnected! Code: %d Reason: %s", code, reason));
            MessageObject obj = new MessageObject();
            obj.id = id;
            obj.event = "onclose";
            obj.message = reason;
            handler.obtainMessage(2, obj).sendToTarget();
        }

        @Override
        public void onError(Exception error) {
            DebugLog.v(TAG, "onError!");
            // A null error still produces an onerror event, with an empty message.
            String errormessage = error == null ? "" : error.toString();
            MessageObject obj = new MessageObject();
            obj.id = id;
            obj.event = "onerror";
            obj.message = errormessage;
            handler.obtainMessage(3, obj).sendToTarget();
        }
    }

    /**
     * Builds a javascript: URL that calls WebSocket.<event> with the client id and the one-line
     * Base64 form of msg, so quotes or newlines in the payload cannot break the script literal.
     * Example: event onmessage, msg "hi", id 7 gives
     * javascript:WebSocket.onmessage({"_target":"7","_data":'aGk='}). A null msg sends the literal
     * Error! instead.
     */
    public String buildJavaScriptData(String event, String msg, String id) {
        String _d = "Error!";
        if (null != msg) {
            try {
                _d = Base64.encodeToString(msg.getBytes("utf-8"), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String _s = "javascript:WebSocket." + event + "({\"_target\":\"" + id + "\",\"_data\":'" + _d + "'})";
        DebugLog.v(TAG, _s);
        return _s;
    }

    /**
     * Shows the keyboard only when the WebView accepts focus and showsoftinput is true; passing
     * false does nothing and does not hide an open keyboard.
     */
    public void showSoftKeyboard(boolean showsoftinput) {
        if (webView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (showsoftinput) {
                imm.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Clears pending events first so no callbacks reach the page after closing, then closes
     * clients from last to first under the list lock; the clients remain in the list afterwards.
     */
    public void close() {
        if (null != handler) {
            for (int i = 0; i < 4; i++) {
                if (handler.hasMessages(i)) {
                    handler.removeMessages(i);
                    DebugLog.v(TAG, "removeMessages = ", i);
                }
            }
        }
        if (null != clients) {
            synchronized (clients) {
                for (int i = clients.size() - 1; i >= 0; i--) {
                    if (clients.get(i) != null) {
                        clients.get(i).close();
                    }
                }
            }
        }
    }
}
