/*
 * Identifies the device vendor ROM from Build fields and Android system properties. Each check
 * trims and lowercases Build.MANUFACTURER and Build.BRAND, plus DISPLAY or MODEL in two of them,
 * and compares them with fixed names. Four checks also count any non-empty vendor version property
 * as a match. Properties are read through reflection on android.os.SystemProperties.get(key,
 * default), and any failure yields "". The checks are independent, so more than one can return
 * true.
 */
package com.iqiyi.android.ar.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomUtils {

  private static final String MIUI_VERSION = "ro.miui.ui.version.name";
  private static final String EMUI_VERSION = "ro.build.version.emui";
  private static final String OPPO_VERSION = "ro.build.version.opporom";
  private static final String SMARTISAN_VERSION = "ro.smartisan.version";
  private static final String VIVO_VERSION = "ro.vivo.os.version";

  public static boolean isXiaomi() {
    String manufacturer = Build.MANUFACTURER.trim().toLowerCase();
    String brand = Build.BRAND.trim().toLowerCase();
    // The manufacturer must equal the name exactly, while the brand only has to contain one of the
    // names.
    return manufacturer.equals("xiaomi")
        || (brand.contains("redmi") || brand.contains("xiaomi"))
        || !TextUtils.isEmpty(getSystemProperty(MIUI_VERSION));
  }

  public static boolean isHuawei() {
    String brand = Build.BRAND.trim().toLowerCase();
    // This check ignores MANUFACTURER and relies on the brand or the version property alone.
    return brand.contains("huawei") || brand.contains("honor") || !TextUtils
        .isEmpty(getSystemProperty(EMUI_VERSION));
  }

  public static boolean isOppo() {
    String manufacturer = Build.MANUFACTURER.trim().toLowerCase();
    String brand = Build.BRAND.trim().toLowerCase();
    return manufacturer.equals("oppo") ||
        brand.contains("oppo") ||
        !TextUtils.isEmpty(getSystemProperty(OPPO_VERSION));
  }

  public static boolean isVivo() {
    String manufacturer = Build.MANUFACTURER.trim().toLowerCase();
    String brand = Build.BRAND.trim().toLowerCase();
    return manufacturer.equals("vivo")
        || brand.contains("vivo")
        || !TextUtils.isEmpty(getSystemProperty(VIVO_VERSION));
  }

  public static boolean isMeizu() {
    String manufacturer = Build.MANUFACTURER.trim().toLowerCase();
    String brand = Build.BRAND.trim().toLowerCase();
    String display = Build.DISPLAY.trim().toLowerCase();
    return manufacturer.equals("meizu")
        || brand.contains("meizu")
        || display.contains("flyme");
  }

  public static boolean isSamsung() {
    String manufacturer = Build.MANUFACTURER.trim().toLowerCase();
    String brand = Build.BRAND.trim().toLowerCase();
    String model = Build.MODEL.trim().toLowerCase();
    // Unlike the other checks, the manufacturer is matched with contains, and a matching model
    // name alone is enough.
    return manufacturer.contains("samsung")
        || brand.contains("samsung")
        || model.contains("galaxy");
  }

  public static String getMiuiVersion() {
    return getSystemProperty(MIUI_VERSION);
  }

  /**
   * The static get method is invoked with the Class object as receiver, which Java ignores for
   * static methods. A null result and any exception, such as a missing class or method, both
   * become "".
   */
  private static String getSystemProperty(String propName) {
    try {
      Class clzSystemProperties = Class.forName("android.os.SystemProperties");
      Method method = clzSystemProperties
          .getDeclaredMethod("get", new Class[]{String.class, String.class});
      String str = (String) method.invoke(clzSystemProperties, new Object[]{propName, ""});
      return str == null ? "" : str;
    } catch (Exception ex) {
      ex.printStackTrace();
      return "";
    }
  }

}
