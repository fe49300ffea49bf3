/*
 * Color style for the start color of a style set. The nested Parser is reached only through the
 * single shared instance that obtainParser returns. It builds StartColor objects, hands its own
 * pool to the AbsAttributeParser base, and stores each result in styleSet.startColor.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class StartColor(
        name: String,
        cssValueText: String,
        styleProvider: IStyleProvider?
) : Color(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        private val POOL: ConcurrentHashMap<String, StartColor> = ConcurrentHashMap(32)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return StartColor.Parser.sParser
        }
    }

    private class Parser : AbsAttributeParser<StartColor>() {

        companion object {

            internal var sParser = Parser()
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): StartColor {
            return StartColor(name, content, styleProvider)
        }

        override fun getPool(): Map<String, StartColor>? {
            return POOL
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: StartColor) {
            styleSet.startColor = attribute
        }
    }

    /**
     * An attribute whose int value is 0 counts as not valid, so a parsed color equal to 0 is
     * reported as unset.
     */
    override fun valid(): Boolean {
        return attribute.toInt() != 0
    }
}
