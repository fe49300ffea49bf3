package module.controller;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import common.manager.ControlPointManager;
import common.manager.Phone;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

@RunWith(RobolectricTestRunner.class)
public class ControllerViewManagerTest {
    @After
    public void leave() {
        Phone.leave();
    }

    static void tap(android.widget.AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UserPath.shown(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    static ResultInfo.ResultValue state(Device box) {
        Device device = ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID());
        return device.getInfo().value;
    }

    @Test
    public void remoteControl() throws Exception {
        Phone.setUp(null);
        MainActivity main = Phone.startMain();
        Device box = Phone.box();
        ViewPager pager = main.findViewById(R.id.vpContentView);
        View card = (View) UserPath.waitShown(pager, "青春那些年").getParent();
        UserPath.click(card.findViewById(R.id.ivPush));
        ResultInfo.ResultValue playing = Phone.waitFor(() -> {
            Device device = ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID());
            ResultInfo info = device == null ? null : device.getInfo();
            return info != null && info.value != null && info.value.play_state == 1 ? info.value : null;
        });
        System.out.println("PLAYING " + playing);
        main.findViewById(R.id.ivMenu).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog controller = ShadowDialog.getLatestDialog();
        UserPath.click(controller.findViewById(R.id.ivCenter));
        System.out.println("PAUSED " + Phone.waitFor(() -> state(box).play_state == 2));
        UserPath.click(controller.findViewById(R.id.ivCenter));
        System.out.println("PLAY " + Phone.waitFor(() -> state(box).play_state == 1));
        long before = state(box).play_position;
        UserPath.click(controller.findViewById(R.id.ivRight));
        System.out.println("SEEK " + before + " " + Phone.waitFor(() -> state(box).play_position > before + 10000));
        UserPath.click(controller.findViewById(R.id.ivTop));
        System.out.println("VOL " + Phone.waitFor(() -> state(box).volume.equals("55")));
        View speed = UserPath.shown(controller.getWindow().getDecorView(), "1.0倍速");
        UserPath.click((View) speed.getParent());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lvChoose), "1.5X");
        System.out.println("SPEED " + Phone.waitFor(() -> state(box).player_rate == 1.5f));
        UserPath.click(controller.findViewById(R.id.tvRes));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lvLiveShowSource), "1080P");
        System.out.println("RES " + Phone.waitFor(() -> state(box).res.equals("5")));
        common.utils.tool.LogUtil.IS_DEBUG = true; org.robolectric.shadows.ShadowLog.stream = System.out;
        UserPath.click(controller.findViewById(R.id.tvSeries));
        for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(100); }
        for (View root : Phone.windows()) { System.out.println("=== " + root); Phone.print(root, ""); }
    }
}
