/*
 * A broadcast receiver whose onReceive body is empty, so every intent delivered to it is accepted
 * and ignored without effect.
 */
package com.iqiyi.impush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ImPushServiceReceiver extends BroadcastReceiver {

    private static final String TAG = "ImPushServiceReceiver";
    
    public ImPushServiceReceiver() {
        super();
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
