/*
 * Abstract base for styles that hold a four-sided Spacing. parse first looks the value text up in
 * a pool shared by every Space subclass, and only on a miss calls parseCompletely, which splits
 * the text on spaces and fills top, right, bottom and left. The getters then read each side back
 * from attribute.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.style.unit.Spacing
import com.velreren.qyui.utils.CollectionUtils
import com.velreren.qyui.utils.StringUtils

import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

abstract class Space(
        name: String,
        cssValueText: String, styleProvider: IStyleProvider?)
    : AbsStyle<Spacing>(name, cssValueText, styleProvider)
        , Serializable {

    companion object {
        @JvmStatic
        private val pool: ConcurrentHashMap<String, Spacing> = ConcurrentHashMap<String, Spacing>(256)
    }

    override fun parse(cssValueText: String): Spacing? {
        var ret = pool[cssValueText]
        if (ret == null) {
            ret = parseCompletely(mCssPropertyName, cssValueText)
            // Null results are not cached, so text that fails to parse is parsed again on every
            // call.
            if (ret != null) {
                pool.put(cssValueText, ret)
            }
        }
        return ret
    }

    fun getLeft(): Int {
        return attribute.left
    }

    fun getRight(): Int {
        return attribute.right
    }

    fun getBottom(): Int {
        return attribute.bottom
    }

    fun getTop(): Int {
        return attribute.top
    }

    protected fun parseCompletely(name: String, cssText: String): Spacing? {
        if (StringUtils.isEmpty(cssText)) {
            return null
        }
        // Splits on single spaces and drops only trailing empty strings; a run of spaces leaves
        // inner empty strings, which the loop below skips.
        val attributes = " ".toRegex().split(cssText).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (!CollectionUtils.isNullOrEmpty(attributes)) {
            if (attributes.size == 1) {
                val sizing = Sizing.obtain(attributes[0])
                // An unsupported single value falls through to the final return and yields null
                // rather than a Spacing.
                if (sizing != Sizing.UNSUPPORT) {
                    // a single value applies to all four sides
                    val attribute = Spacing()
                    attribute.sizeRight = sizing
                    attribute.sizeLeft = attribute.sizeRight
                    attribute.sizeBottom = attribute.sizeLeft
                    attribute.sizeTop = attribute.sizeBottom
                    return attribute
                }
            } else {
                // Values go in the order top, right, bottom, left. Tokens past the fourth are
                // ignored, and sides that are not given keep Spacing's defaults. Unlike the
                // one-value branch, an unsupported Sizing is stored as it is.
                val attribute = Spacing()
                var i = 0
                for (value in attributes) {
                    val s = value.trim()
                    if (!StringUtils.isEmpty(s)) {
                        val sizing = Sizing.obtain(s)
                        when (i) {
                            0 -> attribute.sizeTop = sizing
                            1 -> attribute.sizeRight = sizing
                            2 -> attribute.sizeBottom = sizing
                            3 -> attribute.sizeLeft = sizing
                            else -> {
                            }
                        }
                        // i counts only non-empty tokens, so " 4px 8px" still sets top to 4px and
                        // right to 8px.
                        ++i
                    }
                }
                return attribute
            }
        }
        return null
    }
}
