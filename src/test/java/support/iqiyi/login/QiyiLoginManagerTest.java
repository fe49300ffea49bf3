package support.iqiyi.login;

import static entry.FromStart.click;
import static entry.FromStart.idle;
import static entry.FromStart.next;
import static entry.FromStart.text;
import static entry.FromStart.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import common.manager.Phone;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.login.activity.AccountBindActivity;
import module.setting.activity.ServiceHelpActivity;
import module.setting.activity.SetDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import tv.landerel.androidphone.R;

/**
 * Job 12 on a box whose settings offer the account binding: from the box's settings (through the
 * help centre's answer that links to them) the user binds the box to an account, signing in on
 * the way: a wrong number and an empty password are refused, an e-mail account signs in by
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
        click(main, R.id.ivPerson);
        MineActivity mine = next(main, MineActivity.class);
        click(text(mine.getWindow().getDecorView(), "帮助中心"));
        ServiceHelpActivity help = next(mine, ServiceHelpActivity.class);
        ListView questions = help.findViewById(R.id.expandableListView);
        tap(questions, "设置问题");
        tap(questions, "怎样开启HDR？");
        SetDetailActivity settings = next(help, SetDetailActivity.class);
        click(text(settings.getWindow().getDecorView(), "绑定账号"));
        AccountBindActivity bind = next(settings, AccountBindActivity.class);
        click(bind, R.id.llNoAccount);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        LiteAccountActivity signIn = next(bind, LiteAccountActivity.class);
        View getCode = signIn.findViewById(R.id.tv_submit);
        assertFalse("no number: no code to send", getCode.isEnabled());
        ((EditText) signIn.findViewById(R.id.et_phone)).setText("1380013800");
        click(signIn.findViewById(R.id.psdk_cb_protocol_info));
        assertFalse("a number one digit short: no code to send", getCode.isEnabled());

        click(signIn.findViewById(R.id.psdk_change_left_tv));
        ((EditText) signIn.findViewById(R.id.et_phone)).setText("fan@example.org");
        View login = signIn.findViewById(R.id.tv_login);
        assertFalse("no password: no sign-in", login.isEnabled());
        ((EditText) signIn.findViewById(R.id.et_pwd)).setText("secret123");
        click(signIn.findViewById(R.id.psdk_cb_protocol_info));
        click(login);
        Phone.waitFor(() -> QiyiLoginManager.getInstance().isLogin());
        PhoneAccountActivity bindPhone = next(signIn, PhoneAccountActivity.class);
        ((EditText) bindPhone.findViewById(R.id.et_phone)).setText("13900003333");
        click(bindPhone.findViewById(R.id.tv_submit));
        assertEquals("验证码已发送", toast());
        int[] code = {R.id.enter_pwd_block1, R.id.enter_pwd_block2, R.id.enter_pwd_block3, R.id.enter_pwd_block4,
                R.id.enter_pwd_block5, R.id.enter_pwd_block6};
        for (int i = 0; i < code.length; i++) {
            ((EditText) bindPhone.findViewById(code[i])).setText(String.valueOf(i + 1));
        }
        Phone.waitFor(() -> "13900003333".equals(QiyiLoginManager.getInstance().getUserInfo().getUserPhoneNum()));
        Phone.waitFor(() -> "绑定成功".equals(toast()));

        // Signed in, the box was bound to the account: its settings' binding page, opened again,
        // reads the account back from the box and the account service.
        text(bind.getWindow().getDecorView(), "fan");
        bind.finish();
        click(text(settings.getWindow().getDecorView(), "绑定账号"));
        AccountBindActivity again = next(settings, AccountBindActivity.class);
        text(again.getWindow().getDecorView(), "139****3333");
        click(again, R.id.logout_button);
        Phone.waitFor(() -> again.findViewById(R.id.llNoAccount).isShown() ? true : null);
        again.finish();
        click(text(settings.getWindow().getDecorView(), "绑定账号"));
        AccountBindActivity released = next(settings, AccountBindActivity.class);
        idle(1000);
        assertTrue(released.findViewById(R.id.llNoAccount).isShown());
        assertFalse(released.findViewById(R.id.llAccountInfo).isShown());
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
