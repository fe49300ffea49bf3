package module.home.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import common.manager.Phone;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

/**
 * The user's way through the jobs' screens, on the phone that common.manager.Phone sets up (Wi-Fi,
 * the box stand-in; the web services' stand-in is started by the test application): the start to
 * MainActivity on a tall screen, taps at a user's pace, the screens the taps open, and the texts
 * they show.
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

    /** The app's clock at the user's last tap. */
    private static long sLastTap;

    /**
     * A user's tap on a view that is shown, at a user's pace: the app's clock at least a second
     * after the last tap (the program takes taps closer together as one). It lands on the view,
     * or where that takes no taps, on the nearest of its parents that does. Pages that the tap
     * finished close.
     */
    public static void click(View view) {
        ShadowLooper.idleMainLooper();
        Phone.closeFinished();
        assertTrue(view + " is not shown", view.isShown());
        long pace = Math.min(1000, sLastTap + 1000 - SystemClock.uptimeMillis());
        if (pace > 0) {
            ShadowLooper.idleMainLooper(pace, TimeUnit.MILLISECONDS);
        }
        View target = view;
        while (!target.isClickable() && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        sLastTap = SystemClock.uptimeMillis();
        ShadowLooper.idleMainLooper();
        Phone.closeFinished();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Scrolls the list to the row showing exactly text and taps it. */
    public static void tap(ListView list, String text) {
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            ShadowLooper.idleMainLooper();
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row != null && withText(row, text) != null) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + text);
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

    /** The first shown view under root whose text holds `text`, or null. */
    public static TextView shown(View root, String text) {
        return find(root, text, false);
    }

    /** The first shown view under root whose text is `text`, or null. */
    public static TextView withText(View root, String text) {
        return find(root, text, true);
    }

    /** The row of Mine's function sections that shows text. */
    public static View row(Activity mine, String text) {
        return (View) withText(mine.findViewById(R.id.llMineFunc), text).getParent();
    }

    /** Shown: in a window, shown there; in none (a toast's view, a row an adapter made), visible under root. */
    private static TextView find(View root, String text, boolean whole) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && (root.isShown() || !root.isAttachedToWindow())) {
            CharSequence shows = ((TextView) root).getText();
            if (whole ? text.contentEquals(shows) : shows.toString().contains(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until `view` gives a view that is shown, and gives it. */
    public static <V extends View> V waitShown(Callable<V> view) throws Exception {
        return Phone.waitFor(() -> {
            V shown = view.call();
            return shown != null && shown.isShown() ? shown : null;
        });
    }

    /** Waits until the screen (or a view of it) shows `text`, and gives its view. */
    public static TextView waitShown(Object screen, String text) throws Exception {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        try {
            return Phone.waitFor(() -> shown(root, text));
        } catch (AssertionError e) {
            Phone.print(root, "");
            throw new AssertionError("\"" + text + "\" not shown on " + screen);
        }
    }

    /** Scrolls the list, as a user does, until it shows `text`, and gives its view. */
    public static TextView scrollToShown(RecyclerView list, String text) throws Exception {
        Phone.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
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
        return Phone.waitFor(() -> {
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

    /** The remote control's function of that name, the row scrolled to it as a user does. */
    public static TextView function(RecyclerView row, String name) {
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            row.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            row.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
            row.layout(0, 0, 2000, 200);
            TextView found = shown(row, name);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no function " + name);
    }
}
