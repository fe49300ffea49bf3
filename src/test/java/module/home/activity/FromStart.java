package module.home.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.manager.ControlPointManager;
import common.manager.Phone;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

/**
 * The user's way in for the settings jobs' tests: the phone with the box of a given generation, the
 * start to the main screen with the box under control, the pages the clicks open, and waiting
 * with the app's clock going on.
 */
public final class FromStart {
    private FromStart() {
    }

    /** The phone (common.manager.Phone) with the box stand-in of the given generation (null: the newest). */
    public static void box(String version) throws Exception {
        if (version == null) {
            System.clearProperty("cast.box.version");
        } else {
            System.setProperty("cast.box.version", version);
        }
        Phone.setUp();
    }

    /** The launcher, the privacy agreement agreed to, the main screen with the box under control. */
    public static MainActivity main() throws Exception {
        MainActivity main = Phone.startMain();
        waitFor(() -> ControlPointManager.getmInstance().getControlDevice());
        return main;
    }

    /** The page that from started last, after the others it started. */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " not started", intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return started(from, type).get();
    }

    /** A user's tap: on a view that is shown. */
    public static void click(View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row of Mine's function sections that shows text. */
    public static View row(Activity mine, String text) {
        return (View) withText(mine.findViewById(R.id.llMineFunc), text).getParent();
    }

    /** The shown view under view whose text is text. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits (at most 10 s, the app's clock going on with it) until check gives something other
     * than null or an empty collection.
     */
    public static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            T result = check.call();
            if (result != null && !(result instanceof Collection && ((Collection<?>) result).isEmpty())) {
                return result;
            }
            Thread.sleep(100);
        }
        T result = check.call();
        assertTrue("timed out", result != null && !Boolean.FALSE.equals(result));
        return result;
    }
}
