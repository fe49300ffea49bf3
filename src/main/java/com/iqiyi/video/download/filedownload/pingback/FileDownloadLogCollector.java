/*
 * Records diagnostics for each finished file download. collectDownloadLog filters the download by
 * its type. For plugin and SO types it first builds a JSON network context, resolving each URL
 * host to an IP from a literal address, a shared cache or a ping, and attaches it to the bean
 * under "plugin". It then queues a task on the download pool that writes a comma-joined summary
 * line to the business log; valid business types skip the network step and only get this line. The
 * static host-to-IP cache is shared by all threads and emptied by clearHostHashMap. isBizTypeValid
 * is also the type filter that FileDownloadQosPingback applies before sending pingbacks.
 */
package com.iqiyi.video.download.filedownload.pingback;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.extern.FileDownloadAgent;
import com.iqiyi.video.download.filedownload.pool.DownloadThreadPool;
import com.iqiyi.video.download.filedownload.utils.DlLog;
import com.iqiyi.video.download.filedownload.utils.FileDownloadHelper;
import com.velreren.baselib.net.NetWorkTypeUtils;
import com.velreren.baselib.net.NetworkStatus;
import com.velreren.baselib.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.velreren.android.corejar.bizlog.BLog;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class FileDownloadLogCollector {
    private static final String TAG = "FileDownloadLogCollector";
    /**
     * Filled by collectNetworkErrorContextSync after each successful lookup, so a cached host is
     * not pinged again until clearHostHashMap runs.
     */
    private static volatile ConcurrentHashMap<String, String> sHostMap = new ConcurrentHashMap<String, String>();
    /**
     * 插件类型基础且最小
     */
    public static final int BASE_PLUGIN_TYPE = 1000;
    /**
     * 插件类型支持最大
     */
    public static final int MAX_PLUGIN_TYPE = 1100;
    /**
     * SO类型基础且最小
     */
    public static final int BASE_SO_TYPE = 2000;
    /**
     * SO类型支持最大
     */
    public static final int MAX_SO_TYPE = 2100;
    /**
     * 文件下载普通类型基础且最小
     */
    public static final int BASE_BIZ_TYPE = 1;
    /**
     * 文件下载普通类型最大值
     */
    public static final int MAX_BIZ_TYPE = 100;
    /**
     * 统计所需相关信息之间的分隔符
     */
    private static final String COMMA = ",";
    /**
     * 不发送log和pingback的类型列表
     */
    private static int[] BLACK_LIST = new int[]{-1, 11, 10, 19};

    /**
     * 收集下载相关信息并打印log
     *
     * @param bean
     */
    public static void collectDownloadLog(FileDownloadObject bean) {
        try {
            // A null bean or download config throws here. The catch below swallows it, so nothing
            // is logged and nothing is queued.
            int type = bean.getDownloadConfig().type;
            // 下载SO/插件相关类型
            if (isPluginValid(type)) {
                // isPluginValid is checked first and accepts only the plugin and SO ranges, so the
                // black-list check is skipped here. The network context is built on the calling
                // thread, including pings for uncached hosts, before the log task is queued.
                bean.putHashMap("plugin", collectNetworkErrorContextSync(bean));
                DownloadThreadPool.DOWNLOAD_POOL.submit(new DownloadLogRunnable(bean), TAG);
            } else if (isBizTypeValid(type)) {
                // 只对定义过的普通业务类型进行统计
                DownloadThreadPool.DOWNLOAD_POOL.submit(new DownloadLogRunnable(bean), TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 清空缓存域名对应的IP
     */
    public static synchronized void clearHostHashMap() {
        if (sHostMap != null) {
            sHostMap.clear();
        }
    }

    /**
     * 收集此次下载的网络相关的信息：目标地址、ip、下载地址等，然后打印供大家查看
     *
     * @param bean
     * @return
     */
    private static String collectNetworkErrorContextSync(FileDownloadObject bean) {
        // The returned JSON carries time, name, errCode, errInfo, net, orignalUrl and downloadUrl.
        // The originalIp and downloadIp keys are added only when a lookup produced a non-empty IP.
        String errorCode = bean.getErrorCode();
        String errorInfo = bean.getErrorInfo();
        String orignialUrl = bean.getId();
        String downloadUrl = bean.getDownloadUrl();
        String fileName = bean.getFileName();
        long time = System.currentTimeMillis();
        JSONObject networkContext = new JSONObject();
        try {
            String netWorkType = NetWorkTypeUtils.getNetWorkType(QyContext.getAppContext());
            // A new SimpleDateFormat is made on every call because that class is not thread-safe.
            // The time is kept only to the minute, in the device's default zone.
            networkContext.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
            networkContext.put("name", fileName); // 下载的插件信息
            networkContext.put("errCode", errorCode);// 错误信息
            networkContext.put("errInfo", errorInfo);
            networkContext.put("net", netWorkType); //网络信息
            /*
             *1、如果是IP直接上报，否则优先cache
             *2、cache里面没有，域名本地ping获得ip得到的结果上报
             */
            networkContext.put("orignalUrl", orignialUrl);
            // If getHost yields null or empty, the IP lookup is skipped, but orignalUrl has
            // already been recorded.
            String host = StringUtils.getHost(orignialUrl);
            if (!TextUtils.isEmpty(host)) {
                String originalIp = null;

                // The lookup order is a literal IP used as is, then a cache hit, and only then a
                // ping. Reversing this would ping hosts that are already known.
                if (isIP(host)) {
                    originalIp = host;
                    DlLog.log(TAG, "get original ip from host:", originalIp);
                } else if (isContainsHost(host)) {
                    originalIp = getIp(host);
                    DlLog.log(TAG, "get original ip from cache:", originalIp);
                } else {
                    originalIp = FileDownloadHelper.getIpAddressFromPingResult(FileDownloadHelper.ping(host));
                    DlLog.log(TAG, "get original ip from ping:", originalIp);
                }

                if (!TextUtils.isEmpty(originalIp)) {
                    networkContext.put("originalIp", originalIp);
                    // Re-storing a literal IP or a cache hit writes the same value again. The
                    // effect that matters is caching ping results, so later downloads from the
                    // same host skip the ping.
                    addHost(host, originalIp);
                }
            }

            /*
             * 调用上面的获取域名ip的方法，同理
             */
            networkContext.put("downloadUrl", downloadUrl);
            // The download URL goes through the same literal, cache and ping sequence, and shares
            // the cache with the original URL.
            host = StringUtils.getHost(downloadUrl);
            if (!TextUtils.isEmpty(host)) {
                String downloadIp = null;
                if (isIP(host)) {
                    downloadIp = host;
                    DlLog.log(TAG, "get download ip from host:", downloadIp);
                } else if (isContainsHost(host)) {
                    downloadIp = getIp(host);
                    DlLog.log(TAG, "get download ip from cache:", downloadIp);
                } else {
                    String pingInfo = FileDownloadHelper.ping(host);
                    downloadIp = FileDownloadHelper.getIpAddressFromPingResult(pingInfo);
                    DlLog.log(TAG, "get download ip from ping:", downloadIp);
                }
                if (!TextUtils.isEmpty(downloadIp)) {
                    networkContext.put("downloadIp", downloadIp);
                    addHost(host, downloadIp);
                }
            }
        } catch (Exception e) {
            // Any failure stops filling the object, but the fields added up to that point are
            // still returned.
            e.printStackTrace();
        }

        DlLog.log(TAG, "network erro context:", networkContext.toString());
        return networkContext.toString();
    }

    /**
     * 放入host与对应ip的map中，便于重复利用
     *
     * @param host
     * @param ip
     */
    synchronized private static void addHost(String host, String ip) {
        sHostMap.put(host, ip);
    }

    /**
     * 判断是否在map中，避免重复调用ping
     *
     * @param host
     * @return
     */
    synchronized private static boolean isContainsHost(String host) {
        return sHostMap.containsKey(host);
    }

    /**
     * 根据host获得ip
     *
     * @param host
     * @return
     */
    synchronized private static String getIp(String host) {
        return sHostMap.get(host);
    }

    /**
     * 构造网络状态的相关信息
     *
     * @param context
     * @return
     */
    private static String buildNetworkStatus(Context context) {
        StringBuilder builder = new StringBuilder();
        // A missing interceptor reports tf:false and a missing data provider reports ts:unknown,
        // so the string can always be built.
        boolean isTrafficSufficient = FileDownloadAgent.getInterceptor() != null ? FileDownloadAgent.getInterceptor().isTrafficSufficient() : false;
        String leftTrafficInfo = FileDownloadAgent.getFileDownloadGetData() != null ? FileDownloadAgent.getFileDownloadGetData().getTrafficParams() : "unknown";
        NetworkStatus status = NetWorkTypeUtils.getNetworkStatusFor4G(context);
        String netWorkType = NetWorkTypeUtils.getNetWorkType(context);
        // The result has the form "<status>-<netType>(tf:false,ts:unknown)".
        builder.append(status).append("-").append(netWorkType)
                .append("(").append("tf:").append(isTrafficSufficient).append(COMMA)
                .append("ts:").append(leftTrafficInfo).append(")");
        return builder.toString();
    }

    /**
     * 判断是否是IP
     *
     * @param input
     * @return
     */
    public static boolean isIP(CharSequence input) {
        return isMatch(REGEX_IP, input);
    }

    /**
     * @param regex 正则表达式字符串
     * @param input 要匹配的字符串
     * @return 如果str 符合 regex的正则表达式格式,返回true, 否则返回 false;
     */
    public static boolean isMatch(String regex, CharSequence input) {
        return (input != null && input.length() > 0)
                && Pattern.matches(regex, input);
    }

    /** IP地址 */
    public static final String REGEX_IP = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";

    /**
     * 检测文件类型是否合法
     * 黑名单中的类型--->>不合法
     * [1,100]--->>普通业务类型
     * [1000,1100]--->>插件相关类型
     * [2000,2100]--->>SO相关类型
     * -999--->>RN代码下载类型
     *
     * @param type
     * @return 如果合法，返回true；否则返回false；
     */
    public static boolean isBizTypeValid(int type) {
        // The black list is checked before the ranges: 11 lies in [1,100] but returns false. Other
        // examples: 50 and 1050 return true, 150 returns false, and -999 returns true.
        for (int i = 0; i < BLACK_LIST.length; i++) {
            if (BLACK_LIST[i] == type) {
                DebugLog.log(TAG, "black list biz type:" + type);
                return false;
            }
        }

        // 插件类型
        if (type >= BASE_PLUGIN_TYPE && type <= MAX_PLUGIN_TYPE) {
            return true;
        }
        // 普通业务类型
        if (type >= BASE_BIZ_TYPE && type <= MAX_BIZ_TYPE) {
            return true;
        }
        // SO类型
        if (type >= BASE_SO_TYPE && type <= MAX_SO_TYPE) {
            return true;
        }
        // RN代码下载类型
        if (type == -999) {
            return true;
        }
        DebugLog.log(TAG, "illegal biz type:" + type);
        return false;
    }

    /**
     * 是否是插件或SO相关类型
     *
     * @param type
     * @return
     */
    private static boolean isPluginValid(int type) {
        // Only [1000,1100] and [2000,2100] count; the gap 1101-1999 and values above 2100 do not.
        return (type >= BASE_PLUGIN_TYPE && type <= MAX_PLUGIN_TYPE)
                || (type >= BASE_SO_TYPE && type <= MAX_SO_TYPE);
    }

    /**
     * Keeps the bean by reference, so the logged line reflects the bean's fields when the pool
     * runs the task, not when it was queued.
     */
    private static class DownloadLogRunnable implements Runnable {
        private FileDownloadObject mBean;

        public DownloadLogRunnable(FileDownloadObject bean) {
            this.mBean = bean;
        }

        @Override
        public void run() {
            StringBuilder builder = new StringBuilder();
            // The fields are joined in a fixed order: name, type, status, size, time, way,
            // mobile-allowed, network status, "e:" code, "ei:" info and id. Anything that parses
            // this line depends on that order.
            builder.append(mBean.getFileName()).append(COMMA)
                    .append(mBean.getDownloadConfig().type).append(COMMA)
                    .append(mBean.getStatus()).append(COMMA)
                    .append(mBean.getFileSzie()).append(COMMA)
                    .append(mBean.getDownloadTime()).append(COMMA)
                    .append(mBean.getDownWay()).append(COMMA)
                    .append(mBean.isAllowInMobile()).append(COMMA)
                    .append(buildNetworkStatus(QyContext.getAppContext())).append(COMMA)
                    .append("e:").append(mBean.getErrorCode()).append(COMMA)
                    .append("ei:").append(mBean.getErrorInfo()).append(COMMA)
                    .append(mBean.getId());

            // Written at error level to the business log under the DOWNLOAD and filedownload tags,
            // whatever the status, and echoed to the debug log.
            BLog.e("DOWNLOAD", "filedownload", builder.toString());
            DebugLog.log(TAG, "file download xlog record:" + builder.toString());
        }
    }
}
