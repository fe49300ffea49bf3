/*
 * Exercises the box's settings pages under Robolectric, passing details about the box in through
 * Phone.setUp's argument and through System properties set before the pages open. The first two
 * tests reach the settings page through settingsOfABox, which also fills the box and help fields;
 * the state reads and the IPv6 row depend on those fields. The third test reaches the settings
 * page from Mine's entry for a 4G box. Changes are checked on the box through state, which reads
 * ControlPointManager's device info by UUID, and on the pages through Phone.waitFor polling until
 * a view matches. withDescription and switchedOn find switch views by content description and test
 * their background resource.
 */
package module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import common.manager.ControlPointManager;
import common.manager.Phone;
import common.utils.tool.DeviceUtil;
import common.utils.tool.Utils;

import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.home.activity.UserPath;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.landerel.androidphone.R;

/**
 * The box's settings, reached as Mine offers them for boxes it opens no settings page for:
 * Mine → help centre → the answer that links to the box's settings page: the name (an empty one
 * refused), the HDMI resolution, Wi-Fi display; the help centre's IPv6 switch; on a generation-12
 * box with older firmware the region and the firmware update. Each is made on the box and read
 * back from it. From Mine's entry for a 4G box, its network information and SIM card.
 */
@RunWith(RobolectricTestRunner.class)
public class SetDetailActivityTest {
    /**
     * Set by settingsOfABox and by the third test, and null until then. state and the name check
     * read the box through its UUID.
     */
    private Device box;
    /**
     * Set only by settingsOfABox. The second test opens the IPv6 row from this help page, not from
     * the settings page.
     */
    private ServiceHelpActivity help;

    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void renamesSetsTheResolutionAndTurnsWifiDisplayOn() throws Exception {
        Phone.setUp(null);
        SetDetailActivity settings = settingsOfABox();
        UserPath.click(settings.findViewById(R.id.tvModifyName));
        Activity rename = Phone.next(settings);
        EditText name = rename.findViewById(R.id.edtTvgName);
        // An empty name only disables tvSave. The refusal is checked on the button, not with a
        // toast.
        name.setText("");
        assertFalse(rename.findViewById(R.id.tvSave).isEnabled());
        name.setText("客厅");
        UserPath.click(rename.findViewById(R.id.tvSave));
        // The rename must reach the box's friendly name and also the label on the settings page
        // that is already open.
        Phone.waitFor(() -> "客厅".equals(ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID()).getFriendlyName()));
        Phone.waitFor(() -> "客厅".contentEquals(((TextView) settings.findViewById(R.id.tvModifyName)).getText()));
        assertEquals("the box's Wi-Fi", "HomeWifi", ((TextView) settings.findViewById(R.id.tvWifi)).getText().toString());

        UserPath.click(settings.findViewById(R.id.tvResolution));
        Activity resolution = Phone.next(settings);
        ListView resolutions = resolution.findViewById(R.id.setHdmiListId);
        // shown gives the TextView carrying the text, and its parent is the list row. That row's
        // child index is passed as the position, which equals the adapter position while the
        // list's first row is at the top.
        View fullHd = (View) UserPath.shown(resolutions, "1080P 60Hz").getParent();
        resolutions.performItemClick(fullHd, resolutions.indexOfChild(fullHd), 0);
        // The selection mark has to move: it becomes shown on the 1080P row and hidden on the 自动
        // row.
        Phone.waitFor(() -> fullHd.findViewById(R.id.ivSelectId).isShown()
                && !((View) UserPath.shown(resolutions, "自动").getParent()).findViewById(R.id.ivSelectId).isShown());
        UserPath.click(resolution.findViewById(R.id.ivBack));

        UserPath.click(settings.findViewById(R.id.tvWifiDisplaySet));
        Activity wifiDisplay = Phone.next(settings);
        // The switch has no id used here, so it is found by its content description.
        View display = withDescription(wifiDisplay.getWindow().getDecorView(), "Switch");
        UserPath.click(display);
        // The box must report landerel_state as 1 before the dialog the switch raised is
        // confirmed.
        Phone.waitFor(() -> state(box).landerel_state == 1);
        UserPath.click(Phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOk)));
        // The Default view is looked up again on every poll, and both views must end up with the
        // ic_switch_on background.
        Phone.waitFor(() -> switchedOn(display) && switchedOn(withDescription(wifiDisplay.getWindow().getDecorView(), "Default")));
    }

    @Test
    public void turnsIpv6OffSwitchesTheRegionAndUpdatesAnOlderBox() throws Exception {
        Phone.setUp("12");
        // The property is set after setUp but before settingsOfABox opens the pages. The update
        // below must leave the box's dongle_ver at 608100.
        System.setProperty("cast.box.firmware", "605919");
        SetDetailActivity settings = settingsOfABox();
        // The start-up signal source: the box's own at first, the other input chosen and read back.
        UserPath.click(settings.findViewById(R.id.tvStartSignal));
        SetSignalActivity signal = Phone.next(settings);
        // At first the box's own source is marked. After the other source is tapped, only
        // ivSelectOther may be shown.
        Phone.waitFor(() -> signal.findViewById(R.id.ivSelectTvg).isShown());
        UserPath.click(signal.findViewById(R.id.llSelectOther));
        Phone.waitFor(() -> signal.findViewById(R.id.ivSelectOther).isShown() && !signal.findViewById(R.id.ivSelectTvg).isShown());
        UserPath.click(help.findViewById(R.id.tvLanderelUseIPV6));
        Activity ipv6 = Phone.next(help);
        ImageView ipv6Switch = ipv6.findViewById(R.id.ivSwitch);
        // IPv6 starts on. One click must turn the same ImageView's picture to ic_switch_off.
        Phone.waitFor(() -> ipv6Switch.isShown() && shadowOf(ipv6Switch.getDrawable()).getCreatedFromResId() == R.drawable.ic_switch_on);
        UserPath.click(ipv6Switch);
        Phone.waitFor(() -> ipv6Switch.isShown() && shadowOf(ipv6Switch.getDrawable()).getCreatedFromResId() == R.drawable.ic_switch_off);

        UserPath.click(settings.findViewById(R.id.tvMore));
        Activity more = Phone.next(settings);
        UserPath.click(more.findViewById(R.id.tvSwitchLanguage));
        Activity region = Phone.next(more);
        UserPath.click(region.findViewById(R.id.llSelectTW));
        UserPath.click(Phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOk)));
        // The region is chosen, the dialog is confirmed, and a region page opened again must show
        // TW selected and ML not.
        Phone.waitFor(() -> region.findViewById(R.id.ivSelectTW).isShown());
        UserPath.click(region.findViewById(R.id.ivBack));
        UserPath.click(more.findViewById(R.id.tvSwitchLanguage));
        Activity regionAgain = Phone.next(more);
        Phone.waitFor(() -> regionAgain.findViewById(R.id.ivSelectTW).isShown() && !regionAgain.findViewById(R.id.ivSelectML).isShown());

        UserPath.click(settings.findViewById(R.id.tvAboutDevice));
        Activity about = Phone.next(settings);
        UserPath.click(about.findViewById(R.id.reUpdateApp));
        Activity update = Phone.next(about);
        Phone.waitFor(() -> update.findViewById(R.id.btnUpdate).isShown());
        // Waits for a shown view whose text contains V6.8 and expects its full text to be
        // V6.8.1.0.
        assertEquals("V6.8.1.0", Phone.waitFor(() -> UserPath.shown(update.getWindow().getDecorView(), "V6.8")).getText().toString());
        UserPath.click(update.findViewById(R.id.btnUpdate));
        UserPath.click(Phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOk)));
        // After the update is confirmed, the box's own state must report the new dongle_ver.
        Phone.waitFor(() -> "608100".equals(state(box).dongle_ver));
    }

    @Test
    public void networkInfoOfA4GBoxShowsItsSimKeepsTheNumberSetAndLocksTheCardWithItsPin() throws Exception {
        // One phone on the box's hotspot used 300 MB down and 20 MB up today (KB).
        System.setProperty("cast.box.traffic", "Phone A,307200,20480,2097152,102400");
        Phone.setUp("4");
        MainActivity main = Phone.startMain();
        box = Phone.box();
        Phone.activate(main);
        // Waits until DeviceUtil gives net type 2 for the control device before opening Mine.
        // Mine's entry for this box is then found by the view tagged with R.string.wifi_model_tip.
        Phone.waitFor(() -> DeviceUtil.getNetType(Utils.getControlDevice()) == 2);
        UserPath.click(main.findViewById(R.id.ivPerson));
        MineActivity mine = Phone.next(main);
        UserPath.click(Phone.waitFor(() -> mine.getWindow().getDecorView().findViewWithTag(R.string.wifi_model_tip)));
        SetDetailActivity settings = Phone.next(mine);
        UserPath.click(settings.findViewById(R.id.tvNetInfo));
        NetworkInfoActivity info = Phone.next(settings);
        Phone.waitFor(() -> "Stand-in Mobile".contentEquals(((TextView) info.findViewById(R.id.tvOperator)).getText()));
        assertEquals("4G", ((TextView) info.findViewById(R.id.tvNetType)).getText().toString());
        assertEquals("强", ((TextView) info.findViewById(R.id.tvNetSignal)).getText().toString());
        // Traffic is the day's down plus up from the property: 307200 KB + 20480 KB = 327680 KB,
        // which divided by 1024 is 320.0M.
        assertEquals("320.0M", ((TextView) info.findViewById(R.id.tvTraffic)).getText().toString());
        TextView number = info.findViewById(R.id.tvSimNum);
        // With no number stored, the SIM number row shows the no_setting text, and tapping it
        // opens the number dialog.
        assertEquals(info.getString(R.string.no_setting), number.getText().toString());

        UserPath.click(number);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Phone.find(dialog, EditText.class).setText("13800138000");
        // The dialog's confirm button has no id used here, so it is found by the traffic_42 text.
        UserPath.click(UserPath.shown(dialog, info.getString(R.string.traffic_42)));
        Phone.waitFor(() -> "13800138000".contentEquals(number.getText()));
        UserPath.click(info.findViewById(R.id.ivBack));
        UserPath.click(settings.findViewById(R.id.tvNetInfo));
        NetworkInfoActivity again = Phone.next(settings);
        // The number must still show on a NetworkInfoActivity opened again from the settings page,
        // not only on the page that set it.
        Phone.waitFor(() -> "13800138000".contentEquals(((TextView) again.findViewById(R.id.tvSimNum)).getText()));

        // More → the SIM lock: a wrong PIN refused with a try fewer, the right one locks the card,
        // which the page opened again reads back; the PIN changed, the new one unlocks it.
        UserPath.click(again.findViewById(R.id.llMore));
        Activity more = Phone.next(again);
        UserPath.click(more.findViewById(R.id.llSystemAndSecure));
        LockSimActivity lock = Phone.next(more);
        UserPath.click(lock.findViewById(R.id.ivSwitch));
        pin("0000", lock);
        // A wrong PIN is refused with a toast counting the tries left. The right PIN then locks
        // the card.
        Phone.waitFor(() -> "SIM卡PIN码不正确，你还可以输入2次".equals(Phone.toast()));
        pin("1234", lock);
        Phone.waitFor(() -> "SIM卡锁定成功".equals(Phone.toast()));
        UserPath.click(lock.findViewById(R.id.ivBack));
        UserPath.click(more.findViewById(R.id.llSystemAndSecure));
        LockSimActivity locked = Phone.next(more);
        // llChangePin is enabled only while the card is locked. The test waits for it on the page
        // opened again, and the last wait expects it disabled after unlocking.
        Phone.waitFor(() -> locked.findViewById(R.id.llChangePin).isEnabled());
        UserPath.click(locked.findViewById(R.id.llChangePin));
        // Changing the PIN takes three dialogs in order: the old PIN, then the new one, then the
        // new one again.
        pin("1234", locked);
        pin("5678", locked);
        pin("5678", locked);
        Phone.waitFor(() -> "设置PIN码成功".equals(Phone.toast()));
        UserPath.click(locked.findViewById(R.id.ivSwitch));
        pin("5678", locked);
        Phone.waitFor(() -> "SIM卡解锁成功".equals(Phone.toast()) && !locked.findViewById(R.id.llChangePin).isEnabled());
    }

    /** Types the PIN into the number dialog shown last and confirms it. */
    private static void pin(String pin, Activity page) throws Exception {
        // Waits until the latest dialog is showing, because each PIN dialog opens after the
        // previous one is confirmed. The confirm button is found by the traffic_46 text.
        View dialog = Phone.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : null);
        Phone.find(dialog, EditText.class).setText(pin);
        UserPath.click(UserPath.shown(dialog, page.getString(R.string.traffic_46)));
    }

    /** From the start (the phone set up) to the box's settings page. */
    private SetDetailActivity settingsOfABox() throws Exception {
        // Also stores box and help for later use. The help centre list has its group expanded and
        // one question tapped, and that answer opens the box's settings page, which next(help)
        // returns.
        MainActivity main = Phone.startMain();
        box = Phone.box();
        UserPath.click(main.findViewById(R.id.ivPerson));
        MineActivity mine = Phone.next(main);
        UserPath.click(Phone.waitFor(() -> UserPath.shown(mine.getWindow().getDecorView(), "帮助中心")));
        help = Phone.next(mine);
        ListView questions = help.findViewById(R.id.expandableListView);
        UserPath.tap(questions, "设置问题");
        UserPath.tap(questions, "怎样开启HDR？");
        return Phone.next(help);
    }

    private static boolean switchedOn(View view) {
        // Reads the background, not the ImageView picture. A view with no background counts as
        // off.
        return view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.ic_switch_on;
    }

    /**
     * A depth-first search that returns the first match in pre-order. String.valueOf turns a
     * missing description into "null", so such a view matches only a search for "null".
     */
    private static View withDescription(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withDescription(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ResultInfo.ResultValue state(Device box) {
        // Reads the box's current state as ControlPointManager holds it for the box's UUID, so
        // checks see what the box answered, not what a page shows.
        return ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID()).getInfo().value;
    }
}
