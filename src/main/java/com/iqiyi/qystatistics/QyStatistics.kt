/*
 * A static facade for the statistics SDK that routes tracking, video and configuration calls to
 * its managers. initialize must run first: INIT lets its setup run only once, and every tracking
 * call is dropped while INIT is false. Video calls go to an optional hook first, and the hook can
 * consume them. Otherwise the facade saves time and records the content or playback event. Data
 * upload starts once, through initPost, only when uploading is enabled and setup has run, so
 * enableNetwork can start it later. The flags sUseInitializeApplication and sIsAutoLifecycle take
 * effect only if set before initialize.
 */
package com.iqiyi.qystatistics

import android.app.Application
import android.content.Context
import android.app.Activity
import com.iqiyi.qystatistics.database.QyDatabaseHelper
import com.iqiyi.qystatistics.manager.EventTracker
import com.iqiyi.qystatistics.manager.DataUploader
import com.iqiyi.qystatistics.manager.DurationManager
import com.iqiyi.qystatistics.manager.ReportConfigManager
import com.iqiyi.qystatistics.manager.ActivityLifecycleListener
import com.iqiyi.qystatistics.manager.SpManager
import com.iqiyi.qystatistics.manager.StatisticsManager
import com.iqiyi.qystatistics.manager.TaskDispatcher
import com.iqiyi.qystatistics.model.ReportConfig
import com.iqiyi.qystatistics.model.Gps
import com.iqiyi.qystatistics.model.SimpleQyStatisticsValue
import com.iqiyi.qystatistics.netinfo.PackageHelper
import com.iqiyi.qystatistics.netinfo.StatLogger
import com.iqiyi.qystatistics.network.INetworkClient
import com.iqiyi.qystatistics.manager.IQyStatisticsLog
import com.iqiyi.qystatistics.manager.IQyStatisticsVersionHook
import com.iqiyi.qystatistics.manager.IQyStatisticsVideoHook
import com.iqiyi.qystatistics.manager.ISpControl
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

object QyStatistics {
    /**
     * Overwritten on every initialize call, including repeated calls whose setup is skipped.
     */
    var appContext: Context? = null

    /**
     * Read only during the first initialize; changing it later has no effect.
     */
    private var sUseInitializeApplication = false

    private var sVideoHook: IQyStatisticsVideoHook? = null
    /**
     * INIT guards one-time setup and gates tracking calls; INIT_NETWORK separately guards the
     * single DataUploader.init.
     */
    private val INIT = AtomicBoolean(false)
    private val INIT_NETWORK = AtomicBoolean(false)

    private var sQyDebugControl = false

    private var sIsAutoLifecycle: Boolean = true

    @JvmStatic
    private val isInited: Boolean
        get() = INIT.get()

    /**
     * JvmOverloads generates Java overloads for the defaults: a 30 start gap, wifi-only off and
     * the default configs. On a second call every argument except the application's context is
     * ignored.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        application: Application,
        appStartGap: Int = 30,
        onlyWifi: Boolean = false,
        config: List<ReportConfig>? = ReportConfigManager.getDefaultConfigs()
    ) {
        appContext = application.applicationContext
        if (INIT.compareAndSet(false, true)) {
            if (sUseInitializeApplication) {
                PackageHelper.setApplicationContext(application)
            }
            // The database is set up before the config manager and the uploader, which run after
            // it.
            QyDatabaseHelper.Companion.init(application)
            ReportConfigManager.initialize(application, appStartGap, onlyWifi, config)
            if (sIsAutoLifecycle) {
                application.registerActivityLifecycleCallbacks(ActivityLifecycleListener())
            }

            // Runs after INIT is set, so initPost's isInited check passes. If uploading is
            // disabled, the upload setup waits for enableNetwork.
            initPost(application)
            DurationManager.onActivityResumed(application)
        }
    }

    private fun initPost(application: Application) {
        if (!DataUploader.isEnabled()) return
        if (!isInited) return
        // The compare-and-set makes DataUploader.init run once even if initialize and
        // enableNetwork both reach here.
        if (INIT_NETWORK.compareAndSet(false, true)) {
            DataUploader.init(application)
        }
    }

    @JvmStatic
    fun useInitializeApplication(useInitializeApplication: Boolean) {
        sUseInitializeApplication = useInitializeApplication
    }

    /**
     * The activity name is the runtime class's simple name, so an activity of class MainActivity
     * is reported as "MainActivity".
     */
    @JvmStatic
    fun onActivityResumed(context: Activity?) {
        context?.apply { onActivityResumed(context as Context, javaClass.simpleName) }
    }

    /**
     * A null context returns silently, and calls made before initialize are dropped, not queued.
     */
    @JvmStatic
    fun onActivityResumed(context: Context?, activityName: String) {
        context ?: return
        if (isInited) EventTracker.onActivityResumed(context, activityName)
    }

    @JvmStatic
    fun onActivityResumed(context: Context?, activityName: String, packageName: String) {
        context ?: return
        if (isInited) EventTracker.onActivityResumed(context, activityName, packageName)
    }

    @JvmStatic
    fun onActivityPaused(context: Activity?) {
        context?.apply { onActivityPaused(context as Context, javaClass.simpleName) }
    }

    @JvmStatic
    fun onActivityPaused(context: Context?, activityName: String) {
        context ?: return
        if (isInited) EventTracker.onActivityPaused(context, activityName)
    }

    @JvmStatic
    fun onActivityPaused(context: Context?, activityName: String, packageName: String) {
        context ?: return
        if (isInited) EventTracker.onActivityPaused(context, activityName, packageName)
    }

    @JvmStatic
    fun saveTime(context: Context?) {
        context ?: return
        if (isInited) EventTracker.saveTime(context)
    }

    @JvmStatic
    fun onFragmentChanged(context: Context?) {
        context ?: return
        if (isInited) EventTracker.saveTime(context)
    }

    @JvmStatic
    fun setNetworkClient(client: INetworkClient) {
        DataUploader.setNetworkClient(client)
    }

    @JvmStatic
    fun setVersionHook(versionHook: IQyStatisticsVersionHook) {
        StatisticsManager.setVersionHook(versionHook)
    }

    @JvmStatic
    fun setLog(log: IQyStatisticsLog) {
        StatLogger.setDelegate(log)
    }

    /**
     * If the hook returns true, it consumes the call. A false result or no hook falls through, and
     * null ids are sent as "", so a null cid is recorded as "".
     */
    @JvmStatic
    fun videoStart(context: Context?, aid: String?, tvId: String?, cid: String?, pid: String?) {
        context ?: return
        if (sVideoHook?.videoStart(context, aid, tvId, cid, pid) == true) {
            return
        }
        if (isInited) {
            EventTracker.saveTime(context)
            EventTracker.trackContent(context, aid ?: "", tvId ?: "", cid ?: "", pid ?: "")
        }
    }

    @JvmStatic
    fun videoStart(
        context: Context?,
        aid: String?,
        tvId: String?,
        cid: String?,
        pid: String?,
        sid: String?,
        sidTime: String?
    ) {
        context ?: return
        if (sVideoHook?.videoStart(context, aid, tvId, cid, pid, sid, sidTime) == true) {
            return
        }
        if (isInited) {
            EventTracker.saveTime(context)
            EventTracker.trackContentWithSession(
                context,
                aid ?: "",
                tvId ?: "",
                cid ?: "",
                pid ?: "",
                sid ?: "",
                sidTime ?: ""
            )
        }
    }

    /**
     * duration is passed unchanged to the hook and the tracker; the facade does no unit
     * conversion.
     */
    @JvmStatic
    fun videoEnd(
        context: Context?,
        aid: String?,
        tvId: String?,
        cid: String?,
        pid: String?,
        duration: Long
    ) {
        context ?: return
        if (sVideoHook?.videoEnd(context, aid, tvId, cid, pid, duration) == true) {
            return
        }
        if (isInited) {
            EventTracker.saveTime(context)
            EventTracker.trackPlayback(context, aid ?: "", tvId ?: "", cid ?: "", pid ?: "", duration)
        }
    }

    @JvmStatic
    fun videoEnd(
        context: Context?,
        aid: String?,
        tvId: String?,
        cid: String?,
        pid: String?,
        duration: Long,
        sid: String?,
        sidTime: String?
    ) {
        context ?: return
        if (sVideoHook?.videoEnd(context, aid, tvId, cid, pid, duration, sid, sidTime) == true) {
            return
        }
        if (isInited) {
            EventTracker.saveTime(context)
            EventTracker.trackPlaybackWithSession(
                context,
                aid ?: "",
                tvId ?: "",
                cid ?: "",
                pid ?: "",
                duration,
                sid ?: "",
                sidTime ?: ""
            )
        }
    }

    /**
     * Returns "" for a null context, and also when loadUserKey yields null, because the elvis
     * covers the whole chain.
     */
    @JvmStatic
    fun getSid(context: Context?): String {
        return context?.let { ReportConfigManager.loadUserKey(context) } ?: ""
    }

    @JvmStatic
    fun getSidTime(context: Context?): String {
        return context?.let { ReportConfigManager.loadUserTime(context) } ?: ""
    }

    /**
     * The string overload wraps the value in SimpleQyStatisticsValue and delegates to the wrapper
     * overload.
     */
    @JvmStatic
    fun setDeviceId(deviceId: String) {
        setDeviceId(SimpleQyStatisticsValue(deviceId))
    }

    @JvmStatic
    fun setDeviceId(deviceId: IQyStatisticsValue<String>) {
        ReportConfigManager.setDeviceId(deviceId)
    }

    @JvmStatic
    fun setOaid(oaid: String) {
        setOaid(SimpleQyStatisticsValue(oaid))
    }

    @JvmStatic
    fun setOaid(oaid: IQyStatisticsValue<String>) {
        ReportConfigManager.setOaid(oaid)
    }

    @JvmStatic
    fun setMac(mac: String) {
        setMac(SimpleQyStatisticsValue(mac))
    }

    @JvmStatic
    fun setMac(mac: IQyStatisticsValue<String>) {
        ReportConfigManager.setMac(mac)
    }

    @JvmStatic
    fun setChannelKey(channelKey: String) {
        ReportConfigManager.setChannelKey(SimpleQyStatisticsValue(channelKey))
    }

    @JvmStatic
    fun setChannelKey(channelKey: IQyStatisticsValue<String>) {
        ReportConfigManager.setChannelKey(channelKey)
    }

    @JvmStatic
    fun setPackageName(packageName: IQyStatisticsValue<String>) {
        ReportConfigManager.setPackageName(packageName)
    }

    @JvmStatic
    fun setPackageName(packageName: String) {
        ReportConfigManager.setPackageName(SimpleQyStatisticsValue(packageName))
    }

    @JvmStatic
    fun setAppVersion(appVersion: IQyStatisticsValue<String>) {
        ReportConfigManager.setAppVersion(appVersion)
    }

    @JvmStatic
    fun setAppVersion(appVersion: String) {
        ReportConfigManager.setAppVersion(SimpleQyStatisticsValue(appVersion))
    }

    @JvmStatic
    fun setIsPlugin(isPlugin: String) {
        ReportConfigManager.setIsPlugin(SimpleQyStatisticsValue(isPlugin))
    }

    @JvmStatic
    fun setIsPlugin(isPlugin: IQyStatisticsValue<String>) {
        ReportConfigManager.setIsPlugin(isPlugin)
    }

    /**
     * Gps has only the wrapper overload; there is no plain-value form.
     */
    @JvmStatic
    fun setGps(gps: IQyStatisticsValue<Gps>) {
        ReportConfigManager.setGps(gps)
    }

    @JvmStatic
    fun setSpControl(spControl: ISpControl) {
        SpManager.setSpControl(spControl)
    }

    @JvmStatic
    fun setVideoHook(videoHook: IQyStatisticsVideoHook) {
        sVideoHook = videoHook
    }

    @JvmStatic
    fun disableNetwork() {
        DataUploader.setEnabled(false)
    }

    @JvmStatic
    fun enableNetwork(application: Application) {
        DataUploader.setEnabled(true)
        initPost(application)
    }

    @JvmStatic
    fun setExecutor(executor: Executor) {
        TaskDispatcher.executor = executor
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        sQyDebugControl = debug
    }

    @JvmStatic
    fun isDebug(): Boolean {
        return sQyDebugControl
    }

    @JvmStatic
    fun isAutoLifecycle(): Boolean {
        return sIsAutoLifecycle
    }

    @JvmStatic
    fun setIsAutoLifecycle(isAutoLifecycle: Boolean) {
        sIsAutoLifecycle = isAutoLifecycle
    }
}
