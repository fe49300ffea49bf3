/*
 * Checks that the welcome screen, opened from the intent the splash activity starts, shows a video
 * view playing the packaged welcome video.
 */
package module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import common.manager.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.landerel.androidphone.R;

/** The welcome screen that the launcher opens on a new install plays its video behind the privacy agreement. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeUseActivityTest {

    @Test
    public void theWelcomeVideoIsOnTheScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's next started intent is reused, so the welcome activity gets whatever extras
        // and data the splash passes on.
        Intent next = shadowOf(splash).getNextStartedActivity();
        WelcomeUseActivity welcome = Robolectric.buildActivity(WelcomeUseActivity.class, next).setup().get();
        VideoView video = Phone.find(welcome.getWindow().getDecorView(), VideoView.class);
        // isShown needs the view and all its ancestors visible and attached, so a hidden or
        // detached video fails here.
        assertTrue("the video is on the screen", video != null && video.isShown());
        // The expected URI is the android.resource form: scheme, package name, then the raw
        // resource's integer id.
        assertEquals("android.resource://" + welcome.getPackageName() + "/" + R.raw.welcome_use_video, shadowOf(video).getVideoURIString());
    }
}
