package base.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerSettings;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The player wrapper drives the player core and hands its events on through PlayerHandler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PumaPlayerImplTest {

    private final List<String> events = new ArrayList<>();

    private final IPlayHandleCallback callback = new IPlayHandleCallback() {
        @Override public void onWaiting(boolean waiting) { events.add("waiting " + waiting); }
        @Override public void onPlayerStateChanged(int state) { events.add("state " + state); }
        @Override public void videoSizeChanged(int w, int h, int dw, int dh) { }
        @Override public void onTrialWatching() { }
        @Override public void onStart() { events.add("start"); }
        @Override public void onError(MctoPlayerError error) { events.add("error"); }
        @Override public void onPrepared() { events.add("prepared"); }
        @Override public void onNotifyStreamState(int state, MctoPlayerMovieSetting current,
                MctoPlayerMovieSetting target) { }
    };

    @Test
    public void playsPausesSeeksAndCompletes() {
        Application app = RuntimeEnvironment.getApplication();
        PumaPlayerImpl player = new PumaPlayerImpl(app, null);
        MctoPlayerAppInfo info = new MctoPlayerAppInfo();
        info.handler = new PlayerHandler(callback);
        info.settings = new MctoPlayerSettings();
        assertTrue(player.initialize(info, app));

        MctoPlayerMovieParams movie = new MctoPlayerMovieParams();
        movie.tvid = "1";
        movie.type = 1;
        movie.player_movie_setting = new MctoPlayerMovieSetting();
        movie.player_movie_setting.bitstream = new MctoPlayerVideostream();
        player.prepareMovie(movie);
        player.start();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(events.toString(), events.contains("prepared"));
        long playing = player.getCurrentTime();
        assertTrue(playing > 0);

        player.pause();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(playing, player.getCurrentTime());

        player.play();
        player.seekTo((int) player.getDuration() - 1000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(events.toString(), events.contains("waiting true"));
        assertTrue("completion reaches the callback: " + events, events.contains("state 32"));
    }
}
