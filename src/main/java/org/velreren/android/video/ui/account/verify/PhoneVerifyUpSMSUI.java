/*
 * Runs a phone verification page where the user proves they own a number by sending an SMS from
 * their own phone instead of typing a received code. On creation it asks the passport service for
 * a service number, message text and up-token, then shows them; the send button opens the system
 * SMS app prefilled with them. After the user comes back or confirms, a Timer polls the service
 * every five seconds, and a weakly held Handler carries the outcome to the main thread. A success
 * stores the returned auth code and runs one of three follow-ups chosen by page_action_upsms. Each
 * follow-up ends by finishing the activity, switching page, or a retry dialog that fetches fresh
 * SMS details.
 */
package org.velreren.android.video.ui.account.verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.internal.PsdkEncrypt;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.LoginOrRegisterBySmsCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.dialog.CountdownDialog;
import org.velreren.android.video.ui.account.dialog.LoadingProgressDialog;
import org.velreren.android.video.ui.account.dialog.ProblemsDialog;
import org.velreren.android.video.ui.account.util.FormatStringUtils;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.RequestTypeMapper;

/**
 * One onClick serves the retry area, the send and check buttons, and the help tip. The selected
 * state of the send and check buttons also marks that step as done, so repeat taps are ignored
 * until a failure clears it.
 */
public class PhoneVerifyUpSMSUI extends AccountBaseUIPage implements View.OnClickListener {

    private TextView mSendMessage, mSendMessageContent, mSendMessageContent2, mSendMessageContent3, mCheckMessage, sms_end_tip;
    private RelativeLayout mErrorLayout;
    private RelativeLayout mMainLayout;

    /**
     * Created in init, then cancelled and nulled in onDestroy. A cancelled Timer cannot schedule
     * again, so polling rounds can only start between those two points.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Built on the main thread in init, so its messages are handled there. Results from the timer
     * thread reach the UI only through this handler.
     */
    private SMSHandler mHandler;
    private CountdownDialog mCountdownDialog;
    // 限制循环查询的次数
    private final int mCountSum = 6;
    /**
     * Timer ticks in the current polling round. checkSmsStatus resets it to 0, and only the timer
     * thread increments it.
     */
    private int mCountNum = 0;
    /**
     * Flow selector read from the transfer bundle. It picks the page name, the request type, the
     * pingbacks and the follow-up after the SMS is confirmed. It stays 0 when there is no bundle
     * and defaults to 0 when the key is absent.
     */
    private int page_action_upsms;
    /**
     * Set only when the SMS app was launched, so onResume starts a single polling round after the
     * user returns.
     */
    private boolean mHaveSentMessage = false;
    /**
     * The timer thread, the status callback and onDestroy all read or clear this under
     * synchronized(this). Whichever clears it first ends the round, so at most one of SUCCESS or
     * FAIL is posted per round.
     */
    private boolean mIsTimerTaskRunning = false;
    /**
     * Filled from the getUpSmsInfo response, and all three must be non-empty before the main
     * layout is shown. Service number and content fill the SMS intent, and the up-token goes with
     * every status check.
     */
    private String mServiceNum, mContent, mUpToken;
    private LoadingProgressDialog mLoadingBar;
    private ProblemsDialog problemsDialog;
    /**
     * mAuthCode holds the string returned by a successful status check and is passed to every
     * later verify, bind or login call. mAuthCookie is set only on the login-or-register path.
     */
    private String mAreaCode, mPhoneNumber, mAuthCode, mAuthCookie;
    public static final String PAGE_TAG = "PhoneVerifyUpSMSUI";
    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_sms_send_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views and listeners are bound before initData runs, because initData may show the error
        // layout at once when the bundle has no phone.
        super.onViewCreated(view, savedInstanceState);
        mMainLayout = (RelativeLayout) view.findViewById(R.id.sms_main_layout);
        mErrorLayout = (RelativeLayout) view.findViewById(R.id.sms_error_layout);
        mSendMessageContent = (TextView) view.findViewById(R.id.sms_bind_phone_number);
        mSendMessageContent2 = (TextView) view.findViewById(R.id.sms_bind_phone_number2);
        mSendMessageContent3 = (TextView) view.findViewById(R.id.sms_bind_phone_number3);
        mSendMessage = (TextView) view.findViewById(R.id.sms_bind_phone_send);
        mCheckMessage = (TextView) view.findViewById(R.id.sms_bind_phone_check);
        sms_end_tip = (TextView) view.findViewById(R.id.sms_end_tip);

        mErrorLayout.setOnClickListener(this);
        mSendMessage.setOnClickListener(this);
        mCheckMessage.setOnClickListener(this);
        sms_end_tip.setOnClickListener(this);

        initData();
        init();
        onUICreated();
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        // Maps the action to a pingback page name. Actions 10, 4 and 3 have fixed names, and any
        // other value, including the default 0, gives "upsms". Action 9 splits three ways on
        // LoginFlow, checking third-party first. Example: action 9 with a password login that is
        // not third-party gives "al_verification_upsms".
        return page_action_upsms == 10 ? "al_hriskupsms"
                        : page_action_upsms == 4 ? "sl_upsms"
                                        : page_action_upsms == 9
                                                        ? LoginFlow.get().isThirdpartyLogin()
                                                                        ? "ol_verification_upsms"
                                                                        : LoginFlow.get().isPwdLogin()
                                                                                        ? "al_verification_upsms"
                                                                                        : "verification_upsms"
                                                        : page_action_upsms == 3
                                                                        ? "psprt_xsbupsms" : "upsms";
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before polling, so later resumes start nothing new unless the SMS
        // app is launched again.
        if (mHaveSentMessage) {
            mHaveSentMessage = false;
            checkSmsStatus();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the flag under the lock makes a later status response or timer tick skip
        // posting anything.
        synchronized (this) {
            mIsTimerTaskRunning = false;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            // Drops any SUCCESS or FAIL not yet delivered, so neither reaches a destroyed page.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCountdownDialog != null && mCountdownDialog.isShowing()) {
            mCountdownDialog.dismiss();
        }
        if (mLoadingBar != null && mLoadingBar.isShowing()) {
            mLoadingBar.dismiss();
        }
    }

    /**
     * Reads the phone from the activity's transfer bundle and fetches the upstream SMS details.
     * Tapping the error layout and pressing OK in the failure dialog both call it again, fetching
     * a new up-token each time. With no area code or phone, no request is made and the error
     * layout shows.
     */
    private void initData() {
        Bundle bundle = (Bundle) mActivity.getTransformData();
        if (bundle != null) {
            mAreaCode = bundle.getString("areaCode");
            mPhoneNumber = bundle.getString("phoneNumber");
            page_action_upsms = bundle.getInt("page_action_upsms");
        }
        if (PsdkUtils.isEmpty(mAreaCode) || PsdkUtils.isEmpty(mPhoneNumber)) {
            showErrorPager();
        } else {
            mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            PassportApi.getUpSmsInfo(getRequestType(), this.mPhoneNumber, mAreaCode, new ICallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject obj) {
                    // The request completes later, so a page no longer attached must not touch its
                    // views.
                    if (mActivity == null || isDetached()) {
                        return;
                    }
                    // Only code A00000 counts as success. Any other code leaves both layouts as
                    // they are and only hides the loading bar.
                    if (obj != null && "A00000".equals(obj.optString("code"))) {
                        JSONObject data = null;
                        // A parse failure is logged and leaves data null, so none of the three
                        // fields is assigned.
                        try {
                            data = obj.getJSONObject("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (data != null) {
                            mServiceNum = data.optString("serviceNum");
                            mContent = data.optString("content");
                            mUpToken = data.optString("upToken");
                        }
                        if (PsdkUtils.isEmpty(mServiceNum) || PsdkUtils.isEmpty(mContent) || PsdkUtils.isEmpty(mUpToken)) {
                            showErrorPager();
                            mActivity.dismissLoadingBar();
                            return;
                        }
                        showSuccessPager();
                    }
                    mActivity.dismissLoadingBar();
                }

                @Override
                public void onFailed(Object object) {
                    if (mActivity == null || isDetached()) {
                        return;
                    }
                    showErrorPager();
                    mActivity.dismissLoadingBar();
                }
            });
        }
    }

    /**
     * Creates the handler, the Timer and the dialogs. checkSmsStatus, onResume and the failure
     * paths all rely on these being set.
     */
    private void init() {
        mHandler = new SMSHandler(this);
        mTimer = new Timer();
        initLoadingDialog();
    }

    /**
     * Neither back, an outside touch nor any other key can close the loading dialog, so it stays
     * up until a verify or login callback dismisses it. The countdown starts at 30, which covers
     * the polling window: ticks at 0, 5, ..., 30 seconds.
     */
    private void initLoadingDialog() {
        mLoadingBar = new LoadingProgressDialog(mActivity);
        mLoadingBar.getWindow().setGravity(Gravity.CENTER);
        mLoadingBar.setProgressStyle(android.R.attr.progressBarStyleSmall);
        mLoadingBar.setIsLoginStyle(true);
        mLoadingBar.setMessage(getString(R.string.psdk_sms_checking_message));
        mLoadingBar.setIndeterminate(true);
        mLoadingBar.setCancelable(false);
        mLoadingBar.setCanceledOnTouchOutside(false);
        mLoadingBar.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key, the back key included.
                return true;
            }
        });
        mLoadingBar.setDisplayedText(getString(R.string.psdk_sms_checking_message));
        mCountdownDialog = new CountdownDialog(mActivity);
        mCountdownDialog.setCountdownNum(30);
        mCountdownDialog.setTipsText(getString(R.string.psdk_sms_checking_message_countdown));
    }

    /**
     * Holds the page through a WeakReference so a pending message does not keep a destroyed page
     * in memory. If the page has been collected, the message is dropped.
     */
    private static class SMSHandler extends Handler {
        public static final int SUCCESS = -1;
        public static final int FAIL = 1;

        private WeakReference<PhoneVerifyUpSMSUI> mPhoneSMSSendMessageUI;

        public SMSHandler(PhoneVerifyUpSMSUI phoneSMSSendMessageUI) {
            mPhoneSMSSendMessageUI = new WeakReference<PhoneVerifyUpSMSUI>(phoneSMSSendMessageUI);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PhoneVerifyUpSMSUI phoneSMSSendMessageUI = mPhoneSMSSendMessageUI.get();
            if (phoneSMSSendMessageUI != null) {
                // 监测返回消息
                switch (msg.what) {
                    case SUCCESS:// 发送成功
                        phoneSMSSendMessageUI.onSendMessageSuccess();
                        break;
                    case FAIL:// 发送失败
                        phoneSMSSendMessageUI.onSendMessageFail(null);
                        break;
                    default:// 其他情况也视为发送失败
                        phoneSMSSendMessageUI.onSendMessageFail(null);
                        break;
                }
            }
        }
    }

    private String getFormatPhone() {
        return FormatStringUtils.getFormatNumber(mAreaCode, mPhoneNumber);
    }

    /**
     * The format strings are passed through Html.fromHtml so any markup in them renders. They are
     * filled with the formatted phone, the text to send and the service number.
     */
    private void showSuccessPager() {
        mMainLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);

        String phoneNum = getFormatPhone();
        String content = String.format(getString(R.string.psdk_sms_bind_phone_number), phoneNum);
        String content2 = String.format(getString(R.string.psdk_sms_bind_phone_number2), mContent);
        String content3 = String.format(getString(R.string.psdk_sms_bind_phone_number3), mServiceNum);
        mSendMessageContent.setText(Html.fromHtml(content));
        mSendMessageContent2.setText(Html.fromHtml(content2));
        mSendMessageContent3.setText(Html.fromHtml(content3));
    }

    /**
     * Shows the tap-to-retry layout, whose click runs initData again.
     */
    private void showErrorPager() {
        mErrorLayout.setVisibility(View.VISIBLE);
        mMainLayout.setVisibility(View.GONE);
    }

    /**
     * Starts one polling round unless one is already running. A new TimerTask is made each time
     * because a cancelled TimerTask cannot be scheduled again. With delay 0 and a period of 5000
     * ms, ticks 1 to 6 (0 to 25 s) query the server, and tick 7 at 30 s reports failure.
     */
    private void checkSmsStatus() {
        if (!mIsTimerTaskRunning) {
            mCountdownDialog.show();
            mCountNum = 0;
            initTimerTask();
            mIsTimerTaskRunning = true;
            mTimer.schedule(mTimerTask, 0, 5000);// 每5秒中检查一次
        }
    }

    /**
     * Reached on the main thread through SMSHandler once a status check has returned an auth code.
     * Action 3 verifies the device and logs in. Every action other than 9 and 3 logs in or
     * registers by SMS, then logs in with the returned cookie.
     */
    public void onSendMessageSuccess() {
        if (mCountdownDialog != null) {
            mCountdownDialog.dismiss();
        }
        if (page_action_upsms == 9) {// 二次验证
            verifySmsCode();
        } else if (page_action_upsms == 3) {
            verifyDeviceAndLogin();
        } else {
            requestAuthCookie();
        }
    }

    /**
     * Shared end point for verifyDeviceAndLogin, bindPhone and loginByAuth. Success finishes the
     * activity, failure opens the retry dialog, and a network error resets the buttons and shows
     * the error layout.
     */
    RequestCallback callback = new RequestCallback() {

        @Override
        public void onSuccess() {
            // The pingback is sent before the isAdded check, so it is recorded even if the page
            // has already left.
            if (page_action_upsms == 10) {
                PassportPingback.show("al_hriskupsms_lgnok");
            } else if (page_action_upsms == 4) {
                PassportPingback.show("mbaupsmslgnok");
            } else if (page_action_upsms == 3) {
                PassportPingback.show("psprt_xsbupsmsok");
            }

            if (!isAdded()) {
                return;
            }
            if (mLoadingBar != null) {
                mLoadingBar.dismiss();
            }
            mActivity.finish();
        }

        @Override
        public void onFailed(String code, String failMsg) {
            if (!isAdded()) {
                return;
            }
            PassportPingback.append(getRpage(), code);
            onSendMessageFail(code);
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            if (mLoadingBar != null) {
                mLoadingBar.dismiss();
            }
            // Clearing selected re-enables the send and check buttons, whose click handling
            // ignores taps while they are selected.
            mSendMessage.setSelected(false);
            mCheckMessage.setSelected(false);
            PassportPingback.click("psprt_timeout", getRpage());
            showErrorPager();
        }
    };

    /**
     * Forwards every outcome to callback, using the auth code from the last successful status
     * check.
     */
    private void verifyDeviceAndLogin() {
        if (mLoadingBar != null) {
            mLoadingBar.show();
        }
        RegisterManager.getInstance().verifyDeviceAndLogin(mAreaCode, mPhoneNumber, mAuthCode, new RequestCallback() {

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed(String code, String failMsg) {
                callback.onFailed(code, failMsg);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    /**
     * Only onSuccess is given here; failures and network errors use VerificationRequsetCb's shared
     * handling. On success, the verify result stored in LoginFlow decides the next step.
     */
    private void verifySmsCode() {
        if (mLoadingBar != null) {
            mLoadingBar.show();
        }
        RegisterManager.getInstance().verifySmsCode(mAreaCode, mAuthCode, mPhoneNumber, getRequestType(), new VerificationRequsetCb() {

            @Override
            public void onSuccess() {
                handleVerifyPhone();
            }

        });
    }

    /**
     * Common failure end for polling timeouts and rejected verify or login calls. The confirm
     * dialog consumes the back key, so the only way on is OK. OK re-enables the buttons, logs the
     * server code if there is one, and fetches SMS details again with a new up-token. A timeout
     * passes a null code, so no code pingback is sent then.
     */
    public void onSendMessageFail(final String code) {
        if (mCountdownDialog != null) {
            mCountdownDialog.dismiss();
        }
        if (mLoadingBar != null) {
            mLoadingBar.dismiss();
        }
        ConfirmDialog.showConsumeBackKey(mActivity, getString(R.string.psdk_sms_check_fail_tips), getString(R.string.psdk_btn_OK), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSendMessage.setSelected(false);
                mCheckMessage.setSelected(false);
                if (code != null) {
                    PassportPingback.append(getRpage(), code, "1/1");
                }

                initData();
            }
        });
    }

    public void initTimerTask() {
        // Runs on the Timer's own thread. It only counts, calls the network and posts messages,
        // and leaves all UI work to the handler.
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                mCountNum++;
                // 时间超过规定值，停止循环
                if (mCountNum > mCountSum) {
                    // Checking the flag under the lock stops FAIL from being posted after a
                    // success or onDestroy has already ended the round. Cancelling the task stops
                    // further ticks but leaves the Timer usable for the next round.
                    synchronized (PhoneVerifyUpSMSUI.this) {
                        if (mIsTimerTaskRunning) {
                            Message msg = new Message();
                            msg.what = SMSHandler.FAIL;
                            mHandler.sendMessage(msg);
                            this.cancel();
                            mIsTimerTaskRunning = false;
                            PassportLog.d(PAGE_TAG, "check message finish");
                        }
                    }
                } else {
                    PassportLog.d(PAGE_TAG, "check message");
                    // Each query is asynchronous and the next tick does not wait for it, so
                    // answers from several ticks may be in flight at once.
                    requestAuthCode();
                }
            }
        };
    }

    private void requestAuthCode() {
        // Asks whether the upstream SMS has arrived. It sends the request type as text, the
        // encrypted phone number, the area code and the up-token, and treats a success string as
        // the auth code.
        PassportApi.checkUpSmsStatus(getRequestType() + "", PsdkEncrypt.encrypt(mPhoneNumber), mAreaCode, "1", mUpToken, new ICallback<String>() {

            @Override
            public void onSuccess(String obj) {
                // Only the first success of a running round is used. Later responses, or one
                // arriving after the timeout or onDestroy, find the flag false and are ignored.
                synchronized (PhoneVerifyUpSMSUI.this) {
                    if (mIsTimerTaskRunning) {
                        mAuthCode = obj;
                        Message msg = new Message();
                        msg.what = SMSHandler.SUCCESS;
                        mHandler.sendMessage(msg);
                        mTimerTask.cancel();
                        mTimerTask = null;
                        mIsTimerTaskRunning = false;
                        PassportLog.d(PAGE_TAG, "check message success");
                    }
                }
            }

            @Override
            public void onFailed(Object obj) {
                // A failed check is only logged; the next tick retries until the round runs out.
                PassportLog.d(PAGE_TAG, "check message fail");
            }
        });
    }

    private int getRequestType() {
        // Every passport call on this page uses this value, so the action decides which server
        // flow the calls belong to.
        return RequestTypeMapper.getRequestType(page_action_upsms);
    }

    private void requestAuthCookie() {

        if (mLoadingBar != null) {
            mLoadingBar.show();
        }
        loginOrRegisterBySms();
    }

    /**
     * Handles action 9 by branching on the server's verify result. Existing user to bind: a
     * logged-in user binds at once, and otherwise binding happens too unless bind_type is 1, which
     * goes to set-password. Existing user not to bind: verify the account, then open the complete
     * page. New user not to bind: show the choice dialog. New user to bind: bind-login, then open
     * the complete page with the phone and the auth code.
     */
    private void handleVerifyPhone() {
        VerifyPhoneResult result = LoginFlow.get().getVerifyPhoneResult();
        // 老用户
        // 1: 去绑定(绑定)
        // 0: 跳过绑定
        if (result.newUser == 0 && result.toBind == 1) {
            if (Passport.isLogin()) {
                RegisterManager.getInstance().bindPhone(true, mAreaCode, mPhoneNumber, mAuthCode, "", callback);
            } else {
                if (result.bind_type == 1) {
                    if (mLoadingBar != null) {
                        mLoadingBar.dismiss();
                    }
                    // 跳转到设置密码
                    jumpToSettingpwdUI();
                } else {
                    RegisterManager.getInstance().bindPhone(true, mAreaCode, mPhoneNumber, mAuthCode, "", callback);
                }
            }

        } else if (result.newUser == 0 && result.toBind == 0) {
            RegisterManager.getInstance().verifyAccount(mAreaCode, mPhoneNumber, mAuthCode, new VerificationRequsetCb() {
                @Override
                public void onSuccess() {
                    if (!isAdded()) {
                        return;
                    }
                    if (mLoadingBar != null) {
                        mLoadingBar.dismiss();
                    }
                    // Clears third-party mode in LoginFlow before switching page, which also
                    // changes how getRpage names action 9 afterwards.
                    LoginFlow.get().setThirdpartyLogin(false);
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_COMPLETE.ordinal(), true, null);
                }
            });
        } else if (result.newUser == 1 && result.toBind == 0) {
            showVerifyPhoneChoice();
        } else if (result.newUser == 1 && result.toBind == 1) {
            RegisterManager.getInstance().bindLogin(mAreaCode, mPhoneNumber, mAuthCode, new VerificationRequsetCb() {
                @Override
                public void onSuccess() {
                    if (!isAdded()) {
                        return;
                    }
                    if (mLoadingBar != null) {
                        mLoadingBar.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    // 返回到完成界面
                    bundle.putString("areaCode", mAreaCode);
                    bundle.putString("phoneNumber", mPhoneNumber);
                    bundle.putString("authCode", mAuthCode);
                    LoginFlow.get().setThirdpartyLogin(false);
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_COMPLETE.ordinal(), true, bundle);
                }
            });
        }

    }

    /**
     * The loading bar is hidden so the dialog can be used, and each button shows it again while
     * its request runs. Button one bind-logs in, button two switches login, and cancel finishes
     * the activity. Button three registers via third party, then, after a confirmation naming
     * accountType, opens set-password with the phone and auth code. isIshowOrGame's result is
     * passed to the dialog as a flag.
     */
    private void showVerifyPhoneChoice() {
        if (mLoadingBar != null) {
            mLoadingBar.dismiss();
        }

        // Declared final because the third button's nested callbacks read it later.
        final String accountType = LoginFlow.get().getVerifyPhoneResult().accountType;
        String name = LoginFlow.get().getVerifyPhoneResult().name;
        ConfirmDialog.showVerificationChoice(mActivity,
            String.format(getString(R.string.psdk_verification_phone_choice_text), name),
            String.format(getString(R.string.psdk_verification_phone_choice_btn1), accountType, name),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadingBar != null) {
                        mLoadingBar.show();
                    }
                    RegisterManager.getInstance().bindLogin(mAreaCode, mPhoneNumber, mAuthCode, new VerificationRequsetCb() {
                        @Override
                        public void onSuccess() {
                            if (!isAdded()) {
                                return;
                            }
                            if (mLoadingBar != null) {
                                mLoadingBar.dismiss();
                            }
                            mActivity.finish();
                        }
                    });
                }
            },
            String.format(getString(R.string.psdk_verification_phone_choice_btn2), name),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadingBar != null) {
                        mLoadingBar.show();
                    }
                    RegisterManager.getInstance().switchLogin(mAreaCode, mPhoneNumber, mAuthCode, new VerificationRequsetCb() {
                        @Override
                        public void onSuccess() {
                            if (!isAdded()) {
                                return;
                            }
                            if (mLoadingBar != null) {
                                mLoadingBar.dismiss();
                            }
                            mActivity.finish();
                        }
                    });
                }
            },
            getString(R.string.psdk_verification_phone_choice_btn3),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadingBar != null) {
                        mLoadingBar.show();
                    }
                    RegisterManager.getInstance().thirdpartyReg(mAreaCode, mPhoneNumber, mAuthCode, new VerificationRequsetCb() {
                        @Override
                        public void onSuccess() {
                            if (!isAdded()) {
                                return;
                            }
                            if (mLoadingBar != null) {
                                mLoadingBar.dismiss();
                            }
                            ConfirmDialog.show(mActivity,
                                String.format(getString(R.string.psdk_verification_phone_choice_confirm), accountType),
                                getString(R.string.psdk_btn_cancel), null,
                                getString(R.string.psdk_btn_OK),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("areaCode", mAreaCode);
                                        bundle.putString("phoneNumber", mPhoneNumber);
                                        bundle.putString("authCode", mAuthCode);
                                        LoginFlow.get().setThirdpartyLogin(false);
                                        mActivity.replaceUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_SETPWD.ordinal(), true, bundle);
                                    }
                                });
                        }
                    });
                }
            },
            isIshowOrGame(), getString(R.string.psdk_btn_cancel),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
    }

    private boolean isIshowOrGame() {
        String fromPlug = LoginFlow.get().getFromPlug();
        // True only when fromPlug is exactly "208" or "218". A null fromPlug gives false because
        // the constant is the receiver of equals.
        return "208".equals(fromPlug) || "218".equals(fromPlug);
    }

    private void jumpToSettingpwdUI() {
        // Hides the keyboard, then replaces this page with set-password, handing over area code,
        // phone and auth code.
        PassportHelper.hideSoftkeyboard(mActivity);

        Bundle bundle = new Bundle();
        bundle.putString("areaCode", mAreaCode);
        bundle.putString("phoneNumber", mPhoneNumber);
        bundle.putString("authCode", mAuthCode);
        mActivity.replaceUIPage(PhoneAccountActivity.UiId.SETTING_PWD.ordinal(), true, bundle);
    }

    private void loginOrRegisterBySms() {
        // First step of the default path. On success the cookie is stored and used at once for
        // loginByAuth, whose outcome goes to callback. The failure message is not passed on, so
        // the retry dialog logs no code on this path.
        Passport.loginOrRegisterBySms(getRequestType(), mAreaCode, mPhoneNumber,
                mAuthCode, new LoginOrRegisterBySmsCallback() {

            @Override
            public void onSuccess(String authcookie, boolean isNewUser) {
                if (!isAdded()) {
                    return;
                }
                mAuthCookie = authcookie;
                smsLoginByAuth();
            }

            @Override
            public void onFailed(String failMsg) {
                if (!isAdded()) {
                    return;
                }
                onSendMessageFail(null);
            }

            @Override
            public void onNetworkError() {
                if (!isAdded()) {
                    return;
                }
                if (mLoadingBar != null) {
                    mLoadingBar.dismiss();
                }
                mSendMessage.setSelected(false);
                mCheckMessage.setSelected(false);
                PassportPingback.click("psprt_timeout", getRpage());
                showErrorPager();
            }

        });
    }

    private void smsLoginByAuth() {
        Passport.loginByAuth(mAreaCode, mPhoneNumber, mAuthCookie, callback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sms_error_layout) {
            // Retry: hide the error layout and fetch the SMS details again behind the activity's
            // loading bar.
            mErrorLayout.setVisibility(View.GONE);
            initData();
        } else if (id == R.id.sms_bind_phone_send) {
            // Selected marks the SMS as sent. Only the failure dialog and network errors clear it,
            // so repeat taps do nothing until then.
            if (!mSendMessage.isSelected()) {
                mSendMessage.setSelected(true);
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mServiceNum));
                intent.putExtra("sms_body", mContent);
                // If no app handles smsto, nothing is launched and mHaveSentMessage stays false,
                // so coming back to the page starts no polling.
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        // A launch exception is only logged, and mHaveSentMessage is still set
                        // afterwards.
                        e.printStackTrace();
                    }
                    mHaveSentMessage = true;
                }
                PassportPingback.click("send_immediat", getRpage());
            }
        } else if (id == R.id.sms_bind_phone_check) {
            // Checking asks for confirmation first. Only OK marks the button selected and starts
            // polling; cancel just sends a pingback.
            if (!mCheckMessage.isSelected()) {
                String body1 = getString(R.string.psdk_sms_confirm_tips);
                ConfirmDialog.show(mActivity, body1,
                        getString(R.string.psdk_btn_cancel), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                PassportPingback.click("sxdx_fbjts_qx", "sxdx_fbjts");
                            }
                        },
                        getString(R.string.psdk_btn_OK), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mCheckMessage.setSelected(true);
                                checkSmsStatus();
                                PassportPingback.click("sxdx_fbjts_qr", "sxdx_fbjts");
                            }
                        });
                PassportPingback.click("send_already", getRpage());
            }
        } else if (id == R.id.sms_end_tip) {
            showProblemsDialog();
        }
    }

    private void showProblemsDialog() {
        // Built on first use and reused afterwards. Position 0 opens the H5 appeal system when
        // PassportHelper allows it and online service otherwise. Position 1 opens online service,
        // and any other position only closes the dialog.
        if (problemsDialog == null) {
            problemsDialog = new ProblemsDialog(mActivity);
            problemsDialog.setItems(mActivity.getResources().getStringArray(R.array.psdk_account_problems_verify4));
            problemsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    problemsDialog.dismiss();
                    switch (position) {
                        case 0: {
                            PassportPingback.click("psprt_appeal", getRpage());
                            // 申诉
                            if (PassportHelper.isOpenAppealSys()) {
                                Passport.client().toH5AppealSys();
                            } else {
                                Passport.client().startOnlineServiceActivity(mActivity);
                            }
                        }
                        break;
                        case 1: {
                            PassportPingback.click("psprt_help", getRpage());
                            // 联系客服
                            Passport.client().startOnlineServiceActivity(mActivity);
                        }
                        break;
                        default:break;
                    }
                }
            });
        }
        problemsDialog.show();
    }

    /**
     * Base for callbacks that supply only onSuccess. Failures send a pingback with the server code
     * and open the retry dialog. Network errors reset the buttons and show the error layout. Both
     * are skipped once the page is no longer added.
     */
    private abstract class VerificationRequsetCb implements RequestCallback {
        @Override
        public void onFailed(String code, String failMsg) {
            if (!isAdded()) {
                return;
            }
            PassportPingback.append(getRpage(), code);
            onSendMessageFail(code);
        }

        @Override
        public void onNetworkError() {
            if (!isAdded()) {
                return;
            }
            if (mLoadingBar != null) {
                mLoadingBar.dismiss();
            }
            mSendMessage.setSelected(false);
            mCheckMessage.setSelected(false);
            PassportPingback.click("psprt_timeout", getRpage());
            showErrorPager();
        }
    }
}
