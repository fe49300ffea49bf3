/*
 * Maps a page-action constant to the numeric request type used when asking for an SMS verification
 * code. Two actions also read the shared MdeviceCache singleton, so their result depends on cache
 * state set before the call.
 */
package org.velreren.android.video.ui.account.util;

import com.iqiyi.passportsdk.mdevice.MdeviceCache;

public class RequestTypeMapper {

    public static final int PAGE_ACTION_REGISTER = 1;
    public static final int PAGE_ACTION_BINDPHONE = 2;
    public static final int PAGE_ACTION_VERIFYDEVICE = 3;
    public static final int PAGE_ACTION_SMSLOGIN = 4;
    public static final int PAGE_ACTION_RESMSLOGIN = 5;
    public static final int PAGE_ACTION_PRIMARYDEVICE = 6;
    public static final int PAGE_ACTION_CHANGEPHONE = 7;
    public static final int PAGE_ACTION_MODIFYPWD = 8;
    public static final int PAGE_ACTION_VERIFICATIONPHONE = 9;
    public static final int PAGE_ACTION_VERIFYSECURITY = 10;

    /** 根据页面动作返回发送验证码的请求类型 */
    public static int getRequestType(int pageAction) {
         // 24 survives only for PAGE_ACTION_PRIMARYDEVICE when the set-mdevice type is not "1".
         // Every other branch overwrites it.
         int requestType = 24;
        // Register, SMS login, SMS re-login and security verification share type 22. Any unlisted
        // action, such as 0 or a negative value, falls to the default of 3, the same as bind
        // phone.
        switch (pageAction) {
            case PAGE_ACTION_BINDPHONE:
                requestType = 3;
                break;
            case PAGE_ACTION_VERIFYDEVICE:
                /** 验证设备 **/
                requestType = 18;
                break;
            case PAGE_ACTION_SMSLOGIN:
            case PAGE_ACTION_RESMSLOGIN:
            case PAGE_ACTION_REGISTER:
            case PAGE_ACTION_VERIFYSECURITY:
                requestType = 22;
                break;
            case PAGE_ACTION_PRIMARYDEVICE: /**设置主设备*/
                if ("1".equals(MdeviceCache.get().getSetMdeviceType())){
                    requestType = 25;
                }
                break;
            case PAGE_ACTION_CHANGEPHONE: //更换手机
                requestType = 4;
                break;
            case PAGE_ACTION_MODIFYPWD: /** 更换密码 */
                requestType = 2;
                break;
            case PAGE_ACTION_VERIFICATIONPHONE:
                // The cache is read again for each comparison: 2 gives 28, 3 gives 29, 1 gives 24,
                // and any other value gives 26.
                if (MdeviceCache.get().getVerifyPhone() == 2) {
                    requestType = 28;
                } else if (MdeviceCache.get().getVerifyPhone() == 3) {
                    requestType = 29;
                } else if (MdeviceCache.get().getVerifyPhone() == 1) {
                    requestType = 24;
                } else {
                    requestType = 26;
                }
                break;
            default:
                requestType = 3;
                break;
        }
        return requestType;
    }
}
