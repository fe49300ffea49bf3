package module.home.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import module.qimo.ControlService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.landerel.androidphone.R;

/**
 * The user's way into the content jobs: a phone on Wi-Fi, the box stand-in on this machine (its
 * setting points at a free loopback port; the web services' stand-in is started by the test
 * application), the start from the launcher through the privacy agreement to MainActivity, and
 * the screens each click starts.
 */
public final class UserPath {

    private UserPath() {
    }

    /** Points the settings at this machine, joins Wi-Fi and runs the start to the home tab. */
    public static MainActivity start() throws Exception {
        System.setProperty("cast.box.host", "127.0.0.1");
        System.setProperty("cast.box.port", String.valueOf(freePort()));
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        dhcp.ipAddress = 0x0100007f;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        ControlService service = Robolectric.setupService(ControlService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), ControlService.class.getName()), service.onBind(new Intent()));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WelcomeUseActivity welcome = next(splash, WelcomeUseActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        ShadowLooper.idleMainLooper();
        return next(welcome, MainActivity.class);
    }

    /** The screen that `from` started last, set up as Android does when it opens it. */
    public static <A extends Activity> A next(Activity from, Class<A> screen) throws Exception {
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(screen.getName() + " expected, " + intent.getComponent().getClassName() + " started");
        }
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The first visible view under root whose text holds `text`, or null. */
    public static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits (the main looper running) until the screen shows `text`, and gives its view. */
    public static TextView waitShown(Activity screen, String text) throws Exception {
        return waitFor(() -> shown(screen.getWindow().getDecorView(), text));
    }

    /** A tap at a user's pace: a second after the last thing the user did. */
    public static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets time pass (the main looper running) until `check` gives a value, at most 15 s. */
    public static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            T result = check.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(100);
        }
        T result = check.call();
        assertNotNull("timed out", result);
        return result;
    }

    public static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }
}
