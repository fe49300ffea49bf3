// Stand-in for the hot-fix module's report parameters type: Reporter reads the String fields of
// an implementation by reflection.
package com.iqiyi.hotfix.patchreporter;

public interface ReportParams {
}
