/*
 * Preloads the next video on a worker thread: it gets the next PlayData from the fetch source,
 * gives it to the player, and requests its full vPlay info. doPreload picks one of two paths. The
 * async path calls setNextMovie at once and then enriches mPlayerInfo when the response arrives.
 * The sync path waits for the response, merges it and only then calls setNextMovie. mStarted holds
 * off new fetches while a request is pending, and mCanceled makes a late response be dropped.
 */
package com.iqiyi.video.qyplayersdk.preload;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.player.IPreloadInvoker;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.vplay.VPlayHelper;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.debug.DebugLog;

final class BigCorePreLoad extends PreLoad {
    private static final String TAG = "BigCorePreLoad";

    public BigCorePreLoad(@NonNull IPreloadInvoker invoker, IPassportAdapter mPassportAdapter) {
        super(invoker, mPassportAdapter);
    }

    @WorkerThread
    @Override
    void doPreload() {
        // While a request is still pending, mStarted is true, so repeated triggers return without
        // fetching again.
        if (!mStarted && null != mIFetchVideoInfo) {
            PlayData data = mIFetchVideoInfo.fetchNextVideoInfo();
            DebugLog.i("PLAY_SDK_PRELOAD", TAG, ", doPreload; fetch next video info is :" + data);
            if (null != data) {
                String aid = data.getAlbumId();
                String tvid = data.getTvId();
                String h5Url = data.getH5Url();
                // If mPlayerInfo already holds this tvid, the preload is done, so skipping avoids
                // a second request and a second setNextMovie.
                if (checkSuccessed(tvid)) {
                    return;
                }

                int ctype = data.getCtype();
                // For a downloaded video, the data is replaced by the checker's updated PlayData
                // before either path uses it.
                boolean isdownloadFinished = isdownloadFinished(aid, tvid);
                if (isdownloadFinished) {
                    data = mDownloadChecker.checkDownloadAndUpdate(data);
                }
                // A downloaded video always takes the async path, even if its ids fail
                // isAsyncPreload; e.g. aid "0" and tvid "123": downloaded goes async, not
                // downloaded goes sync.
                if (isdownloadFinished || isAsyncPreload(aid, tvid, ctype)) {
                    asyncPreload(aid, tvid, ctype, h5Url, data);
                } else {
                    syncPreload(aid, tvid, h5Url, data);
                }
            }
        }
    }

    private void syncPreload(String aid, String tvid, String webUrl, final PlayData nextPlayerData) {
        // Set before the request and cleared in both callbacks, so doPreload skips until this
        // request answers.
        mStarted = true; //保证同一时间只能执行一个预加载任务
        IPlayerRequestCallBack<VPlayResponse> callback = new IPlayerRequestCallBack<VPlayResponse>() {
            @Override
            public void onSuccess(int what, VPlayResponse vPlayResponse) {
                mStarted = false;
                // mStarted is already cleared above, so a response dropped after cancel or release
                // still lets the next trigger run.
                if (mCanceled || null == vPlayResponse || null == mInvokerMediaPlayer) {
                    return;
                }
                DebugLog.i("PLAY_SDK_PRELOAD", TAG, ", sync Preload; request vPlay all info success.");
                // mPlayerInfo is updated before the invoker is notified, so getPlayerInfo already
                // returns the merged info during the callback.
                mPlayerInfo = PlayerInfoUtils.merge(vPlayResponse, nextPlayerData);
                mInvokerMediaPlayer.onRequestNextVideoInfoSuccess(mPlayerInfo);
                //把数据设置给播放器的参数数据结构PlayData
                if (null != vPlayResponse.getPlayerAlbumInfo() && null != vPlayResponse.getPlayerVideoInfo()) {
                    // setNextMovie runs only when both album and video info are present; otherwise
                    // the player only gets the info callback.
                    PlayData next = PlayDataUtils.updateVPlayRespone2PlayData(vPlayResponse, nextPlayerData);
                    mInvokerMediaPlayer.setNextMovie(next);
                }
            }

            @Override
            public void onFail(int i, Object o) {
                mStarted = false;
                DebugLog.i("PLAY_SDK_PRELOAD", TAG, ", request vPlay all info fail.");
            }
        };
        requestVplay(aid, tvid, webUrl, callback, mPassportAdapter);
    }

    /**
     * 下一个视频已下载完成, 或 contentType != -1 且 aid、tvid 不为空且不为 0 时,
     * 执行异步预加载: 先把 PlayData 设置给播放器(setNextMovie), 再请求 vPlay 信息
     */
    private void asyncPreload(String aid, String tvid, int ctype, String webUrl, final PlayData nextPlayerData) {
        // With no invoker nothing happens here and mStarted keeps its value.
        if (mInvokerMediaPlayer != null) {
            mStarted = true; //保证同一时间只能执行一个预加载任务
            // mPlayerInfo gets a value from the PlayData before the response, so getPlayerInfo is
            // not empty while the request is pending.
            mPlayerInfo = PlayerInfoUtils.createFrom(nextPlayerData);
            mInvokerMediaPlayer.setNextMovie(nextPlayerData);
            IPlayerRequestCallBack<VPlayResponse> callback = new IPlayerRequestCallBack<VPlayResponse>() {
                @Override
                public void onSuccess(int what, VPlayResponse vPlayResponse) {
                    mStarted = false;
                    if (mCanceled || null == vPlayResponse || null == mInvokerMediaPlayer) {
                        return;
                    }
                    DebugLog.i("PLAY_SDK_PRELOAD", TAG, ", async Preload; request vPlay all info success.");
                    // The response replaces the first value; setNextMovie is not called again
                    // because the player already has the PlayData.
                    mPlayerInfo = PlayerInfoUtils.merge(vPlayResponse, nextPlayerData);
                    mInvokerMediaPlayer.onRequestNextVideoInfoSuccess(mPlayerInfo);
                }

                @Override
                public void onFail(int i, Object o) {
                    mStarted = false;
                    DebugLog.i("PLAY_SDK_PRELOAD", TAG, ", request vPlay all info fail.");
                }
            };
            requestVplay(aid, tvid, webUrl, callback, mPassportAdapter);
        }
    }

    private boolean isAsyncPreload(String aid, String tvid, int ctype) {
        // E.g. ctype 0, aid "100", tvid "200" gives true; ctype -1, an aid of "0" or an empty tvid
        // gives false.
        return ctype != -1 && !TextUtils.isEmpty(aid) && !"0".equals(aid) && !TextUtils.isEmpty(tvid) && !"0".equals(tvid);
    }

    /**
     * 请求vPlay信息接口
     */
    private void requestVplay(String albumId, String tvId, String h5Url,
                              IPlayerRequestCallBack<VPlayResponse> callback, IPassportAdapter mPassportAdapter) {
        // Every request builds a new helper and asks for the fixed content type list "1,2,3".
        VPlayHelper vPlayHelper = new VPlayHelper(1);
        VPlayParam vPlayParam = new VPlayParam.Builder()
                .albumId(albumId)
                .tvId(tvId)
                .h5Url(h5Url)
                .contentType("1,2,3")
                .build();
        vPlayHelper.requestVplay(vPlayParam, callback, true, mPassportAdapter);
    }
}
