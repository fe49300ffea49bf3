/*
 * Supplies the passport SDK's login UI settings as fixed values: a green top bar color, the app
 * logo, and on/off switches for profile editing and page options. Among the switches only
 * isShowSafePageLogout returns true. Every text, button, title and divider color getter returns
 * null.
 */
package support.iqiyi.login;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.external.IUIConfig;

import common.utils.tool.Utils;

import tv.landerel.androidphone.R;

/**
 * QIYI SDK login UI config.
 */

public class QiyiUIConfig implements IUIConfig {
    @Override
    public String getTopbarBackgroudColor() {
        // The color is a "#RRGGBB" string, the format that android.graphics.Color.parseColor
        // accepts.
        return "#4dc769";
    }

    @Override
    public Drawable getLogoDrawable(){
        // The logo loads through the application context from Utils rather than an Activity, so no
        // screen is needed to get it; ContextCompat picks the right drawable-loading call for the
        // device's API level.
        return ContextCompat.getDrawable(Utils.getAppContext(), R.drawable.iqiyi_sdk_landerel_logo);
    }

    @Override
    public String getTextColorPrimary() {
        return null;
    }

    @Override
    public String getTextColorLevel1() {
        return null;
    }

    @Override
    public String getTextColorLevel2() {
        return null;
    }

    @Override
    public String getTextColorLevel3() {
        return null;
    }

    @Override
    public String getTextColorWarning() {
        return null;
    }

    @Override
    public String getButtonTextColorLight() {
        return null;
    }

    @Override
    public String getButtonTextColorDark() {
        return null;
    }

    @Override
    public String getTitleTextColor() {
        return null;
    }

    @Override
    public String getDevideLineColorPage() {
        return null;
    }

    @Override
    public String getDevideLineColorVertical() {
        return null;
    }

    @Override
    public String getDevideLineColorEntrance() {
        return null;
    }

    @Override
    public int getLoadingCircleColor() {
        // As an ARGB int, 0 is fully transparent, which differs from the null returned by the
        // String color getters.
        return 0;
    }

    @Override
    public boolean isToModifyPersonalInfoAfterRegister() {
        return false;
    }

    @Override
    public boolean isShowEditNickName() {
        return false;
    }

    @Override
    public boolean isShowEditSign() {
        return false;
    }

    @Override
    public boolean isShowEditGender() {
        return false;
    }

    @Override
    public boolean isShowEditBirthday() {
        return false;
    }

    @Override
    public boolean isShowEditAvatar() {
        return false;
    }

    @Override
    public boolean isOpenEditEmail() {
        return false;
    }
    @Override
    public boolean isShowSafePageLogout() {
        return true;
    }

    @Override
    public boolean isShowForgetPassword() {
        return false;
    }

    @Override
    public boolean isShowHelpFeedback() {
        return false;
    }

    @Override
    public boolean isShowSkipSetpassword() {
        return false;
    }
}
