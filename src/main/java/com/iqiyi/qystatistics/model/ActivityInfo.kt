/*
 * Mutable activity record; every field defaults to an empty string or zero.
 */
package com.iqiyi.qystatistics.model

data class ActivityInfo(
    var activityName: String = "",
    var packageName: String = "",
    var sid: String = "",
    var sidTime: String = "",
    var duration: Long = 0L
)
