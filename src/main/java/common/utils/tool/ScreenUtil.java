/*
 * Answers screen questions for the app: display size, status bar height, whether the device has a
 * notch or a tall aspect ratio, and whether a navigation bar takes space; it also applies
 * immersive window flags. Notch detection first reads a stored value in the app info, then runs a
 * manufacturer-specific system check backed by a model list from ConfigHomeManager, and stores the
 * 0/1 result back. Status bar height and the tall-screen check are computed once and kept in
 * static fields, so later calls return the cached value. The video window helper uses the notch
 * and orientation results to choose between fitting system windows and drawing under the status
 * bar.
 */
package common.utils.tool;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.beizi.fusion.R;
import com.iqiyi.android.dlna.sdk.mediarenderer.SystemProperties;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import common.manager.ConfigHomeManager;

import entry.MyApplicationLike;

public class ScreenUtil {

    @SuppressWarnings("deprecation")
    public static int getScreenWidth() {
        // Reads the default display through the application context at call time, so the value
        // follows the current rotation; isAllScreenDevice uses getRealSize instead.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();// 屏幕宽
    }

    @SuppressWarnings("deprecation")
    public static int getScreenHeight() {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();// 屏幕高
    }

    /**
     * Initialized when the class is first loaded, so MyApplicationLike.getInstance() must already
     * return the application by then or class initialization throws.
     */
    private static Context context = MyApplicationLike.getInstance().getApplicationContext();

    /**
     * -1 means not yet computed; any other value is the cached pixel height that
     * getStatusBarHeight returns at once.
     */
    public static int statusBarHeight = -1;

    public static int getStatusBarHeight() {

        /**
         * 获取状态栏高度
         * 1.反射
         * 2.字段状态栏高度=资源尺寸
         */
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        // Assigned before the reflection attempt, so if it fails the 24dp fallback stays cached
        // and later calls return it without retrying.
        statusBarHeight = Utils.dip2px(24f);
        try {
            // Reads the int resource id of the platform's internal status_bar_height dimension by
            // reflection; the id is parsed from the field value's string form.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            // Turns the resource id into pixels for this device's density and caches the result.
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
            return statusBarHeight;
        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
        }
        return statusBarHeight;
    }

    public static boolean hasNotchInScreen() {
        boolean ret = false;
        try {
            // Any missing class, missing method or invocation error is logged and leaves the
            // result false.
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.e("hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("hasNotchInScreen Exception");
        }
        return ret;
    }

    public static boolean hasNotchInOppo() {
        // False when the system does not declare this feature.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchInXiaomi() {
        // Only the exact value 1 counts; an absent property reads as the default 0 and gives
        // false.
        return SystemProperties.getInt("ro.miui.notch", 0) == 1;
    }

    public static final int NOTCH_IN_SCREEN_VIVO = 0x00000020; //是否有凹槽
    public static boolean hasNotchInScreenAtVIVO() {
        boolean ret = false;
        try {
            Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Passes the NOTCH_IN_SCREEN_VIVO constant as the feature id; any reflection failure
            // leaves the result false.
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VIVO);
        } catch (ClassNotFoundException e) {
            LogUtil.e("hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("hasNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * 凹槽手机
     */
    public static boolean isNotchPhone() {
        int notchScreen = MyApplicationLike.getmInstance().appInfo.getNotchScreen();
        LogUtil.d("myVersion520 notchScreen: " + notchScreen);
        // Stored tri-state: -1 not yet decided, 1 notch, 0 no notch; once decided, the vendor
        // checks are skipped on later calls.
        if (notchScreen != -1) {
            return notchScreen == 1;
        } else {
            boolean has = false;

            try {
                // Lowercased so the match ignores case; a manufacturer outside the four names
                // keeps has false and is stored as 0.
                String machineName = Build.MANUFACTURER.toLowerCase();
                LogUtil.d("myVersion520 machine name: " + machineName);
                if ("huawei".equals(machineName)) {
                    // The vendor check runs first; the model list is consulted only when it
                    // returns false.
                    has = hasNotchInScreen() || checkNotchPhone();
                } else if ("oppo".equals(machineName)) {
                    has = hasNotchInOppo() || checkNotchPhone();
                } else if ("vivo".equals(machineName)) {
                    has = hasNotchInScreenAtVIVO() || checkNotchPhone();
                } else if ("xiaomi".equals(machineName)) {
                    has = hasNotchInXiaomi() || checkNotchPhone();
                }
            } catch (Exception e) {
                LogUtil.e("e==" + e.toString());
            }
            // Storing 0 or 1 here makes the next call take the cached branch above.
            if (has) {
                MyApplicationLike.getmInstance().appInfo.setNotchScreen(1);
            } else {
                MyApplicationLike.getmInstance().appInfo.setNotchScreen(0);
            }

            return has;
        }
    }

    /**
     * 手机匹配
     */
    public static boolean checkNotchPhone() {
        boolean ret = false;
        try {
            // When ConfigHomeManager gives null, the built-in list below is used; an empty string
            // yields one empty entry, which matches no real model.
            String notchScreen = ConfigHomeManager.getInstance().getNotchScreen();
            if (notchScreen == null) {
                notchScreen = "PACM00|PACT00|PAAM00|PAAT00|vivo X21|vivo X21A|vivo X21UD|vivo X21UD A|" +
                        "vivo Y85|vivo Y85A|ANE-LX1|ANE-LX2|ANE-LX3|ANE-LX2J|ANE-HWV32|ANE-AL00|ANE-TL00|EML-L09|EML-L29|EML-AL00|EML-TL00|" +
                        "COL-L29|COL-AL00|COL-AL10|COL-TL00|COL-TL10|CLT-L09|CLT-L29|CLT-L04|CLT-AL00|" +
                        "CLT-TL00|ONEPLUS A6000|ONEPLUS A6003";
            }
            // 以 '|' 分隔的机型列表（split 参数为正则，需转义）
            String[] splits = notchScreen.split("\\|");
            String model = Build.MODEL;
            for (String mode : splits) {
                // Exact, case-sensitive comparison with Build.MODEL; for a list "A|B", model "A"
                // matches but "a" does not.
                if (model.equals(mode)) {
                    ret = true;
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.e("e==" + e.toString());
        }
        return ret;
    }

    /**
     * Records that the last call took the full-screen path, so a later notch-portrait call clears
     * FLAG_LAYOUT_NO_LIMITS; being static, it is one value for every window passed in.
     */
    private static boolean isNoLimitFlagSet = false;

    /**
     * 视频窗口沉浸式状态栏
     */
    public static void setImmersiveModeForVideoActivity(Window window) {
        // A notch phone held in portrait keeps its content below the status bar on a black
        // background instead of drawing under the cutout.
        if (isNotchPhone() && isPortrait()) {
            window.getDecorView().setBackgroundColor(ViewUtil.getColor(R.color.black));
            window.getDecorView().setFitsSystemWindows(true);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (isNoLimitFlagSet) {
                isNoLimitFlagSet = false;
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            return;
        }
        isNoLimitFlagSet = true;
        if (isNotchPhone()) {
            // On a notch phone in landscape, undoes the setFitsSystemWindows(true) that the
            // portrait branch may have applied earlier.
            window.getDecorView().setFitsSystemWindows(false);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // From API 16 the system UI flag extends the layout behind the status bar; older versions
        // use the NO_LIMITS window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private static boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return Utils.getConfiguration() != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 沉浸式状态栏
     */
    public static void setImmersiveView(Window window) {
        // Adds both flags whatever the notch or orientation; setStatusBarPadding can then keep
        // content clear of the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//全屏展示
        }
    }

    /**
     * 设置状态栏占位
     */
    public static void setStatusBarPadding(ViewGroup vg) {
        // Overwrites all four paddings: left, right and bottom become 0, top becomes the status
        // bar height.
        vg.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    public static String getDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        // Each value is joined to its label by string concatenation, and the lines are separated
        // by newline characters.
        sb.append("主板：" + Build.BOARD)
                .append("\n系统启动程序版本号：" + Build.BOOTLOADER)
                .append("\n系统定制商：" + Build.BRAND)
                .append("\ncpu指令集：" + Build.CPU_ABI)
                .append("\ncpu指令集2：" + Build.CPU_ABI2)
                .append("\n设置参数：" + Build.DEVICE)
                .append("\n显示屏参数：" + Build.DISPLAY)
                .append("\n无线电固件版本：" + Build.getRadioVersion())
                .append("\n硬件识别码：" + Build.FINGERPRINT)
                .append("\n硬件名称：" + Build.HARDWARE)
                .append("\nHOST:" + Build.HOST)
                .append("\n修订版本列表：" + Build.ID)
                .append("\n硬件制造商：" + Build.MANUFACTURER)
                .append("\n版本：" + Build.MODEL)
                .append("\n硬件序列号：" + Build.SERIAL)
                .append("\n手机制造商：" + Build.PRODUCT)
                .append("\n描述Build的标签：" + Build.TAGS)
                .append("\nTIME:" + Build.TIME)
                .append("\nbuilder类型：" + Build.TYPE)
                .append("\nUSER:" + Build.USER);
        return sb.toString();
    }

    /**
     * Volatile so the cached result is visible across threads; two threads racing on the first
     * call may both compute, and both reach the same answer.
     */
    private static volatile boolean hasCheckAllScreen = false;// 避免重复调用
    private static volatile boolean isAllScreenDevice = false;// 是否是全面屏

    /**
     * 判断是否是全面屏
     */
    public static boolean isAllScreenDevice() {
        if (hasCheckAllScreen) {
            LogUtil.e("isAllScreenDevice==" + hasCheckAllScreen);
            return isAllScreenDevice;
        }
        hasCheckAllScreen = true;
        isAllScreenDevice = false;
        // Before API 21 the answer is false, and it is cached like any other result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 低于 API 21的，都不会是全面屏。。。
            LogUtil.e("isAllScreenDevice==" + isAllScreenDevice);
            return isAllScreenDevice;
        }
        WindowManager windowManager = (WindowManager) Utils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize gives the full physical size including system bars, unlike getWidth and
            // getHeight.
            display.getRealSize(point);
            float width, height;
            // Orders the sides as short and long so the ratio does not depend on rotation.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // For 1080x2340, 2340/1080 ≈ 2.17 ≥ 1.97 gives true; for 1080x1920, 1920/1080 ≈ 1.78
            // gives false.
            if (height / width >= 1.97f) {
                isAllScreenDevice = true;
            }
        }
        LogUtil.e("isAllScreenDevice==" + isAllScreenDevice);
        return isAllScreenDevice;
    }

    public static boolean checkHasNavigationBar(Activity activity) {
        boolean existFlag = false;
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        int realHeight = 0, realWidth = 0, displayHeight = 0, displayWidth = 0;
        // Below API 17 the real sizes stay 0, so the differences below are never positive and the
        // method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDisplayMetrics);
            realHeight = realDisplayMetrics.heightPixels;
            realWidth = realDisplayMetrics.widthPixels;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        displayHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;
        // Any space the app cannot use counts as a navigation bar: real 1080x2340 against display
        // 1080x2214 leaves 126 pixels, so the result is true.
        existFlag = realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
        return existFlag;
    }
}
