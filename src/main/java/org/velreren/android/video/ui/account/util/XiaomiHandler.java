/*
 * Runs a third-party SSO login through the passport SDK and turns its outcome into app navigation.
 * doXiaomiLogin hands this Handler to sdkLogin().xiaomiSSO, and handleMessage then receives
 * MSG_SUCCESS with an access-token String in msg.obj, or MSG_FAIL. On success, processAuthResult
 * exchanges the token for an open ID over HTTP and asks ThirdpartyApi for the user info. Each
 * outcome is then routed to either an InterflowActivity page index or a PhoneAccountActivity UiId
 * page. The activity is held only through a weak reference, so once it has been collected, a
 * success message ends without any UI.
 */
package org.velreren.android.video.ui.account.util;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.HttpRequest;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyApi;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginCallback;
import com.iqiyi.passportsdk.thirdparty.iface.IfaceMiXiaoOpenID;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;

public class XiaomiHandler extends Handler {
    public static final int MSG_SUCCESS = 123;
    public static final int MSG_FAIL = 321;

    /**
     * Passed to the SSO call and, as text, into the open-ID lookup URL.
     */
    private final Long clientId = 2882303761517310776L;

    /**
     * Weak so that a pending login does not keep the activity alive. get() returns null once the
     * activity is gone.
     */
    private WeakReference<PBActivity> activityRef;

    private final String redirectUri = "http://passport.vendor.example/apis/thirdparty/callback.action";


    public XiaomiHandler(PBActivity mActivity) {
        this.activityRef = new WeakReference<>(mActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is cast to String only for MSG_SUCCESS. Any other what value is ignored.
        switch (msg.what) {
            case MSG_FAIL:
                Passport.basecore().toast(Passport.getApplicationContext(), "登录授权失败");
                break;
            case MSG_SUCCESS:
                processAuthResult(activityRef.get(), (String) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * @解释：发起小米授权，回调中处理认证结果
     */
    public void doXiaomiLogin() {
        // Uses whatever activity the weak reference still holds, which is null after it has been
        // collected.
        doXiaomiLogin(activityRef.get());
    }

    public void doXiaomiLogin(PBActivity mActivity) {
        Passport.client().sdkLogin().xiaomiSSO(clientId, redirectUri, mActivity, this);
    }

    private void processAuthResult(PBActivity mActivity, final String accessToken) {
        // Returns before the loading bar is shown, so no feedback appears when the activity is
        // gone or the token is empty.
        if (mActivity == null || TextUtils.isEmpty(accessToken)) {
            return;
        }
        // The casts are captured as finals so that the callbacks below can choose between
        // jumpToPage and UiId navigation. A reference whose type does not match stays null.
        InterflowActivity interflowActivity = null;
        if (mActivity instanceof InterflowActivity) {
            interflowActivity = (InterflowActivity) mActivity;
        }
        PUIPageActivity uiPageActivity = null;
        if (mActivity instanceof PUIPageActivity) {
            uiPageActivity = (PUIPageActivity) mActivity;
        }

        IfaceMiXiaoOpenID debugMiXiaoOpenID = new IfaceMiXiaoOpenID();
        // Every outcome below except beforeLogin dismisses this bar, either directly or through
        // showLoginError.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        final InterflowActivity interflowFinal = interflowActivity;
        final PUIPageActivity uiPageFinal = uiPageActivity;
        HttpRequest.create(String.class).parser(debugMiXiaoOpenID).url(debugMiXiaoOpenID.getUrl(Long.toString(clientId), accessToken)).method(0).disableAddOtherParams().request(new ICallback<String>() {
            @Override
            public void onSuccess(String openID) {
                // A null open ID is treated like a request failure and shows the generic retry
                // toast.
                if (openID != null) {
                    ThirdpartyApi.getXiaoMiUserInfo(openID, accessToken, new ThirdpartyLoginCallback() {
                        @Override
                        public void beforeLogin() {
                        }

                        @Override
                        @SuppressLint("StringFormatInvalid")
                        public void onSuccess() {
                            // 保存本地最后一次登陆方式
                            PassportUtil.setLoginType(30);

                            UserBehavior.setLastLoginWay(String.valueOf(30));

                            PassportPingback.show("mba3rdlgnok_xm");

                            if (mActivity != null) {
                                mActivity.dismissLoadingBar();
                                Passport.basecore().toast(mActivity, mActivity.getString(R.string.psdk_sns_login_success, mActivity.getString(R.string.psdk_sns_title_xiaomi)));

                                // Phone binding is checked first: it applies when the verification
                                // state is not 1 and PassportHelper requires it. Otherwise login
                                // action 0 opens the logged-in page, and any other action just
                                // finishes the activity.
                                if (PassportUtil.getVerificationState() != 1
                                        && PassportHelper.isNeedToBindPhoneAfterLogin()) { //是否需要绑定手机
                                    if (mActivity instanceof InterflowActivity) {
                                        // Interflow pages are addressed by integer index while
                                        // other activities use UiId ordinals. Each branch pair
                                        // must therefore point at the same logical page when
                                        // routes change.
                                        interflowFinal.jumpToPage(3, null);
                                    } else {
                                        uiPageFinal.replaceUIPage(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
                                    }
                                } else if (LoginFlow.get().getLoginAction() == 0) {
                                    if (mActivity instanceof InterflowActivity) {
                                        interflowFinal.jumpToPage(0, null);
                                    } else {
                                        uiPageFinal.openUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                                    }
                                } else {
                                    mActivity.finish();
                                }
                            }
                        }

                        @Override
                        public void onFailed() {
                            showLoginError();
                        }

                        @Override
                        public void onNewDevice() {
                            mActivity.dismissLoadingBar();
                            Bundle bundle = new Bundle();
                            // Tells the verify-device page that this is not a primary-device
                            // setup.
                            bundle.putBoolean("isSetPrimaryDevice", false);
                            if (mActivity instanceof InterflowActivity) {
                                interflowFinal.jumpToPage(9, bundle);
                            } else {
                                uiPageFinal.openUIPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), bundle);
                            }
                        }

                        @Override
                        public void onProtect(String msg) {
                            mActivity.dismissLoadingBar();
                            // Cancel only logs a click. OK records the QR-login rpage on LoginFlow
                            // and then opens the QR-code login page.
                            ConfirmDialog.show(mActivity, msg, mActivity.getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PassportPingback.click("accguard_unprodevlogin_cancel", "accguard_unprodevlogin");
                                }
                            }, mActivity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PassportPingback.click("accguard_unprodevlogin_ok", "accguard_unprodevlogin");

                                    LoginFlow.get().setQrloginRpage("accguard_unprodevlogin_QR");

                                    if (mActivity instanceof InterflowActivity) {
                                        interflowFinal.jumpToPage(11, null);
                                    } else {
                                        uiPageFinal.openUIPage(PhoneAccountActivity.UiId.LOGIN_QR_CODE.ordinal());
                                    }


                                }
                            });
                            // Logged as soon as the dialog is requested, whichever button is
                            // pressed later.
                            PassportPingback.show("accguard_unprodevlogin");
                        }

                        @Override
                        public void onMustVerifyPhone() {
                            mActivity.dismissLoadingBar();
                            // Stores the third-party and non-password flags on the shared
                            // LoginFlow singleton before switching to the phone-verification
                            // entrance.
                            LoginFlow.get().setThirdpartyLogin(true);
                            LoginFlow.get().setPwdLogin(false);
                            if (mActivity instanceof InterflowActivity) {
                                interflowFinal.jumpToPage(16, null);
                            } else {
                                uiPageFinal.openUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
                            }
                        }
                    });
                } else {
                    showLoginError();
                }
            }

            @Override
            public void onFailed(Object o) {
                showLoginError();
                PassportLog.d("XiaoMi", "get xiaomi openID  onNetWorkException");

            }

            // Shared by the open-ID request failure, a null open ID and the user-info failure. The
            // toast uses the application context rather than the activity.
            private void showLoginError() {
                mActivity.dismissLoadingBar();
                Passport.basecore().toast(Passport.getApplicationContext(), "登录失败，请重试");
            }
        });
    }
}
