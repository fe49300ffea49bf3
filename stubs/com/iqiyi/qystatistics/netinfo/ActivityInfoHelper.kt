// Replacement for the statistics SDK's record of the activity now shown in each package: its
// name, the session it runs in and the time spent in it, kept in the SDK's activity store.
package com.iqiyi.qystatistics.netinfo

import android.content.Context

import com.iqiyi.qystatistics.manager.ReportConfigManager
import com.iqiyi.qystatistics.model.ActivityInfo
import com.iqiyi.qystatistics.netinfo.PrefsStore.ActivityStore

internal object ActivityInfoHelper {

    /** Starts the record of activityName in packageName, in the package's session, with no time yet. */
    fun buildActivityInfo(context: Context, packageName: String, activityName: String) {
        ActivityStore.saveActivityName(context, activityName, packageName)
        ActivityStore.saveSid(context, ReportConfigManager.loadUserKeyFor(context, packageName), packageName)
        ActivityStore.saveSidTime(context, ReportConfigManager.loadUserTimeFor(context, packageName), packageName)
        ActivityStore.saveDuration(context, 0L, packageName)
    }

    /**
     * Sets the time spent since the activity was entered, when the exit names the recorded
     * activity or names none.
     */
    fun updateActivityInfo(context: Context, activityName: String, packageName: String, duration: Long) {
        val recorded = ActivityStore.getActivityName(context, packageName)
        if (recorded.isNotEmpty() && (activityName.isEmpty() || activityName == recorded)) {
            ActivityStore.saveDuration(context, duration, packageName)
        }
    }

    fun loadPackageInfo(context: Context, packageName: String): ActivityInfo {
        return ActivityInfo(
            ActivityStore.getActivityName(context, packageName),
            packageName,
            ActivityStore.getSid(context, packageName),
            ActivityStore.getSidTime(context, packageName),
            ActivityStore.getDuration(context, packageName)
        )
    }

    fun resetActivityInfo(context: Context, packageName: String) {
        ActivityStore.saveActivityName(context, "", packageName)
        ActivityStore.saveSid(context, "", packageName)
        ActivityStore.saveSidTime(context, "", packageName)
        ActivityStore.saveDuration(context, 0L, packageName)
    }
}
