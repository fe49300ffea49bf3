package module.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import common.manager.ControlPointManager;
import common.utils.tool.PreferenceUtil;
import common.utils.tool.Utils;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import module.home.activity.MainActivity;
import module.home.activity.SplashActivity;
import module.home.activity.WelcomeUseActivity;
import module.qimo.ControlService;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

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
        MainActivity main = start();
        Device box = waitFor(() -> {
            List<Device> devices = ControlPointManager.getmInstance().getDeviceList();
            return devices == null || devices.isEmpty() ? null : devices.get(0);
        });

        Utils.jumpToRelateActivity("tvguor://view_WebCastView1?url=https%3A%2F%2Fpan.example%2Fwap%2Fhome");
        Intent disk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BaiduYunActivity page = Robolectric.buildActivity(BaiduYunActivity.class, disk).setup().get();
        WebView web = page.findViewById(R.id.wv_web_view);
        Object bridge = shadowOf(web).getJavascriptInterface("QYQD");
        Method webEvent = bridge.getClass().getMethod("webEvent", String.class);
        webEvent.setAccessible(true);

        webEvent.invoke(bridge, "{\"event\":\"authorToken\"}");
        String consent = waitFor(() -> {
            String url = shadowOf(web).getLastLoadedUrl();
            return url != null && url.contains("/device?code=") ? url : null;
        });
        shadowOf(web).getWebViewClient().onPageFinished(web, consent);
        try (InputStream agreed = new URL(consent + "&agree=1").openStream()) {
            agreed.readAllBytes();
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, consent + "&agree=1");
        waitFor(() -> PreferenceUtil.getmInstance().getStrData("BaiduYunAccessToken").isEmpty() ? null : true);

        webEvent.invoke(bridge, "{\"event\":\"baiduYunContinuousCastFileList\",\"value\":[{\"server_filename\":\"家庭录像.mp4\",\"path\":\"/我的视频/家庭录像.mp4\",\"fs_id\":\"5001\"}]}");
        webEvent.invoke(bridge, "{\"event\":\"castVideo\"}");
        ResultInfo.ResultValue state = waitFor(() -> {
            Device device = ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID());
            ResultInfo info = device == null ? null : device.getInfo();
            return info != null && info.value != null && "家庭录像".equals(info.value.title) ? info.value : null;
        });
        assertEquals(1, state.play_state);
    }

    private static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = check.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(100);
        }
        T result = check.call();
        assertNotNull("timed out", result);
        return result;
    }

    /** Wi-Fi, the box on loopback, the launcher, the privacy agreement agreed, the main screen. */
    private static MainActivity start() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("cast.box.host", "127.0.0.1");
            System.setProperty("cast.box.port", String.valueOf(free.getLocalPort()));
        }
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ControlService service = Robolectric.setupService(ControlService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), ControlService.class.getName()), service.onBind(new Intent()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WelcomeUseActivity welcome = Robolectric.buildActivity(WelcomeUseActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
