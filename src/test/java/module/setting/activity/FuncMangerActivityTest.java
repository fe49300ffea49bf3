/*
 * Walks the app under Robolectric from the main screen to Mine, then to the function manager and
 * to push settings, and reads each switch's state as the drawable resource its ImageView was
 * created from. The lock-screen remote page and the floating-window page are each toggled and then
 * opened again from the same function manager, so the second page instance has to show what the
 * first one stored. The floating-window and push switches change only through the system's
 * settings: the test takes the settings intent the page started, changes Robolectric's overlay or
 * notification state, and pauses and resumes the page around that change.
 */
package module.setting.activity;

import static common.manager.Phone.next;
import static common.manager.Phone.started;
import static common.manager.Phone.waitFor;
import static module.home.activity.UserPath.click;
import static module.home.activity.UserPath.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import common.manager.ConfigHomeManager;
import common.manager.ControlPointManager;
import common.manager.Phone;

import module.home.activity.ActivityAppSetting;
import module.home.activity.MainActivity;
import module.home.activity.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import tv.landerel.androidphone.R;

/**
 * The function manager and the app's settings, from the main screen: Mine's function section (the
 * home config of the web services' stand-in) → function manager → lock-screen remote switch and
 * floating window switch, and → push settings; a page opened again shows what was switched, the
 * floating window and push switches through the system's settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class FuncMangerActivityTest {

    @Test
    public void functionManagerAndAppSettingsSwitchThroughTheSystemSettings() throws Exception {
        Phone.setUp(null);
        // a new install: drawing over other apps is not allowed yet
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Phone.startMain();
        // Both waits must succeed before Mine is opened: first a control device has to exist, and
        // then the home config has to have its function item data, which fills Mine's function
        // rows.
        waitFor(() -> ControlPointManager.getmInstance().getControlDevice());
        waitFor(() -> ConfigHomeManager.getInstance().getSpecFuncItemData());
        click(main.findViewById(R.id.ivPerson));
        MineActivity mine = next(main, MineActivity.class);

        click(row(mine, "功能管理"));
        FuncMangerActivity functions = next(mine, FuncMangerActivity.class);
        click(functions.findViewById(R.id.llPlayLock));
        QuickControlCourseActivity lock = next(functions, QuickControlCourseActivity.class);
        // On a fresh start the lock-screen remote shows on. After one click, a page opened again
        // from the same function manager must show ic_switch_off, which proves the setting
        // outlives the page that changed it.
        assertEquals(R.drawable.ic_switch_on, shows(lock, R.id.ivLockController));
        click(lock.findViewById(R.id.ivLockController));
        click(functions.findViewById(R.id.llPlayLock));
        assertEquals(R.drawable.ic_switch_off, shows(next(functions, QuickControlCourseActivity.class), R.id.ivLockController));

        click(functions.findViewById(R.id.llOpenPop));
        // This uses started rather than next because the test needs the ActivityController to
        // pause and resume this page around the permission result.
        ActivityController<ActivityAppSetting> popController = started(functions, ActivityAppSetting.class);
        ActivityAppSetting pop = popController.get();
        assertEquals(R.drawable.ic_switch_off, shows(pop, R.id.ivWindowSwitch));
        click(pop.findViewById(R.id.ivWindowSwitch));
        // The tap does not flip the switch. It starts the system's overlay-permission screen, and
        // the test keeps that intent so it can answer it below.
        Intent permission = shadowOf(pop).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        // The order copies the real round trip. Permission is granted first, then the page is
        // paused while the settings screen is on top, then it gets its result, then it resumes.
        // Whatever the page reads at that point finds canDrawOverlays true.
        ShadowSettings.setCanDrawOverlays(true);
        popController.pause();
        shadowOf(pop).receiveResult(permission, Activity.RESULT_OK, null);
        popController.resume();
        // Runs the work posted during resume so the switch's new picture is set before the
        // assertion.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_switch_on, shows(pop, R.id.ivWindowSwitch));
        click(functions.findViewById(R.id.llOpenPop));
        assertEquals(R.drawable.ic_switch_on, shows(next(functions, ActivityAppSetting.class), R.id.ivWindowSwitch));

        // Push settings use the same ActivityAppSetting class but are reached from Mine's row, and
        // this page shows ivSwitch instead of ivWindowSwitch.
        click(row(mine, "推送设置"));
        ActivityController<ActivityAppSetting> pushController = started(mine, ActivityAppSetting.class);
        ActivityAppSetting push = pushController.get();
        assertEquals(R.drawable.ic_switch_on, shows(push, R.id.ivSwitch));
        click(push.findViewById(R.id.ivSwitch));
        // Turning push off first asks for confirmation. Confirming sends the user to the app's
        // notification settings instead of changing the switch in place.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(push).getNextStartedActivity().getAction());
        pushController.pause();
        // Notifications are disabled between pause and resume, the way a user would turn them off
        // on the system screen. After resume the page must show the switch off and make pushOffTip
        // visible.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        pushController.resume();
        assertEquals(R.drawable.ic_switch_off, shows(push, R.id.ivSwitch));
        assertEquals(View.VISIBLE, push.findViewById(R.id.pushOffTip).getVisibility());
    }

    /**
     * Returns the resource id the switch's current drawable was created from, taken from its
     * Robolectric shadow, so callers compare it with ic_switch_on or ic_switch_off.
     */
    private static int shows(Activity page, int switchId) {
        return shadowOf(((ImageView) page.findViewById(switchId)).getDrawable()).getCreatedFromResId();
    }
}
