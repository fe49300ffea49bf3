/*
 * Defines padding as a Space subclass, open for further subclassing, with parsing inherited from
 * Space. Its private Parser, obtained through obtainParser, creates Padding objects, shares POOL
 * and assigns each result to StyleSet.padding.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class Padding(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Space(name, cssValueText, styleProvider), Serializable {

    companion object {
        @JvmStatic
        private val serialVersionUID = 1L

        /**
         * A concurrent map typed to Padding. The 256 is a starting capacity, smaller than Margin's
         * 1024, and the map grows beyond it.
         */
        private val POOL = ConcurrentHashMap<String, Padding>(256)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<Padding>() {

        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, Padding>? {
            return POOL
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: Padding) {
            styleSet.padding = attribute
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): Padding {
            return Padding(name, content, styleProvider)
        }

    }

}
