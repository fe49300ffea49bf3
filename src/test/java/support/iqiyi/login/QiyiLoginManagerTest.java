package support.iqiyi.login;

import static common.manager.Phone.idle;
import static common.manager.Phone.toast;
import static module.home.activity.UserPath.click;
import static module.home.activity.UserPath.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.iqiyi.passportsdk.internal.StandInPassportServer;
import com.iqiyi.psdk.base.PBUtil;

import common.manager.ApiServiceManager;
import common.manager.Phone;

import java.util.HashMap;
import java.util.Map;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.home.activity.UserPath;
import module.login.activity.AccountBindActivity;
import module.setting.activity.ServiceHelpActivity;
import module.setting.activity.SetDetailActivity;
import module.setting.model.AccountBindInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.landerel.androidphone.R;

/**
 * On a box whose settings offer the account binding: from the box's settings (through the
 * help centre's answer that links to them) the user binds the box to an account, signing in on
 * the way: a wrong number, an empty password and a wrong password are refused, an e-mail account signs in by
 * password and binds a phone number by SMS code; the box then shows the account, and the user
 * releases it.
 */
@RunWith(RobolectricTestRunner.class)
public class QiyiLoginManagerTest {

    @Test
    public void signsInBindsAPhoneAndBindsTheBoxToTheAccountAndReleasesIt() throws Exception {
        System.setProperty("cast.box.version", "16");
        Phone.setUp();
        MainActivity main = Phone.startMain();
        Phone.box();
        // Box answers reach only a resumed page: home and the pages the user opens from it pause
        // and resume as on a phone.
        Phone.followLifecycle();
        click(main, R.id.ivPerson);
        MineActivity mine = Phone.next(main, MineActivity.class);
        click(waitShown(mine.getWindow().getDecorView(), "帮助中心"));
        ServiceHelpActivity help = Phone.next(mine, ServiceHelpActivity.class);
        ListView questions = help.findViewById(R.id.expandableListView);
        UserPath.tap(questions, "设置问题");
        UserPath.tap(questions, "怎样开启HDR？");
        SetDetailActivity settings = Phone.next(help, SetDetailActivity.class);
        click(waitShown(settings.getWindow().getDecorView(), "绑定账号"));
        AccountBindActivity bind = Phone.next(settings, AccountBindActivity.class);
        click(bind, R.id.llNoAccount);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        LiteAccountActivity signIn = Phone.next(bind, LiteAccountActivity.class);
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
        waitShown(refused.getWindow().getDecorView(), "帐号或密码错误");
        assertFalse(QiyiLoginManager.getInstance().isLogin());
        click(waitShown(refused.getWindow().getDecorView(), "确定"));

        ((EditText) signIn.findViewById(R.id.et_phone)).setText("fan@example.org");
        ((EditText) signIn.findViewById(R.id.et_pwd)).setText("secret123");
        click(login);
        Phone.waitFor(() -> QiyiLoginManager.getInstance().isLogin());
        PhoneAccountActivity bindPhone = Phone.next(signIn, PhoneAccountActivity.class);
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
                click(waitShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不等了"));
            }
        }
        // The binding page, in front again, shows the account that it bound the box to while the
        // sign-in pages were over it.
        back(bind);
        waitShown(bind.getWindow().getDecorView(), "fan");
        click(bind, R.id.title_back);
        back(settings);
        click(waitShown(settings.getWindow().getDecorView(), "绑定账号"));
        AccountBindActivity again = Phone.next(settings, AccountBindActivity.class);
        waitShown(again.getWindow().getDecorView(), "139****3333");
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

    /** Once the pages over page have finished, it is in front again: resumed, as the phone does (Phone.closeFinished). */
    private static void back(Activity page) throws Exception {
        Phone.waitFor(() -> ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(page) == Stage.RESUMED);
        idle();
    }
}
