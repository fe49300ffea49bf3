package module.ai.activity;

import static module.home.activity.UserPath.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.speech.asr.EventManagerFactory;
import com.iqiyi.valrovia.core.voice.VoiceRecordManager;

import common.manager.ControlPointManager;
import common.manager.Phone;

import module.home.activity.MainActivity;
import module.qimo.aidl.Device;
import module.qimo.model.ResultInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

/**
 * The main screen's voice button opens the assistant; each phrase it hears goes through
 * the voice engine and MessageHandler to the gateway (the web services' stand-in), and the
 * assistant carries out its answer: a catalog title plays on the box, "暂停" pauses it, "快进45秒"
 * and "快退20秒" move it by their seconds, "跳到10分钟" puts it at that point, "音量调到80" sets its volume, "下一集" and
 * "上一集" step a cast series an episode and "播放第二集" plays that one ("播放第九集", which it lacks, leaves the box
 * on it), a search shows the catalog's results, a phrase it can't place comes back "not understood", and silence
 * is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class ValroViaActivityTest {

    @Test
    public void phrasesPlayPauseSearchOrAreNotUnderstood() throws Exception {
        Phone.setUp();
        MainActivity main = Phone.startMain();
        Device box = Phone.box();
        main.findViewById(R.id.ivVoice).performClick();
        ValroViaActivity assistant = Phone.next(main);

        say(assistant, "播放星河远航");
        Phone.waitFor(() -> "星河远航".equals(state(box).title) && state(box).play_state == 1);
        say(assistant, "暂停");
        Phone.waitFor(() -> state(box).play_state == 2);
        long paused = state(box).play_position / 1000 * 1000;
        say(assistant, "快进45秒");
        Phone.waitFor(() -> state(box).play_position == paused + 45000);
        say(assistant, "快退20秒");
        Phone.waitFor(() -> state(box).play_position == paused + 25000);
        say(assistant, "跳到10分钟");
        Phone.waitFor(() -> state(box).play_position == 600000);
        say(assistant, "音量调到80");
        Phone.waitFor(() -> "80".equals(state(box).volume));
        say(assistant, "播放海岛诊所");
        Phone.waitFor(() -> "202302302".equals(state(box).video_id_next));
        say(assistant, "下一集");
        Phone.waitFor(() -> "202302302".equals(state(box).video_id));
        say(assistant, "上一集");
        Phone.waitFor(() -> "202302301".equals(state(box).video_id));
        say(assistant, "播放第二集");
        Phone.waitFor(() -> "202302302".equals(state(box).video_id));
        say(assistant, "播放第九集");
        long said = SystemClock.uptimeMillis();
        // the user watches the box for 3 seconds
        Phone.waitFor(() -> !"202302302".equals(state(box).video_id) || SystemClock.uptimeMillis() > said + 3000);
        assertEquals("202302302", state(box).video_id);

        say(assistant, "搜索青春那些年");
        Phone.waitFor(() -> texts(lastCard(assistant)).contains("为你找到“青春那些年”的相关结果|青春那些年|"));
        say(assistant, "今天天气怎么样");
        Phone.waitFor(() -> lastCard(assistant).findViewById(R.id.tvUnable1) != null);
        say(assistant, null);
        Phone.waitFor(() -> texts(lastCard(assistant)).contains(assistant.getString(R.string.ai_not_recognized_tip1)));
    }

    @Test
    public void settingsOfANewInstallShowTheAssistantOffWithoutItsAutoSpeakRow() throws Exception {
        Phone.setUp();
        MainActivity main = Phone.startMain();
        click(main, R.id.ivVoice);
        ValroViaActivity assistant = Phone.next(main);
        click(assistant, R.id.ivAISetting);
        AISettingActivity settings = Phone.next(assistant, AISettingActivity.class);
        ImageView open = settings.findViewById(R.id.ivAIOpenSwitch);
        assertTrue(open.isShown());
        assertEquals(R.drawable.ic_switch_off, shadowOf(open.getDrawable()).getCreatedFromResId());
        assertFalse(settings.findViewById(R.id.ivAISpeakSwitch).isShown());
    }

    @Test
    public void closingTheAssistantClearsALeftoverRawRecording() throws Exception {
        Phone.setUp();
        MainActivity main = Phone.startMain();
        File raw = new File(VoiceRecordManager.getRecordDir(main), "raw_1700000000000.pcm");
        assertTrue(raw.createNewFile());
        click(main, R.id.ivVoice);
        ValroViaActivity assistant = Phone.next(main);
        click(assistant, R.id.ivAiClose);
        Phone.waitFor(() -> !raw.exists());
    }

    /** The assistant's latest card, the list scrolled to its end as a user does. */
    private static View lastCard(ValroViaActivity assistant) {
        androidx.recyclerview.widget.RecyclerView cards = assistant.findViewById(R.id.lvHistoryList);
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        Phone.idle();
        return cards.getChildAt(cards.getChildCount() - 1);
    }

    private static String texts(View card) {
        StringBuilder texts = new StringBuilder();
        collect(card, texts);
        return texts.toString();
    }

    /** A moment later the user taps the talk button, says the phrase and taps it again; or says nothing and waits. */
    private static void say(ValroViaActivity assistant, String phrase) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EventManagerFactory.setNextRecognition(phrase);
        assistant.findViewById(R.id.flAiBt).performClick();
        ShadowLooper.idleMainLooper();
        if (phrase == null) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            return;
        }
        assistant.findViewById(R.id.flAiBt).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static ResultInfo.ResultValue state(Device box) {
        Device device = ControlPointManager.getmInstance().getDeviceInfoForUUID(box.getUUID());
        return device.getInfo().value;
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
