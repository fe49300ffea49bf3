/*
 * Adds up the bytes of successful, mobile-allowed downloads for each parent directory, only while
 * DebugLog.isDebug() is true, and logs the table sorted by size after every addition. The tally
 * lives in a static LinkedHashMap that is touched only inside the synchronized methods
 * collectTraffic and collect. Separately, printTrafficStatsRepeat records the device-wide
 * TrafficStats counters and then logs the received and sent byte deltas every 15 seconds.
 */
package com.iqiyi.video.download.filedownload.pingback;

import android.net.TrafficStats;
import android.os.Handler;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.app.ProcessUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * 下载流量统计器：统计一下各个文件目录的数据量
 */

public class TrafficStatsCollector {
    private static final String TAG = "TrafficStatsCollector";
    /**
     * Keys are directory paths ending in '/', and values are accumulated byte counts.
     */
    private static volatile LinkedHashMap<String, Long> sTrafficMap = new LinkedHashMap<>();

    /**
     * These baselines are set by printTrafficStatsRepeat. The repeating task subtracts them, so
     * the logs show totals since the most recent call.
     */
    private static long getTotalRxBytes;
    private static long getTotalTxBytes;
    private static long sStartUpTime;

    /**
     * 流量收集
     *
     * @param bean
     */
    public static synchronized void collectTraffic(FileDownloadObject bean) {
        if (!DebugLog.isDebug()) { // 非debug模式不需要保存次数据
            return;
        }
        if (bean == null) {
            return;
        }
        if (!bean.isAllowInMobile()) { // 只统计允许移动网络下载的
            return;
        }
        if (bean.getStatus() != 2) { // 只统计下载成功的
            return;
        }
        if (bean.getDownloadPath() != null) {
            String path = bean.getDownloadPath();
            // The parent keeps its trailing slash: "/a/b/c.apk" gives index 5 and the key "/a/b/".
            // A path that ends in '/' fails the length test and is skipped.
            int index = path.lastIndexOf("/") + 1;
            if (path.length() > index) {
                String parentPath = path.substring(0, index); //获取父目录
                collect(parentPath, bean.getFileSzie());
            }
        }
    }

    /**
     * 每次都保存，然后打印
     *
     * @param path
     * @param length
     */
    public static synchronized void collect(String path, long length) {
        if (!DebugLog.isDebug()) {
            return;
        }
        // 累加相关的length
        if (sTrafficMap.containsKey(path)) {
            Long existSize = sTrafficMap.get(path);
            if (existSize != null) {
                // Adds to the existing entry, so 2,000 and then 3,000 bytes for one directory
                // store 5,000.
                length += existSize;
                sTrafficMap.put(path, length);
            }
        } else {
            sTrafficMap.put(path, length);
        }
        printMap();
    }

    /**
     * 打印文件目录和对应的下载流量，且排序
     */
    private static void printMap() {
        DebugLog.log("######\u7edf\u8ba1\u8702\u7a9d\u6d41\u91cf######");
        // Sorts a copy, largest first; the map itself keeps insertion order.
        List<Map.Entry<String, Long>> list = new ArrayList<>(sTrafficMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> lhs, Map.Entry<String, Long> rhs) {
                return Long.compare(rhs.getValue(), lhs.getValue());
            }
        });
        long total = 0;
        for (Map.Entry<String, Long> pair : list) {
            // total adds every entry before the under-one-byte filter, so zero-size entries count
            // toward the total but get no line.
            total += pair.getValue();
            if (pair.getValue() < 1) {
                continue;
            }
            // Bytes are converted to MiB with two decimals, so 3,145,728 bytes logs as "3.00M".
            float size = pair.getValue() / 1024f / 1024f;
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            String str = df.format(size) + "M";
            DebugLog.log(TAG, pair.getKey() + "," + str);
        }
        DebugLog.log(TAG, StringUtils.byte2XB(total) + "------------total "+ ProcessUtils.getCurrentProcessName());
    }

    public static void printTrafficStatsRepeat() { //记录起点后定时打印流量
        getTotalRxBytes = TrafficStats.getTotalRxBytes();
        getTotalTxBytes = TrafficStats.getTotalTxBytes();
        sStartUpTime = System.currentTimeMillis();
        // new Handler() binds to the calling thread's Looper, so the caller must run on a thread
        // that has one. The runnable reposts itself, so the logging never stops once started.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calling this method again resets the shared baselines and starts a second loop,
                // and both loops then report against the new baseline.
                DebugLog.log(TAG, (System.currentTimeMillis() - sStartUpTime) + "===============time "+ ProcessUtils.getCurrentProcessName());
                DebugLog.log(TAG, StringUtils.byte2XB(TrafficStats.getTotalRxBytes() - getTotalRxBytes) + "===============r");
                DebugLog.log(TAG, StringUtils.byte2XB(TrafficStats.getTotalTxBytes() - getTotalTxBytes) + "===============t");
                handler.postDelayed(this, 15000); //每隔15s打印一下
            }
        }, 15000);
    }

}
