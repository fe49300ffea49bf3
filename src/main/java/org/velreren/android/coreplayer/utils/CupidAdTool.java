/*
 * Builds JSON status objects from the device state and hands each to Cupid.setSdkStatus. Two
 * methods send a partial status, one with network and GPS, the other with screen orientation,
 * while setCupidSdkStatus sends those together with locale, service filter, platform code and log
 * switches. The service filter string is fetched once and kept in a static field shared by later
 * calls.
 */
package org.velreren.android.coreplayer.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.norvabex.cupid.Cupid;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.gps.SystemLocationManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class CupidAdTool {
    private static final String TAG = "CupidAdTool";
    /**
     * Refetched on each setCupidSdkStatus call while it is empty, kept once non-empty.
     */
    private static String sServiceFilterStr = "";

    /**
     * 把当前网络类型及GPS位置设置给Cupid SDK
     *
     * @param context 用于获取网络类型及位置
     */
    public static void setNetWorkAndGPSStatus(Context context) {
        String netWorktype = NetWorkTypeUtils.getNetWorkType(context);

        String[] gps_info = SystemLocationManager.getInstance().getLocation(context);

        JSONObject sdkStatusObj4GPS = new JSONObject();
        try {
            // A non-numeric type becomes 0 and negatives are clamped to 0, so "-1" is sent as 0.
            int network = StringUtils.toInt(netWorktype, 0);

            sdkStatusObj4GPS.put("network", network < 0 ? 0 : network);
            // Index 1 is longitude and 0 latitude; a null or short array throws inside the try,
            // and the status still goes out with the keys already put.
            sdkStatusObj4GPS.put("gps_longitude", gps_info[1]);
            sdkStatusObj4GPS.put("gps_latitude", gps_info[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sdkStatusStr4GPS = sdkStatusObj4GPS.toString();
        DebugLog.d(TAG, "setSdkStatus() ### ", sdkStatusStr4GPS);

        // Only the network and GPS keys go in this call.
        Cupid.setSdkStatus(sdkStatusStr4GPS);
    }

    /**
     * 把屏幕方向设置给Cupid SDK
     *
     * @param oritation 屏幕方向，横屏为Configuration.ORIENTATION_LANDSCAPE
     */
    public static void setScreenOrientation(int oritation) {
        JSONObject status = new JSONObject();
        try {
            // Anything other than ORIENTATION_LANDSCAPE, including portrait and undefined, is sent
            // as "vertical".
            status.put("screen_status", oritation == Configuration.ORIENTATION_LANDSCAPE ?
                    "horizontal" : "vertical");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String statusStr = status.toString();
        DebugLog.d(TAG, "setSdkStatus() ### ", statusStr);

        Cupid.setSdkStatus(statusStr);
    }

    public static void setCupidSdkStatus(int oritation) {
        // Paired with endSection after the status is sent.
        TraceUtils.beginSection("CupidDataTools.setSdkStatus");
        Context context = PlayerGlobalStatus.playerGlobalContext;
        String netWorktype = NetWorkTypeUtils.getNetWorkType(context);

        String localMod = PlayerCommonUtils.getLocalMod();
        if (TextUtils.isEmpty(sServiceFilterStr)) {
            sServiceFilterStr = PlayerCommonUtils.getServiceFilter();
        }
        String[] gps_info = SystemLocationManager.getInstance().getLocation(context);

        JSONObject sdkStatusObj = new JSONObject();
        try {
            int network = StringUtils.toInt(netWorktype, 0);

            // Same clamping as in setNetWorkAndGPSStatus.
            sdkStatusObj.put("network", network < 0 ? 0 : network);
            sdkStatusObj.put("service_filter", sServiceFilterStr);
            sdkStatusObj.put("locale", localMod);
            sdkStatusObj.put("platform_code", Utility.getPlatformCode(context));
            sdkStatusObj.put("screen_status", oritation == Configuration.ORIENTATION_LANDSCAPE ?
                    "horizontal" : "vertical");
            sdkStatusObj.put("gps_longitude", gps_info[1]);
            sdkStatusObj.put("gps_latitude", gps_info[0]);
            // Both Cupid log switches follow the debug log state: "1" when on, "0" otherwise.
            String openCupidLog = DebugLog.isDebug() ? "1" : "0";
            sdkStatusObj.put("open_cupid_log_out", openCupidLog);
            sdkStatusObj.put("open_cupid_log_to_console", openCupidLog);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String sdkStatusStr = sdkStatusObj.toString();
        DebugLog.d(TAG, "setSdkStatus() ### ", sdkStatusStr);

        Cupid.setSdkStatus(sdkStatusStr);
        TraceUtils.endSection();
    }
}
