package module.ai.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.speech.asr.EventManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.landerel.androidphone.R;

/**
 * A phrase heard by the assistant goes through the voice engine to MessageHandler, whose gateway
 * request (no gateway here) ends in the assistant's no-network answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ValroViaActivityTest {

    @Test
    public void aRecognisedPhraseReachesTheGateway() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ValroViaActivity activity = Robolectric.setupActivity(ValroViaActivity.class);

        EventManagerFactory.setNextRecognition("播放西游记");
        activity.findViewById(R.id.flAiBt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.flAiBt).performClick();
        String noNet = activity.getString(R.string.ai_no_net);
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && !shows(root, noNet); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shows(root, noNet));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
