/*
 * Sits between the player and one concrete core chosen by play type, forwarding almost every
 * IPlayerCore call to it. Init, SetVideoPath, Release and SleepPlayer are added to one
 * MessagesHandlerThread in call order; the other calls go straight to the core on the caller's
 * thread. The wrapper also owns the render view: on each setVideoPath it creates or reuses a
 * SurfaceView or TextureView for the configured surface type and attaches it at the bottom of the
 * parent. Surface events from that view come back through this wrapper to the core. View work is
 * posted to the main thread through the IScheduledAsyncTask in release, videoSizeChanged and
 * showDebugInfo. The expected order is construct, buildPlayer, setVideoPath, playback calls,
 * release.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.MessagesHandlerThread;
import com.iqiyi.video.qyplayersdk.core.data.model.BigCoreBitRate;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.core.message.Init;
import com.iqiyi.video.qyplayersdk.core.message.Release;
import com.iqiyi.video.qyplayersdk.core.message.SetVideoPath;
import com.iqiyi.video.qyplayersdk.core.message.SleepPlayer;
import com.iqiyi.video.qyplayersdk.core.view.IQYRenderView;
import com.iqiyi.video.qyplayersdk.core.view.QYSurfaceView;
import com.iqiyi.video.qyplayersdk.core.view.QYTextureView;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.iqiyi.video.qyplayersdk.player.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.snapshot.IConvertVideoListener;
import com.iqiyi.video.qyplayersdk.snapshot.PlayerVideoEditor;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.TraceUtils;

/**
 * 功能:
 * 播放器代理，将调用转发到IPlayerCore的实现类，其中初始化、设置播放地址、释放等通过消息队列转发
 * 同时，会根据配置的SurfaceType 新建不同的Surface，设置给IPlayerCore的实现类
 * 不建议外部调用
 */
public class PlayerCoreWrapper implements IPlayerCore {

    private static final String TAG = "PlayerCoreWrapper";
    /**
     * One queue for the ordered lifecycle messages; release terminates it right after queuing
     * Release.
     */
    private final MessagesHandlerThread mHandlerThread = new MessagesHandlerThread();
    /**
     * Assigned only in the constructor and never replaced.
     */
    private AbstractPlayerCore playerCore; //播放器
    /**
     * Created on the first captureVideo and given this wrapper.
     */
    private PlayerVideoEditor mVideoEditor; //播放器编辑，主要用于视频捕获
    /**
     * Null until the first setVideoPath; replaced whenever the configured surface type no longer
     * matches its type.
     */
    private IQYRenderView mRenderView;  //渲染视图
    private Context mContext;
    /**
     * Can be replaced by setVideoSize while no render view exists, to carry a new scale type.
     */
    private QYPlayerConfig mQYPlayerConfig;
    /**
     * Exists only after showDebugInfo has run with debug logging on.
     */
    private TextView mDebugView;
    private ViewGroup parentView;
    private IScheduledAsyncTask mScheduledAsyncTask;

    public PlayerCoreWrapper(@NonNull Context mContext, @NonNull IPlayCoreCallback coreCallback, int playType,
                             @NonNull ViewGroup parentView, QYPlayerConfig qyPlayerConfig,
                             IScheduledAsyncTask asyncTask) {

        // Play types 1 and 5 get QYBigCorePlayerCore; every other value gets QYSystemCore. The
        // callback goes only to the core.
        if (playType == 5
            || playType == 1) {
            playerCore = new QYBigCorePlayerCore(mContext, coreCallback);
        } else {
            playerCore = new QYSystemCore(mContext, coreCallback);
        }

        mScheduledAsyncTask = asyncTask;
        // Only stores the parent, config and context; no view is created or attached until
        // setVideoPath.
        setParentView(parentView, qyPlayerConfig, mContext);
    }

    @Override
    public void setParentView(@NonNull ViewGroup parentView, QYPlayerConfig qyPlayerConfig,
                              Context mContext) {
        this.parentView = parentView;
        this.mContext = mContext;
        mQYPlayerConfig = qyPlayerConfig;
    }

    @Override
    public void useSameSurfaceTexture(boolean isUse) {
        if (mRenderView != null) {
            mRenderView.useSameSurfaceTexture(isUse);
        }
    }

    /**
     * Example: the first call with surface type 2 builds a TextureView and attaches it. A second
     * call with type 2 reuses it and, already attached, changes nothing. After the config switches
     * to type 1, the old view is detached from its parent and a new SurfaceView is built and
     * attached.
     */
    private void createSurfaceView(Context mContext, QYPlayerConfig mQYPlayerConfig) {
        TraceUtils.beginSection("PlayerCoreWrapper.createSurfaceView");
        DebugLog
            .d("PLAY_SDK_CORE", TAG, "; createSurfaceView:" + mQYPlayerConfig.getSurfaceType());

        if (mRenderView == null || mRenderView.getType() != mQYPlayerConfig.getSurfaceType()) {
            if (mRenderView != null) {
                ViewGroup previousParent = (ViewGroup) mRenderView.getView().getParent();
                if (previousParent != null) {
                    previousParent.removeView(mRenderView.getView());
                }
            }
            if (mQYPlayerConfig.getSurfaceType() == 1) {
                mRenderView = new QYSurfaceView(mContext, this.mQYPlayerConfig.getVideoScaleType());
            } else {
                mRenderView = new QYTextureView(mContext, this.mQYPlayerConfig.getVideoScaleType());
            }
            // The callback is registered once per new view, so a replaced view's events are no
            // longer wired here.
            mRenderView.addRenderCallback(new IQYRenderView.IRenderCallback() {
                @Override
                public void onSurfaceCreated(@NonNull IQYRenderView.ISurfaceHolder holder, int width, int height) {
                    DebugLog
                        .d("PLAY_SDK_CORE", TAG, "; onSurfaceCreated:");
                    PlayerCoreWrapper.this.onCoreSurfaceCreated(holder.openSurface(), width, height);
                }

                @Override
                public void onSurfaceChanged(@NonNull IQYRenderView.ISurfaceHolder holder, int format, int width,
                                             int height) {
                    DebugLog
                        .d("PLAY_SDK_CORE", TAG, "; onSurfaceChanged: width=", width, " height=",
                            height);
                    PlayerCoreWrapper.this.onCoreSurfaceChanged(holder.openSurface(), format, width, height);
                }

                @Override
                public void onSurfaceDestroyed(@NonNull IQYRenderView.ISurfaceHolder holder) {
                    DebugLog
                        .d("PLAY_SDK_CORE", TAG, "; onSurfaceDestroyed:");
                    // Routed through this wrapper so the surface type decides whether the core
                    // hears it now or through the queue.
                    PlayerCoreWrapper.this.onCoreSurfaceDestory();
                }
            });

        }

        // Only an unattached view is added, so repeated setVideoPath calls do not add the same
        // view twice.
        ViewGroup oldParentView = (ViewGroup) ((View) mRenderView).getParent();
        if (oldParentView == null) {
            // Index 0 keeps the video beneath later children such as the debug text, which is
            // appended at the end.
            parentView.addView(mRenderView.getView(), 0);
        }
        TraceUtils.endSection();
    }

    @Override
    public void buildPlayer(PlayerSetting playerSetting, MctoPlayerUserInfo userInfo) {
        // Only queued; this returns before the core has been initialised.
        mHandlerThread.addMessage(new Init(playerCore, playerSetting, userInfo));
    }

    @Override
    public void setVideoPath(QYPlayerMovie params) {
        // The message is queued first, then the render view is created or attached on the calling
        // thread. Android requires that thread to be the main thread because it changes views.
        mHandlerThread.addMessage(new SetVideoPath(playerCore, params));
        createSurfaceView(mContext, mQYPlayerConfig);
        // Goes to the core directly, not through this wrapper's setVideoSize, so the render view
        // is not touched here; only the scale type is meaningful.
        playerCore.setVideoSize(0, 0, 0, mQYPlayerConfig.getVideoScaleType());
    }

    @Override
    public void start() {
        if (playerCore != null) {
            playerCore.start();
        }
    }

    @Override
    public void pause() {
        if (playerCore != null) {
            playerCore.pause();
        }
    }

    @Override
    public void stop() {
        if (playerCore != null) {
            playerCore.stop();
        }
    }

    @Override
    public void release() {
        // View removal is posted to the main thread with no delay. The debug view is removed only
        // when a render view exists.
        mScheduledAsyncTask.executeInMainThread(new Runnable() {
            @Override
            public void run() {
                if (mRenderView != null) {
                    parentView.removeView(mRenderView.getView());
                    if (mDebugView != null) {
                        parentView.removeView(mDebugView);
                    }

                }
            }
        }, 0);
        // Release is queued before terminate so it is already in the queue when the thread is told
        // to stop.
        mHandlerThread.addMessage(new Release(playerCore));
        mHandlerThread.terminate();
    }

    @Override
    public void seekTo(long mesc) {
        if (playerCore != null) {
            playerCore.seekTo(mesc);
        }
    }

    /**
     * Getters fall back to 0, an empty string or null when there is no core.
     */
    @Override
    public int getBufferLength() {
        return this.playerCore == null ? 0 : this.playerCore.getBufferLength();
    }

    @Override
    public void setVolume(int leftVolume, int rightVolume) {
        if (playerCore != null) {
            playerCore.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setMute(int muteFlag) {
        if (playerCore != null) {
            playerCore.setMute(muteFlag);
        }
    }

    @Override
    public void changeRate(BigCoreBitRate rate) {
        if (playerCore != null) {
            playerCore.changeRate(rate);
        }
    }

    @Override
    public QYVideoInfo getVideoInfo() {
        return this.playerCore == null ? null : playerCore.getVideoInfo();
    }

    @Override
    public long getDuration() {
        return this.playerCore == null ? 0 : playerCore.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return this.playerCore == null ? 0 : playerCore.getCurrentPosition();
    }

    @Override
    public void setSurface(Surface surface) {
        playerCore.setSurface(surface);
    }

    @Override
    public void setNextMovieInfo(QYPlayerMovie params, boolean isAutoSkip) {
        playerCore.setNextMovieInfo(params, isAutoSkip);
    }

    @Override
    public String invokeQYPlayerCommand(int id, String commandParams) {
        return this.playerCore == null ? "" : playerCore.invokeQYPlayerCommand(id, commandParams);
    }

    @Override
    public String invokeQYPlayerAdCommand(int id, String commandParams) {
        return this.playerCore == null ? "" : playerCore.invokeQYPlayerAdCommand(id, commandParams);
    }

    @Override
    public void setLiveMessage(int type, String message) {
        if (this.playerCore != null) {
            playerCore.setLiveMessage(type, message);
        }
    }

    @Override
    public void stopLoad() {
        if (this.playerCore != null) {
            playerCore.stopLoad();
        }
    }

    @Override
    public void startLoad() {
        if (this.playerCore != null) {
            playerCore.startLoad();
        }
    }

    @Override
    public void login(MctoPlayerUserInfo mctoPlayerUserInfo) {
        if (this.playerCore != null) {
            playerCore.login(mctoPlayerUserInfo);
        }
    }

    @Override
    public void logout() {
        if (this.playerCore != null) {
            playerCore.logout();
        }
    }

    @Override
    public long getEPGServerTime() {
        return this.playerCore != null ? playerCore.getEPGServerTime() : 0;
    }

    @Override
    public int getAdsTimeLength() {
        return playerCore.getAdsTimeLength();
    }

    @Override
    public String getMovieJSON() {
        return this.playerCore == null ? "" : playerCore.getMovieJSON();
    }

    @Override
    public BigCoreBitRate getCurrentBitRate() {
        return this.playerCore == null ? null : playerCore.getCurrentBitRate();
    }

    @Override
    public List<BigCoreBitRate> getAllBitRates() {
        return playerCore.getAllBitRates();
    }

    @Override
    public SubtitleInfo getSubtitleInfo() {
        return this.playerCore != null ? playerCore.getSubtitleInfo() : null;
    }

    @Override
    public void changeSubtitle(Subtitle musicTrack) {
        if (this.playerCore != null) {
            playerCore.changeSubtitle(musicTrack);
        }
    }

    @Override
    public AudioTrackInfo getAudioTrackInfo() {
        return playerCore.getAudioTrackInfo();
    }

    @Override
    public void changeAudioTrack(AudioTrack musicTrack) {
        if (this.playerCore != null) {
            playerCore.changeAudioTrack(musicTrack);
        }
    }

    @Override
    public void onSpeedChanging(int flag) {
        if (this.playerCore != null) {
            playerCore.onSpeedChanging(flag);
        }
    }

    /**
     * Height and width come from the render view and are 0 before the first setVideoPath.
     */
    @Override
    public int getSurfaceHeight() {
        return this.mRenderView != null ? mRenderView.getRenderHeight() : 0;
    }

    @Override
    public void onCoreSurfaceCreated(Surface surface, int width, int height) {
        if (this.playerCore != null) {
            playerCore.onCoreSurfaceCreated(surface, width, height);
        }
    }

    @Override
    public void onCoreSurfaceChanged(Surface surface, int format, int width, int height) {
        if (this.playerCore != null) {
            playerCore.onCoreSurfaceChanged(surface, format, width, height);
        }
    }

    /**
     * For surface type 1 the core is told at once. Any other type queues SleepPlayer, so it runs
     * after lifecycle messages already queued. The check uses the config current at this moment.
     */
    @Override
    public void onCoreSurfaceDestory() {
        if (this.playerCore != null) {
            if (mQYPlayerConfig.getSurfaceType() == 1) {
                playerCore.onCoreSurfaceDestory();
            } else {
                mHandlerThread.addMessage(new SleepPlayer(playerCore));
            }
        }
    }

    @Override
    public int getSurfaceWidth() {
        return this.mRenderView != null ? mRenderView.getRenderWidth() : 0;
    }

    /**
     * Posted to the main thread; does nothing when no async task was supplied.
     */
    @Override
    public void videoSizeChanged(final int width, final int height) {
        if (mScheduledAsyncTask != null) {
            mScheduledAsyncTask.executeInMainThread(new Runnable() {
                @Override
                public void run() {
                    mRenderView.videoSizeChanged(width, height);
                }
            }, 0);
        }
    }

    /**
     * Example: setVideoSize(0, 0, 0, 3) before setVideoPath stores scale type 3 in the config. The
     * next setVideoPath then builds the view with 3 and passes 3 to the core. The core receives
     * every call either way.
     */
    @Override
    public void setVideoSize(int videoWidth, int videoHeight, int orien, int videoScaleType) {
        DebugLog
            .d("PLAY_SDK_CORE", TAG, "; setVideoSize:width=", videoWidth, " height=", videoHeight,
                " orien=", orien, " scaleType=", videoScaleType);
        if (mRenderView != null) {
            mRenderView.setVideoSize(videoWidth, videoHeight, orien, videoScaleType);
        }
        /**
         * 当mRenderView为null的时候，设置mQYPlayerConfig对象的videoScaleType为scaleType
         */
        else {
            // copyFrom keeps every other config field; only the scale type changes.
            mQYPlayerConfig = new QYPlayerConfig.Builder().copyFrom(mQYPlayerConfig)
                .videoScaleType(videoScaleType).build();
        }

        if (playerCore != null) {
            playerCore.setVideoSize(videoWidth, videoHeight, orien, videoScaleType);
        }
    }

    /**
     * The editor is made lazily, and its result returns through onCaptureViedoResult, which
     * forwards only once an editor exists.
     */
    @Override
    public void captureVideo(String f_path, String f_name, IConvertVideoListener listener) {
        if (mVideoEditor == null) {
            mVideoEditor = new PlayerVideoEditor(this);
        }
        mVideoEditor.captureVideo(f_path, f_name, listener);
    }

    @Override
    public void onCaptureViedoResult(String result) {
        if (mVideoEditor != null) {
            mVideoEditor.onConverVideoToPic(result);
        }
    }

    @Override
    public void clearSavePosition() {
        if (playerCore != null) {
            playerCore.clearSavePosition();
        }
    }

    @Override
    public void showDebugInfo(final String debugInfo) {
        // Skipped entirely unless debug logging is on. The text view is created on the main thread
        // at the first call and appended above the render view; later calls only replace its text.
        if (DebugLog.isDebug()) {
            mScheduledAsyncTask.executeInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mDebugView == null) {
                        mDebugView = new TextView(mContext);
                        mDebugView.setTextColor(Color.GREEN);
                        mDebugView.setTextSize(12);
                        parentView.addView(mDebugView);
                    }
                    mDebugView.setText(debugInfo);
                }
            }, 0);
        }
    }

}
