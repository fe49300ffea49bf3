/*
 * Drives the remote control as a user would and checks each effect against the box's own report.
 * Taps go through UserPath, dialogs opened by a tap are looked up with shownDialogView and their
 * list rows tapped with pick, and each check polls state() inside Phone.waitFor. In these checks
 * play_state 1 means playing and 2 paused.
 */
package module.controller;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import common.manager.ControlPointManager;
import common.manager.Phone;

import java.util.List;

import module.home.activity.MainActivity;
import module.home.activity.UserPath;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

/**
 * The remote control: a series cast from the home feed, then from the bottom bar's remote
 * control pause and play, seek, volume, Dolby (which the box's video lacks: its word shows), speed,
 * definition and another episode; with the screen off, the lock-screen controller pauses the box.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerViewManagerTest {

    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void theRemoteControlDrivesWhatTheBoxPlays() throws Exception {
        Phone.setUp(null);
        MainActivity main = Phone.startMain();
        Device box = Phone.box();
        ViewPager feed = main.findViewById(R.id.vpContentView);
        // Swipes the feed's carousel to the series and taps the cast button beside its title,
        // which casts episode 1.
        UserPath.click(((View) UserPath.swipeToShown(Phone.find(feed, support.ultraview.ultraviewpager.UltraViewPager.class), "青春那些年").getParent()).findViewById(R.id.ivPush));
        Phone.waitFor(() -> "青春那些年 第1集".equals(state(box).title) && state(box).play_state == 1);

        // Idling the main looper lets the remote's dialog show before it is read as the latest
        // dialog.
        main.findViewById(R.id.ivMenu).performClick();
        ShadowLooper.idleMainLooper();
        Dialog remote = ShadowDialog.getLatestDialog();
        // The centre button toggles the box: first tap pauses (2), the second resumes (1).
        UserPath.click(remote.findViewById(R.id.ivCenter));
        Phone.waitFor(() -> state(box).play_state == 2);
        UserPath.click(remote.findViewById(R.id.ivCenter));
        Phone.waitFor(() -> state(box).play_state == 1);
        // Read while playing, so the seek check uses >= because the box keeps advancing after this
        // read.
        long position = state(box).play_position;
        UserPath.click(remote.findViewById(R.id.ivRight));
        Phone.waitFor(() -> state(box).play_position >= position + 15000);
        UserPath.click(remote.findViewById(R.id.ivTop));
        Phone.waitFor(() -> "55".equals(state(box).volume));
        // The function row scrolls, so the Dolby item is scrolled into view before the tap; the
        // box refuses it and the answer comes as a toast.
        UserPath.click(UserPath.scrollToShown(remote.findViewById(R.id.rvFunc), "杜比"));
        Phone.waitFor(() -> "当前视频不支持杜比".equals(Phone.toast()));

        UserPath.click(UserPath.shown(remote.getWindow().getDecorView(), "1.0倍速"));
        // The speed label opens a chooser; 1.5 is exact as a float, so the == check is sound.
        pick(shownDialogView(R.id.lvChoose), "1.5X");
        Phone.waitFor(() -> state(box).player_rate == 1.5f);
        UserPath.click(remote.findViewById(R.id.tvRes));
        pick(shownDialogView(R.id.lvLiveShowSource), "超清");
        // The box reports 超清 as res "5"; the remote's label then follows.
        Phone.waitFor(() -> "5".equals(state(box).res));
        Phone.waitFor(() -> "超清".contentEquals(((TextView) remote.findViewById(R.id.tvRes)).getText()));
        UserPath.click(remote.findViewById(R.id.tvSeries));
        ViewGroup episodes = shownDialogView(R.id.epsiodeListId);
        UserPath.click(UserPath.shown(episodes, "3"));
        Phone.waitFor(() -> "青春那些年 第3集".equals(state(box).title));

        // With the screen off the program opens LockScreenActivity over main, which Phone.next
        // picks up.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        LockScreenActivity lock = Phone.next(main);
        UserPath.click(lock.findViewById(R.id.ivCenter));
        Phone.waitFor(() -> state(box).play_state == 2);
        assertEquals("青春那些年 第3集", state(box).title);
    }

    /** Taps the row of the dialog's list that shows text. */
    private static void pick(AbsListView list, String text) {
        // Only rows laid out on screen are searched, so the wanted row must already be visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UserPath.shown(list.getChildAt(i), text) != null) {
                // Clicks with the row's position and adapter id, then idles so the list's click
                // handler runs.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // No shown row held the text, so the test fails naming it.
        throw new AssertionError("no row " + text);
    }

    /**
     * The view of that id in the newest dialog shown that holds it: a dialog the program shows
     * meanwhile (a tip, a notice) may lie over the one the tap opened.
     */
    private static <V extends View> V shownDialogView(int id) throws Exception {
        return Phone.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searches newest first and skips dismissed dialogs; returning null keeps the wait
            // going.
            for (int i = shown.size() - 1; i >= 0; i--) {
                V view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
                if (view != null) {
                    return view;
                }
            }
            return null;
        });
    }

    /** What the box reports playing. */
    private static ResultInfo.ResultValue state(Device box) {
        // Looks the device up by UUID on every call, so each poll sees the box's latest report.
        return ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID()).getInfo().value;
    }
}
