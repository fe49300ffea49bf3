// Stand-in for the hot-fix module's default result service, used when HotFix is given none.
package com.iqiyi.hotfix.tinker;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;

public class TinkerResultServiceEx extends DefaultTinkerResultService {
}
