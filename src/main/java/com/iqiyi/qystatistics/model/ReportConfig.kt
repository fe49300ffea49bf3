package com.iqiyi.qystatistics.model

/**
 * 类描述: 上报配置
 */


data class ReportConfig(
    val mKey: String,
    val mEnable: Boolean,
    val mUrl: String,
    val mBlackActivities: Set<String>,
    val mUnTracked: Set<String>, val mType: Set<String>
)
