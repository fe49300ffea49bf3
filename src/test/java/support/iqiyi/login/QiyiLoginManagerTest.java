package support.iqiyi.login;

import static entry.FromStart.click;
import static entry.FromStart.idle;
import static entry.FromStart.text;
import static entry.FromStart.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.iqiyi.passportsdk.internal.StandInPassportServer;
import com.iqiyi.psdk.base.PBUtil;

import common.manager.ApiServiceManager;
import common.manager.Phone;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.login.activity.AccountBindActivity;
import module.setting.activity.ServiceHelpActivity;
import module.setting.activity.SetDetailActivity;
import module.setting.model.AccountBindInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * Job 12 on a box whose settings offer the account binding: from the box's settings (through the
 * help centre's answer that links to them) the user binds the box to an account, signing in on
 * the way: a wrong number, an empty password and a wrong password are refused, an e-mail account signs in by
 * password and binds a phone number by SMS code; the box then shows the account, and the user
 * releases it.
 */
@RunWith(RobolectricTestRunner.class)
public class QiyiLoginManagerTest {

    /** The pages open, the front one first, each in the state the phone keeps it in. */
    private final Deque<ActivityController<?>> pages = new ArrayDeque<>();

    @Test
    public void signsInBindsAPhoneAndBindsTheBoxToTheAccountAndReleasesIt() throws Exception {
        System.setProperty("cast.box.version", "16");
        Phone.setUp();
        MainActivity main = Phone.startMain();
        Phone.box();
        click(main, R.id.ivPerson);
        // Home stays under the pages the user opens from it.
        Intent toMine = Phone.waitFor(() -> shadowOf(main).getNextStartedActivity());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        pages.push(Robolectric.buildActivity(MineActivity.class, toMine).setup());
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        MineActivity mine = (MineActivity) pages.peek().get();
        click(text(mine.getWindow().getDecorView(), "帮助中心"));
        ServiceHelpActivity help = open(ServiceHelpActivity.class);
        ListView questions = help.findViewById(R.id.expandableListView);
        tap(questions, "设置问题");
        tap(questions, "怎样开启HDR？");
        SetDetailActivity settings = open(SetDetailActivity.class);
        click(text(settings.getWindow().getDecorView(), "绑定账号"));
        AccountBindActivity bind = open(AccountBindActivity.class);
        click(bind, R.id.llNoAccount);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        LiteAccountActivity signIn = open(LiteAccountActivity.class);
        View getCode = signIn.findViewById(R.id.tv_submit);
        assertFalse("no number: no code to send", getCode.isEnabled());
        ((EditText) signIn.findViewById(R.id.et_phone)).setText("1380013800");
        click(signIn.findViewById(R.id.psdk_cb_protocol_info));
        assertFalse("a number one digit short: no code to send", getCode.isEnabled());

        click(signIn.findViewById(R.id.psdk_change_left_tv));
        ((EditText) signIn.findViewById(R.id.et_phone)).setText("fan@example.org");
        View login = signIn.findViewById(R.id.tv_login);
        assertFalse("no password: no sign-in", login.isEnabled());
        // An account registered with its password before: another password is refused.
        Map<String, String> lin = new HashMap<>();
        lin.put("account", "lin@example.org");
        lin.put("passwd", "lin-2026");
        StandInPassportServer.getInstance().answer("https://passport.example/apis/reglogin/login.action", lin);
        ((EditText) signIn.findViewById(R.id.et_phone)).setText("lin@example.org");
        ((EditText) signIn.findViewById(R.id.et_pwd)).setText("lin-2025");
        click(signIn.findViewById(R.id.psdk_cb_protocol_info));
        Dialog before = ShadowDialog.getLatestDialog();
        click(login);
        Dialog refused = Phone.waitFor(() -> ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
        text(refused.getWindow().getDecorView(), "帐号或密码错误");
        assertFalse(QiyiLoginManager.getInstance().isLogin());
        click(text(refused.getWindow().getDecorView(), "确定"));

        ((EditText) signIn.findViewById(R.id.et_phone)).setText("fan@example.org");
        ((EditText) signIn.findViewById(R.id.et_pwd)).setText("secret123");
        click(login);
        Phone.waitFor(() -> QiyiLoginManager.getInstance().isLogin());
        PhoneAccountActivity bindPhone = open(PhoneAccountActivity.class);
        ((EditText) bindPhone.findViewById(R.id.et_phone)).setText("13900003333");
        click(bindPhone.findViewById(R.id.tv_submit));
        assertEquals("验证码已发送", toast());
        int[] code = {R.id.enter_pwd_block1, R.id.enter_pwd_block2, R.id.enter_pwd_block3, R.id.enter_pwd_block4,
                R.id.enter_pwd_block5, R.id.enter_pwd_block6};
        for (int i = 0; i < code.length; i++) {
            ((EditText) bindPhone.findViewById(code[i])).setText(String.valueOf(i + 1));
        }
        Phone.waitFor(() -> "13900003333".equals(QiyiLoginManager.getInstance().getUserInfo().getUserPhoneNum()));
        // The phone number's binding (not the box's) says so.
        Phone.waitFor(() -> "绑定成功".equals(toast()));

        // The account pages stay; the user goes back through them, confirming leaving the code page.
        for (int press = 0; press < 4 && !bindPhone.isFinishing(); press++) {
            Dialog shown = ShadowDialog.getLatestDialog();
            bindPhone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            bindPhone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle();
            if (ShadowDialog.getLatestDialog() != shown) {
                click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不等了"));
            }
        }
        // The binding page, in front again, shows the account that it bound the box to while the
        // sign-in pages were over it.
        back(bind);
        text(bind.getWindow().getDecorView(), "fan");
        click(bind, R.id.title_back);
        back(settings);
        click(text(settings.getWindow().getDecorView(), "绑定账号"));
        AccountBindActivity again = open(AccountBindActivity.class);
        text(again.getWindow().getDecorView(), "139****3333");
        click(again, R.id.logout_button);
        Phone.waitFor(() -> again.findViewById(R.id.llNoAccount).isShown());
        assertFalse(again.findViewById(R.id.llAccountInfo).isShown());
        // The account service, asked until it has released it, lists the box no more (-1: asking).
        int[] listed = {-2};
        Phone.waitFor(() -> {
            if (listed[0] != -1 && listed[0] != 0) {
                listed[0] = -1;
                ApiServiceManager.getmInstance().bindAccountQuery(PBUtil.getAuthcookie(), new Callback<AccountBindInfo>() {
                    @Override
                    public void onResponse(Call<AccountBindInfo> call, Response<AccountBindInfo> response) {
                        listed[0] = response.body().getData().size();
                    }

                    @Override
                    public void onFailure(Call<AccountBindInfo> call, Throwable t) {
                        listed[0] = -2;
                    }
                });
            }
            return listed[0] == 0;
        });
    }

    /**
     * The page that the front page started, opened over it as the phone does: the page under it
     * pauses (and stops, with any page still showing through, unless the new page lets it show).
     */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        Activity under = pages.peek().get();
        Intent intent = Phone.waitFor(() -> shadowOf(under).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        pages.peek().pause();
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        TypedArray theme = page.get().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        if (!theme.getBoolean(0, false)) {
            for (ActivityController<?> shown : pages) {
                if (stage(shown) == Stage.PAUSED) {
                    shown.stop();
                }
            }
        }
        theme.recycle();
        pages.push(page);
        idle();
        return page.get();
    }

    /** Once the pages over page have finished, it is in front again: resumed, as the phone does. */
    private void back(Activity page) throws Exception {
        Phone.waitFor(() -> {
            for (ActivityController<?> over : pages) {
                if (over.get() == page) {
                    return true;
                }
                if (!over.get().isFinishing()) {
                    return false;
                }
            }
            return false;
        });
        List<ActivityController<?>> closed = new ArrayList<>();
        while (pages.peek().get() != page) {
            ActivityController<?> over = pages.pop();
            if (stage(over) == Stage.RESUMED) {
                over.pause();
            }
            closed.add(over);
        }
        if (stage(pages.peek()) == Stage.STOPPED) {
            pages.peek().restart();
        }
        pages.peek().resume();
        for (ActivityController<?> over : closed) {
            if (stage(over) == Stage.PAUSED) {
                over.stop();
            }
            over.destroy();
        }
        idle();
    }

    private static Stage stage(ActivityController<?> page) {
        return ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(page.get());
    }

    /** Scrolls the list to the row showing text and taps it. */
    private static void tap(ListView list, String text) throws Exception {
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            idle();
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row != null && module.home.activity.FromStart.withText(row, text) != null) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
