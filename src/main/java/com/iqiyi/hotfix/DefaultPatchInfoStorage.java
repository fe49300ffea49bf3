/*
 * Keeps hotfix bookkeeping in one private SharedPreferences file. It holds the applied patch's id,
 * version and timestamp, a manual-install debug flag, and raw records stored under caller-chosen
 * keys. On construction it compares the manifest's TINKER_ID meta-data with the id saved at the
 * previous check. On any mismatch it deletes all patch files and wipes the file before saving the
 * new id. Every write uses commit(), so each put blocks until the value is on disk.
 */
package com.iqiyi.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.iqiyi.hotfix.util.FileUtils;

final class DefaultPatchInfoStorage implements PatchInfoStorage {

    private static final String DEFAULT_VALUE = "unknown";

    private static final String SP_HOTFIX = "qyhotfix";
    private static final String KEY_PATCH_ID = "patchId";
    private static final String KEY_PATCH_VERSION = "patchV";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_IN_TINKER_ID = "tinkerId";
    private static final String TINKER_DEBUG = "debug";

    private final SharedPreferences patchInfoSp;

    DefaultPatchInfoStorage(Context context) {
        patchInfoSp = context.getSharedPreferences(SP_HOTFIX, Context.MODE_PRIVATE);
        checkTinkerID(context);
    }

    private void checkTinkerID(Context context) {
        String tinkerID = getManifestTinkerID(context);
        String inTinkerID = getOldTinkerId();
        // Nothing saved reads as "unknown", so a first run counts as a mismatch and clears old
        // patches.
        if (!inTinkerID.equals(tinkerID)) {
            FileUtils.clearAllPatch(context);
            clearStorage();
            // Saved after clearStorage, because clearing removes every key including this one.
            putOldTinkerId(tinkerID);
        }
    }

    private static String getManifestTinkerID(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metaData bundle throws here and is caught, so it and an absent entry both
            // give null.
            Object value = applicationInfo.metaData.get("TINKER_ID");
            if (value != null) {
                return  String.valueOf(value);
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void clearStorage() {
        // Also drops the saved TINKER_ID, so the next construction sees a mismatch and clears
        // patch files again.
        patchInfoSp.edit().clear().commit();
    }

    private void putOldTinkerId(String tinkerID) {
        patchInfoSp.edit().putString(KEY_IN_TINKER_ID, tinkerID).commit();
    }

    private String getOldTinkerId() {
        return patchInfoSp.getString(KEY_IN_TINKER_ID, DEFAULT_VALUE);
    }

    @Override
    public void putPatchId(String patchId) {
        patchInfoSp.edit().putString(KEY_PATCH_ID, patchId).commit();
    }

    @Override
    public String getPatchId() {
        return patchInfoSp.getString(KEY_PATCH_ID, DEFAULT_VALUE);
    }

    @Override
    public void putPatchVersion(String patchVersion) {
        patchInfoSp.edit().putString(KEY_PATCH_VERSION, patchVersion).commit();
    }

    @Override
    public String getPatchVersion() {
        return patchInfoSp.getString(KEY_PATCH_VERSION, DEFAULT_VALUE);
    }

    @Override
    public void putTimestamp(String timestamp) {
        patchInfoSp.edit().putString(KEY_TIMESTAMP, timestamp).commit();
    }

    @Override
    public void setDebug(boolean installCurrent) {
        patchInfoSp.edit().putBoolean(TINKER_DEBUG, installCurrent).commit();
    }

    @Override
    public boolean isDebug() {
        return patchInfoSp.getBoolean(TINKER_DEBUG, false);
    }

    @Override
    public String getTimestamp() {
        return patchInfoSp.getString(KEY_TIMESTAMP, DEFAULT_VALUE);
    }

    @Override
    public void putStoredPatchInfo(String patchKey, String value) {
        // Caller keys share the file with the fixed keys above, so a key such as "patchV" would
        // overwrite the stored version.
        patchInfoSp.edit().putString(patchKey, value).commit();
    }

    @Override
    public String getStoredPatchInfo(String patchKey) {
        // Defaults to "" rather than "unknown", and reportPatchResult treats empty as no record.
        return patchInfoSp.getString(patchKey, "");
    }
}
