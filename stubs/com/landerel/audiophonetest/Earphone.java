/*
 * Replacement for the earphone library's entry point: it runs the phone-side audio receiver
 * (AudioDataReceiver), on which the box streams its sound to the phone. Once the receiver listens,
 * onInited tells the app to send the box the ports (getTCPAudioDataPort, getTimingPhonePort,
 * getControlPort; there is no UDP audio port, 0). When the box's data link opens, timing starts
 * with the box at the far end of the control link. The audio effects are only recorded, as no
 * effect engine runs here.
 */
package com.landerel.audiophonetest;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public final class Earphone implements EarphoneRecevierCallback {
    private static final String TAG = "Earphone";
    private static final Earphone INSTANCE = new Earphone();

    private static final int EFFECT_NONE = 0;
    private static final int EFFECT_CINEMA = 1;
    private static final int EFFECT_PURE_VOCAL = 2;

    private final AudioDataReceiver mReceiver = AudioDataReceiver.getInstance();
    private volatile EarphoneCallback mCallback;
    private volatile boolean mRunning;
    private volatile int mEffect = EFFECT_NONE;
    private long mUnderRunSince;

    private Earphone() {
    }

    public static Earphone getInstance() {
        return INSTANCE;
    }

    public void setCallback(EarphoneCallback callback) {
        mCallback = callback;
    }

    public void setLanderelVersion(int version) {
        mReceiver.SetLanderelVersion(version);
    }

    public void initEarphone(Context context) {
        mReceiver.SetContext(context.getApplicationContext() == null ? context : context.getApplicationContext());
        mReceiver.SetCallback(this);
    }

    /**
     * Starts listening for the box; the callback's onInited follows when the ports are open.
     */
    public synchronized boolean startEarphone() {
        if (!mReceiver.StartAudioRecevier()) {
            LogUtil.e(TAG, "audio receiver failed to start");
            return false;
        }
        mRunning = true;
        EarphoneCallback callback = mCallback;
        if (callback != null) {
            callback.onInited();
        }
        return true;
    }

    public synchronized void stopEarphone() {
        boolean wasRunning = mRunning;
        mRunning = false;
        mReceiver.Stop();
        EarphoneCallback callback = mCallback;
        if (wasRunning && callback != null) {
            callback.onExit();
        }
    }

    /**
     * A link to the box closed by itself (called on a network thread): the app hears that the
     * link is gone, off that thread, as stopping waits for the links to close.
     */
    public void stopByInternal() {
        if (!mRunning) {
            return;
        }
        new Thread("EarphoneStop") {
            @Override
            public void run() {
                EarphoneCallback callback = mCallback;
                if (callback != null) {
                    callback.onConnectChanged(false);
                }
                if (mRunning) {
                    stopEarphone();
                }
            }
        }.start();
    }

    public boolean isConnected() {
        return mReceiver.isConnected;
    }

    public void requestAudioFocus(Context context) {
        mReceiver.RequestAudioFocus();
    }

    public void notifyForceSync() {
        mReceiver.NotifyForceSync();
    }

    public void muteEarphone() {
        mReceiver.Mute();
    }

    public void unMuteEarphone() {
        mReceiver.UnMute();
    }

    public int getTCPAudioDataPort() {
        return mReceiver.mAudioDataPort;
    }

    public int getUDPAudioDataPort() {
        return 0;
    }

    public int getTimingPhonePort() {
        return mReceiver.mTimingPhonePort;
    }

    public int getControlPort() {
        return mReceiver.mControlPort;
    }

    public void performCinemaAudioEffect2() {
        mEffect = EFFECT_CINEMA;
        LogUtil.i(TAG, "audio effect: cinema");
    }

    public void performPureVocalAudioEffect2() {
        mEffect = EFFECT_PURE_VOCAL;
        LogUtil.i(TAG, "audio effect: pure vocal");
    }

    public void disablAudioEffect2() {
        mEffect = EFFECT_NONE;
        LogUtil.i(TAG, "audio effect: none");
    }

    // ------------------------------------------------------------------ receiver events

    @Override
    public void Connected(String message) {
        LogUtil.i(TAG, "box audio link open " + message);
        if (mReceiver.mRemoteIP == null && mReceiver.mControlMonitor != null && mReceiver.mControlMonitor.getChannel() != null) {
            SocketAddress box = mReceiver.mControlMonitor.getChannel().getRemoteAddress();
            if (box instanceof InetSocketAddress) {
                mReceiver.setRemoteIP(((InetSocketAddress) box).getAddress().getHostAddress());
                mReceiver.StartAudioTiming();
            }
        }
        EarphoneCallback callback = mCallback;
        if (callback != null) {
            callback.onConnectChanged(true);
        }
    }

    @Override
    public void Disconnected(String message) {
        stopByInternal();
    }

    /**
     * 1 when an underrun begins, 0 when it ends.
     */
    @Override
    public synchronized void UnderRun(int underRunCount) {
        EarphoneCallback callback = mCallback;
        long now = System.currentTimeMillis();
        if (underRunCount > 0) {
            mUnderRunSince = now;
            if (callback != null) {
                callback.onUnderRunChanged(true, 0);
            }
        } else if (mUnderRunSince != 0) {
            long lasted = now - mUnderRunSince;
            mUnderRunSince = 0;
            if (callback != null) {
                callback.onUnderRunChanged(false, lasted);
            }
        }
    }

    @Override
    public void AudioFocusChanged(int focusChange) {
        LogUtil.i(TAG, "audio focus " + (focusChange == 1 ? "gained" : "lost"));
    }

    @Override
    public void ReceiverStarted() {
        LogUtil.i(TAG, "audio receiver started");
    }
}
