/*
 * Builds, caches and applies style attribute objects from style content strings. The four-argument
 * parse picks a style provider: the named theme when the set is fixed, otherwise the current
 * provider's name plus the font-level suffix, falling back to the current provider. It then hands
 * off to the pooled parse, registers change observers for reference content, and calls
 * loadAttribute for valid results. Subclasses supply newInstance, getPool and loadAttribute. The
 * fontLevel field is written by the outer parse and read when the cache key is built, so the
 * synchronized methods keep that pair consistent.
 */
package com.velreren.qyui.style.parser

import android.text.TextUtils

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.provider.IStyleProviderManager

/**
 * 属性解析
 */
abstract class AbsAttributeParser<T : AbsStyle<*>> {
    public var fontLevel: CssFontSizeLevelManager.FontSizeLevel = CssFontSizeLevelManager.FontSizeLevel.LEVEL_0

    @Synchronized
    fun parse(styleSet: StyleSet?, styleProviderManager: IStyleProviderManager?, name: String, content: String): T? {
        // Without a style set the level defaults to LEVEL_0; the level feeds both the provider
        // name lookup and the cache key.
        fontLevel = styleSet?.fontLevel ?: CssFontSizeLevelManager.FontSizeLevel.LEVEL_0
        var style: T? = null
        if (styleProviderManager != null) {
            val styleProvider: IStyleProvider? = if(styleSet?.isFixedTheme == true) styleSet.themeName?.let { styleProviderManager.getStyleProvider(it) }
            else styleProviderManager.getStyleProvider(styleProviderManager.currentStyleProvider?.name + fontLevel.suffixName)
            // If the lookup above yields no provider, the current provider is used instead.
            style = parse(styleProvider?: styleProviderManager.currentStyleProvider, name, content, styleSet?.isFixedTheme)
            // Observers are registered only for reference content in a non-fixed theme, so a theme
            // switch can refresh both the style and its set.
            if (style != null && style.valid() && styleSet != null && AbsStyle.isRef(content) && !styleSet.isFixedTheme) {
                // register style change
                styleProviderManager.registerStyleChangeObserver(style)
                styleProviderManager.registerStyleChangeObserver(styleSet)
            }
        } else{
            style = parse(null, name, content, styleSet?.isFixedTheme)
        }
        // Invalid or null styles are returned but never applied to the set.
        if(styleSet != null && style != null && style.valid()){
            loadAttribute(styleSet, style)
        }
        return style
    }

    protected abstract fun loadAttribute(styleSet: StyleSet, attribute: T)

    fun parse(styleProvider: IStyleProvider?, name: String, content: String): T? {
        return parse(styleProvider, name, content, false)
    }

    @Synchronized
    fun parse(styleProvider: IStyleProvider?, name: String, content: String, isFixTheme: Boolean?): T? {
        // Empty name or content returns null before the pool is touched.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
            return null
        }
        var style: T? = null
        val pool: MutableMap<String, T>? = getPool()

        // For example, content "16px" at LEVEL_0 in fixed theme "dark" gives the key
        // "16px&LEVEL_0&dark".
        var key = content.toString()
        if(fontLevel != null){
            key += "&${fontLevel.name}"
        }
        val themeName = styleProvider?.name
        // The theme name joins the key only for fixed themes, so non-fixed lookups share one entry
        // across providers.
        if (!TextUtils.isEmpty(themeName) && isFixTheme == true) {
            key += "&$themeName"
        }

        if(pool != null){
            style = pool[key]
        }
        if (style == null) {
            style = newInstance(name, content, styleProvider)
            if (style != null) {
                // Only valid styles are pooled; an invalid one is rebuilt on every call.
                if (style.valid()) {
                    if(pool != null){
                        pool[key] = style
                    }
                }
            }
        }
        return style
    }

    protected abstract fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): T

    protected abstract fun getPool(): MutableMap<String, T>?
}
