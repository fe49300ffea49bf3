/*
 * Shows a small floating window with the current time, which the user can drag around by touch.
 * The constructor builds the view and then adds it to the WindowManager. That order is needed
 * because initWindow adds mView, which initView creates. updateTime refreshes the text while a
 * caller reports it is running, and removeTimer takes the window off the screen.
 */
package com.telledex.tvguophoneapp.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.telledex.tvguophoneapp.tool.Utils;

import tv.landerel.androidphone.R;

public class DebugSuspensionView {

    private View mView;
    private WindowManager mWindowManager;
    private LayoutInflater mInflater;
    private WindowManager.LayoutParams mParams;
    private float mLastX;
    private float mLastY;
    private TextView mTimerText;
    private Context mContext;

    public DebugSuspensionView(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        initWindow();
    }

    private void initView() {
        mView = mInflater.inflate(R.layout.view_suspension_layout, null);
        mTimerText = (TextView) mView.findViewById(R.id.debugTimerTextId);

        // On ACTION_DOWN, the raw screen position is recorded. On each ACTION_MOVE, the window is
        // shifted by the change since the last event. For example, if the last x was 100 and the
        // touch is now at 130, mParams.x grows by 30. Because the compound assignment narrows the
        // float to the int field, fractions are dropped at each step. Returning false leaves the
        // event unconsumed.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - mLastX;
                        float dy = event.getRawY() - mLastY;
                        mParams.x += dx;
                        mParams.y += dy;
                        mWindowManager.updateViewLayout(mView, mParams);
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        break;
                }
                return false;
            }

        });

    }

    private void initWindow() {
        mParams = new WindowManager.LayoutParams();
        // FLAG_NOT_FOCUSABLE keeps key input away from this window, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside its bounds pass to the windows beneath it.
        mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // 背景设置成透明
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags =  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mWindowManager.addView(mView, mParams);
    }

    /**
     * Does nothing when isRunning is false or the window parts are missing. Otherwise it writes
     * the formatted time and re-lays out the window, so the wrap_content size follows the new text
     * width.
     */
    public void updateTime(boolean isRunning) {
        if(mWindowManager == null || mView == null
                || mTimerText == null || !isRunning) {return;}

        mTimerText.setText(Utils.getCurrentTime("hh:mm:ss.SSS"));

        mWindowManager.updateViewLayout(mView, mParams);
    }

    public void removeTimer() {
        if (mWindowManager == null || mView == null) {return;}
        mWindowManager.removeView(mView);
    }

}
