/*
 * Drives the password screen shown after a phone registration or a phone binding, and takes the
 * mode from page_action_setpwd in the Bundle passed by the activity. Mode 1 saves a password on
 * the just-registered account through RegisterManager.setPassword, then runs the post-registration
 * navigation. Any other mode calls bindPhone with the area code, phone, auth code and password.
 * While the user types, a watcher updates the strength meter and enables submit for 1 to 20
 * characters. The click handler then also requires at least 8 characters and a null result from
 * checkPasswdValid. Pressing back still completes the flow: registration proceeds as a success,
 * and binding is sent with an empty password.
 */
package org.velreren.android.video.ui.account.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterHelper;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.modifypwd.AbsModifyPwdUI;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.UserBehavior;

public class PhoneSettingPwdUI extends AbsModifyPwdUI {
	
	private EditText et_passwd;
	private TextView tv_submit;
	private TextView tv_skip;
	private CheckBox cb_show_passwd;
	private ImageView img_delete_b;
	private String authCode;
	private String area_code;
	private String phoneNumber;
	private String passwd;
	/**
	 * Kept current by the text watcher and read when setPassword succeeds, where values 1 to 3
	 * select a strength pingback and any other value sends none.
	 */
	private int strength = 0;
	private TextView tv_setPwd_text;
	/**
	 * Stays 0 when no Bundle or key arrives, which sends the page down the binding path.
	 */
	private int page_action_setpwd;
	private boolean isBaseLine;
	private boolean isSkip = false;// 是否已经点击过跳过设置密码了
	public static final String TAG = "PhoneSettingPwdUI";
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.psdk_set_passwd;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		includeView = view;
		getTransformParams();
		findViews();
		setListener();
		PassportHelper.showSoftKeyboard(et_passwd, mActivity); // 主动弹出小键盘
		onUICreated();
	}
	
	private void findViews(){
		super.initView();
		tv_setPwd_text = (TextView) includeView.findViewById(R.id.tv_setPwd_text);
		et_passwd = (EditText) includeView.findViewById(R.id.et_passwd);
		tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
		tv_skip = (TextView) includeView.findViewById(R.id.tv_skip);
		cb_show_passwd = (CheckBox) includeView.findViewById(R.id.cb_show_passwd);
		img_delete_b = (ImageView) includeView.findViewById(R.id.img_delete_b);
		img_delete_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_passwd.setText(null);
			}
		});
		// Only registration mode can offer skipping, and only if the UI config allows it; binding
		// mode always hides the skip button.
		if (page_action_setpwd == 1) {
			tv_setPwd_text.setText(R.string.psdk_phone_my_account_reg_success);
			if (!Passport.uiconfig().isShowSkipSetpassword()) {
				tv_skip.setVisibility(View.GONE);
			}
		} else {
			tv_setPwd_text.setText(R.string.psdk_phone_my_account_bind_success);
			tv_skip.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		et_passwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field itself rather than s, which gives the same text, and stores the
				// score for the success pingback.
				strength = RegisterHelper.judgePasswdStrength(et_passwd.getText().toString());
				setPwdStrength(strength, false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && s.length() > 0) {
					img_delete_b.setVisibility(View.VISIBLE);
				} else {
					img_delete_b.setVisibility(View.GONE);
				}
				boolean isPwdValid = false;
				// Enables submit for 1 to 20 characters, so 21 characters disable it; short
				// passwords such as 5 characters stay enabled and are rejected on click.
				if(s.toString().length() > 0 && s.toString().length() < 21) {
					isPwdValid = true;
				}
				tv_submit.setEnabled(isPwdValid);

				boolean hasText = s.toString().length() > 0;
				setPwdVisibility(hasText);
			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwd = et_passwd.getText().toString();
				if(!TextUtils.isEmpty(passwd)){
					// A 7-character password only shows a toast and sends nothing.
					if(passwd.length() < 8){
						PassportPingback.click("psprt_mimachangduyingweibadaoershigezifu", getRpage());
						Passport.basecore().toast(mActivity, getString(R.string.psdk_modify_pwd_apply_pwd_length));
					} else {
						// A non-null result is a message explaining why the password is rejected,
						// shown in a dialog; null lets the request go ahead.
						String checkResult = checkPasswdValid(passwd);
						if(checkResult != null){
							ConfirmDialog.show(mActivity, checkResult, null, "");
							return;
						}
						if(page_action_setpwd == 1){
							setPassword();
						} else {
							requestBindPhoneTask();
						}
					}
				} else {
					PassportPingback.click("psprt_mimachangduyingweibadaoershigezifu", getRpage());
					ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short), null, "");
					return;
				}
			}
		});

		tv_skip.setOnClickListener(new View.OnClickListener() {// 跳过设置密码
			@Override
			public void onClick(View v) {
				PassportPingback.click("skipsetpwd", getRpage());
				// Set before the back key is sent so that, if the event reaches onKeyDown, the
				// extra back pingback is skipped.
				isSkip = true;
				mActivity.sendBackKey();
			}
		});

		cb_show_passwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					PassportPingback.click("psprt_swvisi", getRpage());
					et_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					et_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				et_passwd.setSelection(et_passwd.length());
				UserBehavior.setPasswordShow(isChecked);
			}
		});
		// Restores the last show-password choice saved through UserBehavior, applying the input
		// type and the checkbox state together.
		boolean isChecked = UserBehavior.isPasswordShow();
		if (isChecked) {
			et_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			et_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		cb_show_passwd.setChecked(isChecked);
	}
	
	private void setPwdVisibility(boolean show) {
		if(show) {
			pwdStrenthWeakView.setVisibility(View.VISIBLE);
			pwdStrenthMediemView.setVisibility(View.VISIBLE);
			pwdStrenthStrongView.setVisibility(View.VISIBLE);
			tv_strength_tips.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the meter's space so the layout does not jump when the field becomes
			// empty.
			pwdStrenthWeakView.setVisibility(View.INVISIBLE);
			pwdStrenthMediemView.setVisibility(View.INVISIBLE);
			pwdStrenthStrongView.setVisibility(View.INVISIBLE);
			tv_strength_tips.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置密码
	 */
	private void setPassword() {
		mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
		RegisterManager.getInstance().setPassword(passwd, false, new RequestCallback(){
			@Override
			public void onSuccess() {
				// The last login way is recorded before the isAdded check, so it is saved even if
				// the fragment has already been removed.
				UserBehavior.setLastLoginWay("LoginByPhoneUI");
            	if (!isAdded()) {
            		return;
            	}
            	mActivity.dismissLoadingBar();
            	// The strength captured at the last keystroke decides which pingback is sent.
            	switch (strength) {
				case 1:
					PassportPingback.click("setpwd_weak", getRpage());
					break;
				case 2:
					PassportPingback.click("setpwd_medium", getRpage());
					break;
				case 3:
					PassportPingback.click("setpwd_strong", getRpage());
					break;
				}
            	doRegLoginSuccess();
			}
			
			@Override
			public void onFailed(String code, String msg) {
				if (!isAdded()) {
					return;
				}
				mActivity.dismissLoadingBar();
            	PassportPingback.append(getRpage(), code);
				ConfirmDialog.show(mActivity, msg, code, getRpage());
				// For this error code, a different show pingback is sent for third-party login,
				// password login and all other flows.
				if ("P00148".equals(code)) {
            		if (LoginFlow.get().isThirdpartyLogin()) {
            			PassportPingback.show("ol_verification_setrskpwd");
            		} else if (LoginFlow.get().isPwdLogin()) {
            			PassportPingback.show("al_verification_setrskpwd");
            		} else {
            			PassportPingback.show("set_pwd_rsk");
            		}
            	}
			}
			
			@Override
			public void onNetworkError() {
				if (!isAdded()) {
					return;
				}
				mActivity.dismissLoadingBar();
            	PassportPingback.click("psprt_timeout", getRpage());
				Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
			}
		});
	}

	/**
	 * 注册并自动登录成功后，下一步
	 */
	private void doRegLoginSuccess() {
		// After a successful registration, an intent extra registerid of 1 also shows the
		// billboard and a toast.
		PassportUtil.setLoginType(0);
		if (PsdkUtils.getIntExtra(mActivity.getIntent(), "registerid", 0) == 1) {
			Passport.client().showBillboard(mActivity);
			Passport.basecore().toast(mActivity, R.string.psdk_phone_my_account_vip_festival);
		}

		PassportHelper.hideSoftkeyboard(mActivity);
		// Baseline registrations go to personal-info editing when the UI config allows it, and the
		// baseline flag is passed on in a new Bundle.
		if (isBaseLine && Passport.uiconfig().isToModifyPersonalInfoAfterRegister()) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isBaseLine", isBaseLine);
			mActivity.replaceUIPage(PhoneAccountActivity.UiId.EDIT_PERSONAL_INFO.ordinal(), true, bundle);
		} else {
			jumpUnderLoginOrFinish();
		}
	}
	
	/**
	 * 进入UNDERLOGIN页面或者finish
	 */
	private void jumpUnderLoginOrFinish() {
		int page_action = LoginFlow.get().getLoginAction();
        // Login action 0 opens the UNDERLOGIN page inside the activity; any other action closes
        // the activity.
        if (page_action == 0) {
			mActivity.replaceUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
			mActivity.finish();
        }
	}
	
	private void requestBindPhoneTask(){
		mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_tips_binding));
		// The first argument is true only in mode 9; passwd is whatever the last submit or back
		// press stored.
		RegisterManager.getInstance().bindPhone(page_action_setpwd == 9,
				area_code, phoneNumber, authCode, passwd, new RequestCallback() {
			@Override
			public void onSuccess() {
				if (!isAdded()) {
					return;
				}
				mActivity.dismissLoadingBar();
				Passport.basecore().toast(mActivity, R.string.psdk_phone_my_account_bind_success);
            	PassportHelper.hideSoftkeyboard(mActivity);
            	jumpUnderLoginOrFinish();
			}

			@Override
			public void onFailed(String code, String msg) {
				if (!isAdded()) {
					return;
				}
				mActivity.dismissLoadingBar();
            	PassportPingback.append(getRpage(), code);
				// Falls back to the generic bind-failure text when the server message is empty.
				if(!PsdkUtils.isEmpty(msg)){
					ConfirmDialog.show(mActivity, msg, code, getRpage());
				} else {
					ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_phone_my_account_bind_fail), code, getRpage());
				}
				PassportHelper.hideSoftkeyboard(mActivity);
			}

			@Override
			public void onNetworkError() {
				if (!isAdded()) {
					return;
				}
				mActivity.dismissLoadingBar();
				Passport.basecore().toast(mActivity, R.string.psdk_phone_my_account_bind_fail);
            	PassportPingback.click("psprt_timeout", getRpage());
            	PassportHelper.hideSoftkeyboard(mActivity);
			}
		});
	}

	@Override
	protected String getPageTag() {
		return TAG;
	}

	@Override
	protected String getRpage() {
		// Mode 1 gives set_pwd. Mode 9 gives a name that depends on the login flow. Every other
		// mode, including the default 0, gives bn_set_pwd.
		if (page_action_setpwd == 1) {
			return "set_pwd";
		} else if (page_action_setpwd == 9) {
			if (LoginFlow.get().isThirdpartyLogin()) {
        		return "ol_verification_setpwd";
	        } else if (LoginFlow.get().isPwdLogin()) {
	        	return "al_verification_setpwd";
	        }
			return "verification_setpwd";
		}
		return "bn_set_pwd";
	}
	
	private void getTransformParams(){
		Object obj = mActivity.getTransformData();
        if(obj != null && obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            authCode = bundle.getString("authCode");
            area_code = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
            // getInt and getBoolean default to 0 and false when the keys are missing.
            page_action_setpwd = bundle.getInt("page_action_setpwd");
        	isBaseLine = bundle.getBoolean("isBaseLine");
        }
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (!isSkip) {
        		PassportPingback.click("psprt_back", getRpage());
        	}
        	// In registration mode, back treats the account as finished without a password; in
        	// binding mode, it binds with an empty password.
        	if (page_action_setpwd == 1) {
        		doRegLoginSuccess();
        	} else {
        		passwd = "";
        		requestBindPhoneTask();
        	}
            // The back key is consumed here, so the default back handling does not also run.
            return true;
        }
        return false;
    }
}
