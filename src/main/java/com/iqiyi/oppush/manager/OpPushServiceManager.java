/*
 * Stores a push app key and secret, then on startWork sets up a notification channel group and
 * channel (Android O and later) and registers with the heytap PushManager, passing an
 * OpPushAdapter to receive callbacks. Static entry points delegate to one eager singleton, whose
 * credential fields are the state shared between calls. init must run before startWork, or
 * registration is skipped with a "param error" log. stopWork asks the PushManager to unregister.
 */
package com.iqiyi.oppush.manager;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.PushManager;
import com.iqiyi.commom.log.LogUtils;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.oppush.receiver.OpPushAdapter;

public class OpPushServiceManager {

    private static final String TAG = "OpPushServiceManager";

    /**
     * Created at class load; init, startWork and stopWork all act on this one instance, so
     * credentials set by init are still there for later startWork calls.
     */
    private static final OpPushServiceManager INSTANCE = new OpPushServiceManager();
    private String mOppoAppKey;
    private String mOppoAppSecret;

    private OpPushServiceManager() {}

    /**
     * Only records the values; empty or null input is caught later in startOPush, not here.
     */
    private void initOPush(String oppoAppKey, String oppoAppSecret) {
        this.mOppoAppKey = oppoAppKey;
        this.mOppoAppSecret = oppoAppSecret;
    }

    private void startOPush(Context context) {
        if (context == null) {
            LogUtils.debug(OpPushServiceManager.class,
                    "startOPush, context empty error");
            return;
        }
        // The fields are read into locals once, so the emptiness check and the register call use
        // the same pair even if init runs again meanwhile.
        final String appKey = mOppoAppKey;
        final String appSecret = mOppoAppSecret;

        // Both values must be non-empty; for example, init("k", "") leads to the "param error" log
        // and no registration, so no adapter callback ever fires.
        if (!TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(appKey)) {
            // A new adapter is built on each call and bound to this context, which it later uses
            // to broadcast the registration id.
            PushManager.getInstance().register(context, appKey, appSecret, new OpPushAdapter(context));
        } else {
            LogUtils.debug(OpPushServiceManager.class,
                    "startOPush, param error");
        }
    }

    private void stopOPush() {
        // Called whether or not startOPush actually registered.
        PushManager.getInstance().unRegister();
    }

    public static void init(String appKey, String appSecret) {
        INSTANCE.initOPush(appKey, appSecret);
        // Logs only whether each value is empty, never the values themselves.
        L.d("[OpPushServiceManager] appKey isEmpty: " + TextUtils.isEmpty(appKey)
                + ", appSecret isEmpty: " + TextUtils.isEmpty(appSecret)
        );
    }

    public static void startWork(Context context) {
        LogUtils.debug(OpPushServiceManager.class, "startWork");
        // Channels are created before registration and whatever the credentials are, so they exist
        // even when registration is skipped.
        OpPushServiceManager.ChannelManager.initChannel(context);
        INSTANCE.startOPush(context);
    }

    public static void stopWork() {
        LogUtils.debug(OpPushServiceManager.class, "stopWork");
        INSTANCE.stopOPush();
    }

    public static class ChannelManager {

        /**
         * Cached from the first context passed in; later contexts are not used to look it up
         * again.
         */
        private static NotificationManager notificationManager;

        public static final String channelNormalPushId = "pushChannelNormalId";
        public static final String channelNormalPushName = "常规推送";

        public static final String channelGroupPushId = "pushChannelGroupId";
        public static final String channelGroupPushName = "推送消息";

        public static void initChannel(Context context) {
            // Below API 26 this is a no-op, since channels do not exist there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannelId(context, channelNormalPushId, channelNormalPushName,
                        channelGroupPushId, channelGroupPushName);
            }
        }

        private static void createChannelId(Context context,
                                            String channelIdStr, String channelNameStr,
                                            String groupIdStr, String groupNameStr) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The group is registered before the channel that names it in setGroup. Calling
                // this again with the same ids re-creates nothing new, so repeated startWork calls
                // are harmless.
                final NotificationChannelGroup group = new NotificationChannelGroup(groupIdStr, groupNameStr);
                getNofiManager(context).createNotificationChannelGroup(group);
                final NotificationChannel channel
                        = new NotificationChannel(channelIdStr, channelNameStr, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setGroup(groupIdStr);
                getNofiManager(context).createNotificationChannel(channel);
            }
        }

        private static NotificationManager getNofiManager(Context context) {
            // Lazy lookup with a second null check under the class lock, so concurrent first calls
            // fetch the system service only once.
            if (notificationManager == null) {
                synchronized (OpPushServiceManager.ChannelManager.class) {
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                }
            }
            return notificationManager;
        }
    }
}
