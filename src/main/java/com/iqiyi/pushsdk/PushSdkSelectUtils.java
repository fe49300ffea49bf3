/*
 * Picks a push channel for the device and asks a remote server to confirm it. Local checks on ROM
 * and vendor SDK support give two code sets: the ONLY_*_PATH strings, which the rest of the client
 * acts on, and the PUSH_SDK_* numbers, which are sent to the server as pushType.
 * negotiatePushChannel reads the parameters stored by QOnePushClient and sends a signed GET
 * request off the calling thread. It then parses push_app and dual_channel from the reply and
 * hands them to PushTaskManager, which starts the matching channels. When the reply cannot be
 * parsed, the locally preferred path code is used and dual channel is off.
 */
package com.iqiyi.pushsdk;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.heytap.mcssdk.PushManager;
import com.iqiyi.pushsdk.callback.ResponseCallback;
import com.iqiyi.pushsdk.token.PushMsgRegisterDeviceToken;
import com.iqiyi.pushsdk.utils.ROMUtils;
import com.vivo.push.PushClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PushSdkSelectUtils {
    private final static String ACTION_BAIDU_PUSH_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    // MIUI的版本号和名称
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";

    private static String mIMEI = "";
    private static String mClient_version;
    private static String mOSVersionInfo;
    private final static String negotiateUrl = common.utils.URLEnviroment.webServicesOr("https://negotiate.example") + "/channel-neg-mobile/api/v1/channel/pushApp";
    private final static String negotiateTestUrl = common.utils.URLEnviroment.webServicesOr("http://203.0.113.50") + "/channel-neg-mobile/api/v1/channel/pushApp";
    private static final String TAG = "PushSdkUtils";

    /**
     * Path codes returned by getCurrentDevicePushType and compared as strings by
     * PushTaskManager.startPush through its matching ONLY_*_PUSH_SDK_TYPE constants.
     */
    public final static String ONLY_BAIDU_PUSH_PATH = "0";
    public final static String ONLY_IQIYI_PUSH_PATH = "1";
    public final static String ONLY_XIAOMI_PUSH_PATH = "4";
    public final static String ONLY_HUAWEI_PUSH_PATH = "5";
    public final static String ONLY_OPPO_PUSH_PATH = "6";
    public final static String ONLY_VIVO_PUSH_PATH = "8";


    /**
     * Codes sent to the negotiation server as pushType; each is a distinct power of two.
     */
    public static final int PUSH_SDK_BAIDU = 1;
    public static final int PUSH_SDK_IQIYI = 2;
    public static final int PUSH_SDK_XIAOMI = 4;
    public static final int PUSH_SDK_HUAWEI = 8;
    public static final int PUSH_SDK_OPPO = 16;


    /**
     * 获取反馈给线上服务器的push方式
     */
    public static String getCurrentDevicePushType(Context mContext) {
        // The checks run in a fixed priority and the first that holds wins, so a device that
        // passes both shouldUseOppoPush and ROMUtils.isMiui gets "6"; with no match the result is
        // "1".
        String pushType;
        if (shouldUseHuaweiPush()) {
            pushType = ONLY_HUAWEI_PUSH_PATH;
        } else if (shouldUseOppoPush(mContext)) {
            pushType = ONLY_OPPO_PUSH_PATH;
        } else if (ROMUtils.isMiui()) {
            pushType = ONLY_XIAOMI_PUSH_PATH;
        } else if (shouldUseVivoPush(mContext)) {
            pushType = ONLY_VIVO_PUSH_PATH;
        } else {
            pushType = ONLY_IQIYI_PUSH_PATH;
        }
        return pushType;
    }

    /**
     * 返回码，"1"表示爱奇艺通道，"4"表示小米通道，"5"表示华为通道，"6"表示OPPO通道，"8"表示vivo通道
     */
    public static String getPreferPushType(Context mContext) {
        return getCurrentDevicePushType(mContext);
    }

    /**
     * Checks ROMUtils.isMiui before shouldUseOppoPush, the reverse of getCurrentDevicePushType, so
     * a device passing both gives 4 here but "6" there; with no match the result is
     * PUSH_SDK_IQIYI, 2.
     */
    public static String getNegotiatePushType(Context mContext) {
        // vivo 对应 64
        return String.valueOf(
                shouldUseHuaweiPush() ?
                        PUSH_SDK_HUAWEI :
                        ROMUtils.isMiui() ?
                                PUSH_SDK_XIAOMI : shouldUseOppoPush(mContext) ?
                                PUSH_SDK_OPPO : shouldUseVivoPush(mContext) ? 64 : PUSH_SDK_IQIYI
        );
    }

    public static void negotiatePushChannel(final Context context) {
        // Returns without a request or any callback when QOnePushClient holds no parameters, so
        // QOnePushClient.init must run first.
        if (QOnePushClient.getPushParams() == null) {
            Log.i("PushTaskManager", "QOnePushClient.getPushParams() == null");
            return;
        }

        int appId = QOnePushClient.getPushParams().getApp_id();
        final String appSerectKey = QOnePushClient.getPushParams().getToken_sign_key();
        final String qyid = QOnePushClient.getPushParams().getDevice_id();
        String appVersion = QOnePushClient.getPushParams().getApp_ver();
        // The preferred path code is passed as originPushApp and becomes the fallback in
        // parsePushApp; it is computed from QOnePushClient's stored application context, not from
        // the context argument.
        PushSdkSelectUtils.negotiatePushApp(context, String.valueOf(appId), appSerectKey, qyid, PushSdkSelectUtils.getPreferPushType(QOnePushClient.getContext()), appVersion, new ResponseCallback() {

            @Override
            public void callback(Context context, String s, boolean dualChannel) {
                Log.i("PushTaskManager", " negotiatePushApp successfully , s: " + s + " , dualChannel: " + dualChannel);
                // Stores the flag as 1 or 0 before starting channels, so
                // QOnePushClient.isDualChannel reflects the latest successful negotiation.
                QOnePushClient.setDualChannel(dualChannel ? 1 : 0);
                PushTaskManager.getInstance().startPush(context, s, dualChannel);
            }

            @Override
            public void callbackError(Context context, String s) {
                Log.i("PushTaskManager", "some error has occured reason: " +s);
            }
        });
    }


    /**
     * 向服务器协商使用的push通道
     * pushType: 华为 8  小米 4 爱奇艺 2
     */
    public static void negotiatePushApp(final Context context, final String appId, final String appSerectKey, final String qyid, final String originPushApp, final String appVersion, final ResponseCallback callback) {
        Log.i("PushTaskManager", "negotiatePushApp: appId: " + appId + " originPushApp: " + originPushApp);
        // The new thread only builds the URL and enqueues the call; OkHttp's enqueue then runs the
        // request and both callbacks on its own worker thread, so the ResponseCallback methods do
        // not run on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads QOnePushClient.getPushParams() below without a null check, so a direct
                // call to this method also requires parameters to be set.
                String finalUrl = QOnePushClient.isDebug() ? negotiateTestUrl : negotiateUrl;
                final String brand = Build.BRAND;
                final String pushType = PushSdkSelectUtils.getNegotiatePushType(context);
                final String model = Build.MODEL;

                // The map holds exactly the query parameters appended below except sign, so the
                // signature covers every value the server receives; a key added to the URL but not
                // to the map would go out unsigned.
                Map<String, String> map = new HashMap<>();
                map.put("appId", appId);
                map.put("pushType", pushType);
                map.put("brand", brand);
                map.put("qyid", qyid);
                map.put("extraPushApp", "1");
                map.put("ua", StringUtils.decoding(model));
                map.put("appVersion", appVersion);
                map.put("platform", String.valueOf(QOnePushClient.getPushParams().getPlatform()));
                String sign = PushMsgRegisterDeviceToken.sign(map, appSerectKey);
                // Values are appended without URL encoding, and the ua value is computed the same
                // way as in the map so the signed and the sent value agree.
                StringBuilder stringUrlBuilder = new StringBuilder(finalUrl).append("?").
                        append("appId").append("=").append(appId).append("&").
                        append("pushType").append("=").append(pushType).append("&").
                        append("brand").append("=").append(brand).append("&").
                        append("qyid").append("=").append(qyid).append("&").
                        append("extraPushApp").append("=").append("1").append("&").
                        append("ua").append("=").append(StringUtils.decoding(model)).append("&").
                        append("appVersion").append("=").append(appVersion).append("&").
                        append("platform").append("=").append(QOnePushClient.getPushParams().getPlatform()).append("&").
                        append("sign").append("=").append(sign);


                OkHttpClient httpClient = new OkHttpClient();
                Request request = new Request.Builder().url(stringUrlBuilder.toString()).build();
                Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure is reported through callbackError, so no channel
                        // is started and the dual-channel flag keeps its old value.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.callbackError(context, String.valueOf(e.getMessage()));
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The HTTP status is not checked; any body goes to both parsers, whose
                        // fallbacks cover a body lacking data.push_app or data.dual_channel.
                        String json = response.body().string();
                        int pushApp = parsePushApp(json, originPushApp);
                        boolean dualChannel = parseDualChannel(json);
                        Log.i(TAG, "negotiatePushApp, response push app is: " + String.valueOf(pushApp) + ", response dual channel is: " + dualChannel);
                        if (callback != null) {
                            callback.callback(context, String.valueOf(pushApp), dualChannel);
                        }

                    }
                });

            }
        }).start();
    }

    /**
     * 解析数据头信息解析出最终使用的push_app
     */
    public static int parsePushApp(String response, String originPushApp) {
        // Expects a body like {"data":{"push_app":5}}; optString yields data as text whether it is
        // a nested object or a JSON string, and the second parse reads push_app from it, giving 5.
        try {
            JSONObject jObject = new JSONObject(response);
            String data = jObject.optString("data");
            JSONObject object = new JSONObject(data);
            return object.getInt("push_app");
        } catch (Exception e) {
            e.printStackTrace();
            return Integer.parseInt(originPushApp == null ? "1" : originPushApp);
        }
    }

    /**
     * Same two-level parse as parsePushApp; any failure or absent dual_channel gives false, so
     * PushTaskManager then adds TIGASE_PUSH only when the code is "1".
     */
    public static boolean parseDualChannel(String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            String data = jObject.optString("data");
            JSONObject object = new JSONObject(data);
            return object.getBoolean("dual_channel");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean shouldUseOppoPush(Context context) {
        return PushManager.isSupportPush(context);
    }

    public static boolean shouldUseVivoPush(Context context) {
        return PushClient.getInstance(context).isSupport();
    }

    public static boolean shouldUseQiyiPush(Context context) {
        // Gives false when init has not supplied parameters.
        return QOnePushClient.getPushDefaultQiyiChannel();
    }

    public static boolean shouldUseHuaweiPush() {
        //EMUI 5.0及以上或荣耀机型时，才使用华为push
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }
        if (ROMUtils.getEmuiVersion() >= 5.0F || ROMUtils.isHightHonor()) {
            return true;
        } else return false;
    }
}
