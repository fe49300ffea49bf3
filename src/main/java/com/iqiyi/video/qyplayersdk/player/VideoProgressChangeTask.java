/*
 * Polls the player about once per second on the scheduler's work thread and reports changes in
 * playback position. startRefreshChangeTask queues a RefreshProgress run at once; each run calls
 * updateVideoProgressIfNecessary and then reschedules itself 1000 ms later, so the loop continues
 * until stopRefreshChangeTask or release cancels it. A position is dispatched only when the state
 * and video type pass the checks below and the position differs from the last one dispatched.
 * Errors from scheduling and polling are caught and printed only in debug builds.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.player.state.Playing;

import java.lang.ref.WeakReference;

import org.velreren.android.corejar.debug.DebugLog;

class VideoProgressChangeTask {
    private static final String TAG = "VideoProgressChangeTask";

    /**
     * Last position dispatched; it starts at 0, so a first reading of 0 is not dispatched.
     */
    private long mCurrentPosition;
    private IScheduledAsyncTask mScheduledAsyncTask;
    private QYMediaPlayer mQYMediaPlayer;
    private RefreshProgress mRefreshProgress ;

    public VideoProgressChangeTask(QYMediaPlayer qyMediaPlayer, IScheduledAsyncTask scheduledAsyncTask){
        this.mQYMediaPlayer = qyMediaPlayer;
        this.mScheduledAsyncTask = scheduledAsyncTask;
        this.mRefreshProgress = new RefreshProgress(this);
    }

    public void startRefreshChangeTask() {
        stopRefreshChangeTask();
        startRefreshChangeTask(0);
    }

    private void startRefreshChangeTask(long delayMillis) {
        try {
            if (mScheduledAsyncTask != null) {
                // Cancels any queued run before queuing the new one, so repeated starts replace
                // runs instead of adding more.
                mScheduledAsyncTask.cancelInWorkThread(mRefreshProgress);
                mScheduledAsyncTask.executeInWorkThread(mRefreshProgress, delayMillis);
            }
        } catch (Exception e) {
            if(DebugLog.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public void stopRefreshChangeTask() {
        try {
            if (mScheduledAsyncTask != null) {
                mScheduledAsyncTask.cancelInWorkThread(mRefreshProgress);
            }
        } catch (Exception e) {
            if(DebugLog.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    private void updateVideoProgressIfNecessary(){
        try {
            if(mQYMediaPlayer != null){
                IState state = mQYMediaPlayer.getCurrentState();
                if(DebugLog.isDebug())DebugLog.d("PLAY_SDK", TAG,"; currentState : "+state);
                // state type 5 is playing, video type 3 is on-demand video
                if(state.getStateType()==5){
                    Playing playing = (Playing) state;
                    if(playing.getVideoType()==3){
                        long currentPosition = mQYMediaPlayer.getCurrentPosition();
                        // Equal readings on consecutive polls dispatch nothing.
                        if(mCurrentPosition != currentPosition){
                            if(DebugLog.isDebug())DebugLog.d("PLAY_SDK", TAG,"; position : "+currentPosition);
                            mCurrentPosition = currentPosition;
                            mQYMediaPlayer.dispatchVideoProgressChange(currentPosition);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if(DebugLog.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public void release(){
        stopRefreshChangeTask();
        // Once the player and scheduler are null, a later run finds no player to poll and cannot
        // reschedule, so the loop stops.
        mQYMediaPlayer = null;
        mCurrentPosition = 0;
        mScheduledAsyncTask = null;
    }

    public static class RefreshProgress implements Runnable {

        /**
         * Held weakly so a queued runnable does not keep the task alive; once the task is
         * collected, run does nothing and the loop ends.
         */
        private WeakReference<VideoProgressChangeTask> mTask;

        public RefreshProgress(VideoProgressChangeTask task) {
            this.mTask = new WeakReference<>(task);
        }

        @Override
        public void run() {
            VideoProgressChangeTask task = mTask.get();
            if (task != null) {
                task.updateVideoProgressIfNecessary();
                // Rescheduling after each update keeps the loop running; a run that finds no task
                // does not reschedule.
                task.startRefreshChangeTask(1000L);
            }
        }

    }
}
