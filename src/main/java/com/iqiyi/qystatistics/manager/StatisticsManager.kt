/*
 * Builds encoded statistics records and turns them into one report per enabled upload
 * configuration. A base StatisticsValue of device fields is built once and cached.
 * createStatisticsValue copies that base and adds the event type, the package and freshly read
 * device identifiers; callers then add content ids through setContentIds or setContentIdsAndTime.
 * buildReports filters ReportConfigManager's configs against that value, copies it again for each
 * config, adds cell_id where allowed and serializes it to JSON. The cached base and the cell id
 * are shared across threads and set by double-checked locking on the class.
 */
package com.iqiyi.qystatistics.manager

import android.content.Context
import com.iqiyi.qystatistics.model.QyStatisticsInfo
import com.iqiyi.qystatistics.model.StatisticsValue
import com.iqiyi.qystatistics.netinfo.DeviceInfo2
import com.iqiyi.qystatistics.netinfo.ParamCache
import com.iqiyi.qystatistics.netinfo.ParamEncoder
import com.iqiyi.qystatistics.netinfo.ReportJsonParser
import com.iqiyi.qystatistics.netinfo.StatLogger

object StatisticsManager {
    /**
     * Optional; when it is set, createStatisticsValue lets it replace the version field for any
     * non-empty package name.
     */
    private var versionHook: IQyStatisticsVersionHook? = null

    fun setVersionHook(hook: IQyStatisticsVersionHook) {
        versionHook = hook
    }

    /**
     * Volatile so that a value published inside the synchronized block is seen by other threads
     * without taking the lock.
     */
    @Volatile
    private var cachedCellId: String? = null

    @Volatile
    private var cachedValue: StatisticsValue? = null

    // 公共属性字段
    fun createStatisticsValue(contentType: String, context: Context, packageName: String): StatisticsValue? {
        // Any exception from building, copying or encoding is logged and turns into a null result.
        return try {
            // Per-event fields are written to the result of copyValue, so each call starts from
            // its own copy of the cached base rather than the cached instance.
            val statisticsValue = copyValue(getCachedValue(context))
            statisticsValue?.let {
                it.type = ParamEncoder.encode(contentType)
                it.subtype = ParamEncoder.encode("0")
                if (!packageName.isEmpty()) {
                    it.pkg = ParamEncoder.encode(packageName)
                    it.is_plugin = ParamEncoder.encode(DeviceInfo2.getPackageFlag(packageName))
                    // The hook receives the already encoded base version; a null answer leaves v
                    // as the encoding of an empty string.
                    versionHook?.let {
                        val packageVersion = it.getPackageVersion(packageName, statisticsValue.v)
                        statisticsValue.v = ParamEncoder.encode(packageVersion ?: "")
                    }
                }
                // Runs on every call, so these identifiers and the network code are read fresh
                // each time, unlike the fields cached by buildBaseValue.
                fillDeviceInfo(statisticsValue, context)
                statisticsValue
            }
        } catch (e: Exception) {
            StatLogger.logError(e)
            null
        }
    }

    private fun getCachedValue(context: Context): StatisticsValue? {
        // Double-checked: the unlocked read skips the lock once the base is built, and the second
        // read inside the lock stops two threads from both building it. The result is kept for the
        // rest of the process.
        if (cachedValue == null) {
            synchronized(StatisticsManager::class.java) {
                if (cachedValue == null) {
                    cachedValue = buildBaseValue(context)
                }
            }
        }

        return cachedValue
    }

    /**
     * 公共字段
     *
     * @param statisticsValue
     * @param context
     */
    private fun fillDeviceInfo(statisticsValue: StatisticsValue, context: Context) {
        statisticsValue.device_id = ParamEncoder.encode(ParamCache.getFirstValue(context))
        statisticsValue.oaid = ParamEncoder.encode(ParamCache.getSecondValue(context))
        statisticsValue.network = ParamEncoder.encode(
            DeviceInfo2.getNetworkTypeCode(context).toString()
        )
        statisticsValue.androidid = ParamEncoder.encode(DeviceInfo2.getPhoneAndId(context))
        statisticsValue.lang = ParamEncoder.encode(DeviceInfo2.getLanguage())
    }

    /**
     * 公共属性字段
     *
     * @param context
     */
    private fun buildBaseValue(context: Context): StatisticsValue {
        val statisticsValue = StatisticsValue()
        statisticsValue.v = ParamEncoder.encode(DeviceInfo2.getAppVersion(context))
        statisticsValue.ua_model = ParamEncoder.encode(DeviceInfo2.getModel())
        statisticsValue.mac = ParamEncoder.encode(DeviceInfo2.getMacAddress(context))
        statisticsValue.imei = ParamEncoder.encode(DeviceInfo2.getImei(context))
        statisticsValue.os_v = ParamEncoder.encode(DeviceInfo2.getOsVersion())
        statisticsValue.brand = ParamEncoder.encode(DeviceInfo2.getBrand())
        statisticsValue.resolution = ParamEncoder.encode(DeviceInfo2.getScreenResolution(context))
        statisticsValue.os_t = ParamEncoder.encode(DeviceInfo2.getPlatform())
        // This is the default for an empty package name; createStatisticsValue overwrites it when
        // a package name is given.
        statisticsValue.is_plugin = ParamEncoder.encode(DeviceInfo2.getPackageFlag(""))
        statisticsValue.sttime = ParamEncoder.encode("")
        return statisticsValue
    }

    /**
     * 未在不采集列表中时填充cell_id
     *
     * @param context
     * @param value
     * @param urlConfig
     */
    private fun fillCellIdIfAbsent(context: Context, value: StatisticsValue, urlConfig: Set<String>) {
        // urlConfig is the config's set of untracked fields; when it names cell_id, cell_id keeps
        // whatever the copied value already held.
        if (!urlConfig.contains("cell_id")) {
            value.cell_id = getCellId(context)
        }
    }

    private fun getCellId(context: Context): String {
        // Uses the same double-checked pattern and class lock as getCachedValue, so the cell id is
        // read once and reused for every later report.
        if (cachedCellId == null) {
            synchronized(StatisticsManager::class.java) {
                if (cachedCellId == null) {
                    cachedCellId = ParamEncoder.encode(DeviceInfo2.getCellId(context).toString())
                }
            }
        }
        return cachedCellId ?: ""
    }

    /**
     * qid
     *
     * @param statisticsValue
     * @param aid
     * @param tvId
     * @param cid
     * @param pid
     */
    fun setContentIds(
        statisticsValue: StatisticsValue, aid: String, tvId: String, cid: String,
        pid: String
    ) {
        statisticsValue.aid = ParamEncoder.encode(aid)
        statisticsValue.tvid = ParamEncoder.encode(tvId)
        statisticsValue.cid = ParamEncoder.encode(cid)
        statisticsValue.pid = ParamEncoder.encode(pid)
    }

    /**
     * qid和time
     *
     * @param statisticsValue
     * @param aid
     * @param tvId
     * @param cid
     * @param pid
     * @param time
     */
    fun setContentIdsAndTime(
        statisticsValue: StatisticsValue, aid: String, tvId: String, cid: String,
        pid: String, time: Long
    ) {
        setContentIds(statisticsValue, aid, tvId, cid, pid)
        // The duration is the decimal text of time; for example, 1500 becomes "1500" before
        // encoding.
        statisticsValue.duration = ParamEncoder.encode(time.toString())
    }

    /**
     * 按上报配置为每个启用的地址构建一条上报信息
     */
    fun buildReports(
        context: Context,
        value: StatisticsValue
    ): List<QyStatisticsInfo> {
        val list = ArrayList<QyStatisticsInfo>()
        val configs = ReportConfigManager.getConfigs()
        // Built once from value.tvid and shared by every report in the list.
        val vidParam = buildVidParam(value)
        // An exception stops the loop, but the reports already added are still returned.
        try {
            for (config in configs) {
                if (!config.mEnable) continue
                // An empty mType accepts every type; otherwise mType must contain value.type.
                if (config.mType.isNotEmpty() && !config.mType.contains(value.type)) continue
                // The activity blacklist is checked only for type "5" with a non-empty act_name.
                if (config.mBlackActivities.isNotEmpty()
                    && value.type == "5"
                    && value.act_name.isNotEmpty()
                    && config.mBlackActivities.contains(value.act_name)
                ) continue

                val url = appendBiqid(context, config.mUrl)
                val key = config.mKey
                // Each config gets a fresh copy, so one config's cell_id handling does not carry
                // into another config's report. Example: with three configs, one disabled and one
                // whose mType lacks value.type, the list gets a single entry.
                copyValue(value)?.let {
                    fillCellIdIfAbsent(context, it, config.mUnTracked)
                    val infoJson = ReportJsonParser.toJson(it)
                    StatLogger.log("StatisticsInfo", infoJson)
                    list.add(QyStatisticsInfo(key, url, vidParam, infoJson))
                }
            }
        } catch (e: Exception) {
            StatLogger.logError(e)
        }
        return list
    }

    private fun appendBiqid(context: Context, urlSettings: String): String {
        val biqid = DeviceInfo2.getIqid(context)
        var result = urlSettings
        // Example: "a/b" becomes "a/b?biqid=X" and "a/b?c=1" becomes "a/b?c=1&biqid=X"; the id is
        // appended without ParamEncoder encoding.
        if (!urlSettings.contains('?')) {
            result += "?biqid=$biqid"
        } else {
            result += "&biqid=$biqid"
        }
        return result
    }

    private fun buildVidParam(statisticsValue: StatisticsValue): String {
        // Uses tvid as stored, which is already encoded when it was set through setContentIds; an
        // empty tvid gives an empty parameter.
        return if (statisticsValue.tvid.isNotEmpty()) {
            "vid=" + statisticsValue.tvid
        } else {
            ""
        }
    }

    private fun copyValue(value: StatisticsValue?): StatisticsValue? {
        return value?.copy()
    }
}
