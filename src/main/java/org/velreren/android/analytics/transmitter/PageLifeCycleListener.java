/*
 * Turns page callbacks (create, resume, pause and the user-visible hint) into start, restart and
 * end callbacks, and reports a start only while the page is both resumed and visible. A resume
 * that follows a pause while visible is reported as a restart. mStartTime records when the last
 * start fired, so an end can report the elapsed milliseconds.
 */
package org.velreren.android.analytics.transmitter;

import android.support.annotation.Nullable;

import org.velreren.android.analytics.eventdata.AnalyticsEventData;

/**
 * 页面生命周期监听器
 */

public abstract class PageLifeCycleListener {
    private static final String TAG = "QYAnalytics.Tag.PageLifeCycle";
    private static final boolean LIFECYCLE_LOG = false;
    /**
     * Defaults to true, so a page that never receives a hint still starts on resume.
     */
    private boolean mIsVisibleToUser = true;
    private boolean mIsPaused;
    private boolean mIsResumed;
    private boolean mIsRestarting;
    private boolean mIsCreated = false;
    private long mStartTime = -1;


    public void onCreate() {
        mIsCreated = true;
        mIsResumed = false;
        mIsPaused = false;
    }

    public void onResume() {
        onResume(null);
    }

    public void onResume(@Nullable AnalyticsEventData data) {
        // For example: create, then resume gives a start; pause gives an end; a second resume
        // finds mIsPaused true while visible, so it gives a restart.
        mIsRestarting = mIsPaused && mIsVisibleToUser;
        mIsResumed = true;
        mIsPaused = false;
        if (mIsVisibleToUser) {
            performPageStart(data);
        }
    }

    public void onPause() {
        onPause(null);
    }

    public void onPause(@Nullable AnalyticsEventData data) {
        mIsResumed = false;
        mIsPaused = true;
        if (mIsVisibleToUser) {
            performPageEnd(data);
        }
    }

    void onUserVisibleHintChanged(boolean isVisibleToUser) {
        onUserVisibleHintChanged(null, isVisibleToUser);
    }

    void onUserVisibleHintChanged(@Nullable AnalyticsEventData data, boolean isVisibleToUser) {
        boolean wasVisibleToUser = mIsVisibleToUser;
        mIsVisibleToUser = isVisibleToUser;
        // Becoming visible while resumed starts the page. Becoming hidden ends it only if the page
        // was resumed, not paused and previously visible, so hiding a paused page sends no second
        // end.
        if (isVisibleToUser) {
            if (mIsResumed) {
                performPageStart(data);
            }
        } else {
            if (mIsResumed && !mIsPaused && wasVisibleToUser) {
                performPageEnd(data);
            }
        }
    }

    private void performPageStart(@Nullable AnalyticsEventData data) {
        mStartTime = System.currentTimeMillis();
        if (mIsRestarting) {
            onPageRealRestarted(data);
            // Cleared after use, so a later start caused by a visibility change is reported as a
            // plain start.
            mIsRestarting = false;
        } else {
            onPageRealStarted(data);
        }
    }

    private void performPageEnd(@Nullable AnalyticsEventData data) {
        // Duration is the milliseconds since the last performPageStart.
        this.onPageRealEnded(data, System.currentTimeMillis() - mStartTime);
        mStartTime = 0;
    }

    protected abstract void onPageRealStarted(@Nullable AnalyticsEventData data);

    protected abstract void onPageRealRestarted(@Nullable AnalyticsEventData data);

    protected abstract void onPageRealEnded(@Nullable AnalyticsEventData data, long duration);

}
