// Stand-in for the older hot-fix manager: it has no patch server, so an update finds no patch,
// and no patch is ever loaded.
package com.velreren.qyhotfix;

import android.content.Context;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

public class QYTinkerManager {
    private static final String TAG = "Tinker.QYTinkerManager";

    public interface UpdateCallback {
        void onSucess();

        void onFail();
    }

    public static String getLoadedPatchVersion() {
        return null;
    }

    public static void updatePatch(boolean isMainProcess, UpdateCallback callback) {
        TinkerLog.i(TAG, "no patch available");
        if (callback != null) {
            callback.onFail();
        }
    }

    public static void deletePatch(Context context) {
        SharePatchFileUtil.deleteDir(Tinker.with(context).getPatchDirectory());
    }
}
