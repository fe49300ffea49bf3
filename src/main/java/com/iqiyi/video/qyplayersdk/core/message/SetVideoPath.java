/*
 * A player message that passes a movie description to the player core's setVideoPath during
 * execute, logging the core before and a finish line after.
 */
package com.iqiyi.video.qyplayersdk.core.message;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;

import org.teldetix.video.playermanager.message.PlayerMessage;
import org.velreren.android.corejar.debug.DebugLog;

public class SetVideoPath extends PlayerMessage {

    private static final String TAG = "SetVideoPath";

    private final IPlayerCore mPlayerCore;
    /**
     * This value is handed unchanged to setVideoPath and is not checked for null here.
     */
    private final QYPlayerMovie mInfo;

    public SetVideoPath(IPlayerCore playerCore, QYPlayerMovie info) {
        this.mPlayerCore = playerCore;
        this.mInfo = info;
    }

    @Override
    public void beforeExecute() {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK_CORE", TAG,
                    "; begin to excute. playerCore = " + mPlayerCore);
        }
    }

    @Override
    public void execute() {
        // With no core nothing is set, yet afterExecute still logs that it finished.
        if (mPlayerCore != null) {
            mPlayerCore.setVideoPath(mInfo);
        }
    }

    @Override
    public void afterExecute() {
        DebugLog.i("PLAY_SDK_CORE", TAG, "; excute finish.");
    }
}
