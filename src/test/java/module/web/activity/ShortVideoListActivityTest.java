package module.web.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import common.manager.Phone;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;
import module.home.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import support.ultraview.ultraviewpager.UltraViewPager;

import tv.landerel.androidphone.R;

/**
 * Job 24, playing on the phone: a film's short video from its detail page plays in the
 * short-video player, and the guide video from the feed's focus plays.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoListActivityTest {

    @Test
    public void shortVideoAndGuideVideoPlayOnThePhone() throws Exception {
        MainActivity main = UserPath.start();
        ViewPager pager = main.findViewById(R.id.vpContentView);
        UserPath.click(UserPath.near(UserPath.waitShown(pager, "星河远航"), R.id.ivPicture));
        VideoNativeDetailActivity detail = Phone.nextLeftOpen(VideoNativeDetailActivity.class);
        UserPath.click(UserPath.near(UserPath.scrollToShown(detail.findViewById(R.id.rRecyclerView), "幕后花絮"), R.id.iv_small_cover));
        ShortVideoListActivity shortVideos = Phone.nextLeftOpen(ShortVideoListActivity.class);
        surfaceCreated(Phone.waitFor(() -> (SurfaceView) shortVideos.findViewById(R.id.svVideo)));
        SeekBar progress = shortVideos.findViewById(R.id.sbHalfProgress);
        Phone.waitFor(() -> shortVideos.getMNativePlayer().isVideoPlaying() && progress.getProgress() > 0 ? true : null);
        UserPath.waitShown(shortVideos, "星河远航 幕后花絮");
        shortVideos.finish();
        detail.finish();

        // The focus's guide slot plays the app's guide video.
        UltraViewPager focus = Phone.find(pager, UltraViewPager.class);
        UserPath.click(UserPath.near(UserPath.swipeToShown(focus, "使用教程"), R.id.ivPicture));
        VideoPlayActivity guide = Phone.nextLeftOpen(VideoPlayActivity.class);
        VideoView video = Phone.find(guide.findViewById(R.id.flVideoLayout), VideoView.class);
        Phone.waitFor(() -> video.isPlaying() ? true : null);
        assertEquals("android.resource://" + main.getPackageName() + "/" + R.raw.video_play_guide, shadowOf(video).getVideoURIString());
    }

    /** The system gives the player its surface. */
    private static void surfaceCreated(SurfaceView surface) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }
}
