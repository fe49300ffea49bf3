/*
 * Drives the phone-number merge step of a login. When a login attempt returns code P02040, it
 * builds a merge-confirmation web page URL from the shared SportMergeBean held by PBLoginFlow and
 * opens it in PWebViewActivity for a result. When that page returns, parseTokenAndMergeLogin
 * copies the auth code, service id and any phone data typed there back into the same bean. It then
 * calls PBAPI.sportMergeGetAuthCookie and shows a loading bar until the callback arrives.
 * checkJumpToH5SportMergePage has to run first, since both steps read and write that one bean.
 */
package com.iqiyi.pbui.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.bean.SportMergeBean;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PbSportMergeHelper;
import com.iqiyi.pbui.dialog.PBConfirmDialog;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.psdk.base.iface.PBAPI;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.baseui.R;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

public class PsdkSportMergeHelper {
    public static final String TAG = "PsdkSportMergeHelper: ";
    /**
     * Builds the URL straight from explicit values, skipping the bean-based phone and area-code
     * fallbacks.
     */
    public static String openMobileMergeH5Url(String from, String mergeToken, int mergeConfirmType, int loginType, String phoneNumber, String areaCode) {
        return buildMobileH5Url(from, mergeToken, mergeConfirmType, loginType, phoneNumber, areaCode);
    }

    /**
     * 判断是否跳转到h5绑定手机合并的页面。
     *
     * @param activity
     * @param code
     * @param loginType 本次所用的登录方式
     * @return true 跳转到了H5的体育手机合并页面。false 没有跳转
     */
    public static boolean checkJumpToH5SportMergePage(PBActivity activity, Fragment fragment, String code, int loginType) {
        // Any other code returns false, leaving the caller to handle the error itself. On a match
        // the bean is dereferenced without a null check and gets this login type stored on it.
        if ("P02040".equals(code)) {
            SportMergeBean sportMergeBean = PBLoginFlow.get().getSportMergeBean();
            sportMergeBean.loginType = loginType;

            String requestUrl = buildMobileH5Url(sportMergeBean, loginType);

            //启动h5 绑定手机的activity.
            PWebViewActivity.openWebviewPageForResult(activity, fragment, requestUrl,
                    7000,
                    45);
            return true;
        }
        return false;
    }

    /**
     * 从h5 绑定手机界面，返回回来的结果
     *
     * @param activity
     * @param resultCode
     * @param data
     */
    public static void parseTokenAndMergeLogin(final PBActivity activity, int resultCode, Intent data) {
        // Any non-OK result, such as backing out of the page, leaves the bean untouched and makes
        // no merge call.
        if (resultCode != Activity.RESULT_OK) {
            PBLog.d(TAG, "result code is not ok ,so return");
            return;
        }

        String token = PBUtils.getStringExtra(data, "authCode");
        // serviceId defaults to 1 when the page returns no such extra.
        int serviceId = PBUtils.getIntExtra(data, "serviceId", 1);

        //获取用户在h5 输入框，输入的手机号，用户输入的区号
        String phoneNumber = PBUtils.getStringExtra(data, "phoneNumber");
        String areaCode = PBUtils.getStringExtra(data, "areaCode");

        PBLog.d(TAG, "parseTokenAndMergeLogin phoneNum is : " + phoneNumber + " areaCode is : " + areaCode);
        //把token 设置给bean
        SportMergeBean sportMergeBean = PBLoginFlow.get().getSportMergeBean();
        if (sportMergeBean != null) {
            sportMergeBean.authCode = token;
            sportMergeBean.serviceId = serviceId;

            // A phone number already on the bean wins. The number typed on the page only fills an
            // empty field, and then brings its area code along.
            if (PBUtils.isEmpty(sportMergeBean.userEnterPhoneNum)) {
                sportMergeBean.userEnterPhoneNum = phoneNumber;
                sportMergeBean.userEnterAreaCode = areaCode;
            }

            // Covers a bean that already had a phone number but no area code: the page's area code
            // is then filled in, even though the page's phone number was not taken.
            if (PBUtils.isEmpty(sportMergeBean.userEnterAreaCode)) {
                sportMergeBean.userEnterAreaCode = areaCode;
            }
        }


        // The loading bar is shown even when the bean was null, and each callback branch dismisses
        // it. On success the activity finishes; on failure the server reason appears in a
        // one-button dialog, which falls back to a generic message when the reason is empty.
        activity.showLoginLoadingBar(null);
        //调用接口合并
        PBAPI.sportMergeGetAuthCookie(new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();

                activity.finish();
            }

            @Override
            public void onFailed(String code, String reason) {
                activity.dismissLoadingBar();

                PBConfirmDialog.show(activity, reason, null);
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();

                PToast.toast(activity, R.string.psdk_net_err);
            }
        });
    }

    /**
     * 构建绑定手机合并的 url
     *
     * @param sportMergeBean
     * @return
     */
    public static String buildMobileH5Url(SportMergeBean sportMergeBean, int loginType) {
        // from is sportApp when PbSportMergeHelper reports the sport app, otherwise app.
        String appTag = PbSportMergeHelper.isSportApp() ? "sportApp" : "app";
        //bean 中的手机号码
        String phoneNumber = sportMergeBean.cellPhoneNum;
        // Phone precedence: the bean's cellPhoneNum first, otherwise the number the user typed,
        // formatted by PBUIHelper.getFormatNumber with an empty area code. The area code likewise
        // prefers the bean's areaCode over the typed one.
        if (PBUtils.isEmpty(phoneNumber)) {
            //用户本次输入的手机号码码
            phoneNumber = PBUIHelper.getFormatNumber("", sportMergeBean.userEnterPhoneNum);
        }

        String areaCode = sportMergeBean.areaCode;
        if (PBUtils.isEmpty(areaCode)) {
            //用户本次输入的区号 ，如果输入了 就赋值
            areaCode = sportMergeBean.userEnterAreaCode;
        }

        // An area code without a number is dropped. For example, with cellPhoneNum and
        // userEnterPhoneNum both empty and areaCode set, both phone= and area= end up empty.
        if (PBUtils.isEmpty(phoneNumber)) {
            //没有手机号码时，清空区号
            areaCode = "";
        }

        return buildMobileH5Url(appTag, sportMergeBean.mergeConfirmToken, sportMergeBean.mergeConfirmType, loginType, phoneNumber, areaCode);
    }

    /**
     * 拼接 合并手机的 url .模仿 https://www.iqiyi.com/common/mergeConfirm.html
     * @param from
     * @param mergeToken
     * @param mergeConfirmType
     * @param phoneNumber
     * @param areaCode
     * @return
     */
    private static String buildMobileH5Url( String from,
                                            String mergeToken,
                                            int mergeConfirmType,
                                            int loginType,
                                            String phoneNumber,
                                            String areaCode) {
        String url = "https://www.iqiyi.com/common/mergeConfirm.html";

        StringBuilder sb = new StringBuilder();

        // Each value is appended as is, and a null String shows up as the text null. For example,
        // from=app, type=1, loginType=4 and an empty phone and area give
        // ?from=app&mergeToken=<token>&type=1&loginType=4&phone=&area=.
        sb.append(url)
                .append("?from=").append(from)
                .append("&mergeToken=").append(mergeToken)
                .append("&type=").append(mergeConfirmType)
                .append("&loginType=").append(loginType)
                .append("&phone=").append(phoneNumber)
                .append("&area=").append(areaCode);

        return sb.toString();
    }
}
