package com.iqiyi.passportsdk;

import androidx.core.util.Pair;

import com.iqiyi.passportsdk.mdevice.SwitchApi;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.iface.IPBAPI;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: the SDK's older name for the current user's facts, the same as
 * {@link PBUtil} plus the facts below.
 */
public class PassportUtil extends PBUtil {

    /**
     * Membership types: gold, silver and platinum.
     */
    private static final String VIP_GOLD = "1";
    private static final String VIP_SILVER = "3";
    private static final String VIP_PLATINUM = "4";

    public static int getVerificationState() {
        return PBLoginMgr.getInstance().getVerificationState();
    }

    public static boolean isHuangjinVip() {
        return isVipValidByType(VIP_GOLD);
    }

    public static boolean isBaiyinVip() {
        return isVipValidByType(VIP_SILVER);
    }

    public static boolean isBaijinVip() {
        return isVipValidByType(VIP_PLATINUM);
    }

    /**
     * The end date of the user's main membership; "" when there is none.
     */
    public static String getVipDeadline() {
        UserInfo.VipListBean vip = getDefaultVipInfo();
        if (vip != null && !PBUtils.isEmpty(vip.deadline)) {
            return vip.deadline;
        }
        UserInfo.LoginResponse response = PB.user().getLoginResponse();
        if (response != null && response.vip != null && response.vip.deadline != null) {
            return response.vip.deadline;
        }
        return "";
    }

    /**
     * True when the user's email is confirmed.
     */
    public static boolean isEmailActivite() {
        UserInfo.LoginResponse response = PB.user().getLoginResponse();
        return response != null && !PBUtils.isEmpty(response.email) && "1".equals(response.activated);
    }

    /**
     * bind_type "1" marks an account that has a password of its own.
     */
    public static boolean isHasPassword(String bindType) {
        return "1".equals(bindType);
    }

    public static boolean isOpenMasterDevice() {
        return SwitchApi.isOpenMasterDevice();
    }

    public static boolean isOpenEditPhone() {
        return SwitchApi.isOpenEditPhone();
    }

    public static String getUserPhoneWhenLogout() {
        return PassportSpUtils.getUserPhoneWhenLogout();
    }

    public static String getLastUserIdWhenLogout() {
        return PassportSpUtils.getLastUserIdWhenLogout();
    }

    /**
     * The address of the QR code image that another, signed-in device scans to sign this app in.
     */
    public static String getLoginQrcodeURI(String agentType, String token, int action) {
        return IPBAPI.BASE + "qrcode/gen_login_qrcode.action?agenttype=" + PBUtils.encoding(agentType)
                + "&token=" + PBUtils.encoding(token) + "&action=" + action;
    }

    /**
     * The one-tap login app id and key of China Mobile from the service's configuration; empty when
     * none is configured.
     */
    public static Pair<String, String> getCmccLoginAppIdAdnKey() {
        String config = PBSP.getValue("PSDK_MOBILE_LOGIN_CONFIG", "", "com.iqiyi.passportsdk.SharedPreferences");
        JSONObject obj;
        try {
            obj = PBUtils.isEmpty(config) ? new JSONObject() : new JSONObject(config);
        } catch (Exception e) {
            obj = new JSONObject();
        }
        return Pair.create(obj.optString("appid", ""), obj.optString("appkey", ""));
    }
}
