/*
 * Supplies the style renderer for a view, and each renderer is created once with the factory and
 * shared by every call. getRender looks up a renderer registered for the view's exact runtime
 * class and falls back to the generic View renderer, while each typed getter returns its single
 * instance for its view family.
 */
package com.velreren.qyui.style.render.manager

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velreren.qyui.flexbox.yoga.AbsYogaLayout
import com.velreren.qyui.style.render.CombineTextViewStyleSetRender
import com.velreren.qyui.style.render.FlexBoxViewStyleSetRender
import com.velreren.qyui.style.render.IViewStyleSetRender
import com.velreren.qyui.style.render.ImageViewStyleSetRender
import com.velreren.qyui.style.render.LinearLayoutStyleSetRender
import com.velreren.qyui.style.render.TextViewStyleSetRender
import com.velreren.qyui.style.render.ViewStyleSetRender
import com.velreren.qyui.view.CombinedTextView

import java.util.concurrent.ConcurrentHashMap

class ViewRenderFactory {

    private val mViewRender = ViewStyleSetRender<View>()
    private val mImageViewRender = ImageViewStyleSetRender<ImageView>()
    private val mTextViewRender = TextViewStyleSetRender<TextView>()
    private val mLinearLayoutRender = LinearLayoutStyleSetRender<LinearLayout>()
    private val mCombinedTextViewRender = CombineTextViewStyleSetRender<CombinedTextView>()
    private val mFlexBoxViewRender = FlexBoxViewStyleSetRender<AbsYogaLayout>()


    /**
     * Keyed by exact class, so a render registered for a class is not used for its subclasses. The
     * concurrent map lets registration and lookup happen on different threads.
     */
    private val mViewRenders = ConcurrentHashMap<Class<out Any?>, IViewStyleSetRender<*>>()

    fun registerRender(viewClass: Class<View>, render: IViewStyleSetRender<View>) {
        mViewRenders[viewClass] = render
    }

    /**
     * Never yields null, because a missing entry falls back to mViewRender. The cast only narrows
     * the stored wildcard render to the caller's view type.
     */
    fun <V: View> getRender(v: V): IViewStyleSetRender<in V>? {
        @Suppress("UNCHECKED_CAST")
        return (mViewRenders[v.javaClass]?: mViewRender) as IViewStyleSetRender<in V>
    }

    /**
     * The argument only fixes V for the return type, and the same getter pattern repeats below.
     */
    fun <V: ImageView> getImageViewRender(v: V): ImageViewStyleSetRender<in V> {
        return mImageViewRender
    }


    fun <V: LinearLayout> getLinearRender(v: V): LinearLayoutStyleSetRender<in V> {
        return mLinearLayoutRender
    }

    fun <V: TextView> getTextViewRender(v: V): TextViewStyleSetRender<in V> {
        return mTextViewRender
    }

    fun <V: CombinedTextView> getCombinedRender(v: V): CombineTextViewStyleSetRender<in V> {
        return mCombinedTextViewRender
    }

    fun <V: AbsYogaLayout> getFlexBoxViewRender(v: V): FlexBoxViewStyleSetRender<in V> {
        return mFlexBoxViewRender
    }




}
