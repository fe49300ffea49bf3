/*
 * Binds one view to a style-set renderer and skips work already done. render looks up or receives
 * a StyleSet and checks the shared RenderRecoder. Only when that style set is not yet recorded
 * does it run onRender, record the style set and pass the recorder to
 * RenderRenderUtils.onViewRender. The manager fills mTheme, mView and mViewRender before any
 * render call.
 */
package com.velreren.qyui.style.render.manager

import android.view.View
import android.view.ViewGroup

import com.iqiyi.monitor.LensSysTrace
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.render.IViewStyleSetRender
import com.velreren.qyui.style.render.RenderParams
import com.velreren.qyui.style.render.RenderPolicy
import com.velreren.qyui.style.render.RenderRecoder
import com.velreren.qyui.style.render.RenderRenderUtils
import com.velreren.qyui.style.theme.Theme
import com.velreren.qyui.utils.UILog

open class ViewRender<V : View> constructor(val recoder: RenderRecoder) : IViewRender<V> {
    internal var mTheme: Theme? = null
    internal var mView: V? = null
    internal var mViewRender: IViewStyleSetRender<in V>? = null
    /**
     * Holds the last params that got past the hasRendered check, so that the internal render() can
     * repeat them.
     */
    var params: RenderParams? = null
        private set

    override fun render(cssClassName: String, parentWidth: Int, parentHeight: Int) {
        render(null, cssClassName, parentWidth, parentHeight)
    }

    @LensSysTrace
    override fun render(styleSet: StyleSet, parentWidth: Int, parentHeight: Int) {
        render(RenderParams(styleSet, RenderPolicy.DEFAULT, parentWidth, parentHeight))
    }

    @LensSysTrace
    override fun render(params: RenderParams) {
        // The manager must have set mView first; otherwise the !! throws NullPointerException.
        val view = mView!!
        val styleSet = params.styleSet
        if (hasRendered(view, recoder, styleSet)) {
            return
        }
        this.params = params
        onRender(view, params)
        // Recorded only after onRender returns, so an exception from onRender leaves the style set
        // unrecorded and a later call tries again.
        recoder.onRender(styleSet)
        RenderRenderUtils.onViewRender(view, recoder)
    }

    @LensSysTrace
    open fun onRender(v: V, params: RenderParams) {
        mViewRender!!.render(v, params)
    }

    override fun render(cssClassName: String) {
        render(null, cssClassName)
    }

    override fun render(themeName: String?, cssClassName: String) {
        render(themeName, cssClassName, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @LensSysTrace
    override fun render(themeName: String?, cssClassName: String, parentWidth: Int, parentHeight: Int) {
        val styleSet = mTheme?.getStyleSet(themeName,cssClassName)
        if (styleSet == null) {
            // With no theme or an unknown class name, the call only logs and leaves the view
            // unchanged.
            UILog.e(TAG, cssClassName, "'s StyleSet is null.", mTheme)
        } else {
            render(styleSet, parentWidth, parentHeight)
        }
    }

    /**
     * Replays the stored params through the same hasRendered check, so it does work only once the
     * recorder no longer holds that style set.
     */
    internal fun render() {
        val localParams = params
        if (localParams != null) {
            render(localParams)
        }
    }

    protected open fun hasRendered(view: V, recoder: RenderRecoder, styleSet: StyleSet): Boolean {
        return recoder.hasRendered(styleSet)
    }

    internal class ViewRenderException(s: String) : RuntimeException(s)

    companion object {
        private const val TAG = "ViewRender"
    }

}
