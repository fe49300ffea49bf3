/*
 * Runs an upstream-SMS verification: it gets a service number, message body and token from the
 * server, opens the system SMS composer prefilled with them, and once the user returns it polls
 * the server until the message is confirmed or 30 seconds pass. Setup uses verifyCenterInit in the
 * inspect flow and getUpSmsInfo otherwise. Polling runs on a java.util.Timer thread, and its
 * outcome is posted to SMSHandler so it is handled on the main thread. The timer task and
 * onCheckStatusSuccess share mIsTimerTaskRunning under the activity's monitor, so each round posts
 * one result. A success is handed to PsdkSmsCodePresenter, and navigation is forwarded to the SMS
 * login activity before this one finishes.
 */
package com.iqiyi.pui.verify;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.internal.PsdkEncrypt;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkImmersionBarUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import org.velreren.android.video.ui.account.dialog.LoadingProgressDialog;
import org.velreren.android.video.ui.account.verify.ReceiveSmsHandler;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.psdk.base.verify.PsdkLoginSecondVerifyBean;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.dialog.CountdownDialog;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;
import com.iqiyi.pui.verify.mvp.ISmsCodeContract;
import com.iqiyi.pui.verify.mvp.PsdkSmsCodePresenter;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;

/**
 * Serves as the IView for PsdkSmsCodePresenter: the presenter reads phone, area code, auth code
 * and page action through the getters below and calls back into the navigation methods at the end.
 */
public class PhoneUpSmsDirectActivity extends PUIPageActivity implements ISmsCodeContract.IView{
    public static final String TAG = "PhoneUpSmsDirectActivity";
    /**
     * Polling period in milliseconds; with mCountSum = 15 the FAIL message is posted on the 16th
     * tick, at 15 × 2000 ms = 30 s.
     */
    private static final int DEFAULT_INTERVAL_TIME = 2000;
    /**
     * Seconds shown by the countdown dialog; equals mCountSum × DEFAULT_INTERVAL_TIME / 1000, so
     * the dialog and the polling end together.
     */
    private static final int TOTAL_TIME_OUT = 30;

    /**
     * Requests per round: ticks 1 to 15 each send one, and tick 16 posts FAIL.
     */
    private final int mCountSum = 15;
    /**
     * Tick counter, reset to 0 when a round starts and incremented on the timer thread.
     */
    private int mCountNum = 0;
    /**
     * Set only after the SMS composer was started; onResume consumes it, so one polling round
     * starts per trip to the composer.
     */
    private boolean mHaveSentMessage = false;
    /**
     * True while a polling round is active. The timer task and onCheckStatusSuccess read and clear
     * it under the activity's monitor so only one outcome is posted, and it also stops a second
     * round from being scheduled.
     */
    private boolean mIsTimerTaskRunning = false;
    private SMSHandler mHandler;
    private LoadingProgressDialog mLoadingBar;
    /**
     * Recipient, message body and token sent back by the server. All three must be non-empty
     * before the composer opens, and the token goes with each status check.
     */
    private String mServiceNum;
    private String mContent;
    private String mUpToken;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private CountdownDialog mCountdownDialog;

    private String mAreaCode;
    private String mPhoneNumber;
    private boolean isInspectFlow;
    private int page_action_upsms;
    /**
     * Auth code from the status check; it is stored before SUCCESS is posted and later passed to
     * handleSmsCode.
     */
    private String mAuthCode;
    private PsdkSmsCodePresenter mSmsCodePresenter;
    private String mEmail;
    private boolean isFromSecondInspect;
    private String mSecurePhone;

    private boolean isMdeviceChangePhone;
    private String mToDeleteDeviceId;
    /**
     * Source page number; 61 marks the second-verify login, which skips the phone checks and sends
     * uidEnc instead of a phone number.
     */
    private int mPageNumFrom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // A fresh start takes the fields from the intent's key_bundle; a recreation takes them
        // from the keys written in onSaveInstanceState.
        if(savedInstanceState == null){
            getCurrentData();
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
        }
        // initData reads key_bundle again and, when it is present, overwrites five of these
        // fields, then starts the server request. initDialog runs after it, and polling can only
        // begin later in onResume.
        initData();
        initDialog();
    }

    /**
     * Reads the three values as strings from the bundle and starts this activity from the given
     * one.
     */
    public static void show(Activity activity, Bundle bundle) {
        start(activity, PBUtils.getStringExtra(bundle, "phoneNumber"),
                PBUtils.getStringExtra(bundle, "areaCode"),
                PBUtils.getStringExtra(bundle, "page_action_vcode"));
    }

    private static void start(Activity context, String phoneNum, String areaCode, String verifyPage) {
        if (context == null) {
            PBLog.d(TAG, "activity is null ,so return");
            return;
        }
        Intent intent = new Intent(context, PhoneUpSmsDirectActivity.class);
        // The caller's own extras are copied first, so anything it received, such as a key_bundle,
        // travels on; the three keys below then overwrite any copies of the same name.
        if(context.getIntent() != null && context.getIntent().getExtras() != null){
            intent.putExtras(context.getIntent().getExtras());
        }
        intent.putExtra("phoneNumber", phoneNum);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("page_action_vcode", verifyPage);
        context.startActivity(intent);
    }

    private void initView(){
        PsdkImmersionBarUtils.initImmersionBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PsdkImmersionBarUtils.destoryImmersionBar(this);
        // Cancelling and purging the timer stops polling on its thread, so no requests or handler
        // messages follow. Dismissing dialogs that are still showing keeps their windows from
        // leaking.
        if(mTimer != null){
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if(mCountdownDialog != null && mCountdownDialog.isShowing()){
            mCountdownDialog.dismiss();
        }
        if(mLoadingBar != null && mLoadingBar.isShowing()){
            mLoadingBar.dismiss();
        }
        // Detaching ends the presenter's link to this view.
        if (mSmsCodePresenter != null) {
            mSmsCodePresenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the composer. The flag is cleared before polling, so a later resume
        // without a new trip to the composer starts no round.
        if (mHaveSentMessage) {
            mHaveSentMessage = false;
            checkSmsStatus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read back in onCreate.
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
    }

    private void initData() {
        //从参数里获取一些信息
        Bundle argument = PBUtils.getBundleExtra(getIntent(), "key_bundle");
        // Keys missing from key_bundle come back as null, 0 or false and replace whatever onCreate
        // loaded.
        if (argument != null) {
            mAreaCode = argument.getString("areaCode");
            mPhoneNumber = argument.getString("phoneNumber");
            page_action_upsms = argument.getInt("page_action_vcode");
            isInspectFlow = argument.getBoolean("KEY_INSPECT_FLAG");
            isFromSecondInspect = argument.getBoolean("from_second_inspect");
        }
        // Without both phone number and area code, the page closes right away, except in the
        // second-verify login. The presenter is still created below.
        if (isFromConSecLoginType() || (!PBUtils.isEmpty(mPhoneNumber) && !PBUtils.isEmpty(mAreaCode))) {
            getUpInfo();
        } else {
            finish();
        }
        mSmsCodePresenter = new PsdkSmsCodePresenter(this);
    }

    private void getCurrentData() {
        // Without key_bundle every field keeps its default. Here area code and phone number
        // default to empty strings, unlike in initData.
        Bundle argument = PBUtils
                .getBundleExtra(getIntent(), "key_bundle");
        if (argument == null) {
            return;
        }
        mAreaCode = argument.getString("areaCode", "");
        mPhoneNumber = argument.getString("phoneNumber", "");
        isInspectFlow = argument.getBoolean("KEY_INSPECT_FLAG", false);
        page_action_upsms = argument.getInt("page_action_vcode");
        mEmail = argument.getString("email");
        isFromSecondInspect = argument.getBoolean("from_second_inspect");
        isMdeviceChangePhone = argument.getBoolean("isMdeviceChangePhone");
        mToDeleteDeviceId = argument.getString("key_to_delete_id");
        mPageNumFrom = argument.getInt("psdk_key_page_from");
    }

    private void getUpInfo() {
        //登录成功后二次二次校验时，不需要判断号码和区号是否为空
        if (!isFromConSecLoginType() && (PsdkUtils.isEmpty(mAreaCode) || PsdkUtils.isEmpty(mPhoneNumber))) {
            showErrorToast();
            finish();
            return;
        }
        // The loading bar stays until a callback dismisses it, on success and on failure alike.
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));

        // The inspect flow gets the three values from verifyCenterInit. Other flows call
        // getUpSmsInfo with the mapped request type and handle the reply in requestCallback.
        if (isInspectFlow) {
            PassportApi.verifyCenterInit(mPhoneNumber, mAreaCode, new ICallback<VerifyCenterInitResult>() {
                @Override
                public void onSuccess(VerifyCenterInitResult result) {
                    // Callbacks that arrive after the activity began finishing do nothing, so no
                    // dialog on a closing window is touched.
                    if (isFinishing()) {
                        return;
                    }
                    mServiceNum = result.getServiceNum();
                    mContent = result.getContent();
                    mUpToken = result.getToken();
                    // All three values are required; if one is missing the page closes with no
                    // toast.
                    if (!PsdkUtils.isEmpty(mServiceNum) && !PsdkUtils.isEmpty(mContent)
                            && !PsdkUtils.isEmpty(mUpToken)) {
                        dismissLoadingBar();
                        jumpToSmsPage();
                    } else {
                        dismissLoadingBar();
                        finish();
                    }
                }

                @Override
                public void onFailed(Object object) {
                    if (isFinishing()) {
                        return;
                    }
                    dismissLoadingBar();
                    finish();
                }
            });
        } else {
            String uidEnc = "";
            // The second-verify login identifies the user by uidEnc from the verify bean and sends
            // an empty phone number; uidEnc stays empty when no bean is held.
            if (isFromConSecLoginType()) {
                PsdkLoginSecondVerifyBean bean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
                if (bean != null) {
                    uidEnc = bean.getUidEnc();
                }
                mPhoneNumber = "";
            }
            PassportApi.getUpSmsInfo(getRequestType(), mPhoneNumber, mAreaCode, uidEnc, requestCallback);
        }
    }

    //二次校验登录
    private boolean isFromConSecLoginType() {
        return mPageNumFrom == 61;
    }

    /**
     * Maps the page action to the request type that getUpSmsInfo and checkUpSmsStatus take.
     */
    private int getRequestType() {
        return RequestTypeMapper.getRequestType(page_action_upsms);
    }

    private final ICallback<JSONObject> requestCallback = new ICallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject object) {
            if (isFinishing()) {
                return;
            }
            dismissLoadingBar();
            // Only reply code A00000 counts as success. Any other code goes through
            // onFailed(null), which dismisses the loading bar again and finishes.
            if ("A00000".equals(PsdkJsonUtils.readString(object, "code"))) {
                JSONObject dataObject = PsdkJsonUtils.readObj(object, "data");
                // When data is missing the three fields keep their earlier values, null on a first
                // request, so the emptiness check below finishes the page. optString yields an
                // empty string for a missing key, with the same result.
                if (dataObject != null) {
                    mServiceNum = dataObject.optString("serviceNum");
                    mContent = dataObject.optString("content");
                    mUpToken = dataObject.optString("upToken");
                }
                if (PsdkUtils.isEmpty(mServiceNum) || PsdkUtils.isEmpty(mContent)
                        || PsdkUtils.isEmpty(mUpToken)) {
                    finish();
                } else {
                    jumpToSmsPage();
                }
            } else {
                onFailed(null);
            }
        }

        @Override
        public void onFailed(Object s) {
            if (isFinishing()) {
                return;
            }
            dismissLoadingBar();
            finish();
        }
    };

    /**
     * Ignores the given message and always shows the wait text.
     */
    @Override
    public void showLoadingBar(String msg) {
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
    }

    @Override
    protected boolean initUiBean() {
        return false;
    }

    @Override
    public boolean isPageAvailable() {
        return !isFinishing();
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

    /**
     * Null until a status check succeeds; empty in the inspect flow, whose check passes an empty
     * code.
     */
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

    /**
     * A failure reported by the presenter ends the page with the failure toast.
     */
    @Override
    public void onVerifyAuthCodeFailed() {
        showErrorToast();
        finish();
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

    /**
     * A multi-account match is handled the same way as a finished login.
     */
    @Override
    public void isMatchMultiAccount() {
        doLogicAfterLoginSuccess();
    }

    @Override
    public String getToDeleteDeviceId() {
        return mToDeleteDeviceId;
    }

    /**
     * Runs on the main thread from SMSHandler after a status check confirmed the message.
     */
    private void onSendMessageSuccess() {
        if (mCountdownDialog != null) {
            mCountdownDialog.dismiss();
        }
        if (isInspectFlow) {
            handleSuccessInspectVerify();
        } else {
            String uidEnc = "";
            // In the second-verify login with a bean, phone and area code are cleared, so
            // getCurPhoneNum and getCurAreaCode return empty strings to the presenter and uidEnc
            // identifies the user instead.
            if (isFromConSecLoginType()) {
                PsdkLoginSecondVerifyBean bean = PsdkLoginSecVerifyManager.INSTANCE.getVerifyBean();
                if (bean != null) {
                    uidEnc = bean.getUidEnc();
                    mPhoneNumber = "";
                    mAreaCode = "";
                }
            }
            mSmsCodePresenter.handleSmsCode(page_action_upsms, mAuthCode, uidEnc);
        }
    }

    private void handleSuccessInspectVerify() {
        mSmsCodePresenter.handlePageAction(page_action_upsms);
    }

    /**
     * SMSHandler calls this with a null code and message, which takes the toast branch. For codes
     * P00180 and P00182 a confirm dialog is shown, and the page finishes when that dialog is
     * dismissed rather than at once.
     */
    private void onSendMessageFail(String requestCode, String errorMsg) {
        PassportPingback.show("sxdx_yzsb");
        dismissLoading();
        if ("P00180".equals(requestCode) || "P00182".equals(requestCode)) {
            ConfirmDialog.showWhenRemoteSwiterOff(PhoneUpSmsDirectActivity.this,
                    errorMsg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            PassportPingback.click("sxdx_yzsb", "sxdx_yzsb_qr");
                            finish();
                        }
                    });
        } else {
            showErrorToast();
            finish();
        }
    }

    /**
     * Dismisses both dialogs without checking whether they are showing.
     */
    private void dismissLoading() {
        if (mCountdownDialog != null) {
            mCountdownDialog.dismiss();
        }
        if (mLoadingBar != null) {
            mLoadingBar.dismiss();
        }
    }

    /**
     * Opens the system SMS composer addressed to mServiceNum with mContent in sms_body; the user
     * sends the message from there.
     */
    private void jumpToSmsPage() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mServiceNum));
        intent.putExtra("sms_body", mContent);
        try {
            // When no app handles smsto, the composer is not opened and mHaveSentMessage stays
            // false, so onResume starts no polling.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                mHaveSentMessage = true;
            }
        } catch (Throwable e) {
            // A launch failure is only logged, and the flag is left unset.
            PBExceptionUtils.printStackTrace(e);
        }
    }

    private void showErrorToast() {
        Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
    }

    private void initLoadingDialog() {
        // Both dialogs are built once per activity and reused by every polling round.
        mLoadingBar = new LoadingProgressDialog(this);
        Window win = mLoadingBar.getWindow();
        if (win != null) {
            win.setGravity(Gravity.CENTER);
        }
        mLoadingBar.setProgressStyle(android.R.attr.progressBarStyleSmall);
        mLoadingBar.setMessage(getString(R.string.psdk_sms_checking_message));
        mLoadingBar.setIndeterminate(true);
        // Not cancelable, not closed by a touch outside, and the key listener consumes every key,
        // back included, so only code can dismiss the loading bar.
        mLoadingBar.setCancelable(false);
        mLoadingBar.setCanceledOnTouchOutside(false);
        mLoadingBar.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        mLoadingBar.setDisplayedText(getString(R.string.psdk_sms_checking_message));

        mCountdownDialog = new CountdownDialog(this);
        // The countdown starts at TOTAL_TIME_OUT, 30, matching the 30 s at which the timer task
        // posts FAIL.
        mCountdownDialog.setCountdownNum(TOTAL_TIME_OUT);
        mCountdownDialog.setTipsText(getString(R.string.psdk_sms_checking_message_countdown));
    }

    private void checkSmsStatus(){
        showCountDownDialogAndCheckResult();
    }

    /**
     * The guard stops a second round from being scheduled while one is running.
     */
    private void showCountDownDialogAndCheckResult(){
        if (!mIsTimerTaskRunning) {
            mCountdownDialog.show();
            mCountNum = 0;
            // A new TimerTask is built each round, because a TimerTask cannot be scheduled again
            // once it was scheduled or cancelled; the same mTimer is reused.
            initTimerTask();
            mIsTimerTaskRunning = true;
            // The first tick fires at once, then one fires every 2000 ms on the timer's own
            // thread.
            mTimer.schedule(mTimerTask, 0, DEFAULT_INTERVAL_TIME);
        }
    }

    private void initTimerTask(){
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Example: ticks 1 to 15, at 0, 2, …, 28 s, each send a request; at tick 16, at 30
                // s, mCountNum is 16 > 15 and FAIL is posted.
                mCountNum++;
                if (mCountNum > mCountSum) {
                    // Locking the activity and re-checking mIsTimerTaskRunning keeps FAIL from
                    // being posted after onCheckStatusSuccess already posted SUCCESS. cancel()
                    // stops only this task, not the timer.
                    synchronized (PhoneUpSmsDirectActivity.this) {
                        if (mIsTimerTaskRunning) {
                            Message message = new Message();
                            message.what = SMSHandler.FAIL;
                            mHandler.sendMessage(message);
                            cancel();
                            mIsTimerTaskRunning = false;
                            PassportLog.d(TAG, "check message finish");
                        }
                    }
                } else {
                    PassportLog.d(TAG, "check message");
                    // Requests go out without waiting for earlier replies, so several can be in
                    // flight and replies can arrive after the round has ended.
                    requestAuthCode();
                }
            }
        };
    }

    private void requestAuthCode() {
        if (isInspectFlow()) {
            doInitpageAction();
        } else {
            // Sends the request type as a string, the encrypted phone number, the area code, a
            // fixed "1" and the up token received from getUpSmsInfo.
            PassportApi.checkUpSmsStatus("" + getRequestType(), PsdkEncrypt.encrypt(mPhoneNumber),
                    mAreaCode, "1", mUpToken, new ICallback<String>() {
                        @Override
                        public void onSuccess(String authCode) {
                            onCheckStatusSuccess(authCode);
                        }

                        // One failed check ends the page with the failure toast, without waiting
                        // for the round to time out.
                        @Override
                        public void onFailed(Object object) {
                            PassportLog.d(TAG, "check message fail");
                            showErrorToast();
                            finish();
                        }
                    });
        }
    }

    private void initDialog(){
        // The handler is created here on the main thread, so messages posted from the timer thread
        // are handled there. The timer lives until onDestroy cancels it.
        mHandler = new SMSHandler(this);
        mTimer = new Timer();
        initLoadingDialog();
    }

    /**
     * Synchronized on the activity, the same monitor the timer task locks, so a success and a
     * timeout can never both be posted for one round.
     */
    private synchronized void onCheckStatusSuccess(String authCode) {
        // A reply that arrives after the round has already ended, by success or by timeout, lands
        // in the else branch and is ignored, since that outcome has already been posted.
        if (mIsTimerTaskRunning) {
            // The auth code is stored before SUCCESS is posted so onSendMessageSuccess can read
            // it. The task is cancelled and dropped, which leaves the timer free for a later
            // round.
            mAuthCode = authCode;
            Message message = new Message();
            message.what = SMSHandler.SUCCESS;
            mHandler.sendMessage(message);
            mTimerTask.cancel();
            mTimerTask = null;
            mIsTimerTaskRunning = false;
            PassportLog.d(TAG, "check message success");
        } else {
            PassportLog.d(TAG, "check message result ignored");
        }
    }

    /**
     * Status check for the inspect flow. A success carries no auth code, so an empty one is passed
     * to onCheckStatusSuccess; network errors and server failures both end the page with the
     * failure toast.
     */
    private void doInitpageAction() {
        if (isFinishing()) {
            return;
        }
        PassportApi.verifyCenterVerify(PsdkEncrypt.encrypt(mPhoneNumber),
                new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        onCheckStatusSuccess("");
                    }

                    @Override
                    public void onNetworkError() {
                        PassportLog.d(TAG, "doInitpageAction onNetworkError");
                        showErrorToast();
                        finish();
                    }

                    @Override
                    public void onFailed(String code, String error) {
                        PassportLog.d(TAG, "doInitpageAction onNetworkError");
                        showErrorToast();
                        finish();
                    }
                });
    }

    @Nullable
    @Override
    public AccountBaseUIPage getAttachPage() {
        // No page object backs this view; getAttachActivity returns the activity itself.
        return null;
    }

    @Nullable
    @Override
    public PUIPageActivity getAttachActivity() {
        return this;
    }

    @Override
    public String getRpage() {
        // Picks the rpage by page action, and for 9 the login flow refines it: for example, 9 with
        // password login gives al_verification_upsms. Actions not listed give upsms.
        if (page_action_upsms == 10) {
            return "al_hriskupsms";
        } else if (page_action_upsms == 4) {
            return "sl_upsms";
        } else if (page_action_upsms == 9) {
            if (LoginFlow.get().isThirdpartyLogin()) {
                return "ol_verification_upsms";
            } else if (LoginFlow.get().isPwdLogin()) {
                return "al_verification_upsms";
            } else {
                return "verification_upsms";
            }
        } else if (page_action_upsms == 3) {
            return "psprt_xsbupsms";
        }
        return "upsms";//上行短信
    }

    @Override
    public void finish() {
        // Every exit, error paths included, passes through here. When a user is logged in, the
        // caller gets RESULT_OK with up_sms_result set to success; otherwise no result is set.
        if(PB.isLogin()){
            Intent intent = new Intent();
            intent.putExtra("up_sms_result", "success");
            setResult(Activity.RESULT_OK,intent);
        }
        super.finish();
    }

    /**
     * No receive-SMS handler is supplied; the code here comes from polling the server.
     */
    @Override
    public ReceiveSmsHandler getHandleSmsCodeHandler() {
        return null;
    }

    /**
     * 回退时也需要通知支付失败信息
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This runs for the back key only, before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendFailedCallbackForPayReg(page_action_upsms);
        }
        return super.onKeyDown(keyCode, event);
    }

    //指纹支付注册页回退时回调失败，不返回数据
    private void sendFailedCallbackForPayReg(int page_action_upsms) {
        // The parameter shadows the field. Only page action 130 reports a failure to
        // FingerLoginHelper, with empty values.
        if (page_action_upsms == 130) {
            FingerLoginHelper.callbackFailedForPay("","");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // initData creates the presenter on every onCreate path, so it is set by the time results
        // arrive.
        mSmsCodePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void replaceUIPage(int pageId, boolean ifAddAccount, Object extra) {
        // The SMS login activity held in PBLoginFlow carries out the navigation when it has the
        // right type; otherwise nothing is shown. This page then finishes unless it is already
        // finishing; the two methods below follow the same pattern.
        Activity activity = PBLoginFlow.get().getSmsLoginActivity();
        if (activity instanceof PUIPageActivity)
            ((PUIPageActivity) activity).replaceUIPage(pageId, ifAddAccount, extra);
        if (!isFinishing())
            finish();
    }

    @Override
    public void jumpToPageId(int pageId, boolean ifAddAccount, boolean ifNeedCleanPassword, @Nullable Bundle bundle) {
        Activity activity = PBLoginFlow.get().getSmsLoginActivity();
        if (activity instanceof PBActivity)
            ((PBActivity) activity).jumpToPageId(pageId, ifAddAccount, ifNeedCleanPassword, bundle);
        if (!isFinishing())
            finish();
    }

    @Override
    public void jumpToPrimaryDevicePage(boolean isRecommend, boolean fromLoginOrRegister, Bundle bundle) {
        Activity activity = PBLoginFlow.get().getSmsLoginActivity();
        if (activity instanceof PBActivity)
            ((PBActivity) activity).jumpToPrimaryDevicePage(isRecommend, fromLoginOrRegister, bundle);
        if (!isFinishing())
            finish();
    }

    @Override
    public void doLogicAfterLoginSuccess() {
        // When no suitable login activity is held, the base class runs the post-login logic
        // instead.
        Activity activity = PBLoginFlow.get().getSmsLoginActivity();
        if (activity instanceof PBActivity)
            ((PBActivity) activity).doLogicAfterLoginSuccess();
        else
            super.doLogicAfterLoginSuccess();
        if (!isFinishing())
            finish();
    }

    //==============================handler====================================
    private static class SMSHandler extends Handler {
        /**
         * SMSHandler carries the polling outcome from the timer thread to the main thread; these
         * are its two message codes.
         */
        static final int FAIL = 1;
        /**
         * handleMessage treats any what other than SUCCESS as a failure.
         */
        static final int SUCCESS = -1;
        /**
         * The weak reference lets a finished activity be collected while messages are still
         * queued.
         */
        private WeakReference<PhoneUpSmsDirectActivity> smsuiWeakReference;

        SMSHandler(PhoneUpSmsDirectActivity smsDirectActivity) {
            smsuiWeakReference = new WeakReference<>(smsDirectActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneUpSmsDirectActivity activity = smsuiWeakReference.get();
            // Messages for a collected or finishing activity are dropped.
            if (activity != null && !activity.isFinishing()) {
                if (msg.what != SUCCESS) {
                    activity.onSendMessageFail(null, null);
                }
                else {
                    activity.onSendMessageSuccess();
                }
            }
        }
    }
}
