/*
 * Reads the vertical center of a gradient as a float and stores it in a StyleSet via
 * setGradientCenterY. The steps mirror the horizontal center: StringUtils.parseFloat does the
 * parsing and valid rejects values below zero. The private Parser, reached only through
 * obtainParser, provides the pool, the factory and the loading step.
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
 * Vertical gradient center, parsed as a float (default 0.5); negative values are invalid.
 */
class GradientCenterY(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L

        private val POOL = ConcurrentHashMap<String, GradientCenterY>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    override fun parse(cssValueText: String): Float? {
        // The second argument, 0.5F, is the value the class comment gives as the default.
        return StringUtils.parseFloat(cssValueText, 0.5F)
    }

    override fun valid(): Boolean {
        // Zero counts as valid and no maximum is enforced, so 0.0 and 2.0 pass while -0.5 fails.
        return (attribute as Number).toFloat() >= 0
    }

    private class Parser : AbsAttributeParser<GradientCenterY>() {
        override fun getPool(): MutableMap<String, GradientCenterY>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, provider: IStyleProvider?): GradientCenterY {
            return GradientCenterY(name, content, provider)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: GradientCenterY) {
            styleSet.setGradientCenterY(attribute)
        }
    }
}
