/*
 * Declares flex-basis as a Size, so value parsing and checks come from Size. The nested Parser
 * only supplies an instance map, a constructor call and the StyleSet setter setFlexBasisStyle.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Adds no members of its own, so any value text Size accepts is accepted here unchanged.
 */
class FlexBasisStyle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : Size(name, cssValueText, styleProvider), Serializable {
    private class Parser : AbsAttributeParser<FlexBasisStyle>() {
        override val pool: MutableMap<String, FlexBasisStyle>
            get() = HEIGHTPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FlexBasisStyle {
            return FlexBasisStyle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FlexBasisStyle) {
            styleSet.setFlexBasisStyle(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * One companion map for all flex-basis instances, started at capacity 256, much larger
         * than the keyword styles' maps.
         */
        private val HEIGHTPOOL = ConcurrentHashMap<String, FlexBasisStyle>(256)
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
