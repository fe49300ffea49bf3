package org.velreren.android.video.ui.account.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pbui.dialog.PBConfirmDialog;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import org.velreren.android.video.ui.account.view.PViewConfig;

import psdk.view.PCheckBox;

public abstract class AccountBaseUIPage extends A_BaseUIPage {
	
	protected View includeView = null;

	protected abstract String getPageTag();
	
	protected abstract String getRpage();
	
	/**
	 * Applies the view config and sends a show pingback for this page's rpage.
	 */
	protected void onUICreated() {
		PViewConfig.apply(mActivity);
		PassportPingback.show(getRpage());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs the back click but returns false so the controller still pops the page.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			PassportPingback.click("psprt_back", getRpage());
		}
		return false;
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (needCommonBgColor() && view != null) {
			view.setBackgroundColor(PBUtils.parseColor(PsdkUIController.getInstance().getUIBean().bgColor));
		}
	}

	/**
	 * Whether the page takes the passport pages' background colour; pages with their own
	 * background return false.
	 */
	protected boolean needCommonBgColor() {
		return true;
	}

	/**
	 * The agreement box of a login page, which must be ticked before a third-party login; none on
	 * pages without one.
	 */
	public PCheckBox getCheckBox() {
		return null;
	}

	/**
	 * The code could not be sent by SMS any more; whether the user may send an SMS himself
	 * instead for this page action.
	 */
	protected boolean canVerifyUpSMS(int pageAction) {
		return mActivity.canVerifyUpSMS(pageAction);
	}

	/**
	 * Elder mode: offers to send the verification SMS from this phone.
	 */
	protected void showUpSmsDialogOld(final boolean isInspect, final boolean fromSecondInspect,
									  final boolean isMdeviceChangePhone, final String securePhone, final String phone,
									  final String areaCode, final int pageAction, String msg) {
		String message = PsdkUtils.isEmpty(msg) ? mActivity.getString(R.string.psdk_sms_over_limit_tips) : msg;
		PassportPingback.show("sxdx_dxsx");
		ConfirmDialog.show(mActivity, message, mActivity.getString(R.string.psdk_btn_cancel), null,
				mActivity.getString(R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PassportPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
						mActivity.jumpToUpSmsPageTransparent(isInspect, fromSecondInspect, isMdeviceChangePhone,
								securePhone, phone, areaCode, pageAction);
					}
				});
	}

	/**
	 * Offers to send the verification SMS from this phone or from another one.
	 */
	protected void showUpSmsChoiceDialog(final boolean isInspect, final boolean fromSecondInspect,
										 final boolean isMdeviceChangePhone, final String securePhone, final String phone,
										 final String areaCode, final int pageAction, String msg) {
		String message = PsdkUtils.isEmpty(msg) ? mActivity.getString(R.string.psdk_sms_over_limit_tips) : msg;
		String cancelText = mActivity.getString(isInspect ? R.string.psdk_quit : R.string.psdk_btn_cancel);
		PassportPingback.show("sxdx_dxsx");
		PBConfirmDialog.showWith3ButtonDialog(mActivity, "", mActivity.getString(R.string.psdk_title_tip), message,
				mActivity.getString(R.string.psdk_sms_btn_use_up), mActivity.getString(R.string.psdk_sms_btn_other_phone_up),
				cancelText, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PassportPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
						mActivity.jumpToUpSmsPageTransparent(isInspect, fromSecondInspect, isMdeviceChangePhone,
								securePhone, phone, areaCode, pageAction);
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PassportPingback.click("sxdx_dxsx_sxyz", "sxdx_dxsx");
						mActivity.jumpToUpSmsPageReal(isInspect, fromSecondInspect, isMdeviceChangePhone,
								securePhone, phone, areaCode, pageAction);
					}
				}, null);
	}
}
