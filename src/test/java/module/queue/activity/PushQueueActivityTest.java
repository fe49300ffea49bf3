package module.queue.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import common.manager.Phone;

import java.util.ArrayList;
import java.util.List;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;
import module.web.activity.VideoNativeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.landerel.androidphone.R;

/**
 * Job 11, the box's play queue: videos queued from their detail pages are listed on the queue
 * page, and a deleted one is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class PushQueueActivityTest {

    private static final String[] QUEUED = {"星河远航", "青春那些年", "欢乐周末"};

    @Test
    public void queuedVideosAreListedAndDeleted() throws Exception {
        MainActivity main = UserPath.start();
        Phone.box();
        ViewPager pager = main.findViewById(R.id.vpContentView);
        for (String title : QUEUED) {
            UserPath.click(UserPath.near(UserPath.waitShown(pager, title), R.id.ivPicture));
            VideoNativeDetailActivity detail = UserPath.next(VideoNativeDetailActivity.class);
            UserPath.waitShown(detail.findViewById(R.id.videoDetailId), title);
            UserPath.click(detail.findViewById(R.id.llAddQueue));
            detail.finish();
        }

        PushQueueActivity queue = open(main);
        RecyclerView list = queue.findViewById(R.id.recyclerView);
        UserPath.waitFor(() -> titles(list).size() == QUEUED.length);
        assertEquals(List.of(QUEUED), titles(list));

        // Deleting: the first one picked, then deleted.
        UserPath.click(queue.findViewById(R.id.tvClear));
        UserPath.click(list.findViewHolderForAdapterPosition(0).itemView);
        UserPath.click(queue.getWindow().getDecorView().findViewById(R.id.tvDeleteNum));
        UserPath.waitFor(() -> titles(list).equals(List.of("青春那些年", "欢乐周末")));
        queue.finish();
        PushQueueActivity reopened = open(main);
        RecyclerView left = reopened.findViewById(R.id.recyclerView);
        UserPath.waitFor(() -> titles(left).equals(List.of("青春那些年", "欢乐周末")));
    }

    /** The queue page, opened from the bottom bar of the main screen. */
    private static PushQueueActivity open(MainActivity main) throws Exception {
        UserPath.click(main.findViewById(R.id.flTouchLayout));
        return UserPath.next(PushQueueActivity.class);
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
