/*
 * Parses a CSS font size into a Sizing, resolving named sizes against a font size level through
 * CssFontSizeLevelManager. Since the base constructor may call initStyle before fontLevel is
 * stored, the init block sets fontLevel first and then runs initStyle itself. Equality and hashing
 * extend the base ones with originalSize, and the shared Parser passes results to
 * StyleSet.setFontSize.
 */
package com.velreren.qyui.style.css

import android.text.TextUtils
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FontSize(name: String, cssValueText: String, styleProvider: IStyleProvider?, fontLevel: CssFontSizeLevelManager.FontSizeLevel) : AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {
    /**
     * Stays false while the base constructor runs, so an early initStyle call does nothing; the
     * init block flips it before making its own call.
     */
    private var isFinishInit = false
    private val fontLevel: CssFontSizeLevelManager.FontSizeLevel

    var originalSize = 0

    init {
        this.fontLevel = fontLevel
        if (!isFinishInit) {
            isFinishInit = true
            initStyle()
        }
    }

    override fun initStyle() {
        // Skip the call made by the super constructor, before fontLevel is set
        if (!isFinishInit) {
            return
        }
        super.initStyle()
    }

    override fun parse(cssValueText: String): Sizing? {
        return Sizing.obtain(cssValueText, true)
    }

    fun getSize(): Float {
        return attribute.size.toFloat()
    }

    /**
     * A name the level manager knows is parsed as a Sizing; a null or empty answer falls back to
     * the base lookup, so unknown names keep the inherited handling.
     */
    override fun parseRef(valueName: String): Sizing? {
        val sizeStr: String? = CssFontSizeLevelManager.getFontSize(valueName, fontLevel)
        val sizing: Sizing?
        if (!TextUtils.isEmpty(sizeStr)) {
            sizing = Sizing.Companion.obtain(sizeStr!!, true)
        } else {
            sizing = super.parseRef(valueName)
        }
        return sizing
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        if (!super.equals(o)) return false
        val fontSize: FontSize = o as FontSize
        return originalSize == fontSize.originalSize
    }

    /**
     * Mixes originalSize into the base hash, e.g. a base hash of 7 with originalSize 14 gives 31 *
     * 7 + 14 = 231, matching the extra field compared in equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + originalSize
        return result
    }

    /**
     * Zero counts as valid; only a negative size is rejected.
     */
    override fun valid(): Boolean {
        return getSize() >= 0
    }

    private class Parser : AbsAttributeParser<FontSize>() {
        protected override fun getPool(): Map<String, FontSize>? {
            return FONTSIZEPOOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): FontSize {
            return FontSize(name, content, styleProvider, fontLevel)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: FontSize) {
            styleSet.setFontSize(attribute)
        }

        companion object {
            internal var sParser: Parser = Parser()
        }
    }

    companion object {
        protected var FONTSIZEPOOL = ConcurrentHashMap<String, FontSize>(32)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.Companion.sParser
        }
    }
}
