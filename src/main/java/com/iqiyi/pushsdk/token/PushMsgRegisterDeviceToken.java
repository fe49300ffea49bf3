/*
 * Registers the device's push token with the push server and uploads the user's push on/off
 * switch, both as signed GET requests through one shared HTTP client. registerDeviceToken first
 * skips uploads that would repeat the last token and system notification state within a short
 * window. It then builds a query with buildUrl, which signs every parameter through sign, and
 * sends it. A transport failure, a non-success code or an unreadable body schedules one retry
 * through uploadDeviceToken five minutes later. Static flags track whether the current upload was
 * forced, and the time of the last successful non-forced upload is kept in preferences.
 * changePushSwitch signs a smaller parameter set and reports the outcome to a callback.
 */
package com.iqiyi.pushsdk.token;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.iqiyi.pushsdk.HttpBaseClient;
import com.iqiyi.pushsdk.MD5Algorithm;
import com.iqiyi.pushsdk.PushPrefHelper;
import com.iqiyi.pushsdk.QOnePushClient;
import com.iqiyi.pushsdk.StringUtils;
import com.iqiyi.pushsdk.callback.PushSwitchCallback;
import com.iqiyi.pushsdk.log.DebugLog;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PushMsgRegisterDeviceToken {
    public static final String TAG = "PushMsgRegisterDeviceToken";
    public static final String BASE_URL = "https://push-device.example/mbdpushservice/api/v2/device/upload.action?";
    public static final String BASE_URL_DEBUG = "http://10.49.23.50/mbdpushservice/api/v2/device/upload.action?";
    public static final String BASE_SWITCH_URL = common.utils.URLEnviroment.webServicesOr("https://push-device.example") + "/mbdpushservice/api/v2/device/switch.action?";
    public static final String BASE_SWITCH_URL_DEBUG = common.utils.URLEnviroment.webServicesOr("http://10.153.108.64:8090") + "/mbdpushservice/api/v2/device/switch.action?";
    /**
     * This value is in seconds and is compared with the stored lastUploadTokenDate, which is also
     * written in seconds.
     */
    private static final long UPLOAD_INTERVAL_SECONDS = 2;
    private static final String FEIGE_HOST = "push-device.example";
    private static final String FEIGE_UPLOAD_PATH = "mbdpushservice/api/v2/device/upload.action";
    /**
     * buildUrl sets this to the opposite of the force flag, and a forced upload clears it. A
     * forced upload that succeeds sets it again, but only after a later non-forced call has
     * cleared isForceUploadToekn.
     */
    private static boolean isNeedtoUpdateTimeSP = false;
    /**
     * Holds the isForce value of the most recent registerDeviceToken call that passed the argument
     * check. Response callbacks compare it with the isForce they captured for their own call.
     */
    private static boolean isForceUploadToekn = false;
    /**
     * Read only by buildPushSwitchUrl, to choose the switch URL base.
     */
    private static boolean sDebug = false;
    /**
     * Serialises the preference check, the flag updates and URL building across concurrent
     * registrations. The network call and its callbacks run outside this lock.
     */
    private static final Object mLock = new Object();
    /**
     * One client is shared by every request in this class.
     */
    private static HttpBaseClient sHttpBaseClient = new HttpBaseClient();

    public static void setDebug(boolean isDebug) {
        sDebug = isDebug;
    }

    /**
     * Returns an empty string when push parameters are missing, and the caller treats that as
     * failure. As a side effect it copies the inverse of the force flag into isNeedtoUpdateTimeSP.
     */
    private static String buildUrl(Context context, String registerToken, String sdkName) {
        PushParams pushParams = QOnePushClient.getPushParams();
        if (pushParams == null) {
            Log.e("PushTaskManager", "pushParams is null");
            return "";
        }
        isNeedtoUpdateTimeSP = !isForceUploadToekn;
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        boolean isNotificationEnabled = manager.areNotificationsEnabled();
        int isNotificationEnable = isNotificationEnabled ? 1 : 0;
        String model = Build.MODEL;
        Map<String, String> params = new HashMap<>();
        String quid = "";
        // When sdkName is "1", the decoded token doubles as the quid and is written back into the
        // shared push parameters. Otherwise the stored quid is used, or an empty string if there
        // is none.
        if ("1".equals(sdkName)) {
            quid = StringUtils.decoding(StringUtils.toStr(registerToken, ""));
        }
        if (!TextUtils.isEmpty(quid)) {
            QOnePushClient.getPushParams().setQuid(quid);
        } else {
            quid = QOnePushClient.getPushParams().getQuid();
            if (TextUtils.isEmpty(quid)) {
                quid = "";
            }
        }
        params.put("key", StringUtils.toStr(pushParams.getKey(), ""));
        params.put("app_id", String.valueOf(pushParams.getApp_id()));
        params.put("qyid", pushParams.getDevice_id());
        params.put("platform", (String.valueOf(pushParams.getPlatform())));
        params.put("clientId", StringUtils.toStr(pushParams.getClient_id(), ""));
        // The token, the OS version and the model pass through StringUtils.decoding before they
        // are signed.
        params.put("token", StringUtils.decoding(StringUtils.toStr(registerToken, "")));
        params.put("uid", StringUtils.toStr(pushParams.getUid(), ""));
        params.put("version", pushParams.getApp_ver());
        params.put("os_v", StringUtils.decoding(Build.VERSION.RELEASE));
        params.put("os_lan", StringUtils.toStr(pushParams.getOs_lan(), ""));
        params.put("region_sw", (String.valueOf(pushParams.getRegion_sw())));
        params.put("msg_sw", (String.valueOf(pushParams.getMsg_sw())));
        params.put("pp_msg_sw", StringUtils.toStr(pushParams.getPp_msg_sw(), ""));
        params.put("sys_msg_sw", (String.valueOf(isNotificationEnable)));
        params.put("quid", quid);
        params.put("sdkCapacity", "1");
        params.put("dual_channel_sw", (String.valueOf(QOnePushClient.isDualChannel())));
        params.put("push_app", StringUtils.toStr(sdkName, ""));
        params.put("ua", StringUtils.decoding(StringUtils.toStr(model, "")));
        params.put("close_rec_sw", StringUtils.toStr(pushParams.getCloseRecSw(), ""));

        // The map is signed before the sign entry is added. HashMap iteration order does not
        // matter here because sign sorts the keys.
        String sign = sign(params, pushParams.getToken_sign_key());
        params.put("sign", sign);

        String urlString;
        // HttpUrl appends the upload path to the environment base and percent-encodes each query
        // key and value. The server therefore receives the same raw values that were signed.
        HttpUrl.Builder urlBuilder = HttpUrl.get(common.utils.URLEnviroment.webServicesOr("https://" + FEIGE_HOST) + "/").newBuilder()
                .addPathSegments(FEIGE_UPLOAD_PATH);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        urlString = urlBuilder.toString();

        DebugLog.d(TAG, "https url: ", urlString);

        return urlString;
    }

    /*
       上报失败后，5分钟后再次上报一次
      */
    private static void uploadDeviceToken(final Context context, final String r_url, final boolean isForce) {
        // The retry is posted to the main looper with a 300000 ms delay, so it exists only while
        // the process lives. Its failure path only logs, which allows at most one retry per
        // original request.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 发起网络请求
                sHttpBaseClient.sendRequest(context, r_url, new Callback() {
                    public void onFailure(Call call, IOException e) {
                        DebugLog.e(TAG, "onErrorResponse when register device token again");
                    }

                    // 在回调方法获取服务器返回值
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        DebugLog.d(TAG, "uploadDeviceToken onResponse");
                        int code = response.code();
                        ResponseBody respBody =  response.body();
                        String body = respBody.string();

                        DebugLog.d(TAG, "onResponse code = " + code);
                        DebugLog.d(TAG, "onResponse body = " + body);
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // A body without a code field is ignored here without a log, unlike in
                            // the first attempt.
                            if (jsonObject.has("code")) {
                                String retCode = jsonObject.optString("code");
                                if (retCode.equals("A00000")) {
                                    DebugLog.d(TAG, "register device token again success!");
                                    //设置已经获取时间戳
                                    if (!isForce) {
                                        long nowTime = System.currentTimeMillis() / 1000;
                                        PushPrefHelper.putLong(context,"lastUploadTokenDate",nowTime);
                                    } else if (!isForceUploadToekn) {
                                        isNeedtoUpdateTimeSP = true;
                                    }
                                } else {
                                    DebugLog.e(TAG, "register device token again return ", retCode);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 300000L);
    }


    /**
     * type names the preference key that holds the last token from this source. A null or empty
     * token or type returns at once, with no request and no state change.
     */
    public static void registerDeviceToken(final Context context,
                                           final String type,
                                           final String registerToken,
                                           boolean isForce,
                                           String sdkName) {

        final String tokenType = type;
        if (registerToken == null || registerToken.isEmpty()
                 || tokenType == null || tokenType.isEmpty()
                ) {
            return;
        }

        final String r_url;
        synchronized (mLock) {
            isForceUploadToekn = isForce;
            // A non-forced upload is skipped only when all three match: the token equals the one
            // stored under type, the system notification state is unchanged, and fewer than
            // UPLOAD_INTERVAL_SECONDS have passed since the last success. For example, a last
            // success at 1000 and now 1001 gives 1 < 2, so the call returns; at 1002 it uploads.
            // With no stored time the difference is the whole epoch, so it uploads.
            if (!isForce) {
                String lastPushSwitch = null;
                if (tokenType.equals("key_iqiyi_push_uuid")) {
                    lastPushSwitch = PushPrefHelper.getString(context, tokenType, "");
                } else {
                    lastPushSwitch = PushPrefHelper.getString(context, tokenType, "");
                }
                long nowTime = System.currentTimeMillis() / 1000;
                long utime = PushPrefHelper.getLong(context, "lastUploadTokenDate", 0);

                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();
                int defaultSwitch = 0;
                int nowNotificationSwitch = (isEnabled ? 1 : defaultSwitch);
                int lastNotificationSwitch = PushPrefHelper.getInt(context, "key_sys_switch", defaultSwitch);

                if (registerToken.equals(lastPushSwitch) && nowNotificationSwitch == lastNotificationSwitch
                        && nowTime - utime < UPLOAD_INTERVAL_SECONDS) {
                    return;
                }
                // The token and the switch are stored before the request is sent, so even a failed
                // request updates the values the next call compares against.
                PushPrefHelper.putString(context, tokenType, registerToken);
                PushPrefHelper.putInt(context, "key_sys_switch", (nowNotificationSwitch));
            } else {
                // A forced upload resets the stored time to 0, so the interval check cannot skip
                // the next non-forced call.
                PushPrefHelper.putLong(context, "lastUploadTokenDate", 0);
                isNeedtoUpdateTimeSP = false;
            }

            if (registerToken == null
                    || registerToken.isEmpty()
                    ) {
                Log.e("PushTaskManager", "token is null or empty! ");
                return;
            }

            // url 生成
            r_url = buildUrl(context, registerToken, sdkName);
            if (r_url == null || TextUtils.isEmpty(r_url)) {
                Log.e("PushTaskManager", "build request url fail ");
                return;
            }
        }
        // 发起网络请求
        sHttpBaseClient.sendRequest(context, r_url, new Callback() {
            public void onFailure(Call call, IOException e) {
                Log.e("PushTaskManager", "onErrorResponse when register device token");
                uploadDeviceToken(context,r_url, isForce);
            }

                // 在回调方法获取服务器返回值
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                ResponseBody respBody =  response.body();
                String body = respBody.string();

                Log.i("PushTaskManager", "onResponse code = " + code);
                Log.i("PushTaskManager", "onResponse body = " + body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String retCode = jsonObject.optString("code");
                   // A missing code gives an empty string from optString. That counts as failure
                   // and schedules the retry.
                   if (retCode.equals("A00000")) {
                        Log.i("PushTaskManager", "register device token success!");
                        //设置已经获取时间戳
                       if (!isForce) {
                            long nowTime = System.currentTimeMillis() / 1000;
                            PushPrefHelper.putLong(context,"lastUploadTokenDate",nowTime);
                       } else if (!isForceUploadToekn) {
                            isNeedtoUpdateTimeSP = true;
                       }
                   } else {
                        Log.e("PushTaskManager", "register device token return " + code);
                       //上报失败后，5分钟后再次上报一次
                       uploadDeviceToken(context,r_url, isForce);
                   }
               } catch (Exception e) {
                    Log.e("PushTaskManager", "parse register response fail");
                    //上报失败后，5分钟后再次上报一次
                    uploadDeviceToken(context,r_url, isForce);
                }
            }
        });
    }


    /**
     * sign签名使用规则
     * <p>
     * 1.所有的key及value将按照key字典序的方式进行排序；
     * 2.将排序后的所有key-value的内容使用“|”字符拼接起来，如果存在value为null的情况，则将其置""；
     * 3.将步骤2得到的字符串后面拼接上alg这个key对应的私密字符串。
     * 4.对步骤3得到的字符串进行md5加密
     *
     * @param params data
     * @param alg    private key
     * @return String
     */
    public static String sign(Map<String, String> params, String alg) {
        // TreeMap orders the keys by natural String order, and removing sign lets an
        // already-signed map be signed again. For {b=2, a=1} the input is a=1|b=2| followed by
        // alg, and MD5Algorithm hashes that whole string.
        SortedMap<String, String> paramsTree = new TreeMap<>(params);
        //排除 sign 的计算
        paramsTree.remove("sign");
        Set<String> keys = paramsTree.keySet();
        StringBuilder extracted = new StringBuilder();
        for (String key : keys) {
            String value = paramsTree.get(key);
            String keyWithoutEqual = key + "=";
            String value2 = StringUtils.toStr(value, "");
            String keyAndValue = keyWithoutEqual + value2;
            extracted.append(keyAndValue).append("|");
        }
        DebugLog.d(TAG, "input " + extracted);
        String e = extracted.append(alg).toString();
        String md5 = MD5Algorithm.md5(e);
        DebugLog.d(TAG, "sign is " + md5);
        return md5;
    }

    /**
     * Hashes the platform-default bytes of source. It throws NoSuchAlgorithmException if MD5 is
     * unavailable.
     */
    public static String getMD5(String source) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(source.getBytes());
        byte[] bs = md5.digest();
        return getString(bs);
    }

    // 由于生成的MD5是由byte[]类型所以需要转化成String类型

    private static String getString(byte[] bs) {
        // Appends each byte's signed decimal value with no separator. For example {-1, 16} becomes
        // -116, so the length of the result varies.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bs.length; i++) {
            sb.append(bs[i]);
        }

        return sb.toString();
    }

    /**
     * Signs four parameters, then appends the same four by hand after the base. Values are
     * appended as they are, without URL encoding.
     */
    public static String buildPushSwitchUrl(Context context, int pushSwitch) {
        PushParams pushParams = QOnePushClient.getPushParams();
        int appId = pushParams.getApp_id();
        String qyId = pushParams.getDevice_id();
        int regionSw = pushParams.getRegion_sw();

        final String keyAppId = "app_id";
        final String keyQyId  = "qyid";
        final String keySign  = "sign";
        final String keyRegionSw  = "region_sw";
        final String keyPushMsgSwitch  = "msg_sw";

        //签名使用
        Map<String, String> params = new HashMap<>();
        params.put(keyAppId, String.valueOf(appId));
        params.put(keyQyId, qyId);
        params.put(keyRegionSw, String.valueOf(regionSw));
        params.put(keyPushMsgSwitch, String.valueOf(pushSwitch));

        String sign = sign(params, pushParams.getToken_sign_key());

        //拼接Url
        StringBuilder builder = new StringBuilder(sDebug ? BASE_SWITCH_URL_DEBUG : BASE_SWITCH_URL);
        builder.append("");
        builder.append(keyAppId).append("=").append(appId).append("&");
        builder.append(keyQyId).append("=").append(qyId).append("&");
        builder.append(keyRegionSw).append("=").append(regionSw).append("&");
        builder.append(keyPushMsgSwitch).append("=").append(pushSwitch).append("&");
        builder.append(keySign).append("=").append(sign);

        DebugLog.d(TAG, "push switch https url: ", builder);
        return builder.toString();
    }

    public static void changePushSwitch(final Context context,
                                      final int switchOnOff, final PushSwitchCallback callback) {
        final String r_url;
        r_url = buildPushSwitchUrl(context, switchOnOff);
        // The callback gets onSuccess only when the server returns the success code, and only
        // after the new switch value is saved. A different code, an unparsable body or a transport
        // failure all end in onFailed. A null callback is allowed.
        sHttpBaseClient.sendRequest(context, r_url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.e(TAG, "onErrorResponse when uploadPushSwitch");
                if (callback != null) {
                    callback.onFailed();
                }
            }

            // 在回调方法获取服务器返回值
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                ResponseBody respBody =  response.body();
                String body = respBody.string();

                DebugLog.d(TAG, "onResponse code = " + code);
                DebugLog.d(TAG, "onResponse body = " + body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String retCode = jsonObject.optString("code");
                    if (retCode.equals("A00000")) {
                        // The switch is stored locally only after the server accepts it, so a
                        // failed call leaves the previous value in place.
                        PushPrefHelper.putInt(context, "KEY_SWITCH_PUSH_SWITCH", (switchOnOff));
                        DebugLog.d(TAG, "upload PushSwitch success!  pushswitch = " + switchOnOff);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return;
                    } else {
                        DebugLog.e(TAG, "upload push switch fail! ", code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }
}
