/*
 * Sends debug logs to the logger from PB.log() when one is set, and otherwise to DebugLog under
 * the fixed prefix; every message is also written to BLog.
 */
package com.iqiyi.psdk.base.utils;

import com.iqiyi.passportsdk.external.IpsdkLog;
import com.iqiyi.psdk.base.PB;

import org.velreren.android.corejar.bizlog.BLog;
import org.velreren.android.corejar.debug.DebugLog;

/**
 * log tool class
 */
public class PBLog {

    public static final String TAG = "[Passport_SDK] : ";

    public static void d(String tag, String msg) {
        IpsdkLog ps = PB.log();
        if (null != ps) {
            ps.log(tag, msg);
        } else {
            DebugLog.d(TAG, tag, msg);
        }
        BLog.d("PASSPORT", tag, msg);
    }

    /**
     * The message is built with String.format first, so a msg containing a stray % with no
     * matching argument throws before anything is logged.
     */
    public static void d(String tag, String msg, Object... args) {
        d(tag, String.format(msg,args));
    }

    /**
     * Uses the same source as d: an injected logger takes precedence over DebugLog.
     */
    public static boolean isDebug() {
        IpsdkLog ps = PB.log();
        if(null != ps){
            return ps.isDebug();
        }else{
            return DebugLog.isDebug();
        }
    }

}
