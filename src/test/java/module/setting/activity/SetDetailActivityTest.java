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

import common.manager.ControlPointManager;
import common.manager.Phone;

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
 * Job 13, the box's settings, reached as Mine offers them for boxes it opens no settings page for:
 * Mine → help centre → the answer that links to the box's settings page: the name (an empty one
 * refused), the HDMI resolution, Wi-Fi display; the help centre's IPv6 switch; on a generation-12
 * box with older firmware the region and the firmware update. Each is made on the box and read
 * back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class SetDetailActivityTest {
    private Device box;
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
        name.setText("");
        assertFalse(rename.findViewById(R.id.tvSave).isEnabled());
        name.setText("客厅");
        UserPath.click(rename.findViewById(R.id.tvSave));
        Phone.waitFor(() -> "客厅".equals(ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID()).getFriendlyName()));

        UserPath.click(settings.findViewById(R.id.tvResolution));
        Activity resolution = Phone.next(settings);
        ListView resolutions = resolution.findViewById(R.id.setHdmiListId);
        View fullHd = (View) UserPath.shown(resolutions, "1080P 60Hz").getParent();
        resolutions.performItemClick(fullHd, resolutions.indexOfChild(fullHd), 0);
        Phone.waitFor(() -> fullHd.findViewById(R.id.ivSelectId).isShown()
                && !((View) UserPath.shown(resolutions, "自动").getParent()).findViewById(R.id.ivSelectId).isShown());
        UserPath.click(resolution.findViewById(R.id.ivBack));

        UserPath.click(settings.findViewById(R.id.tvWifiDisplaySet));
        Activity wifiDisplay = Phone.next(settings);
        View display = withDescription(wifiDisplay.getWindow().getDecorView(), "Switch");
        UserPath.click(display);
        Phone.waitFor(() -> state(box).landerel_state == 1);
        UserPath.click(Phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOk)));
        Phone.waitFor(() -> switchedOn(display) && switchedOn(withDescription(wifiDisplay.getWindow().getDecorView(), "Default")));
    }

    @Test
    public void turnsIpv6OffSwitchesTheRegionAndUpdatesAnOlderBox() throws Exception {
        Phone.setUp("12");
        System.setProperty("cast.box.firmware", "605919");
        SetDetailActivity settings = settingsOfABox();
        UserPath.click(help.findViewById(R.id.tvLanderelUseIPV6));
        Activity ipv6 = Phone.next(help);
        ImageView ipv6Switch = ipv6.findViewById(R.id.ivSwitch);
        Phone.waitFor(() -> ipv6Switch.isShown() && shadowOf(ipv6Switch.getDrawable()).getCreatedFromResId() == R.drawable.ic_switch_on);
        UserPath.click(ipv6Switch);
        Phone.waitFor(() -> ipv6Switch.isShown() && shadowOf(ipv6Switch.getDrawable()).getCreatedFromResId() == R.drawable.ic_switch_off);

        UserPath.click(settings.findViewById(R.id.tvMore));
        Activity more = Phone.next(settings);
        UserPath.click(more.findViewById(R.id.tvSwitchLanguage));
        Activity region = Phone.next(more);
        UserPath.click(region.findViewById(R.id.llSelectTW));
        UserPath.click(Phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOk)));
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
        assertEquals("V6.8.1.0", Phone.waitFor(() -> UserPath.shown(update.getWindow().getDecorView(), "V6.8")).getText().toString());
        UserPath.click(update.findViewById(R.id.btnUpdate));
        UserPath.click(Phone.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOk)));
        Phone.waitFor(() -> "608100".equals(state(box).dongle_ver));
    }

    /** From the start (the phone set up) to the box's settings page. */
    private SetDetailActivity settingsOfABox() throws Exception {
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
        return view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.ic_switch_on;
    }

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
        return ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID()).getInfo().value;
    }
}
