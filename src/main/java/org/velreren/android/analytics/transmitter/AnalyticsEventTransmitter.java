/*
 * Routes page lifecycle, data and scroll events to statistics collectors and queues the pingbacks
 * they produce. A page lifecycle listener turns resume, pause and visibility changes into start,
 * restart and end, and sets the started flag that gates the other events. onEvent maps a raw event
 * through mEventMap to analytics events, then through mCollectorMap to collectors; each ready
 * collector's collect runs as a job on the serial queue tagged TAG, and DeliverRunnable converts
 * each returned provider's statistics into a Pingback for PingbackManager. Collectors may also be
 * reset before or after chosen raw events, and those jobs are posted around the collection jobs.
 */
package org.velreren.android.analytics.transmitter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.velreren.android.analytics.AnalyticsConfig;
import org.velreren.android.analytics.StatisticConverter;
import org.velreren.android.analytics.event.AnalyticsEventId;
import org.velreren.android.analytics.event.SystemEventId;
import org.velreren.android.analytics.eventdata.AnalyticsEventData;
import org.velreren.android.analytics.eventdata.EventParameter;
import org.velreren.android.analytics.eventdata.LifecycleEventParameter;
import org.velreren.android.analytics.eventdata.ScrollEventParameter;
import org.velreren.android.analytics.pingback.collectors.IStatisticsCollector;
import org.velreren.android.analytics.pingback.providers.IStatisticProvider;
import org.velreren.android.analytics.statistics.IStatistics;
import org.velreren.android.analytics.utils.SetMap;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.pingback.Pingback;
import org.velreren.android.corejar.pingback.PingbackManager;
import org.velreren.basecore.jobquequ.JobManagerUtils;

/**
 * [scene -> event -> pingback]
 * 用于将事件传递给相应PingBack收集器进行处理并发出PingBack
 */

public abstract class AnalyticsEventTransmitter implements IAnalyticsEventTransmitter {
    private static final String TAG = "QYAnalytics.Tag";
    /**
     * Makes onInitDefaultEventBinding run once, until resetEventBinding clears this flag.
     */
    private boolean initialized = false;
    /**
     * Set on page start or restart and cleared on page end; isStarted also requires
     * AnalyticsConfig.isNewEnabled().
     */
    private boolean started = false;

    @SuppressWarnings("unchecked")
    private SetMap<Integer, Integer> mEventMap = new SetMap();
    @SuppressWarnings("unchecked")
    private SetMap<Integer, IStatisticsCollector> mCollectorMap = new SetMap();

    /**
     * Raw event to the collectors whose resetBefore runs ahead of that event's collection, filled
     * from each collector's getResetBeforeEvents at registration.
     */
    @SuppressWarnings("unchecked")
    private SetMap<Integer, IStatisticsCollector> mResetBeforeCollectors = new SetMap();
    /**
     * Same as above for resetAfter, filled from getResetAfterEvents.
     */
    @SuppressWarnings("unchecked")
    private SetMap<Integer, IStatisticsCollector> mResetAfterCollectors = new SetMap();

    private final PageLifeCycleListener mPageLifeCycleListener = new PageLifeCycleListener() {
        @Override
        protected void onPageRealStarted(@Nullable AnalyticsEventData eventData) {
            // start must come first, because onPageStart drops the event while isStarted is false.
            AnalyticsEventTransmitter.this.start();
            AnalyticsEventTransmitter.this.onPageStart(eventData);
        }

        @Override
        protected void onPageRealRestarted(@Nullable AnalyticsEventData eventData) {
            AnalyticsEventTransmitter.this.start();
            AnalyticsEventTransmitter.this.onPageRestart(eventData);
        }

        @Override
        protected void onPageRealEnded(@Nullable AnalyticsEventData eventData, long duration) {
            LifecycleEventParameter parameter = null;
            // A zero or negative duration sends no lifecycle parameter, so collectors receive null
            // for this end event.
            if (duration > 0) {
                parameter = new LifecycleEventParameter(duration);
            }
            // The end event is sent before stop(); in the other order onPageEnd would see
            // isStarted as false and drop it.
            AnalyticsEventTransmitter.this.onPageEnd(eventData, parameter);
            AnalyticsEventTransmitter.this.stop();
        }
    };

    /**
     * 清除默认事件绑定
     */
    public void resetEventBinding() {
        // Removes every raw-to-analytics binding and lets initDefaultEventBinding run the subclass
        // binding again.
        mEventMap.clear();
        initialized = false;
    }

    /**
     * 初始化默认事件绑定
     */
    public final void initDefaultEventBinding() {
        if (!initialized) {
            onInitDefaultEventBinding();
            initialized = true;
        }
    }

    /**
     * @param event   系统事件
     * @param pbEvent 另外一个事件
     */
    public final void updateEventBinding(int event, int pbEvent) {
        // Adds one mapping; other analytics events already bound to the same raw event stay bound.
        mEventMap.put(event, pbEvent);
    }

    /**
     * @param event   系统事件
     * @param pbEvent 另外一个事件
     */
    public final void removeEventBinding(int event, int pbEvent) {
        mEventMap.remove(event, pbEvent);
    }

    private void bindSysEventToCollector(int[] events, @NonNull IStatisticsCollector collector, @NonNull SetMap<Integer, IStatisticsCollector> map) {
        // A collector that returns a null event array is just not bound in that map.
        if (events != null) {
            for (int e : events) {
                map.put(e, collector);
            }
        }
    }

    /**
     * A collector is indexed under its analytics event and under each raw event it asks to be
     * reset on; unregisterCollector undoes all three entries.
     */
    public void registerCollector(int pbEvent, IStatisticsCollector collector) {
        mCollectorMap.put(pbEvent, collector);
        bindSysEventToCollector(collector.getResetBeforeEvents(), collector, mResetBeforeCollectors);
        bindSysEventToCollector(collector.getResetAfterEvents(), collector, mResetAfterCollectors);
    }

    public void unregisterCollector(int pbEvent, IStatisticsCollector collector) {
        mCollectorMap.remove(pbEvent, collector);
        // removeValue drops the collector from every raw event in the reset maps, while
        // mCollectorMap loses it only for the given pbEvent.
        mResetBeforeCollectors.removeValue(collector);
        mResetAfterCollectors.removeValue(collector);
    }

    @Override
    public void onPageCreated() {
        mPageLifeCycleListener.onCreate();
    }

    @Override
    public void onPageResumed() {
        mPageLifeCycleListener.onResume();
    }

    @Override
    public void onPagePaused() {
        mPageLifeCycleListener.onPause();
    }

    @Override
    public void onPageVisibleHintChanged(boolean userVisibleHint) {
        mPageLifeCycleListener.onUserVisibleHintChanged(userVisibleHint);
    }

    @Override
    public boolean isStarted() {
        return AnalyticsConfig.isNewEnabled() && this.started;
    }

    private synchronized void start() {
        DebugLog.i(TAG, "Transmitter Started");
        this.started = true;
    }

    private synchronized void stop() {
        DebugLog.i(TAG, "Transmitter Stopped");
        this.started = false;
    }

    private void onPageStart(@Nullable AnalyticsEventData eventData) {
        if (this.isStarted()) {
            DebugLog.i(TAG, "Transmitter onPageStart");
            // Page start is raw event 1000, restart 1001 and end 1002; only the end event carries
            // a lifecycle parameter.
            onEvent(1000, eventData, null);
        }
    }

    private void onPageRestart(@Nullable AnalyticsEventData eventData) {
        if (this.isStarted()) {
            DebugLog.i(TAG, "Transmitter onPageRestart");
            onEvent(1001, eventData, null);
        }
    }

    private void onPageEnd(@Nullable AnalyticsEventData eventData, @Nullable EventParameter parameter) {
        if (this.isStarted()) {
            DebugLog.i(TAG, "Transmitter onPageEnd");
            onEvent(1002, eventData, parameter);
        }
    }

    @Override
    public void onDataReady() {
        this.onDataReady(null);
    }

    @Override
    public void onDataReady(@Nullable AnalyticsEventData eventData) {
        if (this.isStarted()) {
            DebugLog.i(TAG, "Transmitter onDataReady");
            // Data-ready is raw event 2000 and data-refresh 2001; both pass the caller's eventData
            // on unchanged.
            onEvent(2000, eventData, null);
        }
    }

    @Override
    public void onDataRefresh() {
        this.onDataRefresh(null);
    }

    @Override
    public void onDataRefresh(@Nullable AnalyticsEventData eventData) {
        if (this.isStarted()) {
            DebugLog.i(TAG, "Transmitter onDataRefresh");
            onEvent(2001, eventData, null);
        }
    }

    @Override
    public void onScrollStateIdle() {
        if (this.isStarted()) {
            DebugLog.i(TAG, "Transmitter onScrollStateIdle");
            // Idle scrolling is raw event 3000 and carries neither data nor a parameter.
            this.onEvent(3000, null, null);
        }
    }

    /**
     * 处理用户正在手滑滚动事件
     *
     * @param velocity  速度
     * @param direction 方向
     */
    @Override
    public void onScrolling(int velocity, ScrollEventParameter.ScrollDirection direction) {
        if (this.isStarted()) {
            DebugLog.i(TAG, "Transmitter onScrolling");
            this.onScrollEvent(3001, velocity, direction);
        }
    }

    @Override
    public void onFling(int velocity, ScrollEventParameter.ScrollDirection direction) {
        if (this.isStarted()) {
            DebugLog.i(TAG, "Transmitter onFling");
            this.onScrollEvent(3002, velocity, direction);
        }
    }

    /**
     * The int velocity from onScrolling (3001) or onFling (3002) is widened to double for
     * ScrollEventParameter.
     */
    private void onScrollEvent(int event, double velocity, ScrollEventParameter.ScrollDirection direction) {
        if (this.isStarted()) {
            DebugLog.i(TAG, "onScrollEvent: velocity = ", velocity, "; direction = ", direction);
            onEvent(event, null, new ScrollEventParameter(velocity, direction));
        }
    }

    @Override
    public void triggerEvent(int pbEvent, @Nullable AnalyticsEventData eventData) {
        // Skips mEventMap, the reset collectors and the isStarted check: collectors registered
        // under pbEvent are called directly, with 99999 as the raw event they see.
        this.onAnalyticsEvent(99999, pbEvent, eventData, null);
    }

    protected void onEvent(final int event, @Nullable final AnalyticsEventData eventData, @Nullable final EventParameter param) {
        if (AnalyticsConfig.isDebug()) {
            DebugLog.i(TAG, "Handling event ", SystemEventId.stringify(event));
        }
        // Events arriving before start, or while the app-wide switch is off, are dropped without
        // any reset.
        if (!this.isStarted()) {
            DebugLog.i(TAG, "Transmitter is not started");
            return;
        }

        // execute the before reset
        executeSerial(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                Set<IStatisticsCollector> collectors = mResetBeforeCollectors.get(event);
                if (collectors != null && !collectors.isEmpty()) {
                    for (IStatisticsCollector iStatisticsCollector : collectors) {
                        iStatisticsCollector.resetBefore(event);
                    }

                }
                DebugLog.i(TAG + ".Performance", "before reset loop: ", String.valueOf(System.currentTimeMillis() - start));
            }
        });


        // For example, if raw event 2000 is bound to analytics events A and B, each ready
        // collector of A and of B gets its own job.
        Set<Integer> pbEvents = mEventMap.get(event);
        if (pbEvents != null && !pbEvents.isEmpty()) {
            long start = System.currentTimeMillis();
            for (Integer pbEvent : pbEvents) {
                onAnalyticsEvent(event, pbEvent, eventData, param);
            }
            DebugLog.i(TAG + ".Performance", "Scheduling event costs ", String.valueOf(System.currentTimeMillis() - start));
        } else {
            DebugLog.i(TAG, "Empty analytics events");
        }

        // execute the after reset
        executeSerial(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                Set<IStatisticsCollector> collectors = mResetAfterCollectors.get(event);
                if (collectors != null && !collectors.isEmpty()) {
                    for (IStatisticsCollector iStatisticsCollector : collectors) {
                        iStatisticsCollector.resetAfter(event);
                    }

                }
                DebugLog.i(TAG + ".Performance", "before reset loop: ", String.valueOf(System.currentTimeMillis() - start));
            }
        });
    }

    private void onAnalyticsEvent(int rawEvent, int analyticEvent, @Nullable AnalyticsEventData eventData, @Nullable EventParameter param) {
        // Collectors that are not ready are skipped for this event and are not retried later.
        Set<IStatisticsCollector> collectors = mCollectorMap.get(analyticEvent);
        if (collectors != null && !collectors.isEmpty()) {
            for (IStatisticsCollector collector : collectors) {
                if (collector.isReady()) {
                    executeSerial(new CollectDeliverRunnable(rawEvent, analyticEvent, collector, eventData, param));
                } else {
                    if (AnalyticsConfig.isDebug()) {
                        DebugLog.i(TAG, "Collector is not ready! - event: ", SystemEventId.stringify(rawEvent), "-", AnalyticsEventId.stringify(analyticEvent));
                    }
                }
            }
        }
    }


    @Override
    public void onProviders(@NonNull List<? extends IStatisticProvider> providers) {
        // The given providers are delivered as they are, with no collector or reset step.
        executeSerial(new PrecollectedDeliverRunnable(providers));
    }

    protected abstract void onInitDefaultEventBinding();

    private void executeSerial(Runnable runnable) {
        // TAG is static, so every transmitter instance posts its jobs under the same tag.
        JobManagerUtils.postSerial(runnable, TAG);
    }

    @Override
    public String toString() {
        @SuppressWarnings("StringBufferReplaceableByString")
        StringBuilder result = new StringBuilder(getClass().getName()).append(":");

        // Produces text such as "<class name>:<raw>->[<pb>,<pb>,]" followed by a newline for each
        // raw event.
        for (Map.Entry<Integer, Set<Integer>> entry : mEventMap.entrySet()) {
            String sysEvent = SystemEventId.stringify(entry.getKey());
            result.append(sysEvent).append("->").append("[");
            Set<Integer> pbEvents = entry.getValue();
            for (Integer e : pbEvents) {
                String pbEvent = AnalyticsEventId.stringify(e);
                result.append(pbEvent).append(",");
            }

            result.append("]\n");
        }
        return result.toString();
    }

    private abstract static class DeliverRunnable implements Runnable {
        @Override
        public final void run() {
            List<? extends IStatisticProvider> providers;
            // An exception while retrieving providers is rethrown in debug builds; otherwise it is
            // printed and the job ends without delivering anything.
            try {
                long start = System.currentTimeMillis();
                providers = retrieveProviders();
                DebugLog.i(TAG + ".Performance", "collecting costs: ", String.valueOf(System.currentTimeMillis() - start));
            } catch (Exception e) {
                if (DebugLog.isDebug()) {
                    throw e;
                } else {
                    e.printStackTrace();
                }
                return;
            }
            // Null providers are skipped, and a provider whose statistics convert to null adds no
            // pingback.
            if (providers != null && !providers.isEmpty()) {
                for (IStatisticProvider provider : providers) {
                    if (provider != null) {
                        IStatistics statistics = provider.getStatistics();
                        Pingback model = StatisticConverter.fromStatistics(statistics);
                        if (model != null) {
                            PingbackManager.getInstance().addPingback(model);
                        }
                    }
                }
            } else {
                DebugLog.i(TAG, "Empty provider!");
            }
        }

        protected abstract List<? extends IStatisticProvider> retrieveProviders();
    }

    private static class PrecollectedDeliverRunnable extends DeliverRunnable {
        private final List<? extends IStatisticProvider> mProviders;

        public PrecollectedDeliverRunnable(List<? extends IStatisticProvider> providers) {
            this.mProviders = providers;
        }

        /**
         * Wraps a single provider as a one-element list.
         */
        public PrecollectedDeliverRunnable(IStatisticProvider provider) {
            this(Collections.singletonList(provider));
        }

        @Override
        protected List<? extends IStatisticProvider> retrieveProviders() {
            return this.mProviders;
        }
    }

    private static class CollectDeliverRunnable extends DeliverRunnable {
        private final int mRawEvent;
        private final int mAnalyticsEvent;
        private final IStatisticsCollector mCollector;
        private final AnalyticsEventData mEventData;
        private final EventParameter mParameter;

        private CollectDeliverRunnable(int rawEvent, int analyticsEvent, IStatisticsCollector collector, @Nullable AnalyticsEventData eventData, @Nullable EventParameter parameter) {
            this.mRawEvent = rawEvent;
            this.mAnalyticsEvent = analyticsEvent;
            this.mCollector = collector;
            this.mEventData = eventData;
            this.mParameter = parameter;
        }

        @Override
        protected List<? extends IStatisticProvider> retrieveProviders() {
            if (AnalyticsConfig.isDebug()) {
                DebugLog.i(TAG, "Starting collecting - event: ", SystemEventId.stringify(mRawEvent), "-", AnalyticsEventId.stringify(mAnalyticsEvent));
            }
            // collect receives the raw event, not the analytics event, along with the data and
            // parameter captured when the event was dispatched.
            return mCollector.collect(mRawEvent, mEventData, mParameter);
        }

    }
}
