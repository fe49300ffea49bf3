/*
 * Drives the app from the home screen to the AR scanner and checks that drawing the window moves
 * the scanner's frame on to its prompt. A back camera is registered with Robolectric, the scan
 * icon is tapped, the next activity is taken as the scanner, and its AR switch is tapped. The
 * window is then drawn onto an offscreen canvas until the description shows the "put in box"
 * prompt. Phone.leave runs after the test to undo Phone.setUp.
 */
package com.iqiyi.android.ar.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;

import common.manager.Phone;

import module.home.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import tv.landerel.androidphone.R;

/**
 * The scanner's frame, inflated from its layout without a background, advances its phases when
 * the screen draws the window: the AR tab then asks for a picture in the frame.
 */
@RunWith(RobolectricTestRunner.class)
public class CanvasScanARDrawerTest {
    /**
     * Runs after the test whatever its outcome, so the next test starts without this one's state.
     */
    @After
    public void leave() {
        Phone.leave();
    }

    @Test
    public void theArTabPromptsWhenTheScreenIsDrawn() throws Exception {
        Phone.setUp();
        // Camera 0 is registered as a back-facing camera with ShadowCamera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MainActivity main = Phone.startMain();
        main.findViewById(R.id.ivScan).performClick();
        CameraAdvertiseActivity scanner = Phone.next(main);
        scanner.findViewById(R.id.ar_switch_button).performClick();
        // Runs the tasks posted to the main looper by the two clicks.
        ShadowLooper.idleMainLooper();

        View window = scanner.getWindow().getDecorView();
        // A 100 by 100 ARGB bitmap gives the window a canvas to draw on.
        Canvas screen = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        TextView prompt = scanner.findViewById(R.id.description);
        // Each run of the check draws the whole window once more, giving the frame another draw
        // pass, then compares the prompt text.
        Phone.waitFor(() -> {
            window.draw(screen);
            return scanner.getString(R.string.put_iqiyi_ar_in_box).contentEquals(prompt.getText());
        });
    }
}
