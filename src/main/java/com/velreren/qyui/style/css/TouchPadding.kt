/*
 * Provides the touch-area padding style, with all value handling inherited from Padding. A private
 * Parser supplies a shared concurrent map as its pool, creates instances from a name and content,
 * and applies them through StyleSet.setTouchPadding. obtainParser returns the single parser stored
 * in the nested companion.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * 触摸响应区域
 */
class TouchPadding(
        name: String,
        cssValueText: String,
        styleProvider: IStyleProvider?
) : Padding(name, cssValueText, styleProvider) {
    private class Parser : AbsAttributeParser<TouchPadding>() {
        override fun getPool(): MutableMap<String, TouchPadding>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TouchPadding {
            return TouchPadding(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, touchPadding: TouchPadding) {
            styleSet.setTouchPadding(touchPadding)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * The initial capacity is 256. This only sizes the map and does not cap how many entries
         * it can hold.
         */
        private val POOL: ConcurrentHashMap<String, TouchPadding> = ConcurrentHashMap(256)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
