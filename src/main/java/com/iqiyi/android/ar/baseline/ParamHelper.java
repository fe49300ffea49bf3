/*
 * Builds the shared query parameters that ScanEfficiencyReport places before its own on every
 * report URL. The LinkedHashMap keeps insertion order, so the keys appear in the URL in the order
 * they are put here. Only v, model and osv are URL-encoded; the other values are added exactly as
 * returned.
 */
package com.iqiyi.android.ar.baseline;

import android.content.Context;
import android.os.Build;

import com.velreren.baselib.net.NetWorkTypeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.video.DeviceId;

public class ParamHelper {

    public static Map<String, String> constructPublicParams(Context context) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Any throw while filling stops the sequence, and the map is returned with only the
        // entries added so far, so callers may receive fewer keys.
        try {
            String userId = QyContext.getQiyiId(context);//用户id或者qiyiid
            params.put("u", userId); // 用户id
            params.put("qyid", QyContext.getQiyiId(context)); // QiyiId
            params.put("pu", ""); // passport id
            // rn, stime and citime each read the clock separately, so their values can differ by a
            // few milliseconds.
            params.put("rn", String.valueOf(System.currentTimeMillis())); // 该号码用于匹配后台验证请求时的合法性（时间戳）
            params.put("p1", "2_22_222");
            params.put("v", encode(QyContext.getClientVersion(context))); // 客户端版本号
            params.put("dfp", "");
            params.put("de", QyContext.getSid(context));
            params.put("stime", String.valueOf(System.currentTimeMillis())); // 请求发送时间
            params.put("mod", "cn_s");
            params.put("mkey", QyContext.getAppChannelKey());
            params.put("model", encode(getMobileModel()));
            params.put("ntwk", NetWorkTypeUtils.getNetWorkType(context));
            params.put("osv", encode(Build.VERSION.RELEASE)); // os 版本
            params.put("citime", String.valueOf(System.currentTimeMillis())); // 客户端发送时间
            params.put("r_switch", "1");
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return params;
    }

    private static String getOaid(Context context) {
        String oaid = "";
        try {
            oaid = DeviceId.getOAID(context);
        } catch (Throwable t) {

        }
        return oaid;
    }

    private static String getMobileModel() {
        return Build.MODEL;
    }

    /**
     * URL-encodes the value as UTF-8, where a space becomes '+'. If the encoding exception is
     * thrown, the input is returned unchanged.
     */
    private static String encode(String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }
}
