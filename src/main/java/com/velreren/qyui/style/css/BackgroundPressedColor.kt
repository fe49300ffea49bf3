/*
 * Describes the background colour for the pressed state, taking its parsing from Color. It adds a
 * pool of its own plus a Parser whose loadAttribute applies the result via
 * StyleSet.setBackgroundPressedColor. obtainParser returns the same Parser instance held in
 * sParser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * 背景选中色
 */
class BackgroundPressedColor(name: String, cssValueText: String, styleProvider: IStyleProvider?): Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Kept fixed so serialized instances of this class still match when read back.
         */
        private const val serialVersionUID: Long = 1L
        private val COLORPOOL = ConcurrentHashMap<String, BackgroundPressedColor>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> = Parser.sParser
    }

    private class Parser: AbsAttributeParser<BackgroundPressedColor>() {
        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): Map<String, BackgroundPressedColor> = COLORPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?) = BackgroundPressedColor(name, content, styleProvider)

        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundPressedColor) {
            styleSet.setBackgroundPressedColor(attribute)
        }
    }
}
