// Stand-in for the hot-fix library's patch retry: no patch is ever applied here, so a retry
// finds nothing to replay.
package com.tencent.tinker.lib.util;

import android.content.Context;

public class UpgradePatchRetry {
    private static final String TAG = "Tinker.UpgradePatchRetry";
    private static UpgradePatchRetry instance;
    private boolean retryEnable;

    private UpgradePatchRetry() {
    }

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradePatchRetry();
        }
        return instance;
    }

    public void setRetryEnable(boolean enable) {
        retryEnable = enable;
    }

    public void onPatchRetryLoad() {
        if (retryEnable) {
            TinkerLog.i(TAG, "no patch to retry");
        }
    }
}
