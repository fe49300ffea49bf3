/*
 * Fetches patch metadata from a server with a blocking HTTP GET and picks the single patch the app
 * should apply. requestSync builds the URL with joinUrlWithParams, which the reporter in this
 * package also uses. On a 200 response it passes the body to resolveTargetPatchInfo. That method
 * parses the body as JSON and calls parsePatch, which keeps the entry with the highest integer
 * version. Any other status, or an I/O failure, becomes a RequestException for the base Requester.
 */
package support.iqiyi.tinker.impl;

import androidx.annotation.NonNull;

import com.iqiyi.hotfix.patchrequester.PatchInfo;
import com.iqiyi.hotfix.patchrequester.PatchParams;
import com.iqiyi.hotfix.patchrequester.Requester;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandeRelPatchRequester extends Requester {
    private static final String TAG = "HotFix:Requester";

    private PatchParams params;

    /**
     * 构造patch请求实例，并指定上报的HTTP服务器地址url
     *
     * @param url 获取补丁信息的HTTP服务器地址
     */
    public LandeRelPatchRequester(@NonNull String url, @NonNull PatchParams params) {
        // The url and null go to the base class. The PatchParams are kept so getPatchParams can
        // hand them back.
        super(url, null);
        this.params = params;
    }

    @Override
    protected PatchInfo requestSync(String url, Map<String, String> headers, Map<String, String> params) throws RequestException {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        Headers.Builder headerBuilder = null;
        if (headers != null) {
            headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        // The query string is built from the params map without any encoding, so keys and values
        // are sent exactly as given.
        requestBuilder.url(joinUrlWithParams(url, params));
        if (headerBuilder != null) {
            requestBuilder.headers(headerBuilder.build());
        }
        requestBuilder.get();

        Call call = httpClient.newCall(requestBuilder.build());
        try {
            // A 200 response is not closed here. resolveTargetPatchInfo reads the body with
            // string(), which consumes it.
            Response response = call.execute();
            if (response.code() == 200) {
                return resolveTargetPatchInfo(response.body());
            } else {
                response.body().close();
                throw new RequestException(new Exception("Failed to fetch patch info!"));
            }
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }

    @NonNull
    @Override
    protected PatchParams getPatchParams() {
        return params;
    }

    /**
     * Appends a question mark unless the url already ends with one, then joins the entries as
     * key=value pairs separated by "&" in the map's iteration order. For example, "x" with {a=1,
     * b=2} gives "x?a=1&b=2", and "x?" gives the same. A null or empty map gives "x?".
     */
    public static String joinUrlWithParams(String url, Map<String, String> params) {
        StringBuilder result = new StringBuilder(url);
        if (!url.endsWith("?"))
            result.append("?");

        // This flag is true only until the first pair is written, so only later pairs get a
        // leading "&".
        boolean f = true;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (f) {
                    result.append(entry.getKey()).append("=").append(entry.getValue());
                    f = false;
                } else {
                    result.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }
        }

        return result.toString();
    }

    /**
     * Returns null when the body is absent or is not valid JSON. A JSON syntax error is swallowed
     * here, so requestSync returns null rather than throwing.
     */
    private PatchInfo resolveTargetPatchInfo(ResponseBody responseBody) throws IOException {
        String json = null;
        if (responseBody != null) {
            json = responseBody.string();
            TinkerLog.i(TAG, "Patch info result: " + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                return parsePatch(jsonObject);
            } catch (JSONException ignored) {
            }

        }
        return null;
    }

    /**
     * Returns the entry of the "patches" array with the largest integer version, or null when
     * there is none. If the array is missing, or an entry has no version field, the outer
     * JSONException is caught and null is returned.
     */
    public static PatchInfo parsePatch(JSONObject patchJson) {
        if (patchJson != null) {
            try {
                JSONArray jsonArray = patchJson.getJSONArray("patches");
                PatchInfo targetPatchInfo = null;
                if (jsonArray != null) {
                    TinkerLog.d(TAG, "patches:" + jsonArray.toString());
                    int targetVersion = -1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String version = object.getString("version");
                        try {
                            int v = Integer.parseInt(version);
                            // The comparison is strict, so among equal versions the first one
                            // wins. For example, versions "3", "x", "5", "5" select the first "5",
                            // and the entry with "x" is skipped.
                            if (v > targetVersion) {
                                // The sig, download and id fields are read only for a candidate
                                // that beats the current best. If one of them is missing, that
                                // entry is skipped and the previous best stays.
                                String sign = object.getString("sig");
                                String url = object.getString("download");
                                String id = object.getString("id");
                                targetVersion = v;
                                targetPatchInfo = new PatchInfo(id, version, sign, url);
                            }
                        } catch (Exception e) {
                            TinkerLog.e(TAG, "patch version invalid");
                        }
                    }
                    TinkerLog.d(TAG, "Valid patch version: " + targetVersion);
                }
                return targetPatchInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
