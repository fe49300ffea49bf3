/*
 * Provides the event-storage operations shared by tables with the analyticsData/activitiesData
 * schema, and each subclass supplies only the table name. Events are inserted with their info
 * encrypted, read back per url in id order through EventMapper, and deleted by id range.
 * incrementTimes and deleteStale together drop a url's rows after repeated attempts. Every public
 * method is synchronized on the table object, so calls on one table run one at a time, while the
 * two tables do not block each other. Each call goes through DbExecutor, which opens and closes
 * the database itself.
 */
package com.iqiyi.qystatistics.database.dao

import android.database.Cursor
import com.iqiyi.qystatistics.database.DbExecutor
import com.iqiyi.qystatistics.model.QyStatisticsInfo
import com.iqiyi.qystatistics.netinfo.DesCipher
import kotlin.LazyThreadSafetyMode.NONE

/**
 * 数据表父类
 */
abstract class DataTable {
    companion object {
        const val COLUMN_ID = "id"
        const val COLUMN_REMOTE = "remote"
        const val COLUMN_URL = "url"
        const val COLUMN_URL_APPEND = "urlAppend"
        const val COLUMN_INFO = "info"
        const val COLUMN_TIMES = "times"
    }

    abstract val tableName: String //表名

    private val insertSql: String by lazy(NONE) {
        "insert into $tableName ($COLUMN_REMOTE, $COLUMN_URL, ${COLUMN_URL_APPEND}, $COLUMN_INFO) values (?, ?, ?, ?)"
    }

    private val selectSql: String by lazy(NONE) {
        "select * from $tableName where $COLUMN_ID>=? and $COLUMN_URL=? order by $COLUMN_ID asc limit ?"
    }

    private val countSql: String by lazy(NONE) {
        "select count(*) from $tableName"
    }

    private val selectUrlsSql: String by lazy(NONE) {
        "select distinct $COLUMN_URL from $tableName"
    }

    /**
     * Both bounds are inclusive and only rows of the given url are removed, so 3 to 7 deletes ids
     * 3, 4, 5, 6 and 7 of that url.
     */
    private val deleteRangeSql: String by lazy(NONE) {
        "delete from $tableName where $COLUMN_ID>=? and $COLUMN_ID<=? and $COLUMN_URL=?"
    }

    /**
     * times starts at 0 and each incrementTimes call for the row's url adds 1, so the first
     * deleteStale after the fourth increment (times 4) removes the row.
     */
    private val deleteStaleSql: String by lazy(NONE) {
        "delete from $tableName where $COLUMN_TIMES>3"
    }

    private val incrementSql: String by lazy(NONE) {
        "update $tableName set $COLUMN_TIMES = $COLUMN_TIMES + 1 where $COLUMN_URL=?"
    }

    /**
     * Sets this table's entry in SQLite's AUTOINCREMENT bookkeeping table back to 0.
     */
    private val resetSequenceSql: String by lazy(NONE) {
        "UPDATE sqlite_sequence SET seq = 0 WHERE name='$tableName'"
    }

    private val eventMapper = EventMapper()

    private val countMapper = CountMapper()

    private val urlMapper = UrlMapper()

    /**
     * 判断表中是否为空
     */
    @Synchronized
    fun isTableEmpty(): Boolean {
        val list = DbExecutor.query(countSql, arrayOf(), countMapper)
        // An empty result means the count query failed, and this is also reported as empty;
        // otherwise the single row holds the count, so 0 gives true and 12 gives false.
        return list.isEmpty() || list[0] == 0
    }

    /**
     * 获取所有的已缓存的url
     */
    @Synchronized
    fun getAllUrls(): List<String> = DbExecutor.query(selectUrlsSql, arrayOf(), urlMapper)

    /**
     * 存数据
     */
    @Synchronized
    fun insertEvents(list: List<QyStatisticsInfo>?): Boolean {
        if (list == null) return false
        // Each insert is its own transaction, so a failure leaves earlier rows stored and later
        // ones are still tried. result turns false if any insert fails, and an empty list returns
        // true.
        var result = true
        list.forEach {
            val info = it.info
            // The column holds the encryptWithDefaultKey result. EventMapper applies
            // decryptWithDefaultKey when reading it back.
            val formatInfo = DesCipher.encryptWithDefaultKey(info)
            result = result and DbExecutor.execSql(
                insertSql,
                arrayOf(
                    it.remote, it.url, it.urlAppend, formatInfo
                )
            )
        }
        return result
    }

    /**
     *
     * 读数据，从 [fromId] 开始 load [limit]条已有数据
     *
     */
    @Synchronized
    fun loadEvents(fromId: Int, limit: Int, url: String): List<QyStatisticsInfo> {
        // A non-positive limit returns at once without a query. For fromId 5 and limit 10, the
        // query returns at most ten rows of that url with id of 5 or more, lowest ids first.
        if (limit <= 0) return emptyList()
        return DbExecutor.query(
            selectSql,
            arrayOf(fromId.toString(), url, limit.toString()),
            eventMapper
        )
    }

    /**
     * 删除[fromId]至[toId]的数据(闭区间包含首尾)
     */
    @Synchronized
    fun deleteEvents(fromId: Int, toId: Int, url: String): Boolean =
        DbExecutor.execSql(deleteRangeSql, arrayOf(fromId.toString(), toId.toString(), url))

    /**
     * 重置自增序列
     */
    @Synchronized
    fun resetSequence(): Boolean = DbExecutor.execSql(resetSequenceSql)

    /**
     * 删除尝试超过3次的数据
     */
    @Synchronized
    fun deleteStale(): Boolean = DbExecutor.execSql(deleteStaleSql)

    /**
     * 尝试次数自增1
     */
    @Synchronized
    fun incrementTimes(url: String): Boolean = DbExecutor.execSql(incrementSql, arrayOf(url))

    /**
     * sql执行回调
     */
    internal class EventMapper : DbExecutor.CursorMapper<QyStatisticsInfo> {
        override fun map(cursor: Cursor): QyStatisticsInfo {
            val idIdx = cursor.getColumnIndex(COLUMN_ID)
            val remoteIdx = cursor.getColumnIndex(COLUMN_REMOTE)
            val urlIdx = cursor.getColumnIndex(COLUMN_URL)
            val urlParamIdx = cursor.getColumnIndex(COLUMN_URL_APPEND)
            val idIx = cursor.getColumnIndex(COLUMN_INFO)
            val id = cursor.getInt(idIdx)
            val remote = cursor.getString(remoteIdx)
            val url = cursor.getString(urlIdx)
            // A row stored without urlAppend yields an empty string, not null.
            val urlAppend = cursor.getString(urlParamIdx) ?: ""
            val info = cursor.getString(idIx)
            // If this throws, DbExecutor.query logs the error and drops only this row.
            val formatInfo = DesCipher.decryptWithDefaultKey(info)
            return QyStatisticsInfo(id, remote, url, urlAppend, formatInfo)
        }
    }

    /**
     * sql执行回调
     */
    internal class UrlMapper : DbExecutor.CursorMapper<String> {
        /**
         * Reads column 0, the only column that selectUrlsSql returns; DbExecutor.query drops a
         * null url.
         */
        override fun map(cursor: Cursor): String? = cursor.getString(0)
    }

    /**
     * sql执行回调
     */
    internal class CountMapper : DbExecutor.CursorMapper<Int> {
        /**
         * Column 0 holds the count(*) value that isTableEmpty checks.
         */
        override fun map(cursor: Cursor): Int = cursor.getInt(0)
    }
}
