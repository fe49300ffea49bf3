/*
 * Binds the shared DataTable operations to the analyticsData table.
 */
package com.iqiyi.qystatistics.database.dao

/**
 * db基操
 */
object AnalyticsTable : DataTable() {
    override val tableName: String = "analyticsData"

}
