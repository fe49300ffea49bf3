/*
 * A QR-code login page. On each resume it requests a login token, shows it as a QR image and, once
 * the image is set, creates a Handler. That handler schedules a new code after 60 s and polls
 * isQrTokenLogin every 2 s. A successful poll passes the returned data to Passport.loginByAuth,
 * which then opens the under-login page or finishes the activity. All scheduled work hangs on the
 * handler field, so stopPolling, called from onPause and before each new fetch, cancels it at
 * once. Subclasses can change getQrAction and getPageTag; the help link and the other-way view are
 * wired only under this class's own tag.
 */
package org.velreren.android.video.ui.account.login;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.util.UserBehavior;
import psdk.view.PDV;

/**
 * login by QR code
 */
public class LoginByQRCodeUI extends AccountBaseUIPage implements View.OnClickListener {

    private PDV iv_qrlogin;
    private ImageView iv_qrlogin_refresh;
    private TextView tv_qrlogin_tip, tv_help;
    private OtherWayView other_way_view;

    public static final String PAGE_TAG = "LoginByQRCodeUI";

    /**
     * Both periods are in milliseconds: a new code every 60 s and a status check every 2 s.
     */
    private static final int REFRESH_PERIOD = 60000;
    private static final int POLLING_PERIOD = 2000;

    private Handler handler;
    /**
     * Set when either the token request or the image load fails. Only then does tapping the image
     * fetch again.
     */
    private boolean qrLoadFail;
    /**
     * newdevice_phone is sent with every token request. This class never assigns it, so it stays
     * null unless set from elsewhere.
     */
    protected String newdevice_phone, mdevice_name;
    /**
     * Makes sure the psprt_qrcode pingback fires at most once per page instance, even though codes
     * refresh every minute.
     */
    private boolean showQRSuccess = true;

    /**
     * The default action is 0. A value of 2 turns on new-device auth in the token request, and the
     * value is also passed into the QR image URI.
     */
    protected int getQrAction(){
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        LoginFlow.get().setPageTag(PAGE_TAG);
        return R.layout.psdk_login_qr;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // includeView is assigned here from the created view before initView reads it.
        includeView = view;
        initView();
        Passport.client().listener().onLoginUiCreated(mActivity.getIntent(), LoginFlow.get().getQrloginRpage());
        onUICreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new code is fetched on every resume, which pairs with stopPolling in onPause.
        getQrcode();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    public void initView() {
        iv_qrlogin = (PDV) includeView.findViewById(R.id.iv_qrlogin);
        iv_qrlogin_refresh = (ImageView) includeView.findViewById(R.id.iv_qrlogin_refresh);
        tv_qrlogin_tip = (TextView) includeView.findViewById(R.id.tv_qrlogin_tip);

        iv_qrlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a code is loading or already shown, so a working code is
                // not thrown away.
                if (qrLoadFail) {
                    PassportPingback.click("psprt_qrcodechg", getRpage());
                    getQrcode();
                }
            }
        });

        // Subclasses that report a different tag skip this block, so other_way_view stays null.
        // That is why onActivityResult and onDestroyView check it before use.
        if (PAGE_TAG.equals(getPageTag())) {
            tv_help = (TextView) includeView.findViewById(R.id.tv_help);
            if (Passport.uiconfig().isShowHelpFeedback()) {
                tv_help.setOnClickListener(this);
            } else {
                tv_help.setVisibility(View.GONE);
            }
            other_way_view = (OtherWayView) includeView.findViewById(R.id.other_way_view);
            other_way_view.setFragment(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_help) {
            PassportPingback.click("psprt_help", getRpage());
            Passport.client().startOnlineServiceActivity(mActivity);
        }
    }

    private void showRefresh() {
        iv_qrlogin_refresh.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mActivity,
                R.anim.psdk_phone_account_vcode_refresh_anim);
        iv_qrlogin_refresh.setAnimation(anim);
        iv_qrlogin_refresh.startAnimation(anim);
    }

    private void dismissRefresh() {
        iv_qrlogin_refresh.clearAnimation();
        iv_qrlogin_refresh.setVisibility(View.GONE);
    }

    private void getQrcode() {
        // The old token's refresh and polling are cancelled before a new token is requested, so
        // the previous code is no longer checked.
        qrLoadFail = false;

        stopPolling();
        showRefresh();
        // A placeholder background shows while loading, and the tip stays hidden until
        // onQrcodeSet.
        iv_qrlogin.setImageResource(R.drawable.psdk_qrlogin_bg);
        tv_qrlogin_tip.setVisibility(View.INVISIBLE);

        int new_device_auth = 0;
        if(getQrAction() == 2) new_device_auth = 1;
        PassportApi.genQrloginToken(new_device_auth, newdevice_phone, new ICallback<String>() {
            @Override
            public void onSuccess(final String token) {
                // Each callback checks isAdded, because the network or image result can arrive
                // after the fragment has been detached.
                if (isAdded()) {
                    iv_qrlogin.setImageURI(PassportUtil.getLoginQrcodeURI("240", token,getQrAction()),
                            new BaseControllerListener<Object>() {
                                @Override public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                                    if (isAdded()) {
                                        dismissRefresh();
                                        onQrcodeSet(token);
                                        if (showQRSuccess) {
                                            PassportPingback.click("psprt_qrcode", getRpage());
                                            showQRSuccess = false;
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String id, Throwable throwable) {
                                    // The failure flag is set even if the fragment is detached, so
                                    // a later tap can retry.
                                    qrLoadFail = true;
                                    if (isAdded()) {
                                        iv_qrlogin.setImageResource(R.drawable.psdk_qrlogin_bg);
                                        dismissRefresh();
                                        // The throwable text is logged, or the literal "nul" when
                                        // none was given.
                                        PassportLog.getInstance().addLog(throwable != null ? throwable.toString() : "nul");
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFailed(Object obj) {
                qrLoadFail = true;
                if (isAdded()) {
                    iv_qrlogin.setImageResource(R.drawable.psdk_qrlogin_bg);
                    dismissRefresh();
                    // A String payload is shown as a dialog. Anything else, including null, is
                    // treated as a network failure with a timeout pingback and a toast.
                    if (obj != null && obj instanceof String) {
                        ConfirmDialog.show(mActivity, (String) obj, null, "");
                    } else {
                        PassportPingback.click("psprt_timeout", getRpage());
                        Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                }
            }
        });
    }

    private void onQrcodeSet(String token) {
        tv_qrlogin_tip.setVisibility(View.VISIBLE);
        // A code set while the page is paused is not polled: onResume fetches a new one.
        if (!isResumed()) return;

        // A new handler is created for each token, and stopPolling drops the old one first, so a
        // second code that completes does not leave the first one's refresh and polling running.
        // Refresh and polling share it, so one removeCallbacksAndMessages call cancels both.
        stopPolling();
        handler = new Handler();
        laterRefreshQrcode();
        laterIsQrcodeLogin(token);
    }

    private void laterRefreshQrcode() {
        // Does nothing once stopPolling has cleared the handler, so a paused page schedules no
        // refresh.
        if(handler == null) return ;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the timer fires, getQrcode stops the old token's polling and requests a new
                // code.
                PassportPingback.click("psprt_qrcodechg", getRpage());
                getQrcode();
            }
        }, REFRESH_PERIOD);
    }

    /**
     * Polling continues only while the handler is set. A failed check reschedules itself, so
     * checks are about 2 s plus request time apart. stopPolling makes every pending or later
     * reschedule a no-op, also once a newer code has a handler of its own.
     */
    private void laterIsQrcodeLogin(final String token) {
        if(handler == null) return ;
        // The handler that scheduled this check is captured so the failure path can tell whether
        // it has been replaced since.
        final Handler polling = handler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PassportApi.isQrTokenLogin(token, new ICallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // A confirmed scan cancels both the refresh timer and further polling
                        // before the login request starts.
                        stopPolling();
                        if (isAdded()) {
                            authLogin(data);
                        }
                    }

                    @Override
                    public void onFailed(Object obj) {
                        if (isAdded() && polling == handler) {
                            laterIsQrcodeLogin(token);
                        }
                    }
                });
            }
        }, POLLING_PERIOD);
    }

    private void stopPolling() {
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void authLogin(String authcookie) {
        // The loading bar stays up until loginByAuth reports success, failure or a network error.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        Passport.loginByAuth(authcookie, new RequestCallback() {
            @Override
            public void onSuccess() {
                // The last login way is saved even when the fragment is no longer added.
                UserBehavior.setLastLoginWay(getPageTag());
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    // Which success pingback is sent depends first on the QR rpage and then on the
                    // page tag. A page matching none of them sends none.
                    if("al_hriskqr".equals(LoginFlow.get().getQrloginRpage())){
                        PassportPingback.show("al_hriskqr_lgnok");
                    } else if(PAGE_TAG.equals(getPageTag())){
                        PassportPingback.show("mbaqrlgnok");
                    } else if("PhoneVerifyQRCodeUI".equals(getPageTag())){
                        PassportPingback.show("psprt_xsbqrok");
                    }

                    // The action id defaults to 1 when it is missing. Only 0 opens the under-login
                    // page; any other value closes the activity.
                    int actionid = mActivity.getIntent().getIntExtra("actionid", 1);
                    if (actionid == 0) {
                        mActivity.replaceUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
                    } else {
                        mActivity.finish();
                    }
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    // The error code is appended to the rpage pingback before the dialog shows the
                    // message.
                    PassportPingback.append(getRpage(), code);
                    ConfirmDialog.show(mActivity, msg, code, getRpage());
                }
            }

            @Override
            public void onNetworkError() {
                if (isAdded()) {
                    mActivity.dismissLoadingBar();
                    PassportPingback.click("psprt_timeout", getRpage());
                    Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        // The rpage comes from LoginFlow rather than a constant, so the same page can report under
        // different rpages.
        return LoginFlow.get().getQrloginRpage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(other_way_view != null) {
            // Results are forwarded so the other-way view can finish flows it started.
            other_way_view.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(other_way_view != null) {
            // Releases the other-way view when the view hierarchy is torn down.
            other_way_view.release();
        }
    }
}
