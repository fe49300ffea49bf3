package module.queue.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import common.manager.Phone;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;
import module.queue.control.PushQueueController;
import module.web.activity.VideoNativeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

/**
 * The box's play queue: videos queued from their detail pages are listed on the queue
 * page, a deleted one is gone, and an order dragged on the sort page is the box's new order.
 */
@RunWith(RobolectricTestRunner.class)
public class PushQueueActivityTest {

    private static final String[] QUEUED = {"星河远航", "青春那些年", "欢乐周末"};

    @Test
    public void queuedVideosAreListedDeletedAndSorted() throws Exception {
        MainActivity main = UserPath.start();
        AtomicLong changed = new AtomicLong();
        PushQueueController.getInstance().addNotifyDataChangeAction(list -> changed.set(System.nanoTime()));
        Phone.box();
        ViewPager pager = main.findViewById(R.id.vpContentView);
        for (String title : QUEUED) {
            UserPath.click(UserPath.near(UserPath.swipeToShown(Phone.find(pager, support.ultraview.ultraviewpager.UltraViewPager.class), title), R.id.ivPicture));
            VideoNativeDetailActivity detail = Phone.nextLeftOpen(VideoNativeDetailActivity.class);
            UserPath.waitShown(detail.findViewById(R.id.videoDetailId), title);
            UserPath.click(detail.findViewById(R.id.llAddQueue));
            detail.finish();
        }

        PushQueueActivity queue = open(main);
        RecyclerView list = queue.findViewById(R.id.recyclerView);
        Phone.waitFor(() -> titles(list).size() == QUEUED.length);
        assertEquals(List.of(QUEUED), titles(list));

        // Deleting: the first one picked, then deleted.
        UserPath.click(queue.findViewById(R.id.tvClear));
        UserPath.click(list.findViewHolderForAdapterPosition(0).itemView);
        UserPath.click(queue.getWindow().getDecorView().findViewById(R.id.tvDeleteNum));
        Phone.waitFor(() -> titles(list).equals(List.of("青春那些年", "欢乐周末")));
        queue.finish();
        PushQueueActivity reopened = open(main);
        RecyclerView left = reopened.findViewById(R.id.recyclerView);
        Phone.waitFor(() -> titles(left).equals(List.of("青春那些年", "欢乐周末")));

        // Sorting, once the list has settled (the page asks for it again as the box answers and after
        // a delete, and each answer lays the list anew): the first row dragged below the second, then
        // 完成; the box keeps the new order.
        Phone.waitFor(() -> System.nanoTime() - changed.get() > 2_500_000_000L);
        UserPath.click(reopened.findViewById(R.id.tvSort));
        drag(left, left.findViewHolderForAdapterPosition(0).itemView, 1.5f);
        UserPath.click(reopened.findViewById(R.id.tvComplete));
        Phone.waitFor(() -> "排序成功".equals(Phone.toast()));
        reopened.finish();
        RecyclerView sorted = open(main).findViewById(R.id.recyclerView);
        Phone.waitFor(() -> titles(sorted).equals(List.of("欢乐周末", "青春那些年")));
    }

    /** A long press on the row, a move down by `rows` row heights, and the finger lifted. */
    private static void drag(RecyclerView list, View row, float rows) {
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int step = 1; step <= 10; step++) {
            y += rows * row.getHeight() / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The queue page, opened from the bottom bar of the main screen. */
    private static PushQueueActivity open(MainActivity main) throws Exception {
        UserPath.click(main.findViewById(R.id.flTouchLayout));
        return Phone.nextLeftOpen(PushQueueActivity.class);
    }

    /** The titles the list shows, top to bottom (the part of each that was queued). */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        rows.sort((a, b) -> Float.compare(a.getY(), b.getY()));
        for (View row : rows) {
            String name = ((TextView) row.findViewById(R.id.tvVideoName)).getText().toString();
            for (String title : QUEUED) {
                if (name.startsWith(title)) {
                    titles.add(title);
                }
            }
        }
        return titles;
    }
}
