// Stand-in for the hot-fix module's install callback, written from PatchTask's calls.
package com.iqiyi.hotfix;

public interface PatchInstallListener {
    void onInstall(String patchPath);

    /** A null exception means the download was aborted. */
    void onFailure(Throwable exception);
}
