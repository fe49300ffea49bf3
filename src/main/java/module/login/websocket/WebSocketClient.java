/*
 * Wraps one OkHttp WebSocket and tracks a browser-style readyState that OkHttp's callback thread
 * writes and the page's bridge calls read. connect must run before send or close do anything, and
 * once it has created a socket later calls return at once, so a closed client is not reopened. The
 * callbacks move the state from CONNECTING to OPEN, CLOSING and CLOSED, with a failure jumping
 * straight to CLOSED, and pass each event to the Listener when one was given. Every instance
 * shares a single OkHttpClient built on first use.
 */
package module.login.websocket;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import common.utils.tool.LogUtil;

import java.net.URI;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.apache.http.message.BasicNameValuePair;

/**
 * One WebSocket that a page opens through WebSocketFactory.getInstance(url, uuid) and drives from
 * JavaScript (send, close, getReadyState, getId). The connection itself is OkHttp's; its events
 * go to the Listener, which passes them to the page. The id is the uuid the page gave, so that
 * the page can tell its sockets apart (a random one when the page gave none).
 */
public class WebSocketClient {

    private static final String TAG = "WebSocketClient";

    /** readyState values, as in the browser's WebSocket */
    public static final int CONNECTING = 0;
    public static final int OPEN = 1;
    public static final int CLOSING = 2;
    public static final int CLOSED = 3;

    /**
     * 1000 is the WebSocket protocol's normal-closure status, used for closes the page asks for
     * and as the fallback reply to a peer's close.
     */
    private static final int NORMAL_CLOSURE = 1000;

    private static OkHttpClient sHttpClient;

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private final URI uri;
    private final Listener listener;
    private final List<BasicNameValuePair> extraHeaders;
    private final String id;
    /**
     * Both fields are volatile because OkHttp's thread writes them while JavaScript bridge calls,
     * which run off the main thread, read them.
     */
    private volatile WebSocket socket;
    private volatile int readyState = CONNECTING;

    public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders, String id) {
        this.uri = uri;
        this.listener = listener;
        this.extraHeaders = extraHeaders;
        // A null or empty id gets a random UUID, so getId never returns an empty value.
        this.id = TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }

    private static synchronized OkHttpClient httpClient() {
        if (sHttpClient == null) {
            // There is no read timeout, since an idle socket may receive nothing for a long time;
            // instead OkHttp pings every 30 seconds and fails the socket when the peer stops
            // answering.
            sHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .pingInterval(30, TimeUnit.SECONDS)
                    .build();
        }
        return sHttpClient;
    }

    @JavascriptInterface
    public String getId() {
        return id;
    }

    @JavascriptInterface
    public int getReadyState() {
        return readyState;
    }

    /** Opens the connection; the Listener hears onConnect or onError. */
    public void connect() {
        if (socket != null) {
            return;
        }
        readyState = CONNECTING;
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(uri.toString());
            if (extraHeaders != null) {
                for (BasicNameValuePair header : extraHeaders) {
                    // addHeader rejects null names and values, so such pairs are skipped rather
                    // than aborting the connect.
                    if (header != null && header.getName() != null && header.getValue() != null) {
                        builder.addHeader(header.getName(), header.getValue());
                    }
                }
            }
            request = builder.build();
        } catch (Exception e) {
            // Building the request throws for a URL that OkHttp can't use or for an invalid
            // header; socket stays null here, so connect can be tried again.
            readyState = CLOSED;
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }
        // newWebSocket returns at once and the handshake runs in the background; the callbacks use
        // their webSocket argument, not the field.
        socket = httpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                readyState = OPEN;
                if (listener != null) {
                    listener.onConnect();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (listener != null) {
                    listener.onMessage(text);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                if (listener != null) {
                    listener.onMessage(bytes.toByteArray());
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                readyState = CLOSING;
                try {
                    // Echoing the peer's close frame completes the closing handshake, after which
                    // OkHttp calls onClosed.
                    webSocket.close(code, reason);
                } catch (IllegalArgumentException e) {
                    // the received code may not be sent back (e.g. no status); answer with a normal close
                    webSocket.close(NORMAL_CLOSURE, reason);
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                readyState = CLOSED;
                if (listener != null) {
                    listener.onDisconnect(code, reason);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // A failure reports onError only, never onDisconnect, so the page must treat
                // either as the end of the socket.
                readyState = CLOSED;
                LogUtil.e(TAG, "failure: " + t);
                if (listener != null) {
                    listener.onError(t instanceof Exception ? (Exception) t : new Exception(t));
                }
            }
        });
    }

    /** Sends a text frame; false when the socket is not open. */
    @JavascriptInterface
    public boolean send(String text) {
        WebSocket ws = socket;
        if (ws == null || readyState != OPEN || text == null) {
            return false;
        }
        // OkHttp can still return false here, for example when the socket has begun closing or its
        // outgoing queue is full.
        return ws.send(text);
    }

    public boolean send(byte[] data) {
        WebSocket ws = socket;
        if (ws == null || readyState != OPEN || data == null) {
            return false;
        }
        return ws.send(ByteString.of(data));
    }

    /** Closes the connection normally; the Listener hears onDisconnect. */
    @JavascriptInterface
    public void close() {
        WebSocket ws = socket;
        // Repeated calls do nothing once closing has begun; a socket that is still CONNECTING may
        // be closed.
        if (ws == null || readyState == CLOSED || readyState == CLOSING) {
            return;
        }
        // Setting CLOSING first makes send refuse new frames at once, before OkHttp confirms the
        // close.
        readyState = CLOSING;
        ws.close(NORMAL_CLOSURE, "");
    }
}
