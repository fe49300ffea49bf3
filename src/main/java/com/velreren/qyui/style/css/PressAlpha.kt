/*
 * Holds a Float style value read from CSS text and routes it into a StyleSet's pressAlpha slot.
 * The private Parser is one shared instance, returned by obtainParser. It gives the class-wide
 * POOL map to its base parser, creates instances through newInstance and stores a finished
 * instance with loadAttribute.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.StringUtils

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

class PressAlpha(name: String,
                 cssValueText: String,
                 styleProvider: IStyleProvider?) :
        AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, PressAlpha>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    /**
     * Converts the text through StringUtils.parseFloat, passing 1f as the second argument. The
     * nullable Float it returns matches the AbsStyle<Float> type argument.
     */
    override fun parse(cssValueText: String): Float? {
        return StringUtils.parseFloat(cssValueText, 1f)
    }

    private class Parser : AbsAttributeParser<PressAlpha>() {
        companion object {
            internal var sParser: Parser = Parser()
        }

        override fun getPool(): Map<String, PressAlpha>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): PressAlpha {
            return PressAlpha(name, content, styleProvider)
        }

        /**
         * This is a plain assignment, so a second call on the same StyleSet replaces the earlier
         * pressAlpha.
         */
        override fun loadAttribute(styleSet: StyleSet, attribute: PressAlpha) {
            styleSet.pressAlpha = attribute
        }
    }

}
