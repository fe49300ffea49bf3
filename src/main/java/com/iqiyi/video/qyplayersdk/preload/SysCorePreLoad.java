/*
 * Pre-requests playback info for the next episode of a series so that the player has it ready.
 * doPreload asks the fetcher for the next PlayData. It skips the request when the inherited checks
 * report that episode already fetched or downloaded, and otherwise sends a VPlay request. On
 * success the response is merged with that PlayData and handed to the invoker's media player. The
 * inherited mStarted flag stops requests from overlapping, and mCanceled stops a late result from
 * being delivered.
 */
package com.iqiyi.video.qyplayersdk.preload;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.player.IPreloadInvoker;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.vplay.VPlayHelper;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * desc： 系列下一集预请求
 */
final class SysCorePreLoad extends PreLoad {
    private static final String TAG = "SysCorePreLoad";

    SysCorePreLoad(@NonNull IPreloadInvoker invoker, IPassportAdapter passportAdapter) {
        super(invoker, passportAdapter);
    }

    /**
     * 获取下一集信息，未预请求成功且未下载完成时发起预请求
     */
    @WorkerThread
    @Override
    void doPreload() {
        // mStarted stays true while a request is in flight, so a second call returns here instead
        // of sending a duplicate.
        if (mStarted || mIFetchVideoInfo == null){
            return;
        }
        PlayData data = mIFetchVideoInfo.fetchNextVideoInfo();
        if (DebugLog.isDebug()) {
            DebugLog.i("PLAY_SDK_PRELOAD", TAG + ", doPreload; fetch next video info is :" + data);
        }
        if (data != null) {
            String sysId = data.getAlbumId();
            String tvid = data.getTvId();
            String h5Url = data.getH5Url();
            // The inherited checks key on the next episode's tvid, and the download check also
            // uses the album id; either one returning true means no request is sent.
            if (!checkSuccessed(tvid)){
                boolean isDownload = isdownloadFinished(sysId, tvid);
                if (!isDownload){
                    requestVplaySys(sysId, tvid, h5Url, data, mPassportAdapter);
                }
            }
        }

    }

    /**
     * @param sysId 系列ID
     * @param tvid 目标视频的tvID
     * @param h5Url 目标视频在h5中的播放地址
     */
    private void requestVplaySys(String sysId, String tvid, String h5Url, final PlayData nextPlayerData, IPassportAdapter passportAdapter){
        // Set before the request goes out and cleared in both callbacks, so a failure leaves the
        // next doPreload free to try again.
        mStarted = true;
        VPlayHelper vPlayHelper = new VPlayHelper(4);
        VPlayParam vPlayParam = new VPlayParam.Builder()
                .albumId(sysId)
                .tvId(tvid)
                .h5Url(h5Url)
                .contentType("1,2,3")
                .build();
        IPlayerRequestCallBack<VPlayResponse> callBack = new IPlayerRequestCallBack<VPlayResponse>() {

            @Override
            public void onSuccess(int code, VPlayResponse vPlayResponse) {
                // Cleared even when canceled, so later preloads are not blocked.
                mStarted = false;
                if (!mCanceled && vPlayResponse != null && mInvokerMediaPlayer  != null){
                    DebugLog.i("PLAY_SDK_PRELOAD", TAG + ", request vPlay all info success.");
                    // Kept in mPlayerInfo as well as pushed to the invoker, combining the VPlay
                    // response with the PlayData it was requested for.
                    mPlayerInfo = PlayerInfoUtils.merge(vPlayResponse,nextPlayerData);
                    mInvokerMediaPlayer.onRequestNextVideoInfoSuccess(mPlayerInfo);
                }
            }

            @Override
            public void onFail(int code, Object obj) {
                DebugLog.i("PLAY_SDK_PRELOAD", TAG + ", request vPlay all info fail.");
                mStarted = false;
            }
        };
        vPlayHelper.requestVplay(vPlayParam, callBack, true, passportAdapter);
    }

}
