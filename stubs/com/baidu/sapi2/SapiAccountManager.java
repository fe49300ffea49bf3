package com.baidu.sapi2;

import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.OAuthResult;

/**
 * Third-party account SDK stand-in (Baidu). The Baidu account service cannot be reached: there is
 * no Baidu session on the device and every authorization request fails, a moment later on the main
 * thread, through its callback.
 */
public class SapiAccountManager {

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    private final SapiAccountService accountService = new SapiAccountService();

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public SapiAccount getSession() {
        return new SapiAccount();
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    /**
     * The account service's calls.
     */
    public static class SapiAccountService {

        public void oauth(final SapiCallback<OAuthResult> callback, String bduss) {
            if (callback == null) {
                return;
            }
            callback.onStart();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    OAuthResult result = new OAuthResult();
                    result.resultCode = OAuthResult.ERROR_CODE_NETWORK_UNAVAILABLE;
                    result.resultMsg = "Baidu account service unreachable";
                    callback.onFailure(result);
                    callback.onFinish();
                }
            });
        }
    }
}
