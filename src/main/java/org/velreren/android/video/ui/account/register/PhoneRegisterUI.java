/*
 * Drives the phone-number registration page that collects a phone number and then requests an SMS
 * code through the inherited getVerifyCodeNew. onViewCreated first reads an optional Bundle from
 * the host activity (baseline flag, area name, area code, phone number), then builds the views and
 * fills in the region and phone. The submit button is enabled only when the base class's
 * phone-length check passes and the protocol box is checked. The activity's top-right button is
 * set to switch to a login page. The alternative-login view is released in onDestroyView and
 * receives forwarded activity results.
 */
package org.velreren.android.video.ui.account.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.login.OtherWayView;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.UserBehavior;
import org.velreren.android.video.ui.account.view.PViewConfig;

public class PhoneRegisterUI extends AbsGetSmsCodeUI implements View.OnClickListener{
	public static final String PAGE_TAG = "PhoneRegisterUI";
	private CheckBox cb_protocol;
	private TextView tv_protocol;
	private TextView tv_help;
	private boolean isBaseLine = false;
	private OtherWayView other_way_view;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a PhoneAccountActivity; any other context makes this cast throw.
		mActivity = (PhoneAccountActivity)context;
	}

	@Override
	protected int getContentLayoutId() {
		// Records this page's tag in the shared LoginFlow as a side effect each time the layout id
		// is requested.
		LoginFlow.get().setPageTag(PAGE_TAG);
		return R.layout.psdk_register;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		includeView = view;
		// The transferred data must be read before setRegion, which fills the region and phone
		// fields from area_code, areaName and phoneNumber.
		getTransformData();
        findViews();
        setRegion();
        ImageView iv_logo = (ImageView) includeView.findViewById(R.id.iv_icon_logo);
        iv_logo.setImageDrawable(Passport.uiconfig().getLogoDrawable());
        PViewConfig.startLogoAlphaIn(iv_logo);
        onUICreated();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (other_way_view != null) {
			other_way_view.release();
		}
	}
	
	private void findViews(){
		// Base views such as tv_submit come from initView, so it must run before setListener
		// attaches handlers to them.
		super.initView();
		cb_protocol = (CheckBox) includeView.findViewById(R.id.cb_protocol);
		tv_protocol = (TextView) includeView.findViewById(R.id.tv_protocol);
		tv_help = (TextView) includeView.findViewById(R.id.tv_help);
		setListener();
        initTopRightButton();
        other_way_view = (OtherWayView) includeView.findViewById(R.id.other_way_view);
        other_way_view.setFragment(this);
        // INVISIBLE rather than GONE keeps the protocol row's space, so the rest of the layout
        // does not shift.
        if (!Passport.uiconfig().isShowRegisterProtocol()) {
            includeView.findViewById(R.id.phone_my_account_bind_phone_protocol).setVisibility(View.INVISIBLE);
        }
	}
	
	@Override
	protected boolean isButtonEnableEx() {
		// Adds protocol acceptance to the base class's own button-enable rules.
		return cb_protocol.isChecked();
	}
	
    private void initTopRightButton() {
    	PhoneAccountActivity ac = (PhoneAccountActivity) mActivity;
		ac.getTopRightButton().setVisibility(View.VISIBLE);
		ac.getTopRightButton().setText(R.string.psdk_phone_my_account_login);
		ac.getTopRightButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		ac.getTopRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PassportPingback.click("psprt_go2al", getRpage());
				try {
					// Goes to the SMS login page only when the last login was not third-party and
					// SMS login is the default; otherwise it goes to the password login page.
					if(!UserBehavior.isThirdLoginLast() && PassportHelper.isSmsLoginDefault()) {
						mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_SMS.ordinal(), true, null);
					} else {
						mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal(), true, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
    
    @Override
    public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
    	// The button belongs to the activity, not this fragment, so its label and handler are
    	// applied again each time this page is shown.
    	if (!hidden) {
    		initTopRightButton();
    	}
    }

	private void setListener() {
		tv_submit.setOnClickListener(this);
		cb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Recomputes the enabled state from both conditions, so unchecking the box
				// disables submit even when the phone number is valid.
				tv_submit.setEnabled(isPhoneLengthValid() && cb_protocol.isChecked());
			}
		});
		tv_protocol.setOnClickListener(this);
		if(Passport.uiconfig().isShowHelpFeedback()) {
			tv_help.setOnClickListener(this);
		} else {
			tv_help.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_protocol) {
			PassportPingback.click("psprt_protocol", getRpage());
			Passport.client().toH5RegisterProtocol();
		} else if (id == R.id.tv_submit) {
			PassportPingback.click("ar_register", getRpage());
			getVerifyCodeNew();
		} else if (id == R.id.tv_help) {
			PassportPingback.click("psprt_help", getRpage());
			Passport.client().startOnlineServiceActivity(mActivity);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	if (other_way_view != null) {
    		other_way_view.onActivityResult(requestCode, resultCode, data);
    	}
	}

	
	
	@Override
	protected void setRegion() {
		// A non-empty area code means the caller passed a region and number, which are shown as
		// given; otherwise the base class picks the region.
		if(!TextUtils.isEmpty(area_code)) {
			tv_region.setText(areaName);
			et_phone.setText(phoneNumber);
		} else {
			super.setRegion();
		}
	}

	@Override
	protected String getRpage() {
		return "account_register";
	}

	@Override
	protected String getPageTag() {
		return PAGE_TAG;
	}

	@Override
	protected int getPageAction() {
		return 1;
	}
	
	private void getTransformData() {
        Object obj = mActivity.getTransformData();
        // The null check is redundant with instanceof, which is false for null; without a Bundle,
        // all fields keep their defaults.
        if(obj != null && obj instanceof Bundle) {
        	Bundle bundle = (Bundle) obj;
        	isBaseLine = bundle.getBoolean("isBaseLine", false);
        	areaName = bundle.getString("areaName");
        	area_code = bundle.getString("areaCode");
        	phoneNumber = bundle.getString("phoneNumber");
        }
    }

	@Override
	protected Boolean getIsBaseLine() {
		return isBaseLine;
	}

}
