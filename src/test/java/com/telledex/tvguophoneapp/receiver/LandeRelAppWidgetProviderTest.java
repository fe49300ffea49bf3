package com.telledex.tvguophoneapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import common.manager.ControlPointManager;
import common.manager.Phone;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import support.ultraview.ultraviewpager.UltraViewPager;

import tv.landerel.androidphone.R;

/**
 * The home-screen widget: with a series cast from the home feed, the widget that the user adds
 * shows the video's title, and its pause button pauses the box.
 */
@RunWith(RobolectricTestRunner.class)
public class LandeRelAppWidgetProviderTest {

    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void theWidgetShowsTheCastAndPausesTheBox() throws Exception {
        // Phone.setUp returns the Application that AppWidgetManager is taken from below.
        Application app = Phone.setUp(null);
        MainActivity main = Phone.startMain();
        Device box = Phone.box();
        ViewPager feed = main.findViewById(R.id.vpContentView);
        // Swipes the feed's UltraViewPager until the titled entry is shown, then taps the push
        // button in that entry's parent view.
        UserPath.click(((View) UserPath.swipeToShown(Phone.find(feed, UltraViewPager.class), "青春那些年").getParent()).findViewById(R.id.ivPush));
        // Waits until the box reports episode 1 of the series with play state 1.
        Phone.waitFor(() -> "青春那些年 第1集".equals(state(box).title) && state(box).play_state == 1);

        // The manager is given the proxy service before the widget is created, so the provider's
        // first update already reaches it.
        ShadowAppWidgetManager home = shadowOf(homeScreen(AppWidgetManager.getInstance(app)));
        // Creates a widget for LandeRelAppWidgetProvider with the info layout and takes its view.
        View widget = home.getViewFor(home.createWidget(LandeRelAppWidgetProvider.class, R.layout.appwidget_info_layout));
        assertEquals("青春那些年 第1集", ((TextView) widget.findViewById(R.id.app_widget_videoname_text_id)).getText().toString());
        // The tap only sends the pause request; Phone.startServices is then called so the state
        // can change.
        widget.findViewById(R.id.app_widget_pasue_id).performClick();
        Phone.startServices();
        // Play state 2 is taken as paused.
        Phone.waitFor(() -> state(box).play_state == 2);
    }

    /**
     * The widget host of the phone's home screen, which Robolectric lacks: an update that a
     * provider sends for its class reaches each of its widgets.
     */
    private static AppWidgetManager homeScreen(AppWidgetManager manager) throws Exception {
        // Loaded by name because the interface is hidden from apps.
        Class<?> service = Class.forName("com.android.internal.appwidget.IAppWidgetService");
        // Every method of the service returns null; only updateAppWidgetProvider does anything.
        Object host = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, (proxy, method, args) -> {
            if ("updateAppWidgetProvider".equals(method.getName())) {
                // The last two arguments are read as the provider and its views, so the forwarding
                // rests on that argument order.
                ComponentName provider = (ComponentName) args[args.length - 2];
                manager.updateAppWidget(manager.getAppWidgetIds(provider), (RemoteViews) args[args.length - 1]);
            }
            return null;
        });
        // The proxy goes into the mService field by reflection, replacing the manager's service.
        Field field = AppWidgetManager.class.getDeclaredField("mService");
        field.setAccessible(true);
        field.set(manager, host);
        return manager;
    }

    /** What the box reports playing. */
    private static ResultInfo.ResultValue state(Device box) {
        // Looks the box up by UUID and returns the value of its latest info; this fails if the
        // manager has no device with that UUID.
        return ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID()).getInfo().value;
    }
}
