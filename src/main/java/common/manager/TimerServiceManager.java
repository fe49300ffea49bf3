/*
 * Drives the time display of a debug overlay view from a background loop owned by the nested
 * TimerService. startDebugSuspensionService starts the service with a start command;
 * onStartCommand then spawns a thread that posts message 1 every 10 ms to a static Handler, and
 * the handler calls updateTime on the view. initDebugTimer creates the view and sets mType, and
 * without it the handler has no view to update. Stopping the service runs onDestroy, which clears
 * isRuning to end the loop and posts a stop message that removes the view. The manager, the
 * service and the handler share state only through static fields.
 */
package common.manager;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import common.view.DebugSuspensionView;

import entry.MyApplicationLike;

public class TimerServiceManager {
    @SuppressLint("StaticFieldLeak")
    private static TimerServiceManager mInstance;
    @SuppressLint("StaticFieldLeak")
    private static DebugSuspensionView mDebugSuspensionView;
    private static boolean isRuning;
    private static volatile Thread mTimerThread;
    private static final int TIMER_START_COMMAND = 11;
    private static final int TIMER_STOP_COMMAND = 12;
    public static final int TIMER_DEBUG_TYPE = 1;
    /**
     * Stays -1 until initDebugTimer runs; onDestroy checks it to decide whether to post the
     * view-removal message.
     */
    private static int mType = -1;
    private Intent mServiceIntent;
    private Context mContext;

    public static synchronized TimerServiceManager getmInstance() {
        if (mInstance == null) {
            mInstance = new TimerServiceManager();
        }
        return mInstance;
    }

    private TimerServiceManager() {
    }

    public void startDebugSuspensionService() {
        mContext = MyApplicationLike.getInstance();
        mServiceIntent = new Intent();
        // Names the nested service by its binary class name, with $ separating the outer and inner
        // class.
        mServiceIntent.setClassName("tv.landerel.androidphone", "common.manager.TimerServiceManager$TimerService");
        // onStartCommand starts the loop only when both extras match: command 11 and type 1.
        mServiceIntent.putExtra("command", TIMER_START_COMMAND);
        mServiceIntent.putExtra("type", TIMER_DEBUG_TYPE);
        mContext.startService(mServiceIntent);
    }

    public void stopDebugSuspensionService() {
        // Does nothing unless startDebugSuspensionService has already set mContext and
        // mServiceIntent; stopService ends the service, which triggers TimerService.onDestroy.
        if (mContext != null && mServiceIntent != null) {
            mServiceIntent.putExtra("command", TIMER_STOP_COMMAND);
            mServiceIntent.putExtra("type", TIMER_DEBUG_TYPE);
            mContext.stopService(mServiceIntent);
        }
    }

    public void initDebugTimer() {
        mType = TIMER_DEBUG_TYPE;
        if (mDebugSuspensionView != null) {
            // Clearing isRuning also ends any running loop thread, so ticking resumes only after
            // another start command reaches onStartCommand.
            isRuning = false;
            mDebugSuspensionView.removeTimer();
            mDebugSuspensionView = null;
        }
        mDebugSuspensionView = new DebugSuspensionView(MyApplicationLike.getInstance());
    }

    private static void startTimer() {
        // Set before the thread starts so the loop condition holds on its first check and a
        // repeated start command sees a loop already running.
        isRuning = true;
        mTimerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Loop ends when initDebugTimer or onDestroy clears isRuning, or a newer loop
                // thread replaces this one. Each pass posts message 1, roughly 100 refreshes per second.
                while (isRuning && Thread.currentThread() == mTimerThread) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Sets the interrupt flag again because catching InterruptedException
                        // clears it.
                        Thread.currentThread().interrupt();
                    }
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
        mTimerThread.start();
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that initializes this class, so
     * updateTime and removeTimer run on that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mDebugSuspensionView != null) {
                        // Passes the current isRuning value, so the view can tell whether the loop
                        // is still active.
                        mDebugSuspensionView.updateTime(isRuning);
                    }
                    break;
                // Posted by onDestroy to drop the view on the handler's thread.
                case TIMER_STOP_COMMAND:
                    if (mDebugSuspensionView != null) {
                        mDebugSuspensionView.removeTimer();
                        mDebugSuspensionView = null;
                    }
                    break;
                default:
            }
        }
    };

    public static class TimerService extends Service {
        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (intent != null) {
                int timerType = intent.getIntExtra("type", -1);
                int timerCommand = intent.getIntExtra("command", -1);
                // The !isRuning guard stops repeated start commands from spawning more than one
                // loop thread; a null intent is skipped entirely.
                if (timerType == TIMER_DEBUG_TYPE && timerCommand == TIMER_START_COMMAND && !isRuning) {
                    startTimer();
                }
            }
            // Returns the default Service result for this start request.
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            // mType is set only by initDebugTimer. Without that call, destroying the service
            // still clears the loop flag but leaves the view untouched.
            isRuning = false;
            if (mType == TIMER_DEBUG_TYPE) {
                mHandler.sendEmptyMessage(TIMER_STOP_COMMAND);
            }
            super.onDestroy();
        }
    }
}
