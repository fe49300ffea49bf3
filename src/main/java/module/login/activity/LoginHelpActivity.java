/*
 * Runs a phone-number login screen that formats and checks the number as it is typed, then asks
 * the passport service to send an SMS code. Requests run on a new background thread per call and
 * report back only through LoginHandler messages, which open VerifyCodeActivity, reveal an image
 * captcha row and load its picture, or show a toast. mHandler is shared by the UI and the worker
 * threads; onDestroy nulls it, and workers copy it to a local before posting. A static reference
 * to the live instance lets clearActivity finish the screen from outside.
 */
package module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.base.activity.BaseActivity;
import common.manager.CommonDialogManager;
import common.utils.URLEnviroment;
import common.utils.tool.Constants;
import common.utils.tool.LogUtil;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import module.login.control.OnLineLoginPart;
import module.pingback.PingBackManager;
import module.pingback.info.BehaviorPingBackInfo;

import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

public class LoginHelpActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra keys read in onCreate; KEY_TYPE and KEY_WEBVIEW_TYPE are also forwarded to
     * VerifyCodeActivity once the SMS code has been sent.
     */
    public static final String KEY_TYPE = "login_type";
    public static final String KEY_WEBVIEW_TYPE = "login_webview_type";
    public static final String KEY_FROM_ACCOUNT_MANAGER = "from_account_manager";
    public static final int TYPE_GET_AUTH_COOKIE = 0;   //取会员权益
    public static final int TYPE_GET_USER_INFO = 1;     //取用户信息

    private ImageView mBackImg;
    private TextView mTitleText;
    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private TextView mNextLayout;
    private ImageView mCodeImg;
    private ImageView mDeleteImg;
    private ImageView mCodeDeleteImg;
    private RelativeLayout mCodeRelativLayout;
    private LoginHandler mHandler;
    /**
     * Message codes and request types share one int space with distinct values, so the handler
     * switch never confuses them; FLAG_FAIL_CODE travels in arg1, not in what.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_SET_IMG = 2;
    private final int TYPE_GET_CODE = 3;
    private final int TYPE_GET_PHONE_CODE = 4;

    private final int MSG_GET_CODE_SUCCESS = 5;
    /**
     * Set in arg1 of a MSG_TOAST to make the handler dismiss the loading dialog before toasting;
     * toasts without it leave the dialog showing.
     */
    private final int FLAG_FAIL_CODE = 6;
    private final int MSG_NEED_SHOW_CODE = 7;

    /**
     * The second listener and watcher exist only after the server asks for a captcha; the fields
     * keep them so onDestroy can drop them.
     */
    private LoginEditFocusChangeListener mLoginEditFocusListener1;
    private LoginEditFocusChangeListener mLoginEditFocusListener2;
    private LoginTextWatcher mLoginTextWatcher1;
    private LoginTextWatcher mLoginTextWatcher2;
    /**
     * Appended as the third '&'-separated part of the string stored on MSG_GET_CODE_SUCCESS.
     */
    private String mCookieStr;
    /**
     * 0 selects the customer-service layout and title, and moves the phone-number pingback into
     * sendRequest after the result is known.
     */
    private int mLoginType = 0;
    private int mWebViewType = 0;
    private boolean mIsFromAccountManager = false;
    private TextView mLoginTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mWebViewType falls back to 11 when the extra is absent.
        mLoginType = getIntent().getIntExtra(KEY_TYPE, 0);
        mWebViewType = getIntent().getIntExtra(KEY_WEBVIEW_TYPE, 11);
        mIsFromAccountManager = getIntent().getBooleanExtra(KEY_FROM_ACCOUNT_MANAGER, false);
        setContentView(mLoginType == 0 ? R.layout.activity_login_help : R.layout.activity_login_help2);
        // bindView must run before initAction, which attaches listeners to the bound views;
        // initData then creates mHandler, so a watcher firing earlier sees a null handler and
        // skips its toast.
        bindView();
        initAction();
        initData();
        mInstance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only for TYPE_GET_USER_INFO: once the login has completed, the screen closes itself on
        // returning, first reopening AccountManagerActivity when it was entered from there.
        if (mLoginType == TYPE_GET_USER_INFO) {
            boolean isLogin = QiyiLoginManager.getInstance().isLogin();
            LogUtil.d("onResume isLogin:" + isLogin + " mIsFromAccountManager:" + mIsFromAccountManager);
            if (isLogin) {
                if (mIsFromAccountManager) {
                    Intent intent = new Intent(this, AccountManagerActivity.class);
                    startActivity(intent);
                }
                finishPage();
            }
        }
    }

    private void bindView() {
        mBackImg = (ImageView) findViewById(R.id.back_id);
        mTitleText = (TextView) findViewById(R.id.title_text_id);
        mPhoneEdit = (EditText) findViewById(R.id.loginPhoneId);
        mCodeEdit = (EditText) findViewById(R.id.loginCodeId);
        mNextLayout = (TextView) findViewById(R.id.loginNextId);
        mCodeImg = (ImageView) findViewById(R.id.loginCodeImgId);
        mDeleteImg = (ImageView) findViewById(R.id.loginPhoneDeleteId);
        mCodeDeleteImg = (ImageView) findViewById(R.id.loginCodeDeleteId);
        mCodeRelativLayout = (RelativeLayout) findViewById(R.id.loginCodeLayoutId);
        mLoginTitle = (TextView)findViewById(R.id.login_title);
        // The captcha row stays hidden until the server answers with code P00107.
        mCodeRelativLayout.setVisibility(View.GONE);
    }

    private void initAction() {
        // Only the phone field is wired here; the captcha field gets its watcher and focus
        // listener in MSG_NEED_SHOW_CODE.
        mLoginTextWatcher1 = new LoginTextWatcher(LoginTextWatcher.TYPE_PHONE);
        mPhoneEdit.addTextChangedListener(mLoginTextWatcher1);
        mCodeImg.setOnClickListener(this);
        mNextLayout.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mDeleteImg.setOnClickListener(this);
        mCodeDeleteImg.setOnClickListener(this);
        mLoginEditFocusListener1 = new LoginEditFocusChangeListener(LoginEditFocusChangeListener.PHONE_TYPE);
        mPhoneEdit.setOnFocusChangeListener(mLoginEditFocusListener1);
    }

    private void initData() {
        mHandler = new LoginHandler();
        mTitleText.setText(R.string.login_title_text);

        //电话获取焦点弹出键盘
        mPhoneEdit.requestFocus();
        // The keyboard request is posted with a 200 ms delay, so it runs after onCreate has
        // returned rather than during it.
        mPhoneEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mPhoneEdit, 0);
            }
        }, 200);

        // Only type 0 overrides the layout's title text.
        if(mLoginType == 0)
            mLoginTitle.setText(getString(R.string.login_title_for_custom_service));

    }

    /**
     * Builds the captcha image URL with QC005 set to the hash code of the MAC string, so a
     * negative hash such as -123 is sent as "-123"; TYPE_GET_CODE makes sendRequest decode the
     * reply as a bitmap.
     */
    private void loadCodeImg() {
        try {
            String str = URLEnviroment.webServicesOr("https://passport.iqiyi.com") + "/apis/register/vcode.action?QC005=" + URLEncoder.encode(Utils.getMAC().hashCode() + "", "utf-8");
            sendRequest(str, TYPE_GET_CODE);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this branch is not reached in practice.
            e.printStackTrace();
        }
    }

    /**
     * Enabled state and background are switched together so the button never looks active while
     * disabled.
     */
    private void updateNextButtonState(boolean next) {
        mNextLayout.setEnabled(next);
        mNextLayout.setBackgroundResource(next ? R.drawable.green_to_darkgreen : R.drawable.gray_shape_unable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_id:
                finishPage();
                break;
            case R.id.loginPhoneDeleteId:
                mPhoneEdit.setText("");
                break;
            case R.id.loginCodeDeleteId:
                mCodeEdit.setText("");
                break;
            case R.id.loginCodeImgId:
                //刷新验证码
                loadCodeImg();
                break;
            case R.id.loginNextId:
                nextStep();
                break;
        }
    }

    /**
     * Shows a cancelable loading dialog, registers this activity with OnLineLoginPart before
     * createParams is called, and sends the captcha text plus the phone number with spaces
     * removed, e.g. "138 1234 5678" becomes "13812345678". The dialog is dismissed by the handler
     * on success, on a captcha request or on a FLAG_FAIL_CODE toast, or by onStop.
     */
    private void nextStep() {
        CommonDialogManager.getInstance().showLoadDialog(this, getString(R.string.online_wating_toast), true);
        OnLineLoginPart.getmInstance().init(this);
        String str = URLEnviroment.webServicesOr("https://passport.iqiyi.com") + "/apis/phone/secure_send_cellphone_authcode.action?" + OnLineLoginPart
                .getmInstance()
                .createParams(mCodeEdit.getText().toString(), mPhoneEdit.getText().toString().replace(" ", ""),
                        mLoginType == 0 ? true : false);
        sendRequest(str, TYPE_GET_PHONE_CODE);

        if (mLoginType != 0) {
            BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo()
                    .setLogin_page(Constants.LOGIN_PAGE);
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("input_phonenum", pingBackInfo);
        }
    }

    /**
     * Starts a fresh thread per call, so repeated taps run requests in parallel; the thread never
     * touches views and passes every result through mHandler.
     */
    public void sendRequest(final String url, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                int code = 0;//手机验证码发送请求的状态标记 类型为4时。成功，则为1，失败则为0
                //1.创建URL对象
                try {
                    LogUtil.d(TAG, "online url: " + url);
                    URL u = new URL(url);

                    //2.创建HttpURLConnection对象
                    con = (HttpURLConnection) u.openConnection();

                    //3.Http方式
                    con.setRequestMethod("GET");
                    //4.设置超时时间

                    con.setConnectTimeout(10000);
                    con.setReadTimeout(10000);
                    // On SDK levels above HONEYCOMB_MR2 the request asks the server not to keep
                    // the connection alive.
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2){
                        con.setRequestProperty("Connection", "close");
                    }

                    //5.返回状态码
                    int resCode = con.getResponseCode();
                    // A non-200 status is turned into an IOException so it ends in the same
                    // network-error toast as a failed connection.
                    if (resCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = con.getInputStream();
                        // Type TYPE_GET_CODE returns an image, which is decoded to a Bitmap here.
                        // Every other type is read as a JSON body.
                        // mHandler is read once, because onDestroy may null it meanwhile.
                        final LoginHandler imgHandler = mHandler;
                        if (type == TYPE_GET_CODE && imgHandler != null) {
                            // Pending image messages are removed first, so only the newest captcha
                            // is queued for display.
                            imgHandler.removeMessages(MSG_SET_IMG);
                            Message msg = imgHandler.obtainMessage(MSG_SET_IMG);
                            Bitmap bm = BitmapFactory.decodeStream(is);
                            msg.obj = bm;
                            imgHandler.sendMessage(msg);
                        } else {
                            // Lines are joined without separators and read with the platform
                            // default charset before being parsed as JSON.
                            BufferedReader br = new BufferedReader(new InputStreamReader(is));
                            String temStr;
                            StringBuilder sb = new StringBuilder();
                            while ((temStr = br.readLine()) != null) {
                                sb.append(temStr);
                            }
                            LogUtil.d(TAG, "response: " + sb.toString());
                            HashMap<String, Object> map = Utils.jsonStrToMap(sb.toString());
                            Object codeStr = map.get("code");
                            Object msgStr = map.get("msg");
                            final LoginHandler handler = mHandler;
                            if (handler == null) {
                                return;
                            }

                            // "A00000" means the SMS code was sent and sets code to 1 for the
                            // pingback; "P00107" means a captcha is required; any other value,
                            // including a missing "code" key, is a failure.
                            if ("A00000".equals(codeStr)) {
                                //成功获取手机验证码
                                code = 1;
                                handler.removeMessages(MSG_GET_CODE_SUCCESS);
                                handler.sendEmptyMessage(MSG_GET_CODE_SUCCESS);
                            } else {
                                if ("P00107".equals(codeStr)) {
                                    //需要验证码
                                    handler.removeMessages(MSG_NEED_SHOW_CODE);
                                    handler.sendEmptyMessage(MSG_NEED_SHOW_CODE);
                                } else {
                                    //失败
                                    handler.removeMessages(MSG_TOAST);
                                    Message msg = handler.obtainMessage(MSG_TOAST);
                                    msg.arg1 = FLAG_FAIL_CODE;
                                    // The server message is shown only when it is a non-empty
                                    // String; a non-String makes the cast throw and the generic
                                    // error text is used instead; a null or empty message leaves
                                    // obj null, so the handler only dismisses the dialog without a
                                    // toast.
                                    if (msgStr != null) {
                                        try {
                                            if (!Utils.isEmptyOrNull((String) msgStr))
                                                msg.obj = msgStr;
                                        } catch (Exception e) {
                                            msg.obj = getString(R.string.login_vip_request_data_error);
                                        }
                                    }
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    } else {
                        throw new IOException(con.getResponseMessage());
                    }
                } catch (IOException e) {
                    // With the handler already gone the thread returns here, which also skips the
                    // pingback below; the finally block still disconnects.
                    final LoginHandler handler = mHandler;
                    if (handler == null) {
                        return;
                    }
                    LogUtil.d(TAG, e.getMessage());
                    handler.removeMessages(MSG_TOAST);
                    Message msg = handler.obtainMessage(MSG_TOAST);
                    msg.obj = getString(R.string.online_request_net_error_text);
                    msg.arg1 = FLAG_FAIL_CODE;
                    handler.sendMessage(msg);
                } finally {
                    //6.关闭链接
                    if (con != null) {
                        con.disconnect();
                    }
                }
                // For type 0 the pingback is sent after the request ends, with issuc "1" only when
                // the server answered A00000.
                if (type == TYPE_GET_PHONE_CODE && mLoginType == 0) {
                    BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo();
                    pingBackInfo.setIssuc(code != 0 ? "1" : "0");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("onlinehelp_log_0", pingBackInfo);
                }
            }

        }).start();
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler after removing its queue lets running worker threads find null and
        // stop posting into a destroyed activity.
        mInstance = null;
        OnLineLoginPart.getmInstance().init(null);
        mLoginEditFocusListener1 = null;
        mLoginEditFocusListener2 = null;
        mLoginTextWatcher1 = null;
        mLoginTextWatcher2 = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }

    @Override
    public boolean isShowBottomControllerBar() {
        return false;
    }

    /**
     * These overrides tell the base activity to register and later remove a Wi-Fi change listener
     * for this screen.
     */
    @Override
    public boolean isAddWifiChangeListener() {
        return true;
    }

    @Override
    public boolean isRemoveWifiChangeListener() {
        return true;
    }

    /**
     * Only Wi-Fi changes reach super; on FAILED a toast is shown without FLAG_FAIL_CODE, so any
     * loading dialog stays open.
     */
    @Override
    public void onNetChange(int type, NetworkInfo.DetailedState detailedState) {
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                super.onNetChange(type, detailedState);
                if (detailedState == NetworkInfo.DetailedState.FAILED) {
                    if (mHandler != null) {
                        mHandler.removeMessages(MSG_TOAST);
                        Message msg = mHandler.obtainMessage(MSG_TOAST);
                        msg.obj = getString(R.string.please_check_network);
                        mHandler.sendMessage(msg);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the matching delete icon only while the focused field holds non-blank text; losing
     * focus always hides it. PHONE_TYPE controls the phone icon, any other type the captcha icon.
     */
    class LoginEditFocusChangeListener implements View.OnFocusChangeListener {

        private int typeFocus;
        public static final int PHONE_TYPE = 11;
        public static final int CODE_TYPE = 12;

        public LoginEditFocusChangeListener(int type) {
            this.typeFocus = type;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            boolean show = false;
            if (hasFocus) {
                EditText editText = (EditText) v;
                String editStr = editText.getText().toString();
                if (editStr != null) {
                    if (editStr.trim().length() > 0) {
                        show = true;
                    } else {
                        show = false;
                    }
                }
            }
            if (typeFocus == PHONE_TYPE) {
                mDeleteImg.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            } else {
                mCodeDeleteImg.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        }

    }


    /**
     * Created in initData on the main thread, so handleMessage runs on the UI thread and may
     * update views.
     */
    class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST:
                    if (msg.arg1 == FLAG_FAIL_CODE) {
                        CommonDialogManager.getInstance().dismissLoadDialog();
                    }
                    String str = null;
                    // obj is either a string resource id, as posted by checkPhone, or a ready
                    // String, as posted by the network and Wi-Fi paths.
                    if (msg.obj instanceof Integer) {
                        Integer ids = (Integer) msg.obj;
                        str = getResources().getString(ids);
                    } else if (msg.obj instanceof String) {
                        str = (String) msg.obj;
                    }
                    if (str != null) {
                        // The toast is placed a third of the screen height from its gravity edge.
                        Utils.showDefineToast(str, Toast.LENGTH_SHORT, Utils.getScreenHeight() / 3);
                    }
                    break;
                case MSG_SET_IMG:
                    // The old captcha answer is cleared because it belongs to the previous
                    // picture; a failed decode gives a null bitmap, which empties the image.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    mCodeImg.setImageBitmap(bitmap);
                    mCodeEdit.setText("");
                    break;
                case MSG_GET_CODE_SUCCESS:
                    CommonDialogManager.getInstance().dismissLoadDialog();
                    String phone = mPhoneEdit.getText().toString();
                    String pCode = mCodeEdit.getText().toString();
                    // Stores phone, captcha and cookie joined by '&'; the phone keeps its spaces,
                    // e.g. "138 1234 5678&&" followed by mCookieStr when no captcha was typed.
                    PreferenceUtil.getmInstance().setOnLineLoginPhoneAndCode(phone + "&" + pCode + "&" + mCookieStr);
                    Intent intent = new Intent(LoginHelpActivity.this, VerifyCodeActivity.class);
                    intent.putExtra(KEY_TYPE, mLoginType);
                    intent.putExtra(KEY_WEBVIEW_TYPE, mWebViewType);
                    // Request code 0 is not checked on return; onActivityResult reacts to
                    // resultCode 11 only.
                    startActivityForResult(intent, 0);
                    break;
                case MSG_NEED_SHOW_CODE: //需要输入验证码
                    CommonDialogManager.getInstance().dismissLoadDialog();
                    // Attaches the captcha field listeners, shows the row and immediately loads a
                    // captcha picture; the pingback is sent only for non-zero login types.
                    mCodeEdit.setOnFocusChangeListener(mLoginEditFocusListener2 = new LoginEditFocusChangeListener(LoginEditFocusChangeListener.CODE_TYPE));
                    mCodeEdit.addTextChangedListener(mLoginTextWatcher2 = new LoginTextWatcher(LoginTextWatcher.TYPE_CODE));
                    mCodeRelativLayout.setVisibility(View.VISIBLE);
                    if (mLoginType != 0) {
                        BehaviorPingBackInfo pingBackInfo = new BehaviorPingBackInfo()
                                .setLogin_page(Constants.LOGIN_PAGE);
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("risk_manage", pingBackInfo);
                    }
                    loadCodeImg();
                    break;
            }
        }
    }

    /**
     * Formats the phone field as "XXX XXXX XXXX", 13 characters with spaces at indexes 3 and 8,
     * and for either field updates the next button and delete icons.
     */
    class LoginTextWatcher implements TextWatcher {
        private final int ONE_SPACE = 3;
        private final int TWO_SPACE = 8;
        public static final int TYPE_PHONE = 21;
        public static final int TYPE_CODE = 22;
        private final int PHONE_LENGHT = 13;

        private int mType;

        private String mSpace = " ";
        public LoginTextWatcher(int type) {
            mType = type;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rebuilds the text: spaces off the separator positions are dropped, and whenever the
            // result reaches length 4 or 9 a space is inserted before its last character. Typing
            // "1381" yields "138 1".
            if (mType == TYPE_PHONE) {
                if (s == null) {
                    return;
                }
                if (s.length() == 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // spaces are dropped except at the separator positions
                    if (i != ONE_SPACE && i != TWO_SPACE && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if (sb.length() == 4 || sb.length() == 9) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // setText below fires this callback again; the second pass finds the text already
                // formatted and stops here, preventing endless recursion.
                if (sb.toString().equals(s.toString())) {
                    return;
                }
                // Keeps charAt(start) in range when the rebuilt text is shorter than the edit
                // position.
                if (sb.length() <= start) {
                    return;
                }
                // The cursor goes after the edited character, one further when a typed character
                // landed on a separator, one back on deletion. Typing '1' at start 3 of "1381"
                // gives "138 1"; index 3 holds a space and before is 0, so the cursor moves to 5,
                // after the '1'.
                int index = start + 1;
                if (sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                mPhoneEdit.setText(sb.toString());
                mPhoneEdit.setSelection(index);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A full-length phone number is validated with a toast on failure and the cursor moved
            // to the end; a shorter one just disables the next button.
            boolean flag = false;
            if (mType == TYPE_PHONE) {
                String numStr = mPhoneEdit.getText().toString();
                if(numStr.length() == PHONE_LENGHT) {
                    flag = checkPhone(s.toString(), true);
                    updateNextButtonState(flag);
                    mPhoneEdit.setSelection(PHONE_LENGHT);
                } else {
                    updateNextButtonState(false);
                }

                if (numStr.length() > 0) {
                    mDeleteImg.setVisibility(View.VISIBLE);
                } else {
                    mDeleteImg.setVisibility(View.INVISIBLE);
                }
            } else if (mType == TYPE_CODE) {
                // In the captcha field, the next button enables only when some captcha text exists
                // and the phone number is valid, checked silently without a toast.
                boolean isInputCode = false;
                if (s.length() > 0) {
                    flag = checkPhone(mPhoneEdit.getText().toString(), false);
                    isInputCode = true;
                }
                mCodeDeleteImg.setVisibility(isInputCode ? View.VISIBLE : View.INVISIBLE);
                mCodeDeleteImg.setEnabled(isInputCode);

                updateNextButtonState(flag);
            }
        }

        /**
         * Strips spaces before Utils.checkPhoneForm; the optional error toast passes a resource
         * id, which the handler resolves to text.
         */
        private boolean checkPhone(String phoneNo, boolean needToast) {
            String pp = phoneNo.replace(mSpace, "");
            if (Utils.checkPhoneForm(pp) && !(Utils.isEmptyOrNull(pp))) {
                return true;
            } else {
                if (needToast && mHandler != null) {
                    mHandler.removeMessages(MSG_TOAST);
                    Message msg = mHandler.obtainMessage(MSG_TOAST);
                    msg.obj = R.string.login_phone_error_toast;
                    mHandler.sendMessage(msg);
                }
            }
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 11 from the verify step sends the user back for a fresh captcha, reloading
        // the picture and showing the row whatever the request code.
        if (resultCode == 11) {
            //刷新验证码
            loadCodeImg();
            mCodeRelativLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The loading dialog is closed when the screen stops so it does not outlive it; a later
        // network reply may still try to dismiss it.
        CommonDialogManager.getInstance().dismissLoadDialog();
    }

    /**
     * Set at the end of onCreate and cleared in onDestroy; clearActivity finishes the current
     * instance, if any, and drops the reference.
     */
    private static LoginHelpActivity mInstance = null;
    public static void clearActivity() {
        if(mInstance != null) {
            mInstance.finish();
        }
        mInstance = null;
    }
}
