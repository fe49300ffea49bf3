/*
 * Shows a small floating window over other apps that displays a millisecond clock and can be
 * dragged around the screen. The constructor inflates the layout and immediately adds it to the
 * WindowManager, so building an instance is what makes the overlay appear. A touch listener moves
 * the window by the finger's movement, and updateTime refreshes the clock text on each call.
 * removeTimer takes the window off screen, so call it when the overlay is no longer wanted.
 */
package common.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

public class DebugSuspensionView {
    private WindowManager mWindowManager;
    private Context mContext;
    private View mView;
    private LayoutInflater mInflater;
    private TextView mTimerText;
    private WindowManager.LayoutParams mParams;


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
        // Raw coordinates are in screen space, so the offsets stay correct while the window itself
        // moves under the finger.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX() - mLastX;
                        float y = event.getRawY() - mLastY;
                        // The window shifts by the finger's travel since the last event: a press
                        // at rawX 100 followed by a move to 130 adds 30 to mParams.x, and the
                        // float delta is truncated into the int field.
                        mParams.x += x;
                        mParams.y += y;
                        mWindowManager.updateViewLayout(mView, mParams);
                        // The reference point is reset after each move, so each step adds only the
                        // new delta and does not add the whole distance from the press again.
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        break;
                }
                return false;
            }
        });
    }

    private float mLastX;
    private float mLastY;

    private void initWindow() {
        mParams = new WindowManager.LayoutParams();
        // From Android O on, only the application-overlay type is allowed for apps; older releases
        // fall back to the system-error type.
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        mParams.format = PixelFormat.RGBA_8888;
        // 不可聚焦（不需要获取输入焦点）
        // 可触摸
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mWindowManager.addView(mView, mParams);
    }


    public void updateTime(boolean canUpdate) {
        if (mWindowManager != null && mView != null && mTimerText != null) {
            if (canUpdate) {
                // The hh pattern is a 12-hour clock with milliseconds, for example 03:07:45.120.
                String currentTime = Utils.getCurrentTime("hh:mm:ss.SSS");
                mTimerText.setText(currentTime);
                // The window is re-laid out with the current params so its wrap-content size
                // follows the new text width.
                mWindowManager.updateViewLayout(mView, mParams);
            }

        }
    }

    public void removeTimer() {
        if (mWindowManager != null && mView != null) {
            // Only the window is removed. The fields stay set, so the guards in updateTime still
            // pass after this call.
            mWindowManager.removeView(mView);
        }
    }
}
