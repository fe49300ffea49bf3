/*
 * Resolves one resource by comparing the versions held by the in-memory cache, the packaged
 * fallback, the disk cache and the request, then loading only from the source with the highest
 * version. All of this runs as one task on the ResDownloaderManager worker handler once start is
 * called, and cancel sets a flag that is checked before posting and again when the task begins.
 * Raw bytes from any source go through parserResult, which decodes them as UTF-8 and hands the
 * text to the resource's parser. If the chosen source yields nothing, the fallback bytes are
 * tried. The parsed value is then stored in resCache under the version actually served, and the
 * callback receives it with the last exception. Bytes that came from the network or the fallback
 * are saved through the request on a separate worker.
 */
package com.velreren.qyui.res

import com.velreren.qyui.clinic.Clinic
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.net.util.NetWorkHelper
import com.velreren.qyui.util.RequestCallBack
import com.velreren.qyui.util.thread.WorkHandlerRetriever
import com.velreren.qyui.utils.UILog

/**
 * 资源请求执行实体, 每一个资源的请求都由 ResDownloader 来进行执行
 *
 * @param V 资源对象的类型
 */
class ResDownloader<V>(
    /**
     * 资源对象
     */
    var res: Res<V>,
    /**
     * 请求回调
     */
    var callBack: RequestCallBack<V>?,
    /**
     * 资源缓存管理
     */
    var resCache: IResCache<V>?) {

    //取消, 在请求执行之前调用
    var cancel: Boolean = false
    /**
     * 取消当前请求
     */
    fun cancel() {
        // The flag only stops a task that has not yet passed the check inside the posted runnable.
        // The request's own cancel is also called, so a download already running is left to that
        // request to stop.
        cancel = true
        res.resRequest!!.cancel()
    }

    /**
     * Within start, ties go to the source examined first, in the order memory cache, fallback,
     * disk cache, network, because each later source needs a strictly greater version to replace
     * the current candidate.
     */
    enum class From {
        MM_CACHE, NET_CACHE, NET, FALLBACK //内存缓存, 磁盘缓存, 加载网络, fallback包
    }

    val codeB: Byte = 66
    /**
     * 发起请求
     */
    fun start () {
        // Checked here to avoid posting, and checked again inside the runnable because cancel may
        // be called while the task is still queued.
        if (cancel) {
            return
        }
        // The label lets the cancelled case leave the lambda early with return@retryRunnable.
        ResDownloaderManager.workerHandler!!.post retryRunnable@{
            UILog.d(CARD_FRAMEWORK_TAG, TAG, " start download...")
            if (cancel) {
                UILog.d(CARD_FRAMEWORK_TAG, TAG, " download cancelled")
                return@retryRunnable
            }
            // maxFrom and maxVersion track the best candidate source. resultFrom, resultVersion
            // and asset track what was actually loaded, which differs when the candidate fails.
            var maxFrom: From? = null
            var maxVersion: ResVersion = ResVersion.MIN_VERSION
            var resultFrom: From? = null
            var resultVersion: ResVersion = ResVersion.MIN_VERSION
            var asset: V? = null
            //返回的异常
            var retExp : Exception? = null
            //网络请求或 fallback 返回的原始数据
            var requestResult: ByteArray? = null
            // Set to the Error passed to getDiskCacheResult, so its message can be reported when
            // the disk read fails.
            var cacheResult: Error? = null
            val resRequest = res.resRequest
            val fallback = res.mFallback
            val fallBackVersion = fallback?.version
            // A memory hit sets the candidate and the result at once. The asset therefore stays as
            // a backstop if a newer source is chosen later and fails: resultFrom stays MM_CACHE
            // and the fallback retry below is skipped.
            val cache = resCache?.getCache(res)
            if (cache != null) {
                maxFrom = From.MM_CACHE
                maxVersion = cache.resVersion
                resultFrom = From.MM_CACHE
                asset = cache.result!!
                resultVersion = maxVersion
                UILog.d(CARD_FRAMEWORK_TAG, TAG, "hits memory cache..")
            }
            // Example: memory v3 and fallback v4 make FALLBACK the candidate. Memory v3 and
            // fallback v3 leave MM_CACHE in place, because the comparison is strict.
            if (fallBackVersion != null && fallBackVersion.compareTo(maxVersion) > 0) {
                //取版本号最大的
                maxVersion = fallBackVersion
                maxFrom = From.FALLBACK
            }
            if (resRequest is AbsResRequest<*>) {
                val start = System.currentTimeMillis()
                val absRequest = resRequest as AbsResRequest<V>
                // Only an AbsResRequest can report disk cache data, so for other request types the
                // disk is never considered.
                val hasDiskCacheData = absRequest.checkDiskCacheResult(res)
                if (hasDiskCacheData) {
                    val diskCacheVersionStr = absRequest.getDiskCacheVersion(res)
                    var diskCacheVersion: ResVersion? = null
                    if (diskCacheVersionStr != null) {
                        diskCacheVersion = ResVersion(diskCacheVersionStr)
                    }
                    // A disk entry with no version string never becomes the candidate.
                    if (diskCacheVersion != null && diskCacheVersion.compareTo(maxVersion) > 0) {
                        //取版本号最大的
                        maxVersion = diskCacheVersion
                        maxFrom = From.NET_CACHE
                    }
                    UILog.d(
                            CARD_FRAMEWORK_TAG,
                            TAG,
                            " has disk cache, disk cache res version is " + diskCacheVersionStr)
                } else {
                    UILog.d(CARD_FRAMEWORK_TAG, TAG, " no disk cache..")
                }
                UILog.d(CARD_FRAMEWORK_TAG, TAG, " checkDiskCacheVersion cast: ", System.currentTimeMillis() - start)
            }
            val resVersion = res.resVersion
            // The network is chosen only when the requested version is newer than every local
            // candidate. A request for v5 with the disk at v5 therefore reads the disk.
            if (resVersion.compareTo(maxVersion) > 0) {
                //如果开启增量css需要在Url中拼接上当前版本号
                val url = res.url
                // The URL must carry the best local version before maxVersion is overwritten
                // below. Example: with disk at v5, the URL "...?a=1" becomes
                // "...?a=1&current_version=5". If the URL already ends in "&", no extra "&" is
                // added. A null URL stays null.
                if (res.isOpenIncrement == true) {
                    if (url != null && url.endsWith("&")) {
                        res.url = url + "current_version=" + maxVersion.version
                    } else {
                        res.url = if (url != null) url + "&current_version=" + maxVersion.version else null
                    }
                }
                maxFrom = From.NET
                //取版本号最大的
                maxVersion = resVersion
            }
            if (UIContext.isDebug()) {
                UILog.d(CARD_FRAMEWORK_TAG,
                                TAG,
                                "fallback res version: " + fallBackVersion?.version +
                                ", memory cache res version: " + cache?.resVersion +
                                ", request res version: " + resVersion.version)
            }
            // Only the branch matching maxFrom runs. With no memory hit, no fallback version, no
            // disk version and a request version not above MIN_VERSION, maxFrom stays null and
            // control goes straight to the fallback retry.
            if (maxFrom != null) {
                when(maxFrom) {
                    // The asset and version were already set when the memory hit was recorded, so
                    // this assigns the same values again.
                    From.MM_CACHE -> {
                        if (null != cache && cache.result != null) {
                            UILog.d(CARD_FRAMEWORK_TAG, TAG, " load from memory...")
                            asset = cache.result
                            resultFrom = From.MM_CACHE
                            resultVersion = maxVersion
                        }
                    }
                    From.NET_CACHE -> {
                        if (resRequest is AbsResRequest<*>) {
                            val start = System.currentTimeMillis()
                            UILog.d(CARD_FRAMEWORK_TAG, TAG, " start load from disk...")
                            // A non-null cacheResLoader is tried first with the disk version. The
                            // request's own disk read runs only when the loader returns null.
                            // formStr records which path ran ("3" for the loader, "1" for the
                            // request) and is passed with the pingbacks.
                            var disCache = res.cacheResLoader?.load(res.id, maxVersion.version, res)
                            val cost = System.currentTimeMillis() - start
                            var formStr = "1"
                            if (disCache != null) {
                                formStr = "3"
                                UILog.d(CARD_FRAMEWORK_TAG, TAG, "load from disk cast（native）: ", cost)
                            } else {
                                val start1 = System.currentTimeMillis()
                                disCache = (resRequest as AbsResRequest<V>).getDiskCacheResult(res, Error().apply { cacheResult = this })
                                val cost = System.currentTimeMillis() - start1
                                if (disCache != null && disCache!!.isNotEmpty()) {
                                    CSSQosPingback.onLoadDiskCacheCssSuccess(res.id, cost, formStr)
                                } else {
                                    CSSQosPingback.onLoadDiskCacheCssFailed(res.id, cost, cacheResult?.message, formStr)
                                }
                                UILog.d(CARD_FRAMEWORK_TAG, TAG, "load from disk cast: ", cost)
                            }
                            // A null or empty read counts as a failure: no parse is tried and the
                            // asset stays as it was.
                            if (disCache != null && disCache!!.isNotEmpty()) {
                                val start2 = System.currentTimeMillis()
                                var parsed: V? = null
                                try {
                                    parsed = parserResult(disCache!!)
                                } catch (e: Exception) {
                                    (resRequest as AbsResRequest<V>).clearDiasCache(res)
                                    Clinic.handle(TAG, e)
                                    CSSQosPingback.onParseDiskCacheCssFailed(res.id,
                                            System.currentTimeMillis() - start2, "exception", formStr)
                                    retExp = e
                                }
                                val parseCost = System.currentTimeMillis() - start2
                                if (parsed != null) {
                                    asset = parsed
                                    resultFrom = From.NET_CACHE
                                    resultVersion = maxVersion
                                    CSSQosPingback.onParseDiskCacheCssSuccess(res.id, parseCost, formStr)
                                } else {
                                    CSSQosPingback.onParseDiskCacheCssFailed(res.id, parseCost, "parse result is null", formStr)
                                }
                                UILog.d(
                                        CARD_FRAMEWORK_TAG,
                                        TAG,
                                        "parse disk cache result cast: ",
                                        parseCost)
                            }
                        }
                    }
                    // The network is tried only when a context exists and reports a connection.
                    // Otherwise this branch does nothing, and the fallback retry below takes over
                    // unless a memory asset is held.
                    From.NET -> if (UIContext.getContext()?.let { NetWorkHelper.isNetAvailable(it) } == true) {
                        val start = System.currentTimeMillis()
                        UILog.d(CARD_FRAMEWORK_TAG, TAG, " start download from network...")
                        try {
                            requestResult = resRequest!!.request(res)
                            if (resRequest is AbsResRequest<*>) {
                                // For an AbsResRequest the response passes through
                                // mergeIncrementCss before the empty check. The merged bytes are
                                // therefore the ones that get parsed and later saved.
                                requestResult = (resRequest as AbsResRequest<V>).mergeIncrementCss(res, requestResult)
                            }
                            val cost = System.currentTimeMillis() - start
                            // A null or empty response is reported as a failure but sets no
                            // exception, so retExp keeps any earlier value.
                            if (requestResult == null || requestResult!!.isEmpty()) {
                                //返回空, 也算是获取数据失败
                                CSSQosPingback.onLoadNetworkCssFailed(res.id, cost, "download result is null")
                            } else {
                                CSSQosPingback.onLoadNetworkCssSuccess(res.id, cost, "1")
                            }
                        } catch (e: Exception) {
                            Clinic.handle(TAG, e)
                            CSSQosPingback.onLoadNetworkCssFailed(res.id, System.currentTimeMillis() - start, "exception")
                            retExp = e
                        }
                        UILog.d(CARD_FRAMEWORK_TAG, TAG, "load from network cast: ", System.currentTimeMillis() - start)
                        // Parsing runs only on non-empty bytes. A parse exception is kept in
                        // retExp, just as a request exception is.
                        if (null != requestResult && requestResult!!.isNotEmpty()) {
                            val startParse = System.currentTimeMillis()
                            var parsed: V? = null
                            try {
                                parsed = parserResult(requestResult!!)
                            } catch (e: Exception) {
                                Clinic.handle(TAG, e)
                                retExp = e
                            }
                            val costParse = System.currentTimeMillis() - startParse
                            if (parsed != null) {
                                asset = parsed
                                resultFrom = From.NET
                                resultVersion = maxVersion
                                //解析成功
                                CSSQosPingback.onParseNetworkCssSuccess(res.id, costParse, "1")
                            } else {
                                CSSQosPingback.onParseNetworkCssFailed(res.id, costParse, "parse result is null", "1")
                            }
                            UILog.d(CARD_FRAMEWORK_TAG, TAG, "parse network result cast: ", costParse)
                        }
                    }
                    // onFallBack already stores the parsed value in resCache under the fallback
                    // version. The store after this when stores it again with resultVersion.
                    From.FALLBACK -> {
                        val start = System.currentTimeMillis()
                        UILog.d(CARD_FRAMEWORK_TAG, TAG, " start load from fallback...")
                        requestResult = res.mFallback?.fallback()
                        var cost = System.currentTimeMillis() - start
                        UILog.d(CARD_FRAMEWORK_TAG, TAG, "load from fallback cast: ", cost)
                        if (requestResult != null && requestResult!!.isNotEmpty()) {
                            val startParse = System.currentTimeMillis()
                            val parsed = onFallBack(fallBackVersion, requestResult!!)
                            val costParse = System.currentTimeMillis() - startParse
                            if (parsed != null) {
                                asset = parsed
                                resultFrom = From.FALLBACK
                                // FALLBACK is only chosen when fallBackVersion is non-null, so
                                // temp is non-null here and the maxVersion branch is not reached
                                // from this path.
                                val temp = fallBackVersion
                                if (temp != null) {
                                    resultVersion = temp
                                } else {
                                    resultVersion = maxVersion
                                }
                                CSSQosPingback.onParsePackageInternalCssSuccess(res.id, costParse, "1")
                            } else {
                                CSSQosPingback.onParsePackageInternalCssFailed(res.id, costParse, "result is null", "1")
                            }
                            UILog.d(CARD_FRAMEWORK_TAG, TAG, "parse fallback result cast: ", costParse)
                        }
                    }
                }
            }
            // Runs whenever no asset was produced. That covers finding nothing, a missing or
            // failing network, a disk or parse failure, and a fallback branch that came back
            // empty. Example: request v5, the network returns empty and there is no memory hit, so
            // the fallback is parsed and served with its own version.
            if (resultFrom == null || asset == null) {
                val start = System.currentTimeMillis()
                UILog.d(CARD_FRAMEWORK_TAG, TAG, "start load from fallback...")
                requestResult = res.mFallback?.fallback()
                var cost = System.currentTimeMillis() - start
                UILog.d(CARD_FRAMEWORK_TAG, TAG, "load from fallback cast: ", cost)
                if (requestResult != null && requestResult!!.isNotEmpty()) {
                    val startParse = System.currentTimeMillis()
                    val parsed = onFallBack(fallBackVersion, requestResult!!)
                    val costParse = System.currentTimeMillis() - startParse
                    if (parsed != null) {
                        asset = parsed
                        resultFrom = From.FALLBACK
                        // maxVersion is updated only for the log line further down. resultFrom was
                        // null here, so without a fallback version resultVersion stays at
                        // MIN_VERSION.
                        if (fallBackVersion != null) {
                            resultVersion = fallBackVersion
                            maxVersion = fallBackVersion
                        }
                        CSSQosPingback.onParsePackageInternalCssSuccess(res.id, costParse, "1")
                    } else {
                        CSSQosPingback.onParsePackageInternalCssFailed(res.id, costParse, "result is null", "1")
                    }
                    UILog.d(CARD_FRAMEWORK_TAG, TAG, "load from fallback cast2: ", costParse)
                }
            }
            // Nothing is cached when every source failed, but the callback still runs with a null
            // result.
            if (asset != null) {
                // A clone carries the served version, so res itself keeps the requested version.
                // Example: request v5 fails and memory v3 is served, so the cache entry is stored
                // as v3.
                val cloneResult = res.clone()
                cloneResult.resVersion = resultVersion
                resCache?.putCache(cloneResult, asset!!)
                UILog.d(CARD_FRAMEWORK_TAG, TAG, "put cache resultFrom:", resultFrom, " ", cloneResult, " maxVersion: ", maxVersion)
            }
            // The callback runs on the worker thread and may receive both an exception and a
            // result. For example, network parsing can throw and the fallback then succeed.
            onCallBack(retExp,asset)
            // Only bytes obtained from the network or the fallback are persisted. Memory and disk
            // results are not written back, and saving runs on a separate worker after the
            // callback has been issued.
            if (resultFrom == From.NET || resultFrom == From.FALLBACK) {
                WorkHandlerRetriever.obtain("SaveResResult").post({
                    // requestResult is read when this posted task runs. It holds the bytes of
                    // whichever read happened last, so a FALLBACK result saves the fallback bytes.
                    val requestBuf = requestResult
                    if (requestBuf != null) {
                        res.resRequest!!.saveResult(res, requestBuf)
                    }
                    UILog.d(CARD_FRAMEWORK_TAG, TAG, "save result : cancel: ", cancel, " form:", maxFrom, " result:", asset, " ", res)
                })
            }
        }
    }

    /**
     * Parses the fallback bytes and, if parsing succeeds, stores the value in resCache under the
     * fallback version, or under the requested version when backVersion is null. The caller sets
     * its own resultVersion separately.
     */
    private fun onFallBack(backVersion: ResVersion?, fallbackData: ByteArray?): V? {
        var data: V? = null
        if (fallbackData != null) {
            data = parserResult(fallbackData)
        }
        val cloneResult = res.clone()
        if (backVersion != null) {
            cloneResult.resVersion = backVersion
        }
        if (data != null) {
            resCache?.putCache(cloneResult, data)
        }
        return data
    }

    private fun parserResult(requestResult: ByteArray): V? {
        var start = System.currentTimeMillis()
        // Every source is treated as UTF-8 text. The resource's parser receives the id and that
        // string, and a missing parser yields null.
        val json = String(requestResult, Charsets.UTF_8)
        UILog.d(TAG,
                " byte2String cast: ",
                System.currentTimeMillis() - start,
                " ",
                res.id,
                "  ",
                res.resVersion)
        start = System.currentTimeMillis()
        val data = res.resParser?.parse(res.id, json)
        UILog.d(TAG,
                " parserResult cast: ",
                System.currentTimeMillis() - start,
                " ",
                res.id,
                "  ",
                res.resVersion)
        return data
    }

    /**
     * With a null callBack, the outcome is visible only through resCache.
     */
    private fun onCallBack(e:Exception?,result: V?) {
        if (callBack != null) {
            callBack!!.onResult(e,result)
        }
    }

    companion object {
        const val TAG = " ResDownloader "
        const val CARD_FRAMEWORK_TAG = "CARD_FRAMEWORK"
    }
}
