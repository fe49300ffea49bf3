/*
 * Holds the package status state: an in-memory WOFlowStatusBean backed by
 * content_cache/wo_flow_status, a status code set from H5, and a switch key.
 * getUnicomPackageStatusFromCache loads the file only once, through the inherited
 * parseUnicomPackageStatus. saveUnicomPackageStatus replaces both the file and the memory copy.
 * Both clear methods empty the status file and reset the H5 status to -1. Only
 * clearUnicomPackageCache also wipes the user-id file and the TrafficContext user id, and it may
 * request the id again.
 */
package com.velreren.qytraffic.settingflow.cuccflow;

import android.content.Context;

import com.velreren.qytraffic.basewrapper.FileUtils;
import com.velreren.qytraffic.basewrapper.OperatorUtil;
import com.velreren.qytraffic.constance.TrafficContext;
import com.velreren.qytraffic.feedback.RecLog;
import com.velreren.qytraffic.utils.DebugLog;
import com.velreren.qytraffic.utils.DeliverHelper;
import com.velreren.qytraffic.utils.TrafficOperatorUtil;

public class UnicomPackageManager extends BaseUnicomManager {
    private static UnicomPackageManager mTrafficManager;

    private WOFlowStatusBean mFlowStatusBean;
    // 联通流量包订购状态, -1:默认状态
    private int mUnicomPackageStatusFromH5 = -1;
    /**
     * Defaults to "cuccPackage" until setUnicomPackageSwitchKey replaces it.
     */
    private String mUnicomPackageSwitchKey = "cuccPackage";

    private UnicomPackageManager() {
        super();
    }

    public static UnicomPackageManager getInstance() {
        // Every call takes the class lock, not just the first one.
        synchronized (UnicomPackageManager.class) {
            if (mTrafficManager == null) {
                mTrafficManager = new UnicomPackageManager();
            }
            return mTrafficManager;
        }
    }

    /**
     * The value 4 is passed unchanged to shouldRequestUserId, requestUnicomPackageUserId and
     * deliverCuccKeep. A new request is considered only when isNeedRequest is true and the
     * operator type is CHINA_UNICOM.
     */
    public void clearUnicomPackageCache(Context context, boolean isNeedRequest, String from) {
        if (context == null) {
            return;
        }
        String msg = "%clear% clearUnicomPackageCache from " + from;
        DebugLog.log("SettingFlow_base_unicom", msg);
        // clear cache file
        FileUtils.string2File("", FileUtils.getFile(context, "content_cache", "wo_flow_status").getPath());
        FileUtils.string2File("", FileUtils.getFile(context, "content_cache", "file_key_wo_flow_user_id").getPath());
        setUnicomPackageStatusFromH5(-1);
        TrafficContext.setUnicomUserId("");
        mFlowStatusBean = null;
        // re-request the user id on a unicom card after clearing
        if (isNeedRequest && TrafficOperatorUtil.getOperatorType(context) == OperatorUtil.OPERATOR.CHINA_UNICOM) {
            if (getInstance().shouldRequestUserId(context, 4)) {
                requestUnicomPackageUserId(context, 4);
            } else {
                DeliverHelper.deliverCuccKeep(4 + "");
            }
        }
        RecLog.addLogFile(msg);
    }

    /**
     * Unlike clearUnicomPackageCache, keeps the user-id file and the TrafficContext user id, and
     * never starts a request.
     */
    public void clearUnicomPackageCacheNotUserId(Context context, String from) {
        if (context == null) {
            return;
        }
        String msg = "%clear% clearUnicomPackageCacheNotUserId from " + from;
        DebugLog.log("SettingFlow_base_unicom", msg);
        FileUtils.string2File("", FileUtils.getFile(context, "content_cache", "wo_flow_status").getPath());
        mFlowStatusBean = null;
        setUnicomPackageStatusFromH5(-1);
        RecLog.addLogFile(msg);
    }

    /**
     * Returns the unicom package status, loading it from the cache file when not yet in memory.
     */
    public WOFlowStatusBean getUnicomPackageStatusFromCache(Context context) {
        if (mFlowStatusBean != null) {
            return mFlowStatusBean;
        }
        // The placeholder is cached before the null-context check. With a null context, this and
        // every later call return the empty bean without reading the file.
        mFlowStatusBean = new WOFlowStatusBean();
        if (context == null) {
            return mFlowStatusBean;
        }
        // Missing content is read as null, and whatever the inherited parser returns replaces the
        // placeholder.
        String response = FileUtils.file2String(FileUtils.getFile(context, "content_cache", "wo_flow_status"), null);
        mFlowStatusBean = parseUnicomPackageStatus(response);
        return mFlowStatusBean;
    }

    /**
     * Has no null-context check. Passing "" and null empties the file and clears memory, so the
     * next cache read parses the empty file.
     */
    public void saveUnicomPackageStatus(Context context, String response, WOFlowStatusBean flowStatusBean) {
        DebugLog.log("SettingFlow_base_unicom", "saveUnicomPackageStatus:", response);
        mFlowStatusBean = flowStatusBean;
        FileUtils.string2File(response, FileUtils.getFile(context, "content_cache", "wo_flow_status").getPath());
    }

    public void setUnicomPackageStatusFromH5(int status) {
         mUnicomPackageStatusFromH5 = status;
    }

    public int getUnicomPackageStatusFromH5() {
        return mUnicomPackageStatusFromH5;
    }

    public void setUnicomPackageSwitchKey(String key) {
        mUnicomPackageSwitchKey = key;
    }

    public String getUnicomPackageSwitchKey() {
        return mUnicomPackageSwitchKey;
    }
}
