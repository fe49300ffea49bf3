/*
 * Turns push payloads into a system notification and into screen navigation. showPushView and
 * clickJumpPage both parse the JSON into a PushInfo, fill its link fields from the nested exinfo
 * string, and keep the result in the shared pushInfo field. showPushView posts a notification
 * whose tap opens an entry activity, and clickJumpPage opens that activity at once. jumpPushPage
 * later reads the stored PushInfo, opens the screen its type selects and clears it, so each parse
 * feeds at most one jump and a newer parse replaces one not yet used.
 */
package support.iqiyi.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import common.base.activity.NoDisplayActivity;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import entry.MyApplicationLike;

import java.net.URLDecoder;

import module.home.activity.SplashActivity;
import module.web.activity.ForumActivity;
import module.web.activity.VideoNativeDetailActivity;

import tv.landerel.androidphone.R;

public class NotifyMsgManager {
    private static NotifyMsgManager instance;
    /**
     * Context taken from MyApplicationLike at construction and used for every intent, resource and
     * system service call here.
     */
    private Context context;
    /**
     * From API 26 a notification must name a channel; this ID ties both the builder and the
     * channel created in showPushView together.
     */
    private static final String CHANNEL_ID = "channel_push_id";
    public static final String CHANEL_NAME = "chanel_push_name";


    public NotifyMsgManager() {
        context = MyApplicationLike.getInstance();
    }

    /**
     * Last parsed push, written by showPushView and clickJumpPage and consumed by jumpPushPage;
     * the intents built here carry only a push flag, so the link data travels through this field.
     */
    private PushInfo pushInfo;

    /**
     * Lazily creates the one shared instance, so every caller reads and writes the same pushInfo.
     */
    public static synchronized NotifyMsgManager getInstance() {
        if (instance == null) {
            synchronized (NotifyMsgManager.class) {
                if (instance == null) {
                    instance = new NotifyMsgManager();
                }
            }
        }
        return instance;
    }

    /**
     * Parses the payload and posts notification 1. Returns silently when message or exinfo is
     * missing, and any exception, such as malformed JSON, is logged rather than thrown, so no
     * notification appears.
     */
    @TargetApi(26)
    public void showPushView(String json) {
        try {
            LogUtil.e("showPushView===" + json);
            pushInfo = new Gson().fromJson(json, PushInfo.class);
            if (pushInfo == null || pushInfo.message == null || pushInfo.message.exinfo == null) {
                return;
            }
            // Fills videoTitle, type and the other link fields from the dynamic parameters; if
            // exinfo carries none they stay null.
            pushInfo.initData(pushInfo.message.exinfo);
            Intent intent;
            if (MyApplicationLike.getmInstance().appInfo.isActiveApp()) { // APP存在，激活前台
                intent = new Intent(context, NoDisplayActivity.class);
                intent.putExtra("push", true);
            } else {
                intent = new Intent(context, SplashActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels the intent held by any earlier
            // notification and makes a new one, so only the latest tap target is live.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationChannel channel = null;
            // Channels exist only from API 26, so older devices leave channel null and skip its
            // creation below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                // 渠道集成后不显示消息标记的小红点
                channel.setShowBadge(false);
            }
            // The title comes from the parsed dynamic parameters, while the body uses
            // message.content rather than the content field filled by initData.
            String titleTxt = Utils.checkNull(pushInfo.videoTitle);
            String content = Utils.checkNull(pushInfo.message.content);
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = new Notification.Builder(context, CHANNEL_ID).setWhen(System.currentTimeMillis())
                        .setAutoCancel(true).setSmallIcon(R.drawable.ic_logo)
                        .setColor(Color.parseColor("#FEDA26"))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo))
                        .setContentText(content).setContentTitle(titleTxt).setTicker(titleTxt).setDefaults(Notification.DEFAULT_SOUND)
                        .setContentIntent(pendingIntent).build();
            } else {
                notification = new NotificationCompat.Builder(context).setWhen(System.currentTimeMillis())
                        .setAutoCancel(true).setSmallIcon(R.drawable.ic_logo)
                        .setColor(Color.parseColor("#FEDA26"))
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo))
                        .setContentText(content).setContentTitle(titleTxt).setTicker(titleTxt).setDefaults(Notification.DEFAULT_SOUND)
                        .setContentIntent(pendingIntent).build();
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel has to exist before notify on API 26 and later or the notification
                // is not shown; creating an existing ID again does not change its importance.
                manager.createNotificationChannel(channel);
            }
            // The fixed ID 1 means each new push replaces the one still showing instead of
            // stacking.
            manager.notify(1, notification);
        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
        }
    }

    /**
     * Tap handler: parses the payload again, stores it in pushInfo for jumpPushPage and starts the
     * same entry activity the notification's intent targets.
     */
    public void clickJumpPage(String json) {
        try {
            LogUtil.e("clickJumpPage===" + json);
            pushInfo = new Gson().fromJson(json, PushInfo.class);
            if (pushInfo == null || pushInfo.message == null || pushInfo.message.exinfo == null) {
                return;
            }
            pushInfo.initData(pushInfo.message.exinfo);
            Intent intent;
            if (MyApplicationLike.getmInstance().appInfo.isActiveApp()) { // APP存在，激活前台
                intent = new Intent(context, NoDisplayActivity.class);
                intent.putExtra("push", true);
            } else {
                intent = new Intent(context, SplashActivity.class);
            }
            // NEW_TASK is required because startActivity is called from a context that is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("e===" + e.toString());
        }
    }

    /**
     * Opens the screen chosen by pushInfo.type: "1" opens video detail, "2" opens the forum page
     * with the decoded url, and any other value, null included, goes to jumpToRelateActivity with
     * page_id. Does nothing when no push is stored.
     */
    public void jumpPushPage() {
        try {
            if (pushInfo != null) {
                if ("1".equals(pushInfo.type)) { // 视频详情页
                    VideoNativeDetailActivity.startVideoNativeActivity(new VideoNativeDetailActivity.BuilderParam()
                            .setContext(context)
                            .setData(VideoNativeDetailActivity.setParamsForAlbum(pushInfo.docID, pushInfo.imagerUrl, pushInfo.qipu_id,
                                    pushInfo.videoTitle, pushInfo.qipu_id, pushInfo.play_url, pushInfo.site_id))
                            .setVideoUrl(pushInfo.play_url).setDocId(pushInfo.docID).setQipuId(pushInfo.qipu_id).setSiteId(pushInfo.site_id).setTitle(pushInfo.videoTitle)
                            .setVideoType(-1).setFc("push"));
                } else if ("2".equals(pushInfo.type)) {
                    Intent intent = new Intent(context, ForumActivity.class);
                    LogUtil.e("url11===" + pushInfo.url);
                    // UTF-8 decoding turns percent escapes back into characters, e.g. a%3Db
                    // becomes a=b; a null url throws here, the catch logs it and pushInfo is not
                    // cleared.
                    String url = URLDecoder.decode(pushInfo.url, "UTF-8");
                    LogUtil.e("url22===" + pushInfo.url);
                    intent.putExtra("forumUrl", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Utils.jumpToRelateActivity(pushInfo.page_id);
                }
                // Clearing the stored push makes any further call a no-op until the next parse.
                pushInfo = null;
            }
        } catch (Exception e) {
            LogUtil.e("e===" + e.toString());
        }
    }
}
