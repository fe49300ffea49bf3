package org.velreren.android.analytics.transmitter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import org.velreren.android.analytics.eventdata.AnalyticsEventData;
import org.velreren.android.analytics.eventdata.ScrollEventParameter;
import org.velreren.android.analytics.pingback.providers.IStatisticProvider;

/**
 * 事件传递器接口
 *
 */

public interface IAnalyticsEventTransmitter {

    /**
     * 页面创建事件
     */
    void onPageCreated();

    /**
     * 页面resume事件
     */
    void onPageResumed();

    /**
     * 页面pause事件
     */
    void onPagePaused();

    /**
     * Visibility hint from the page host. When a resumed page becomes hidden, the page ends; when
     * it becomes visible, the page starts again. While the page is hidden, resume and pause send
     * no page events.
     */
    void onPageVisibleHintChanged(boolean userVisibleHint);

    /**
     * 数据就绪事件
     */
    void onDataReady();

    /**
     * 数据就绪事件
     *
     * @param params 动态参数
     */
    void onDataReady(@Nullable AnalyticsEventData params);

    /**
     * 数据刷新事件
     */
    void onDataRefresh();

    /**
     * 数据刷新事件
     *
     * @param params 动态参数
     */
    void onDataRefresh(@Nullable AnalyticsEventData params);

    /**
     * 滚动停止事件
     */
    void onScrollStateIdle();

    /**
     * 用户正在滑动屏幕事件
     *
     * @param velocity  速度
     * @param direction 移动方向
     */
    void onScrolling(int velocity, ScrollEventParameter.ScrollDirection direction);

    /**
     * 手指离开屏幕瞬间事件
     *
     * @param velocity  速度
     * @param direction 方向
     */
    void onFling(int velocity, ScrollEventParameter.ScrollDirection direction);

    /**
     * 触发自定义事件
     *
     * @param pbEvent   PingBack 事件
     * @param eventData 事件数据
     */
    void triggerEvent(int pbEvent, @Nullable AnalyticsEventData eventData);

    /**
     * 手动指定精选过的{@link IStatisticProvider} 列表事件
     */
    void onProviders(@NonNull List<? extends IStatisticProvider> providers);

    /**
     * 是否已启动
     */
    boolean isStarted();
}
