/*
 * Base play-state observer whose callbacks only write a debug log line naming the delivered state.
 * It leaves isCareState abstract for subclasses. Subclasses override the callbacks they need, and
 * can set mModule so log lines identify them.
 */
package com.iqiyi.video.qyplayersdk.player;

import org.velreren.android.corejar.debug.DebugLog;

public abstract class BasePlayStateObserver implements IPlayStateObserver {

    /**
     * Protected so a subclass can assign its own label; getModule() returns whatever value it
     * holds at log time.
     */
    protected String mModule = "BasePlayStateObserver";

    public String getModule() {
        return mModule;
    }

    @Override
    public void onPrepared() {
        // Each callback checks isDebug first, so the message is concatenated only when debug
        // logging is on.
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", getModule() + " has been notified PlayState : Prepared.");
        }
    }

    @Override
    public void onPlaying() {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", getModule() + " has been notified PlayState : Playing.");
        }
    }

    @Override
    public void onPaused() {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", getModule() + " has been notified PlayState : Paused.");
        }
    }

    @Override
    public void onBuffer(boolean isBuffering) {
        // The buffering flag is appended so that buffering start and end can be told apart in the
        // log.
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", getModule() + " has been notified PlayState : Buffer. isBuffering = " + isBuffering);
        }
    }

    @Override
    public void onPreloadSuccess() {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", getModule() + " has been notified PlayState : PreloadSuccess.");
        }
    }

    @Override
    public void onCompletion() {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", getModule() + " has been notified PlayState : Completion.");
        }
    }

    @Override
    public void onStop() {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", getModule() + " has been notified PlayState : Stop.");
        }
    }
}
