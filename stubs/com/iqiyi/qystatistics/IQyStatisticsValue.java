// Replacement for the statistics SDK's value source: the host hands the SDK an object that gives
// a value (device id, channel, version...) when the SDK reads it.
package com.iqiyi.qystatistics;

public interface IQyStatisticsValue<T> {
    T getStatisticsValue();
}
