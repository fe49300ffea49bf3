/*
 * Base class for the lite login dialogs. It adds fingerprint-login entry points that delegate to
 * FingerLoginHelper, some gated on a network check, and a finish routine that closes the activity
 * and then notifies the self-info guide listener. It also adds an account switch that opens the
 * one-tap mobile page when the mobile prefetch succeeded and the SMS page otherwise, dismissing
 * the current dialog in both cases.
 */
package com.iqiyi.pui.lite;

import com.iqiyi.passportsdk.login.IOnSelfInfoGuideListener;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.pbui.lite.PBLiteBaseFragment;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

public abstract class LiteBaseFragment extends PBLiteBaseFragment {

    /**
     * The activity is finished first, then the listener is taken from LoginFlow; when none is
     * registered, only the activity closes.
     */
    public void finishActivityAndCallback() {
        finishActivity();
        IOnSelfInfoGuideListener onSelfInfoGuideListener = LoginFlow.get().getOnSelfInfoGuideListener();
        if (null != onSelfInfoGuideListener) {
            onSelfInfoGuideListener.onSuccess(null);
        }
    }

    /**
     * 检测指纹登录
     */
    public void checkFingerLogin(PBActivity activity, boolean checkHasShow) {
        FingerLoginHelper.requestFingerLogin(activity, checkHasShow);
    }

    public boolean isMatchLoginByFinger() {
        return FingerLoginHelper.matchFingerLoginWithoutCheckShow(mActivity);
    }

    /**
     * When checkNetworkAvailable returns false this does nothing, with no toast, unlike
     * requestFingerLoginDirectWithoutCheckHasShow.
     */
    public void requestFingerLoginDirect(PBActivity activity) {
        if (checkNetworkAvailable()) {
            requestFingerLoginDirect(activity, true);
        }
    }
    private void requestFingerLoginDirect(PBActivity activity, boolean doNotShow) {
        FingerLoginHelper.requestFingerLoginDirect(activity, doNotShow);
    }

    /**
     * 直接跳起指纹
     */
    public void requestFingerLoginDirectWithoutCheckHasShow(PBActivity activity) {
        // Offline: show the network-error toast and skip the fingerprint request.
        if (!checkNetworkAvailable()) {
            PToast.toast(mActivity, R.string.psdk_net_err);
            return;
        }
        FingerLoginHelper.requestFingerLoginDirectWithoutCheckHasShow(activity, true, true);
    }

    /**
     * LiteMobileLoginUI overrides this to always go to the SMS page.
     */
    protected void changeAccout() {
        if (MobileLoginHelper.isMobilePrefechSuccess()) {
            LiteMobileLoginUI.show(mActivity);
            dismiss();
        } else {
            LiteSmsLoginUI.show(mActivity);
            dismiss();
        }
    }
}
