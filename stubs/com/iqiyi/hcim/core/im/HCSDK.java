// Stand-in for the IM client's entry point: it keeps the host's context and configuration, runs
// the push work on one background thread and timed work on another, and reports the end of its
// start-up to the IM service callback. The connection itself is not rebuilt (see Connector).
package com.iqiyi.hcim.core.im;

import android.content.Context;

import com.iqiyi.hcim.service.IMService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public enum HCSDK {
    INSTANCE;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(daemon("hcsdk-work"));
    private final ScheduledExecutorService scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor(daemon("hcsdk-timer"));
    private volatile Context sdkContext;
    private volatile HCConfig config;

    private static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static HCSDK getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, HCConfig config) {
        Context app = context.getApplicationContext();
        INSTANCE.sdkContext = app != null ? app : context;
        INSTANCE.config = config;
        IMService.getImBinder().onInitComplete();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    public Context getSDKContext() {
        return sdkContext;
    }

    /** The configuration the host passed to init, or null before. */
    public HCConfig getConfig() {
        return config;
    }
}
