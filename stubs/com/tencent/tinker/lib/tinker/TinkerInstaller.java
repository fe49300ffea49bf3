// Stand-in for the hot-fix library's installer: it records the reporters and listener, and a
// received patch is only logged, because patches can't be merged here.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.util.TinkerLog;

public class TinkerInstaller {
    private static final String TAG = "Tinker.TinkerInstaller";

    /**
     * The result service class and patch processor are ignored here, and no load result is read,
     * unlike Tinker's install.
     */
    public static Tinker install(ApplicationLike applicationLike, LoadReporter loadReporter,
                                 PatchReporter patchReporter, PatchListener listener,
                                 Class<? extends AbstractResultService> resultServiceClass,
                                 UpgradePatch upgradePatchProcessor) {
        Tinker tinker = Tinker.with(applicationLike.getApplication());
        tinker.loadReporter = loadReporter;
        tinker.patchReporter = patchReporter;
        tinker.listener = listener;
        return tinker;
    }

    /**
     * Only logs in this stub, whereas Tinker hands the file on to start a merge in its patch
     * process.
     */
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        TinkerLog.w(TAG, "patching is not available, %s is not applied", patchLocation);
    }
}
