/*
 * Parses a selected-state color with the inherited Color logic. Its only behavior of its own is
 * the target slot, StyleSet.selectedColor, which the private Parser sets in loadAttribute.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

class SelectedColor(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
        Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L
        /**
         * There is one ConcurrentHashMap per class, not per instance, with an initial capacity of
         * 32. getPool hands this same map to the base parser on every call.
         */
        private val POOL = ConcurrentHashMap<String, SelectedColor>(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<SelectedColor>() {
        companion object {
            /**
             * Created once when the companion loads; obtainParser returns it.
             */
            internal var sParser: Parser = Parser()
        }

        override fun getPool(): Map<String, SelectedColor>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): SelectedColor {
            return SelectedColor(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: SelectedColor) {
            styleSet.selectedColor = attribute
        }
    }
}
