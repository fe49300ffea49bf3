/*
 * Runs the lite-dialog phone login: the user enters a phone number, requests an SMS code, then
 * logs in or registers with the six-digit code. The send button goes through checkAccount and
 * PBAPI.checkAccount to getVerifyCodeNew. requestNewFocus then stamps lastSendTime and starts a
 * countdown in mHandler, and countDown and reCount drive the send button's label and enabled
 * state. The login button goes through handleLoginWithSms and PBLoginMgr, then smsLoginByAuth and
 * PB.loginByAuthReal, which saves user data and ends the flow. The PBLoginFlow singleton holds the
 * protocol-accepted flag and the entered number, and the static lastSendTime lets a new instance
 * resume a running countdown.
 */
package com.iqiyi.pbui.lite;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pbui.PassportLoginUI;
import com.iqiyi.pbui.dialog.PBConfirmDialog;
import com.iqiyi.pbui.helper.PsdkSportMergeHelper;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pbui.verify.PsdkLoginSecondVerify;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.iface.PBAPI;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.login.SimpleEndCallback;
import com.iqiyi.psdk.base.utils.PBLoginRecord;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.verify.ReceiveSmsHandler;

import psdk.view.PCheckBox;

/**
 * 输入手机号
 */
public class LiteSmsLoginUI extends LiteVerifyPhoneUI implements ReceiveSmsHandler.IUI{
    /**
     * Used as the fragment tag by both show overloads.
     */
    public static final String TAG = "LiteSmsLoginUI";

    private EditText mAuthCodeEt;
    private ImageView mClearCodeIv;
    private ImageView mClearIv;
    /**
     * Static, so it is shared by every instance and a reopened page resumes the countdown. At its
     * initial 0 the interval to now is huge, so no countdown starts and changeStatus may enable
     * sending.
     */
    public static long lastSendTime = 0;//上次发送的时间
    /**
     * Used by clickKeyActionDone; the code watcher compares against a literal 6, so both values
     * must change together.
     */
    public static final int MAX_AREA_CODE_NUM = 6;//输入验证码的长度
    private View mBottomView;//底部View
    private View mOtherLoginView;
    private View otherLoginListView;
    private PCheckBox checkBox;
    /**
     * When false, focus changes on the phone field leave the clear icon's visibility as it is.
     */
    private boolean canHidePhoneDeleteIcon = true;//手机号删除按钮是否能够消失

    /**
     * Creates the page with no arguments, so parseFromBundle leaves the stored phone and area code
     * alone.
     */
    public static void show(LiteAccountActivity activity){
        new LiteSmsLoginUI().show(activity, TAG);
    }

    public static void show(LiteAccountActivity activity, Bundle bundle){
        LiteSmsLoginUI ui = newInstance(bundle);
        ui.show(activity, TAG);
    }

    /**
     * parseFromBundle reads the keys phoneNumber, phone_need_encrypt, areaCode and areaName from
     * this bundle.
     */
    public static LiteSmsLoginUI newInstance(Bundle bundle){
        LiteSmsLoginUI ui = new LiteSmsLoginUI();
        ui.setArguments(bundle);
        return ui;
    }

    /**
     * Receives this page as its UI; per the inline notes below, message 1 starts the countdown and
     * message 2 stops it.
     */
    private final ReceiveSmsHandler mHandler = new ReceiveSmsHandler(this);

    /**
     * Visibility hooks for subclasses; each returns true here, and a false result hides the view
     * as INVISIBLE, so its layout space is kept.
     */
    protected boolean isShowOtherChoice() {
        return true;
    }

    protected boolean isShowBottom() {
        return true;
    }

    protected boolean isShowProtocol() {
        return true;
    }

    protected boolean isShowOtherList() {
        return true;
    }

    @Override
    protected View getContentView() {
        return View.inflate(mActivity, PassportLoginUI.get().getLiteSmsLayout(mActivity), null);
    }

    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        View view = getContentView();

        // Makes the host activity's content container visible before the page is built.
        mActivity.getContentView().setVisibility(View.VISIBLE);


        mOtherLoginView = view.findViewById(R.id.psdk_other_login);
        mOtherLoginView.setVisibility(isShowOtherChoice() ? View.VISIBLE : View.INVISIBLE);

        mClearIv = view.findViewById(R.id.psdk_phone_clear);
        mClearCodeIv = view.findViewById(R.id.psdk_sms_code_clear);
        // May be null depending on the layout, so every later use is guarded or tolerates it.
        checkBox = PassportLoginUI.get().getSelectCheckBoxView(view);
        // resetProtocol runs before initCheckBox, which copies PBLoginFlow's selected-protocol
        // flag into the box.
        mActivity.resetProtocol();
        initCheckBox();

        if (checkBox != null) {
            // Writes each change back to PBLoginFlow, where both button handlers read it through
            // isSelectProtocol.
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

        mClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field also resets the shared entered number and the encryption
                // flag, so a previously passed-in number is no longer used.
                mEtPhone.setText("");
                mEtPhone.setEnabled(true);
                setCanHidePhoneDeleteIcon(true);//点击删除按钮后，手机号删除按钮可以隐藏
                PBLoginFlow.get().setUserEnterNumber("");
                PBLoginFlow.get().setPhoneEncrypt(false);
            }
        });

        tvSubmit = view.findViewById(R.id.tv_submit);
        tvLoginSms = view.findViewById(R.id.tv_sms_login);

        tvRegion = view.findViewById(R.id.phone_my_account_region_choice);
        tvRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.clickL("psprt_region", getRpage());

                PBUIHelper.hideSoftkeyboard(mActivity);
                Intent intent = new Intent(mActivity, AreaCodeListActivity.class);
                // The area-code picker gets style 2 in landscape and 1 in portrait; request code 0
                // is not 7000, so its result goes to super.onActivityResult.
                if (mActivity.isLandscapeMode()) {
                    intent.putExtra("KEY_STYLE", 2);
                } else {
                    intent.putExtra("KEY_STYLE", 1);
                }
                intent.putExtra("KEY_AREA_TYPE", 1);
                startActivityForResult(intent, 0);
            }
        });
        setRegionDrawable(tvRegion);

        mAuthCodeEt = view.findViewById(R.id.et_areacode);
        handleEditLandspaceType(mAuthCodeEt);

        mAuthCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the code clear icon; gaining focus shows it only when
                // the field has text.
                if (!hasFocus) {
                    mClearCodeIv.setVisibility(View.INVISIBLE);
                } else if (!PBUtils.isEmpty(mAuthCodeEt.getText().toString())) {
                    mClearCodeIv.setVisibility(View.VISIBLE);
                }
            }
        });
        mAuthCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard runs the checks in clickKeyActionDone instead of the
                // default action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return clickKeyActionDone();
                }
                return false;
            }
        });
        mClearCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAuthCodeEt.setText("");
                mAuthCodeEt.setEnabled(true);
            }
        });

        mAuthCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = PBUtils.isEmpty(String.valueOf(s));
                // The login button is enabled only for exactly six characters: "12345" leaves it
                // disabled and "123456" enables it.
                mClearCodeIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

                if (s.length() == 6) {
                    tvLoginSms.setEnabled(true);
                } else {
                    tvLoginSms.setEnabled(false);
                }
            }
        });

        mBottomView = view.findViewById(R.id.psdk_lite_bottom_view);
        mBottomView.setVisibility(isShowBottom() ? View.VISIBLE : View.INVISIBLE);

        mEtPhone = view.findViewById(R.id.et_phone);
        handleEditLandspaceType(mEtPhone);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // changeStatus refreshes the clear icon and, outside a countdown, the send button.
                changeStatus(String.valueOf(s));
                // Text containing "*" is treated as a masked number and not stored; plain input
                // overwrites the stored number and marks it unencrypted.
                if (!String.valueOf(s).contains("*")) {
                    //用户输入手机号后，保存在全局变量中( 此时没有加密 )
                    PBLoginFlow.get().setUserEnterNumber(String.valueOf(s));
                    PBLoginFlow.get().setPhoneEncrypt(false);
                }
            }
        });

        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Skipped while the flag is false, keeping the icon as set elsewhere.
                if (!canHidePhoneDeleteIcon()) {
                    return;
                }
                if (!hasFocus) {
                    mClearIv.setVisibility(View.INVISIBLE);
                } else if (!PBUtils.isEmpty(mEtPhone.getText().toString())) {
                    mClearIv.setVisibility(View.VISIBLE);
                }
            }
        });

        // Stays disabled until changeStatus or reCount finds a valid phone length.
        tvSubmit.setEnabled(false);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initSelectProtocolInfo runs before the flag is read; without accepted terms a
                // bubble points at the checkbox instead of sending.
                initSelectProtocolInfo();
                if (PBLoginFlow.get().isSelectProtocol()) {
                    btClickListener.onClick(v);
                } else {
                    PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                }
            }
        });

        tvLoginSms.setEnabled(false);
        tvLoginSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same protocol check as the send button guards the login request.
                initSelectProtocolInfo();
                if (PBLoginFlow.get().isSelectProtocol()) {
                    loginOrRegisterBySms(String.valueOf(mAuthCodeEt.getText()));
                } else {
                    PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                }
            }
        });
        mActivity.setImageResource(mClearIv, R.drawable.psdk_close_gray_icon_dark, R.drawable.psdk_close_gray_icon);
        mActivity.setImageResource(mClearCodeIv, R.drawable.psdk_close_gray_icon_dark, R.drawable.psdk_close_gray_icon);
        // The bundle phone is stored in PBLoginFlow before initPhone fills the field from it.
        // changeStatus then refreshes the buttons, and checkCountdown runs last, so a running
        // countdown disables the send button again.
        parseFromBundle();
        initData();
        //初始化手机号
        initPhone(mEtPhone);
        //子类初始化顶部手机号和区号
        initPhoneNumAndAreaCode();
        //刷新页面
        changeStatus(mEtPhone.getText().toString());
        checkCountdown();

        // Wires the alternative-login area with this page and mPresenter.
        PassportLoginUI.get().initLiteSmsOtherLoginUI(mActivity, view, mPresenter, this);
        TextView phone_protocol = view.findViewById(R.id.psdk_tv_protocol);
        PBUIHelper.buildDefaultProtocolText(mActivity, phone_protocol);
        phone_protocol.setVisibility(isShowProtocol() ? View.VISIBLE : View.INVISIBLE);
        // May be null, hence the check.
        otherLoginListView = PassportLoginUI.get().getOtherLoginIconListView(view);
        if (otherLoginListView != null) {
            otherLoginListView.setVisibility(isShowOtherList() ? View.VISIBLE : View.INVISIBLE);
        }
        PBPingback.showL(getRpage());
        return createContentView(view);
    }

    /**
     * 读取倒计时时长
     */
    private void checkCountdown() {
        // Example: a code sent 20 seconds ago gives interval 20, so the handler counts down the
        // remaining 40; at 60 or more nothing starts.
        long interval = getSendInterval();
        if (interval < 60) {
            mHandler.setCount((int) (60 - interval));
            // 1: 开始倒计时
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 获取与上次发送的间隔时间(s)
     */
    private long getSendInterval() {
        // Math.abs keeps the value non-negative if the clock moved back; integer division
        // truncates, so 59.9 seconds reads as 59.
        return Math.abs(System.currentTimeMillis() - lastSendTime)/ 1000;
    }

    private void changeStatus(String s) {
        boolean isEmpty = PBUtils.isEmpty(String.valueOf(s));
        mClearIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        // Only after more than 60 seconds does typing enable or disable sending; during a
        // countdown the handler callbacks own the button, and at exactly 60 neither path applies.
        if (getSendInterval() > 60) {
            tvSubmit.setEnabled(isPhoneLengthValid());
        }
    }

    private void parseFromBundle() {
        Bundle bundle = getArguments();
        if(bundle != null){
            String phoneNum = PBUtils.getStringExtra(bundle, "phoneNumber");
            // An invalid number returns before anything is stored, so areaCode and mAreaName also
            // stay unchanged.
            if(PBUtils.isNotPhoneNum(phoneNum)){
                return; //不是手机号返回
            }

            // The encryption flag travels with the number into PBLoginFlow.
            boolean isNeedEncrypt = PBUtils.getBooleanExtra(bundle, "phone_need_encrypt");
            //传入的手机号保存在全局变量中
            PBLoginFlow.get().setUserEnterNumber(phoneNum);
            PBLoginFlow.get().setPhoneEncrypt(isNeedEncrypt);

            areaCode = bundle.getString("areaCode");
            mAreaName = bundle.getString("areaName");
        }
    }

    private boolean canHidePhoneDeleteIcon() {
        return this.canHidePhoneDeleteIcon;
    }

    protected void setCanHidePhoneDeleteIcon(boolean canHidePhoneDeleteIcon) {
        this.canHidePhoneDeleteIcon = canHidePhoneDeleteIcon;
    }

    @Override
    protected void onClickSubmitBtn() {
        //登录开始埋点
        PBLoginStatistics.sendLoginStartPingbackNew(getRpage(), "psms");
        checkAccount();
    }


    private void checkAccount() {
        // Network is checked before the phone number, so an offline user sees only the network
        // message.
        if(!checkNetworkAvailable()){
            PToast.toast(mActivity, R.string.psdk_net_err);
            return;
        }

        // Stored in the shared phoneNumber field, which loginOrRegisterBySms fills again at login
        // time.
        phoneNumber = getPhoneNum();
        if(!checkPhoneNum(areaCode, phoneNumber)){
            PToast.toast(mActivity, R.string.psdk_enter_correct_phonenum);
            return;
        }

        checkPhoneAndSendSms(phoneNumber);
    }

    /**
     * 检验拼接中的手机号是否注册并发送验证码
     */
    protected void checkPhoneAndSendSms(final String phoneNumber) {
        // Records the intended login way before the account lookup.
        PBUserBehavior.setIntentToLoginWay("LoginBySMSUI");
        showLoading();
        // Success and P00159 both go on to request the code. P02040 hands over to the sport-merge
        // page, and any other failure ends loading, logs a failed login and shows either the
        // string code in a dialog or a network toast.
        PBAPI.checkAccount(areaCode, phoneNumber,new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                //请求短信验证码
                getVerifyCodeNew(false, false);
            }

            @Override
            public void onFailed(Object object) {
                if("P00159".equals(object)){
                    //请求短信验证码
                    getVerifyCodeNew(false, false);
                }else if("P02040".equals(object)){
                    dismissLoading();
                    PsdkSportMergeHelper.checkJumpToH5SportMergePage(
                            mActivity, LiteSmsLoginUI.this, "P02040", 2);
                }else {
                    dismissLoading();
                    PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
                    if(object instanceof String){
                        String failedCode = (String) object;
                        PBConfirmDialog.show(mActivity, failedCode, null);
                    } else {
                        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                }
            }
        });
    }

    @Override
    protected void requestNewFocus() {
        if (mAuthCodeEt != null) {
            mAuthCodeEt.requestFocus();
        }
        lastSendTime = System.currentTimeMillis();
        // 1: 开始倒计时
        mHandler.sendEmptyMessage(1);
    }

    private void loginOrRegisterBySms(String authCode) {
        // The number is checked again because the field may have changed after the code was sent;
        // on failure the typed code is cleared too.
        phoneNumber = getPhoneNum(); // 获取拼接好的手机号
        if (!checkPhoneNum(areaCode, phoneNumber)) {
            PToast.toast(mActivity, R.string.psdk_enter_correct_phonenum);
            clearAuthCode();
            return;
        }
        handleLoginWithSms(phoneNumber, authCode);
    }

    /**
     * 发送短信登录请求
     */
    protected void handleLoginWithSms(String phoneNum, String authCode) {
        // Hides the keyboard, shows the loading bar and tags the login record as "psms" before the
        // request.
        PBUtils.hideKeyboard(mAuthCodeEt);
        mActivity.showLoginLoadingBar(null);
        PBLoginRecord.getInstance().setBtype("psms");
        mAuthCodeEt.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        PBLoginMgr.getInstance().loginOrRegisterBySms(getRequestType(), areaCode, phoneNum, authCode, new LoginOrRegisterCallback() {
            @Override
            public void onSuccess(String key_token, boolean isNewAuth) {
                // The loading bar stays up on success, because smsLoginByAuth still has to finish
                // the login.
                smsLoginByAuth(key_token, isNewAuth);
                clearAuthCode();
            }

            @Override
            public void onFailed(String errorCode, String errorReason) {
                // A detached fragment is left untouched, since getString and the UI calls need an
                // attached context.
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                clearAuthCode();
                // P00182 and P00180 go to a remote-switch dialog. Other codes are first offered to
                // the second-verify handler, and if it takes them its end callback clears the
                // phone and code and refocuses the phone field.
                if (!"P00182".equals(errorCode) && !"P00180".equals(errorCode)) {
                    if (new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode(errorCode, errorReason, new SimpleEndCallback() {
                        @Override
                        public void onEnd() {
                            clearPhoneNum();
                            requestPhoneNumFocus();
                            clearAuthCode();
                        }
                    }))
                        return;
                    // P00405 is counted as code_error and every other code as code_timeout; both
                    // then toast the reason.
                    if("P00405".equals(errorCode)){
                        PBPingback.show("code_error");
                    }else{
                        PBPingback.show("code_timeout");
                    }
                    showAuthCodeErrorMsg(errorReason);
                } else {
                    PBConfirmDialog.showWhenRemoteSwiterOff(mActivity, errorReason, null);
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) return;
                // A network error clears the code, ends loading and shows the network message.
                clearAuthCode();
                mActivity.dismissLoadingBar();
                PBPingback.show("code_timeout");
                showAuthCodeErrorMsg(LiteSmsLoginUI.this.getString(R.string.psdk_net_err));
            }
        });
    }

    public void clearAuthCode() {
        if (mAuthCodeEt != null) {
            // Clearing the text fires the code watcher, which disables the login button.
            mAuthCodeEt.setText("");
        }
    }

    private void clearPhoneNum() {
        if (mEtPhone != null) {
            mEtPhone.setText("");
            // phoneNumber is reset only when the field exists.
            phoneNumber = "";
        }
    }

    private void requestPhoneNumFocus() {
        if (mEtPhone != null) {
            mEtPhone.requestFocus();
        }
    }

    private void showAuthCodeErrorMsg(String msg) {
        PToast.toast(mActivity, msg);
    }

    private void smsLoginByAuth(String key_token , final boolean isNewAuth) {

        // Turns the token from the SMS step into a real login; isNewAuth tells whether this was a
        // registration.
        PB.loginByAuthReal(key_token,true, "psms", isNewAuth, new RequestCallback() {
            @Override
            public void onFailed(String code, String errorReason) {
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                // 2: 停止倒计时
                mHandler.sendEmptyMessage(2);
                showAuthCodeErrorMsg(errorReason);
            }

            @Override
            public void onSuccess() {
                // The pingback, login way and saved phone, email and area code all come before the
                // isAdded check, so they run even if the page is detached.
                onShowSuccessLogin();

                PBUserBehavior.setLastLoginWay("LoginBySMSUI");

                String uid = PB.user().getLoginResponse().getUserId();
                //更新SP里面的数据
                PBSpUtil.savePhoneAndEmailByUid(uid);
                PBSpUtil.saveCurrentAreaCode(uid, areaCode);
                if (!isAdded()) return;
                mHandler.sendEmptyMessage(2);
                PBUIHelper.hideSoftkeyboard(mActivity);
                mActivity.dismissLoadingBar();
                PToast.toast(mActivity, isNewAuth ? R.string.psdk_phone_my_account_reg_success : R.string.psdk_login_success);
                // Landscape always finishes directly and skips the new-user dialog.
                if(mActivity.isLandscapeMode()){
                    doLogicAfterLoginSuccess();
                    return;
                }
                // The new-user dialog appears only for a new registration, a non-degraded
                // activity, showSelfIntroLite on and no pending edit-page jump; this page is
                // dismissed first.
                if (isNewAuth && !mActivity.isDegrade() && PassportLoginUI.get().showSelfIntroLite() && !PBLoginFlow.get().isJumpEditPage()) {
                    dismiss();
                    PassportLoginUI.get().showNewUserDialog(mActivity);
                } else {
                    doLogicAfterLoginSuccess();
                }
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) return;
                mActivity.dismissLoadingBar();
                mHandler.sendEmptyMessage(2);
                showAuthCodeErrorMsg(LiteSmsLoginUI.this.getString(R.string.psdk_net_err));
            }
        });
    }

    //是否从新sms页面跳转过来
    @Override
    protected boolean isFromNewLiteSms() {
        return true;
    }

    private boolean checkPhoneNum(String areaCode, String phoneNum){
        // Strict check of the number against the chosen area code, used both before sending and
        // before logging in.
        return PBUtils.isStrictPhoneNum(areaCode, phoneNum);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void showLoading() {
        // Shares the activity loading bar that handleLoginWithSms uses, so either path can dismiss
        // it.
        mActivity.showLoginLoadingBar(null);
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        // The cancel label is the rpage with a prefix, for example "onBackKeyEventpssdkhf-ph".
        PBLoginStatistics.sendLoginCancelPingbackNew("onBackKeyEvent" + getRpage());
        finishActivity();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 7000 goes to the sport-merge token parser; every other code, including the area
        // picker's 0, goes to super.
        if (requestCode == 7000){
            PsdkSportMergeHelper.parseTokenAndMergeLogin(mActivity, resultCode, data);
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void countDown(int time) {
        if (!isAdded()) return;
        // Each tick disables sending and shows the remaining seconds in the button.
        tvSubmit.setEnabled(false);
        tvSubmit.setText(getString(R.string.psdk_send_count_authcode, time));
    }

    @Override
    public void reCount() {
        if (!isAdded()) return;
        // When the countdown ends the label is always restored, but sending is re-enabled only for
        // a valid phone length.
        if (isPhoneLengthValid()) {
            tvSubmit.setEnabled(true);
        }
        tvSubmit.setText(getString(R.string.psdk_bind_phone_number_get_msg_text));
    }

    @Override
    public void handleLayoutWhenLandSpace(boolean isLandSpace){
        // Without a bottom view there is nothing to adjust; landscape hides it and keeps its
        // space.
        if(mBottomView == null){
            return;
        }
        mBottomView.setVisibility(isLandSpace ? View.INVISIBLE : View.VISIBLE);
    }

    public void onClickPwdLogin() {
        // Pingback hooks for the alternative-login buttons, each tagged with this page's rpage.
        PBPingback.clickL("pssdkhf-ph-ps", "Passport", getRpage());
    }

    public void onClickMobileLogin() {
        PBPingback.clickL("pssdkhf-ph-oc", "Passport" , getRpage());
    }

    public void onClickFingerLogin() {
        PBPingback.clickL("pssdkhf-ph-f", "Passport" , getRpage());
    }

    public void onShowSuccessLogin() {
        PBPingback.showL("pssdkhf-phscs");
    }

    /**
     * Subclass hook, empty here; it runs after initPhone and before changeStatus, so its values
     * are reflected in the first refresh.
     */
    protected  void initPhoneNumAndAreaCode() {

    }

    public void initCheckBox(){
        // Copies the shared protocol flag into the box; with no checkbox in the layout it does
        // nothing.
        if (this.checkBox == null) {
            return;
        }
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

    /**
     * 点击顶部关闭按钮
     */
    @Override
    public void onClickTopFinishBtn() {
        PBPingback.click("pssdkhf_close", "pssdkhf_close", getRpage());
    }

    private boolean clickKeyActionDone() {
        // Checks run in order: phone length, empty code, then a code length other than 6. Each
        // failure toasts and returns true to consume the action, so "123" gets the wrong-code
        // message. It returns false only when every check passes but the login button is missing
        // or disabled.
        if (mEtPhone != null && !isPhoneLengthValid()) {
            PToast.toast(mActivity, R.string.psdk_lite_input_phone);
            return true;
        }

        if (mAuthCodeEt != null && mAuthCodeEt.length() == 0) {
            PToast.toast(mActivity, R.string.psdk_enter_areacode);
            return true;
        }
        if (mAuthCodeEt != null && mAuthCodeEt.length() != MAX_AREA_CODE_NUM) {
            PToast.toast(mActivity, R.string.psdk_areacode_wrong);
            return true;
        }
        if (tvLoginSms != null && tvLoginSms.isEnabled()) {
            tvLoginSms.callOnClick();
            return true;
        }
        return false;
    }

    private void setRegionDrawable(TextView textView) {
        if (textView == null) {
            return;
        }
        Drawable drawable;
        // Picks the dark or light arrow icon. setBounds is needed because setCompoundDrawables
        // uses the drawable's current bounds; the icon goes on the right side.
        if (PBUtils.isUiDark()) {
            drawable = mActivity.getResources().getDrawable(R.drawable.psdk_lite_icon_area_entrance_dark);
        } else {
            drawable = mActivity.getResources().getDrawable(R.drawable.psdk_lite_icon_area_entrance);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getPageAction() {
        return 4;
    }

    @Override
    public String getRpage() {
        // Page identifier attached to every pingback this page sends.
        return "pssdkhf-ph";
    }
}
