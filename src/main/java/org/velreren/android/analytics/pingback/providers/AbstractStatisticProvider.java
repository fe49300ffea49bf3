/*
 * Supplies statistics for a pingback by handing a Bundle to the subclass's assembleStatistics.
 * getStatistics is final, so subclasses only build the model while the Bundle handling stays here.
 */
package org.velreren.android.analytics.pingback.providers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.velreren.android.analytics.statistics.IStatistics;

/**
 * 抽象{@link IStatisticProvider}
 *
 */

public abstract class AbstractStatisticProvider implements IStatisticProvider {
    protected Bundle mBundle;

    public AbstractStatisticProvider() {
        this(null);
    }

    public AbstractStatisticProvider(@Nullable Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public final IStatistics getStatistics() {
        // A provider built without a Bundle gets an empty one on first use, and later calls reuse
        // it, so assembleStatistics never receives null.
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        return assembleStatistics(mBundle);
    }

    /**
     * 组装统计参数
     *
     * @param bundle 如果统计参数对应的模型有Bundle属性，应该将传入的bundle对象赋给该属性
     * @return 返回一个{@link IStatistics}对象
     */
    protected abstract IStatistics assembleStatistics(@NonNull Bundle bundle);
}
