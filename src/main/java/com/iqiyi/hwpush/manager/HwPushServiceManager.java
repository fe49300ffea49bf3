/*
 * Obtains the HMS push token and forwards it to the host app. init stores the app id and must run
 * before startWork, which asks HmsInstanceId for a token under that id with the "HCM" scope.
 * Tokens from that call and from the service's onNewToken both pass through onReceiveToken, which
 * broadcasts them only when the HMS channel is among KPush's configured push types. Shared state
 * is the eager singleton and the static app id.
 */
package com.iqiyi.hwpush.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.iqiyi.commom.KPush;
import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.pushservice.PushType;

import java.util.List;

public class HwPushServiceManager {

    private static final String TAG = "HwPushServiceManager";
    /**
     * Eager singleton; the static entry points delegate to its instance methods.
     */
    private static HwPushServiceManager mInstance = new HwPushServiceManager();
    // 在华为开发者联盟申请的项目中的app id
    private static String sAppId = "";


    private HwPushServiceManager() {
    }

    private boolean hwStartWork(Context context) {
        if (context == null) {
            return false;
        }
        String token;
        try {
            // If init has not run, sAppId is still empty and the request uses an empty id.
            token = HmsInstanceId.getInstance(context).getToken(sAppId, "HCM");
            LogUtils.logd(TAG, "hw getToken = " + token);
            onReceiveToken(context, token);
        } catch (ApiException e) {
            // An ApiException is only printed, and the method still returns true, so its result
            // says only that a context was given.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 初始化Hw
     */
    public static void init(String appId) {
        // Overwrites any earlier id; the log records only whether the id is empty, not the id
        // itself.
        sAppId = appId;
        L.d("[HwPushServiceManager] appId isEmpty: " + TextUtils.isEmpty(appId));
    }

    public static void startWork(Context context) {
        LogUtils.logd(TAG, "startWork");
        mInstance.hwStartWork(context);
    }

    public static void stopWork(Context context) {
        LogUtils.logd(TAG, "stopWork");
        mInstance.hwStopWork(context);
    }

    /**
     * 获取华为的token
     */
    public static void onReceiveToken(Context context, String token) {
        LogUtils.logd(TAG, "HW onReceiveToken = " + token);
        // 发送到主app
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // One broadcast is sent per HW_PUSH entry in the list, so none when the channel is not
        // configured and one for each duplicate entry.
        List<PushType> types = KPush.INSTANCE.getPushType();
        if (types != null) {
            for (PushType type: types) {
                if (type.value() == PushType.HW_PUSH.value()) {
                    sendToken(context, token);
                }
            }
        }
    }


    private void hwStopWork(Context context) {
    }

    public static void sendToken(Context context, String token) {
        LogUtils.logd(TAG, "HW sendToken to feige = " + token);
        Intent intent = new Intent();
        // Like the other broadcasts here, it is limited to this package by setPackage below.
        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        intent.putExtra("msg", token);
        intent.putExtra("type", String.valueOf(PushType.HW_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }


    /**
     * 离线推送会根据包名过滤
     */
    public static void sendOfflineToken(Context context, String token) {
        LogUtils.logd(TAG, "HW sendToken to kepler offline = " + token);
        Intent intent = new Intent();
        // Same extras as sendToken, sent under a separate action for the offline path.
        intent.setAction("com.iqiyi.pushsdk.OFFLINE_TOKEN_MSG");
        intent.putExtra("msg", token);
        intent.putExtra("type", String.valueOf(PushType.HW_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
