/*
 * Streams speech recognition over a single OkHttp web socket and reports server replies and errors
 * to listeners on the main thread. send dispatches on the command string. "asr.start" opens the
 * socket if none is open or connecting and queues a text start frame, "asr.data" queues binary
 * audio frames, and "asr.stop" queues a stop frame. "asr.cancel", "asr.exit" and "asr.keepalive"
 * manage the connection's life. A single-thread executor writes the frames in call order; until
 * onOpen supplies the socket they wait in mWaitingTasks, which onOpen drains. The instance lock
 * guards mWebSocket and that queue, and a keep-alive thread closes the socket once it has been
 * idle for KEEP_WS_ALIVE_TIME after the last keepAlive call.
 */
package com.iqiyi.speech.asr.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.iqiyi.speech.asr.EventListener;
import com.iqiyi.speech.asr.EventManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * The instance is passed to newWebSocket as its own listener, so onOpen, onMessage, onClosed and
 * onFailure arrive on OkHttp's threads.
 */
public class QyOnlineAsrImpl extends WebSocketListener implements EventManager {

    static final public String TAG = "QyOnlineAsrImpl";
    OkHttpClient mClient;
    WebSocket mWebSocket;
    private Handler m_ui_worker = null;
    /**
     * Default endpoint. "asr.set_server" replaces it, and the new value is used by the next
     * connection.
     */
    String mWebSocketUrl = "wss://asr.example/apis/v1/baseline_asr/asr-ws/";
    private ArrayList<EventListener> listeners = new ArrayList<EventListener>();
    /**
     * Set once the start frame is sent. "asr.stop" uses it to tell a lost session (network) from a
     * stop with no session (busy).
     */
    boolean started = false;
    private final Context mApp;

    public QyOnlineAsrImpl(Context context) {
        mApp = context.getApplicationContext();
        // Main-looper handler, so listener callbacks run on the UI thread whichever thread
        // produced the event.
        m_ui_worker = new Handler(context.getMainLooper());

        mKeepAliveThread = new HandlerThread("qy_asr_keep_alive");
        mKeepAliveThread.start();
        // Idle timers run on their own thread, apart from the write executor.
        mWorkHandler = new Handler(mKeepAliveThread.getLooper());
        alertCloseRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "1 sec before close runnable");
            }
        };
        closeConnectionRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (QyOnlineAsrImpl.this) {
                    // Rechecks the timestamp when it fires. Example: keepAlive at t=0 posts this
                    // for t=30000; with activeTimestamp still 0, 30000 >= 0 + 30000, so the socket
                    // is closed with code 1000 and queued frames are dropped. A keepAlive in
                    // between would have removed and reposted it.
                    if (System.currentTimeMillis() >= QyOnlineAsrImpl.this.activeTimestamp + KEEP_WS_ALIVE_TIME) {
                        Log.e(TAG, "close web socket for idle over 30 secs");
                        if (mWebSocket != null) {
                            mWebSocket.close(1000, "idle");
                        }
                        mWebSocket = null;
                        mWaitingTasks.clear();
                    }
                }
            }
        };
    }

    /**
     * The label is used for logging when "asr.start" finds a backlog of waiting tasks.
     */
    interface NamedRunnable extends Runnable {
        String name();
    }

    private ExecutorService writeExecutor;
    private long activeTimestamp = 0L;
    /**
     * Given to OkHttp's pingInterval, so the client pings the server every 10 s while the socket
     * is open.
     */
    private static final long PING_INTERVAL = 10 * 1000l;
    /**
     * Idle window of 30 s. alertCloseRunnable is scheduled 1 s earlier, at 29 s.
     */
    private static final long KEEP_WS_ALIVE_TIME = 30 * 1000l;
    private Runnable alertCloseRunnable;
    private Runnable closeConnectionRunnable;


    // tasks queued until the web socket is open
    private ArrayList<NamedRunnable> mWaitingTasks = new ArrayList<NamedRunnable>();
    private HandlerThread mKeepAliveThread;
    private Handler mWorkHandler;
    /**
     * Keeps a second "asr.start" from opening another socket during the handshake; onOpen and
     * onFailure clear it.
     */
    private boolean mIsConnecting = false;

    /**
     * Under the lock, a task is parked while there is no socket. Once a socket exists, parked
     * tasks go to the executor before this one, so frames keep their order.
     */
    void PostWriteTask(NamedRunnable task) {
        synchronized (QyOnlineAsrImpl.this) {
            if (mWebSocket == null) {
                mWaitingTasks.add(task);
                return;
            }

            if (mWaitingTasks.size() > 0) {
                for (NamedRunnable t : mWaitingTasks) {
                    writeExecutor.execute(t);
                }
                mWaitingTasks.clear();
            }
            writeExecutor.execute(task);
        }
    }
    /**
     * Same queuing as PostWriteTask, used for audio frames.
     */
    void PostDataTask(NamedRunnable task) {
        synchronized (QyOnlineAsrImpl.this) {
            if (mWebSocket == null) {
                mWaitingTasks.add(task);
                return;
            }

            if (mWaitingTasks.size() > 0) {
                for (NamedRunnable t : mWaitingTasks) {
                    writeExecutor.execute(t);
                }
                mWaitingTasks.clear();
            }
            writeExecutor.execute(task);
        }
    }
    @Override
    public void send(final String cmd, final String json, final byte[] data,
                     final int offset, final int len) {
        if (cmd.equals("asr.set_server")) {
            mWebSocketUrl = json;
        } else if (cmd.equals("asr.keepalive")) {
            keepAlive();
        } else if (cmd.equals("asr.start")) {
            synchronized (QyOnlineAsrImpl.this) {
                // Starting a session cancels pending idle timers, so the socket is not closed
                // mid-session.
                mWorkHandler.removeCallbacks(closeConnectionRunnable);
                mWorkHandler.removeCallbacks(alertCloseRunnable);
                // A non-empty queue means earlier frames are still waiting for a socket. They are
                // dropped, busy is reported, and this start is not sent.
                if (mWaitingTasks.size() > 0) {
                    for(NamedRunnable n : mWaitingTasks) {
                        Log.e("NamedRunnable: ", n.name());
                    }
                    mWaitingTasks.clear();
                    notifyEventListener("asr.error", "busy");
                    return;
                }
            }

            // Created lazily, and created again after destroy has nulled it.
            if (writeExecutor == null) {
                writeExecutor = Executors.newSingleThreadExecutor();
            }

            if (mClient == null) {
                // A read timeout of 0 disables it, so a quiet long-lived socket is not dropped;
                // connect and write give up after 1.5 s.
                mClient = new OkHttpClient.Builder()
                        .readTimeout(0, TimeUnit.MILLISECONDS)
                        .connectTimeout(1500, TimeUnit.MILLISECONDS)
                        .writeTimeout(1500, TimeUnit.MILLISECONDS)
                        .pingInterval(PING_INTERVAL, TimeUnit.MILLISECONDS)
                        .build();
            }
            // Only one connection attempt at a time. If a socket already exists, the start frame
            // goes straight to the executor.
            if (mWebSocket == null && !mIsConnecting) {
                Log.d(TAG, "connecting qy asr");
                Request request = new Request.Builder().url(mWebSocketUrl).build();
                mIsConnecting = true;
                mClient.newWebSocket(request, this);
            }

            PostWriteTask(new NamedRunnable() {
                @Override
                public void run() {
                    try {
                        // The start frame is the text "start " followed by the caller's JSON. A
                        // send failure clears started and reports a network error.
                        mWebSocket.send("start " + json);
                        started = true;
                    } catch (Throwable ex) {
                        started = false;
                        notifyEventListener("asr.error", "network");
                    }
                }
                @Override
                public String name() {
                    return "start";
                }
            });
        } else if (cmd.equals("asr.stop")) {
            synchronized (QyOnlineAsrImpl.this) {
                // With no socket: if a session had started, the link was lost (network); otherwise
                // nothing is running (busy). Either way no stop frame is queued.
                if (mWebSocket == null && started) {
                    started = false;
                    notifyEventListener("asr.error", "network");
                    return;
                } else if (mWebSocket == null && !started) {
                    started = false;
                    notifyEventListener("asr.error", "busy");
                    return;
                }
            }

            PostWriteTask(new QyOnlineAsrImpl.NamedRunnable() {
                @Override
                public void run() {
                    try {
                        // Cleared before sending, so the flag is off even if the stop frame fails.
                        started = false;
                        mWebSocket.send("stop");
                    } catch (Throwable ex) {
                    }
                }
                @Override
                public String name() {
                    return "stop";
                }
            });
        } else if (cmd.equals("asr.data")) {
            // Audio chunks queue like other frames. Before the socket opens they wait behind the
            // start frame, and send errors are swallowed.
            PostDataTask(new NamedRunnable() {
                @Override
                public void run() {
                    try {
                        // Sends len bytes of data starting at offset.
                        mWebSocket.send(ByteString.of(data, offset, len));
                    } catch (Throwable ex) {
                    }
                }
                @Override
                public String name() {
                    return "data";
                }
            });
        } else if (cmd.equals("asr.cancel")) {
            synchronized (QyOnlineAsrImpl.this) {
                // Acts only while frames are still queued, that is before a socket has drained
                // them. It closes any socket and drops the queue; otherwise cancel does nothing.
                if (mWaitingTasks.size() > 0) {
                    if (mWebSocket != null) {
                        try {
                            mWebSocket.close(1000, "cancel");
                        } catch (Throwable ex) {
                        }
                    }
                    mWebSocket = null;
                    mWaitingTasks.clear();
                }
            }
        } else if (cmd.equals("asr.exit")) {
            destroy();
        }
    }

    /**
     * Holds the same instance lock as the other methods. shutdown still lets already submitted
     * frames run, and once the keep-alive thread quits, the idle timers no longer run.
     */
    private synchronized void destroy() {
        if (mWebSocket != null) {
            try {
                mWebSocket.close(1000, "exit");
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        mWebSocket = null;
        mWaitingTasks.clear();
        if (writeExecutor != null) {
            writeExecutor.shutdown();
            writeExecutor = null;
        }
        mKeepAliveThread.quit();
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.d(TAG, "web socket connected");
        synchronized (QyOnlineAsrImpl.this) {
            mIsConnecting = false;
            // The socket is published and the parked frames handed over under the lock, so a
            // concurrent PostWriteTask cannot put a frame ahead of them.
            mWebSocket = webSocket;
            for (NamedRunnable t : mWaitingTasks) {
                writeExecutor.execute(t);
            }
            mWaitingTasks.clear();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // Every text frame from the server is forwarded as an "asr.data" event carrying the raw
        // text.
        notifyEventListener("asr.data", text);
        Log.e(TAG, "MSG: " + text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Binary frames from the server are only logged.
        Log.e(TAG, "Binary Msg: " + bytes.hex());
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // If mIsConnecting is still set, the socket closed before onOpen, which is reported as a
        // network error.
        if (mIsConnecting) {
            notifyEventListener("asr.error", "network");
        }
        Log.e(TAG, "CLOSE: " + code + " " + reason);
        synchronized (QyOnlineAsrImpl.this) {
            // The field is cleared only if it still holds this socket, so the close of an old
            // socket cannot wipe a newer one.
            if (mWebSocket == webSocket) {
                mWebSocket = null;
            }
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        String failMsg = "Failure: ";
        if (t != null) {
            failMsg = failMsg + t.getClass().getSimpleName() + "|" + t.getMessage();
            Log.e(TAG, "web socket failed:", t);
        }
        if (response != null) {
            failMsg = failMsg + " | " + response.message();
        }
        Log.e(TAG, failMsg);
        // On failure, queued frames are dropped and listeners get a network error.
        mIsConnecting = false;

        synchronized (QyOnlineAsrImpl.this) {
            mWaitingTasks.clear();
        }
        notifyEventListener("asr.error", "network");
        mWebSocket = null;
    }

    private void notifyEventListener(final String event, final String json) {
        // Events are posted to the main handler; listeners get null data and zero offset and
        // length.
        m_ui_worker.post(new Runnable() {
                             @Override
                             public void run() {
                                 for (EventListener l : listeners) {
                                     l.onEvent(event, json, null, 0, 0);
                                 }
                             }
                         }
        );
    }

    @Override
    public void registerListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    @Override
    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each call restarts the idle window by reposting both timers for 29 s and 30 s from now. With
     * no socket it does nothing, so it only works after the socket has opened.
     */
    public void keepAlive() {
        Log.d(TAG, "keep alive web socket, setup ping and idle check");
        synchronized (QyOnlineAsrImpl.this) {
            if (mWebSocket == null) return;
            activeTimestamp = System.currentTimeMillis();
            mWorkHandler.removeCallbacks(alertCloseRunnable);
            mWorkHandler.removeCallbacks(closeConnectionRunnable);
            mWorkHandler.postDelayed(alertCloseRunnable, KEEP_WS_ALIVE_TIME - 1000);
            mWorkHandler.postDelayed(closeConnectionRunnable, KEEP_WS_ALIVE_TIME);
        }
    }
}
