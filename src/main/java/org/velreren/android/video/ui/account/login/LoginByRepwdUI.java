/*
 * A returning-user login page where only the password is typed. Before the base onViewCreated
 * runs, setLastInfo reads the last icon, account and area code from the passport module using a
 * request built from PassportExBean.obtain(101). initView shows the avatar and formatted account
 * and enables login whenever the password is non-empty. A link switches to SMS login or
 * phone-number login. The getters give the base class the stored account and a region name derived
 * from its area code.
 */
package org.velreren.android.video.ui.account.login;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.FormatStringUtils;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.android.video.ui.account.util.UserBehavior;
import psdk.view.PDV;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class LoginByRepwdUI extends AbsPwdLoginUI {

    private TextView tv_relogin_name, tv_chg_login;
    private PDV avatar;

    private String icon;
    private String user_account;
    public static final String PAGE_TAG = "LoginByRepwdUI";
    private String area_code;

    @Override
    protected int getContentLayoutId() {
        LoginFlow.get().setPageTag(getPageTag());
        return R.layout.psdk_login_repwd;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Called before super.onViewCreated so that icon, user_account and area_code are already
        // set when the base and initView run.
        setLastInfo();
        super.onViewCreated(view, savedInstanceState);
        initView();
        onUICreated();
    }

    public void initView() {
        avatar = (PDV) includeView.findViewById(R.id.phone_avatar_icon);
        tv_relogin_name = (TextView) includeView.findViewById(R.id.tv_relogin_name);
        tv_chg_login = (TextView) includeView.findViewById(R.id.tv_chg_login);

        tv_chg_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PassportPingback.click("psprt_other", getRpage());
                // Which alternative login page opens depends on PassportHelper.isSmsLoginDefault.
                if(PassportHelper.isSmsLoginDefault()){
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_SMS.ordinal(), true, null);
                } else {
                    mActivity.replaceUIPage(PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal(), true, null);
                }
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
                // Only the password is checked here, because the account is fixed and not edited
                // on this page.
                tv_login.setEnabled(s.toString().length() == 0 ? false : true);
            }
        });

        // An empty icon string falls back to the default avatar drawable.
        if (!PsdkUtils.isEmpty(icon)) {
            avatar.setImageURI(Uri.parse(icon));
        } else {
            avatar.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        tv_relogin_name.setText(getFormatPhone());
    }

    private void setLastInfo() {
        ICommunication<PassportExBean> passportApi = ModuleManager.getInstance().getPassportModule();
        // The module result is cast to UserInfo and used without a null check.
        UserInfo userInfo = (UserInfo) passportApi.getDataFromModule(PassportExBean.obtain(101));
        icon = userInfo.getLastIcon();
        user_account = userInfo.getUserAccount();
        area_code = userInfo.getAreaCode();
    }

    private String getFormatPhone(){
        return FormatStringUtils.getFormatNumber(area_code, user_account);
    }

    @Override
    protected String getAreaCode() {
        return area_code;
    }

    @Override
    protected String getAreaName() {
        // Codes 86 and 886 map to fixed region strings. Any other code uses the last region name
        // saved by the phone login page's picker.
        return "86".equals(area_code) ? mActivity.getString(R.string.psdk_phone_my_setting_region_mainland) :
                "886".equals(area_code) ? mActivity.getString(R.string.psdk_phone_my_setting_region_taiwan) :
                        UserBehavior.getLastRegionName();
    }

    @Override
    protected String getName() {
        return user_account;
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected String getRpage() {
        // A non-empty area code reports "re_account_login"; an empty or null code reports
        // "re_mail_login".
        return !TextUtils.isEmpty(area_code) ? "re_account_login" : "re_mail_login";
    }

    @Override
    protected Fragment getCurrentFragment() {
        return this;
    }

}
