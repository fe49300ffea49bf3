/*
 * Wraps the passport module from ModuleManager in static calls for login, logout, user profile
 * fields, membership checks, phone verification and opening the login screen. Each method obtains
 * a PassportExBean for a numeric request code and fills any input fields. Actions then send the
 * bean to the module, some with a Callback. Queries read a raw result back. Boolean queries turn
 * any null or non-Boolean result into false, while the String and UserInfo getters cast the raw
 * result directly. No state is kept between calls. doUpdateUserInfo feeds getAuthCookie into
 * loginByAuth, and both screen-opening methods build an Intent whose action ends with the caller's
 * package name.
 */
package org.velreren.android.coreplayer.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class PlayerPassportUtils {


    /**
     * Tag for the DebugLog line in toLoginActivity.
     */
    private final static String TAG = "PlayerPassportUtils";

    /**
     * Put in the "plug" extra by toLoginActivity when isLive is false.
     */
    private final static String PTID_DEMAND = "211";    //点播

    /**
     * Put in the "plug" extra by toLoginActivity when isLive is true.
     */
    private final static String PTID_LIVE = "212";        //直播

    /**
     * 1. 通过authcookie登录，同步用户信息；callback为空时不回调登录结果
     *
     * @param authcookie
     * @param callback
     */
    public static void loginByAuth(@NonNull String authcookie, @Nullable Callback<UserInfo.LoginResponse> callback) {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(200);
        inData.authcookie = authcookie;
        // Choosing the send overload here is what keeps a null callback from ever reaching the
        // module; with a callback, the result arrives later as a UserInfo.LoginResponse.
        if (callback == null) {
            passportModule.sendDataToModule(inData);
        } else {
            passportModule.sendDataToModule(inData, callback);
        }
    }

    /**
     * 2. 登出
     */
    public static void logout() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        // Logout carries no input fields; the request code on the bean is the whole message.
        PassportExBean inData = PassportExBean.obtain(201);
        passportModule.sendDataToModule(inData);
    }

    /**
     * 3. 判断当前是否为已登录状态
     */
    public static boolean isLogin() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(100);
        Object result = passportModule.getDataFromModule(inData);
        // A null or non-Boolean answer falls through to false, so an unavailable result reads as
        // not logged in.
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    public static UserInfo getUserInfo() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(101);
        // Unlike the Boolean queries, the result is cast without a check: null is returned as
        // null, and a value of another type throws ClassCastException here.
        return (UserInfo) passportModule.getDataFromModule(inData);
    }

    /**
     * 4. 获取authcookie
     */
    public static String getAuthCookie() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(102);
        // Same unchecked cast as getUserInfo, so callers get null whenever the module answers with
        // nothing.
        return (String) passportModule.getDataFromModule(inData);
    }

    /**
     * 5. 获取用UserId
     */
    public static String getUserId() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(103);
        return (String) passportModule.getDataFromModule(inData);
    }

    /**
     * 6. 获取用UserName
     */
    public static String getUserName() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(104);
        return (String) passportModule.getDataFromModule(inData);
    }

    /**
     * 7. 获取用UserIcon
     */
    public static String getUserIcon() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(105);
        return (String) passportModule.getDataFromModule(inData);
    }

    /**
     * 8. 获取用UserPhone
     */
    public static String getUserPhone() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(106);
        return (String) passportModule.getDataFromModule(inData);
    }

    /**
     * 9. 获取用UserVipDeadline
     */
    public static String getVipDeadline() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(119);
        // The deadline is returned as the String the module supplies; nothing here parses or
        // formats it.
        return (String) passportModule.getDataFromModule(inData);
    }

    /**
     * 10. 获取登录方式
     *
     * @return 获取失败时为 0
     */
    public static int getLoginType() {
        // Starting at 0 gives the documented failure value when the answer is null or not an
        // Integer.
        int mode = 0;
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(122);
        // This is the only query here that reads through getDataFromHostProcessModule, and it does
        // so with no isHostProcess check.
        Object object = passportModule.getDataFromHostProcessModule(inData);
        if (object instanceof Integer) {
            mode = (int) object;
        }
        return mode;
    }

    //-------------------普通会员------------------//

    /**
     * 11. 是否是vip，与 isGoldVip 相同
     */
    @Deprecated
    public static boolean isVip() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        // Uses the same request code 108 as isGoldVip, so the two methods return the same value
        // for the same module state.
        PassportExBean inData = PassportExBean.obtain(108);
        Object result = passportModule.getDataFromModule(inData);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    /**
     * 12. 登录用户的vip是否有效
     */
    public static boolean isValidVip() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        // Request code 107 is shared with isVipValid, so these two checks are interchangeable.
        PassportExBean inData = PassportExBean.obtain(107);
        Object result = passportModule.getDataFromModule(inData);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    //-------------------网球会员------------------//

    /**
     * 13. 是否是网球vip
     */
    public static boolean isTennisVip() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(227);
        // As with the other membership checks, a null or non-Boolean answer counts as not a
        // member.
        Object result = passportModule.getDataFromModule(inData);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    //-------------------黄金会员------------------//

    /**
     * 14. 是否是黄金vip
     */
    public static boolean isGoldVip() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(108);
        Object result = passportModule.getDataFromModule(inData);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    //-------------------白银会员------------------//

    /**
     * 15. 是否是白银vip
     */
    public static boolean isSilverVip() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(111);
        Object result = passportModule.getDataFromModule(inData);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    //-------------------铂金会员------------------//

    /**
     * 16. 是否是铂金vip
     */
    public static boolean isPlatinumVip() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(112);
        Object result = passportModule.getDataFromModule(inData);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    //---------------------------VIP暂停使用------------------------//

    /**
     * 17. VIP暂停使用
     */
    public static boolean isVipSuspended() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(113);
        // Here true means suspended, so the false fallback on a missing answer reports the
        // membership as not suspended.
        Object result = passportModule.getDataFromModule(inData);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    /**
     * 18. VIP是否可用
     */
    public static boolean isVipValid() {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean inData = PassportExBean.obtain(107);
        Object result = passportModule.getDataFromModule(inData);
        if (result instanceof Boolean) {
            return (boolean) result;
        }
        return false;
    }

    /**
     * 处理必须验证手机号的情况
     * @param callback
     * @param isDialog true : 使用动态弹窗处理；false : 使用静态弹窗处理
     */
    public static void handleMustVerifyPhone(Callback<Object> callback, boolean isDialog) {
        ICommunication<PassportExBean> passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean exBean = PassportExBean.obtain(222);
        // isStatic is only changed when isDialog is true; otherwise the value left by
        // PassportExBean.obtain is sent unchanged.
        if (isDialog) {
            exBean.isStatic = false;
        }
        // callback is forwarded as given, with no null branch like the one in loginByAuth.
        passportModule.sendDataToModule(exBean,callback);
    }
    
    /**
     * 19. 从H5获取authcookie登陆
     */
    public static void doUpdateUserInfoFromH5(@NonNull String authcookie) {
        // Passing null means the caller never learns whether the login succeeded; only the
        // user-info sync is triggered.
        loginByAuth(authcookie, null);
    }

    public static void doUpdateUserInfo(@NonNull final Activity activity) {
        // Re-logs in with the cookie the module currently holds, so the stored user info is synced
        // again from the server side.
        String authcookie = getAuthCookie();
        // Only onSuccess is overridden, so nothing here reacts to a failed login and the activity
        // stays open.
        Callback<UserInfo.LoginResponse> callback = new Callback<UserInfo.LoginResponse>() {

            @Override
            public void onSuccess(UserInfo.LoginResponse loginResponse) {
                try {
                    Intent intent = new Intent();
                    // Appending getPackageName makes the action specific to the running app;
                    // toLoginActivity builds the same action.
                    intent.setAction("android.intent.action.qiyivideo.phone.fortk.account." + activity.getPackageName());
                    activity.startActivity(intent);
                    // finish runs only after startActivity returns; if no activity matches the
                    // action, the catch leaves the current activity open.
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        loginByAuth(authcookie, callback);
    }

    /**
     * 跳转到登录界面
     *
     * @param context
     * @param rpage   （播放页，短视频等）
     * @param block   为推广位序号+推广位内容
     * @param rseat   资源位
     * @param isLive  是直播还是点播，补齐plug字段用
     */
    @UiThread
    public static void toLoginActivity(@NonNull final Context context, String rpage, String block, String rseat, boolean isLive) {
        // @NonNull is only an annotation, so this check turns a null context into a no-op instead
        // of a crash.
        if (context != null) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.qiyivideo.phone.fortk.account." + context.getPackageName());
                intent.putExtra("actionid", 1);
                intent.putExtra("snhm", true);
                intent.putExtra("rpage", rpage);
                intent.putExtra("block", block);
                intent.putExtra("rseat", rseat);
                // Example: isLive true puts PTID_LIVE ("212") in "plug", and isLive false puts
                // PTID_DEMAND ("211").
                String plug = isLive ? PTID_LIVE : PTID_DEMAND;
                intent.putExtra("plug", plug);
                DebugLog.d(TAG, " toLoginActivity rpage = ", rpage, " block = ", block, " rseat = ", rseat, " plug = ", plug);
                // Starting an activity from a non-Activity context such as an Application or
                // Service needs FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
