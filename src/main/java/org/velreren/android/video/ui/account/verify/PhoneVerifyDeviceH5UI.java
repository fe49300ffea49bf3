/*
 * Shows a full-screen web view that runs new-device verification and routes the user by its
 * result. onCreateView builds the web view, and onViewCreated then registers the result listener
 * on that same field before loading the verification page. On success, the intent's "actionid"
 * extra picks the next step. A value of 0 swaps in the logged-in page. Any other value, including
 * a missing extra (which defaults to 1), sets result 1000 and finishes the activity. On failure a
 * short toast is shown.
 */
package org.velreren.android.video.ui.account.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.iqiyi.passportsdk.thirdparty.BindPhoneWebView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.A_BaseUIPage;
import org.velreren.android.video.ui.account.view.PViewConfig;

/**
 * 验证新设备网页登录
 */

public class PhoneVerifyDeviceH5UI extends A_BaseUIPage {
	private BindPhoneWebView webView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		webView = new BindPhoneWebView(mActivity);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return webView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webView.setBindResultListener(new BindPhoneWebView.BindResultListener() {
			@Override
			public void onBindResult(boolean b) {
				if (b) {
					int intExtra = mActivity.getIntent().getIntExtra("actionid", 1);
					if (intExtra == 0)
						mActivity.replaceUIPage(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
					else {
						mActivity.setResult(1000);
						mActivity.finish();
					}
				} else {
					Toast.makeText(mActivity, R.string.psdk_phone_my_account_new_device_fail, Toast.LENGTH_SHORT).show();
				}
			}
		});
		webView.loadVerifyNewDevice();
		PViewConfig.apply(mActivity);
	}
}
