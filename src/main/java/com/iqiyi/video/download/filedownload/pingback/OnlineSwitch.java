/*
 * Reads remote switch values through the FileDownloadAgent interceptor and turns them into typed
 * decisions. These cover whether a business type uses multi-link downloading, which network
 * library to use, whether HTTPS is enabled, and whether the traffic condition holds. Every lookup
 * goes through getCommonSwitch with the first argument set to true.
 */
package com.iqiyi.video.download.filedownload.pingback;

import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.extern.FileDownloadAgent;
import com.iqiyi.video.download.filedownload.http.CommonFileDownload;
import com.velreren.baselib.utils.NumConvertUtils;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * desc: 获取线上控制的开关，如统计的打开下载业务类型、下载的网络库选择等
 */

public class OnlineSwitch {
    private static final String TAG = CommonFileDownload.class.getSimpleName() + "_OnlineSwitch";

    //////////////////控制key begin/////////////////
    /**
     * 控制开关：针对m_qiyi_tech的Key
     */
    private static final String KEY_MULTI_LINK_BIZ = "multilink_biz"; //多链接业务开关的key
    private static final String KEY_DOWNLOAD_NETWORK_LIB = "download_networklib"; //下载网络的切换
    private static final String KEY_HTTPS_DOWNLOAD = "https_download"; //https下载
    private static final String METHOD_TRAFFIC_CONDITION = "method_traffic_condition"; //流量条件
    //////////////////控制key end/////////////////

    /**
     * @param isTech m_qiyi_tech为true，m_qiyi_general为false
     * @param key
     * @return
     */
    private static String getCommonSwitch(boolean isTech, String key) {
        // A missing interceptor and a null value both become "", so callers only need to test for
        // empty or for exact values.
        String value = "";
        if (FileDownloadAgent.getInterceptor() != null) {
            value = FileDownloadAgent.getInterceptor().getCommonSwitch(isTech, key);
        }

        if (value == null) {
            value = "";
        }

        DebugLog.log(TAG, "is m_qiyi_tech:", isTech, " key:", key, " value:", value);
        return value;
    }

    /**
     * 判断业务类型是否需要打开多链接模式
     *
     * @return 需要：true；不需要：false
     */
    public static boolean isMultiLinkBiz(int bizType) {
        // Zero and negative types, including -999, are rejected before any switch is read.
        if (bizType <= 0) { //非法业务类型
            return false;
        }
        String key = KEY_MULTI_LINK_BIZ;
        String switchValue = getCommonSwitch(true, key); //获取控制开关
        if (TextUtils.isEmpty(switchValue)) { //空
            return false;
        }

        // "all" must match exactly. Any other non-empty value is treated as a list of types.
        if ("all".equals(switchValue)) { //all的话全部支持多链接
            return true;
        }

        //具体的业务类型列表控制：多个时用","分割
        boolean isContain = false;
        // Each comma-separated token is parsed and compared with bizType: "1,5,20" returns true
        // for 5 and false for 7.
        String[] array = switchValue.split(",");
        for (String value : array) {
            if (NumConvertUtils.parseInt(value) == bizType) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * 获取线上控制的默认下载的网络库
     *
     * @return 开关值转换成的整数
     */
    public static int getDownloadNetworkLib() {
        String key = KEY_DOWNLOAD_NETWORK_LIB;
        String switchValue = getCommonSwitch(true, key);
        // Returns whatever NumConvertUtils.parseInt yields for the raw value, including when the
        // switch is unset and the value is "". The caller decides what each number means.
        return NumConvertUtils.parseInt(switchValue);
    }

    /**
     * 是否允许启用https下载
     *
     * @return
     */
    public static boolean enableHttps() {
        String key = KEY_HTTPS_DOWNLOAD;
        String switchValue = getCommonSwitch(true, key);
        // Only the exact string "1" enables HTTPS; "true" or " 1" do not.
        return "1".equals(switchValue);
    }

    /**
     * 网络状态的筛选开关
     *
     * @return true:当前的网络状态满足筛选条件；false：不满足
     */
    public static boolean trafficConditionQualified() {
        String key = METHOD_TRAFFIC_CONDITION;
        String switchValue = getCommonSwitch(true, key);
        DebugLog.log(TAG, "traffic condition qualified:" + switchValue);
        // As with enableHttps, only the exact value "1" counts as qualified.
        return "1".equals(switchValue);
    }
}
