/*
 * Base page for multi-account login. isSatisfyMultiAccount shows a loading bar and starts a
 * presenter check with this page as its view. popSelectBox handles the outcome by showing the
 * account-selection dialog for a recommended result, or otherwise by calling the subclass's
 * endLogin. The presenter and handler are fields shared across these calls, so
 * isSatisfyMultiAccount must run before popSelectBox, and popSelectBox must run before
 * onSwitchLogin.
 */
package com.iqiyi.pui.login;

import android.view.View;

import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountPresenter;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.psdk.base.utils.PBUtils;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import com.iqiyi.pui.multiAccount.MultiAccountDialog;
import com.iqiyi.pui.multiAccount.MultiAccountHandler;

import org.velreren.android.video.ui.account.R;

/**
 * 多账号登录抽象类
 */
public abstract class AbsMultiAccountUI extends AccountBaseUIPage implements IMultiAccountContract.IView {

    /**
     * Subclass hook, run when no account is recommended or when the selection dialog is cancelled.
     */
    protected abstract void endLogin();

    private IMultiAccountContract.IPresenter mPresenter;

    private MultiAccountDialog mMultiAccountDialog;
    private MultiAccountHandler mMultiAccountHandler;

    @Override
    public void popSelectBox(MultiAccountResult result) {
        // Returns early if the activity is no longer available, leaving the loading bar up and
        // showing no dialog.
        if (!PBUtils.isActivityAvailable(mActivity)) {
            return;
        }
        mActivity.dismissLoadingBar();
        if (result != null && result.isRecommend) {
            mMultiAccountDialog = new MultiAccountDialog();
            mMultiAccountDialog.setOnCanclClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endLogin();
                }
            });
            mMultiAccountDialog.setData(mPresenter, result);
            mMultiAccountDialog.show(mActivity.getSupportFragmentManager(), "multiAccount");
            // The handler is tied to this page's rpage and to the same presenter the dialog uses.
            mMultiAccountHandler = new MultiAccountHandler(mActivity, mPresenter, getRpage());
        } else {
            endLogin();
        }
    }

    @Override
    public void onSwitchLogin(String mailbox, String authcode, String token) {
        // Delegates to the handler, which is assigned only when popSelectBox took the recommended
        // branch.
        mMultiAccountHandler.onSwitchLogin(mailbox, authcode, token);
    }


    protected void isSatisfyMultiAccount() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        // A new presenter is made on each call and replaces any earlier one, so the dialog and
        // handler use whichever is current.
        mPresenter = new MultiAccountPresenter(this);
        mPresenter.isMultiAccount();
    }
}
