/*
 * Public entry point that listens to player business events and state changes and turns them into
 * preload scheduling calls. Movie start schedules from the full duration. Seek complete, playing,
 * config changes and setPreLoadConfig recheck against the current position. Pause, completion and
 * stop cancel the pending run, and preload success also clears the stored info. The duration is
 * the player's own, or the trailer-adjusted time when auto-skip is on.
 */
package com.iqiyi.video.qyplayersdk.preload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.BasePlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.BasePlayerBusinessEventObserver;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObserver;
import com.iqiyi.video.qyplayersdk.player.IPreloadInvoker;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.IState;

public final class PreloadController implements IPreload {
    private static final String TAG = "PreloadController";

    private final PreLoadManager mPreLoadManager;

    private IPlayerBusinessEventObserver mPlayerBusinessEventObserver = new BasePlayerBusinessEventObserver() {
        @Override
        protected String getTag() {
            return TAG;
        }

        @Override
        public boolean isCareEvent(int eventType) {
            // Only event types 1 and 2 reach this observer.
            return (eventType == 1) || (eventType == 2);
        }

        @Override
        public void onMovieStart() {
            super.onMovieStart();
            long duration = getDuration();
            mPreLoadManager.onStartMovie(duration);
        }

        @Override
        public void onSeekComplete() {
            super.onSeekComplete();
            checkPreloadCondition();
        }
    };

    private IPlayStateObserver mPlayStateObserver = new BasePlayStateObserver() {
        @Override
        public String getModule() {
            return "STATE_OBSERVER_PRELOAD";
        }

        @Override
        public boolean isCareState(IState state) {
            // Only state types 5, 6, 9, 10 and 11 are delivered; other states never reach the
            // callbacks below.
            int type = state.getStateType();
            boolean is = false;
            switch (type) {
                case 5:
                case 6:
                case 9:
                case 10:
                case 11:
                    is = true;
                    break;
            }
            return is;
        }

        @Override
        public void onPlaying() {
            super.onPlaying();
            checkPreloadCondition();
        }

        @Override
        public void onPaused() {
            super.onPaused();
            mPreLoadManager.onStop();
        }

        @Override
        public void onPreloadSuccess() {
            super.onPreloadSuccess();
            mPreLoadManager.onStop();
            // Clearing the stored info makes getNextVideoInfo return null, and checkSuccessed
            // stops matching the old tvid.
            mPreLoadManager.clearPreloadData();
        }

        @Override
        public void onCompletion() {
            super.onCompletion();
            mPreLoadManager.onStop();
        }

        @Override
        public void onStop() {
            super.onStop();
            mPreLoadManager.onStop();
        }
    };

    private IPreloadInvoker mInvokerQYMediaPlayer;

    private IPlayerBusinessEventObservable mPlayerBusinessEventObservable;
    private IPlayStateObservable mPlayStateObservable;

    /**
     * Only set by cancelPreLoad and read by isCanceled; it is separate from the PreLoad's own
     * mCanceled.
     */
    private boolean mCanceled;
    private boolean mIsAutoSkipTitleAndTrailer;

    public PreloadController(int coreType, @NonNull IPreloadInvoker invoker,
            @NonNull IPlayerBusinessEventObservable playerBusinessEventObservable,
            @NonNull IPlayStateObservable playStateObservable,
            IScheduledAsyncTask iScheduledAsyncTask, IPassportAdapter mPassportAdapter, boolean isAutoSkipTitleAndTrailer) {
        mInvokerQYMediaPlayer = invoker;
        mPreLoadManager = new PreLoadManager(coreType, invoker, iScheduledAsyncTask, mPassportAdapter);

        mPlayerBusinessEventObservable = playerBusinessEventObservable;
        // Subscribing in the constructor means events can reach the manager from this point on.
        mPlayerBusinessEventObservable.subscrible(mPlayerBusinessEventObserver);

        mPlayStateObservable = playStateObservable;
        mPlayStateObservable.subscribe(mPlayStateObserver);
        mIsAutoSkipTitleAndTrailer = isAutoSkipTitleAndTrailer;
    }

    @Nullable
    public PlayerInfo getNextVideoInfo() {
        return mPreLoadManager.getPreLoadData();
    }

    public void clearNextVideoInfo() {
        mPreLoadManager.clearPreloadData();
    }

    public void cancelPreLoad() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void setPreLoadConfig(PreLoadConfig preLoadConfig) {
        mPreLoadManager.setPreLoadConfig(preLoadConfig);
        // Rechecks at once, so a config set mid-playback schedules without waiting for the next
        // state event.
        checkPreloadCondition();
    }

    public void setFetchNextVideoInfo(IFetchNextVideoInfo fetchNextVideoInfo) {
        mPreLoadManager.setFetchNextInfo(fetchNextVideoInfo);
    }

    public void onQYPlayerConfigChanged(QYPlayerConfig qyPlayerConfig) {
        mIsAutoSkipTitleAndTrailer = qyPlayerConfig.isAutoSkipTitleAndTrailer();
        checkPreloadCondition();
    }


    private void checkPreloadCondition() {
        // With no player, position and duration are 0, and the manager ignores a zero duration.
        long currentPosition = null == mInvokerQYMediaPlayer ? 0 : mInvokerQYMediaPlayer.getCurrentPosition();
        long duration = getDuration();
        mPreLoadManager.checkPreloadCondition(currentPosition, duration);
    }

    private long getDuration() {
        long duration;
        if (null == mInvokerQYMediaPlayer) {
            duration = 0;
        } else {
            // With auto-skip, the preload window is measured against getTrialerTime over the video
            // and player info instead of the full duration.
            if (mIsAutoSkipTitleAndTrailer) {
                QYVideoInfo qyVideoInfo = mInvokerQYMediaPlayer.getVideoInfo();
                PlayerInfo playerInfo = mInvokerQYMediaPlayer.getCurrentPlayerInfo();
                duration = PlayerInfoUtils.getTrialerTime(qyVideoInfo, playerInfo);
            } else {
                duration = mInvokerQYMediaPlayer.getDuration();
            }
        }
        return duration;
    }

    @Override
    public void release() {
        // Both observers are unsubscribed before the manager is released, so no further events
        // reach it.
        mPlayerBusinessEventObservable.unsubscrible(mPlayerBusinessEventObserver);
        mPlayerBusinessEventObservable = null;
        mPlayerBusinessEventObserver = null;
        mPlayStateObservable.unsubscribe(mPlayStateObserver);
        mPlayStateObservable = null;
        mPlayStateObserver = null;
        mPreLoadManager.release();
        mInvokerQYMediaPlayer = null;
    }

    @Override
    public void setDownloadAdapter(IDownloadAdapter downloadAdapter) {
        mPreLoadManager.setDownloadAdapter(downloadAdapter);
    }

    @Override
    public String getNextTvId() {
        return mPreLoadManager.getNextTvId();
    }
}
