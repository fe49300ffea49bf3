/*
 * Reuses all of BorderColor's handling of CSS text and differs only in where the result goes: the
 * shared Parser from obtainParser writes it into StyleSet.pressBorderColor. POOL is a single
 * ConcurrentHashMap for the whole class, keyed by String, and is shared by every caller of the
 * parser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

class PressBorderColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) : BorderColor(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, PressBorderColor>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<PressBorderColor>() {
        companion object {
            internal var sParser: Parser = Parser()
        }

        override fun getPool(): Map<String, PressBorderColor>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): PressBorderColor {
            return PressBorderColor(name, content, styleProvider)
        }

        /**
         * This is a plain assignment, so a second call on the same StyleSet replaces the earlier
         * press border color.
         */
        override fun loadAttribute(styleSet: StyleSet, attribute: PressBorderColor) {
            styleSet.pressBorderColor = attribute
        }
    }
}
