/*
 * Lets scripts in a WebView open native WebSocket connections and receive their events back as
 * javascript: calls. getInstance creates a client with its own listener, connects it and keeps it
 * in clients. Each listener callback packs the client id, event name and text into a MessageObject
 * and posts it to the handler. The handler, on the thread that built the factory, turns it into a
 * script string with a Base64 payload and gives it to webViewApiBridge. close drops undelivered
 * events and closes every client.
 */
package module.login.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import common.utils.tool.LogUtil;
import common.utils.tool.ViewExKt;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("FieldCanBeLocal")
public class WebSocketFactory {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Every client made by getInstance is appended here. close closes them but does not remove
     * them.
     */
    private List<WebSocketClient> clients = new ArrayList<>();
    /**
     * Passed unchanged to every WebSocketClient this factory creates.
     */
    private List<BasicNameValuePair> extraHeaders;
    private WebSocketHandler handler;
    private WebView webView;
    public WebViewApiBridge webViewApiBridge;

    public WebSocketFactory(WebView webView, List<BasicNameValuePair> extraHeaders) {
        this.webView = webView;
        this.extraHeaders = extraHeaders;
        // The no-argument Handler binds to the Looper of the constructing thread, so events are
        // delivered there. A thread without a Looper throws RuntimeException.
        handler = new WebSocketHandler(this);
        webViewApiBridge = new WebViewApiBridge();
    }

    @JavascriptInterface
    @SuppressWarnings("unused")               // called from js
    public WebSocketClient getInstance(String serverUrl, String serverUuid) {
        LogUtil.d(TAG, "WebSocketClient instance");
        WebSocketListener websocketListener = new WebSocketListener();
        // URI.create throws IllegalArgumentException for a malformed serverUrl.
        WebSocketClient client = new WebSocketClient(URI.create(serverUrl), websocketListener, extraHeaders, serverUuid);
        // The id comes from the client, so it is set before connect, letting every event carry the
        // right _target.
        websocketListener.setId(client.getId());
        client.connect();
        this.clients.add(client);
        return client;
    }


    public String buildJavaScriptData(String eventType, String msg, String uuid) {
        // A null msg leaves this placeholder as the payload. An empty string encodes to an empty
        // payload, which is what onConnect sends.
        String data = "Error!";
        try {
            if (msg != null) {
                data = Base64.encodeToString(msg.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For event onmessage, uuid "a1" and msg "hi" this yields
        // javascript:WebSocket.onmessage({"_target":"a1","_data":'aGk='}). The Base64 alphabet has
        // no quote, so the single-quoted payload stays intact.
        String finalString = "javascript:WebSocket." + eventType + "({\"_target\":\"" + escapeJsString(uuid) + "\",\"_data\":'" + data + "'})";
        LogUtil.d(TAG, finalString);
        return finalString;
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // && binds tighter than ||, so the ASCII check applies only to letters and digits.
            if (Character.isLetterOrDigit(c) && c < 0x80 || c == '-' || c == '_' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private static class WebSocketHandler extends Handler {
        /**
         * Held weakly, so messages still queued do not keep the factory alive.
         */
        private WeakReference<WebSocketFactory> mWebSocketFactory;
        WebSocketHandler(WebSocketFactory cls) {
            mWebSocketFactory = new WeakReference<>(cls);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebSocketFactory cls = mWebSocketFactory.get();
            if (cls == null) {
                return;
            }
            WebView webView = cls.getWebView();
            if (webView == null) {
                return;
            }
            // Runs on every delivered message, before the script string is passed on.
            ViewExKt.removeJavascriptInterfaceBugs(webView);
            // Messages whose obj is not a MessageObject are ignored.
            if (msg.obj instanceof MessageObject) {
                MessageObject messageObject = (MessageObject) msg.obj;
                if (cls.webViewApiBridge != null) {
                    cls.webViewApiBridge.onNativeToJsMessageAvailable(webView, cls.buildJavaScriptData(messageObject.event, messageObject.message, messageObject.id));
                }
            }
        }
    }

    /**
     * Filled by WebSocketListener and read only by WebSocketHandler.
     */
    public class MessageObject {
        String event;
        String id;
        String message;
    }

    public class WebSocketListener implements WebSocketClient.Listener {
        private String id;

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The event what codes are 0 open, 1 message, 2 close and 3 error; close clears exactly
         * these four.
         */
        @Override
        public void onConnect() {
            LogUtil.d(TAG, "Connected!");
            MessageObject objectData = new MessageObject();
            objectData.id = id;
            objectData.event = "onopen";
            objectData.message = "";
            handler.obtainMessage(0, objectData).sendToTarget();
        }

        @Override
        public void onMessage(String message) {
            LogUtil.d(TAG, String.format("Got string message! %s", message));
            MessageObject objectData = new MessageObject();
            objectData.id = id;
            objectData.event = "onmessage";
            objectData.message = message;
            handler.obtainMessage(1, objectData).sendToTarget();
        }

        /**
         * Binary frames are only logged and never reach the page.
         */
        @Override
        public void onMessage(byte[] data) {
            LogUtil.d(TAG, "onMessage data");
        }

        @Override
        public void onDisconnect(int code, String reason) {
            LogUtil.d(TAG, String.format("Disconnected! Code: %d Reason: %s", code, reason));
            MessageObject objectData = new MessageObject();
            objectData.id = id;
            objectData.event = "onclose";
            objectData.message = reason;
            handler.obtainMessage(2, objectData).sendToTarget();
        }

        @Override
        public void onError(Exception error) {
            LogUtil.d(TAG, "onError!");
            // A null error is reported to the page as an empty message.
            String reason = error == null ? "" : error.toString();
            MessageObject objectData = new MessageObject();
            objectData.id = id;
            objectData.event = "onerror";
            objectData.message = reason;
            handler.obtainMessage(3, objectData).sendToTarget();
        }
    }

    /**
     * WebView 获得焦点后按需弹出软键盘
     */
    @SuppressWarnings("unused")
    public void showSoftKeyboard(boolean flag) {

        // The keyboard is shown only when focus is granted and flag is true; with false this only
        // requests focus.
        if (webView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) webView.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (flag) {
                imm.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public void close() {
        if (handler != null) {
            // Removes pending events with what codes 0 to 3, so nothing is delivered to the page
            // after close.
            for (int i = 0; i < 4; i++) {
                boolean hasMessages = handler.hasMessages(i);
                if (hasMessages) {
                    handler.removeMessages(i);
                    LogUtil.d(TAG, "removeMessages = " + i);
                }
            }
        }

        if (clients != null) {
            // Walks the list from the end and skips null entries.
            for (int i = clients.size() - 1; i >= 0; i--) {
                if (clients.get(i) != null) {
                    clients.get(i).close();
                }
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }
}
