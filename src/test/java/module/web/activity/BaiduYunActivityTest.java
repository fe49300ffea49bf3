package module.web.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.manager.ControlPointManager;
import common.manager.Phone;
import common.utils.tool.PreferenceUtil;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.home.activity.UserPath;
import module.home.control.RecommendAdapter;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.landerel.androidphone.R;

/**
 * The cloud disk, opened from the feed's apps card (the web services' app config lists
 * it). The user authorises play (the sign-in stand-in gives a token once the user consents on its
 * page), casts a file of the disk to the box, pushes subtitles to the box (the box's debug tools'
 * subtitle page, turned on by the debug search word) and chooses one on the remote control. The
 * disk's own web page is not here: the test makes its bridge calls (QYQD.webEvent) as the page
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduYunActivityTest {
    @After
    public void leave() {
        Phone.leave();
        PreferenceUtil.getmInstance().setDebugMode(false);
    }

    @Test
    public void authorisesCastsAndChoosesAPushedSubtitle() throws Exception {
        Phone.setUp(null);
        MainActivity main = Phone.startMain();
        Device box = Phone.box();
        RecyclerView feed = Phone.waitFor(() -> feed(main.getWindow().getDecorView()));
        RecyclerView apps = UserPath.near(UserPath.scrollToShown(feed, "影视中心"), R.id.pushAppView);
        UserPath.click(UserPath.near(UserPath.scrollToShown(apps, "网盘"), R.id.rootView));
        BaiduYunActivity page = Phone.next(main);
        WebView web = page.findViewById(R.id.wv_web_view);
        assertEquals("https://pan.example/wap/home", page.getIntent().getStringExtra("URL"));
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
        Phone.waitFor(() -> "家庭录像".equals(state(box).title) && state(box).play_state == 1);
        // A file whose name has no extension is cast under its whole name.
        webEvent.invoke(bridge, "{\"event\":\"baiduYunContinuousCastFileList\",\"value\":[{\"server_filename\":\"生日聚会\",\"path\":\"/我的视频/生日聚会\",\"fs_id\":\"5002\"}]}");
        webEvent.invoke(bridge, "{\"event\":\"castVideo\"}");
        Phone.waitFor(() -> "生日聚会".equals(state(box).title) && state(box).play_state == 1);

        // Debug tools on (the search word), then the box's settings → debug tools → subtitles.
        UserPath.click(main.findViewById(R.id.rlSearchLayout));
        Activity search = Phone.next(main);
        EditText word = search.findViewById(R.id.etSearch);
        word.setText("*#tvguodebug#*");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("debug on", Phone.toast());
        UserPath.click(main.findViewById(R.id.ivPerson));
        MineActivity mine = Phone.next(main);
        UserPath.click(Phone.waitFor(() -> UserPath.shown(mine.getWindow().getDecorView(), "帮助中心")));
        Activity help = Phone.next(mine);
        ListView questions = help.findViewById(R.id.expandableListView);
        UserPath.tap(questions, "设置问题");
        UserPath.tap(questions, "怎样开启HDR？");
        Activity settings = Phone.next(help);
        UserPath.click(settings.findViewById(R.id.tvCommonFunction));
        Activity tools = Phone.next(settings);
        UserPath.click(tools.findViewById(R.id.btnbaidsubtitleid));
        Activity subtitles = Phone.next(tools);
        UserPath.click(subtitles.findViewById(R.id.subtitlePushId));
        Phone.waitFor(() -> state(box).subtitle_list != null && state(box).subtitle_list.length == 2);
        UserPath.click(subtitles.findViewById(R.id.subtitleGetId));
        Phone.waitFor(() -> "共找到2个字幕".equals(Phone.toast()));

        // The remote control's subtitle list: "none" and the two pushed; the second is chosen.
        UserPath.click(page.findViewById(R.id.ivMenu));
        RecyclerView functions = Phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvFunc));
        UserPath.click(UserPath.scrollToShown(functions, "字幕"));
        ListView choices = Phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lvChoose));
        Phone.waitFor(() -> choices.isShown() && choices.getCount() == 3);
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 0);
        assertEquals("2|public.php", Phone.waitFor(() -> state(box).subtitle.startsWith("2|") ? state(box).subtitle : null));
        // 无字幕 turns it off.
        UserPath.click(UserPath.scrollToShown(functions, "字幕"));
        ListView again = Phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lvChoose));
        Phone.waitFor(() -> again.isShown() && again.getCount() == 3);
        again.performItemClick(again.getAdapter().getView(0, null, again), 0, 0);
        Phone.waitFor(() -> state(box).subtitle.isEmpty());
    }

    @Test
    public void offersToCacheAFileWhoseNameHasNoExtension() throws Exception {
        Phone.setUp(null);
        MainActivity main = Phone.startMain();
        Phone.box();
        RecyclerView feed = Phone.waitFor(() -> feed(main.getWindow().getDecorView()));
        RecyclerView apps = UserPath.near(UserPath.scrollToShown(feed, "影视中心"), R.id.pushAppView);
        UserPath.click(UserPath.near(UserPath.scrollToShown(apps, "网盘"), R.id.rootView));
        BaiduYunActivity page = Phone.next(main);
        Object bridge = shadowOf((WebView) page.findViewById(R.id.wv_web_view)).getJavascriptInterface("QYQD");
        Method webEvent = bridge.getClass().getMethod("webEvent", String.class);
        webEvent.setAccessible(true);

        // The page's cache button on a file whose name has no extension: the box's cache chooser
        // offers it under its whole name.
        webEvent.invoke(bridge, "{\"event\":\"baiduYunContinuousCastFileList\",\"value\":[{\"server_filename\":\"生日聚会\",\"path\":\"/我的视频/生日聚会\",\"fs_id\":\"5002\"}]}");
        webEvent.invoke(bridge, "{\"event\":\"cacheVideo\"}");
        assertEquals("生日聚会", UserPath.waitShown(() -> (TextView) page.findViewById(R.id.tvFilmName)).getText().toString());
        UserPath.click(page.findViewById(R.id.ivCacheClose));
    }

    private static ResultInfo.ResultValue state(Device box) {
        Device device = ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID());
        ResultInfo info = device == null ? null : device.getInfo();
        return info == null || info.value == null ? new ResultInfo.ResultValue() : info.value;
    }

    /** The recommend feed's list, once it holds the apps card. */
    private static RecyclerView feed(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof RecommendAdapter) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (list.getAdapter().getItemViewType(i) == 1) {
                    return list;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = feed(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
