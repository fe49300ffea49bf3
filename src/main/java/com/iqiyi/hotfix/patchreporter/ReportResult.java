/*
 * Carries the outcome of one patch application to a Reporter: a result code from the PATCH_
 * constants, an error message, the time it took, the patch info and extra params supplied by the
 * caller. All fields are set once in the constructor and only read through the getters.
 */
package com.iqiyi.hotfix.patchreporter;

import com.iqiyi.hotfix.patchrequester.PatchInfo;

public class ReportResult {

    public static final int PATCH_SUCCESS         = 0;    // 补丁应用成功
    public static final int PATCH_FAIL_UNKNOWN    = 1;	// 未知错误导致补丁应用失败
    public static final int PATCH_DEXOPT_FAILED   = 2;	// 由于 DexOpt 失败导致补丁应用失败
    public static final int PATCH_EXCEPTION       = 3;	// 由于 Exception 导致补丁应用失败
    public static final int PATCH_INFO_FAILED     = 4;	// 由于补丁信息异常导致补丁应用失败
    public static final int PATCH_PACKAGE_FAILED  = 5;  // 由于补丁包异常导致补丁应用失败
    public static final int PATCH_EXTRACT_FAILED  = 6;  // 由于解压补丁包文件失败导致补丁应用失败
    public static final int PATCH_VERSION_FAILED  = 7;  // 由于补丁版本校验失败导致补丁应用失败

    /**
     * Not checked against the constants above; any int is stored as given.
     */
    private final int code;
    private final String errorMsg;
    private final long costTime;
    private final PatchInfo patchInfo;
    private final Object[] params;

    public ReportResult(int code, String errorMsg, long costTime, PatchInfo patchInfo, Object[] params) {
        this.code = code;
        this.errorMsg = errorMsg;
        this.costTime = costTime;
        this.patchInfo = patchInfo;
        // Stores the caller's array itself, so later changes to that array show through getParams.
        this.params = params;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public long getCostTime() {
        return costTime;
    }

    public PatchInfo getPatchInfo() {
        return patchInfo;
    }

    public Object[] getParams() {
        return params;
    }
}
