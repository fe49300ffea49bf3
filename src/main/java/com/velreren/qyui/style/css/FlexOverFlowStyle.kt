/*
 * Maps the words visible, hidden and scroll in style text to Yoga's YogaOverflow and stores the
 * result in a StyleSet through setFlexOverFlowStyle. The private Parser singleton from
 * obtainParser creates instances and supplies the shared ALIGNPOOL map through getPool. The class
 * is open, so a subclass can change parse.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaOverflow
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexOverFlowStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?)
    : AbsStyle<YogaOverflow>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexOverFlowStyle>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser: AbsAttributeParser<FlexOverFlowStyle>() {
        companion object {
            internal var sParser = Parser()
        }

        override fun getPool(): MutableMap<String, FlexOverFlowStyle>? = ALIGNPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexOverFlowStyle =
                FlexOverFlowStyle(name, content, styleProvider)

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexOverFlowStyle) {
            styleSet.setFlexOverFlowStyle(attribute)
        }
    }

    override fun parse(cssValueText: String): YogaOverflow? {
        // The comparison is exact string equality, so "Hidden", or " scroll" with a leading space,
        // returns null. Unlike the numeric styles, this class has no valid override.
        return when (cssValueText) {
            "visible" -> YogaOverflow.VISIBLE
            "hidden" -> YogaOverflow.HIDDEN
            "scroll" -> YogaOverflow.SCROLL
            else -> null
        }
    }

}
