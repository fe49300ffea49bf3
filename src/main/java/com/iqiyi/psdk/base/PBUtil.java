/*
 * Static helpers that answer questions about the current user, always reading the user fresh from
 * PB.user() and gating each answer on isLogin, whose LOGIN status check is the precondition for
 * touching the login response. VIP checks walk the login response's vip field or its mVipList
 * entries, matching on v_type and treating an entry as valid only when type and status are "1" and
 * the surplus passes isSurplusValid. Methods that scan mVipList or copy vip fields do so under
 * UserManager's read lock, and getAllVipTypes holds that lock while calling the unlocked per-user
 * overloads. Other helpers report login type, site, phone binding and a stored second-verify
 * marker.
 */
package com.iqiyi.psdk.base;

import android.text.TextUtils;

import com.iqiyi.passportsdk.internal.UserManager;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PBUtil {
    /**
     * Separator used both to join valid VIP types in getAllVipTypes and to split them again in
     * checkIsVipByType, so the two must stay the same.
     */
    protected static final String SPLIT = ",";
    public static final String TAG = "PBUtil-->";

    /**
     * The four types 1, 3, 4 and 16 drive getLongestDefaultVipDeadline; isDefaultVipType also
     * accepts VIP_TYPE_TAIWAN.
     */
    private static final String VIP_TYPE_HUANGJIN = "1";
    private static final String VIP_TYPE_BAIYIN = "3";
    private static final String VIP_TYPE_ZUANSHI = "4";
    private static final String VIP_TYPE_XUESHENG = "16";
    private static final String VIP_TYPE_TAIWAN = "6";

    /**
     * Zero fallback returned by getLongestDefaultVipDeadline and, reused, by getUserRegTime when
     * there is no logged-in user or no matching entry.
     */
    private static final long DEFAULT_VIP_DEADLINE = 0;

    public static String getAuthcookie() {
        UserInfo user = PB.user();
        // Logged-out users yield null here and in the other profile getters, but getUserId and
        // getEncUId return an empty string instead.
        return isLogin(user) ? user.getLoginResponse().cookie_qencry : null;
    }

    public static String getUserId() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().getUserId() : "";
    }

    public static String getUserName() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().uname : null;
    }

    public static String getUserIcon() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().icon : null;
    }

    /**
     * 该返回值没有额外添加中国区号，如有需要需要自行添加。
     *
     * @return 用户手机号
     */
    public static String getUserPhone() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().phone : null;
    }


    public static String getUserPhoneAreaCode() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().area_code : null;
    }

    public static String getUserEmail() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().email : null;
    }

    public static String getUserSelfIntro() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().self_intro : null;
    }


    public static boolean isVipValid() {

        // Delegates with the current user, so it inherits the lock and checks of the overload
        // below.
        return isVipValid(PB.user());
    }


    /**
     * 用户是否为有效VIP（包含会员状态以及剩余观影时间）
     */
    public static boolean isVipValid(UserInfo userInfo) {
        //add sync lock for read
        String code = null;
        String type = null;
        String status = null;
        String surplus = null;
        // The four vip fields are copied while the read lock is held, then evaluated after
        // release, so the decision works on one consistent snapshot even if another thread updates
        // the user.
        ReentrantReadWriteLock.ReadLock lock = UserManager.getInstance().readLock();
        lock.lock();
        try {
            if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().vip != null) {
                code = userInfo.getLoginResponse().vip.code;
                type = userInfo.getLoginResponse().vip.type;
                status = userInfo.getLoginResponse().vip.status;
                surplus = userInfo.getLoginResponse().vip.surplus;
            }
        } finally {
            lock.unlock();
        }
        // A missing login response or vip leaves type null, giving false. Example: type "1",
        // status "1", surplus "" gives true, while surplus "0" gives false.
        return "1".equals(type) && "1".equals(status) && isSurplusValid(surplus);
    }


    /**
     * 根据用户的会员类型来判断是否为有效会员（包括各种白银会员，钻石会员，学生会员，会员状态及剩余观影时间）
     *
     * @param type 用户的vip类型
     * @return 对应的VIP是否有效
     */
    public static boolean isVipValidByType(String type) {
        if (PBUtils.isEmpty(type)) return false;
        // Goes through the locking lookup, so this public form must not be relied on to see the
        // same user object as any other call.
        UserInfo.VipListBean vipInfo = getVipInfoByType(type);
        if (vipInfo == null) {
            return false;
        }
        return "1".equals(vipInfo.type) && "1".equals(vipInfo.status) && isSurplusValid(vipInfo.surplus);
    }

    /**
     * 根据用户的会员类型来判断是否为有效会员（包括各种白银会员，钻石会员，学生会员，会员状态及剩余观影时间）
     *
     * @param userInfo 用户的Info
     * @param type     用户的vip类型
     * @return 对应的VIP是否有效
     */
    private static boolean isVipValidByType(UserInfo userInfo, String type) {
        if (PBUtils.isEmpty(type)) return false;
        // Uses the caller's UserInfo and takes no lock itself, so getAllVipTypes can test every
        // entry against one user object inside its single lock span.
        UserInfo.VipListBean vipInfo = getVipInfoByType(userInfo, type);
        if (vipInfo == null) {
            return false;
        }
        return "1".equals(vipInfo.type) && "1".equals(vipInfo.status) && isSurplusValid(vipInfo.surplus);
    }


    /**
     * Returns the first mVipList entry whose v_type equals type, or null when type is empty, the
     * user is logged out, the list is null or nothing matches.
     */
    public static UserInfo.VipListBean getVipInfoByType(String type) {
        if (PBUtils.isEmpty(type)) return null;
        //add read lock for concurrent access
        ReentrantReadWriteLock.ReadLock lock = UserManager.getInstance().readLock();
        lock.lock();
        try {
            UserInfo userInfo = PB.user();
            if (!isLogin(userInfo)) {
                return null;
            }
            List<UserInfo.VipListBean> vipList = userInfo.getLoginResponse().mVipList;
            if (vipList == null) {
                return null;
            }
            for (int i = 0; i < vipList.size(); i++) {
                UserInfo.VipListBean vipInfo = vipList.get(i);
                if (type.equals(vipInfo.v_type)) {
                    return vipInfo;
                }
            }
        } finally {
            // Runs on every exit from the try, including the early null returns and the match
            // return, so the read lock is always released.
            lock.unlock();
        }
        return null;
    }

    /**
     * Same search as the locking version but on the given user and without a lock; callers that
     * need consistency must hold UserManager's read lock themselves.
     */
    public static UserInfo.VipListBean getVipInfoByType(UserInfo userInfo, String type) {
        if (userInfo == null || PBUtils.isEmpty(type)) {
            return null;
        }
        if (!isLogin(userInfo)) {
            return null;
        }
        List<UserInfo.VipListBean> vipList = userInfo.getLoginResponse().mVipList;
        if (vipList == null) {
            return null;
        }
        for (int i = 0; i < vipList.size(); i++) {
            UserInfo.VipListBean vipInfo = vipList.get(i);
            if (type.equals(vipInfo.v_type)) {
                return vipInfo;
            }
        }
        return null;
    }

    /**
     * 获取用户一共开通了哪些VIP返回VIP相关数组(阿拉伯数字字符串，以逗号隔开）
     *
     * @return 用户开通VIP的类型描述数组
     */
    public static String getAllVipTypes() {
        UserInfo userInfo = PB.user();
        // The login check happens before the lock is taken, so only the list walk is protected.
        if (!isLogin(userInfo)) {
            return "";
        }
        StringBuilder vipTypes = new StringBuilder();
        ReentrantReadWriteLock.ReadLock lock = UserManager.getInstance().readLock();
        lock.lock();// add sync lock
        String result = "";
        try {
            for (UserInfo.VipListBean vip : userInfo.getLoginResponse().mVipList) {
                if (isVipValidByType(userInfo, vip.v_type)) {
                    // Each valid type is followed by SPLIT, leaving a trailing comma that is
                    // removed below.
                    vipTypes.append(vip.v_type).append(SPLIT);
                }
            }
        } finally {
            lock.unlock();
        }
        result = vipTypes.toString();
        PBLog.d(TAG, "getAllVipTypes final result is : " + result);
        if (!PBUtils.isEmpty(result)) {
            // Drops the trailing separator. Example: valid entries "1" and "4" build "1,4," and
            // the result is "1,4"; with no valid entries the result stays "".
            result = result.substring(0, vipTypes.length() - 1);
        }
        return result;
    }

    public static boolean checkIsVipByType(List<String> typeList) {
        // With no valid VIP the string is "", which splits into a single empty element, so the
        // result is false unless typeList itself contains "".
        String[] fromServer = getAllVipTypes().split(SPLIT);
        for (String one : fromServer) {
            // fromServer 和 typeList 中任一值相等，则为VIP。
            if (typeList.contains(one)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前用户是否为本功能包定义的VIP。
     *
     * @return 用户是否为本功能包定义的VIP。
     */
    public static boolean isSpecifyVip() {
        // Holds the four default types from the constants plus 13 and 14; the list is rebuilt on
        // every call.
        List<String> _includeList = new ArrayList<>();
        _includeList.add("1");
        _includeList.add("3");
        _includeList.add("4");
        _includeList.add("16");
        _includeList.add("13");
        _includeList.add("14");
        return checkIsVipByType(_includeList);
    }

    /**
     * 判断当前用户是否为大陆任一类型的VIP。
     *
     * @return 用户是否为大陆任一类型的VIP。
     */
    public static boolean isMainlandAllVip() {
        // A superset of isSpecifyVip's list, adding further types; any one of them being valid
        // makes the user count.
        List<String> _includeList = new ArrayList<>();
        _includeList.add("1");
        _includeList.add("3");
        _includeList.add("4");
        _includeList.add("16");

        _includeList.add("5");
        _includeList.add("7");
        _includeList.add("8");
        _includeList.add("10");
        _includeList.add("14");
        _includeList.add("13");

        _includeList.add("18");
        _includeList.add("17");
        _includeList.add("45");
        _includeList.add("50");
        return checkIsVipByType(_includeList);
    }


    /**
     * 判断VIP剩余时间，如果为空则默认为有效，数值字符串非法则为无效
     *
     * @param surplus 剩余时间
     */
    public static boolean isSurplusValid(String surplus) {
        // Empty or null surplus counts as valid, so an entry without a remaining-time value is
        // judged only on type and status.
        if (PBUtils.isEmpty(surplus)) {
            return true;
        }
        try {
            int _surplus = PBUtils.parseInt(surplus);
            // Example: "30" gives true, while "0" or a negative number gives false; a
            // NumberFormatException from PBUtils.parseInt makes it false.
            return _surplus > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isLogin(UserInfo userInfo) {
        // Dereferences userInfo directly, so callers must pass a non-null user.
        return userInfo.getUserStatus() == UserInfo.USER_STATUS.LOGIN;
    }


    /**
     * 供登录模块在登录成功后调用，表明当前登录网站是哪个。
     *
     * @param site 登录类型
     */
    public static void setLoginType(int site) {
        PBLoginMgr.getInstance().setLoginType(site);
    }

    public static int getLoginType() {
        // -1 is returned when called outside the main process or when the login manager throws a
        // RuntimeException.
        int ret = -1;
        try {
            if (!PB.isMainProcess()) {
                PBLog.d("isEmailActivite", "this IPassportAction can only access in main process");
                return ret;
            }
            ret = PBLoginMgr.getInstance().getLoginType();
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return ret;

    }

    public static boolean isNeedBindPhone() {
        if (!PB.isLogin()) {
            // Unlike the getters, this method throws rather than returning a default when nobody
            // is logged in.
            throw new RuntimeException("please login first");
        }
        // True when the logged-in user has no phone in the login response, whether null or empty.
        return TextUtils.isEmpty(PB.user().getLoginResponse().phone);
    }

    public static String getSpNameUserId() {
        if (PB.isLogin()) {
            // Appending the user id gives each logged-in user a separate preferences name;
            // logged-out calls share the base name.
            return "com.iqiyi.passportsdk.SharedPreferences" + getUserId();
        } else {
            return "com.iqiyi.passportsdk.SharedPreferences";
        }
    }

    public static void setVipSuspendNormal() {
        UserInfo userInfo = PB.user();

        // Only a logged-in user with a vip whose status is "0" is changed; the status is set to
        // "1" and the user is stored back through PB.setCurrentUser, with no lock taken here.
        if (isVipSuspendedNow()) {
            userInfo.getLoginResponse().vip.status = "1";
            PB.setCurrentUser(userInfo);
        }
    }

    /**
     * 用户是否有会员，但是会员是暂停的
     */
    public static boolean isVipSuspendedNow() {
        UserInfo userinfo = PB.user();

        if (isLogin(userinfo)) {
            UserInfo.LoginResponse loginResponse = userinfo.getLoginResponse();
            // Status "0" marks the suspended case; a null vip or any other status yields false.
            if (loginResponse.vip != null && "0".equals(loginResponse.vip.status)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前用户是海外站
     *
     * @return 是否为海外用户
     */
    public static boolean isOverseasUser() {
        UserInfo userinfo = PB.user();
        // Starts true, so a logged-out user is reported as overseas; only a logged-in user's ptid
        // can turn it false.
        boolean ret = true;
        if (isLogin(userinfo)) {
            String ptid = userinfo.getLoginResponse().ptid;
            if (PBUtils.isEmpty(ptid)) {
                return false;
            }
            // The site code occupies characters 12 and 13, so a ptid shorter than 14 characters is
            // treated as not overseas.
            if (ptid.length() < 14) {
                return false;
            }
            // Example: a ptid whose characters at indexes 12–13 are "00" or "10" gives false; "01"
            // or any other pair gives true.
            String siteCode = ptid.substring(12, 14);
            switch (siteCode) {
                case "00":
                case "10":
                    ret = false;
                    break;
                default:
                    ret = true;
            }
        }
        return ret;
    }

    public static boolean isWebClient(String fv) {
        // Exact, case-sensitive comparison against three fv values; null returns false.
        return "pcw".equals(fv) || "ios_h5".equals(fv) || "android_h5".equals(fv);
    }

    /**
     * 获取最后一次登录方式
     */
    public static String getLastLoginTypeForSingleApp() {
        String lastLoginType = PBUserBehavior.getLastLoginWay();
        if (PBUserBehavior.isThirdLoginLast()) {//返回上一种三方登录的值
            int result = -1;
            try {
                // The stored value must parse as an integer; a third-party code other than 2, 29
                // or 4, or a non-numeric value, falls through to the empty string.
                result = Integer.parseInt(lastLoginType);

                if (result == 2) { //新浪微博--》login_last_by_sina
                    return "login_last_by_sina";

                } else if (result == 29) { //微信--》login_last_by_wechat
                    return "login_last_by_wechat";

                } else if (result == 4) { //QQ--》login_last_by_qq
                    return "login_last_by_qq";
                }
            } catch (NumberFormatException e) {
                PBLog.d(TAG, e.getMessage());
            }
        } else {
            // For non-third-party logins the stored value is returned as is, so callers receive
            // either a raw login way or an empty string.
            if (!PBUtils.isEmpty(lastLoginType)) {
                return lastLoginType;
            }
        }
        return "";
    }

    public static long getUserRegTime() {
        UserInfo userInfo = PB.user();
        return isLogin(userInfo) ? userInfo.getLoginResponse().jointime : DEFAULT_VIP_DEADLINE;
    }

    /**
     * 获取默认VIP项目的最晚到期时间，不判断VIP是否失效
     *
     * @return 第一个type为1、3、4、16的VIP的最晚到期时间，没有或者未登录则为0
     */
    public static long getLongestDefaultVipDeadline() {
        ReentrantReadWriteLock.ReadLock lock = UserManager.getInstance().readLock();
        lock.lock();
        try {
            UserInfo userInfo = PB.user();
            if (!isLogin(userInfo)) {
                return DEFAULT_VIP_DEADLINE;
            }
            List<UserInfo.VipListBean> list = userInfo.getLoginResponse().mVipList;
            if (list == null || list.size() == 0) {
                return DEFAULT_VIP_DEADLINE;
            }
            for (UserInfo.VipListBean vipTypeInfo : list) {
                // Entries with an empty v_type are skipped because switching on a null String
                // throws a NullPointerException.
                if(PBUtils.isEmpty(vipTypeInfo.v_type)) {
                    continue;
                }
                switch (vipTypeInfo.v_type) {
                    case VIP_TYPE_HUANGJIN:
                    case VIP_TYPE_BAIYIN:
                    case VIP_TYPE_ZUANSHI:
                    case VIP_TYPE_XUESHENG:
                        // Returns the deadline of the first entry in list order whose type is 1,
                        // 3, 4 or 16, without checking validity; type 6 is not included here.
                        return vipTypeInfo.longestDeadline;
                }
            }
        } finally {
            lock.unlock();
        }
        return DEFAULT_VIP_DEADLINE;
    }

    public static UserInfo.VipListBean getDefaultVipInfo() {
        List<UserInfo.VipListBean> vipListBeans = getVipListBeanList();
        // Stays null for a missing or empty list.
        UserInfo.VipListBean vipInfo = null;
        if (vipListBeans == null || vipListBeans.size() == 0) {
            return vipInfo;
        }

        for (int i = 0; i < vipListBeans.size(); i++) {
            vipInfo = vipListBeans.get(i);
            // Null entries are skipped; a match on any of the five default types, type 6 included,
            // is returned at once.
            if (vipInfo != null && isDefaultVipType(vipInfo.v_type)) {
                return vipInfo;
            }
        }
        // When nothing matches, vipInfo still holds the last list element examined, so the caller
        // gets that entry, possibly null, rather than null.
        return vipInfo;
    }

    /**
     * Reads the list without a lock, so callers iterate it unguarded.
     */
    private static List<UserInfo.VipListBean> getVipListBeanList() {
        UserInfo userInfo = PB.user();
        if (!isLogin(userInfo)) {
            return null;
        }
        if (userInfo.getLoginResponse() == null) {
            return null;
        }
        return userInfo.getLoginResponse().mVipList;
    }

    public static boolean isDefaultVipType(String type) {
        // Switching on a String throws a NullPointerException for null type, so callers must pass
        // a non-null value.
        switch (type) {
            case VIP_TYPE_HUANGJIN:
            case VIP_TYPE_BAIYIN:
            case VIP_TYPE_ZUANSHI:
            case VIP_TYPE_TAIWAN:
            case VIP_TYPE_XUESHENG:
                return true;
        }
        return false;
    }

    public static boolean isSecondVerifyTransfer() {
        // The stored value is expected as "userId,startMillis" in the shared, non-user-specific
        // preferences file; an empty default means no marker.
        String secondVerifyTransferTmp = PBSP.getValue("TRIGGER_SECOND_VERIFY_USER_INFO", "", "com.iqiyi.passportsdk.SharedPreferences");
        PBLog.d("isSecondVerifyTransfer:", secondVerifyTransferTmp);
        PBLog.d("isSecondVerifyTransfer:", getUserId());
        PBLog.d("isSecondVerifyTransfer:", System.currentTimeMillis() + "");
        if (PB.isLogin()) {
            if (!PBUtils.isEmpty(secondVerifyTransferTmp)) {
                String[] secondVerifyTransfers = secondVerifyTransferTmp.split(",");
                if (secondVerifyTransfers.length >= 2 && !PBUtils.isEmpty(secondVerifyTransfers[0])) {
                    // The marker applies only when the stored user id differs from the current
                    // user's id.
                    if (!secondVerifyTransfers[0].equals(PBUtil.getUserId())) {
                        long startTime = PBUtils.parseLong(secondVerifyTransfers[1]);
                        // 七天之内
                        if (System.currentTimeMillis() - startTime <= 604800000L)
                            return true;
                    }
                }

            }
            return false;
        } else {
            return false;
        }
    }


    public static String getEncUId() {
        UserInfo user = PB.user();
        // Returns an empty string when logged out, matching getUserId.
        return isLogin(user) ? user.getLoginResponse().getEncUid() : "";
    }
}
