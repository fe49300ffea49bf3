package module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.manager.ConfigHomeManager;

import java.util.concurrent.Callable;

import module.home.activity.ActivityAppSetting;
import module.home.activity.MainActivity;
import module.home.activity.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ConfigHomeManager.getInstance().getSpecFuncItemData());
        main.findViewById(R.id.ivPerson).performClick();
        MineActivity mine = next(main, MineActivity.class).get();

        click(row(mine, "功能管理"));
        FuncMangerActivity functions = next(mine, FuncMangerActivity.class).get();
        click(functions.findViewById(R.id.llPlayLock));
        QuickControlCourseActivity lock = next(functions, QuickControlCourseActivity.class).get();
        click(lock.findViewById(R.id.ivLockController));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        click(functions.findViewById(R.id.llPlayLock));
        assertEquals(R.drawable.ic_switch_on, shows(next(functions, QuickControlCourseActivity.class).get(), R.id.ivLockController));

        click(functions.findViewById(R.id.llOpenPop));
        ActivityController<ActivityAppSetting> popController = next(functions, ActivityAppSetting.class);
        ActivityAppSetting pop = popController.get();
        assertEquals(R.drawable.ic_switch_off, shows(pop, R.id.ivWindowSwitch));
        click(pop.findViewById(R.id.ivWindowSwitch));
        Intent permission = shadowOf(pop).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        popController.pause();
        shadowOf(pop).receiveResult(permission, Activity.RESULT_OK, null);
        popController.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_switch_on, shows(pop, R.id.ivWindowSwitch));
        click(functions.findViewById(R.id.llOpenPop));
        assertEquals(R.drawable.ic_switch_on, shows(next(functions, ActivityAppSetting.class).get(), R.id.ivWindowSwitch));

        click(row(mine, "推送设置"));
        ActivityController<ActivityAppSetting> pushController = next(mine, ActivityAppSetting.class);
        ActivityAppSetting push = pushController.get();
        assertEquals(R.drawable.ic_switch_on, shows(push, R.id.ivSwitch));
        click(push.findViewById(R.id.ivSwitch));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(push).getNextStartedActivity().getAction());
        pushController.pause();
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        pushController.resume();
        assertEquals(R.drawable.ic_switch_off, shows(push, R.id.ivSwitch));
        assertEquals(View.VISIBLE, push.findViewById(R.id.pushOffTip).getVisibility());
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static int shows(Activity page, int switchId) {
        return shadowOf(((ImageView) page.findViewById(switchId)).getDrawable()).getCreatedFromResId();
    }

    private static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row of Mine's function sections that shows text. */
    private static View row(Activity mine, String text) {
        return ((View) withText(mine.findViewById(R.id.llMineFunc), text).getParent());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            T result = check.call();
            if (result != null && !(result instanceof java.util.Collection && ((java.util.Collection<?>) result).isEmpty())) {
                return result;
            }
            Thread.sleep(100);
        }
        T result = check.call();
        assertNotNull("timed out", result);
        return result;
    }
}
