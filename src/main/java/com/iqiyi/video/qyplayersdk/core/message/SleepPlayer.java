/*
 * A player message that, on execute, tells the player core its surface is gone through
 * onCoreSurfaceDestory. Debug-only logs run around the call, and a null core makes execute do
 * nothing.
 */
package com.iqiyi.video.qyplayersdk.core.message;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;

import org.teldetix.video.playermanager.message.PlayerMessage;
import org.velreren.android.corejar.debug.DebugLog;

public class SleepPlayer extends PlayerMessage {
    private static final String TAG = "SleepPlayer";

    private final IPlayerCore mPlayerCore;

    public SleepPlayer(IPlayerCore core) {
        mPlayerCore = core;
    }

    @Override
    public void beforeExecute() {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK_CORE", TAG, "; begin to execute");
        }

    }

    @Override
    public void execute() {
        if (mPlayerCore != null) {
            mPlayerCore.onCoreSurfaceDestory();
        }
    }

    @Override
    public void afterExecute() {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK_CORE", TAG, ";  finished");
        }
    }
}
