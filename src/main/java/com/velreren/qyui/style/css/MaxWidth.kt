/*
 * Defines a Size subclass whose parsing is inherited from Size. Only its Parser differs from
 * MinWidth: it stores results in StyleSet.maxWidth and uses its own MAX_WIDTH_POOL. obtainParser
 * gives callers the single Parser held in sParser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class MaxWidth(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Size(name, cssValueText, styleProvider), Serializable {
    companion object {
        @JvmStatic
        private val serialVersionUID = 1L

        /**
         * Kept separate from MIN_WIDTH_POOL and typed to MaxWidth, so one map cannot hold the
         * other class's objects. The 8 is only an initial capacity.
         */
        private val MAX_WIDTH_POOL = ConcurrentHashMap<String, MaxWidth>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<MaxWidth>() {

        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, MaxWidth>? {
            return MAX_WIDTH_POOL
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: MaxWidth) {
            styleSet.maxWidth = attribute
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): MaxWidth {
            return MaxWidth(name, content, styleProvider)
        }
    }
}
