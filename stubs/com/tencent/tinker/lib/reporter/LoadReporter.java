// Stand-in for the hot-fix library's patch-load callbacks. No patch is loaded here, so none of
// them is called by the stand-in.
package com.tencent.tinker.lib.reporter;

import java.io.File;

public interface LoadReporter {
    void onLoadPatchListenerReceiveFail(File patchFile, int errorCode);

    void onLoadResult(File patchDirectory, int loadCode, long cost);

    void onLoadPackageCheckFail(File patchFile, int errorCode);

    void onLoadException(Throwable e, int errorCode);

    void onLoadFileMd5Mismatch(File file, int fileType);

    void onLoadFileNotFound(File file, int fileType, boolean isDirectory);

    void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile);

    void onLoadInterpret(int type, Throwable e);

    void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectoryFile, String currentPatchName);
}
