/*
 * Mirrors MaxWidth for the lower bound: a Size subclass with inherited parsing. Its private
 * Parser, obtained through obtainParser, creates MinWidth objects, offers MIN_WIDTH_POOL and
 * writes results into StyleSet.minWidth.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class MinWidth(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Size(name, cssValueText, styleProvider), Serializable {

    companion object {
        @JvmStatic
        private val serialVersionUID = 1L

        private val MIN_WIDTH_POOL = ConcurrentHashMap<String, MinWidth>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<MinWidth>() {

        companion object {
            /**
             * A var, so every obtainParser call returns whatever Parser this holds at the time.
             * Within this file it is set only once.
             */
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, MinWidth>? {
            return MIN_WIDTH_POOL
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: MinWidth) {
            styleSet.minWidth = attribute
        }


        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): MinWidth {
            return MinWidth(name, content, styleProvider)
        }

    }
}
