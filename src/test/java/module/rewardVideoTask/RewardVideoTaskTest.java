package module.rewardVideoTask;

import static common.manager.Phone.idle;
import static common.manager.Phone.next;
import static module.home.activity.UserPath.click;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import common.manager.Phone;

import entry.PageWebView;

import module.home.activity.MainActivity;
import module.web.activity.ForumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import support.iqiyi.login.QiyiLoginManager;

import tv.landerel.androidphone.R;

/** The reward page's "complete the task" button for a signed-in user, when no reward ad is served. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class RewardVideoTaskTest {

    @Test
    public void everyAskForTheRewardVideoIsAnswered() throws Exception {
        Phone.setUp();
        MainActivity main = Phone.startMain();
        click(Phone.waitFor(() -> main.findViewById(R.id.ivRewardActivity)));
        ForumActivity page = next(main, ForumActivity.class);
        Object bridge = shadowOf(Phone.find(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("LANDEREL");
        bridge.getClass().getMethod("startToCompleteLogin").invoke(bridge);
        idle(500);
        LiteAccountActivity signIn = next(page, LiteAccountActivity.class);
        ((EditText) signIn.findViewById(R.id.et_phone)).setText("13900004444");
        click(signIn.findViewById(R.id.psdk_cb_protocol_info));
        click(signIn.findViewById(R.id.tv_submit));
        idle(300);
        ((EditText) signIn.findViewById(R.id.et_areacode)).setText("246810");
        click(signIn.findViewById(R.id.tv_sms_login));
        Phone.waitFor(() -> QiyiLoginManager.getInstance().isLogin());

        // Each tap asks for an ad again; the second must not be swallowed by the first's failed load.
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            bridge.getClass().getMethod("startToCompleteTask").invoke(bridge);
            Phone.waitFor(() -> "获取激励视频失败".equals(Phone.toast()));
        }
    }
}
