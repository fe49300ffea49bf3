/*
 * Turns border-radius text into a Cornering by splitting it on spaces and reading each token with
 * Sizing.obtain. One token gives a single-value Cornering, and more tokens fill the four corners
 * in order. A private Parser gives AbsAttributeParser a shared pool, a factory, and the hook that
 * stores the result in StyleSet.borderRadius.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Cornering
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.CollectionUtils
import com.velreren.qyui.utils.StringUtils

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class BorderRadius : AbsStyle<Cornering>, Serializable{

    constructor(name: String, cssValueText: String, styleProvider: IStyleProvider?):super(name, cssValueText, styleProvider)

    /**
     * Both getters read straight from the Cornering held in attribute, so they reflect whatever
     * parse produced for this instance.
     */
    val radii: FloatArray?
        get() = this.attribute.radii

    val radius: Float?
        get() = this.attribute.radius


    override fun parse(cssValueText: String) = parseCompletely(cssValueText)

    protected fun parseCompletely(cssValueText: String): Cornering? {
        if (StringUtils.isEmpty(cssValueText)) {
            return null
        }

        // Trailing empty tokens are dropped, so "4px " splits to a single token; an all-space
        // string leaves an empty array.
        var element = cssValueText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (CollectionUtils.isNullOrEmpty(element)) {
            return null
        }

        // A single token such as "6px" goes to the one-argument Cornering constructor instead of
        // being copied into four corners here.
        if (element.size == 1 ) {
            val right = Sizing.obtain(element[0])
            return Cornering(right)
        }
        else {
            var topLeft = Sizing.UNSUPPORT
            var topRight = Sizing.UNSUPPORT
            var bottomLeft = Sizing.UNSUPPORT
            var bottomRight = Sizing.UNSUPPORT
            // Counts only non-empty tokens, so doubled spaces don't shift corners; tokens after
            // the fourth are read but discarded.
            var validIndex = 0
            for (value in element) {
                val str = value.trim { it <= ' ' }
                if (!StringUtils.isEmpty(str)) {
                    val sizing = Sizing.obtain(str)
                    if (validIndex == 0) {
                        topLeft = sizing
                    }
                    if (validIndex == 1) {
                        topRight = sizing
                    }
                    if (validIndex == 2) {
                        bottomLeft = sizing
                    }
                    if (validIndex == 3) {
                        bottomRight = sizing
                    }
                    validIndex++
                }
            }

            // Corners with no token stay Sizing.UNSUPPORT; for example "4px 8px" gives topLeft
            // 4px, topRight 8px and both bottom corners UNSUPPORT.
            val cornering = Cornering(topLeft, topRight, bottomLeft, bottomRight)
            return cornering
        }
    }

    private class Parser : AbsAttributeParser<BorderRadius>() {

        override fun getPool(): MutableMap<String, BorderRadius>? = BORDERRADIUSPOOL

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): BorderRadius {
            return BorderRadius(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, attribute: BorderRadius) {
            styleSet.borderRadius = attribute
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * One map shared by every BorderRadius parse; a ConcurrentHashMap allows reads and writes
         * from several threads without outside locking.
         */
        protected val BORDERRADIUSPOOL = ConcurrentHashMap<String, BorderRadius>(64)

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
