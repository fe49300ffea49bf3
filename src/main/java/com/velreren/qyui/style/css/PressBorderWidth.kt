/*
 * Reuses BorderWidth parsing for a pressed-state border width and sends the result to
 * StyleSet.pressBorderWidth. Callers get the single Parser through obtainParser. The parser builds
 * instances with newInstance and gives its base class POOL as the instance map.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

/**
 * 按压状态的border宽度
 */
class PressBorderWidth(name: String, cssValueText: String, styleProvider: IStyleProvider?)
    : BorderWidth(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * POOL is declared var, so getPool returns whatever map POOL holds at the time of the call
         * rather than a fixed reference.
         */
        private var POOL = ConcurrentHashMap<String, PressBorderWidth>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }

    }

    private class Parser : AbsAttributeParser<PressBorderWidth>() {
        companion object {
            /**
             * There is one Parser object per class, and obtainParser returns this field directly.
             */
            internal var sParser: Parser = Parser()
        }

        override fun getPool(): Map<String, PressBorderWidth>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): PressBorderWidth {
            return PressBorderWidth(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: PressBorderWidth) {
            styleSet.pressBorderWidth = attribute
        }
    }
}
