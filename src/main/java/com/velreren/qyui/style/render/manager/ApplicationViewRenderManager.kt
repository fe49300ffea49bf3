/*
 * Keeps the base lookup and binding logic, but reacts to no style-provider change and caches
 * nothing, since both overrides are empty.
 */
package com.velreren.qyui.style.render.manager

import android.content.Context

import com.velreren.qyui.style.provider.IStyleProvider
import com.velreren.qyui.style.render.qyui.QyUi

class ApplicationViewRenderManager(qyUi: QyUi, context: Context) : AbsViewRenderManager(qyUi, context) {

    override fun onChange(t: IStyleProvider) {

    }

    override fun <V> addCache(v: V, viewRender: ViewRender<*>) {

    }
}
