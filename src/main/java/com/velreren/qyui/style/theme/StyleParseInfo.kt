/*
 * Describes one style lookup by its class name, inline style map, font size level and theme name,
 * and derives a string key from them. isEmpty and its helpers report whether any class or inline
 * style is present.
 */
package com.velreren.qyui.style.theme

import android.text.TextUtils
import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel

/**
 * 解析类
 */
class StyleParseInfo constructor(
    val cssClassName: String?,
    val styleMap: Map<String, Any>?,
    var fondSizeLevel: FontSizeLevel = FontSizeLevel.LEVEL_0,
    var themeName: String?
) {
    private var uniqueKeyField: String = ""

    var dementorToolMap: MutableMap<String, Any> = LinkedHashMap()

    val uniqueKey: String
        get() = if (TextUtils.isEmpty(uniqueKeyField)) {
            genUniqueKey(cssClassName, styleMap, fondSizeLevel, themeName)
        } else {
            uniqueKeyField
        }

    companion object {

        /**
         * Joins the parts with "&", skipping an empty class name, an empty map and an empty theme
         * name. The font level is always appended. Example: class "title", a map whose hashCode is
         * 123, theme "dark" and LEVEL_0 give "title&123&dark&LEVEL_0"; with all three parts empty
         * the key is "&LEVEL_0". Only the map's hash is used, so maps with equal hashes give equal
         * keys.
         */
        fun genUniqueKey(
            cssClassName: String?,
            styleMap: Map<String, Any>?,
            fondSizeLevel: FontSizeLevel,
            themeName: String?
        ): String {
            val builder = StringBuilder()
            if (!TextUtils.isEmpty(cssClassName)) {
                builder.append(cssClassName)
            }
            styleMap?.let {
                if (!styleMap.isEmpty()) {
                    builder.append("&")
                    builder.append(styleMap.hashCode())
                }
            }

            if (!TextUtils.isEmpty(themeName)) {
                builder.append("&")
                builder.append(themeName)
            }

            builder.append("&")
                .append(fondSizeLevel.name)

            return builder.toString()
        }
    }

    /**
     * The theme name and the font level do not count toward emptiness.
     */
    fun isEmpty(): Boolean {
        return isInnerStyleEmpty() && isClassStyleEmpty()
    }

    fun isInnerStyleEmpty(): Boolean {
        return styleMap == null || styleMap.isEmpty()
    }

    fun isClassStyleEmpty(): Boolean {
        return cssClassName.isNullOrEmpty()
    }


}
