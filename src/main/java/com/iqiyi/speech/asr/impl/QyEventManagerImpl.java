/*
 * Bridges speech recognition commands to a native library and relays the library's events to
 * listeners on the main thread. The library is loaded once, when the class loads. send moves every
 * command onto one worker thread shared by all instances, where handleSendRequest maps the command
 * string to a native call. sessionId tracks the open session: it holds -1 until "wp.start" stores
 * the id returned by start, and "wp.stop" sets it back to -1. Native code reports back through
 * AsrJniCallbackHelper.sendMessage, which posts a loop over the listener list to a main-looper
 * handler.
 */
package com.iqiyi.speech.asr.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.iqiyi.speech.asr.EventListener;
import com.iqiyi.speech.asr.EventManager;

import java.util.ArrayList;

public class QyEventManagerImpl implements EventManager {
    static final public String TAG = "QyEventManagerImpl";

    AsrJniCallbackHelper m_jniCallbackHelper;
    int sessionId;

    /**
     * Records whether System.loadLibrary succeeded in the static initializer below.
     */
    static boolean nativeLibraryLoaded;
    static {
        // Load errors are caught and logged, so a missing library does not make class loading
        // itself fail.
        TryLoadNativeLibrary(null);
    }
    /**
     * Static, so the worker thread and both handlers are shared by every instance.
     */
    static Handler m_asr_worker = null;
    static Handler m_ui_worker = null;
    Looper m_looper;

    static HandlerThread m_handlerThread = null;

    public QyEventManagerImpl(Context context) {
        sessionId = -1;
        m_jniCallbackHelper = new AsrJniCallbackHelper();
        m_looper = context.getMainLooper();
        // Only the first instance creates the thread and handlers; later instances reuse them, so
        // m_ui_worker stays bound to the first context's main looper.
        if (m_handlerThread == null) {
            m_handlerThread = new HandlerThread("QyAsrEventManagerThread");
            m_handlerThread.start();
            m_asr_worker = new Handler(m_handlerThread.getLooper());
            m_ui_worker = new Handler(m_looper);
        }
    }

    private boolean isAsrThread() {
        // Compares the worker's thread with the caller so send can run inline when it is already
        // on the worker.
        return m_asr_worker.getLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void send(final String cmd, final String json, final byte[] data,
                     final int offset, final int len) {

        // Calls from other threads are posted, so all native calls run on one thread in submission
        // order. Calls made on the worker run at once and do not queue behind the task that is
        // running.
        if (!isAsrThread()) {
            Runnable o = new Runnable() {
                @Override
                public void run() {
                    handleSendRequest(cmd, json, data, offset, len);
                }
            };
            m_asr_worker.post(o);
        }else {
            handleSendRequest(cmd, json, data, offset, len);
        }
    }

    private void handleSendRequest(final String cmd, final String json, final byte[] data,
                                   final int offset, final int len) {
        if ("wp.start".equals(cmd)) {
            // -1 means no session is open. A second start is logged and dropped and does not
            // replace the running session.
            if (sessionId == -1) {
                Log.d(TAG, "Start call start");
                this.sessionId = start(json, m_jniCallbackHelper);
                Log.d(TAG, "End call start: session id " + this.sessionId);
            } else {
                Log.e(TAG, "ERROR: asr has already been started");
            }
        } else if ("wp.stop".equals(cmd)) {
            if (sessionId == -1) {
                Log.e(TAG, "ERROR: asr not started");
            } else {
                stop(sessionId);
                // Reset after stop so a later "wp.start" is accepted again.
                sessionId = -1;
            }
        } else if ("initialize".equals(cmd)) {
            initialize(json);
        } else if ("cmd.line.args".equals(cmd)) {
            setCommandLineArgs(json);
        } else if ("wp.data".equals(cmd)) {
            // Audio bytes go to native code tagged with the current session id.
            pushData(sessionId, data);
        }
    }

    @Override
    public void registerListener(EventListener listener) {
        // Null and duplicate listeners are ignored, so each registered listener gets each event
        // once.
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    @Override
    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    private static boolean TryLoadNativeLibrary(String nativeLibLoc) {
        try {
            System.loadLibrary("QyLocalAsr");
            nativeLibraryLoaded = true;
        } catch (Throwable ex) {

            String errmsg = ex.getMessage();
            Log.e(TAG, "QyLocalAsr Library Load Error: " + errmsg);
            nativeLibraryLoaded = false;
            return false;
        }
        return true;
    }

    private native int start(String args, AsrJniCallbackHelper jniCallbackObj);
    private native void pushData(int sessionId, byte[] data);
    private native void stop(int sessionId);
    private native void cancel(int sessionId);
    private native void initialize(String args);
    private native void setCommandLineArgs(String args);

    private ArrayList<EventListener> listeners = new ArrayList<EventListener>();


    /**
     * Passed to native start as the callback object. sendMessage may be called off the main
     * thread, so it hops to m_ui_worker before it touches the listeners.
     */
    public class AsrJniCallbackHelper {
        public AsrJniCallbackHelper() {}

        public void sendMessage(final String event, final String params) {
            Log.d(TAG, "MSG from JNI: " + event);

            m_ui_worker.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      // JNI events carry only an event name and params, so
                                      // listeners get null data and zero offset and length.
                                      for (EventListener l : listeners) {
                                          l.onEvent(event, params, null, 0, 0);
                                      }                                  }
                              }
            );
        }
    }
}
