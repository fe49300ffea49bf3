/*
 * Stand-in for the player SDK's system media player (a renderer, not rebuilt): it takes a movie,
 * reports it prepared, starts, pauses, seeks and completes, with a position that moves with
 * SystemClock while playing, and reports through its callback on the main looper. It fetches and
 * draws nothing: a movie lasts DURATION_MS.
 */
package com.iqiyi.video.qyplayersdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.debug.IDebugInfoStatistics;

import org.teldetix.video.data.PlayerError;

public class QYSystemPlayer {
    public static final int DURATION_MS = 10 * 60 * 1000;
    /** Error code for a movie with nothing to play. */
    public static final int ERROR_NO_SOURCE = 900100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final QYSystemCoreCallBackImpl callback;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            checkCompletion();
        }
    };

    private QYPlayerMovie movie;
    private Surface surface;
    private boolean prepared;
    private boolean playing;
    private boolean startPending;
    private boolean started;
    private long positionBase;
    private long clockBase;

    public QYSystemPlayer(Context context, QYSystemCoreCallBackImpl callback, IDebugInfoStatistics statistics) {
        this.callback = callback;
    }

    public synchronized void setVideoPath(final QYPlayerMovie movie) {
        stopPlayback();
        this.movie = movie;
        positionBase = Math.max(0, Math.min(movie.getStartime(), DURATION_MS));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onLoaded(movie);
            }
        });
    }

    private void onLoaded(QYPlayerMovie loaded) {
        synchronized (this) {
            if (loaded != movie) {
                return;
            }
            if (TextUtils.isEmpty(loaded.getAddr()) && TextUtils.isEmpty(loaded.getTvid())) {
                callback.onError(new PlayerError(ERROR_NO_SOURCE, "no movie to play"));
                return;
            }
            prepared = true;
        }
        callback.onPrepared();
        if (startPending) {
            start();
        }
    }

    public synchronized void start() {
        if (!prepared) {
            startPending = movie != null;
            return;
        }
        startPending = false;
        if (playing || positionBase >= DURATION_MS) {
            return;
        }
        playing = true;
        startClock();
        if (!started) {
            started = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMovieStart();
                }
            });
        }
    }

    public synchronized void pause() {
        startPending = false;
        if (playing) {
            stopClock();
            playing = false;
        }
    }

    public synchronized void seekTo(int position) {
        if (!prepared) {
            return;
        }
        boolean wasPlaying = playing;
        stopClock();
        final long target = Math.max(0, Math.min(position, DURATION_MS));
        positionBase = target;
        if (wasPlaying) {
            startClock();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBuffering(true);
                callback.onSeekComplete(target);
                callback.onBuffering(false);
            }
        });
    }

    public synchronized long getDuration() {
        return prepared ? DURATION_MS : 0;
    }

    public synchronized long getCurrentPosition() {
        return playing ? Math.min(DURATION_MS, positionBase + SystemClock.elapsedRealtime() - clockBase) : positionBase;
    }

    public synchronized boolean canPauseOrStart() {
        return prepared;
    }

    public synchronized void stopPlayback() {
        stopClock();
        mainHandler.removeCallbacksAndMessages(null);
        movie = null;
        prepared = false;
        playing = false;
        started = false;
        startPending = false;
        positionBase = 0;
    }

    public synchronized void release() {
        stopPlayback();
        surface = null;
    }

    public synchronized void setSurface(Surface surface) {
        this.surface = surface;
    }

    public synchronized void onSurfaceCreated(Surface surface, int width, int height) {
        this.surface = surface;
    }

    public synchronized void onSurfaceChanged(Surface surface, int format, int width, int height) {
        this.surface = surface;
    }

    public synchronized void onSurfaceDestory() {
        surface = null;
    }

    private void startClock() {
        clockBase = SystemClock.elapsedRealtime();
        mainHandler.removeCallbacks(completion);
        mainHandler.postDelayed(completion, Math.max(0, DURATION_MS - positionBase));
    }

    private void stopClock() {
        positionBase = getCurrentPosition();
        mainHandler.removeCallbacks(completion);
    }

    private void checkCompletion() {
        synchronized (this) {
            if (!playing) {
                return;
            }
            long position = getCurrentPosition();
            if (position < DURATION_MS) {
                mainHandler.postDelayed(completion, DURATION_MS - position);
                return;
            }
            positionBase = DURATION_MS;
            playing = false;
        }
        callback.onCompletion();
    }
}
