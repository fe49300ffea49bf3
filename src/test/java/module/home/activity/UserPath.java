package module.home.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import common.manager.Phone;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The user's way through the content jobs, on the phone that common.manager.Phone sets up (Wi-Fi,
 * the box stand-in; the web services' stand-in is started by the test application): the start to
 * MainActivity, taps at a user's pace, the screens the taps open, and what they show.
 */
public final class UserPath {

    private UserPath() {
    }

    /** On a tall phone screen: the program's layouts stack their views plainly. */
    public static MainActivity start() throws Exception {
        RuntimeEnvironment.setQualifiers("w360dp-h1200dp");
        Phone.setUp();
        return Phone.startMain();
    }

    /** The screen that the last tap started, set up as Android does when it opens it. */
    public static <A extends Activity> A next(Class<A> screen) throws Exception {
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(screen.getName() + " expected, " + intent.getComponent().getClassName() + " started");
        }
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A tap at a user's pace: a second after the last thing the user did. */
    public static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view of that id in the nearest row or card around `view`: a button of the item shown. */
    public static <V extends View> V near(View view, int id) {
        for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            V found = row.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /** Waits until the screen (or a view of it) shows `text`, and gives its view. */
    public static TextView waitShown(Object screen, String text) throws Exception {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        try {
            return waitFor(() -> shown(root, text));
        } catch (AssertionError e) {
            Phone.print(root, "");
            throw new AssertionError("\"" + text + "\" not shown on " + screen);
        }
    }

    /** Scrolls the list, as a user does, until it shows `text`, and gives its view. */
    public static TextView scrollToShown(RecyclerView list, String text) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            TextView found = shown(list, text);
            if (found != null) {
                return found;
            }
        }
        return waitShown(list, text);
    }

    /** Scrolls the list, as a user does, each time through, until it shows `text`, and gives its view. */
    public static TextView scrollListToShown(android.widget.AbsListView list, String text) throws Exception {
        return waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                list.setSelection(i);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                TextView found = shown(list, text);
                if (found != null) {
                    return found;
                }
            }
            return null;
        });
    }

    /** Swipes the pages, as a user does, until one shows `text`, and gives its view. */
    public static TextView swipeToShown(ViewPager pages, String text) throws Exception {
        for (int i = 0; i <= pages.getAdapter().getCount() && shown(pages, text) == null; i++) {
            pages.setCurrentItem(pages.getCurrentItem() + 1);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return waitShown(pages, text);
    }

    /** Lets time pass (the main looper running) until `check` gives a value, at most 15 s. */
    public static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            T result = check.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(100);
        }
        T result = check.call();
        assertTrue("timed out", result != null && !Boolean.FALSE.equals(result));
        return result;
    }
}
