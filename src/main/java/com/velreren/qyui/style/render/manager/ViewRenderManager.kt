/*
 * Keeps weak references to the ViewRenders added through addCache and re-renders every live one
 * whenever the style provider reports a change, until destroy stops that.
 */
package com.velreren.qyui.style.render.manager

import android.content.Context

import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.render.qyui.QyUi

import java.lang.ref.WeakReference
import java.util.LinkedList

class ViewRenderManager(qyUi: QyUi, context: Context) : AbsViewRenderManager(qyUi, context) {

    private var hasDestroyed = false

    private val mViewBinders: LinkedList<WeakReference<ViewRender<*>>> = LinkedList()

    /**
     * Runs at most once, and also removes this manager from the theme's style change observers
     * when a theme is present.
     */
    fun destroy() {
        if (hasDestroyed) {
            return
        }
        hasDestroyed = true
        mViewBinders.clear()
        theme?.styleProviderManager?.unregisterStyleChangeObserver(this)
    }

    override fun onChange(t: IStyleProvider) {
        if (hasDestroyed) {
            return
        }
        uiHandler.post(object : Runnable {
            override fun run() {
                // Checked again because destroy may run after the post but before this runnable
                // executes.
                if (hasDestroyed) {
                    return
                }
                mViewBinders.
                forEach {
                    it.get()?.render()
                }
            }
        })
    }

    override fun <V> addCache(v: V, viewRender: ViewRender<*>) {
        mViewBinders.add(WeakReference<ViewRender<*>>(viewRender))
    }

}
