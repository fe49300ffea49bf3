/*
 * An SMS login page where the user enters a phone number and taps submit. The number is first
 * checked with PassportApi.checkAccount: a registered account goes on to the code request in
 * AbsGetSmsCodeUI, and an unregistered one gets a dialog that can open the register page with the
 * number carried over. Region and number can be pre-filled from a Bundle the host activity hands
 * over, using the same keys this page writes when it sends the user to registration. The
 * activity's shared top-right button is turned into a "register" link each time the page is shown.
 * The embedded OtherWayView gets activity results forwarded to it and is released on view
 * destruction.
 */
package org.velreren.android.video.ui.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.register.AbsGetSmsCodeUI;
import org.velreren.android.video.ui.account.util.PassportHelper;

public class LoginBySMSUI extends AbsGetSmsCodeUI implements View.OnClickListener {
    public static final String PAGE_TAG = "LoginBySMSUI";
    private TextView tv_help;
    private OtherWayView other_way_view;

    @Override
    protected int getContentLayoutId() {
        LoginFlow.get().setPageTag(PAGE_TAG);
        return R.layout.psdk_login_sms;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;

        // Transform data is read before initView and setRegion so that setRegion can see an area
        // code that came from the previous page.
        getTransformData();
        initView();
        setRegion();

        Passport.client().listener().onLoginUiCreated(mActivity.getIntent(), getRpage());
        // The logo drawable comes from the UI config rather than the layout.
        ImageView mLogoIcon = (ImageView) includeView.findViewById(R.id.iv_icon_logo);
        mLogoIcon.setImageDrawable(Passport.uiconfig().getLogoDrawable());
        onUICreated();
    }

    private void getTransformData() {
        Object obj = mActivity.getTransformData();
        // Only a Bundle is accepted; null or any other object leaves areaName, area_code and
        // phoneNumber unchanged.
        if (obj != null && obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            areaName = bundle.getString("areaName");
            area_code = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
        }
    }

    @Override
    protected void initView() {
        // The base class binds its own views first; tv_submit, et_phone and tv_region are used in
        // this class without being looked up here.
        super.initView();
        tv_help = (TextView) includeView.findViewById(R.id.tv_help);
        if (Passport.uiconfig().isShowHelpFeedback()) {
            tv_help.setOnClickListener(this);
        } else {
            tv_help.setVisibility(View.GONE);
        }
        other_way_view = (OtherWayView) includeView.findViewById(R.id.other_way_view);
        other_way_view.setFragment(LoginBySMSUI.this);
        tv_submit.setOnClickListener(this);
        initTopRightButton();
    }

    @Override
    protected void setRegion() {
        // A non-empty area code means a region came in with the transform data, so the handed-over
        // region name and number are shown; otherwise the base class picks the default region.
        if (!TextUtils.isEmpty(area_code)) {
            tv_region.setText(areaName);
            et_phone.setText(phoneNumber);
        } else {
            super.setRegion();
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            PassportPingback.click("sl_login", getRpage());
            checkAccount();
        } else if (id == R.id.tv_help) {
            PassportPingback.click("psprt_help", getRpage());
            Passport.client().startOnlineServiceActivity(mActivity);
        }
    }

    private void checkAccount() {
        // The number is read from the input box at submit time, while area_code is whatever region
        // is currently selected.
        phoneNumber = et_phone.getText().toString();
        // The loading bar is dismissed first in both callbacks, so it is never left on screen
        // after the check returns.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));

        PassportApi.checkAccount(area_code, phoneNumber, new ICallback<Boolean>() {

            @Override
            public void onSuccess(Boolean isRegister) {
                mActivity.dismissLoadingBar();
                // isRegister true means the account exists and an SMS code is requested; false
                // leads to the "not registered" dialog.
                if (isRegister) {
                    getVerifyCodeNew();
                } else {
                    // 未注册, 提示需要注册登录
                    PassportPingback.show("al_noreg");
                    ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_sms_login_no_register),
                        mActivity.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PassportPingback.click("psprt_cncl", "sl_noreg");
                            }
                        }, mActivity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // These keys match the ones getTransformData reads, so the typed
                                // number, area code and region name travel to the register page.
                                bundle.putString("phoneNumber", phoneNumber);
                                bundle.putString("areaCode", area_code);
                                bundle.putString("areaName", areaName);
                                // 默认直接进入底线
                                bundle.putBoolean("isBaseLine", true);
                                mActivity.replaceUIPage(PhoneAccountActivity.UiId.REGISTER.ordinal(), true, bundle);
                                PassportPingback.click("psprt_go2reg", "sl_noreg");
                            }
                        });

                }
            }

            @Override
            public void onFailed(Object obj) {
                mActivity.dismissLoadingBar();
                // A String failure is the server's message and is shown as-is in a dialog; any
                // other failure object is treated as a network problem and reported with a timeout
                // pingback and a toast.
                if (obj instanceof String) {
                    ConfirmDialog.show(mActivity, (String) obj, null, "");
                } else {
                    PassportPingback.click("psprt_timeout", getRpage());
                    Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }

        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The top-right button belongs to the host activity, so it is set up again whenever this
        // page becomes visible.
        if (!hidden) {
            initTopRightButton();
        }
    }

    private void initTopRightButton() {
        // The cast requires the host activity to be a PhoneAccountActivity; any other host throws
        // ClassCastException here.
        PhoneAccountActivity activity = (PhoneAccountActivity) mActivity;
        activity.getTopRightButton().setVisibility(View.VISIBLE);
        activity.getTopRightButton().setText(R.string.psdk_phone_register);
        // Clearing all compound drawables leaves the button as plain "register" text.
        activity.getTopRightButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        activity.getTopRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("psprt_reg", getRpage());
                PassportHelper.hideSoftkeyboard(mActivity);
                Bundle bundle = new Bundle();
                // This path opens the register page with only isBaseLine and no phone data, unlike
                // the dialog path in checkAccount.
                bundle.putBoolean("isBaseLine", true);
                // A failure while switching pages is caught and printed, so the tap simply has no
                // visible effect.
                try {
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.REGISTER.ordinal(), true, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected int getPageAction() {
        return 4;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (other_way_view != null) {
            other_way_view.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getRpage() {
        // This page name is sent with the click and timeout pingbacks and to the client listener.
        return "sms_login";
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (other_way_view != null) {
            other_way_view.release();
        }
    }
}
