package com.iqiyi.passportsdk;

import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.iface.IPBAPI;
import com.iqiyi.psdk.base.login.PBLoginMgr;

/**
 * Sign-in SDK stand-in: the SDK's short entry point, the same as {@link PB} (user, login state,
 * host pieces, request sender) plus the calls below.
 */
public class PL extends PB {

    protected PL() {
    }

    /**
     * The passport service's HTTP API.
     */
    public static IPBAPI getPassportApi() {
        return getBaseApi();
    }

    /**
     * Signs in with a phone number and the SMS code sent to it; a new number registers.
     */
    public static void loginOrRegisterBySms(int requestType, String areaCode, String phone, String smsCode,
                                            LoginOrRegisterCallback callback) {
        PBLoginMgr.getInstance().loginOrRegisterBySms(requestType, areaCode, phone, smsCode, callback);
    }
}
