package module.config.activity;

import static common.manager.Phone.next;
import static module.home.activity.UserPath.click;
import static module.home.activity.UserPath.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.unicom.woshipin.landerel.VideoSDKOpenAPI;
import com.unicom.woshipin.tvguo.ui.channel.ChannelActivity;
import com.unicom.woshipin.tvguo.ui.mediadetails.MediaDetailsActivity;

import common.manager.Phone;
import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;

import entry.DebugModeApplicationWrapper;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.home.activity.UserPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import tv.landerel.androidphone.R;

/**
 * A 4G box's traffic from Mine's entry (the figures, the reminder, clearing, a
 * device's limit), the carrier channel from Mine's row to its channel list and a channel's
 * details (its SDK starts with the program in debug mode) and the VIP query as the code reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugModeApplicationWrapper.class)
public class TrafficActivityTest {

    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void trafficFiguresReminderClearingAndLimitFromMine() throws Exception {
        // One phone on the box's hotspot, in KB: today 300 MB down and 20 MB up, this month 2 GB and 100 MB.
        System.setProperty("cast.box.traffic", "Phone A,307200,20480,2097152,102400");
        Phone.setUp("4");
        MainActivity main = Phone.startMain();
        Phone.activate(main);
        Phone.waitFor(() -> DeviceUtil.getNetType(Utils.getControlDevice()) == 2);
        click(main, R.id.ivPerson);
        MineActivity mine = next(main, MineActivity.class);
        click(waitShown(mine.getWindow().getDecorView(), mine.getString(R.string.config_notice_35)));
        TrafficActivity traffic = next(mine, TrafficActivity.class);
        View page = traffic.getWindow().getDecorView();
        waitShown(page, "320.0M");
        waitShown(page, "上行: 20.0M");
        waitShown(page, "下行: 300.0M");
        waitShown(page, "2.10G");
        waitShown(page, traffic.getString(R.string.traffic_55));

        // The day reminder switched on at 1 GB, read back on refreshing.
        click(traffic, R.id.llDayView);
        TrafficNoticeActivity notice = next(traffic, TrafficNoticeActivity.class);
        click(notice, R.id.ivSwitch);
        Phone.waitFor(() -> notice.findViewById(R.id.ivSwitch).isShown());
        click(waitShown(notice.getWindow().getDecorView(), "1.0G"));
        click(notice, R.id.ivBack);
        click(traffic, R.id.ivRightIcon);
        Phone.waitFor(() -> "1.0G".equals(((TextView) traffic.findViewById(R.id.tvDayValue)).getText().toString()));

        // The phone's daily limit set to 2 GB from its item on the drain page.
        click(traffic, R.id.tvBottomView);
        TrafficDrainActivity drain = next(traffic, TrafficDrainActivity.class);
        waitShown(drain.getWindow().getDecorView(), "Phone A");
        waitShown(drain.getWindow().getDecorView(), "0.31G");
        click(waitShown(drain.getWindow().getDecorView(), "限额"));
        TrafficLimitActivity limit = next(drain, TrafficLimitActivity.class);
        click(limit, R.id.ivSwitchDay);
        Phone.waitFor(() -> limit.findViewById(R.id.ivSwitchDay).isShown());
        click(UserPath.scrollToShown(limit.findViewById(R.id.recyclerDay), "2.0G"));
        click(limit, R.id.ivBack);
        click(drain, R.id.ivBack);

        // Cleared: the page reads the box's figures again.
        click(traffic, R.id.llTrafficClear);
        Dialog clear = Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        click(clear.findViewById(R.id.tvOk));
        Phone.waitFor(() -> "0K".equals(((TextView) traffic.findViewById(R.id.tvMonthUse)).getText().toString()));
        assertEquals("0K", ((TextView) traffic.findViewById(R.id.tvDayUse)).getText().toString());
        waitShown(page, traffic.getString(R.string.traffic_35).replace("%s", ""));

        // The drain page shows the cleared phone, and its limit page the limit the box kept.
        click(traffic, R.id.tvBottomView);
        TrafficDrainActivity cleared = next(traffic, TrafficDrainActivity.class);
        waitShown(cleared.getWindow().getDecorView(), "0.00G");
        click(waitShown(cleared.getWindow().getDecorView(), "限额"));
        TrafficLimitActivity kept = next(cleared, TrafficLimitActivity.class);
        View row = (View) UserPath.scrollToShown(kept.findViewById(R.id.recyclerDay), "2.0G").getParent();
        assertTrue(row.isEnabled());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivSelect).getVisibility());
    }

    @Test
    public void carrierChannelAndVipQueryFromMine() throws Exception {
        System.setProperty("cast.box.version", "4");
        Phone.setUp();
        MainActivity main = Phone.startMain();
        Phone.box();
        Phone.waitFor(() -> VideoSDKOpenAPI.getInstance().isInit());
        click(main, R.id.ivPerson);
        MineActivity mine = next(main, MineActivity.class);

        click(waitShown(mine.getWindow().getDecorView(), "沃视频"));
        ChannelActivity channel = next(mine, ChannelActivity.class);
        waitShown(channel.getWindow().getDecorView(), "卫视");
        waitShown(channel.getWindow().getDecorView(), "CCTV-1 综合");

        // A channel opens its details page by an implicit action, which the phone's system
        // resolves to the page whose filter takes it; the page shows its name and today's programme.
        click(waitShown(channel, "卫视"));
        click(waitShown(channel, "浙江卫视"));
        Intent action = Phone.waitFor(() -> shadowOf(channel).getNextStartedActivity());
        ActivityInfo page = channel.getPackageManager().resolveActivity(action, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        channel.startActivity(action.setClassName(page.packageName, page.name));
        MediaDetailsActivity details = next(channel, MediaDetailsActivity.class);
        waitShown(details, "浙江卫视");
        click(waitShown(details, details.getString(R.string.port_media_detials_program)));
        // A programme that starts at half past shows its minutes.
        assertEquals("18:30", UserPath.<TextView>near(waitShown(details, "浙江新闻联播"), R.id.port_program_item_time).getText().toString());
        click(details, R.id.top_back);
        assertTrue(details.isFinishing());

        click(waitShown(mine.getWindow().getDecorView(), "会员查询"));
        // The query shows once the box answers: an earlier dialog may still be the latest until then.
        Dialog query = Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserPath.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mine.getString(R.string.dialog_vip_query_title)) != null
                ? ShadowDialog.getLatestDialog() : null);
        waitShown(query.getWindow().getDecorView(), mine.getString(R.string.start_wechat));
    }
}
