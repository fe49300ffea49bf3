/*
 * Acts on the result of a Tinker patch attempt. A success sets the app-wide isPatchResult flag,
 * and the patch-service process is killed either way. Files are then cleaned up by outcome: the
 * raw file of a successful upgrade patch is deleted, and a failed non-upgrade patch is removed
 * through QYTinkerManager.
 */
package com.telledex.tvguophoneapp.service;

import com.velreren.qyhotfix.QYTinkerManager;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.telledex.tvguophoneapp.MyApplicationLike;

import java.io.File;

public class PatchResultService extends DefaultTinkerResultService {
	private static final String TAG = "PatchResultService";

	@Override
	public void onPatchResult(final PatchResult result) {
		// A null result is only logged, and the flag, the patch process and all files stay as they
		// were.
		if (result == null) {
			TinkerLog.e(TAG, "PatchResultService received null result!!!!");
			return;
		}
		if(result.isSuccess){
			//标识补丁加载成功
			MyApplicationLike.getmInstance().appGlobalManager.isPatchResult = true;
			TinkerLog.i(TAG, "loading patch:success");
		}else{
			TinkerLog.i(TAG, "loading patch:fail");
		}
		TinkerLog.i(TAG, "PatchResultService receive result: %s", result.toString());

		//first, we want to kill the recover process
		TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

		// is success and newPatch, delete the raw patch file
		if (result.isSuccess) {
			// Only an upgrade patch has its raw file deleted after success, and only if that file
			// is still present.
			if (result.isUpgradePatch) {
				File rawFile = new File(result.rawPatchFilePath);
				if (rawFile.exists()) {
					TinkerLog.i(TAG, "save delete raw patch file");
					SharePatchFileUtil.safeDeleteFile(rawFile);
				}
			}
		}else if(!result.isUpgradePatch){
			//补丁失败后，删除补丁
			QYTinkerManager.deletePatch(getApplication());
		}
	}
}
