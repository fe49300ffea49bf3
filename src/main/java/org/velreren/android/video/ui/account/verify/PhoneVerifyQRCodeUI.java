/*
 * Shows the QR-code device verification screen, reusing the QR login page with its own layout and
 * QR action 2. onViewCreated copies the master device name and the new device's phone from the
 * shared login flow before calling initView, because initView formats the device name into the
 * prompt. The links open help web pages or online service. The SMS link opens the device
 * verification page with isSetPrimaryDevice false, so that page asks for a code as a plain new
 * device.
 */
package org.velreren.android.video.ui.account.verify;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.login.LoginByQRCodeUI;

/**
 * 扫码验证设备
 */

public class PhoneVerifyQRCodeUI extends LoginByQRCodeUI implements View.OnClickListener {
	public static final String PAGE_TAG = "PhoneVerifyQRCodeUI";
	/**
	 * Overrides the base page's QR action, giving 2 for device verification.
	 */
	@Override  protected int getQrAction() {
		return 2;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.psdk_verify_qr;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		includeView = view;
		mdevice_name = LoginFlow.get().getMaster_device();
		newdevice_phone = LoginFlow.get().getNewdevice_phone();
		initView();
		onUICreated();
	}

	@Override
	public void initView() {
		// The base initView runs first so the inherited QR views are bound before the verification
		// texts and links are set up.
		super.initView();
		TextView tv_qrverify_text = (TextView) includeView.findViewById(R.id.tv_qrverify_text);
		// Only for this one device model is the prompt pushed down with a top margin of
		// 90 pixels. This assumes the layout params are RelativeLayout params.
		if ("H60-L03".equals(Build.MODEL)) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_qrverify_text.getLayoutParams();
			layoutParams.topMargin = 90;
			tv_qrverify_text.setLayoutParams(layoutParams);
		}
		// The prompt resource takes the master device name as its format argument, so mdevice_name
		// must already be read when this runs.
		tv_qrverify_text.setText(String.format(getString(R.string.psdk_account_verify_qr_login_text), mdevice_name));
		TextView tv_qrverify_smslogin = (TextView) includeView.findViewById(R.id.tv_qrverify_smslogin);
		tv_qrverify_smslogin.setOnClickListener(this);
		includeView.findViewById(R.id.tv_qrverify_what).setOnClickListener(this);
		includeView.findViewById(R.id.tv_qrverify_help).setOnClickListener(this);
		includeView.findViewById(R.id.tv_qrverify_where).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each link first records a click under this page's rpage, then opens its target.
		int id = v.getId();
		if (id == R.id.tv_qrverify_what) {
			PassportPingback.click("psprt_whtsmasterdev",getRpage());
			Passport.client().jump2Webview(getString(R.string.psdk_account_verify_qr_what), "http://www.videoapp.example/kszt/mainDevice.html");
		} else if (id == R.id.tv_qrverify_help) {
			PassportPingback.click("psprt_help",getRpage());
			Passport.client().startOnlineServiceActivity(mActivity);
		} else if (id == R.id.tv_qrverify_where) {
			PassportPingback.click("psprt_fndscan",getRpage());
			Passport.client().jump2Webview(getString(R.string.psdk_account_verify_qr_where), "http://www.videoapp.example/kszt/saoyisao.html");
		} else if (id == R.id.tv_qrverify_smslogin) {
			PassportPingback.click("psprt_go2sl",getRpage());
			Bundle data = new Bundle();
			// PhoneVerifyDeviceUI reads this key; false makes its getPageAction return 3 and
			// leaves its default notice text.
			data.putBoolean("isSetPrimaryDevice", false);
			mActivity.openUIPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), data);
		}
	}

	@Override
	protected String getPageTag() {
		return PAGE_TAG;
	}
	@Override
	public String getRpage() {
		return "psprt_xsbqr";
	}
}
