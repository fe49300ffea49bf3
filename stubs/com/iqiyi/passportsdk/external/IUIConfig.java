package com.iqiyi.passportsdk.external;

import android.graphics.drawable.Drawable;

/**
 * Sign-in SDK stand-in: colours and switches of the account screens that the host app supplies.
 */
public interface IUIConfig {

    String getTopbarBackgroudColor();

    Drawable getLogoDrawable();

    String getTextColorPrimary();

    String getTextColorLevel1();

    String getTextColorLevel2();

    String getTextColorLevel3();

    String getTextColorWarning();

    String getButtonTextColorLight();

    String getButtonTextColorDark();

    String getTitleTextColor();

    String getDevideLineColorPage();

    String getDevideLineColorVertical();

    String getDevideLineColorEntrance();

    int getLoadingCircleColor();

    boolean isToModifyPersonalInfoAfterRegister();

    boolean isShowEditNickName();

    boolean isShowEditSign();

    boolean isShowEditGender();

    boolean isShowEditBirthday();

    boolean isShowEditAvatar();

    boolean isOpenEditEmail();

    boolean isShowSafePageLogout();

    boolean isShowForgetPassword();

    boolean isShowHelpFeedback();

    boolean isShowSkipSetpassword();

    default boolean isShowRegisterProtocol() {
        return true;
    }

    default String getPageBackgroudColor() {
        return "#FFFFFF";
    }
}
