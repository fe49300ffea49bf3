package support.iqiyi.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.webkit.WebView;

import common.base.activity.NoDisplayActivity;
import com.iqiyi.commom.KPush;
import com.xiaomi.mipush.sdk.MiPushClient;

import common.manager.Phone;

import module.web.activity.ForumActivity;
import module.web.activity.VideoNativeDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.landerel.androidphone.R;

/**
 * With the app open, a push from the push service becomes a notification; tapping a video
 * push opens that video's detail page, tapping a web push opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void aTappedPushOpensItsVideoOrItsPage() throws Exception {
        Application app = Phone.setUp();
        Phone.startMain();
        // A phone gets pushes once its push channel is up: the program's push start-up (KPush's
        // init on the push work thread) has stored the channel's token and finished.
        Phone.waitFor(() -> !KPush.INSTANCE.getIqiyiToken(app).isEmpty() && !KPush.INSTANCE.isInitRunning());
        Intent detail = tap("type=1&videoTitle=星河远航&docID=202301001&qipu_id=202301001&site_id=iqiyi", "新片上线");
        assertEquals(VideoNativeDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity video = Robolectric.buildActivity(VideoNativeDetailActivity.class, detail).setup().get();
        Phone.waitFor(() -> {
            TextView source = video.findViewById(R.id.tvSource);
            return source != null && source.getText().toString().contains("2023-01-22");
        });
        assertEquals("投屏星河远航", ((TextView) video.findViewById(R.id.tvTitle)).getText().toString());

        Intent web = tap("type=2&videoTitle=活动&url=http%3A%2F%2F127.0.0.1%2Fevent%3Fid%3D7", "来看看");
        assertEquals(ForumActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ForumActivity.class, web).setup().get();
        WebView view = page.findViewById(R.id.wvMyView);
        assertEquals("http://127.0.0.1/event?id=7", shadowOf(view).getLastLoadedUrl());
    }

    /** The push SDK hands the message to the app's receiver; the user taps the notification it posts. */
    private static Intent tap(String params, String content) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String exinfo = "{\"biz_params\":{\"biz_dynamic_params\":\"" + params + "\"}}";
        String message = "{\"message\":{\"content\":\"" + content + "\",\"exinfo\":" + JSONObject.quote(exinfo) + "}}";
        MiPushClient.deliverMessage(app, message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Phone.waitFor(() -> {
            Notification posted = shadowOf(manager).getNotification(1);
            return posted != null && content.equals(shadowOf(posted).getContentText()) ? posted : null;
        });
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NoDisplayActivity.class.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(NoDisplayActivity.class, tapped).setup();
        return shadowOf(app).getNextStartedActivity();
    }

}
