/*
 * Extends Tinker's default patch reporter to send each merge result to the HotFix singleton with a
 * numeric code and a text message. Each failure callback stores a code from 2 to 7 and a message
 * in the shared fields. onPatchResult then reads those fields, forces code 0 when the merge
 * succeeded, reports and resets. A failure callback must therefore come before onPatchResult for
 * the same attempt. A result with no recorded failure reports code 0 and a null message.
 */
package com.iqiyi.hotfix.tinker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.hotfix.HotFix;
import com.iqiyi.hotfix.util.FileUtils;
import com.iqiyi.hotfix.util.Utils;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class PatchReporterEx extends DefaultPatchReporter {
    private static final String TAG = "Tinker.PatchReporterEx";
    /**
     * errorMsg and reportCode hold the last failure recorded by the callbacks below. Each callback
     * overwrites both, so the latest failure wins. Both are cleared once a result is reported, so
     * each attempt starts from the defaults.
     */
    private String errorMsg;
    private int reportCode;

    public PatchReporterEx(Context context) {
        super(context);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
    }

    @Override
    public void onPatchResult(final File patch, final boolean success, final long cost) {
        // The MD5 of the patch file identifies the patch in the report and is read before the
        // parent call.
        String md5 = FileUtils.getMD5(patch);
        super.onPatchResult(patch, success, cost);

        // After onPatchPackageCheckFail, a failed merge reports 5, while a successful merge
        // reports 0 whatever was stored. errorMsg is sent as stored in both cases.
        int code = reportCode;
        if (success) {
            code = 0;
        }

        TinkerLog.i(TAG, "Merge result:" + "\n" +
                "code:" + code + "\n" +
                "patchPath:" + patch.getAbsolutePath() + "\n" +
                "errorMsg:" + errorMsg + "\n" +
                "costTime" + cost);
        // Reporting needs both a non-empty MD5 and a HotFix instance; otherwise the result is only
        // logged.
        if (!TextUtils.isEmpty(md5) && HotFix.hasInstance()) {
            HotFix.getInstance().reportPatchResult(md5, code, errorMsg, cost);
        }
        // The reset runs even when nothing was sent to HotFix, so an unreported failure cannot
        // leak into the next attempt.
        reportCode = 0;
        errorMsg = null;
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultPatchReporter#onPatchDexOptFail(java.io.File, java.util.List, java.lang.Throwable)
     */
    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable thr) {
        super.onPatchDexOptFail(patchFile, dexFiles, thr);

        // Code 2. The message lists the dex files through List.toString and adds the cause text
        // built by Utils.getExceptionCauseString.
        reportCode = 2;
        errorMsg = "methodName:onPatchDexOptFail" + "\n" +
                "patchFile:" + patchFile.getName() + "\n" +
                "dexName:" + dexFiles + "\n" +
                "stacktrace:" + Utils.getExceptionCauseString(thr);
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultPatchReporter#onPatchInfoCorrupted(java.io.File, java.lang.String, java.lang.String)
     */
    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);

        // Code 4. Both versions are written as passed, and a null one shows as "null".
        reportCode = 4;
        errorMsg = "methodName:onPatchInfoCorrupted" + "\n" +
                "patchFile:" + patchFile.getName() + "\n" +
                "oldVersion:" + oldVersion + "\n" +
                "newVersion:" + newVersion;
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultPatchReporter#onPatchPackageCheckFail(java.io.File, int)
     */
    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);

        // Code 5. Tinker's own errorCode is kept only inside the message, since the reported code
        // is the same for every package-check failure.
        reportCode = 5;
        errorMsg = "methodName:onPatchPackageCheckFail" + "\n" +
                "patchFile:" + patchFile.getName() + "\n" +
                "errorCode:" + errorCode;
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultPatchReporter#onPatchTypeExtractFail(java.io.File,
     * java.io.File, java.lang.String, int)
     */
    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);

        // Code 6. The message keeps only the names of the patch and target files, not their paths,
        // plus the entry name and file type.
        reportCode = 6;
        errorMsg = "methodName:onPatchTypeExtractFail" + "\n" +
                "patchFile:" + patchFile.getName() + "\n" +
                "extractTo:" + extractTo.getName() + "\n" +
                "fileName:" + filename + "\n" +
                "fileType:" + fileType;
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultPatchReporter#onPatchVersionCheckFail(java.io.File,
     * com.tencent.tinker.loader.shareutil.SharePatchInfo, java.lang.String)
     */
    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);

        // Code 7. Only the new patch version goes into the message; oldPatchInfo is passed to the
        // parent but not recorded.
        reportCode = 7;
        errorMsg = "methodName:onPatchVersionCheckFail" + "\n" +
                "patchFile:" + patchFile.getName() + "\n" +
                "patchVersion:" + patchFileVersion;
    }

    /**
     * @see com.tencent.tinker.lib.reporter.DefaultPatchReporter#onPatchException(java.io.File, java.lang.Throwable)
     */
    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);

        // Code 3. The parent runs first, so if it throws, the fields keep their earlier values.
        reportCode = 3;
        errorMsg = "methodName:onPatchException" + "\n" +
                "patchFile:" + patchFile.getName() + "\n" +
                "stacktrace:" + Utils.getExceptionCauseString(e);
    }
}
