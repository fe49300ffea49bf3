// Replacement for the statistics SDK's log sink, which the host may set in place of the platform
// log.
package com.iqiyi.qystatistics.manager;

public interface IQyStatisticsLog {
    void log(String tag, String message);

    void logError(Throwable t);
}
