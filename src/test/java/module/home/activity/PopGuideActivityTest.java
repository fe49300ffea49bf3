package module.home.activity;

import static common.manager.Phone.idle;
import static common.manager.Phone.next;
import static module.home.activity.UserPath.click;
import static module.home.activity.UserPath.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import common.manager.Phone;
import common.utils.URLEnviroment;
import common.utils.tool.MmkvKt;
import common.view.ControllerDialog;

import entry.PageWebView;

import module.game.H5GameWebActivity;
import module.newuser.NewUserActivity;
import module.qimo.aidl.Device;
import module.rewardVideoTask.manager.QiYiRewardVideoManager;
import module.web.activity.ForumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

/**
 * On a new box that runs H5 games: the new-user float to the new-user page, the push guide when the app opens again with notifications
 * off, the pop guide from the remote control, the reward entry that the reward service opens and
 * its page's sign-in (a new number by SMS) and, when the app opens again, the task's progress,
 * and the H5 game page from Mine with the box in its device list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class PopGuideActivityTest {

    @Test
    public void guidesRewardEntryAndH5Game() throws Exception {
        System.setProperty("cast.box.version", "12");
        Phone.setUp();
        MainActivity main = Phone.startMain();
        Device box = Phone.box();
        // The box is new: its new-user activity is open, and the home screen offers it.
        click(waitShown(() -> main.findViewById(R.id.ivNewUserFloat)));
        next(main, NewUserActivity.class);

        View reward = Phone.waitFor(() -> main.findViewById(R.id.ivRewardActivity));
        click(reward);
        ForumActivity page = next(main, ForumActivity.class);
        assertEquals(URLEnviroment.LANDEREL_REWARD_VIDEO_DRAW, page.getIntent().getStringExtra("forumUrl"));
        Object bridge = shadowOf(Phone.find(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("LANDEREL");
        bridge.getClass().getMethod("startToCompleteLogin").invoke(bridge);
        idle(500);
        LiteAccountActivity signIn = next(page, LiteAccountActivity.class);
        ((EditText) signIn.findViewById(R.id.et_phone)).setText("13900002222");
        click(signIn.findViewById(R.id.psdk_cb_protocol_info));
        click(signIn.findViewById(R.id.tv_submit));
        idle(300);
        ((EditText) signIn.findViewById(R.id.et_areacode)).setText("246810");
        click(signIn.findViewById(R.id.tv_sms_login));
        Phone.waitFor(() -> QiyiLoginManager.getInstance().isLogin());
        // A new number is registered: the page asks the new user for a name.
        Phone.waitFor(() -> signIn.findViewById(R.id.psdk_half_info_edit_name));
        // No reward ad is served: each ask for the reward video is answered, the second too.
        for (int ask = 0; ask < 2; ask++) {
            ShadowToast.reset();
            bridge.getClass().getMethod("startToCompleteTask").invoke(bridge);
            Phone.waitFor(() -> "获取激励视频失败".equals(Phone.toast()));
        }

        click(main, R.id.ivMenu);
        ControllerDialog controller = (ControllerDialog) ShadowDialog.getLatestDialog();
        click(controller.findViewById(R.id.llPopEntry));
        PopGuideActivity pop = next(main, PopGuideActivity.class);
        click(pop.findViewById(R.id.tvThink));
        assertTrue(pop.isFinishing());
        controller.onBackPressed();

        click(main, R.id.ivPerson);
        MineActivity mine = next(main, MineActivity.class);
        click(waitShown(mine.getWindow().getDecorView(), "大屏游戏"));
        H5GameWebActivity game = next(mine, H5GameWebActivity.class);
        Object api = shadowOf((WebView) game.findViewById(R.id.wbView)).getJavascriptInterface("LandeRelQimoApi");
        String devices = (String) api.getClass().getMethod("getDeviceList").invoke(api);
        assertTrue(devices, devices.contains(box.getFriendlyName()));

        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        InitPushGuideActivity push = Phone.waitFor(() -> {
            Intent started = shadowOf(again).peekNextStartedActivity();
            return started == null ? null : next(again, InitPushGuideActivity.class);
        });
        click(push.findViewById(R.id.tvThink));
        next(push, MainActivity.class);
        // The signed-in user's reward task is activated, and on this start its progress is read
        // from the reward service.
        Phone.waitFor(() -> QiYiRewardVideoManager.getInstance().getRequireCompleteNum() == 3 ? true : null);
        assertEquals(100, MmkvKt.getMmkv().decodeInt("rewardVideoActivationState"));
        assertEquals(7, QiYiRewardVideoManager.getInstance().getRequireCompleteDayNum());
        assertEquals(0, QiYiRewardVideoManager.getInstance().getActualCompleteNum());
    }
}
