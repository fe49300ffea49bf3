/*
 * Collects a phone number, and a picture captcha when the server asks for one, then requests a
 * text-message auth code and moves on to VerifyCodeActivity when it succeeds. A text watcher
 * formats the number as 3-4-4 digit groups and switches the next button on or off. nextStep builds
 * the request URL through OnLineLoginPart, and sendRequest runs it on a new thread. Each result
 * comes back as a message to LoginHandler, which runs on the main thread and shows a toast,
 * reveals the captcha or opens the next page. onDestroy nulls the shared mHandler so late threads
 * drop their results, and the static mInstance lets clearActivity close the page from elsewhere.
 */
package com.telledex.tvguophoneapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.telledex.tvguophoneapp.login.QiyiLoginManager;
import com.telledex.tvguophoneapp.manager.CommonDialogManager;
import com.telledex.tvguophoneapp.part.OnLineLoginPart;
import com.telledex.tvguophoneapp.pingback.PingBackManager;
import com.telledex.tvguophoneapp.pingback.info.BehaviorPingBackInfo;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import tv.landerel.androidphone.R;

/**
 * App登陆页面
 */
public class LoginHelpActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Intent extra read in onCreate. It picks the layout and the flag passed to createParams, and
     * it is forwarded to VerifyCodeActivity.
     */
    public static final String KEY_TYPE = "login_type";
    /**
     * Intent extra that only matters in onResume: in user-info mode with a login already present,
     * AccountManagerActivity is opened before this page finishes.
     */
    public static final String KEY_FROM_ACCOUNT_MANAGER = "from_account_manager";
    
    /**
     * 自由定制用到的登录界面的key
     */
    public static final int TYPE_GET_AUTH_COOKIE = 0;
    /**
     * 获取用户信息的登陆界面key
     */
    public static final int TYPE_GET_USER_INFO = 1;
    
    /** 手机输入框抬头 */
    private TextView mTitleText;
    /** 手机输入框 */
    private EditText mPhoneEdit;
    /** 图形验证码输入框 */
    private EditText mCodeEdit;
    /** 下一步按钮 */
    private TextView mNextLayout;
    /**图形验证码图片*/
    private ImageView mCodeImg;
    /** 手机删除*/
    private ImageView mDeleteImg;
    /**图形验证码删除*/
    private ImageView mCodeDeleteImg;
    /**图形验证码的页面*/
    private RelativeLayout mCodeRelativLayout;
    /** logger*/
    private final String TAG =  LoginHelpActivity.class.getName();
    /**Handler中消息Toast提示*/
    private final int MSG_TOAST = 1;
    /**Handler中消息 更换图形验证码图片*/
    private final int MSG_SET_IMG = 2;
    /**获取图形验证码的type*/
    private final int TYPE_GET_CODE = 3;
    /**获取手机验证码的type*/
    private final int TYPE_GET_PHONE_CODE = 4;
    /**Handler中消息get code success 进入第二个输入验证码界面*/
    private final int MSG_GET_CODE_SUCCESS = 5;
    /**Handler中消息 用于验证码错误*/
    private final int  FLAG_FAIL_CODE = 6;
    /**Handler中消息 获取验证码成功之后，系统判定有风险需要显示图形验证码的界面*/
    private final int MSG_NEED_SHOW_CODE = 7;
    /**抬头的左上角图片*/
    private ImageView mBackImg;
    /**抬头*/
    private TextView mLoginTitle;
    /**Handelr对象*/
    private LoginHandler mHandler;
    /**登陆类型单独的cookies存储*/
    private String mCookieStr;
    /**监听手机输入框*/
    private LoginTextWatcher mLoginTextWatcher1;
    /**验证码edit的监听*/
    private LoginTextWatcher mLoginTextWatcher2;
    /**手机输入框焦点监听*/
    private LoginEditFocusChangeListener mLoginEditFocusListener1;
    /**验证码输入框焦点监听*/
    private LoginEditFocusChangeListener mLoginEditFocusListener2;
    /***The page declare is used*/
    private int mLoginType = 0;
    private boolean mIsFromAccountManager = false;

    /***本类的实例对象**/
    private static LoginHelpActivity mInstance = null;


    /**
     * The extras are read before setContentView because the layout depends on the type. bindView
     * must run before initAction, which attaches listeners to the found views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to TYPE_GET_AUTH_COOKIE, the custom-service layout.
        mLoginType = getIntent().getIntExtra(KEY_TYPE, TYPE_GET_AUTH_COOKIE);
        mIsFromAccountManager = getIntent().getBooleanExtra(KEY_FROM_ACCOUNT_MANAGER, false);
        setContentView(mLoginType == TYPE_GET_AUTH_COOKIE ? R.layout.activity_login_help : 
            R.layout.activity_login_help2);
        bindView();
        initAction();
        initData();
        mInstance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In user-info mode this runs on every resume, so the page closes as soon as
        // QiyiLoginManager reports a login, for example on returning from the verify page.
        if (mLoginType == TYPE_GET_USER_INFO && QiyiLoginManager.getInstance().isLogin()) {
            if (mIsFromAccountManager) {
                Intent accountIntent = new Intent(this, AccountManagerActivity.class);
                startActivity(accountIntent);
            }
            finishPage();
        }
    }

    /**
     * 绑定view
     */
    private void bindView() {
        mBackImg = (ImageView) findViewById(R.id.ivBack);
        mTitleText = (TextView)findViewById(R.id.tvTitle);
        mPhoneEdit = (EditText)findViewById(R.id.loginPhoneId);
        mCodeEdit = (EditText)findViewById(R.id.loginCodeId);
        mNextLayout = (TextView)findViewById(R.id.loginNextId);
        mCodeImg = (ImageView)findViewById(R.id.loginCodeImgId);
        mDeleteImg = (ImageView)findViewById(R.id.loginPhoneDeleteId);
        mCodeDeleteImg = (ImageView)findViewById(R.id.loginCodeDeleteId);
        mCodeRelativLayout = (RelativeLayout)findViewById(R.id.loginCodeLayoutId);
        mLoginTitle = (TextView)findViewById(R.id.login_title);
        // The captcha area starts hidden. It is shown only after a P00107 response or a result
        // code of 11 in onActivityResult.
        mCodeRelativLayout.setVisibility(View.GONE);
    }

    /**
     * 绑定事件
     */
    private void initAction() {
        /**监听手机输入框的变化*/
        mPhoneEdit.addTextChangedListener(mLoginTextWatcher1 = new LoginTextWatcher(21));
        /**更换code图片*/
        mCodeImg.setOnClickListener(this);
        mNextLayout.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mDeleteImg.setOnClickListener(this);
        mCodeDeleteImg.setOnClickListener(this);
        // 11 equals LoginEditFocusChangeListener.PHONE_TYPE and the watcher's 21 equals
        // TYPE_PHONE. The captcha field gets its listeners later, in MSG_NEED_SHOW_CODE.
        mPhoneEdit.setOnFocusChangeListener(mLoginEditFocusListener1 = new LoginEditFocusChangeListener(11));
    }


    /**
     * 绑定数据
     */
    private void initData() {
        // Created here on the main thread, so handleMessage always runs on the UI thread even when
        // a background request posts to it.
        mHandler = new LoginHandler();
        mTitleText.setText(R.string.login_title_text);
        /**默认手机输入框获取焦点*/
        mPhoneEdit.requestFocus();
        // The keyboard is requested through the input method service 200 ms after the focus
        // request, not straight away.
        mPhoneEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mPhoneEdit, 0);  
            }
        }, 200);
        
        // Only auth-cookie mode replaces the title. User-info mode keeps the text from its own
        // layout.
        if (mLoginType == TYPE_GET_AUTH_COOKIE) {
            mLoginTitle.setText(getString(R.string.login_title_for_custom_service));
        }
    }
    
    /**
     * 下载下来图形验证码
     */
    private void loadCodeImg() {
        try {
            // The QC005 parameter is the decimal hash code of Utils.getMAC(), URL-encoded. Type 3
            // makes sendRequest decode the reply as a bitmap.
            sendRequest("https://passport.iqiyi.com/apis/register/vcode.action?QC005=" + 
        URLEncoder.encode(Utils.getMAC().hashCode() + "", "utf-8"), TYPE_GET_CODE);
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the trace is printed and no image request is sent.
            e.printStackTrace();
        }
    }
    
    /**
     * 更新下一步按钮的显示状态
     * @param isEnable
     */
    private void updateNextButtonState (boolean isEnable) {
        // Enabled state and background drawable are always changed together, so a disabled button
        // always looks grey.
        mNextLayout.setEnabled(isEnable);
        mNextLayout.setBackgroundResource(isEnable ? R.drawable.green_to_darkgreen : R.drawable.gray_shape_unable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                {
                    finishPage();
                }
                break;
            case R.id.loginPhoneDeleteId:
                {//clear the phone num 
                    mPhoneEdit.setText("");
                }
                break;
            case R.id.loginCodeImgId:
                {//get the net code
                    // Tapping the captcha picture fetches a fresh one. MSG_SET_IMG then also
                    // clears the typed captcha.
                    loadCodeImg();
                }
                break;
            case R.id.loginCodeDeleteId:
                {//clear the input code 
                    mCodeEdit.setText("");
                }
                break;
            case R.id.loginNextId:
                {
                    nextStep();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mInstance = null;
        // Drops the activity reference that nextStep handed to OnLineLoginPart.
        OnLineLoginPart.getmInstance().init(null);
        mLoginEditFocusListener1 = null;
        mLoginEditFocusListener2 = null;
        mLoginTextWatcher1 = null;
        mLoginTextWatcher2 = null;
        if (null != mHandler) {
            // Pending toasts and results are removed first. Once the field is null, the background
            // threads return without posting.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }

    private void nextStep() {
        // The loading dialog is closed by failure toasts flagged FLAG_FAIL_CODE, by success, by
        // the captcha request, or by onStop.
        CommonDialogManager.getInstance().showLoadDialog(this, getString(R.string.online_wating_toast), true);
        // OnLineLoginPart receives this activity before createParams is called.
        OnLineLoginPart.getmInstance().init(this);
        
        String url = "https://passport.iqiyi.com/apis/phone/secure_send_cellphone_authcode.action?";
        // Spaces are stripped from the phone, so "138 1234 5678" is sent as "13812345678",
        // together with the captcha text and true only in auth-cookie mode.
        url += OnLineLoginPart.getmInstance().createParams(mCodeEdit.getText().toString(), 
                mPhoneEdit.getText().toString().replace(" ", "").toString(), 
                mLoginType == TYPE_GET_AUTH_COOKIE);
        
        // Type 4 makes sendRequest parse the body as JSON and record a pingback.
        sendRequest(url, TYPE_GET_PHONE_CODE);
        
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("input_phonenum");
    }

    /**
     * 发送请求
     * @param url
     * @param type  TYPE_GET_CODE = 3  TYPE_GET_PHONE_CODE = 4 
     */
    public void sendRequest(final String url, final int type) {
        // Each call starts its own thread and is never cancelled. Its results reach the views only
        // through mHandler.
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                HttpURLConnection connection = null;
                // Becomes true only for the A00000 code and feeds the pingback after the try
                // block.
                boolean isScuess = false;
                try {
                    LogUtil.d(TAG, "online url: " + url);
                    URL mUrl = new URL(url);
                    connection = (HttpURLConnection) mUrl.openConnection();
                    connection.setRequestMethod("GET"); // 设置请求类型
                    /**设置连接上的时间*/
                    connection.setConnectTimeout(10000);
                    /**设置读取的时间*/
                    connection.setReadTimeout(10000);
                    
                    // Asks the server to close the connection, but only on API levels above
                    // HONEYCOMB_MR2.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2)
                        connection.setRequestProperty("Connection", "close");

                    int code = connection.getResponseCode();
                    // Any status other than 200 is turned into an IOException, so it ends in the
                    // generic network-error toast.
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IOException(connection.getResponseMessage());
                    }

                    InputStream is = connection.getInputStream();
                    // mHandler is copied to a local because onDestroy may null the field while
                    // this thread runs.
                    final LoginHandler imgHandler = mHandler;
                    if (type == TYPE_GET_CODE && null != imgHandler) {
                        imgHandler.removeMessages(MSG_SET_IMG);
                        Message msg = imgHandler.obtainMessage(MSG_SET_IMG);
                        msg.obj = BitmapFactory.decodeStream(is);
                        imgHandler.sendMessage(msg);
                        // Any older pending image is replaced. This return still runs the finally
                        // block, and image requests never reach the pingback.
                        return;
                    }
                    // The body lines are joined without separators before JSON parsing.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder respose = new StringBuilder();
                    String line = null;
                    /**获取所有的response结果*/
                    while ( (line = reader.readLine()) != null) {
                            respose.append(line);
                    }
                    LogUtil.d(TAG, "response: " + respose.toString());
                    /**将response进行json转换*/
                    HashMap<String, Object> map = Utils.jsonStrToMap(respose.toString());
                    Object scode = map.get("code");
                    Object smsg = map.get("msg");
                    final LoginHandler handler = mHandler;
                    if (null == handler) {return;}
                    // "A00000" opens the verify page, "P00107" asks for a captcha, and any other
                    // code shows a failure toast.
                    if ("A00000".equals(scode)) {
                        handler.removeMessages(MSG_GET_CODE_SUCCESS);
                        handler.sendEmptyMessage(MSG_GET_CODE_SUCCESS);
                        isScuess = true;
                    } else if ("P00107".equals(scode)) {
                        handler.removeMessages(MSG_NEED_SHOW_CODE);
                        handler.sendEmptyMessage(MSG_NEED_SHOW_CODE);
                    } else {
                        handler.removeMessages(MSG_TOAST);
                        Message msgCode = handler.obtainMessage(MSG_TOAST);
                        msgCode.arg1 = FLAG_FAIL_CODE;
                        // If msg is missing or empty, obj stays null. The handler then only closes
                        // the loading dialog, because arg1 is FLAG_FAIL_CODE, and shows no toast.
                        if (null != smsg && !Utils.isEmptyOrNull((String)smsg))
                            msgCode.obj = smsg;
                        handler.sendMessage(msgCode);
                    }
                } catch (IOException e) {
                    // Timeouts (10 s each for connect and read), bad status codes and read errors
                    // all show the same network-error toast and close the dialog.
                    final LoginHandler handler = mHandler;
                    if (null == handler) {return;}
                    LogUtil.d(TAG, e.getMessage());
                    handler.removeMessages(MSG_TOAST);
                    Message msgError = handler.obtainMessage(MSG_TOAST);
                    msgError.obj = getString(R.string.online_request_net_error_text);
                    msgError.arg1 = FLAG_FAIL_CODE;
                    handler.sendMessage(msgError);
                } finally {
                    // The connection is released on every path, early returns included.
                    if (connection != null)
                        connection.disconnect();
                }
                
                // Reached only when the try or catch did not return early, so a destroyed page
                // sends no pingback. issuc is "1" or "0".
                if (type == TYPE_GET_PHONE_CODE) {
                    BehaviorPingBackInfo backinfo = new BehaviorPingBackInfo();
                    backinfo.setIssuc(isScuess ? "1" : "0");
                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("onlinehelp_log_0", backinfo);
                }
            }
        }).start();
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
    public void onNetChange(NetworkInfo.DetailedState err) {
        super.onNetChange(err);
        // Only the FAILED state shows a toast. arg1 is not set, so a loading dialog that is
        // already open stays visible.
        if (err == NetworkInfo.DetailedState.FAILED && null != mHandler) {
            mHandler.removeMessages(MSG_TOAST);
            Message msgError = mHandler.obtainMessage(MSG_TOAST);
            msgError.obj = getString(R.string.please_check_network);
            mHandler.sendMessage(msgError);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. Result code 11 from any started activity, such as
        // VerifyCodeActivity, loads a new captcha and shows its area.
        if (resultCode == 11) {
            loadCodeImg();
            mCodeRelativLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the loading dialog whenever the page stops, so it never stays over another
        // screen.
        CommonDialogManager.getInstance().dismissLoadDialog();
    }
    
    /**
     * edit的焦点变化监听
     *
     */
    class LoginEditFocusChangeListener implements View.OnFocusChangeListener {
        /**手机输入框*/
        public static final int PHONE_TYPE = 11;
        /**图形验证码输入框*/
        public static final int CODE_TYPE  = 12;
        /**监听Edit的类型 PHONE_TYPE CODE_TYPE*/
        private int typeFocus = 0;
        
        /**
         * PHONE_TYPE selects the phone delete icon. Any other value selects the captcha delete
         * icon.
         */
        public LoginEditFocusChangeListener(int type) {
            typeFocus = type;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            boolean isShowDelte = false;
            // The delete icon shows only while the field has focus and holds non-blank text.
            // Losing focus always hides it.
            if (hasFocus) {
                String content = ((EditText) v).getText().toString();
                if (null != content && content.trim().length() > 0) {
                    isShowDelte = true;
                }
            }
            ImageView tmpImg = (typeFocus == PHONE_TYPE ? mDeleteImg : mCodeDeleteImg);
            tmpImg.setVisibility(isShowDelte ? View.VISIBLE : View.INVISIBLE);
        }
        
    }
    
    /**
     * Receives messages from background threads, text watchers and onNetChange, and acts on the
     * views on the main thread.
     */
    class LoginHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST:
                    {
                        // FLAG_FAIL_CODE marks request failures that must close the loading
                        // dialog. Phone-format and network notices leave it open.
                        if (msg.arg1 == FLAG_FAIL_CODE) {
                            CommonDialogManager.getInstance().dismissLoadDialog();
                        }
                        String toastStr = null;
                        // obj is either a string resource id, as sent by checkPhone, or a ready
                        // String. Any other value shows nothing.
                        if (msg.obj instanceof Integer) {
                            Integer idRes = (Integer) msg.obj;
                            toastStr = getResources().getString(idRes);
                        } else if (msg.obj instanceof String) {
                            toastStr = (String)msg.obj;
                        }
                        if (null != toastStr) {
                            // The toast is placed at a third of the screen height.
                            Utils.showDefaultToast(
                                    toastStr, Toast.LENGTH_SHORT, Utils.getScreenHeight()/3);
                        }
                    }
                    break;
                case MSG_SET_IMG:
                    {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        mCodeImg.setImageBitmap(bitmap);
                        // The old captcha text belongs to the replaced image, so it is cleared.
                        mCodeEdit.setText("");
                    }
                    break;
                case MSG_GET_CODE_SUCCESS:
                    {
                        CommonDialogManager.getInstance().dismissLoadDialog();
                        /**获取验证码成功之后进入第二页面,并将手机号码和验证码放入到sharedPreference中*/
                        String phone = mPhoneEdit.getText().toString();
                        String code = mCodeEdit.getText().toString().toString();
                        // Phone, still containing its spaces, the captcha text and mCookieStr are
                        // joined with "&". For example "138 1234 5678" and "ab12" give "138 1234
                        // 5678&ab12&" followed by mCookieStr.
                        PreferenceUtil.getmInstance().setOnLineLoginPhoneAndCode(phone + "&" + code + "&" + mCookieStr);
                        Intent intent = new Intent(LoginHelpActivity.this, VerifyCodeActivity.class);
                        intent.putExtra(KEY_TYPE, mLoginType);
                        // Request code 0. A result code of 11 coming back triggers the captcha
                        // reload in onActivityResult.
                        startActivityForResult(intent, 0);
                    }                  
                    break;
                case MSG_NEED_SHOW_CODE:
                    {
                        CommonDialogManager.getInstance().dismissLoadDialog();
                        /**显示出验证码图片*/                        
                        mCodeEdit.setOnFocusChangeListener(
                                mLoginEditFocusListener2 = new LoginEditFocusChangeListener(LoginEditFocusChangeListener.CODE_TYPE))  ;
                        // From here on, captcha edits also drive the next button, which is enabled
                        // only when the captcha is non-empty and the phone is valid.
                        mCodeEdit.addTextChangedListener(mLoginTextWatcher2 = new LoginTextWatcher(LoginTextWatcher.TYPE_CODE));
                        mCodeRelativLayout.setVisibility(View.VISIBLE);
                        
                        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("risk_manage");
                        
                        // Fetches the first captcha image now that the area is visible.
                        loadCodeImg();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * TYPE_PHONE inserts spaces at index 3 and index 8, limits the field to 13 characters and
     * enables the next button. TYPE_CODE manages the captcha delete icon.
     */
    class LoginTextWatcher implements TextWatcher {
        /**监听手机输入框*/
        public static final int TYPE_PHONE = 21;
        /**监听验证码输入框*/
        public static final int TYPE_CODE  = 22;
        
        /**添加第一个空格*/
        private final int ONE_SPACE = 3;
        /**添加第二个空格*/
        private final int TWO_SPACE = 8;
        /**手机长度*/
        private final int PHONE_LENGHT = 13;
        /**本类别实例化的时候构造的中*/
        private int mType;
        /**空格的字符串*/
        private String mSpace   = " ";
        
        /**
         * 构造方法
         * @param type 构造本实例的type 
         */
        public LoginTextWatcher(int type) {mType = type;}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {            
            // Each insert or replace on the Editable calls this watcher again. Typing "1381"
            // (length 4) inserts a space at index 3 and gives "138 1".
            if (mType == TYPE_PHONE) {
                //两个空格的插入
                if (s.length() > TWO_SPACE && s.length() < PHONE_LENGHT ) {                    
                    // Lengths 9 to 12 need both spaces. For example "138 12345" has a digit at
                    // index 8, so it becomes "138 1234 5".
                    if (!String.valueOf(s.toString().charAt(ONE_SPACE)).equals(" ")) {
                        s.insert(ONE_SPACE, mSpace);
                    }
                    if (!String.valueOf(s.toString().charAt(TWO_SPACE)).equals(" ")) {
                        s.insert(TWO_SPACE, mSpace);
                    }
                } else if (s.length() > ONE_SPACE && s.length() < TWO_SPACE) {
                    //第一个空格的插入
                    if (!String.valueOf(s.toString().charAt(ONE_SPACE)).equals(" ")) {
                        s.insert(ONE_SPACE, mSpace);
                    }
                } else if (s.length() > PHONE_LENGHT) {
                    /**当手机号码输入多的时候，进行cut*/
                    String tmp = s.toString().replace(mSpace, "");
                    // Over 13 characters, the spaces are removed and the first 11 digits kept:
                    // "138 1234 56789" becomes "13812345678". The replace re-runs this watcher,
                    // which puts the spaces back.
                    int temI = tmp.length() > 11 ? 11 : tmp.length();
                    s.replace(0, s.length(), tmp.substring(0, temI));
                }
                //进行长度的判断
                if (s.length() == PHONE_LENGHT) {
                    // At exactly 13 characters the number is validated, and a toast appears when
                    // it is invalid.
                    boolean isShowNext = checkPhone(s.toString(), true);
                    updateNextButtonState(isShowNext);
                }

                if (s.length() < PHONE_LENGHT) {
                    // Any shorter text keeps the next button disabled.
                    updateNextButtonState(false);
                }

                // The icon's visibility is changed only when it crosses between empty and
                // non-empty text.
                if (s.length() > 0 && mDeleteImg.getVisibility() == View.INVISIBLE) {
                    mDeleteImg.setVisibility(View.VISIBLE);
                } else if (s.length() == 0 && mDeleteImg.getVisibility() == View.VISIBLE) {
                    mDeleteImg.setVisibility(View.INVISIBLE);
                }
            } else if (mType == TYPE_CODE) {
                boolean isShowDelete = false;
                boolean isEnable = false;
                if (s.length() > 0) {
                    /**当图形验证码长度大于0的时候进行手机号码的检测*/
                    isShowDelete = true;
                    // The phone is re-checked without a toast, so typing a captcha never pops up
                    // phone errors.
                    isEnable = checkPhone(mPhoneEdit.getText().toString(), false);
                }                
                mCodeDeleteImg.setVisibility(isShowDelete ? View.VISIBLE : View.INVISIBLE);
                mCodeDeleteImg.setEnabled(isShowDelete);                
                updateNextButtonState(isEnable);
            }
        }
        
        /**
         * 手机号码的检测和TOAST的提示
         * @param phoneStr 手机号码
         * @param isSendMsg 是否进行toast的发送
         * @return
         */
        private boolean checkPhone(String phoneStr, boolean isSendMsg) {
            // Spaces are removed before Utils.checkPhoneForm. The toast carries a resource id and
            // no FLAG_FAIL_CODE, so the loading dialog is not touched.
            String phone = phoneStr.replace(" ", "");
            if (!Utils.checkPhoneForm(phone) || Utils.isEmptyOrNull(phone)) {
                if (isSendMsg && null != mHandler) {
                    mHandler.removeMessages(MSG_TOAST);
                    Message msg = mHandler.obtainMessage(MSG_TOAST);
                    msg.obj = R.string.login_phone_error_toast;
                    mHandler.sendMessage(msg);
                }
                return false;
            }
            return true;
        }
    }
    
    /**
     * 清楚掉当前的activity
     */
    public static void clearActivity() {
        // Finishes the live page if one exists. onDestroy also clears mInstance, so a second call
        // does nothing.
        if (null != mInstance) {
            mInstance.finish();
        }
        mInstance = null;
    }
}
