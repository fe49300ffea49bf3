package support.iqiyi.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.iqiyi.android.ar.activity.CameraAdvertiseActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import module.config.activity.ConfigLoginActivity;
import module.home.activity.MainActivity;
import module.home.activity.SplashActivity;
import module.home.activity.WelcomeUseActivity;
import module.login.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.landerel.androidphone.R;

/**
 * Job 16: the main screen's scanner reads a QR picture from the album and opens what its code
 * names: a web address its page, a box's set-up code the set-up screen; its AR tab switches the
 * scanner to AR (the detectors are stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
public class QiyiScanControllerTest {
    private CameraAdvertiseActivity scanner;

    @Test
    public void anAlbumPictureOpensWhatItsCodeNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = start();

        Intent page = scanAlbumPicture(main, "http://127.0.0.1/activity.html?id=3");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get().findViewById(R.id.wvMyView);
        assertEquals("http://127.0.0.1/activity.html?id=3", shadowOf(web).getLastLoadedUrl());

        Intent setup = scanAlbumPicture(main, "http://127.0.0.1/tvg?sn=SN0001&hdv=2");
        assertEquals(ConfigLoginActivity.class.getName(), setup.getComponent().getClassName());
        assertTrue(scanner.isFinishing());

        main.findViewById(R.id.ivScan).performClick();
        scanner = Robolectric.buildActivity(CameraAdvertiseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        scanner.findViewById(R.id.ar_switch_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, scanner.findViewById(R.id.action_album_button).getVisibility());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.action_detail_button).getVisibility());
    }

    /** ivScan, the scanner's "local album" button, a picture of a QR code that holds text. */
    private Intent scanAlbumPicture(MainActivity main, String text) throws Exception {
        main.findViewById(R.id.ivScan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraAdvertiseActivity.class.getName(), scan.getComponent().getClassName());
        scanner = Robolectric.buildActivity(CameraAdvertiseActivity.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        scanner.findViewById(R.id.action_album_button).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File picture = new File(main.getCacheDir(), "qr.png");
        ImageIO.write(image, "png", picture);
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = check.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(50);
        }
        T result = check.call();
        assertNotNull("timed out", result);
        return result;
    }

    /** The launcher, the privacy agreement agreed, the main screen. */
    private static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WelcomeUseActivity welcome = Robolectric.buildActivity(WelcomeUseActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
