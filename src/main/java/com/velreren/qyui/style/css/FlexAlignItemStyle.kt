/*
 * Turns an align-items value text into a YogaAlign and registers a parser that attaches the result
 * to a StyleSet. The private Parser gives the base parser a shared instance map, a factory and a
 * setter, and obtainParser hands out the one Parser instance.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaAlign
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexAlignItemStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaAlign>(name, cssValueText, styleProvider), Serializable {

    /**
     * Matches the whole text case-sensitively, with underscores rather than hyphens, so
     * "flex_start" gives FLEX_START while "flex-start" or "Center" give null.
     */
    override fun parse(cssValueText: String): YogaAlign? {
        return when (cssValueText) {
            "auto" -> YogaAlign.AUTO
            "flex_start" -> YogaAlign.FLEX_START
            "center" -> YogaAlign.CENTER
            "flex_end" -> YogaAlign.FLEX_END
            "stretch" -> YogaAlign.STRETCH
            "baseline" -> YogaAlign.BASELINE
            else -> null
        }
    }

    private class Parser : AbsAttributeParser<FlexAlignItemStyle>() {
        override val pool: MutableMap<String, FlexAlignItemStyle>
            get() = ALIGNPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexAlignItemStyle {
            return FlexAlignItemStyle(name, content, styleProvider)
        }

        /**
         * Writes to the flexAlignItem property directly, where the align-self parser goes through
         * setFlexAlignSelf instead.
         */
        override fun loadAttribute(styleSet: StyleSet, attribute: FlexAlignItemStyle) {
            styleSet.flexAlignItem = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Lives in the companion, so one map serves every FlexAlignItemStyle parse.
         * ConcurrentHashMap lets several threads read and add entries, and 32 is only its starting
         * capacity.
         */
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexAlignItemStyle>(32)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
