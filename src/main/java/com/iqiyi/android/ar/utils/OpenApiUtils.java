/*
 * Fetches an access token from a remote open API with asynchronous OkHttp GET requests and
 * persists it through SpHelper. requestAccessToken calls the authorize endpoint with the app key,
 * app secret and a fixed uid. When the HTTP response succeeds, parseAuthorizedToken reads the JSON
 * "code" and, only for SUCCESS, saves access_token and refresh_token. The callback then gets the
 * access token read back from storage. If the code equals ERROR_TOKEN_EXPIRED, refreshAccessToken
 * repeats the exchange against the token endpoint with the stored refresh token. Network failures,
 * non-2xx replies and any other code are only logged or dropped, so the callback is never told
 * about them.
 */
package com.iqiyi.android.ar.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenApiUtils {

    private static final String TAG = "UploadUtils";
    /**
     * Each credential is the concatenation of three NetworkUtil fields; both are sent as query
     * parameters on every request below.
     */
    private static final String APP_KEY = NetworkUtil.KEY1 + NetworkUtil.KEY2 + NetworkUtil.KEY3;
    private static final String APP_SECRET = NetworkUtil.SEC1 + NetworkUtil.SEC2 + NetworkUtil.SEC3;

    /**
     * Both URLs already end in "?", so the builders append the first parameter directly with no
     * separator.
     */
    private static final String AUTH_URL = "https://openapi.vendor.example/api/person/authorize?";
    private static final String TOKEN_URL = "https://openapi.vendor.example/api/oauth2/token?";

    private static final String EQ = "=";
    private static final String AND = "&";
    /**
     * These are compared against the JSON "code" field; only these two values lead to any
     * follow-up action.
     */
    private static final String SUCCESS = "A00000";
    private static final String ERROR_TOKEN_EXPIRED = "A21327";

    /**
     * Fixed value sent as the uid parameter of the authorize request.
     */
    private static final String UID = "YOUR_UID";

    /**
     * Returns at once. callback may be null, and it is invoked later on an OkHttp background
     * thread only when a SUCCESS code is reached, either here or after one refresh.
     */
    public static void requestAccessToken(Context context, TokenCallback callback) {
        String clientId = APP_KEY;
        String clientSecret = APP_SECRET;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();
        // Values are concatenated as-is without URL encoding, giving for example AUTH_URL +
        // "client_id=K&client_secret=S&uid=U".
        String url = new StringBuilder()
                .append(AUTH_URL)
                .append("client_id").append(EQ).append(clientId).append(AND)
                .append("client_secret").append(EQ).append(clientSecret).append(AND)
                .append("uid").append(EQ).append(UID)
                .toString();
        Request request = new Request.Builder()
                .url(url)
                .build();
        // newBuilder derives a client that shares the base client's resources but has a 50 second
        // write timeout; enqueue runs the call asynchronously.
        Call call = client.newBuilder().writeTimeout(50, TimeUnit.SECONDS).build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.i(TAG, "response onfail:" + e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are closed to release the connection and then dropped without
                // calling back.
                if (response == null || !response.isSuccessful()) {
                    if (response != null) {
                        response.close();
                    }
                    return;
                }
                // string() consumes and closes the body, so it can be read only once.
                String responseBody = response.body().string();
                DebugLog.i(TAG, "authorized response onsuccess");
                // Parsing stores both tokens before the callback reads access_token back from
                // SpHelper, so this order is required for the callback to see the new value.
                String code = parseAuthorizedToken(context, responseBody);
                if (callback != null && SUCCESS.equals(code)) {
                    String accessToken = SpHelper.get(context, "access_token");
                    callback.onSuccess(accessToken);
                } else if (ERROR_TOKEN_EXPIRED.equals(code)) {
                    refreshAccessToken(context, callback);
                }
            }
        });
    }

    /**
     * Exchanges the stored refresh token for a new pair using grant_type=refresh_token. If nothing
     * was stored, SpHelper yields "" and an empty refresh_token is sent. An expired code here is
     * not retried, so a request triggers at most one refresh.
     */
    private static void refreshAccessToken(Context context, TokenCallback callback) {
        String refresh_token = SpHelper.get(context, "refresh_token");
        String clientId = APP_KEY;
        String clientSecret = APP_SECRET;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();
        String url = new StringBuilder()
                .append(TOKEN_URL)
                .append("client_id").append(EQ).append(clientId).append(AND)
                .append("client_secret").append(EQ).append(clientSecret).append(AND)
                .append("grant_type").append(EQ).append("refresh_token").append(AND)
                .append("refresh_token").append(EQ).append(refresh_token)
                .toString();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newBuilder().writeTimeout(50, TimeUnit.SECONDS).build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.i(TAG, "refresh access token,response onfail:" + e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null || !response.isSuccessful()) {
                    if (response != null) {
                        response.close();
                    }
                    return;
                }
                String responseBody = response.body().string();
                DebugLog.i(TAG, "refresh access token,response onsuccess");
                // On SUCCESS the new pair overwrites both stored tokens before the callback reads
                // access_token.
                String code = parseRefreshToken(context, responseBody);
                if (callback != null && SUCCESS.equals(code)) {
                    String accessToken = SpHelper.get(context, "access_token");
                    callback.onSuccess(accessToken);
                }
            }
        });
    }

    /**
     * Returns the response code, or "" for an empty body or malformed JSON. Tokens are saved only
     * when the code is SUCCESS and a "data" object exists. Missing token fields are stored as ""
     * because optString defaults to "".
     */
    private static String parseAuthorizedToken(Context context, String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return "";
        }
        String code = "";
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            code = jsonObject.optString("code");
            if (SUCCESS.equals(code)) {
                JSONObject objectData = jsonObject.optJSONObject("data");
                if (objectData != null) {
                    String access_token = objectData.optString("access_token");
                    String refresh_token = objectData.optString("refresh_token");
                    SpHelper.set(context, "access_token", access_token);
                    SpHelper.set(context, "refresh_token", refresh_token);
                    DebugLog.log(TAG, "authorized token saved");
                    DebugLog.log(TAG, "authorized refreshtoken saved");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Same parsing and storage rules as parseAuthorizedToken; only the log messages differ.
     */
    private static String parseRefreshToken(Context context, String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return "";
        }
        String code = "";
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            code = jsonObject.optString("code");
            if (SUCCESS.equals(code)) {
                JSONObject objectData = jsonObject.optJSONObject("data");
                if (objectData != null) {
                    String access_token = objectData.optString("access_token");
                    String refresh_token = objectData.optString("refresh_token");
                    SpHelper.set(context, "access_token", access_token);
                    SpHelper.set(context, "refresh_token", refresh_token);
                    DebugLog.log(TAG, "refresh token saved");
                    DebugLog.log(TAG, "refresh refreshtoken saved");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * onSuccess receives the stored access token, which is "" if the server's data object lacked
     * it.
     */
    public interface TokenCallback {
        void onSuccess(String token);
    }
}
