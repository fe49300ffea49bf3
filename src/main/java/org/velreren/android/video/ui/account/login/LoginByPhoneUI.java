/*
 * A phone-number and password login page built on AbsPwdLoginUI. When the view is created it wires
 * the clear, region and register controls. It then sets the region from the last saved choice, or
 * from the client's Taiwan mode when none is saved, and fades in the logo. Both text watchers and
 * the region-picker result recompute whether tv_login is enabled, from the cached isPwdNotEmpty
 * flag and a length rule that depends on the area code. The overridden getters give the base class
 * the area code, the region label and the typed number.
 */
package org.velreren.android.video.ui.account.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.UserBehavior;
import org.velreren.android.video.ui.account.view.PViewConfig;

/**
 * login by phone number
 */
public class LoginByPhoneUI extends AbsPwdLoginUI {

    public static final String PAGE_TAG = "LoginByPhoneUI";

    private TextView tv_region;
    private ImageView img_delete_t;
    private EditText et_phone;
    private String area_code;
    private boolean isPwdNotEmpty;

    @Override
    protected int getContentLayoutId() {
        // The page tag is recorded in LoginFlow each time the layout id is requested, not only
        // once.
        LoginFlow.get().setPageTag(getPageTag());
        return R.layout.psdk_login_phone;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before setRegion, because setRegion writes to tv_region and initView
        // is where that field is assigned.
        initView();
        setRegion();

        // The logo drawable comes from the passport UI config and fades in through PViewConfig.
        ImageView iv_icon_logo = (ImageView) includeView.findViewById(R.id.iv_icon_logo);
        iv_icon_logo.setImageDrawable(Passport.uiconfig().getLogoDrawable());
        PViewConfig.startLogoAlphaIn(iv_icon_logo);
        onUICreated();
    }

    public void initView() {
        tv_region = (TextView) includeView.findViewById(R.id.phone_my_account_region_choice);

        img_delete_t = (ImageView) includeView.findViewById(R.id.img_delete_t);
        img_delete_t.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the text fires the et_phone watcher, which hides this button and
                // disables tv_login.
                et_phone.setText(null);
            }
        });

        includeView.findViewById(R.id.phone_my_account_region_choice).setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View v) {
                        PassportPingback.click("psprt_region", getRpage());
                        PassportHelper.hideSoftkeyboard(mActivity);
                        Intent intent = new Intent(mActivity, AreaCodeListActivity.class);
                        // Request code 0 is the value onActivityResult matches to read the chosen
                        // region.
                        startActivityForResult(intent, 0);
                    }
                });

        et_phone = (EditText) includeView.findViewById(R.id.et_phone);
        et_phone.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The clear button is visible exactly while the number field has text.
                if (s != null && s.length() > 0) {
                    img_delete_t.setVisibility(View.VISIBLE);
                } else {
                    img_delete_t.setVisibility(View.GONE);
                }
                // Login is enabled only when a password is present and the number fits the area
                // code. For example, area 86 with 10 digits keeps the button disabled.
                tv_login.setEnabled(isPwdNotEmpty && isPhoneLengthValid());
            }
        });

        et_pwd.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    img_delete_b.setVisibility(View.VISIBLE);
                } else {
                    img_delete_b.setVisibility(View.GONE);
                }

                // The password state is cached so the number watcher and the region result can
                // check it without reading et_pwd.
                isPwdNotEmpty = s.toString().length() == 0 ? false : true;
                tv_login.setEnabled(isPwdNotEmpty
                        && isPhoneLengthValid() ? true : false);
            }
        });

        initTopRightButton();
    }

    private void initTopRightButton() {
        // The cast assumes the host is PhoneAccountActivity. Its top-right button is owned by the
        // activity, so this page sets the text, clears the icons and replaces the click handler to
        // make it a register entry.
        PhoneAccountActivity mting = (PhoneAccountActivity) mActivity;
        mting.getTopRightButton().setVisibility(View.VISIBLE);
        mting.getTopRightButton().setText(R.string.psdk_phone_register);
        mting.getTopRightButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mting.getTopRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.click("psprt_reg", getRpage());
                PassportHelper.hideSoftkeyboard(mActivity);
                Bundle bundle = new Bundle();
                // The register page is opened with isBaseLine set to true in its arguments.
                bundle.putBoolean("isBaseLine", true);
                try {
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.REGISTER.ordinal(), true, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The button setup is reapplied when the page becomes visible again, so the shared
            // button shows register once more.
            initTopRightButton();
        }
    }

    /**
     * For 86 the number must be exactly 11 characters, and for 886 exactly 10. Any other code,
     * including null, only requires a non-empty field. For example, code "1" with "5" passes. The
     * length counts every character, including any spaces.
     */
    private boolean isPhoneLengthValid() {
        boolean valid = true;
        if ("86".equals(area_code)) {
            if (et_phone.length() != 11) {
                valid = false;
            }
        } else if ("886".equals(area_code)) {
            if (et_phone.length() != 10) {
                valid = false;
            }
        } else {
            if (et_phone.length() == 0) {
                valid = false;
            }
        }
        return valid;
    }

    private void setRegion() {
        String last_region_code = UserBehavior.getLastRegionCode();
        String last_region_name = UserBehavior.getLastRegionName();

        // Falls back to the default region if either the saved code or the saved name is empty.
        if (TextUtils.isEmpty(last_region_code) || TextUtils.isEmpty(last_region_name)) {
            boolean isTw = Passport.client().isTaiwanMode();
            tv_region.setText(isTw ? R.string.psdk_phone_my_setting_region_taiwan
                    : R.string.psdk_phone_my_setting_region_mainland);
            // The fallback code matches the label just set: 886 with the Taiwan string, otherwise
            // 86 with the mainland string.
            area_code = isTw ? "886" : "86";
        } else {
            area_code = last_region_code;
            tv_region.setText(last_region_name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the region picker started above is handled.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Region area = data.getParcelableExtra("region");
            // A result without a region extra leaves the current region unchanged.
            if (area == null) {
                return;
            }
            area_code = area.regionCode;
            tv_region.setText(area.regionName);
            // The check is repeated because the length rule depends on the area code. Switching
            // from 86 to 886 with 11 digits entered disables login.
            tv_login.setEnabled(isPwdNotEmpty
                    && isPhoneLengthValid());

            // The choice is saved so setRegion restores it the next time this page is created.
            UserBehavior.setLastRegionCode(area_code);
            UserBehavior.setLastRegionName(area.regionName);
        }
    }

    @Override
    protected String getAreaCode() {
        return area_code;
    }

    @Override
    protected String getAreaName() {
        // The name is read back from the label, so it is either the fallback string resource or
        // the picked region name.
        return tv_region.getText().toString();
    }

    @Override
    protected String getName() {
        return et_phone.getText().toString();
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        return "account_login";
    }

    @Override
    protected Fragment getCurrentFragment() {
        return this;
    }

}
