/*
 * Receives the heytap push SDK's result callbacks and turns each into a debug log line through
 * callbackEcho. Most callbacks treat code 0 as success and anything else as failure. The status
 * callbacks also require status 0. The one callback with a side effect is a successful
 * registration. There it checks whether OP_PUSH is among the push types enabled in KPush and, if
 * so, broadcasts the registration id as a token to receivers inside the app's own package.
 * sendOfflineToken builds the same kind of broadcast under a separate action.
 */
package com.iqiyi.oppush.receiver;

import android.content.Context;
import android.content.Intent;

import com.heytap.mcssdk.callback.PushAdapter;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.iqiyi.commom.KPush;
import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.oppush.manager.OpPushServiceManager;
import com.iqiyi.pushservice.PushType;

import java.util.Arrays;
import java.util.List;

public class OpPushAdapter extends PushAdapter {

    /**
     * The context given by the manager at registration time; onRegister uses it to send the token
     * broadcast.
     */
    private Context context;

    public OpPushAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onRegister(int code, String msg) {
        // On success msg carries the registration id, which is logged and then forwarded as the
        // token.
        if (code == 0) {
            callbackEcho("注册成功", "registerId:" + msg);
            //同步token给feige
            List<PushType> pushTypes = KPush.INSTANCE.getPushType();
            // A null list sends nothing. The loop sends once per matching entry, so a list holding
            // OP_PUSH twice would broadcast the token twice.
            if (pushTypes != null) {
                for (PushType p: pushTypes) {
                    if (p.value() == PushType.OP_PUSH.value()) {
                        sendToken(context, msg);
                    }
                }
            }
        } else {
            // Failure is only logged; nothing here retries registration.
            callbackEcho("注册失败", "code=" + code + ", msg=" + msg);
        }
    }

    @Override
    public void onUnRegister(int code) {
        if (code == 0) {
            callbackEcho("注销成功", "code=" + code);
        } else {
            callbackEcho("注销失败", "code=" + code);
        }
    }

    @Override
    public void onGetAliases(int code, List<SubscribeResult> result) {
        if (code == 0) {
            // On success each SubscribeResult is rendered with its toString into one bracketed
            // list in the log line.
            callbackEcho("获取别名成功", "code=" + code + ", msg=" + Arrays.toString(result.toArray()));
        } else {
            callbackEcho("获取别名失败", "code=" + code);
        }
    }

    @Override
    public void onSetAliases(int code, List<SubscribeResult> result) {
        if (code == 0) {
            callbackEcho("设置别名成功", "code=" + code + ", msg=" + Arrays.toString(result.toArray()));
        } else {
            callbackEcho("设置别名失败", "code=" + code);
        }
    }

    @Override
    public void onUnsetAliases(int code, List<SubscribeResult> result) {
        if (code == 0) {
            callbackEcho("取消别名成功", "code=" + code + ", msg=" + Arrays.toString(result.toArray()));
        } else {
            callbackEcho("取消别名失败", "code=" + code);
        }
    }

    @Override
    public void onSetTags(int code, List<SubscribeResult> result) {
        if (code == 0) {
            callbackEcho("设置标签成功", "code=" + code + ", msg=" + Arrays.toString(result.toArray()));
        } else {
            callbackEcho("设置标签失败", "code=" + code);
        }
    }

    @Override
    public void onUnsetTags(int code, List<SubscribeResult> result) {
        if (code == 0) {
            callbackEcho("取消标签成功", "code=" + code + ", msg=" + Arrays.toString(result.toArray()));
        } else {
            callbackEcho("取消标签失败", "code=" + code);
        }
    }

    @Override
    public void onGetTags(int code, List<SubscribeResult> result) {
        if (code == 0) {
            callbackEcho("获取标签成功", "code=" + code + ", msg=" + Arrays.toString(result.toArray()));
        } else {
            callbackEcho("获取标签失败", "code=" + code);
        }
    }

    @Override
    public void onGetPushStatus(int code, int status) {
        // Both values must be zero to count as normal; for example, code 0 with status 1 is logged
        // as an error.
        if (code == 0 && status == 0) {
            callbackEcho("Push状态正常", "code=" + code + ", status=" + status);
        } else {
            callbackEcho("Push状态错误", "code=" + code + ", status=" + status);
        }
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        if (code == 0 && status == 0) {
            callbackEcho("通知状态正常", "code=" + code + ", status=" + status);
        } else {
            callbackEcho("通知状态错误", "code=" + code + ", status=" + status);
        }
    }

    @Override
    public void onSetPushTime(int code, String s) {
        // Logged the same way whatever the code, with no success or failure split.
        callbackEcho("SetPushTime", "code=" + code + ", result:" + s);
    }

    /**
     * Every callback funnels through here and is tagged with the manager class, so filtering logs
     * by that class shows both registration attempts and their outcomes.
     */
    private void callbackEcho(String title, String msg) {
        LogUtils.debug(OpPushServiceManager.class,
                "PushCallback, " + title +  ": " + msg);
    }

    public void sendToken(Context context, String token) {
        LogUtils.logd("OppoAdapter", "oppo sendToken to feige = " + token);

        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
        intent.putExtra("msg", token);
        // The push type is sent as a decimal string rather than an int extra, so a receiver must
        // read it with getStringExtra.
        intent.putExtra("type", String.valueOf(PushType.OP_PUSH.value()));
        // Restricting the intent to the app's own package keeps the token broadcast from reaching
        // other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Same payload and package restriction as sendToken, sent under the offline token action
     * instead.
     */
    public void sendOfflineToken(Context context, String token) {
        LogUtils.logd("OppoAdapter", "oppo sendToken to kepler offline = " + token);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.OFFLINE_TOKEN_MSG");
        intent.putExtra("msg", token);
        intent.putExtra("type", String.valueOf(PushType.OP_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
