/*
 * Receives MiPush SDK callbacks and rebroadcasts them within the app's own package. Pass-through
 * and arrived-notification messages are parsed and checked by id against MessageFilterManager, and
 * only unfiltered ones are forwarded; clicks are forwarded directly. A successful registration
 * forwards the registration id as a token when KPush lists MI_PUSH. Permission requests go either
 * to the static app callback or to PermissionActivity. Every broadcast carries the raw content as
 * "msg" and the MI_PUSH value as a string under "type".
 */
package com.iqiyi.mipush.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.iqiyi.commom.KPush;
import com.iqiyi.commom.consts.DataConst;
import com.iqiyi.commom.data.PushMessageEntity;
import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.commom.manager.MessageFilterManager;
import com.iqiyi.commom.sharepreference.QiyiPrefUtils;
import com.iqiyi.mipush.PermissionActivity;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "MiPushMessageReceiver";
    /**
     * Tells parseMessage which channel the content came from.
     */
    private static final PushType pushType = PushType.MI_PUSH;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        LogUtils.logd(TAG, "onReceivePassThroughMessage : " + miPushMessage);
        if (miPushMessage == null) {
            return;
        }
        // KPush is initialised with this context on every message before the content is parsed and
        // filtered.
        KPush.INSTANCE.init(context, null);
        PushMessageEntity pushMessageEntity = PushTypeUtils.INSTANCE.parseMessage(miPushMessage.getContent(), pushType, DataConst.MessageType.MESSAGE_TYPE_PASS_THROUGH);
        // A true result from filterPushMessage drops the message. When the message is kept, the
        // raw content string is broadcast, not the parsed entity.
        if (!MessageFilterManager.getInstance().filterPushMessage(context, pushMessageEntity.getId())) {
            sendPushMsg(context, miPushMessage.getContent());
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        LogUtils.logd(TAG, "onNotificationMessageClicked : " + miPushMessage.toString());
        // The click path neither initialises KPush nor filters, so every click is rebroadcast as
        // received.
        sendNotificationMsgClick(context, miPushMessage.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        LogUtils.logd(TAG, "onNotificationMessageArrived : " + miPushMessage);
        if (miPushMessage == null) {
            return;
        }
        KPush.INSTANCE.init(context, null);
        PushMessageEntity pushMessageEntity = PushTypeUtils.INSTANCE.parseMessage(miPushMessage.getContent(), pushType, DataConst.MessageType.MESSAGE_TYPE_NOTIFICATION);
        // Same check as the pass-through path, but parsed as a notification and sent with the
        // arrived action.
        if (!MessageFilterManager.getInstance().filterPushMessage(context, pushMessageEntity.getId())) {
            sendNotificationMsgArrived(context, miPushMessage.getContent());
        }
    }


    /**
     * Static, so one handler is shared by every receiver instance. It is read only in
     * onRequirePermissions, and while it is null the built-in permission path runs.
     */
    private static IXiaomiPermissionCallback callback;

    public static IXiaomiPermissionCallback getCallback() {
        return callback;
    }

    public static void setCallback(IXiaomiPermissionCallback callback) {
        MiPushMessageReceiver.callback = callback;
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.logd(TAG, "onCommandResult : " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();

        // Each argument becomes null when the list is missing or too short; a one-element list
        // gives cmdArg1 that element and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        LogUtils.logd(TAG,"cmdArg1: %s", cmdArg1);
        // Every branch only logs; a result code of 0 counts as success, and no state changes.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtils.logd(TAG,"COMMAND_REGISTER success: ", cmdArg1);
            } else {
                LogUtils.logd(TAG,"COMMAND_REGISTER failed: ", message.getReason());
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtils.logd(TAG,"COMMAND_SET_ALIAS success: ", cmdArg1);
            } else {
                LogUtils.logd(TAG,"COMMAND_SET_ALIAS failed: ", message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtils.logd(TAG,"COMMAND_UNSET_ALIAS success: ", cmdArg1);
            } else {
                LogUtils.logd(TAG,"COMMAND_UNSET_ALIAS failed: ", message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtils.logd(TAG,"COMMAND_SET_ACCOUNT success: ", cmdArg1);
            } else {
                LogUtils.logd(TAG,"COMMAND_SET_ACCOUNT failed: ", message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtils.logd(TAG,"COMMAND_UNSET_ACCOUNT success: ", cmdArg1);
            } else {
                LogUtils.logd(TAG,"COMMAND_UNSET_ACCOUNT failed: ", message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtils.logd(TAG,"COMMAND_SUBSCRIBE_TOPIC success: ", cmdArg1);
            } else {
                LogUtils.logd(TAG,"COMMAND_SUBSCRIBE_TOPIC failed: ", message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtils.logd(TAG,"COMMAND_UNSUBSCRIBE_TOPIC success: ", cmdArg1);
            } else {
                LogUtils.logd(TAG,"COMMAND_UNSUBSCRIBE_TOPIC failed: ", message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtils.logd(TAG,"COMMAND_SET_ACCEPT_TIME success: ", cmdArg1, "~", cmdArg2);
            } else {
                LogUtils.logd(TAG,"COMMAND_SET_ACCEPT_TIME failed: ", message.getReason());
            }
        } else {
            // Commands not matched above are logged with their reason.
            LogUtils.logd(TAG,"else: ", message.getReason());
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.logd(TAG, "onReceiveRegisterResult : " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Only the register command is acted on here; any other command is ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtils.logd(TAG, "onReceiveRegisterResult success regId : " + cmdArg1);
                // KPush's push-type list decides whether the id is forwarded: when it is null
                // nothing is sent, and sendToken runs once for each MI_PUSH entry.
                List<PushType> pushType = KPush.INSTANCE.getPushType();
                if (pushType != null) {
                    for (PushType type : pushType) {
                        if (type.value() == PushType.MI_PUSH.value()) {
                            sendToken(context,cmdArg1);
                        }
                    }
                }
            } else {
                LogUtils.logd(TAG,"onReceiveRegisterResult failure");
            }
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {

        // The superclass handler runs before either permission path.
        super.onRequirePermissions(context, permissions);
        Log.e("MiPushMessageReceiver", "onRequirePermissions is called. need permission" + arrayToString(permissions));
        // The callback is used only when the custom-permission preference is set and a callback is
        // registered; otherwise the built-in request runs.
        boolean customDefinePermission = QiyiPrefUtils.getCustomDefinePermission(context);
        if (customDefinePermission && callback != null) {
            callback.onXiaomiPermissionRequest(permissions);
        } else {
            // Runtime permissions exist only when both the device and the app's target are API 23
            // or higher; below that, nothing is done.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> list = new ArrayList<>();
                // Collects only the permissions still denied; if two are requested and one is
                // already granted, the activity receives a one-element array.
                for (int i = 0; i < permissions.length; i++) {
                    if (context.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        list.add(permissions[i]);
                    }
                }
                // When everything is already granted, no activity is started.
                if (list.isEmpty()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("permissions", list.toArray(new String[0]));
                // Explicit component in this app's package, so only PermissionActivity handles the
                // request.
                intent.setComponent(new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName()));
                // NEW_TASK is needed to start an activity from a non-activity context such as a
                // receiver's; EXCLUDE_FROM_RECENTS keeps it out of the recent tasks list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);

            }
        }
    }

    /**
     * Each element is followed by a space after a leading space: {"a", "b"} gives " a b ", and an
     * empty array gives " ".
     */
    public String arrayToString(String[] array) {
        String str = " ";
        int size = array.length;
        for (int i = 0; i < size; i++) {
            str += array[i];
            str += " ";
        }
        return str;
    }

    /**
     * Pass-through content goes out with the PUSH_MSG action.
     */
    public void sendPushMsg(Context context, String pushContent) {
        LogUtils.logDebug(TAG, "sendPushMsg = " + pushContent);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG");
        intent.putExtra("msg", pushContent);
        intent.putExtra("type", String.valueOf(PushType.MI_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendNotificationMsgArrived(Context context, String pushContent) {
        LogUtils.logDebug(TAG, "sendNotificationMsgArrived = " + pushContent);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_arrived");
        intent.putExtra("msg", pushContent);
        intent.putExtra("type", String.valueOf(PushType.MI_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void sendNotificationMsgClick(Context context, String pushContent) {
        LogUtils.logDebug(TAG, "sendNotificationMsgClick = " + pushContent);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", pushContent);
        intent.putExtra("type", String.valueOf(PushType.MI_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The registration id from the first command argument is sent under "msg"; it can be null when
     * the SDK returned no arguments.
     */
    public void sendToken(Context context, String cmdArg1) {
        LogUtils.logd(TAG,"mi sendToken to feige = " + cmdArg1);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        intent.putExtra("msg", cmdArg1);
        intent.putExtra("type", String.valueOf(PushType.MI_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Same payload as sendToken, but sent with the OFFLINE_TOKEN_MSG action.
     */
    public void sendOfflineToken(Context context, String cmdArg1) {
        LogUtils.logd(TAG,"mi sendToken to kepler offline = " + cmdArg1);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.OFFLINE_TOKEN_MSG");
        intent.putExtra("msg", cmdArg1);
        intent.putExtra("type", String.valueOf(PushType.MI_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
