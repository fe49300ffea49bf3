/*
 * Wraps one string as an IQyStatisticsValue, with value-based equality so equal wrappers work as
 * set or map keys.
 */
package com.iqiyi.qystatistics.model

import com.iqiyi.qystatistics.IQyStatisticsValue

class SimpleQyStatisticsValue(private val statisticsValue: String) : IQyStatisticsValue<String> {

    fun readStatisticsValue(): String {
        return statisticsValue
    }

    /**
     * Returns the wrapped string for the interface.
     */
    override fun getStatisticsValue(): String {
        return readStatisticsValue()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleQyStatisticsValue) return false
        return readStatisticsValue() == other.readStatisticsValue()
    }

    /**
     * Hashes the same string that equals compares, so equal instances always share a hash code.
     */
    override fun hashCode(): Int {
        return statisticsValue.hashCode()
    }

    override fun toString(): String {
        return "SimpleQyStatisticsValue(statisticsValue=${readStatisticsValue()})"
    }
}
