package com.iqiyi.passportsdk.http;

import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sign-in SDK stand-in: the parameters every passport request carries: the app's agent type and
 * platform id, the device id, the app version and the language.
 */
public class CommonParams {

    private static Map<String, String> common() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("agenttype", PB.getter() != null ? PB.getter().getAgentType() : "");
        params.put("ptid", PB.getter() != null ? PB.getter().getPtid() : "");
        params.put("device_id", PBUtils.getQyId());
        params.put("QC005", PBUtils.getQyId());
        params.put("app_version", PBUtils.getVersionName(PB.app()));
        params.put("lang", PB.getter() != null ? PB.getter().getLang() : "");
        return params;
    }

    public static String appendParamsForGet(String url) {
        return appendForGet(url);
    }

    /**
     * Adds the common parameters the address does not have yet.
     */
    public static String appendForGet(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url);
        char separator = url.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, String> entry : common().entrySet()) {
            if (url.contains("?" + entry.getKey() + "=") || url.contains("&" + entry.getKey() + "=")) {
                continue;
            }
            sb.append(separator).append(entry.getKey()).append('=').append(PBUtils.encoding(entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    public static void appendParamsForPost(Map<String, String> params) {
        for (Map.Entry<String, String> entry : common().entrySet()) {
            if (!params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * For a web page of the service: the same parameters.
     */
    public static String appendParamsForH5(String url) {
        return appendForGet(url);
    }
}
