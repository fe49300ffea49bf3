/*
 * Reads an aspect-ratio number from value text and sets it on a StyleSet through the nested
 * Parser. Parsing is delegated to StringUtils.parseFloat, and valid adds a range check on the
 * parsed float.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.StringUtils
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexAspectRatioStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {
    override fun parse(cssValueText: String): Float? {
        return StringUtils.parseFloat(cssValueText)
    }

    /**
     * Accepts zero and any positive ratio, so "1.5" gives 1.5 and passes, while "-2" gives -2.0
     * and fails. The !! throws NullPointerException when attribute is null, so this must only run
     * after a value has been parsed.
     */
    override fun valid(): Boolean {
        return attribute!! >= 0
    }

    private class Parser : AbsAttributeParser<FlexAspectRatioStyle>() {
        override val pool: MutableMap<String, FlexAspectRatioStyle>
            get() = POOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexAspectRatioStyle {
            return FlexAspectRatioStyle(name, content, styleProvider)
        }

        /**
         * Hands the checked style to setFlexAspectRatioStyle, the only StyleSet entry point used
         * here.
         */
        override fun loadAttribute(styleSet: StyleSet, attribute: FlexAspectRatioStyle) {
            styleSet.setFlexAspectRatioStyle(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexAspectRatioStyle>(8)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
