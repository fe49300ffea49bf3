// Stand-in for the hot-fix module's request parameters type: Requester reads the String fields of
// an implementation by reflection.
package com.iqiyi.hotfix.patchrequester;

public interface PatchParams {
}
