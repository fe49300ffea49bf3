/*
 * Drives a password login page: subclasses supply the account name, area code and area name, and
 * this class wires up the shared password field, the show-password toggle, and the help,
 * forget-password and login controls. A login tap goes to PwdLoginPresenter, which reports back
 * through the PwdLoginContract.View callbacks below, and the outcome callbacks route to dialogs or
 * to other pages of the PhoneAccountActivity. Two retry paths resend the typed password through
 * the same presenter: the verification-code dialog calls onVcodeGet, and slide verification
 * returns through onActivityResult. onAttach must run before onViewCreated, because mActivity is
 * used while the views are being set up.
 */
package org.velreren.android.video.ui.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.PwdLoginContract;
import com.iqiyi.passportsdk.login.PwdLoginPresenter;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.dialog.VcodeEnterDialog;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.UserBehavior;

public abstract class AbsPwdLoginUI extends AccountBaseUIPage implements OnClickListener, PwdLoginContract.View,
		VcodeEnterDialog.IVcodeGetter {

	/**
	 * Passed to slide verification in onLoginSlideVerification and matched in onActivityResult to
	 * resume the login with the returned token.
	 */
	protected static final int REQUEST_CODE_TO_SLIDE_VERIFICTION = 2;
	
	protected TextView tv_login;
	private TextView tv_forget_pwd;
	protected TextView tv_help;

	protected EditText et_pwd;
	private CheckBox cb_show_passwd;
	protected ImageView img_delete_b;
	protected OtherWayView mOtherWayView;
	/**
	 * Created in onViewCreated; its results come back through the View callbacks of this class,
	 * such as onLoginSuccess and onLoginFailed.
	 */
	private PwdLoginContract.Presenter loginPresenter;
	/**
	 * Null until the first onLoginVcode call. Nothing here sets it back to null, so from then on
	 * login() reopens the dialog instead of calling the presenter.
	 */
	private VcodeEnterDialog vcodeEnterDialog;
	/**
	 * Subclasses supply these values. They are sent with every login request and are copied into
	 * the bundles for the SMS login, register and security pages.
	 */
	protected abstract String getAreaCode();
	protected abstract String getAreaName();
	protected abstract String getName();
	protected abstract Fragment getCurrentFragment();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a PhoneAccountActivity, otherwise this cast throws ClassCastException.
		mActivity = (PhoneAccountActivity) context;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initBaseView looks up every control through includeView, so this assignment must come
		// first.
		includeView = view;
		loginPresenter = new PwdLoginPresenter(this);
		initBaseView();
		// Notifies the client listener with the launching intent and this page's rpage.
		Passport.client().listener().onLoginUiCreated(mActivity.getIntent(), getRpage());
	}

	public void initBaseView() {
		mOtherWayView = (OtherWayView) includeView.findViewById(R.id.other_way_view);
		mOtherWayView.setFragment(getCurrentFragment());

		tv_help = (TextView) includeView.findViewById(R.id.tv_help);
		tv_login = (TextView) includeView.findViewById(R.id.tv_login);

		et_pwd = (EditText) includeView.findViewById(R.id.et_pwd);
		cb_show_passwd = (CheckBox) includeView.findViewById(R.id.cb_show_passwd);
		tv_forget_pwd = (TextView) includeView.findViewById(R.id.tv_forget_pwd);
		img_delete_b = (ImageView) includeView.findViewById(R.id.img_delete_b);

		tv_login.setOnClickListener(this);
		if(Passport.uiconfig().isShowHelpFeedback()) {
			tv_help.setOnClickListener(this);
		} else {
			// The line_help separator is hidden when either the help entry or the forget-password
			// entry is turned off by the ui config.
			includeView.findViewById(R.id.line_help).setVisibility(View.GONE);
			tv_help.setVisibility(View.GONE);
		}
		if(Passport.uiconfig().isShowForgetPassword()) {
			tv_forget_pwd.setOnClickListener(this);
		} else {
			includeView.findViewById(R.id.line_help).setVisibility(View.GONE);
			tv_forget_pwd.setVisibility(View.GONE);
		}
		img_delete_b.setOnClickListener(this);

		cb_show_passwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					PassportPingback.click("psprt_swvisi", getRpage());
					et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type can move the cursor, so it is put back at the end of the
				// typed password.
				et_pwd.setSelection(et_pwd.length());
				UserBehavior.setPasswordShow(isChecked);
			}
		});

		// Restores the last saved show-password choice. The listener above is already attached, so
		// if the stored value is true, setChecked at the end fires it once, which sends the click
		// pingback and saves the flag again.
		boolean isShowPasswordStatus = UserBehavior.isPasswordShow();
		if (isShowPasswordStatus) {
			et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		cb_show_passwd.setChecked(isShowPasswordStatus);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_login) {
			login();
		} else if (id == R.id.tv_help) {
			PassportPingback.click("psprt_help", getRpage());
			Passport.client().startOnlineServiceActivity(mActivity);
		} else if (id == R.id.tv_forget_pwd) {
			toModifyPasswordUI();
		} else if (id == R.id.img_delete_b) {
			// The lower delete icon clears only the password field.
			et_pwd.setText(null);
		}
	}

	private void login() {
		// The click pingback name depends on the page tag: mail, re-password, or the default
		// login_btn for all other pages.
		if("LoginByMailUI".equals(getPageTag())) {
			PassportPingback.click("ml_login_btn", getRpage());
		} else if("LoginByRepwdUI".equals(getPageTag())) {
			PassportPingback.click("relogin_btn", getRpage());
		} else {
			PassportPingback.click("login_btn", getRpage());
		}

		// When a verification-code dialog already exists, the tap only reopens it. The request is
		// then sent from onVcodeGet once a code is entered.
		if(vcodeEnterDialog != null) {
			vcodeEnterDialog.show(mActivity.getSupportFragmentManager(), getPageTag());
		} else {
			// The area name is stored in LoginFlow before the request, so it is available to later
			// new-device pages.
			LoginFlow.get().setNewdevice_areaName(getAreaName());
			loginPresenter.login(getAreaCode(), getName(), et_pwd.getText().toString());
		}
		PassportHelper.hideSoftkeyboard(mActivity);
	}

	/**
	 * Callback from VcodeEnterDialog: it repeats the same login with the entered code added.
	 */
	@Override
	public void onVcodeGet(String vcode) {
		PassportPingback.click("login_btn", getRpage());
		LoginFlow.get().setNewdevice_areaName(getAreaName());
		loginPresenter.loginWithVcode(getAreaCode(), getName(), et_pwd.getText().toString(), vcode);
	}

	/**
	 * Shows three buttons: SMS login, which prefills area code, area name and phone number;
	 * password reset; and cancel. A null message falls back to the default wrong-password text.
	 * rpage is used only as the pingback page for these clicks.
	 */
	private void showRetrievePasswordDialog(String message, final String rpage) {
		if(message == null) {
			message = mActivity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_text);
		}
		String btnSMS = mActivity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn1);
		ConfirmDialog.showRetrievePasswordDialog(mActivity, message, btnSMS,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						PassportPingback.click("psprt_go2sl", rpage);
						Bundle bundle = new Bundle();
						bundle.putString("areaCode", getAreaCode());
						bundle.putString("areaName", getAreaName());
						bundle.putString("phoneNumber", getName());
						mActivity.openUIPage(PhoneAccountActivity.UiId.LOGIN_SMS.ordinal(), bundle);
					}
				},
				mActivity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn2),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						PassportPingback.click("lost_pwd", rpage);
						toModifyPasswordUI();
					}
				},
				mActivity.getString(R.string.psdk_btn_cancel),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						PassportPingback.click("psprt_cncl", rpage);
					}
				});
	}


	private void toModifyPasswordUI() {
		PassportPingback.click("psprt_findpwd", getRpage());
		PassportHelper.hideSoftkeyboard(mActivity);
		// The page tag picks the argument passed to ModifyPwdCall.create: 1 for phone, 2 for
		// re-password, 3 for mail, and 0 for any other page. The result is cached in MdeviceCache
		// before the reset page opens.
		if("LoginByPhoneUI".equals(getPageTag())) {
			MdeviceCache.get().setModifyPwdCall(ModifyPwdCall.create(1));
		} else if("LoginByRepwdUI".equals(getPageTag())) {
			MdeviceCache.get().setModifyPwdCall(ModifyPwdCall.create(2));
		}  else if("LoginByMailUI".equals(getPageTag())) {
			MdeviceCache.get().setModifyPwdCall(ModifyPwdCall.create(3));
		} else {
			MdeviceCache.get().setModifyPwdCall(ModifyPwdCall.create(0));
		}
		mActivity.openUIPage(PhoneAccountActivity.UiId.MODIFY_PWD_ENTRANCE.ordinal());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(mOtherWayView != null) {
			mOtherWayView.release();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A token is sent even when the result has no data, in which case it is null. The result
		// is always forwarded to mOtherWayView, whichever branch ran.
		if (requestCode == REQUEST_CODE_TO_SLIDE_VERIFICTION && resultCode == Activity.RESULT_OK) {
			String token = null;
			if (data != null) {
				token = data.getStringExtra("token");
			}
			loginPresenter.loginWithSlideToken(getAreaCode(), getName(), et_pwd.getText().toString(), token);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
			onLoginSuccess();
		}
		if(mOtherWayView != null) {
			mOtherWayView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void showLoading() {
		// Presenter callbacks can arrive after the fragment is detached. The isAdded guards here
		// and below then skip all UI work.
		if(isAdded()) {
			mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
		}
	}

	@Override
	public void dismissLoading() {
		if(isAdded()) {
			mActivity.dismissLoadingBar();
		}
	}

	@Override
	public void onLoginNetworkError() {
		if (isAdded()) {
			if(vcodeEnterDialog != null) {
				vcodeEnterDialog.dismiss();
			}
			PassportPingback.click("psprt_timeout", getRpage());
			Passport.basecore().toast(mActivity, R.string.psdk_tips_network_fail_and_try);
		}
	}

	@Override
	public void onLoginSuccess() {
		// The last-login way, login type and success callback are recorded even when the page is
		// no longer attached. Only the navigation below depends on isAdded.
		UserBehavior.setLastLoginWay(getPageTag());
		PassportUtil.setLoginType(0);
		PassportPingback.show("mbapwdlgnok");
		//登录成功
		Passport.client().listener().onPwdLoginSuccess();
		if(isAdded()) {
			if(vcodeEnterDialog != null) {
				vcodeEnterDialog.dismiss();
			}
			PassportHelper.hideSoftkeyboard(mActivity);
			if (LoginFlow.get().isInsecure_account()) {
				handleInsecure_account();
			} else {
				// Example: with no insecure-account flag and no phone binding needed, a login
				// action of 0 opens the UNDERLOGIN page, and any other action finishes the
				// activity.
				if (PassportHelper.isNeedToBindPhoneAfterLogin()) {
					if (PassportUtil.isEmailActivite()) {
						mActivity.replaceUIPage(PhoneAccountActivity.UiId.BIND_PHONE_H5.ordinal(),
								true, null);
					} else {
						mActivity.replaceUIPage(
								PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(),
								true, null);
					}
				} else {
					if (LoginFlow.get().getLoginAction() == 0) {
						mActivity.replaceUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(),
								true, null);
					} else {
						mActivity.finish();
					}
				}
			}
		}
	}

	private void handleInsecure_account() {
		// For login actions 7 and 17 the activity finishes without the change-password prompt.
		// Otherwise the prompt offers a password change with ModifyPwdCall.create(5), or cancel,
		// which also finishes.
		if (LoginFlow.get().getLoginAction() == 7
				|| LoginFlow.get().getLoginAction() == 17) {
			mActivity.finish();
		} else {
			ConfirmDialog.showInsecure(mActivity,
					getString(R.string.psdk_phone_my_account_mustchangepsw0),
					getString(R.string.psdk_phone_my_account_mustchangepsw),
					getString(R.string.psdk_phone_my_account_mustchangepsw1),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							PassportPingback.click("CoAttack_tip_chgpwd", "CoAttack_tip");
							MdeviceCache.get().setModifyPwdCall(ModifyPwdCall.create(5));
							mActivity.replaceUIPage(PhoneAccountActivity.UiId.MODIFY_PWD_ENTRANCE.ordinal(), true, null);
						}
					},
					getString(R.string.psdk_phone_my_account_mustchangepsw3),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							PassportPingback.click("CoAttack_tip_cancel", "CoAttack_tip");
							mActivity.finish();
						}
					});
			PassportPingback.show("CoAttack_tip");
		}
	}

	@Override
	public void onLoginFailed(String code, String msg) {
		if (isAdded()) {
			if(vcodeEnterDialog != null) {
				vcodeEnterDialog.dismiss();
			}
			// The error code is appended to this page's pingback before the code is matched.
			PassportPingback.append(getRpage(), code);
			// P00108 gets the register offer only on the phone login page. On other pages it falls
			// through to the generic error dialog at the end.
			if ("P00108".equals(code) && "LoginByPhoneUI".equals(getPageTag())) {
				PassportPingback.show("al_noreg");
				ConfirmDialog.show(mActivity, mActivity.getString(R.string.psdk_phone_my_account_failure_noregister),
						mActivity.getString(R.string.psdk_btn_cancel),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								PassportPingback.click("psprt_cncl", "al_noreg");
							}
						}, mActivity.getString(R.string.psdk_btn_OK),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								PassportPingback.click("psprt_go2reg", "al_noreg");
								Bundle bundle = new Bundle();
								bundle.putBoolean("isBaseLine", true);
								bundle.putString("areaCode", getAreaCode());
								bundle.putString("areaName", getAreaName());
								bundle.putString("phoneNumber", getName());
								mActivity.replaceUIPage(PhoneAccountActivity.UiId.REGISTER.ordinal(), true, bundle);
							}
						});
			} else if ("P00117".equals(code)) {
				PassportPingback.show("al_ronpwd");
				ConfirmDialog.show(mActivity, msg, code, getRpage());
			} else if ("P00119".equals(code)) {
				PassportPingback.show("al_fgtpwd");
				showRetrievePasswordDialog(null, "al_fgtpwd");
			} else if ("P00125".equals(code)) {
				PassportPingback.show("al_fgtpwd");
				showRetrievePasswordDialog(msg, "al_fgtpwd");
			} else if("P00159".equals(code)) {
				Bundle bundle = new Bundle();
				bundle.putString("phoneNumber", getName());
				bundle.putString("areaCode", getAreaCode());
				mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_SECURITY.ordinal(), bundle);
			} else {
				ConfirmDialog.show(mActivity, msg, code, getRpage());
			}
		}
	}

	@Override
	public void onLoginNewDevice() {
		if (isAdded()) {
			if(vcodeEnterDialog != null) {
				vcodeEnterDialog.dismiss();
			}
			PassportPingback.click("psprt_P00801", getRpage());
			PassportHelper.hideSoftkeyboard(mActivity);
			// LoginFlow decides between QR-code verification and device verification, which is
			// opened with isSetPrimaryDevice set to false.
			if (LoginFlow.get().isRecommend_qrcode()) {
				mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_QR_CODE.ordinal());
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isSetPrimaryDevice", false);
				mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), bundle);
			}
		}
	}

	@Override
	public void onLoginNewDeviceH5() {
		if (isAdded()) {
			if(vcodeEnterDialog != null) {
				vcodeEnterDialog.dismiss();
			}
			PassportPingback.click("psprt_P00803", getRpage());
			PassportHelper.hideSoftkeyboard(mActivity);
			mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_DEVICE_H5.ordinal());
		}
	}

	@Override
	public void onLoginVcode(String msg) {
		if (isAdded()) {
			PassportPingback.click("psprt_P00107", getRpage());
			// The first call creates and shows the code dialog. Later calls keep the same dialog
			// and only report the error text to it.
			if(vcodeEnterDialog != null) {
				vcodeEnterDialog.onVcodeError(msg);
			} else {
				vcodeEnterDialog = VcodeEnterDialog.newInstance(getPageTag(), getRpage());
				vcodeEnterDialog.show(mActivity.getSupportFragmentManager(), getPageTag());
			}
		}
	}

	@Override
	public void onLoginProtect(String msg) {
		if (isAdded()) {
			if(vcodeEnterDialog != null) {
				vcodeEnterDialog.dismiss();
			}
			PassportPingback.click("psprt_P00908", getRpage());
			ConfirmDialog.show(mActivity, msg,
					getString(R.string.psdk_btn_cancel),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							PassportPingback.click("psprt_P00908_1/2", getRpage());
						}
					},
					getString(R.string.psdk_btn_OK),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							PassportPingback.click("psprt_P00908_2/2", getRpage());
							// The QR page is given its own rpage before it opens, so its pingbacks
							// can be told apart.
							LoginFlow.get().setQrloginRpage("accguard_unprodevlogin_QR");
							mActivity.openUIPage(PhoneAccountActivity.UiId.LOGIN_QR_CODE.ordinal());
						}
					});
			PassportPingback.show("accguard_unprodevlogin");
		}
	}
	@Override
	public void onLoginMustVerifyPhone() {
		if (isAdded()) {
			if(vcodeEnterDialog != null) {
				vcodeEnterDialog.dismiss();
			}
			PassportPingback.click("psprt_P00807", getRpage());
			PassportHelper.hideSoftkeyboard(mActivity);
			// These flags mark the flow as a password login, not a third-party one, before the
			// phone verification page opens.
			LoginFlow.get().setThirdpartyLogin(false);
			LoginFlow.get().setPwdLogin(true);
			mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
		}
	}

	@Override
	public void onLoginSlideVerification(String msg) {
		if (isAdded()) {
			PassportPingback.append(getRpage(), msg);
			// The result comes back to onActivityResult with REQUEST_CODE_TO_SLIDE_VERIFICTION,
			// where the login is retried with the token.
			Passport.client().toSlideVerification(mActivity, mActivity.getCurrentUIPage(), REQUEST_CODE_TO_SLIDE_VERIFICTION);
		}
	}
}
