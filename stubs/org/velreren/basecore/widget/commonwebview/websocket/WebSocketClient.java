// Replacement for the base library's
// org.velreren.basecore.widget.commonwebview.websocket.WebSocketClient (the library is not
// available): a WebSocket that a web page opens through the bridge, carried by OkHttp, with the
// page's extra headers and protocol; its listener hears the connection's events.
package org.velreren.basecore.widget.commonwebview.websocket;

import android.webkit.JavascriptInterface;

import org.apache.http.NameValuePair;

import java.net.URI;
import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WebSocketClient {

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String mId = UUID.randomUUID().toString();
    private final URI mUri;
    private final Listener mListener;
    private final List<? extends NameValuePair> mExtraHeaders;
    private final String mProtocol;
    private WebSocket mSocket;

    public WebSocketClient(URI uri, Listener listener, List<? extends NameValuePair> extraHeaders, String protocol) {
        mUri = uri;
        mListener = listener;
        mExtraHeaders = extraHeaders;
        mProtocol = protocol;
    }

    @JavascriptInterface
    public String getId() {
        return mId;
    }

    public synchronized void connect() {
        if (mSocket != null) {
            return;
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(mUri.toString());
        } catch (IllegalArgumentException e) {
            if (mListener != null) {
                mListener.onError(e);
            }
            return;
        }
        if (mExtraHeaders != null) {
            for (NameValuePair pair : mExtraHeaders) {
                builder.addHeader(pair.getName(), pair.getValue());
            }
        }
        if (mProtocol != null && !mProtocol.isEmpty()) {
            builder.header("Sec-WebSocket-Protocol", mProtocol);
        }
        mSocket = CLIENT.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (mListener != null) {
                    mListener.onConnect();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (mListener != null) {
                    mListener.onMessage(text);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                if (mListener != null) {
                    mListener.onMessage(bytes.toByteArray());
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                if (mListener != null) {
                    mListener.onDisconnect(code, reason);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                if (mListener != null) {
                    mListener.onError(t instanceof Exception ? (Exception) t : new Exception(t));
                }
            }
        });
    }

    @JavascriptInterface
    public synchronized void send(String message) {
        if (mSocket != null && message != null) {
            mSocket.send(message);
        }
    }

    @JavascriptInterface
    public synchronized void close() {
        if (mSocket != null) {
            mSocket.close(1000, null);
            mSocket = null;
        }
    }
}
