// Replacement for the base library's com.velreren.security.fingerprint.wrapper.FingerPrintDelegate
// (the library is not available): holds the settings the app gave the fingerprint SDK.
package com.velreren.security.fingerprint.wrapper;

import android.content.Context;

public class FingerPrintDelegate {

    private static final FingerPrintDelegate INSTANCE = new FingerPrintDelegate();

    private volatile FpConfigure mConfig;
    private volatile Context mContext;

    private FingerPrintDelegate() {
    }

    public static FingerPrintDelegate getInstance() {
        return INSTANCE;
    }

    public void setFpConfig(Context context, FpConfigure config) {
        mContext = context == null ? null : context.getApplicationContext();
        mConfig = config;
    }

    public FpConfigure getFpConfig() {
        return mConfig;
    }

    public Context getContext() {
        return mContext;
    }
}
