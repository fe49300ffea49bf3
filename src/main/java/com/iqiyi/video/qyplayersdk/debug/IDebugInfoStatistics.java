/*
 * Contract for recording timing events, summarizing stage durations, and resetting them.
 */
package com.iqiyi.video.qyplayersdk.debug;

/**
 * 调式信息（主要是各阶段耗时信息）统计
 */

public interface IDebugInfoStatistics {

    void onEvent(DebugEvent event);

    String retrieveAllEventSpendTime();

    void clearStatistics();
}
