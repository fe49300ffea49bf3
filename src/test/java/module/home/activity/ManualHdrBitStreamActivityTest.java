package module.home.activity;

import static common.manager.Phone.next;
import static common.manager.Phone.waitFor;
import static module.home.activity.UserPath.click;
import static module.home.activity.UserPath.row;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import common.manager.ConfigHomeManager;
import common.manager.ControlPointManager;
import common.manager.Phone;

import module.setting.activity.ServiceHelpActivity;
import module.setting.activity.SetDetailActivity;
import module.setting.activity.SetDetailMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.landerel.androidphone.R;

/**
 * The box's HDR setting, which only the 5-series boxes offer (Mine opens no settings page for
 * them): Mine → help centre → the help answer that links to the box's settings → More → HDR and
 * bit stream; the switch shows the box's answer, and the page opened again reads back what was
 * set.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualHdrBitStreamActivityTest {

    @Test
    public void hdrIsSwitchedOnTheBoxAndReadBack() throws Exception {
        Phone.setUp("16");
        MainActivity main = Phone.startMain();
        waitFor(() -> ControlPointManager.getmInstance().getControlDevice());
        waitFor(() -> ConfigHomeManager.getInstance().getHelpFuncItems());
        click(main.findViewById(R.id.ivPerson));
        MineActivity mine = next(main, MineActivity.class);
        click(row(mine, "帮助中心"));
        ServiceHelpActivity help = next(mine, ServiceHelpActivity.class);
        ListView questions = help.findViewById(R.id.expandableListView);
        UserPath.tap(questions, "设置问题");
        UserPath.tap(questions, "怎样开启HDR？");
        SetDetailActivity settings = next(help, SetDetailActivity.class);
        click(settings.findViewById(R.id.tvMore));
        SetDetailMoreActivity more = next(settings, SetDetailMoreActivity.class);

        click(more.findViewById(R.id.tvHdr));
        ManualHdrBitStreamActivity hdr = next(more, ManualHdrBitStreamActivity.class);
        waitFor(() -> shows(hdr) == R.drawable.ic_switch_off ? true : null);
        click(hdr.findViewById(R.id.ivSwitch));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        waitFor(() -> shows(hdr) == R.drawable.ic_switch_on ? true : null);
        click(more.findViewById(R.id.tvHdr));
        ManualHdrBitStreamActivity hdrAgain = next(more, ManualHdrBitStreamActivity.class);
        waitFor(() -> shows(hdrAgain) == R.drawable.ic_switch_on ? true : null);
    }

    /** The picture of the HDR switch once shown, else 0. */
    private static int shows(ManualHdrBitStreamActivity page) {
        ImageView view = page.findViewById(R.id.ivSwitch);
        return view.getVisibility() != View.VISIBLE || view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
