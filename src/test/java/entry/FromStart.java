package entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.manager.Phone;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * What the job tests do on a screen beside common.manager.Phone's start: the next screen of a
 * known type, waiting while the program's threads work, and finding and clicking what shows a text.
 */
public final class FromStart {

    private FromStart() {
    }

    /** The activity that from starts next, of the type expected, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = Phone.waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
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

    /** Waits, the app's clock going on with it, until check gives a shown view (at most 10 s). */
    public static <T extends View> T shown(java.util.concurrent.Callable<T> check) throws Exception {
        for (int i = 0; i < 300; i++) {
            T view = check.call();
            if (view != null && view.isShown()) {
                return view;
            }
            idle(100);
        }
        throw new AssertionError("not shown");
    }

    /** The shown view whose text contains text, waiting for it to show. */
    public static TextView text(View root, String text) throws Exception {
        return shown(() -> find(root, text));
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

    /** The text of the toast shown last (the program's toasts show their text in a view of their own). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : Phone.find(toast.getView(), TextView.class);
        return text == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : text.getText().toString();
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
