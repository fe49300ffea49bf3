// Stand-in for the hot-fix library's patch-merge callbacks. No patch is merged here, so none of
// them is called by the stand-in.
package com.tencent.tinker.lib.reporter;

import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public interface PatchReporter {
    void onPatchServiceStart(Intent intent);

    void onPatchResult(File patchFile, boolean success, long cost);

    void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t);

    void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion);

    void onPatchPackageCheckFail(File patchFile, int errorCode);

    void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType);

    void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion);

    void onPatchException(File patchFile, Throwable e);
}
