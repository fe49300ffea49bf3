/*
 * Page shown after a password-reset email has been sent. It shows the address held in MdeviceCache
 * and lets the user open that mailbox in a web view or resend the email. The back key routes to a
 * page chosen by login state and the cached from value. A CountDownHandler disables the resend
 * link and ticks it down once a second from INTERVAL, then re-enables it. countDown runs on
 * creation, on each resend click and again when a resend fails, and every call restarts from
 * INTERVAL.
 */
package org.velreren.android.video.ui.account.modifypwd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.http.ICallback;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.utils.PassportPingback;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;

public class ModifyPwdSentUI extends AccountBaseUIPage {
    public static final String PAGE_TAG = "ModifyPwdSentUI";
    /**
     * 发送邮件的间隔时间 60s
     */
    public static final int INTERVAL = 60;
    /**
     * What-code for every count-down message; onDestroyView removes pending ones by this value.
     */
    public static final int MSG_PROCESS = 1;

    private TextView tv_submit;
    private TextView tv_emailsent_name;
    private TextView tv_emailsent_resend;
    /**
     * Created on the first countDown and then reused, so start() can clear messages queued by an
     * earlier run.
     */
    private CountDownHandler countDownHandler;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_modifypwd_sent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;

        findViews();
        // The first tick writes to tv_emailsent_resend, so the views must be found before the
        // countdown starts.
        countDown();
        onUICreated();
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        return "al_findpwd_input_verification";
    }

    private void findViews() {
        tv_emailsent_name = (TextView) includeView.findViewById(R.id.tv_emailsent_name);
        tv_emailsent_resend = (TextView) includeView.findViewById(R.id.tv_emailsent_resend);
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);

        String temp = String.format(getString(R.string.psdk_modify_pwd_emailsent_text2), MdeviceCache.get()
                .getSendSuccessEmail());
        // Html.fromHtml lets markup in the formatted string resource render inside the TextView.
        tv_emailsent_name.setText(Html.fromHtml(temp));

        tv_emailsent_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSendEmail();
                // The countdown restarts on click, before the request answers; onFailed restarts
                // it once more.
                countDown();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("go2mil", getRpage());
                Passport.client().jump2Webview(null,
                        getUrl(MdeviceCache.get().getSendSuccessEmail()));
            }
        });
    }

    private String getUrl(String sendSuccessEmail) {
        String r = sendSuccessEmail.split("@")[1];
        if ("gmail.com".equals(r)) {
            r = "google.com";
        }
        return "http://mail." + r;
    }

    private void reSendEmail() {
        PassportPingback.click("iv_resent", getRpage());
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        PassportApi.sendVerifyEmail(MdeviceCache.get().getSendSuccessEmail(),
                new ICallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // The callback can arrive after the page is detached, so mActivity is
                        // touched only while isAdded is true.
                        if (isAdded()) {
                            mActivity.dismissLoadingBar();
                        }
                    }

                    @Override
                    public void onFailed(Object obj) {
                        if (isAdded()) {
                            mActivity.dismissLoadingBar();
                            countDown();
                            // A String payload is shown as the dialog message. Any other payload,
                            // null included, is treated as a network failure and gets a timeout
                            // pingback and a toast.
                            if (obj != null && obj instanceof String) {
                                ConfirmDialog.show(mActivity, (String) obj, null, "");
                            } else {
                                PassportPingback.click("psprt_timeout",
                                        getRpage());
                                Passport.basecore().toast(mActivity,
                                        R.string.psdk_tips_network_fail_and_try);
                            }
                        }
                    }
                });
    }

    /**
     * 修改tips
     * 
     * @param count 间隔时间
     */
    private void onCountChange(int count) {
        // The remaining seconds go into the resource string, and the link stays disabled while
        // counting.
        tv_emailsent_resend.setText(mActivity.getString(R.string.psdk_modify_pwd_emailsent_retip,
                count));
        tv_emailsent_resend.setEnabled(false);
    }

    private void onCountZero() {
        tv_emailsent_resend.setText(R.string.psdk_modify_pwd_emailsent_resend);
        tv_emailsent_resend.setEnabled(true);
    }

    private void countDown() {
        if (countDownHandler == null) {
            countDownHandler = new CountDownHandler(this);
        }
        countDownHandler.start();
    }

    @Override
    public void onDestroyView() {
        // Drops queued ticks so the handler stops updating views after they are destroyed.
        countDownHandler.removeMessages(MSG_PROCESS);
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only the back key is consumed; every other key returns false and is left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PassportPingback.click("psprt_back", getRpage());
            handleModifyPwdCall();
            consumed = true;
        }
        return consumed;
    }

    /** 根据来源pre_ui处理返回键的跳转 */
    private void handleModifyPwdCall() {
        // Logged in with from 4 goes to the under-login page. Logged out with 1, 2 or 3 goes to
        // the phone, repeat-password or mail login page. Every other combination finishes the
        // activity.
        int fromPreUI = MdeviceCache.get().getModifyPwdCall().from;
        if (Passport.isLogin()) { // 已登录
            switch (fromPreUI) {
                case 4:
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
                    break;
                default:
                    mActivity.finish();
                    break;
            }
        } else {
            switch (fromPreUI) {
                case 1:
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal(), true, null);
                    break;
                case 2:
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_REPWD.ordinal(), true, null);
                    break;
                case 3:
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_MAIL.ordinal(), true, null);
                    break;
                default:
                    mActivity.finish();
                    break;
            }
        }
    }

    /**
     * 静态内部类Handler 防止内存泄露
     */
    private static class CountDownHandler extends Handler {
        /**
         * When get() returns null, no further tick is posted and the loop stops.
         */
        private WeakReference<ModifyPwdSentUI> uiRef;
        private int count;

        public CountDownHandler(ModifyPwdSentUI ui) {
            uiRef = new WeakReference<ModifyPwdSentUI>(ui);
        }

        /**
         * Removing queued messages first keeps repeated start calls from running two chains at
         * once.
         */
        public void start() {
            removeMessages(MSG_PROCESS);
            count = INTERVAL;
            sendEmptyMessage(MSG_PROCESS);
        }

        @Override
        public void handleMessage(Message msg) {
            if (MSG_PROCESS == msg.what) {
                // Trace: start sets 60 and posts at once. The first tick shows 59, then one per
                // second down to 0. The next tick finds 0, resets count to INTERVAL and re-enables
                // the link, 60 seconds after start.
                if (count > 0) {
                    count--;
                    ModifyPwdSentUI ui = uiRef.get();
                    if (ui != null) {
                        ui.onCountChange(count);
                        // Only posted while the page still exists, so a collected page ends the
                        // countdown.
                        sendEmptyMessageDelayed(MSG_PROCESS, 1000);
                    }
                } else {
                    count = INTERVAL;
                    ModifyPwdSentUI ui = uiRef.get();
                    if (ui != null) {
                        ui.onCountZero();
                    }
                }
            }
        };
    }
}
