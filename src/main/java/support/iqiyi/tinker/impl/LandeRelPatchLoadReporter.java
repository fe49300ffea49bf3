/*
 * Extends the patch load reporter so that, once a patch has loaded, its version is logged and
 * stored in the crash reporter. Crash reports sent afterwards can then be matched to the patch
 * that was running.
 */
package support.iqiyi.tinker.impl;

import android.content.Context;

import com.iqiyi.hotfix.tinker.LoadReporterEx;
import com.tencent.tinker.lib.util.TinkerLog;
import com.qualafen.crashreporter.CrashReporter;

public class LandeRelPatchLoadReporter extends LoadReporterEx {
    public LandeRelPatchLoadReporter(Context context) {
        super(context);
    }

    @Override
    protected void onPatchLoaded(String patchVersion) {
        // The base handling runs first, and the version is recorded only after it.
        super.onPatchLoaded(patchVersion);
        TinkerLog.e("Tinker.onPatchLoaded", "onPatchLoaded：patchVersion " + patchVersion);
        CrashReporter.getInstance().setPatchVersion(patchVersion);
    }
}
