/*
 * Hands out one render binder per view. Each get overload finds or creates the view's
 * RenderRecoder and reuses the binder already stored on it. Otherwise it builds a ViewRender, or a
 * CombineViewRender for CombinedTextView, gives it the manager's theme, picks a style-set renderer
 * from the shared factory by view type, and passes the new binder to the subclass through
 * addCache. The manager subscribes itself to the theme's style-provider changes at construction,
 * and subclasses decide in onChange how to react.
 */
package com.velreren.qyui.style.render.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velreren.qyui.flexbox.yoga.AbsYogaLayout
import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.render.IViewStyleSetRender
import com.velreren.qyui.style.render.RenderRecoder
import com.velreren.qyui.style.render.RenderRenderUtils
import com.velreren.qyui.style.render.qyui.QyUi
import com.velreren.qyui.style.theme.Theme
import com.velreren.qyui.util.Observer
import com.velreren.qyui.view.CombinedTextView

abstract class AbsViewRenderManager(qyUi: QyUi, context: Context) : Observer<IStyleProvider> {
    /**
     * Read once from the QyUi. When it is null, no observer is registered and new binders get a
     * null theme.
     */
    internal val theme: Theme?
    private val mViewRenderFactory: ViewRenderFactory
    internal val uiHandler = Handler(Looper.getMainLooper())


    /**
     * theme must be assigned before any binder is created, because createViewBinder copies it into
     * each binder.
     */
    init {
        theme = qyUi.theme
        theme?.styleProviderManager?.registerStyleChangeObserver(this)
        mViewRenderFactory = onCreateRenderFactory()
    }

    /**
     * It is not open, so every manager uses the one companion factory shared by all instances.
     */
    protected fun onCreateRenderFactory(): ViewRenderFactory {
        return DEFAULT_RENDER_FACTORY
    }

    /**
     * Kotlin picks among the get overloads by the argument's declared type. An ImageView held in a
     * View variable therefore lands here and gets the generic renderer rather than
     * getImageViewRender.
     */
    operator fun <V : View> get(v: V): IViewRender<*> {
        return get(v, null)
    }

    /**
     * Returns the recorder already attached to the view, or a new one. This method does not store
     * the new one on the view; ViewRender.render later passes it to
     * RenderRenderUtils.onViewRender.
     */
    private fun <V : View> obtainRenderRecoder(v: V): RenderRecoder {
        var recoder = RenderRenderUtils.getRenderRecord(v);
        if (recoder == null) {
            recoder = RenderRecoder()
        }
        return recoder!!
    }

    /**
     * A caller-supplied renderer is used only when the view has no binder yet. If a binder exists,
     * viewRender is ignored and the earlier renderer stays.
     */
    operator fun <V : View> get(v: V, viewRender: IViewStyleSetRender<V>?): IViewRender<*> {
        val obtainRenderRecoder = obtainRenderRecoder(v)
        var viewBinder = obtainRenderRecoder.viewBinder as ViewRender<V>?
        if (viewBinder == null) {
            viewBinder = createViewBinder(v, obtainRenderRecoder)
            if (viewRender == null) {
                viewBinder.mViewRender = mViewRenderFactory.getRender(v)
            } else {
                viewBinder.mViewRender = viewRender
            }
            obtainRenderRecoder.viewBinder = viewBinder
        }
        return viewBinder
    }

    /**
     * Links recorder and binder both ways, sets the theme and view, then calls addCache, which
     * does nothing in ApplicationViewRenderManager.
     */
    private fun <V : View> createViewBinder(v: V, obtainRenderRecoder: RenderRecoder): ViewRender<V> {
        val viewBinder: ViewRender<V> = ViewRender(obtainRenderRecoder)
        obtainRenderRecoder.viewBinder = viewBinder
        viewBinder.mTheme = theme
        viewBinder.mView = v
        addCache(v, viewBinder)
        return viewBinder
    }

    /**
     * Same lookup as the generic get, but a view's first binder takes getImageViewRender. The
     * LinearLayout, AbsYogaLayout and TextView overloads below differ only in which factory method
     * they call.
     */
    operator fun <V : ImageView> get(v: V): IViewRender<*> {
        val obtainRenderRecoder = obtainRenderRecoder(v)
        var viewBinder = obtainRenderRecoder.viewBinder as ViewRender<V>?
        if (viewBinder == null) {
            viewBinder = createViewBinder(v, obtainRenderRecoder)
            viewBinder.mViewRender = mViewRenderFactory.getImageViewRender(v)
        }
        return viewBinder
    }

    operator fun <V : LinearLayout> get(v: V): IViewRender<*> {
        val obtainRenderRecoder = obtainRenderRecoder(v)
        var viewBinder = obtainRenderRecoder.viewBinder as ViewRender<V>?
        if (viewBinder == null) {
            viewBinder = createViewBinder(v, obtainRenderRecoder)
            viewBinder.mViewRender = mViewRenderFactory.getLinearRender(v)
        }
        return viewBinder
    }

    operator fun <V : AbsYogaLayout> get(v: V): IViewRender<*> {
        val obtainRenderRecoder = obtainRenderRecoder(v)
        var viewBinder = obtainRenderRecoder.viewBinder as ViewRender<V>?
        if (viewBinder == null) {
            viewBinder = createViewBinder(v, obtainRenderRecoder)
            viewBinder.mViewRender = mViewRenderFactory.getFlexBoxViewRender(v)
        }
        return viewBinder
    }

    operator fun <V : TextView> get(v: V): IViewRender<*> {
        val obtainRenderRecoder = obtainRenderRecoder(v)
        var viewBinder = obtainRenderRecoder.viewBinder as ViewRender<V>?
        if (viewBinder == null) {
            viewBinder = createViewBinder(v, obtainRenderRecoder)
            viewBinder.mViewRender = mViewRenderFactory.getTextViewRender(v)
        }
        return viewBinder
    }

    operator fun <V : CombinedTextView> get(v: V): IViewRender<*> {
        val obtainRenderRecoder = obtainRenderRecoder(v)
        var viewBinder = obtainRenderRecoder.viewBinder as ViewRender<V>?
        if (viewBinder == null) {
            viewBinder = createCombinedViewRender(v, obtainRenderRecoder)
            // The cast holds because createCombinedViewRender returns a CombineViewRender, which
            // the icon-aware onRender needs.
            val combineViewRender: CombineViewRender<V> = viewBinder as CombineViewRender<V>
            combineViewRender.mViewRender = mViewRenderFactory.getCombinedRender(v)
        }
        return viewBinder
    }

    private fun <V : CombinedTextView> createCombinedViewRender(v: V, obtainRenderRecoder: RenderRecoder): CombineViewRender<V> {
        val combineViewRender: CombineViewRender<V> = CombineViewRender(obtainRenderRecoder)
        combineViewRender.mTheme = theme
        combineViewRender.mView = v
        val viewBinder: ViewRender<V> = combineViewRender
        obtainRenderRecoder.viewBinder = viewBinder
        addCache<Any>(v, viewBinder)
        return combineViewRender
    }

    /**
     * Called once for each newly created binder, after it is linked to its recorder.
     */
    protected abstract fun <V> addCache(v: V, viewRender: ViewRender<*>)

    companion object {
        private val DEFAULT_RENDER_FACTORY = ViewRenderFactory()
    }

}
