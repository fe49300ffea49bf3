/*
 * Maps a CSS flex-wrap value onto Yoga's YogaWrap and supplies the hooks a shared parser needs: a
 * concurrent map returned as its pool, a factory that builds FlexWrapStyle from a name and value
 * text, and a loader that stores the result on a StyleSet through setFlexWrapStyle. obtainParser
 * exposes the single private Parser instance as an untyped AbsAttributeParser.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaWrap
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexWrapStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaWrap>(name, cssValueText, styleProvider), Serializable {
    /**
     * Matching is exact and case-sensitive: "wrap" gives WRAP and "no_wrap" gives NO_WRAP, while
     * "nowrap", "WRAP" or "wrap-reverse" all fall through to null.
     */
    override fun parse(cssValueText: String): YogaWrap? {
        if ("no_wrap" == cssValueText) {
            return YogaWrap.NO_WRAP
        } else if ("wrap" == cssValueText) {
            return YogaWrap.WRAP
        }
        return null
    }

    private class Parser : AbsAttributeParser<FlexWrapStyle>() {
        protected override fun getPool(): Map<String, FlexWrapStyle>? {
            return ALIGNPOOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexWrapStyle {
            return FlexWrapStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexWrapStyle) {
            styleSet.setFlexWrapStyle(attribute)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }
    }

    companion object {
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexWrapStyle>(32)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.Companion.sParser
        }
    }
}
