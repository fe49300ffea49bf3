// Replacement for the base library's org.velreren.context.utils.UrlAppendCommonParamTool (the
// library is not available): appends the common parameters (app key and version, platform,
// device ids, network, OS and model, and, when a getter is set, the passport user) to request
// urls, and keeps the copyright flag that content replies carry.
package org.velreren.context.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlAppendCommonParamTool {

    /** Supplies the parameters that only the host app knows. */
    public interface ICommonParamGetter {
        PassportCommonBean getPassportInfo();

        PlayerCommonBean getPlayerInfo();

        String getClientVersion(Context context);

        String getCupId();

        String getQdSg(Context context);

        String getPlatFormType();

        String getSkinId();
    }

    /** The signed-in user, as the passport knows it; empty when nobody is signed in. */
    public static class PassportCommonBean {
        public String userId = "";
        public boolean isLogin;
        public boolean isVip;
    }

    /** Player facts that requests carry. */
    public static class PlayerCommonBean {
        public String playerVersion = "";
    }

    /** 1 when the content service lets this client play past the copyright area limit. */
    public static int mPassCopyright = 0;

    private static volatile ICommonParamGetter sGetter;

    private UrlAppendCommonParamTool() {
    }

    public static void setCommonParamGetter(ICommonParamGetter getter) {
        sGetter = getter;
    }

    /** The common parameters, in order; the int is the caller's request kind, which this list does not vary by. */
    static Map<String, String> commonParams(Context context) {
        Map<String, String> params = new LinkedHashMap<>();
        ICommonParamGetter getter = sGetter;
        String version = getter != null ? getter.getClientVersion(context) : QyContext.getClientVersion(context);
        params.put("app_k", AppConstants.param_mkey_phone);
        params.put("app_v", version == null ? "" : version);
        params.put("platform_id", PlatformUtil.getPlatformId(context));
        params.put("dev_os", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        params.put("dev_ua", Build.MODEL == null ? "" : Build.MODEL);
        params.put("net_sts", context == null ? "-1" : NetWorkTypeUtils.getNetWorkType(context));
        params.put("qyid", QyContext.getQiyiId(context));
        params.put("secure_p", getter != null ? getter.getPlatFormType() : "gphone");
        if (getter != null) {
            PassportCommonBean passport = getter.getPassportInfo();
            if (passport != null) {
                params.put("psp_uid", passport.userId == null ? "" : passport.userId);
                params.put("psp_status", passport.isLogin ? (passport.isVip ? "3" : "1") : "0");
            }
            String cupId = getter.getCupId();
            if (!TextUtils.isEmpty(cupId)) {
                params.put("psp_cki", cupId);
            }
        }
        params.put("req_sn", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static void append(StringBuilder sb, Context context, boolean skipExisting) {
        String current = sb.toString();
        boolean first = true;
        for (Map.Entry<String, String> e : commonParams(context).entrySet()) {
            if (skipExisting && (current.contains("?" + e.getKey() + "=") || current.contains("&" + e.getKey() + "="))) {
                continue;
            }
            if (first) {
                int q = current.indexOf('?');
                if (q < 0) {
                    sb.append('?');
                } else if (!current.endsWith("?") && !current.endsWith("&")) {
                    sb.append('&');
                }
                first = false;
            } else {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(encode(e.getValue()));
        }
    }

    /** Appends the common parameters to the url in the buffer. */
    public static StringBuffer appendCommonParams(StringBuffer url, Context context, int type) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url);
        append(sb, context, false);
        url.setLength(0);
        url.append(sb);
        return url;
    }

    /** Appends the common parameters that the url does not carry yet, every value URL-encoded. */
    public static StringBuilder appendCommonParamsAllSafe(StringBuilder url, Context context, int type) {
        if (url == null) {
            return null;
        }
        append(url, context, true);
        return url;
    }

    /** The url with the common parameters that it does not carry yet. */
    public static String appendCommonParamsToUrl(Context context, String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        append(sb, context, true);
        return sb.toString();
    }

    /** The device identity parameters that signed requests carry. */
    public static Map<String, String> getNetworkSecurityParams(Context context) {
        return QyContext.getNetworkSecurityParams(context);
    }

    /** Reads the copyright flag ("passCopyright") of a content reply, when it has one. */
    public static void paras(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("passCopyright")) {
                mPassCopyright = object.optInt("passCopyright", mPassCopyright);
            }
        } catch (Exception e) {
            // not a JSON object: nothing to read
        }
    }
}
