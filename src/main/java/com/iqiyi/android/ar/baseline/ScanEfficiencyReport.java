/*
 * Measures one scan session in static fields and reports it as HTTP GET pingbacks. scanEnter
 * starts the clock and reports. Each frame's decodeBegin counts the frame and records its count
 * and start time under the frame object's hash, and decodeFailed counts misses. scanSuccess or
 * scanExit reads the record for a frame, reports the totals and calls stopScan, which resets the
 * session. sDecodeTime and sFrameCount outlive the session so that uploadQrCodePingback can report
 * them later.
 */
package com.iqiyi.android.ar.baseline;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.iqiyi.android.ar.utils.DebugLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ScanEfficiencyReport implements ScanConst {
    private static final String TAG = "ScanEfficiencyReport";

    /**
     * Session start in milliseconds, with 0 meaning no session. scanSuccess and scanExit return
     * early while it is 0, so once one of them reports, the other sends nothing until the next
     * start.
     */
    private static long sStartTime = 0;
    private static AtomicInteger sDecodeCount = new AtomicInteger(0);
    private static AtomicInteger sFailedCount = new AtomicInteger(0);
    /**
     * Hash from the latest decodeBegin. scanExit uses it as its key because it is given no frame
     * of its own.
     */
    private static int sLastHashCode;

    /**
     * Decode time and frame count from the last success or exit. stopScan leaves these alone, and
     * only uploadQrCodePingback sets them back to zero.
     */
    private static long sDecodeTime = 0;
    private static long sFrameCount = 0;

    private static final String QRCODE_QOS_URL = "http://pingback.example/qos?";

    private static final String ZERO = "0";
    private static final String AND = "&";
    private static final String EQ = "=";

    /**
     *  <Integer 解码识别出来的对象的Hash值>
     *  <Interger 解码次数>
     *  <Long 解码开始时间>
     */
    private static Map<Integer, Pair<Integer, Long>> sDecodeTimeRecord = new ConcurrentHashMap<>();


    /**
     * Example: startScan at 1000 ms, frame H begins at 1400 as the third decode, and two more
     * frames begin after it. A success for H at 1600 reports t_time 600, d_time 200, d_count 3 and
     * f_count 5. If the hash has no record, nothing is reported and nothing is reset.
     */
    public static void scanSuccess(Context context, int objectHashCode,
                        String decodeWay, String resultType, String qrInfo) {
        if (sStartTime == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        long tt = now - sStartTime;   // 到识别二维码一共用了多少时间
        String totalTime = String.valueOf(tt);

        Pair<Integer, Long> pair = sDecodeTimeRecord.get(objectHashCode);
        String dt = ZERO;               // 扫描出二维码的耗时情况
        String decodeCount = ZERO;      // 解码出二维码的过程中，一共解码的次数
        String frameCount = ZERO;       // 解码出二维码的过程中，一共拍摄的帧数
        String qrUrl = "";

        if (pair != null && pair.second != null) {
            dt = String.valueOf(now - pair.second); // 搜到二维码使用的时间
            decodeCount = String.valueOf(pair.first != null ? pair.first : 0);
            frameCount = String.valueOf(sDecodeCount.get());

            sDecodeTime = now - pair.second;
            sFrameCount = sDecodeCount.get();

            // The report strings are already computed, so resetting here does not change what is
            // sent.
            stopScan();
            scanPingback(context,
                    ACTION_SUCCESS,
                    resultType,
                    totalTime,
                    dt,
                    decodeCount,
                    frameCount,
                    decodeWay,
                    qrInfo,
                    qrUrl);
        }
    }

    public static void scanExit(Context context, String decodeWay, String resultType) {
        if (sStartTime == 0) {
            return;
        }

        long now = System.currentTimeMillis();
        long tt = now - sStartTime;   // 到识别二维码一共用了多少时间
        String totalTime = String.valueOf(tt);

        Pair<Integer, Long> pair = sDecodeTimeRecord.get(sLastHashCode);
        String dt = ZERO;               // 扫描出二维码的耗时情况
        String decodeCount = ZERO;      // 解码出二维码的过程中，一共解码的次数
        String frameCount = ZERO;       // 解码出二维码的过程中，一共拍摄的帧数

        if (pair != null && pair.second != null) {
            dt = String.valueOf(now - pair.second); // 搜到二维码使用的时间
            decodeCount = String.valueOf(pair.first != null ? pair.first : 0);
            frameCount = String.valueOf(sDecodeCount.get());

            // Values saved by an earlier success are kept; this exit fills in only those that are
            // zero.
            if (sDecodeTime <= 0) {
                sDecodeTime = now - pair.second;
            }

            if (sFrameCount <= 0) {
                sFrameCount = sDecodeCount.get();
            }

            stopScan();
            scanPingback(context,
                    ACTION_EXIT,
                    resultType,
                    totalTime,
                    dt,
                    decodeCount,
                    frameCount,
                    decodeWay,
                    "",
                    "");
        }
    }

    /**
     * startScan sets the clock only when no session is running; the enter report always sends
     * zeros.
     */
    public static void scanEnter(Context context) {
        startScan();
        scanPingback(context, ACTION_ENTER, RESULT_TYPE_UNKNOWN, ZERO, ZERO,
                ZERO, ZERO, DECODE_WAY_UNKNOWN, "", "");
    }

    public static void uploadQrCodePingback(Context context, boolean success, String id) {
        // Sends the saved decode time as t_time and the frame count as f_count, then zeros both,
        // so a second upload reports 0.
        scanPingback(context, ACTION_UPLOAD_QRCODE, success ? RESULT_TYPE_SUCCESS : RESULT_TYPE_UNKNOWN,
                String.valueOf(sDecodeTime), ZERO, ZERO, String.valueOf(sFrameCount), DECODE_WAY_UNKNOWN, "", id);
        sDecodeTime = 0;
        sFrameCount = 0;
    }

    public static void startScan() {
        if (sStartTime == 0) {
            sStartTime = System.currentTimeMillis();
            DebugLog.w(TAG, "start scan:" + sStartTime);
        }
    }

    public static int getDecodeFailedCount() {
        return sFailedCount.get();
    }

    /**
     * count is the running decode number including this frame, and the time marks when this
     * frame's decode began. A repeated hash overwrites its earlier record.
     */
    public static void decodeBegin(int objectHashCode) {
        int count = sDecodeCount.incrementAndGet();

        // 一帧的图像，在内存中唯一的hash值
        Pair<Integer, Long> pair = new Pair<>(count, System.currentTimeMillis());

        sDecodeTimeRecord.put(objectHashCode, pair);
        sLastHashCode = objectHashCode;
    }

    public static void decodeFailed(int objectHashCode) {
        long currentTime = System.currentTimeMillis();
        Pair<Integer, Long> pair = sDecodeTimeRecord.get(objectHashCode);
        // Only frames that have a record are counted, so a failure that arrives after stopScan is
        // not counted.
        if (pair != null && pair.second != null) {
            long dt = currentTime - pair.second;
            int count = pair.first != null ? pair.first : 0;
            sFailedCount.incrementAndGet();
        }
    }

    public static void stopScan() {
        sStartTime = 0;
        // New counters and a cleared map end the session, and the zero sStartTime turns later
        // success or exit calls into no-ops.
        sDecodeCount = new AtomicInteger(0);
        sFailedCount = new AtomicInteger(0);
        sDecodeTimeRecord.clear();
    }

    /**
     * @param decodeWay 识别方式
     * @param decodeInfo 识别之后的二维码信息
     */
    private static void scanPingback(Context context,
                                     String action, String resultType, String totalTime,
                                     String decodeTime, String decodeCount, String frameCount,
                                     String decodeWay, String decodeInfo, String qrUrl) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("action", action);
        params.put("rtype", resultType);
        params.put("t_time", totalTime);
        params.put("d_time", decodeTime);
        params.put("f_count", frameCount);
        params.put("d_count", decodeCount);
        params.put("d_info", encode(decodeInfo));
        params.put("dway", decodeWay);
        params.put("qr_url", encode(qrUrl));
        params.put("pkg", context.getPackageName());
        params.put("plg_v", ScanConst.VERSION);

        // 请求的type，和pb上报的参数一样
        params.put("ct", "qrcode_qos");
        params.put("t", "11");

        DebugLog.log(TAG, "***********************************************");
        DebugLog.log(TAG, "pkg_v:" + ScanConst.VERSION + " action:" + action + " resultType:" + resultType);
        DebugLog.log(TAG, "totalTime:" + totalTime + " decodeTime:" + decodeTime);
        DebugLog.log(TAG, "decodeCount:" + decodeCount + " frameCount:" + frameCount);
        DebugLog.log(TAG, "decodeWay:" + decodeWay + " decodeInfo:" + decodeInfo + " qrUrl:" + qrUrl);

        try {
            sendPingback(context, QRCODE_QOS_URL, params);
        } catch (Exception e) {
            DebugLog.log(TAG, "send pingback exception:", e.getMessage());
            e.printStackTrace();
        }
    }

    private static void sendPingback(Context context, String host, LinkedHashMap<String, String> params) {
        if (TextUtils.isEmpty(host) || params == null) {
            return;
        }
        // QRCODE_QOS_URL ends with '?', so pairs are appended right after it: the public
        // parameters first, then these, each written as key=value&.
        StringBuilder url = new StringBuilder(host);
        for (Map.Entry<String, String> entry : ParamHelper.constructPublicParams(context).entrySet()) {
            url.append(entry.getKey());
            url.append(EQ);
            url.append(entry.getValue());
            url.append(AND);
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.append(entry.getKey());
            url.append(EQ);
            url.append(entry.getValue());
            url.append(AND);
        }
        // Removes the trailing '&' left by the loops.
        url.deleteCharAt(url.toString().length() - 1);

        sendPingback(url.toString());
    }

    private static void sendPingback(String url) {
        DebugLog.log(TAG, "send pingback:" + url);
        // A new client is made for each report, and newBuilder adds a 50 second write timeout.
        // enqueue sends the request on OkHttp's own thread, so callers never wait, and failures
        // are ignored.
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        final Call call = okHttpClient.newBuilder()
                .writeTimeout(50, TimeUnit.SECONDS)
                .build()
                .newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }


            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Closing the response releases its connection; only the message is logged.
                if (response != null && response.body() != null) {
                    DebugLog.log(TAG, "pingback response:" + response.message());
                    response.close();
                }
            }
        });
    }

    /**
     * Applies UTF-8 URL encoding to d_info and qr_url, the two free-text values. All other values
     * are appended as given.
     */
    private static String encode(String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }
}
