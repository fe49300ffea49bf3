/*
 * Holds the player's current state, a target state recorded during buffering, and an integer video
 * type. The current state starts idle and is volatile, so updates are visible across threads. The
 * target state and video type are plain fields with no synchronization.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.player.utils.StateFactory;

import org.velreren.android.corejar.debug.DebugLog;

public class StateManager {

    private static final String TAG = "StateManager";

    private volatile IState mCurrentState = StateFactory.createIdleState();
    /**
     * Stays null until setTargetStateWhileInBuffering is called, and nothing in this class clears
     * it.
     */
    private IState mTargetState = null;

    private int mCurrentVideoType = 3;

    public void setCurrentState(IState state) {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK", TAG, ", setCurrentState; current state = ", state);
        }
        this.mCurrentState = state;
    }

    public int getCurrentVideoType() {
        return mCurrentVideoType;
    }

    /**
     * Returns this, so the update can be chained with another call on the same manager.
     */
    public StateManager updateVideoType(int type) {
        mCurrentVideoType = type;
        return this;
    }

    public IState getCurrentState() {
        return mCurrentState;
    }

    public void setTargetStateWhileInBuffering(IState state) {
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK",
                    TAG,
                    ", setTargetState while in buffering; target state = ", state);
        }
        this.mTargetState = state;
    }

    public IState getTargetState() {
        return mTargetState;
    }
}
