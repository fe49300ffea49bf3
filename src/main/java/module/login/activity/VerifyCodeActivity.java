/*
 * Runs the second step of a phone login: it shows the cached phone number, lets the user type the
 * received code and sends it to a passport endpoint. A background countdown thread posts ticks
 * through mHandler, which unlocks a resend link at zero. Both resend and login go through
 * sendRequestLogin, which performs a GET on a worker thread and reports back only through handler
 * messages. On success, type 0 opens WebViewActivity, while other types hand the saved cookie to
 * QiyiLoginManager, whose callback closes the page. Resend and login both do nothing unless
 * initData found a complete cached entry.
 */
package module.login.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.manager.HistoryUpdateManager;
import common.utils.tool.Constants;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import module.login.control.OnLineLoginPart;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;

import tv.landerel.androidphone.R;

/**
 * Acts as the click listener for the delete icon, resend link, login button and back arrow, all
 * dispatched by view id in onClick.
 */
public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Success code in the response map; login compares it ignoring case, while the code request
     * compares it exactly.
     */
    private static final String CODE_OK = "A00000";
    /**
     * Handler what-values; MSG_TIME carries the remaining seconds as an Integer in obj,
     * MSG_REQUEST_FAIL an optional message String or null.
     */
    private static final int MSG_TIME = 1;
    private static final int MSG_REQUEST_FAIL = 4;
    private static final int MSG_REQUEST_SUCCES = 5;

    /**
     * Passed as state to sendRequestLogin to mark a login request, as opposed to TYPE_GET_CODE for
     * a resend; only the login path reads the msg field and scans cookies.
     */
    private static final int TYPE_LOGIN_CODE = 3;

    /**
     * Phone and code parts of the cached preference string; both stay null unless the cache splits
     * into exactly three parts.
     */
    private String mPhone;
    private String mVCode;

    private TextView mLogin;
    private TextView mShowPhoneText;
    private EditText mCodeEdit;
    private TextView mTimeText;
    private ImageView mVerifyDelete;


    /**
     * 0 selects the phone login endpoint, a pingback and the web-view handoff; any other value
     * selects the auth-code endpoint and cookie login.
     */
    private int mLoginType;
    /**
     * Forwarded as the type extra to WebViewActivity; it is 11 when the intent lacks it.
     */
    private int mWebViewType;
    private TextView mTitleText;
    private ImageView mBackImg;

    /**
     * Their values 6 to 8 don't collide with 1, 3, 4 and 5, so one handler and one state parameter
     * can tell all kinds apart.
     */
    private final int TYPE_GET_CODE = 6;
    private final int MSG_GET_CODE_SUCCESS = 7;
    private final int MSG_NEED_SHOW_CODE = 8;

    /**
     * Counts mTime down once per second off the main thread. The decrement comes before the sleep
     * and the post sits in finally, so from 60 the posted values are 59 down to 0. An interrupt
     * still posts the current value before returning.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            while (mTime > 0) {
                try {
                    mTime--;
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    LogUtil.d(TAG, e.getMessage());
                    Thread.currentThread().interrupt();
                    return;
                }finally {
                    if(mHandler != null){
                        Message message = mHandler.obtainMessage(MSG_TIME);
                        message.obj = mTime;
                        mHandler.sendMessage(message);
                    }
                }
            }

            // Reached only when the loop ends normally with mTime at 0, so 0 is posted a second
            // time; an interrupted run has already returned.
            if(mTime == 0 && mHandler != null){
                Message message = mHandler.obtainMessage(MSG_TIME);
                message.obj = 0;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Kept so MSG_GET_CODE_SUCCESS can tell whether a countdown is still running, and so onDestroy
     * can interrupt it.
     */
    private Thread mTimeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_code_layout);
        // Views must be bound before initAction and initData touch them.
        bindView();
        initAction();
        initData();
        // Read after initData, which uses neither value; they are first needed by clicks and
        // responses.
        mLoginType = getIntent().getIntExtra("login_type", 0);
        mWebViewType = getIntent().getIntExtra("login_webview_type", 11);
    }

    /**
     * Seconds left in the countdown, written by TimeThread and reset by initData.
     */
    private int mTime = 60;

    private void bindView() {
        mShowPhoneText = (TextView) findViewById(R.id.verifyShowPhoneId);
        mCodeEdit = (EditText) findViewById(R.id.verifyEditId);
        mLogin = (TextView) findViewById(R.id.verifyLoginId);
        mTimeText = (TextView) findViewById(R.id.verifyTimeId);
        mVerifyDelete = (ImageView) findViewById(R.id.verifyDeleteId);
        mBackImg = (ImageView) findViewById(R.id.actionbar_back);
        mTitleText = (TextView) findViewById(R.id.title);
    }

    private void initAction() {
        mVerifyDelete.setOnClickListener(this);
        mTimeText.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mLogin.setEnabled(false);

        mCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The four branches amount to this: login is enabled exactly when the text is
                // non-empty, and the delete icon is toggled only when its visibility disagrees
                // with that.
                if (editable.length() > 0 && mVerifyDelete.getVisibility() == View.INVISIBLE) {
                    updateLoginState(true);
                    mVerifyDelete.setVisibility(View.VISIBLE);
                } else if (editable.length() == 0 && mVerifyDelete.getVisibility() == View.VISIBLE) {
                    updateLoginState(false);
                    mVerifyDelete.setVisibility(View.INVISIBLE);
                } else if (editable.length() > 0) {
                    updateLoginState(true);
                } else {
                    updateLoginState(false);
                }
            }
        });
    }

    private void initData() {
        // Reset here so that a rerun after a successful resend counts from 60 again.
        mTime = 60;
        mTitleText.setText(R.string.login_title_text);
        // The resend link stays disabled until the handler receives a 0 tick.
        mTimeText.setEnabled(false);
        String[] strings = getOnLineCache();
        // Only a full three-part cache sets phone and code, and the third part is unused. For "a
        // b&c&d", mPhone is "a b" and mVCode is "c".
        if (strings.length == 3) {
            mPhone = strings[0];
            mVCode = strings[1];
        }

        // Always true, since getOnLineCache returns either three parts or a one-element array
        // whose element is null.
        if (strings.length > 0) {
            mShowPhoneText.setText(strings[0]);
        }
        startTimeTask();
    }

    private void startTimeTask() {
        mTimeThread = new TimeThread();
        mTimeThread.start();
    }

    //更新登录按钮状态
    private void updateLoginState(boolean state) {
        mLogin.setEnabled(state == true ? true : false);
        mLogin.setBackgroundResource(state == true ? R.drawable.green_to_darkgreen : R.drawable.gray_shape_unable);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verifyLoginId:
                //verify login;
                login();
                // The request runs on another thread, and its result reaches mHandler only after
                // this click returns, so the dialog is already showing when a fail or success
                // message arrives.
                CommonDialogManager.getInstance().showLoadDialog(this, getString(R.string.online_wating_toast),true);
                break;
            case R.id.verifyDeleteId:
                mCodeEdit.setText("");
                break;
            case R.id.actionbar_back:
                finishPage();
                break;
            case R.id.verifyTimeId:
                // Without a cached phone no code is requested, as in login.
                if (mPhone == null) {
                    break;
                }
                OnLineLoginPart.getmInstance().init(this);
                // Spaces are stripped from the displayed phone before it goes into the query; the
                // boolean tells createParams whether this is login type 0.
                String urlstr = "https://passport.iqiyi.com/apis/phone/secure_send_cellphone_authcode.action?"
                        + OnLineLoginPart.getmInstance().createParams(mVCode, mPhone.replaceAll(" ", ""), (mLoginType == 0));
                sendRequestLogin(urlstr, TYPE_GET_CODE);
                break;
        }
    }

    private void login() {
        // Does nothing without a cached phone, so no request is sent.
        if (mPhone != null) {
            String url = null;
            if(mLoginType == 0){
                // Type 0 builds the query inline with the trimmed typed code; other types delegate
                // parameter building to OnLineLoginPart.
                url = String.format("https://passport.iqiyi.com/apis/phone/tvfruit_phone_login.action?requestType=20&cellphoneNumber=%s&authCode=%s&serviceId=1", mPhone.replaceAll(" ", ""), mCodeEdit.getText().toString().trim());
            }else {
                url = "https://passport.iqiyi.com/apis/reglogin/cellphone_authcode_login.action?" +
                        OnLineLoginPart.getmInstance().createLoginParams(mPhone.replaceAll(" ", ""), mCodeEdit.getText().toString().trim());
            }
            sendRequestLogin(url, TYPE_LOGIN_CODE);
        }
    }

    /**
     * Parses the stored "phone&code&x" string. A null value, or one that doesn't split into
     * exactly three parts, yields new String[1], so callers can read index 0 without checking the
     * length.
     */
    private String[] getOnLineCache() {
        String info = PreferenceUtil.getmInstance().getOnLineLoginPhoneAndCode();
        if (info != null) {
            String[] infos = info.split("&");
            if (infos == null || infos.length != 3) {
                return new String[1];
            }
            return infos;
        } else {
            return new String[1];
        }
    }

    /**
     * Performs a GET on a new thread and reports only through mHandler. Any path that doesn't
     * return early ends in MSG_REQUEST_FAIL: a non-200 status sends a null obj and so shows no
     * toast, an IOException sends the network error text, and a failed login sends the server msg.
     */
    private void sendRequestLogin(final String address, final int state) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String errorStr = null;
                HttpURLConnection connection = null;
                try {
                    LogUtil.d(TAG, "sendRequestLogin url: " + address);
                    URL url = new URL(address);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Ten seconds each for connecting and reading, so a stalled connection ends in
                    // an IOException rather than blocking the thread indefinitely.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if(connection.getResponseCode() == 200){
                        InputStream in = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder response = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                        LogUtil.d(TAG, "response: " + response.toString());
                        HashMap<String, Object> cookieResult = null;
                        // The body is read line by line and joined without separators, then parsed
                        // into a map whose code entry decides the outcome.
                        HashMap<String, Object> resultmap = Utils.jsonStrToMap(response.toString());
                        Object codeStr = resultmap.get("code");
                        if (state == TYPE_LOGIN_CODE) {
                            // Kept so that a failed login toasts the server's message.
                            if (resultmap.get("msg") != null) {
                                errorStr = resultmap.get("msg").toString();
                            }
                            cookieResult = new HashMap<String, Object>();

                            // Walks the response headers from index 1 until getHeaderFieldKey
                            // returns null; in HttpURLConnection, index 0 is the status line,
                            // which has no key.
                            for (int i = 1; ; i++) {
                                String key = connection.getHeaderFieldKey(i);
                                if (key == null) {
                                    break;
                                }

                                if (key.equalsIgnoreCase("set-cookie")) {
                                    String cookie = connection.getHeaderField(i);
                                    // The value is the text between the first '=' and the first
                                    // ';', and a cookie lacking either is skipped. For
                                    // "P00001=abc; Path=/", the name matches ignoring case, "abc"
                                    // is stored and the scan ends.
                                    int cindex = cookie.indexOf('=');
                                    int dindex = cookie.indexOf(';');
                                    if (cindex == -1 || dindex == -1) {
                                        continue;
                                    }
                                    String value = cookie.substring(cindex + 1, dindex);
                                    String reg = "P00001";
                                    String keyreg = cookie.substring(0, cindex);
                                    if (reg.equalsIgnoreCase(keyreg)) {
                                        PreferenceUtil.getmInstance().setOnLineLoginSuccessCookie(value);
                                        LogUtil.d(reg, reg + " cookie saved");
                                        break;
                                    }
                                }
                            }
                        }

                        if(state == TYPE_LOGIN_CODE){
                            // Type 0 reports the outcome as a behaviour pingback, 1 for the
                            // success code and 0 otherwise, before branching on success.
                            if(mLoginType == 0){
                                BehaviorPingBackInfo pingbackInfo = new BehaviorPingBackInfo();
                                if(codeStr != null && CODE_OK.equalsIgnoreCase((String) codeStr)){
                                    pingbackInfo.setIssuc("1");
                                }else {
                                    pingbackInfo.setIssuc("0");
                                }
                                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("onlinehelp_log_1", pingbackInfo);
                            }

                            if (codeStr != null && CODE_OK.equalsIgnoreCase((String) codeStr)) {
                                // Any still-queued success message is dropped first, so only this
                                // one remains pending.
                                mHandler.removeMessages(MSG_REQUEST_SUCCES);
                                Message msg = mHandler.obtainMessage(MSG_REQUEST_SUCCES);
                                mHandler.sendMessage(msg);
                                return;
                            }
                        } else if(TYPE_GET_CODE == state){
                            // Every code-request response returns here, so only a network error or
                            // a non-200 status reaches the fail message; codes other than these
                            // two produce no message at all.
                            if(CODE_OK.equals(codeStr)){
                                mHandler.removeMessages(MSG_GET_CODE_SUCCESS);
                                mHandler.sendEmptyMessage(MSG_GET_CODE_SUCCESS);
                            }else if("P00107".equals(codeStr)){
                                mHandler.removeMessages(MSG_NEED_SHOW_CODE);
                                mHandler.sendEmptyMessage(MSG_NEED_SHOW_CODE);
                            }
                            return;
                        }
                    }else {
                        LogUtil.d(TAG, "request status: " + connection.getResponseCode());
                    }

                } catch (IOException e) {
                    LogUtil.d(TAG, e.getMessage());
                    errorStr = getString(R.string.online_request_net_error_text);
                }finally {
                    if(connection != null){
                        connection.disconnect();
                    }
                }

                // Shared failure exit for a non-200 status, an IOException and an unsuccessful
                // login.
                mHandler.removeMessages(MSG_REQUEST_FAIL);
                Message msg = mHandler.obtainMessage(MSG_REQUEST_FAIL);
                msg.obj = errorStr;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the waiting dialog when the page leaves the foreground mid-request.
        CommonDialogManager.getInstance().dismissLoadDialog();
    }

    /**
     * Created on the main thread along with the activity, so messages from both worker threads are
     * handled where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIME:
                    Integer time = (Integer) msg.obj;
                    // A positive tick shows the remaining seconds and keeps the resend link
                    // disabled; a 0 tick relabels the link and enables it.
                    if (time > 0) {
                        mTimeText.setText(String.format(getString(R.string.verify_time_text), time));
                        mTimeText.setEnabled(false);
                        mTimeText.setTextColor(0xff7f7f88);
                    }else if(time == 0){
                        mTimeText.setText(getString(R.string.verify_restart_get_code_text));
                        mTimeText.setEnabled(true);
                        mTimeText.setTextColor(0xff05bc00);
                    }
                    break;
                case MSG_REQUEST_FAIL:
                    CommonDialogManager.getInstance().dismissLoadDialog();
                    if (msg.obj != null) {
                        try {
                            // Shown a third of the screen height from its gravity edge; any
                            // display error is logged and dropped.
                            Utils.showDefineToast((String) msg.obj, Toast.LENGTH_SHORT, Utils.getScreenHeight() / 3);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }
                    }
                    break;
                case MSG_REQUEST_SUCCES:
                    // Type 0 continues in WebViewActivity and closes this page; other types
                    // complete the login from the cookie saved while the headers were parsed.
                    if (mLoginType == 0) {
                        Intent intent = new Intent(VerifyCodeActivity.this, WebViewActivity.class);
                        intent.putExtra("type", mWebViewType);
                        startMyActivity(intent);
                        finishPage();
                    } else {
                        QiyiLoginManager.getInstance().loginByAuthCookie(userLoginCallback);
                    }
                    break;
                case MSG_GET_CODE_SUCCESS:
                    // Resets mTime to 60, reloads the cached phone and code, and starts a fresh
                    // TimeThread in place of the finished one, unless a countdown is already running.
                    if (mTimeThread == null || !mTimeThread.isAlive()) {
                        initData();
                    }
                    break;
                case MSG_NEED_SHOW_CODE:
                    // Result code 11 tells the caller that the code request returned P00107, and
                    // then this page closes.
                    setResult(11);
                    finishPage();
                    break;
            }
        }
    };

    /**
     * Both outcomes are posted to mHandler, so the toasts, history merge and finishPage run on the
     * handler's thread whatever thread the callback uses.
     */
    private QiyiLoginManager.UserLoginCallback userLoginCallback = new QiyiLoginManager.UserLoginCallback() {
        @Override
        public void onLoginSuccess() {
            LogUtil.d(TAG, "onLoginSuccess:"+ QiyiLoginManager.getInstance().isLogin());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    BehaviorPingBackInfo pingbackInfo = new BehaviorPingBackInfo();
                    // The pingback records VIP status and the login page before the success toast
                    // and history merge.
                    if(QiyiPassportUtils.isVipValid()){
                        pingbackInfo.setIsVip("1");
                    }else {
                        pingbackInfo.setIsVip("0");
                    }
                    pingbackInfo.setLogin_page(Constants.LOGIN_PAGE);
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("iqiyi_login", pingbackInfo);

                    Utils.showDefaultToast("登录成功");
                    HistoryUpdateManager.getInstance().mergeIqiyiHistory();
                    finishPage();
                }
            });
        }

        @Override
        public void onLoginFail() {
            LogUtil.d(TAG, "onLoginFail:"+QiyiLoginManager.getInstance().isLogin());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.showDefaultToast("登录失败");
                    finishPage();
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Interrupting ends the countdown, and its finally block still posts one last tick to
        // mHandler.
        if(mTimeThread != null && mTimeThread.isAlive()){
            mTimeThread.interrupt();
        }
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }

    @Override
    public void onNetChange(int netState, NetworkInfo.DetailedState statedetail) {
        switch (netState) {
            // Only state 1 reaches the base class. A FAILED detail there is shown as a
            // check-network toast through the same fail message, which also dismisses the dialog.
            case 1:
                super.onNetChange(netState, statedetail);
                if (statedetail == NetworkInfo.DetailedState.FAILED) {
                    mHandler.removeMessages(MSG_REQUEST_FAIL);
                    Message msg = mHandler.obtainMessage(MSG_REQUEST_FAIL);
                    msg.obj = getString(R.string.please_check_network);
                    mHandler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finishPage() {
        // Dismissing first keeps the loading dialog from outliving the page on each exit that goes
        // through here.
        CommonDialogManager.getInstance().dismissLoadDialog();
        super.finishPage();
    }

    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }
}
