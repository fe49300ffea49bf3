/*
 * Connects the push SDK's callbacks to NotifyMsgManager: a delivered message or IM push becomes a
 * notification, a notification tap triggers navigation, and arrivals are only logged. Each
 * override calls the SDK's own handler first.
 */
package support.iqiyi.push;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.pushsdk.UniPushMessageReceiver;

import common.utils.tool.LogUtil;

public class PushMessageReceiver extends UniPushMessageReceiver {

    @Override
    public void onReceive(Context context, Intent msgIntent) {
        super.onReceive(context, msgIntent);
        LogUtil.e("onReceive===");
    }

    /**
     * Both this and onIMPush hand over the raw message string as the payload to parse, not
     * extraJson.
     */
    @Override
    public void onMessage(Context context, String message, String extraJson) {
        super.onMessage(context, message, extraJson);
        LogUtil.e("onMessage===" + message);
        NotifyMsgManager.getInstance().showPushView(message);
    }

    @Override
    public void onNotificationArrived(Context context, String message,String extraJson) {
        super.onNotificationArrived(context, message,extraJson);
        LogUtil.e("onNotificationArrived===" + message);
    }

    /**
     * Tap routing parses the same message text again rather than reusing data from the
     * notification.
     */
    @Override
    public void onNotificationClicked(Context context, String message, String extraJson) {
        super.onNotificationClicked(context, message, extraJson);
        //解析json数据
        LogUtil.e("onNotificationClicked===" + message);
        NotifyMsgManager.getInstance().clickJumpPage(message);
    }


    @Override
    public void onIMPush(Context context, int flag, String message, long msgId) {
        super.onIMPush(context, flag, message, msgId);
        LogUtil.e("onIMPush===" + message);
        NotifyMsgManager.getInstance().showPushView(message);
    }

}
