/*
 * Builds the ViewRenderManager for a QyUi, a lifecycle owner and a context.
 */
package com.velreren.qyui.style.render.manager

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.velreren.qyui.style.render.qyui.QyUi

interface IViewRenderManagerFactory {
    fun build(qyUi: QyUi, lifecycleOwner: LifecycleOwner, context: Context): ViewRenderManager
}
