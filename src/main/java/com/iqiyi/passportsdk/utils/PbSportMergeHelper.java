/*
 * Parses an account-merge response and stores it on the login flow. parseSportMergeMsg copies the
 * merge fields from the JSON into a SportMergeBean. It keeps the phone number the user typed only
 * if that value passes a check that depends on the app, then hands the bean to PBLoginFlow.
 * isSportApp picks which check applies by comparing the host agent type with "528".
 */
package com.iqiyi.passportsdk.utils;

import com.iqiyi.passportsdk.bean.SportMergeBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONObject;

public class PbSportMergeHelper {
    /**
     * 解析体动合并手机号
     * @param responseObj
     * @param userEnterPhoneNum
     */
    public static void parseSportMergeMsg(JSONObject responseObj, String userEnterPhoneNum, String userEnterAreaCode) {
        SportMergeBean sportMergeBean = new SportMergeBean();
        // Missing keys read as 0 or as an empty string, the PsdkJsonUtils defaults.
        sportMergeBean.requestType = PsdkJsonUtils.readInt(responseObj, "requestType");
        sportMergeBean.mergeConfirmType = PsdkJsonUtils.readInt(responseObj,"merge_confirm_type");
        sportMergeBean.mergeConfirmToken = PsdkJsonUtils.readString(responseObj,"merge_confirm_token");
        sportMergeBean.needAuthCode = PsdkJsonUtils.readInt(responseObj,"need_auth_code");
        sportMergeBean.cellPhoneNum = PsdkJsonUtils.readString(responseObj,"cellphoneNumber");
        sportMergeBean.areaCode = PsdkJsonUtils.readString(responseObj,"area_code");
        if (isSportApp()) {
            // In the sport app the typed value must look like a phone number; elsewhere any value
            // that is not an email is kept. A rejected value leaves userEnterPhoneNum at the
            // bean's default.
            if (isPhoneNumAvailable(userEnterAreaCode, userEnterPhoneNum)){
                sportMergeBean.userEnterPhoneNum = userEnterPhoneNum;
            }
        } else {
            if (!PBUtils.isEmail(userEnterPhoneNum)){
                sportMergeBean.userEnterPhoneNum = userEnterPhoneNum;
            }
        }
        // The area code is stored even when the typed phone was rejected.
        sportMergeBean.userEnterAreaCode = userEnterAreaCode;
        PBLoginFlow.get().setSportMergeBean(sportMergeBean);
    }

    private static boolean isPhoneNumAvailable(String userEnterAreaCode, String userEnterPhoneNum) {
        if (PBUtils.isEmpty(userEnterPhoneNum))return false;
        if (userEnterPhoneNum.contains("*")){
            // A masked number such as "138****1234" is accepted when the rest, "1381234", is
            // numeric; its length is not checked.
            return PBUtils.isNumeric(userEnterPhoneNum.replaceAll("[*]", ""));
        }
        // An empty area code is treated as "86" only for the length check; the bean still gets the
        // original value.
        if (PBUtils.isEmpty(userEnterAreaCode)) userEnterAreaCode = "86";
        if (PBUtils.isPhoneLengthValid(userEnterAreaCode, userEnterPhoneNum)){
            return true;
        }
        return false;
    }

    /**
     * 是否为体动App
     * @return
     */
    public static boolean isSportApp() {
        // A null agent type compares false, since "528".equals(null) is false.
        return "528".equals(PB.getter().getAgentType());
    }

    /**
     * 转换体动特殊信息
     * @param userInfo
     */
    public UserInfo transformSportInfo(UserInfo userInfo) {
        // Returns the given UserInfo unchanged.
        return userInfo;
    }
}
