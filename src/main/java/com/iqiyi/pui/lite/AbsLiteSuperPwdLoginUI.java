/*
 * Password sign-in screen for the lite login dialog that accepts a phone number or an email with a
 * password, plus a region code picker. onCreateContentView reads the show type argument, builds a
 * PwdLoginPresenter with this fragment as its view, wires the views through initView and then
 * fills the region through setRegion. Text watchers keep the delete icons and the login button's
 * enabled state current, and the login button goes through onClick and login into the presenter.
 * The presenter answers through the PwdLoginContract.View callbacks, which open other pages, show
 * dialogs or retry with a verification token through loginWithEnvToken. The PBLoginFlow singleton
 * holds the protocol choice, the entered number and email, and the masked flags that getName uses
 * to turn a starred account back into the real value.
 */
package com.iqiyi.pui.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.PwdLoginContract;
import com.iqiyi.passportsdk.login.PwdLoginPresenter;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.FormatStringUtils;
import com.iqiyi.passportsdk.utils.PBVerifyUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PbSportMergeHelper;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pbui.helper.PsdkSportMergeHelper;
import com.iqiyi.pbui.lite.LiteSmsLoginUI;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pbui.verify.PsdkLoginSecondVerify;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PCheckBox;

/**
 * UI (密码登录流程:一级登录)（超级版本-手机验证码+邮箱）
 *   - 区号选择view
 *   - 处理邮箱和手机号两种登录
 *   - 切换登录页面时不传递本页面的状态参数
 */
public abstract class AbsLiteSuperPwdLoginUI extends LiteBaseFragment implements View.OnClickListener, PwdLoginContract.View {
    /**
     * Tag passed to PassportLog by the P00223 handling.
     */
    public static final String TAG = "AbsLiteSuperPwdLoginUI";

    /**
     * Any account text that contains this marker is treated as masked. isPhoneLengthValid,
     * initEditPhone, getName and isNameEncrypt all branch on it.
     */
    private final static String ENCRYPT_CODE = "*";

    /**
     * Compared against mShowType by isFromReEnter. Any other value, including the 0 left when the
     * argument is absent, counts as a normal entry.
     */
    public static final int SHOW_TYPE_RE = 1;   //重新进入

    /**
     * Bundle key that parseBundle reads into mShowType.
     */
    public static final String KEY_SHOW_TYPE = "show_type";

    /**
     * Used by onLoginSlideVerification. onActivityResult treats its result exactly like
     * REQUEST_CODE_TO_SLIDE_INSPECT_PWD_LOGIN and passes the returned token to loginWithEnvToken.
     */
    @Deprecated
    private final static int REQUEST_CODE_TO_SLIDE_VERIFICTION = 1501;
    /**
     * Request code for the multi-type inspection page that onP00223 opens when the auth type is
     * not 11.
     */
    private final static int REQUEST_CODE_TO_SLIDE_INSPECT_PWD_LOGIN = 1502;

    /**
     * Stays 0 unless parseBundle finds arguments. Subclasses read it through isFromReEnter.
     */
    protected int mShowType;
    /**
     * Set to false by initEditPhone when a masked account is prefilled and locked, so focus
     * changes cannot hide the only control that clears it. Set back to true by the account delete
     * icon.
     */
    private boolean canHideAccountDeleteIcon = true;    //帐号输入框失去焦点时是否可以隐藏清空按钮

    private TextView tv_login;
    private EditText et_pwd;
    private EditText et_phone;
    private ImageView img_delete_b;
    private View tv_forget_pwd;
    private ImageView img_delete_t;
    /**
     * Created once per content view with this fragment as its view. Every login request, plain or
     * with a token, goes through it.
     */
    private PwdLoginContract.Presenter loginPresenter;
    private PCheckBox checkBox;
    /**
     * Written only by the password watcher. refreshLoginBtn combines it with isPhoneLengthValid to
     * enable the login button.
     */
    private boolean isPwdNotEmpty;        //密码是否为空

    /**
     * Region digits without the plus sign, for example "86". Set by setRegion and by the picker
     * result, and sent to the presenter and to the SMS and QR page bundles.
     */
    private String area_code;
    protected TextView mAreaNameTv;
    //区号名称,格式如:中国大陆.
    private String mAreacodeName;
    private View mBottomView;
    private View mContentView;

    /**
     * Chooses the landscape layout when the activity shows a centred view and the portrait layout
     * otherwise. Subclasses can override it to supply another layout with the same view ids.
     */
    protected View getContentView() {
        if (mActivity.isCenterView()) {
            return View.inflate(mActivity, R.layout.psdk_lite_password_land, null);
        } else {
            return View.inflate(mActivity, R.layout.psdk_lite_password, null);
        }
    }

    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mActivity.getContentView().setVisibility(View.VISIBLE);
        mContentView = getContentView();

        //获取参数项
        parseBundle();

        loginPresenter = new PwdLoginPresenter(this);
        tv_login = mContentView.findViewById(R.id.tv_login);

        checkBox = mContentView.findViewById(R.id.psdk_cb_protocol_info);
        // initCheckBox runs after this call, so the box shows the protocol flag as it stands once
        // the reset has run.
        mActivity.resetProtocol();
        initCheckBox();

        if (checkBox != null) {
            // Mirrors the box into PBLoginFlow.setSelectProtocol. It is attached after
            // initCheckBox, so the initial setChecked does not write the flag back.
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

        tv_login.setOnClickListener(this);

        et_pwd = mContentView.findViewById(R.id.et_pwd);
        img_delete_b = mContentView.findViewById(R.id.img_delete_b);
        tv_forget_pwd = mContentView.findViewById(R.id.tv_forget_pwd);
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toModifyPasswordUI();
            }
        });
        img_delete_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the password watcher, which hides this icon, clears
                // isPwdNotEmpty and disables the login button.
                et_pwd.setText("");
            }
        });
        mActivity.setImageResource(img_delete_b, R.drawable.psdk_close_gray_icon_dark, R.drawable.psdk_close_gray_icon);



        // Runs after et_pwd, img_delete_b and tv_login are assigned, because the watchers and the
        // Done action that initView installs use them.
        initView();

        // Must follow initView, because setRegion writes into mAreaNameTv, which initView looks
        // up.
        setRegion();

        //pingback
        PassportPingback.showL(getRpage());


        // The inflated layout is passed through createContentView before it is returned to the
        // fragment.
        return createContentView(mContentView);
    }

    /**
     * 处理从Bundle中获取参数
     */
    private void parseBundle(){
        // With no arguments, mShowType keeps its default of 0.
        Bundle arg = getArguments();
        if(arg != null){
            mShowType = arg.getInt(KEY_SHOW_TYPE);
        }
    }

    /**
     * 是否是重新进入
     * @return
     */
    protected boolean isFromReEnter(){
        return mShowType == SHOW_TYPE_RE;
    }

    /**
     * Views are set up in a fixed order: the region picker, the account field and its listeners,
     * the password field and its listeners, the show-password toggle, the switch-login entries and
     * finally the other-way view.
     */
    public void initView() {
        mBottomView = mContentView.findViewById(R.id.psdk_bottom_layout);

        mAreaNameTv = mContentView.findViewById(R.id.phone_my_account_region_choice);
        // Opens the region list with style 2 for the centred layout and 1 otherwise. The result
        // comes back in onActivityResult under request code 0.
        mAreaNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportHelper.hideSoftkeyboard(mActivity);
                Intent intent = new Intent(mActivity, AreaCodeListActivity.class);
                if (mActivity.isCenterView()) {
                    intent.putExtra("KEY_STYLE", 2);
                } else {
                    intent.putExtra("KEY_STYLE", 1);
                }
                intent.putExtra("KEY_AREA_TYPE", 1);
                startActivityForResult(intent, 0);
            }
        });
        img_delete_t = mContentView.findViewById(R.id.img_delete_t);
        img_delete_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the account text and clears both the remembered number and email and
                // their masked flags in PBLoginFlow. It also re-enables the field that
                // initEditPhone may have locked and lets focus loss hide this icon again.
                et_phone.setText(null);
                PBLoginFlow.get().setUserEnterNumber("");
                PBLoginFlow.get().setPhoneEncrypt(false);
                PBLoginFlow.get().setEmailEncrypt(false);
                PBLoginFlow.get().setUserEnterEmail("");
                et_phone.setEnabled(true);
                setCanHideAccountDeleteIcon(true);
            }
        });
        mActivity.setImageResource(img_delete_t, R.drawable.psdk_close_gray_icon_dark, R.drawable.psdk_close_gray_icon);
        TextView tv = mContentView.findViewById(R.id.psdk_tv_protocol);
        PBUIHelper.buildDefaultProtocolText(mActivity, tv);

        et_phone = mContentView.findViewById(R.id.et_phone);
        handleEditLandspaceType(et_phone);

        // Fills the field before the watcher below is added, so the prefill neither overwrites the
        // stored number nor clears the masked flag. changeDeleteImgStatus is then called by hand
        // because no watcher has seen the text yet.
        initEditPhone(et_phone);
        changeDeleteImgStatus(et_phone.getText());

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeDeleteImgStatus(s);

                refreshLoginBtn();

                // Only empty text or text that PsdkUtils.isNumeric accepts is remembered as the
                // entered number, and doing so clears the phone masked flag. For example, "138" is
                // stored, while an email or a starred value leaves PBLoginFlow unchanged.
                if (PBUtils.isEmpty(String.valueOf(s)) || PsdkUtils.isNumeric(String.valueOf(s))) {
                    PBLoginFlow.get().setUserEnterNumber(String.valueOf(s));
                    PBLoginFlow.get().setPhoneEncrypt(false);
                }
            }
        });

        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While a masked account is locked, focus changes leave the delete icon as it is.
                if (!canHideAccountDeleteIcon()) {
                    return;
                }
                if (!hasFocus) {
                    img_delete_t.setVisibility(View.INVISIBLE);
                } else {
                    if (!PBUtils.isEmpty(et_phone.getText().toString()))
                        img_delete_t.setVisibility(View.VISIBLE);
                }
            }
        });

        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable hides the icon and then returns before isPwdNotEmpty or the
                // button state change.
                if (s == null || s.length() <= 0) {
                    img_delete_b.setVisibility(View.GONE);
                } else {
                    img_delete_b.setVisibility(View.VISIBLE);
                }
                if (s == null) {
                    return;
                }
                isPwdNotEmpty = s.toString().length() != 0;

                refreshLoginBtn();
            }
        });
        handleEditLandspaceType(et_pwd);

        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    img_delete_b.setVisibility(View.INVISIBLE);
                } else {
                    if (!PBUtils.isEmpty(et_pwd.getText().toString()))
                        img_delete_b.setVisibility(View.VISIBLE);
                }
            }
        });
        // The keyboard's Done action is routed to clickKeyActionDone, whose return value decides
        // whether the action counts as handled.
        et_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return clickKeyActionDone();
                }
                return false;
            }
        });

        CheckBox cb_show_passwd = mContentView.findViewById(R.id.cb_show_passwd);
        // Switching the input type moves the cursor, so the selection is put back at the end. The
        // choice is saved in UserBehavior so that later screens start the same way.
        cb_show_passwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }

                et_pwd.setSelection(et_pwd.getText().length());
                UserBehavior.setPasswordShow(isChecked);
            }
        });

        //密码是否展示
        boolean isChecked = UserBehavior.isPasswordShow();
        if (isChecked) {
            et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }

        cb_show_passwd.setChecked(isChecked);

        initChangeLoginType();

        // mLiteOwvView must be assigned before initLiteOwvWay, which subclasses can override.
        mLiteOwvView = mContentView.findViewById(R.id.other_lite_way_view);
        initLiteOwvWay();
    }

    protected LiteOwvView mLiteOwvView;

    /**
     * Hands the other-way view this fragment, the inherited mPresenter and this page's rpage.
     */
    protected void initLiteOwvWay() {
        mLiteOwvView.setInitDatas(this, mPresenter, getRpage());
    }

    /**
     * 切换删除手机号图标状态
     *
     * @param str 输入框内容文本
     */
    private void changeDeleteImgStatus(Editable str) {
        // Empty or null text uses GONE, while focus loss elsewhere uses INVISIBLE.
        if (str != null && str.length() > 0) {
            img_delete_t.setVisibility(View.VISIBLE);
        } else {
            img_delete_t.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化切换登录方式
     */
    private void initChangeLoginType() {
        // 短信验证登录

        TextView tv_sms = mContentView.findViewById(R.id.psdk_change_left_tv);
        // getSmsText is overridable, so subclasses can relabel the SMS entry. Taps reach onClick
        // through the psdk_change_left_tv id.
        tv_sms.setText(getSmsText());
        tv_sms.setOnClickListener(this);
        // The middle entry and its divider are shown only when the mobile number SDK is enabled.
        // Tapping it leaves without checking the protocol box.
        if (MobileLoginHelper.isMobileSdkEnable(mActivity)) {// 本机号码登录
            TextView tv_cmcc = mContentView.findViewById(R.id.psdk_change_middle_tv);
            mContentView.findViewById(R.id.psdk_change_middle_line).setVisibility(View.VISIBLE);
            tv_cmcc.setVisibility(View.VISIBLE);
            tv_cmcc.setText(getString(R.string.psdk_login_by_mobile));
            tv_cmcc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initSelectProtocolInfo();
                    PassportPingback.clickL(getClickMobileLoginRseat(), "Passport", getRpage());
                    MobileLoginHelper.obtainPhoneNumAndJump(mActivity, AbsLiteSuperPwdLoginUI.this);
                }
            });
        }
        // When fingerprint login matches, the right entry is shown and requestFingerLoginDirect is
        // also called once during setup, before any tap.
        if (isMatchLoginByFinger()) { //指纹登录,直接请求指纹登录
            TextView tv_fingerprint = mContentView.findViewById(R.id.psdk_change_right_tv);
            View psdk_change_right_line = mContentView.findViewById(R.id.psdk_change_right_line);
            tv_fingerprint.setVisibility(View.VISIBLE);
            tv_fingerprint.setText(getString(R.string.psdk_login_by_finger));
            psdk_change_right_line.setVisibility(View.VISIBLE);
            tv_fingerprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initSelectProtocolInfo();
                    // A manual fingerprint tap is refused with a bubble on the checkbox until the
                    // protocol is selected.
                    if (!PBLoginFlow.get().isSelectProtocol()) {
                        PToast.showBubble(mActivity, checkBox, com.iqiyi.psdk.baseui.R.string.psdk_not_select_protocol_info);
                        return;
                    }
                    //pingback
                    PassportPingback.clickL(getClickFingerLoginRseat(), "Passport", getRpage());
                    // 用户手动点击的时候从指纹判断条件中跳过，不用判断二次登录是否显示过，是否取消过等，直接请求
                    requestFingerLoginDirectWithoutCheckHasShow(mActivity);
                }
            });
            requestFingerLoginDirect(mActivity);
        }
    }

    /**
     * Label for the left SMS entry, which subclasses can override.
     */
    protected String getSmsText() {
        return getString(R.string.psdk_login_by_sms);
    }


    private boolean isPhoneLengthValid() {
        String name = getNameInEditText();
        if (PsdkUtils.isEmpty(name)) {
            return false;
        }
        if(PbSportMergeHelper.isSportApp()){
            return true;
        }
        if (!name.contains(ENCRYPT_CODE)) {
            //没有打*号
            if (PBUtils.isNumeric(name) || PsdkUtils.isEmail(name)) {
                return true;
            }
        } else {
            //有打*号,检查缓存
            PBLoginFlow flow = PBLoginFlow.get();
            if (flow.isPhoneEncrypt() || flow.isEmailEncrypt()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理填充电话号码和邮箱地址
     *
     * @param et_phone
     */
    protected void initEditPhone(EditText et_phone) {
        // Restores only the remembered phone number, never the email. A number with the masked
        // flag set is shown in the masked format, and any text containing the marker locks the
        // field and its delete icon.
        if (et_phone == null) {
            return;
        }
        PBLoginFlow flow = PBLoginFlow.get();
        String userEnterNumber = flow.getUserEnterNumber();
        if (!PBUtils.isEmpty(userEnterNumber)) {
            if (flow.isPhoneEncrypt()) {
                userEnterNumber = PBUIHelper.getFormatNumber("", userEnterNumber);
            }
            et_phone.setText(userEnterNumber);
            et_phone.setSelection(et_phone.getText().length());
            if (userEnterNumber.contains(ENCRYPT_CODE)) {
                setCanHideAccountDeleteIcon(false);
                et_phone.setEnabled(false);
            }
        }
    }

    /**
     * A previously saved code wins. Otherwise it falls back to 886 in Taiwan mode or 86, with the
     * matching string resource as the region name.
     */
    private void setRegion() {
        // 读取上次选择的区号
        String last_area_code = UserBehavior.getLastRegionCode();
        mAreacodeName = UserBehavior.getLastRegionName();
        if (!TextUtils.isEmpty(last_area_code)) {
            area_code = last_area_code;
            mAreaNameTv.setText("+" + area_code);
        } else {
            boolean isTaiwanMode = PL.client().isTaiwanMode();
            if (isTaiwanMode) {
                area_code = "886";
                mAreacodeName = mActivity.getString(R.string.psdk_phone_my_setting_region_taiwan);
            } else {
                area_code = "86";
                mAreacodeName = mActivity.getString(R.string.psdk_phone_my_setting_region_mainland);
            }
            mAreaNameTv.setText("+" + area_code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the region picker. Its result updates both fields and persists the code and
        // name, so the next setRegion starts from them.
        super.onActivityResult(requestCode, resultCode, data);
        //区号选择回调
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Region region = data.getParcelableExtra("region");
            if (region != null) {
                area_code = region.regionCode;
                // The button state is refreshed as soon as the new region is chosen.
                refreshLoginBtn();
                mAreaNameTv.setText("+" + area_code);
                UserBehavior.setLastRegionCode(area_code);
                UserBehavior.setLastRegionName(region.regionName);
                mAreacodeName = region.regionName;
            }
        } else if ((requestCode == REQUEST_CODE_TO_SLIDE_VERIFICTION
                || requestCode == REQUEST_CODE_TO_SLIDE_INSPECT_PWD_LOGIN) && resultCode == Activity.RESULT_OK) {  //滑动验证成功
            //滑动验证成功，调用帐密登录或者一次性帐户登录接口
            String envToken = data == null ? null : data.getStringExtra("token");
            loginWithEnvToken(envToken);
        }else if(requestCode == 7000){
            PsdkSportMergeHelper.parseTokenAndMergeLogin(mActivity, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            onLoginSuccess();
        }
    }

    /**
     * The button is enabled only when the password is non-empty and the account text passes
     * isPhoneLengthValid.
     */
    private void refreshLoginBtn() {
        refreshLoginBtnEnable(isPwdNotEmpty && isPhoneLengthValid());
    }

    protected void refreshLoginBtnEnable(boolean enabled) {
        if (tv_login != null) {
            tv_login.setEnabled(enabled);
        }
    }

    /**
     * 密码登录点击事件
     *
     */
    private void login() {
        PassportHelper.clearAllTokens();
        if (!checkNetworkAvailable()) {
            PToast.toast(mActivity, R.string.psdk_net_err);
            refreshLoginBtnEnable(true);
            return;
        }
        // The region name is put in LoginFlow before the request, for use by the new-device
        // handling.
        LoginFlow.get().setNewdevice_areaName(getAreaName());
        //点击客户端自带登录按钮
        PBUtils.hideKeyboard(et_pwd);
        PBLoginStatistics.sendLoginStartPingbackNew(getRpage(), "ppwd");
        loginPresenter.login(getAreaCode(), getName(), et_pwd.getText().toString());
    }

    /**
     * Every presenter callback checks isAdded first, because an answer can arrive after the
     * fragment has left its activity.
     */
    public void showLoading() {
        if (!isAdded()) {
            return;
        }
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
    }

    /**
     * This is the path that re-enables the login button after a request ends.
     */
    public void dismissLoading() {
        if (!isAdded()) {
            return;
        }
        refreshLoginBtnEnable(true);
        mActivity.dismissLoadingBar();
    }


    /**
     * Left empty. An image code from the presenter triggers nothing on this screen.
     */
    public void onLoginVcode(String vcode) {
    }

    public void onLoginNetworkError() {
        if (!isAdded()) {
            return;
        }
        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
    }

    /**
     * Records the login type, saves the phone, email and region code under the new uid, and then
     * takes one of three paths. A risky account goes to handleInsecureAccount. An account that
     * needs binding opens account page 8 when email is active, otherwise page 3, and finishes.
     * Anything else goes to doLogicAfterLoginSuccess.
     */
    public void onLoginSuccess() {
        if (!isAdded()) {
            return;
        }
        //统计账密登录
        PassportUtil.setLoginType(0);
        PassportPingback.showL(getPwdSuccessLoginRpage());
        PL.client().listener().onPwdLoginSuccess();
        PToast.toast(mActivity, getString(com.iqiyi.psdk.baseui.R.string.psdk_login_success));
        //保存PSDK登陆过的手机号和邮箱
        String uid = PB.user().getLoginResponse().getUserId();
        PBSpUtil.savePhoneAndEmailByUid(uid);
        //保存手机区号
        PBSpUtil.saveCurrentAreaCode(uid, getAreaCode());
        PassportHelper.hideSoftkeyboard(mActivity);
        if (LoginFlow.get().isInsecure_account()) {//风险控制导致的修改密码,需要修改密码
            handleInsecureAccount();
        } else {
            if (PassportHelper.isNeedToBindPhoneAfterLogin()) {
                //绑定手机
                if (PassportUtil.isEmailActivite()) {
                    //绑定邮箱
                    PassportHelper.toAccountActivity(mActivity, 8);
                    PBLoginFlow.get().setCallCancel(false);
                } else {
                    //绑定手机
                    PassportHelper.toAccountActivity(mActivity, 3);
                    PBLoginFlow.get().setCallCancel(false);
                }
                finishActivity();
            } else {
                doLogicAfterLoginSuccess();
            }
        }
    }

    /**
     * Login actions 7, 17 and 30 close the activity without the dialog. Every other action shows
     * the forced password change prompt.
     */
    private void handleInsecureAccount() {
        if (LoginFlow.get().getLoginAction() == 7
                || LoginFlow.get().getLoginAction() == 17
                || LoginFlow.get().getLoginAction() == 30) {
            // 这几种登录方式不弹框，直接关闭页面
            mActivity.finish();
            return;
        }

        // The confirm button sets a ModifyPwdCall of type 5 before it opens account page 15, so
        // that page starts in forced change mode. The cancel button only closes the activity.
        ConfirmDialog.showInsecure(mActivity,
                getString(R.string.psdk_phone_my_account_mustchangepsw0),
                getString(R.string.psdk_phone_my_account_mustchangepsw),
                getString(R.string.psdk_phone_my_account_mustchangepsw1),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("CoAttack_tip_chgpwd", "CoAttack_tip");
                        //强制修改密码
                        RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(5));
                        PassportHelper.toAccountActivity(mActivity, 15);
                        finishActivity();
                    }
                },
                getString(R.string.psdk_phone_my_account_mustchangepsw3),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("CoAttack_tip_cancel", "CoAttack_tip");
                        //关闭登录页面
                        mActivity.finish();
                    }
                });
        //显示弹框
        PassportPingback.show("CoAttack_tip");

    }

    public void onLoginFailed(String code, String msg) {
        if (!isAdded()) {
            return;
        }
        // The isAdded guard keeps handleLoginFailed from showing dialogs or toasts on a detached
        // fragment.
        handleLoginFailed(code, msg);
    }

    public void onLoginNewDevice() {
        if (!isAdded()) {
            return;
        }
        PassportPingback.click("psprt_P00801", getRpage());
        PassportHelper.hideSoftkeyboard(mActivity);
        // The new-device page is given this screen's rpage.
        PassportHelper.showLoginNewDevicePage(mActivity, getRpage());
    }

    public void onLoginNewDeviceH5() {
        if (!isAdded()) {
            return;
        }
        PassportPingback.click("psprt_P00803", getRpage());
        PassportHelper.hideSoftkeyboard(mActivity);
        // The H5 variant opens account page 29 and then finishes this activity, unlike
        // onLoginNewDevice.
        PassportHelper.toAccountActivity(mActivity, 29);
        finishActivity();
    }

    public void onLoginProtect(String protecttype) {
        if (!isAdded()) {
            return;
        }
        PassportHelper.showLoginProtectPage(mActivity, protecttype, getRpage());
    }

    public void onLoginMustVerifyPhone() {
        if (!isAdded()) {
            return;
        }
        PassportPingback.click("psprt_P00807", getRpage());
        PassportHelper.hideSoftkeyboard(mActivity);
        // The flow is marked as a password login, not a third-party one, before account page 16
        // opens. setCallCancel(false) is set before finishing.
        LoginFlow.get().setThirdpartyLogin(false);
        LoginFlow.get().setPwdLogin(true);
        PBUIHelper.toAccountActivity(mActivity, 16);
        PBLoginFlow.get().setCallCancel(false);
        finishActivity();
    }

    public void onLoginSlideVerification(String token) {
        if (!isAdded()) {
            return;
        }
        // The token is only added to the pingback. The verification result comes back through
        // onActivityResult with request code 1501.
        PassportPingback.append(getRpage(), token);
        PassportHelper.toSlideVerification(mActivity, this, REQUEST_CODE_TO_SLIDE_VERIFICTION);
    }

    /**
     * The dialog's confirm button finishes the activity. The phone number passed in is not shown.
     */
    public void onDisableAlterWhenLogin(String phoneNum) {
        if (!isAdded()) {
            return;
        }
        ConfirmDialog.showdialogWhenVerifyPhone(mActivity,
                getString(R.string.psdk_verification_phone_entrance_title),
                getString(R.string.psdk_system_preserve),
                getString(R.string.psdk_phone_my_account_cancel),
                getString(R.string.psdk_btn_OK),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                }, true);
    }


    /**
     * A null result does nothing. Level 3 re-enables the button and opens the QR verification
     * page. Otherwise auth type 11 verifies silently, and any other type opens the inspection page
     * with request code 1502.
     */
    public void onP00223(CheckEnvResult envResult) {
        if (!isAdded()) {
            return;
        }
        if (envResult == null) {
            return;
        }
        if (envResult.getLevel() == 3) {//风险等级高直接走二维码
            // 显示登录按钮
            refreshLoginBtnEnable(true);
            jumpToQrVerifyPage();
        } else {
            int authType = envResult.getAuth_type();
            final String token = envResult.getToken();
            PassportLog.d(TAG, "onP00223 token received");
            // Auth type 11 verifies silently. On success the token returned by the verifier is
            // used to log in. This is posted to the UI thread because it reads the
            // password field.
            if (authType == 11) {//无感验证，请求无感取token
                String dfp = PBModules.getDfp();
                PBVerifyUtils.verify(mActivity, token, dfp, new ICallback<String>() {

                    @Override
                    public void onSuccess(final String result) {
                        PsdkUtils.sUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loginWithEnvToken(result);
                            }
                        });
                    }

                    @Override
                    public void onFailed(final Object s) {
                        // On failure no login is retried. The failure toast and a cancel pingback
                        // are all that happen.
                        toastFailedOnUiThread();
                        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
                        PassportLog.d(TAG, "onP00223 failed");
                    }
                });
            } else {//多种验证走验证界面
                PassportHelper.toSlideInspection(mActivity, this, REQUEST_CODE_TO_SLIDE_INSPECT_PWD_LOGIN, token,0);
            }
        }

    }

    @Override
    public void onLoginSecondVerify(String code, String showType) {
        // Second-verify codes are handed to a fresh PsdkLoginSecondVerify bound to the activity.
        PsdkLoginSecondVerify secondVerify = new PsdkLoginSecondVerify(mActivity);
        secondVerify.handleSecondLoginCode(code, showType);
    }

    /**
     * Posting to the UI handler lets the failure path above show a toast from a verifier callback
     * thread. The application context is used for the toast.
     */
    private void toastFailedOnUiThread() {
        PsdkUtils.sUIHandler.post(new Runnable() {
            @Override
            public void run() {
                PToast.toast(mActivity.getApplicationContext(), R.string.psdk_login_failure);
            }
        });
    }

    /**
     * Reads the region, account and password again at the moment of the retry, so edits made while
     * verifying are what gets sent along with the token.
     */
    private void loginWithEnvToken(String token) {
        String areaCode = getAreaCode();
        String name = getName();
        String pwd = et_pwd.getText().toString();
        loginPresenter.loginWithSlideToken(areaCode, name, pwd, token);
    }

    /**
     * Login action -2 opens account page -2 and finishes. Any other action shows the fingerprint
     * guide dialog.
     */
    protected void endLogin() {
        if (LoginFlow.get().getLoginAction() == -2) {
            PBUIHelper.toAccountActivity(mActivity, -2);
            finishActivity();
        } else {
            FingerLoginHelper.showFingerGuideDialog(mActivity);
        }
    }

    /**
     * 处理登录失败的错误码
     */
    private void handleLoginFailed(String code, String msg) {
        if (PsdkUtils.isEmpty(code)) {
            code = "";
        }
        PassportPingback.append(getRpage(), code);
        switch (code) {
            case "P00108": {
                //帐号未注册
                PassportPingback.click("psprt_go2reg", "al_noreg");
                // For code P00108, a masked account or a non-phone account only shows the message
                // dialog. A plain phone number is carried to SMS login along with its region.
                if (isNameEncrypt() || PsdkUtils.isNotPhoneNum(getNameInEditText())) {
                    showLoginFailDialog(msg);
                    return;
                }
                PToast.toast(mActivity, R.string.psdk_account_not_register);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBaseLine", true);
                bundle.putString("areaCode", getAreaCode());
                bundle.putString("areaName", getAreaName());
                bundle.putString("phoneNumber", getName());
                LiteSmsLoginUI.show(mActivity, bundle);
                dismiss();
                break;
            }
            // P00117 shows the server message in a dialog. P00119 shows the default retrieve text,
            // and P00125 shows the server message in the same retrieve dialog.
            case "P00117":
                PassportPingback.show("al_ronpwd");
                showLoginFailDialog(msg);
                break;
            case "P00119":
                PassportPingback.show("al_fgtpwd");
                showRetrievePasswordDialog(null, "al_fgtpwd");
                break;
            case "P00125":
                PassportPingback.show("al_fgtpwd");
                showRetrievePasswordDialog(msg, "al_fgtpwd");
                break;
            case "P00159":
                jumpToQrVerifyPage();
                break;
            case "P02040":
                // P02040 goes to the sport merge check with the current lite dialog and mode 1.
                PsdkSportMergeHelper.checkJumpToH5SportMergePage(mActivity, mActivity.getCurentLiteDialog(), code, 1);
                break;
            default:
                PToast.toast(mActivity, msg + "(" + code + ")");
                break;
        }
    }

    /**
     * An empty message shows nothing.
     */
    private void showLoginFailDialog(String msg) {
        if (!PBUtils.isEmpty(msg)) {
            ConfirmDialog.show(mActivity, msg, null);
        }
    }

    /**
     * 找回密码弹框
     */
    private void showRetrievePasswordDialog(String msg, final String rpage) {
        String content = msg == null ? mActivity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_text) : msg;
        ConfirmDialog.showRetrievePasswordDialog(mActivity, content,
                mActivity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn1),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("psprt_go2sl", rpage);
                        Bundle bundle = new Bundle();
                        bundle.putString("areaCode", getAreaCode());
                        bundle.putString("areaName", getAreaName());
                        String name = getName();
                        if (PsdkUtils.isPhoneLengthValid(getAreaCode(), name)) {
                            bundle.putString("phoneNumber", name);
                        }
                        LiteSmsLoginUI.show(mActivity, bundle);
                        dismiss();
                    }
                },
                mActivity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn2),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("lost_pwd", rpage);
                        toModifyPasswordUI();
                    }
                },
                mActivity.getString(R.string.psdk_btn_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PassportPingback.click("psprt_cncl", rpage);
                    }
                });
    }

    /**
     * The resolved account goes under both to_verify_account and phoneNumber. Page 6100 opens with
     * security set to true.
     */
    private void jumpToQrVerifyPage() {
        Bundle bundle = new Bundle();
        String name = getName();
        bundle.putString("to_verify_account", name);
        bundle.putString("phoneNumber", name);
        bundle.putString("areaCode", getAreaCode());
        bundle.putString("areaName", getAreaName());
        bundle.putBoolean("security", true);
        mActivity.jumpToPageId(6100, false, false, bundle);
    }

    @Override
    protected void onBackKeyEvent() {
        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
        finishActivity();
    }

    private String getAreaCode() {
        return area_code;
    }

    //区号名称. 格式如:中国大陆
    private String getAreaName() {
        return mAreacodeName;
    }

    /**
     * 获取登录的账号，如果是密文，将返回真实的手机号或邮箱
     * @return
     */
    private String getName() {
        String nameInEditText = getNameInEditText();
        if (PBUtils.isEmpty(nameInEditText)) {
            return "";
        }
        if (!nameInEditText.contains(ENCRYPT_CODE)) {
            //肯定不是密文，返回即可
            return nameInEditText;
        }
        //尝试获取之前的内容
        String srcPhone = PBLoginFlow.get().getUserEnterNumber();
        String srcEmail = PBLoginFlow.get().getUserEnterEmail();
        String encryptPhone = PBUIHelper.getFormatNumber("", srcPhone);
        if (encryptPhone.equals(nameInEditText)) {
            return srcPhone;
        }
        String encryptEmail = FormatStringUtils.getFormatEmail(srcEmail);
        if (encryptEmail.equals(nameInEditText)) {
            return srcEmail;
        }
        //无法匹配，原样返回
        return nameInEditText;

    }

    /**
     * Raw field text with no unmasking. The validity checks and the P00108 check use this.
     */
    private String getNameInEditText() {
        return et_phone.getText().toString();
    }

    /**
     * True when the current account text is an email, whatever page the user came from.
     */
    protected boolean isFromEmailPage() {
        return PsdkUtils.isEmail(et_phone.getText().toString());
    }

    /**
     * Always false here. Subclasses can override it.
     */
    protected boolean isFromRePwdPage() {
        return false;
    }

    /**
     * 输入框内是否是密文
     * @return
     */
    private boolean isNameEncrypt(){
        String inputName = et_phone.getText().toString();
        return !PBUtils.isEmpty(inputName) && inputName.contains(ENCRYPT_CODE);
    }

    private boolean canHideAccountDeleteIcon() {
        return canHideAccountDeleteIcon;
    }

    protected void setCanHideAccountDeleteIcon(boolean canHideAccountDeleteIcon) {
        this.canHideAccountDeleteIcon = canHideAccountDeleteIcon;
    }

    /**
     * Landscape uses INVISIBLE rather than GONE, so the bottom area keeps its space.
     */
    @Override
    public void handleLayoutWhenLandSpace(boolean isLandSpace) {
        if (mBottomView == null) {
            return;
        }
        mBottomView.setVisibility(isLandSpace ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The login button is disabled before login() to block repeated taps. dismissLoading or the
     * network failure branch turns it back on, and a refused protocol leaves it untouched.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login) {
            initSelectProtocolInfo();
            if (PBLoginFlow.get().isSelectProtocol()) {
                //点击一次后控制连续点击
                refreshLoginBtnEnable(false);
                PassportPingback.clickL(getLoginClickRseat(),"Passport",getRpage());
                login();
            } else {
                PToast.showBubble(mActivity, checkBox, com.iqiyi.psdk.baseui.R.string.psdk_not_select_protocol_info);
            }
        } else if (v.getId() == R.id.psdk_change_left_tv) {
            initSelectProtocolInfo();
            PassportPingback.clickL(getClickSmsLoginRseat(),"Passport",getRpage());
            LiteSmsLoginUI.show(mActivity);
            dismiss();
        }
    }

    /**
     * 获取忘记密码跳转页面
     */
    private void toModifyPasswordUI() {
        //pingback
        PassportPingback.click("psprt_findpwd", getRpage());
        PBUtils.hideKeyboard(et_pwd);
        jumpToPhoneEntrancePage();
    }

    private void jumpToPhoneEntrancePage() {
        PassportHelper.toAccountActivity(mActivity, 48);
    }

    /**
     * Only sends the close pingback. The closing itself is not done here.
     */
    public void onClickTopFinishBtn() {
        PBPingback.click("pssdkhf_close", "pssdkhf_close", getRpage());
    }
    /**
     * Page and seat ids used in this screen's pingbacks. They are public so that subclasses can
     * report under their own values.
     */
    public String getRpage() {
        return "pssdkhf-psph";
    }

    public String getLoginClickRseat() {
        return "pssdkhf-psphlg";
    }

    // 短信验证模块
    public String getClickSmsLoginRseat(){
        return "pssdkhf-psph-msg";
    }

    // 本机号码登录模块
    public String getClickMobileLoginRseat(){
        return "pssdkhf-psph-oc";
    }

    // 指纹登录模块
    public String getClickFingerLoginRseat(){
        return "pssdkhf-psph-f";
    }

    public String getPwdSuccessLoginRpage(){
        return "pssdkhf-psphscs";
    }

    /**
     * Each concrete subclass supplies its own page tag.
     */
    protected abstract String getPageTag();

    /**
     * Sets the box from PBLoginFlow's protocol flag. It does nothing when the layout has no
     * protocol checkbox.
     */
    public void initCheckBox() {
        if (checkBox == null) {
            return;
        }
        if (PBLoginFlow.get().isSelectProtocol()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    public PCheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * 回车键事件
     *
     * @return
     */
    private boolean clickKeyActionDone() {
        if (et_phone != null) {
            if (!isPhoneLengthValid()) {
                PToast.toast(mActivity, com.iqiyi.psdk.baseui.R.string.psdk_lite_enter_phone_or_email_new);
                return true;
            }
        }
        if (et_pwd != null && et_pwd.length() == 0) {
            PToast.toast(mActivity, com.iqiyi.psdk.baseui.R.string.psdk_lite_enter_pwd_new);
            return true;
        }
        if (tv_login != null && tv_login.isEnabled()) {
            tv_login.callOnClick();
            return true;
        }
        return false;
    }
}
