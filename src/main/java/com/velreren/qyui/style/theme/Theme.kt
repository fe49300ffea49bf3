/*
 * Holds a named theme's styles in a concurrent pool, plus optional extra values and CSS tokens
 * kept in maps that are created on first write. Every getStyleSet overload ends in the
 * StyleParseInfo variant, which adds the current font size level to the request. That variant
 * returns the pooled set at once when the ThemeContext has visited everything or is not newer than
 * the set. Otherwise it asks the ThemeContext to visit and possibly replace the set.
 */
package com.velreren.qyui.style.theme

import android.text.TextUtils
import com.iqiyi.monitor.LensSysTrace
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.provider.IStyleProviderManager
import com.velreren.qyui.utils.UILog
import java.util.concurrent.ConcurrentHashMap

class Theme(name: String) {

    /**
     * Delegates to themeContext.visit() and does nothing while themeContext is null; keySet calls
     * it before reading the pool keys.
     */
    fun checkInit() {
        themeContext?.visit()
    }

    var version: String? = null
    var name: String = name
    var styleProviderManager: IStyleProviderManager? = null
    internal var themeContext: ThemeContext? = null
    var increment: Boolean = false

    /**
     * Counts every Theme constructed, across all instances, in the companion's createTimes, which
     * toString reports.
     */
    init {
        createTimes++
    }

    /**
     * StyleName（CSS ClassName）to StyleSet
     */
    private val stylePool = ConcurrentHashMap<String, StyleSet>()

    /**
     * Created on the first putExtra, under the instance lock; getExtraFormKey returns null until
     * then.
     */
    private var extra: ConcurrentHashMap<String, Any>? = null

    private var mCssToken: ConcurrentHashMap<String, Any>? = null

    val size: Int
        get() = stylePool.size

    fun <T> getExtraFormKey(key: String): T? {
        return extra?.get(key) as T?
    }

    fun keySet(): Set<String> {
        checkInit()
        return stylePool.keys
    }

    @Synchronized
    fun putExtra(key: String, any: Any) {
        if (extra == null) {
            extra = ConcurrentHashMap()
        }
        extra!!.put(key, any)
    }


    /**
     * A null value removes the key instead of storing it, because ConcurrentHashMap does not
     * accept null values.
     */
    fun putCssToken(key: String, any: Any?) {
        if (mCssToken == null) {
            mCssToken = ConcurrentHashMap()
        }
        if (any != null) {
            mCssToken!!.put(key, any)
        } else {
            mCssToken!!.remove(key)
        }
    }

    fun setCssToken(cssToken: ConcurrentHashMap<String, Any>?) {
        if (mCssToken == null) {
            mCssToken = ConcurrentHashMap()
        }
        mCssToken = cssToken
    }

    fun <T> getCssTokenFormKey(key: String): T? {
        return mCssToken?.get(key) as T?
    }

    /**
     * Answers only from themeContext, not from stylePool, so it is false whenever the name or the
     * context is null.
     */
    fun hasStyle(cssClassName: String?): Boolean {
        if (cssClassName == null) {
            return false
        }
        return themeContext?.hasStyle(cssClassName) ?: false
    }

    fun getStyleSet(cssClassName: String?): StyleSet? {
        return getStyleSet(null as String?, cssClassName)
    }


    fun getStyleSet(themeName: String?, cssClassName: String?): StyleSet? {
        return getStyleSet(themeName, null, cssClassName)
    }

    fun getStyleSet(styleMap: Map<String, Any>, cssClassName: String?): StyleSet? {
        return getStyleSet(null, styleMap, cssClassName)
    }


    /**
     * Builds the parse info with the font size level current at call time, so each lookup carries
     * that level.
     */
    fun getStyleSet(themeName: String?, styleMap: Map<String, Any>?, cssClassName: String?): StyleSet? {
        return getStyleSet(StyleParseInfo(cssClassName,
                styleMap, CssFontSizeLevelManager.getCurrentFontSizeLevel(), themeName))
    }

    @LensSysTrace
    fun getStyleSet(styleParseInfo: StyleParseInfo?): StyleSet? {
        if (styleParseInfo == null) {
            return null
        }
        // A null or empty request returns null without touching the pool.
        if (styleParseInfo.isEmpty) {
            return null
        }
        var styleSet = stylePool[styleParseInfo.uniqueKey]
        // Reads the field once so that both shortcut checks below test the same context.
        val currentThemeContext = themeContext
        //如果当前StyleSet不为空且已访问完ThemeContext的Style，则直接返回缓存
        if (styleSet != null && currentThemeContext != null && currentThemeContext.hasVisitAll) {
            return styleSet
        }
        //如果当前StyleSet不为空且当前时间戳在缓存StyleSet之前，则直接返回缓存
        if (currentThemeContext != null && styleSet != null && currentThemeContext.timestamp <= styleSet.timeStamp) {
            return styleSet
        }
        // Reached on a cache miss or a stale entry, for example a cached stamp of 5 against a
        // context timestamp of 8. The cached set, possibly null, is passed in; a non-null result
        // replaces it, and a null result keeps it.
        themeContext?.visitStyleSet(styleParseInfo, styleSet)?.also { styleSet = it }
        //存在styleSet，且是debug模式下才设置styleParseInfo
        if (styleSet != null && UILog.isDebug()) {
            styleSet!!.styleParseInfo = styleParseInfo
        }
        return styleSet
    }

    /**
     * With a null key, the set is stored under its own name; returns the set previously stored
     * under that key, or null.
     */
    fun putStyle(key: String?, styleSet: StyleSet): StyleSet? {
        return if (key == null) putStyle(styleSet) else stylePool.put(key, styleSet)
    }

    fun putStyle(styleSet: StyleSet): StyleSet? {
        return stylePool.put(styleSet.name, styleSet)
    }

    override fun toString(): String {
        return "Theme(createTimes=$createTimes name=$name, version=$version, styleProviderManager=$styleProviderManager, themeContext=$themeContext)"
    }

    /**
     * Requires a non-empty name and version, plus either at least one pooled style or an attached
     * themeContext.
     */
    fun valid(): Boolean {
        val currentThemeContext = themeContext
        return (!TextUtils.isEmpty(name)) && (!TextUtils.isEmpty(version)) && ((stylePool.size > 0 || currentThemeContext != null))
    }

    companion object {
        var createTimes = 0
        var boldWeight: Int = 0
    }
}
