/*
 * Stores a home configuration whose opening-ad rule sends every splash request to one SSP config.
 * It has the config manager assemble it, then asks the ad controller for a splash ad. The listener
 * records the ad type of each error and fails on any load. After the main looper is run, the test
 * checks three things: exactly one error from the TT_AD type, the controller's stored error
 * "20001", and no load timer left.
 */
package support.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import common.manager.ConfigHomeManager;
import common.utils.tool.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The splash screen's ad request ends in the SDK's no-ad callback, so the screen goes on without
 * an ad.
 */
@RunWith(RobolectricTestRunner.class)
public class TVGAdControllerTest {

    @Test
    public void splashAdRequestEndsInTheNoAdCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The opening-ad rule as the configuration service sends it: all splash requests to one SSP.
        PreferenceUtil.getmInstance().saveStrData("home_config_tag", "{\"data\":["
                + "{\"code\":\"appOpeningAd\",\"extra\":{\"ruleConfig\":\"splashRule\"}},"
                + "{\"code\":\"splashRule\",\"extra\":{\"Proportion\":[{\"percentage\":100,\"SSPConfig\":\"splashTT\"}]}},"
                + "{\"code\":\"splashTT\",\"extra\":{\"SSP\":\"chuanshanjia\",\"androidAdID\":\"1\"}}]}");
        // Runs after the save, so the stored rule is there to be assembled before the ad request
        // reads it.
        ConfigHomeManager.getInstance().assembleChannelInfo();

        List<Integer> failures = new ArrayList<>();
        TVGAdController.getInstance().showSplashAd(app, null, 1, new CommonAdListener() {
            @Override
            public void onError(int i, String errorMsg, int typeAd) {
                // super keeps the base listener's own error handling; the list only records which
                // ad type failed.
                super.onError(i, errorMsg, typeAd);
                failures.add(typeAd);
            }

            @Override
            public void onAdLoad(int typeAd) {
                fail("no ad is served");
            }
        });
        // Runs the main looper's pending tasks so callbacks queued on it have arrived before the
        // checks.
        ShadowLooper.idleMainLooper();

        // Percentage 100 on the only Proportion entry leaves no other SSP to try, hence a list of
        // exactly one TT_AD.
        assertEquals("one no-ad answer from the SSP that the rule picked", List.of(TVGAdController.TT_AD), failures);
        assertEquals("20001", TVGAdController.Companion.getError());
        assertNull("the load timer is stopped, so no timeout follows", TVGAdController.Companion.getTimer());
    }
}
