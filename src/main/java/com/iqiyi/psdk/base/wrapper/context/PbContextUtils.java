/*
 * Keeps one process-wide Context for the SDK and offers a fallback way to get one. bindContext
 * caches the application context of the Context it is given. When it is given null, it reads the
 * running Application through reflection on the framework's ActivityThread and caches that
 * instead. getBackUpContext returns the cached value and runs the same reflective lookup the first
 * time nothing is cached. The MAC and IMEI getters delegate to QyContext and do not touch this
 * cache.
 */
package com.iqiyi.psdk.base.wrapper.context;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.velreren.context.QyContext;

public class PbContextUtils {

    /**
     * Written by bindContext and getSystemContext and read by getBackUpContext; it stays null
     * until one of them succeeds.
     */
    private static Context sAppContext;

    /**
     * 提供给上面绑定 Context
     *
     * @param context Context
     */
    public static void bindContext(Context context) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            // Prefers the application context so the cache does not hold an Activity; it falls
            // back to the given context when that returns null.
            sAppContext = appContext != null ? appContext : context;
        } else {
            // Below API 18, off the main thread, the lookup is posted to run on the main thread
            // ahead of queued messages, so this call returns before the cache is filled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                    && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        getSystemContext();
                    }
                });
            } else {
                getSystemContext();
            }
        }
    }

    public static Context getBackUpContext() {
        // Can still return null if the reflective lookup fails or finds no Application yet.
        if (null == sAppContext) {
            getSystemContext();
        }

        return sAppContext;
    }

    /**
     * Synchronized so concurrent callers do not run the reflection at the same time; the cache is
     * only overwritten when a non-null Application is found.
     */
    private static synchronized Context getSystemContext() {
        try {
            // 获取主线程实例
            Class<?> atClz = Class.forName("android.app.ActivityThread");
            Method currentMethod = atClz.getDeclaredMethod("currentActivityThread");
            currentMethod.setAccessible(true);
            Object at = currentMethod.invoke(null);

            Method mApplicationGetter = atClz.getDeclaredMethod("getApplication");
            mApplicationGetter.setAccessible(true);
            Application app = (Application) mApplicationGetter.invoke(at);

            if (app != null) {
                PBLog.d("QyContext", "getSystemContext() success from ActivityThread");

                // cache here for later use
                sAppContext = app;
            }
            return app;
        } catch (ClassNotFoundException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (NoSuchMethodException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (IllegalAccessException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (InvocationTargetException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        // Reached only after one of the caught reflection failures was logged.
        return null;
    }

    public static String getMacAddress() {
        return QyContext.getEncodedMacAddress(QyContext.getAppContext());
    }

    public static String getImei() {
        return QyContext.getIMEI(QyContext.getAppContext());
    }
}
