/*
 * Maps a fixed set of keywords to YogaAlign values for the flex align-content setting. It also
 * registers a parser that pools the resulting styles and stores the chosen one in
 * StyleSet.flexAlignContent.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaAlign
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexAlignContentStyle : AbsStyle<YogaAlign>, Serializable {

    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?):super(name, cssValueText, styleProvider)

    override fun parse(cssValueText: String): YogaAlign?{
        // Matching is exact and case-sensitive and uses underscores, so "flex_start" works but
        // "flex-start" or "Center" return null. Keywords with no branch here, such as
        // "space_between", also return null, even though YogaAlign has SPACE_BETWEEN.
        when (cssValueText) {
            "auto" -> return YogaAlign.AUTO
            "flex_start" -> return YogaAlign.FLEX_START
            "center" -> return YogaAlign.CENTER
            "flex_end" -> return YogaAlign.FLEX_END
            "stretch" -> return YogaAlign.STRETCH
            "baseline" -> return YogaAlign.BASELINE
            else ->
                return null
        }
    }

    private class Parser : AbsAttributeParser<FlexAlignContentStyle>() {

        override fun getPool(): MutableMap<String, FlexAlignContentStyle>? = ALIGNPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexAlignContentStyle {
            return FlexAlignContentStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexAlignContentStyle) {
            styleSet.flexAlignContent = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Used only by this style's parser and kept separate from the maps of the other style
         * classes.
         */
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexAlignContentStyle>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
