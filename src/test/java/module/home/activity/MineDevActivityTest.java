/*
 * One test types the debug word into search, which turns debug mode on in PreferenceUtil, shows a
 * toast and starts no results page. It then opens Mine's developer options and exercises them in
 * turn. The ping page rejects a non-address with a toast, then pings loopback until the info text
 * names it. The controller page must control the Phone box, and a home key must not end in the
 * failure toast. The URL field opens WebVideoPlayActivity with the typed URL as its extra.
 */
package module.home.activity;

import static common.manager.Phone.idle;
import static common.manager.Phone.next;
import static common.manager.Phone.toast;
import static module.home.activity.UserPath.click;
import static module.home.activity.UserPath.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import common.manager.Phone;
import common.utils.tool.PreferenceUtil;

import module.setting.activity.DebugControllerActivity;
import module.setting.activity.DebugPingIPActivity;
import module.web.activity.WebVideoPlayActivity;
import module.web.activity.WebVideoSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.landerel.androidphone.R;

/**
 * The debug word typed in search turns debug mode on; Mine then offers the developer
 * options, whose ping runs the machine's ping program, whose controller test sends a key to the
 * box and whose address field opens a video's page to push it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineDevActivityTest {

    @Test
    public void debugWordOpensDeveloperOptionsWithPingControllerTestAndPushVideo() throws Exception {
        Phone.setUp();
        MainActivity main = Phone.startMain();
        module.qimo.aidl.Device box = Phone.box();
        click(main, R.id.rlSearchLayout);
        WebVideoSearchActivity search = next(main, WebVideoSearchActivity.class);
        EditText word = search.findViewById(R.id.etSearch);
        word.setText("*#tvguodebug#*");
        // Sending IME_ACTION_SEARCH stands in for the keyboard's search key. `idle` then runs the
        // posted work, so the preference and toast exist before the asserts.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(PreferenceUtil.getmInstance().isDebugMode());
        assertEquals("debug on", toast());
        assertEquals("the word searches nothing", null, shadowOf(search).getNextStartedActivity());

        click(main, R.id.ivPerson);
        MineActivity mine = next(main, MineActivity.class);
        click(waitShown(mine.getWindow().getDecorView(), "开发者选项"));
        MineDevActivity dev = next(mine, MineDevActivity.class);

        click(dev, R.id.tvPingIP);
        DebugPingIPActivity ping = next(dev, DebugPingIPActivity.class);
        ((EditText) ping.findViewById(R.id.edtPingIp)).setText("not an address");
        click(ping, R.id.btnPingDevice);
        // The bad address is refused with a toast before any ping runs.
        assertEquals("请输入IP地址", toast());
        ((EditText) ping.findViewById(R.id.edtPingIp)).setText("127.0.0.1");
        click(ping, R.id.btnPingDevice);
        assertTrue(Phone.waitFor(() -> ((TextView) ping.findViewById(R.id.tvPingInfo)).getText().toString().contains("ip=127.0.0.1")));
        // The page's static flag outlives the activity, so it is reset here to keep a "ping
        // running" state from leaking.
        DebugPingIPActivity.isPingNow = false;

        click(dev, R.id.tvDebugController);
        DebugControllerActivity controller = next(dev, DebugControllerActivity.class);
        assertEquals("the box found is the one controlled", box.getUUID(), common.utils.tool.Utils.getControlDevice().getUUID());
        click(controller, R.id.dcHome);
        // The wait gives a failed send time to raise its toast. The assert only looks at the
        // latest toast.
        idle(1000);
        assertNotEquals("the box takes the key", "发送失败", toast());

        ((EditText) dev.findViewById(R.id.edtUrl)).setText("http://127.0.0.1/v.mp4");
        click(dev, R.id.btGo);
        // The intent is read from `dev`, because `btGo` starts the play page from the developer
        // page.
        Intent page = shadowOf(dev).getNextStartedActivity();
        assertEquals(WebVideoPlayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v.mp4", page.getStringExtra("URL"));
    }
}
