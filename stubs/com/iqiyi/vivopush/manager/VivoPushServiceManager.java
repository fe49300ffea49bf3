// Stand-in for the manager of one phone maker's push channel. That maker's push service is not on
// this device (see com.vivo.push.PushClient), so the channel never starts.
package com.iqiyi.vivopush.manager;

import android.content.Context;
import android.util.Log;

import com.vivo.push.PushClient;

public class VivoPushServiceManager {
    private static final String TAG = "VivoPushServiceManager";

    public static void init() {
    }

    public static void startWork(Context context) {
        if (context == null || !PushClient.getInstance(context).isSupport()) {
            Log.d(TAG, "push service not supported, not started");
        }
    }

    public static void stopWork(Context context) {
    }
}
