/*
 * Copies flexbox styles from a StyleSet onto the Yoga node of an AbsYogaLayout after the parent's
 * flex step. Each of the seven properties (direction, align content, align items, display, justify
 * content, wrap and overflow) is written only when both the style and its attribute are non-null.
 * Absent styles therefore leave the node's current value unchanged.
 */
package com.velreren.qyui.style.render

import com.iqiyi.monitor.LensSysTrace
import com.velreren.qyui.flexbox.yoga.AbsYogaLayout
import com.velreren.qyui.style.StyleSet

/**
 * flex box render
 */
internal open class FlexBoxViewStyleSetRender<V : AbsYogaLayout> : ViewGroupStyleSetRender<V>() {

    @LensSysTrace
    override fun onRenderFlexBox(view: V, styleSet: StyleSet) {
        super.onRenderFlexBox(view, styleSet)
        // A layout without a Yoga node gets only the parent's flex handling.
        val yogaNode = view.yogaNode ?: return

        styleSet.flexDirectionStyle?.let {
            it.attribute?.let { flexDirection ->
                yogaNode.flexDirection = flexDirection
            }
        }

        styleSet.flexAlignContent?.let {
            it.attribute?.let { alignContent ->
                yogaNode.alignContent = alignContent
            }
        }

        styleSet.flexAlignItem?.let {
            it.attribute?.let { alignItem ->
                yogaNode.alignItems = alignItem
            }
        }

        styleSet.flexDisplayStyle?.let {
            it.attribute?.let { display ->
                yogaNode.display = display
            }
        }

        styleSet.flexJustifyContentStyle?.let {
            it.attribute?.let { justifyContent ->
                yogaNode.justifyContent = justifyContent
            }
        }

        styleSet.flexWrapStyle?.let {
            it.attribute?.let { wrap ->
                yogaNode.wrap = wrap
            }
        }

        styleSet.flexOverFlowStyle?.let {
            it.attribute?.let { overflow ->
                yogaNode.overflow = overflow
            }
        }
    }
}
