/*
 * Keeps a disk cache for each resource under filesDir/ResResult/<id>: a data file named after the
 * id and a version file. saveResult first merges incremental responses into the cached copy. It
 * then writes the data file and the version file through a backup-and-restore write, and hands the
 * merged bytes to JSONToLocalConfigUtils for a native-format copy. The read, check and clear
 * methods take the same lock. Because the lock is reentrant, calls made while it is held (the
 * merge reading the cache, the check clearing it) do not block.
 */
package com.velreren.qyui.res

import com.velreren.qyui.context.UIContext
import com.velreren.qyui.utils.UILog
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.json.JSONObject

abstract class AbsResRequest<V> : IResRequest<V> {
    companion object {
        const val rootDir = "ResResult"
        const val version = "version"
        const val TAG = "Res_AbsResRequest"
        /**
         * Lives in the companion, so one lock serializes disk access for every instance and
         * subclass, across all resource ids.
         */
        val lock = ReentrantLock()
    }

    /**
     * The lock is held across the merge, both writes and the native conversion, so no other locked
     * read, check or clear runs in between.
     */
    override fun saveResult(res: Res<V>, result: ByteArray) {
        lock.withLock {
            // Null means the data file could not be written, and the native conversion is then
            // skipped.
            val r = saveJSONFormatFile(res, result) ?: return
            JSONToLocalConfigUtils.saveNativeFormatFile(res, r)
        }
    }

    private fun saveJSONFormatFile(res: Res<V>, data: ByteArray): ByteArray? {
        // A null from the merge, which includes a merge that failed part way, falls back to saving
        // the incoming bytes as they are.
        val mergedData: ByteArray = mergeIncrementCss(res, data) ?: data

        val resFileDir = getCacheDir(res)
        val resFile = resFileDir.resolve(res.id)
        val versionFile = resFileDir.resolve(version)
        UILog.d(TAG, res.resVersion)
        UILog.d(TAG, res.resVersion.version)
        UILog.d(TAG, versionFile)
        // The data file is written before the version file. A null version throws here, before
        // either file changes, and the exception leaves saveResult.
        val versionBytes = res.resVersion.version!!.toByteArray()
        // The version file is written only after the data write succeeds, so a failed data write
        // leaves the previous version in place.
        if (!writeByteArray(resFile, mergedData)) {
            return null
        }
        writeByteArray(versionFile, versionBytes)
        return mergedData
    }

    override fun cancel() {

    }

    // 增量数据（increment=1）合并进本地缓存的完整数据
    fun mergeIncrementCss(res: Res<V>, result: ByteArray?): ByteArray? {
        if (result == null) {
            return null
        }
        // Set just before the cached copy is read. An exception before it returns the input, and
        // one after it returns null.
        var merging = false
        return try {
            val increasedResultJSON = JSONObject(String(result)).optJSONObject("data")
            // Only data.increment equal to the string "1" merges. Layouts and csses go key by key
            // into the cached copy, and other keys in data replace cached ones. Example: cached
            // layouts {a,b} plus incoming {b,c} give {a, new b, c}. With no cached file, or when the
            // response is not JSON, it is returned unchanged; a merge that fails gives null.
            if (increasedResultJSON?.opt("increment") == "1") {
                // When the data file is missing, this also clears the version file, and the
                // increment is then saved unmerged as the full copy.
                if (!checkDiskCacheResult(res)) {
                    result
                } else {
                    merging = true
                    // A throwaway Error absorbs the read failure message. A null read returns the
                    // increment unmerged.
                    val lastCachedResultJSON = JSONObject(String(getDiskCacheResult(res, Error())
                            ?: return result))
                    val oldData = lastCachedResultJSON.optJSONObject("data")
                    val oldLayouts = oldData?.optJSONObject("layouts")
                    val increasedLayouts = increasedResultJSON?.optJSONObject("layouts")
                    increasedLayouts?.keys()?.forEach {
                        oldLayouts?.put(it, increasedLayouts.get(it))
                    }

                    val oldCsses = oldData?.optJSONObject("csses")
                    val increasedCsses = increasedResultJSON?.optJSONObject("csses")
                    increasedCsses?.keys()?.forEach {
                        oldCsses?.put(it, increasedCsses.get(it))
                    }

                    increasedResultJSON?.keys()?.forEach {
                        if (it != "layouts" && it != "csses") {
                            oldData?.put(it, increasedResultJSON.get(it))
                        }
                    }
                    // Drops an empty-string key. A null cached data object throws here, so the
                    // catch returns null.
                    oldData!!.remove("")
                    lastCachedResultJSON.toString().toByteArray()
                }
            } else {
                result
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            if (merging) null else result
        }
    }

    private fun writeByteArray(file: File, byteArray: ByteArray): Boolean {
        var tempFile: File? = null
        try {
            // A new file gets its parent directories. An existing one is first renamed to
            // name.temp, e.g. ResResult/a/a becomes ResResult/a/a.temp, so a failed write can be
            // undone.
            if (!file.exists()) {
                file.parentFile.mkdirs()
            } else {
                //先将原文件名备份
                tempFile = File(file.parent, file.name + ".temp")
                file.renameTo(tempFile)
                //删除原文件
                file.delete()
            }
            file.writeBytes(byteArray)
            //删除备份文件
            tempFile?.delete()
            return true
        } catch (e: Exception) {
            //恢复之前备份的文件
            tempFile?.renameTo(file)
            UILog.e(TAG, e)
            return false
        }
    }

    /**
     * Directory for one resource, holding the data file named <id>, the version file and the _ext
     * file written by JSONToLocalConfigUtils.
     */
    private fun getCacheDir(res: Res<V>): File {
        return File(UIContext.getContext().filesDir, rootDir + File.separator + res.id)
    }

    /**
     * Reads the version text under the lock. A missing file or a read error gives null.
     */
    fun getDiskCacheVersion(res: Res<V>): String? {
        return lock.withLock {
            try {
                val file = File(getCacheDir(res), version)
                UILog.d(
                        TAG, file.absolutePath
                )
                if (!file.exists()) {
                    return null
                }

                val data = file.readText()
                UILog.d(TAG, "getDiskCacheVersion: ", data)
                data
            } catch (e: Exception) {
                UILog.e(TAG, e)
                null
            }
        }
    }

    /**
     * Removes the data and version files but not the _ext file. Each removal ignores a missing
     * file.
     */
    fun clearDiasCache(res: Res<V>) {
        lock.withLock {
            rmVersionFile(res)
            rmDiskCacheFile(res)
        }
    }

    private fun rmVersionFile(res: Res<V>): Boolean {
        val file = File(getCacheDir(res), version)
        return if (file.exists()) {
            file.delete()
        } else {
            false
        }
    }

    private fun rmDiskCacheFile(res: Res<V>): Boolean {
        val file = File(getCacheDir(res), res.id)
        return if (file.exists()) {
            file.delete()
        } else {
            false
        }
    }

    /**
     * True when the data file exists. Otherwise it also clears the version file, so
     * getDiskCacheVersion then reports no cache.
     */
    fun checkDiskCacheResult(res: Res<V>): Boolean {
        lock.withLock {
            val file = File(getCacheDir(res), res.id)
            return if (file.exists()) {
                true
            } else {
                clearDiasCache(res)
                false
            }
        }
    }

    /**
     * Returns the raw cached bytes, or null with error.message set to "file not exists" or to the
     * exception's simple class name.
     */
    fun getDiskCacheResult(res: Res<V>, error: Error): ByteArray? {
        return lock.withLock {
            try {
                val file = File(getCacheDir(res), res.id)
                if (!file.exists()) {
                    error.message = "file not exists"
                    return null
                }
                file.readBytes()
            } catch (e: Exception) {
                error.message = e.javaClass.simpleName
                UILog.e(TAG, e)
                null
            }
        }
    }
}
