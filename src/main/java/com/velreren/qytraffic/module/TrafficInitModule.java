/*
 * Runs the traffic component's startup sequence: baseline switch nodes are parsed and shared
 * preferences copied, then each carrier's user id and manager state are loaded, launch-time server
 * requests are sent, and pingback and TF status values are set. Results are handed to
 * TrafficContext through static setters, which is the shared state later steps and other code read
 * back. initTrafficData fixes the order of all steps, while the per-carrier methods stay public
 * and can be called alone. Every step method except initPingbackInfo returns early on a null
 * context.
 */
package com.velreren.qytraffic.module;

import android.content.Context;

import com.velreren.qytraffic.constance.GlobalConfig;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.settingflow.cmccflow.CMCCTrafficManager;
import com.velreren.qytraffic.settingflow.ctccflow.CTCCTrafficManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCSManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomLnManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomNewCardManager;
import com.velreren.qytraffic.settingflow.cuccflow.UnicomPackageManager;
import com.velreren.qytraffic.utils.BaseLineSharePreference;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.SPMerger;
import com.velreren.qytraffic.utils.TrafficHelper;

public class TrafficInitModule extends ITag {

    private static final String TAG = "SettingFlow_init";

    /**
     * A null context stops the whole sequence after one error log, so no switch, carrier or
     * request step runs. fakeId is used only by the launch-time operator request.
     */
    public static void initTrafficData(Context context, String fakeId) {
        if (context == null) {
            DebugLog.e(TAG, "initTrafficData context is null");
            return;
        }
        DebugLog.log(TAG, "com.velreren.traffic version:", "3.20", " internal version:", "2021.06.08-1800");
        DebugLog.log(TAG, "traffic plugin mode:" + GlobalConfig.getPluginMode());

        DebugLog.log(TAG, "TrafficApplication parse switch start>>>>>>>>>");
        // Switch parsing and the preference copy finish before any carrier data is read, so the
        // init steps below see their results.
        TrafficSwitchModule.parseBaseLinePromotionNode(context);
        TrafficSwitchModule.parseBaseLinePartnerNode(context);
        TrafficSwitchModule.parseBaseLineOperators(context);
        TrafficSwitchModule.parseBaseLineResource(context);
        SPMerger.copySp(context);
        DebugLog.log(TAG, "TrafficApplication parse switch end<<<<<<<<<");

        DebugLog.log(TAG, "TrafficApplication init data start>>>>>>>>>>>");
        // Restores the operator id last saved in preferences into TrafficContext before the
        // carrier managers initialize.
        initCacheLastOperation(context);
        initUnicomTraffic(context);
        initCTCCTraffic(context);
        initCMCCTraffic(context);
        DebugLog.log(TAG, "TrafficApplication init data end<<<<<<<<<<<<");

        DebugLog.log(TAG, "TrafficApplication request server start>>>>>>>>>");
        TrafficRequestMoudle.getStatusOnLaunch(context);
        TrafficRequestMoudle.getOperatorOnLaunch(context, fakeId);
        DebugLog.log(TAG, "TrafficApplication request server end<<<<<<<<<<<");

        DebugLog.log(TAG, "TrafficApplication set traffic pingback status for initlogin");
        initPingbackInfo(context);
        initTfStatusSwitcher(context);
    }

    /**
     * The user id and card phone number are read and stored in TrafficContext first, and only then
     * are the four card managers initialized in a fixed order. The closing log reads the id back
     * from TrafficContext, so it shows what was stored, including a null or empty value.
     */
    public static void initUnicomTraffic(Context context) {
        if (context == null) {
            return;
        }
        DebugLog.log(TAG,"initUnicomTraffic");
        TrafficContext.setUnicomUserId(UnicomPackageManager.getInstance()
                .getUnicomPackageUserId(context));
        TrafficContext.setUnicomCardPhoneNumber(UnicomCardManager.getInstance()
                .getUnicomCardPhoneNumber(context));
        UnicomCardManager.getInstance().init(context);
        UnicomLnManager.getInstance().init(context);
        UnicomCSManager.getInstance().init(context);
        UnicomNewCardManager.getInstance().init(context);
        DebugLog.log(TAG, "CUCC userid[init]:" + TrafficContext.getUnicomUserId());

    }

    /**
     * The user id is stored before the manager's init, and the remaining-traffic percentage is set
     * up after init.
     */
    public static void initCTCCTraffic(Context context) {
        if (context == null) {
            return;
        }
        DebugLog.log(TAG,"initCTCCTraffic");
        TrafficContext.setCtccUserId(CTCCTrafficManager.getInstance().getCTCCUserId(context));
        CTCCTrafficManager.getInstance().init(context);
        CTCCTrafficManager.getInstance().initTrafficLeftInPercentage(context);
        DebugLog.log(TAG, "CTCC userId[init]:" + TrafficContext.getCtccUserId());
    }

    /**
     * Follows the same order as the CTCC path, except that the user id is read from local storage.
     */
    public static void initCMCCTraffic(Context context) {
        if (context == null) {
            return;
        }
        DebugLog.log(TAG,"initCMCCTraffic");
        TrafficContext.setCmccPackageUserId(CMCCTrafficManager.getInstance().getCMCCUserIdFromLocal(context));
        CMCCTrafficManager.getInstance().init(context);
        CMCCTrafficManager.getInstance().initTrafficLeftInPercentage(context);
        DebugLog.log(TAG, "CMCC userid[init]:", TrafficContext.getCmccPackageUserId());
    }

    public static void initCacheLastOperation(Context context) {
        if (context == null) {
            return;
        }
        TrafficContext.setLastOperationId(TrafficHelper.readOperatorIdFromSp(context));
    }

    /**
     * Has no null-context guard of its own and passes the context straight to the three
     * TrafficSwitchModule setters.
     */
    public static void initPingbackInfo(Context context) {
        TrafficSwitchModule.setTrafficPingbackOrderStatus(context);
        TrafficSwitchModule.setTrafficOperator(context);
        TrafficSwitchModule.setTrafficFakeId(context);
    }

    /**
     * Each of the three switches is true only when the stored value equals "1" exactly. A missing
     * key falls back to "", which gives false. For example, "traffic_tf_status_ctcc" holding "1"
     * sets ctcc to true, but holding "true" sets it to false.
     */
    public static void initTfStatusSwitcher(Context context){
        if (context ==null){
            return;
        }
        TrafficContext.setTfStatusSwitcher("cucc","1".equals(BaseLineSharePreference.get(context,"traffic_tf_status_cucc","")));
        TrafficContext.setTfStatusSwitcher("ctcc","1".equals(BaseLineSharePreference.get(context,"traffic_tf_status_ctcc","")));
        TrafficContext.setTfStatusSwitcher("cmcc","1".equals(BaseLineSharePreference.get(context,"traffic_tf_status_cmcc","")));
    }

}
