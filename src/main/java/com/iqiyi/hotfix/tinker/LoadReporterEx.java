/*
 * Extends Tinker's default load reporter to act on patch load outcomes. On a successful load it
 * notifies the HotFix singleton and passes the loaded version to the overridable onPatchLoaded
 * hook. On a failed load it asks UpgradePatchRetry to retry. Error -3 from the load listener
 * re-submits the patch file after a minute, and package-check code -7 deletes all patches. The
 * other overrides only delegate to the parent.
 */
package com.iqiyi.hotfix.tinker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.iqiyi.hotfix.HotFix;
import com.iqiyi.hotfix.util.FileUtils;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import java.io.File;

public class LoadReporterEx extends DefaultLoadReporter {
    private static final String TAG = "Tinker.LoadReporterEx";

    public LoadReporterEx(Context context) {
        super(context);
    }

    @Override
    public void onLoadPatchListenerReceiveFail(final File patchFile, int error) {
        super.onLoadPatchListenerReceiveFail(patchFile, error);
        // Only error -3 schedules a replay. new Handler() binds to the calling thread's Looper, so
        // threads without one skip the replay instead of failing to create the Handler. On a
        // looper thread, onReceiveUpgradePatch runs once, 60 * 1000 ms = 60 seconds later.
        if (error == -3) {
            if (Looper.myLooper() != null) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Replay upgrade patch.
                        TinkerInstaller.onReceiveUpgradePatch(context, patchFile.getAbsolutePath());
                    }
                }, 60 * 1000);
            }
        }
    }

    @Override
    public void onLoadResult(final File patchDirectoryFile, final int loadCode, final long cost) {
        super.onLoadResult(patchDirectoryFile, loadCode, cost);

        // loadCode 0 is the success path. Without a HotFix instance, nothing beyond the parent's
        // handling happens and the hook is not called.
        if (loadCode == 0) {
            if (HotFix.hasInstance()) {
                // HotFix is notified before getLoadedPatchVersion is read for the log and for the
                // hook.
                HotFix.getInstance().onPatchLoaded();
                TinkerLog.i(TAG, "Patch version %s loaded ok!", HotFix.getInstance().getLoadedPatchVersion());
                String patchVersion = HotFix.getInstance().getLoadedPatchVersion();
                onPatchLoaded(patchVersion);
            }
        } else {
            // Load failed, retry the upgrade patch (on the main thread once it is idle).
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Returning false removes the idle handler after one run, so the retry happens
                // once, when the main queue first goes idle, rather than inside this callback.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        UpgradePatchRetry.getInstance(context).onPatchRetryLoad();
                        return false;
                    }
                });
            } else {
                // Off the main thread, the retry runs at once on the calling thread.
                UpgradePatchRetry.getInstance(context).onPatchRetryLoad();
            }
        }
    }

    @Override
    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
        // Code -7 wipes every stored patch before the parent handles the failure. Exceptions from
        // the cleanup or the parent are caught and discarded, so this callback never throws. If
        // the cleanup throws, the parent call is skipped.
        try {
            if (errorCode == -7) {
                FileUtils.clearAllPatch(context);
            }
            super.onLoadPackageCheckFail(patchFile, errorCode);
        } catch (Exception e) {
        }
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultLoadReporter#onLoadException(java.lang.Throwable, int)
     */
    @Override
    public void onLoadException(Throwable throwable, int errorCode) {
        super.onLoadException(throwable, errorCode);
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultLoadReporter#onLoadFileMd5Mismatch(java.io.File, int)
     */
    @Override
    public void onLoadFileMd5Mismatch(File file, int fileType) {
        super.onLoadFileMd5Mismatch(file, fileType);
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultLoadReporter#onLoadFileNotFound(java.io.File, int, boolean)
     */
    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(file, fileType, isDirectory);
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultLoadReporter#onLoadPatchInfoCorrupted(java.lang.String, java.lang.String, java.io.File)
     */
    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {
        super.onLoadPatchInfoCorrupted(oldVersion, newVersion, patchInfoFile);
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultLoadReporter#onLoadInterpret(int, java.lang.Throwable)
     */
    @Override
    public void onLoadInterpret(int type, Throwable e) {
        super.onLoadInterpret(type, e);
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultLoadReporter#onLoadPatchVersionChanged(java.lang.String, java.lang.String, java.io.File, java.lang.String)
     */
    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectoryFile, String currentPatchName) {
        super.onLoadPatchVersionChanged(oldVersion, newVersion, patchDirectoryFile, currentPatchName);
    }

    /**
     * This empty hook runs after each successful load while a HotFix instance exists. Override it
     * to act on the loaded version.
     */
    protected void onPatchLoaded(String patchVersion) {}
}
