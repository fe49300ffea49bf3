/*
 * Plays a video URI through the platform MediaPlayer and renders it into this TextureView, which
 * also serves as the player's view. Playback needs both a URI from setVideoPath and a Surface from
 * the texture listener, so openVideo runs from both and only the later of the two actually opens
 * the player. Two state fields cooperate: mCurrentState follows what the player has reached, while
 * mTargetState records what the caller asked for, so a start() issued during preparation is
 * carried out in onPrepared. Internal player listeners update this state and then forward to any
 * listeners the caller supplied.
 */
package org.velreren.android.coreplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import java.io.IOException;

import org.velreren.android.corejar.debug.DebugLog;

public class TextureViewSystemPlayer extends TextureView implements ISystemMediaPlayerController{
	private static final String TAG = "TextureViewSystemPlayer";

    /**
     * mCurrentState moves IDLE, PREPARING, PREPARED, then PLAYING, PAUSED or PLAYBACK_COMPLETED,
     * or to ERROR from any step; mTargetState holds the state requested by start() or pause() so
     * it can be applied once preparation ends.
     */
    private int mCurrentState = STATE_IDLE;
    private int mTargetState  = STATE_IDLE;
    private static final int STATE_ERROR              = -1;
    private static final int STATE_IDLE               = 0;
    private static final int STATE_PREPARING          = 1;
    private static final int STATE_PREPARED           = 2;
    private static final int STATE_PLAYING            = 3;
    private static final int STATE_PAUSED             = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private Uri mVideoPath;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Last size reported by the texture listener; setTextureViewSize uses it as the layout size
     * when mZoomMode is not 0.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private boolean mCanPause;
    private boolean mCanSeekBack;
    private boolean mCanSeekForward;
    /**
     * Caller-supplied listeners, called after the internal listeners have updated state; each may
     * be null.
     */
    private MediaPlayer.OnCompletionListener mOutCompletionListener;
    private MediaPlayer.OnErrorListener mOutErrorListener;
    private MediaPlayer.OnPreparedListener mOutOnPreparedListener;
    private int mBufferPercentage;
    // 0: keep the video aspect ratio; otherwise fill the surface
    private int mZoomMode = 0;
    /**
     * Needed by MediaPlayer.setDataSource to resolve the URI.
     */
    private Context mContext;

    private final MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener =
            new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Keeps the last reported value; release does not reset it, so it can persist
                    // into the next video.
                    mBufferPercentage = percent;
                }
            };

    private final MediaPlayer.OnCompletionListener mOnCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Both states are set before forwarding, so the caller's listener already sees
                    // completion, and isInPlaybackState stays true so start() remains allowed
                    // afterwards.
                    mCurrentState = STATE_PLAYBACK_COMPLETED;
                    mTargetState = STATE_PLAYBACK_COMPLETED;
                    if (mOutCompletionListener != null) {
                        mOutCompletionListener.onCompletion(mp);
                    }
                }
            };

    private final MediaPlayer.OnPreparedListener mOnPreparedListener =
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // PREPARED must be set before start() below, because start() only calls the
                    // player when isInPlaybackState is true.
                    mCurrentState = STATE_PREPARED;
                    mCanPause = true;
                    mCanSeekForward = true;
                    mCanSeekBack = true;
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    setTextureViewSize();
                    // Auto-starts only if start() was called while preparing; a later pause()
                    // changes the target to PAUSED and cancels this.
                    if (mTargetState == STATE_PLAYING) {
                        start();
                        DebugLog.d(TAG, "IamgeMaxAdVideoView onPrepared start()");
                    }
                    if (mOutOnPreparedListener != null) {
                        mOutOnPreparedListener.onPrepared(mp);
                    }
                    DebugLog.d(TAG, "IamgeMaxAdVideoView onPrepared");
                }
            };

    private final MediaPlayer.OnErrorListener mOnErrorListener =
            new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    mCurrentState = STATE_ERROR;
                    mTargetState = STATE_ERROR;
                    if (mOutErrorListener != null) {
                        mOutErrorListener.onError(mp, what, extra);
                    }

                    DebugLog.d(TAG, "IamgeMaxAdVideoView onError what = ", what, " extra=", extra);

                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            };

    private final MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener =
            new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
                    mVideoWidth = w;
                    mVideoHeight = h;
                    setTextureViewSize();
                }
            };

    private final class SystemPlayerTextureSurfaceListener implements SurfaceTextureListener{
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            DebugLog.d(TAG, "onSurfaceTextureAvailable");
            // A Surface is created for each new texture and released when that texture is destroyed.
            if (mSurface == null) {
                // The Surface is kept in a field because openVideo may run later, when
                // setVideoPath is called after the texture is ready.
                mSurface = new Surface(surface);
            }
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            // An existing player only needs the new surface attached; otherwise this may be the
            // moment both URI and surface are present.
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            } else {
                openVideo();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            DebugLog.d(TAG, "onSurfaceTextureSizeChanged");
            // Only stores the size; layout params are not recomputed until the next prepare or
            // video size change.
            mSurfaceWidth = width;
            mSurfaceHeight = height;
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            DebugLog.d(TAG, "onSurfaceTextureDestroyed");
            if (mMediaPlayer != null) {
                // The player is detached first so it no longer draws into the Surface released
                // just below.
                mMediaPlayer.setSurface(null);
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            // Returning true lets TextureView release the SurfaceTexture itself.
            // A new Surface is created on the next onSurfaceTextureAvailable.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            DebugLog.d(TAG, "onSurfaceTextureUpdated");
        }
    }
    private SystemPlayerTextureSurfaceListener mSystemPlayerTextureSurfaceListener = new SystemPlayerTextureSurfaceListener();

    public TextureViewSystemPlayer(Context context) {
        super(context);
        // Field initializers run before this body, so mZoomMode is still 0 here and the default is
        // keep-aspect mode.
        init(context,mZoomMode);
    }
    
    public TextureViewSystemPlayer(Context context,int zoomMode) {
        super(context);
        init(context,zoomMode);
    }
    
    private void init(Context context,int zoomMode) {
        this.mZoomMode = zoomMode;
        this.mContext = context;
        setSurfaceTextureListener(mSystemPlayerTextureSurfaceListener);
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
        if (DebugLog.isDebug()) {
            DebugLog.d(TAG, "zoomMode = "+zoomMode);
        }
    }
    
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        mOutCompletionListener = onCompletionListener;
    }
    
    @Override
    public void setmOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        mOutErrorListener = onErrorListener;
    }

    @Override
    public void setmOutOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        mOutOnPreparedListener = onPreparedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec's size for AT_MOST or EXACTLY specs and the video size
        // only for UNSPECIFIED ones.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mZoomMode == 0) {
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                // The two sides are compared by cross-multiplying to avoid division; for a
                // 1920x1080 video in a 1000x1000 spec, 1920*1000 > 1000*1080, so height becomes
                // 1000*1080/1920 = 562 after integer division.
                if ( mVideoWidth * height  > width * mVideoHeight ) {
                    height = width * mVideoHeight / mVideoWidth;
                } else if ( mVideoWidth * height  < width * mVideoHeight) {
                    width = height * mVideoWidth / mVideoHeight;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setVideoPath(String videoPath) {
        // Opening is attempted at once; if no surface exists yet it returns early and the texture
        // listener opens the video later.
        mVideoPath = Uri.parse(videoPath);
        openVideo();
        DebugLog.d(TAG, new Object[]{"IamgeMaxAdVideoView videoPath = ", videoPath});
    }

    private void openVideo() {
        if (mVideoPath == null || mSurface == null) {
            DebugLog.d(TAG, "IamgeMaxAdVideoView mVideoPath = null is ", mVideoPath == null, " mSurfaceHolder = null is ", mSurface == null);
            return;
        }

        // release(false) keeps mTargetState, so a start() requested before opening still takes
        // effect in onPrepared; because release sets mMediaPlayer to null, a fresh player is
        // created below.
        release(false);

        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        try {
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setDataSource(mContext, mVideoPath);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous; playback can only begin in mOnPreparedListener.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
            DebugLog.d(TAG, "IamgeMaxAdVideoView prepareAsync");
        } catch (IOException ex) {
            DebugLog.d(TAG, "IamgeMaxAdVideoView on open video IOException error");
            mCurrentState = STATE_ERROR;
            // IOException and IllegalArgumentException also notify the error listener, which moves
            // mTargetState to ERROR and informs the caller; the other two exceptions only change
            // mCurrentState.
            mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalStateException ex) {
            DebugLog.d(TAG, "IamgeMaxAdVideoView on open video IllegalStateException error");
            mCurrentState = STATE_ERROR;
        } catch (IllegalArgumentException ex) {
            DebugLog.d(TAG, "IamgeMaxAdVideoView on open video IllegalArgumentException error");
            mCurrentState = STATE_ERROR;
            mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (NullPointerException e) {
            DebugLog.d(TAG, "IamgeMaxAdVideoView have null point ");
            e.printStackTrace();
            mCurrentState = STATE_ERROR;
        }
    }

    @Override
    public TextureView getVideoView() {
        return this;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            DebugLog.d(TAG, "IamgeMaxAdVideoView start");
        }
        // Set whether or not the player could start, so a call made while preparing is remembered.
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
            }
        }
        // Recorded even when nothing is playing, which stops onPrepared from auto-starting.
        mTargetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Returns -1 and 0 below until the player is prepared, instead of querying a player that
        // cannot answer yet.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int seekTime) {
        // Seeks requested before preparation or after an error are dropped rather than queued.
        if (isInPlaybackState() && mMediaPlayer != null) {
            mMediaPlayer.seekTo(seekTime);
            if (DebugLog.isDebug()) {
                DebugLog.d(TAG, "IamgeMaxAdVideoView seekTime = "+seekTime);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState()
                ? mMediaPlayer.isPlaying()
                : false;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public boolean canPause() {
        // These three flags stay false until the first onPrepared sets them; nothing shown sets
        // them back.
        return mCanPause;
    }

    @Override
    public boolean canSeekBackward() {
        return mCanSeekBack;
    }

    @Override
    public boolean canSeekForward() {
        return mCanSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    private void setTextureViewSize() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Mode 0 sizes the layout to the video's pixel size, and onMeasure then keeps its aspect
        // within the parent's limits; other modes size it to the surface.
        if (mZoomMode == 0) {
            lp.width = mVideoWidth;
            lp.height = mVideoHeight;
        } else {
            lp.width = mSurfaceWidth;
            lp.height = mSurfaceHeight;
        }
        setLayoutParams(lp);
    }

    private boolean isInPlaybackState() {
        // True only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a player present.
        return (mMediaPlayer != null &&
                (mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING));
    }


    @Override
    public void release(boolean cleartargetstate) {
        if (mMediaPlayer != null) {
            // reset before release returns the player to its idle state; the null assignment lets
            // openVideo and the other methods detect that no player exists.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            // Passing true also forgets a pending start() or pause(); openVideo passes false to
            // keep it.
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
        }
    }
}
