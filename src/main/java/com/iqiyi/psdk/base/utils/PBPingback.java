/*
 * Builds event-report URLs for page views, clicks, daily launch, errors and mobile-login failures,
 * and sends them through the PB client or HTTP proxy. The show, click and L helpers all reach
 * pingbackInner, either directly or through pingback, which picks a type code "t" from whichever
 * of rseat or block is non-empty. pingbackInner joins fixed fields with user, VIP, locale and
 * PBLoginFlow state into one query, sends it, then sendPingBack2 sends a copy to a second path.
 * sendLaunchState sends at most once per day and waits three seconds before sending.
 * abnormalPingback and sendMobileFailPingback build their own URLs and ignore the HTTP result.
 */
package com.iqiyi.psdk.base.utils;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;

import org.json.JSONObject;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public class PBPingback {
    public static final String TAG = "PBPingback--->";
    /**
     * Base for most event reports; sendPingBack2 also searches for this exact prefix to decide
     * whether to send a copy.
     */
    private static final String URL = "http://msg.qy.net/v5/alt/act?";
    /**
     * Replaces URL in the copy that sendPingBack2 sends.
     */
    private static final String URL2 = "http://msg.qy.net/act/2_22_222?";
    /**
     * Stands in for an empty sc in sendMobileFailPingback, so the report always carries some sc
     * value.
     */
    private static final String MOBILE_RESULT_DEFAULT = "NIL";


    /**
     * 页面展示pingBack
     *
     * @param rpage
     */
    public static void show(String rpage) {
        // Null rseat and empty block make pingback pick type "22".
        pingback(URL, rpage, null, "", "", false);
    }

    /**
     * 页面展示pingBack
     *
     * @param rpage
     * @param mcnt
     */
    public static void show(String rpage, String mcnt) {
        pingback(URL, rpage, null, "", mcnt, false);
    }

    /**
     * 页面展示pingBack,带展示时长
     *
     * @param rpage
     * @param rtime
     */
    public static void showTime(String rpage, String rtime) {
        // Fixed type "30" plus rtime; rtime is added to the query only when non-empty.
        pingbackInner(URL, rpage, "", "", "", true, "30", rtime);
    }

    /**
     * @param rpage 当前页面
     * @param block 展示的内容
     */
    public static void showBlock(String rpage, String block) {
        // Forces type "21" without going through pingback's selection, so rseat is left empty.
        pingbackInner(URL, rpage, "", block, "", true, "21");
    }

    public static void showForMetro(String rpage) {
        // Same type "30" as showTime, but with empty rtime, so no rtime parameter is sent.
        pingbackInner(URL, rpage, "", "", "", true, "30");
    }

    /**
     * 点击事件pingBack
     *
     * @param rseat 当前点击哪一个点击事件
     * @param block 当前点击模块名称
     * @param rpage 当前点击的页面
     */
    public static void click(String rseat, String block, String rpage) {
        // Empty mcnt still produces an "&mcnt=" field, because pingbackInner always appends it.
        click(rseat, block, rpage, "");
    }

    /**
     * 点击事件pingBack
     *
     * @param rseat 当前点击哪一个点击事件
     * @param block 当前点击模块名称
     * @param rpage 当前点击的页面
     * @param mcnt  寻找当前页面的具体值
     */
    public static void click(String rseat, String block, String rpage, String mcnt) {
        pingback(URL, rpage, rseat, block, mcnt, false);
    }

    /**
     * block : Passport
     * rseat : {rseat}
     *
     * @param rseat
     * @param rpage
     */
    public static void click(String rseat, String rpage) {
        // Block is fixed to "Passport", so an empty rseat still gives type "21", not "22".
        pingback(URL, rpage, rseat, "Passport", "", false);
    }

    public static void showL(String rpage) {
        // isEmbed true adds "&mcnt=login_embed" on top of the empty mcnt field.
        pingback(URL, rpage, null, "", "", true);
    }

    /**
     * 以 psprt_ 开头，用下划线拼接非空的各部分作为 rseat
     */
    public static void appendL(String rpage, String... parts) {
        // Example: rpage "p" with parts ("a", null, "b") builds "psprt_a_b_", and the trailing
        // underscore is removed to give rseat "psprt_a_b".
        StringBuilder _builder = new StringBuilder(100);
        _builder.append("psprt");
        _builder.append("_");
        // Null parts are skipped, but empty strings are not: ("a", "", "b") gives "psprt_a__b".
        for (String part : parts) {
            if (part != null) {
                _builder.append(part);
                _builder.append("_");
            }
        }
        // The builder always ends in "_" here, at least from "psprt_", so removing the last char
        // is always valid. With no parts the result is "psprt".
        _builder.deleteCharAt(_builder.length() - 1);
        clickL(_builder.toString(), rpage);
    }

    public static void clickL(String rseat, String rpage) {
        pingback(URL, rpage, rseat, "Passport", "", true);
    }

    public static void clickL(String rseat, String block, String rpage) {
        pingback(URL, rpage, rseat, block, "", true);
    }

    /**
     * 默认URL 为V5埋点
     *
     * @param rpage
     * @param rseat
     * @param block
     * @param mcnt
     * @param isEmbed
     */
    public static void pingback(String rpage, String rseat, String block, String mcnt, boolean isEmbed) {
        pingback(URL, rpage, rseat, block, mcnt, isEmbed);
    }

    public static void pingback(String url, String rpage, String rseat, String block, String mcnt, boolean isEmbed) {
        // Type comes from the first non-empty field: rseat gives "20", else block gives "21", else
        // "22". Example: click("x", "", "p") sends t=20.
        pingbackInner(url, rpage, rseat, block, mcnt, isEmbed, !PBUtils.isEmpty(rseat) ? "20" : !PBUtils.isEmpty(block)
                ? "21" : "22");
    }

    private static void pingbackInner(String url, String rpage, String rseat, String block, String mcnt, boolean isEmbed, String pingbackType) {
        // Empty rtime means the rtime parameter is left out.
        pingbackInner(url,rpage,rseat,block,mcnt,isEmbed,pingbackType,"");
    }
    private static void pingbackInner(String url,String rpage,String rseat,String block,String mcnt,boolean isEmbed,String pingbackType,
     String rtime){
        // Without a client nothing is built or sent, so pingback calls before the client is set up
        // are dropped.
        if (PB.client() == null) {
            return;
        }
        // "t=" is appended directly after url, so url must already end in "?" as URL and URL2 do.
        StringBuilder pingbackBuilder = new StringBuilder(url);
        UserInfo userInfo = PB.user();
        // One timestamp feeds both stime and rn, so the two fields are equal in each report.
        long currentTime = System.currentTimeMillis();
        pingbackBuilder.append("t=");
        pingbackBuilder.append(pingbackType);
        pingbackBuilder.append("&bstp=");
        pingbackBuilder.append("0");

        pingbackBuilder.append("&p1=");
        pingbackBuilder.append(PB.getter().getPingbackPlatform());
        pingbackBuilder.append("&u=");
        pingbackBuilder.append(PBUtils.encoding(PBUtils.getQyId()));
        pingbackBuilder.append("&pu=");
        // pu is empty when there is no login response.
        pingbackBuilder.append(userInfo.getLoginResponse() == null ? "" : userInfo.getLoginResponse().getUserId());
        pingbackBuilder.append("&v=");
        pingbackBuilder.append(PBUtils.getVersionName(PB.app()));
        pingbackBuilder.append("&stime=");
        pingbackBuilder.append(currentTime);
        pingbackBuilder.append("&rn=");
        pingbackBuilder.append(currentTime);
        pingbackBuilder.append("&hu=");
        pingbackBuilder.append(getVipType());
        pingbackBuilder.append("&mcnt=");
        // mcnt is appended as given and always present; with isEmbed a second mcnt parameter
        // follows later.
        pingbackBuilder.append(mcnt);
        pingbackBuilder.append("&qyidv2=");
        pingbackBuilder.append(PBUtils.getQyIdV2());
        pingbackBuilder.append("&mod=");
        // When getMod finds no match, StringBuilder writes the text "null" as the mod value.
        pingbackBuilder.append(getMod());
        pingbackBuilder.append("&s2=");
        // s2, s3 and s4 come from the shared PBLoginFlow singleton, so they reflect whatever
        // login-flow state was set before this call.
        pingbackBuilder.append(PBLoginFlow.get().getS2());
        pingbackBuilder.append("&s3=");
        pingbackBuilder.append(PBLoginFlow.get().getS3());
        pingbackBuilder.append("&s4=");
        pingbackBuilder.append(PBLoginFlow.get().getS4());
        // rpage, rseat and block are appended as given, without PBUtils.encoding, unlike u.
        if (!PBUtils.isEmpty(rpage)) {

            pingbackBuilder.append("&rpage=");
            pingbackBuilder.append(rpage);
        }
        if (!PBUtils.isEmpty(rseat)) {
            pingbackBuilder.append("&rseat=");
            pingbackBuilder.append(rseat);
        }
        if (!PBUtils.isEmpty(block)) {

            pingbackBuilder.append("&block=");
            pingbackBuilder.append(block);
        }
        if (isEmbed) {
            pingbackBuilder.append("&mcnt=login_embed");
        }
        if (!PBUtils.isEmpty(rtime)) {
            pingbackBuilder.append("&rtime=");
            pingbackBuilder.append(rtime);
        }
        // r_ftype and ce are read from PBLoginFlow and sent only when that shared state holds a
        // value.
        if (!PBUtils.isEmpty(PBLoginFlow.get().getRtype())) {
            pingbackBuilder.append("&r_ftype=");
            pingbackBuilder.append(PBLoginFlow.get().getRtype());
        }
        if (!PBUtils.isEmpty(PBLoginFlow.get().getPingBackCE())) {
            pingbackBuilder.append("&ce=");
            pingbackBuilder.append(PBLoginFlow.get().getPingBackCE());
        }
        // The same string is sent to the original host, then passed on for the second copy.
        PB.client().pingback(pingbackBuilder.toString());
        sendPingBack2(pingbackBuilder.toString());
    }
    private static void sendPingBack2(String mPingBackUrl) {
        if (PBUtils.isEmpty(mPingBackUrl)) {
            return;
        }

        // Only URLs built on URL get a copy. A different url given to the public pingback overload
        // is sent once. replace swaps every occurrence of the prefix.
        if (mPingBackUrl.contains(URL)) {
            mPingBackUrl = mPingBackUrl.replace(URL, URL2);
            PB.client().pingback(mPingBackUrl);
        }

    }

    /**
     * Maps app_lm and lang to a mod code: tw with zh_CN gives "tw_s", tw with zh_TW gives "tw_t",
     * and cn gives "cn_s" or "cn_t" the same way. Any other pair returns null.
     */
    private static String getMod() {
        if ("tw".equals(PB.getter().getApp_lm())) {
            if ("zh_CN".equals(PB.getter().getLang())) {
                return "tw_s";
            }
            if ("zh_TW".equals(PB.getter().getLang())) {
                return "tw_t";
            }
            return null;
        }
        if ("cn".equals(PB.getter().getApp_lm())) {
            if ("zh_CN".equals(PB.getter().getLang())) {
                return "cn_s";
            }
            if ("zh_TW".equals(PB.getter().getLang())) {
                return "cn_t";
            }
            return null;
        }
        return null;
    }

    /**
     * Returns -1 when there is no user, login response or vip. Otherwise it parses v_type, surplus
     * and status, each defaulting to 0 when empty, and maps them to a code.
     */
    private static int getVipType() {
        UserInfo userInfo = PB.user();
        int vipType = -1;
        if (userInfo == null || userInfo.getLoginResponse() == null || userInfo.getLoginResponse().vip == null) {
            return vipType;
        }
        int v_type = 0;
        int surplus = 0;
        int status = 0;
        // A NumberFormatException ends parsing at that field: fields already parsed keep their
        // values, and later ones stay 0.
        try {
            if (userInfo.getLoginResponse().vip.v_type != null && !PBUtils.isEmpty(userInfo.getLoginResponse().vip.v_type)) {
                v_type = Integer.parseInt(userInfo.getLoginResponse().vip.v_type);

            }
            if (userInfo.getLoginResponse().vip.surplus != null && !PBUtils.isEmpty(userInfo.getLoginResponse().vip.surplus)) {
                surplus = Integer.parseInt(userInfo.getLoginResponse().vip.surplus);

            }
            if (userInfo.getLoginResponse().vip.status != null && !PBUtils.isEmpty(userInfo.getLoginResponse().vip.status)) {
                status = Integer.parseInt(userInfo.getLoginResponse().vip.status);
            }
        } catch (NumberFormatException e) {
            PBLog.d("PassportPingback", e.toString());
        }
        // Example: v_type 2, surplus 5, status 0 gives 0. v_type 1, surplus 0, status 1 fails this
        // branch (surplus is 0) and gives 3 below.
        if (v_type > 0 && surplus > 0 && (status == 2 || status == 0)) {
            vipType = 0;
        } else if (v_type == 1 && surplus > 0 && status == 1 || v_type == 1 && status == 1 && surplus == 0) {
            vipType = 3;
        } else if (v_type == 3 && surplus > 0 && status == 1 || v_type == 3 && status == 1 && surplus == 0) {
            vipType = 2;
        } else if (v_type == 4 && surplus > 0 && status == 1 || v_type == 4 && status == 1 && surplus == 0) {
            vipType = 4;
        }
        return vipType;
    }

    public static void sendLaunchState() {
        // Default 0 makes the first run pass the isToday check and send.
        long lastPingbackSign = PBSP.getValue("sendLaunchState_last_time", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        // Limits the launch report to once per day, as judged by PBUtils.isToday on the stored
        // time.
        if (PBUtils.isToday(lastPingbackSign, System.currentTimeMillis())) {
            return;
        }
        // The QoS init report is sent at once, before the delayed launch report and whether or not
        // that report is later sent.
        PBLoginStatistics.sendSdkInitToQosNew();
        // The fixed fields are built now and the builder is captured by the Runnable, which
        // finishes it later.
        final StringBuilder builder = new StringBuilder("http://msg.qy.net/v5/yhy/signin").append("?")
                .append("u=").append(PBUtils.encoding(PBUtils.getQyId()))
                .append("&ptid=").append(PB.getter().getPtid())
                .append("&agenttype=").append(PB.getter().getAgentType())
                .append("&device_type=").append(PBUtils.getDeviceType())
                .append("&v=").append(PBUtils.getVersionName(PB.app()))
                .append("&qyidv2=").append(PBUtils.getQyIdV2());
        // After 3000 ms on the UI handler, login state, uid and vtype are read at run time, so a
        // login during the delay is reflected.
        PBUtils.sUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String uid = "";
                if (PB.isLogin()) {
                    uid = PBUtil.getUserId();
                }
                builder.append("&pu=")
                        .append(uid)
                        .append("&stime=")
                        .append(System.currentTimeMillis());
                if (PB.isLogin()) {
                    // vtype is present only for logged-in users: "1" when PBUtil.isMainlandAllVip
                    // is true, else "0".
                    builder.append("&vtype=").append(PBUtil.isMainlandAllVip() ? "1" : "0");
                }
                PB.client().pingback(String.valueOf(builder));
                // The time is saved only after sending. If the process ends during the delay, the
                // next call sends the launch report again.
                PBSP.saveKeyValue("sendLaunchState_last_time", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
            }
        }, 3000);
    }

    /**
     * Reports an error event. Most values go through PBUtils.encoding, but operator, oprr and sys
     * are appended raw.
     */
    public static void abnormalPingback(String uri, String fc, String sc,
                                        String ec, String emsg, String operator, String oprr, String sys) {
        PBLog.d(TAG, "abnormalPingback");
        StringBuilder sb = new StringBuilder("http://msg.qy.net/v5/yhy/stderr?").append("p1=")
                .append(PBUtils.encoding(PB.getter().getPingbackPlatform())).append("&")
                .append("u=").append(PBUtils.encoding(PBUtils.getQyIdV2())).append("&")
                .append("pu=").append(PBUtils.encoding(PB.isLogin() ? PBUtil.getUserId() : "")).append("&")
                .append("os=").append(PBUtils.encoding(PBUtils.getRomName())).append("&")
                .append("v=").append(PBUtils.encoding(PBUtils.getVersionName(PB.app()))).append("&")
                .append("net_work=").append(PBUtils.encoding("" + PBUtils.getNetWorkStatus(PB.app()))).append("&")
                .append("ua_model=").append(PBUtils.encoding(PBUtils.getDeviceType())).append("&")
                .append("ptid=").append(PBUtils.encoding(PB.getter().getPtid())).append("&")
                .append("agenttype=").append(PBUtils.encoding(PB.getter().getAgentType())).append("&")
                .append("md=").append(PBUtils.encoding(PB.client().isMainlandIP() && !PB.client().isTaiwanMode() ? String.valueOf(false) : String.valueOf(true))).append("&")
                .append("uri=").append(PBUtils.encoding(uri)).append("&")
                .append("fc=").append(PBUtils.encoding(fc)).append("&")
                .append("sc=").append(PBUtils.encoding(sc)).append("&")
                .append("ec=").append(PBUtils.encoding(ec)).append("&")
                .append("emsg=").append(PBUtils.encoding(emsg)).append("&")
                .append("operator=").append(operator).append("&")
                .append("oprr=").append(oprr).append("&")
                .append("sys=").append(sys);
        // Both callbacks are empty, so success and failure of the report are ignored.
        HttpRequest request = HttpRequest.create(JSONObject.class).method(0)
                .url(UrlAppendCommonParamTool.appendCommonParamsAllSafe(sb, PB.app(), 3).toString())
                .disableAddOtherParams()
                .callback(new ICallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {

                    }

                    @Override
                    public void onFailed(Object var) {

                    }
                });
        PB.getHttpProxy().request(request);
    }

    /**
     * Forwards to PBLoginStatistics, converting the number to its decimal string.
     */
    public static void sendQosPingback(int number, String msg) {
        PBLog.d(TAG, "sendQosPingback");
        PBLoginStatistics.sendFingerPingback(String.valueOf(number), msg);
    }

    public static void sendMobileFailPingback(int mobileOpration, int currentStage, int result, String sc) {
        PBLog.d(TAG, "sendMobileLoginFailPingback");
        // Null or empty sc becomes "NIL", so the sc field is never empty.
        if (PBUtils.isEmpty(sc)) {
            sc = MOBILE_RESULT_DEFAULT;
        }
        // t, ct and p1 are fixed values. The numeric arguments are turned into strings and
        // encoded.
        final StringBuilder builder = new StringBuilder("http://msg.qy.net/qos?").append("t=11")
                .append("&ct=").append("okf")
                .append("&p1=").append("8_84_840")
                .append("&agenttype=").append(PBUtils.encoding(PB.getter().getAgentType()))
                .append("&v=").append(PBUtils.encoding(PBUtils.getVersionName(PB.app())))
                .append("&u=").append(PBUtils.encoding(PBUtils.getQyIdV2()))
                .append("&mop=").append(PBUtils.encoding(String.valueOf(mobileOpration)))
                .append("&stage=").append(PBUtils.encoding(String.valueOf(currentStage)))
                .append("&ret=").append(PBUtils.encoding(String.valueOf(result)))
                .append("&sc=").append(PBUtils.encoding(sc));

        HttpRequest request = HttpRequest.create(JSONObject.class).method(0)
                .url(UrlAppendCommonParamTool.appendCommonParamsAllSafe(builder, PB.app(), 3).toString())
                .disableAddOtherParams()
                .callback(new ICallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {

                    }

                    @Override
                    public void onFailed(Object var) {

                    }
                });

        // The request is fired through the shared HTTP proxy, and its response is discarded by the
        // empty callbacks above.
        PB.getHttpProxy().request(request);
    }
}
