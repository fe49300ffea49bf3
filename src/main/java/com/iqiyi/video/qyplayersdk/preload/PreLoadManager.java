/*
 * Decides when preloading runs relative to playback. It picks the strategy by core type, with 4
 * choosing SysCorePreLoad, and wraps it in a task manager. It schedules a delayed run so
 * preloading starts time2Preload seconds before the end, or triggers at once when playback is
 * already inside that window. A missing config, or one that needs no preload, cancels any pending
 * run.
 */
package com.iqiyi.video.qyplayersdk.preload;

import android.support.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.IPreloadInvoker;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;

import org.velreren.android.corejar.debug.DebugLog;

final class PreLoadManager {
    private static final String TAG = "PreLoadManager";

    private PreLoadTaskManager mPreLoadTaskManager;
    private PreLoad mPreLoad;

    private PreLoadConfig mPreLoadConfig;

    /**
     * Milliseconds; checkPreloadCondition acts only while more time than this remains.
     */
    private static final int PRELOAD_TIME_LIMIT = 3000;

    PreLoadManager(int coreType, @NonNull IPreloadInvoker invoker,
                   IScheduledAsyncTask scheduledAsyncTask, IPassportAdapter passportAdapter) {
        if (coreType == 4) {
            mPreLoad = new SysCorePreLoad(invoker, passportAdapter);
        } else {
            mPreLoad = new BigCorePreLoad(invoker, passportAdapter);
        }
        mPreLoadTaskManager = new PreLoadTaskManager(mPreLoad, scheduledAsyncTask);
    }

    void onStartMovie(long duration) {
        if (mPreLoadConfig != null && mPreLoadConfig.isNeedPreLoad()) {
            postPreloadTask(mPreLoadConfig, duration);
        } else {
            stopTask();
        }
    }

    void checkPreloadCondition(long currentPosition, long duration) {
        // A duration of zero or less ignores the call entirely, without even stopping a pending
        // task.
        if (duration > 0) {
            DebugLog.i("PLAY_SDK_PRELOAD", TAG, ", check preload condition; currentPosition = ", currentPosition, ", duration = ", duration);
            if (mPreLoadConfig != null && mPreLoadConfig.isNeedPreLoad()) {
                long leftTime = duration - currentPosition;
                // In the last 3000 ms nothing is scheduled or cancelled, so a pending run is left
                // as it is.
                if (leftTime > PRELOAD_TIME_LIMIT) {
                    // E.g. time2Preload 30 gives 30000 ms; with duration 600000 and position
                    // 100000, 500000 are left, so the run is rescheduled after 470000 ms; at
                    // position 580000, 20000 are left, so it triggers now.
                    long triggerTime = mPreLoadConfig.getTime2Preload() * 1000;
                    if (leftTime < triggerTime) {
                        trigger();
                    } else {
                        stopTask();
                        long startTime = leftTime - triggerTime;
                        startTask(startTime);
                    }
                }
            } else {
                stopTask();
            }
        }
    }

    private void trigger() {
        if(null != mPreLoadTaskManager) {
            mPreLoadTaskManager.trigger();
        }
    }

    void onStop() {
        stopTask();
    }

    private void postPreloadTask(@NonNull PreLoadConfig preLoadConfig, long duration) {
        stopTask();
        // Assumes playback starts at zero; e.g. duration 600000 and time2Preload 30 give a delay
        // of 570000 ms. A shorter duration gives a negative delay, which is passed on unchanged.
        long startTime = duration - preLoadConfig.getTime2Preload() * 1000;
        startTask(startTime);
    }

    private void startTask(long startTime) {
        if(null != mPreLoadTaskManager) {
            mPreLoadTaskManager.start(startTime);
        }
    }

    private void stopTask() {
        if(null != mPreLoadTaskManager) {
            mPreLoadTaskManager.stop();
        }
    }

    public PlayerInfo getPreLoadData() {
        return null == mPreLoad ? null : mPreLoad.getPlayerInfo();
    }

    void clearPreloadData() {
        if(null != mPreLoad) {
            mPreLoad.clearPlayerInfo();
        }
    }

    void setPreLoadConfig(PreLoadConfig config) {
        mPreLoadConfig = config;
    }

    void setFetchNextInfo(IFetchNextVideoInfo fetchNextInfo) {
        if (null != mPreLoad) {
            mPreLoad.setFetchVideoInfo(fetchNextInfo);
        }
    }

    public void release() {
        if (null != mPreLoadTaskManager) {
            mPreLoadTaskManager.release();
        }
        // Nulling it makes startTask, stopTask and trigger no-ops after release.
        mPreLoadTaskManager = null;
        if (null != mPreLoad) {
            mPreLoad.release();
        }
        mPreLoad = null;
        mPreLoadConfig = null;
    }

    public void setDownloadAdapter(IDownloadAdapter downloadAdapter) {
        if (null != mPreLoad) {
            mPreLoad.setDownloadAdapter(downloadAdapter);
        }
    }

    public String getNextTvId() {
        // Returns an empty string once released.
        return null == mPreLoad ? "" : mPreLoad.getNextTvId();
    }
}
