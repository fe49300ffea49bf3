package support.iqiyi.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message broadcast inside the app reaches the program's receiver, which posts it. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void aPushMessageBecomesANotification() {
        Application app = RuntimeEnvironment.getApplication();
        String message = "{\"message\":{\"content\":\"New episode\",\"exinfo\":\"{\\\"biz_params\\\":{\\\"biz_dynamic_params\\\":\\\"type=1&videoTitle=Show\\\"}}\"}}";
        app.sendBroadcast(new Intent("com.iqiyi.pushsdk.PUSH_MSG").setPackage(app.getPackageName())
                .putExtra("msg", message).putExtra("type", "1"));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals("Show", shadowOf(notification).getContentTitle());
        assertEquals("New episode", shadowOf(notification).getContentText());
    }
}
