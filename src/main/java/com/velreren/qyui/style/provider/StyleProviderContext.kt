/*
 * Turns raw style strings, keyed by style key, into parsed styles and stores them in its
 * StyleProvider. visit parses the whole map once and then sets hasVisitAll. visitStyle parses one
 * key on demand; when local CSS layout is enabled and the map has no value, it reads the string
 * from LocalCssLayoutManager's dark or light set, chosen by provider name. Parse failures are
 * logged and reported to Clinic rather than thrown.
 */
package com.velreren.qyui.style.provider

import android.text.TextUtils

import com.velreren.qyui.clinic.Clinic
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.parser.CssStyleParser
import com.velreren.qyui.utils.UILog

import org.velreren.basecard.core.LocalCssLayoutManager

/**
 * 样式提供器上下文
 */
internal class StyleProviderContext constructor(
        val styleProvider: StyleProvider,
        private val styleParser: CssStyleParser,
        private val styleMap: Map<String, String>,
        private val timeStamp: Long
) {
    /**
     * Volatile so that the flag set after a full pass is seen by readers on other threads.
     */
    @Volatile
    var hasVisitAll = false
    private val THEME_DARK = "dark"
    private val THEM_LIGHT = "light"

    fun visit() {
        if (hasVisitAll) {
            return
        }
        //循环遍历
        for ((key, value) in styleMap) {
            visitStyleInternal(key, value)
        }
        hasVisitAll = true
    }

    fun visitStyle(key: String): AbsStyle<*>? {
        var style: String? = styleMap[key]
        if (UIContext.getPerfConfig().isEnableLocalCssLayout() && TextUtils.isEmpty(style)) {
            // Any provider name other than dark reads the light set.
            style = when (styleProvider.name) {
                THEME_DARK -> LocalCssLayoutManager.INSTANCE.getDarkStyle(key)
                else -> LocalCssLayoutManager.INSTANCE.getLightStyle(key)
            }
            if (TextUtils.isEmpty(style)) {
                return null
            }
        }
        return style?.let {
            visitStyleInternal(key, it, styleProvider)
        }
    }

    private fun visitStyleInternal(key: String, value: String,backupStyleProvider: StyleProvider? = null): AbsStyle<*>? {
        try {
            // Only a value that splits into exactly two parts is parsed. For example, "a:b"
            // becomes ["a","b"]. "a:" becomes ["a"] once the trailing empty part is dropped, and
            // "a:b:c" gives three parts, so both fall through.
            if (value.contains(":")) {
                val ss = value.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (ss.size == 2) {
                    styleParser.parseAttribute(ss[0], ss[1])?.let {
                        styleProvider.putStyle(key, it)
                        return it
                    }
                    return null
                }
            }
        } catch (e: Exception) {
            UILog.e(TAG, e)
            Clinic.handle(TAG, StyleProviderException(getExceptionLabel(key, value), e))
        }
        // Reached when the value has no usable two-part form or parsing threw. Only visitStyle
        // passes a backup, and that backup reads just the pool, so nothing recurses.
        return backupStyleProvider?.getStyle(key,false)
    }

    private fun getExceptionLabel(key: String, value: String) = StringBuilder().apply {
        append("key:")
        append(key)
        append(" value:")
        append(value)
    }.toString()

    override fun toString(): String {
        return "StyleProviderContext(styleJson=$styleMap, timeStamp=$timeStamp, hasVisitAll=$hasVisitAll)"
    }

    private class StyleProviderException(message: String?, cause: Throwable?) : RuntimeException(message, cause)

    companion object {
        private const val TAG = "StyleProviderContext"
    }
}
