/*
 * Maps flex-direction value text onto YogaFlexDirection and registers a parser that stores it on a
 * StyleSet via setFlexDirectionStyle. obtainParser returns the single Parser, which gives the base
 * class a pool of FlexDirectionStyle instances, a way to build one and a way to load it.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaFlexDirection
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexDirectionStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaFlexDirection>(name, cssValueText, styleProvider), Serializable {

    /**
     * Four spellings are recognised: "row", "row_reverse", "column" and "column_reverse". Anything
     * else, such as "row-reverse", returns null.
     */
    override fun parse(cssValueText: String): YogaFlexDirection? {
        return when (cssValueText) {
            "column" -> YogaFlexDirection.COLUMN
            "column_reverse" -> YogaFlexDirection.COLUMN_REVERSE
            "row" -> YogaFlexDirection.ROW
            "row_reverse" -> YogaFlexDirection.ROW_REVERSE
            else -> null
        }
    }

    /**
     * Bound to FlexDirectionStyle, so loadAttribute receives the concrete type and can call the
     * typed setter without a cast.
     */
    private class Parser : AbsAttributeParser<FlexDirectionStyle>() {
        override val pool: MutableMap<String, FlexDirectionStyle>
            get() = ALIGNPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexDirectionStyle {
            return FlexDirectionStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexDirectionStyle) {
            styleSet.setFlexDirectionStyle(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Shared companion map, distinct from the same-named maps in the alignment and display
         * styles.
         */
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexDirectionStyle>(32)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
