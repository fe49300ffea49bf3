/*
 * Stores a RenderRecoder on each view as a tag under the view_render id, and runs background tasks
 * on a shared two-thread pool. onViewRender has the recoder debug-render the view before storing
 * it, getRenderRecord reads it back, and clearRecord detaches it.
 */
package com.velreren.qyui.style.render

import android.view.View
import com.velreren.qyui.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object RenderRenderUtils {

    private val sViewStyleId = R.id.view_render
    /**
     * With two fixed threads and an unbounded queue, extra tasks wait instead of being rejected.
     */
    private val mRenderExecutorService: ExecutorService = ThreadPoolExecutor(2, 2,
            0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())

    @JvmStatic
    fun getRenderRecord(view: View?): RenderRecoder? {
        if (view == null) return null
        val tag = view.getTag(sViewStyleId)
        // Gives null when the tag is missing or holds another type.
        return if (tag is RenderRecoder) tag else null
    }

    @JvmStatic
    fun onViewRender(target: View, recoder: RenderRecoder) {
        recoder.onDebugRender(target)
        target.setTag(sViewStyleId, recoder)
    }

    @JvmStatic
    fun clearRecord(target: View) {
        target.setTag(sViewStyleId, null)
    }

    fun asyncExecuteTask(runnable: Runnable) = mRenderExecutorService.execute(runnable)

}
