/*
 * Wraps SpManager reads and writes for session, config, timing and activity values. Each save is
 * paired with a get that uses the same store name and key. Keys outside ConfigStore are built by
 * SpManager.appendPackageSuffix from the caller's packageName, so a save and a later get must pass
 * the same packageName to reach the same entry. Getters fall back to "" for strings and 0L for
 * longs, which callers cannot tell apart from a stored empty or zero value. Save methods pass on
 * SpManager's return value unchanged.
 */
package com.iqiyi.qystatistics.netinfo

import android.content.Context

import com.iqiyi.qystatistics.manager.SpManager

internal object PrefsStore {

    /**
     * Calls the SpManager overloads that take no store name, unlike the other groups, which pass
     * one explicitly.
     */
    object SessionStore {
        fun saveSessionId(context: Context, sid: String, packageName: String): Unit? {
            return SpManager.putString(context, SpManager.appendPackageSuffix(packageName, "session_id"), sid)
        }

        fun saveSessionIdTime(context: Context, sidTime: String, packageName: String): Unit? {
            return SpManager.putString(context, SpManager.appendPackageSuffix(packageName, "session_id_time"), sidTime)
        }

        fun getSessionId(context: Context, packageName: String): String {
            return SpManager.getString(context, SpManager.appendPackageSuffix(packageName, "session_id"), "")
        }

        fun getSessionIdTime(context: Context, packageName: String): String {
            return SpManager.getString(context, SpManager.appendPackageSuffix(packageName, "session_id_time"), "")
        }
    }

    /**
     * Config keys take no package suffix, so there is one app_start_gap and one only_wifi value
     * whatever packageName is used elsewhere. The caller supplies the default because none is
     * built in here.
     */
    object ConfigStore {
        fun saveAppStartGap(context: Context, gap: Int): Unit? {
            return SpManager.putInt(context, "qy_statistics_configs", "app_start_gap", gap)
        }

        fun saveOnlyWifi(context: Context, onlyWifi: Boolean): Unit? {
            return SpManager.putBoolean(context, "qy_statistics_configs", "only_wifi", onlyWifi)
        }

        fun getAppStartGap(context: Context, defaultValue: Int): Int {
            return SpManager.getInt(context, "qy_statistics_configs", "app_start_gap", defaultValue)
        }

        fun getOnlyWifi(context: Context, defaultValue: Boolean): Boolean {
            return SpManager.getBoolean(context, "qy_statistics_configs", "only_wifi", defaultValue)
        }
    }

    /**
     * All four values share the qy_statistics_time store. package_names is a String kept beside
     * the Long times and reads as "" when unset.
     */
    object TimeStore {
        fun saveInitTime(context: Context, value: Long, packageName: String): Unit? {
            return SpManager.putLong(context, "qy_statistics_time", SpManager.appendPackageSuffix(packageName, "init_time"), value)
        }

        fun getInitTime(context: Context, packageName: String): Long {
            return SpManager.getLong(context, "qy_statistics_time", SpManager.appendPackageSuffix(packageName, "init_time"), 0L)
        }

        fun saveStartTime(context: Context, value: Long, packageName: String): Unit? {
            return SpManager.putLong(context, "qy_statistics_time", SpManager.appendPackageSuffix(packageName, "start_time"), value)
        }

        fun getStartTime(context: Context, packageName: String): Long {
            return SpManager.getLong(context, "qy_statistics_time", SpManager.appendPackageSuffix(packageName, "start_time"), 0L)
        }

        fun saveLastPauseTime(context: Context, value: Long, packageName: String): Unit? {
            return SpManager.putLong(context, "qy_statistics_time", SpManager.appendPackageSuffix(packageName, "last_pause_time"), value)
        }

        fun getLastPauseTime(context: Context, packageName: String): Long {
            return SpManager.getLong(context, "qy_statistics_time", SpManager.appendPackageSuffix(packageName, "last_pause_time"), 0L)
        }

        /**
         * packageNames is saved as one string, so any joining or splitting of names is left to
         * callers.
         */
        fun savePackageNames(context: Context, packageNames: String, packageName: String): Unit? {
            return SpManager.putString(context, "qy_statistics_time", SpManager.appendPackageSuffix(packageName, "package_names"), packageNames)
        }

        fun getPackageNames(context: Context, packageName: String): String {
            return SpManager.getString(context, "qy_statistics_time", SpManager.appendPackageSuffix(packageName, "package_names"), "")
        }
    }

    /**
     * ActivityStore keeps its own sid and sid_time under qy_statistics_act. Their keys differ from
     * SessionStore's session_id and session_id_time, so writing one does not update the other.
     */
    object ActivityStore {
        fun saveActivityName(context: Context, activityName: String, packageName: String): Unit? {
            return SpManager.putString(context, "qy_statistics_act", SpManager.appendPackageSuffix(packageName, "activity_name"), activityName)
        }

        fun getActivityName(context: Context, packageName: String): String {
            return SpManager.getString(context, "qy_statistics_act", SpManager.appendPackageSuffix(packageName, "activity_name"), "")
        }

        fun saveSid(context: Context, sid: String, packageName: String): Unit? {
            return SpManager.putString(context, "qy_statistics_act", SpManager.appendPackageSuffix(packageName, "sid"), sid)
        }

        fun getSid(context: Context, packageName: String): String {
            return SpManager.getString(context, "qy_statistics_act", SpManager.appendPackageSuffix(packageName, "sid"), "")
        }

        fun saveSidTime(context: Context, sidTime: String, packageName: String): Unit? {
            return SpManager.putString(context, "qy_statistics_act", SpManager.appendPackageSuffix(packageName, "sid_time"), sidTime)
        }

        fun getSidTime(context: Context, packageName: String): String {
            return SpManager.getString(context, "qy_statistics_act", SpManager.appendPackageSuffix(packageName, "sid_time"), "")
        }

        /**
         * Unlike sid_time, which is saved as a String, duration is saved as a Long, so callers
         * convert the two differently.
         */
        fun saveDuration(context: Context, value: Long, packageName: String): Unit? {
            return SpManager.putLong(context, "qy_statistics_act", SpManager.appendPackageSuffix(packageName, "duration"), value)
        }

        fun getDuration(context: Context, packageName: String): Long {
            return SpManager.getLong(context, "qy_statistics_act", SpManager.appendPackageSuffix(packageName, "duration"), 0L)
        }
    }
}
