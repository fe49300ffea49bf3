package com.iqiyi.passportsdk.config;

/**
 * Sign-in SDK stand-in: the colours of the account screens ("#RRGGBB" or "#AARRGGBB" text), light
 * theme. Green marks the main action, grey what is disabled; text levels go from dark (level 1)
 * to light (level 3) on a white background.
 */
public class PsdkUIBean {
    public String bgColor = "#FFFFFF";
    public String liteBgColor = "#FFFFFF";
    public String underBgColor = "#F2F2F2";
    public String rippleColor = "#1F000000";
    public String colorNative3 = "#E6E6E6";
    public String textColorLevel1 = "#222222";
    public String textColorLevel2 = "#666666";
    public String textColorLevel3 = "#999999";
    public String topBarTextColor = "#222222";
    public String cautionTextColor = "#E53935";
    public String protocolTextColor = "#1E9E4A";
    public String highLightTextcolor = "#1E9E4A";
    public String greenTextColor = "#1E9E4A";
    public String liteEditTextColor = "#222222";
    public String blueLayoutColor = "#E8F1FD";
    public String greenLayoutColor = "#E8F6EC";
    public String grayButtonBg = "#F2F2F2";

    public String dialogPressBgColor = "#F2F2F2";
    public String dialogLeftBtnColor = "#666666";
    public String dialogMiddleBtnColor = "#222222";
    public String dialogRightBtnColor = "#1E9E4A";

    public String greenBtnStartColor = "#23B257";
    public String greenBtnEndColor = "#1E9E4A";
    public String greenBtnStartColorNew = "#23B257";
    public String greenBtnEndColorNew = "#1E9E4A";
    public String greenBtnDisStartColorNew = "#A7DDB9";
    public String greenBtnDisEndColorNew = "#9CD4AE";
    public String greenBtnNormalColor = "#1E9E4A";
    public String greenBtnDisableColor = "#A7DDB9";
    public String greenBtnPressCoverColor = "#33000000";
    public String greenBtnNormalTextColor = "#FFFFFF";
    public String greenBtnDisableTextColor = "#E6FFFFFF";
    public String greenBtnPressTextColor = "#FFFFFF";

    public String whiteBtnNormalColor = "#FFFFFF";
    public String whiteBtnDisableColor = "#F7F7F7";
    public String whiteBtnStrokeNormalColor = "#1E9E4A";
    public String whiteBtnStrokeDisableColor = "#CCCCCC";
    public String whiteBtnNormalTextColor = "#1E9E4A";
    public String whiteBtnDisableTextColor = "#AAAAAA";
    public String whiteBtnPressCoverColor = "#14000000";
    public String whiteBtnLiteNormalColor = "#FFFFFF";
    public String whiteBtnLiteDisbleColor = "#F7F7F7";
    public String whiteBtnLiteStrokeNormalColor = "#CCCCCC";
    public String whiteBtnLiteStrokeDisableColor = "#E6E6E6";
    public String whiteBtnLiteNormalTextColor = "#222222";
    public String whiteBtnLiteDisableTextColor = "#AAAAAA";
}
