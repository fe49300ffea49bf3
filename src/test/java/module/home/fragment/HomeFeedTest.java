package module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import common.manager.Phone;

import module.home.activity.MainActivity;
import module.home.activity.SpecTopicActivity;
import module.home.activity.VideoFilterActivity;
import module.home.activity.UserPath;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

/**
 * The home feed: the home tabs from the web services' config, the recommend tab's cards,
 * a channel tab, its "更多" to the filter and its terms, a topic, the Hot tab and short videos.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void tabsFeedChannelFilterTopicAndHot() throws Exception {
        MainActivity main = UserPath.start();
        View tabs = main.findViewById(R.id.slideTabView);
        ViewPager pager = main.findViewById(R.id.vpContentView);
        UserPath.waitShown(main, "星河远航");
        for (String tab : new String[]{"推荐", "热播", "电影", "电视剧", "综艺"}) {
            assertNotNull(tab, UserPath.shown(tabs, tab));
        }

        // A topic: its card in the recommend feed's "专题" place opens the topic page with the topic's films.
        RecyclerView feed = (RecyclerView) UserPath.waitShown(pager, "焦点图").getParent().getParent();
        UserPath.click(UserPath.near(Phone.waitFor(() -> scrollToCard(feed, "科幻佳片")), R.id.ivPicture1));
        SpecTopicActivity topic = Phone.nextLeftOpen(SpecTopicActivity.class);
        UserPath.waitShown(topic.findViewById(R.id.rvRecyclerView), "山海守望");
        UserPath.waitShown(topic.findViewById(R.id.rvRecyclerView), "星河远航");
        topic.finish();

        // A channel tab shows the channel's places.
        UserPath.click(UserPath.shown(tabs, "电影"));
        UserPath.waitShown(main, "院线大片");
        assertEquals(2, pager.getCurrentItem());

        // "更多" of the channel's first place opens the channel's filter page with its films.
        UserPath.click(UserPath.shown(pager, "更多"));
        VideoFilterActivity filter = Phone.nextLeftOpen(VideoFilterActivity.class);
        RecyclerView films = filter.findViewById(R.id.recyclerViewOne);
        UserPath.scrollToShown(films, "长街夜雨");
        // 华语, 奇幻 (either of its terms) and 2010-2000: the one such film.
        UserPath.click(UserPath.scrollToShown(films, "华语"));
        UserPath.click(UserPath.scrollToShown(films, "奇幻"));
        UserPath.click(UserPath.scrollToShown(films, "2010-2000"));
        Phone.waitFor(() -> UserPath.shown(films, "竹林剑影") != null && UserPath.shown(films, "归乡列车") == null);
        filter.finish();

        // The Hot tab plays short videos.
        UserPath.click(UserPath.shown(tabs, "热播"));
        UserPath.waitShown(main, "星河远航 预告片");
    }

    /** Scrolls the feed, as a user does, to the two-column card whose first title reads `text`, or null. */
    private static TextView scrollToCard(RecyclerView feed, String text) {
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            feed.scrollToPosition(position);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (int i = 0; i < feed.getChildCount(); i++) {
                TextView title = feed.getChildAt(i).findViewById(R.id.tvTitle1);
                if (title != null && title.isShown() && text.contentEquals(title.getText())) {
                    return title;
                }
            }
        }
        return null;
    }
}
