package com.iqiyi.passportsdk.interflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.interflow.callback.GameRegisterSignCallback;
import com.iqiyi.passportsdk.interflow.callback.GetInterflowTokenCallback;
import com.iqiyi.passportsdk.interflow.callback.GetIqiyiUserInfoCallback;
import com.iqiyi.passportsdk.interflow.core.LoginUISession;
import com.iqiyi.passportsdk.interflow.safe.QYSignChecker;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: signing in through another app of the service ("interflow"). An app can
 * sign this one in when it is installed and listed as allowed with its signature; this app then
 * opens it with its request (see {@link LoginUISession}) and gets a one-time token back. The other
 * app's own user cannot be read from here, so that question always fails.
 */
public class InterflowSdk {

    private static final String ENTRY_ACTIVITY = "org.velreren.android.video.ui.account.interflow.InterflowActivity";

    public static boolean isQiyiPackage(Context context) {
        return context != null && InterflowConstants.QIYI_PACKAGE_NAME.equals(context.getPackageName());
    }

    public static boolean isSupportByPkg(Context context, String packageName) {
        return context != null && !PBUtils.isEmpty(packageName) && isInstalled(context, packageName)
                && QYSignChecker.checkAuthList(context, packageName);
    }

    public static boolean isIqiyiSupport(Context context) {
        return isSupportByPkg(context, InterflowConstants.QIYI_PACKAGE_NAME);
    }

    public static boolean isAppVersionSupport(Context context, String packageName) {
        return context != null && isInstalled(context, packageName);
    }

    public static void getIqiyiUserInfo(GetIqiyiUserInfoCallback callback) {
        if (callback != null) {
            callback.onFail();
        }
    }

    /**
     * A one-time token for the signed-in account, for another app to sign in with.
     */
    public static void getInterflowToken(GetInterflowTokenCallback callback) {
        QYInterflow.generate_opt(callback);
    }

    /**
     * The app to sign in with silently is always the service's main app.
     */
    public static void setSilentLoginApp(Activity activity) {
    }

    /**
     * Succeeds when the service's main app can sign this app in.
     */
    public static void silentLogin(Activity activity, boolean showAuthPage, ICallback<String> callback) {
        if (callback == null) {
            return;
        }
        if (isIqiyiSupport(activity)) {
            callback.onSuccess(InterflowConstants.QIYI_PACKAGE_NAME);
        } else {
            callback.onFailed("no app to sign in with");
        }
    }

    /**
     * Opens the service's main app with this app's request; its token comes back to this app's
     * interflow page, encrypted with requestKey.
     *
     * @return false when the app cannot be opened
     */
    public static boolean startAuthAppLoginActivity(Activity activity, long requestKey, boolean needAuth) {
        if (activity == null) {
            return false;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(InterflowConstants.QIYI_PACKAGE_NAME);
        if (intent == null) {
            return false;
        }
        intent.putExtra(LoginUISession.EXTRA_PACKAGE_NAME, activity.getPackageName());
        intent.putExtra(LoginUISession.EXTRA_ENTRY_NAME, ENTRY_ACTIVITY);
        intent.putExtra(LoginUISession.EXTRA_AGENTTYPE, PB.getter() != null ? PB.getter().getAgentType() : "");
        intent.putExtra(LoginUISession.EXTRA_REQUEST_KEY, requestKey);
        intent.putExtra(LoginUISession.EXTRA_CHECK_AUTH, needAuth);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Registers this game app's signature with the service.
     */
    public static void gameRegisterSign(final GameRegisterSignCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("package", PB.app().getPackageName());
        params.put("sign", SignChecker.getPackageSign(PB.app(), PB.app().getPackageName()));
        PassportCall.send("interflow/game_register_sign", params, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                if (PassportCall.CODE_OK.equals(reply.optString("code"))) {
                    callback.onSuccess();
                } else {
                    callback.onFail(reply.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onFail(String.valueOf(error));
            }
        });
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
