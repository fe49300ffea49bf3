/*
 * Builds the HTTP request that fetches an MP4 address. The path holds the tvid and vid. The query
 * holds a timestamp, device id, agent type, version, platform id, user, and an optional rate and
 * dfp, followed by a vf value computed over everything before it. Replies are typed as String and
 * carry security headers taken from the global player context.
 */
package com.iqiyi.video.qyplayersdk.request.mp4address;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.util.FingerPrintUtils;

import java.util.Map;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpRequest.PlayerRequestImpl;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.strategy.PlayerStrategy;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;

public class MP4RealAddrRequest extends PlayerRequestImpl {
    private static final String TAG = "MP4RealAddrRequest";
    public static final String TMTS_GET_PLAY_ADDR = "https://cache.m.player.example";
    /**
     * Sent as the qd_v query value and never changed here.
     */
    private int qd_v = 1;

    public MP4RealAddrRequest() {
        setGenericType(String.class);
    }

    @Override
    public Map<String, String> getRequestHeader() {
        return Utility.getSecurityHeaderInfor(PlayerGlobalStatus.playerGlobalContext);
    }

    /**
     *
     * @param mContext
     * @param params tvid vid rate(可选)
     * @return
     */
    @Override
    public String buildRequestUrl(Context mContext, Object... params) {
        StringBuffer urlString = new StringBuffer("/tmts");
        // A null tvid or vid is left out of the path; with both present the path reads
        // /tmts/<tvid>/<vid>/ before the query.
        urlString.append(params[0] == null ? "" : "/" + params[0])
                .append(params[1] == null ? "" : "/" + params[1] + "/");
        String codeRate = params[2] == null ? "" : "" + params[2];

        //append query string
        String tm = "" + System.currentTimeMillis();
        // Drops the last three digits of the millisecond clock, which gives whole seconds:
        // 12345678123 becomes 12345678.
        tm = tm.substring(0, tm.length() - 3);

        urlString.append('?').append("tm").append('=').append(tm)
                .append('&').append("type").append('=').append("mp4")
                .append('&').append("deviceid").append('=').append(QyContext.getIMEI(mContext))
                .append('&').append("agenttype").append('=').append(ApkInfoUtil.getAgentType(mContext))
                .append('&').append("qd_v").append('=').append("" + qd_v)
                .append('&').append("src").append('=').append(getPtid(mContext));
        // The auth cookie and user id come from PlayerPassportUtils. p is sent only when the
        // cookie is non-empty, while uid is always sent, as an empty value when null.
        if (!TextUtils.isEmpty(PlayerPassportUtils.getAuthCookie())) {
            urlString.append('&').append("p").append('=').append(PlayerPassportUtils.getAuthCookie());
        }
        String uid = PlayerPassportUtils.getUserId();
        urlString.append('&').append("uid").append('=').append(uid == null ? "" : uid);
        // The rate parameter is left out when params[2] is null.
        if (!TextUtils.isEmpty(codeRate)){
            urlString.append('&').append("rate").append('=').append(codeRate);
        }
        if (!ModeContext.isTaiwanMode()) {
            urlString.append('&').append("dfp").append('=').append(FingerPrintUtils.getDfp());
        }
        // vf is computed over the path and query built so far, so it has to be appended last; a
        // parameter added after this line would not be covered by it.
        String vf = ProtectWrapper.getQdvf(mContext,
                urlString.toString(),
                "" + PlayerStrategy.getInstance().getIQIYIClientType().getValue());
        urlString.append('&').append("vf").append('=').append(vf);
        String url = TMTS_GET_PLAY_ADDR + urlString.toString();
        // the url carries the auth cookie, so only its length is logged
        DebugLog.i("PLAY_SDK_V_PLAY", TAG, "request url len = ", url.length());
        return url;
    }

    /**
     * Picks a fixed id first by package (isQiyiPackage, then isPpsPackage), then by whether the
     * platform type is GPad, then by isTaiwanMode. Any other package yields an empty string, which
     * is still sent as src.
     */
    private String getPtid(Context mContext) {
        String ptid = "";
        //判断打包工具
        if (ApkInfoUtil.isQiyiPackage(mContext)) {
            //先判断是Phone端还是Pad端
            if ("GPad".equals(Utility.getPlatFormType())) {
                if (ModeContext.isTaiwanMode()) {
                    ptid = "03022001010010000000";
                } else {
                    ptid = "03022001010000000000";
                }
            } else {
                if (ModeContext.isTaiwanMode()) {
                    ptid = "02022001010010000000";
                } else {
                    ptid = "02022001010000000000";
                }
            }
        } else if (ApkInfoUtil.isPpsPackage(mContext)) {
            //先判断是Phone端还是Pad端
            if ("GPad".equals(Utility.getPlatFormType())) {
                if (ModeContext.isTaiwanMode()) {
                    ptid = "03022001020010000000";
                } else {
                    ptid = "03022001020000000000";
                }
            } else {
                if (ModeContext.isTaiwanMode()) {
                    ptid = "02022001020010000000";
                } else {
                    ptid = "02022001020000000000";
                }
            }
        }
        //不是 奇艺大包 pps大包
        return ptid;
    }
}
