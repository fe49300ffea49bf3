package cn.com.chinatelecom.gateway.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Carrier one-tap login stand-in (China Telecom). The carrier's gateway cannot be reached, so
 * every number fetch answers, a moment later on the main thread, as for a phone that is not on
 * this carrier's data network: {"result": -8100, "msg": ...}. One-tap login is then not offered.
 */
public class CtAuth {

    public static final int RESULT_NOT_THIS_CARRIER = -8100;

    private static TraceLogger logger;

    public static void init(int connectTimeout, int readTimeout, int totalTimeout, TraceLogger traceLogger) {
        logger = traceLogger;
    }

    public static void requestPreAuthCode(Context context, String appId, String appSecret, final PreCodeListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (logger != null) {
            logger.info("CtAuth", "requestPreAuthCode: no China Telecom data network");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult("{\"result\":" + RESULT_NOT_THIS_CARRIER
                            + ",\"msg\":\"not a China Telecom data network\"}");
                }
            }
        });
    }
}
