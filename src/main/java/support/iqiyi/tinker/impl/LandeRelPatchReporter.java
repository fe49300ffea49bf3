/*
 * Sends the outcome of one patch step to a report server as a blocking HTTP POST, and gives the
 * base Reporter the ReportParams object it was built with. The report method takes a url, headers
 * and a params map. It turns the params into a query string with
 * LandeRelPatchRequester.joinUrlWithParams, copies the headers, and posts a form body whose single
 * field msg holds a one-element JSON array built from the ReportResult. getReportParams refreshes
 * the network-type field of the stored params on each call, using the two private helpers to
 * classify the active connection.
 */
package support.iqiyi.tinker.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.hotfix.patchreporter.DefaultReportParams;
import com.iqiyi.hotfix.patchreporter.ReportParams;
import com.iqiyi.hotfix.patchreporter.ReportResult;
import com.iqiyi.hotfix.patchreporter.Reporter;
import com.tencent.tinker.lib.util.TinkerLog;

import common.utils.tool.Utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandeRelPatchReporter extends Reporter {
    private static final String TAG = "HotFix:Reporter";

    private ReportParams params;

    /**
     * 构造Reporter并指定上报的HTTP服务器地址url
     *
     * @param url 上报的HTTP服务器地址
     */
    public LandeRelPatchReporter(@NonNull String url, ReportParams params) {
        // The base class receives the url and null, and the params are kept here so
        // getReportParams can return them.
        super(url, null);
        this.params = params;
    }

    @Override
    protected void report(String url, Map<String, String> headers, Map<String, String> params, ReportResult reportResult) {
        // A new client is built for every report, with 30-second read and connect timeouts. The
        // call below runs synchronously, so this method blocks its calling thread for up to that
        // long.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        Headers.Builder headerBuilder = null;
        // With a null headers map the request keeps the builder's default headers. With a non-null
        // map every entry is added, so duplicate names become repeated headers.
        if (headers != null) {
            headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(LandeRelPatchRequester.joinUrlWithParams(url, params));
        if (headerBuilder != null) {
            requestBuilder.headers(headerBuilder.build());
        }

        // The payload keys are processre (result code), processtm (cost time), patchid, patchver
        // and, when present, errmsg. If a put throws, the stack trace is printed and the report
        // still goes out with whatever keys were set before the failure.
        JSONObject msgObj = new JSONObject();
        try {
            msgObj.put("processre", reportResult.getCode());
            msgObj.put("processtm", reportResult.getCostTime());
            msgObj.put("patchid", reportResult.getPatchInfo().getId());
            msgObj.put("patchver", reportResult.getPatchInfo().getVersion());
            // An empty or null error message leaves errmsg out of the payload entirely.
            if (!TextUtils.isEmpty(reportResult.getErrorMsg()))
                msgObj.put("errmsg", reportResult.getErrorMsg());
        } catch (JSONException j) {
            j.printStackTrace();
        }

        JSONArray msgArr = new JSONArray();
        msgArr.put(msgObj);
        // The JSON array text is URL-encoded and sent as the value of msg. For example,
        // [{"processre":0}] is sent as msg=%5B%7B%22processre%22%3A0%7D%5D.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "msg=" + URLEncoder.encode(msgArr.toString()));

        requestBuilder.post(requestBody);

        Call call = httpClient.newCall(requestBuilder.build());
        // Try-with-resources closes the response whatever the status code. An IOException is
        // logged and swallowed, so a failed report never reaches the caller.
        try (Response response = call.execute()) {
            // Any status other than 200 is only logged as a warning. The report is not retried
            // here, apart from the client's retry on connection failure.
            if (response.code() == 200) {
                TinkerLog.i(TAG, "report successfully!");
            } else {
                TinkerLog.w(TAG, "report failed with response code %d!", response.code());
            }
        } catch (IOException e) {
            TinkerLog.printErrStackTrace(TAG, e, "report failed!");
        }
    }

    @NonNull
    @Override
    protected ReportParams getReportParams() {
        // The network type is refreshed only when the stored params are DefaultReportParams. Any
        // other ReportParams type is returned unchanged.
        if (params instanceof DefaultReportParams)
            ((DefaultReportParams) params).net_work(getNetWorkType(Utils.getAppContext()));
        return params;
    }

    /**
     * Returns a string code for the current connection: "1" for Wi-Fi, a code chosen by mobile
     * subtype for mobile data (for example LTE gives "14" and HSPAP gives "12"), and "-1" for an
     * unlisted subtype. It returns an empty string when the context is null, when no network is
     * available, or when the active network is of any other type.
     */
    private String getNetWorkType(Context context) {
        String networkType = "";
        if (context == null) return networkType;
        NetworkInfo networkInfo = getAvailableNetWorkInfo(context);
        if (networkInfo != null) {
            if (networkInfo.getType() == 1) {// 无线
                networkType = "1";
            } else if (networkInfo.getType() == 0) {// 手机移动网络
                // Only mobile connections reach the TelephonyManager lookup. The switch maps each
                // listed subtype constant to its own report code.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int networktype = telephonyManager.getNetworkType();
                switch (networktype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS://1
                        networkType = "2";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE://2
                        networkType = "3";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS://3
                        networkType = "4";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA://4
                        networkType = "8";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:// 5
                        networkType = "9";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:// 6
                        networkType = "10";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT://7
                        networkType = "11";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA://8
                        networkType = "5";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA://9
                        networkType = "6";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA://10
                        networkType = "7";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:// 13
                        networkType = "14";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:// 15
                        networkType = "12";
                        break;
                    default:
                        networkType = "-1";
                        break;
                }
            }
        }
        return networkType;
    }

    /**
     * Returns the active network only when it reports itself available, and null otherwise. Any
     * exception from the lookup also gives null, so getNetWorkType falls back to an empty string
     * instead of failing.
     */
    private NetworkInfo getAvailableNetWorkInfo(Context context) {
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conn.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                return netInfo;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
