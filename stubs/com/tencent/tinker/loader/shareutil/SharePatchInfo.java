// Stand-in for the hot-fix library's stored patch info (versions of the old and new patch).
package com.tencent.tinker.loader.shareutil;

public class SharePatchInfo {
    public String oldVersion;
    public String newVersion;
}
