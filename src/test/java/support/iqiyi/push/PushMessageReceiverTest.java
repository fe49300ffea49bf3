package support.iqiyi.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import common.base.activity.NoDisplayActivity;

import module.home.activity.MainActivity;
import module.home.activity.SplashActivity;
import module.home.activity.WelcomeUseActivity;
import module.web.activity.ForumActivity;
import module.web.activity.VideoNativeDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.landerel.androidphone.R;

/**
 * Job 22: with the app open, a push from the push service becomes a notification; tapping a video
 * push opens that video's detail page, tapping a web push opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void aTappedPushOpensItsVideoOrItsPage() {
        start();
        Intent detail = tap("type=1&videoTitle=西游记&docID=doc-1&qipu_id=1001&site_id=iqiyi", "新的一集");
        assertEquals(VideoNativeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("doc-1", detail.getStringExtra("docId"));
        assertEquals("西游记", detail.getStringExtra("title"));

        Intent web = tap("type=2&videoTitle=活动&url=http%3A%2F%2F127.0.0.1%2Fevent%3Fid%3D7", "来看看");
        assertEquals(ForumActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ForumActivity.class, web).setup().get();
        WebView view = page.findViewById(R.id.wvMyView);
        assertEquals("http://127.0.0.1/event?id=7", shadowOf(view).getLastLoadedUrl());
    }

    /** The push SDK hands the message to the app's receiver; the user taps the notification it posts. */
    private static Intent tap(String params, String content) {
        Application app = RuntimeEnvironment.getApplication();
        String exinfo = "{\"biz_params\":{\"biz_dynamic_params\":\"" + params + "\"}}";
        String message = "{\"message\":{\"content\":\"" + content + "\",\"exinfo\":" + JSONObject.quote(exinfo) + "}}";
        app.sendBroadcast(new Intent("com.iqiyi.pushsdk.PUSH_MSG").setPackage(app.getPackageName())
                .putExtra("msg", message).putExtra("type", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals(content, shadowOf(notification).getContentText());
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NoDisplayActivity.class.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(NoDisplayActivity.class, tapped).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The launcher, the privacy agreement agreed, the main screen. */
    private static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WelcomeUseActivity welcome = Robolectric.buildActivity(WelcomeUseActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
