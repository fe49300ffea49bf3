/*
 * Walks the box's further settings under Robolectric in one test, starting from a 4G box and
 * moving through Mine, the box's settings page and its More page. Before Mine is opened, a code is
 * typed into the search page, submitted with the IME search action and the page cancelled; only
 * after that is the queue setting row used. Each setting is changed on its page, then the page is
 * opened again from the same parent page and must read back the new state. shows returns null
 * while a switch is hidden or has no drawable, so waitFor keeps polling; button idles the main
 * looper before it reads a list row.
 */
package module.setting.activity;

import static common.manager.Phone.next;
import static common.manager.Phone.waitFor;
import static module.home.activity.UserPath.click;
import static module.home.activity.UserPath.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import common.manager.ConfigHomeManager;
import common.manager.ControlPointManager;
import common.manager.Phone;

import module.home.activity.DigitalAudioActivity;
import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.web.activity.WebVideoSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

/**
 * The box's further settings, from the start with a 4G box (the one whose settings Mine opens):
 * Mine → the box's settings → the queue setting (a developer's row: debug mode from the search
 * box), More → digital audio and CEC, the settings' quick-control switches, and Mine's auto-play;
 * each page shows what the box answers, and a page opened again reads back what was set.
 */
@RunWith(RobolectricTestRunner.class)
public class SetDetailMoreActivityTest {

    @Test
    public void furtherSettingsAreSetOnTheBoxAndReadBack() throws Exception {
        Phone.setUp("4");
        MainActivity main = Phone.startMain();
        Phone.activate(main);
        waitFor(() -> ControlPointManager.getmInstance().getControlDevice());
        click(main.findViewById(R.id.rlSearchLayout));
        WebVideoSearchActivity search = next(main, WebVideoSearchActivity.class);
        EditText box = search.findViewById(R.id.etSearch);
        box.setText("*#tvguodebug#*");
        // Submitting with IME_ACTION_SEARCH goes through the field's editor action, as the
        // keyboard's search key would, before the search page is cancelled.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(search.findViewById(R.id.tvCancel));
        waitFor(() -> ConfigHomeManager.getInstance().getSpecFuncItemData());
        click(main.findViewById(R.id.ivPerson));
        MineActivity mine = next(main, MineActivity.class);
        // Mine's entry for this box has no id used here, so it is found by the view tagged with
        // R.string.wifi_model_tip.
        click(waitFor(() -> mine.getWindow().getDecorView().findViewWithTag(R.string.wifi_model_tip)));
        SetDetailActivity settings = next(mine, SetDetailActivity.class);
        click(settings.findViewById(R.id.tvSettingQueueSet));
        QueueSettingActivity queue = next(settings, QueueSettingActivity.class);
        // Unboxed without a wait, so the queue switch must already be visible with a drawable.
        // Most later switch reads go through waitFor.
        assertEquals(R.drawable.ic_switch_off, (int) shows(queue, R.id.ivSwitch));
        click(queue.findViewById(R.id.ivSwitch));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        click(settings.findViewById(R.id.tvSettingQueueSet));
        assertEquals(R.drawable.ic_switch_on, (int) shows(next(settings, QueueSettingActivity.class), R.id.ivSwitch));

        click(settings.findViewById(R.id.tvMore));
        SetDetailMoreActivity more = next(settings, SetDetailMoreActivity.class);

        click(more.findViewById(R.id.tvAudio));
        DigitalAudioActivity audio = next(more, DigitalAudioActivity.class);
        // The selection mark is the second child of each option's row. Auto is marked at first,
        // and after PCM is chosen only PCM's mark may be visible.
        View pcmMark = ((ViewGroup) audio.findViewById(R.id.tvAudioPCM)).getChildAt(1);
        View autoMark = ((ViewGroup) audio.findViewById(R.id.tvAudioAuto)).getChildAt(1);
        waitFor(() -> autoMark.getVisibility() == View.VISIBLE ? true : null);
        click(audio.findViewById(R.id.tvAudioPCM));
        waitFor(() -> pcmMark.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, autoMark.getVisibility());
        click(more.findViewById(R.id.tvAudio));
        DigitalAudioActivity again = next(more, DigitalAudioActivity.class);
        View pcmMarkAgain = ((ViewGroup) again.findViewById(R.id.tvAudioPCM)).getChildAt(1);
        // A new audio page, opened from the same More page, must mark PCM.
        waitFor(() -> pcmMarkAgain.getVisibility() == View.VISIBLE ? true : null);

        click(more.findViewById(R.id.tvCEC));
        CommonSwitchActivity cec = next(more, CommonSwitchActivity.class);
        // CEC shows its off row until the switch is tapped and the dialog confirmed. A CEC page
        // opened again must show the on row once its switch is visible.
        waitFor(() -> cec.findViewById(R.id.reCECOff).getVisibility() == View.VISIBLE ? true : null);
        click(cec.findViewById(R.id.ivSwitch));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        waitFor(() -> cec.findViewById(R.id.reCECOn).getVisibility() == View.VISIBLE ? true : null);
        click(more.findViewById(R.id.tvCEC));
        CommonSwitchActivity cecAgain = next(more, CommonSwitchActivity.class);
        waitFor(() -> cecAgain.findViewById(R.id.ivSwitch).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.VISIBLE, cecAgain.findViewById(R.id.reCECOn).getVisibility());

        click(more.findViewById(R.id.tvAirplayAssist));
        AirplayAssistActivity airplay = next(more, AirplayAssistActivity.class);
        // The first read is waited on because shows is null until the switch loads. The assistant
        // starts off, and one click must turn it on on this page and on a page opened again.
        assertEquals(R.drawable.ic_switch_off, (int) waitFor(() -> shows(airplay, R.id.ivSwitch)));
        click(airplay.findViewById(R.id.ivSwitch));
        waitFor(() -> Integer.valueOf(R.drawable.ic_switch_on).equals(shows(airplay, R.id.ivSwitch)) ? true : null);
        click(more.findViewById(R.id.tvAirplayAssist));
        AirplayAssistActivity airplayAgain = next(more, AirplayAssistActivity.class);
        assertEquals(R.drawable.ic_switch_on, (int) waitFor(() -> shows(airplayAgain, R.id.ivSwitch)));

        click(settings.findViewById(R.id.tvEasy));
        CommonSwitchActivity easy = next(settings, CommonSwitchActivity.class);
        waitFor(() -> easy.findViewById(R.id.reEasyOn).getVisibility() == View.VISIBLE ? true : null);
        click(easy.findViewById(R.id.ivSwitch));
        // ivSwitchVolume becomes visible only after the main switch is tapped. It is then turned
        // on, and the page opened again must show reEasyOff, the volume switch on and the schedule
        // switch off.
        waitFor(() -> easy.findViewById(R.id.ivSwitchVolume).getVisibility() == View.VISIBLE ? true : null);
        click(easy.findViewById(R.id.ivSwitchVolume));
        waitFor(() -> Integer.valueOf(R.drawable.ic_switch_on).equals(shows(easy, R.id.ivSwitchVolume)) ? true : null);
        click(settings.findViewById(R.id.tvEasy));
        CommonSwitchActivity easyAgain = next(settings, CommonSwitchActivity.class);
        waitFor(() -> easyAgain.findViewById(R.id.reEasyOff).getVisibility() == View.VISIBLE ? true : null);
        waitFor(() -> Integer.valueOf(R.drawable.ic_switch_on).equals(shows(easyAgain, R.id.ivSwitchVolume)) ? true : null);
        assertEquals(R.drawable.ic_switch_off, (int) waitFor(() -> shows(easyAgain, R.id.ivSwitchSchedule)));

        click(row(mine, "开机自动播放"));
        AutoPlaySettingActivity autoPlay = next(mine, AutoPlaySettingActivity.class);
        ListView options = autoPlay.findViewById(R.id.lvAutoplayOptions);
        // Row 0 shows the using label first, and the auto-play switch starts off. The switch is
        // turned on through llSwitch and a confirmation dialog, and then row 1 is tapped.
        waitFor(() -> autoPlay.getString(R.string.using).equals(button(options, 0).getText().toString()) ? true : null);
        assertEquals(R.drawable.ic_switch_off, (int) shows(autoPlay, R.id.ivSwitch));
        click(autoPlay.findViewById(R.id.llSwitch));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        click(options.getChildAt(1));
        click(row(mine, "开机自动播放"));
        AutoPlaySettingActivity autoPlayAgain = next(mine, AutoPlaySettingActivity.class);
        ListView optionsAgain = autoPlayAgain.findViewById(R.id.lvAutoplayOptions);
        // On a page opened again, row 1 must show using, row 0 must show use, and the switch must
        // stay on.
        waitFor(() -> autoPlayAgain.getString(R.string.using).equals(button(optionsAgain, 1).getText().toString()) ? true : null);
        assertEquals(autoPlayAgain.getString(R.string.use), button(optionsAgain, 0).getText().toString());
        assertEquals(R.drawable.ic_switch_on, (int) shows(autoPlayAgain, R.id.ivSwitch));
    }

    /** The button of the list's row. */
    private static TextView button(ListView list, int row) {
        // Idling first lets pending layout run, so the row is there to read. getChildAt counts
        // shown rows, so row is a visible index.
        ShadowLooper.idleMainLooper();
        return list.getChildAt(row).findViewById(R.id.btnAudioEffectDetail);
    }

    /** The switch picture a shown switch shows, null while it loads. */
    private static Integer shows(Activity page, int switchId) {
        ImageView view = page.findViewById(switchId);
        // Null while the switch is not VISIBLE or has no drawable yet. Otherwise it is the
        // resource id the drawable was created from.
        return view.getVisibility() != View.VISIBLE || view.getDrawable() == null ? null : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
