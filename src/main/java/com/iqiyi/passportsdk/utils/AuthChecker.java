/*
 * Checks the stored login's authcookie when the app starts and again when it returns to the
 * foreground; on certain failure codes it logs the user out and prompts a re-login.
 * initPassportFirstLogic runs the start-up work eight seconds later: it checks the login state and
 * device type, fetches the app key config and handles logout info. A successful first authcookie
 * check then renews the cookie and queries the verification state. The volatile isFirstInitEnd
 * flag is cleared at start and set back to true as the first check's outcomes come in. Foreground
 * checks, hooked up by registerToApp, are skipped until that flag is set and are throttled by a
 * stored last-check time.
 */
package com.iqiyi.passportsdk.utils;

import android.app.Application;

import com.iqiyi.passportsdk.PassportFontObserver;
import com.iqiyi.passportsdk.external.http.NetworkInitHelper;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.iface.PBAPI;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginRecord;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;

public class AuthChecker {

    private static final String TAG = "AuthChecker-->";
    /**
     * Delay before the start-up work runs: 8000 ms, that is 8 seconds.
     */
    private static final int DELAY_MS_TIME = 8000;
    /**
     * False from initPassportFirstLogic until the first check ends; while false, foreground
     * refreshes return early.
     */
    private static volatile boolean isFirstInitEnd = false;
    /**
     * Lets checkAuthForFirstTime run its check once per process; it is only ever set to false.
     */
    private static volatile boolean isFirstUserEnter = true;

    private static final String INFO_ACTION = "info.action";

    /**
     * Returns true when no device type was stored, so a first login is accepted. Otherwise the
     * stored and current types must match, so stored A with current B gives false and forces a
     * logout.
     */
    private static boolean checkLastUserDeviceTypeWhenLogin() {
        String lastDeviceType = PBSpUtil.getUserLastDeviceType();
        String nowDeviceType = PBUtils.getDeviceType();
        if (PBUtils.isEmpty(lastDeviceType)) {
            PBLog.d(TAG, "last deviceType is null");
            return true;
        }

        PBLog.d(TAG, "last deviceType is: " + lastDeviceType + " and now is: " + nowDeviceType);
        return lastDeviceType.equals(nowDeviceType);
    }

    /**
     * A foreground return triggers a recheck only after the first pass has ended, and only when
     * more than getIosSwitchDuration() minutes have passed since the last check. Example: with a
     * duration of 5 and a last check 6 minutes ago, 360000 ms > 300000 ms, so the time is saved
     * and the refresh runs.
     */
    public static void registerToApp(Application application) {
        PassportFontObserver passportFontObserver = new PassportFontObserver();
        passportFontObserver.init(application);
        passportFontObserver.addObserver(new PassportFontObserver.AbstractAppLifecycleObserver() {

            @Override
            public void onBackToFont() {
                PBLog.d(TAG, "onBackToFont");
                if (!isFirstInitEnd()) {
                    PBLog.d(TAG, "isFirstInitEnd not end ,so return");
                    return;
                }
                long lastCheckAuthCookieTime = PBSpUtil.getLastCheckAuthcookieTime();
                long now = System.currentTimeMillis();
                //大于设定的n分钟，切换是需要校验authcookie
                if (now - lastCheckAuthCookieTime > PBSpUtil.getIosSwitchDuration() * 60 * 1000L) {
                    // The timestamp is saved before the async refresh, so another foreground
                    // return inside the window is skipped even if this refresh fails.
                    PBSpUtil.setLastCheckAuthcookieTime(now);
                    refreshUserInfoAndSwitchAsync();
                } else {
                    PBLog.d(TAG, "onBackToFont within 5 minute");
                }
            }

            @Override
            public void onFontToBack() {
                PBLog.d(TAG, "onFontToBack");
            }
        });
    }

    private static void sendErrorPingback(String code) {
        PBLoginStatistics.sendVerifyProviderErrorPingback("", code);
    }

    /**
     * 初始化 passport逻辑
     * 8s后异步执行
     */
    public static void initPassportFirstLogic() {
        PBLog.d(TAG, "initPassportFirstLogic start");
        // Clearing the flag first holds back foreground refreshes until the delayed work below
        // finishes its first check.
        setFirstInitEnd(false);
        // The three steps run in this order inside one posted task after DELAY_MS_TIME; only the
        // authcookie check reports its end through the flag.
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                refreshUserInfoAsyncForFirstEnter();
                obtainConfigMsg();
                handleLogoutInfo();
            }
        }, DELAY_MS_TIME);
    }

    private static void handleLogoutInfo() {
        PBLoginMgr.getInstance().handleLogoutInfo();
    }

    /**
     * 获取配置信息
     */
    private static void obtainConfigMsg() {
        PBAPI.requestMobileAppKey();
    }

    /**
     * 首次进入时 校验设备类型，异步刷新用户信息
     */
    private static void refreshUserInfoAsyncForFirstEnter() {
        PBLog.d(TAG, "refreshUserInfoAsyncForFirstEnter enter");
        // Logged-in users whose device type matches get an async check. A device change logs out,
        // asks for re-login with BBB001, records and pings the failure, and ends the first pass.
        // Logged-out users end it at once.
        if (PB.isLogin()) {
            if (checkLastUserDeviceTypeWhenLogin()) {
                PbAsyncUtils.asyncPost(new Runnable() {
                    @Override
                    public void run() {
                        // The network helper is made ready before loginByAuth is called inside
                        // checkAuthForFirstTime.
                        NetworkInitHelper.ensureInit();
                        checkAuthForFirstTime();
                    }
                });
            } else {
                PB.logout(true);
                PB.UI.guideRelogin("", "BBB001");
                PBLoginRecord.getInstance().setResultMsg("deviceTypeChange", "deviceTypeChange", "");
                PBLoginStatistics.sendHotLoginFailedPingback("AuthCheckerRfInfo");
                setFirstInitEnd(true);
                sendErrorPingback("BBB001");
            }
        } else {
            setFirstInitEnd(true);
            PBLog.d(TAG, "current user is logout, so not update info");
        }
    }

    /**
     * synchronized keeps the read and write of isFirstUserEnter together, so two threads cannot
     * both pass the once-only check.
     */
    private synchronized static void checkAuthForFirstTime() {
        if (!isFirstUserEnter) {
            PBLog.d(TAG, "initPassportFirstLogic is not first ,so return");
            return;
        }
        isFirstUserEnter = false;
        checkAuthCookieAndUpdateUserInfo(true);
    }

    /**
     * 切换前后台异步刷新用户信息
     */
    private static void refreshUserInfoAndSwitchAsync() {
        // Foreground path: a non-first check plus a fresh config fetch; the check itself still
        // returns early if the first pass is unfinished.
        checkAuthCookieAndUpdateUserInfo(false);
        obtainConfigMsg();
    }


    private static void checkAuthCookieAndUpdateUserInfo(final boolean isFirstTime) {
        final String authCookie = PBUtil.getAuthcookie();
        // With no cookie there is nothing to verify. On the first pass the flag is still set, so
        // later foreground checks are not held back.
        if (PBUtils.isEmpty(authCookie)) {
            PBLog.d(TAG, "authcookie is null , so return");
            if (isFirstTime) {
                setFirstInitEnd(true);
            }
            return;
        }
        if (!isFirstTime && !isFirstInitEnd()) {
            PBLog.d(TAG, "is not first time or renew is not end, so return  : isFirst : " + isFirstTime + " isFirstInitEnd : " + isFirstInitEnd());
            return;
        }

        PBLoginMgr.getInstance().loginByAuth(false, authCookie, false, "", false, true, new RequestCallback() {
            @Override
            public void onSuccess() {
                // Only a first-time success goes on to renew the cookie and query verification; a
                // later success does nothing more here.
                if (isFirstTime) {
                    PBLoginStatistics.judgeHotLoginResponCode("A00000", "success", INFO_ACTION);
                    //AC成功后，刷新ck，并查询用户校验状态
                    renewAuthCookie(authCookie);
                    judgeUserVerificationStatus(authCookie);
                }

            }

            @Override
            public void onFailed(final String code, final String failMsg) {
                PBLog.d(TAG, "refresh selfInfo error, code :" + code + "msg: " + failMsg);

                // A00001 and A00005 log the user out on both passes, and the re-login prompt is
                // posted through PBUtils.sUIHandler rather than shown inline.
                if (isLogoutCode(code)) {
                    PB.logout(true);
                    PBUtils.sUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PB.UI.guideRelogin(failMsg, code);
                        }
                    });
                }
                // On the first pass a failure still ends it, after the response code has been
                // reported.
                if (isFirstTime) {
                    PBLoginStatistics.judgeHotLoginResponCode(code, failMsg, INFO_ACTION);

                    setFirstInitEnd(true);
                }

            }

            @Override
            public void onNetworkError() {
                PBLog.d(TAG, "refresh selfInfo error, onNetworkError");
                // A network error on the first pass also ends it, after the result has been
                // recorded.
                if (isFirstTime) {
                    PBLoginRecord.getInstance().setResultMsg("onNetworkError", "onNetworkError", INFO_ACTION);
                    PBLoginStatistics.sendHotLoginSuccessPingback("AcOnNetworkError");
                    setFirstInitEnd(true);
                }
            }
        });
    }

    /**
     * 判断用户是否校验
     */
    private static void judgeUserVerificationStatus(String cookie) {
        // The query runs only when the state is not 1, and it passes no callback.
        if (PBLoginMgr.getInstance().getVerificationState() != 1) {
            PBLoginMgr.getInstance().queryVerificationState(cookie, null);
        }
    }

    /**
     * ac为A00000后刷新cookie
     */
    private static void renewAuthCookie(String authCookie) {
        // The first pass ends only when this renewal reports back, whether with success, failure
        // or a network error. On failure, logout codes prompt a re-login without calling PB.logout
        // here.
        PBLoginMgr.getInstance().renewAuthcookie(authCookie, new RequestCallback() {
            @Override
            public void onSuccess() {
                PBLog.d(TAG, "renewAuthCookie success");
                setFirstInitEnd(true);
            }

            @Override
            public void onFailed(String code, String failMsg) {
                if (isLogoutCode(code)) {
                    PB.UI.guideRelogin(failMsg, code);
                }
                PBLog.d(TAG, "renewAuthCookie failed: " + code);
                setFirstInitEnd(true);
            }

            @Override
            public void onNetworkError() {
                setFirstInitEnd(true);
            }
        }, true);
    }

    /**
     * "A00001" and "A00005" give true; null gives false because the constants are the receivers of
     * equals.
     */
    public static boolean isLogoutCode(String code) {
        return "A00001".equals(code) || "A00005".equals(code);
    }

    private static boolean isFirstInitEnd() {
        PBLog.d(TAG, "isFirstInitEnd : " + isFirstInitEnd);
        return isFirstInitEnd;
    }

    private static void setFirstInitEnd(boolean firstInitEnd) {
        PBLog.d(TAG, "setFirstInitEnd : " + firstInitEnd);
        isFirstInitEnd = firstInitEnd;
    }

    private static String buildSwitchUrl() {
        return "http://static-s.iqiyi.com/sdks/" + buildSwitchFileName() + ".json";
    }

    /**
     * The agent type from PB.getter() is joined with a fixed version suffix, so agent type X gives
     * android_QYLogin_X_12.12.0.
     */
    public static String buildSwitchFileName() {
        String deviceType = PB.getter().getAgentType() + "_12.12.0";
        return "android_QYLogin_" + deviceType;
    }

}
