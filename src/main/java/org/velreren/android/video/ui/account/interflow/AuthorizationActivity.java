/*
 * Shows a confirm-or-cancel authorization screen whose behaviour depends on the action code in the
 * AuthorizationCall parcel that the launching intent carries. onCreate reads the parcel and stores
 * its action and data in fields. It then either builds the layout through initView or, for action
 * 3, first tries to generate an interflow token silently and builds the page only when that fails
 * or the caller is not on record. The confirm button routes by action to scan login through the
 * passport module, token generation, lottery token retrieval, car device binding or outside QR
 * authorization. Cancel, the title back arrow and the hardware back key send a cancel request and
 * report back by action.
 */
package org.velreren.android.video.ui.account.interflow;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.interflow.QYInterflow;
import com.iqiyi.passportsdk.interflow.callback.GetInterflowTokenCallback;
import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.ScanOpt;
import com.iqiyi.passportsdk.login.ScannerParser;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.register.IAuthCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.iface.PBAPI;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import psdk.view.PDV;
import psdk.view.PTB;
import psdk.view.PTV;

public class AuthorizationActivity extends AccountBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the launcher must put a Parcelable AuthorizationCall; any other
     * value closes the activity at once.
     */
    public static final String INTENT_LOGINCALL = "INTENT_LOGINCALL";
    /**
     * The launch request, set only in onCreate; confirm hands it to LoginFlow, and onDestroy
     * clears it there again.
     */
    private AuthorizationCall mAuthorizationCall;

    private PDV iv_icon_authorization;
    private TextView tv_authorization_name;
    private PTV tvAuthInfo;

    /**
     * Action code copied from the call; it selects the layout, the click handling, the back
     * handling and the page name returned by getRpage.
     */
    private int callAciton;
    /**
     * The call's data string, used as the scan token, car bind token, outside QR token or cancel
     * request authcookie, and for action 3 as the value passed into token generation.
     */
    private String token;

    /**
     * Caller agent type for action 3; it is saved as authorized when the user confirms.
     */
    private String mCallAgentType;

    //关闭扫码页的广播 action
    public static final String BROADCAST_SEND_ACTION="com.iqiyi.android.ar.base.action";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PBUtils.setOrientation(this);

        // A missing or wrongly typed extra ends the activity before any field is read, so later
        // code can rely on mAuthorizationCall being set.
        Parcelable parcel = PsdkUtils.getParcelableExtra(getIntent(), INTENT_LOGINCALL);
        if (parcel instanceof AuthorizationCall) {
            mAuthorizationCall = (AuthorizationCall) parcel;
        } else {
            finish();
            return;
        }
        callAciton = mAuthorizationCall.action;
        token = mAuthorizationCall.data;
        // 扫码登录
        if (callAciton == 1) {
            // initView must run before the icon and name views are touched, because it assigns
            // those fields from the freshly set layout.
            initView();
            iv_icon_authorization.setImageResource(R.drawable.psdk_login_authorization_phone);
            tv_authorization_name.setText(R.string.psdk_login_authorization_phoneweb);
        } else if (callAciton == 2 || callAciton == 0) {
            initView();
            // Picks the icon from the cached scanned terminal and clears that cache entry.
            judgeScannedTerminal();
            tv_authorization_name.setText(R.string.psdk_login_authorization_newdevice);
            String msg = mAuthorizationCall.msg;
            // A non-empty message turns the page into a tip dialog whose dismissal closes the
            // activity.
            if (msg != null && msg.length() > 0) {
                ConfirmDialog.showWithTitle(this,
                                            getString(R.string.psdk_frequent_operation_tip),
                                            msg,
                                            new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        } else if (callAciton == 3) {
            //iQiYi授权登录
            String accessToken = token;
            mCallAgentType = mAuthorizationCall.agentType;
            // When needCheckIqiyiAuth is false no page is built up front; only a failure inside
            // generateOpt builds it later.
            if (mAuthorizationCall.needCheckIqiyiAuth) {
                // Only the window background is set here, because no layout is shown until the
                // authorization state is known.
                setBackGroundColor();
                // 去生成OPT时需要判断该App是否鉴权过爱奇艺账号，如果未鉴权过就需要弹页面
                String authTypes = PBSpUtil.getAuthAgentType(1);
                // Only an agent type already recorded under auth type 1 goes straight to silent
                // generation; otherwise the confirmation page is built at once.
                if (!PBUtils.isEmpty(authTypes)
                    && PBUtils.isContainsAgentType(authTypes, mCallAgentType)) {
                    // 已授权的去生成OPT，成功直接回调给第三方，失败则展示授权页面
                    generateOpt(true, accessToken);
                } else {
                    onQueryAuthFinished(accessToken);
                }
            } else {
                // 直接去生成OPT，成功直接回调给第三方，失败则展示授权页面
                generateOpt(true, accessToken);
            }
        } else if (callAciton == 4) {
            initView();
            PassportPingback.show(this.getRpage());
            String title = mAuthorizationCall.title;
            String iconUrl = mAuthorizationCall.iconUrl;

            if (!TextUtils.isEmpty(title)) {
                tv_authorization_name.setText(title);
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                // Uses the remote icon when an icon URL was supplied, otherwise the default phone
                // drawable.
                iv_icon_authorization.setImageURI(Uri.parse(iconUrl));
            } else {
                iv_icon_authorization.setImageResource(R.drawable.psdk_login_authorization_phone);
            }

        } else if (callAciton == 5) {
            initView();
            PassportPingback.show(getRpage());
            tv_authorization_name.setText(getString(R.string.psdk_one_car_device));
            iv_icon_authorization.setImageResource(R.drawable.psdk_auth_login_car);
        } else if (callAciton == 6) {
            initView();
            tv_authorization_name.setText(R.string.psdk_login_authorization_newdevice);
            // Action 6 contacts the server as soon as the page is built, before the user confirms
            // anything.
            notifyDomainScanSuccess(token);
        } else {
            // Unknown action codes show nothing and close.
            finish();
        }
    }

    /**
     * 通知服务端扫码成功
     */
    private void notifyDomainScanSuccess(String token) {
        // The loading bar stays up until either callback dismisses it.
        showLoginLoadingBar("");
        ScanOpt.doOptLoginReal(token, new org.velreren.video.module.icommunication.Callback<String>() {
            @Override
            public void onSuccess(String errorMsg) {
                // A success carrying a non-empty message is still shown as an error dialog that
                // leaves through jumpToMainPageOrFinish once dismissed; an empty message keeps the
                // confirm page open.
                dismissLoadingBar();
                judgeScannedTerminal();
                if (!PsdkUtils.isEmpty(errorMsg)) {
                    showErrorDialogAndJumpToMainPage(errorMsg);
                }
            }

            @Override
            public void onFail(Object errorMsg) {
                dismissLoadingBar();
                // A failure payload that is not a string reaches the dialog as a null message.
                String errMsg = null;
                if (errorMsg instanceof String) {
                    errMsg = (String)errorMsg;
                }
                showErrorDialogAndJumpToMainPage(errMsg);
            }
        })
        ;
    }

    private void showErrorDialogAndJumpToMainPage(String errorMsg) {
        ConfirmDialog.showWithTitle(this,
                                    getString(R.string.psdk_frequent_operation_tip),
                                    errorMsg,
                                    new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jumpToMainPageOrFinish();
            }
        });
    }

    /**
     * When no other activity of this app is open, the welcome route is started first so that
     * finishing does not leave the app without a screen; finish runs in both cases.
     */
    private void jumpToMainPageOrFinish() {
        //当前App没有其他页面时跳转到首页
        if(!PsdkUtils.checkAppHasAnotherActivity(this)) {
            QYIntent qyIntent = new QYIntent("iqiyi://router/welcome");
            ActivityRouter.getInstance().start(this, qyIntent);
        }
        finish();
    }

    private void setBackGroundColor() {
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.psdk_auth_bg)));
        }
    }

    /**
     * Loads the label and icon for the given package name and builds the confirmation page;
     * returns true only when the package is installed, otherwise nothing is shown and only the
     * background set earlier remains.
     */
    private boolean onQueryAuthFinished(String mCallAgentType) {
        boolean dealedWithResult = false;
        ApplicationInfo appInfo = null;
        try {
            // NameNotFoundException is only logged; appInfo stays null and the method returns
            // false.
            appInfo = getPackageManager().getApplicationInfo(mCallAgentType, 0);
        } catch (PackageManager.NameNotFoundException e) {
            PassportLog.d("AccountBaseActivity",
                          "getPackageManager().getApplicationInfo:%s", e.getMessage());

        }
        if (null != appInfo) {
            CharSequence callAppName = appInfo.loadLabel(getPackageManager());
            Uri callIconUri = null;
            // 判断资源是否在本地配置
            CallerInfo callAppFromLocal = SignChecker.getAuthLists().get(mCallAgentType);
            // The local authorization list takes priority, and getCallerInfo is asked only when
            // the package has no local entry, so a local entry without an icon ends with the
            // default drawable.
            if (null != callAppFromLocal
                && !TextUtils.isEmpty(callAppFromLocal.icon)) {
                callIconUri = Uri.parse(callAppFromLocal.icon);
            }
            // 本地未配置时再获取调用方信息
            if(null == callAppFromLocal){
                callAppFromLocal = SignChecker.getCallerInfo(mCallAgentType);
            }
            if(null != callAppFromLocal && !TextUtils.isEmpty(callAppFromLocal.icon)){
                callIconUri = Uri.parse(callAppFromLocal.icon);
            }

            PBLog.d("AccountBaseActivity","call app name: " + callAppName + " icon is : " + callIconUri);
            initView();
            if (null != callIconUri) {
                iv_icon_authorization.setImageURI(callIconUri);
            } else {
                iv_icon_authorization.setImageResource(R.drawable.psdk_login_authorization_phone);
            }
            tv_authorization_name.setText(callAppName);
            //交互页面展现
            PBPingback.showL("iqauth_popup");
            dealedWithResult = true;
        }
        //返回处理结果
        return dealedWithResult;
    }

    /**
     * Maps agent_group 1, 2 and 3 to the phone, box and computer drawables; any other group, or no
     * cached terminal, gets the phone drawable. The cache entry is cleared after use so a later
     * page does not reuse a stale terminal.
     */
    private void judgeScannedTerminal() {
        ScannerParser.ScannedTerminal mScannedTerminal = MdeviceCache.get().getScannedTerminal();
        if (mScannedTerminal != null) {
            switch (mScannedTerminal.agent_group) {
                case 1:
                    //手机
                    iv_icon_authorization.setImageResource(R.drawable.psdk_login_authorization_phone);
                    break;
                case 2:
                    //盒子
                    iv_icon_authorization.setImageResource(R.drawable.psdk_login_authorization_tv);
                    break;
                case 3:
                    //电脑
                    iv_icon_authorization.setImageResource(R.drawable.psdk_login_authorization_pc);
                    break;
                default:
                    iv_icon_authorization.setImageResource(R.drawable.psdk_login_authorization_phone);
            }
            MdeviceCache.get().setScannedTerminal(null);
        } else {
            iv_icon_authorization.setImageResource(R.drawable.psdk_login_authorization_phone);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page-show pingback here covers only actions 0 and 3; actions 4 and 5 send theirs
        // from onCreate.
        if (callAciton == 0 || callAciton == 3) {
            PassportPingback.show(getRpage());
        }
    }

    /**
     * Every branch that shows UI calls this; it wires the confirm, cancel and back-arrow clicks
     * and fills the description with the host app name.
     */
    private void initView(){
        setContentView(R.layout.psdk_authorization);
        PTB phoneTitleText = findViewById(R.id.phoneTitleLayout);
        phoneTitleText.getLeftBackImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
        findViewById(R.id.tv_authorization_ok).setOnClickListener(this);
        findViewById(R.id.tv_authorization_cancel).setOnClickListener(this);
        iv_icon_authorization = (PDV)findViewById(R.id.iv_icon_authorization);
        tv_authorization_name = (TextView)findViewById(R.id.tv_authorization_name);
        tvAuthInfo = findViewById(R.id.tv_authorization_text);
        setInfo();
        initStatusBar();
    }

    private void initStatusBar() {
        PsdkImmersionBarUtils.initImmersionBar(this, com.iqiyi.psdk.baseui.R.id.status_bar_mask);
    }

    /**
     * Handles the title back arrow; the cancel request goes out for every action before any
     * action-specific handling.
     */
    private void onBackPress() {
        sendCancelRequest();
        // 向第三方发送取消回参
        if(callAciton == 6){
            // Action 6 leaves through jumpToMainPageOrFinish and sends no pingback.
            jumpToMainPageOrFinish();
            return;
        }

        if (callAciton == 3) {
            // Sends a null token so the caller learns the request was refused.
            QYInterflow.sendInterflowToken(this, null);
            PBPingback.click("iqauth_back", "iqauth_op", "iqauth_popup_op");
        }
        if (callAciton == 0 || callAciton == 3) {
            PassportPingback.click("psprt_back", getRpage());
        } else if (callAciton == 4) {
            PassportPingback.click("lottery_back", getRpage());
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Cancel sends the cancel request and, for action 3, a null interflow token before
        // closing.
        if (v.getId() == R.id.tv_authorization_cancel) {
            sendCancelRequest();
            if(callAciton == 3){
                QYInterflow.sendInterflowToken(this, null);
                PBPingback.click("iqauth_deny", "iqauth_op", "iqauth_popup_op");
            }else if(callAciton == 0){
                PassportPingback.click("psprt_cncl",getRpage());
            }else if(callAciton == 4){
                PassportPingback.click("lottery_no",getRpage());
            }
            finish();
        }
        else if (v.getId() == R.id.tv_authorization_ok) {
            // Registers the call with LoginFlow before the action-specific work starts; onDestroy
            // clears it again.
            if (null != mAuthorizationCall) {
                LoginFlow.get().setAuthorizationCall(mAuthorizationCall);
            }

            if (callAciton == 0) {
                PassportPingback.click("qr_login_confirm",getRpage());
            }
            if (callAciton == 3) {
                // Records the caller's agent type under auth type 1, so its next action 3 request
                // takes the silent generateOpt path in onCreate.
                PBSpUtil.saveAuthAgentType(mCallAgentType, 1);
                PBPingback.click("iqauth_confirm", "iqauth_op", "iqauth_popup_op");
                // needShowPage is false here, so a failure only shows a toast instead of
                // rebuilding the page.
                generateOpt(false, "");
            }
            else if(callAciton == 4){
                PassportPingback.click("lottery_yes",getRpage());
                obtainTokenForLottryH5();
            }else if(callAciton == 5){
                doCarAuthLogin(token);
            }else if(callAciton == 6){
                //请求服务器
                authForOutsideQrCode(token);
            }
            else {
                // Reached by actions 0, 1 and 2, which all confirm through authNotifyLogin.
                sendResultAndFinish();
            }
        }
    }

    private void authForOutsideQrCode(String token) {
        showLoginLoadingBar("");

        // On success it shows a toast and leaves the same way as notifyDomainScanSuccess. On
        // failure the page stays open with an error dialog, which gets an empty message when the
        // payload is not a string.
        ScanOpt.doOPTLoginDirect(token, new org.velreren.video.module.icommunication.Callback() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoadingBar();
                PToast.toast(PB.app(), R.string.psdk_auth_ok);
                jumpToMainPageOrFinish();
            }

            @Override
            public void onFail(Object code) {
                dismissLoadingBar();
                if (code instanceof String) {
                    showDefaultErrorDialog((String) code);
                } else {
                    showDefaultErrorDialog("");
                }
            }
        });
    }

    private void showDefaultErrorDialog(String msg) {
        ConfirmDialog.show(this, msg, null);
    }

    /**
     * No loading bar is shown here. Success simply closes the page, and a server failure shows its
     * message and closes once the dialog is dismissed. A network error only shows a toast and
     * keeps the page open for another try.
     */
    private void doCarAuthLogin(String token) {
        ScanOpt.ott_token_bind(token, new RequestCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                String errMsg = msg;
                ConfirmDialog.show(AuthorizationActivity.this, errMsg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }

            @Override
            public void onNetworkError() {
                PToast.toast(PB.app(), R.string.psdk_net_err);
            }
        });
    }

    /**
     * Returns an access token to the caller through setResult. With an expired stored token, it
     * refreshes when a refresh token is stored and requests a new one otherwise. With an unexpired
     * token, it returns the stored access token if non-empty and requests one otherwise; both
     * remote paths end in LotteryAuthCallback.
     */
    private void obtainTokenForLottryH5(){

        showLoginLoadingBar(getString(R.string.psdk_loading_login));

        String defaultValue = "";
        String value = PBSP.getValue("passport_refresh_token", defaultValue, "com.iqiyi.passportsdk.SharedPreferences");

        //如果是过了有效期
        if(isTimeExpires()){

            //如果有refresh_token 就进行刷新
            if(!TextUtils.isEmpty(value)){
                PassportLog.d("AccountBaseActivity","refreshToken  is useful ,so refresh it");
                refreshTokenForLottery(value);
            }else{
                //重新请求
                PassportLog.d("AccountBaseActivity","request token default");
                requestTokenForLottery();
            }

        }

        else{

            String accessToken = PBSP.getValue("passport_access_token", defaultValue, "com.iqiyi.passportsdk.SharedPreferences");

            //判断access_token 是否为空

            if(!TextUtils.isEmpty(accessToken)){
                PassportLog.d("AccountBaseActivity","accessToken is useful ,so return now");
                returnAccessTokenAndFinish(accessToken);
            }else{
                PassportLog.d("AccountBaseActivity","accessToken is no use ,so request it");
                requestTokenForLottery();
            }

        }

    }

    private void requestTokenForLottery() {

        PassportExtraApi.authForLotteryH5Page(new LotteryAuthCallback());

    }

    private void refreshTokenForLottery(String refreshToken) {
        PassportExtraApi.refreshAuthForLotteryH5Page(refreshToken, new LotteryAuthCallback());
    }

    /**
     * Shared by the request and refresh paths; success returns the token, while failures dismiss
     * the loading bar and keep the page open.
     */
    class LotteryAuthCallback implements IAuthCallback<String> {

        @Override
        public void onSuccess(String accessToken) {
            returnAccessTokenAndFinish(accessToken);
        }

        @Override
        public void onFailed(String code, String msg) {
            dismissLoadingBar();
            ConfirmDialog.show(AuthorizationActivity.this, msg, null);
        }

        @Override
        public void onNetworkError() {
            dismissLoadingBar();
            PToast.toast(AuthorizationActivity.this, R.string.psdk_tips_network_fail_and_try);
        }
    }

    /**
     * Puts the token under the "token" extra with RESULT_OK, for the launching activity to read in
     * onActivityResult.
     */
    private void returnAccessTokenAndFinish(String accessToken){
        dismissLoadingBar();
        PToast.toast(AuthorizationActivity.this, R.string.psdk_auth_ok);

        Intent intent = new Intent();
        intent.putExtra("token",accessToken);
        setResult(RESULT_OK,intent);
        finish();

    }

    /**
     * Expired when the time since passport_save_time exceeds passport_expires_in, stored in
     * seconds and multiplied by 1000. Example: saved at 1,000,000 ms with expires_in 3600 gives a
     * 3,600,000 ms limit, and at 4,700,000 ms the elapsed 3,700,000 exceeds it, so the result is
     * true. With nothing stored both default to 0, so any positive clock reading counts as
     * expired.
     */
    private boolean isTimeExpires(){

        boolean value = false;

        long defaultValue = 0;
        long expiresInMills = PBSP.getValue("passport_expires_in", defaultValue, "com.iqiyi.passportsdk.SharedPreferences");

        long saveTimeMills = PBSP.getValue("passport_save_time", defaultValue, "com.iqiyi.passportsdk.SharedPreferences");

        long flage = System.currentTimeMillis() - saveTimeMills;

        //有效期换算成毫秒
        if(flage > expiresInMills * 1000){
            value = true;
        }

        PassportLog.d("AccountBaseActivity","value is : " + value);

        return value;

    }

    /**
     * Confirms with RESULT_OK through authNotifyLogin.
     */
    private void sendResultAndFinish() {
        authNotifyLogin(RESULT_OK);
    }

    /**
     * Sends a type 219 request carrying the result code to the passport module, casts the returned
     * object to a String and passes it to optLogin as the token.
     */
    private void authNotifyLogin(int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", resultCode);
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(219);
        passportExBean.bundle = bundle;
        passportModule.sendDataToModule(passportExBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                optLogin((String)obj);
            }
        });
    }

    /**
     * Sends the token in a type 216 request; both callbacks return early if the activity is
     * already finishing, so no dialog or toast lands on a closing window.
     */
    private void optLogin(String token) {
        showLoginLoadingBar(getString(R.string.psdk_loading_login));
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(216);
        passportExBean.bundle = bundle;
        passportModule.sendDataToModule(passportExBean, new Callback<Void>() {
            @Override
            public void onSuccess(Void obj) {
                if(isFinishing()){
                    return;
                }
                dismissLoadingBar();
                PToast.toast(AuthorizationActivity.this, R.string.psdk_auth_ok);
                setResult(RESULT_OK);
                // Broadcasts the close action so the scan page can close along with this one.
                sendCloseScanBroadcast();
                finish();
            }

            @Override
            public void onFail(Object result) {
                if(isFinishing()){
                    return;
                }
                dismissLoadingBar();

                // A string failure appears in a dialog that must be dismissed with its button; any
                // other payload is treated as a network failure and shown as a toast.
                if(result instanceof String){
                    new AlertDialog1.Builder(AuthorizationActivity.this)
                                    .setMessage((String)result)
                                    .setPositiveButton(R.string.psdk_btn_OK, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCanceledOnTouchOutside(false)
                                    .show();
                }else{
                    PToast.toast(AuthorizationActivity.this, R.string.psdk_tips_network_fail_and_try);
                }

            }
        });
    }

    private void sendCloseScanBroadcast() {
        Intent cIntent=new Intent(BROADCAST_SEND_ACTION);
        cIntent.putExtra("action_type","action_type_will_close");
        sendBroadcast(cIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back sends the cancel request like onBackPress. Action 6 leaves through
        // jumpToMainPageOrFinish and action 3 consumes the key after sending a null token. Other
        // actions send their pingbacks and pass the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendCancelRequest();
            // 向第三方发送取消回参
            if(callAciton == 6){
                jumpToMainPageOrFinish();
                return true;
            }
            if(callAciton == 0 || callAciton == 3){
                PassportPingback.click("psprt_back", this.getRpage());
            }
            if (callAciton == 3) {
                QYInterflow.sendInterflowToken(this, null);
                finish();
                return true;
            }else if(callAciton == 4){
                PassportPingback.click("lottery_back",getRpage());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PassportLog.d("AccountBaseActivity", " onDestroy");
        // Clears the call registered with LoginFlow on confirm so it does not outlive this page.
        LoginFlow.get().setAuthorizationCall(null);
        PsdkImmersionBarUtils.destoryImmersionBar(this);
    }


    /**
     * Shows a wait bar and asks QYInterflow for a token; on success the token goes to the caller
     * and the page closes. On failure, needShowPage decides between building the confirmation page
     * from callAgentType and showing an error toast.
     */
    private void generateOpt(final boolean needShowPage, final String callAgentType) {
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        QYInterflow.generate_opt(new GetInterflowTokenCallback() {
            @Override
            public void onGetInterflowToken(String token) {
                dismissLoadingBar();
                QYInterflow.sendInterflowToken(AuthorizationActivity.this, token);
                finish();
            }

            @Override
            public void onFail() {
                dismissLoadingBar();
                if (needShowPage) {
                    onQueryAuthFinished(callAgentType);
                } else {
                    PToast.toast(AuthorizationActivity.this, getString(R.string.psdk_auth_err));
                }
            }
        });
    }

    /**
     * Returns early on an empty agent type; otherwise reports auth type 1 for it together with the
     * current auth cookie.
     */
    private void updateCallAppAuthStatus(final String callAgentType){
        int authType = 1;
        //检查数据是否合法
        if(PBUtils.isEmpty(callAgentType)){
            PassportLog.d("AccountBaseActivity", "callAgentType is empty ,so return");
            return;
        }

        //更新用户对该App的鉴权状态
        PBAPI.updateUserAppAuthStatus(PBUtil.getAuthcookie(), callAgentType, authType);
    }

    /**
     * Page name for pingbacks: qr_login_confirm for action 0, sso_login for 3, lottery_accredit
     * for 4 and authorization_login for every other action.
     */
    @Override
    public String getRpage() {
        String rpage = "authorization_login";
        if(callAciton == 0){
            rpage = "qr_login_confirm";
        }else if(callAciton == 3){
            rpage = "sso_login";
        }else if(callAciton == 4){
            rpage = "lottery_accredit";
        }
        return rpage;
    }

    /**
     * 发送取消授权请求
     */
    private void sendCancelRequest() {
        // Sends a type 317 request whose authcookie is the token field, with no callback, so its
        // outcome is not observed here.
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean passportExBean = PassportExBean.obtain(317);
        passportExBean.authcookie = token;
        passportModule.sendDataToModule(passportExBean);
    }

    /**
     * Fills the description with the host app's name only when both the name and the view exist;
     * otherwise the layout's own text stays.
     */
    private void setInfo() {
        String appName = PBUtils.getAppName(this);
        if (!PBUtils.isEmpty(appName) && tvAuthInfo != null) {
            tvAuthInfo.setText(getString(R.string.psdk_app_login_authorization_text, appName));
        }
    }

}
