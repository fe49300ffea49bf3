package com.iqiyi.psdk.base.biztrace;

import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginRecord;

/**
 * Sign-in SDK stand-in: traces how one login attempt went: it notes when a login of a kind starts
 * and logs its outcome with the time it took.
 */
public class PBTraceManager {

    private static final String TAG = "PBTraceManager--->";
    private static final PBTraceManager INSTANCE = new PBTraceManager();

    private String traceType = "";
    private long traceStart;

    public static PBTraceManager get() {
        return INSTANCE;
    }

    public void onTraceStart(String btype) {
        traceType = btype == null ? "" : btype;
        traceStart = System.currentTimeMillis();
    }

    public void onLoginSuccess(PBLoginRecord record) {
        end("success", record);
    }

    public void onLoginFailed(PBLoginRecord record) {
        end("failed", record);
    }

    public void onLoginCancel(PBLoginRecord record) {
        end("cancel", record);
    }

    private void end(String result, PBLoginRecord record) {
        long cost = traceStart > 0 ? System.currentTimeMillis() - traceStart : -1;
        PBLog.d(TAG, "login " + traceType + " " + result + " in " + cost + "ms, codes: "
                + (record != null ? record.getCode() : ""));
        traceType = "";
        traceStart = 0;
    }
}
