package com.iqiyi.pui.multiAccount;

import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.base.PBActivity;

/**
 * Switches the signed-in user to another of his accounts when the multi-account view is told to:
 * the account's phone gets an SMS code, and the code signs in to that account.
 */
public class MultiAccountHandler {

    private static final int REQUEST_TYPE_SWITCH = 30;

    private final PBActivity mActivity;
    private final IMultiAccountContract.IPresenter mPresenter;
    private final String mRpage;

    public MultiAccountHandler(PBActivity activity, IMultiAccountContract.IPresenter presenter, String rpage) {
        mActivity = activity;
        mPresenter = presenter;
        mRpage = rpage;
    }

    /**
     * @param account  the phone of the account to switch to
     * @param token    the token of a slide check already passed, or empty
     * @param areaCode the area code of that phone
     */
    public void onSwitchLogin(String account, String token, String areaCode) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        PassportPingback.click("psprt_swaccount", mRpage);
        new MultiAccountSmsVerifyDialog().show(REQUEST_TYPE_SWITCH, account, areaCode, mActivity, token);
    }
}
