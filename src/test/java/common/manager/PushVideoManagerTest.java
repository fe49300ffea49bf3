/*
 * Casts three videos to the box and queues one, each step driving the real pages and checking what
 * the box reports. The feed card, the detail page and the web page all reach the box through the
 * same control point, so `playing` reads the box's state after each step. The detail and web pages
 * come from `Phone.nextLeftOpen`, so they are never closed on finish. The queue step relies on the
 * box still playing the detail page's episode. Waiting with a constant `1` runs the main looper
 * once for 100 ms of app time and then returns at once.
 */
package common.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import entry.PageWebView;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;
import module.web.activity.VideoNativeDetailActivity;
import module.web.activity.WebVideoPlayActivity;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.ultraview.ultraviewpager.UltraViewPager;

import tv.landerel.androidphone.R;

/**
 * Casting an online video to the box: from the feed's cast button, from a detail page,
 * from a web video page, and adding one to the box's play queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class PushVideoManagerTest {

    @Test
    public void castsFromTheFeedADetailPageAndAWebPageAndQueuesOne() throws Exception {
        MainActivity main = UserPath.start();
        Device box = Phone.box();
        ViewPager pager = main.findViewById(R.id.vpContentView);
        // The title's parent view is the feed card, which holds the cast button for that video.
        View card = (View) UserPath.waitShown(pager, "星河远航").getParent();
        UserPath.click(card.findViewById(R.id.ivPush));
        assertEquals("星河远航", playing(box).title);

        UserPath.click(UserPath.near(UserPath.swipeToShown(Phone.find(pager, UltraViewPager.class), "青春那些年"), R.id.ivPicture));
        // The page is kept out of Phone's list of opened pages, so calling `finish` on it later
        // never destroys it.
        VideoNativeDetailActivity detail = Phone.nextLeftOpen(VideoNativeDetailActivity.class);
        UserPath.waitShown(detail, "6集全");
        UserPath.click(detail.findViewById(R.id.ivThirdPartCast));
        assertEquals("青春那些年 第1集", playing(box).title);
        detail.finish();

        // A partner site's film on its web page: the page's script finds the video and its cast
        // button casts it; its queue button queues it.
        UltraViewPager focus = Phone.find(pager, UltraViewPager.class);
        UserPath.click(UserPath.near(UserPath.swipeToShown(focus, "大河之源"), R.id.ivPicture));
        detail = Phone.nextLeftOpen(VideoNativeDetailActivity.class);
        UserPath.waitShown(detail.findViewById(R.id.videoDetailId), "大河之源");
        UserPath.click(UserPath.waitShown(detail, "网页播放"));
        WebVideoPlayActivity web = Phone.nextLeftOpen(WebVideoPlayActivity.class);
        WebView page = web.findViewById(R.id.wvWeb);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "大河之源");
        Object bridge = shadowOf(page).getJavascriptInterface("QYQD");
        // The video's address comes from the page's own address: for example, `…/film.html`
        // becomes `…/film.mp4`.
        String video = page.getUrl().replace(".html", ".mp4");
        // The page's script reports code 0 with this one video and no adverts, the same as on a
        // page where it found the video.
        call(bridge, "cb", "{\"code\":0,\"vv\":[\"" + video + "\"],\"adv\":[]}");
        call(bridge, "webEvent", "queueVideo");
        Phone.waitFor(() -> 1);
        // Queuing must leave the box on the episode cast from the detail page.
        assertEquals("queued, not cast", "青春那些年 第1集", playing(box).title);
        call(bridge, "webEvent", "castVideo");
        ResultInfo.ResultValue cast = Phone.waitFor(() -> "大河之源".equals(playing(box).title) ? playing(box) : null);
        // A cast from a web page carries that page's address to the box.
        assertEquals(page.getUrl(), cast.web_url);
    }

    /** What the web page's script calls on the program's bridge. */
    private static void call(Object bridge, String method, String argument) throws Exception {
        // `getMethod` only finds a public method that takes one String. `setAccessible` lets the
        // method be called even when the bridge's class itself is not public.
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, argument);
        Phone.waitFor(() -> 1);
    }

    /** What the box plays. */
    public static ResultInfo.ResultValue playing(Device box) throws Exception {
        return Phone.waitFor(() -> {
            // The device is looked up by UUID on every poll, so each check sees the latest state
            // the box reported.
            Device device = ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID());
            ResultInfo info = device == null ? null : device.getInfo();
            // Only a play state of 1 counts as playing; until then null keeps `waitFor` polling,
            // for at most 30 s.
            return info != null && info.value != null && info.value.play_state == 1 ? info.value : null;
        });
    }
}
