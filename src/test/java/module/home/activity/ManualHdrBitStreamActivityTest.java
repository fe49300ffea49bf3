package module.home.activity;

import static module.home.activity.FromStart.click;
import static module.home.activity.FromStart.next;
import static module.home.activity.FromStart.row;
import static module.home.activity.FromStart.waitFor;
import static module.home.activity.FromStart.withText;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import common.manager.ConfigHomeManager;

import module.setting.activity.ServiceHelpActivity;
import module.setting.activity.SetDetailActivity;
import module.setting.activity.SetDetailMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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
        FromStart.box("16");
        MainActivity main = FromStart.main();
        waitFor(() -> ConfigHomeManager.getInstance().getHelpFuncItems());
        click(main.findViewById(R.id.ivPerson));
        MineActivity mine = next(main, MineActivity.class);
        click(row(mine, "帮助中心"));
        ServiceHelpActivity help = next(mine, ServiceHelpActivity.class);
        ListView questions = help.findViewById(R.id.expandableListView);
        tap(questions, "设置问题");
        tap(questions, "怎样开启HDR？");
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

    /** Scrolls the list to the row showing text and taps it. */
    private static void tap(ListView list, String text) throws Exception {
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            ShadowLooper.idleMainLooper();
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row != null && withText(row, text) != null) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The picture of the HDR switch once shown, else 0. */
    private static int shows(ManualHdrBitStreamActivity page) {
        ImageView view = page.findViewById(R.id.ivSwitch);
        return view.getVisibility() != View.VISIBLE || view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
