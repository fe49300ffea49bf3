package module.web.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import common.manager.Phone;

import entry.PageWebView;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.ultraview.ultraviewpager.UltraViewPager;

import tv.landerel.androidphone.R;

/**
 * A video's detail page from the feed: its title, description and episodes (a series
 * without short videos, whose episodes lie below the player), and the video's web page from
 * "网页播放" (a partner site's film).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class VideoNativeDetailTest {

    @Test
    public void showsDetailEpisodesAndTheWebPage() throws Exception {
        MainActivity main = UserPath.start();
        ViewPager pager = main.findViewById(R.id.vpContentView);
        View tabs = main.findViewById(R.id.slideTabView);
        UserPath.click(UserPath.waitShown(tabs, "电视剧"));
        UserPath.click(UserPath.near(UserPath.waitShown(pager, "雪山来信"), R.id.ivPicture3));
        VideoNativeDetailActivity detail = Phone.nextLeftOpen(VideoNativeDetailActivity.class);
        UserPath.waitShown(detail, "2集全");
        UserPath.click(UserPath.waitShown(detail, "简介"));
        UserPath.waitShown(detail, "一封迟到十年的信，让两个人重新走上通往雪山的路。");
        UserPath.click(detail.findViewById(R.id.ivIntroClose));
        UserPath.click(UserPath.waitShown(detail, "2集全"));
        UserPath.waitShown(detail.findViewById(R.id.flDialogEp), "2");
        detail.finish();
        UserPath.click(UserPath.shown(tabs, "推荐"));

        // A partner site's film: its detail page's "网页播放" opens the film's web page.
        UltraViewPager focus = Phone.find(pager, UltraViewPager.class);
        UserPath.click(UserPath.near(UserPath.swipeToShown(focus, "大河之源"), R.id.ivPicture));
        detail = Phone.nextLeftOpen(VideoNativeDetailActivity.class);
        UserPath.waitShown(detail.findViewById(R.id.videoDetailId), "大河之源");
        UserPath.click(UserPath.waitShown(detail, "网页播放"));
        WebVideoPlayActivity web = Phone.nextLeftOpen(WebVideoPlayActivity.class);
        UserPath.waitShown(web, "大河之源");
        String page = ((WebView) web.findViewById(R.id.wvWeb)).getUrl();
        assertTrue(page, page.endsWith("/page/202301104.html"));
    }
}
