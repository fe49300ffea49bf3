/*
 * Holds an integer angle parsed from the value text with StringUtils.parseInt and reports it valid
 * only when the angle is zero or greater. The nested Parser pools instances in a concurrent map,
 * builds them from a name, value text and optional provider, and passes each one to
 * StyleSet.setBorderGradientAngle. obtainParser hands out its single shared instance.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.StringUtils
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class BorderGradientAngle(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    companion object {
        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }

        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, BorderGradientAngle>(8)
    }

    override fun parse(cssValueText: String): Int? {
        return StringUtils.parseInt(cssValueText)
    }

    override fun valid(): Boolean {
        // A negative angle such as -90 fails this check, while 0 and 270 pass.
        return getAttribute() >= 0
    }

    private class Parser : AbsAttributeParser<BorderGradientAngle>() {
        override fun getPool(): Map<String, BorderGradientAngle>? {
            return POOL
        }

        override fun newInstance(
            name: String,
            content: String,
            styleProvider: IStyleProvider?
        ): BorderGradientAngle {
            return BorderGradientAngle(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderGradientAngle) {
            styleSet.setBorderGradientAngle(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
