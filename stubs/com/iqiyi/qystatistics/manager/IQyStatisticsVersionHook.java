// Replacement for the statistics SDK's version hook: the host tells the version to report for a
// package, given the app's own version.
package com.iqiyi.qystatistics.manager;

public interface IQyStatisticsVersionHook {
    String getPackageVersion(String packageName, String baseVersion);
}
