/*
 * Receives push SDK broadcasts and routes each one by its intent action to an overridable
 * callback, using the "msg" extra as the message and a converted SDK type from the "type" extra. A
 * click broadcast uploads a click pingback before its callback runs. A token broadcast registers
 * the device token with the server and calls no hook. An IM broadcast decides whether to send a
 * receive pingback and may drop low-priority compensation messages. The only shared state is a
 * static counter of compensation messages, which lasts for the process rather than for one
 * receiver instance.
 */
package com.iqiyi.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.pushsdk.log.DebugLog;
import com.iqiyi.pushsdk.pingback.PhoneMessagePingBack;
import com.iqiyi.pushsdk.pingback.PingBackEntity;
import com.iqiyi.pushsdk.token.PushMsgRegisterDeviceToken;

/**
 * 推送消息接收器，使用方继承此类并重写各回调方法，
 * 在AndroidManifest.xml中注册并监听onReceive中处理的各个action。
 */

public class UniPushMessageReceiver extends BroadcastReceiver {
    public static final String TAG = "UniPushMessageReceiver";
    //补发消息的累计条数
    public static int compensationMsgTotalCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an action is ignored. msg is null when the extra is absent, and it
        // is passed on unchanged.
        if (intent != null && intent.getAction() != null) {
            String msg = intent.getStringExtra("msg");
            // Every callback and the click pingback receive this converted type, not the raw
            // extra.
            String sdkType = PushTaskManager.transferSdkTypeToPingbackSdk(intent.getStringExtra("type"));
            DebugLog.d(TAG, " onReceive msg = " + msg);
            DebugLog.d(TAG, " onReceive sdkType = " + sdkType);
            if ("com.iqiyi.pushsdk.PUSH_MSG".equals(intent.getAction())) {
                Log.d(TAG, "on message = " + msg);
                onMessage(context, msg, sdkType);
            } else if ("com.iqiyi.pushsdk.PUSH_MSG.notification_arrived".equals(intent.getAction())) {
                Log.d(TAG, "onNotificationArrived msg = " + msg);
                onNotificationArrived(context, msg, sdkType);
            } else if ("com.iqiyi.pushsdk.PUSH_MSG.notification_click".equals(intent.getAction())) {
                Log.d(TAG, "onNotificationClicked msg = " + msg);
                // The click pingback is sent only when a message id can be parsed from msg. It is
                // sent before the subclass hook, so overriding the hook cannot suppress it.
                String pushMsgId = PhoneMessagePingBack.parasPushMsgId(msg);
                if (!TextUtils.isEmpty(pushMsgId)) {
                    PingBackEntity pingBackEntity = new PingBackEntity(pushMsgId,sdkType,msg);
                    PhoneMessagePingBack.getInstance().upLoadPushMessagePingBackClick(context, pingBackEntity);
                }
                onNotificationClicked(context, msg, sdkType);
            } else if ("com.iqiyi.pushsdk.TOKEN_MSG".equals(intent.getAction())) {
                Log.d(TAG, "get token success, sdkType is: " + sdkType);
                // For this action msg carries the token. It is URI-encoded and registered without
                // forcing, so the upload may be skipped if nothing changed recently. No subclass
                // hook runs.
                PushMsgRegisterDeviceToken.registerDeviceToken(context, PushTaskManager.transferSdkTypeToSPName(sdkType), Uri.encode(msg), false, PushTaskManager.transferSdkTypeToSdkName(sdkType));
            } else if ("com.iqiyi.pushsdk.IM_PUSH_MSG".equals(intent.getAction())) {
                Log.d(TAG, "on IMPush, message is: " + msg);
                // Missing extras default to 0 for the ids and the time, and to true for both
                // flags. A broadcast without them is therefore treated as an immediate,
                // high-priority message and is never filtered.
                int appId = intent.getIntExtra("im_push_appid", 0);
                long msgId = intent.getLongExtra("im_push_msgid", 0);
                long createTime = intent.getLongExtra("create_time", 0);
                boolean isInstanceMsg = intent.getBooleanExtra("is_instance", true);
                boolean needPlayRing = intent.getBooleanExtra("high_priority", true);

                //消息ID长度大于7且第7位为2或3时，不上报pingback
                boolean isNeedReportPingBack = true;
                String pushMsgId = PhoneMessagePingBack.parasPushMsgId(msg);
                if (!TextUtils.isEmpty(pushMsgId)) {
                    char[] chareArray = pushMsgId.toCharArray();
                    // Index 6 is the seventh character. The id 12345630 has '3' there and skips
                    // the pingback, while 12345670 reports it. A non-digit there throws
                    // NumberFormatException, and the catch falls back to reporting.
                    if(chareArray.length>7) {
                        try {
                            String msgTypeStr = String.valueOf(chareArray[6]);
                            int typeDigit = Integer.parseInt(msgTypeStr);
                            if (typeDigit == 2 || typeDigit == 3) {
                                isNeedReportPingBack = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isNeedReportPingBack = true;
                        }
                    }
                }

                // The receive pingback uses the fixed type "1" rather than sdkType. It is sent
                // before the compensation filter below, so messages dropped there are still
                // reported.
                PingBackEntity pingBackEntity = new PingBackEntity(pushMsgId, "1", msg);
                if (isNeedReportPingBack) {
                    Log.d(TAG, "need push message pingback");
                    PhoneMessagePingBack.getInstance().upLoadPushMessagePingBackReceive(context, pingBackEntity);
                } else {
                    Log.d(TAG, "no need push message pingback");
                }

                //对于补发消息的逻辑处理
                if(!isInstanceMsg) {
                    //非高优先级（needPlayRing = false）的补发消息累计达到3条后，后续的此类消息都不再接收
                    DebugLog.d(TAG, "this message is compensation message, needs to determine if the message needs to be filtered");
                    // Only compensation messages that are also not high priority count toward the
                    // limit. The first three pass and raise the counter to 3; the fourth and later
                    // return before onIMPush.
                    if(!needPlayRing) {
                        DebugLog.d(TAG, "this compensation message is not high priority message, needs to determine if the message needs to be filtered");
                        if(compensationMsgTotalCount>=3) {
                            DebugLog.d(TAG, "compensation msg total count is more than 3, so filter this message, return");
                            return;
                        }
                        else {
                            compensationMsgTotalCount++;
                            DebugLog.d(TAG, "compensation msg total count is: "+ compensationMsgTotalCount);
                        }
                    }
                }
                onIMPush(context, appId, msg, msgId);
            }
            else if ("com.iqiyi.pushsdk.PEC_MSG".equals(intent.getAction())) {
                // PEC broadcasts pass their own "pec_custom_type" extra to the hook in place of
                // the SDK type.
                String type = intent.getStringExtra("pec_custom_type");
                Log.d(TAG, "on PEC message: " + msg + " ,pecType is: " + type);
                onPECMsgReceived(context, msg, type);
            }
        }

    }

    /**
     * The default hooks only log. Subclasses override the ones they need, and each hook runs
     * synchronously inside onReceive after any pingback for that action.
     */
    public void onMessage(Context context, String msg, String sdkType) {
        DebugLog.d(TAG, "onMessage = " + msg);
    }

    public void onNotificationArrived(Context context, String msg, String sdkType) {
        DebugLog.d(TAG, "onNotificationArrived = " + msg);
    }

    public void onNotificationClicked(Context context, String msg, String sdkType) {
        DebugLog.d(TAG, "onNotificationClicked = " + msg);
    }

    public void onPECMsgReceived(Context context, String msg, String type) {

        DebugLog.d(TAG, "onPECMsgReceived = " + msg);
    }

    public void onIMPush(Context context, int appId, String msg, long msgId) {

        DebugLog.d(TAG, "onIMPush, message is: " + msg);
    }
}
