/*
 * Collects static helpers: text checks for empty values, emails, phone numbers and ID numbers; URL
 * encoding and query-string building; MD5 hashing; readers for Intent and Bundle extras that
 * tolerate null and failures; keyboard, link-text, color and dark-theme UI helpers; device, ROM,
 * network and SIM operator queries; and version comparison. Many methods catch their failures, log
 * them through PBExceptionUtils, PBLog or DebugLog, and return a default instead of throwing. Many
 * methods run isEmpty first, and it also treats the text "null" as empty. The class's only mutable
 * static field is the main-looper Handler used by runOnUiThread; other shared state is read from
 * PB, PBLoginFlow and PBSpUtil.
 */
package com.iqiyi.psdk.base.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.config.PsdkDarkThemeUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.internal.PBEncrypt;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.velreren.baselib.net.NetWorkTypeUtils;
import com.velreren.baselib.security.APISignUtils;
import com.velreren.baselib.utils.NumConvertUtils;
import com.velreren.baselib.utils.RegexUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.app.IntentUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.ui.OrientationCompat;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.context.QyContext;
import org.velreren.context.cloudres.CloudResPatchManager;
import org.velreren.context.license.LicenseChecker;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.context.utils.DeepLinkUtil;

public class PBUtils {

    /**
     * Numbers starting with this prefix skip the pattern step in isStrictPhoneNum. They still need
     * area "86", exactly 11 characters and only digits.
     */
    public static final String IQIYI_PHONE_NUM_PREFIX = "111";
    /**
     * Built once on the main looper at class load. runOnUiThread posts through it, so posted
     * runnables run on the main thread in posting order.
     */
    public static Handler sUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Default mainland pattern: one of the listed three-digit prefixes followed by exactly eight
     * digits, 11 characters in all. isStrictPhoneNum falls back to it only when the pattern stored
     * in PBSpUtil is empty.
     */
    public static final String PSDK_PHONE_REGULAR_EXPRESSION = "^(13[0-9]|14[5-9]|15[0-3,5-9]|16[2,5,6,7]|17[0-8]|18[0-9]|19[1,3,5,8,9])\\d{8}$";
    /**
     * System property keys read through getSystemProperty. A non-empty value marks the matching
     * ROM family, and that same value is returned as its version.
     */
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_DISPLAY = "ro.build.display.id";
    private static final String KEY_EMUI_VERSION_NAME = "ro.build.version.emui";
    private static final String TAG = "PBUtils";

    /**
     * Each pipe is turned into a dot at class init. isPpsPackage, isIqiyiPackage and isGpadPackage
     * compare the context's package name against these constants exactly.
     */
    public static final String PPS_PACKAGE_NAME = "tv|pps|mobile".replace('|', '.');
    public static final String IQIYI_PACKAGE_NAME = "com|qiyi|video".replace('|', '.');
    public static final String GPAD_PACKAGE_NAME_QIYI = "com|qiyi|video|pad".replace('|', '.');
    /**
     * Area code and length used by isPhoneLengthValid and isStrictPhoneNum for the strict 11-digit
     * rule.
     */
    public static final String MAINLAND_AREA = "86";
    public static final int MAINLAND_PHONENUM_LENGTH = 11;

    /**
     * Replaces each HTML link in buildLinkText. It keeps the link's target and hands it to the
     * client on click, instead of letting the platform open the URL.
     */
    private static class UrlSpan extends ClickableSpan {
        private String url;

        public UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The request bundle carries action "webview", a null title and the stored url.
            // PB.client().clientAction decides how to show the page.
            Bundle bundle = new Bundle();
            bundle.putString("action", "webview");
            bundle.putString("title", null);
            bundle.putString("url", url);
            PB.client().clientAction(bundle);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the underline is turned off. The link's color comes from the
            // ForegroundColorSpan that buildLinkText sets over the same range.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Determine whether or not a string is empty
     *
     * @param str
     * @return true if str is null, empty or "null"
     */
    public static boolean isEmpty(String str) {
        // The literal "null" in any letter case also counts as empty. So every guard built on
        // isEmpty also rejects input such as "NULL".
        return null == str || "".equals(str) || "null".equalsIgnoreCase(str);
    }

    /**
     * To determine whether the mailbox is valid
     *
     * @param email
     * @return boolean
     */
    public static boolean isEmail(String email) {
        if (isEmpty(email)) {
            return false;
        } else {
            // The local part allows letters, digits, underscore, hyphen and dot. The domain is
            // either dot-ended labels or a bracketed dotted-number prefix. The ending is 2 to 4
            // letters or 1 to 3 digits, with an optional closing bracket. The pattern is compiled
            // on every call.
            Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
            Matcher m = p.matcher(email);
            return m.matches();
        }
    }

    /**
     * 获取当前进程名
     *
     * @param context
     * @return
     */
    public static String getCurrentProcessName(@NonNull Context context) {
        return DeviceUtil.getCurrentProcessName(context);
    }

    /**
     * 获取本应用的Versionname
     *
     * @param context 上下文
     * @return versionname
     */
    public static String getVersionName(Context context) {
        // Lookup failures are logged and leave "", so a caller gets "" rather than an exception.
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return versionName;
    }

    /**
     * 得到应用名
     *
     * @param context
     * @return String 本应用的名称
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                // labelRes is the resource id of the app label. If the label has no resource id,
                // getString fails with a RuntimeException subtype that is caught, and "" is
                // returned.
                int labelRes = packageInfo.applicationInfo.labelRes;
                appName = context.getResources().getString(labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return appName;
    }

    /**
     * Get the current device's name
     *
     * @return
     */
    public static String getDeviceName() {
        String name = null;
        // The Bluetooth name is read only with the BLUETOOTH permission granted. With no
        // permission, no adapter or a thrown exception, name stays null and the model fallback
        // below is used.
        int permission = ContextCompat.checkSelfPermission(PB.app(), Manifest.permission.BLUETOOTH);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
            if (bt != null) {
                try {
                    name = bt.getName();
                } catch (NullPointerException e) {
                    PBExceptionUtils.printStackTrace(e);
                } catch (SecurityException e) {
                    PBExceptionUtils.printStackTrace(e);
                }
            }
        }
        if (isEmpty(name)) {
            // The fallback model string is URL-encoded, while a Bluetooth name is returned raw, so
            // callers can get either form.
            name = getDeviceType();
        }
        return name;
    }

    /**
     * Get the current device type
     *
     * @return
     */
    public static String getDeviceType() {
        String model = DeviceUtil.getMobileModel();
        return encoding(model);
    }

    /**
     * encode
     */
    public static String encoding(String str) {
        // Null, "" and "null" all give "", and a failed encode also gives "". The result is never
        // null.
        if (isEmpty(str)) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return "";
    }

    /**
     * decode
     *
     * @param str
     * @return decoded string
     */
    public static String decoding(String str) {
        if (isEmpty(str)) {
            return "";
        }
        try {
            // URLDecoder turns "+" into a space as well as decoding %XX sequences. Empty-like
            // input gives "".
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return "";
    }

    /**
     * 在urlStr后追加参数
     */
    public static String appendUrlParam(String urlStr, String param) {
        if (urlStr.contains("?")) {
            if (!(urlStr.endsWith("?") || urlStr.endsWith("&"))) {
                urlStr = urlStr + "&" + param;
            } else {
                urlStr = urlStr + param;
            }
        } else {
            urlStr = urlStr + "?" + param;
        }
        return urlStr;
    }

    /**
     * 是否是PPS包
     */
    public static boolean isPpsPackage(@NonNull Context context) {
        String packageName = context.getPackageName();
        if (PPS_PACKAGE_NAME.equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是爱奇艺包
     */
    public static boolean isIqiyiPackage(@NonNull Context context) {
        String packageName = context.getPackageName();
        if (IQIYI_PACKAGE_NAME.equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * 是否ipad包
     */
    public static boolean isGpadPackage(@NonNull Context context) {
        String packageName = context.getPackageName();
        if (GPAD_PACKAGE_NAME_QIYI.equals(packageName)) {
            return true;
        }
        return false;
    }

    public static String getOSVersionInfo() {
        return Build.VERSION.RELEASE;
    }

    /**
     * MD5加密数据
     *
     * @param text
     * @return
     */
    public static String md5(String text) {
        // If hashing fails, the input text itself is returned unhashed.
        String decrypt = text;
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.reset();
            digest.update(text.getBytes("UTF-8"));
            byte[] b = digest.digest();
            int i;
            StringBuilder buf = new StringBuilder();
            for (int offset = 0; offset < b.length; offset++) {
                // Each byte is made unsigned (-1 becomes 255) and padded to two lowercase hex
                // digits (10 becomes "0a"). A 16-byte digest therefore gives a 32-character
                // string.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (Integer.toHexString(i).length() == 1)
                    buf.append("0").append(Integer.toHexString(i));
                else
                    buf.append(Integer.toHexString(i));
            }
            decrypt = buf.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return decrypt;
    }

    public static String getStringExtra(Intent intent, String key) {
        String result = null;
        // Reading an extra can unparcel the intent's data, which may throw a RuntimeException on
        // bad content. That is logged and the default, here null, is returned. The Intent getters
        // below follow the same pattern.
        try {
            if (intent != null) {
                result = intent.getStringExtra(key);
            }
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return result;
    }

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        int result = defaultValue;
        try {
            if (intent != null) {
                result = intent.getIntExtra(key, defaultValue);
            }
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return result;
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            if (intent != null) {
                result = intent.getBooleanExtra(key, defaultValue);
            }
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return result;
    }

    public static Bundle getBundleExtra(Intent intent, String key) {
        Bundle result = null;
        try {
            if (intent != null) {
                result = intent.getBundleExtra(key);
            }
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return result;
    }

    public static long getLongExtra(Intent intent, String key, long defaultValue) {
        long result = defaultValue;
        try {
            if (intent != null) {
                result = intent.getLongExtra(key, defaultValue);
            }
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return result;
    }

    public static Parcelable getParcelableExtra(Intent intent, String key) {
        Parcelable result = null;
        try {
            if (intent != null) {
                result = intent.getParcelableExtra(key);
            }
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return result;
    }

    /**
     * 解析布局颜色，返回0代表颜色值无效
     *
     * @param color
     * @return
     */
    public static int parseColor(String color) {
        // A result of 0 is also what a valid "#00000000" parses to, so 0 alone can't separate
        // invalid input from fully transparent.
        return parseColor(color, 0);
    }

    /**
     * 解析布局颜色，返回defaultColor代表颜色值无效
     *
     * @param color
     * @param defaultColor
     * @return
     */
    public static int parseColor(String color, int defaultColor) {
        try {
            if (!isEmpty(color)) {
                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name. Anything
                // else throws IllegalArgumentException, which falls through to defaultColor.
                return Color.parseColor(color);
            }
        } catch (IllegalArgumentException e) {
            PBExceptionUtils.printStackTrace(e);
        }

        return defaultColor;
    }

    public static int dip2px(@Nullable Context context, float dp) {
        if (context == null) {
            return dip2px(dp);
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        // Uses the app's display density when PB.app() is set, otherwise the system resources'
        // density.
        float density = PB.app() != null ? PB.app().getResources().getDisplayMetrics().density :
                Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Test if is today
     * @param dateMillis 毫秒级时间戳
     * @param todayMillis 毫秒级时间戳
     * @return 是否为今天
     */
    public static boolean isToday(long dateMillis, long todayMillis) {
        // Instants 24 hours (86400000 ms) or more apart are rejected at once. Otherwise the local
        // day numbers decide.
        if (Math.abs(dateMillis - todayMillis) >= 86400000L) {
            return false;
        }
        return toDay(dateMillis) == toDay(todayMillis);
    }

    public static long toDay(long miliseconds) {
        // The default zone's offset at that instant is added before dividing by the milliseconds
        // in a day. The result counts local calendar days, so two times are equal here only on the
        // same local date.
        return (miliseconds + (long) TimeZone.getDefault().getOffset(
                miliseconds)) / (1000 * 60 * 60 * 24);
    }

    /**
     * 显示键盘
     *
     * @param v
     * @param activity
     */
    public static void showSoftKeyboard(View v, Activity activity) {
        // Focus is requested on v before the null checks. The keyboard is then shown for whatever
        // view the activity reports as focused.
        v.requestFocus();
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.getCurrentFocus(), 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = ((InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            // The focused view's window token selects which window's keyboard is hidden. With no
            // focused view the method returns early.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     *
     * @param v
     */
    public static void showKeyboard(View v) {
        if (v == null) {
            return;
        }
        // Focus moves to v first, so the shown keyboard sends its input to v.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(v, 0);
    }

    /**
     * 隐藏键盘
     *
     * @param v
     */
    public static void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 手机号验证的宽松验证
     */
    public static boolean isPhoneLengthValid(String areaCode, String phoneNum) {
        // Loose check. It only needs digits, with length 11 for area "86" and 10 for "886". Any
        // other area code accepts any non-empty digit string.
        if (isEmpty(areaCode) || isEmpty(phoneNum)) {
            return false;
        }
        if (!isNumeric(phoneNum)) {// 电话号码须为纯数字
            return false;
        }
        if (MAINLAND_AREA.equals(areaCode)) {
            return phoneNum.length() == 11;
        }
        if ("886".equals(areaCode)) {
            return phoneNum.length() == 10;
        }
        return phoneNum.length() != 0;
    }

    /**
     * 检验是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // Matches ASCII digits only. Because isEmpty is checked first, "" and "null" are rejected
        // even though the pattern alone would accept "".
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 检验非数字
     *
     * @param str
     * @return
     */
    public static boolean isNotPhoneNum(String str) {
        return !isNumeric(str);
    }

    /**
     * 手机号验证的严格验证
     */
    public static boolean isStrictPhoneNum(String areaCode, String phoneNum) {
        // Strict rules apply only to area "86". Any other or empty area code needs only digits,
        // and then phoneNum may be empty-like and fail through isNumeric.
        if (isEmpty(areaCode) || !MAINLAND_AREA.equals(areaCode)) {
            return isNumeric(phoneNum);
        }
        if (isEmpty(phoneNum)) {
            return false;
        }
        if (phoneNum.length() != MAINLAND_PHONENUM_LENGTH) {
            return false;
        }

        // Debug builds, a disabled stored switch and the prefix above each fall back to a
        // digit-only check. That happens only after the 11-character length rule has passed.
        if (PBLog.isDebug()) {
            return isNumeric(phoneNum);
        }

        if (!PBSpUtil.isOpenStrictPhoneCheck()) {
            return isNumeric(phoneNum);
        }

        if (phoneNum.startsWith(IQIYI_PHONE_NUM_PREFIX)) {
            return isNumeric(phoneNum);
        }
        // The stored pattern wins when present, otherwise the default is used, and matches()
        // requires the whole string to fit. With the default, "13812345678" passes: "138" is a
        // listed prefix and eight digits follow.
        String regix = PBSpUtil.getPhoneRegixExpression();
        regix = isEmpty(regix) ? PSDK_PHONE_REGULAR_EXPRESSION : regix;
        Pattern pattern = Pattern.compile(regix);
        return pattern.matcher(phoneNum).matches();
    }

    public static NetworkInfo getAvailableNetWorkInfo(Context context) {
        return NetWorkTypeUtils.getAvailableNetWorkInfo(context);
    }

    /**
     * 获取网络连接是否正常
     */
    public static boolean isNetworkAvailable(Context context) {

        return NetWorkTypeUtils.isNetAvailable(context);
    }

    /**
     * 移动网络连接是否可用
     */
    public static boolean isMobileNetworkAvailable(Context context) {
        if (context == null)
            return false;

        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getMobileDataEnabled is not a public ConnectivityManager method, so it is found by
            // reflection and made accessible. The result reports the mobile-data switch, not
            // whether a connection exists. Reflective failures are logged and give false.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            // 开启了移动网络
            return (boolean) method.invoke(manager);
        } catch (NoSuchMethodException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return false;
    }

    public static void buildLinkText(TextView textView, String htmlString, @ColorInt int color) {
        if (textView == null) {
            return;
        }
        // Html.fromHtml turns each link into a URLSpan range. Each one is replaced below.
        Spanned html = Html.fromHtml(htmlString);
        SpannableString ssb = new SpannableString(html);
        URLSpan spans[] = ssb.getSpans(0, ssb.length(), URLSpan.class);
        if (spans != null) {
            for (URLSpan span : spans) {
                int start = ssb.getSpanStart(span);
                int end = ssb.getSpanEnd(span);
                String url = span.getURL();
                // The original URLSpan is removed so only UrlSpan reacts to taps. The color span
                // over the same start and end gives the link text the given color.
                ssb.removeSpan(span);
                ssb.setSpan(new UrlSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(ssb);
        // A transparent highlight stops a tapped link from being shaded. LinkMovementMethod is
        // what delivers taps to ClickableSpan.onClick.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 安全转换为long类型
     *
     * @param s            可被转为long的字符串
     * @param defaultValue 如果无法转换，返回的默认值
     * @return
     */
    public static long toLong(Object s, long defaultValue) {
        if (s == null) {
            return defaultValue;
        }

        try {
            // Any object is first turned into text: Integer 5 or "5" gives 5L, while "5.0" or
            // "abc" is logged and returns defaultValue.
            return Long.parseLong(String.valueOf(s));
        } catch (NumberFormatException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return defaultValue;
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWechatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    /**
     * 在UI线程执行
     */
    public static void runOnUiThread(Runnable runnable) {
        // Always posts, even when called on the main thread. The runnable then runs after the
        // current message finishes, not at once.
        sUIHandler.post(runnable);
    }

    /**
     * 判断两个字符串是否相等，可以解决空指针问题如："abc" 和 null 判断为不相等。null和null判断为相等
     */
    public static boolean isEquals(String s1, String s2) {
        if (s1 == null && s2 == null) {
            return true;
        }
        if (s1 == null || s2 == null) {
            return false;
        }
        return s1.equals(s2);
    }

    /**
     * Returns -1 when a > b and 0 otherwise, never 1. compareVersion calls it only once every
     * shared segment is equal.
     */
    private static int compareWith(int a, int b) {
        int ret = 0;
        if (a > b) {
            ret = -1;
        }
        return ret;
    }

    /**
     * 获取手机rom版本
     */
    public static String getRomName() {
        // The first family whose property is present wins, in the order shown. If none is found,
        // Build.VERSION.RELEASE is returned.
        if (isMIUI()) {
            return getMIUIVersion();
        } else if (isEMUI()) {
            return getEMUIVersion();
        } else if (isFlymeOS()) {
            return getFlymeOSVersion();
        }
        return getOSVersionInfo();
    }

    /**
     * 是否为MIUI
     *
     * @return
     */
    public static boolean isMIUI() {
        return !isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME, ""));
    }

    /**
     * 获取MIUI版本号
     *
     * @return
     */
    public static String getMIUIVersion() {
        if (isMIUI()) {
            return getSystemProperty(KEY_MIUI_VERSION_NAME, "");
        }
        return "";
    }

    public static boolean isEMUI() {
        return !isEmpty(getSystemProperty(KEY_EMUI_VERSION_NAME, ""));
    }

    public static String getEMUIVersion() {
        if (isEMUI()) {
            return getSystemProperty(KEY_EMUI_VERSION_NAME, "");
        }
        return "";
    }

    public static boolean isFlymeOS() {
        // Detected by a case-insensitive substring of the build display id rather than a dedicated
        // property key.
        return getFlymeOSFlag().toLowerCase().contains("flyme");
    }

    public static String getFlymeOSVersion() {
        if (isFlymeOS()) {
            return getSystemProperty(KEY_DISPLAY, "");
        }
        return "";
    }

    private static String getFlymeOSFlag() {
        return getSystemProperty(KEY_DISPLAY, "");
    }

    private static String getSystemProperty(String propName, String defaultValue) {
        String line;

        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. Its
            // get(key, default) is static, so the receiver passed to invoke is ignored.
            @SuppressLint("PrivateApi")
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get",
                    new Class<?>[]{String.class, String.class});
            //先找到方法，再执行它的get方法，传递参数给get实现调用

            line = (String) method.invoke(spClz, new Object[]{propName,
                    defaultValue});
        } catch (ClassNotFoundException e) {
            // Each kind of reflective failure is logged and yields defaultValue, so the caller's
            // default comes back whenever the lookup can't run.
            PBExceptionUtils.printStackTrace(e);
            line = defaultValue;

        } catch (NoSuchMethodException | SecurityException e) {
            PBExceptionUtils.printStackTrace(e);
            line = defaultValue;

        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            PBExceptionUtils.printStackTrace(e);
            line = defaultValue;

        }

        return line;
    }

    /**
     * 为网络状态打点做准备
     *
     * @param context
     * @return
     */
    public static String getNetWorkStatus(Context context) {
        return NetWorkTypeUtils.getNetWorkType(context);
    }

    /**
     * 获取运营商
     *
     * @param context 上下文
     * @return 返回-1--unknow，1--China Mobile，2--China Unicom，3--China Telecom
     */
    public static int getSimOperator(Context context) {
        int ret = -1;

        // In airplane mode -1 is returned without querying telephony.
        int flag = Settings.System.getInt(context
                .getApplicationContext().getContentResolver(),
                "airplane_mode_on", 0);
        if (flag == 1) {
            return ret;
        }
        String operateor = "";
        try {
            TelephonyManager tm = null;
            if (isEmpty(operateor)) {
                tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    // getSimOperator gives the SIM's MCC+MNC digits, such as "46001". A null or
                    // empty value leaves ret at -1.
                    operateor = tm.getSimOperator();
                }
            }

            PBLog.d(TAG, "getSimOperator is : " + operateor);
            if (!isEmpty(operateor)) {
                // Each group of codes maps to 1, 2 or 3 as listed in the method's doc. Any code
                // not listed leaves -1.
                switch (operateor) {
                    case "46000":
                    case "46002":
                    case "46004":
                    case "46007":
                        ret = 1;
                        break;
                    case "46001":
                    case "46006":
                    case "46009":
                        ret = 2;
                        break;
                    case "46003":
                    case "46005":
                    case "46011":
                        ret = 3;
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            // Any exception is logged by its message only, and -1 is returned.
            PBLog.d(TAG, e.getMessage());
        }
        return ret;
    }

    public static boolean isHuaweiEmui() {
        boolean isHuaweiEmui = false;
        try {
            @SuppressLint("PrivateApi")
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            // Uses the one-argument get. A non-empty value for the property gives true; any
            // reflective failure is logged and gives false.
            Method method = spClz.getDeclaredMethod("get", String.class);
            method.setAccessible(true);
            String emui = (String) method.invoke(null, "ro.build.version.emui");
            isHuaweiEmui = !isEmpty(emui);

        } catch (ClassNotFoundException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (NoSuchMethodException | SecurityException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return isHuaweiEmui;
    }


    public static String getQyId() {
        return QyContext.getQiyiId(PB.app());
    }

    /**
     * v2版本的qyid
     *
     * @return
     */
    public static String getQyIdV2() {
        return QyContext.getQiyiIdV2(PB.app());
    }

    public static String getIqid() {
        return QyContext.getIQID(PB.app());
    }

    public static String getBiqid() {
        return QyContext.getBaseIQID(PB.app());
    }

    public static String getChannelKey() {
        return QyContext.getAppChannelKey();
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress() {
        return QyContext.getMacAddress(PB.app());
    }

    public static void setOrientation(Activity activity) {
        // Locks the activity to portrait through OrientationCompat.
        OrientationCompat.requestScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setOrientationLandscape(Activity activity) {
        // Landscape that follows the sensor, so both landscape directions are allowed.
        OrientationCompat.requestScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * 获取云端资源下载后在手机上的存储路径
     */
    public static String getCloudUrl(String online_url_key) {
        return CloudResPatchManager.getInstance().getResFilePath(online_url_key);
    }

    /**
     * 判断进程是否存活，当前始终返回false
     */
    public static boolean isProcessAlive(Context context, String processName) {
        boolean isAlive ;

        isAlive = false;

        return isAlive;
    }

    public static int parseInt(String str) {
        return NumConvertUtils.parseInt(str);
    }

    public static int toInt(Object str, int defVal) {
        return NumConvertUtils.parseInt(str, defVal);
    }

    public static long parseLong(String str) {
        return NumConvertUtils.parseLong(str, 0);
    }

    /**
     * 判断apk是否安装
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        // A null context or empty package name gives false without a lookup.
        if (isEmpty(pkg) || context == null) {
            return false;
        }

        boolean installed = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 64);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws NameNotFoundException when the package is not installed. That
            // is logged and false is returned.
            DebugLog.log("PBUtils", e);
        }

        return installed;
    }

    /**
     * activity 是否存在
     */
    public static boolean checkActivityExists(Context context, Intent intent) {
        return IntentUtils.checkActivityExist(context, intent);
    }

    /**
     * 验证身份证号的合法性（15位或18位）
     */
    public static boolean checkIdentity(String identity) {
        if (isEmpty(identity)) {
            return false;
        }
        // Only 15- or 18-character inputs are checked, each by its own RegexUtils rule. Any other
        // length fails.
        if (identity.length() == 15) {
            return RegexUtils.isIDCard15(identity);
        }
        if (identity.length() == 18) {
            return RegexUtils.isIDCard18(identity);
        }
        return false;
    }

    public static String getHuiVersion() {
        return QyContext.getHuiduVersion();
    }

    public static String getEHP() {
        // The "+86 " prefix is stripped from the login flow's security phone before PBEncrypt
        // encrypts it, so a formatted mainland number is encrypted as bare digits. Other formats
        // pass through unchanged.
        return PBEncrypt.encrypt(PBLoginFlow.get().getSecurityphone().replace("+86 ", ""));
    }

    /**
     * 是否同意协议
     */
    public static boolean isProtocolAgreed() {
        boolean result = LicenseChecker.isLicensed();
        if (!result) {
            PBLog.d(TAG, "isProtocolAgreed result is false");
        }
        return result;
    }

    /**
     * 判断无网的情况是否需要认证
     */
    public static boolean isNoNeedAuth() {
        // The caller's info is looked up by the login flow's package name in the signature
        // checker's auth list. An unknown package gives null, which makes the result false.
        CallerInfo info = SignChecker.getAuthLists().get(PBLoginFlow.get().getPkgName());
        String agentTypeLsit = PBSpUtil.getAuthAgentType(2);
        //当存在agentType表示为三方应用,且不需要联网验证,然后判断登录用的agentType是否满足无网验证以否。
        return info != null && !isEmpty(info.agentType) && isContainsAgentType(agentTypeLsit, info.agentType);
    }

    /**
     * Membership test on a comma-separated list. An empty-like list or item gives false.
     */
    public static boolean isContainsAgentType(String agentList, String addAgentType) {
        if (isEmpty(agentList) || isEmpty(addAgentType)) {
            return false;
        }
        // Splits on commas without trimming, so matching is exact. "a,b" contains "b", but "a, b"
        // yields " b" and does not.
        String[] agentTypeLsit = agentList.split(",");
        for (String agentType : agentTypeLsit) {
            if (addAgentType.equals(agentType)) {
                return true;
            }
        }
        return false;
    }

    public static String getCommonSign(Map<String, String> params, String secret) {
        return APISignUtils.sign(params, secret);
    }

    public static String mapToUrlParams(Map<String, String> params) {
        // A null or empty map returns null, not "".
        if (params == null || params.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Keys and values are joined as they are, with no URL encoding, in the map's iteration
            // order. The trailing "&" is removed below, so {a=1, b=2} gives "a=1&b=2".
            sb.append(key).append("=").append(value).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Activity 是否存在
     */
    public static boolean isActivityAvailable(Activity act) {
        boolean isAvailable;
        // Activity.isDestroyed exists only from API 17, so older versions check only for null and
        // finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isAvailable = !(act == null || act.isFinishing() || act.isDestroyed());
        } else {
            isAvailable = !(act == null || act.isFinishing());
        }
        return isAvailable;
    }

    public static void adapterWebview(Context context) {
        // WebView.setDataDirectorySuffix exists only from Android P, so earlier versions return
        // without changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            PBLog.d(TAG, "Build.VERSION.SDK_INT is lower than android P, so return");
            return;
        }
        String processName = PBUtils.getCurrentProcessName(context);
        if (isEmpty(processName)) {
            PBLog.d(TAG, "processName is empty, so return");
            return;
        }
        String packageName = context.getPackageName();
        // Only processes other than the main one get a suffix, their own process name. Since P the
        // platform won't share one WebView data directory across processes, and the suffix must be
        // set before the process first uses WebView.
        if (!processName.equals(packageName)) {
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * 是否夜间模式
     */
    public static boolean isDrakMode(Context cxt) {
        Context context = cxt;
        if (context == null) {
            // A null context falls back to the app context from PB.app().
            context = PB.app();
        }
        // When the running package matches IQIYI_PACKAGE_NAME, the app-level night setting from
        // ThemeUtils decides. Any other package follows the system uiMode.
        return isIqiyiPackage(context) ? ThemeUtils.isAppNightMode(context) : isSystemDark(context);
    }

    /**
     * 获取系统是否夜间模式
     */
    public static boolean isSystemDark(Context context) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // Only the night bits of uiMode are compared, so other uiMode flags don't affect the
        // result.
        return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String getFromSDK() {
        return "21";
    }

    public static String getStringExtra(Bundle bundle, String name) {
        String value = null;
        try {
            if (bundle != null) {
                // Unlike the Intent readers above, these Bundle readers swallow a RuntimeException
                // silently, with no log, and return the default.
                value = bundle.getString(name);
            }
        } catch (RuntimeException e) {
        }
        return value;
    }

    public static int getIntExtra(Bundle bundle, String name, int defValue) {
        int value = defValue;
        try {
            if (bundle != null) {
                value = bundle.getInt(name, defValue);
            }
        } catch (RuntimeException e) {
        }
        return value;
    }

    public static boolean getBooleanExtra(Bundle bundle, String name) {
        boolean value = false;
        try {
            if (bundle != null) {
                // The two-argument form defaults to false.
                value = bundle.getBoolean(name);
            }
        } catch (RuntimeException e) {
        }
        return value;
    }

    public static boolean getBooleanExtra(Bundle bundle, String name, boolean defValue) {
        boolean value = defValue;
        try {
            if (bundle != null) {
                value = bundle.getBoolean(name, defValue);
            }
        } catch (RuntimeException e) {
        }
        return value;
    }

    /**
     * 返回中间四位替换为****的脱敏号码，区号不为空时以"+区号 "开头
     * @param areaCode
     * @param phoneNum
     * @return
     */
    public static String getFormatNumber(String areaCode, String phoneNum) {
        return getFormatNumber(areaCode, phoneNum, "****");
    }

    /**
     * Keeps the first 3 and last 2 characters and adds replaceStr once for each middle character.
     * "13812345678" with "*" gives "138******78". Inputs shorter than 6 characters are returned
     * unmasked.
     */
    public static String getFormatNumberNew(String phoneNum, String replaceStr) {
        if (isEmpty(phoneNum)) {
            return "";
        }
        StringBuilder phoneBuilder = new StringBuilder();
        int phoneLangth = phoneNum.length();

        if (phoneLangth < 6) {
            phoneBuilder.append(phoneNum);
        } else {
            String startNumber = phoneNum.substring(0, 3);
            String endNumber = phoneNum.substring(phoneLangth - 2, phoneLangth);
            phoneBuilder.append(startNumber);
            for (int i = 0; i < phoneLangth - 5; i++) {
                phoneBuilder.append(replaceStr);
            }
            phoneBuilder.append(endNumber);
        }
        return phoneBuilder.toString();
    }

    public static String getFormatNumber(String areaCode, String phoneNum, String replaceStr) {
        if (isEmpty(phoneNum)) {
            return "";
        }
        StringBuilder phoneBuilder = new StringBuilder();
        if (!isEmpty(areaCode)) {
            // A non-empty area code becomes a "+code " prefix, for example "+86 ".
            phoneBuilder.append("+").append(areaCode).append(" ");
        }
        int phoneLangth = phoneNum.length();

        if (phoneLangth < 6) {
            phoneBuilder.append(phoneNum);
        } else {
            // The 4 hidden characters are centered, with any odd leftover going to the end. For 11
            // characters, phode = 3, so "13812345678" with area "86" gives "+86 138****5678". For
            // 6 characters, phode = 1, keeping one character at each end.
            int phode = (phoneLangth - 4) / 2;
            String startNumber = phoneNum.substring(0, phode);
            String endNumber = phoneNum.substring(phode + 4, phoneLangth);
            phoneBuilder.append(startNumber).append(replaceStr).append(endNumber);
        }
        return phoneBuilder.toString();
    }

    /**
     * 获取URL的host字段
     */
    public static String getHost(String url){
        return StringUtils.getHost(url);
    }

    public static void recordScheme(Intent intent) {
        DeepLinkUtil.initBackPageToValue(intent);
    }

    public static String getDesenPhone(String contact){
        String textEncrypt = "";
        if(isEmpty(contact)){
            return textEncrypt;
        }
        // Only an all-digit contact is returned, unchanged. Anything else, such as text with
        // letters, gives "".
        if (isNumeric(contact)) {
            textEncrypt = contact;
        }
        return textEncrypt;
    }

    public static String getAppPkg() {
        // Returns "" when PB.app() is not set, so callers never get null here.
        if (PB.app() == null) {
            return "";
        }
        return PB.app().getPackageName();
    }

    /**
     * 版本号比较
     *
     * @return 0代表相等，1代表version1大于version2，-1代表version1小于version2
     */
    public static int compareVersion(String version1, String version2) {
        if (isEmpty(version1) && isEmpty(version2)) {
            return -1;
        } else if (!isEmpty(version1) && isEmpty(version2)) {
            return 1;
        } else if (isEmpty(version1)) {
            return -1;
        }
        // Versions are split on dots and compared numerically, segment by segment. The first
        // differing segment decides: "1.10" is greater than "1.9" because 10 > 9.
        String[] v1Array = version1.split("\\.");
        String[] v2Array = version2.split("\\.");
        int index = 0;
        int minLen;
        try {
            minLen = Math.min(v1Array.length, v2Array.length);
            for (; index < minLen; ++index) {
                int v1 = parseInt(v1Array[index]);
                int v2 = parseInt(v2Array[index]);
                if (v1 < v2) {
                    return -1;
                } else if (v1 > v2) {
                    return 1;
                }
            }
            // All shared segments are equal here. A shorter or equal-length version1 gives -1 only
            // when version2 has more segments, otherwise 0. A longer version1 gives 1, so "1.2"
            // against "1.2.0" gives -1.
            if (v1Array.length <= index) {
                return compareWith(v2Array.length, index);
            }
            return 1;
        } catch (NumberFormatException e) {
            DebugLog.log(TAG, e);
            // If a segment parse throws NumberFormatException, plain string comparison of the
            // whole versions is returned instead.
            return version1.compareTo(version2);
        }
    }

    public static boolean isUiDark(){
        // Decided only by the type of the current PsdkUIController UI bean, independently of
        // isDrakMode.
        return PsdkUIController.getInstance().getUIBean() instanceof PsdkDarkThemeUIBean;
    }

    public static void setImageResource(ImageView iv, int darkResId, int resId){
        if(iv == null){
            return;
        }
        // Picks the dark or normal resource from isUiDark. A null view is ignored.
        if(isUiDark()){
            iv.setImageResource(darkResId);
        }else{
            iv.setImageResource(resId);
        }
    }

    public static void setCheckBoxBg(CheckBox cb, int darkResId, int resId){
        if(cb == null){
            return;
        }
        if(isUiDark()){
            cb.setBackgroundResource(darkResId);
        }else{
            cb.setBackgroundResource(resId);
        }
    }

    /**
     * 生成pingback的ce值并保存到登录流程
     */
    public static void setCeData() {
        Random random = new Random();
        // The qyid, current milliseconds and a random int are concatenated and hashed with
        // PBEncrypt.md5. Each call replaces the value stored in the login flow.
        String ce = PBEncrypt.md5(getQyId() + System.currentTimeMillis() + random.nextInt());
        PBLoginFlow.get().setPingBackCE(ce);
    }

    /**
     * 正数位(自然数)向上取整(除2)
     * @param count
     */
    public static int getHalfUpInt(int count) {
        // Divides by 2.0 and rounds up, so 5 gives 3 and 4 gives 2. For negatives, ceil rounds
        // toward zero: -3 gives -1.
        return (int) Math.ceil(count / 2.0d);
    }
}
