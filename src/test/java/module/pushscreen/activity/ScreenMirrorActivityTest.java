/*
 * Casts the phone's screen in fluent mode and then stops it, checking each step by polling the
 * state ControlPointManager holds for the device from Phone.box. Clicking the mode starts a
 * capture-consent activity for a result, which the test answers with RESULT_OK by hand. The device
 * must then report player_type 4 and play_state 1, and the push-screen button must bring
 * play_state to 3.
 */
package module.pushscreen.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import common.manager.ControlPointManager;
import common.manager.Phone;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.home.activity.UserPath;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import tv.landerel.androidphone.R;

/**
 * Mirroring the phone's screen: Mine → screen mirroring → the fluent mode, the system's
 * capture consent given; the phone asks the box for its mirror port and opens the mirror link
 * there (the box reports mirroring); stopping ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMirrorActivityTest {

    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void mirrorsTheScreenToTheBoxAndStops() throws Exception {
        Phone.setUp(null);
        MainActivity main = Phone.startMain();
        Device box = Phone.box();
        UserPath.click(main.findViewById(R.id.ivPerson));
        MineActivity mine = Phone.next(main);
        UserPath.click(Phone.waitFor(() -> UserPath.shown(mine.getWindow().getDecorView(), "镜像投屏")));
        ScreenMirrorActivity mirror = Phone.next(mine);
        UserPath.click(mirror.findViewById(R.id.llQuickScreen));
        // Polls until the mirror activity has started one for a result, as the request may come
        // after the click returns.
        ShadowActivity.IntentForResult consent = Phone.waitFor(() -> shadowOf(mirror).getNextStartedActivityForResult());
        // The consent goes back to the mirror activity itself, with an empty data intent.
        shadowOf(mirror).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        Phone.waitFor(() -> state(box).player_type == 4 && state(box).play_state == 1);

        UserPath.click(mirror.findViewById(R.id.llPushScreen));
        Phone.waitFor(() -> state(box).play_state == 3);
    }

    private static ResultInfo.ResultValue state(Device box) {
        return ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID()).getInfo().value;
    }
}
