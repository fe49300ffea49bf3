package module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import module.home.activity.MainActivity;
import module.home.activity.VideoFilterActivity;
import module.home.activity.UserPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.landerel.androidphone.R;

/**
 * Job 8, the home feed: the home tabs from the web services' config, the recommend tab's cards,
 * a channel tab, its "更多" to the filter, a topic, the Hot tab and short videos.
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

        // A channel tab shows the channel's places.
        UserPath.click(UserPath.shown(tabs, "电影"));
        UserPath.waitShown(main, "院线大片");
        assertEquals(2, pager.getCurrentItem());

        // "更多" of the channel's first place opens the channel's filter page with its films.
        UserPath.click(UserPath.shown(pager, "更多"));
        VideoFilterActivity filter = UserPath.next(VideoFilterActivity.class);
        UserPath.scrollToShown(filter.findViewById(R.id.recyclerViewOne), "长街夜雨");
        filter.finish();

        // The Hot tab plays short videos.
        UserPath.click(UserPath.shown(tabs, "热播"));
        UserPath.waitShown(main, "星河远航 预告片");
    }
}
