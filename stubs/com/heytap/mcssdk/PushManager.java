// Stand-in for one phone maker's push SDK. That maker's push service is not on this device: it
// says so, and a registration answers with an error code and no register id.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushAdapter;

public class PushManager {
    /** Result code of a request made where the push service is missing. */
    private static final int CODE_SERVICE_MISSING = -2;
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        if (callback != null) {
            callback.onRegister(CODE_SERVICE_MISSING, null);
        }
    }

    public void unRegister() {
    }
}
