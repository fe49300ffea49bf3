package module.history.activity;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import common.manager.CoreViewManger;
import common.manager.Phone;
import common.manager.PushVideoManagerTest;

import java.io.File;

import module.home.activity.CollectionActivity;
import module.home.activity.MainActivity;
import module.home.activity.UserPath;
import module.qimo.aidl.Device;
import module.web.activity.VideoNativeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.landerel.androidphone.R;

/**
 * The cast history of the casts just made and collections (added from a detail page,
 * listed, removed), both from the feed's core card.
 */
@RunWith(RobolectricTestRunner.class)
public class CastHistoryActivityTest {

    @Test
    public void historyOfTheCastsAndCollections() throws Exception {
        MainActivity main = UserPath.start();
        Device box = Phone.box();
        ViewPager pager = main.findViewById(R.id.vpContentView);
        for (String title : new String[] {"星河远航", "青春那些年", "欢乐周末"}) {
            UserPath.click(UserPath.near(UserPath.swipeToShown(Phone.find(pager, support.ultraview.ultraviewpager.UltraViewPager.class), title), R.id.ivPush));
            Phone.waitFor(() -> PushVideoManagerTest.playing(box).title.startsWith(title) ? true : null);
        }

        // A film's detail page: collected.
        UserPath.click(UserPath.near(UserPath.swipeToShown(Phone.find(pager, support.ultraview.ultraviewpager.UltraViewPager.class), "星河远航"), R.id.ivPicture));
        VideoNativeDetailActivity detail = Phone.nextLeftOpen(VideoNativeDetailActivity.class);
        UserPath.waitShown(detail.findViewById(R.id.videoDetailId), "星河远航");
        ImageView collect = detail.findViewById(R.id.iv_collection);
        // Once the page knows the film can be collected (its status answered), the user taps it.
        Phone.waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.icon_collection_default ? true : null);
        UserPath.click(collect);
        UserPath.waitShown(detail, "已收藏");
        detail.finish();

        // The feed's core card: the history shows the casts just made.
        RecyclerView feed = Phone.find(pager, RecyclerView.class);
        UserPath.click(entry(UserPath.scrollToShown(feed, "观看历史")));
        CastHistoryActivity history = Phone.nextLeftOpen(CastHistoryActivity.class);
        ListView all = Phone.find(history.findViewById(R.id.viewpager), ListView.class);
        for (String title : new String[] {"星河远航", "青春那些年 第1集", "欢乐周末 20230107期"}) {
            UserPath.scrollListToShown(all, title);
        }
        // The box still plays the last cast, seconds in: its record is not watched to the end.
        View playing = (View) UserPath.scrollListToShown(all, "欢乐周末 20230107期").getParent();
        assertNull(UserPath.shown(playing, history.getString(R.string.watch_finished)));
        history.finish();

        // The collections list the film; removed, it is gone.
        UserPath.click(entry(UserPath.scrollToShown(feed, "我的收藏")));
        CollectionActivity collections = Phone.nextLeftOpen(CollectionActivity.class);
        RecyclerView collected = collections.findViewById(R.id.rcCollection);
        UserPath.waitShown(collected, "星河远航");
        UserPath.click(collections.findViewById(R.id.tvSave));
        UserPath.click(UserPath.near(UserPath.shown(collected, "星河远航"), R.id.llCollection));
        UserPath.click(collections.findViewById(R.id.tvDelete));
        Phone.waitFor(() -> UserPath.shown(collected, "星河远航") == null ? true : null);
    }

    @Test
    public void castHistoryOfThePreviousVersionSurvivesTheUpdate() throws Exception {
        // The previous version left its history (database version 10, without contentType): a
        // cast from a partner site three hours ago; its one-time cleanup of 5.0 was done.
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("casthistorysql_test.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        String columns = " (row_id integer primary key autoincrement, title TEXT, video_url TEXT, record_date TEXT, image_url TEXT, time_length TEXT,"
                + " release_date TEXT, site_id TEXT, user_name TEXT, process TEXT, docId TEXT, playOrder INTEGER, tvId TEXT, terminalId TEXT, videoNextUrl TEXT,"
                + " albumTitle TEXT, albumId TEXT, release_next_date TEXT, nextTvId TEXT, nextTitle TEXT, channelId TEXT, boss TEXT, nextBoss TEXT,"
                + " allSet INTEGER, mpd INTEGER, %s subTitle TEXT, vtype INTEGER, ctype INTEGER)";
        db.execSQL("CREATE TABLE castHistoryRecorder" + String.format(columns, "albumImgUrl TEXT,"));
        db.execSQL("CREATE TABLE deleteServerFailedData" + String.format(columns, ""));
        db.execSQL("CREATE TABLE deleteHistoryFailData (row_id integer primary key autoincrement, tvId TEXT, web_url TEXT)");
        db.execSQL("INSERT INTO castHistoryRecorder (title, video_url, record_date, site_id) VALUES (?, ?, ?, ?)",
                new Object[] {"归途星光 第3集", "http://127.0.0.1/page/7301.html", System.currentTimeMillis() / 1000 - 3 * 3600, "partner"});
        db.setVersion(10);
        db.close();
        app.getSharedPreferences("PreferenceUtil", Context.MODE_PRIVATE).edit().putBoolean("firstDeleteRepeated", false).commit();

        MainActivity main = UserPath.start();
        // The phone's Wi-Fi drops a moment and comes back: the program brings its stored data up to date.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)));
        Phone.idle(3000);
        Phone.joinWifi("HomeWifi");
        Phone.idle(3000);

        // The history lists the cast as one of the last days, not of 1970.
        RecyclerView feed = Phone.find(main.findViewById(R.id.vpContentView), RecyclerView.class);
        UserPath.click(entry(UserPath.scrollToShown(feed, "观看历史")));
        CastHistoryActivity history = Phone.nextLeftOpen(CastHistoryActivity.class);
        ListView all = Phone.find(history.findViewById(R.id.viewpager), ListView.class);
        UserPath.waitShown(all, "归途星光 第3集");
        all.setSelection(0);
        Phone.idle();
        assertNull(UserPath.shown(all, history.getString(R.string.cast_early_tab)));
    }

    /** The core card's entry that shows the text. */
    private static View entry(View text) {
        View entry = text;
        while (!(entry instanceof CoreViewManger)) {
            entry = (View) entry.getParent();
        }
        return entry;
    }
}
