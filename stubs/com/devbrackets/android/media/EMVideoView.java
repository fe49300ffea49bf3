/*
 * Stand-in for the carrier video channel's video view (a renderer, not rebuilt): it takes a video
 * url, reports it prepared, plays, pauses, seeks, restarts and completes, with a position that
 * moves with SystemClock while playing, and reports to the listeners set on it on the main looper
 * (the state listener gets true when playback pauses or stops, false when it runs). It fetches and
 * draws nothing: every video lasts DURATION_MS.
 */
package com.devbrackets.android.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.devbrackets.android.media.listener.OnVideoCompletionListener;
import com.devbrackets.android.media.listener.OnVideoErrorListener;
import com.devbrackets.android.media.listener.OnVideoPlayerStateListener;
import com.devbrackets.android.media.listener.OnVideoPreparedListener;
import com.devbrackets.android.media.listener.OnVideoRedirectUrlListener;
import com.devbrackets.android.media.listener.OnVideoStallingListener;

public class EMVideoView extends RelativeLayout {
    /** Length of every video the stand-in plays, in ms. */
    public static final int DURATION_MS = 10 * 60 * 1000;
    /** errorType reported when there is no video to play. */
    public static final int ERROR_NO_SOURCE = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            checkCompletion();
        }
    };

    private OnVideoCompletionListener completionListener;
    private OnVideoErrorListener errorListener;
    private OnVideoPreparedListener preparedListener;
    private OnVideoPlayerStateListener stateListener;
    private OnVideoStallingListener stallingListener;
    private OnVideoRedirectUrlListener redirectUrlListener;

    private Uri videoUri;
    private boolean prepared;
    private boolean playing;
    private boolean playRequested;
    private long positionBase;
    private long clockBase;
    private long playedBefore;

    public EMVideoView(Context context) {
        super(context);
    }

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletionListener(OnVideoCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnVideoErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(OnVideoPreparedListener listener) {
        preparedListener = listener;
    }

    public void setPlayerStateListener(OnVideoPlayerStateListener listener) {
        stateListener = listener;
    }

    public void setVideoStallingListener(OnVideoStallingListener listener) {
        stallingListener = listener;
    }

    public void setPlayerRedirectUrlListener(OnVideoRedirectUrlListener listener) {
        redirectUrlListener = listener;
    }

    /** Loads a new video; it is prepared on the main looper, or reported as an error. */
    public void setVideoPath(String path) {
        stopClock();
        mainHandler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        playRequested = false;
        positionBase = 0;
        videoUri = TextUtils.isEmpty(path) ? null : Uri.parse(path);
        final Uri loading = videoUri;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onLoaded(loading);
            }
        });
    }

    private void onLoaded(Uri loading) {
        if (loading != videoUri) {
            return;
        }
        if (loading == null) {
            if (errorListener != null) {
                errorListener.onError(new IllegalArgumentException("no video to play"), ERROR_NO_SOURCE, 0);
            }
            return;
        }
        prepared = true;
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (playRequested) {
            start();
        }
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (!prepared) {
            playRequested = videoUri != null;
            return;
        }
        if (playing || positionBase >= DURATION_MS) {
            return;
        }
        playing = true;
        startClock();
        notifyState(false);
    }

    public void pause() {
        playRequested = false;
        if (!playing) {
            return;
        }
        stopClock();
        playing = false;
        notifyState(true);
    }

    /**
     * Stalling start is reported at once and its end on the next main-looper turn, since nothing
     * buffers, where a real player ends stalling only once the data has arrived.
     */
    public void seekTo(int position) {
        if (!prepared) {
            return;
        }
        boolean wasPlaying = playing;
        stopClock();
        positionBase = Math.max(0, Math.min(position, DURATION_MS));
        if (wasPlaying) {
            startClock();
        }
        if (stallingListener != null) {
            final OnVideoStallingListener listener = stallingListener;
            listener.onStallingStart();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStallingEnd(0);
                }
            });
        }
    }

    /** Plays the video again from its start; false when there is no prepared video. */
    public boolean restart() {
        if (!prepared) {
            return false;
        }
        stopClock();
        positionBase = 0;
        playing = false;
        start();
        return true;
    }

    /** Stops and forgets the video. */
    public void reset() {
        stopClock();
        mainHandler.removeCallbacksAndMessages(null);
        boolean wasPlaying = playing;
        prepared = false;
        playing = false;
        playRequested = false;
        positionBase = 0;
        videoUri = null;
        if (wasPlaying) {
            notifyState(true);
        }
    }

    public void release() {
        reset();
        completionListener = null;
        errorListener = null;
        preparedListener = null;
        stateListener = null;
        stallingListener = null;
        redirectUrlListener = null;
    }

    public int getCurrentPosition() {
        return (int) currentPosition();
    }

    public int getDuration() {
        return prepared ? DURATION_MS : 0;
    }

    /** Time spent playing since the view was made, in ms. */
    public long getPlayedDuration() {
        return playedBefore + (playing ? SystemClock.elapsedRealtime() - clockBase : 0);
    }

    private long currentPosition() {
        if (playing) {
            return Math.min(DURATION_MS, positionBase + SystemClock.elapsedRealtime() - clockBase);
        }
        return positionBase;
    }

    private void startClock() {
        clockBase = SystemClock.elapsedRealtime();
        mainHandler.removeCallbacks(completion);
        mainHandler.postDelayed(completion, Math.max(0, DURATION_MS - positionBase));
    }

    private void stopClock() {
        if (playing) {
            playedBefore += SystemClock.elapsedRealtime() - clockBase;
        }
        positionBase = currentPosition();
        clockBase = SystemClock.elapsedRealtime();
        mainHandler.removeCallbacks(completion);
    }

    private void checkCompletion() {
        if (!playing) {
            return;
        }
        long position = currentPosition();
        if (position < DURATION_MS) {
            mainHandler.postDelayed(completion, DURATION_MS - position);
            return;
        }
        stopClock();
        positionBase = DURATION_MS;
        playing = false;
        notifyState(true);
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    private void notifyState(final boolean paused) {
        final OnVideoPlayerStateListener listener = stateListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayerStateChange(paused);
                }
            });
        }
    }
}
