package com.iqiyi.passportsdk.interflow.safe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.text.TextUtils;

import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

public class QYSignChecker {
    /**
     * Sentinel passed as the package name. It means "resolve the caller from the Binder calling
     * uid" rather than a real package.
     */
    private static final String FLAG_GET_PACKAGE_NAME_FROM_BINDER = "FLAG_GET_PACKAGE_NAME_FROM_BINDER";

    /**
     * Check caller's package sign
     * It must be called from binder thread.
     *
     * @param context To access system package information.
     * @return true if caller's package is authorized and the package sign matches, otherwise false
     */
    public static boolean checkCallerPackageSign(Context context) {
        return checkCallerPackageSign(context, FLAG_GET_PACKAGE_NAME_FROM_BINDER);
    }

    /**
     * Check authed list
     * It must be called from binder thread.
     *
     * @param context To access system package information.
     * @return true if caller's package is authorized and the package sign matches, otherwise false
     */
    public static boolean checkAuthList(Context context) {
        return checkAuthList(context, FLAG_GET_PACKAGE_NAME_FROM_BINDER);
    }

    /**
     * Accepts a caller if either its signature matches AUTHORIZED_CALLERS or its package is in the
     * auth list.
     */
    public static boolean checkoutCallerListAndWhite(Context context) {
        return checkCallerPackageSign(context) || checkAuthList(context);
    }

    public static boolean checkoutCallerListAndWhite(Context context, String callerPackageName) {
        return checkCallerPackageSign(context, callerPackageName) || checkAuthList(context, callerPackageName);
    }

    public static boolean checkAuthList(Context context, String callerPackageName) {
        if (context == null) {
            return false;
        }
        // The skip flag is checked before the list, so it bypasses even a missing list.
        if (SignChecker.isSkipCheckSign()) {
            return true;
        }
        if (SignChecker.getAuthLists().isEmpty()) {
            PBLog.d("SignChecker: ", "AUTHORIZED_LISTS is empty, so load cache");
            SignChecker.setAuthorizedList(null);
        }
        // Checked again after the reload attempt. A list that is still empty rejects every caller.
        if (SignChecker.getAuthLists().isEmpty()) {
            PBLog.d("SignChecker: ", "checkAuthListSign:empty");
            return false;
        }
        String packageName;
        if (FLAG_GET_PACKAGE_NAME_FROM_BINDER.equals(callerPackageName)) {
            packageName = getCallerPackageName(context);
        } else {
            packageName = callerPackageName;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        CallerInfo callerInfo = (CallerInfo) SignChecker.getAuthLists().get(packageName);
        // An entry with an empty stored sign never matches, whatever the package's actual sign is.
        if (callerInfo != null && !PBUtils.isEmpty(callerInfo.sign)) {
            String callerPackageSign = SignChecker.getPackageSign(context, packageName);
            PBLog.d("SignChecker: ", "callerPackageName:%s callerPackageSign:%s", packageName, callerPackageSign);
            if (callerInfo.sign.equals(callerPackageSign)) {
                return true;
            }
        }
        PBLog.d("SignChecker: ", "callerPackageSign is not in app list");
        return false;
    }

    /**
     * Check caller's package sign
     *
     * @param context           To access system package information.
     * @param callerPackageName Caller package name. If FLAG_GET_PACKAGE_NAME_FROM_BINDER, it must be called from binder thread.
     * @return true if caller's package is authorized and the package sign matches, otherwise false
     */
    public static boolean checkCallerPackageSign(Context context, String callerPackageName) {
        if (context == null) {
            return false;
        }

        if (SignChecker.isSkipCheckSign()) {
            return true;
        }

        if (SignChecker.AUTHORIZED_CALLERS.isEmpty()) {
            PBLog.d("SignChecker: ", "AUTHORIZED_CALLERS is empty, so load cache");
            SignChecker.loadAuthorizedCallers();
        }
        if (SignChecker.AUTHORIZED_CALLERS.isEmpty()) {
            PBLog.d("SignChecker: ", "checkCallerPackageSign:empty");
            return false;
        }

        String packageName;
        if (FLAG_GET_PACKAGE_NAME_FROM_BINDER.equals(callerPackageName)) {
            packageName = getCallerPackageName(context);
        } else {
            packageName = callerPackageName;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        String callerPackageSign = SignChecker.getPackageSign(context, packageName);
        PBLog.d("SignChecker: ", "callerPackageName:%s callerPackageSign:%s", packageName, callerPackageSign);
        // Rejecting an empty sign here stops an entry with an empty stored sign from matching a
        // package whose sign could not be read.
        if (TextUtils.isEmpty(callerPackageSign)) {
            return false;
        }

        CallerInfo callerInfo = SignChecker.AUTHORIZED_CALLERS.get(packageName);
        if (callerInfo != null && callerPackageSign.equals(callerInfo.sign)) {
            return true;
        } else {
            PBLog.d("SignChecker: ", "callerPackageSign is not in iqiyi app");
            return false;
        }
    }

    /**
     * Should be called from binder thread
     *
     * @param context To access system package information.
     * @return Caller's package name if ipc is from another process. null otherwise.
     */
    public static String getCallerPackageName(Context context) {
        // Outside a Binder transaction, getCallingUid returns this process's own uid, which would
        // name our own package. Packages sharing a uid all come back, and only the first is used.
        PackageManager pm = context.getPackageManager();
        int uid = Binder.getCallingUid();
        String[] packageNames = pm.getPackagesForUid(uid);
        String packageName = (packageNames != null && packageNames.length > 0) ? packageNames[0] : null;
        PBLog.d("SignChecker: ", "getCallerPackageName: %s", packageName);
        return packageName;
    }

    /**
     * Unlike the checks above, this ignores the skip flag. It compares a sign supplied by the
     * caller instead of reading one from the system.
     */
    public static boolean isAuthorized(String packName, String packageSign) {
        if (TextUtils.isEmpty(packName) || TextUtils.isEmpty(packageSign)) {
            return false;
        }
        if (SignChecker.AUTHORIZED_CALLERS.isEmpty()) {
            SignChecker.loadAuthorizedCallers();
        }
        CallerInfo callerInfo = SignChecker.AUTHORIZED_CALLERS.get(packName);
        return callerInfo != null && packageSign.equals(callerInfo.sign);
    }
}
