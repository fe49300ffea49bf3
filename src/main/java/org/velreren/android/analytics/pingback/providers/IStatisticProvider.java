package org.velreren.android.analytics.pingback.providers;

import android.support.annotation.Nullable;

import org.velreren.android.analytics.pingback.IPingbackable;
import org.velreren.android.analytics.statistics.IStatistics;

/**
 * 统计参数提供者接口
 */

public interface IStatisticProvider {
    /**
     * 返回{@link IStatistics}对象，可以用于发送PingBack
     */
    IStatistics getStatistics();

    /**
     * 返回{@link IPingbackable}对象，可以用于发送PingBack
     */
    @Nullable
    IPingbackable getPingbackable();
}
