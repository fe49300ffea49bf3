/*
 * Defines a Color style that its parser writes into a StyleSet through setBackgroundSelectedColor.
 * The nested Parser gives the base parser three things: a class-wide pool keyed by String, a
 * factory that builds instances from a name, value text and optional style provider, and the
 * loader that installs a parsed instance. Callers reach the parser only through obtainParser,
 * which returns one shared instance.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class BackgroundSelectedColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    Color(name, cssValueText, styleProvider), Serializable {
    companion object {
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }

        private const val serialVersionUID = 1L
        /**
         * Shared by all instances of this style; it is a ConcurrentHashMap, so access from several
         * threads needs no extra locking.
         */
        private val COLORPOOL = ConcurrentHashMap<String, BackgroundSelectedColor>(32)
    }

    private class Parser : AbsAttributeParser<BackgroundSelectedColor>() {
        override fun getPool(): Map<String, BackgroundSelectedColor>? {
            return COLORPOOL
        }

        override fun newInstance(
            name: String,
            content: String,
            styleProvider: IStyleProvider?
        ): BackgroundSelectedColor {
            return BackgroundSelectedColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundSelectedColor) {
            styleSet.setBackgroundSelectedColor(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }


}
