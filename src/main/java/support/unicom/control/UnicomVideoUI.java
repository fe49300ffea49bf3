/*
 * Wraps a video view inflated from a layout and drives its playback for a caller-supplied
 * UnicomControl and UnicomVideoListener. The constructor inflates the layout, binds the three
 * views and then wires each player event to a handler that logs it and passes it on to
 * UnicomVideoListener when one was given. The play entry points pick a URL, set it on the view and
 * call start(), which stamps the control's start time, while restartPlay replays the current URI
 * from the saved position or from zero. releaseData tears playback down by pausing, resetting and
 * releasing, in that order.
 */
package support.unicom.control;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.media.EMVideoView;
import com.devbrackets.android.media.listener.OnVideoCompletionListener;
import com.devbrackets.android.media.listener.OnVideoErrorListener;
import com.devbrackets.android.media.listener.OnVideoPlayerStateListener;
import com.devbrackets.android.media.listener.OnVideoPreparedListener;
import com.devbrackets.android.media.listener.OnVideoRedirectUrlListener;
import com.devbrackets.android.media.listener.OnVideoStallingListener;
import com.unicom.common.utils.ViewScaleUtils;
import com.unicom.wotv.custom.video.VideoSourceInfo;

import common.interfaces.IClosable;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.ScreenUtil;
import common.utils.tool.Utils;

import java.util.List;

import tv.landerel.androidphone.R;

/**
 * <p>联通视频播放、显示控制</p>
 * <p>registerListener 监听视频播放事件</p>
 */
public class UnicomVideoUI implements IClosable {

    private final String TAG = UnicomVideoUI.class.getSimpleName();

    @BindView(R.id.unicomVideoId)
    EMVideoView unicomVideo;
    @BindView(R.id.unicomVideoLayout)
    FrameLayout unicomLayout;
    @BindView(R.id.unicomOvlayLayoutId)
    RelativeLayout unicomOvlayLayout;

    /**
     * May be null; every event handler checks it before forwarding.
     */
    private UnicomVideoListener videoListener;
    private View rootView;
    private LayoutInflater inflater;
    /**
     * May be null; each use in this class is guarded, and without it the list-based play methods
     * find no source.
     */
    private UnicomControl control;

    public UnicomVideoUI(Context ctx, UnicomVideoListener listener, UnicomControl control) {
        this.videoListener = listener;
        this.control = control;
        inflater = LayoutInflater.from(ctx);
        // Inflated with a null parent, so rootView has no layout params until a caller adds it
        // somewhere; updateViewScreen handles that null case.
        rootView = inflater.inflate(R.layout.view_unicom_video_layout, null);
        // Binding must come before registerListener, which reads unicomVideo and would otherwise
        // see null and register nothing.
        ButterKnife.bind(this, rootView);
        registerListener();

    }

    public View getRootView() {
        return rootView;
    }

    public RelativeLayout getUnicomOvlayLayout() {
        return unicomOvlayLayout;
    }

    /**
     * Notifies the control before the path is set, then start() begins playback and records the
     * start time.
     */
    public void startPlay(String videoUrl) {
        if (control != null) {
            control.notifyPlayViewStart();
        }
        LogUtil.d(TAG, "play unicom url:" + videoUrl);
        synchronized (UnicomVideoUI.class) {
            unicomVideo.setVideoPath(videoUrl);
        }
        start();
    }

    /**
     * The list is only checked for being non-empty; the URL actually played comes from
     * control.getVideoInfo for the definition stored under "unicom_def_key", so nothing plays when
     * control is null or returns no info.
     */
    public synchronized void startPlay(List<VideoSourceInfo> listInfo) {
        if (listInfo != null && listInfo.size() > 0) {
            int def = PreferenceUtil.getmInstance().getIntData("unicom_def_key");
            VideoSourceInfo info = control != null ? control.getVideoInfo(def) : null;
            if (info != null) {
                LogUtil.d(TAG, "play list unicom url:" + info.getVideoUrl() + "definition:" + info.getVideoDefinition());
                if (control != null) {
                    control.notifyPlayViewStart();
                    control.setStartTime(System.currentTimeMillis());
                }
                unicomVideo.setVideoPath(info.getVideoUrl());
                start();
            } else {
                LogUtil.d(TAG, "play list unicom videoSource info is null");
            }
        }
    }

    /***
     * 重新播放
     */
    public synchronized void restartPlay(boolean isReset) {
        if (unicomVideo != null) {
            if (control != null) {
                control.notifyPlayViewStart();
                control.setStartTime(System.currentTimeMillis());
            }
            // URI and position are read before the same URI is set again, so the seek uses the
            // position from before the reload; for example progress 30000 with isReset false seeks
            // to 30000, while isReset true seeks to 0.
            Uri uri = unicomVideo.getVideoUri();
            int progress = unicomVideo.getCurrentPosition();
            // Without a non-empty URI nothing is reloaded, although the control has already been
            // notified and its start time set above.
            if (uri != null && !Utils.isEmptyOrNull(uri.toString())) {
                unicomVideo.setVideoPath(uri.toString());
                unicomVideo.start();
                unicomVideo.seekTo(isReset ? 0 : progress);
                LogUtil.d(TAG, "restart play isReset:" + isReset + " progress:" + progress + " uri:" + uri.toString());
            } else {
                LogUtil.d(TAG, "restartPlay uri is null dont't play it");
            }
        }
    }

    /**
     * Sizes rootView for full screen or an inline area; for example isFull false, top 100, height
     * 200 gives topMargin 100 plus dip2px(48) plus the status bar height, and height dip2px(200),
     * so top is taken as pixels while height is taken as dp.
     */
    public void updateViewScreen(boolean isFull, int top, int height) {

        // The cast requires rootView's params to be RelativeLayout params; null params, as before
        // the view is attached, are replaced with match-parent ones.
        RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        if (vlp == null) {
            vlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        vlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        vlp.topMargin = isFull ? 0 : top + Utils.dip2px(48.0F) + ScreenUtil.getStatusBarHeight();
        vlp.height = isFull ? RelativeLayout.LayoutParams.MATCH_PARENT : Utils.dip2px(height);
        rootView.setLayoutParams(vlp);
        // Rescales the video view after every layout change so its width stays tied to the screen
        // width.
        this.videoViewScale();
        LogUtil.d(TAG, "init view size isfull:" + isFull + " top\uff1a" + top + " height:" + height);
    }

    /**
     * Picks the source the same way as startPlay(List) but only sets the path, without starting
     * playback or notifying the control.
     */
    public synchronized void setVideoPath(List<VideoSourceInfo> listInfo) {
        if (listInfo != null && listInfo.size() > 0) {
            int def = PreferenceUtil.getmInstance().getIntData("unicom_def_key");
            VideoSourceInfo info = control != null ? control.getVideoInfo(def) : null;
            if (info != null) {
                LogUtil.d(TAG, "set Video path url:" + info.getVideoUrl() + " definition:" + info.getVideoDefinition());
                unicomVideo.setVideoPath(info.getVideoUrl());
            } else {
                LogUtil.d(TAG, "set Video path info is null");
            }
        }
    }

    public synchronized void start() {
        LogUtil.d(TAG, "Unicom start video");
        unicomVideo.start();
        // Each play path reaches here, so the control's start time reflects the latest call to
        // start.
        if (control != null) {
            control.setStartTime(System.currentTimeMillis());
        }
    }

    public synchronized void pause() {
        // Pausing is skipped unless playback is running.
        if (unicomVideo.isPlaying()) {
            LogUtil.d(TAG, "Unicom pause video");
            unicomVideo.pause();
        }
    }

    public synchronized void restart() {
        if (unicomVideo != null) {
            LogUtil.d(TAG, "Unicom restart video");
            unicomVideo.restart();
        }
    }

    public synchronized void reset() {
        if (unicomVideo != null) {
            LogUtil.d(TAG, "Unicom reset video");
            unicomVideo.reset();
        }
    }

    public synchronized void seekTo(int progress) {
        if (unicomVideo != null) {
            LogUtil.d(TAG, "Unicom seekTo :" + progress);
            unicomVideo.seekTo(progress);
        }
    }

    public void videoViewScale() {
        ViewScaleUtils.widthFixed(unicomVideo, Utils.getScreenWidth());
    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        if (unicomVideo != null) {
            LogUtil.d(TAG, "Unicom isPlaying video is:" + unicomVideo.isPlaying());
            isPlaying = unicomVideo.isPlaying();
        }
        return isPlaying;
    }

    public boolean isPrepared() {
        boolean isPrepared = false;
        if (unicomVideo != null) {
            LogUtil.d(TAG, "Unicom isPrepared video is:" + unicomVideo.isPrepared());
            isPrepared = unicomVideo.isPrepared();
        }
        return isPrepared;
    }

    private void registerListener() {
        if (unicomVideo == null) {
            LogUtil.d(TAG, "*** unicomVideo is null ***");
            return;
        }

        unicomVideo.setOnCompletionListener(new OnVideoCompletionListener() {
            @Override
            public void onCompletion() {
                LogUtil.d(TAG, "---onCompletion---");
                if (videoListener != null) {
                    videoListener.onCompletion();
                }
            }
        });

        // Returns true when no listener is set, otherwise whatever the listener answers.
        unicomVideo.setOnErrorListener(new OnVideoErrorListener() {
            @Override
            public boolean onError(Exception e, int what, int extra) {
                LogUtil.d(TAG, "---onError--- e:" + e.getMessage() + " what:" + what + " extra:" + extra);
                boolean isError = true;
                if (videoListener != null) {
                    isError = videoListener.onError(e, what, extra);
                }

                return isError;
            }
        });

        unicomVideo.setOnPreparedListener(new OnVideoPreparedListener() {
            @Override
            public void onPrepared() {
                LogUtil.d(TAG, "---onPrepared---");
                if (videoListener != null) {
                    videoListener.onPrepared();
                }
            }
        });

        unicomVideo.setPlayerStateListener(new OnVideoPlayerStateListener() {
            @Override
            public void onPlayerStateChange(boolean isPause) {
                LogUtil.d(TAG, "---onPlayerStateChange---  isPause:" + isPause);
                if (videoListener != null) {
                    videoListener.onPlayerStateChange(isPause);
                }
            }
        });

        unicomVideo.setVideoStallingListener(new OnVideoStallingListener() {
            @Override
            public void onStallingStart() {
                LogUtil.d(TAG, "---onStallingStart---");
                if (videoListener != null) {
                    videoListener.onStallingStart();
                }
            }

            @Override
            public void onStallingEnd(long stallingDuration) {
                LogUtil.d(TAG, "---onStallingEnd---  stallingDuration:" + stallingDuration);
                if (videoListener != null) {
                    videoListener.onStallingEnd(stallingDuration);
                }
            }
        });

        // The player switches to the redirect URL and restarts before the listener is told, so the
        // listener sees playback already moved to the new URL.
        unicomVideo.setPlayerRedirectUrlListener(new OnVideoRedirectUrlListener() {
            @Override
            public void onPlayerRedirectUrl(String redirectUrl) {
                LogUtil.d(TAG, "---onPlayerRedirectUrl---  redirectUrl:" + redirectUrl);
                if (unicomVideo != null) {
                    unicomVideo.setVideoPath(redirectUrl);
                    unicomVideo.start();
                    if (control != null) {
                        control.setStartTime(System.currentTimeMillis());
                    }
                }

                if (videoListener != null) {
                    videoListener.onPlayerRedirectUrl(redirectUrl);
                }

            }
        });

    }

    /**
     * Returns 0 when the view is null, the same as getDuration below.
     */
    public long getCurPosition() {
        return unicomVideo != null ? unicomVideo.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return unicomVideo != null ? unicomVideo.getDuration() : 0;
    }

    /**
     * Receives the player events forwarded by registerListener, one method per event; onError's
     * return value is handed back to the player as its error result.
     */
    public interface UnicomVideoListener {

        void onCompletion();

        boolean onError(Exception e, int what, int extra);

        void onPrepared();

        void onPlayerStateChange(boolean isPause);

        void onStallingStart();

        void onStallingEnd(long stallingDuration);

        void onPlayerRedirectUrl(String redirectUrl);

    }

    /**
     * Release is skipped when the OS release string is exactly "4.4.4"; any exception is caught
     * and printed, so releaseData still finishes.
     */
    public void releaseVideo() {
        try {
            if (unicomVideo != null) {
                if (!Build.VERSION.RELEASE.equals("4.4.4")) {
                    LogUtil.d("unicom video release");
                    unicomVideo.release();
                } else {
                    LogUtil.d("sdk code == 4.4.4 don't release unicom video for workaround online crash");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****
     * 释放资源
     */
    @Override
    public void releaseData() {
        // Pause first, then reset, then release, so the player is stopped and cleared before its
        // resources are freed.
        pause();
        reset();
        releaseVideo();
    }
}
