/*
 * Builds and sends one QoS pingback for each download. sendFileDownloadStatisticsNew drops beans
 * whose type fails FileDownloadLogCollector.isBizTypeValid. It turns the bean into a string map of
 * id, name, size, type, way, redirect, speed and package fields and hands the map to
 * QosPingbackModel with a 30-second delay. Error fields are added only for two downloadWay values.
 * For one of them, a specific error code replaces the error text with a report of available
 * storage sizes. Redirect chains are serialized as a JSON array, but only for types from 1000 up.
 */
package com.iqiyi.video.download.filedownload.pingback;

import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.pingback.contract.QosPingbackModel;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.storage.StorageItem;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.download.exbean.FollowUpBean;

/**
 * 文件下载统计，统一上报到qos平台
 */
public class FileDownloadQosPingback {
    private static final String TAG = "FileDownloadQosPingback";

    public static final String SDK_VERSION = "1.0";

    /**
     * 发送下载实体对象文件的统计
     *
     * @param downloadWay
     * @param bean
     */
    public static void sendFileDownloadStatisticsNew(int downloadWay, FileDownloadObject bean) {
        if (bean == null) {
            return;
        }
        int type = bean.getDownloadConfig().type;
        if (!FileDownloadLogCollector.isBizTypeValid(type)) { //限制范围内的类型需要统计
            return;
        }
        HashMap map = getFileDownloadQosMap(downloadWay, bean);
        if (map == null) {
            return;
        }
        // The map is attached with extra(), and setDelayTimeInMillis(30 * 1000) delays the send by
        // 30,000 ms.
        QosPingbackModel.obtain()
                .t("11").ct("univdl").extra(map) //extra(map)必须
                .setDelayTimeInMillis(30 * 1000).send();
    }

    /**
     * 获取qos需要的下载文件相关信息
     *
     * @param downloadWay
     * @param bean
     * @return
     */
    private static HashMap<String, String> getFileDownloadQosMap(int downloadWay, FileDownloadObject bean) {
        // Every value is a String, so numbers and flags are converted here; booleans become "1" or
        // "0".
        HashMap<String, String> map = new HashMap<>();
        int type = bean.getDownloadConfig().type;
        map.put("fid", bean.getId());  //下载ID必须
        map.put("fname", bean.getFileName()); //文件名字
        map.put("fsz", String.valueOf(bean.getFileSzie())); //文件大小
        map.put("biz", String.valueOf(type));  //业务类型必须
        map.put("dlt", String.valueOf(bean.getDownWay())); //下载方式必须
        map.put("stat", String.valueOf(downloadWay));   //下载结果必须/下载态
        map.put("loginfo", createRedirectInfo(bean)); //内部302重定向情况
        map.put("rdnum", String.valueOf(bean.getRedirectNum())); //302重定向次数
        map.put("rdtm", String.valueOf(bean.getRedirectTime())); //302的时间
        map.put("ismn", bean.isManual() ? "1" : "0");  //是否是手动下载
        map.put("avgsp", String.valueOf(bean.getAvgSpeed())); //平均速度
        map.put("ishd", bean.isHttpDns() ? "1" : "0"); //是否包含HttpDns
        map.put("rctp", String.valueOf(bean.getRecomType())); //推荐类型
        map.put("patch", bean.isPatch() ? "1" : "0");  //是否启用patch
        map.put("sdkv", SDK_VERSION); //SDK版本

        map.put("p1", "2_22_222"); // 纯Android的平台
        // pkg is added only when an application context exists; otherwise the map has no pkg key.
        if (QyContext.getAppContext() != null) {
            //pkg，后台需要包名来区分业务方
            map.put("pkg", QyContext.getAppContext().getPackageName());
            //log
            DebugLog.log(TAG, "sdkv:", SDK_VERSION, " pkg:", QyContext.getAppContext().getPackageName());
        }
        // Only downloadWay 3 and 6 add ec and errinfo; other values send no error fields. Way 3
        // also adds rdip, the host of the download URL, and takes its text from getErrorInfo,
        // which can replace it with storage sizes.
        if (downloadWay == 3) {
            String errorInfo = getErrorInfo(bean);
            map.put("ec", bean.errorCode);  //上传错误码，用于内部检查
            map.put("errinfo", errorInfo); //上传errinfo错误文本，内部检查
            map.put("rdip", StringUtils.getHost(bean.getDownloadUrl())); //下载地址的域名
        } else if (downloadWay == 6) {
            map.put("ec", bean.errorCode);
            map.put("errinfo", bean.getErrorInfo());
        }
        return map;
    }

    private static String getErrorInfo(FileDownloadObject bean) {
        String errorInfo = "";
        if (bean != null) {
            // Only the exact string "10000" switches to the storage report. Any other code passes
            // the bean's error text through unchanged.
            if ("10000".equals(bean.getErrorCode())) {
                //添加sd卡实时剩余空间信息
                StringBuilder builder = new StringBuilder();
                try {
                    if (StorageCheckor.sdCardItems != null) {
                        // The shared sdCardItems list is copied so the loop runs over a snapshot.
                        // Each item adds "AvailableSize:<n>#", so two items give
                        // "AvailableSize:100#AvailableSize:200#".
                        ArrayList<StorageItem> copyList = new ArrayList<>(StorageCheckor.sdCardItems); //copy
                        for (StorageItem item : copyList) {
                            builder.append("AvailableSize:" + item.getAvailSizeSync()).append("#");
                        }
                    } else {
                        builder.append("sdcard items is null");
                    }
                    errorInfo = builder.toString();
                } catch (Exception e) {
                    // If building the report throws, the exception message becomes the error text,
                    // and that message may be null.
                    errorInfo = e.getMessage();
                }
            } else {
                errorInfo = bean.getErrorInfo();
            }
        }
        return errorInfo;
    }

    /**
     * 创建内部重定向信息：循环放入数组中
     * [{"order":1,"ip":"10.145.1.145","time":231,"url":...},{"order":2,"ip":"10.145.1.145","time":124,"url":...}...]
     *
     * @param bean
     * @return
     */
    private static String createRedirectInfo(FileDownloadObject bean) {
        JSONArray fileDownloadInfoArray = new JSONArray();
        if (bean == null) {
            return "";
        }
        try {
            // Types below 1000, which include the business range and -999, send an empty loginfo.
            // Only higher types report redirects.
            if (bean.getDownloadConfig().type < FileDownloadLogCollector.BASE_PLUGIN_TYPE) { //普通包
                return "";
            }
            if (bean.getFollowUpBeanList() == null) {
                return "";
            }
            // The bean's list is copied so the loop iterates a snapshot of it.
            List<FollowUpBean> list = new ArrayList(bean.getFollowUpBeanList());
            if (list.isEmpty()) {
                return "";
            }
            try {
                int index = 0;
                for (FollowUpBean followUpBean : list) {
                    // index advances before the null check, so null entries still count toward the
                    // first two positions. For example, [null, a, b] keeps a's full URL and cuts b
                    // down to its host.
                    index++;
                    if (followUpBean == null) {
                        continue;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("order", followUpBean.getRedirectOrder());
                    String url = followUpBean.getUrl();
                    if (index > 2) { //前两个之后的地址只保留域名，减小pingback过长被截断的风险
                        url = StringUtils.getHost(url);
                    }

                    jsonObject.put("ip", followUpBean.getServerIP());
                    jsonObject.put("time", followUpBean.getTimestamp());
                    jsonObject.put("url", url);
                    fileDownloadInfoArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the array built so far, even when a caught exception stopped the loop early.
        return fileDownloadInfoArray.toString();
    }
}
