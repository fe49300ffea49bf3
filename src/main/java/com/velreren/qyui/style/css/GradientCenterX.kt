/*
 * Reads the horizontal center of a gradient as a float and passes it to a StyleSet via
 * setGradientCenterX. parse delegates to StringUtils.parseFloat, and valid rejects negatives.
 * obtainParser returns a private Parser singleton that supplies this class's pool, its constructor
 * as factory and the StyleSet hookup.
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
 * Horizontal gradient center, parsed as a float (default 0.5); negative values are invalid.
 */
class GradientCenterX(name: String, cssValueText: String, styleProvider: IStyleProvider?) : AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L

        private val POOL = ConcurrentHashMap<String, GradientCenterX>(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

    override fun parse(cssText: String): Float? {
        // 0.5F is passed as the second argument to parseFloat; the class comment calls it the
        // default.
        return StringUtils.parseFloat(cssText, 0.5F)
    }

    override fun valid(): Boolean {
        // Only the lower bound is checked: 0.0 and 1.5 both pass, and -0.1 fails.
        return (attribute as Number).toFloat() >= 0
    }

    private class Parser : AbsAttributeParser<GradientCenterX>() {
        override fun getPool(): MutableMap<String, GradientCenterX>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, provider: IStyleProvider?): GradientCenterX {
            return GradientCenterX(name, content, provider)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: GradientCenterX) {
            styleSet.setGradientCenterX(attribute)
        }
    }
}
