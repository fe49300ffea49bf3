package common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import com.iqiyi.android.dlna.sdk.mediarenderer.StandInBox;

import common.utils.tool.DeviceUtil;

import module.home.activity.MainActivity;
import module.home.activity.SplashActivity;
import module.home.activity.WelcomeUseActivity;
import module.qimo.ControlService;
import module.qimo.aidl.Device;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import tv.landerel.androidphone.R;

/**
 * What a phone gives that Robolectric doesn't, for the jobs' tests: Wi-Fi as the active network
 * at this machine's loopback address (the gateway too), the permissions a user grants,
 * ControlService bound, the box at loopback; the start from the launcher, the pages the app
 * starts, waiting with the app's clock going on, and the toasts it shows. The box and the
 * control point outlive a test class: the port is chosen once.
 */
public final class Phone {
    /** 127.0.0.1 as Android's little-endian int. */
    public static final int LOOPBACK = 0x0100007F;

    private Phone() {
    }

    /** The pages the tests opened, the front one last, each in the state the phone keeps it in. */
    private static final List<ActivityController<?>> sOpened = new ArrayList<>();
    private static org.robolectric.android.controller.ServiceController<ControlService> sService;
    private static boolean sLifecycle;

    /** The phone with a box of the given generation (cast.box.version; null: the newest model). */
    public static Application setUp(String version) throws Exception {
        for (String setting : new String[] {"cast.box.version", "cast.box.firmware", "cast.box.features", "cast.box.tvfeatures"}) {
            System.clearProperty(setting);
        }
        if (version != null) {
            System.setProperty("cast.box.version", version);
        }
        return setUp();
    }

    public static Application setUp() throws Exception {
        if (System.getProperty("cast.box.port") == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("cast.box.host", "127.0.0.1");
                System.setProperty("cast.box.port", String.valueOf(free.getLocalPort()));
            }
        }
        sLifecycle = false;
        // A box fresh from the factory, of the model the settings give now, starts with the app.
        StandInBox.switchOff();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeWifi");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = LOOPBACK;
        dhcp.ipAddress = LOOPBACK;
        dhcp.netmask = 0x00FFFFFF;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // A new install: the service that an earlier test bound, the managers that kept that
        // test's application and what it stored are gone.
        if (sService != null) {
            try {
                sService.destroy();
            } catch (RuntimeException leftOfAnotherApplication) {
                // its receivers went with that test's application
            }
        }
        BindServiceManager.getmInstance().setmBinder(null);
        forget(WifiToolManager.class, "instance", null);
        forget(APManager.class, "instance", null);
        forget(common.utils.tool.PreferenceUtil.class, "mInstance", null);
        java.lang.reflect.Field stored = com.tencent.mmkv.MMKV.class.getDeclaredField("INSTANCES");
        stored.setAccessible(true);
        ((java.util.Map<?, ?>) stored.get(null)).clear();
        sService = Robolectric.buildService(ControlService.class).create();
        ControlService service = sService.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app.getPackageName(), ControlService.class.getName()), service.onBind(new Intent()));
        return app;
    }

    private static void forget(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field singleton = type.getDeclaredField(field);
        singleton.setAccessible(true);
        singleton.set(null, value);
    }

    /** The phone is on the Wi-Fi network ssid, as the system reports a join. */
    public static void joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
    }

    /** Joins the network that the program asked the system for last (WifiManager.enableNetwork). */
    public static void followWifiRequests() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        android.util.Pair<Integer, Boolean> asked = shadowOf(wifi).getLastEnabledNetwork();
        for (android.net.wifi.WifiConfiguration network : wifi.getConfiguredNetworks()) {
            if (asked != null && network.networkId == asked.first && !network.SSID.equals(wifi.getConnectionInfo().getSSID())) {
                joinWifi(network.SSID.replace("\"", ""));
            }
        }
    }

    /** The start as on a new install: the splash, the privacy agreement agreed, the home screen. */
    public static MainActivity startMain() {
        SplashActivity splash = open(Robolectric.buildActivity(SplashActivity.class)).get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        WelcomeUseActivity welcome = open(Robolectric.buildActivity(WelcomeUseActivity.class, next)).get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        ShadowLooper.idleMainLooper();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity())).get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * From now on (until the next setUp) the pages follow the phone's lifecycle: a page opened over
     * the front page pauses it, and the pages still showing stop unless the new page lets them
     * show through; once the pages over a page have finished, it is in front again, resumed.
     * Otherwise the pages a test opens stay resumed until they finish.
     */
    public static void followLifecycle() {
        sLifecycle = true;
    }

    /** The page opened over the front page, as followLifecycle says. */
    private static <T extends Activity> ActivityController<T> open(ActivityController<T> page) {
        if (sLifecycle && !sOpened.isEmpty() && stage(sOpened.get(sOpened.size() - 1)) == Stage.RESUMED) {
            sOpened.get(sOpened.size() - 1).pause();
        }
        page.setup();
        if (sLifecycle) {
            TypedArray theme = page.get().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
            boolean translucent = theme.getBoolean(0, false);
            theme.recycle();
            for (ActivityController<?> shown : sOpened) {
                if (!translucent && stage(shown) == Stage.PAUSED) {
                    shown.stop();
                }
            }
        }
        sOpened.add(page);
        return page;
    }

    private static Stage stage(ActivityController<?> page) {
        return ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(page.get());
    }

    /** The user leaves the app: its pages close and its service stops (call after each test). */
    public static void leave() {
        for (ActivityController<?> opened : sOpened) {
            opened.get().finish();
        }
        closeFinished();
        if (sService != null) {
            sService.destroy();
            sService = null;
        }
        ShadowLooper.idleMainLooper();
    }

    /** Activities that finished are destroyed, as the system does (see followLifecycle). */
    public static void closeFinished() {
        List<ActivityController<?>> closed = new ArrayList<>();
        boolean front = false;
        for (int i = sOpened.size() - 1; i >= 0; i--) {
            if (sOpened.get(i).get().isFinishing()) {
                closed.add(sOpened.remove(i));
                front |= i == sOpened.size();
            }
        }
        for (ActivityController<?> page : closed) {
            if (stage(page) == Stage.RESUMED) {
                page.pause();
            }
        }
        if (sLifecycle && front && !sOpened.isEmpty()) {
            ActivityController<?> page = sOpened.get(sOpened.size() - 1);
            if (stage(page) == Stage.STOPPED) {
                page.restart();
            }
            if (stage(page) != Stage.RESUMED) {
                page.resume();
            }
        }
        for (ActivityController<?> page : closed) {
            if (stage(page) == Stage.PAUSED) {
                page.stop();
            }
            if (stage(page) != Stage.DESTROYED) {
                page.destroy();
            }
        }
    }

    /** Builds and shows the next activity of the app that was started (others: the system's). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(ContextWrapper from) throws Exception {
        return (T) started(from, null).get();
    }

    /** The next activity of the app that was started, which must be of the type, built and shown. */
    public static <T extends Activity> T next(ContextWrapper from, Class<T> type) throws Exception {
        return started(from, type).get();
    }

    /** As next, the page's controller (the type null: whichever the intent names). */
    public static <T extends Activity> ActivityController<T> started(ContextWrapper from, Class<T> type) throws Exception {
        return started(from, type, true);
    }

    /**
     * As next, for a page that is left open when it finishes: not closed, and outside
     * followLifecycle (the content jobs' tests take their pages so).
     */
    public static <T extends Activity> T nextLeftOpen(Class<T> type) throws Exception {
        return started(RuntimeEnvironment.getApplication(), type, false).get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> started(ContextWrapper from, Class<T> type, boolean closed) throws Exception {
        Intent intent = waitFor(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            while (started != null && started.getComponent() == null) {
                started = shadowOf(from).getNextStartedActivity();
            }
            return started;
        });
        Class<T> page = type != null ? type : (Class<T>) Class.forName(intent.getComponent().getClassName());
        assertEquals(page.getName() + " started", page.getName(), intent.getComponent().getClassName());
        ActivityController<T> activity = Robolectric.buildActivity(page, intent);
        if (closed) {
            open(activity);
        } else {
            activity.setup();
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * A 4G box fresh from the factory (generation 4) activated as the home screen offers: its
     * dialog's 去激活, then the page that follows left with its back button.
     */
    public static void activate(MainActivity main) throws Exception {
        android.app.Dialog offer = waitFor(() -> CommonDialogManager.getInstance().getActivateDialog() != null
                && CommonDialogManager.getInstance().getActivateDialog().isShowing() ? CommonDialogManager.getInstance().getActivateDialog() : null);
        module.home.activity.UserPath.click(offer.findViewById(R.id.btnActivate));
        Activity done = next(main, module.config.activity.Config4gThirdActivity.class);
        module.home.activity.UserPath.click(done.findViewById(R.id.ivBack));
        waitFor(() -> DeviceUtil.getSimState(box()) == 1);
    }

    /** The box, once the phone has found it and knows its state. */
    public static Device box() throws Exception {
        ControlPointManager manager = ControlPointManager.getmInstance();
        return waitFor(() -> {
            List<Device> devices = manager.getDeviceList();
            for (Device d : devices == null ? java.util.Collections.<Device>emptyList() : devices) {
                if (d.getInfo() != null && d.getInfo().value != null) {
                    return d;
                }
            }
            return null;
        });
    }

    /**
     * Lets time pass, the main looper running with the app's clock and the program's threads
     * working, until check gives a value (not null, false or an empty collection): at most 30 s,
     * then fails as timed out. Pages that finished close meanwhile (closeFinished).
     */
    public static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            closeFinished();
            T result = check.call();
            if (ready(result)) {
                return result;
            }
            Thread.sleep(100);
        }
        T result = check.call();
        assertTrue("timed out", ready(result));
        return result;
    }

    private static boolean ready(Object result) {
        return result != null && !Boolean.FALSE.equals(result) && !(result instanceof Collection && ((Collection<?>) result).isEmpty());
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The system starts ControlService with each command sent from outside a page (the widget's buttons). */
    public static void startServices() {
        Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            sService.withIntent(start).startCommand(0, 1);
        }
    }

    /** Runs the main looper and lets the program's threads (network, box) work for ms. */
    public static void idle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /**
     * A picture of a QR code holding text, as a PNG. The scanner's decoder (zxing 3.3.3, no hints)
     * fails on about one clean symbol in a hundred, at any size; which ones depends on the symbol.
     * The code is drawn at the first error correction level whose symbol that decoder reads back.
     */
    public static byte[] qrPicture(String text) throws Exception {
        for (ErrorCorrectionLevel level : ErrorCorrectionLevel.values()) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    java.util.Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, level));
            int[] pixels = new int[300 * 300];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = matrix.get(i % 300, i / 300) ? 0xFF000000 : 0xFFFFFFFF;
            }
            try {
                if (!text.equals(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(300, 300, pixels)))).getText())) {
                    continue;
                }
            } catch (ReaderException misread) {
                continue;
            }
            BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 300, 300, pixels, 0, 300);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        }
        throw new AssertionError("no QR symbol of \"" + text + "\" reads back");
    }

    /** The text of the last toast shown (the program's toasts show their text in a view of their own). */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : find(toast.getView(), TextView.class);
        return text == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** The root views of every window shown (activities, dialogs, pop-ups), the latest last. */
    public static List<View> windows() {
        List<View> roots = new java.util.ArrayList<>();
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            roots.add(global.getRootView(name));
        }
        return roots;
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() != View.NO_ID && (view.getId() >>> 24) != 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
