package module.home.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import common.manager.Phone;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

/**
 * The user's way through the jobs' screens, on the phone that common.manager.Phone sets up (Wi-Fi,
 * the box stand-in; the web services' stand-in is started by the test application): the start to
 * MainActivity on the default (phone-sized) screen, taps at a user's pace on what the screen shows,
 * the screens the taps open, and the texts they show.
 */
public final class UserPath {

    private UserPath() {
    }

    /** The start to MainActivity, on the default (phone-sized) screen. */
    public static MainActivity start() throws Exception {
        Phone.setUp();
        return Phone.startMain();
    }

    /** The app's clock at the user's last tap. */
    private static long sLastTap;

    /**
     * A user's tap on a view that is shown, once the pages and lists that hold it are scrolled to
     * it as a user does (a view with no size on screen, or outside its window then, takes no tap),
     * at a user's pace: the app's clock at least a second after the last tap (the program takes
     * taps closer together as one). It lands on the view, or where that takes no taps, on the
     * nearest of its parents that does. Pages that the tap finished close.
     */
    public static void click(View view) {
        ShadowLooper.idleMainLooper();
        Phone.closeFinished();
        settle(view);
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size on screen", view.getWidth() > 0 && view.getHeight() > 0);
        scrollTo(view);
        assertTrue(view + " lies outside its window", view.getGlobalVisibleRect(new Rect()));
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

    /**
     * Scrolls the pages and lists that hold `view`, as a user does, until it shows on screen: to it,
     * or where a page scrolls only by hand, by swipes towards it across the part of the page shown.
     */
    private static void scrollTo(View view) {
        View window = view.getRootView();
        for (int i = 0; i < 20 && view.isShown(); i++) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            ShadowLooper.idleMainLooper();
            if (view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            Rect shown = new Rect();
            View part = view;
            while (!part.getGlobalVisibleRect(shown) && part.getParent() instanceof View) {
                part = (View) part.getParent();
            }
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int step = window.getHeight() / 5;
            boolean below = at[1] >= shown.bottom;
            int from = i % 2 == 0 ? (below ? shown.bottom - 2 : shown.top + 2) : window.getHeight() / 2;
            swipe(window, shown.centerX(), from, shown.centerX(), below ? from - step : from + step);
        }
    }

    /**
     * A finger drawn across the window from (fromX, fromY) to (toX, toY) in 160 ms. The looper rests meanwhile:
     * frames of a running animation move the test's clock on, which would turn the drag into a long press.
     */
    private static void swipe(View window, int fromX, int fromY, int toX, int toY) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * step, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 160, MotionEvent.ACTION_UP, toX, toY, 0));
        ShadowLooper.idleMainLooper();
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
        settle(root);
        return find(root, text, false);
    }

    /** The first shown view under root whose text is `text`, or null. */
    public static TextView withText(View root, String text) {
        settle(root);
        return find(root, text, true);
    }

    /**
     * The window draws a frame, as a screen does, so that scrolls under way (a page swiped to, a
     * list flung) reach where the app's clock has them.
     */
    private static void settle(View view) {
        View window = view.getRootView();
        if (view.isAttachedToWindow() && window.getWidth() > 0 && window.getHeight() > 0) {
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The row of Mine's function sections that shows text. */
    public static View row(Activity mine, String text) {
        return (View) withText(mine.findViewById(R.id.llMineFunc), text).getParent();
    }

    /**
     * Shown: in a window, shown there, and not on a page beside its pager (not swiped to); in none
     * (a toast's view, a row an adapter made), visible under root.
     */
    private static TextView find(View root, String text, boolean whole) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (beside(root)) {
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

    /** Whether the view is a page that lies, for the most part, beside its pager: not swiped to, or sliding out. */
    private static boolean beside(View view) {
        if (!view.isAttachedToWindow() || !(view.getParent() instanceof ViewPager)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int left = view.getLeft() - parent.getScrollX();
        int within = Math.min(parent.getWidth(), left + view.getWidth()) - Math.max(0, left);
        return parent.getWidth() > 0 && view.getWidth() > 0 && 2 * within < view.getWidth();
    }

    /** Waits until `view` gives a view that is shown, and gives it. */
    public static <V extends View> V waitShown(Callable<V> view) throws Exception {
        return Phone.waitFor(() -> {
            V shown = view.call();
            return shown != null && shown.isShown() ? shown : null;
        });
    }

    /** Waits until the screen (or a view of it) shows `text`, scrolling its lists to it as a user does, and gives its view. */
    public static TextView waitShown(Object screen, String text) throws Exception {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        try {
            return Phone.waitFor(() -> {
                TextView found = shown(root, text);
                return found != null ? found : scrolledToShown(root, text);
            });
        } catch (AssertionError e) {
            Phone.print(root, "");
            throw new AssertionError("\"" + text + "\" not shown on " + screen);
        }
    }

    /** Scrolls the lists under root that are shown, as a user does, until one shows `text`; gives its view or null. */
    private static TextView scrolledToShown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE || beside(root)) {
            return null;
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                TextView found = shown(list, text);
                if (found != null) {
                    return found;
                }
            }
        } else if (root instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) root;
            for (int i = 0; i < list.getCount(); i++) {
                list.setSelection(i);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                TextView found = shown(list, text);
                if (found != null) {
                    return found;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = scrolledToShown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /**
     * Swipes the pages by hand, as a user does, until one shows `text`, and gives its view. A
     * banner that turns by itself holds still under the finger and waits its whole interval again
     * once it is let go, so the page found is held with a short drag that keeps it, for the tap.
     */
    public static TextView swipeToShown(ViewPager pages, String text) throws Exception {
        for (int i = 0; i <= pages.getAdapter().getCount(); i++) {
            TextView found = shown(pages, text);
            Rect at = new Rect();
            pages.getGlobalVisibleRect(at);
            int from = found == null ? at.right - at.width() / 8 : at.centerX();
            swipe(pages.getRootView(), from, at.centerY(), found == null ? at.left + at.width() / 8 : from - 20, at.centerY());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (found != null) {
                return found;
            }
        }
        return waitShown(pages, text);
    }
}
