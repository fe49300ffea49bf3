// Stand-in for the hot-fix library's patch processor: patches are never merged here.
package com.tencent.tinker.lib.patch;

public class UpgradePatch {
}
