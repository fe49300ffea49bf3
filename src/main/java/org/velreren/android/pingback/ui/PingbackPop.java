/*
 * Shows pingback parameters live in a floating overlay window, but only while debug logging is on.
 * start must run first: it either asks for the overlay permission or, when the permission is
 * granted, builds the shared window manager, layout params and PingbackPopView in static fields.
 * set then turns each pingback's parameters into one line and sends it to the click or non-click
 * panel. Common keys in filterParams and empty values are left out of that line. Below Android M,
 * or before start succeeds, view stays null and set does nothing.
 */
package org.velreren.android.pingback.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.iqiyi.cable.util.ThreadUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.pingback.Pingback;

public class PingbackPop {

    /**
     * Separator appended after each entry, so the entries stay apart in the prepended panel text.
     */
    static final String LINE = "\n----------------\n";
    /**
     * These static fields are shared with PingbackPopView, which reads wm and wmParams to size
     * itself and to move the window while it is dragged.
     */
    static PingbackPopView view;
    static WindowManager wm;
    static WindowManager.LayoutParams wmParams;
    static List<String> filterParams;
    /**
     * SimpleDateFormat is not thread-safe, so set locks on this object while formatting.
     */
    private static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public static void start(Context context) {
        if (!DebugLog.isDebug()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                // This only opens the settings screen; no overlay is built here. start must be
                // called again once the permission is granted.
                getOverlayPermission(context);

            } else {
                // wm must be assigned before the view is built, because the PingbackPopView
                // constructor reads PingbackPop.wm.
                wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                wmParams = new WindowManager.LayoutParams();
                // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY.
                // TYPE_SYSTEM_ALERT is used only on M through N.
                wmParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                wmParams.format = PixelFormat.RGBA_8888;
                // The window never takes focus, and touches outside it pass through to whatever
                // lies underneath.
                wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // With top-left gravity, x and y are offsets from the top-left corner. On a
                // 1080x1920 screen the window starts at (540, 960) and is 864 px wide and 518 px
                // tall (864 * 0.6 = 518.4, truncated).
                wmParams.gravity = Gravity.LEFT | Gravity.TOP;
                wmParams.x = width / 2;
                wmParams.y = height / 2;
                wmParams.width = (int) (width * 0.8f);
                wmParams.height = (int) (wmParams.width * 0.6f);
                view = new PingbackPopView(context);
                // Initial labels for the two panels; the boolean selects the click panel (true) or
                // the other panel (false).
                view.setText("点击投递展示面板", true);
                view.setText("非点击投递展示面板", false);
                wm.addView(view, wmParams);

                // Common parameters that set leaves out, so the panel shows only the keys specific
                // to each event.
                filterParams = Arrays.asList("u", "pu", "p1", "v", "dfp", "de", "sid", "stime",
                        "mod", "mac_address", "android_id", "imei", "iqid", "biqid", "oaid",
                        "mkey", "model", "os", "android", "osv", "wifimac", "ntwk", "citime",
                        "hu", "gps", "hwt", "ua_model", "qyidv2", "net_work", "rn", "deviceid");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void getOverlayPermission(Context context) {
        // Opens the system screen where the user can let this package draw over other apps.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 添加投递数据
     */
    public static void set(Pingback pingback, Map<String, String> params, boolean click) {
        if (!DebugLog.isDebug()) {
            return;
        }
        if (view != null) {
            String time;
            synchronized (DEFAULT_FORMAT) {
                time = DEFAULT_FORMAT.format(new Date());
            }
            // Each entry reads "HH:mm:ss path[ k1=v1, k2=v2,]" followed by LINE.
            final StringBuilder sb = new StringBuilder(time + " " + pingback.getPath() + "[");
            boolean isEmpty = true;
            for (Map.Entry<String, String> item : params.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                if (filter(key)) {
                    continue;
                }
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                isEmpty = false;
                sb.append(" ").append(key).append("=").append(value).append(",");
            }
            // If every parameter was filtered out or empty, nothing is shown for this pingback.
            if (isEmpty) {
                return;
            }
            sb.append("]").append(LINE);
            // The text is built on the calling thread and the view update is passed to
            // runOnUiThread. view is checked again inside the runnable because it is read only
            // when the runnable runs.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setText(sb.toString(), click);
                    }
                }
            });
        }
    }

    /**
     * A null or empty key counts as filtered, as does any key listed in filterParams.
     */
    private static boolean filter(String key) {
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        return filterParams.contains(key);
    }


}
