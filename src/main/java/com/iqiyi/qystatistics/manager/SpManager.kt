/*
 * Wraps SharedPreferences reads and writes so that an ISpControl, once set, is tried before the
 * caller-named private preference file. The int, long and boolean getters and all put calls fall
 * back to the local file when spControl is null or its call yields null. Getters catch exceptions,
 * log them and return the default. A ClassCastException, from a value stored under another type,
 * also removes that key locally and is rethrown in debug builds. The string overloads without a
 * file name use qy_statistics_sp.
 */
package com.iqiyi.qystatistics.manager

import android.content.Context
import android.content.SharedPreferences
import com.iqiyi.qystatistics.QyStatistics
import com.iqiyi.qystatistics.netinfo.StatLogger

object SpManager {

    private var spControl: ISpControl? = null

    fun setSpControl(control: ISpControl) {
        this.spControl = control
    }

    /**
     * For example, ("com.a", "k") gives "k_com.a", and an empty package name leaves "k" unchanged.
     */
    fun appendPackageSuffix(packageName: String, key: String): String {
        return if (packageName.isEmpty()) key else key + "_" + packageName
    }

    private fun getPrefs(context: Context, name: String): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    private fun getEditor(context: Context, name: String): SharedPreferences.Editor {
        return getPrefs(context, name).edit()
    }

    /**
     * The local path writes with apply, which returns Unit at once and commits asynchronously, so
     * the caller cannot tell whether the value reached disk.
     */
    fun putInt(context: Context, name: String, key: String, value: Int): Unit? {
        return spControl?.putInt(context, name, key, value) ?: getEditor(context, name).putInt(key, value).apply()
    }

    /**
     * result starts at defValue, so a read that throws still returns the default.
     */
    fun getInt(context: Context, name: String, key: String, defValue: Int): Int {
        var result = defValue
        try {
            result = spControl?.getInt(context, name, key, defValue)
                ?: getPrefs(context, name).getInt(key, defValue)
        } catch (e: Exception) {
            StatLogger.logError(e)
            clearMismatchedValue(e, context, name, key)
        }
        return result
    }

    fun putLong(context: Context, name: String, key: String, value: Long): Unit? {
        return spControl?.putLong(context, name, key, value) ?: getEditor(context, name).putLong(key, value).apply()
    }

    fun getLong(context: Context, name: String, key: String, defValue: Long): Long {
        var result = defValue
        try {
            result = spControl?.getLong(context, name, key, defValue)
                ?: getPrefs(context, name).getLong(key, defValue)
        } catch (e: Exception) {
            StatLogger.logError(e)
            clearMismatchedValue(e, context, name, key)
        }
        return result
    }

    fun putString(context: Context, key: String, value: String): Unit? {
        return putString(context, "qy_statistics_sp", key, value)
    }

    fun putString(context: Context, name: String, key: String, value: String): Unit? {
        return spControl?.putString(context, name, key, value) ?: getEditor(context, name).putString(key, value).apply()
    }

    fun getString(context: Context, key: String, defValue: String): String {
        return getString(context, "qy_statistics_sp", key, defValue)
    }

    /**
     * The explicit branch means that once spControl is set, a null from it yields defValue instead
     * of reading the local file; a stored null also becomes defValue.
     */
    fun getString(context: Context, spName: String, key: String, defValue: String): String {
        var result: String? = null
        try {
            result = if (spControl != null) {
                spControl?.getString(context, spName, key, defValue)
            } else {
                getPrefs(context, spName).getString(key, defValue)
            }
        } catch (e: Exception) {
            StatLogger.logError(e)
            clearMismatchedValue(e, context, spName, key)
        }
        return result ?: defValue
    }

    fun putBoolean(context: Context, name: String, key: String, value: Boolean): Unit? {
        return spControl?.putBoolean(context, name, key, value) ?: getEditor(context, name).putBoolean(key, value).apply()
    }

    fun getBoolean(context: Context, name: String, key: String, defValue: Boolean): Boolean {
        var result = defValue
        try {
            result = spControl?.getBoolean(context, name, key, defValue)
                ?: getPrefs(context, name).getBoolean(key, defValue)
        } catch (e: Exception) {
            StatLogger.logError(e)
            clearMismatchedValue(e, context, name, key)
        }
        return result
    }

    // Drops a value that was stored with another type; debug builds fail loudly instead
    private fun clearMismatchedValue(e: Exception, context: Context, name: String, key: String) {
        // Other exception types are only logged by the caller, and the key is kept.
        if (e !is ClassCastException) return
        try {
            // The key is removed from the local file even when spControl served the read, so a
            // mismatch reported through spControl leaves that store untouched.
            getEditor(context, name).remove(key).apply()
        } catch (e2: Exception) {
            StatLogger.logError(e2)
        }
        // The throw comes after the removal, so in debug builds a later local read of this key
        // returns the default instead of failing again.
        if (QyStatistics.isDebug()) {
            throw RuntimeException("SpName $name SpKey $key HasWrongClass", e)
        }
    }
}
