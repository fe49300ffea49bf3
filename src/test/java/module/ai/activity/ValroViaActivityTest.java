package module.ai.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.iqiyi.speech.asr.EventManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.landerel.androidphone.R;

/**
 * A phrase heard by the assistant goes through the voice engine to MessageHandler and the
 * gateway (the web services' stand-in); a phrase naming no title of its catalog comes back
 * "not understood", and the assistant shows the card of what it can do.
 */
@RunWith(RobolectricTestRunner.class)
public class ValroViaActivityTest {

    @Test
    public void aPhraseNamingNoTitleComesBackNotUnderstood() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ValroViaActivity activity = Robolectric.setupActivity(ValroViaActivity.class);

        EventManagerFactory.setNextRecognition("播放西游记");
        activity.findViewById(R.id.flAiBt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.flAiBt).performClick();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && root.findViewById(R.id.tvUnable1) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(root.findViewById(R.id.tvUnable1) != null);
    }
}
