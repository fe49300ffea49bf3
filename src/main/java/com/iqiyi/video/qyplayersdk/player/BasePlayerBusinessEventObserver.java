/*
 * Base business-event observer whose seek, movie-start and ad-state callbacks only write a debug
 * log line. It leaves isCareEvent abstract. The tag field is private, so a subclass changes the
 * log label by overriding getTag().
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;

import org.velreren.android.corejar.debug.DebugLog;

public abstract class BasePlayerBusinessEventObserver implements IPlayerBusinessEventObserver {
    private String mTag = "BasePlayerBusinessEventObserver";

    protected String getTag() {
        return mTag;
    }

    @Override
    public void onSeekBegin() {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", getTag() + " has been notified Player Business Event : SeekBegin.");
        }
    }

    @Override
    public void onSeekComplete() {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", getTag() + " has been notified Player Business Event : SeekComplete.");
        }
    }

    @Override
    public void onMovieStart() {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", getTag() + " has been notified Player Business Event : MovieStart.");
        }
    }

    @Override
    public void onAdStateChange(CupidAdState adState) {
        // adState is concatenated into the message, so its toString() decides what is logged; a
        // null state prints as "null".
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", getTag() + " has been notified Player Business Event : AdStateChange. adState = " + adState);
        }
    }
}
