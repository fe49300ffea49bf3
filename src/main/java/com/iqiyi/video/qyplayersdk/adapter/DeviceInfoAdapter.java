/*
 * Supplies device, client and locale values to the player SDK by passing each call on to context,
 * device, GPS and fingerprint helpers. Most methods are one-line delegations, and getGrayVersion
 * and getIrSDKVersion return empty strings. getMacAddress goes through getCupUserId, which derives
 * an identifier from the IMEI or from a hashed Wi-Fi MAC. That identifier is cached in a static
 * field shared by every instance.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.iqiyi.video.qyplayersdk.util.QYContextUtil;

import java.util.Locale;

import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.gps.GpsLocByBaiduSDK;
import org.velreren.basecore.algorithm.MD5Algorithm;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.utils.DeviceUtils;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleManager;

public class DeviceInfoAdapter implements IDeviceInfoAdapter {

    /**
     * Process-wide cache for getCupUserId. It is only ever set to a non-empty value, so an empty
     * result is worked out again on the next call.
     */
    private static String mCupUserid;

    @Override
    public String getDeviceId(Context context) {
        return StringUtils.encoding(QyContext.getQiyiId(context));
    }

    @Override
    public String getPlatform() {
        return Utility.getPlatFormType();
    }

    @Override
    public String getMkey() {
        return QYContextUtil.param_mkey_phone;
    }

    @Override
    public String getApkVersion(Context context) {
        return QyContext.getClientVersion(context);
    }

    @Override
    public String getGPS(Context context) {
        return GpsLocByBaiduSDK.getInstance(context).getGPSLocationStr();
    }

    @Override
    public String getUniqid(Context context) {
        return QyContext.getEncodedMacAddress(context);
    }

    @Override
    public String getOpenUdid(Context context) {
        return QyContext.getOpenUDID(context);
    }

    @Override
    public String getIdfv(Context context) {
        return QyContext.getIDFV(context);
    }

    @Override
    public String getMacAddress(Context context) {
        // Returns the cached IMEI-or-MAC-hash identifier from getCupUserId, not the raw MAC
        // address.
        return getCupUserId(context);
    }

    @Override
    public String getGrayVersion() {
        return "";
    }

    @Override
    public String getSid() {
        return QyContext.getSid();
    }

    @Override
    public String getIrSDKVersion() {
        return "";
    }

    @Override
    public String getMod() {
        // Joins a region flag and a script flag. For example, Taiwan mode with a non-CN language
        // gives "tw_t", and mainland mode with a CN language gives "cn_s".
        return (QYContextUtil.isTaiwanMode() ? "tw_" : "cn_") + (QYContextUtil.isLangCN() ? "s" : "t");
    }

    @Override
    public String getAqyid(Context context) {
        return DeviceUtils.getOriginIds(context);
    }

    @Override
    public String getQyidV2(Context context) {
        return DeviceUtils.getQyIdV2(context);
    }

    @Override
    public String getDfp(Context context) {
        // The fingerprint module is asked with action code 101 plus the context, and its result is
        // cast to String.
        FingerPrintExBean bean = new FingerPrintExBean(101);
        bean.context = context;
        return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(bean);
    }

    @Override
    public String getResolution(Context context) {
        return QyContext.getResolution(context);
    }

    private static String getCupUserId(Context context) {
        if (!StringUtils.isEmpty(mCupUserid)) {
            return mCupUserid;
        }
        // With nothing cached, the IMEI is tried first. The Wi-Fi MAC is used only when the IMEI
        // is empty or "0".
        String imei = QyContext.getIMEI(context);

        if (StringUtils.isEmpty(imei) || "0".equals(imei)) {

            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // If there is no connection info or no MAC, imei keeps its earlier value, so an IMEI
            // of "0" ends up cached as "0".
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                String macAddress = info.getMacAddress();
                if (!StringUtils.isEmpty(macAddress)) {
                    // mac地址由类似“CC:BB:AA:3B:9C”的形式变为“ccbbaa3b9c”的形式
                    macAddress = macAddress.toLowerCase(Locale.SIMPLIFIED_CHINESE);
                    if(!StringUtils.isEmpty(macAddress)){
                        macAddress = macAddress.replaceAll(":", "");
                        macAddress = macAddress.replaceAll("-", "");
                        // The normalized MAC, with colons and dashes removed, is hashed with MD5
                        // and not returned as is.
                        imei = MD5Algorithm.md5(macAddress);
                    }else{
                        imei = "0";
                    }
                }
            }
        }

        if (!StringUtils.isEmpty(imei)) {
            mCupUserid = imei;
        }

        // Can return null or empty when no IMEI or MAC was found and nothing was cached earlier.
        return mCupUserid;
    }
}
