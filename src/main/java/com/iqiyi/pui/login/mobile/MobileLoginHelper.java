/*
 * Decides whether one-tap carrier login can be offered, prefetches the masked phone number from
 * the SIM's carrier and caches it for reuse. isMobileSdkEnable runs the gates and records the SIM
 * operator in LoginFlow. prefetchMobilePhone then reads that operator and starts either the SDK or
 * the plugin request, racing it against a delayed failure runnable on the UI handler.
 * CommonPrefetchMobileCallback parses the carrier JSON into LoginFlow (masked number, access code,
 * expiry) and sets the static success flag plus a persisted timestamp. isMobilePrefechSuccess
 * later checks that flag against expiry and SIM changes before obtainPhoneNumAndJump or
 * obtainMobileTokenAsync reuse the cached data.
 */
package com.iqiyi.pui.login.mobile;

import android.content.Context;

import androidx.core.util.Pair;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.pbui.lite.PBLiteBaseFragment;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.pui.lite.LiteMobileLoginUI;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * mobilelogin帮助类
 */
public class MobileLoginHelper {
    private static final String TAG = "MobileLoginHelper-->";
    /**
     * Fraction of the carrier-reported lifetime after which a cached prefetch counts as stale, so
     * reuse stops before the carrier's own expiry.
     */
    private static final float THRESHOLD_VALUE = 0.75F;
    private static final String MOBILE_RETURN_KEY = "finalResult";
    /**
     * Held only in memory, while the prefetch timestamp is persisted; after a process restart this
     * is false, so the cache is not reused even if the timestamp is recent.
     */
    private static boolean isMobilePrefechSuccess = false;

    private static final String MOBILE_CUCC_CTCC_SUC = "0";
    private static final String MOBILE_CMCC_SUC = "103000";
    private static final String CTCC_RESULT_CODE_KEY = "result";
    private static final String CUCC_RESULT_CODE_KEY = "resultCode";
    private static final String CMCC_RESULT_CODE_KEY = "resultCode";

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, the fixed validity window applied when the recorded
     * operator is 1.
     */
    private static final long MAX_CTCC_TIME = 24 * 3600 * 1000;
    /**
     * Default prefetch timeout in milliseconds; both the delayed failure runnable and isExpired
     * use it.
     */
    private static final long MAX_DURATION_TIME = 3000;

    /**
     * Runs the gates in a fixed order and stops at the first failure, sending a fail pingback with
     * that gate's reason code. Only when every gate passes does it reach the per-operator check,
     * which also records the SIM operator used by the later prefetch.
     */
    public static boolean isMobileSdkEnable(Context mContext) {
        if (PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            PassportLog.d(TAG, "isMobileSdkEnable return false ,because of switch account ");
            return false;
        }
        // Under the open SDK the plugin is treated as present; otherwise the client reports
        // whether the plugin is enabled.
        boolean isPassportPluginInstalled = PL.client().sdkLogin().isOpenSdk() ? true : PL.client().sdkLogin().isPassportPluginEnable();
        PassportLog.d(TAG, "isPassportPluginInstalled " + isPassportPluginInstalled);
        if (!isPassportPluginInstalled) {
            PBPingback.sendMobileFailPingback(0, 1, 2, "");
            return false;
        }
        boolean isMobileLoginOpen = PassportSpUtils.isOpenMobileLogin(mContext);
        PassportLog.d(TAG, "isMobileLoginOpen is " + isMobileLoginOpen);
        if (!isMobileLoginOpen) {
            PBPingback.sendMobileFailPingback(0, 1, 5, "");
            return false;
        }
        if (!PBUtils.isNetworkAvailable(mContext)) {
            PBLog.d(TAG, "network is useless");
            PBPingback.sendMobileFailPingback(0, 1, 4, "");
            return false;
        }
        // Passes when the stored data flag is off, or when it is on and a mobile data network is
        // available.
        boolean isNeedJudgeDataOn = !PassportSpUtils.getMobileLoginDATA(mContext) || PBUtils.isMobileNetworkAvailable(mContext);
        PassportLog.d(TAG, "isNeedJudgeDataOn is " + isNeedJudgeDataOn);
        if (!isNeedJudgeDataOn) {
            PBPingback.sendMobileFailPingback(0, 1, 4, "");
            return false;
        }

        boolean apiLevel = true;
        // Blocks only when the stored API-level flag equals 1 and the device is below Lollipop
        // (API 21).
        if (PassportSpUtils.getMobileLoginAPILEVEL(mContext) == 1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            apiLevel = false;
            PBPingback.sendMobileFailPingback(0, 1, 9, "");
        }
        PassportLog.d(TAG, "apiLevel is " + apiLevel);
        if (!apiLevel) {
            return false;
        }

        // Despite the name, this is false only when the stored flag is on, the brand is exactly
        // "OPPO" and the SDK is at least M (API 23); in every other case it passes.
        boolean isOPPOSix = !(PassportSpUtils.getMobileLoginOPPO(mContext)
                && ("OPPO".equals(android.os.Build.BRAND))
                && (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M));
        PassportLog.d(TAG, "isOPPOSix is " + isOPPOSix);

        if (!isOPPOSix) {
            PBPingback.sendMobileFailPingback(0, 1, 10, "");
            return false;
        }

        return isUniqueMobileLoginEnable(mContext);
    }

    /**
     * Returns true only if the SIM belongs to operator 1, 2 or 3 and that operator's stored switch
     * is on. Any other operator value, including -1, leaves all three flags false.
     */
    private static boolean isUniqueMobileLoginEnable(Context mContext) {
        boolean isMobileOperator = false, isUnicomOperator = false, isTelecomOperator = false;
        boolean isCMCCLoginOpen = PassportSpUtils.isOpenMobileLoginCMCC(mContext);
        boolean isCUCCLoginOpen = PassportSpUtils.isOpenMobileLoginCUCC(mContext);
        boolean isCTCCLoginOpen = PassportSpUtils.isOpenMobileLoginCTCC(mContext);
        PassportLog.d(TAG, "isCMCCLoginOpen is " + isCMCCLoginOpen + " isCUCCLoginOpen is " + isCUCCLoginOpen
                + " isCTCCLoginOpen is " + isCTCCLoginOpen);

        int simOperator = PBUtils.getSimOperator(mContext);
        PassportLog.d(TAG, "simOperator is : " + simOperator);
        // Stored before the switch so that prefetchMobilePhone and the expiry check read the same
        // operator even when this method returns false.
        LoginFlow.get().setSimOperator(simOperator);
        switch (simOperator) {
            case 1:
                PassportLog.d(TAG, "get operator from imsi.(mobile)");
                //判断appId appkey是否存在，存在才可以登录
                Pair<String, String> cmAppIdAndKey = PassportUtil.getCmccLoginAppIdAdnKey();
                if (PBUtils.isEmpty(cmAppIdAndKey.first) || PBUtils.isEmpty(cmAppIdAndKey.second)) {
                    isMobileOperator = false;
                    PassportLog.d(TAG, "cmcc enable false, appkey or appId is empty");
                } else {
                    isMobileOperator = isCMCCLoginOpen;
                }
                // This pingback depends only on the switch, so it is not sent when the switch is
                // on but the id or key is empty.
                if (!isCMCCLoginOpen) {
                    PBPingback.sendMobileFailPingback(1, 1, 5, "");
                }
                break;
            case 2:
                PassportLog.d(TAG, "get operator from imsi.(unicom)");
                isUnicomOperator = isCUCCLoginOpen;
                if (!isCUCCLoginOpen) {
                    PBPingback.sendMobileFailPingback(2, 1, 5, "");
                }
                break;
            case 3:
                PassportLog.d(TAG, "get operator from imsi.(telecom)");
                isTelecomOperator = isCTCCLoginOpen;
                if (!isCTCCLoginOpen) {
                    PBPingback.sendMobileFailPingback(3, 1, 5, "");
                }
                break;
            default:
                break;
        }
        PassportLog.d(TAG, "isMobileOperator is " + isMobileOperator + " isUnicomOperator is " + isUnicomOperator + " isTelecomOperator is " + isTelecomOperator);
        return isMobileOperator || isUnicomOperator || isTelecomOperator;
    }

    /**
     * 流程说明：
     * 1.优先查询本地是否之前拿过有效的手机号，如果有则直接执行初始化短信验证码界面的方法
     * 2.如果不存在可用手机号，则去预取手机号，如果预取返回成功，则执行短信验证码界面初始化方法；预取失败返回mobile失败
     *
     * @param activity
     */
    public static void obtainPhoneNumAndJump(LiteAccountActivity activity, PBLiteBaseFragment fragment) {
        //检查是否取到有效号码，有则直接mobile验证
        if (isMobilePrefechSuccess()) {
            // A valid cached prefetch skips the network request and the loading bar.
            initSmsLoginUI(true, activity, fragment);
            return;
        }
        // The loading bar shown here is dismissed by initSmsLoginUI on either the success or the
        // failure path.
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_on_loading));
        //取号
        prefetchMobilePhone(activity, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                initSmsLoginUI(true, activity, fragment);
            }

            @Override
            public void onFail(Object data) {
                PassportLog.d(TAG, "lite prefetch phone fail");
                PToast.toast(activity, R.string.psdk_mobile_login_failed);
                // On failure the user lands on the SMS code page instead of the one-tap page.
                initSmsLoginUI(false, activity, fragment);
            }
        });
    }
    /**
     * True shows the one-tap page; false falls back to the SMS code page. The current fragment is
     * dismissed after the new page is shown.
     */
    private static void initSmsLoginUI(boolean needMobileLogin, LiteAccountActivity activity, PBLiteBaseFragment fragment) {
        if (needMobileLogin) {
            PassportHelper.hideSoftkeyboard(activity);
            LiteMobileLoginUI.show(activity);
            fragment.dismiss();
        } else {
            //跳转到短信验证码界面
            //如果当前处于短信验证码界面，则不用再重新显示
            if (!(fragment instanceof LiteSmsLoginUI)){
                activity.dismissLoadingBar();
                LiteSmsLoginUI.show(activity);
                fragment.dismiss();
            }
        }
        activity.dismissLoadingBar();
    }
    /**
     * 检查预取手机号是否过期
     *
     * @return true：获取号码成功，且没过期
     *         false: 获取号码没成功
     */
    public static boolean isMobilePrefechSuccess() {
        if (!isMobilePrefechSuccess) {
            return false;
        }
        boolean isTimeOver = checkAccessCodeExpires();
        if (isTimeOver) {
            PassportLog.d("LoginFlow", "prefech time over");
            return false;
        } else {
            int lastSimOperator = LoginFlow.get().getSimOperator();
            int simOperator = PBUtils.getSimOperator(PL.app());
            PassportLog.d(TAG, "lastSimOperator is: " + lastSimOperator + "simOperator is : " + simOperator);
            if (simOperator != lastSimOperator) {
                PassportLog.d("LoginFlow", "prefech sim change");
                LoginFlow.get().setSimOperator(simOperator);
                clearMobileCacheMsg();
                return false;
            } else if (lastSimOperator == -1) {
                PassportLog.d(TAG, "lastSimOperator is OPERATOR_DEFAULT_OTHER, so return false ");
                return false;
            }
            return true;
        }
    }

    /**
     * Drops both the in-memory flag and the LoginFlow data the prefetch stored.
     */
    public static void clearMobileCacheMsg() {
        setMobilePrefechSuccess(false);
        PBLoginFlow.get().clearMobileCacheInfo();
    }

    /**
     * A stale result also wipes the cache, so later callers see a false flag without repeating the
     * time check.
     */
    static boolean checkAccessCodeExpires() {
        boolean isAccessCodeExpires = checkAccessCodeExpiresInner();
        if (isAccessCodeExpires) {
            clearMobileCacheMsg();
        }
        return isAccessCodeExpires;
    }

    /**
     * Elapsed time since the last successful prefetch is compared with a per-operator limit. With
     * no saved timestamp the default 0 makes the elapsed time huge, so it counts as expired.
     * Example for operator 2 reporting expires = 3600: the limit is 3600 × 1000 × 0.75 = 2,700,000
     * ms (45 minutes). Any operator other than 1, 2 or 3 is always expired.
     */
    private static boolean checkAccessCodeExpiresInner() {
        long preTime = PBSP.getValue("IS_PREFETCH_MOBILE_PHONE_OVER", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        long nowTime = System.currentTimeMillis();
        long temp = nowTime - preTime;
        int simOperator = LoginFlow.get().getSimOperator();
        if (simOperator == 1) {
            return (temp > MAX_CTCC_TIME);
        } else if (simOperator == 2) {
            int expireTime = LoginFlow.get().getCuccExpireTime();
            return (temp > (expireTime * 1000 * THRESHOLD_VALUE));
        } else if (simOperator == 3) {
            int expireTime = LoginFlow.get().getCtccExpireTime();
            return (temp > (expireTime * 1000 * THRESHOLD_VALUE));
        }
        return true;
    }

    /**
     * Only a true value stamps the time; a false one leaves the old timestamp, which is harmless
     * because the flag gates every reuse.
     */
    public static void setMobilePrefechSuccess(boolean flag) {
        isMobilePrefechSuccess = flag;
        if (flag) {
            PBSP.saveKeyValue("IS_PREFETCH_MOBILE_PHONE_OVER", System.currentTimeMillis(),
                    "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    public static void prefetchMobilePhone(final Context context, final Callback<String> callback) {
        prefetchMobilePhone(context, MAX_DURATION_TIME, callback);
    }

    /**
     * Clears any earlier result first so only this request can fill the cache. The result and the
     * timeout runnable race: whichever comes first notifies the caller, and
     * CommonPrefetchMobileCallback removes the runnable when it wins.
     */
    public static void prefetchMobilePhone(final Context context, final long timeOut, final Callback<String> callback) {
        PassportPingback.show("quick_getphone");

        clearMobileCacheMsg();
        // Read from LoginFlow, so isUniqueMobileLoginEnable or isMobilePrefechSuccess must already
        // have recorded the operator.
        final int type = LoginFlow.get().getSimOperator();
        final long startTime = System.currentTimeMillis();
        final PrefetchFailRunnable runnable = new PrefetchFailRunnable(type, callback);
        final CommonPrefetchMobileCallback prefetchCallback = new CommonPrefetchMobileCallback(type, startTime, timeOut,
                runnable, callback);
        // The open SDK and operator 1 use the in-process PsdkMobileLogin; every other case goes to
        // the plugin client on a background thread.
        if (PL.client().sdkLogin().isOpenSdk() || type == 1) {
            PsdkMobileLogin psdkMobileLogin = new PsdkMobileLogin();
            prefetchCallback.setFromSdk(true);
            psdkMobileLogin.prefetchPhoneNumAsync(context, type, prefetchCallback);
        } else {
            PbAsyncUtils.asyncPost(new Runnable() {
                @Override
                public void run() {
                    // Set inside the background task, before the plugin call, so the pingback's
                    // sdk/plugin label is correct before any callback can arrive.
                    prefetchCallback.setFromSdk(false);
                    PL.client().sdkLogin().prefetchMobilePhone(context, type, prefetchCallback);
                }
            });
        }
        PBUtils.sUIHandler.postDelayed(runnable, timeOut);
    }

    /**
     * A null callback is ignored; otherwise onFail(null) is delivered on the UI thread.
     */
    private static void callbackOnFailed(final Callback<String> callback) {
        if (callback == null) {
            return;
        }

        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null);
            }
        });
    }

    /**
     * Same as callbackOnFailed but for success; the message is passed through unchanged.
     */
    private static <T> void callbackSuccess(final Callback<T> callback, final T msg) {

        if (callback == null) {
            return;
        }

        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(msg);
            }
        });
    }

    /**
     * Fires after the timeout if no result arrived in time: reports failure to the caller and
     * sends a timeout pingback tagged with the operator.
     */
    static class PrefetchFailRunnable implements Runnable {
        Callback callback;
        int mobileType;

        PrefetchFailRunnable(int mobileType, Callback callback) {
            this.mobileType = mobileType;
            this.callback = callback;
        }

        @Override
        public void run() {
            callbackOnFailed(callback);
            PBPingback.sendMobileFailPingback(mobileType, 1, 8, "");
            PassportLog.d(TAG, "PrefetchFailRunnable callback");
        }
    }

    /**
     * Adapts the carrier's JSON result to the caller's String callback and holds the request's
     * start time and timeout so late answers can be told apart.
     */
    static class CommonPrefetchMobileCallback extends Callback<JSONObject> {
        int type;
        long startTime;
        PrefetchFailRunnable runnable;
        Callback<String> callback;
        long timeOut;
        boolean isFromSdk = true;

        CommonPrefetchMobileCallback(int type, long startTime, long timeOut, PrefetchFailRunnable runnable,
                                     Callback<String> callback) {
            this.type = type;
            this.runnable = runnable;
            this.startTime = startTime;
            this.callback = callback;
            this.timeOut = timeOut;
        }

        @Override
        public void onSuccess(JSONObject data) {
            PassportPingback.show("psprt_plugnew");
            PassportLog.d(TAG, "CommonPrefetchMobileCallback is : " + data);
            sendPrefetchPingback(true);
            // A late success is still parsed and cached with no callback, because the timeout
            // runnable has already reported failure to the caller; a later isMobilePrefechSuccess
            // can still reuse it.
            if (isExpired(startTime, timeOut) || callback == null) {
                handlePhonePrePhoneMsg(type, data, null);
                PassportLog.d(TAG, "CommonPrefetchMobileCallback onSuccess end");
                return;
            }
            PBUtils.sUIHandler.removeCallbacks(runnable);
            PassportLog.d(TAG, "CommonPrefetchMobileCallback onSuccess");
            handlePhonePrePhoneMsg(type, data, callback);
        }

        @Override
        public void onFail(Object data) {
            sendPrefetchPingback(false);

            // A late failure is dropped completely, since the caller was already told.
            if (isExpired(startTime, timeOut) || callback == null) {
                PassportLog.d(TAG, "CommonPrefetchMobileCallback onFail end");
                return;
            }
            PBUtils.sUIHandler.removeCallbacks(runnable);
            handlePhonePrePhoneMsg(type, null, callback);
            PassportLog.d(TAG, "CommonPrefetchMobileCallback onFail");
            PassportLog.d(TAG, "CommonPrefetchMobileCallback onFail end");
        }

        /**
         * Only successes go to the statistics; any type other than 1 or 2 is labelled "ctcc". Cost
         * is the wall-clock time since the prefetch started.
         */
        private void sendPrefetchPingback(boolean isSuccess) {
            long currentTime = System.currentTimeMillis();
            long costTime = currentTime - startTime;

            PassportLog.d(TAG, "is from sdk : " + isFromSdk + " cost time : " + costTime + " get phone success : " + isSuccess);
            if (isSuccess) {
                String from = isFromSdk ? "sdk" : "plugin";
                String operator = (type == 1 ? "cmcc" : (type == 2 ? "cucc" : "ctcc"));
                PBLoginStatistics.sendPrefetchPhone(operator, costTime + "", from);
            }
        }

        /**
         * The result pingback is sent first, even for null data. Each operator uses a different
         * layout: type 1 reads "securityphone" at the top level, type 2 reads "mobile",
         * "accessCode" and "expires" under "resultData", and type 3 reads "number", "accessCode"
         * and "expiredTime" under "data".
         */
        private void handlePhonePrePhoneMsg(int type, JSONObject data, Callback<String> callback) {
            sendMobilePingback(data, type, 1);
            if (data == null) {
                callbackOnFailed(callback);
                return;
            }
            if (type == 1) {
                String code = PsdkJsonUtils.readString(data, CMCC_RESULT_CODE_KEY);
                String hiddenPhoneNum = PsdkJsonUtils.readString(data, "securityphone");
                onGetHiddenPhoneNum(hiddenPhoneNum, callback);
            } else if (type == 2) {
                JSONObject resultData = PsdkJsonUtils.readObj(data, "resultData");
                String hiddenPhone = PsdkJsonUtils.readString(resultData, "mobile");
                // The access code and lifetime stored here feed the later token request and the
                // 0.75 expiry check.
                initCuccAccessCodeAndExpireTime(PsdkJsonUtils.readString(resultData, "accessCode"),
                        PsdkJsonUtils.readInt(resultData, "expires"));
                onGetHiddenPhoneNum(hiddenPhone, callback);

            } else if (type == 3) {
                JSONObject resultData = PsdkJsonUtils.readObj(data, "data");
                String code = PsdkJsonUtils.readString(resultData, CTCC_RESULT_CODE_KEY);
                String phoneNum = PsdkJsonUtils.readString(resultData, "number");
                initCtccAccessCodeAndExpireTime(PsdkJsonUtils.readString(resultData, "accessCode"),
                        PsdkJsonUtils.readInt(resultData, "expiredTime"));
                onGetHiddenPhoneNum(phoneNum, callback);
            }
        }

        /**
         * Any non-empty number counts as success: the flag and timestamp are set and the number is
         * stored both bare and prefixed with "+86 ". An empty number clears both fields and
         * reports failure.
         */
        private void onGetHiddenPhoneNum(String hiddenPhoneNum, Callback<String> callback) {
            if (!PBUtils.isEmpty(hiddenPhoneNum)) {
                PassportPingback.show("quick_getphoneok");
                setMobilePrefechSuccess(true);
                LoginFlow.get().setHiddenPhoneWithoutArea(hiddenPhoneNum);
                LoginFlow.get().setSecurityphone("+86 " + hiddenPhoneNum);
                callbackSuccess(callback, hiddenPhoneNum);
            } else {
                PassportPingback.show("quick_getphonefail");
                setMobilePrefechSuccess(false);
                LoginFlow.get().setSecurityphone(null);
                LoginFlow.get().setHiddenPhoneWithoutArea(null);
                callbackOnFailed(callback);
            }
        }

        private void initCtccAccessCodeAndExpireTime(String accessCode, int expiredTime) {
            LoginFlow.get().setAccessCode(accessCode);
            LoginFlow.get().setCtccExpireTime(expiredTime);
        }

        private void initCuccAccessCodeAndExpireTime(String accessCode, int expiredTime) {
            LoginFlow.get().setAccessCode(accessCode);
            LoginFlow.get().setCuccExpireTime(expiredTime);
        }

        public void setFromSdk(boolean fromSdk) {
            isFromSdk = fromSdk;
        }
    }

    /**
     * Picks the result-code key by type; the outcome is 0 when the code equals "103000" or "0",
     * otherwise 1. For example, a type 2 code of "0" gives 0, while a type 1 code of "103001"
     * gives 1.
     */
    static void sendMobilePingback(JSONObject data, int type, int status) {
        String resultCode = "";
        if (type == 1) {
            resultCode = PsdkJsonUtils.readString(data, CMCC_RESULT_CODE_KEY);
        } else if (type == 2) {
            resultCode = PsdkJsonUtils.readString(data, CUCC_RESULT_CODE_KEY);
        } else if (type == 3) {
            resultCode = PsdkJsonUtils.readString(data, CTCC_RESULT_CODE_KEY);
        }
        int result = (MOBILE_CMCC_SUC.equals(resultCode) || MOBILE_CUCC_CTCC_SUC.equals(resultCode)) ?
                0 : 1;
        sendMobileLoginPingback(type, status, result, resultCode);
    }

    static void sendMobileLoginPingback(int type, int status, int result, String extra) {
        PBPingback.sendMobileFailPingback(type, status, result, extra);
    }

    /**
     * Uses the operator and access code that the prefetch left in LoginFlow; this class stores an
     * access code only for operators 2 and 3.
     */
    public static void obtainMobileTokenAsync(final Context context, final Callback<String> callback) {
        final int loginType = LoginFlow.get().getSimOperator();
        final String accessCode = LoginFlow.get().getAccessCode();
        PsdkMobileLogin psdkMobileLogin = new PsdkMobileLogin();
        psdkMobileLogin.mobileLoginAsync(context, loginType, accessCode, callback);
    }

    /**
     * Strictly greater, so an answer arriving exactly at the timeout still counts as on time.
     */
    private static boolean isExpired(long startTime, long timeOut) {
        return System.currentTimeMillis() - startTime > timeOut;
    }

    /**
     * Uses the operator currently recorded in LoginFlow, which may be -1 when no carrier was
     * detected.
     */
    public static void sendShowMobilePagePingback() {
        PBPingback.sendMobileFailPingback(LoginFlow.get().getSimOperator(), 2, 0, "");
    }

    public static void sendChangeAccountMobilePingback() {
        PBPingback.sendMobileFailPingback(LoginFlow.get().getSimOperator(), 3, 6, "");
    }


}
