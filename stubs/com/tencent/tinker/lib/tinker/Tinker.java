// Stand-in for the hot-fix library's per-process state: it knows the patch directory and the
// process, and never has a patch loaded.
package com.tencent.tinker.lib.tinker;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;

import java.io.File;
import java.util.List;

public class Tinker {
    private static Tinker instance;

    private final Context context;
    private final File patchDirectory;
    private final boolean mainProcess;
    LoadReporter loadReporter;
    PatchReporter patchReporter;
    PatchListener listener;
    private int patchServiceNotificationId;

    private Tinker(Context context) {
        this.context = context;
        this.patchDirectory = new File(context.getFilesDir(), "tinker");
        this.mainProcess = context.getPackageName().equals(processName(context));
    }

    public static synchronized Tinker with(Context context) {
        if (instance == null) {
            instance = new Tinker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private static String processName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return Application.getProcessName();
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    /**
     * Always false in this stub, unlike Tinker, which reports whether a patch was loaded when the
     * process started.
     */
    public boolean isTinkerLoaded() {
        return false;
    }

    public File getPatchDirectory() {
        return patchDirectory;
    }

    public void setPatchServiceNotificationId(int id) {
        patchServiceNotificationId = id;
    }
}
