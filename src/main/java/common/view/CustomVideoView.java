package common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView for the guide and welcome videos. It fills the space its parent gives it instead of
 * keeping the video's aspect ratio, and tells a PlayListener when playback starts or pauses.
 */
public class CustomVideoView extends VideoView {

    private PlayListener playListener;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void start() {
        super.start();
        if (playListener != null) {
            playListener.onStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playListener != null) {
            playListener.onPause();
        }
    }

    public interface PlayListener {
        void onStart();

        void onPause();
    }
}
