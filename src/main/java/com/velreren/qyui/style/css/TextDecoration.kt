/*
 * Style for text decoration that maps the CSS value to one Decoration constant. The shared Parser
 * from obtainParser creates instances, caches them in TEXTDECORATIONPOOL and stores each result in
 * styleSet.textDecoration. equals compares two decorations by the Decoration they hold.
 */
package com.velreren.qyui.style.css

import android.text.TextUtils

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Decoration
import com.velreren.qyui.utils.UILog

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class TextDecoration(
        name: String,
        cssValueText: String,
        styleProvider: IStyleProvider?
) : AbsStyle<Decoration>(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        private const val TAG_NONE = "none"
        private var TAG_UNDERLINE = "underline"
        private var TAG_OVERLINE = "overline"
        private var TAG_THROUGHLINE = "line-through"

        @JvmStatic
        private var TEXTDECORATIONPOOL: ConcurrentHashMap<String, TextDecoration> = ConcurrentHashMap()

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return TextDecoration.Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<TextDecoration>() {

        companion object {

            internal var sParser = Parser()
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextDecoration {
            return TextDecoration(name, content, styleProvider)
        }

        override fun getPool(): MutableMap<String, TextDecoration>? {
            return TEXTDECORATIONPOOL
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: TextDecoration) {
            styleSet.textDecoration = attribute
        }
    }

    override fun parse(cssValueText: String): Decoration? {
        // Logs every value text passed in, at error level.
        UILog.e("TextDecoration", cssValueText)
        // Matches are exact and case-sensitive, so "Underline" or " underline" falls through to
        // NONE.
        return if (TextUtils.equals(TAG_UNDERLINE, cssValueText)) {
            Decoration.UNDERLINE
        } else if (TextUtils.equals(TAG_OVERLINE, cssValueText)) {
            Decoration.OVERLINE
        } else if (TextUtils.equals(TAG_THROUGHLINE, cssValueText)) {
            Decoration.THROUGHLINE
        } else {
            // Every other text, "none" and the empty string included, ends up here, so parse never
            // returns null.
            Decoration.NONE
        }
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * 判断是否相等：类型相等&值相等
     */
    override fun equals(other: Any?): Boolean {
        // Two TextDecoration objects are equal when their Decoration ordinals match, whatever
        // their names or source text. Any other type is left to the base equals.
        if (other is TextDecoration) {
            return other.attribute.ordinal == attribute.ordinal
        }
        return super.equals(other)
    }
}
