/*
 * Parses a text-shadow declaration into offset, blur radius and color fields on the style itself,
 * so the parsed value is the TextShadow instance. Size tokens go through Sizing.obtain and the
 * color token through ColorUtils.parseColor, and mValid records whether the text had the expected
 * shape. A private Parser supplies a shared concurrent map as its pool, builds instances from a
 * name and content, and passes them to StyleSet.setTextShadow.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.ColorUtils
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class TextShadow(
        name: String,
        cssValueText: String,
        styleProvider: IStyleProvider?
) : AbsStyle<TextShadow>(name, cssValueText, styleProvider), Serializable {

    var shadowLayerRadius = 0f
        private set
    var shadowLayerDx = 0f
        private set
    var shadowLayerDy = 0f
        private set
    var shadowLayerColor = 0
        private set
    /**
     * Starts false and is set only after parse has filled all four fields.
     */
    private var mValid = false
    override fun valid(): Boolean {
        return mValid
    }

    override fun toString(): String {
        return "TextShadow{" +
                "mShadowLayerRadius=" + shadowLayerRadius +
                ", mShadowLayerDx=" + shadowLayerDx +
                ", mShadowLayerDy=" + shadowLayerDy +
                ", mShadowLayerColor=" + shadowLayerColor +
                ", mValid=" + mValid +
                '}'
    }

    override fun parse(cssValueText: String): TextShadow {
        // expected form: "dx dy radius color"
        val splits = cssValueText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Any other token count leaves the fields and mValid untouched, so a fresh instance stays
        // invalid with zeros.
        if (splits.size == 4) {
            shadowLayerDx = Sizing.obtain(splits[0]).size
            shadowLayerDy = Sizing.obtain(splits[1]).size
            shadowLayerRadius = Sizing.obtain(splits[2]).size
            shadowLayerColor = ColorUtils.parseColor(splits[3])!!
            mValid = true
        }
        return this
    }

    private class Parser : AbsAttributeParser<TextShadow>() {
        override fun getPool(): MutableMap<String, TextShadow>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): TextShadow {
            return TextShadow(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, textShadow: TextShadow) {
            styleSet.setTextShadow(textShadow)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }
    }

    companion object {
        private val POOL: ConcurrentHashMap<String, TextShadow> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }

}
