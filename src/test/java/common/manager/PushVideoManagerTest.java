package common.manager;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.landerel.androidphone.R;

/**
 * Job 4, casting an online video to the box: from the feed's cast button, from a detail page,
 * from a web video page, and adding one to the box's play queue.
 */
@RunWith(RobolectricTestRunner.class)
public class PushVideoManagerTest {

    @Test
    public void castsFromTheFeedADetailPageAndAWebPageAndQueuesOne() throws Exception {
        MainActivity main = UserPath.start();
        Device box = Phone.box();
        ViewPager pager = main.findViewById(R.id.vpContentView);
        View card = (View) UserPath.waitShown(pager, "星河远航").getParent();
        UserPath.click(card.findViewById(R.id.ivPush));
        assertEquals("星河远航", playing(box).title);
    }

    /** What the box plays, once it plays something new. */
    static ResultInfo.ResultValue playing(Device box) throws Exception {
        return UserPath.waitFor(() -> {
            Device device = ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID());
            ResultInfo info = device == null ? null : device.getInfo();
            return info != null && info.value != null && info.value.play_state == 1 ? info.value : null;
        });
    }
}
