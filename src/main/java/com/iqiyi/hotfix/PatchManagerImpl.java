/*
 * Implements PatchManager by queuing a PatchTask on the background executor for each update
 * request, and reads and writes patch state through a PatchInfoStorage. A manual install through
 * install() sets a debug flag. That flag makes the next update call skip queuing once and clear
 * the flag. Result reports rebuild the patch description from the JSON stored under the patch key,
 * save id and version on success, and pass everything to the Reporter.
 */
package com.iqiyi.hotfix;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.iqiyi.hotfix.patchdownloader.Downloader;
import com.iqiyi.hotfix.patchreporter.ReportResult;
import com.iqiyi.hotfix.patchreporter.Reporter;
import com.iqiyi.hotfix.patchrequester.PatchInfo;
import com.iqiyi.hotfix.patchrequester.Requester;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PatchManagerImpl extends PatchManager {

    final private static String TAG = "Tinker:PatchManagerImpl";

    private final ApplicationLike appLike;
    private final Downloader downloader;
    private final Requester requester;
    private final Reporter reporter;
    private final PatchInfoStorage storage;
    /**
     * Set only by onPatchLoaded; stays null before that.
     */
    private String patchLoadedVersion;

    PatchManagerImpl(ApplicationLike appLike, Requester requester, Downloader downloader, Reporter reporter) {
        this(appLike, requester, downloader, reporter, new DefaultPatchInfoStorage(appLike.getApplication()));
    }

    /**
     * Lets a different PatchInfoStorage be supplied; the four-argument constructor uses
     * DefaultPatchInfoStorage.
     */
    PatchManagerImpl(ApplicationLike appLike, Requester requester, Downloader downloader, Reporter reporter, PatchInfoStorage storage) {
        this.appLike = appLike;
        this.downloader = downloader;
        this.requester = requester;
        this.reporter = reporter;
        this.storage = storage;
    }

    @Override
    public void update(@Nullable String patchKey, Object... params) {
        // All update overloads end in the four-argument one, passing null for the listener or
        // patch info they lack.
        update(patchKey, null,null, params);
    }

    @Override
    public void update(@Nullable String patchKey, PatchInfo patchInfo, Object... params) {
        update(patchKey, null, patchInfo, params);
    }

    @Override
    public void update(@Nullable String patchKey, PatchInstallListener listener, @Nullable PatchInfo patchInfo, Object... params) {
        // Consumes the flag set by install(): one update call is dropped and the flag reset, so
        // the following call queues a task again.
        if (storage.isDebug()) {
            TinkerLog.i(TAG, "Last patch is installed manually, so skip automatic installation at this time!");
            storage.setDebug(false);
        } else {
            PatchBackgroundExecutor.getExecutor().execute(
                    new PatchTask(appLike, patchKey, requester, downloader, storage, patchInfo, listener, params));
        }
    }

    @Override
    public void update(@Nullable String patchKey, PatchInstallListener listener, Object... params) {
        update(patchKey, listener, null, params);
    }

    @Override
    public boolean install(String patchPath) {
        try {
            TinkerInstaller.onReceiveUpgradePatch(this.appLike.getApplication(), patchPath);
            // Set only when the call above returned without throwing; any exception makes this
            // method return false and leaves the flag as it was.
            storage.setDebug(true);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    public String getLoadedPathVersion() {
        return patchLoadedVersion;
    }

    @Override
    void onPatchLoaded() {
        // 记录已加载补丁的版本
        patchLoadedVersion = storage.getPatchVersion();
    }

    @Override
    public void cleanPatch() {
        PatchTask.resetRunningPatchVersion();
        storage.clearStorage();
        TinkerApplicationHelper.cleanPatch(appLike);
    }

    @Override
    public void reportPatchResult(String patchKey, int resultType, String resultMsg, long costTime) {
        try {
            String value = storage.getStoredPatchInfo(patchKey);
            // An empty record for the key means nothing was stored for it, so no report is sent.
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject params = new JSONObject(value);
                    PatchInfo patchInfo = PatchInfo.parse(params);
                    if (patchInfo == null) {
                        return;
                    }

                    // Result type 0 is the only success case; the version saved here is what
                    // onPatchLoaded later reads as the loaded version.
                    if (resultType == 0) {
                        // 补丁成功以后，就需要保留Id，version操作
                        storage.putPatchId(patchInfo.getId());
                        storage.putPatchVersion(patchInfo.getVersion());
                    }

                    ReportResult reportResult = new ReportResult(resultType,
                            resultMsg, costTime, patchInfo, resolveParams(params));
                    reporter.report(reportResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the elements of the "params" array, e.g. {"params":["a",1]} gives {"a", 1}. A missing
     * key throws and is caught, so it gives null, as does an empty array.
     */
    private Object[] resolveParams(JSONObject object) {
        Object[] params = null;
        try {
            JSONArray array = object.getJSONArray("params");
            if (array != null && array.length() > 0) {
                params = new Object[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    params[i] = array.get(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }
}
