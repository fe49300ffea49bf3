/*
 * One test walks a fresh install's first launch without Phone, building each activity by hand from
 * the intent the previous one recorded. The splash hands off to WelcomeUseActivity, whose privacy
 * dialog must agree before anything starts. MainActivity then has to show the catalog's feed on
 * the recommend tab. `print` dumps each screen's views only when the system property is set.
 */
package module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import common.view.PrivacyDialog;

import module.home.control.MainPagerAdapter;
import module.home.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.landerel.androidphone.R;

/**
 * The program's start from the manifest's application (entry.TestApplicationWrapper stands in for
 * the native libraries) on a new install. With -Dstart.print=true it prints each screen's views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsThroughThePrivacyAgreementToTheHomeTab() throws Exception {
        // `setup()` takes the activity through create, start and resume, so any start it makes on
        // launch is already recorded.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("SplashActivity", splash.getWindow().getDecorView());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeUseActivity.class.getName(), next.getComponent().getClassName());

        WelcomeUseActivity welcome = Robolectric.buildActivity(WelcomeUseActivity.class, next).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        print("Privacy agreement", privacy.getWindow().getDecorView());
        // `peek` leaves the queue as it is and must find nothing, because no page may open before
        // the user agrees.
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        privacy.findViewById(R.id.btnAgree).performClick();
        // Idling runs the work posted by the agree button, so the start of MainActivity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.vpContentView);
        // The home tab's feed comes from the web services' stand-in (its catalog's group "1").
        UserPath.waitShown(pager, "星河远航");
        print("MainActivity", main.getWindow().getDecorView());
        assertTrue(((MainPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem()) instanceof RecommendFragment);
        assertTrue("the catalog's feed on the home tab", UserPath.shown(pager, "星河远航") != null);
    }

    private static void print(String screen, View root) {
        // `Boolean.getBoolean` is false when the property is absent, so a normal run prints
        // nothing.
        if (Boolean.getBoolean("start.print")) {
            System.out.println("== " + screen);
            common.manager.Phone.print(root, "");
        }
    }
}
