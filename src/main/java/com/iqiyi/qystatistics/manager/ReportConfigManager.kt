/*
 * Holds the statistics configuration: the report targets, host-supplied providers for device and
 * app fields, the session period, the enabled flag, and the session key and time for each package.
 * Report configs resolve in order: the fetched or file-loaded list, then the list given to
 * initialize, then one built-in default. Both initialize and loadConfigs fill configs inside
 * TaskDispatcher tasks. A fetched non-empty list always overwrites, while the cached file only
 * fills an empty slot. The period and the flag are written through to ConfigStore, and reads pass
 * the in-memory value to ConfigStore along with the context.
 */
package com.iqiyi.qystatistics.manager

import android.content.Context
import com.iqiyi.qystatistics.IQyStatisticsValue
import com.iqiyi.qystatistics.model.Gps
import com.iqiyi.qystatistics.model.ReportConfig
import com.iqiyi.qystatistics.netinfo.FileStorage
import com.iqiyi.qystatistics.netinfo.PrefsStore.ConfigStore
import com.iqiyi.qystatistics.netinfo.PrefsStore.SessionStore
import com.iqiyi.qystatistics.netinfo.ReportJsonParser
import com.iqiyi.qystatistics.netinfo.TimeUtils

object ReportConfigManager {
    /**
     * Null until a fetch or the cached file yields a non-empty list; written under the class lock.
     */
    @Volatile
    private var configs: List<ReportConfig>? = null
    @Volatile
    private var fallbackConfigs: List<ReportConfig>? = null
    /**
     * Each getter returns null until the matching setter is called.
     */
    private var deviceId: IQyStatisticsValue<String>? = null
    private var oaid: IQyStatisticsValue<String>? = null
    private var mac: IQyStatisticsValue<String>? = null
    private var channelKey: IQyStatisticsValue<String>? = null
    private var appVersion: IQyStatisticsValue<String>? = null
    private var packageName: IQyStatisticsValue<String>? = null
    private var isPlugin: IQyStatisticsValue<String>? = null
    private var gps: IQyStatisticsValue<Gps>? = null
    /**
     * Session gap in seconds; DurationManager multiplies it by 1000 before comparing it with
     * elapsed ms.
     */
    private var statisticsPeriod = 0
    private var enabled = false
    private val defaultConfigs: List<ReportConfig>

    init {
        val item = ReportConfig("mojing", true, "http://stats.example/v5/bi/opendata",
                emptySet(), emptySet(), emptySet())
        defaultConfigs = listOf(item)
    }

    fun getDefaultConfigs(): List<ReportConfig> {
        return defaultConfigs
    }

    fun getConfigs(): List<ReportConfig> {
        if (configs == null)
            return fallbackConfigs ?: defaultConfigs
        return configs!!
    }

    fun getAppVersion(): String? {
        return appVersion?.statisticsValue
    }

    fun getPackageName(): String? {
        return packageName?.statisticsValue
    }

    fun getIsPlugin(): String? {
        return isPlugin?.statisticsValue
    }

    fun getDeviceId(): String? {
        return deviceId?.statisticsValue
    }

    fun getOaid(): String? {
        return oaid?.statisticsValue
    }

    fun getChannelKey(): String? {
        return channelKey?.statisticsValue
    }

    fun getMac(): String? {
        return mac?.statisticsValue
    }

    fun setAppVersion(appVersion: IQyStatisticsValue<String>) {
        this.appVersion = appVersion
    }

    fun setPackageName(packageName: IQyStatisticsValue<String>) {
        this.packageName = packageName
    }

    fun setIsPlugin(isPlugin: IQyStatisticsValue<String>) {
        this.isPlugin = isPlugin
    }

    fun setDeviceId(deviceId: IQyStatisticsValue<String>) {
        this.deviceId = deviceId
    }

    fun setOaid(oaid: IQyStatisticsValue<String>) {
        this.oaid = oaid
    }

    fun setMac(mac: IQyStatisticsValue<String>) {
        this.mac = mac
    }

    fun setChannelKey(channelKey: IQyStatisticsValue<String>) {
        this.channelKey = channelKey
    }

    fun setGps(gps: IQyStatisticsValue<Gps>) {
        this.gps = gps
    }

    /**
     * An empty fetch result leaves the current configs untouched.
     */
    fun loadConfigs(context: Context) {
        TaskDispatcher.postActivityTask(Runnable {
            val fetched = DataUploader.fetchReportConfigs(context)
            if (fetched.isNotEmpty()) {
                synchronized(ReportConfigManager::class.java) {
                    configs = fetched
                }
            }
        })
    }

    fun setStatisticsPeriod(context: Context, period: Int) {
        ConfigStore.saveAppStartGap(context, period)
        statisticsPeriod = period
    }

    fun setEnabled(context: Context, enabled: Boolean) {
        ConfigStore.saveOnlyWifi(context, enabled)
        this.enabled = enabled
    }

    /**
     * Stores the raw text that initialize later reads back from the same "report_config" file and
     * parses.
     */
    fun saveReportConfig(context: Context, configs: String) {
        FileStorage.writeFile(context, "report_config", configs)
    }

    /**
     * Values given here take effect at once, while the cached file is parsed later on a task.
     */
    fun initialize(context: Context, period: Int, enabled: Boolean, cfgs: List<ReportConfig>?) {
        statisticsPeriod = period
        this.enabled = enabled
        fallbackConfigs = cfgs
        TaskDispatcher.postActivityTask(Runnable {
            val json = FileStorage.readFile(context, "report_config")
            if (json.isEmpty()) {
                return@Runnable
            }
            val parsed: List<ReportConfig> = ReportJsonParser.parseConfigArray(json)
            if (parsed.isNotEmpty()) {
                initConfigsIfAbsent(parsed)
            }
        })
    }

    /**
     * The first check skips the lock when configs are already set; the second, under the lock,
     * keeps a concurrently fetched list from being overwritten.
     */
    private fun initConfigsIfAbsent(cfgList: List<ReportConfig>) {
        if (configs != null) {
            return
        }
        synchronized(ReportConfigManager::class.java) {
            if (configs != null) {
                return
            }
            configs = cfgList
        }
    }

    fun getStatisticsPeriod(context: Context): Int {
        return ConfigStore.getAppStartGap(context, statisticsPeriod)
    }

    fun isEnabled(context: Context): Boolean {
        return ConfigStore.getOnlyWifi(context, enabled)
    }

    // Key is base-36 (random + now) followed by base-36 random; stored for the host app.
    private fun generateUserKey(context: Context): String {
        val rand = TimeUtils.randomNumber(12)
        val now = System.currentTimeMillis()
        // Example: toString(36) turns 35 into "z" and 36 into "10".
        val tsKey = (rand + now).toString(36)
        val randKey = rand.toString(36)
        val sessionKey = tsKey + randKey
        // Saved under the host key "", together with the creation time in ms.
        storeUserKey(context, "", sessionKey)
        storeUserTime(context, "", now.toString())
        return sessionKey
    }

    /**
     * The host gets a new key on every call; a plugin copies the host key, which is generated
     * first if none is stored.
     */
    fun resolveUserKey(context: Context, packageName: String): String {
        if (packageName.isEmpty()) {
            return generateUserKey(context)
        }
        val key = loadUserKey(context)
        val times = loadUserTime(context)
        storeUserKey(context, packageName, key)
        storeUserTime(context, packageName, times)
        return key
    }

    fun loadUserKey(context: Context): String {
        val key = SessionStore.getSessionId(context, "")
        if (key.isEmpty()) {
            return generateUserKey(context)
        }
        return key
    }

    /**
     * A plugin with no key of its own falls back to the host key and writes it back, so later
     * reads stay stable.
     */
    fun loadUserKeyFor(context: Context, packageName: String): String {
        if (packageName.isEmpty()) {
            return loadUserKey(context)
        }
        var key = SessionStore.getSessionId(context, packageName)
        if (key.isEmpty()) {
            key = loadUserKey(context)
        }
        storeUserKey(context, packageName, key)
        return key
    }

    fun loadUserTime(context: Context): String {
        return SessionStore.getSessionIdTime(context, "")
    }

    /**
     * Unlike loadUserKey, no value is generated here, so an empty host time is copied as is.
     */
    fun loadUserTimeFor(context: Context, packageName: String): String {
        if (packageName.isEmpty()) {
            return loadUserTime(context)
        }
        var time = SessionStore.getSessionIdTime(context, packageName)
        if (time.isEmpty()) {
            time = loadUserTime(context)
        }
        storeUserTime(context, packageName, time)
        return time
    }

    private fun storeUserKey(context: Context, pkg: String, key: String) {
        SessionStore.saveSessionId(context, key, pkg)
    }

    private fun storeUserTime(context: Context, pkg: String, time: String) {
        SessionStore.saveSessionIdTime(context, time, pkg)
    }
}
