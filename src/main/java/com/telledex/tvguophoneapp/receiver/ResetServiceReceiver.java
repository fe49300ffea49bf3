/*
 * On each ACTION_TIME_TICK broadcast, which the system sends every minute, checks whether the
 * control point's service is running. If it is not, it opens ResetServiceActivity in a new task by
 * explicit class name. Other actions only produce the log line.
 */
package com.telledex.tvguophoneapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import common.manager.ControlPointManager;
import common.utils.tool.LogUtil;

public class ResetServiceReceiver extends BroadcastReceiver {
    private static final String TAG = "ResetServiceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e(TAG, "****Reset Service Receiver *****");
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            if (!ControlPointManager.getmInstance().checkServiceState()) {
                Intent i = new Intent();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.telledex.resetservice");
                i.setClassName("tv.landerel.androidphone", "com.telledex.tvguophoneapp.activity.ResetServiceActivity");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }
}
