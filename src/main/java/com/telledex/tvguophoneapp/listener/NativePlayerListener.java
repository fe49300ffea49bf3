/*
 * Turns Qiyi player SDK callbacks into Android Messages for a PlayerUIHandler. The constructor
 * stores the handler and builds one QYListenerAdapterSimple, wiring ad, info, logic, buffering,
 * error, prepared, completion and extension callbacks into it. getListenerInstance returns that
 * adapter for registering with the player. Each callback posts a fixed what code with any data in
 * arg1, arg2 or obj, so the UI reacts on the handler's thread.
 */
package com.telledex.tvguophoneapp.listener;

import android.os.Message;

import com.telledex.tvguophoneapp.handler.PlayerUIHandler;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.video.qiyi.sdk.v2.adapter.QYListenerAdapterSimple;
import com.video.qiyi.sdk.v2.player.AbsQYVideoPlayer;
import com.video.qiyi.sdk.v2.player.IAdListener;
import com.video.qiyi.sdk.v2.player.ILogicListener;
import com.video.qiyi.sdk.v2.player.QYListenerExpend;

import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.BuyInfo;

public class NativePlayerListener {
    /**
     * Tag used only for the buffering start and end log lines.
     */
    private final String TAG = "MyVersionTag50";
    /**
     * Set once in the constructor. sendEmptyMessage and sendMessage skip null, but the info and
     * extension callbacks use it directly, so it must be non-null when those fire.
     */
    private PlayerUIHandler playerUIHandler = null;
    private QYListenerAdapterSimple qyListenerAdapterSimple;

    /**
     * The listener fields below are field initializers and run before this body, so init already
     * sees them set even though they are declared later.
     */
    public NativePlayerListener(PlayerUIHandler playerUIHandler) {
        this.playerUIHandler = playerUIHandler;
        init();
    }

    /**
     * Builds the adapter once per instance; the ad, logic and extension listeners are new objects,
     * while the other four reuse the field listeners.
     */
    private void init() {
        qyListenerAdapterSimple = new QYListenerAdapterSimple();
        IAdListener iAdListener = new IAdListenerImpl();
        ILogicListener iLogicListener = new ILogicListenerImpl();
        qyListenerAdapterSimple.setAdListener(iAdListener);
        qyListenerAdapterSimple.setOnInfoListener(onInfoListener);
        qyListenerAdapterSimple.setLogicListener(iLogicListener);

        qyListenerAdapterSimple.setOnBufferingUpdateListener(mBufferingUpdateListener);
        qyListenerAdapterSimple.setOnErrorListener(mOnErrorListener);
        qyListenerAdapterSimple.setOnPreparedListener(mOnPreparedListener);
        qyListenerAdapterSimple.setOnCompletionListener(mOnCompletionListener);
        qyListenerAdapterSimple.setQYListenerExpend(new MyQyListenerExpend());
    }

    /**
     * Returns the same adapter each time; it is built in init and never replaced.
     */
    public QYListenerAdapterSimple getListenerInstance() {
        return qyListenerAdapterSimple;
    }

    private AbsQYVideoPlayer.OnCompletionListener mOnCompletionListener = new AbsQYVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion() {
            // 播放完毕
            sendEmptyMessage(11);
        }
    };

    private AbsQYVideoPlayer.OnPreparedListener mOnPreparedListener = new AbsQYVideoPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            sendEmptyMessage(7);
        }
    };
    /**
     * Passes the player's what and extra codes as arg1 and arg2 of message 9, then returns false
     * without checking either.
     */
    private AbsQYVideoPlayer.OnErrorListener mOnErrorListener = new AbsQYVideoPlayer.OnErrorListener() {

        @Override
        public boolean onError(int what, int extra) {
            sendMessage(9, what, extra, null);
            return false;
        }
    };

    private AbsQYVideoPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new AbsQYVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            // The percent goes in arg1; for example 45 percent posts what 8 with arg1 45 and arg2
            // 0.
            sendMessage(8, percent, 0, null);
        }
    };

    /**
     * Only the loading callback posts a message; the other four callbacks do nothing.
     */
    private class ILogicListenerImpl implements ILogicListener {
        @Override
        public void onRequestShowOrHideLoadingBeforePlay(boolean isShowLoading) {
            // The boolean is boxed into obj, so the handler reads it from msg.obj as a Boolean.
            sendMessage(12, 0, 0,
                    isShowLoading);
        }

        @Override
        public void onGetAlbumSuccess() {
            // 获取albumInfo成功
        }

        @Override
        public void onGetAlbumFailure() {
            // 获取albumInfo失败
        }

        @Override
        public void OnSendPingback(int arg0, int arg1) {
            // pingback
        }

        @Override
        public void onCodeRateChangeSuccess() {
            // 码率切换成功
        }

    }

    /**
     * Ad start posts 5 through sendMessage with zero args, and ad finish posts 6 as an empty
     * message; both arrive with arg1 and arg2 at 0.
     */
    private class IAdListenerImpl implements IAdListener {
        @Override
        public void onAdStart() {
            // 开始播贴片广告
            sendMessage(5, 0, 0, null);
        }

        @Override
        public void onAdFinish() {
            // 贴片广告播放完成
            sendEmptyMessage(6);
        }
    }

    /**
     * Only info codes 701 and 702 post anything: 57 and 58. Extra is only logged, and false is
     * returned in every case.
     */
    private AbsQYVideoPlayer.OnInfoListener onInfoListener = new AbsQYVideoPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            // 701: 开始缓冲, 702: 缓冲结束
            if (what == 701) {
                LogUtil.e(TAG, "buffering start: " + extra);
                // Removing before sending keeps at most one pending 57, so repeated buffering
                // starts do not queue up.
                playerUIHandler.removeMessages(57);
                playerUIHandler.sendEmptyMessage(57);
            } else if (what == 702) {
                LogUtil.e(TAG, "buffering end: " + extra);
                playerUIHandler.removeMessages(58);
                playerUIHandler.sendEmptyMessage(58);
            }
            return false;
        }
    };

    /**
     * Each override posts to the handler first and then calls the superclass method, except
     * showBuyLayer, which posts nothing.
     */
    private class MyQyListenerExpend extends QYListenerExpend {
        @Override
        public void onTrySeeCompleted(BuyInfo buyInfo) {
            // The BuyInfo goes to the handler in obj with what 35.
            Message msg = playerUIHandler.obtainMessage(35);
            msg.obj = buyInfo;
            playerUIHandler.sendMessage(msg);
            super.onTrySeeCompleted(buyInfo);
        }

        @Override
        public boolean showBuyLayer(BuyInfo buyInfo) {
            // Returns true for every BuyInfo without reading it.
            return true;
        }

        @Override
        public void onTrialWatchingStart(TrialWatchingData trialWatchingData) {
            // The TrialWatchingData goes in obj with what 56.
            Message msg = playerUIHandler.obtainMessage(56);
            msg.obj = trialWatchingData;
            playerUIHandler.sendMessage(msg);
            super.onTrialWatchingStart(trialWatchingData);
        }

        @Override
        public void onCodeRateChanged(boolean success) {
            // Only a successful change posts 37, but super is called with both true and false.
            if (success) {
                playerUIHandler.sendEmptyMessage(37);
            }
            super.onCodeRateChanged(success);
        }

        @Override
        public void onStartMovie() {
            // 开始主片播放时的回调
            playerUIHandler.removeMessages(58);
            // Posts the same 58 as buffering end, after clearing any pending copy, so a movie
            // start and a buffering end collapse into one pending 58.
            playerUIHandler.sendEmptyMessage(58);
            super.onStartMovie();
        }

        @Override
        public void onRequestShowOrHideVipTip(boolean isShow, int interval) {
        }
    }

    /**
     * Posts only the what code when a handler is set; otherwise nothing is sent.
     */
    private void sendEmptyMessage(int what) {
        if (playerUIHandler != null) {
            playerUIHandler.sendEmptyMessage(what);
        }
    }

    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        if (playerUIHandler != null) {
            // obtainMessage binds the message to playerUIHandler, so sendToTarget delivers it to
            // that same handler.
            playerUIHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }
}
