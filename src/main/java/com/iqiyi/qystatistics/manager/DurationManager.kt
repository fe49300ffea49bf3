/*
 * Tracks how long the host app and each plugin package stay in the foreground, and decides when a
 * new usage session starts. Every timestamp compared here comes from SystemClock.elapsedRealtime()
 * and is taken when the event happens, not when its Runnable runs. The empty package string stands
 * for the host app: each lookup branches on it to choose the single host field or the per-package
 * map entry. recordDurationState picks a report state from the stored start, pause and init times.
 * closeSession then reports the previous session's length, and finishSession stores the new init
 * time and tracks the state.
 */
package com.iqiyi.qystatistics.manager

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.iqiyi.qystatistics.netinfo.ActivityInfoHelper
import com.iqiyi.qystatistics.netinfo.DeviceInfo2
import com.iqiyi.qystatistics.netinfo.PackageHelper
import com.iqiyi.qystatistics.netinfo.ParamEncoder
import com.iqiyi.qystatistics.netinfo.PrefsStore.TimeStore
import com.iqiyi.qystatistics.netinfo.StatLogger
import com.iqiyi.qystatistics.netinfo.TimeUtils

object DurationManager {
    /**
     * Host app's last enter time in elapsed-realtime ms; 0 means no enter is pending, and then
     * ActivityExitTask stops after saving the pause time.
     */
    private var lastGlobalTime: Long = 0
    private val SEPARATOR_PATTERN = Regex(";")
    /**
     * Per-package counterpart of lastGlobalTime; a missing entry reads as 0.
     */
    private val lastTimes: MutableMap<String, Long> = HashMap()
    /**
     * Plugin packages seen so far, persisted as a ';'-joined list under the host key;
     * flushPluginDuration removes entries once their session is reported.
     */
    private val pluginPackages: MutableSet<String> = HashSet()

    /**
     * Stays true until the first host evaluation in this process, which then reports state "1";
     * activeFlags works the same way per plugin, and a missing entry counts as true.
     */
    private var primaryActive: Boolean = true
    private val activeFlags: MutableMap<String, Boolean> = HashMap()

    /**
     * The timestamp is read here rather than inside the Runnable, so a delay in running the task
     * does not stretch the measured times.
     */
    fun onActivityResumed(context: Context) {
        val elapsedTime = SystemClock.elapsedRealtime()
        TaskDispatcher.replaceTask(Runnable { recordLaunch(context, elapsedTime) })
    }

    /**
     * Flushes any stored host activity record, then evaluates the host session without the gap
     * check, so a resume alone can only yield states "1", "3", "4" or "0".
     */
    private fun recordLaunch(context: Context, elapsedTime: Long) {
        recordActiveState(context, "", true)
        recordDurationState(context, "", elapsedTime, false)
    }

    private fun isActive(pkg: String): Boolean {
        return if (pkg.isEmpty()) primaryActive else activeFlags[pkg] ?: true
    }

    private fun markInactive(pkg: String) {
        if (pkg.isEmpty()) {
            primaryActive = false
        } else {
            activeFlags[pkg] = false
        }
    }

    private fun loadLastTime(pkg: String): Long {
        return if (pkg.isEmpty()) lastGlobalTime else lastTimes[pkg] ?: 0L
    }

    private fun storeLastTime(pkg: String, time: Long) {
        if (pkg.isEmpty()) {
            lastGlobalTime = time
        } else {
            lastTimes[pkg] = time
        }
    }

    /**
     * Steps run in this order: flush the previous record, store the enter time that
     * ActivityExitTask measures from, build the new record, then evaluate the session with the gap
     * check on.
     */
    class ActivityEnterTask(currentTime: Long, context: Context, activityName: String,
        packageName: String) : Runnable {
        private val startTime: Long = currentTime
        private val activityName: String = activityName
        private val packageName: String = packageName
        private val context: Context = PackageHelper.getApplicationContext(context)

        override fun run() {
            recordActiveState(context, packageName, false)
            storeLastTime(packageName, startTime)
            ActivityInfoHelper.buildActivityInfo(context, packageName, activityName)
            recordDurationState(context, packageName, startTime, true)
        }
    }

    class ActivityExitTask @JvmOverloads constructor(currentTime: Long, context: Context,
        activityName: String = "", packageName: String = "") : Runnable {
        private val startTime: Long = currentTime
        private val packageName: String = packageName
        private val context: Context = PackageHelper.getApplicationContext(context)
        private val hasActivityName: Boolean = activityName.isNotEmpty()
        /**
         * In this initializer, context is the constructor argument, not the application-context
         * field, so the Activity check sees the caller's object.
         */
        private val activityName: String = if (!hasActivityName && context is Activity)
            ParamEncoder.encode(DeviceInfo2.getActivityName(context)) else activityName

        /**
         * The pause time is saved before the early return, so an exit is recorded even when no
         * enter is pending.
         */
        override fun run() {
            TimeStore.saveLastPauseTime(context, startTime, packageName)
            val lastTime = loadLastTime(packageName)
            if (lastTime == 0L) {
                return
            }
            // Example: enter at 10_000 and exit at 25_000 give a duration of 15_000 ms.
            val duration = startTime - lastTime
            // Only exits that carry an explicit activity name clear the enter time; an exit
            // without one leaves it, so a later exit measures again from the same enter.
            if (hasActivityName) {
                storeLastTime(packageName, 0L)
            }
            ActivityInfoHelper.updateActivityInfo(context, activityName, packageName, duration)
        }
    }

    /**
     * Tracks the stored record only if it has an activity name, then resets it, so each record is
     * tracked at most once.
     */
    private fun recordActiveState(context: Context, pkg: String, active: Boolean) {
        val activityInfo = ActivityInfoHelper.loadPackageInfo(context, pkg)
        if (activityInfo.activityName.isNotEmpty()) {
            EventTracker.trackActivity(
                context,
                activityInfo.activityName,
                pkg,
                activityInfo.sid,
                activityInfo.sidTime,
                activityInfo.duration, active
            )
            ActivityInfoHelper.resetActivityInfo(context, pkg)
        }
    }

    // Report states: "0" none, "1" first launch, "2" gap exceeded, "3" over three hours since init, "4" not the same day.
    private fun recordDurationState(context: Context, pkg: String, startTime: Long,
        checkPeriod: Boolean) {
        var duration: Long
        var reportState: String
        var shouldFinish: Boolean
        var registered: Boolean
        // Registers the package before reading its times, so a new plugin is persisted even when
        // this call ends in state "0".
        registerPlugin(context, pkg)
        duration = TimeStore.getStartTime(context, pkg)
        var lastPauseTime: Long = TimeStore.getLastPauseTime(context, pkg)
        val initTime: Long = TimeStore.getInitTime(context, pkg)
        // The first evaluation per package in this process always closes and finishes a session,
        // whatever the stored times say.
        if (isActive(pkg)) {
            markInactive(pkg)
            reportState = "1"
            shouldFinish = true
            registered = true
        } else {
            if (checkPeriod) {
                // The period is in seconds. Example: period 30 gives state "2" once more than
                // 30_000 ms have passed since the last pause.
                if (startTime - lastPauseTime > ReportConfigManager.getStatisticsPeriod(context)
                    * 1000) {
                    reportState = "2"
                    shouldFinish = true
                    registered = true
                } else {
                    // Converts elapsed-realtime values to wall-clock time.
                    val bootOffset =
                        System.currentTimeMillis() - SystemClock.elapsedRealtime()
                    // Both times are shifted by the same offset only to compare calendar days;
                    // state "4" restarts the init time but reports no duration and makes no new
                    // key.
                    if (!TimeUtils.isSameDay(initTime + bootOffset, startTime + bootOffset)) {
                        reportState = "4"
                        shouldFinish = true
                        registered = false
                    } else {
                        // 3 * 60 * 60 * 1000 = 10_800_000 ms since the stored init time.
                        if (startTime - initTime <= 3 * 60 * 60 * 1000) {
                            reportState = "0"
                            shouldFinish = false
                            registered = false
                        } else {
                            reportState = "3"
                            shouldFinish = true
                            registered = false
                        }
                    }
                }
            } else {
                val bootOffset =
                    System.currentTimeMillis() - SystemClock.elapsedRealtime()
                if (!TimeUtils.isSameDay(initTime + bootOffset, startTime + bootOffset)) {
                    reportState = "4"
                    shouldFinish = true
                    registered = false
                } else {
                    if (startTime - initTime <= 3 * 60 * 60 * 1000) {
                        reportState = "0"
                        shouldFinish = false
                        registered = false
                    } else {
                        reportState = "3"
                        shouldFinish = true
                        registered = false
                    }
                }
            }
        }
        // closeSession runs only for states "1" and "2"; finishSession runs for every state except
        // "0".
        if (registered) {
            closeSession(context, duration, lastPauseTime, reportState, pkg, startTime)
        }
        if (shouldFinish) {
            finishSession(context, reportState, pkg, startTime)
        }
    }

    private fun finishSession(context: Context, reportState: String, pkg: String,
        startTime: Long) {
        TimeStore.saveInitTime(context, startTime, pkg)
        EventTracker.trackSubType(context, reportState, pkg)
    }

    private fun closeSession(context: Context, startTimeSave: Long,
        lastPauseTime: Long, reportState: String, pkg: String, startTime: Long) {
        // Start and pause are overwritten with startTime before reporting, so the duration relies
        // on the older values passed in. Example: start 1_000 and pause 61_000 give 60_000; with
        // no pause recorded it is 0.
        TimeStore.saveStartTime(context, startTime, pkg)
        TimeStore.saveLastPauseTime(context, startTime, pkg)
        if (0L != startTimeSave) {
            var duration: Long = 0L
            if (0L != lastPauseTime) {
                duration = lastPauseTime - startTimeSave
            }
            reportDuration(context, duration, pkg)
        }
        // For the host this makes a fresh session key; for a plugin it copies the host key and
        // time.
        ReportConfigManager.resolveUserKey(context, pkg)
        notifyPlugins(context, pkg, reportState, startTime)
    }

    /**
     * Acts only for the host. On a first launch it reloads the persisted list and flushes each
     * plugin, iterating a copy because flushPluginDuration removes from the set.
     */
    private fun notifyPlugins(context: Context, pkg: String, reportState: String,
        startTime: Long) {
        if (pkg.isNotEmpty()) {
            return
        }
        if (reportState != "1") {
            for (pluginPkg: String in pluginPackages) {
                recordActiveState(context, pluginPkg, true)
            }
        } else {
            loadPluginList(context)
            for (pluginPkg: String in HashSet(pluginPackages)) {
                recordActiveState(context, pluginPkg, true)
                flushPluginDuration(context, pluginPkg, startTime)
            }
            // Saved after the flush, so the persisted list no longer holds the flushed plugins.
            savePluginList(context)
        }
    }

    private fun registerPlugin(context: Context, pkg: String) {
        // Writes to storage only when the set grows, not on every event.
        if (pkg.isEmpty() || pluginPackages.contains(pkg)) {
            return
        }
        pluginPackages.add(pkg)
        savePluginList(context)
    }

    private fun savePluginList(context: Context) {
        val joined: String = pluginPackages.joinToString(";")
        TimeStore.savePackageNames(context, joined, "")
    }

    private fun loadPluginList(context: Context) {
        val packageStr: String = TimeStore.getPackageNames(context, "")
        if (packageStr.isEmpty()) {
            return
        }
        // With limit 0, Kotlin's split keeps trailing empty parts; the loop below cuts them off.
        // Example: "a;b;;" gives ["a","b","",""], and only "a" and "b" are added.
        val parts: List<String> = SEPARATOR_PATTERN.split(packageStr, 0)
        if (parts.isNotEmpty()) {
            // Drop trailing empty entries.
            val iterator = parts.listIterator(parts.size)
            while (iterator.hasPrevious()) {
                if (iterator.previous().isNotEmpty()) {
                    // After previous(), nextIndex() is the index of the element just read, so +1
                    // includes it in the sublist.
                    pluginPackages.addAll(parts.subList(0, iterator.nextIndex() + 1))
                    return
                }
            }

        }
        pluginPackages.addAll(emptyList<String>())
    }

    private fun flushPluginDuration(context: Context, pkg: String, startTime: Long) {
        val startTimeSave: Long = TimeStore.getStartTime(context, pkg)
        val lastPauseTime: Long = TimeStore.getLastPauseTime(context, pkg)
        // Skips plugins already evaluated in this process and plugins with no stored start.
        if (!isActive(pkg) || 0L == startTimeSave) {
            return
        }
        val duration: Long = if (0L == lastPauseTime) 0L else lastPauseTime - startTimeSave
        reportDuration(context, duration, pkg)
        ReportConfigManager.resolveUserKey(context, pkg)
        // Clears the start and sets the pause to the host's startTime, so the same session is not
        // reported twice.
        TimeStore.saveStartTime(context, 0, pkg)
        TimeStore.saveLastPauseTime(context, startTime, pkg)
        pluginPackages.remove(pkg)
    }

    private fun reportDuration(context: Context, duration: Long, pkg: String) {
        StatLogger.log("LastDuration: ", duration)
        // The raw value is logged first; a negative duration, from a pause older than the start,
        // is reported as 0.
        val validDuration: Long = if (duration < 0) 0L else duration
        val sid: String = ReportConfigManager.loadUserKeyFor(context, pkg)
        val sidTime: String = ReportConfigManager.loadUserTimeFor(context, pkg)
        EventTracker.trackSession(context, sid, sidTime, validDuration, pkg)
    }

}
