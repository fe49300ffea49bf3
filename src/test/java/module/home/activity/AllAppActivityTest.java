package module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import common.manager.ControlPointManager;
import common.manager.Phone;
import common.view.PushAppDialog;

import module.qimo.aidl.Device;
import module.quickapp.activity.QuickAppListActivity;
import module.quickapp.dialog.QuickAppControlDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import tv.landerel.androidphone.R;

/**
 * Apps: the quick apps the web services list (Mine → quick apps) opened on the box, the
 * box reporting the running app, and closed when the page is left; all apps (the recommend feed's
 * apps card → all apps) listed by category from the web services' app config, one opened on the
 * phone through its casting guide.
 */
@RunWith(RobolectricTestRunner.class)
public class AllAppActivityTest {

    @After
    public void leave() {
        // Runs after every test, whether it passed or failed, so the next `Phone.setUp` does not
        // meet the last test's leftovers.
        Phone.leave();
    }

    @Test
    public void quickAppsOpenOnTheBox() throws Exception {
        Phone.setUp(null);
        MainActivity main = Phone.startMain();
        // This is the device whose reported state `state(box)` reads in the waits below.
        Device box = Phone.box();
        UserPath.click(main.findViewById(R.id.ivPerson));
        MineActivity mine = Phone.next(main);
        UserPath.click(Phone.waitFor(() -> UserPath.shown(mine.getWindow().getDecorView(), "快应用")));
        QuickAppListActivity quick = Phone.next(mine);
        // `scrollToShown` waits for the adapter to have items and then scrolls one item at a time,
        // so this first call fails the test if this entry never appears, before the tapped entry
        // is looked for.
        UserPath.scrollToShown(quick.findViewById(R.id.recyclerViewTwo), "小游戏");
        UserPath.click(UserPath.scrollToShown(quick.findViewById(R.id.recyclerViewTwo), "天气"));
        Phone.waitFor(() -> "com.quickapp.weather".equals(state(box).es_running_package));
        // The ternary gives null until the newest dialog is a showing QuickAppControlDialog, so
        // `waitFor` keeps polling until the remote control is up.
        Dialog remote = Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuickAppControlDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);

        remote.dismiss();
        // The remote is dismissed first, then the back key goes straight to the list page's
        // `onKeyDown`, which raises a confirmation prompt.
        quick.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The prompt has its own window outside the activity's decor view, so every window is
        // searched.
        UserPath.click(Phone.waitFor(() -> shownInWindows("确定")));
        // After the confirmation, the box reports an empty running package once the quick app is
        // closed.
        Phone.waitFor(() -> "".equals(state(box).es_running_package));
    }

    @Test
    public void allAppsListedAndOpened() throws Exception {
        // The phone has the first app (影视中心, com.box.video) installed.
        ShadowPackageManager phoneApps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // This runs before the app starts, so the app's first look at installed packages already
        // finds this one.
        PackageInfo video = new PackageInfo();
        video.packageName = "com.box.video";
        phoneApps.installPackage(video);
        ComponentName home = new ComponentName("com.box.video", "com.box.video.Home");
        // The MAIN action with the LAUNCHER category lets a launch intent for the package resolve
        // to `home`; without it there is no activity to start.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        phoneApps.addActivityIfNotPresent(home);
        phoneApps.addIntentFilterForActivity(home, launcher);

        Phone.setUp(null);
        MainActivity main = Phone.startMain();
        // `withCard` gives null until the feed holds the card, so this also waits for the feed
        // data to arrive.
        RecyclerView feed = Phone.waitFor(() -> withCard(main.getWindow().getDecorView()));
        UserPath.scrollToShown(feed, "影视中心");
        // `near` climbs from the label to the closest parent that contains `ivAllApp`, which is
        // the all-apps button of that same card.
        View allApps = UserPath.near(UserPath.shown(feed, "影视中心"), R.id.ivAllApp);
        UserPath.click(allApps);
        AllAppActivity all = Phone.next(main);
        // Both category names and the app names must appear; `waitShown` scrolls lists as needed
        // and prints the view tree when it fails.
        for (String text : new String[]{"影音", "游戏", "影视中心", "音乐台", "游戏大厅"}) {
            UserPath.waitShown(all, text);
        }
        UserPath.click(UserPath.shown(all.findViewById(R.id.allAppRecyclerView), "影视中心"));
        Dialog guide = Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PushAppDialog ? ShadowDialog.getLatestDialog() : null);
        UserPath.click(guide.findViewById(R.id.btnNext));
        // `getNextStartedActivity` is null until an intent is recorded, so this waits for the
        // guide's next button to launch something.
        Intent opened = Phone.waitFor(() -> shadowOf(all).getNextStartedActivity());
        assertEquals("com.box.video", opened.getComponent().getPackageName());
        assertFalse(guide.isShowing());
    }

    private static View shownInWindows(String text) {
        // Returns the first match across the windows in the order Phone lists them; null lets the
        // caller's wait poll again.
        for (View root : Phone.windows()) {
            View found = UserPath.shown(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The feed list holding the apps card, once it is there. */
    private static RecyclerView withCard(View root) {
        // Only a shown list backed by RecommendAdapter qualifies, and only once some item has view
        // type 1.
        if (root instanceof RecyclerView && root.isShown() && ((RecyclerView) root).getAdapter() instanceof module.home.control.RecommendAdapter) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (list.getAdapter().getItemViewType(i) == 1) {
                    return list;
                }
            }
            // A feed list without that item ends the search here instead of looking among its own
            // children.
            return null;
        }
        // Any other view group is searched depth-first, so the first matching list in child order
        // wins.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = withCard(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static module.qimo.model.ResultInfo.ResultValue state(Device box) {
        // The `es_running_package` field of this value is what the tests compare: the quick app's
        // package while it runs, and an empty string after it is closed.
        return ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID()).getInfo().value;
    }
}
