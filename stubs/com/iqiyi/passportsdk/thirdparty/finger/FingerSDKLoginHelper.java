package com.iqiyi.passportsdk.thirdparty.finger;

import android.content.pm.PackageManager;

import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in SDK stand-in: fingerprint login's settings: whether the switch can be offered (the host
 * enables it and the device has a fingerprint reader), whether it is set up for the user, whether
 * its guide was shown, and turning it off with the service.
 */
public class FingerSDKLoginHelper {

    private static final String SP_PSDK = "com.iqiyi.passportsdk.SharedPreferences";
    private static final String KEY_FINGER_AVAILABLE = "KEY_FINGER_LOGIN_AVAILABLE";
    private static final String KEY_FINGER_DIALOG_SHOWN = "KEY_FINGER_DIALOG_SHOWN";

    public static boolean checkCanShowFingerSwitch() {
        return PB.client() != null && PB.client().sdkLogin() != null
                && PB.client().sdkLogin().isFingerLoginEnable()
                && PB.app().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    public static void saveFingerLoginAvailableSign(boolean available) {
        PBSP.saveKeyValue(KEY_FINGER_AVAILABLE, available, SP_PSDK);
    }

    public static void saveShowFingerDialogAlready(boolean shown) {
        PBSP.saveKeyValue(KEY_FINGER_DIALOG_SHOWN, shown, SP_PSDK);
    }

    /**
     * Turns fingerprint login off for the signed-in user.
     */
    public static void logoutFinger(RequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        PassportCall.send("finger/logout", params, callback);
    }
}
