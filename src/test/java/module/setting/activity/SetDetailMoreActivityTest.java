package module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import common.manager.ConfigHomeManager;
import common.manager.ControlPointManager;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import module.home.activity.DigitalAudioActivity;
import module.home.activity.MainActivity;
import module.home.activity.MineActivity;
import module.qimo.ControlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

/**
 * The box's further settings, from the main screen: Mine → the box's settings → More → digital
 * audio and CEC; each page shows what the box answers, and a page opened again reads back what
 * was set.
 */
@RunWith(RobolectricTestRunner.class)
public class SetDetailMoreActivityTest {

    @Test
    public void furtherSettingsAreSetOnTheBoxAndReadBack() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("cast.box.host", "127.0.0.1");
            System.setProperty("cast.box.port", String.valueOf(free.getLocalPort()));
        }
        System.setProperty("cast.box.version", "4");
        Application app = RuntimeEnvironment.getApplication();
        ControlService service = Robolectric.setupService(ControlService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("tv.landerel.androidphone", "module.qimo.ControlService"), service.onBind(new Intent()));
        ControlPointManager.getmInstance().bindService();
        ShadowLooper.idleMainLooper();
        ControlPointManager.getmInstance().checkQimoStatus();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ControlPointManager.getmInstance().getControlDevice());

        main.findViewById(R.id.ivPerson).performClick();
        MineActivity mine = next(main, MineActivity.class);
        click(waitFor(() -> mine.getWindow().getDecorView().findViewWithTag(R.string.config_notice_25)));
        SetDetailActivity settings = next(mine, SetDetailActivity.class);
        settings.findViewById(R.id.tvMore).performClick();
        SetDetailMoreActivity more = next(settings, SetDetailMoreActivity.class);

        more.findViewById(R.id.tvAudio).performClick();
        DigitalAudioActivity audio = next(more, DigitalAudioActivity.class);
        View pcmMark = ((ViewGroup) audio.findViewById(R.id.tvAudioPCM)).getChildAt(1);
        View autoMark = ((ViewGroup) audio.findViewById(R.id.tvAudioAuto)).getChildAt(1);
        waitFor(() -> autoMark.getVisibility() == View.VISIBLE ? true : null);
        click(audio.findViewById(R.id.tvAudioPCM));
        waitFor(() -> pcmMark.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, autoMark.getVisibility());
        more.findViewById(R.id.tvAudio).performClick();
        DigitalAudioActivity again = next(more, DigitalAudioActivity.class);
        View pcmMarkAgain = ((ViewGroup) again.findViewById(R.id.tvAudioPCM)).getChildAt(1);
        waitFor(() -> pcmMarkAgain.getVisibility() == View.VISIBLE ? true : null);

        more.findViewById(R.id.tvCEC).performClick();
        CommonSwitchActivity cec = next(more, CommonSwitchActivity.class);
        waitFor(() -> cec.findViewById(R.id.reCECOff).getVisibility() == View.VISIBLE ? true : null);
        click(cec.findViewById(R.id.ivSwitch));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitFor(() -> cec.findViewById(R.id.reCECOn).getVisibility() == View.VISIBLE ? true : null);
        more.findViewById(R.id.tvCEC).performClick();
        CommonSwitchActivity cecAgain = next(more, CommonSwitchActivity.class);
        waitFor(() -> cecAgain.findViewById(R.id.ivSwitch).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.VISIBLE, cecAgain.findViewById(R.id.reCECOn).getVisibility());

        settings.findViewById(R.id.tvEasy).performClick();
        CommonSwitchActivity easy = next(settings, CommonSwitchActivity.class);
        waitFor(() -> easy.findViewById(R.id.reEasyOn).getVisibility() == View.VISIBLE ? true : null);
        click(easy.findViewById(R.id.ivSwitch));
        waitFor(() -> easy.findViewById(R.id.ivSwitchVolume).getVisibility() == View.VISIBLE ? true : null);
        click(easy.findViewById(R.id.ivSwitchVolume));
        waitFor(() -> Integer.valueOf(R.drawable.ic_switch_on).equals(shows(easy, R.id.ivSwitchVolume)) ? true : null);
        settings.findViewById(R.id.tvEasy).performClick();
        CommonSwitchActivity easyAgain = next(settings, CommonSwitchActivity.class);
        waitFor(() -> easyAgain.findViewById(R.id.reEasyOff).getVisibility() == View.VISIBLE ? true : null);
        waitFor(() -> Integer.valueOf(R.drawable.ic_switch_on).equals(shows(easyAgain, R.id.ivSwitchVolume)) ? true : null);
        assertEquals(R.drawable.ic_switch_off, (int) waitFor(() -> shows(easyAgain, R.id.ivSwitchSchedule)));

        waitFor(() -> ConfigHomeManager.getInstance().getSpecFuncItemData());
        main.findViewById(R.id.ivPerson).performClick();
        MineActivity mineAgain = next(main, MineActivity.class);
        click(row(mineAgain, "开机自动播放"));
        AutoPlaySettingActivity autoPlay = next(mineAgain, AutoPlaySettingActivity.class);
        ListView options = autoPlay.findViewById(R.id.lvAutoplayOptions);
        waitFor(() -> autoPlay.getString(R.string.using).equals(button(options, 0).getText().toString()) ? true : null);
        assertEquals(R.drawable.ic_switch_off, (int) shows(autoPlay, R.id.ivSwitch));
        click(autoPlay.findViewById(R.id.llSwitch));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        click(options.getChildAt(1));
        click(row(mineAgain, "开机自动播放"));
        AutoPlaySettingActivity autoPlayAgain = next(mineAgain, AutoPlaySettingActivity.class);
        ListView optionsAgain = autoPlayAgain.findViewById(R.id.lvAutoplayOptions);
        waitFor(() -> autoPlayAgain.getString(R.string.using).equals(button(optionsAgain, 1).getText().toString()) ? true : null);
        assertEquals(autoPlayAgain.getString(R.string.use), button(optionsAgain, 0).getText().toString());
        assertEquals(R.drawable.ic_switch_on, (int) shows(autoPlayAgain, R.id.ivSwitch));
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The button of the list's row. */
    private static TextView button(ListView list, int row) {
        ShadowLooper.idleMainLooper();
        return list.getChildAt(row).findViewById(R.id.btnAudioEffectDetail);
    }

    /** The row of Mine's function sections that shows text. */
    private static View row(Activity mine, String text) {
        return (View) withText(mine.findViewById(R.id.llMineFunc), text).getParent();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The switch picture a visible switch shows, null while it loads. */
    private static Integer shows(Activity page, int switchId) {
        ImageView view = page.findViewById(switchId);
        return view.getVisibility() != View.VISIBLE || view.getDrawable() == null ? null : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            T result = check.call();
            if (result != null && !(result instanceof java.util.Collection && ((java.util.Collection<?>) result).isEmpty())) {
                return result;
            }
            Thread.sleep(100);
        }
        T result = check.call();
        assertNotNull("timed out", result);
        return result;
    }
}
