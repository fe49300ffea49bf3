/*
 * Runs a QR-code login dialog. A login token is requested and rendered as a QR image. Once the
 * image is on screen, one Handler schedules a refresh after 60 s and a poll every 2 s that asks
 * whether the token has been used. A "scanned" reply switches to the scan-success panel and stops
 * the refresh. A successful poll stops all timers and logs in with the returned result through
 * PL.loginByAuth. onResume starts the cycle and onPause cancels it, and stopPolling, which clears
 * the shared handler, runs before every new code so at most one set of timers is pending.
 */
package com.iqiyi.pui.lite;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.controller.BaseControllerListener;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.view.PLL;
import psdk.view.PRL;

/**
 * 二维码登录UI
 */
public class LiteQrLoginUI extends LiteBaseFragment implements View.OnClickListener {
    /**
     * Used as the fragment tag in show and as the page tag compared in authLogin.
     */
    private static final String TAG = "LoginByQRCodeUI";

    /**
     * Phone number sent with the token request unless toVerifyAccount is non-empty.
     */
    protected String newdevice_phone;

    /**
     * Time in ms after a code is displayed before a new one is requested, unless it has been
     * scanned by then.
     */
    private static final int REFRESH_PERIOD = 60000;
    /**
     * Delay in ms between one poll's reply and the next poll.
     */
    private static final int POLLING_PERIOD = 2000;
    private PDV iv_qrlogin;
    private ImageView iv_qrlogin_refresh;
    private TextView tv_qrlogin_tip;

    //扫码成功，显示gone
    private PRL pr_qr;
    private PLL pl_qr_scan_success;

    /**
     * Makes the "psprt_qrcode" pingback fire only for the first image that loads in this fragment
     * instance.
     */
    private boolean showQRSuccess = true;


    /**
     * Set when the token request or the image load fails; while true, a tap on the QR image
     * requests a new code.
     */
    private boolean qrLoadFail;
    /**
     * Created for each displayed code in onQrcodeSet and nulled by stopPolling; both schedulers do
     * nothing while it is null, which is how pending and future timers are cancelled.
     */
    private Handler handler;
    private View includeView;

    /**
     * 验证手机二维码登录  扫码人手机号
     */
    protected String toVerifyAccount;

    private PCheckBox checkBox;

    /**
     * Set once a poll reports the code as scanned; the 60 s refresh then returns without replacing
     * the code.
     */
    private boolean isQrCodeSuccess = false;

    //首次扫码成功
    private boolean isFirstShowQrCodeSuccess = true;

    /**
     * 加载二维码登录页面布局
     */
    private View getContentView() {
        return View.inflate(mActivity, R.layout.psdk_lite_qr, null);
    }

    public static void show(LiteAccountActivity activity) {
        LiteQrLoginUI litePhonePwdLoginUI = new LiteQrLoginUI();
        litePhonePwdLoginUI.show(activity, TAG);
    }

    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        // includeView must be assigned before initView, which looks up every child view through
        // it.
        includeView = getContentView();
        initView();
        return createContentView(includeView);
    }

    @Override
    public void onResume() {
        // Every resume requests a fresh code; getQrcode stops any existing timers first, so
        // returning to the page never doubles the polling.
        super.onResume();
        //初始化
        getQrcode();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending refresh and poll; a poll reply that arrives later cannot reschedule,
        // because the handler is now null.
        stopPolling();
    }

    public void initView() {
        //隐私协议处理
        TextView tv = (TextView) includeView.findViewById(R.id.psdk_tv_protocol);
        PBUIHelper.buildDefaultProtocolText(mActivity, tv);
        iv_qrlogin = (PDV) includeView.findViewById(R.id.iv_qrlogin);
        iv_qrlogin_refresh = (ImageView) includeView.findViewById(R.id.iv_qrlogin_refresh);
        tv_qrlogin_tip = (TextView) includeView.findViewById(R.id.tv_qrlogin_tip);
        pr_qr = (PRL) includeView.findViewById(R.id.pr_qr);
        pl_qr_scan_success = (PLL) includeView.findViewById(R.id.pl_qr_scan_success);
        checkBox = (PCheckBox) includeView.findViewById(R.id.psdk_cb_protocol_info);
        // The initial checked state is set before the listener is attached, so restoring it does
        // not write back to PBLoginFlow.
        initCheckBox();
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        PBLoginFlow.get().setSelectProtocol(true);
                    } else {
                        PBLoginFlow.get().setSelectProtocol(false);
                    }
                }
            });
        }
        ((TextView) includeView.findViewById(R.id.tv_back_to_scan)).setOnClickListener(this);

        iv_qrlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only retries after a failure, so a valid code is not replaced by an
                // accidental tap.
                if (qrLoadFail) {
                    PassportPingback.click("psprt_qrcodechg", getRpage());
                    getQrcode();
                }
            }
        });

        initChangeLoginType(); // 更换登录方式

        LiteOwvView owv = (LiteOwvView) includeView.findViewById(R.id.other_lite_way_view);
        owv.setInitDatas(this, mPresenter, 3, getRpage());

        initLandUi();
    }

    /**
     * 三个登录方式切换
     */
    private void initChangeLoginType() {
        //短信验证码登录
        TextView psdk_change_left_tv = (TextView) includeView.findViewById(R.id.psdk_change_left_tv);
        psdk_change_left_tv.setText(getString(R.string.psdk_login_by_sms));
        psdk_change_left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiteSmsLoginUI.show(mActivity);
                dismiss();
            }
        });

        //密码登录
        TextView psdk_change_middle_tv = (TextView) includeView.findViewById(R.id.psdk_change_middle_tv);
        includeView.findViewById(R.id.psdk_change_middle_line).setVisibility(View.VISIBLE);
        psdk_change_middle_tv.setVisibility(View.VISIBLE);
        psdk_change_middle_tv.setText(getString(R.string.psdk_login_by_pwd));
        psdk_change_middle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LitePhonePwdLoginUI.show(mActivity);
                dismiss();
            }
        });

        // The third login option is shown and wired only when the mobile-number SDK reports it is
        // enabled; otherwise it stays in its layout default state.
        if (MobileLoginHelper.isMobileSdkEnable(mActivity)) {
            //本机号码登录
            TextView psdk_change_right_tv = (TextView) includeView.findViewById(R.id.psdk_change_right_tv);
            psdk_change_right_tv.setVisibility(View.VISIBLE);
            psdk_change_right_tv.setText(getString(R.string.psdk_login_by_mobile));
            includeView.findViewById(R.id.psdk_change_right_line).setVisibility(View.VISIBLE);

            psdk_change_right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobileLoginHelper.obtainPhoneNumAndJump(mActivity, LiteQrLoginUI.this);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_help) {
            PassportPingback.click("psprt_help", getRpage());
            PL.client().startOnlineServiceActivity(mActivity);
        } else if (id == R.id.tv_back_to_scan) {
            PassportPingback.click("psprt_qragain", getRpage());
            // Clears the scanned state both locally and in LoginFlow before swapping panels, so
            // the new code's refresh timer is not suppressed.
            isQrCodeSuccess = false;
            isFirstShowQrCodeSuccess = true;
            LoginFlow.get().setQrCodeSuccess(false);
            // Cancels the old token's timers before getQrcode requests a new token.
            stopPolling();
            pl_qr_scan_success.setVisibility(View.GONE);
            pr_qr.setVisibility(View.VISIBLE);
            getQrcode();
        }
    }

    /**
     * 显示刷新动画
     */
    private void showRefresh() {
        iv_qrlogin_refresh.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.psdk_phone_account_vcode_refresh_anim);
        iv_qrlogin_refresh.setAnimation(anim);
        iv_qrlogin_refresh.startAnimation(anim);
    }

    /**
     * 取消刷新动画
     */
    private void dismissRefresh() {
        iv_qrlogin_refresh.clearAnimation();
        iv_qrlogin_refresh.setVisibility(View.GONE);
    }

    /**
     * 获取二维码
     * 调用success，后续进行刷新二维码，
     * failed 则显示网络问题
     */
    private void getQrcode() {
        // Clears the failure flag so that taps during loading do not start a second request, then
        // cancels the timers from the previous code.
        qrLoadFail = false;
        stopPolling();
        showRefresh();
        // 先把二维码置为灰色
        iv_qrlogin.setImageResource(R.drawable.psdk_qrlogin_bg);
        // In the center view the tip is GONE so it takes no space; otherwise it is INVISIBLE so
        // the layout keeps its size until onQrcodeSet shows it.
        if (mActivity.isCenterView()) {
            tv_qrlogin_tip.setVisibility(View.GONE);
        } else {
            tv_qrlogin_tip.setVisibility(View.INVISIBLE);
        }
        String phoneNumber = newdevice_phone;
        // The verify flag starts as "1" only when getQrAction() is 2, and a non-empty
        // toVerifyAccount overrides both the number and the flag. With action 0, newdevice_phone
        // "A" and an empty toVerifyAccount, the result is ("0", "A"). An empty resulting number
        // always forces ("0", "").
        String isVerifyPhone = getQrAction() == 2 ? "1" : "0";
        if (!PsdkUtils.isEmpty(toVerifyAccount)) {
            phoneNumber = toVerifyAccount;
            isVerifyPhone = "1";
        }
        if (PsdkUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
            isVerifyPhone = "0";
        }
        PassportApi.genQrloginToken(isVerifyPhone, phoneNumber, "", new ICallback<String>() {
            @Override
            public void onSuccess(String token) {
                // Token callbacks can arrive after the fragment is detached; touching views or
                // mActivity then would fail, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                refreshQrCode(token);
            }

            @Override
            public void onFailed(Object obj) {
                // The flag is set even when the fragment is detached, so a later tap can still
                // retry.
                qrLoadFail = true;
                if (!isAdded()) {
                    return;
                }
                iv_qrlogin.setImageResource(R.drawable.psdk_qrlogin_bg);
                dismissRefresh();
                // A String error is shown to the user as the dialog message; any other failure
                // object is treated as a network problem.
                if (obj instanceof String) {
                    ConfirmDialog.show(mActivity, (String) obj, null, "");
                } else {
                    PassportPingback.click("psprt_timeout", getRpage());
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }

            }
        });
    }

    /**
     * 刷新二维码
     */
    private void refreshQrCode(final String token) {
        // Polling and the 60 s timer start only from onFinalImageSet, so both periods count from
        // when the code is actually visible, not from when the token arrived.
        iv_qrlogin.setImageURI(PassportUtil.getLoginQrcodeURI("220", token, getQrAction()), new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (!isAdded()) {
                    return;
                }
                dismissRefresh();
                onQrcodeSet(token);
                // After the first successful display this flag stays false, so refreshes do not
                // repeat the pingback.
                if (showQRSuccess) {
                    PassportPingback.click("psprt_qrcode", getRpage());
                    showQRSuccess = false;
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failed image load leaves no timers running; the user must tap the grey
                // placeholder to retry.
                qrLoadFail = true;
                if (!isAdded()) {
                    return;
                }
                iv_qrlogin.setImageResource(R.drawable.psdk_qrlogin_bg);
                dismissRefresh();
                PassportLog.getInstance().addLog(throwable != null ? throwable.toString() : "nul");
            }
        });
    }

    /**
     * case_1 如果60s内没有手机扫码登录则更新token并重新请求二维码
     * case_2 主动查询二维码是否已被扫码登录
     */
    private void onQrcodeSet(final String token) {
        // The tip is shown only outside the center view, matching the GONE choice made in
        // getQrcode.
        if (!mActivity.isCenterView()) {
            tv_qrlogin_tip.setVisibility(View.VISIBLE);
        }
        // A new handler is safe to create here because getQrcode has already cleared and nulled
        // the previous one.
        handler = new Handler();

        // 1. 从调用refersh开始60s后获取新的token
        laterRefreshQrcode();
        // 2. 从调用getToken开始2s后查询二维码是否已经成功扫描
        laterIsQrcodeLogin(token);
    }

    /**
     * 从调用refersh开始60s后重新刷新二维码
     */
    private void laterRefreshQrcode() {
        if (null != handler) {
            // getQrcode stops polling first, so this refresh restarts the whole cycle 60 s after
            // the code appeared, unless the code has already been scanned.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isQrCodeSuccess) {
                        return;
                    }
                    PassportPingback.click("psprt_qrcodechg", getRpage());
                    getQrcode();
                }
            }, REFRESH_PERIOD);
        }
    }

    /**
     * 二维码生成后，2s 之后去检测是否使用手机进行了扫描
     */
    private void laterIsQrcodeLogin(final String token) {
        // Each poll is scheduled only after the previous reply (see checkIsLogin), so at most one
        // status request is outstanding per token.
        if (null != handler) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 检测是否登录
                    checkIsLogin(token);
                }
            }, POLLING_PERIOD);
        }
    }

    private void checkIsLogin(final String token) {
        // A success reply means the token has been used; its result string is what authLogin
        // exchanges for a login.
        PassportApi.isQrTokenLogin(token, new ICallback<String>() {
            @Override
            public void onSuccess(final String result) {
                // Timers are cancelled before the isAdded check, so even a detached fragment does
                // not keep refreshing or polling.
                stopPolling();
                if (!isAdded()) {
                    return;
                }
                authLogin(result);
            }

            @Override
            public void onFailed(Object obj) {
                if (!isAdded()) {
                    return;
                }
                // This one error code is the only reply that switches to the scan-success panel;
                // every other failure just keeps polling.
                if (obj instanceof String && "P01006".equals(obj)) {
                    pr_qr.setVisibility(View.GONE);
                    pl_qr_scan_success.setVisibility(View.VISIBLE);
                    isQrCodeSuccess = true;
                    if (isFirstShowQrCodeSuccess) {
                        isFirstShowQrCodeSuccess = false;
                        PassportPingback.show(getRpage());
                    }
                    LoginFlow.get().setQrCodeSuccess(true);
                }
                // 继续轮询
                laterIsQrcodeLogin(token);
            }
        });
    }

    private void stopPolling() {
        if (null != handler) {
            // Passing null removes both the refresh and the poll runnables in one call.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * token鉴权登录
     */
    private void authLogin(String result) {
        // The loading bar stays up until one of the three callbacks dismisses it.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        PL.loginByAuth(result, new RequestCallback() {
            @Override
            public void onSuccess() {
                // The login way is recorded before the isAdded check, so it is saved even if the
                // dialog has already gone.
                UserBehavior.setLastLoginWay(getPageTag());
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // The LoginFlow rpage is checked first; otherwise the page tag chooses the
                // pingback, and here getPageTag always returns TAG.
                if ("al_hriskqr".equals(LoginFlow.get().getQrloginRpage())) {
                    PassportPingback.show("al_hriskqr_lgnok");
                } else if (TAG.equals(getPageTag())) {
                    PassportPingback.show("mbaqrlgnok");
                } else if ("PhoneVerifyQRCodeUI".equals(getPageTag())) {
                    PassportPingback.show("psprt_xsbqrok");
                }

                finishActivity();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                // The error code is appended to the page pingback before the dialog shows the
                // server message.
                PassportPingback.append(getRpage(), errCode);
                ConfirmDialog.show(mActivity, errMsg, errCode, getRpage());
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                mActivity.dismissLoadingBar();
                PassportPingback.click("psprt_timeout", getRpage());
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    @Override
    protected void showLoading() {
        mActivity.showLoginLoadingBar(null);
    }

    @Override
    protected void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        // Back closes the whole activity rather than returning to another login page.
        finishActivity();
    }

    public void initCheckBox() {
        if (null == checkBox) {
            return;
        }
        // Syncs the box with the protocol choice held in PBLoginFlow, so the choice carries over
        // between login pages.
        if (PBLoginFlow.get().isSelectProtocol()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

    }

    @Override
    public PCheckBox getCheckBox() {
        return checkBox;
    }

    private void initLandUi() {
        if (mActivity.isCenterView()) {
            if (null != tv_qrlogin_tip) {
                tv_qrlogin_tip.setVisibility(View.GONE);
            }
        }
    }

    private String getPageTag() {
        return TAG;
    }

    private String getRpage() {
        return "";
    }

    /**
     * The QR action sent with the token request and built into the QR URI; 0 here, and a value of
     * 2 sets the verify flag in getQrcode.
     */
    protected int getQrAction() {
        return 0;
    }
}
