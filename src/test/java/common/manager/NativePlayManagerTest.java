package common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import java.util.concurrent.TimeUnit;

import module.web.activity.ShortVideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;

import tv.landerel.androidphone.R;

/**
 * The short video screen plays an item through its NativePlayManager on the player core's
 * stand-in: play, pause from the button, seek from the seek bar, and the end shows the finish view.
 */
@RunWith(RobolectricTestRunner.class)
public class NativePlayManagerTest {

    @Test
    public void screenPlaysPausesSeeksAndFinishes() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        ShortVideoListActivity activity =
                Robolectric.buildActivity(ShortVideoListActivity.class).setup().get();
        NativePlayManager player = activity.getMNativePlayer();
        NativePlayManager.NativePlayData data = new NativePlayManager.NativePlayData();
        data.setTvid("1");
        data.setAid("1");
        data.setChannel("1");
        data.setBoss("0");
        data.setTitle("clip");
        data.setImgUrl("http://example.com/clip.jpg");
        player.playFromOutside(data, 0);

        SurfaceView surface = activity.findViewById(R.id.svVideo);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        SeekBar seekBar = activity.findViewById(R.id.sbHalfProgress);
        for (int i = 0; i < 100 && seekBar.getProgress() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(player.isVideoPlaying());
        assertTrue(seekBar.getProgress() > 0);

        activity.findViewById(R.id.ivHalfPause).performClick();
        assertFalse(player.isVideoPlaying());
        assertEquals(R.drawable.qiyi_sdk_play_portrait_btn_player,
                activity.findViewById(R.id.ivHalfPause).getTag());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ivHalfPause).performClick();
        assertTrue(player.isVideoPlaying());

        seekBar.setProgress(seekBar.getMax() - 1000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the end shows the finish view", activity.findViewById(R.id.flFinishRePlay));
    }
}
