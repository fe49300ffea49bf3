/*
 * Handles the outcome of a Tinker patch merge. A null result is logged and ignored. Otherwise the
 * code records success on the application's info object, logs the outcome and stops the patch
 * service process. It then cleans up by result: a successful upgrade patch has its raw file
 * deleted, and a failed non-upgrade patch is removed through QYTinkerManager.
 */
package support.iqiyi.tinker;

import com.velreren.qyhotfix.QYTinkerManager;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import entry.MyApplicationLike;

import java.io.File;

/**
 * PatchResultService
 * qiyi iqiyi patch 合成结果监听
 */

public class PatchResultService extends DefaultTinkerResultService {
    private static final String TAG = "PatchResultService";
    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            TinkerLog.e(TAG, "PatchResultService received null result!!!!");
            return;
        }
        if(result.isSuccess) {
            // Only success writes the flag; a failure leaves whatever value was stored before
            // untouched.
            MyApplicationLike.getmInstance().appInfo.setPatchResult(true);
            TinkerLog.i(TAG, "loading patch:success");
        }else{
            TinkerLog.i(TAG, "loading patch:fail");
        }
        TinkerLog.i(TAG, "PatchResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());


        //if success and upgrade patch, delete the raw patch file
        if (result.isSuccess && result.isUpgradePatch) {
            // The raw file is the downloaded input that was merged, so once an upgrade patch
            // succeeds it is no longer needed.
            File rawFile = new File(result.rawPatchFilePath);
            if (rawFile.exists()) {
                TinkerLog.i(TAG, "save delete raw patch file");
                SharePatchFileUtil.safeDeleteFile(rawFile);
            }
        }

        //a failed non-upgrade patch is removed
        if (!result.isSuccess && !result.isUpgradePatch) {
            QYTinkerManager.deletePatch(getApplication());
        }
    }

}
