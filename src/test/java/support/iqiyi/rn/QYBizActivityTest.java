/*
 * Starts the main screen, opens the device chooser dialog with the menu button and reads it back
 * from the CommonDialogManager singleton, then taps its add entry. Robolectric only records an
 * activity start, so the test builds QYBizActivity itself from the recorded intent before it
 * checks the page's text and its back handling.
 */
package support.iqiyi.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import common.manager.CommonDialogManager;
import common.manager.Phone;
import common.view.DeviceListChooseView;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tv.landerel.androidphone.R;

/**
 * The device list's "add a box" entry opens the device-type page, a React Native page
 * that shows the stand-in's "unavailable" text (no bundle or runtime here); back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class QYBizActivityTest {

    @Test
    public void theDeviceTypeEntryShowsTheStandInPageAndGoesBack() {
        MainActivity main = Phone.startMain();
        main.findViewById(R.id.ivMenu).performClick();
        // Runs the tasks queued on the main looper, so whatever the click posted is done before
        // the dialog is looked up and checked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog devices = CommonDialogManager.getInstance().getDeviceChooseView();
        assertTrue(devices instanceof DeviceListChooseView && devices.isShowing());

        devices.findViewById(R.id.llAddTvg).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(QYBizActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<QYBizActivity> controller = Robolectric.buildActivity(QYBizActivity.class, page).setup();
        // Drains the main looper again, so work the page queued during setup has run before its
        // view tree is searched for the text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserPath.withText(controller.get().getWindow().getDecorView(), "This page is unavailable") != null);

        // isFinishing is true once finish has been called, so this shows that back ends the page
        // rather than handing back to another screen.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
