/*
 * Decides whether a login activity should hand off to InterflowActivity, so the user can sign in
 * through another installed app, and reports that choice to an IInterceptor. intercept first
 * filters on intent flags, the current package and the local login state. It then picks a source
 * package: the QIYI_PACKAGE_NAME process if it is running, otherwise the app last used for an auth
 * login. That package is stored in PBLoginFlow and the remote user info is requested from it.
 * isIntercept reads the package back from PBLoginFlow and compares the remote uid with the locally
 * stored latest uid. The interceptor gets false at once when no request is started; otherwise the
 * result comes from the user-info callback.
 */
package com.iqiyi.pbui.interflow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.interflow.InterflowConstants;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.callback.GetIqiyiUserInfoCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;

public class InterflowUI {

    public static void intercept(final PBActivity activity, final InterflowActivity.IInterceptor interceptor) {
        final Intent intent = activity.getIntent();

        boolean isSkipIqiyi = PBUtils.getBooleanExtra(intent, "key_skip_iqiyi_auth", false);

        // Interception starts as a candidate only when the intent is not from the author page, the
        // skip flag is unset, and the running app is not the QIYI package itself.
        boolean interceptOuter = (!PBUtils.getBooleanExtra(intent, "KEY_FROM_AUTHOR_PAGE", false))
                && (!isSkipIqiyi) && (!InterflowSdk.isQiyiPackage(activity));
        if (interceptOuter && PB.isLogin()) {
            PBLog.d("InterflowActivity ", "skip or login");
            interceptOuter = false;
        }

        // A missing actionid defaults to 1, which is one of the accepted ids, so an intent without
        // it can still be intercepted.
        int aid = interceptOuter ? PBUtils.getIntExtra(intent, "actionid", 1) : 1;
        if (interceptOuter && (aid == 1
                || aid == 7
                || aid == 17
                || aid == 30)) {
            // setPkgName must run before getIqiyiUserInfo, because isIntercept later checks
            // support against this stored package.
            if (PBUtils.isProcessAlive(PB.app(), InterflowConstants.QIYI_PACKAGE_NAME)) {
                PBLoginFlow.get().setPkgName(InterflowConstants.QIYI_PACKAGE_NAME);
                getIqiyiUserInfo(activity, interceptor);
            } else {
                PBLog.d("InterflowActivity ", "iqiyi not alive");
                String lastLoginWay = PBUserBehavior.getLastLoginWay();
                String loginWayPkg = PBUserBehavior.getLastAuthLoginApp();
                // The fallback applies only when the last login was by auth, a package was
                // recorded for it, InterflowSdk supports that package, and the current app is not
                // the QIYI package.
                if ("login_last_by_auth".equals(lastLoginWay)
                        && (!PBUtils.isEmpty(loginWayPkg))
                        && InterflowSdk.isSupportByPkg(activity, loginWayPkg)
                        && (!InterflowSdk.isQiyiPackage(activity))) {
                    PBLog.d("InterflowActivity ", "auth app is alive:");
                    PBLoginFlow.get().setPkgName(loginWayPkg);
                    getIqiyiUserInfo(activity, interceptor);
                } else {
                    interceptOuter = false;
                }

                PBLog.d("InterflowActivity ", "auth type:" + lastLoginWay);
                PBLog.d("InterflowActivity ", "auth app pkg:" + loginWayPkg);
            }
        } else {
            interceptOuter = false;
        }

        // This synchronous false is sent only when no user-info request was started; otherwise the
        // callback in getIqiyiUserInfo delivers the single result.
        if (!interceptOuter) {
            PBLog.d("InterflowActivity ", "!interceptOuter");
            interceptor.onResult(false);
        }

    }

    /**
     * Asks InterflowSdk for the remote user info. On a match it launches InterflowActivity,
     * passing the same landscape flag and pingback fields from the current intent, then finishes
     * the current activity before reporting the result; a failed request reports false.
     */
    private static void getIqiyiUserInfo(final PBActivity activity, final InterflowActivity.IInterceptor interceptor) {
        InterflowSdk.getIqiyiUserInfo(new GetIqiyiUserInfoCallback() {
            @Override
            public void onGetIqiyiUserInfo(Bundle bundle) {
                boolean intercept = isIntercept(bundle, activity);
                if (intercept) {
                    Intent intent = activity.getIntent();
                    boolean isLand = PBUtils.getBooleanExtra(intent, "key_landscape", false);
                    String rpage = PBUtils.getStringExtra(intent, "rpage");
                    String block = PBUtils.getStringExtra(intent, "block");
                    String rseat = PBUtils.getStringExtra(intent, "rseat");
                    PBUtils.getStringExtra(intent, "plug");
                    InterflowActivity.start(activity, rpage, block, rseat, isLand, null);
                    activity.finish(0,0);
                }
                interceptor.onResult(intercept);
            }

            @Override
            public void onFail() {
                PBLog.d("InterflowActivity ", "getIqiyiLoginInfo2 onFail");
                interceptor.onResult(false);
            }
        });
    }

    /**
     * Returns true only when the remote side reports a login and the stored package is supported,
     * and either no local latest uid exists or it equals the remote uid. For example, local "123"
     * with remote "456" gives false, while an empty local uid gives true whatever the remote uid
     * is.
     */
    private static boolean isIntercept(Bundle bundle, PBActivity activity){
        boolean intercept = true;
        boolean isiqiyiLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
        PBLog.d("InterflowActivity ", "isiqiyiLogin:%s", isiqiyiLogin);
        if (isiqiyiLogin && InterflowSdk.isSupportByPkg(activity, PBLoginFlow.get().getPkgName())) {
            String latestUserId = PBSpUtil.getLatestUserId();
            PBLog.d("InterflowActivity ", "latestUserId:%s", latestUserId);
            if (!TextUtils.isEmpty(latestUserId)) {
                String uid = bundle.getString("KEY_INFO_UID");
                PBLog.d("InterflowActivity ", "uid:%s", uid);
                if (!latestUserId.equals(uid)) {
                    intercept = false;
                }
            }
        } else {
            intercept = false;
        }
        return intercept;
    }

}
