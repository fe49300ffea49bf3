package com.iqiyi.passportsdk.model;

import android.content.Context;

/**
 * Sign-in SDK stand-in: the application context, set by the host before the SDK starts.
 */
public class PsdkStatic {
    public static Context sAppContext;
}
