/*
 * Parses the space reserved for a shadow into a Spacing, reusing Padding's parseCompletely, and
 * stores it in StyleSet.shadowPadding through the shared Parser. obtainParser returns that one
 * Parser. Its getPool exposes a class-wide map that starts with room for only 8 entries.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Spacing

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

/**
 * shadow 占位区
 */
class ShadowPadding(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
        Padding(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, ShadowPadding>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return ShadowPadding.Parser.sParser
        }
    }

    /**
     * Unlike the single-argument call in PressBorderRadius, this passes the inherited
     * mCssPropertyName together with the text to parseCompletely. It returns that method's
     * Spacing, or null, as it is.
     */
    override fun parse(cssValueText: String): Spacing? {
        return parseCompletely(mCssPropertyName, cssValueText)
    }


    private class Parser : AbsAttributeParser<ShadowPadding>() {
        companion object {
            internal var sParser: Parser = Parser()
        }

        override fun getPool(): Map<String, ShadowPadding>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): ShadowPadding {
            return ShadowPadding(name, content, styleProvider)
        }

        /**
         * Assigns rather than merges, so a later ShadowPadding on the same StyleSet replaces this
         * one.
         */
        override fun loadAttribute(styleSet: StyleSet, attribute: ShadowPadding) {
            styleSet.shadowPadding = attribute
        }
    }
}
