/*
 * Holds one static push-SDK callback, created when the class loads and shared through a public
 * field. onRegister is the only method that acts on its input: a successful registration id is
 * forwarded as this device's push token. The alias, account, tag, status and push-time callbacks
 * only write their result code, and any details, to the debug log. onUnRegister only logs its
 * code.
 */
package com.iqiyi.pushsdk.oppo;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.iqiyi.pushsdk.QOnePushClient;
import com.iqiyi.pushsdk.log.DebugLog;
import com.iqiyi.pushsdk.token.PushMsgRegisterDeviceToken;

import java.util.Arrays;
import java.util.List;

public class OppoPushCallback {
    private static final String TAG = "OppoPushCallback";

    /**
     * Anonymous subclass of PushAdapter; each method below overrides one of the SDK's result
     * callbacks.
     */
    public static PushCallback mPushCallback = new PushAdapter() {

        @Override
        public void onRegister(int code, String s) {
            // Logged through the platform logger under TAG before the guard, so failed
            // registrations also leave a trace.
            Log.d(TAG , "onRegister: onRegister code=" + code + ", regId=" + s);
            // A non-zero code or an empty id means no token is forwarded.
            if (code != 0 || TextUtils.isEmpty(s)) {
                return;
            }
            // On code 0 with a non-empty regId: the regId is URI-encoded and registered as the device
            // token under "oppoPushUserID".
            PushMsgRegisterDeviceToken.registerDeviceToken(
                    QOnePushClient.getContext(), "oppoPushUserID",
                    Uri.encode(s), false, "6");
        }

        @Override
        public void onUnRegister(int code) {
            Log.d(TAG , "onUnRegister: code=" + code);
        }

        @Override
        public void onGetAliases(final int code, final List<SubscribeResult> list) {
            // Arrays.toString prints each SubscribeResult's own toString inside brackets, for
            // example "[a, b]" for two results.
            DebugLog.d("onGetAliases", "code=", code, ",msg="
                    , Arrays.toString(list.toArray()));
        }

        @Override
        public void onSetAliases(final int code, final List<SubscribeResult> list) {
            DebugLog.d("onSetAliases", "code=", code, ",msg="
                    , Arrays.toString(list.toArray()));
        }

        @Override
        public void onUnsetAliases(final int code, final List<SubscribeResult> list) {
            DebugLog.d("onUnsetAliases", "code=", code, ",msg="
                    , Arrays.toString(list.toArray()));
        }

        @Override
        public void onSetUserAccounts(final int code, final List<SubscribeResult> list) {
            DebugLog.d("onSetUserAccounts", "code=", code, ",msg="
                    , Arrays.toString(list.toArray()));
        }

        @Override
        public void onUnsetUserAccounts(final int code, final List<SubscribeResult> list) {
            DebugLog.d("onUnsetUserAccounts", "code=", code, ",msg="
                    , Arrays.toString(list.toArray()));
        }

        @Override
        public void onGetUserAccounts(final int code, final List<SubscribeResult> list) {
            DebugLog.d("onGetUserAccounts", "code=", code, ",msg="
                    , Arrays.toString(list.toArray()));
        }

        @Override
        public void onSetTags(final int code, final List<SubscribeResult> list) {
            DebugLog.d("onSetTags", "code=", code, ",msg="
                    , Arrays.toString(list.toArray()));
        }

        @Override
        public void onUnsetTags(final int code, final List<SubscribeResult> list) {
            DebugLog.d("onUnsetTags", "code=", code, ",msg="
                    , Arrays.toString(list.toArray()));
        }

        @Override
        public void onGetTags(final int code, final List<SubscribeResult> list) {
            DebugLog.d("onGetTags", "code=", code, ",msg="
                    , Arrays.toString(list.toArray()));
        }

        /**
         * push switch
         */
        @Override
        public void onGetPushStatus(final int code, final int status) {
            // Only the result code is logged here; the reported status value is not used.
            DebugLog.d("onSetPushStatus", "code=", code);
        }

        @Override
        public void onGetNotificationStatus(final int code, final int status) {
            // As above, the status argument is ignored and only the code is logged.
            DebugLog.d("onGetNotificationStatus", "code=", code);
        }

        @Override
        public void onSetPushTime(final int code, final String s) {
            // Unlike the status callbacks, this one also logs its string argument.
            DebugLog.d("onSetPushTime", "code=", code, ",s:", s);
        }

    };

}
