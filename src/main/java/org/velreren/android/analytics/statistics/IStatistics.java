package org.velreren.android.analytics.statistics;

import java.util.Map;

/**
 * 统计参数接口
 */

public interface IStatistics {
    /**
     * 根据绑定的PingBack参数以及锁定参数构建键值对参数
     *
     * @return PingBack参数键值对
     */
    Map<String, String> buildParameters();

    /**
     * 释放所有正在使用的资源
     */
    void release();
}
