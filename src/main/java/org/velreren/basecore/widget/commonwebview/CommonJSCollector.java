/*
 * Collects script errors and page-load timing from WebView pages and reports them. COLLECTOR_JS is
 * a javascript: URL that, when loaded into a page, sets window.onerror to forward errors to
 * jserror and then calls jstiming once with the page address and window.performance.timing as
 * JSON. Both calls go through an object the page sees as qyJsCollector, so this class must be
 * exposed under that name. jserror logs the error and passes it to InteractTool. jstiming samples
 * by rate, then on a new thread keeps only pages whose host is in hostSet. It turns the timing
 * into fourteen durations and posts them with OkHttp, ignoring failures and closing responses.
 */
package org.velreren.basecore.widget.commonwebview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ApkUtil;
import org.velreren.basecore.utils.DeviceUtil;
import org.velreren.basecore.utils.InteractTool;
import org.velreren.basecore.utils.NetWorkTypeUtils;

public class CommonJSCollector {

    private static final String TAG = "CommonJSCollector";
    private Context context;
    /**
     * One client per collector, reused for every post.
     */
    private OkHttpClient client = new OkHttpClient();
    private Random random;
    /**
     * Static, so shared by all collectors. A report goes on only when nextDouble() is not above
     * it: 0.2 keeps about one report in five, and a value of 1 or more keeps every report.
     */
    public static double rate = 0.2;

    public final static String COLLECTOR_JS;

    static {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("window.onerror = function(msg,script,line,col,error){");
        // If the browser passes no error object, reading error.stack throws and the catch drops
        // the report.
        sb.append("try{window.qyJsCollector.jserror(msg,script,line,col,error.stack);}catch(e){}");
        sb.append("};");

        // Runs once, at the moment of injection; if the page has not finished loading,
        // loadEventEnd is still 0, so the derived times are negative and isValid rejects them.
        sb.append("try{window.qyJsCollector.jstiming(window.location.href,JSON.stringify(window.performance.timing));}catch(e){}");
        COLLECTOR_JS = sb.toString();
    }

    public CommonJSCollector(Context context) {
        this.context = context;
        this.random = new Random();
    }

    @JavascriptInterface
    public void jserror(String msg, String script, String line, String col, String stack) {
        DebugLog.log(TAG, "js error occured. msg = ", msg, ", uri = ", script, ": line", line, ", col", col, ", stack = ", stack);
        // The location is joined into one string, e.g. "uri = a.js: line12, col5".
        InteractTool.reportJsException(msg, stack, "uri = " + script + ": line" + line + ", col" + col);
    }

    @JavascriptInterface
    public void jstiming(String url, final String timing) {
        DebugLog.log(TAG, "jscollector: url = ", url, ", timing = ", timing);
        handleResource(url, timing);
    }

    private static final String RELEASE_URL = "collector.example";

    // 按采样率上报hostSet中页面的加载耗时
    private void handleResource(final String link, final String timing) {
        // Example with rate 0.2: a draw of 0.35 returns here, and a draw of 0.1 goes on.
        if (client == null || context == null || random == null || random.nextDouble() > rate) {
            return;
        }
        // A new thread for each sampled report keeps URI parsing and JSON work off the calling
        // thread.
        new Thread() {
            public void run() {
                try {
                    Uri uri = Uri.parse(link);
                    // Hosts must match exactly, so a subdomain is not covered by its parent. If
                    // hostSet was never assigned, this throws and the catch below ends the thread
                    // without sending.
                    if (hostSet.contains(uri.getHost())) {
                        JSONArray requestBodydata = buildBody(timing, link);
                        if (requestBodydata != null) {
                            // The JSON array text follows "msg=" as is, without form encoding.
                            RequestBody requestBody = FormBody.create(MediaType.parse("application/x-www-form-urlencoded"), "msg=" + requestBodydata.toString());
                            String url = buildUrl();
                            client.newCall(new Request.Builder()
                                    .url(url)
                                    .post(requestBody)
                                    .build()).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {

                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // Closing the response frees its connection, since the body is
                                    // not read.
                                    response.close();
                                }
                            });
                        }
                    }
                } catch (Throwable t) {

                }
            }
        }.start();
    }

    /*
    data: window.performance.timing数据
    link: 页面链接
    各项耗时均有效时返回上报数据，否则返回null
     */
    private JSONArray buildBody(String data, String link) throws JSONException, UnsupportedEncodingException {
        // A missing timing key throws JSONException, which the thread's catch swallows, so no
        // report is sent.
        JSONObject cacheData = new JSONObject(data);
        // This value equals leTime below; both are sent.
        long totalTime = cacheData.getLong("loadEventEnd") - cacheData.getLong("navigationStart");
        long dnsTime = cacheData.getLong("domainLookupEnd") - cacheData.getLong("domainLookupStart");
        long tcpconnTime = cacheData.getLong("connectEnd") - cacheData.getLong("connectStart");
        long requestTime = cacheData.getLong("responseStart") - cacheData.getLong("requestStart");
        long respTime = cacheData.getLong("responseEnd") - cacheData.getLong("responseStart");
        long domTime = cacheData.getLong("domComplete") - cacheData.getLong("domInteractive");

        // These durations are measured from navigationStart. Example: navigationStart 1000 and
        // responseStart 1150 give wsTime 150.
        long wsTime = cacheData.getLong("responseStart") - cacheData.getLong("navigationStart");
        long dlTime = cacheData.getLong("domLoading") - cacheData.getLong("navigationStart");
        long diTime = cacheData.getLong("domInteractive") - cacheData.getLong("navigationStart");
        long csTime = cacheData.getLong("domContentLoadedEventStart") - cacheData.getLong("navigationStart");
        long ceTime = cacheData.getLong("domContentLoadedEventEnd") - cacheData.getLong("navigationStart");
        long dcTime = cacheData.getLong("domComplete") - cacheData.getLong("navigationStart");
        long lsTime = cacheData.getLong("loadEventStart") - cacheData.getLong("navigationStart");
        long leTime = cacheData.getLong("loadEventEnd") - cacheData.getLong("navigationStart");

        JSONArray ret = null;
        final long[] timingArr = new long[]{totalTime, dnsTime, tcpconnTime, requestTime, respTime, domTime,
                wsTime, dlTime, diTime, csTime, ceTime, dcTime, lsTime, leTime};

        // If any one of the fourteen values is out of range, the method returns null and
        // handleResource sends nothing.
        if (isValid(timingArr)) {
            JSONObject jsonobj = new JSONObject();
            Uri uri = Uri.parse(link);

            // Times are stored as strings, not JSON numbers.
            jsonobj.put("total_tm", String.valueOf(totalTime));
            jsonobj.put("dns_tm", String.valueOf(dnsTime));
            jsonobj.put("tcpconn_tm", String.valueOf(tcpconnTime));
            jsonobj.put("req_tm", String.valueOf(requestTime));
            jsonobj.put("resp_tm", String.valueOf(respTime));
            jsonobj.put("dom_tm", String.valueOf(domTime));

            jsonobj.put("ws_tm", String.valueOf(wsTime));
            jsonobj.put("dl_tm", String.valueOf(dlTime));
            jsonobj.put("di_tm", String.valueOf(diTime));
            jsonobj.put("cs_tm", String.valueOf(csTime));
            jsonobj.put("ce_tm", String.valueOf(ceTime));
            jsonobj.put("dc_tm", String.valueOf(dcTime));
            jsonobj.put("ls_tm", String.valueOf(lsTime));
            jsonobj.put("le_tm", String.valueOf(leTime));

            jsonobj.put("apptt", "3");
            // The full link is URL-encoded, while path is taken in its already-encoded form.
            jsonobj.put("url", URLEncoder.encode(link, "UTF-8"));
            jsonobj.put("host", uri.getHost());
            jsonobj.put("path", uri.getEncodedPath());
            ret = new JSONArray();
            ret.put(jsonobj);
        }
        return ret;
    }

    // 耗时需在0到20000之间
    private boolean isValid(long[] timingArr) {
        for (int i = 0; i < timingArr.length; ++i) {
            // The bounds are inclusive: 20000 passes and 20001 fails, and so does any negative
            // value, such as one from an unfinished load.
            if (timingArr[i] < 0 || timingArr[i] > 20000) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static and null until assigned; only pages whose host is in this set are reported.
     */
    public static Set<String> hostSet;

    private String buildUrl() throws UnsupportedEncodingException {
        StringBuffer buffer = new StringBuffer();
        // The version name, OS version and network type are appended without encoding; brand and
        // model are URL-encoded.
        buffer.append("http://")
                .append(RELEASE_URL)

                .append("/v5/mbd/qos_http")
                .append("?p1=2_22_222")
                .append("&apptt=3")

                .append("&v=").append(ApkUtil.getVersionName(context))
                .append("&os=").append(DeviceUtil.getOSVersionInfo())
                .append("&brand=").append(URLEncoder.encode(Build.BRAND, "UTF-8"))
                .append("&ua_model=").append(URLEncoder.encode(android.os.Build.MODEL, "UTF-8"))

                .append("&net_work=").append(NetWorkTypeUtils.getNetWorkType(context));

        return buffer.toString();
    }

}
