/*
 * Receives Tinker's patch result in a service and reacts to it once the patch process has
 * finished. A null result is logged and ignored. Otherwise the patch service process is killed
 * first. On success the app's info is flagged and the raw patch file is deleted, while on failure
 * the raw file is kept and only a log line is written.
 */
package support.iqiyi.tinker.impl;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import entry.MyApplicationLike;

import java.io.File;

public class LandeRelPatchResultService extends DefaultTinkerResultService {
    private static final String TAG = "PatchResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            TinkerLog.e("HotFix:TinkerResultService", "CustomizedTinkerResultService received null result!!!!");
            return;
        }
        //first, kill the patch service process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            // The shared application instance's appInfo records success before the raw patch file
            // is removed.
            MyApplicationLike.getmInstance().appInfo.setPatchResult(true);
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            TinkerLog.i(TAG, "loading patch:success");
        } else {
            TinkerLog.i(TAG, "loading patch:fail");
        }

        TinkerLog.i(TAG, "PatchResultService receive result: %s", result.toString());
    }
}
