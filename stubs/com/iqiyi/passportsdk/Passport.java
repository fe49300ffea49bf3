package com.iqiyi.passportsdk;

import android.content.Context;

import com.iqiyi.passportsdk.external.IBaseCore;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.LoginOrRegisterBySmsCallback;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;

/**
 * Sign-in SDK stand-in: the SDK's older entry point, the same as {@link PB} plus the older calls:
 * the host's key-value store (basecore), the current user and SMS login with the older callback.
 */
public class Passport extends PB {

    private static IBaseCore baseCore;

    protected Passport() {
    }

    public static Context getApplicationContext() {
        return app();
    }

    public static UserInfo getCurrentUser() {
        return user();
    }

    /**
     * The host's key-value store; the SDK's own store until the host gives one.
     */
    public static IBaseCore basecore() {
        if (baseCore == null) {
            baseCore = new SdkBaseCore();
        }
        return baseCore;
    }

    public static void setBaseCore(IBaseCore core) {
        baseCore = core;
    }

    public static void loginOrRegisterBySms(int requestType, String areaCode, String phone, String smsCode,
                                            final LoginOrRegisterBySmsCallback callback) {
        PBLoginMgr.getInstance().loginOrRegisterBySms(requestType, areaCode, phone, smsCode, new LoginOrRegisterCallback() {
            @Override
            public void onSuccess(String authcookie, boolean isNewUser) {
                if (callback != null) {
                    callback.onSuccess(authcookie, isNewUser);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
    }

    /**
     * Signs in with an authcookie got for the given phone number.
     */
    public static void loginByAuth(String areaCode, String phone, String authcookie, RequestCallback callback) {
        PBLoginMgr.getInstance().loginByAuth(authcookie, false, areaCode, false, callback);
    }

    /**
     * The SDK's own store: preferences files through PBSP, log through PBLog, toasts through
     * PToast.
     */
    private static class SdkBaseCore implements IBaseCore {

        @Override
        public void saveKeyValue(String key, String value, String area) {
            PBSP.saveKeyValue(key, value, area);
        }

        @Override
        public void saveKeyValue(String key, int value, String area) {
            PBSP.saveKeyValue(key, value, area);
        }

        @Override
        public void saveKeyValue(String key, boolean value, String area) {
            PBSP.saveKeyValue(key, value, area);
        }

        @Override
        public void saveKeyValue(String key, long value, String area) {
            PBSP.saveKeyValue(key, value, area);
        }

        @Override
        public String getValue(String key, String def, String area) {
            return PBSP.getValue(key, def, area);
        }

        @Override
        public int getValue(String key, int def, String area) {
            return PBSP.getValue(key, def, area);
        }

        @Override
        public boolean getValue(String key, boolean def, String area) {
            return PBSP.getValue(key, def, area);
        }

        @Override
        public long getValue(String key, long def, String area) {
            return PBSP.getValue(key, def, area);
        }

        @Override
        public void removeKeyValue(String key, String area) {
            PBSP.removeKeyValue(key, area);
        }

        @Override
        public void saveStringToFile(String key, String value) {
            PBSP.saveBigKeyValueSync(key, value);
        }

        @Override
        public String getStringFromFile(String key, String defValue) {
            return PBSP.getBigValueSync(key, defValue);
        }

        @Override
        public void printLog(String tag, String msg) {
            PBLog.d(tag, msg);
        }

        @Override
        public void toast(Context context, String msg) {
            PToast.toast(context, msg);
        }

        @Override
        public void toast(Context context, int stringId) {
            PToast.toast(context, stringId);
        }
    }
}
