/*
 * Shows a non-cancellable, undimmed progress dialog whose tip text ends in a number that counts
 * down once a second, then closes itself. setCountdownNum and setTipsText are called before
 * show(), which resets the count and schedules a java.util.Timer task. That task runs on the timer
 * thread and posts REFRESH or DISMISS messages to a Handler. The Handler updates or dismisses the
 * dialog on the thread that created it. dismiss() cancels and drops the timer, so a later show()
 * creates a new one.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.utils.PsdkUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.tips.ProgressLoadingDrawable;

/**
 * 计时器对话框
 */

public class CountdownDialog extends ProgressDialog {

    /**
     * Used to inflate the layout and cast to Activity in the timer task, so it must be an
     * Activity.
     */
    private Context mContext = null;
    /**
     * The number currently shown. It is reset from mCountdownSum on each show and decremented on
     * the timer thread.
     */
    private int mCountdownNum;
    private int mCountdownSum;
    private String mTips;

    private TextView mTextView;
    private DialogHandler mHandler;
    /**
     * Set to null by dismiss(). show() then makes a new timer, because a cancelled Timer cannot
     * schedule again.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    public CountdownDialog(Context context) {
        super(context);
        mContext = context;
        mTimer = new Timer();
        mHandler = new DialogHandler(this);
        initDialog();
    }

    private void initDialog() {
        getWindow().setGravity(Gravity.CENTER);
        setProgressStyle(android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
        // setCancelable(false), together with a key listener that returns true for every key,
        // keeps Back and every other key from closing the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取消背景变暗
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View mMainView = LayoutInflater.from(mContext).inflate(R.layout.psdk_dialog_countdown, null);
        this.mTextView = (TextView) mMainView.findViewById(R.id.countdown_tips);
        ImageView imageView = (ImageView) mMainView.findViewById(R.id.phone_custom_toast_img);
        // Below API 21, the image view is switched to a software layer before the loading drawable
        // is attached.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ProgressLoadingDrawable mLoadingDrawable = new ProgressLoadingDrawable();
        mLoadingDrawable.setPaintWidth(PsdkUtils.dip2px(4.0F));
        imageView.setImageDrawable(mLoadingDrawable);
        setContentView(mMainView);
    }

    /**
     * 设置计时的总数
     */
    public void setCountdownNum(int sum) {
        this.mCountdownSum = sum;
    }

    /**
     * 设置提示语
     */
    public void setTipsText(String tips) {
        this.mTips = tips;
    }

    /**
     * 更新计时器提示语
     */
    public void refreshCountdownTips() {
        // The count is appended to the tip, so tips "Wait " with count 3 gives "Wait 3". This
        // needs mTextView, which onCreate sets.
        String newTips = mTips + mCountdownNum;
        mTextView.setText(newTips);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
            // The count is reset after super.show(), which runs onCreate on the first show, so
            // mTextView exists when refreshCountdownTips runs.
            mCountdownNum = mCountdownSum;
            refreshCountdownTips();
            initTimerTask();
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // The first tick comes after one second, then one every second. With a sum of 3, the
            // dialog shows 3, then 2, 1 and 0. The fourth tick finds 0 and dismisses, about four
            // seconds in all.
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
        // The timer is cancelled even when the dialog is not showing, so a repeated dismiss() does
        // nothing more.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    private void initTimerTask() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // If the Activity is finishing, the task stops itself without posting a dismiss.
                if (mContext != null && !((Activity) mContext).isFinishing()) {
                    // This is a post-decrement, so the test uses the old value and the count ends
                    // at -1 on the dismiss tick.
                    if (mCountdownNum-- <= 0) {
                        mHandler.sendEmptyMessage(DialogHandler.DISMISS);
                        this.cancel();
                    } else mHandler.sendEmptyMessage(DialogHandler.REFRESH);
                } else {
                    this.cancel();
                }
            }
        };
    }

    /**
     * Static, and holds the dialog only through a weak reference, so queued messages do not keep
     * the dialog reachable.
     */
    private static class DialogHandler extends Handler {

        private WeakReference<CountdownDialog> mReference;
        private CountdownDialog mCountdownDialog;
        public static final int REFRESH = 0, DISMISS = -1;

        public DialogHandler(CountdownDialog countdownDialog) {
            mReference = new WeakReference<CountdownDialog>(countdownDialog);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The default dispatch runs first. Then, if the dialog is still reachable, msg.what
            // picks either a refresh of the tip or a dismiss.
            super.dispatchMessage(msg);
            mCountdownDialog = mReference.get();
            if (mCountdownDialog != null) {
                switch (msg.what) {
                    case DISMISS:
                        mCountdownDialog.dismiss();
                        break;
                    case REFRESH:
                        mCountdownDialog.refreshCountdownTips();
                        break;
                }
            }
        }
    }
}
