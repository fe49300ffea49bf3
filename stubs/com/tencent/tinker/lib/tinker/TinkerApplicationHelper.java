// Stand-in for the hot-fix library's helper: cleaning deletes the patch directory.
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

public class TinkerApplicationHelper {
    public static void cleanPatch(ApplicationLike applicationLike) {
        SharePatchFileUtil.deleteDir(Tinker.with(applicationLike.getApplication()).getPatchDirectory());
    }
}
