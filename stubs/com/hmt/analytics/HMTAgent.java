// Stand-in for an ad-measurement SDK's agent: it records nothing and sends no report, so the
// report callback is never called.
package com.hmt.analytics;

import android.content.Context;

import com.hmt.analytics.interfaces.HMTNetWorkCallback;

public class HMTAgent {

    public static void Initialize(Context context) {
    }

    public static void setHMTNetWorkCallback(HMTNetWorkCallback callback) {
    }

    public static void onFragmentTrigger(Context context) {
    }

    public static void pushAllData(Context context) {
    }
}
