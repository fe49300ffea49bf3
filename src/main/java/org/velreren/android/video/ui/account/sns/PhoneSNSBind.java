/*
 * Binds a third-party account through a ThirdpartyWebView, as a page inside the account activity.
 * onViewCreated takes the SNSType the host hands over through getTransformData. Only when it is
 * present does the page set its title, wire its views and start binding with that type's
 * bind_type. The bind callbacks show and clear the loading bar, then doSuccess or doFail toasts
 * with the platform name, destroys the web view and sends a back key.
 */
package org.velreren.android.video.ui.account.sns;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.model.SNSType;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyBindCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyWebView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.view.PViewConfig;

public class PhoneSNSBind extends A_BaseUIPage {

    /**
     * Simple class name of the runtime class, e.g. "PhoneSNSBind" for this class itself.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * 三方账号绑定的webview
     */
    private ThirdpartyWebView mSNSLoginWebView;
    private View includeView;
    private SNSType mSnsType;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_snsbind_webview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        Object transformData = mActivity.getTransformData();
        // If the transform data is missing or of another type, the page stays blank: no title, no
        // wired views and no binding.
        if (transformData != null && transformData instanceof SNSType) {
            mSnsType = (SNSType) transformData;
            // The platform name comes from a string resource chosen by the type's login_type.
            setTopTitle(mActivity.getString(PassportHelper.getNameByLoginType(mSnsType.login_type)));
            findView();
            PViewConfig.apply(mActivity);
        }
    }

    /**
     * 设置头部标题
     */
    public void setTopTitle(String topTitle) {
        TextView v = (TextView) includeView.findViewById(R.id.phoneTitle);
        v.setText(topTitle);
    }

    @SuppressLint("StringFormatInvalid")
    private void doSuccess() {
        // The web view is destroyed before the back key leaves the page, so it does not keep
        // running.
        Passport.basecore().toast(mActivity, mActivity.getString(R.string.psdk_sns_bind_success, mActivity.getString(PassportHelper.getNameByLoginType(mSnsType.login_type))));
        mSNSLoginWebView.destroy();
        mActivity.sendBackKey();
    }

    @SuppressLint("StringFormatInvalid")
    private void doFail() {
        // Same as doSuccess but with the fail message, so the page is left on either outcome.
        Passport.basecore().toast(mActivity, mActivity.getString(R.string.psdk_sns_bind_fail, mActivity.getString(PassportHelper.getNameByLoginType(mSnsType.login_type))));
        mSNSLoginWebView.destroy();
        mActivity.sendBackKey();
    }


    /**
     * Stops any load, returns to the bind list page and destroys the web view.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mSNSLoginWebView != null) {
                mSNSLoginWebView.stopLoading();
            }
            mActivity.openUIPage(PhoneAccountActivity.UiId.SNSBINDLIST.ordinal());
            mSNSLoginWebView.destroy();
        }
    };

    /**
     * 设置UI界面
     *
     * @return boolean
     */
    public boolean findView() {
        // The back text leaves the page through the host's back key handling.
        TextView goBack = (TextView) includeView.findViewById(R.id.phoneTopMyAccountBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mActivity.sendBackKey();
            }
        });
        mSNSLoginWebView = (ThirdpartyWebView) includeView.findViewById(R.id.thirdpartyWebView);
        // The callback is registered before bind starts, so onBefore can show the loading bar.
        mSNSLoginWebView.setThirdpartyBindCallback(new ThirdpartyBindCallback() {
            @Override
            public void onBefore() {
                mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
            }

            @Override
            public void onSuccess() {
                mActivity.dismissLoadingBar();
                doSuccess();
            }

            @Override
            public void onFailed() {
                mActivity.dismissLoadingBar();
                doFail();
            }
        });
        // Starts binding for the type's bind_type; the method returns true in every case.
        mSNSLoginWebView.bind(mSnsType.bind_type);
        return true;
    }
}
