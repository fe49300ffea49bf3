// Stand-in for the hot-fix library's patch-merge result.
package com.tencent.tinker.lib.service;

public class PatchResult {
    public boolean isSuccess;
    public boolean isUpgradePatch;
    public String rawPatchFilePath;
    public long costTime;

    @Override
    public String toString() {
        return "isSuccess:" + isSuccess + "\nisUpgradePatch:" + isUpgradePatch
                + "\nrawPatchFilePath:" + rawPatchFilePath + "\ncostTime:" + costTime;
    }
}
