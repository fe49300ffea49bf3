/*
 * Maps the keywords center, left, right, top and bottom to Aligning values and hands one shared
 * Parser to callers through obtainParser. That Parser gives its base class three things: the Align
 * pool, a factory for new Align instances and the StyleSet setter that applies a parsed Align.
 * Pooling, creation and applying therefore all go through its three overrides.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Aligning
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * 对齐方式
 */
open class Align(name: String, cssValueText: String, styleProvider: IStyleProvider?): AbsStyle<Aligning>(name, cssValueText, styleProvider), Serializable {

    private class Parser : AbsAttributeParser<Align>() {
        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): Map<String, Align> = ALIGNPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?) = Align(name, content, styleProvider)

        override fun loadAttribute(styleSet: StyleSet, attribute: Align) {
            styleSet.setAlign(attribute)
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Center" or " left" falls to the else branch and
     * yields null.
     */
    override fun parse(cssValueText: String): Aligning? {
        return when (cssValueText) {
            "center" -> Aligning.CENTER
            "left" -> Aligning.LEFT
            "right" -> Aligning.RIGHT
            "top" -> Aligning.TOP
            "bottom" -> Aligning.BOTTOM
            else -> null
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1L
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
        private val ALIGNPOOL = ConcurrentHashMap<String, Align>(32)
    }
}
