// Stand-in for the hot-fix library's patch-received listener type.
package com.tencent.tinker.lib.listener;

public interface PatchListener {
}
