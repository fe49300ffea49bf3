/*
 * Reads a gradient angle as an integer and hands it to a StyleSet through setGradientAngle.
 * Parsing goes through StringUtils.parseInt, and valid rejects negative results. As in the other
 * style classes, a private Parser singleton reached through obtainParser supplies the pool map. It
 * also builds new instances and loads them into the set.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.utils.StringUtils

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Gradient angle, parsed as an integer; negative values are invalid.
 */
class GradientAngle(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L

        private val POOL = ConcurrentHashMap<String, GradientAngle>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    override fun parse(cssValueText: String): Int? {
        return StringUtils.parseInt(cssValueText)
    }

    override fun valid(): Boolean {
        // Casts the parsed attribute to Number, so 0 and 90 pass while -45 fails. No upper bound
        // is checked, so 400 passes too.
        return (attribute as Number).toInt() >= 0
    }

    private class Parser : AbsAttributeParser<GradientAngle>() {
        override fun getPool(): MutableMap<String, GradientAngle>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, provider: IStyleProvider?): GradientAngle {
            return GradientAngle(name, content, provider)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: GradientAngle) {
            styleSet.setGradientAngle(attribute)
        }
    }
}
