/*
 * Keeps one shared instance that stores the MiPush app id and key passed to init, then reads them
 * in startWork to register with MiPushClient and route the SDK's log output into LogUtils;
 * stopWork unregisters. init must run before startWork, because with no id or key stored,
 * startMiPush logs an error and returns without registering.
 */
package com.iqiyi.mipush.manager;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.commom.log.LogUtils;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushServiceManager {
    private static final String TAG = "MiPushServiceManager";
    /**
     * Created when the class loads, so the static entry points never find it null.
     */
    private static  MiPushServiceManager mInstance = new MiPushServiceManager();
    private String mMiAppId;
    private String mMiAppKey;


    private MiPushServiceManager() {
    }

    /**
     * Each call overwrites both values, so the next startWork uses whichever pair was set last.
     */
    private void miInit(String miAppId, String miAppKey) {
        mMiAppId = miAppId;
        mMiAppKey = miAppKey;
    }

    /**
     * 注册小米push
     *
     * @param context context
     */
    private void startMiPush(Context context) {
        if (context == null) {
            LogUtils.loge(TAG, "miStartWork context empty error");
            return;
        }
        // The fields are copied to locals so the pair that passes the empty check is the same pair
        // handed to registerPush.
        final String miAppId = mMiAppId;
        final String miAppKey = mMiAppKey;
        if (TextUtils.isEmpty(miAppId) || TextUtils.isEmpty(miAppKey)) {
            LogUtils.loge(TAG, "miStartWork param error");
            return;
        }

        LogUtils.logd(TAG, "MiPushClient registerPush");
        MiPushClient.registerPush(context, miAppId, miAppKey);

        LogUtils.logd(TAG, "MiPushClient setLogger");
        // Set after registerPush. Plain SDK messages go to info level and messages with a
        // throwable go to warn, both under the tag "MiPushSDK"; setTag is ignored.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String tag) {

            }

            @Override
            public void log(String content) {
                LogUtils.logi("MiPushSDK", content);
            }

            @Override
            public void log(String content, Throwable t) {
                LogUtils.warn("MiPushSDK", content, t);
            }
        });
    }

    /**
     * 反注册小米push
     *
     * @param context context
     */
    private void stopMiPush(Context context) {
        if (context == null) {
            LogUtils.logd(TAG, "miStopWork context empty error");
            return;
        }
        MiPushClient.unregisterPush(context);
    }

    public static void init(String miAppId, String miAppKey) {
        mInstance.miInit(miAppId, miAppKey);
        // Logs only whether each value is empty, never the id or key themselves.
        LogUtils.logd(TAG, "appId isEmpty: " + TextUtils.isEmpty(miAppId) + ", appKey isEmpty: " + TextUtils.isEmpty(miAppKey));
    }

    public static void startWork(Context context) {
        LogUtils.logd(TAG,"startWork");
        mInstance.startMiPush(context);
    }

    public static void stopWork(Context context) {
        LogUtils.logd(TAG,"stopWork");
        mInstance.stopMiPush(context);
    }


}
