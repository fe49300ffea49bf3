package module.web.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import common.manager.ControlPointManager;
import common.manager.Phone;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;

import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.landerel.androidphone.R;

/**
 * Job 21: the cloud disk page. The user authorises play (the sign-in stand-in gives a token once
 * the user consents on its page), and casts a file of the disk to the box. The disk's own web
 * page is not here: the test makes its bridge calls (QYQD.webEvent) as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduYunActivityTest {

    @Test
    public void authorisesAndCastsAFileToTheBox() throws Exception {
        Phone.setUp();
        Phone.startMain();
        Device box = Phone.box();

        Utils.jumpToRelateActivity("tvguor://view_WebCastView1?url=https%3A%2F%2Fpan.example%2Fwap%2Fhome");
        Intent disk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BaiduYunActivity page = Robolectric.buildActivity(BaiduYunActivity.class, disk).setup().get();
        WebView web = page.findViewById(R.id.wv_web_view);
        Object bridge = shadowOf(web).getJavascriptInterface("QYQD");
        Method webEvent = bridge.getClass().getMethod("webEvent", String.class);
        webEvent.setAccessible(true);

        webEvent.invoke(bridge, "{\"event\":\"authorToken\"}");
        String consent = Phone.waitFor(() -> {
            String url = shadowOf(web).getLastLoadedUrl();
            return url != null && url.contains("/device?code=") ? url : null;
        });
        shadowOf(web).getWebViewClient().onPageFinished(web, consent);
        try (InputStream agreed = new URL(consent + "&agree=1").openStream()) {
            agreed.readAllBytes();
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, consent + "&agree=1");
        Phone.waitFor(() -> !PreferenceUtil.getmInstance().getStrData("BaiduYunAccessToken").isEmpty());

        webEvent.invoke(bridge, "{\"event\":\"baiduYunContinuousCastFileList\",\"value\":[{\"server_filename\":\"家庭录像.mp4\",\"path\":\"/我的视频/家庭录像.mp4\",\"fs_id\":\"5001\"}]}");
        webEvent.invoke(bridge, "{\"event\":\"castVideo\"}");
        ResultInfo.ResultValue state = Phone.waitFor(() -> {
            Device device = ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID());
            ResultInfo info = device == null ? null : device.getInfo();
            return info != null && info.value != null && "家庭录像".equals(info.value.title) ? info.value : null;
        });
        assertEquals(1, state.play_state);
    }
}
