/*
 * Adds an Align variant that keeps Align's parsing unchanged and differs only in where results
 * land. Its Parser stores each one in StyleSet.innerAlign and uses the InnerAlign-typed POOL.
 * obtainParser returns the single Parser held in sParser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class InnerAlign(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Align(name, cssValueText, styleProvider), Serializable {


    companion object {
        private const val serialVersionUID = 1L

        /**
         * Protected, so subclasses of this open class can see the pool. The 8 is an initial
         * capacity for the concurrent map, which grows as needed.
         */
        protected val POOL = ConcurrentHashMap<String, InnerAlign>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser: AbsAttributeParser<InnerAlign>() {
        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, InnerAlign>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): InnerAlign {
            return InnerAlign(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: InnerAlign) {
            styleSet.innerAlign = attribute
        }

    }
}
