/*
 * Fetches and caches purchase info for the item being played, and picks which tip the player shows
 * when a trial ends. requestBuyInfo picks an id from the player info, cancels any earlier task and
 * sends a fresh network task. That task's callback stores the parsed BuyInfo in mBuyInfo and then
 * forwards it. onTrialWatchingEnd reuses the cached info when present; otherwise it requests the
 * info and shows the tip once it arrives. The mCanceled flag, set by cancelRequest and release,
 * makes late responses be dropped. release also drops the invoker, after which requestBuyInfo only
 * logs and returns.
 */
package com.iqiyi.video.qyplayersdk.contentbuy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httpRequest.impl.IfaceGetContentBuyTask;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.BuyInfo;

public class ContentBuyController implements IContentBuy {

    private static final String TAG = "ContentBuyController";

    /**
     * Last BuyInfo parsed from a successful response; null until one arrives, and again after
     * clearBuyInfo or release.
     */
    private BuyInfo mBuyInfo;
    private IfaceGetContentBuyTask mRequestContentBuyTask;
    private IContentBuyInvoker mInvokerQYMediaPlayer;
    /**
     * Reset to false each time a request starts; while true, both outcomes of the pending request
     * return without doing anything.
     */
    private boolean mCanceled;

    /**
     * Used by onTrialWatchingEnd; it ignores the entity it is given and shows the tip from
     * mBuyInfo, which the request callback sets before forwarding. A failure shows nothing.
     */
    private IPlayerRequestCallBack<BuyInfo> mContentBuyCallback = new IPlayerRequestCallBack<BuyInfo>() {
        @Override
        public void onSuccess(int requestCode, BuyInfo entityData) {
            showBuyInfo();
        }

        @Override
        public void onFail(int requestCode, Object o) {

        }
    };

    public ContentBuyController(@NonNull IContentBuyInvoker invoker) {
        mInvokerQYMediaPlayer = invoker;
    }

    @Override
    public void requestBuyInfo(@Nullable final IPlayerRequestCallBack<BuyInfo> outCallback) {

        if (mInvokerQYMediaPlayer == null) {
            DebugLog.i("PLAY_SDK_CONTENT_BUY", TAG, "; need request buy info, but mInvokerQYMediaPlayer = null.");
            return;
        }
        String buyVideoId = getBuyVideoId();
        // Only one task is tracked: the previous one is cancelled through the request manager
        // before mRequestContentBuyTask is replaced.
        if (null != mRequestContentBuyTask) {
            PlayerRequestManager.getInstance().cancleRequest(mRequestContentBuyTask);
        }
        performRequestContentBuy(buyVideoId, outCallback);
    }

    private String getBuyVideoId() {
        //获取正在播放的tvid和albumid
        PlayerInfo playerInfo = mInvokerQYMediaPlayer.getNullablePlayerInfo();

        String liveType = PlayerInfoUtils.getLiveType(playerInfo);
        String id;
        // For the UGC_TYPE and PPC_TYPE live types the tv id is sent; any other live type sends
        // the album id.
        if ("UGC_TYPE".equals(liveType) || "PPC_TYPE".equals(liveType)) {
            id = PlayerInfoUtils.getTvId(playerInfo);
        } else {
            id = PlayerInfoUtils.getAlbumId(playerInfo);
        }
        return id;
    }

    private void performRequestContentBuy(String albumId, final IPlayerRequestCallBack<BuyInfo> outCallback){
        mRequestContentBuyTask = new IfaceGetContentBuyTask();
        // Asks for 3 retries and a timeout of 3000 for this task.
        mRequestContentBuyTask.setMaxRetriesAndTimeout(3, 3000);
        // Clears a cancel left by an earlier cancelRequest, so this new request's results are
        // delivered.
        mCanceled = false;
        IPlayerRequestCallBack<Object> callback = new IPlayerRequestCallBack<Object>() {
            @Override
            public void onSuccess(int requestCode, Object entityData) {
                if (mCanceled) {
                    return;
                }

                // The raw entity is cast to String; a null or empty reply ends the request
                // silently, with no onFail sent to the caller.
                if (mRequestContentBuyTask == null || entityData == null || TextUtils.isEmpty((String) entityData)) {
                    return;
                }

                DebugLog.i("PLAY_SDK_CONTENT_BUY", TAG, "; request content buy success.");

                // The result is cached before the caller is notified, so getBuyInfo already
                // returns it inside outCallback.
                BuyInfo buyInfo = mRequestContentBuyTask.updateBuyInfo(entityData);
                mBuyInfo = buyInfo;
                if (outCallback != null) {
                    outCallback.onSuccess(requestCode, buyInfo);
                }
            }

            @Override
            public void onFail(int requestCode, Object o) {
                if (mCanceled) {
                    return;
                }

                DebugLog.i("PLAY_SDK_CONTENT_BUY", TAG, "; request content buy fail. reason =", o);

                if (outCallback != null) {
                    outCallback.onFail(requestCode, o);
                }
            }
        };

        PlayerInfo playerInfo = mInvokerQYMediaPlayer.getNullablePlayerInfo();
        // cid is -1 when the player info or its album info is missing.
        int cid = playerInfo != null && playerInfo.getAlbumInfo() != null
                ? playerInfo.getAlbumInfo().getCid() : -1;
        PlayerRequestManager.getInstance().sendRequest(
                PlayerGlobalStatus.playerGlobalContext,
                mRequestContentBuyTask,
                callback,
                albumId,
                cid);
    }

    @Override
    public void onTrialWatchingEnd() {
        if (mBuyInfo == null) {

            requestBuyInfo(mContentBuyCallback);

        } else {
            showBuyInfo();
        }
    }

    private void showBuyInfo() {
        // type stays -1 when there is no buy data; only the first entry's type is checked.
        int type = -1;
        if (mBuyInfo != null && mBuyInfo.mBuyDataList != null && !mBuyInfo.mBuyDataList.isEmpty()) {
            type = mBuyInfo.mBuyDataList.get(0).type;
        }
        PlayerInfo playInfo = mInvokerQYMediaPlayer.getNullablePlayerInfo();
        if (playInfo != null) {
            EPGLiveData epgData = playInfo.getEPGLiveData();
            // Live tip 4 is shown only when the EPG fail type is eposideNotBegin and the first buy
            // type is not 2. For example, type 2 with eposideNotBegin still gives the VIP tip.
            // Otherwise the VIP tip gets the cached info, which may be null. Nothing is shown when
            // the player info is null.
            if (type != 2 && epgData != null && "eposideNotBegin".equals(epgData.getFailType())) {
                mInvokerQYMediaPlayer.showLivingTip(4);
            } else {
                mInvokerQYMediaPlayer.showVipTip(mBuyInfo);
            }
        }
    }

    @Override
    public void cancelRequest() {
        //TODO 这个方法没有释放reqeustTask引用，有待改进。
        mCanceled = true;
    }

    @Override
    public BuyInfo getBuyInfo() {
        return mBuyInfo;
    }

    @Override
    public void clearBuyInfo() {
        mBuyInfo = null;
    }

    @Override
    public void release() {
        clearBuyInfo();

        mInvokerQYMediaPlayer = null;

        mCanceled = true;
    }

}
