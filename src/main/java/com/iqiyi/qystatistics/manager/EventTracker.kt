/*
 * Records statistics events and activity enter and exit times by turning each call into background
 * tasks. Public track methods resolve the application context on the caller's thread, then queue a
 * task with TaskDispatcher.executeTask that asks StatisticsManager for a StatisticsValue, fills in
 * encoded fields and passes it to one of three private writers. Each writer builds reports inside
 * that task and queues a second task with TaskDispatcher.replaceActivityTask that stores them in
 * AnalyticsTable or ActivitiesTable and may then post stored data or schedule the periodic upload.
 * The lifecycle methods instead stamp the current elapsed time and queue DurationManager enter or
 * exit tasks with TaskDispatcher.replaceTask.
 */
package com.iqiyi.qystatistics.manager

import android.content.Context
import android.os.SystemClock
import com.iqiyi.qystatistics.database.dao.ActivitiesTable
import com.iqiyi.qystatistics.database.dao.AnalyticsTable
import com.iqiyi.qystatistics.model.StatisticsValue
import com.iqiyi.qystatistics.netinfo.PackageHelper
import com.iqiyi.qystatistics.netinfo.ParamEncoder
import com.iqiyi.qystatistics.netinfo.StatLogger

/**
 * Has no fields of its own, so any state shared between calls lives in the dispatcher, tables and
 * uploader it calls.
 */
object EventTracker {

    /**
     * Records a subtype event under code "1" and also asks for the periodic upload to be
     * scheduled.
     */
    fun trackSubType(context: Context, subType: String, packageName: String) {
        val applicationContext = PackageHelper.getApplicationContext(context)
        var runnable = Runnable {
            val createStatisticsValue = StatisticsManager.createStatisticsValue("1", applicationContext, packageName)
            // When StatisticsManager returns null, the event is dropped with nothing stored or
            // sent; every track method follows this rule.
            if (createStatisticsValue != null) {
                createStatisticsValue.subtype = ParamEncoder.encode(subType)
                sendAnalytics(applicationContext, createStatisticsValue)
            }
        }
        TaskDispatcher.executeTask(runnable)
        // Called on the caller's thread right after queuing the event task, not from inside it, so
        // the upload request is queued without waiting for the event to be built.
        scheduleUpload(context)
    }

    /**
     * Records a session under code "2" with its length and the session id and start time, each
     * encoded before it is stored.
     */
    fun trackSession(context: Context, sid: String, sidTime: String, duration: Long, packageName: String) {
        val applicationContext = PackageHelper.getApplicationContext(context)
        var runnable = Runnable {
            val createStatisticsValue = StatisticsManager.createStatisticsValue("2", applicationContext, packageName)
            if (createStatisticsValue != null) {
                // The Long is turned into its decimal text before encoding, so 1500L becomes
                // "1500".
                createStatisticsValue.duration = ParamEncoder.encode(duration.toString())
                createStatisticsValue.sid = ParamEncoder.encode(sid)
                createStatisticsValue.sttime = ParamEncoder.encode(sidTime)
                sendAnalytics(applicationContext, createStatisticsValue)
            }
        }
        TaskDispatcher.executeTask(runnable)
    }

    fun trackContent(context: Context, aid: String, tvId: String, cid: String, pid: String) {
        val applicationContext = PackageHelper.getApplicationContext(context)
        var runnable = Runnable {
            // Content events pass an empty package name, unlike the subtype, session and activity
            // events.
            val createStatisticsValue = StatisticsManager.createStatisticsValue("3", applicationContext, "")
            if (createStatisticsValue != null) {
                StatisticsManager.setContentIds(createStatisticsValue, aid, tvId, cid, pid)
                sendAnalytics(applicationContext, createStatisticsValue)
            }
        }
        TaskDispatcher.executeTask(runnable)
    }

    /**
     * Builds the same code "3" event as trackContent and then adds the session id and start time.
     */
    fun trackContentWithSession(
        context: Context,
        aid: String,
        tvId: String,
        cid: String,
        pid: String,
        sid: String,
        sidTime: String
    ) {
        val applicationContext = PackageHelper.getApplicationContext(context)
        var runnable = Runnable {
            val createStatisticsValue = StatisticsManager.createStatisticsValue("3", applicationContext, "")
            if (createStatisticsValue != null) {
                StatisticsManager.setContentIds(createStatisticsValue, aid, tvId, cid, pid)
                createStatisticsValue.sid = ParamEncoder.encode(sid)
                createStatisticsValue.sttime = ParamEncoder.encode(sidTime)
                sendAnalytics(applicationContext, createStatisticsValue)
            }
        }
        TaskDispatcher.executeTask(runnable)
    }

    fun trackPlayback(
        context: Context,
        aid: String,
        tvId: String,
        cid: String,
        pid: String,
        duration: Long
    ) {
        val applicationContext = PackageHelper.getApplicationContext(context)
        var runnable = Runnable {
            val createStatisticsValue = StatisticsManager.createStatisticsValue(
                "4",
                applicationContext,
                ""
            )
            if (createStatisticsValue != null) {
                // Unlike the content events, the playback helper also takes the duration along
                // with the four ids.
                StatisticsManager.setContentIdsAndTime(createStatisticsValue, aid, tvId, cid, pid, duration)
                sendAnalytics(applicationContext, createStatisticsValue)
            }
        }
        TaskDispatcher.executeTask(runnable)
    }

    /**
     * Builds the same code "4" event as trackPlayback and then adds the session id and start time.
     */
    fun trackPlaybackWithSession(
        context: Context,
        aid: String,
        tvId: String,
        cid: String,
        pid: String,
        duration: Long,
        sid: String,
        sidTime: String
    ) {
        val applicationContext = PackageHelper.getApplicationContext(context)
        var runnable = Runnable {
            val createStatisticsValue = StatisticsManager.createStatisticsValue("4", applicationContext, "")
            if (createStatisticsValue != null) {
                StatisticsManager.setContentIdsAndTime(createStatisticsValue, aid, tvId, cid, pid, duration)
                createStatisticsValue.sid = ParamEncoder.encode(sid)
                createStatisticsValue.sttime = ParamEncoder.encode(sidTime)
                sendAnalytics(applicationContext, createStatisticsValue)
            }
        }
        TaskDispatcher.executeTask(runnable)
    }

    /**
     * Records an activity visit under code "5"; isForeground decides whether the stored record
     * comes with an upload schedule.
     */
    fun trackActivity(
        context: Context,
        activityName: String,
        packageName: String,
        sid: String,
        sidTime: String,
        duration: Long,
        isForeground: Boolean
    ) {
        val applicationContext = PackageHelper.getApplicationContext(context)
        var runnable = Runnable {
            val createStatisticsValue = StatisticsManager.createStatisticsValue("5", applicationContext, packageName)
            if (createStatisticsValue != null) {
                createStatisticsValue.duration = ParamEncoder.encode(duration.toString())
                createStatisticsValue.sid = ParamEncoder.encode(sid)
                createStatisticsValue.sttime = ParamEncoder.encode(sidTime)
                createStatisticsValue.act_name = ParamEncoder.encode(activityName)
                // Both branches store into ActivitiesTable; only the foreground branch also
                // touches the periodic upload.
                if (isForeground) {
                    // The cancel runs in this task before sendAndSchedule queues its own task, so
                    // the cancel always comes before the schedulePeriodicUpload call made by that
                    // later task.
                    DataUploader.cancelPeriodicUpload()
                    sendAndSchedule(applicationContext, createStatisticsValue)
                } else {
                    saveActivities(applicationContext, createStatisticsValue)
                }
            }
        }
        TaskDispatcher.executeTask(runnable)
    }

    /**
     * Stores an event in AnalyticsTable and then posts stored data, with every failure logged
     * instead of thrown.
     */
    private fun sendAnalytics(context: Context, statisticsValue: StatisticsValue) {
        try {
            val buildReports = StatisticsManager.buildReports(context, statisticsValue)
            // An empty report list means there is nothing to store, so no task is queued and
            // nothing is posted.
            if (buildReports.isEmpty()) return
            var runnable = Runnable {
                try {
                    AnalyticsTable.insertEvents(buildReports)
                } catch (e: Throwable) {
                    StatLogger.logError(e)
                }

                // Kept in a separate try so a failed insert still lets the post run for data
                // stored earlier; the insert catches Throwable but this step only catches
                // Exception.
                try {
                    DataUploader.postDbData(context)
                } catch (e: Exception) {
                    StatLogger.logError(e)
                }
            }
            TaskDispatcher.replaceActivityTask(runnable)
        } catch (e: Exception) {
            StatLogger.logError(e)
        }
    }

    /**
     * Stores the record in ActivitiesTable, then asks for the periodic upload to be scheduled; the
     * second step runs even if the insert fails.
     */
    private fun sendAndSchedule(context: Context, statisticsValue: StatisticsValue) {
        try {
            val buildReports = StatisticsManager.buildReports(context, statisticsValue)
            if (buildReports.isEmpty()) return
            var runnable = Runnable {
                try {
                    ActivitiesTable.insertEvents(buildReports)
                } catch (e: Exception) {
                    StatLogger.logError(e)
                }

                try {
                    DataUploader.schedulePeriodicUpload(context)
                } catch (e: Exception) {
                    StatLogger.logError(e)
                }
            }
            TaskDispatcher.replaceActivityTask(runnable)
        } catch (e: Exception) {
            StatLogger.logError(e)
        }
    }

    /**
     * Stores the record in ActivitiesTable only, with no upload step.
     */
    private fun saveActivities(context: Context, statisticsValue: StatisticsValue) {
        try {
            val buildReports = StatisticsManager.buildReports(context, statisticsValue)
            if (buildReports.isEmpty()) return

            var runnable = Runnable {
                try {
                    ActivitiesTable.insertEvents(buildReports)
                } catch (e: Exception) {
                    StatLogger.logError(e)
                }
            }
            TaskDispatcher.replaceActivityTask(runnable)
        } catch (e: Exception) {
            StatLogger.logError(e)
        }
    }

    /**
     * Queues only the scheduling call, so a failure is logged inside the task instead of reaching
     * the caller.
     */
    private fun scheduleUpload(context: Context) {
        var runnable = Runnable {
            try {
                DataUploader.schedulePeriodicUpload(context)
            } catch (e: Exception) {
                StatLogger.logError(e)
            }
        }
        TaskDispatcher.replaceActivityTask(runnable)
    }

    @JvmOverloads
    fun onActivityResumed(
        context: Context,
        activityName: String,
        packageName: String = ""
    ) {
        val encodeActivityName = ParamEncoder.encodeActivityName(activityName)
        // Taken on the caller's thread before queuing, so the enter time marks the call itself and
        // not when the task later runs. elapsedRealtime counts from boot, including deep sleep,
        // and is unaffected by wall-clock changes, so durations computed from it stay consistent.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        TaskDispatcher.replaceTask(
            DurationManager.ActivityEnterTask(
                elapsedRealtime,
                context,
                encodeActivityName,
                packageName
            )
        )
    }

    @JvmOverloads
    fun onActivityPaused(
        context: Context,
        activityName: String,
        packageName: String = ""
    ) {
        val encodeActivityName = ParamEncoder.encodeActivityName(activityName)
        // Captured before queuing for the same reason as in onActivityResumed, so enter and exit
        // times share one clock.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        TaskDispatcher.replaceTask(
            DurationManager.ActivityExitTask(
                elapsedRealtime,
                context,
                encodeActivityName,
                packageName
            )
        )
    }

    /**
     * Queues an exit task stamped with the current elapsed time but with no activity name, so the
     * time is recorded without naming an activity.
     */
    fun saveTime(context: Context) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // activity name and package name are left at their defaults
        TaskDispatcher.replaceTask(DurationManager.ActivityExitTask(elapsedRealtime, context))
    }
}
