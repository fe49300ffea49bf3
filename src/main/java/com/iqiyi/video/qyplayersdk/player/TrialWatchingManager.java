/*
 * Tracks one player's trial-watching session: setTrialWatchingData stores the data,
 * onTrialWatchingStart raises the state flag and sets the live countdown budget, and repeated
 * checkTrialWatchingEnd calls decide when the trial ends and notify the player through the
 * invoker. A check acts only when stored data exists and the flag is set, so data must be set and
 * start called before checks do anything. Data with trysee_type 3 never becomes the stored data;
 * only its end time is kept. reset clears the flag, the id and the budget, but keeps the stored
 * data and the type-3 end time.
 */
package com.iqiyi.video.qyplayersdk.player;

import org.teldetix.video.mode.TrialWatchingData;

class TrialWatchingManager {

    /**
     * Each checkTrialWatchingEnd call subtracts 1000 from the budget, so starting from this
     * default of 360000 the trial ends on the 360th call.
     */
    public static final int DEFAULT_LIVE_TRIAL_WATCHING_LEFT_TIME = 360 * 1000;

    private boolean inTrialWatchingState;

    private String mMultiResId;
    private long mLiveTrialWatchingLeftTime = DEFAULT_LIVE_TRIAL_WATCHING_LEFT_TIME;
    private long mDolbyTrialWatchingEndTime;

    private TrialWatchingData mTrialWatchingData;
    private IProxyInvoker mInvokerQYMediaPlayer;

    TrialWatchingManager(IProxyInvoker invokerQYMediaPlayer) {
        this.mInvokerQYMediaPlayer = invokerQYMediaPlayer;
    }

    long getDolbyTrialWatchingEndTime(){
        return mDolbyTrialWatchingEndTime;
    }

    private boolean isDolbyTrialWatching(TrialWatchingData watchingData) {
        return watchingData != null &&
                watchingData.trysee_type == 3;
    }

    TrialWatchingData getTrialWatchingData() {
        return mTrialWatchingData;
    }

    boolean isInTrialWatchingState() {
        return inTrialWatchingState;
    }

    long getLiveTrialWatchingLeftTime() {
        return mLiveTrialWatchingLeftTime;
    }

    public void setLiveTrialWatchingLeftTime(long mLiveTrialWatchingLeftTime) {
        this.mLiveTrialWatchingLeftTime = mLiveTrialWatchingLeftTime;
    }

    public void setMultiResId(String multiResId) {
        this.mMultiResId = multiResId;
    }

    public String getMultiResId() {
        return mMultiResId;
    }

    /**
     * Returns false only for types 1 and 4, the two types checkTrialWatchingEnd acts on; null and
     * every other type, type 3 included, return true.
     */
    boolean ignoreThisTime(TrialWatchingData trialWatchingData) {
        return trialWatchingData == null || isDolbyTrialWatching(trialWatchingData)
                || (trialWatchingData.trysee_type != 1
                && trialWatchingData.trysee_type != 4);
    }

    void onTrialWatchingStart(TrialWatchingData trialWatchingData) {
        inTrialWatchingState = true;
        // A difference of zero or less keeps the previous budget; for example, start 60000 and end
        // 180000 give 120000, while equal start and end keep 360000 or whatever value was set
        // before.
        int livetrialWatchingLeftTime = trialWatchingData.trysee_endtime - trialWatchingData.trysee_startime;
        if (livetrialWatchingLeftTime > 0) {
            mLiveTrialWatchingLeftTime = livetrialWatchingLeftTime;
        }
    }

    void onTrialWatchingEnd() {
        // The player is notified before the flag drops; once the flag is false, later checks
        // return early, so the end fires only once per start.
        mInvokerQYMediaPlayer.onTrialWatchingEnd();
        inTrialWatchingState = false;
    }

    void reset() {
        inTrialWatchingState = false;
        mMultiResId = "";
        mLiveTrialWatchingLeftTime = DEFAULT_LIVE_TRIAL_WATCHING_LEFT_TIME;
    }

    void checkTrialWatchingEnd(long progress) {
        TrialWatchingData trialWatchingData = mTrialWatchingData;
        if (trialWatchingData == null) {
            return;
        }

        if (!isInTrialWatchingState()) {
            return;
        }

        if (trialWatchingData.trysee_type == 1) {
            // The trial ends 4000 before trysee_endtime: with an end time of 300000, any progress
            // of 296001 or more ends it.
            if (progress > trialWatchingData.trysee_endtime - 4 * 1000) {
                onTrialWatchingEnd();
            }
        } else if (trialWatchingData.trysee_type == 4) {
            mLiveTrialWatchingLeftTime -= 1 * 1000;
            // With a budget of 11000, this call leaves 10000 and shows the countdown; the
            // countdown repeats on each call until the call that reaches 0 ends the trial instead.
            if (mLiveTrialWatchingLeftTime <= 0) {
                onTrialWatchingEnd();
            } else if (mLiveTrialWatchingLeftTime <= 10 * 1000) {
                mInvokerQYMediaPlayer.showLiveTrialWatchingCountdown();
            }
        }
    }

    public void setTrialWatchingData(TrialWatchingData trialWatchingData){
        if(trialWatchingData==null){
            return;
        }
        // Type-3 data only updates the end time and leaves the previously stored data in place.
        if(isDolbyTrialWatching(trialWatchingData)){
            this.mDolbyTrialWatchingEndTime=trialWatchingData.trysee_endtime;
            return;
        }
        mTrialWatchingData=trialWatchingData;
    }

}
