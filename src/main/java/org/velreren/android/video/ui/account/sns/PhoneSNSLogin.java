/*
 * A page that runs a third-party login inside a ThirdpartyWebView. It takes the SNSType passed in
 * as the activity's transform data and finishes the activity if there is none. It then sets up the
 * back button and title, attaches the login callback, and starts the web login for the login_type.
 * The callback turns each outcome into a navigation step. Success records the login type, sends a
 * per-platform pingback and toasts, then either moves on to phone binding or closes. Other
 * outcomes open the phone login, device verification, QR login or phone-verification pages.
 */
package org.velreren.android.video.ui.account.sns;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.SNSType;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyWebView;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.UserBehavior;
import org.velreren.android.video.ui.account.view.PViewConfig;

/**
 * 三方登录，加载三方页面
 *
 */
public class PhoneSNSLogin extends A_BaseUIPage{

    private View includeView = null;
    /**
     * Set only in onViewCreated; initView and every callback branch read its login_type.
     */
    private SNSType mSnsType;
    private ThirdpartyWebView thirdpartyWebView;
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_snslogin_webview;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        // The instanceof check means null or data of another type leaves mSnsType null, which ends
        // the activity below.
        Object obj = mActivity.getTransformData();
        if (obj instanceof SNSType)
            mSnsType = (SNSType) obj;

        if (mSnsType == null) {
            mActivity.finish();
            return;
        }
        // initView needs mSnsType for the title, so it runs only after the null check.
        initView();
        
        thirdpartyWebView = (ThirdpartyWebView) includeView.findViewById(R.id.thirdpartyWebView);
        // The callback is attached before login so beforeLogin and the results reach this page.
        thirdpartyWebView.setThirdpartyLoginCallback(mThirdpartyLoginCallback);
        thirdpartyWebView.login(mSnsType.login_type);
        PViewConfig.apply(mActivity);
    }

    public void initView() {
        TextView back = (TextView) includeView.findViewById(R.id.phoneTopMyAccountBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Transform data is set to false before going back; if sending the back key
                // throws, the activity is finished instead.
                mActivity.setTransformData(false);
                try {
                    mActivity.sendBackKey();
                } catch (Exception e) {
                    mActivity.finish();
                }
            }
        });

        TextView title = (TextView) includeView.findViewById(R.id.phoneTitle);
        try {
            // If the name lookup for this login type throws, the title falls back to a fixed
            // Chinese label.
            title.setText(mActivity.getString(PassportHelper.getNameByLoginType(mSnsType.login_type)));
        } catch (Exception e) {
            e.printStackTrace();
            title.setText("三方登录");
        }        
    }
    
    private ThirdpartyLoginCallback mThirdpartyLoginCallback = new ThirdpartyLoginCallback() {
        /**
         * 登录前显示加载框
         */
        @Override
        public void beforeLogin() {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        }
        
        /**
         * 成功响应
         */
        @SuppressLint("StringFormatInvalid")
        @Override
        public void onSuccess() {
            mActivity.dismissLoadingBar();
            // The login type is recorded for PassportUtil and as the last login way before any
            // toast or navigation.
            PassportUtil.setLoginType(mSnsType.login_type);
            UserBehavior.setLastLoginWay(String.valueOf(mSnsType.login_type));
            // One pingback per known login type (2, 4, 5, 28, 32); any other type sends none.
            switch (mSnsType.login_type) {
            case 2:
                PassportPingback.show("mba3rdlgnok_wb");
                break;
            case 4:
                PassportPingback.show("mba3rdlgnok_QQ");
                break;
            case 5:
                PassportPingback.show("mba3rdlgnok_zfb");
                break;
            case 28:
                PassportPingback.show("mba3rdlgnok_fb");
                break;
            case 32:
                PassportPingback.show("mba3rdlgnok_gg");
                break;
            default:
                break;
            }
            
            Passport.basecore().toast(mActivity, mActivity.getString(R.string.psdk_sns_login_success,
                    mActivity.getString(PassportHelper.getNameByLoginType(mSnsType.login_type))));
            // Only when the verification state is not 1 and the helper asks for phone binding is
            // this page replaced by the bind-phone page; e.g. state 1 always finishes.
            if (PassportUtil.getVerificationState() != 1 && PassportHelper.isNeedToBindPhoneAfterLogin()) {
                mActivity.replaceUIPage(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
            } else {
                mActivity.finish();
            }
        }
        
        /**
         * 失败响应
         */
        @SuppressLint("StringFormatInvalid")
        @Override
        public void onFailed() {
            mActivity.dismissLoadingBar();
            Passport.basecore().toast(mActivity, mActivity.getString(R.string.psdk_sns_login_fail,
                    mActivity.getString(PassportHelper.getNameByLoginType(mSnsType.login_type))));
            // A failure to open the phone login page is only printed, leaving the user on this
            // page.
            try {
                mActivity.openUIPage(PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * 新设备，需要验证
         */
        @Override
        public void onNewDevice() {
            mActivity.dismissLoadingBar();
            Bundle showBundle = new Bundle();
            // Opens device verification with isSetPrimaryDevice false.
            showBundle.putBoolean("isSetPrimaryDevice", false);
            mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), showBundle);
        }
        
        /**
         * 保护提示
         * @param content
         */
        @Override
        public void onProtect(String content){
            mActivity.dismissLoadingBar();
            // Cancel only sends a pingback; OK tags the QR login page and opens it. The show
            // pingback is sent once the dialog is up.
            ConfirmDialog.show(mActivity,
                    content,
                    getString(R.string.psdk_btn_cancel), 
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PassportPingback.click("accguard_unprodevlogin_cancel", "accguard_unprodevlogin");
                        }
                    },
                    getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PassportPingback.click("accguard_unprodevlogin_ok", "accguard_unprodevlogin");
                            LoginFlow.get().setQrloginRpage("accguard_unprodevlogin_QR");
                            mActivity.openUIPage(PhoneAccountActivity.UiId.LOGIN_QR_CODE.ordinal());
                        }
                    });
            PassportPingback.show("accguard_unprodevlogin");
        }
        
        /**
         * 必须验证才可进行三方登录
         */
        @Override
        public void onMustVerifyPhone() {
            // When the fragment is not attached, nothing happens, so the loading bar stays up;
            // otherwise the login flow is marked as third-party and not password before the
            // verification page opens.
            if (isAdded()) {
                mActivity.dismissLoadingBar();
                LoginFlow.get().setThirdpartyLogin(true);
                LoginFlow.get().setPwdLogin(false);
                mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
            }
        }
    };
}
