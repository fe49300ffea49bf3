// Stand-in for the AR scanner's transparent-video player, a GL video renderer that isn't rebuilt
// here: nothing is decoded or drawn, and a started video ends at once.
package com.iqiyi.android.ar.alphamovie;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

public class AlphaMovieView extends View {

    /** Told when the video has played to its end. */
    public interface OnVideoEndedListener {
        void onVideoEnded();
    }

    private Uri videoUri;
    private int alphaColor;
    private boolean looping;
    private boolean playing;
    private OnVideoEndedListener onVideoEndedListener;

    public AlphaMovieView(Context context) {
        super(context);
    }

    public AlphaMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlphaColor(int color) {
        alphaColor = color;
    }

    public void setVideoFromUri(Context context, Uri uri) {
        videoUri = uri;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setOnVideoEndedListener(OnVideoEndedListener listener) {
        onVideoEndedListener = listener;
    }

    public void start() {
        if (videoUri == null) {
            return;
        }
        playing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (playing && !looping) {
                    playing = false;
                    if (onVideoEndedListener != null) {
                        onVideoEndedListener.onVideoEnded();
                    }
                }
            }
        });
    }

    public void stop() {
        playing = false;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
