/*
 * Draggable overlay content with two stacked text panels: the upper one shows click pingbacks and
 * the lower one shows the rest. Each panel is fed by setText, newest text first. Construction
 * requires PingbackPop.wm to be set already. Dragging moves the window by writing the shared
 * PingbackPop.wmParams, and a short, still tap clears both panels.
 */
package org.velreren.android.pingback.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velreren.baselib.utils.ui.UIUtils;

public class PingbackPopView extends LinearLayout {

    TextView clickView, otherView;
    /**
     * Each buffer holds its panel's full text, so setText can prepend and trim before
     * redisplaying.
     */
    StringBuilder clickText = new StringBuilder(), otherText = new StringBuilder();
    private Context context;
    /**
     * Status bar height in pixels, or -1 when it cannot be read. It is subtracted from raw y so
     * the window's y lines up with the finger.
     */
    private final int statusHeight;
    int sH, sW;
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Latest raw touch position, with y shifted by statusHeight; updateViewPosition reads these
     * values.
     */
    private float x;
    private float y;

    private boolean isMove = false;
    private float mStartX, mStartY, mLastX, mLastY;
    private long mUpTime, mDownTime;

    public PingbackPopView(Context context) {
        this(context, null);
    }

    public PingbackPopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PingbackPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the display through PingbackPop.wm, so that field must already be assigned or this
        // line throws a NullPointerException.
        sW = PingbackPop.wm.getDefaultDisplay().getWidth();
        sH = PingbackPop.wm.getDefaultDisplay().getHeight();
        statusHeight = getStatusHeight(context);
        clickView = new TextView(context);
        otherView = new TextView(context);
        clickView.setTextSize(UIUtils.dip2px(context, 3.5f));
        otherView.setTextSize(UIUtils.dip2px(context, 3f));
        clickView.setTextColor(Color.WHITE);
        otherView.setTextColor(Color.WHITE);
        setOrientation(VERTICAL);
        // Both panels share one params object with weight 1, so in the vertical layout they split
        // the height equally.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        // The 0xBB alpha makes both backgrounds translucent: the click panel is tinted green and
        // the other panel blue.
        clickView.setBackgroundColor(0xBB003300);
        otherView.setBackgroundColor(0xBB000033);
        addView(clickView, params);
        addView(otherView, params);
    }

    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // Looks up the status bar height resource id by reflection from the platform's
            // internal dimen class, then resolves it to pixels. Any failure is printed and leaves
            // the result at -1.
            Class clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY() - statusHeight;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Finger offset inside the view, kept so that dragging holds the same point of the
                // view under the finger.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mStartX = event.getRawX();
                mStartY = event.getRawY();
                mDownTime = System.currentTimeMillis();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                isMove = true;
                break;
            case MotionEvent.ACTION_UP:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                mUpTime = System.currentTimeMillis();
                // A tap means less than 500 ms and under 20 px of travel on each axis. It empties
                // both buffers and shows a placeholder label. Longer or wider gestures only move
                // the window.
                if (mUpTime - mDownTime < 500 && Math.abs(mStartX - mLastX) < 20 && Math.abs(mStartY - mLastY) < 20) {
                    clickText.setLength(0);
                    otherText.setLength(0);
                    clickView.setText("清屏");
                    otherView.setText("清屏");
                }
                break;
            default:
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what lets this view receive the
        // following ACTION_MOVE and ACTION_UP.
        return true;
    }

    private void updateViewPosition() {
        // Example: a touch at (100, 50) inside the view, with the finger at raw (600, 800) and a
        // 60 px status bar, gives y = 740 and moves the window to (500, 690).
        PingbackPop.wmParams.x = (int) (x - mTouchStartX);
        PingbackPop.wmParams.y = (int) (y - mTouchStartY);
        PingbackPop.wm.updateViewLayout(this, PingbackPop.wmParams);
    }

    public void setText(String text, boolean click) {
        if (click) {
            // New text goes in front. Once a buffer passes 2048 chars it is cut to its first 1024,
            // which keeps only the newest text. For example, a 2000-char buffer plus 100 new chars
            // reaches 2100 and is trimmed to 1024.
            clickText.insert(0, text);
            if (clickText.length() > 2048) {
                clickText.setLength(1024);
            }
            this.clickView.setText(clickText.toString());
        } else {
            otherText.insert(0, text);
            if (otherText.length() > 2048) {
                otherText.setLength(1024);
            }
            this.otherView.setText(otherText.toString());
        }
    }

}
