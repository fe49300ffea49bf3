package com.iqiyi.passportsdk.bean;

import com.iqiyi.psdk.base.login.PBLoginFlow;

import org.json.JSONObject;

/**
 * Sign-in SDK stand-in: the service's rules for each third-party login way (QQ, Weibo, WeChat, by
 * their app SDK or their web page). A rule's action: 0 go on, 1 show its message as a toast,
 * 2 show it in a dialog, 3 hide the way. A way without a rule is shown and goes on.
 */
public class ThirdLoginStrategy {

    public static final int ACTION_HIDE = 3;

    public Strategy qqSdk;
    public Strategy qqWeb;
    public Strategy wbSdk;
    public Strategy wbWeb;
    public Strategy wxSdk;

    public static class Strategy {
        public int action;
        public String msg;
        public String msg1;
        public String msg2;

        static Strategy parse(JSONObject obj) {
            if (obj == null) {
                return null;
            }
            Strategy strategy = new Strategy();
            strategy.action = obj.optInt("action");
            strategy.msg = obj.optString("msg");
            strategy.msg1 = obj.optString("msg1");
            strategy.msg2 = obj.optString("msg2");
            return strategy;
        }
    }

    /**
     * Takes the rules of the service's "thirdlogin" configuration into the login flow.
     */
    public static void parse(JSONObject obj) {
        ThirdLoginStrategy strategy = current();
        strategy.qqSdk = Strategy.parse(obj.optJSONObject("qq_sdk"));
        strategy.qqWeb = Strategy.parse(obj.optJSONObject("qq_web"));
        strategy.wbSdk = Strategy.parse(obj.optJSONObject("wb_sdk"));
        strategy.wbWeb = Strategy.parse(obj.optJSONObject("wb_web"));
        strategy.wxSdk = Strategy.parse(obj.optJSONObject("wx_sdk"));
    }

    public static boolean showQQSdkLogin() {
        return isShown(current().qqSdk);
    }

    public static boolean showQQWebLogin() {
        return isShown(current().qqWeb);
    }

    public static boolean showWbSdkSdkLogin() {
        return isShown(current().wbSdk);
    }

    public static boolean showWbWebLogin() {
        return isShown(current().wbWeb);
    }

    private static boolean isShown(Strategy strategy) {
        return strategy == null || strategy.action != ACTION_HIDE;
    }

    private static ThirdLoginStrategy current() {
        return PBLoginFlow.get().getThirdLoginStrategy();
    }
}
