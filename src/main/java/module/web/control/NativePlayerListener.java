/*
 * Turns player callbacks into messages on the UI handler passed to the constructor. init builds
 * one adapter and attaches info, buffering, error, prepared, completion, ad, logic and extended
 * listeners to it. Each listener posts a fixed message code, carrying any payload in arg1 and arg2
 * (buffer percent, error codes) or in obj (BuyInfo, trial data, a Boolean loading flag). Callers
 * fetch the adapter with getListenerInstance and register it with the player, and the handler
 * performs the UI work.
 */
package module.web.control;

import android.media.MediaPlayer;
import android.os.Message;

import com.video.qiyi.sdk.v2.adapter.QYListenerAdapterSimple;
import com.video.qiyi.sdk.v2.player.AbsQYVideoPlayer;
import com.video.qiyi.sdk.v2.player.IAdListener;
import com.video.qiyi.sdk.v2.player.ILogicListener;
import com.video.qiyi.sdk.v2.player.QYListenerExpend;

import common.utils.handler.PlayerUIHandler;
import common.utils.tool.LogUtil;

import org.teldetix.video.mode.TrialWatchingData;
import org.velreren.android.corejar.model.BuyInfo;

public class NativePlayerListener {

    /**
     * Used as the tag for every log line in this class.
     */
    private final String TAG = "MyVersionTag50";
    private PlayerUIHandler playerUIHandler;
    private QYListenerAdapterSimple qyListenerAdapterSimple;

    /**
     * init runs here, so the adapter has all its listeners attached before getListenerInstance can
     * return it.
     */
    public NativePlayerListener(PlayerUIHandler mHandler) {
        this.playerUIHandler = mHandler;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The listener fields declared below are initialized before the constructor body runs, so
        // they are already non-null when init registers them.
        qyListenerAdapterSimple = new QYListenerAdapterSimple();
        IAdListenerImpl iAdListener = new IAdListenerImpl();
        ILogicListenerImpl iLogicListener = new ILogicListenerImpl();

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
     * Returns the same adapter on every call, because it is built once in init.
     */
    public QYListenerAdapterSimple getListenerInstance() {
        return qyListenerAdapterSimple;
    }


    /**
     * 信息监听
     */
    private AbsQYVideoPlayer.OnInfoListener onInfoListener = new AbsQYVideoPlayer.OnInfoListener() {
        // 只处理开始缓冲和结束缓冲
        @Override
        public boolean onInfo(int what, int extra) {
            // Only buffering start and end are acted on; any other info code falls through to the
            // shared return.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // 开始缓冲
                LogUtil.e(TAG, "buffering start: " + extra);
                // Removing pending 57 messages before sending leaves at most one queued, so a
                // burst of buffering-start callbacks reaches the handler as one message.
                playerUIHandler.removeMessages(57);
                playerUIHandler.sendEmptyMessage(57);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // 结束缓冲
                LogUtil.e(TAG, "buffering end: " + extra);
                playerUIHandler.removeMessages(58);
                playerUIHandler.sendEmptyMessage(58);
            }
            return false;
        }
    };

    /**
     * 缓冲监听
     */
    private AbsQYVideoPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new AbsQYVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            // The percent travels in arg1; arg2 is 0 and obj is null.
            sendMessage(8, percent, 0, null);
        }
    };

    /**
     * 异常监听
     */
    private AbsQYVideoPlayer.OnErrorListener mOnErrorListener = new AbsQYVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(int what, int extra) {
            // The player's error what and extra codes are passed unchanged in arg1 and arg2.
            sendMessage(9, what, extra, null);
            return false;
        }
    };

    /**
     * 播放准备监听
     */
    private AbsQYVideoPlayer.OnPreparedListener mOnPreparedListener = new AbsQYVideoPlayer.OnPreparedListener() {

        @Override
        public void onPrepared() {
            sendEmptyMessage(7);
        }
    };

    /**
     * 播放器播放结束
     */
    private AbsQYVideoPlayer.OnCompletionListener mOnCompletionListener = new AbsQYVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion() {
            //播放结束
            sendEmptyMessage(11);
        }
    };

    /**
     * qyListenerExpend 扩展监听
     */
    private class MyQyListenerExpend extends QYListenerExpend {
        public MyQyListenerExpend() {}

        @Override
        public void onCodeRateChanged(boolean success) {
            // Message 37 is sent only on success, but the super call runs in both cases.
            if (success) {
                playerUIHandler.sendEmptyMessage(37);
            }
            super.onCodeRateChanged(success);
        }

        @Override
        public boolean showBuyLayer(BuyInfo buyInfo) {
            // Returns true for every BuyInfo, including null.
            return true;
        }

        @Override
        public void onTrySeeCompleted(BuyInfo buyInfo) {
            // The BuyInfo goes in obj, so the handler for 35 has to cast it back.
            Message msg = playerUIHandler.obtainMessage(35);
            msg.obj = buyInfo;
            playerUIHandler.sendMessage(msg);
            super.onTrySeeCompleted(buyInfo);
        }

        @Override
        public void onTrialWatchingStart(TrialWatchingData data) {
            // The trial data is carried in obj for the handler for 56.
            Message msg = playerUIHandler.obtainMessage(56);
            msg.obj = data;
            playerUIHandler.sendMessage(msg);
            super.onTrialWatchingStart(data);
        }

        // 开始播放
        @Override
        public void onStartMovie() {
            // Posts the same code 58 as buffering end, clearing any pending one first, so the
            // start of playback gives the UI the same signal as buffering finishing.
            playerUIHandler.removeMessages(58);
            playerUIHandler.sendEmptyMessage(58);
            super.onStartMovie();
        }

        @Override
        public void onRequestShowOrHideVipTip(boolean show, int hideReason) {}
    }

    /**
     * Returns without sending when no handler was supplied.
     */
    private void sendEmptyMessage(int what) {
        if (playerUIHandler != null)
            playerUIHandler.sendEmptyMessage(what);
    }

    /**
     * obtainMessage ties the message to this handler, so sendToTarget delivers it there.
     */
    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        if (playerUIHandler != null)
            playerUIHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    /**
     * ILogicListener 逻辑处理监听器
     */
    private class ILogicListenerImpl implements ILogicListener {
        /**
         * Of the five callbacks in this class, only onRequestShowOrHideLoadingBeforePlay forwards
         * anything.
         */
        @Override
        public void onCodeRateChangeSuccess() {}

        @Override
        public void onGetAlbumSuccess() {}

        @Override
        public void onGetAlbumFailure() {}

        @Override
        public void OnSendPingback(int type, int datatype) {}

        @Override
        public void onRequestShowOrHideLoadingBeforePlay(boolean show) {
            // show is boxed into a Boolean in obj, so the handler for 12 must unbox it.
            sendMessage(12, 0, 0, show);
        }
    }

    /**
     * IAdListener 广告监听
     */
    private class IAdListenerImpl implements IAdListener {
        @Override
        public void onAdStart() {
            // Sent with arg1 and arg2 set to 0 and no obj, so the handler for 5 receives only the
            // code.
            sendMessage(5, 0, 0, null);
        }

        @Override
        public void onAdFinish() {
            // Ad finish posts an empty message with code 6.
            sendEmptyMessage(6);
        }
    }
}
