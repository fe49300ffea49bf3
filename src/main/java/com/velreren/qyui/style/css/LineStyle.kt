/*
 * Maps a line keyword to a Line value. The private Parser is reached through obtainParser and
 * creates LineStyle objects. It supplies no pool map, and its loadAttribute leaves the StyleSet
 * untouched.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Line
import java.io.Serializable

open class LineStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Line>(name, cssValueText, styleProvider), Serializable {


    companion object {
        @JvmStatic
        private val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    override fun parse(cssValueText: String): Line? {
        // Only the exact lowercase texts "dashed" and "dotted" pick those lines. Any other text,
        // such as "Dashed" or "double", falls to SOLID.
        return when (cssValueText) {
            "dashed" -> {
                Line.DASHED
            }
            "dotted" -> {
                Line.DOTTED
            }
            else -> {
                Line.SOLID
            }
        }
    }

    override fun valid(): Boolean {
        // Line.UNKNOWN is the one value this check treats as invalid.
        return this.attribute != Line.UNKNOWN
    }

    private class Parser : AbsAttributeParser<LineStyle>() {

        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, LineStyle>? {
            // Returns no map, unlike the other attribute parsers in this package, which each hand
            // back a ConcurrentHashMap.
            return null
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: LineStyle) {
            // Line styles are not stored on the style set.
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): LineStyle {
            return LineStyle(name, content, styleProvider)
        }

    }
}
