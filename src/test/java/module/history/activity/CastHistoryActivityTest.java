package module.history.activity;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import common.manager.CoreViewManger;
import common.manager.Phone;
import common.manager.PushVideoManagerTest;

import module.home.activity.CollectionActivity;
import module.home.activity.MainActivity;
import module.home.activity.UserPath;
import module.qimo.aidl.Device;
import module.web.activity.VideoNativeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.landerel.androidphone.R;

/**
 * Job 11: the cast history of the casts just made and collections (added from a detail page,
 * listed, removed), both from the feed's core card.
 */
@RunWith(RobolectricTestRunner.class)
public class CastHistoryActivityTest {

    @Test
    public void historyOfTheCastsAndCollections() throws Exception {
        MainActivity main = UserPath.start();
        Device box = Phone.box();
        ViewPager pager = main.findViewById(R.id.vpContentView);
        for (String title : new String[] {"星河远航", "青春那些年", "欢乐周末"}) {
            UserPath.click(UserPath.near(UserPath.swipeToShown(Phone.find(pager, support.ultraview.ultraviewpager.UltraViewPager.class), title), R.id.ivPush));
            Phone.waitFor(() -> PushVideoManagerTest.playing(box).title.startsWith(title) ? true : null);
        }

        // A film's detail page: collected.
        UserPath.click(UserPath.near(UserPath.swipeToShown(Phone.find(pager, support.ultraview.ultraviewpager.UltraViewPager.class), "星河远航"), R.id.ivPicture));
        VideoNativeDetailActivity detail = Phone.nextLeftOpen(VideoNativeDetailActivity.class);
        UserPath.waitShown(detail.findViewById(R.id.videoDetailId), "星河远航");
        ImageView collect = detail.findViewById(R.id.iv_collection);
        // Once the page knows the film can be collected (its status answered), the user taps it.
        Phone.waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.icon_collection_default ? true : null);
        UserPath.click(collect);
        UserPath.waitShown(detail, "已收藏");
        detail.finish();

        // The feed's core card: the history shows the casts just made.
        RecyclerView feed = Phone.find(pager, RecyclerView.class);
        UserPath.click(entry(UserPath.scrollToShown(feed, "观看历史")));
        CastHistoryActivity history = Phone.nextLeftOpen(CastHistoryActivity.class);
        ListView all = Phone.find(history.findViewById(R.id.viewpager), ListView.class);
        for (String title : new String[] {"星河远航", "青春那些年 第1集", "欢乐周末 20230107期"}) {
            UserPath.scrollListToShown(all, title);
        }
        // The box still plays the last cast, seconds in: its record is not watched to the end.
        View playing = (View) UserPath.scrollListToShown(all, "欢乐周末 20230107期").getParent();
        assertNull(UserPath.shown(playing, history.getString(R.string.watch_finished)));
        history.finish();

        // The collections list the film; removed, it is gone.
        UserPath.click(entry(UserPath.scrollToShown(feed, "我的收藏")));
        CollectionActivity collections = Phone.nextLeftOpen(CollectionActivity.class);
        RecyclerView collected = collections.findViewById(R.id.rcCollection);
        UserPath.waitShown(collected, "星河远航");
        UserPath.click(collections.findViewById(R.id.tvSave));
        UserPath.click(UserPath.near(UserPath.shown(collected, "星河远航"), R.id.llCollection));
        UserPath.click(collections.findViewById(R.id.tvDelete));
        Phone.waitFor(() -> UserPath.shown(collected, "星河远航") == null ? true : null);
    }

    /** The core card's entry that shows the text. */
    private static View entry(View text) {
        View entry = text;
        while (!(entry instanceof CoreViewManger)) {
            entry = (View) entry.getParent();
        }
        return entry;
    }
}
