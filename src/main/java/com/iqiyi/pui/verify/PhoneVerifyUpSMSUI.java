/*
 * Runs the uplink SMS verification page: the user sends a given text from their own SMS app to a
 * service number, and the page then polls the server until that message is seen. onViewCreated
 * restores arguments and calls initData, which fetches the service number, content and token and
 * shows either the main layout or the error layout. After the SMS app returns, onResume (or the
 * check button) starts a Timer that polls every 2 seconds. Results go through SMSHandler to the
 * main thread, and a success is handed to PsdkSmsCodePresenter. mIsTimerTaskRunning is guarded by
 * the fragment's monitor and makes sure only one poll outcome is acted on.
 */
package com.iqiyi.pui.verify;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PsdkEncrypt;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import org.velreren.android.video.ui.account.dialog.LoadingProgressDialog;
import org.velreren.android.video.ui.account.verify.ReceiveSmsHandler;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pbui.verify.PsdkLoginSecondVerify;
import com.iqiyi.psdk.base.font.FontUtils;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.psdk.base.verify.PsdkLoginSecondVerifyBean;
import com.iqiyi.pui.PassportExtraUI;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.dialog.CountdownDialog;
import com.iqiyi.pui.dialog.ProblemsDialog;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;
import com.iqiyi.pui.verify.mvp.ISmsCodeContract;
import com.iqiyi.pui.verify.mvp.PsdkSmsCodePresenter;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.PhoneAccountActivity.UiId;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PTV;

/**
 * Page fragment that also acts as the SMS-code MVP view, so PsdkSmsCodePresenter reads its state
 * back through the getters below.
 */
public class PhoneVerifyUpSMSUI extends AccountBaseUIPage implements View.OnClickListener, ISmsCodeContract.IView {

    private TextView mSendMessageContent, mSendMessageContent2, mSendMessageContent3;
    private PTV bindPhoneText;
    private TextView mSendMessage;
    private TextView mCheckMessage;
    private View copyPhone;
    private RelativeLayout mMainLayout;
    private RelativeLayout mErrorLayout;
    private LoadingProgressDialog mLoadingBar;
    private CountdownDialog mCountdownDialog;
    private ProblemsDialog problemsDialog;

    /**
     * Each timed check creates a fresh task. mTimer is created once in init and reused, so
     * cancelling a task only stops that one round of polling.
     */
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Number of timer ticks run in the current round; it is reset to 0 before each round starts.
     */
    private int mCountNum;
    /**
     * Ticks 1 to 15 each poll once, and tick 16 reports failure. With a 2000 ms period starting at
     * 0, tick 16 fires at 30 s, which matches TOTAL_TIME_OUT shown by the countdown dialog.
     */
    private final int mCountSum = 15;
    private SMSHandler mHandler;

    private String mAuthCookie;

    /**
     * Set only after an SMS app was actually launched. onResume consumes it, so returning to the
     * page starts at most one check per send.
     */
    private boolean mHaveSentMessage;
    /**
     * True while a polling round is live. The success path, the timeout path and onDestroy all
     * read and clear it under the fragment's monitor, so only the first of them acts.
     */
    private boolean mIsTimerTaskRunning;

    /**
     * Filled by the status check with the code the server returns; the inspect flow stores an
     * empty string here instead.
     */
    private String mAuthCode;
    private String mAreaCode;
    private String mPhoneNumber;
    private String mEmail;
    private String mSecurePhone;
    /**
     * Values returned by the init request. All three must be non-empty before the main layout is
     * shown, and they feed the SMS intent, the clipboard copy and the status polls.
     */
    private String mServiceNum;
    private String mContent;
    private String mUpToken;
    private String mToDeleteDeviceId;

    private int page_action_upsms;
    private int mPageNumFrom;
    private boolean isInspectFlow;//检查流程
    private boolean isFromSecondInspect;
    private boolean isMdeviceChangePhone;

    private static final int TOTAL_TIME_OUT = 30;
    private static final int DEFAULT_INTERVAL_TIME = 2000;
    public static final String PAGE_TAG = "PhoneVerifyUpSMSUI";

    private PsdkSmsCodePresenter mSmsCodePresenter;

    /**
     * Encrypted uid kept from the second-verify bean so it survives a saved state.
     * onSendMessageSuccess and onDestroy reset it to an empty string.
     */
    private String uiEncdTemp = "";
    private boolean isNewUser;

    @Override
    protected int getContentLayoutId() {
        // Elder mode uses a separate layout, which is why onViewCreated looks up a different
        // copy-number view id in that mode.
        return FontUtils.isElderModel() ? R.layout.psdk_sms_send_message_elder :
                R.layout.psdk_sms_send_message;
    }

    @Override
    public PUIPageActivity getAttachActivity() {
        return mActivity;
    }

    @Override
    public void showLoadingBar(String message) {
        mActivity.showLoginLoadingBar(message);
    }

    @Override
    public void dismissLoadingBar() {
        mActivity.dismissLoadingBar();
    }

    @Override
    public boolean isPageAvailable() {
        return isAdded();
    }

    @Override
    public boolean isInspectFlow() {
        return isInspectFlow;
    }

    @Override
    public String getCurAreaCode() {
        return mAreaCode;
    }

    @Override
    public String getCurPhoneNum() {
        return mPhoneNumber;
    }

    @Override
    public String getUserAuthCode() {
        return mAuthCode;
    }

    @Override
    public int getCurrentPageAction() {
        return page_action_upsms;
    }

    @Override
    public String getPageRpage() {
        return getRpage();
    }

    @Override
    public String getSecurePhoneNum() {
        return mSecurePhone;
    }

    @Override
    public boolean isFromSecondInspect() {
        return isFromSecondInspect;
    }

    @Override
    public boolean isMainDeviceChangePhone() {
        return isMdeviceChangePhone;
    }

    @Override
    public void isMatchMultiAccount() {
        mActivity.doLogicAfterLoginSuccess();
    }

    @Override
    public String getToDeleteDeviceId() {
        return mToDeleteDeviceId;
    }

    @Override
    public AccountBaseUIPage getAttachPage() {
        return this;
    }

    @Override
    public ReceiveSmsHandler getHandleSmsCodeHandler() {
        // This page receives no SMS code by reading incoming messages, so no receive handler is
        // offered to the presenter.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All clickable views route to this fragment's onClick, which tells them apart by view id.
        PassportPingback.show("sxdx_fsdx");
        mMainLayout = view.findViewById(R.id.sms_main_layout);
        mErrorLayout = view.findViewById(R.id.sms_error_layout);
        mSendMessageContent = view.findViewById(R.id.sms_bind_phone_number);
        mSendMessageContent2 = view.findViewById(R.id.sms_bind_phone_number2);
        mSendMessageContent3 = view.findViewById(R.id.sms_bind_phone_number3);
        mSendMessage = view.findViewById(R.id.sms_bind_phone_send);
        mCheckMessage = view.findViewById(R.id.sms_bind_phone_check);
        if (FontUtils.isElderModel()) {
            copyPhone = view.findViewById(R.id.sms_clip_phone_number2);
        } else {
            copyPhone = view.findViewById(R.id.sms_clip_phone_number);
        }
        bindPhoneText = view.findViewById(R.id.sms_bind_phone_text);
        TextView endTip = view.findViewById(R.id.sms_end_tip);

        mErrorLayout.setOnClickListener(this);
        mSendMessage.setOnClickListener(this);
        mCheckMessage.setOnClickListener(this);
        endTip.setOnClickListener(this);
        copyPhone.setOnClickListener(this);

        // A fresh start reads its arguments from the activity's transform data. A recreated
        // fragment reads the same keys, plus the second-verify uid, from its own saved state,
        // written in onSaveInstanceState.
        if (null == savedInstanceState) {
            getTransformData();
        } else {
            mAreaCode = savedInstanceState.getString("areaCode", "");
            mPhoneNumber = savedInstanceState.getString("phoneNumber", "");
            isInspectFlow = savedInstanceState.getBoolean("KEY_INSPECT_FLAG", false);
            page_action_upsms = savedInstanceState.getInt("page_action_vcode");
            mEmail = savedInstanceState.getString("email");
            isFromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            mSecurePhone = savedInstanceState.getString("psdk_hidden_phoneNum");
            isMdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            mToDeleteDeviceId = savedInstanceState.getString("key_to_delete_id");
            mPageNumFrom = savedInstanceState.getInt("psdk_key_page_from");
            uiEncdTemp = savedInstanceState.getString("switch_user_second_verify_ui_encd");
        }

        // Order matters here. initData may show the error layout and starts the network request.
        // init then builds the handler, timer and dialogs the polling needs. The presenter is
        // created last, before any poll can succeed.
        initData();
        init();
        onUICreated();
        mSmsCodePresenter = new PsdkSmsCodePresenter(this);
    }

    /**
     * Used when the flow came from the new SMS-login dialog: the send button is hidden and the
     * main layout is set to full size with a 75 dp top margin under the updated title.
     */
    private void setLoginUi() {
        if (mSendMessage != null) {
            mSendMessage.setVisibility(View.GONE);
        }
        updateTitle();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, PBUtils.dip2px(75), 0, 0);
        mMainLayout.setLayoutParams(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("areaCode", mAreaCode);
        outState.putString("phoneNumber", mPhoneNumber);
        outState.putBoolean("KEY_INSPECT_FLAG", isInspectFlow);
        outState.putInt("page_action_vcode", page_action_upsms);
        outState.putString("email", mEmail);
        outState.putBoolean("from_second_inspect", isFromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", mSecurePhone);
        outState.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        outState.putString("key_to_delete_id", mToDeleteDeviceId);
        outState.putInt("psdk_key_page_from", mPageNumFrom);
        outState.putString("switch_user_second_verify_ui_encd", uiEncdTemp);
    }

    @Override
    protected String getRpage() {
        // Maps the page action to the page name sent with pingbacks. For example, action 9 during
        // a third-party login gives "ol_verification_upsms", action 9 during a password login
        // gives "al_verification_upsms", and any unlisted action falls back to "upsms".
        if (page_action_upsms == 10) {
            return "al_hriskupsms";
        } else if (page_action_upsms == 4) {
            return "sl_upsms";
        } else if (page_action_upsms == 9) {
            return (LoginFlow.get().isThirdpartyLogin()) ? "ol_verification_upsms" :
                    (LoginFlow.get().isPwdLogin() ? "al_verification_upsms" : "verification_upsms");
        } else if (page_action_upsms == 3) {
            return "psprt_xsbupsms";
        }
        return "upsms";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both buttons are unselected here, so after coming back from the SMS app they can be
        // tapped again.
        resetBtnSelectStatus();

        // The flag is cleared before checking, so later resumes do not start another countdown
        // unless a new send happens.
        if (mHaveSentMessage) {
            mHaveSentMessage = false;
            checkSmsStatus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For page action 130, the pay flow is told of the failure on any key press before the
        // default key handling runs.
        sendFailedCallbackForPayReg(page_action_upsms);
        return super.onKeyDown(keyCode, event);
    }

    private void sendFailedCallbackForPayReg(int pageAction) {
        if (pageAction == 130) {
            FingerLoginHelper.callbackFailedForPay("", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PBLoginFlow.get().setSmsLoginNewDialog(false);

        // Clearing the flag under the same monitor that the timer task and onCheckStatusSuccess
        // use keeps a tick or a late network success from posting a result after destruction.
        synchronized (this) {
            mIsTimerTaskRunning = false;
        }
        // The timer is cancelled and pending handler messages are dropped, so no queued success or
        // failure reaches a destroyed page. The handler cleanup only happens when the timer was
        // still set.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != mCountdownDialog && mCountdownDialog.isShowing()) {
            mCountdownDialog.dismiss();
        }
        if (null != mLoadingBar && mLoadingBar.isShowing()) {
            mLoadingBar.dismiss();
        }
        if (null != mSmsCodePresenter) {
            mSmsCodePresenter.detachView();
        }

        uiEncdTemp = "";
    }

    /**
     * Reads the arguments only when the transform data really is a Bundle. A missing string key
     * becomes an empty string for the area code and the phone number, and null for the other
     * strings.
     */
    private void getTransformData() {
        Object obj = mActivity.getTransformData();
        if (null != obj && obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            mAreaCode = bundle.getString("areaCode", "");
            mPhoneNumber = bundle.getString("phoneNumber", "");
            isInspectFlow = bundle.getBoolean("KEY_INSPECT_FLAG", false);
            page_action_upsms = bundle.getInt("page_action_vcode");
            mEmail = bundle.getString("email");
            isFromSecondInspect = bundle.getBoolean("from_second_inspect");
            isMdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone");
            mToDeleteDeviceId = bundle.getString("key_to_delete_id");
            mPageNumFrom = bundle.getInt("psdk_key_page_from");
        }
    }

    /**
     * initData runs on first load, on error-layout taps and on retry from the failure dialog. When
     * transform data exists, it re-reads five keys and overwrites what getTransformData or the
     * saved state set.
     */
    private void initData() {
        Bundle obj = (Bundle) mActivity.getTransformData();
        if (null != obj) {
            mAreaCode = obj.getString("areaCode");
            mPhoneNumber = obj.getString("phoneNumber");
            page_action_upsms = obj.getInt("page_action_vcode");
            isInspectFlow = obj.getBoolean("KEY_INSPECT_FLAG");
            isFromSecondInspect = obj.getBoolean("from_second_inspect");
        }
        if (isFromNewDialog()) {
            setLoginUi();
        }
        // The new-dialog layout is applied before this check, but no request is started once the
        // fragment is detached.
        if (!isAdded()) {
            return;
        }
        // Origin 61 does not need a phone number because the server identifies the user from the
        // second-verify bean's encrypted uid. Every other origin with an empty area code or phone
        // shows the error layout without making a request.
        if (!isFromConSecLoginType() && (PsdkUtils.isEmpty(mAreaCode) || PsdkUtils.isEmpty(mPhoneNumber))) {
            showErrorPager();
            return;
        }
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        // The inspect flow gets the service number, content and token from the verify center.
        // Every other flow gets them from getUpSmsInfo, whose result is handled by
        // requestCallback.
        if (isInspectFlow) {   // new verify center
            PassportApi.verifyCenterInit(mPhoneNumber, mAreaCode, new ICallback<VerifyCenterInitResult>() {
                @Override
                public void onSuccess(VerifyCenterInitResult result) {
                    if (!isAdded()) {
                        return;
                    }
                    mServiceNum = result.getServiceNum();
                    mContent = result.getContent();
                    mUpToken = result.getToken();

                    // The loading bar is dismissed on both branches. The main layout appears only
                    // if all three values came back non-empty.
                    if (!PsdkUtils.isEmpty(mServiceNum) && !PsdkUtils.isEmpty(mContent) && !PsdkUtils.isEmpty(mUpToken)) {
                        showSuccessPage();
                        mActivity.dismissLoadingBar();
                    } else {
                        showErrorPager();
                        mActivity.dismissLoadingBar();
                    }
                }

                @Override
                public void onFailed(Object object) {
                    if (!isAdded()) {
                        return;
                    }
                    showErrorPager();
                    mActivity.dismissLoadingBar();
                }

            });

        } else {
            String encdTmp = "";
            // For origin 61 the phone number is blanked and the bean's encrypted uid is sent
            // instead. That uid is also kept in uiEncdTemp for the later verify step.
            if (isFromConSecLoginType()) {
                PsdkLoginSecondVerifyBean bean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
                mPhoneNumber = "";
                if (bean != null) {
                    encdTmp = bean.getUidEnc();
                    uiEncdTemp = encdTmp;
                }
            }
            PassportApi.getUpSmsInfo(getRequestType(), mPhoneNumber, mAreaCode, encdTmp, requestCallback);
        }
    }

    /**
     * True when the page's origin value is 61. That origin reads its phone and uid from
     * PsdkLoginSecVerifyManager instead of the arguments.
     */
    private boolean isFromConSecLoginType() {
        return mPageNumFrom == 61;
    }

    private void init() {
        // The handler is created on the calling thread, which is the UI thread here, so
        // timer-thread messages are handled on the main thread.
        mHandler = new SMSHandler(this);
        mTimer = new Timer();

        initLoadingDialog();
    }

    private void initLoadingDialog() {
        mLoadingBar = new LoadingProgressDialog(mActivity);
        Window window = mLoadingBar.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }
        mLoadingBar.setProgressStyle(android.R.attr.progressBarStyleSmall);
        mLoadingBar.setMessage(getString(R.string.psdk_sms_checking_message));
        mLoadingBar.setIndeterminate(true);
        mLoadingBar.setCancelable(false);
        mLoadingBar.setCanceledOnTouchOutside(false);
        // Consuming every key, including back, together with the non-cancelable settings means
        // only code can close this dialog.
        mLoadingBar.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                return true;
            }
        });
        mLoadingBar.setDisplayedText(getString(R.string.psdk_sms_checking_message));

        mCountdownDialog = new CountdownDialog(mActivity);
        // The countdown length is 30 seconds, the same as the 15 ticks times 2000 ms of the
        // polling round.
        mCountdownDialog.setCountdownNum(TOTAL_TIME_OUT);
        mCountdownDialog.setTipsText(getString(R.string.psdk_sms_checking_message_countdown));
    }

    /**
     * The displayed number comes from the second-verify bean for origin 61 when a bean exists.
     * Otherwise the area code and phone are formatted by PBUIHelper.
     */
    private String getFormatPhone() {
        if (isFromConSecLoginType()) {
            PsdkLoginSecondVerifyBean bean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
            if (bean != null) {
                return bean.getPhone();
            }
        }
        return PBUIHelper.getFormatNumber(mAreaCode, mPhoneNumber);
    }

    private void showSuccessPage() {
        String phone = getFormatPhone();
        String content = getString(R.string.psdk_sms_bind_phone_number2, mContent);
        String serviceNum = getString(R.string.psdk_sms_bind_phone_number3, mServiceNum);
        mSendMessageContent.setText(phone);
        mSendMessageContent2.setText(content);
        mSendMessageContent3.setText(serviceNum);

        mMainLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
    }

    private void showErrorPager() {
        mErrorLayout.setVisibility(View.VISIBLE);
        mMainLayout.setVisibility(View.GONE);
    }

    private void checkSmsStatus() {
        showCountDownDialogAndCheckResult();
    }

    /**
     * Starts a polling round only if none is live, so repeated check taps or resumes do not stack
     * timers. The task runs immediately and then every 2000 ms.
     */
    private void showCountDownDialogAndCheckResult() {
        if (!mIsTimerTaskRunning) {
            mCountdownDialog.show();

            mCountNum = 0;
            initTimerTask();
            mIsTimerTaskRunning = true;
            mTimer.schedule(mTimerTask, 0, DEFAULT_INTERVAL_TIME);
        }
    }

    /**
     * Inspect-flow poll: the verify center is asked with the encrypted phone number. A success
     * ends the round through onCheckStatusSuccess with an empty code. Failures are only logged, so
     * the next tick tries again until the timeout.
     */
    private void doInitpageAction() {
        if (!isAdded()) {
            return;
        }
        PassportApi.verifyCenterVerify(PsdkEncrypt.encrypt(mPhoneNumber),
                new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        onCheckStatusSuccess("");
                    }

                    @Override
                    public void onFailed(String code, String reason) {
                        PassportLog.d(PAGE_TAG, "doInitpageAction onNetworkError");
                    }

                    @Override
                    public void onNetworkError() {
                        PassportLog.d(PAGE_TAG, "doInitpageAction onNetworkError");
                    }
                });
    }

    /**
     * Runs on the main thread after SMSHandler receives SUCCESS. The inspect flow lets the
     * presenter route by page action. Every other flow passes the page action, the code returned
     * by the server and an optional encrypted uid to the presenter's SMS-code handling.
     */
    private void onSendMessageSuccess() {
        if (null != mCountdownDialog) {
            mCountdownDialog.dismiss();
        }
        resetBtnSelectStatus();
        if (isInspectFlow()) {
            handleSuccessInspectVerify();
        } else {
            String uidTmp = "";
            // For origin 61, an existing bean's uid is used and the phone and area code are
            // cleared. Without a bean, the uid saved in uiEncdTemp is used only in the
            // account-switch flow. Either way the saved uid is then cleared.
            if (isFromConSecLoginType()) {
                PsdkLoginSecondVerifyBean bean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
                if (bean != null) {
                    uidTmp = bean.getUidEnc();
                    mPhoneNumber = "";
                    mAreaCode = "";
                } else if (PsdkSwitchLoginHelper.Companion.isFromSwitchStuff() && !PBUtils.isEmpty(uiEncdTemp)) {
                    uidTmp = uiEncdTemp;
                }

                uiEncdTemp = "";
            }

            mSmsCodePresenter.handleSmsCode(getCurrentPageAction(), getUserAuthCode(), uidTmp);
        }
    }

    /**
     * Shows the blocking loading dialog and verifies the device with the area code, phone and
     * returned code. The result goes to the shared callback that finishes login.
     */
    private void verifyDeviceAndLogin() {
        if (null != mLoadingBar) {
            mLoadingBar.show();
        }
        RegisterManager.getInstance().verifyDeviceAndLogin(mAreaCode, mPhoneNumber, mAuthCode, callback);
    }

    private void verifySmsCode() {
        if (null != mLoadingBar) {
            mLoadingBar.show();
        }
        // Only success is defined here. Failure and network errors use the shared handling in
        // AbsVerificationRequestCb.
        RegisterManager.getInstance().verifySmsCode(mAreaCode, mAuthCode, mPhoneNumber, getRequestType(),
                new AbsVerificationRequestCb() {
                    @Override
                    public void onSuccess() {
                        handleVerifyPhone(false);
                    }
                });
    }

    @Override
    public void onVerifyAuthCodeFailed() {

    }

    private void dismissLoading() {
        if (null != mCountdownDialog) {
            mCountdownDialog.dismiss();
        }
        if (null != mLoadingBar) {
            mLoadingBar.dismiss();
        }
    }

    /**
     * Handles a failure from any path. From the timer timeout both arguments are null, so the
     * general failure dialog is shown and the pingback append is skipped.
     */
    private void onSendMessageFail(final String code, String msg) {
        resetBtnSelectStatus();
        dismissLoading();
        PassportPingback.show("sxdx_yzsb");
        // These two codes get the remote-switch dialog. Otherwise PsdkLoginSecondVerify may take
        // over the code, and if it does, no dialog is shown here.
        if ("P00180".equals(code) || "P00182".equals(code)) {
            ConfirmDialog.showWhenRemoteSwiterOff(mActivity, msg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    PassportPingback.click("sxdx_yzsb", "sxdx_yzsb_qr");
                }
            });
        } else {
            if (new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode(code, msg)) {
                return;
            }
            ConfirmDialog.show(mActivity, getString(R.string.psdk_sms_check_fail_tips),
                    getString(R.string.psdk_btn_OK),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != code) {
                                PassportPingback.append(getRpage(), code, "1/1");
                                PassportPingback.click("sxdx_yzsb", "sxdx_yzsb_qr");
                            }
                            // Confirming the failure dialog restarts from a fresh init request.
                            // The back key is swallowed, so this button is the only way out of the
                            // dialog.
                            initData();
                        }
                    }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

    }

    /**
     * Runs on the Timer's background thread. Polls are sent for ticks 1 to 15. From tick 16 on,
     * the failure is posted once if the round is still live, and the task cancels itself.
     */
    private void initTimerTask() {
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                mCountNum++;

                if (mCountNum > mCountSum) {
                    // Locked on the fragment, so a success that arrives at the same time and
                    // onDestroy cannot also act on this round.
                    synchronized (PhoneVerifyUpSMSUI.this) {
                        if (mIsTimerTaskRunning) {
                            Message msg = new Message();
                            msg.what = SMSHandler.FAIL;
                            mHandler.sendMessage(msg);
                            cancel();
                            mIsTimerTaskRunning = false;
                            PassportLog.d(PAGE_TAG, "check message finish");
                        }
                    }
                } else {
                    PassportLog.d(PAGE_TAG, "check message");
                    requestAuthCode();
                }
            }
        };
    }

    /**
     * Non-inspect polls send the request type as a string, the encrypted phone, the area code, a
     * fixed "1" and the token from the init step. A successful reply ends the round with the
     * returned code.
     */
    private void requestAuthCode() {
        if (isInspectFlow()) {
            doInitpageAction();
        } else {
            PassportApi.checkUpSmsStatus(getRequestType() + "", PsdkEncrypt.encrypt(mPhoneNumber), mAreaCode, "1", mUpToken,
                    new ICallback<String>() {
                        @Override
                        public void onSuccess(String authCode) {
                            onCheckStatusSuccess(authCode);
                        }

                        @Override
                        public void onFailed(Object object) {
                            PassportLog.d(PAGE_TAG, "check message fail");
                        }
                    });
        }

    }

    /**
     * Synchronized with the timeout path and onDestroy. The first success to arrive while the
     * round is live stores the code, posts SUCCESS and stops the task. Later or duplicate
     * successes are ignored.
     */
    private synchronized void onCheckStatusSuccess(String code) {
        if (mIsTimerTaskRunning) {
            mAuthCode = code;
            Message msg = new Message();
            msg.what = SMSHandler.SUCCESS;
            mHandler.sendMessage(msg);
            mTimerTask.cancel();
            mTimerTask = null;
            mIsTimerTaskRunning = false;
            PassportLog.d(PAGE_TAG, "check message success");
        }
    }

    private void handleSuccessInspectVerify() {
        mSmsCodePresenter.handlePageAction(getCurrentPageAction());
    }

    /**
     * Opens the bind-phone page with page action 2 in inspect mode, as a new page on top of this
     * one.
     */
    private void jumpToBindPhoneNumPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        mActivity.openUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), bundle);
    }

    /**
     * Replaces this page with the change-phone page, using page action 7 in inspect mode.
     */
    private void jumpToChangePhoneNumPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", 7);
        mActivity.replaceUIPage(UiId.CHANGE_PHONE.ordinal(), bundle);
    }

    /**
     * Replaces this page with the modify-password page and passes along the current page action,
     * phone and area code in inspect mode.
     */
    private void jumpToModifyPwdPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", page_action_upsms);
        bundle.putString("phoneNumber", mPhoneNumber);
        bundle.putString("areaCode", mAreaCode);
        mActivity.replaceUIPage(UiId.MODIFY_PWD_APPLY.ordinal(), true, bundle);
    }

    /**
     * The server request type is derived from the page action by RequestTypeMapper. It is used by
     * the init request, the polls and the login calls.
     */
    private int getRequestType() {
        return RequestTypeMapper.getRequestType(page_action_upsms);
    }

    /**
     * Shows the blocking dialog, then logs in or registers with the code returned by the server. A
     * success continues to the auth-cookie login.
     */
    private void requestAuthCookie() {
        if (null != mLoadingBar) {
            mLoadingBar.show();
        }

        loginOrRegisterBySms();
    }

    /**
     * Without errorEnv, the returned code is handed straight to PhoneVerifyHandler. With errorEnv,
     * a normal verify runs first: a success continues to the normal result handling, and a failure
     * hides the loading bar and shows the server's reason.
     */
    private void handleVerifyPhone(boolean errorEnv) {
        mActivity.showLoginLoadingBar("");
        PhoneVerifyHandler phoneVerifyHandler = new PhoneVerifyHandler();
        if (!errorEnv) {
            phoneVerifyHandler.handleNormalVerifyResultNonEnv(mActivity, mAreaCode, mPhoneNumber, mAuthCode);
        } else {
            phoneVerifyHandler.onNormalVerify(mAreaCode, mPhoneNumber, new IVerifyCallback() {
                @Override
                public void onSuccess(String s) {
                    phoneVerifyHandler.handleNormalVerifyResult(mActivity, mAreaCode, mPhoneNumber);
                }

                @Override
                public void onFailed(String code, String reason) {
                    mActivity.dismissLoadingBar();
                    ConfirmDialog.show(mActivity, reason, null);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the error layout hides it and retries the init request.
        if (id == R.id.sms_error_layout) {
            mErrorLayout.setVisibility(View.GONE);
            initData();
        } else if (id == R.id.sms_bind_phone_send) {
            // The selected state blocks double taps until onResume resets it. mHaveSentMessage is
            // set only if some app can handle the smsto intent with the prepared body, so resuming
            // without sending starts no poll.
            if (!mSendMessage.isSelected()) {
                PassportPingback.click("sxdx_fsdx_ksfs", "sxdx_fsdx");
                mSendMessage.setSelected(true);
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mServiceNum));
                sendIntent.putExtra("sms_body", mContent);
                try {
                    if (sendIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        startActivity(sendIntent); // Goto the phone client to send a message
                        mHaveSentMessage = true;
                    }
                } catch (Throwable e) {
                    PBExceptionUtils.printStackTrace(e);
                }
                PassportPingback.click("send_immediat", getRpage());
            }
        } else if (id == R.id.sms_bind_phone_check) {
            // The new-dialog flow starts checking right away. Other flows first ask for
            // confirmation, and only its OK button starts the polling round.
            if (isFromNewDialog()) {
                mCheckMessage.setSelected(true);
                checkSmsStatus();
                PassportPingback.click("sxdx_fbjts_qr", "sxdx_fbjts");
            } else {
                if (!mCheckMessage.isSelected()) {
                    PassportPingback.click("sxdx_fsdx_fbjcz", "sxdx_fsdx");
                    String confirmTips = getString(R.string.psdk_sms_confirm_tips);
                    ConfirmDialog.show(mActivity, confirmTips, getString(R.string.psdk_btn_cancel),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    PassportPingback.click("sxdx_fbjts_qx", "sxdx_fbjts");
                                }
                            }, getString(R.string.psdk_btn_OK),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    mCheckMessage.setSelected(true);
                                    checkSmsStatus();
                                    PassportPingback.click("sxdx_fbjts_qr", "sxdx_fbjts");
                                }
                            });
                    PassportPingback.click("send_already", getRpage());
                }
            }
        } else if (id == R.id.sms_end_tip) {
            showProblemsDialog();
        } else if (R.id.sms_clip_phone_number == id || R.id.sms_clip_phone_number2 == id) {
            // copy the service number to the clipboard
            CopyPhoneNumber(mActivity, mServiceNum);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSmsCodePresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Built once and reused. Item 0 opens the appeal system when it is enabled, and the online
     * service otherwise. Item 1 always opens the online service.
     */
    private void showProblemsDialog() {

        if (problemsDialog == null) {
            problemsDialog = new ProblemsDialog(mActivity);
            problemsDialog.setItems(mActivity.getResources().getStringArray(R.array.psdk_account_problems_verify4));
            problemsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    problemsDialog.dismiss();
                    if (position == 0) {//jump to online appeal
                        PassportPingback.click("psprt_appeal", getRpage());
                        if (PassportHelper.isOpenAppealSys()) {
                            PassportHelper.jump2Appeal();
                        } else {
                            PL.client().startOnlineServiceActivity(mActivity);
                        }
                    } else if (position == 1) {//jump to online service
                        PassportPingback.click("psprt_help" , getRpage());
                        PL.client().startOnlineServiceActivity(mActivity);
                    }
                }
            });
        }
        problemsDialog.show();
    }

    /**
     * Clipboard access is done on the UI thread; from any other thread the copy is posted through
     * runOnUiThread.
     */
    private void CopyPhoneNumber(final Context context, final String phone) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            copyToClipBoard(context, phone);
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    copyToClipBoard(context, phone);
                }
            });
        }

    }

    /**
     * Shows a success toast only if the clipboard reports a primary clip after the copy. A missing
     * clipboard service gives the failure toast, and a SecurityException gives the no-permission
     * toast.
     */
    private void copyToClipBoard(Context context, final String phone) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", phone);
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
                if (cm.hasPrimaryClip()) {
                    PToast.toast(mActivity, "复制成功");
                } else {
                    PToast.toast(mActivity, "复制失败");
                }
            } else {
                PToast.toast(mActivity, "复制失败");
            }
        } catch (SecurityException ex) {
            PBExceptionUtils.printStackTrace(ex);
            PToast.toast(mActivity, "无复制权限");
        }
    }

    /**
     * Static, and it holds the page only through a WeakReference, so messages still queued cannot
     * keep a destroyed fragment alive. The message is dropped once the page has been collected.
     */
    private static class SMSHandler extends Handler {
        static final int SUCCESS = -1;
        static final int FAIL = 1;

        private WeakReference<PhoneVerifyUpSMSUI> smsuiWeakReference;

        SMSHandler(PhoneVerifyUpSMSUI ui) {
            smsuiWeakReference = new WeakReference<>(ui);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneVerifyUpSMSUI ui = smsuiWeakReference.get();
            if (ui == null) {
                return;
            }

            switch (msg.what) {
                case SUCCESS:
                    ui.onSendMessageSuccess();
                    break;
                case FAIL:
                // Any message other than SUCCESS is treated as a timeout failure with no code or
                // message.
                default:
                    ui.onSendMessageFail(null, null);
                    break;
            }
        }

    }

    /**
     * Handles getUpSmsInfo. Only the code "A00000" counts as success. A success that lacks data or
     * leaves any of the three values empty shows the error layout. Any other code is routed to
     * onFailed.
     */
    private final ICallback<JSONObject> requestCallback = new ICallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject object) {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            if ("A00000".equals(PsdkJsonUtils.readString(object, "code"))) {
                //upsms init success
                JSONObject dataObj = PsdkJsonUtils.readObj(object, "data");
                if (null != dataObj) {
                    mServiceNum = dataObj.optString("serviceNum");
                    mContent = dataObj.optString("content");
                    mUpToken = dataObj.optString("upToken");
                }

                if ((PsdkUtils.isEmpty(mServiceNum) || PsdkUtils.isEmpty(mContent) || PsdkUtils.isEmpty(mUpToken))) {
                    showErrorPager();
                    mActivity.dismissLoadingBar();
                } else {
                    showSuccessPage();
                }
            } else {
                onFailed(null);
            }
        }

        @Override
        public void onFailed(Object object) {
            if (!isAdded()) {
                return;
            }
            showErrorPager();
            mActivity.dismissLoadingBar();
        }
    };

    private void resetBtnSelectStatus() {
        mSendMessage.setSelected(false);
        mCheckMessage.setSelected(false);
    }

    private void loginOrRegisterBySms() {
        // The returned code logs in or registers the user. A success stores the auth cookie and
        // the new-user flag, which the shared callback later reads.
        PL.loginOrRegisterBySms(getRequestType(), mAreaCode, mPhoneNumber, mAuthCode, new LoginOrRegisterCallback() {

            @Override
            public void onSuccess(String authCookie, boolean isNewUser) {
                if (!isAdded()) {
                    return;
                }
                mAuthCookie = authCookie;
                PhoneVerifyUpSMSUI.this.isNewUser = isNewUser;
                smsLoginByAuth(isNewUser);
            }

            @Override
            public void onFailed(String code, String reason) {
                if (!isAdded()) {
                    return;
                }
                onSendMessageFail(code, reason);
            }

            // A network error hides the loading dialog, re-enables the buttons and shows the error
            // layout, so the user can retry by tapping it.
            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                if (null != mLoadingBar) {
                    mLoadingBar.dismiss();
                }
                resetBtnSelectStatus();
                PassportPingback.click("psprt_timeout", getRpage());
                showErrorPager();
            }
        });
    }

    /**
     * Completes the login with the cookie from loginOrRegisterBySms. The result goes to the shared
     * callback.
     */
    private void smsLoginByAuth(boolean isNewUser) {
        PL.loginByAuth(mAuthCookie, isNewUser, callback);
    }

    /**
     * Shared end of the login paths. Pingbacks are sent before the attached check, so they fire
     * even if the page has gone.
     */
    private RequestCallback callback = new RequestCallback() {

        @Override
        public void onSuccess() {
            if (PhoneVerifyUpSMSUI.this.page_action_upsms == 10) {
                PassportPingback.show("al_hriskupsms_lgnok");
            } else if (PhoneVerifyUpSMSUI.this.page_action_upsms == 4) {
                PassportPingback.show("mbaupsmslgnok");
            } else if (PhoneVerifyUpSMSUI.this.page_action_upsms == 3) {
                PassportPingback.show("psprt_xsbupsmsok");
            }
            PassportPingback.show("sxdx_dlcg");
            if (!isAdded()) {
                return;
            }

            if (null != mLoadingBar) {
                mLoadingBar.dismiss();
            }

            // isNewUser is set by loginOrRegisterBySms. A new user sees the registration toast and
            // then either the profile editor or a closed activity; an existing user just closes
            // the activity.
            PBSpUtil.setNewRegUser(isNewUser);
            if (isNewUser) {
                PToast.toast(mActivity, getString(R.string.psdk_phone_my_account_reg_success));
                // the regist success
                if (PassportExtraUI.get().showSelfIntro()) {
                    PassportExtraUI.get().jumpToMultiEditInfo(mActivity);
                } else {
                    PassportHelper.hideSoftkeyboard(mActivity);
                    mActivity.finish();
                }
            } else {
                mActivity.finish();
            }
        }

        @Override
        public void onFailed(String code, String reason) {
            if (!isAdded()) {
                return;
            }
            // Code P00183 only shows the remote-switch dialog. Any other failure is logged to
            // pingback and goes to onSendMessageFail.
            if ("P00183".equals(code)) {
                ConfirmDialog.showWhenRemoteSwiterOff(mActivity, reason, null);
            } else {
                PassportPingback.append(getRpage(), code);
                onSendMessageFail(code, reason);
            }
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            if (null != mLoadingBar) {
                mLoadingBar.dismiss();
            }
            resetBtnSelectStatus();
            PassportPingback.click("psprt_timeout", getRpage());
            showErrorPager();
        }
    };

    /**
     * Shared failure and network-error handling for the verification requests. Subclasses supply
     * only onSuccess.
     */
    private abstract class AbsVerificationRequestCb implements RequestCallback {
        @Override
        public void onFailed(String code, String reason) {
            if (!isAdded()) {
                return;
            }
            PassportPingback.append(getRpage(), code);
            onSendMessageFail(code, reason);
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            if (null != mLoadingBar) {
                mLoadingBar.dismiss();
            }
            resetBtnSelectStatus();
            PassportPingback.click("psprt_timeout", getRpage());
            showErrorPager();
        }
    }

    private void updateTitle() {
        if (mActivity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) mActivity).setTopTitle(R.string.psdk_title_not_current_phone);
        }
    }

    /**
     * The new SMS-login dialog mode is read from the shared login flow. onDestroy resets it to
     * false when the page goes away.
     */
    private boolean isFromNewDialog() {
        return PBLoginFlow.get().isSmsLoginNewDialog();
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }
}
