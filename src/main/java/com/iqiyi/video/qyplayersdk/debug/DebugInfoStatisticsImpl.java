/*
 * Collects DebugEvent milestones in a map keyed by type and, when certain end events arrive, logs
 * the milliseconds between two stored events. Only the first event of each type is kept until
 * clearStatistics empties the map, so one play's events must be cleared before timing the next.
 * Each calculator returns "<n>ms" (some with a trailing dot) or a "-1ms(Reason: ...)" string
 * naming the missing endpoint. retrieveAllEventSpendTime combines several calculators into a
 * multi-line summary built on demand.
 */
package com.iqiyi.video.qyplayersdk.debug;

import android.support.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * 调式信息统计和运算功能
 */
public class DebugInfoStatisticsImpl implements IDebugInfoStatistics {

    public static final char NEW_LINE = '\n';
    public static final String TAB = "\t\t\t\t";
    /**
     * Integer division by this truncates: 2_999_999 ns becomes 2 ms.
     */
    public static final int NS_PER_MS = 1000 * 1000;

    private static final String TAG = "DebugInfoStatisticsImpl";

    /**
     * One DebugEvent per type until clearStatistics runs; the ConcurrentHashMap lets events arrive
     * from other threads than the one reading the summary.
     */
    private Map<Integer, DebugEvent> mDebugEvents;

    public DebugInfoStatisticsImpl() {
        mDebugEvents = new ConcurrentHashMap<>();
    }

    @Override
    public void onEvent(DebugEvent event) {
        // A null event is dropped with no store and no log.
        if (event != null) {
            // First occurrence wins: a repeated type keeps the earlier timestamp, so a second
            // EVENT_START before clearing still measures against the first.
            if (!mDebugEvents.containsKey(event.getEventType())) {
                mDebugEvents.put(event.getEventType(), event);
            }

            // Runs even for a duplicate, so the log line repeats with the stored first timestamps.
            handleEvent(event);
        }
    }

    /**
     * Begin-type events are only stored; logging happens on end-type events. If an end arrives
     * before its begin, the lookup finds no begin and the -1ms reason string is logged instead.
     */
    private void handleEvent(@NonNull DebugEvent event) {
        int eventType = event.getEventType();

        if (eventType == DebugEvent.EVENT_INIT_END) { // 初始化结束 耗时统计
            String spendTime = calculateInitSpendTime();
            DebugLog.i("PLAY_SDK", TAG, "; bigCore init spend Time: ", spendTime);
        } else if (eventType == DebugEvent.EVENT_SET_WINDOW_END) { // 设置播放窗口结束 耗时统计
            String spendTime = calculateSetWindowSpendTime();
            DebugLog.i("PLAY_SDK", TAG, "; bigCore setWindow spend Time: ", spendTime);
        } else if (eventType == DebugEvent.EVENT_PREPARE_MOVIE) { // 开始播放（正片、广告）
            String spendTime = calculateBeginPlay2PrepareMovieSpendTime();
            DebugLog.i("PLAY_SDK", TAG, "; doPlay----prepareMove spend time:", spendTime);
        } else if (eventType == DebugEvent.EVENT_START) { // onStart回调
            String coreSpendTime = calculatePrepareMovie2StartSpendTime();
            DebugLog.i("PLAY_SDK", TAG, "; prepareMove----onStart spend time:", coreSpendTime);

            String totalSpendTime = calculateBeginPlay2StartSpendTime();
            DebugLog.i("PLAY_SDK", TAG, "; doPlay----onStart spend time:", totalSpendTime);
        } else if (eventType == DebugEvent.EVENT_RELEASE_END) { // 播放器释放结束 耗时统计
            String spendTime = calculateReleaseSpendTime();
            DebugLog.i("PLAY_SDK", TAG, "; bigCore release spend time:", spendTime);
        }
    }

    /**
     * 计算初始化操作所花费时间
     * @return ms
     */
    private String calculateInitSpendTime() {
        // Example: begin at 5_000_000_000 ns and end at 5_123_456_789 ns give 123_456_789 /
        // 1_000_000 = 123, returned as "123ms.".
        DebugEvent initBegin = mDebugEvents.get(DebugEvent.EVENT_INIT_BEGIN);
        DebugEvent initEnd = mDebugEvents.get(DebugEvent.EVENT_INIT_END);

        if (initBegin == null) {
            return "-1ms(Reason: InitBegin=null).";
        }
        if (initEnd == null) {
            return "-1ms(Reason: InitEnd=null).";
        }

        long spendTimeMs = (initEnd.getEventTimeNs() - initBegin.getEventTimeNs()) / NS_PER_MS;
        return spendTimeMs + "ms.";
    }

    private String calculateSetWindowSpendTime() {
        DebugEvent eventBegin = mDebugEvents.get(DebugEvent.EVENT_SET_WINDOW_BEGIN);
        DebugEvent eventEnd = mDebugEvents.get(DebugEvent.EVENT_SET_WINDOW_END);

        if (eventBegin == null) {
            return "-1ms(Reason: SetWindowBegin=null).";
        }
        if (eventEnd == null) {
            return "-1ms(Reason: SetWindowEnd=null).";
        }

        long spendTimeMs = (eventEnd.getEventTimeNs() - eventBegin.getEventTimeNs()) / NS_PER_MS;
        return spendTimeMs + "ms.";
    }

    private String calculateBeginPlay2PrepareMovieSpendTime() {
        DebugEvent eventBegin = mDebugEvents.get(DebugEvent.EVENT_BEGIN_PLAY);
        DebugEvent eventEnd= mDebugEvents.get(DebugEvent.EVENT_PREPARE_MOVIE);

        if (eventBegin == null) {
            return "-1ms(Reason: BeginPlayEvent=null)";
        }
        if (eventEnd == null) {
            return "-1ms(Reason: PrepareMoveEvent=null)";
        }

        long spendTimeMs = (eventEnd.getEventTimeNs() - eventBegin.getEventTimeNs()) / NS_PER_MS;
        return spendTimeMs + "ms";
    }

    /**
     * Supplies the second part of calculateSDKSpendTime's breakdown; no event logs it directly.
     */
    private String calculatePrepareMove2CoreBeginPlaySpendTime() {
        DebugEvent eventBegin = mDebugEvents.get(DebugEvent.EVENT_PREPARE_MOVIE);
        DebugEvent eventEnd= mDebugEvents.get(DebugEvent.EVENT_CORE_BEGIN_PLAY);

        if (eventBegin == null) {
            return "-1ms(Reason: PrepareMoveEvent=null).";
        }
        if (eventEnd == null) {
            return "-1ms(Reason: CoreBeginPlay=null).";
        }

        long spendTimeMs = (eventEnd.getEventTimeNs() - eventBegin.getEventTimeNs()) / NS_PER_MS;
        return spendTimeMs + "ms";
    }

    /**
     * Returns the doPlay-to-core-begin total with its two parts in braces, e.g. "80ms{30ms+50ms}".
     * Each part is truncated on its own, so the parts can sum to one less than the total; a
     * missing endpoint returns the reason string with no breakdown.
     */
    private String calculateSDKSpendTime() {
        DebugEvent eventBegin = mDebugEvents.get(DebugEvent.EVENT_BEGIN_PLAY);
        DebugEvent coreEventEnd = mDebugEvents.get(DebugEvent.EVENT_CORE_BEGIN_PLAY);

        if (eventBegin == null) {
            return "-1ms(Reason: BeginPlayEvent=null)";
        }
        if (coreEventEnd == null) {
            return "-1ms(Reason: CoreBeginPlayEvent=null)";
        }

        long spendTimeMs = (coreEventEnd.getEventTimeNs() - eventBegin.getEventTimeNs()) / NS_PER_MS;
        String spendTimeMs1 = calculateBeginPlay2PrepareMovieSpendTime();
        String spendTimeMs2 = calculatePrepareMove2CoreBeginPlaySpendTime();

        return spendTimeMs + "ms" + "{" + spendTimeMs1 + "+" + spendTimeMs2 + "}";
    }

    /**
     * Reached only through the summary in retieveSdkAndCoreSpenTime.
     */
    private String calculateCoreBeginPlay2StartSpendTime() {
        DebugEvent eventBegin = mDebugEvents.get(DebugEvent.EVENT_CORE_BEGIN_PLAY);
        DebugEvent eventEnd = mDebugEvents.get(DebugEvent.EVENT_START);

        if (eventBegin == null) {
            return "-1ms(Reason: CoreBeginPlayEvent=null)";
        }
        if (eventEnd == null) {
            return "-1ms(Reason: StartEvent=null)";
        }

        long spendTimeMs = (eventEnd.getEventTimeNs() - eventBegin.getEventTimeNs()) / NS_PER_MS;
        return spendTimeMs + "ms";
    }

    /**
     * 计算“通知开始播放（正片 + 广告）”耗时
     */
    private String calculatePrepareMovie2StartSpendTime() {
        DebugEvent prepareMoveEvent = mDebugEvents.get(DebugEvent.EVENT_PREPARE_MOVIE);
        DebugEvent startEvent = mDebugEvents.get(DebugEvent.EVENT_START);

        if (prepareMoveEvent == null) {
            return "-1ms(Reason: PrepareMoveEvent=null).";
        }
        if (startEvent == null) {
            return "-1ms(Reason: StartEvent=null).";
        }

        long spendTimeMs = (startEvent.getEventTimeNs() - prepareMoveEvent.getEventTimeNs()) / NS_PER_MS;
        return spendTimeMs + "ms.";
    }

    private String calculateBeginPlay2StartSpendTime() {
        DebugEvent beginPlayEvent = mDebugEvents.get(DebugEvent.EVENT_BEGIN_PLAY);
        DebugEvent startEvent = mDebugEvents.get(DebugEvent.EVENT_START);

        if (beginPlayEvent == null) {
            return "-1ms(Reason: BeginPlayEvent=null).";
        }
        if (startEvent == null) {
            return "-1ms(Reason: StartEvent=null).";
        }

        long spendTimeMs = (startEvent.getEventTimeNs() - beginPlayEvent.getEventTimeNs()) / NS_PER_MS;
        return spendTimeMs + "ms.";
    }

    /**
     * 计算播放器释放耗时
     */
    private String calculateReleaseSpendTime() {
        DebugEvent releaseBeginEvent = mDebugEvents.get(DebugEvent.EVENT_RELEASE_BEGIN);
        DebugEvent releaseEndEvent = mDebugEvents.get(DebugEvent.EVENT_RELEASE_END);

        if (releaseBeginEvent == null) {
            return "-1ms(Reason: ReleaseBeginEvent=null).";
        }
        if (releaseEndEvent == null) {
            return "-1ms(Reason: ReleaseEndEvent=null).";
        }

        long spendTimeMs = (releaseEndEvent.getEventTimeNs() - releaseBeginEvent.getEventTimeNs()) / NS_PER_MS;
        return spendTimeMs + "ms.";
    }

    @Override
    public String retrieveAllEventSpendTime() {
        return retieveSdkAndCoreSpenTime();
    }

    private String retieveSdkAndCoreSpenTime() {
        // 200 is only an initial capacity; the builder grows if the rows are longer.
        StringBuilder builder = new StringBuilder(200);

        String initTime = calculateInitSpendTime();
        String startTime = calculateBeginPlay2StartSpendTime();

        // Four rows of label, TAB, value and newline, e.g. "init_puma \t\t\t\t42ms.\n" followed by
        // sdk_cost, core_cost and total_cost.
        builder.append("init_puma ").append(TAB).append(initTime).append(NEW_LINE)
                .append(" sdk_cost ").append(TAB).append(calculateSDKSpendTime()).append(NEW_LINE)
                .append("core_cost ").append(TAB).append(calculateCoreBeginPlay2StartSpendTime()).append(NEW_LINE)
                .append("total_cost").append(TAB).append(startTime).append(NEW_LINE);

        return builder.toString();
    }

    @Override
    public void clearStatistics() {
        // Needed between plays: without it onEvent keeps the old first-of-type events and every
        // later duration is measured from them.
        mDebugEvents.clear();
    }
}
