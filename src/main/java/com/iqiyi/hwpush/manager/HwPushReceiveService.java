/*
 * Receives HMS push callbacks and passes them to the host app as broadcasts limited to this app's
 * package. New tokens go to HwPushServiceManager.onReceiveToken. A message with a data payload is
 * parsed, checked by its id against MessageFilterManager and broadcast as a push message unless
 * filtered. A message with a notification is parsed and broadcast as a notification click. Both
 * paths init KPush first so it is ready before parsing.
 */
package com.iqiyi.hwpush.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.iqiyi.commom.KPush;
import com.iqiyi.commom.consts.DataConst;
import com.iqiyi.commom.data.PushMessageEntity;
import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.commom.manager.MessageFilterManager;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;

public class HwPushReceiveService extends HmsMessageService {

    private static final String TAG = "HwPushReceiveService";
    /**
     * Tags every message parsed here as coming from this channel.
     */
    private static final PushType pushType = PushType.HW_PUSH;


    @Override
    public void onNewToken(String token) {
        LogUtils.logd(TAG, "HW onNewToken = " + token);
        HwPushServiceManager.onReceiveToken(getApplicationContext(),token);
    }

    @Override
    public void onMessageReceived(RemoteMessage pushMessageEntity) {
        // 接收透传消息
        if (pushMessageEntity.getData().length() > 0) {
            String messageData = pushMessageEntity.getData();
            if (TextUtils.isEmpty(messageData)){
                return;
            }
            LogUtils.logd(TAG, "HW onPushMsg " + messageData);
            // 解析并且分发消息
            KPush.INSTANCE.init(this, null);
            // Parsed as pass-through so the filter can read its id; the broadcast still carries
            // the raw string, not the parsed entity.
            PushMessageEntity entity = PushTypeUtils.INSTANCE.parseMessage(messageData, pushType, DataConst.MessageType.MESSAGE_TYPE_PASS_THROUGH);
            // When the filter returns true the message is dropped and no broadcast is sent.
            boolean isFilterMessasge = MessageFilterManager.getInstance().filterPushMessage(this, entity.getId());
            if (!isFilterMessasge) {
                sendPushMsg(this, messageData);
            }
        }

        // Checked apart from the data branch, so a message with both a payload and a notification
        // can produce both broadcasts.
        if (pushMessageEntity.getNotification() != null) {
            // 接收通知消息
            String messageData = pushMessageEntity.getNotification().getBody();
            LogUtils.logd(TAG, "HW notification message " + messageData);
            if (TextUtils.isEmpty(messageData)){
                return;
            }
            // KPush is set up before parsing; the parse result below is discarded and only the raw
            // body is broadcast.
            KPush.INSTANCE.init(this, null);
            // 解析放入到通知的消息
            PushTypeUtils.INSTANCE.parseMessage(messageData, pushType, DataConst.MessageType.MESSAGE_TYPE_NOTIFICATION);
            sendNotificationMsgClick(this, messageData);
        }

    }

    /**
     * 解析出自定义的消息，通知到主app
     *
     * @param context 上下文
     * @param message 服务器下发的自定义消息
     */
    public static void sendPushMsg(Context context, String message) {
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG");
        intent.putExtra("msg", message);
        // The type extra carries the channel's numeric value as a string.
        intent.putExtra("type", String.valueOf(PushType.HW_PUSH.value()));
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }


    /**
     * 解析放入到通知的消息，通知主app
     */
    public static void sendNotificationMsgClick(Context context, String message) {
        LogUtils.logDebug(TAG, "sendNotificationMsgClick = " + message);
        Intent intent = new Intent();
        // Differs from sendPushMsg only in the action, so receivers can tell a notification click
        // from a pass-through message.
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", message);
        intent.putExtra("type", String.valueOf(PushType.HW_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }



}
