/*
 * Android view side of the multi-account contract for a PBActivity. When the multi-account check
 * returns a recommended result, it shows an account-selection dialog and prepares a handler for
 * switching logins. Otherwise, or when the dialog is cancelled, it either opens the
 * info-modification guide or ends login by finishing the activity. The presenter used by the
 * dialog and handler is taken from the activity.
 */
package com.iqiyi.pui.lite.multiaccount;

import android.view.View;

import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.multiAccount.MultiAccountDialog;
import com.iqiyi.pui.multiAccount.MultiAccountHandler;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteMultiAccountContractView implements IMultiAccountContract.IView {

    /**
     * Host activity, which supplies the presenter, fragment manager and loading bar, and is
     * finished when login ends.
     */
    private PBActivity mActivity;
    private MultiAccountDialog mMultiAccountDialog;
    private MultiAccountHandler mMultiAccountHandler;

    public LiteMultiAccountContractView(PBActivity activity) {
        mActivity = activity;
    }


    @Override
    public void popSelectBox(MultiAccountResult data) {
        // The loading bar is dismissed before branching, so it is gone whether or not the dialog
        // appears.
        mActivity.dismissLoadingBar();
        if (data != null && data.isRecommend) {
            mMultiAccountDialog = new MultiAccountDialog();
            mMultiAccountDialog.setOnCanclClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideAfterMultiAccout();
                }
            });
            mMultiAccountDialog.setData(mActivity.getMultiAccountPresenter(), data);
            mMultiAccountDialog.show(mActivity.getSupportFragmentManager(), "multiAccount");
            // The handler is created only on the recommended path, with an empty string as its
            // third argument, and onSwitchLogin relies on it.
            mMultiAccountHandler = new MultiAccountHandler(mActivity, mActivity.getMultiAccountPresenter(), "");
           
        } else {
            guideAfterMultiAccout();
        }
    }

    @Override
    public void onSwitchLogin(String account, String password, String areaCode) {
        // Expects popSelectBox to have run with a recommended result first, since only that path
        // assigns mMultiAccountHandler.
        mMultiAccountHandler.onSwitchLogin(account, password, areaCode);
    }

    private void guideAfterMultiAccout() {
        // The guide page is shown only for a LiteAccountActivity that reports it needs the guide;
        // every other case offers the fingerprint guide and closes the activity.
        if (mActivity instanceof LiteAccountActivity && mActivity.isNeedGuide()) {
            mActivity.guideModifyInfoPage((LiteAccountActivity)mActivity);
        } else {
            FingerLoginHelper.showFingerGuideDialog(mActivity, false);
            endLogin(mActivity);
        }
    }

    private void endLogin(PBActivity activity){
        // Skips finish when the activity is null or already finishing.
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
