package entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.manager.ControlPointManager;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import module.home.activity.MainActivity;
import module.home.activity.SplashActivity;
import module.home.activity.WelcomeUseActivity;
import module.qimo.ControlService;
import module.qimo.aidl.Device;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.landerel.androidphone.R;

/**
 * The user's way in for the job tests: the program's start to its main screen, the screens that
 * clicks start, and the stand-in box found on loopback.
 */
public final class FromStart {

    private FromStart() {
    }

    /** Splash, the privacy agreement agreed to, and the main screen with the web services' config. */
    public static MainActivity main() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WelcomeUseActivity welcome = next(splash, WelcomeUseActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        idle();
        MainActivity main = next(welcome, MainActivity.class);
        idle(500);
        return main;
    }

    /** The stand-in box on a free loopback port, found by the program's control point. */
    public static Device box() throws Exception {
        if (System.getProperty("cast.box.port") == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("cast.box.host", "127.0.0.1");
                System.setProperty("cast.box.port", String.valueOf(free.getLocalPort()));
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        ControlService service = Robolectric.setupService(ControlService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), ControlService.class.getName()), service.onBind(new Intent()));
        ControlPointManager manager = ControlPointManager.getmInstance();
        manager.bindService();
        idle();
        manager.checkQimoStatus();
        return waitFor(() -> {
            List<Device> devices = manager.getDeviceList();
            return devices == null || devices.isEmpty() || devices.get(0).getInfo() == null ? null : devices.get(0);
        });
    }

    /** The activity that from started last, of the type expected, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and lets the program's threads (network, box) work for ms. */
    public static void idle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    public static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            T result = check.call();
            if (result != null) {
                return result;
            }
            idle(100);
        }
        T result = check.call();
        assertNotNull("timed out", result);
        return result;
    }

    /** The shown view whose text contains text, waiting for it to show. */
    public static TextView text(View root, String text) throws Exception {
        return waitFor(() -> find(root, text));
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest of its parents that takes clicks. */
    public static void click(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }
}
