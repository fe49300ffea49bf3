/*
 * Process-wide static registry for the UI layer's configuration: debug flags, performance
 * settings, device information and an application Context. Each config slot starts as a built-in
 * default that reports nothing enabled and can be replaced by its setter. init also starts
 * ScreenUtils, whose configuration-change timestamp getTimeStamp returns.
 */
package com.velreren.qyui.context;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.velreren.qyui.screen.ScreenUtils;
import com.velreren.qyui.util.ICssDebugConfig;
import com.velreren.qyui.util.IDebugConfig;
import com.velreren.qyui.util.IDeviceConfig;
import com.velreren.qyui.util.IPerfConfig;

import org.jetbrains.annotations.NotNull;

public class UIContext {
    /**
     * Default reports non-debug until setDebugConfig replaces it.
     */
    private static IDebugConfig sDebugConfig = new IDebugConfig() {
        @Override
        public boolean isDebug() {
            return false;
        }
    };

    private static ICssDebugConfig sCssDebugConfig = new ICssDebugConfig() {
        @Override
        public boolean isDebug() {
            return false;
        }
    };

    /**
     * Sampling rate 1.0 has no effect while enableCssQosPingback returns false. deviceConfig
     * echoes its default, so deviceConfig("k", "v", true) yields true.
     */
    private static IPerfConfig sPerfConfig = new IPerfConfig() {
        @Override
        public boolean isEnableLocalCssLayout() {
            return false;
        }

        @Override
        public boolean isLowEndDevice(@NotNull Context context) {
            return false;
        }

        @Override
        public float cssQosPingbackSamplingRate() {
            return 1.0f;
        }

        @Override
        public boolean enableCssQosPingback() {
            return false;
        }

        @Override
        public boolean deviceConfig(@NotNull String key, @NotNull String value, boolean defaultValue) {
            return defaultValue;
        }
    };

    private static IDeviceConfig sDeviceConfig = new IDeviceConfig() {
        @NotNull
        @Override
        public String getDeviceModel() {
            return "";
        }

        @NotNull
        @Override
        public String getOSVersion() {
            return "";
        }
    };

    public static void setCssDebugConfig(ICssDebugConfig cssDebugConfig) {
        sCssDebugConfig = cssDebugConfig;
    }

    public static void setDebugConfig(@NonNull IDebugConfig debugConfig) {
        sDebugConfig = debugConfig;
    }

    public static boolean isDebug() {
        return sDebugConfig.isDebug();
    }

    @NonNull
    public static IPerfConfig getPerfConfig() {
        return sPerfConfig;
    }

    public static void setPerfConfig(@NonNull IPerfConfig perfConfig) {
        sPerfConfig = perfConfig;
    }

    @NonNull
    public static IDeviceConfig getDeviceConfig() {
        return sDeviceConfig;
    }

    public static void setDeviceConfig(@NonNull IDeviceConfig deviceConfig) {
        sDeviceConfig = deviceConfig;
    }

    public static boolean isCssDebugToolEnable() {
        // Both flags must hold; a CSS debug config reporting true still yields false when the
        // general debug config is off.
        return sCssDebugConfig.isDebug() && isDebug();
    }

    public static long getTimeStamp() {
        return ScreenUtils.getConfigChangeTimeStamp();
    }

    @SuppressLint({"StaticFieldLeak"})
    private static Context sContext;

    /**
     * ScreenUtils is initialised only when an Application instance is passed; any other Context is
     * stored but leaves ScreenUtils untouched.
     */
    public static void init(Context context) {
        sContext = context;
        if (context instanceof Application) {
            ScreenUtils.init((Application) sContext.getApplicationContext());
        }
    }

    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }

    public static boolean isInMultiWindowMode() {
        // Fixed at false; no configuration affects it.
        return false;
    }
}
