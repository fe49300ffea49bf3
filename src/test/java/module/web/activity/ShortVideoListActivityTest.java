/*
 * Plays on the phone by two routes. The first opens a film's detail page from the feed, then one
 * of its short videos. The test hands the player its surface through surfaceCreated and waits
 * until the player is playing and the seek bar has moved past zero. It then toggles pause twice on
 * the same button and taps the bar near its end to reach the finish view. The second route picks
 * the guide slot in the focus carousel and checks that the VideoView plays the app's raw guide
 * video.
 */
package module.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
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
 * Playing on the phone: a film's short video from its detail page plays in the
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
        // The player is only given its surface when the holder's callbacks run, so they are called
        // here before playing is awaited.
        surfaceCreated(Phone.waitFor(() -> (SurfaceView) shortVideos.findViewById(R.id.svVideo)));
        SeekBar progress = shortVideos.findViewById(R.id.sbHalfProgress);
        Phone.waitFor(() -> shortVideos.getMNativePlayer().isVideoPlaying() && progress.getProgress() > 0 ? true : null);
        UserPath.waitShown(shortVideos, "星河远航 幕后花絮");
        // Pause and play again from the button; the clip, the album's last, played to its end shows the finish view.
        UserPath.click(shortVideos, R.id.ivHalfPause);
        assertFalse(shortVideos.getMNativePlayer().isVideoPlaying());
        // The same button both pauses and resumes.
        UserPath.click(shortVideos, R.id.ivHalfPause);
        assertTrue(shortVideos.getMNativePlayer().isVideoPlaying());
        // At 0.99 of the track the seek lands just short of the end, and the finish view must
        // still follow.
        tap(progress, 0.99);
        UserPath.waitShown(() -> shortVideos.findViewById(R.id.flFinishRePlay));
        shortVideos.finish();
        detail.finish();

        // The focus's guide slot plays the app's guide video.
        UltraViewPager focus = Phone.find(pager, UltraViewPager.class);
        UserPath.click(UserPath.near(UserPath.swipeToShown(focus, "使用教程"), R.id.ivPicture));
        VideoPlayActivity guide = Phone.nextLeftOpen(VideoPlayActivity.class);
        VideoView video = Phone.find(guide.findViewById(R.id.flVideoLayout), VideoView.class);
        Phone.waitFor(() -> video.isPlaying() ? true : null);
        // The expected URI is built from the package name and the raw resource id, in the
        // android.resource form that VideoView takes.
        assertEquals("android.resource://" + main.getPackageName() + "/" + R.raw.video_play_guide, shadowOf(video).getVideoURIString());
    }

    /** A finger put on the seek bar at share of its length and lifted. */
    private static void tap(SeekBar bar, double share) {
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // Worked example: bar at window x 10, padding 16 on each side, width 232 gives a track of
        // 200, so share 0.99 puts x at 10 + 16 + 198 = 224. y is the bar's vertical middle.
        float x = at[0] + bar.getPaddingLeft() + (float) (share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()));
        float y = at[1] + bar.getHeight() / 2f;
        // The events go to the root view in window coordinates, matching getLocationInWindow, so
        // normal touch routing brings them to the bar.
        View window = bar.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event keeps the down time and comes 100 ms later, so the pair is read as one
        // short press at one point.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The system gives the player its surface. */
    private static void surfaceCreated(SurfaceView surface) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Every callback registered on the holder is told in turn, whichever one belongs to the
        // player.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }
}
