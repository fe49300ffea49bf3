package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Carrier one-tap login stand-in (China Unicom). The carrier's gateway cannot be reached, so every
 * login answers, a moment later on the main thread, as for a phone that is not on this carrier's
 * data network: {"resultCode": "1", "resultMsg": ...}.
 */
public class UniAccountHelper {

    public static final String RESULT_NOT_THIS_CARRIER = "1";

    private static final UniAccountHelper INSTANCE = new UniAccountHelper();

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void login(int timeout, final ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult("{\"resultCode\":\"" + RESULT_NOT_THIS_CARRIER
                            + "\",\"resultMsg\":\"not a China Unicom data network\"}");
                }
            }
        });
    }
}
