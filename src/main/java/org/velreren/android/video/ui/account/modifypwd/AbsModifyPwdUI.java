/*
 * Shared base for password-changing pages: it binds a strength hint and three strength bars from
 * the inherited includeView, validates a candidate password, and paints the bars for a strength
 * level from 0 to 3. initView must run before either setPwdStrength overload, because the bar and
 * tip fields stay null until then. Validation and painting are independent of each other, and
 * subclasses decide when to call each.
 */
package org.velreren.android.video.ui.account.modifypwd;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.register.RegisterHelper;
import com.iqiyi.passportsdk.utils.PassportPingback;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseUIPage;

public abstract class AbsModifyPwdUI extends AccountBaseUIPage {
    protected TextView tv_strength_tips;
    protected View pwdStrenthWeakView;
    protected View pwdStrenthMediemView;
    protected View pwdStrenthStrongView;


    public void initView() {
        tv_strength_tips = (TextView) includeView.findViewById(R.id.tv_strength_tips);
        pwdStrenthWeakView = includeView.findViewById(R.id.view1);
        pwdStrenthMediemView = includeView.findViewById(R.id.view2);
        pwdStrenthStrongView = includeView.findViewById(R.id.view3);
    }

    /**
     * Shorthand that also updates the hint text.
     */
    protected void setPwdStrength(int strength) {
        setPwdStrength(strength, true);
    }


    /**
     * Returns null when the password passes, otherwise the message for the first failed check, in
     * the order characters, then length bounded by 8 and 20, then complexity. Each failure also
     * sends its own pingback tagged with the page's rpage. A password that fails the length check
     * stops there, so its complexity is never tested.
     */
    protected String checkPasswdValid(String password){
        String toastResult = null;

        boolean checkResult = RegisterHelper.checkValid(password);

        if (!checkResult) {
            toastResult = mActivity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_invalid);
            PassportPingback.click("psprt_mimabaohanwuxiaozifu",getRpage());
            return toastResult;
        }

        checkResult = RegisterHelper.checkLength(8, 20, password);
        if (!checkResult) {
            toastResult = mActivity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short);
            PassportPingback.click("psprt_mimachangduyingweibadaoershigezifu", getRpage());
            return toastResult;
        }

        checkResult = RegisterHelper.checkComplexity(password);
        if (!checkResult) {
            toastResult = mActivity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_hint);
            PassportPingback.click("psprt_mimayingweizimushuzizifuzhongdeliangzhong", getRpage());
            return toastResult;
        }
        return toastResult;
    }

    /**
     * Level n gives the first n bars the normal drawable and the rest the base drawable; for
     * example, 2 fills the weak and medium bars and leaves the strong one plain. With isSetTips
     * false only the bars change, and values outside 0 to 3 match no case and change nothing.
     */
    protected void setPwdStrength(int strenth, boolean isSetTips) {
        switch (strenth) {
            case 0:
                pwdStrenthWeakView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                pwdStrenthMediemView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                pwdStrenthStrongView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (isSetTips)
                    tv_strength_tips.setText(R.string.psdk_phone_my_account_strenth0);
                break;
            case 1:
                pwdStrenthWeakView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                pwdStrenthMediemView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                pwdStrenthStrongView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (isSetTips)
                    tv_strength_tips.setText(R.string.psdk_phone_my_account_strenth1);
                break;
            case 2:
                pwdStrenthWeakView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                pwdStrenthMediemView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                pwdStrenthStrongView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (isSetTips)
                    tv_strength_tips.setText(R.string.psdk_phone_my_account_strenth2);
                break;
            case 3:
                pwdStrenthWeakView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                pwdStrenthMediemView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                pwdStrenthStrongView.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                if (isSetTips)
                    tv_strength_tips.setText(R.string.psdk_phone_my_account_strenth3);
                break;
        }
    }
}
