/*
 * Parses a four-token shadow value into a Shadow and exposes its dx, dy, radius and color as
 * read-only properties. parse splits the text on single spaces, converts the first three tokens
 * with Sizing and the last with ColorUtils, and records success in mValid, which valid() reports.
 * The nested Parser supplies a shared pool, builds instances and passes each to
 * StyleSet.setBackgroundShadow.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Shadow
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.ColorUtils
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class BackgroundShadow(name: String, cssValueText: String, styleProvider: IStyleProvider?) :
    AbsStyle<Shadow>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val TAG = "BackgroundShadow"

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }

        private val POOL = ConcurrentHashMap<String, BackgroundShadow>(8)
    }

    /**
     * Stays false unless parse gets exactly four tokens, so an instance whose text had the wrong
     * token count reports invalid.
     */
    private var mValid = false

    var padding: Padding? = null
    override fun valid(): Boolean {
        return mValid
    }


    /**
     * dx, dy, radius and color each read from the parsed Shadow through getAttribute on every
     * access.
     */
    val dx: Float
        get() = getAttribute().dx

    val dy: Float
        get() = getAttribute().dy

    val radius: Float
        get() = getAttribute().radius

    val color: Int
        get() = getAttribute().color

    override fun parse(cssValueText: String): Shadow? {
        // Trailing empty tokens are dropped, so "2px 4px 1px c " still yields four tokens. A
        // doubled inner space adds an empty token, so "2px  4px 1px c" yields five and parse
        // returns null.
        val ss = cssValueText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (ss.size != 4) {
            return null
        }
        // Token order is dx, dy, radius, color: "2px 4px 1px c" takes dx from "2px", dy from
        // "4px" and radius from "1px".
        val dx: Float = Sizing.obtain(ss[0]).size
        val dy: Float = Sizing.obtain(ss[1]).size
        val radius: Float = Sizing.obtain(ss[2]).size
        val color = ColorUtils.parseColor(ss[3])
        mValid = true
        return Shadow(dx, dy, radius, color!!)
    }

    private class Parser : AbsAttributeParser<BackgroundShadow>() {
        override fun getPool(): Map<String, BackgroundShadow>? {
            return POOL
        }

        override fun newInstance(
            name: String,
            content: String,
            styleProvider: IStyleProvider?
        ): BackgroundShadow {
            return BackgroundShadow(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BackgroundShadow) {
            styleSet.setBackgroundShadow(attribute)
        }

        companion object {
            internal var sParser = Parser()
        }
    }
}
