/*
 * Reaches the hidden android.os.SystemProperties class through reflection. A static block resolves
 * the class and its get, getInt, getLong, getBoolean and set methods once. Each failed lookup is
 * logged and leaves its Method null. The public wrappers invoke the cached Method statically and
 * fall back when it is null or the call throws: get(key) returns "", the other getters return the
 * caller's default, and set does nothing. Only a thrown call is logged at that point.
 */
package com.iqiyi.android.dlna.sdk.mediarenderer;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemProperties {

    private static final String CLASS_NAME_SYSTEM_PROPERTIES = "android.os.SystemProperties";

    private static final String METHOD_NAME_GET = "get";
    private static final String METHOD_NAME_GET_INT = "getInt";
    private static final String METHOD_NAME_GET_LONG = "getLong";
    private static final String METHOD_NAME_GET_BOOLEAN = "getBoolean";
    private static final String METHOD_NAME_SET = "set";

    private static Class<?> sClassSystemProperties;

    /**
     * sMethodGet1 is get(String) and sMethodGet2 is get(String, String). Both share the name
     * "get", so a failure of either logs the same method name.
     */
    private static Method sMethodGet1;
    private static Method sMethodGet2;
    private static Method sMethodGetInt;
    private static Method sMethodGetLong;
    private static Method sMethodGetBoolean;
    private static Method sMethodSet;

    static {
        try {
            // Catching Throwable also logs linkage errors. If the class cannot be loaded, every
            // Method below stays null.
            sClassSystemProperties = Class.forName(CLASS_NAME_SYSTEM_PROPERTIES);
        } catch (Throwable e) {
            ErrorLog.loadClassError(CLASS_NAME_SYSTEM_PROPERTIES, e);
        }

        // Each lookup has its own try, so one missing overload does not stop the others from
        // loading.
        if (sClassSystemProperties != null) {
            try {
                sMethodGet1 = sClassSystemProperties.getMethod(
                        METHOD_NAME_GET,
                        new Class[] {
                                String.class
                        });
            } catch (Exception e) {
                ErrorLog.loadMethodError(CLASS_NAME_SYSTEM_PROPERTIES, METHOD_NAME_GET, e);
            }

            try {
                sMethodGet2 = sClassSystemProperties.getMethod(
                        METHOD_NAME_GET,
                        new Class[] {
                                String.class, String.class
                        });
            } catch (Exception e) {
                ErrorLog.loadMethodError(CLASS_NAME_SYSTEM_PROPERTIES, METHOD_NAME_GET, e);
            }

            try {
                sMethodGetInt = sClassSystemProperties.getMethod(
                        METHOD_NAME_GET_INT,
                        new Class[] {
                                String.class, int.class
                        });
            } catch (Exception e) {
                ErrorLog.loadMethodError(CLASS_NAME_SYSTEM_PROPERTIES, METHOD_NAME_GET_INT, e);
            }

            try {
                sMethodGetLong = sClassSystemProperties.getMethod(
                        METHOD_NAME_GET_LONG,
                        new Class[] {
                                String.class, long.class
                        });
            } catch (Exception e) {
                ErrorLog.loadMethodError(CLASS_NAME_SYSTEM_PROPERTIES, METHOD_NAME_GET_LONG, e);
            }

            try {
                sMethodGetBoolean = sClassSystemProperties.getMethod(
                        METHOD_NAME_GET_BOOLEAN,
                        new Class[] {
                                String.class, boolean.class
                        });
            } catch (Exception e) {
                ErrorLog.loadMethodError(CLASS_NAME_SYSTEM_PROPERTIES, METHOD_NAME_GET_BOOLEAN, e);
            }

            try {
                sMethodSet = sClassSystemProperties.getMethod(
                        METHOD_NAME_SET,
                        new Class[] {
                                String.class, String.class
                        });
            } catch (Exception e) {
                ErrorLog.loadMethodError(CLASS_NAME_SYSTEM_PROPERTIES, METHOD_NAME_SET, e);
            }
        }
    }

    public static String get(String key) {
        try {
            if (sMethodGet1 != null) {
                // Invoked with a null target because the method is static, and the result is cast
                // to String.
                return (String) sMethodGet1.invoke(null, key);
            }
        } catch (Exception e) {
            ErrorLog.invokeMethodError(sClassSystemProperties, sMethodGet1, e);
        }

        // Returned both when the method was never resolved and when the call threw.
        return "";
    }

    public static String get(String key, String defaultValue) {
        try {
            if (sMethodGet2 != null) {
                return (String) sMethodGet2.invoke(null, key, defaultValue);
            }
        } catch (Exception e) {
            ErrorLog.invokeMethodError(sClassSystemProperties, sMethodGet2, e);
        }

        return defaultValue;
    }

    public static int getInt(String key, int defaultValue) {
        try {
            if (sMethodGetInt != null) {
                // The int default is boxed for the reflective call, and the returned Integer is
                // unboxed.
                return ((Integer) sMethodGetInt.invoke(null, key, defaultValue)).intValue();
            }
        } catch (Exception e) {
            ErrorLog.invokeMethodError(sClassSystemProperties, sMethodGetInt, e);
        }

        return defaultValue;
    }

    public static long getLong(String key, long defaultValue) {
        try {
            if (sMethodGetLong != null) {
                return ((Long) sMethodGetLong.invoke(null, key, defaultValue)).longValue();
            }
        } catch (Exception e) {
            ErrorLog.invokeMethodError(sClassSystemProperties, sMethodGetLong, e);
        }

        return defaultValue;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            if (sMethodGetBoolean != null) {
                return ((Boolean) sMethodGetBoolean.invoke(null, key, defaultValue)).booleanValue();
            }
        } catch (Exception e) {
            ErrorLog.invokeMethodError(sClassSystemProperties, sMethodGetBoolean, e);
        }

        return defaultValue;
    }

    /**
     * Returns nothing, so a missing method or a thrown call shows up only as a log warning.
     */
    public static void set(String key, String val) {
        try {
            if (sMethodSet != null) {
                sMethodSet.invoke(null, key, val);
            }
        } catch (Exception e) {
            ErrorLog.invokeMethodError(sClassSystemProperties, sMethodSet, e);
        }
    }

    /**
     * Formats every reflection failure as a warning under one shared tag.
     */
    static class ErrorLog {
        public static final String TAG = "AndroidHideApiError";

        public static void loadClassError(String className, Throwable e) {
            Log.w(TAG, "load class " + className + " failed, error msg: " + e);
        }

        public static void loadMethodError(String className, String methodName, Throwable e) {
            Log.w(TAG, "load method " + className + "." + methodName +
                    " failed, error msg: " + e);
        }

        public static void loadFieldError(String className, String fieldName, Throwable e) {
            Log.w(TAG, "load field " + className + "." + fieldName +
                    " failed, error msg: " + e);
        }

        /**
         * A null class or method is printed as an empty string instead of failing the log call.
         */
        public static void invokeMethodError(Class<?> clazz, Method method, Throwable e) {
            Log.w(TAG, "invoke method " +
                    (clazz != null ? clazz.getCanonicalName() : "") + " " +
                    (method != null ? method.toString() : "") +
                    " failed, error msg: " + e);
        }
    }
}
