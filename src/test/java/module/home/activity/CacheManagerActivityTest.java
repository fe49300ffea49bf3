package module.home.activity;

import static common.manager.Phone.next;
import static common.manager.Phone.waitFor;
import static module.home.activity.UserPath.click;
import static module.home.activity.UserPath.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.manager.ControlPointManager;
import common.manager.Phone;

import module.web.activity.VideoNativeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.landerel.androidphone.R;

/**
 * The box's video cache, from the start: Mine's cache manager shows its empty view with nothing
 * cached; the detail page of a series caches two episodes to the box (its cache card), whose
 * cache manager lists them with their size; one is selected and deleted,
 * then the rest with "select all", and the empty view is back. On a common phone's screen: the
 * detail page sizes its episode pop-up from the screen's height (VideoPopContainerHelper), which
 * leaves the cache card's episodes no room on Robolectric's smaller default screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CacheManagerActivityTest {

    @Test
    public void episodesCachedFromTheDetailPageAreListedAndDeleted() throws Exception {
        Phone.setUp(null);
        MainActivity main = Phone.startMain();
        waitFor(() -> ControlPointManager.getmInstance().getControlDevice());
        click(main.findViewById(R.id.ivPerson));
        MineActivity mine = next(main, MineActivity.class);
        click(waitFor(() -> mine.getWindow().getDecorView().findViewWithTag(R.string.cache_manager_tip)));
        CacheManagerActivity empty = next(mine, CacheManagerActivity.class);
        waitFor(() -> empty.findViewById(R.id.noCacheLayout).getVisibility() == View.VISIBLE ? true : null);
        click(empty.findViewById(R.id.ivBack));
        click(mine.findViewById(R.id.ivBack));

        click(picture(UserPath.swipeToShown(Phone.find(main.findViewById(R.id.vpContentView), support.ultraview.ultraviewpager.UltraViewPager.class), "青春那些年")));
        VideoNativeDetailActivity detail = next(main, VideoNativeDetailActivity.class);
        waitFor(() -> withText(detail.getWindow().getDecorView(), "投屏青春那些年"));
        click(detail.findViewById(R.id.tvCacheText));
        waitFor(() -> withText(detail.findViewById(R.id.flDialogEp), "6"));
        RecyclerView episodes = detail.findViewById(R.id.flDialogEp).findViewById(R.id.epsiodeListId);
        click(episodes.getChildAt(0));
        // The card keeps one cache push: a new tap stops it listening for the last one's answer
        // (CacheListAndGridDetailViewCardBase.pushCacheVideo), so the next tap waits for the count.
        waitFor(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.tvCacheNum)).getText()) ? true : null);
        click(episodes.getChildAt(1));
        waitFor(() -> "2".contentEquals(((TextView) detail.findViewById(R.id.tvCacheNum)).getText()) ? true : null);
        click(detail.findViewById(R.id.llCacheChooseBottomLayout));
        CacheManagerActivity cached = next(detail, CacheManagerActivity.class);
        RecyclerView list = cached.findViewById(R.id.recyclerView);
        waitFor(() -> withText(list, "青春那些年 第2集"));
        assertEquals(3, list.getChildCount());
        for (int row = 1; row <= 2; row++) {
            assertNotNull("the size of row " + row, withText(list.getChildAt(row), "600.0M"));
        }
        assertEquals("青春那些年 第1集", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());

        click(cached.findViewById(R.id.tvSave));
        click(list.getChildAt(1).findViewById(R.id.itemLayout));
        click(cached.findViewById(R.id.tvDelete));
        waitFor(() -> list.getChildCount() == 2 && withText(list, "青春那些年 第2集") != null ? true : null);
        assertNull(withText(list, "青春那些年 第1集"));

        click(cached.findViewById(R.id.tvSave));
        click(cached.findViewById(R.id.tvSelectAll));
        click(cached.findViewById(R.id.tvDelete));
        waitFor(() -> cached.findViewById(R.id.noCacheLayout).getVisibility() == View.VISIBLE ? true : null);
    }

    /** The picture a user taps for the feed item whose title is title: the nearest one that takes taps. */
    private static View picture(View title) {
        for (View view = title; ; view = (View) view.getParent()) {
            View tapped = firstTapped(view);
            if (tapped != null) {
                return tapped;
            }
        }
    }

    private static View firstTapped(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View tapped = firstTapped(((ViewGroup) view).getChildAt(i));
            if (tapped != null) {
                return tapped;
            }
        }
        return null;
    }
}
