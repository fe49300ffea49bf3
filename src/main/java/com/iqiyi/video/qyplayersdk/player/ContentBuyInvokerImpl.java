/*
 * Links the content-purchase module to the player: it reads the current PlayerInfo and asks the
 * player to dispatch live or VIP tips. Every method allows for a null player, returning null or
 * doing nothing.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.contentbuy.IContentBuyInvoker;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.model.BuyInfo;

public class ContentBuyInvokerImpl implements IContentBuyInvoker {
    private static final String TAG = "ContentBuyInvokerImpl";
    private QYMediaPlayer mMediaPlayer;

    public ContentBuyInvokerImpl(QYMediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    @Override
    public PlayerInfo getNullablePlayerInfo() {
        if (mMediaPlayer == null) {
            return null;
        }
        return mMediaPlayer.getNullablePlayerInfo();
    }

    @Override
    public void showLivingTip(int type) {
        // The log line is written before the null check, so a tip request is recorded even when no
        // player exists to show it.
        DebugLog.i("PLAY_SDK_CONTENT_BUY", TAG, ", show living tip.");
        if (mMediaPlayer != null) {
            mMediaPlayer.dispatchLivingTip(type);
        }
    }

    @Override
    public void showVipTip(BuyInfo buyInfo) {
        DebugLog.i("PLAY_SDK_CONTENT_BUY", TAG, ", show vip tip.");
        if (mMediaPlayer != null) {
            mMediaPlayer.dispatchVipTip(buyInfo);
        }
    }
}
