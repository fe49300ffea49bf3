/*
 * Replacement for the video SDK's player base, of which the app uses only the listener types.
 */
package com.video.qiyi.sdk.v2.player;

public abstract class AbsQYVideoPlayer {

    public interface OnPreparedListener {

        void onPrepared();
    }

    public interface OnCompletionListener {

        void onCompletion();
    }

    public interface OnBufferingUpdateListener {

        void onBufferingUpdate(int percent);
    }

    public interface OnSeekCompleteListener {

        void onSeekComplete();
    }

    public interface OnVideoSizeChangedListener {

        void onVideoSizeChanged(int width, int height);
    }

    public interface OnErrorListener {

        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {

        boolean onInfo(int what, int extra);
    }
}
