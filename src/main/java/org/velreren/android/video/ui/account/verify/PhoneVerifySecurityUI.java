/*
 * Offers two ways past a security check: sending an uplink SMS from the phone, or logging in by
 * scanning a QR code. The area code and phone number come from saved state when the page is
 * re-created, and from the activity's transfer bundle otherwise. They must be set before
 * findViews, because the phone number decides whether the SMS option appears. Choosing SMS opens
 * the uplink SMS page with the number and action value 10. Choosing QR stores al_hriskqr as the QR
 * rpage in the login flow, then opens the QR login page.
 */
package org.velreren.android.video.ui.account.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;

/**
 * 安全验证--升级短信包，扫码登录
 */

public class PhoneVerifySecurityUI extends AccountBaseUIPage implements View.OnClickListener {
	public static final String PAGE_TAG = "PhoneVerifySecurityUI";
	private TextView tv_submit, tv_submit2,tv_submit_tip;
	private String areaCode, phoneNumber;
	@Override
	protected int getContentLayoutId() {
		return R.layout.psdk_verify_security;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set before findViews, which looks up every view under this root.
		includeView = view;
		if (savedInstanceState!=null) {
			areaCode = savedInstanceState.getString("areaCode");
			phoneNumber = savedInstanceState.getString("phoneNumber");
		}else {
			getTransformData();
		}
		findViews();
		onUICreated();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("areaCode", areaCode);
		outState.putString( "phoneNumber", phoneNumber);
	}

	private void findViews() {
		tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
		tv_submit2 = (TextView) includeView.findViewById(R.id.tv_submit2);
		tv_submit_tip = (TextView) includeView.findViewById(R.id.tv_submit_tip);
		includeView.findViewById(R.id.tv_problems).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PassportPingback.click("psprt_help",getRpage());
				Passport.client().startOnlineServiceActivity(mActivity);
			}
		});
		// phoneNumber 为（**@**）格式时，屏蔽【升级短信包】按钮及下方提示文案
		if (!TextUtils.isEmpty(phoneNumber)&&phoneNumber.contains("@")) {
			tv_submit.setVisibility(View.GONE);
			tv_submit_tip.setVisibility(View.GONE);
		}else{
			// The listener is attached only when the button stays visible, so a hidden button
			// never gets one.
			tv_submit.setOnClickListener(this);
		}
		tv_submit2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_submit) {
			PassportPingback.click("hrisk_go2upsms", getRpage());
			Bundle data = new Bundle();
			data.putString("phoneNumber", phoneNumber);
			data.putString("areaCode", areaCode);
			data.putInt("page_action_upsms", 10);
			// Clears the third-party login flag in the shared flow before the uplink page opens.
			LoginFlow.get().setThirdpartyLogin(false);
			mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_UP_SMS.ordinal(), data);
		} else if (id == R.id.tv_submit2) {
			PassportPingback.click("hrisk_go2qr", getRpage());
			// Stored in the shared login flow before the QR page is opened, so the value is
			// already set when that page starts.
			LoginFlow.get().setQrloginRpage("al_hriskqr");
			mActivity.openUIPage(PhoneAccountActivity.UiId.LOGIN_QR_CODE.ordinal());
		}
	}

	@Override
	protected String getPageTag() {
		return PAGE_TAG;
	}
	@Override
	protected String getRpage() {
		return "al_hrisk";
	}

	/**
	 * If there is no transfer object or it is not a Bundle, both fields stay null, and findViews
	 * then keeps the SMS button visible.
	 */
	private void getTransformData() {
		Object transformData = mActivity.getTransformData();
		if (transformData != null && transformData instanceof Bundle) {
			Bundle bundle = (Bundle) transformData;
			areaCode = bundle.getString("areaCode");
			phoneNumber = bundle.getString("phoneNumber");
		}
	}
}
