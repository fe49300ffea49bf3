package support.iqiyi.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;

import common.manager.Phone;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import module.config.activity.ConfigLoginActivity;
import module.home.activity.MainActivity;
import module.qimo.aidl.Device;
import module.qimo.model.CmdMapWrap;
import module.qrscan.QRScanResultActivity;
import module.web.activity.ForumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tv.landerel.androidphone.R;

/**
 * The main screen's scanner reads a QR picture from the album and opens what its code
 * names: the code the box shows binds the box (a wrong code is refused), a web address opens its
 * page in the app's web page, a box's set-up code the set-up screen; its AR tab loads the AR models that the web
 * services' configuration names and finds nothing in a camera frame (the detectors are stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
public class QiyiScanControllerTest {
    private CameraAdvertiseActivity scanner;

    @Test
    public void anAlbumPictureOpensWhatItsCodeNames() throws Exception {
        Phone.setUp();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MainActivity main = Phone.startMain();
        Device box = Phone.box();

        String code = boxBindCode(box);
        String bind = "http://127.0.0.1/bind?deviceId=" + box.getUUID() + "&appId=box&code=";
        QRScanResultActivity result = Robolectric.buildActivity(QRScanResultActivity.class,
                scanAlbumPicture(main, bind + code)).setup().get();
        Phone.waitFor(() -> result.findViewById(R.id.QRSuccess).getVisibility() == View.VISIBLE);
        QRScanResultActivity refused = Robolectric.buildActivity(QRScanResultActivity.class,
                scanAlbumPicture(main, bind + ("000000".equals(code) ? "000001" : "000000"))).setup().get();
        Phone.waitFor(() -> refused.findViewById(R.id.qrFailId).getVisibility() == View.VISIBLE);

        Intent page = scanAlbumPicture(main, "http://127.0.0.1/activity.html?id=3");
        assertEquals(ForumActivity.class.getName(), page.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(ForumActivity.class, page).setup().get().findViewById(R.id.wvMyView);
        assertEquals("http://127.0.0.1/activity.html?id=3", shadowOf(web).getLastLoadedUrl());

        Intent setup = scanAlbumPicture(main, "http://127.0.0.1/tvg?sn=SN0001&hdv=2");
        assertEquals(ConfigLoginActivity.class.getName(), setup.getComponent().getClassName());
        assertTrue(scanner.isFinishing());

        main.findViewById(R.id.ivScan).performClick();
        scanner = Phone.next(main);
        scanner.findViewById(R.id.ar_switch_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, scanner.findViewById(R.id.action_album_button).getVisibility());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.action_detail_button).getVisibility());
        // The AR configuration names a poster model, which is fetched and loaded; the scanner then
        // asks for a picture in its frame (the test draws the frames the screen would).
        View frame = scanner.findViewById(R.id.angle);
        Canvas screen = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        TextView prompt = scanner.findViewById(R.id.description);
        Phone.waitFor(() -> {
            frame.draw(screen);
            return scanner.getString(R.string.put_iqiyi_ar_in_box).contentEquals(prompt.getText());
        });
        // A camera frame in which the detectors find nothing: no recognition starts and the prompt stays.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            scanner.onPreviewFrame(new byte[640 * 480 * 3 / 2], Camera.open());
        } finally {
            ShadowPausedAsyncTask.reset();
        }
        ShadowLooper.idleMainLooper();
        frame.draw(screen);
        assertEquals("", ((TextView) scanner.findViewById(R.id.stastus_bar_text)).getText().toString());
        assertEquals(scanner.getString(R.string.put_iqiyi_ar_in_box), prompt.getText().toString());
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    /** The code the box shows for binding (it asks the service for it), asked of the box as the program does. */
    private static String boxBindCode(Device box) throws Exception {
        AtomicReference<String> shown = new AtomicReference<>();
        CmdMapWrap.INSTANCE.getBindCode(box.getUUID(), (code, appId) -> shown.set(code));
        return Phone.waitFor(() -> shown.get() == null || shown.get().isEmpty() ? null : shown.get());
    }

    /** ivScan, the scanner's "local album" button, a picture of a QR code that holds text. */
    private Intent scanAlbumPicture(MainActivity main, String text) throws Exception {
        main.findViewById(R.id.ivScan).performClick();
        scanner = Phone.next(main);
        scanner.findViewById(R.id.action_album_button).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(main.getCacheDir(), "qr.png");
        Files.write(picture.toPath(), Phone.qrPicture(text));
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
