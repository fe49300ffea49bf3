// Stand-in for the hot-fix library's default patch-merge callbacks: each one only logs.
package com.tencent.tinker.lib.reporter;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

/**
 * The library's reporter also cleans up after several of these failures, such as a failed dex
 * optimisation or a patch exception; here every callback only logs and removes nothing.
 */
public class DefaultPatchReporter implements PatchReporter {
    private static final String TAG = "Tinker.DefaultPatchReporter";
    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        TinkerLog.i(TAG, "patch service start");
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        TinkerLog.i(TAG, "patch result %s: %b in %d ms", patchFile, success, cost);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        TinkerLog.printErrStackTrace(TAG, t, "dex opt failed for %s", patchFile);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        TinkerLog.i(TAG, "patch info corrupted %s -> %s", oldVersion, newVersion);
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        TinkerLog.i(TAG, "package check failed for %s, code %d", patchFile, errorCode);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        TinkerLog.i(TAG, "extract failed for %s", filename);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        TinkerLog.i(TAG, "version check failed for %s", patchFileVersion);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        TinkerLog.printErrStackTrace(TAG, e, "patch exception for %s", patchFile);
    }
}
