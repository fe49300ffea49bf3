/*
 * Loads themes through a single shared ResDownloaderManager, which downloads, parses and caches
 * them. initTheme must run first: it registers each ThemeInitialization under its fallback's name
 * and preloads that fallback theme. loadTheme builds a Res for each request, resolving each
 * setting in order: first the explicit argument, then the initialization registered under the
 * theme name, then the one registered under the fallback's name. getCache reads the downloader's
 * cache and, if asked, rebuilds a missing theme from its fallback bytes and caches it.
 */
package com.velreren.qyui.style.theme

import android.content.Context

import com.velreren.qyui.res.AbsResRequest
import com.velreren.qyui.res.IResFallback
import com.velreren.qyui.res.IResParser
import com.velreren.qyui.res.Res
import com.velreren.qyui.res.ResDownloaderManager
import com.velreren.qyui.res.ResVersion
import com.velreren.qyui.util.RequestCallBack
import com.velreren.qyui.utils.UILog

import java.util.concurrent.ConcurrentHashMap

object ThemeLoader {
    private const val TAG = " ThemeLoader "
    private const val CARD_FRAMEWORK_TAG = "CARD_FRAMEWORK"
    private val downloaderManager: ResDownloaderManager<Theme> = ResDownloaderManager()
    private val initializationMap: ConcurrentHashMap<String, ThemeInitialization> = ConcurrentHashMap(2)

    fun loadTheme(
        context: Context,
        themeUrl: String?,
        themeName: String, themeVersion: String?,
        isOpenIncrement: Boolean,
        callBack: RequestCallBack<Theme?>?,
        fallback: IResFallback?,
        parser: IResParser<Theme>?,
        request: AbsResRequest<Theme>?) {

        val builder = Res.Builder<Theme>(themeName).setUrl(themeUrl)
        // 配置fallback
        val fallbackRealy = fallback ?: (initializationMap[themeName]?.fallback ?: originalInitialization?.fallback)
        fallbackRealy?.let {
            builder.setFallback(fallbackRealy)
        }
        // 配置parser
        if (parser != null) {
            builder.setParser(parser)
        } else {
            val parserFromInit = initializationMap[themeName]?.parser
            // The set call sits inside the condition, so it runs whenever a parser is registered
            // for themeName. Only when there is none does the lookup move to the fallback's name.
            if (parserFromInit != null && builder.setParser(parserFromInit) != null) {
                // pass
            } else {
                // For example, if theme "x" has no registration and its fallback is named "base",
                // the parser comes from the initialization registered under "base". If nothing
                // matches, the Res is built without a parser.
                fallbackRealy?.let { initializationMap[it.name] }?.parser?.let {
                    builder.setParser(it)
                }
            }
        }
        // 配置cacheResLoader
        builder.setCacheResLoader(initializationMap[themeName]?.cacheResLoader)
        // 配置request
        if (request != null) {
            builder.setRequest(request)
        } else {
            val requestFromInit = initializationMap[themeName]?.request
            if (requestFromInit != null && builder.setRequest(requestFromInit) != null) {
                // pass
            } else {
                fallbackRealy?.let { initializationMap[it.name] }?.request?.let {
                    builder.setRequest(it)
                }
            }
        }
        // 配置version
        if (themeVersion == null || builder.setVersion(ResVersion(themeVersion)) == null) {
            fallbackRealy?.let { builder.setVersion(it.version) }
        }

        builder.setOpenIncrement(isOpenIncrement)

        val res = builder.build()

        UILog.d(CARD_FRAMEWORK_TAG, TAG, "loadTheme: ", res)

        // The start time lets the callback log how long the request took.
        val currentTimeMillis = System.currentTimeMillis()
        downloaderManager.request(res, object : RequestCallBack<Theme?> {
            override fun onResult(exception: Exception?, t: Theme?) {
                // The caller's callback, which may be null, is called before the log line, with
                // the same exception and theme.
                callBack?.onResult(exception, t)
                UILog.d(CARD_FRAMEWORK_TAG, TAG, "onResult cast: ",
                    System.currentTimeMillis() - currentTimeMillis,
                    "  ", callBack, "  ", t?.name, " size:", t?.size, " ", t?.version, " res:",
                    res, exception)
            }
        })
    }

    fun loadTheme(context: Context,
                  themeUrl: String?,
                  themeName: String,
                  themeVersion: String?,
                  isOpenIncrement: Boolean,

                  callBack: RequestCallBack<Theme?>?) {
        loadTheme(context, themeUrl, themeName, themeVersion, isOpenIncrement, callBack, null, null, null)
    }

    fun loadTheme(context: Context, themeUrl: String?, themeName: String, themeVersion: String?, callBack: RequestCallBack<Theme?>?) {
        loadTheme(context, themeUrl, themeName, themeVersion, false, callBack)
    }

    /**
     * Used by initTheme to preload a fallback theme: it passes an empty URL and no callback.
     */
    private fun loadTheme(context: Context, themeName: String, themeVersion: String) {
        loadTheme(context, "", themeName, themeVersion, null)
    }

    /**
     * This is set only by the first initTheme call and never replaced. It is the last source of a
     * fallback in loadTheme.
     */
    private var originalInitialization: ThemeInitialization? = null

    fun initTheme(context: Context, initialization: ThemeInitialization) {
        UILog.d(CARD_FRAMEWORK_TAG, TAG, " initTheme")
        if (originalInitialization == null) {
            originalInitialization = initialization
        }
        // Registration is keyed by the fallback's name, not by any theme name. An initialization
        // without a fallback is neither registered nor preloaded, though it can still become
        // originalInitialization.
        initialization.fallback?.let {
            initializationMap[it.name] = initialization
            loadTheme(context, it.name, it.version.version)
        }

    }

    /**
     * 获取缓存中的theme资源。
     * @param name theme名称
     * @param shouldFallback 当缓存不存在时， 是否使用默认本地兜底。
     */
    fun getCache(name: String, shouldFallback: Boolean) : Theme? {
        UILog.d(CARD_FRAMEWORK_TAG, TAG, " getCache, name : ", name, ", shouldFallback : ", shouldFallback)
        // This is only the cached result. It never starts a download.
        val cache = downloaderManager.getCache(name)?.result
        if (!shouldFallback) {
            // 不允许从兜底配置中初始化资源，直接返回。
            return cache
        }

        if (cache == null) {
            UILog.d(CARD_FRAMEWORK_TAG, TAG, " getCache, name : ", name, ", shouldFallback : ", shouldFallback, ", start fallback")
            // On a cache miss, the registered fallback's raw bytes are decoded with Kotlin's
            // default UTF-8 and parsed with the registered parser.
            val initialization = initializationMap[name]
            val fallbackData = initialization?.fallback?.fallback()
            if (fallbackData != null) {
                val theme = initialization?.parser?.parse(name, String(fallbackData))
                theme?.let {
                    downloaderManager.putCache(
                        Res.Builder<Theme>(name)
                            .setVersion(ResVersion(it.version!!)).build(),
                        theme
                    )
                }

                // If the parser returns null, null is returned and nothing is cached. If the
                // fallback supplies no bytes, the code falls through and returns the null cache.
                return theme
            }
        }

        return cache
    }

    /**
     * 获取缓存中的theme资源。
     * @param name theme名称
     */
    fun getCache(name: String) : Theme? = getCache(name, false)
}
