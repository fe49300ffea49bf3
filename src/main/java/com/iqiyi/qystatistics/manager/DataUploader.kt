/*
 * Uploads stored statistics events and fetches report configs over a network client that is chosen
 * lazily on first use. postDbData and schedulePeriodicUpload hand a prebuilt runnable to
 * TaskDispatcher, but only when NetworkType reports a usable network under the ReportConfigManager
 * setting. Each runnable walks every url stored in its table and posts that url's events in
 * batches of up to 200. A batch is deleted only when the server accepts it. After all urls have
 * been tried, the runnable prunes stale rows. fetchReportConfigs sends a GET with device
 * parameters and gives the response to ReportJsonParser.
 */
package com.iqiyi.qystatistics.manager

import android.app.Application
import android.content.Context
import android.os.SystemClock
import com.iqiyi.qystatistics.database.dao.ActivitiesTable
import com.iqiyi.qystatistics.database.dao.AnalyticsTable
import com.iqiyi.qystatistics.database.dao.DataTable
import com.iqiyi.qystatistics.model.QyStatisticsInfo
import com.iqiyi.qystatistics.model.ReportConfig
import com.iqiyi.qystatistics.netinfo.DeviceInfo2
import com.iqiyi.qystatistics.netinfo.NetworkType
import com.iqiyi.qystatistics.netinfo.ParamEncoder
import com.iqiyi.qystatistics.netinfo.ReportJsonParser
import com.iqiyi.qystatistics.netinfo.StatLogger
import com.iqiyi.qystatistics.network.INetworkClient
import com.iqiyi.qystatistics.network.impl.HttpUrlConnectionClient

object DataUploader {

    /**
     * Each task is a single shared instance, so cancelPeriodicUpload passes TaskDispatcher the
     * same object that was scheduled. Immediate uploads read AnalyticsTable, and periodic ones
     * read ActivitiesTable.
     */
    private val immediateDbTask = DbPostRunnable(AnalyticsTable)
    private val periodicDbTask = DbPostRunnable(ActivitiesTable)

    private var enabled: Boolean = true

    /**
     * This is read only once, when lazyNetworkClient is first evaluated. A client set after any
     * upload or config fetch has started is ignored.
     */
    private var networkClient: INetworkClient? = null

    // Falls back to the built-in client when none was supplied before first use
    private val lazyNetworkClient: Lazy<INetworkClient> = lazy {
        networkClient ?: HttpUrlConnectionClient()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    fun setNetworkClient(client: INetworkClient?) {
        this.networkClient = client
    }

    /**
     * One run is a full pass over one table. Every url is uploaded and then gets incrementTimes,
     * whether or not its batches were accepted.
     */
    private class DbPostRunnable(private val dao: DataTable) : Runnable {
        override fun run() {
            try {
                val start = SystemClock.elapsedRealtime()
                val urlList = dao.getAllUrls()
                for (url in urlList) {
                    uploadBatches(url, dao)
                    dao.incrementTimes(url)
                }
                // Pruning runs only after every url was tried. resetSequence is reached only when
                // that pruning left the table empty.
                dao.deleteStale()
                if (dao.isTableEmpty()) {
                    dao.resetSequence()
                }
                StatLogger.log("POST_DB_DATA time: ", SystemClock.elapsedRealtime() - start)
            } catch (e: Exception) {
                StatLogger.logError(e)
            }
        }
    }

    private fun getLazyNetworkClient(): INetworkClient = lazyNetworkClient.value

    /**
     * Returns an empty list when the network check fails or the GET result is not a success;
     * otherwise the list comes from parsing the response message.
     */
    fun fetchReportConfigs(context: Context): List<ReportConfig> {
        if (!NetworkType.isNetworkAvailable(context, ReportConfigManager.isEnabled(context))) {
            return emptyList()
        }
        val url = buildConfigUrl(context, "https://config.example/fusion/3.0/deliver/config")
        val result = getLazyNetworkClient().sendGet(url)
        return if (result.isSuccess) ReportJsonParser.parseConfig(context, result.message) else emptyList()
    }

    /**
     * Each device value goes through ParamEncoder, and app_v follows the '?' directly, so base
     * must not already contain a query.
     */
    private fun buildConfigUrl(context: Context, base: String): String {
        return base + "?" + "app_v=" + ParamEncoder.encode(DeviceInfo2.getAppVersion(context)) +
                "&vendor=" + ParamEncoder.encode(DeviceInfo2.getManufacturer()) +
                "&dev_ua=" + ParamEncoder.encode(DeviceInfo2.getDeviceName()) +
                "&dev_os=" + ParamEncoder.encode(DeviceInfo2.getPlatform()) +
                "&dev_os_v=" + ParamEncoder.encode(DeviceInfo2.getOsVersion()) +
                "&package_name=" + ParamEncoder.encode(DeviceInfo2.getPackageName(context)) +
                "&mkey=" + ParamEncoder.encode(DeviceInfo2.getChannelName(context))
    }

    /**
     * For infos "a" and "b" this gives "msg=[a,b]".
     */
    private fun joinMessages(list: List<QyStatisticsInfo>): String =
        list.joinToString(",", "msg=[", "]") { it.info }

    /**
     * When offline, nothing is dispatched, so stored events stay in the table until a later call
     * finds a network.
     */
    fun postDbData(context: Context) {
        if (NetworkType.isNetworkAvailable(context, ReportConfigManager.isEnabled(context))) {
            TaskDispatcher.replaceActivityTask(immediateDbTask)
        }
    }

    fun schedulePeriodicUpload(context: Context) {
        if (NetworkType.isNetworkAvailable(context, ReportConfigManager.isEnabled(context))) {
            TaskDispatcher.replaceActivityTask(periodicDbTask)
        }
    }

    /**
     * Unlike scheduling, cancelling does no network check.
     */
    fun cancelPeriodicUpload() {
        TaskDispatcher.cancelActivityTask(periodicDbTask)
    }

    fun init(app: Application) {
        ReportConfigManager.loadConfigs(app)
    }

    // Posts the stored events of a url in batches of 200, deleting each batch once it was accepted
    private fun uploadBatches(url: String, dao: DataTable) {
        // limitId is the lowest id still to read. It moves past each batch even when the post
        // failed, so a rejected batch stays stored but is not retried in this pass.
        var limitId = 0
        while (true) {
            val list = dao.loadEvents(limitId, 200, url)
            if (list.isEmpty()) break
            // The last row's id bounds both the deletion range and the next starting id.
            val lastId = list[list.size - 1].id
            // Only the first non-empty urlAppend in the batch becomes the query for the whole
            // batch.
            val query = buildQueryString(list)
            val data = joinMessages(list)
            val totalUrl = appendQuery(url, query)

            val result = getLazyNetworkClient().sendPost(totalUrl, data)
            if (result.isSuccess) {
                dao.deleteEvents(limitId, lastId, url)
            }
            limitId = lastId + 1
            // A batch shorter than 200 means the url has no more rows. A batch of exactly 200
            // loops once more and stops on the empty result.
            if (list.size < 200) break
        }
    }

    /**
     * For example, "h/p" with "a=1" gives "h/p?a=1", and "h/p?x=2" gives "h/p?x=2&a=1". An empty
     * query returns the url unchanged.
     */
    private fun appendQuery(url: String, query: String): String {
        var total = url
        if (query.isNotEmpty()) {
            total = if (total.contains('?')) {
                "$total&$query"
            } else {
                "$total?$query"
            }
        }
        return total
    }

    private fun buildQueryString(list: List<QyStatisticsInfo>): String {
        val queries = list.map { it.urlAppend }
        val rawQuery = queries.firstOrNull { it.isNotEmpty() } ?: ""
        return stripLeadingSeparator(rawQuery)
    }

    /**
     * Removes a single leading '?' or '&' so appendQuery can choose the separator itself; for
     * example, "&a=1" becomes "a=1".
     */
    private fun stripLeadingSeparator(value: String): String {
        return when {
            value.isEmpty() -> ""
            value.startsWith('?') -> value.substring(1)
            value.startsWith('&') -> value.substring(1)
            else -> value
        }
    }
}
