// Stand-in for the hot-fix module's patch-info store contract, written from DefaultPatchInfoStorage.
package com.iqiyi.hotfix;

interface PatchInfoStorage {
    void clearStorage();

    void putPatchId(String patchId);

    String getPatchId();

    void putPatchVersion(String patchVersion);

    String getPatchVersion();

    void putTimestamp(String timestamp);

    String getTimestamp();

    void setDebug(boolean installCurrent);

    boolean isDebug();

    void putStoredPatchInfo(String patchKey, String value);

    String getStoredPatchInfo(String patchKey);
}
