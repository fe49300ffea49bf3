/*
 * Starts and stops push channels once a channel code is known. The no-argument startPush checks
 * the app context and a stored switch, then negotiates through PushSdkSelectUtils, whose result
 * comes back into the three-argument startPush. That method appends PushType entries to the list
 * owned by QOnePushClient, configures them from the stored PushParams, then hands the list to
 * KPush and starts it. The chosen code is kept in sPushType, which stopPush requires. The transfer
 * helpers map between PushType values, pingback codes, path codes and preference key names.
 */
package com.iqiyi.pushsdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.iqiyi.commom.KPush;
import com.iqiyi.pushsdk.log.DebugLog;
import com.iqiyi.pushsdk.token.PushMsgRegisterDeviceToken;
import com.iqiyi.pushservice.PushType;

import java.util.List;

public class PushTaskManager {

    public static final String TAG = "PushTaskManager";

    /**
     * Lazily created singleton; volatile plus the second null check inside the lock make
     * concurrent first calls share one instance and see it fully constructed.
     */
    private volatile static PushTaskManager mQYPushTaskManager = null;

    public static PushTaskManager getInstance() {
        if (mQYPushTaskManager == null) {
            synchronized (PushTaskManager.class) {
                if (mQYPushTaskManager == null) {
                    mQYPushTaskManager = new PushTaskManager();
                }
            }
        }

        return mQYPushTaskManager;
    }

    /**
     * Compared as strings; the ONLY_*_PUSH_SDK_TYPE values match PushSdkSelectUtils's path codes,
     * while "2" and "3" serve as pingback codes in the transfer helpers.
     */
    public static final String DEFAULT_PUSH_SDK_TYPE = "1";
    public static final String ONLY_AIQIYI_PUSH_SDK_TYPE = "1";
    public static final String ONLY_BAIDU_PUSH_SDK_TYPE = "0";
    public static final String BAIDU_AND_AIQIYI_PUSH_SDK_TYPE = "2";
    public static final String NOT_BAIDU_AND_AIQIYI_PUSH_SDK_TYPE = "3";
    public static final String ONLY_XIAOMI_PUSH_SDK_TYPE = "4";
    public static final String ONLY_HUAWEI_PUSH_SDK_TYPE = "5";
    public static final String ONLY_OPPO_PUSH_SDK_TYPE = "6";

    public static final String ONLY_VIVO_PUSH_SDK_TYPE = "8";

    public static final String KEY_SETTING_PUSH_SWITCH = "KEY_SWITCH_PUSH_SWITCH";

    public static final String QY_PUSH_TO_STARTPUSH_BY_INITRESULT_ACTION = "org.velreren.android.pushmsg.QY_PUSH_TO_STARTPUSH_BY_INITRESULT_ACTION";

    private Handler checkPushEnableHandler = null;
    private Runnable mRunnable = null;

    private PushTaskManager() {

    }

    /**
     * Only broadcasts the code within this app; unlike the instance methods it neither changes the
     * push type list nor calls KPush.
     */
    public static void startPush(Context context, String push_app) {
        // The intent carries the start push action, the push_app extra and the restriction to
        // this app's package.
        Intent intent = new Intent(QY_PUSH_TO_STARTPUSH_BY_INITRESULT_ACTION);
        intent.putExtra("push_app", push_app);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static Context getContext(){
        return QOnePushClient.getContext();
    }


    public void startPush(){
        if (QOnePushClient.getContext() == null){
            return ;
        }

        // The default "-1" means no value is stored; any other stored value, such as "1", ends the
        // call before negotiation, so nothing starts.
        String msg_off = PushPrefHelper.getString(QOnePushClient.getContext(), "KEY_SETTING_PUSH_MSG_OFF", "-1");
        Log.i(TAG, "msg_off " + msg_off);
        if(!"-1".equals(msg_off)){
            return ;
        }

        Log.i(TAG, "go to negotiatePushChannel");
        PushSdkSelectUtils.negotiatePushChannel(getContext());
    }

    public void startPush(final Context context, final String pushType, final boolean dualChannel){
        // TIGASE_PUSH is added both for code "1" and whenever the server asked for dual channel,
        // so a dual-channel "5" reply runs it next to HW_PUSH.
        if (dualChannel || "1".equals(pushType)){
            Log.i(PushTaskManager.TAG, "dualChannel start iqiyi push");
            // Types are appended to QOnePushClient's shared list, which only the three-argument
            // init clears, so repeated calls without it add the same types again.
            QOnePushClient.getPushTypes().add(PushType.TIGASE_PUSH);
            String iqiyiPushId = KPush.INSTANCE.getIqiyiToken(QOnePushClient.getContext());
            // Enabled here but may be turned off by the PEC step below, which runs later.
            KPush.INSTANCE.enableNotification(true);
            Log.i(TAG, "qiyi push token: " + iqiyiPushId);
            PushMsgRegisterDeviceToken.registerDeviceToken(QOnePushClient.getContext(), "key_iqiyi_push_uuid", Uri.encode(iqiyiPushId), false, "1");
        }

        // Recorded before the branches, so stopPush works even for a code matching none of them,
        // such as "2", where only TIGASE_PUSH or PEC can have been added.
        sPushType = pushType;
        Log.i(PushTaskManager.TAG, "push type = " + pushType + " deviceid = " + QOnePushClient.getPushParams().getDevice_id());
        // Each vendor type gets its ids from PushParams before it joins the list, and the list
        // reaches KPush only after all branches.
        if (PushTaskManager.ONLY_HUAWEI_PUSH_SDK_TYPE.equals(pushType)) {
            Log.i(PushTaskManager.TAG, "start huwei push");
            PushType.HW_PUSH.setId(QOnePushClient.getPushParams().getHuaweiId());
            QOnePushClient.getPushTypes().add(PushType.HW_PUSH);

        }else if (PushTaskManager.ONLY_OPPO_PUSH_SDK_TYPE.equals(pushType)){
            Log.i(PushTaskManager.TAG, "start oppo push");
            PushType.OP_PUSH.setKey(QOnePushClient.getPushParams().getApp_oppo_key());
            PushType.OP_PUSH.setSecret(QOnePushClient.getPushParams().getApp_oppo_secret());
            QOnePushClient.getPushTypes().add(PushType.OP_PUSH);
        } else if (PushTaskManager.ONLY_VIVO_PUSH_SDK_TYPE.equals(pushType)) {
            Log.i(PushTaskManager.TAG, "start vivo push");
            QOnePushClient.getPushTypes().add(PushType.VIVO_PUSH);
        } else if (PushTaskManager.ONLY_XIAOMI_PUSH_SDK_TYPE.equals(pushType)) {
            Log.i(PushTaskManager.TAG, "start xiaomi push");
            PushType.MI_PUSH.setId(QOnePushClient.getPushParams().getApp_xiaomi_id());
            PushType.MI_PUSH.setKey(QOnePushClient.getPushParams().getApp_xiaomi_key());
            // Only this branch persists the code, under PHONE_PUSH_SWITCH.
            PushPrefHelper.putString(PushTaskManager.getContext(), "PHONE_PUSH_SWITCH", pushType);
            QOnePushClient.getPushTypes().add(PushType.MI_PUSH);
        }

        if (QOnePushClient.getPushParams().getStart_pec_channel()){
            Log.i(TAG, "start pec channel");
            QOnePushClient.getPushTypes().add(PushType.PEC);

            //pec通道开启且不是爱奇艺通道时，关闭通知
            if (!ONLY_AIQIYI_PUSH_SDK_TYPE.equals(pushType)) {
                KPush.INSTANCE.enableNotification(false);
            }
        }

        // Starts with QOnePushClient's stored application context rather than the context
        // argument.
        KPush.INSTANCE.setPushType(QOnePushClient.getPushTypes());
        KPush.INSTANCE.startWork(getContext());
    }

    /**
     * Returns true only when the current process id belongs to the process named after the
     * package, that is the main process; any other process of the app gets false.
     */
    private static boolean shouldInit() {
        ActivityManager am = ((ActivityManager) QOnePushClient.getContext().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = QOnePushClient.getContext().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set by each three-argument startPush; null until then and never cleared in this class.
     */
    private static String sPushType;

    public void stopPush() {
        // Without a recorded code this class started no channel, so KPush is not stopped;
        // sPushType and the type list stay as they are afterwards.
        if (StringUtils.isEmpty(sPushType)) {
            return;
        }

        DebugLog.d(TAG, "stopPush: push_app = ", sPushType);
        KPush.INSTANCE.stopWork();
    }

    public static String getPushType() {
        return sPushType;
    }

    /**
     * Maps pingback codes to path codes: "3" to "5", "2" to "4", "4" to "6", "5" to "8", and
     * anything else, null included, to "1"; these inputs are exactly the outputs of
     * transferSdkTypeToPingbackSdk.
     */
    public static  String transferSdkTypeToSdkName(String sdkTypeId) {
        if (NOT_BAIDU_AND_AIQIYI_PUSH_SDK_TYPE.equals(sdkTypeId)) {
            return PushSdkSelectUtils.ONLY_HUAWEI_PUSH_PATH;
        }
        else if (BAIDU_AND_AIQIYI_PUSH_SDK_TYPE.equals(sdkTypeId)) {
            return PushSdkSelectUtils.ONLY_XIAOMI_PUSH_PATH;
        }
        else if ("4".equals(sdkTypeId)) {
            return PushSdkSelectUtils.ONLY_OPPO_PUSH_PATH;
        }
        else if ("5".equals(sdkTypeId)) {
            return PushSdkSelectUtils.ONLY_VIVO_PUSH_PATH;
        }
        return DEFAULT_PUSH_SDK_TYPE;
    }

    /**
     * Maps the same pingback codes to preference key names; code "1" or an unknown code gives
     * key_iqiyi_push_uuid, the key the three-argument startPush registers the TIGASE token under.
     */
    public static String transferSdkTypeToSPName(String sdkTypeId) {
        if(NOT_BAIDU_AND_AIQIYI_PUSH_SDK_TYPE.equals(sdkTypeId)) {
            return "huaweiPushUserID";
        } else if (BAIDU_AND_AIQIYI_PUSH_SDK_TYPE.equals(sdkTypeId)) {
            return "xiaoMiPushUserID";
        } else if ("4".equals(sdkTypeId)) {
            return "oppoPushUserID";
        } else if ("5".equals(sdkTypeId)) {
            return "vivoPushUserID";
        } else {
            return "key_iqiyi_push_uuid";
        }
    }
    /**
     * Compares the input with each PushType's value() as a string, so HW_PUSH's value becomes "3"
     * and a value matching none, or null, gives "1".
     */
    public static String transferSdkTypeToPingbackSdk(String sdkTypeId) {
            if(String.valueOf(PushType.HW_PUSH.value()).equals(sdkTypeId)) {
                return NOT_BAIDU_AND_AIQIYI_PUSH_SDK_TYPE;
            } else if (String.valueOf(PushType.MI_PUSH.value()).equals(sdkTypeId)){
                return BAIDU_AND_AIQIYI_PUSH_SDK_TYPE;
            } else if(String.valueOf(PushType.OP_PUSH.value()).equals(sdkTypeId)) {
                return "4";
            } else if (String.valueOf(PushType.VIVO_PUSH.value()).equals(sdkTypeId)) {
                return "5";
            } else {
                return DEFAULT_PUSH_SDK_TYPE;
            }
    }

    /**
     * Only app id 1 is replaced, by 1017; QOnePushClient.init passes the result to BasicPushParam,
     * so every other id reaches KPush unchanged.
     */
    public static int transferAppId(int appId) {
        switch (appId) {
            case 1:
                return 1017;
        }
        return appId;
    }
}
