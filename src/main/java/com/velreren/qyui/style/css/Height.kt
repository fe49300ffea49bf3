/*
 * Pairs the height attribute with a StyleSet. All value parsing is inherited from Size, so Height
 * only adds its own pool and a parser whose loadAttribute calls setHeight. The private Parser is
 * reachable only through obtainParser, typed as AbsAttributeParser<*>.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class Height(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Size(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Starts at capacity 256, larger than the capacity of 8 used by the font-weight and
         * gradient pools.
         */
        private val HEIGHTPOOL = ConcurrentHashMap<String, Height>(256)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<Height>() {
        override fun getPool(): MutableMap<String, Height>? {
            return HEIGHTPOOL
        }

        override fun newInstance(name: String, content: String, provider: IStyleProvider?): Height {
            return Height(name, content, provider)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: Height) {
            styleSet.setHeight(attribute)
        }
    }
}
