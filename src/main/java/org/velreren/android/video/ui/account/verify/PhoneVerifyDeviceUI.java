/*
 * Lets a user confirm a new device with an SMS code sent to the account's phone, or reach help
 * when no code arrives. The area code, phone number and primary-device flag come from saved state
 * when the page is re-created, and from the activity's transfer bundle otherwise. Any phone or
 * area code still empty after that is filled from the shared login flow. Views must be bound
 * before setNewDeviceInfo writes the prompt texts. The submit button sends the code through the
 * inherited getVerifyCodeNew, or, when the login flow says an uplink SMS is needed, opens the
 * uplink SMS page after a confirm dialog.
 */
package org.velreren.android.video.ui.account.verify;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.register.AbsGetSmsCodeUI;
import org.velreren.android.video.ui.account.util.FormatStringUtils;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * 验证新设备
 */

public class PhoneVerifyDeviceUI extends AbsGetSmsCodeUI implements View.OnClickListener {
	public static final String PAGE_TAG = "PhoneVerifyDeviceUI";
	private TextView tv_submit2, tv_newdevice_msg, tv_prompt2, tv_prompt3;
	/**
	 * Set from the incoming data. It replaces the notice text and makes getPageAction return 6
	 * instead of 3.
	 */
	private boolean isSetPrimaryDevice;

	@Override
	protected int getContentLayoutId() {
		return R.layout.psdk_verify_device;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// findViews searches under includeView, so this must be set before findViews runs.
		includeView = view;
		// Restored state takes precedence over the transfer bundle, so re-creation keeps the
		// values written in onSaveInstanceState.
		if (savedInstanceState != null) {
			area_code = savedInstanceState.getString("areaCode");
			phoneNumber = savedInstanceState.getString("phoneNumber");
			isSetPrimaryDevice = savedInstanceState.getBoolean("isSetPrimaryDevice");
		} else {
			getTransformData();
		}
		findViews();
		// Runs after findViews because it writes into tv_prompt2, tv_prompt3 and tv_newdevice_msg,
		// which are null until then.
		setNewDeviceInfo();
		onUICreated();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("areaCode", area_code);
		outState.putString("phoneNumber", phoneNumber);
		outState.putBoolean("isSetPrimaryDevice", isSetPrimaryDevice);
	}

	/**
	 * Falls back to the login flow's new-device phone and area code only when a field is null or
	 * empty, so values that were passed in or restored win.
	 */
	private void setNewDeviceInfo() {
		if (TextUtils.isEmpty(phoneNumber)) {
			phoneNumber = LoginFlow.get().getNewdevice_phone();
		}
		if (TextUtils.isEmpty(area_code)) {
			area_code = LoginFlow.get().getNewdevice_areaCode();
		}
		tv_prompt2.setText(getString(R.string.psdk_account_verify_phone));
		tv_prompt3.setText(getFormatPhone());
		// Only the primary-device case overrides the notice; otherwise the layout's own text
		// stays.
		if (isSetPrimaryDevice) {
			tv_newdevice_msg.setText(R.string.psdk_phone_my_account_primarydevice_mustverify);
		}
	}

	private String getFormatPhone() {
		return FormatStringUtils.getFormatNumber(
				area_code, phoneNumber);
	}

	private void findViews() {
		tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
		tv_submit2 = (TextView) includeView.findViewById(R.id.tv_submit2);
		tv_newdevice_msg = (TextView) includeView.findViewById(R.id.tv_newdevice_msg);
		tv_prompt2 = (TextView) includeView.findViewById(R.id.tv_prompt2);
		tv_prompt3 = (TextView) includeView.findViewById(R.id.tv_prompt3);
		tv_submit.setOnClickListener(this);
		tv_submit2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_submit) {
			PassportPingback.click("xsb_yzsjh_yz",getRpage());
			// When the flow requires an uplink SMS, no code is requested here; the user is asked
			// to send one from the phone instead.
			if(LoginFlow.get().isNeed_up_msg()){
				PassportPingback.show("psprt_xsbgo2upsms");
				ConfirmDialog.show(mActivity, getString(R.string.psdk_sms_over_limit_device_tip),
						getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PassportPingback.click("psprt_cncl","psprt_xsbgo2upsms");
							}
						},
						getString(R.string.psdk_sms_btn_sms_up_2), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PassportPingback.click("xsb_go2upsms","psprt_xsbgo2upsms");
								Bundle data = new Bundle();
								data.putString("phoneNumber", phoneNumber);
								data.putString("areaCode", area_code);
								data.putInt("page_action_upsms", 3);
								// Clears the third-party login flag in the shared flow before
								// opening the uplink page, which receives the phone, the area code
								// and action value 3.
								LoginFlow.get().setThirdpartyLogin(false);
								mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_UP_SMS.ordinal(), data);
							}
						});
			}else{
				getVerifyCodeNew();
			}
		} else if (id == R.id.tv_submit2) {
			PassportPingback.click("psprt_appeal",getRpage());
			// Only when one of these two package checks passes does the button lead to the appeal
			// page or online service; any other host just shows a notice dialog.
			if (InterflowSdk.isQiyiPackage(mActivity) || PsdkUtils.isPpsPackage(mActivity)) {
				if (PassportHelper.isOpenAppealSys()) {
					Passport.client().toH5AppealSys();
				} else {
					PassportPingback.click("psprt_go2feedback", getRpage());
					Passport.client().startOnlineServiceActivity(mActivity);
				}
			} else {
				ConfirmDialog.show(mActivity, getString(R.string.psdk_phone_my_account_no_sms_tip),
						new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
							}
						});
			}
		}
	}

	private void showProblemDialog() {
		ConfirmDialog.showChoice(mActivity,
				mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_title),
				mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_choice1),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PassportHelper.isOpenAppealSys()) {
							Passport.client().toH5AppealSys();
						} else {
							PassportPingback.click("psprt_go2feedback", getRpage());
							Passport.client().startOnlineServiceActivity(mActivity);
						}
					}
				},
				mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_choice2),
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						ConfirmDialog.show(mActivity,
								mActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_confirm),
								null, "");
					}
				});

	}

	@Override
	protected String getRpage() {
		return "xsb_yzsjh";
	}

	@Override
	protected String getPageTag() {
		return PAGE_TAG;
	}

	@Override
	protected String getPhoneNumber() {
		return phoneNumber;
	}
	@Override
	protected int getPageAction() {
		// Reported to the base SMS page as the action for the code request: 6 for a primary-device
		// check, 3 for a plain new device.
		return isSetPrimaryDevice ? 6 : 3;
	}
	/**
	 * If the activity's transfer object is null or not a Bundle, the three fields keep their
	 * defaults, and setNewDeviceInfo later fills phone and area code from the login flow.
	 */
	private void getTransformData() {
		Object transformData = mActivity.getTransformData();
		if (transformData != null && transformData instanceof Bundle) {
			Bundle  mInputData = (Bundle)transformData;
			area_code = mInputData.getString("areaCode");
			phoneNumber = mInputData.getString("phoneNumber");
			isSetPrimaryDevice = mInputData.getBoolean("isSetPrimaryDevice");
		}
	}

}
