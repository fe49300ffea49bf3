/*
 * Supplies the passport SDK with fixed platform constants and per-device identifiers on demand.
 * Identifiers come from QyContext, DeviceUtils, a native player call and synchronous
 * fingerprint-module requests. Every context-dependent lookup uses Passport's application context
 * through getAppContext. Location is read as one text and split into a latitude and longitude
 * pair, and the RSA modulus is a constant handed over unchanged.
 */
package com.telledex.tvguophoneapp.login;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.passportsdk.Passport;
import com.iqiyi.passportsdk.external.ConstantsGetter;
import com.velreren.tvapi.NativeTmcPlayer;

import java.util.Map;

import org.velreren.android.gps.GpsLocByBaiduSDK;
import org.velreren.context.QyContext;
import org.velreren.context.utils.DeviceUtils;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleManager;

public class QiyiLoginConsGetter implements ConstantsGetter {

    /**
     * Returned as-is by getRSAModulus.
     */
    private static final String RSA_MODULUS = "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037";

    private Context getAppContext() {
        return Passport.getApplicationContext();
    }

    @Override
    public String getAgentType() {
        return "187";
    }

    @Override
    public String getPlatformCode() {
        // 用于区分接入方
        return "02023241030000000000";
    }

    @Override
    public String getDeviceId() {
        // Device id and qyidv2 are the same value, both read from DeviceUtils.getQyIdV2.
        return getQyidv2();
    }

    @Override
    public String getLang() {
        // 简体中文（中国）
        return "zh_CN";
    }

    @Override
    public String getApp_lm() {
        return "cn";
    }

    @Override
    public String getRSAModulus() {
        return RSA_MODULUS;
    }

    @Override
    public String getDid() {
        // No did or key is supplied: getDid and getKey both return an empty string.
        return "";
    }

    @Override
    public String getKey() {
        return "";
    }

    @Override
    public String getNewDeviceId() {
        // 获取设备ID
        return QyContext.getNewDeviceId(getAppContext());
    }

    @Override
    public String getIMEI() {
        // 获取IMEI
        return QyContext.getIMEI(getAppContext());
    }

    @Override
    public String getMacAddress() {
        // 获取MAC地址
        return QyContext.getMacAddress(getAppContext());
    }

    @Override
    public String getOpenUDID() {
        // 获取OPENUDID
        return QyContext.getOpenUDID();
    }

    @Override
    public String getQdsc(String s) {
        // 获取qdc信息
		NativeTmcPlayer ntp = new NativeTmcPlayer();
		Log.d("-------->TAG" , "s = "+s);
		String result = ntp.qdc(getAppContext(), s, "tvguor");
		Log.d("-------->TAG" , "result = "+result);
        return result;
    }

    @Override
    public String getDfp() {
        // 获取dfp的同步方法
        FingerPrintExBean fb = new FingerPrintExBean(101);
        fb.context = getAppContext();
        return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(fb);
    }

    @Override
    public String getEnvinfo() {
        // 获取envinfo的同步方法
        FingerPrintExBean fb = new FingerPrintExBean(103);
        fb.context = getAppContext();
        return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(fb);
    }

    @Override
    public String getQyidv2() {
        // 获取qidv2的同步方法
        return DeviceUtils.getQyIdV2(getAppContext());
    }

    @Override
    public Pair<String, String> getGPSInfo() {
        // Both values start empty. Null or empty location text, or an exception before they are
        // assigned, leaves them empty, and exceptions are printed rather than thrown.
        String latitude = "";
        String longitude = "";
        try {
            String str = GpsLocByBaiduSDK.getInstance(Passport.getApplicationContext()).getGPSLocationStr();
            if (!TextUtils.isEmpty(str)) {
                // The text is split at its first comma, with longitude before it and latitude
                // after it. For example, "116.3,39.9" gives latitude "39.9" and longitude "116.3".
                latitude = str.substring(str.indexOf(",") + 1);
                longitude = str.substring(0, str.indexOf(","));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pair holds latitude first, then longitude.
        return Pair.create(latitude, longitude);
    }

    @Override
    public Map<String, String> getNetworkSecurityParams() {
        return QyContext.getNetworkSecurityParams(getAppContext());
    }
}
