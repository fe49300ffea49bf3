/*
 * Describes the background ripple colour for presses, taking value parsing from Color. This class
 * adds its own instance pool and a Parser that applies the result through
 * StyleSet.setBackgroundPressedRippleColor.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * 背景点击色
 */
class BackgroundPressedRippleColor(name: String, cssValueText: String, styleProvider: IStyleProvider?): Color(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
        private val COLORPOOL = ConcurrentHashMap<String, BackgroundPressedRippleColor>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser: AbsAttributeParser<BackgroundPressedRippleColor>() {
        companion object {
            /**
             * A single Parser instance returned by obtainParser, so every caller shares the same
             * parser and, through getPool, the same COLORPOOL.
             */
            internal var sParser = Parser()
        }

        override fun getPool(): Map<String, BackgroundPressedRippleColor> = COLORPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?) = BackgroundPressedRippleColor(name, content, styleProvider)

        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundPressedRippleColor) {
            styleSet.setBackgroundPressedRippleColor(attribute)
        }
    }
}
