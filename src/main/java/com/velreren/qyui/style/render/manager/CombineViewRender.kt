/*
 * Extends the per-view binder so that a CombinedTextView's text and icon are styled as two
 * separately tracked parts. The view's recorder holds child recorders under the tag "T" for the
 * text style set and "I" for the icon style set. onRender applies the text style, then, when
 * hasIconClass is set, looks up a sibling "<name>_icon" style set and passes it to renderIcon.
 * hasRendered consults the text tag, so a pass counts as done only when the text part was rendered
 * too.
 */
package com.velreren.qyui.style.render.manager

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.render.CombineTextViewStyleSetRender
import com.velreren.qyui.style.render.RenderParams
import com.velreren.qyui.style.render.RenderRecoder
import com.velreren.qyui.style.render.RenderRenderUtils
import com.velreren.qyui.view.CombinedTextView

class CombineViewRender<V : CombinedTextView>(recoder: RenderRecoder) : ViewRender<V>(recoder) {
    /**
     * Renders the icon when there is no icon record, the record holds a different style set, or
     * the view reports that its icon view type changed. After a successful render it clears that
     * flag and replaces the icon record, so the next call with the same style set returns early.
     */
    fun renderIcon(iconStyleSet: StyleSet, parentWidth: Int, parentHeight: Int) {
        var iconRecoder = recoder.getTag(iconViewRenderTag) as RenderRecoder?
        val changed: Boolean = mView?.isIconViewTypeChanged == true
        if (iconRecoder == null || !iconRecoder.hasRendered(iconStyleSet) || changed) {
            val viewRender = mViewRender
            if (viewRender is CombineTextViewStyleSetRender<*>) {
                val renderParams = RenderParams(iconStyleSet, parentWidth = parentWidth, parentHeight = parentHeight)
                val combineViewStyleSetRender = viewRender as CombineTextViewStyleSetRender<V>
                val rendered: Boolean = combineViewStyleSetRender.renderIconView(mView!!, renderParams)
                if (rendered) {
                    mView?.isIconViewTypeChanged = false
                    RenderRenderUtils.onViewRender(mView!!, recoder)
                    iconRecoder = RenderRecoder().onRender(iconStyleSet)
                    recoder.putTag(iconViewRenderTag, iconRecoder)
                }
            }
        }
    }

    /**
     * Dropping the icon record makes the next renderIcon call render the icon again, even with an
     * unchanged style set.
     */
    fun clearRecordIconTag() {
        recoder.removeTag(iconViewRenderTag)
    }

    /**
     * Unlike the other renderIcon, this one ignores isIconViewTypeChanged and takes the caller's
     * full RenderParams, including policy and parent size.
     */
    fun renderIcon(params: RenderParams) {
        val iconRecoder = recoder.getTag(iconViewRenderTag) as RenderRecoder?
        val viewRender = mViewRender
        if ((iconRecoder == null || !iconRecoder.hasRendered(params.styleSet)) && viewRender is CombineTextViewStyleSetRender<*>) {
            val combineViewStyleSetRender = viewRender as CombineTextViewStyleSetRender<V>
            val rendered: Boolean = combineViewStyleSetRender.renderIconView(mView!!, params)
            if (rendered) {
                RenderRenderUtils.onViewRender(mView!!, recoder)
                recoder.putTag(iconViewRenderTag, RenderRecoder().onRender(params.styleSet))
            }
        }
    }

    override fun onRender(v: V, params: RenderParams) {
        super.onRender(v, params)
        val viewRender = mViewRender
        var textViewRecoder: RenderRecoder
        if (viewRender is CombineTextViewStyleSetRender<*>) {
            val combineViewStyleSetRender = viewRender as CombineTextViewStyleSetRender<V>
            val rendered: Boolean = combineViewStyleSetRender.renderTextView(v, params)
            if (rendered) {
                // Recorded only when renderTextView reports success. A false result leaves any
                // older text record in place.
                textViewRecoder = RenderRecoder().onRender(params.styleSet)
                recoder.putTag(textViewRenderTag, textViewRecoder)
            }
        }
        if (hasIconClass) {
            // For a style set named "title", this looks up "title_icon". When there is no such
            // style, the icon step is skipped.
            val iconStyleSet = mTheme?.getStyleSet(params.styleSet.name + "_icon")
            if (iconStyleSet != null) {
                renderIcon(iconStyleSet, params.parentWidth, params.parentHeight)
            }
        }
    }

    override fun hasRendered(view: V, recoder: RenderRecoder, styleSet: StyleSet): Boolean {
        val hasRendered = super.hasRendered(view, recoder, styleSet)
        // Counts as rendered only when the text is visible and its own style was rendered too
        var rendered = false
        // Example: with the text hidden, this returns false even when the base recorder holds the
        // style set, so every render call repeats the full pass.
        if (hasRendered && view.isTextVisible()) {
            val textRecoder = recoder.getTag(textViewRenderTag) as RenderRecoder?
            rendered = textRecoder != null && textRecoder.hasRendered(styleSet)
        }
        return rendered
    }

    /**
     * Defaults to false, in which case onRender never looks up or renders an icon style.
     */
    var hasIconClass = false

    companion object {
        private const val iconViewRenderTag = "I"
        private const val textViewRenderTag = "T"
    }

}
