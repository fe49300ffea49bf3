package module.config.activity;

import static common.manager.Phone.next;
import static module.home.activity.UserPath.click;
import static module.home.activity.UserPath.waitShown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unicom.woshipin.tvguo.ui.channel.ChannelActivity;

import common.manager.Phone;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.landerel.androidphone.R;

/**
 * The carrier channel for a new user (debug mode off, so its SDK isn't started): Mine's row
 * opens the channel page, which closes itself and leaves the user on Mine. A class of its own: the
 * SDK, once started by a debug-mode test, stays started in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierChannelWithoutSdkTest {

    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void carrierChannelRowLeavesTheUserOnMine() throws Exception {
        Phone.setUp();
        MainActivity main = Phone.startMain();
        click(main, R.id.ivPerson);
        MineActivity mine = next(main, MineActivity.class);
        click(waitShown(mine, "沃视频"));
        assertTrue(next(mine, ChannelActivity.class).isFinishing());
        assertFalse(mine.isFinishing());
    }
}
