package module.config.activity;

import static entry.FromStart.click;
import static entry.FromStart.idle;
import static entry.FromStart.next;
import static entry.FromStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.unicom.woshipin.landerel.VideoSDKOpenAPI;
import com.unicom.woshipin.tvguo.ui.channel.ChannelActivity;

import common.manager.Phone;

import entry.DebugModeApplicationWrapper;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tv.landerel.androidphone.R;

/**
 * Job 18 on a 4G box: the carrier channel from Mine's row to its channel list (its SDK starts with
 * the program in debug mode) and the VIP query as the code reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugModeApplicationWrapper.class)
public class TrafficActivityTest {

    @Test
    public void carrierChannelAndVipQueryFromMine() throws Exception {
        System.setProperty("cast.box.version", "4");
        Phone.setUp();
        MainActivity main = Phone.startMain();
        Phone.box();
        Phone.waitFor(() -> VideoSDKOpenAPI.getInstance().isInit());
        click(main, R.id.ivPerson);
        MineActivity mine = next(main, MineActivity.class);

        click(text(mine.getWindow().getDecorView(), "沃视频"));
        ChannelActivity channel = next(mine, ChannelActivity.class);
        text(channel.getWindow().getDecorView(), "卫视");
        text(channel.getWindow().getDecorView(), "CCTV-1 综合");

        click(text(mine.getWindow().getDecorView(), "会员查询"));
        Dialog query = Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        text(query.getWindow().getDecorView(), mine.getString(R.string.dialog_vip_query_title));
        text(query.getWindow().getDecorView(), mine.getString(R.string.start_wechat));
    }
}
