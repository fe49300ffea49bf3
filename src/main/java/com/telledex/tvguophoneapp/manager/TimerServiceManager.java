/*
 * Runs a DebugSuspensionView from a background ticker that a nested Service starts and stops.
 * startDebugSuspensionService sends a start command to TimerService. Its onStartCommand launches a
 * thread that posts TIMER_DEBUG_TYPE to a static Handler about every 10 ms, and the handler calls
 * updateTime on the view. Stopping the service runs onDestroy, which ends the loop and posts
 * TIMER_STOP_COMMAND so the handler removes the view. initDebugTimer has to run first, because it
 * sets mType and creates the view; without it, onDestroy leaves the loop running and the ticks
 * find no view.
 */
package com.telledex.tvguophoneapp.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.view.DebugSuspensionView;

public class TimerServiceManager {

    private static TimerServiceManager mInstance;
    private Intent mServiceIntent;
    private Context mContext;

    private static final int TIMER_START_COMMAND = 0x0b;
    private static final int TIMER_STOP_COMMAND = 0x0c;
    public final static int TIMER_DEBUG_TYPE = 1;

    /**
     * Stays -1 until initDebugTimer runs; onDestroy acts only when it equals TIMER_DEBUG_TYPE.
     */
    private static int mType = -1;
    /**
     * Written by initDebugTimer, startTimer and onDestroy, and read by the ticker loop to decide
     * when to exit.
     */
    private static boolean isRuning;
    private static DebugSuspensionView mDebugSuspensionView;
    /**
     * new Handler() binds to the Looper of the thread that first initializes this class, so that
     * thread must have a Looper.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_DEBUG_TYPE:
                    if (mDebugSuspensionView != null) {
                        mDebugSuspensionView.updateTime(isRuning);
                    }
                    break;
                case TIMER_STOP_COMMAND:
                    if (mDebugSuspensionView != null) {
                        mDebugSuspensionView.removeTimer();
                        mDebugSuspensionView = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public synchronized static TimerServiceManager getmInstance(){
        if (mInstance == null) {
            mInstance = new TimerServiceManager();
        }
        return mInstance;
    }

    private TimerServiceManager(){

    }

    /**开启调试窗*/
    public void startDebugSuspensionService(){
        mContext = MyApplicationLike.getInstance();
        mServiceIntent = new Intent();
        // Targets the nested service by explicit package and binary class name, with '$' marking
        // the nested class; a manifest entry has to match it.
        mServiceIntent.setClassName("tv.landerel.androidphone", "com.telledex.tvguophoneapp.manager.TimerServiceManager$TimerService");
        mServiceIntent.putExtra("command", TIMER_START_COMMAND);
        mServiceIntent.putExtra("type",TIMER_DEBUG_TYPE);
        mContext.startService(mServiceIntent);
    }

    /**
     * Does nothing unless startDebugSuspensionService ran first. stopService never delivers the
     * intent's extras to onStartCommand or onDestroy.
     */
    public void stopDebugSuspensionService(){
        if (mContext != null && mServiceIntent != null) {
            mServiceIntent.putExtra("command", TIMER_STOP_COMMAND);
            mServiceIntent.putExtra("type",TIMER_DEBUG_TYPE);
            mContext.stopService(mServiceIntent);
        }

    }

    public void initDebugTimer(){
        mType = TIMER_DEBUG_TYPE;
        if (mDebugSuspensionView != null) {
            // Clearing the flag ends any running ticker before the view is replaced. A new ticker
            // starts only on the next start command.
            isRuning = false;
            mDebugSuspensionView.removeTimer();
            mDebugSuspensionView = null;
        }
        mDebugSuspensionView = new DebugSuspensionView(MyApplicationLike.getInstance());
    }

    private static void startTimer(){
        isRuning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts roughly 100 messages a second and exits within about 10 ms after isRuning
                // turns false.
                while (isRuning) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(TIMER_DEBUG_TYPE);
                }
            }
        }).start();
    }

    public static class TimerService extends Service {

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // A null intent gives -1 for both values, so nothing starts.
            int type = intent != null ? intent.getIntExtra("type", -1) : -1;
            int command = intent != null ? intent.getIntExtra("command",-1) : -1;
            switch (type){
                case TIMER_DEBUG_TYPE:
                    if (command == TIMER_START_COMMAND) {
                        // This guard keeps repeated start commands from launching a second ticker
                        // thread.
                        if (!isRuning) {
                            startTimer();
                        }
                    }
                    break;

            }
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            if (mType == TIMER_DEBUG_TYPE) {
                isRuning = false;
                mHandler.sendEmptyMessage(TIMER_STOP_COMMAND);
            }
            super.onDestroy();
        }
    }
}
