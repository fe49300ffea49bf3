// Stand-in for the player's rich-media (MRAID) ad view: it serves no ad. loadUrl answers later on
// the main looper through the listener's onFailure; the view itself stays empty.
package com.norvabex.video.mraid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Map;

public class MraidView extends FrameLayout {
    private MraidListener mraidListener;

    public MraidView(Context context) {
        super(context);
    }

    public void setMraidListener(MraidListener listener) {
        mraidListener = listener;
    }

    public void loadUrl(String url) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mraidListener != null) {
                mraidListener.onFailure(this);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        mraidListener = null;
    }

    public interface MraidListener {
        void onReady(MraidView mraidView);

        void onFailure(MraidView mraidView);

        void open(String url);

        void showVideo(String videoUrl);

        void showUserDownloadImageAlert(String fileUrl);

        void expand(String url, int width, int height, boolean useCustomClose, boolean isModal);

        void useCustomClose(boolean useCustomClose);

        void close();

        void createCalendarEvent(Map<String, String> calendarMap);

        void getCurrentPosition();

        void getDefaultPosition();

        void getMaxSize();

        void getScreenSize();

        void send(String message);
    }
}
