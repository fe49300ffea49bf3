/*
 * A player message that tears down the player core: execute asks the core to release, then
 * afterExecute tells DLController the player was quit. Its logs are written only when debug
 * logging is on.
 */
package com.iqiyi.video.qyplayersdk.core.message;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;

import org.teldetix.video.playermanager.message.PlayerMessage;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.DLController;

public class Release extends PlayerMessage {
    private static final String TAG = "Release";

    private final IPlayerCore mPlayerCore;

    public Release(IPlayerCore core) {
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
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK_CORE", TAG, "; execute");
        }

        // A null core is skipped, but afterExecute still reports leaving the player.
        if (mPlayerCore != null) {
            mPlayerCore.release();
        }
    }

    @Override
    public void afterExecute() {
        DLController.getInstance().onQuitPlayer();
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK_CORE", TAG, ";  finished");
        }
    }
}
