/*
 * Holds the process-wide push state that the other classes read: application context, PushParams,
 * the shared PushType list, the debug flag and the dual-channel flag. An init method must run
 * before startPush, since negotiation returns early without parameters. Only the three-argument
 * init clears the type list, persists the device and app ids, sets debug mode and initializes
 * KPush; the two-argument form stores context and parameters only.
 */
package com.iqiyi.pushsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.commom.KPush;
import com.iqiyi.pushsdk.callback.PushSwitchCallback;
import com.iqiyi.pushsdk.pingback.PhoneMessagePingBack;
import com.iqiyi.pushsdk.pingback.PingBackEntity;
import com.iqiyi.pushsdk.token.PushMsgRegisterDeviceToken;
import com.iqiyi.pushsdk.token.PushParams;
import com.iqiyi.pushservice.BasicPushParam;
import com.iqiyi.pushservice.PushType;

import java.util.ArrayList;
import java.util.List;

/**
 * 对外暴露方法统一出口
 */
public class QOnePushClient {
    private static Context sContext;
    private static PushParams sPushParams;
    /**
     * Mutable and unsynchronized; PushTaskManager appends to it and hands it to KPush through
     * setPushType.
     */
    private static List<PushType> sPushTypes = new ArrayList<>();
    private static boolean isDebug = false;
    /**
     * 1 or 0 after a successful negotiation, 0 before any.
     */
    private static int isDualChannel;

    private final static String version = "v1.8.5";

    private QOnePushClient(){
    }

    public static void init(Context context,  PushParams param) {
        Log.i(PushTaskManager.TAG, "init ");
        // Keeps the application context so the static field does not hold on to the caller's
        // Activity or Service.
        sContext = context.getApplicationContext();
        sPushParams = param;
    }

    public static void init(Context context,  PushParams param , boolean b) {
        Log.i(PushTaskManager.TAG, "init " + b);
        sContext = context.getApplicationContext();
        sPushParams = param;

        PushMsgRegisterDeviceToken.setDebug(b);
        setDebug(b);
        // Clearing here stops types from an earlier start from being passed to KPush again after
        // re-initialization.
        sPushTypes.clear();
        PushPrefHelper.putString(context, "key_device_id", sPushParams.getDevice_id());
        PushPrefHelper.putInt(context, "key_app_id", sPushParams.getApp_id());

        // Built through getPushParams and getContext, which read the fields assigned above, so
        // those assignments must come first; the app id goes through transferAppId.
        BasicPushParam nativeParam = new BasicPushParam.Builder(context)
                .setAppId(PushTaskManager.transferAppId(QOnePushClient.getPushParams().getApp_id()))
                .setAppVer(QOnePushClient.getPushParams().getApp_ver())
                .setPackageName(QOnePushClient.getContext().getPackageName())
                .setPlatform(QOnePushClient.getPushParams().getPlatform())
                .setSignKey("")
                .build();

        KPush.INSTANCE.init(context, nativeParam);
        KPush.INSTANCE.setPermissionRequest(sPushParams.getCustomXiaomiPermission(), sPushParams.getiXiaomiPermissionCallback());


    }

    public static Context getContext(){
        return sContext;
    }

    public static PushParams getPushParams() {
        return sPushParams;
    }

    public static List<PushType> getPushTypes(){
        return sPushTypes;
    }

    public static boolean getPushDefaultQiyiChannel(){
        // Gives false when no init has supplied parameters.
        if (sPushParams != null)
            return sPushParams.getPush_default_qiyi_channel();

        return false;
    }


    public static void startPush(){
        PushTaskManager.getInstance().startPush();
    }

    public static void stopPush(){
        PushTaskManager.getInstance().stopPush();
    }

    //处理推送开关
    public static void changePushSwitch(final Context mContext, final int changeState, final PushSwitchCallback callback){
        PushMsgRegisterDeviceToken.changePushSwitch(mContext, changeState, callback);
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void uploadQiyiChannelClickPingback(Context context, String pushMessage) {
        String rpage = PhoneMessagePingBack.parasPushMsgId(pushMessage);
        // Uploads only when a message id can be parsed from pushMessage; otherwise nothing is
        // sent.
        if(!TextUtils.isEmpty(rpage)) {
            PingBackEntity pingbackData = new PingBackEntity(rpage, "1", pushMessage);
            PhoneMessagePingBack.getInstance().upLoadPushMessagePingBackClick(context, pingbackData);
        }
    }

    public static int isDualChannel() {
        return isDualChannel;
    }

    public static void setDualChannel(int dualChannel) {
        isDualChannel = dualChannel;
    }

    public static String getVersion() {
        return version;
    }
}
