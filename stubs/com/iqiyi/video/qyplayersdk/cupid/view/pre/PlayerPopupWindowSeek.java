/*
 * Replacement for the seek preview of the original-seek ad view: a popup that shows where a drag
 * on the progress bar would go ("01:23 / 45:00") and which way (a forward or a back arrow). It
 * grows with the screen in landscape.
 */
package com.iqiyi.video.qyplayersdk.cupid.view.pre;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Locale;

public class PlayerPopupWindowSeek extends PopupWindow {
    private final TextView mText;
    private int mDuration;

    public PlayerPopupWindowSeek(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mText = new TextView(activity);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.WHITE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        mText.setPadding(padding, padding / 2, padding, padding / 2);
        setContentView(mText);
        setBackgroundDrawable(new ColorDrawable(0xB3000000));
        setFocusable(false);
        setTouchable(false);
        changeVideoSize(false);
    }

    /** Bigger text in landscape, where the video fills the screen. */
    public void changeVideoSize(boolean isLand) {
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, isLand ? 20 : 15);
    }

    /** The video's length, in milliseconds. */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /** Shows the position (milliseconds) and whether the drag goes forward. */
    public void updatePosition(int position, boolean forward) {
        mText.setText((forward ? "\u25B6\u25B6 " : "\u25C0\u25C0 ") + format(position) + " / " + format(mDuration));
    }

    private static String format(int millis) {
        int seconds = Math.max(0, millis / 1000);
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
