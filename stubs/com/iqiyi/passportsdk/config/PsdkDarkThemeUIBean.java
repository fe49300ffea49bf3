package com.iqiyi.passportsdk.config;

/**
 * Sign-in SDK stand-in: the account screens' colours in the dark theme: light text on a dark
 * background, the same green for the main action.
 */
public class PsdkDarkThemeUIBean extends PsdkUIBean {

    public PsdkDarkThemeUIBean() {
        bgColor = "#191919";
        liteBgColor = "#222222";
        underBgColor = "#111111";
        rippleColor = "#33FFFFFF";
        colorNative3 = "#333333";
        textColorLevel1 = "#E6E6E6";
        textColorLevel2 = "#B3B3B3";
        textColorLevel3 = "#808080";
        topBarTextColor = "#E6E6E6";
        liteEditTextColor = "#E6E6E6";
        blueLayoutColor = "#1C2733";
        greenLayoutColor = "#1B2B20";
        grayButtonBg = "#333333";
        dialogPressBgColor = "#333333";
        dialogLeftBtnColor = "#B3B3B3";
        dialogMiddleBtnColor = "#E6E6E6";
        greenBtnDisStartColorNew = "#2E5A3C";
        greenBtnDisEndColorNew = "#2A5237";
        greenBtnDisableColor = "#2E5A3C";
        greenBtnDisableTextColor = "#99FFFFFF";
        whiteBtnNormalColor = "#222222";
        whiteBtnDisableColor = "#1C1C1C";
        whiteBtnStrokeDisableColor = "#444444";
        whiteBtnDisableTextColor = "#666666";
        whiteBtnPressCoverColor = "#1FFFFFFF";
        whiteBtnLiteNormalColor = "#222222";
        whiteBtnLiteDisbleColor = "#1C1C1C";
        whiteBtnLiteStrokeNormalColor = "#444444";
        whiteBtnLiteStrokeDisableColor = "#333333";
        whiteBtnLiteNormalTextColor = "#E6E6E6";
        whiteBtnLiteDisableTextColor = "#666666";
    }
}
