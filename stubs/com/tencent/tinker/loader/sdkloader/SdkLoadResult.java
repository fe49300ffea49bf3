// Stand-in for the hot-fix library's dynamic-sdk load flags: nothing is loaded at start here.
package com.tencent.tinker.loader.sdkloader;

public class SdkLoadResult {
    public static boolean isSuccess = false;
    public static boolean isLibSuccess = false;
}
