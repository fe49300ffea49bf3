/*
 * Keeps one in-memory result per resource id and tracks one running downloader per id in
 * downloads, so repeated requests for the same id share a download. request answers from the cache
 * when it can. Otherwise it queues the callback under the id and starts a downloader, and a newer
 * requested version replaces an older one that is still running. When a downloader reports back,
 * its entry leaves downloads at once and the queued callbacks for that id run on the main thread
 * through onCallbacks. Each downloader gets this manager as its IResCache, and putCache stores
 * only non-null results that are newer than the cached one.
 */
package com.velreren.qyui.res

import android.os.Handler
import android.os.Looper
import com.velreren.qyui.util.IHandler
import com.velreren.qyui.util.RequestCallBack
import com.velreren.qyui.util.thread.WorkHandlerRetriever
import com.velreren.qyui.utils.UILog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ResDownloaderManager<V> : IResCache<V> {
    companion object {
        const val TAG = "ResDownloaderManager"
        const val CARD_FRAMEWORK_TAG = "CARD_FRAMEWORK"
        /**
         * Obtained once, when the companion object is first initialized.
         */
        var workerHandler: IHandler? = null
        var uiHandler: Handler = Handler(Looper.getMainLooper())

        init {
            workerHandler = WorkHandlerRetriever.obtain(TAG)
        }
    }

    /**
     * 当前进行中的Resource
     */
    val downloads = ConcurrentHashMap<String, ResDownloader<V>>()
    /**
     * Callbacks waiting for a result, keyed by resource id; onCallbacks empties each list as it
     * calls them.
     */
    private val downloaderCallBacks: ConcurrentHashMap<String, CopyOnWriteArrayList<RequestCallBack<V>>> = ConcurrentHashMap()
    /**
     * 当前所有资源
     */
    private val cacheInternal: ConcurrentHashMap<String, Res<V>> = ConcurrentHashMap()

    @Synchronized
    fun request(res: Res<V>, callBack: RequestCallBack<V>?) {
        val cacheRes = cacheInternal[res.id]
        if (callBack != null) {
            // A cache hit answers this caller at once and also flushes any callbacks still queued
            // for the id with the cached value.
            if (cacheRes != null) {
                callBack.onResult(null, cacheRes.result)
                UILog.d(CARD_FRAMEWORK_TAG, TAG, "hint cache", cacheRes)
                onCallbacks(null, cacheRes.result, res)
            } else {
                var callbacks = downloaderCallBacks[res.id]
                if (callbacks == null) {
                    callbacks = CopyOnWriteArrayList<RequestCallBack<V>>()
                    downloaderCallBacks[res.id] = callbacks
                }
                callbacks.add(callBack)
            }
        }
        // A hit with an older version still starts a download, though the caller above was already
        // answered with the old value.
        if (cacheRes == null || cacheRes.resVersion < res.resVersion) {
            var downloader = downloads[res.id]
            // Example: version 2 is running; a request for 3 cancels it and starts 3, while a
            // request for 2 or 1 only waits for the running one.
            if (downloader != null) {
                // 仅当请求的版本更新时才替换进行中的下载，否则等待已有下载的回调
                if (res.resVersion > downloader.res.resVersion) {
                    downloader.cancel()
                    downloader  = createNewResDownloader(res)
                    downloads[res.id] = downloader
                    downloader.start()
                    UILog.d(CARD_FRAMEWORK_TAG, TAG, "start download ", res)
                }
            } else {
                downloader = createNewResDownloader(res)
                downloads[res.id] = downloader
                downloader.start()
                UILog.d(CARD_FRAMEWORK_TAG, TAG, "start download ", res)
            }
        }
    }

    override fun removeCache(res: Res<V>): V? {
        return cacheInternal.remove(res.id)?.result
    }

    @Synchronized
    override fun putCache(res: Res<V>, result: V?): V? {
        if (result != null) {
            res.result = result
            val oResource = cacheInternal[res.id]
            // Stores only when nothing is cached or the cached version is older; an equal or older
            // version returns null, though res.result was already set.
            if (oResource == null || oResource.resVersion < res.resVersion) {
                cacheInternal[res.id] = res
                return result
            }
        }
        return null
    }

    @Synchronized
    override fun getCache(res: Res<V>): Res<V>? {
        return cacheInternal[res.id]
    }

    fun getCache(id: String): Res<V>? {
        return cacheInternal[id]
    }

    private fun createNewResDownloader(res: Res<V>): ResDownloader<V> {
        return ResDownloader<V>(res, object : RequestCallBack<V> {
            override fun onResult(exception: Exception?, t: V?) {
                // Callbacks run on the main thread, while the removal below happens on whichever
                // thread the downloader reports from.
                uiHandler.post {
                    onCallbacks(exception, t, res)
                }
                downloads.remove(res.id)
            }
        }, this@ResDownloaderManager)
    }

    fun onCallbacks(exception: Exception?, t: V?, res: Res<V>) {
        val callbacks: CopyOnWriteArrayList<RequestCallBack<V>>? = downloaderCallBacks[res.id]
        if (callbacks != null) {
            // Iteration runs over a snapshot of the copy-on-write list, so each callback can be
            // removed after it is called, and callbacks added meanwhile stay queued for the next
            // result.
            for (callBack in callbacks) {
                callBack.onResult(exception, t)
                callbacks.remove(callBack)
            }
        }
    }
}
