/*
 * Holds parsed styles in a concurrent map and fills it lazily from an attached
 * StyleProviderContext. A lookup checks the pool first, then asks the context to parse that key's
 * raw value, and last falls back to the parent provider. checkInit has the context parse every
 * entry in one pass, so later lookups find them in the pool.
 */
package com.velreren.qyui.style.provider

import androidx.annotation.Keep

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.utils.UILog

import java.util.concurrent.ConcurrentHashMap

/**
 * 样式提供器
 */
@Keep
internal open class StyleProvider(override val name: String) : IStyleProvider {

    private val mStylePool = ConcurrentHashMap<String, AbsStyle<*>>()

    var parentStyleProvider: IStyleProvider? = null

    internal var styleProviderContext: StyleProviderContext? = null

    override fun putStyle(styleKey: String, style: AbsStyle<*>) {
        mStylePool[styleKey] = style
    }

    override fun getStyle(styleKey: String): AbsStyle<*>? {
        var style = getStyle(styleKey, true)
        if (style == null) {
            style = parentStyleProvider?.getStyle(styleKey)
        }
        return style
    }

    /**
     * With isVisitStyle false only the pool is read. The context passes false when its own parse
     * fails, so the lookup cannot loop back into it.
     */
    fun getStyle(styleKey: String, isVisitStyle: Boolean): AbsStyle<*>? {
        val style = mStylePool[styleKey]
        if (style != null && styleProviderContext?.hasVisitAll == true) {
            return style
        }
        return style ?: if (isVisitStyle) {
            styleProviderContext?.visitStyle(styleKey)
        } else {
            null
        }
    }

    fun checkInit() {
        styleProviderContext?.visit()
        UILog.d(TAG, name, "  ", mStylePool.size)
    }

    override fun toString(): String {
        return "StyleProvider(name='$name', size=${mStylePool.size},context=$styleProviderContext)"
    }

    companion object {
        const val TAG = "StyleProvider"
    }
}
