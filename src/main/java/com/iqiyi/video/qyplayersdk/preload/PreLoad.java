/*
 * Holds the state the preload strategies share: the last preloaded PlayerInfo, the invoker, the
 * fetch source, the download checker, and the mCanceled and mStarted flags that subclasses read in
 * their callbacks. PreLoadTaskManager clears mCanceled right before each doPreload, and cancel
 * sets it. release nulls the references, so a callback that arrives later sees a null invoker and
 * returns.
 */
package com.iqiyi.video.qyplayersdk.preload;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.IPreloadInvoker;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

abstract class PreLoad {
    protected PlayerInfo mPlayerInfo;

    protected IDownloadAdapter mDownloadChecker;

    protected IPreloadInvoker mInvokerMediaPlayer;

    protected IFetchNextVideoInfo mIFetchVideoInfo;

    /**
     * mCanceled drops late responses; mStarted marks a request in flight.
     */
    protected boolean mCanceled;
    protected boolean mStarted;

    protected final IPassportAdapter mPassportAdapter;

    PreLoad(@NonNull IPreloadInvoker invoker, IPassportAdapter mPassportAdapter) {
        mInvokerMediaPlayer = invoker;
        this.mPassportAdapter = mPassportAdapter;
    }

    public PlayerInfo getPlayerInfo() {
        return mPlayerInfo;
    }

    public void clearPlayerInfo() {
        mPlayerInfo = null;
    }

    protected boolean isdownloadFinished(String aid, String tvid) {
        // With no download adapter this is always false, so the download branch is never taken.
        return null != mDownloadChecker && mDownloadChecker.hasDownloadFinished(aid, tvid);
    }

    public void setFetchVideoInfo(IFetchNextVideoInfo fetchVideoInfo) {
        mIFetchVideoInfo = fetchVideoInfo;
    }

    protected boolean checkSuccessed(String tvid) {
        // Matches the stored info from the last preload; a match means that tvid needs no new
        // request.
        return TextUtils.equals(tvid, PlayerInfoUtils.getTvId(mPlayerInfo));
    }

    @WorkerThread
    abstract void doPreload();

    /**
     * 释放资源
     */
    public void release() {
        // Pending callbacks check the invoker for null and return once it is cleared here.
        mInvokerMediaPlayer = null;
        mIFetchVideoInfo = null;
        mDownloadChecker = null;
        mPlayerInfo = null;
    }

    public void cancel() {
        mCanceled = true;
    }

    public void setDownloadAdapter(IDownloadAdapter downloadAdapter) {
        mDownloadChecker = downloadAdapter;
    }

    public String getNextTvId() {
        // Prefers the preloaded info's tvid and asks the fetch source only when it is empty; the
        // result may still be empty or null.
        String tvId = PlayerInfoUtils.getTvId(mPlayerInfo);
        if (TextUtils.isEmpty(tvId) && null != mIFetchVideoInfo) {
            tvId = mIFetchVideoInfo.fetchNextTvId();
        }
        return tvId;
    }
}
