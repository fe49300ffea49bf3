/*
 * Parses align-self value text into a YogaAlign and wires a parser that sets the result on a
 * StyleSet through setFlexAlignSelf. Its value table matches the align-items one, but its
 * instances sit in a separate map, so an align-self entry is never returned from the align-items
 * pool.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaAlign
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexAlignSelfStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<YogaAlign>(name, cssValueText, styleProvider), Serializable {

    /**
     * Only these six exact spellings yield a value. An empty string, surrounding spaces or mixed
     * case all fall to null.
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

    private class Parser : AbsAttributeParser<FlexAlignSelfStyle>() {
        override val pool: MutableMap<String, FlexAlignSelfStyle>
            get() = ALIGNPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexAlignSelfStyle {
            return FlexAlignSelfStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexAlignSelfStyle) {
            styleSet.setFlexAlignSelf(attribute)
        }

        companion object {
            /**
             * Created once when the nested companion first loads. Because it is a var, whatever is
             * later assigned here is what obtainParser returns.
             */
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Holds FlexAlignSelfStyle instances for the parser's pool property, apart from the
         * align-items map despite the same name.
         */
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexAlignSelfStyle>(32)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
