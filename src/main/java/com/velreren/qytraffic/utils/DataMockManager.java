/*
 * Holds test overrides as static strings that other code reads through the getTestX methods.
 * readTestData fills them from a text file named traffic.plugin.log in the app's external files
 * directory, one key==value pair per line. DebugLog.checkIsOpenDebug turns on debug mode when that
 * same file exists. readTestData does nothing unless debug mode is already on, so
 * DebugLog.checkIsOpenDebug or DebugLog.setDebug(true) must run first. The setters can also be
 * called directly from code, and any later readTestData call overwrites those values for keys that
 * appear in the file.
 */
package com.velreren.qytraffic.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.velreren.qytraffic.basewrapper.FileUtils;
import com.velreren.qytraffic.constance.ITag;
import com.velreren.qytraffic.constance.TrafficContext;

import java.io.File;

/**
 * Debug模式下读取Mock数据文件，供测试使用
 */
public final class DataMockManager extends ITag {

    private static final String TAG = "SettingFlow_mock";

    /**
     * Each key includes its "==" separator, so its length is exactly the number of characters that
     * readTestData cuts off the front of a line to get the value.
     */
    private static final String KEY_OPERATORS_NODE = "operators_node==";
    private static final String KEY_PARTNER_NODE = "partner_node==";
    private static final String KEY_CUCC_USER_ID = "cucc_user_id==";
    private static final String KEY_CMCC_USER_ID = "cmcc_user_id==";
    private static final String KEY_CTCC_USER_ID = "ctcc_user_id==";
    private static final String KEY_CTCC_BID_RESPONSE = "ctcc_bid_response==";
    private static final String KEY_NETWORK = "network==";
    private static final String KEY_REQUEST_CONFIG = "request_config==";
    private static final String KEY_OPERATOPR = "operator==";

    /**
     * Every override starts as the empty string, so a getter returns "" rather than null unless a
     * setter was given null.
     */
    private static String sOperatorsNode = "";
    private static String sPartnerNode = "";
    private static String sCuccUserId = "";
    private static String sCmccUserId = "";
    private static String sCtccUserId = "";
    private static String sCtccBidResponse = "";
    private static String sNetwork = "";
    private static String sOperator = "";

    private static String sRequestConfig = "";

    public static final String NETWORK_TYPE_CUCC = "cucc";
    public static final String NETWORK_TYPE_CMCC = "cmcc";
    public static final String NETWORK_TYPE_CTCC = "ctcc";

    public static void setTestOperatorsNode(String operatorsNode) {
        sOperatorsNode = operatorsNode;
    }

    /**
     * The getters below log only when a value is present, so an override that was never set leaves
     * nothing in the log.
     */
    public static String getTestOperatorsNode() {
        if (TextUtils.isEmpty(sOperatorsNode) == false) {
            DebugLog.log(TAG, "MockData sOperatorsNode:" + sOperatorsNode);
        }
        return sOperatorsNode;
    }

    public static void setTestPartnerNode(String partnerNode) {
        sPartnerNode = partnerNode;
    }

    public static String getTestPartnerNode() {
        if (TextUtils.isEmpty(sPartnerNode) == false) {
            DebugLog.log(TAG, "MockData sPartnerNode:" + sPartnerNode);
        }
        return sPartnerNode;
    }

    public static void setTestCuccUserId(String cuccUserId) {
        sCuccUserId = cuccUserId;
    }

    public static String getTestCuccUserId() {
        if (TextUtils.isEmpty(sCuccUserId) == false) {
            DebugLog.log(TAG, "MockData sCuccUserId:" + sCuccUserId);
        }
        return sCuccUserId;
    }

    public static void setTestCmccUserId(String cmccUserId) {
        sCmccUserId = cmccUserId;
    }

    public static String getTestCmccUserId() {
        if (TextUtils.isEmpty(sCmccUserId) == false) {
            DebugLog.log(TAG, "MockData sCmccUserId:" + sCmccUserId);
        }
        return sCmccUserId;
    }

    public static void setTestCtccUserId(String ctccUserId) {
        sCtccUserId = ctccUserId;
    }

    public static String getTestCtccUserId() {
        if (TextUtils.isEmpty(sCtccUserId) == false) {
            DebugLog.log(TAG, "MockData sCtccUserId:" + sCtccUserId);
        }
        return sCtccUserId;
    }

    public static void setTestCtccBidResponse(String ctccBidResponse) {
        sCtccBidResponse = ctccBidResponse;
    }

    public static String getTestCtccBidResponse() {
        if (TextUtils.isEmpty(sCtccBidResponse) == false) {
            DebugLog.log(TAG, "MockData sCtccBidResponse:" + sCtccBidResponse);
        }
        return sCtccBidResponse;
    }

    public static void setTestNetwork(String network) {
        sNetwork = network;
    }

    public static String getTestNetwork() {
        if (TextUtils.isEmpty(sNetwork) == false) {
            DebugLog.log(TAG, "MockData sNetwork:" + sNetwork);
        }
        return sNetwork;
    }

    public static void setTestOperator(String operator) {
        sOperator = operator;
    }

    public static String getTestOperator() {
        if (TextUtils.isEmpty(sOperator) == false) {
            DebugLog.log(TAG, "MockData sOperator:" + sOperator);
        }
        return sOperator;
    }

    public static void setTestRequestConfig(String requestConfig) {
        sRequestConfig = requestConfig;
    }

    /**
     * Unlike the other getters, this one logs on every call and turns the text into a boolean.
     * "request_config==1" gives "1" and returns true, while "request_config== 1" keeps the inner
     * space (trim only strips the line's ends), gives " 1" and returns false.
     */
    public static boolean getTestRequestConfig() {
        DebugLog.log(TAG, "MockData sRequestConfig:" + sRequestConfig);
        return "1".equals(sRequestConfig);
    }

    public static void readTestData() {
        // Returns early when debug mode is off, when there is no app context, when external
        // storage is not mounted, when the directory is null, when the file is missing or when the
        // file is empty, so none of these cases changes the overrides.
        if (!DebugLog.isDebug() || TrafficContext.getAppContext() == null) {
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File externalDir = TrafficContext.getAppContext().getExternalFilesDir("");
        if (externalDir == null) {
            return;
        }
        // This builds the same path that DebugLog.checkIsOpenDebug checks.
        String path = externalDir.getPath()
                + "/traffic.plugin.log";
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        String content = FileUtils.file2String(file, "UTF_8");
        DebugLog.log(TAG, "readTestData:" + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Splitting only on "\n" leaves a trailing "\r" on Windows line endings, and the trim
        // below removes it.
        String[] array = content.split("\n");
        for (String line : array) {
            if (!TextUtils.isEmpty(line)) {
                // The trim runs after the empty check, so a line of only spaces becomes "" and
                // matches no key.
                line = line.trim();
                // Only the first key in this chain that a line contains is applied, so each line
                // sets at most one override. If a key appears on several lines, the last one wins.
                if (line.contains(KEY_OPERATORS_NODE)) {
                    // The key is expected at the start of the line: "network==cucc" has the 9
                    // characters of "network==" removed, which leaves "cucc". Text after the key
                    // is taken as it stands, and an empty value sets the override to "".
                    String data = line.substring(KEY_OPERATORS_NODE.length());
                    setTestOperatorsNode(data);
                    DebugLog.log(TAG, "KEY_OPERATORS_NODE:" + data);
                } else if (line.contains(KEY_PARTNER_NODE)) {
                    String data = line.substring(KEY_PARTNER_NODE.length());
                    setTestPartnerNode(data);
                    DebugLog.log(TAG, "KEY_PARTNER_NODE:" + data);
                } else if (line.contains(KEY_CUCC_USER_ID)) {
                    String data = line.substring(KEY_CUCC_USER_ID.length());
                    setTestCuccUserId(data);
                    DebugLog.log(TAG, "KEY_CUCC_USER_ID:" + data);
                } else if (line.contains(KEY_CMCC_USER_ID)) {
                    String data = line.substring(KEY_CMCC_USER_ID.length());
                    setTestCmccUserId(data);
                    DebugLog.log(TAG, "KEY_CMCC_USER_ID:" + data);
                } else if (line.contains(KEY_CTCC_USER_ID)) {
                    String data = line.substring(KEY_CTCC_USER_ID.length());
                    setTestCtccUserId(data);
                    DebugLog.log(TAG, "KEY_CTCC_USER_ID:" + data);
                } else if (line.contains(KEY_CTCC_BID_RESPONSE)) {
                    String data = line.substring(KEY_CTCC_BID_RESPONSE.length());
                    setTestCtccBidResponse(data);
                    DebugLog.log(TAG, "KEY_CTCC_BID_RESPONSE:" + data);
                } else if (line.contains(KEY_NETWORK)) {
                    String data = line.substring(KEY_NETWORK.length());
                    setTestNetwork(data);
                    DebugLog.log(TAG, "KEY_NETWORK:" + data);
                } else if (line.contains(KEY_REQUEST_CONFIG)) {
                    String data = line.substring(KEY_REQUEST_CONFIG.length());
                    setTestRequestConfig(data);
                    DebugLog.log(TAG, "KEY_REQUEST_CONFIG:" + data);
                } else if (line.contains(KEY_OPERATOPR)) {
                    String data = line.substring(KEY_OPERATOPR.length());
                    setTestOperator(data);
                    DebugLog.log(TAG, "KEY_OPERATOPR:" + data);
                }
            }
        }
    }

}
