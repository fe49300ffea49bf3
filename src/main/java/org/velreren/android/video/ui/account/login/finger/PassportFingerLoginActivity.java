/*
 * Started for a result through start, the activity checks on creation for a fingerprint reader
 * with at least one enrolled finger, then waits for one read. onFingerRead branches on the
 * register extra: it either stores the fingerprint-login sign or sends the authcookie, uid and
 * phone to finger/login. Each outcome handled here ends in finishWith. The cancellation signal is
 * shared between onCreate and onDestroy, so a pending read stops when the page goes away.
 */
package org.velreren.android.video.ui.account.login.finger;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;

import com.iqiyi.passportsdk.internal.PassportCall;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.PBUtil;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

/**
 * Reads the user's fingerprint. In register mode a read fingerprint sets up fingerprint login on
 * this device; in login mode it signs in the given user. The result goes back to the starter
 * (RESULT_OK, or RESULT_CANCELED when the reader fails or the user leaves).
 */
public class PassportFingerLoginActivity extends PBActivity {

    private static final String KEY_REGISTER = "KEY_FINGER_REGISTER";
    private static final String KEY_UID = "KEY_FINGER_UID";
    private static final String KEY_PHONE = "KEY_FINGER_PHONE";

    /**
     * Created only after the hardware check passes, so it stays null when onCreate finishes early;
     * onDestroy checks for that.
     */
    private CancellationSignal mCancellationSignal;

    public static void start(Activity activity, int requestCode, boolean isRegister) {
        // Register mode needs no user, so the uid and phone extras are empty strings.
        start(activity, requestCode, isRegister, "", "");
    }

    public static void start(Activity activity, int requestCode, boolean isRegister, String uid, String phone) {
        Intent intent = new Intent(activity, PassportFingerLoginActivity.class);
        intent.putExtra(KEY_REGISTER, isRegister);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_PHONE, phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FingerprintManager manager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        // No service, no reader or no enrolled finger each show the toast and return
        // RESULT_CANCELED before authenticate is called.
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            PToast.toast(this, R.string.psdk_login_by_finger);
            finishWith(RESULT_CANCELED);
            return;
        }
        mCancellationSignal = new CancellationSignal();
        // A finger that does not match goes to onAuthenticationFailed, which is not overridden, so
        // the reader keeps waiting; only a success or an error ends the page.
        manager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                onFingerRead();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Any reader error, such as a lockout after too many tries, ends the page with
                // RESULT_CANCELED.
                finishWith(RESULT_CANCELED);
            }
        }, null);
    }

    private void onFingerRead() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(KEY_REGISTER, false)) {
            // Register mode makes no request; it only stores the local sign that fingerprint login
            // is available.
            FingerSDKLoginHelper.saveFingerLoginAvailableSign(true);
            finishWith(RESULT_OK);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("authcookie", PBUtil.getAuthcookie());
        params.put("uid", intent.getStringExtra(KEY_UID));
        params.put("phone", intent.getStringExtra(KEY_PHONE));
        // The bar stays up during the request, and each of the three callbacks dismisses it before
        // finishing.
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        PassportCall.send("finger/login", params, new RequestCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingBar();
                // This runs before finishWith, so the starter gets RESULT_OK only after the
                // sign-in steps have run.
                doLogicAfterLoginSuccess();
                finishWith(RESULT_OK);
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoadingBar();
                PToast.toast(PassportFingerLoginActivity.this, msg);
                finishWith(RESULT_CANCELED);
            }

            @Override
            public void onNetworkError() {
                dismissLoadingBar();
                PToast.toast(PassportFingerLoginActivity.this, R.string.psdk_net_err);
                finishWith(RESULT_CANCELED);
            }
        });
    }

    private void finishWith(int resultCode) {
        // The result is set before finish so the starter's onActivityResult receives this code.
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
        super.onDestroy();
    }
}
