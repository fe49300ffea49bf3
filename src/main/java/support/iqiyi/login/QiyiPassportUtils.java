/*
 * Exposes the passport module's user and membership state as typed static getters. Each method
 * looks up the module through ModuleManager.getInstance().getPassportModule() on every call. It
 * wraps a fixed numeric request code in PassportExBean.obtain and casts the Object it gets back to
 * the declared type. Nothing is cached, so each call returns whatever the module answers at that
 * moment. Most queries use getDataFromModule, while isEmailActivite, getLoginType and
 * getAllVipTypes use getDataFromHostProcessModule; the class holds no state and needs no call
 * order.
 */
package support.iqiyi.login;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.icommunication.ModuleManager;

/**
 * QIYI Passport SDK user data utils.
 */

public class QiyiPassportUtils {
    public static boolean isLogin() {
        // The cast to primitive boolean unboxes the reply. A null answer throws
        // NullPointerException and a non-Boolean answer throws ClassCastException, so callers
        // never get a fallback false; the same holds for every boolean getter here.
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100));
    }

    public static UserInfo getUserInfo() {
        // A reference cast such as UserInfo or String passes a null reply through unchanged, so
        // callers of this and the String getters must handle null themselves.
        return (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
    }

    public static String getAuthcookie() {
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(102));
    }

    public static String getUserId() {
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(103));
    }

    public static String getUserName() {
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(104));
    }

    public static String getUserIcon() {
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(105));
    }

    public static String getUserPhone() {
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(106));
    }

    /**
     * The request code alone decides which value the module returns, so each membership check
     * keeps its own distinct code; reusing one would return another check's answer.
     */
    public static boolean isVipValid() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(107));
    }

    public static boolean isHuangjinVip() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(108));
    }

    public static boolean isTaiwanVip() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(109));
    }

    public static boolean isMainlandVip() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(110));
    }

    public static boolean isBaiyinVip() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(111));
    }

    public static boolean isBaijinVip() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(112));
    }

    /**
     * 判断用户是否有暂停会员
     */
    public static boolean isVipSuspended() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(113));
    }

    /**
     * 判断用户会员是否立即暂停
     */
    public static boolean isVipSuspendedNow() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(114));
    }

    /**
     * 判断用户会员是否永久暂停
     */
    public static boolean isVipSuspendedForever() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(115));
    }

    /**
     * 判断用户是否有过期会员
     */
    public static boolean isVipExpired() {
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(116));
    }

    /**
     * The deadline comes back as whatever String the module supplies; nothing here parses it as a
     * date, so callers own its format.
     */
    public static String getVipDeadline() {
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(119));
    }

    /**
     * 判断邮箱是否激活。
     */
    public static boolean isEmailActivite() {
        // This getter and the two below go through getDataFromHostProcessModule instead of
        // getDataFromModule, with the same obtain-and-cast pattern, so moving a getter between the
        // two calls changes which module method answers it.
        return (boolean) ModuleManager.getInstance().getPassportModule().getDataFromHostProcessModule(PassportExBean.obtain(118));
    }

    /**
     * 获取登录类型
     */
    public static int getLoginType() {
        // The int cast unboxes like the boolean getters, so a null reply throws
        // NullPointerException.
        return (int) ModuleManager.getInstance().getPassportModule().getDataFromHostProcessModule(PassportExBean.obtain(122));
    }

    public static String getAllVipTypes() {
        return (String) ModuleManager.getInstance().getPassportModule().getDataFromHostProcessModule(PassportExBean.obtain(258));
    }
}
