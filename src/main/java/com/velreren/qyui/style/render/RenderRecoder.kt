/*
 * Records which StyleSet was last rendered, together with its changeId and a UIContext timestamp,
 * so hasRendered can skip repeated work. onRender updates that record and moves the previous set
 * into lastStyleSet. It also holds optional string-keyed tags in a lazily created concurrent map
 * and, in debug mode, per-CSS-name style descriptions.
 */
package com.velreren.qyui.style.render

import android.view.View
import com.iqiyi.monitor.LensSysTrace
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.render.manager.ViewRender
import java.util.concurrent.ConcurrentHashMap

class RenderRecoder {
    /**
     * 主要用于渲染的数据
     */
    private var mStyleSet: StyleSet? = null
    private var mChangeId: Long = 0
    private var mRenderTime: Long = 0
    var lastStyleSet: StyleSet? = null

    /**
     * 额外业务支持
     */
    private var mTags: ConcurrentHashMap<String, Any>? = null

    var viewBinder: ViewRender<*>? = null
    @Suppress("unused")
    fun <T> getTag(tagKey: String): T? {
        return (if (mTags != null) mTags!![tagKey] else null) as T
    }

    @Suppress("unused")
    fun putTag(tagKey: String, tag: Any): Any? {
        if (null == mTags) {
            mTags = ConcurrentHashMap(8)
        }
        return mTags!!.put(tagKey, tag)
    }

    @Suppress("unused")
    fun removeTag(tagKey: String) {
        if (mTags?.get(tagKey) != null) {
            mTags?.remove(tagKey)
        }
    }


    /**
     * Returns true only if the debug tool is off, the app is not in multi-window mode and the
     * global force flag is clear. The same set (by equals) must also have been recorded with an
     * unchanged changeId at the current timestamp; any mismatch means render again.
     */
    fun hasRendered(styleSet: StyleSet): Boolean {
        return !UIContext.isCssDebugToolEnable() && !UIContext.isInMultiWindowMode() && !mForceRender && (
                mStyleSet != null
                        && styleSet == mStyleSet
                        && mChangeId == styleSet.changeId
                        && mRenderTime == UIContext.getTimeStamp()
                )
    }

    /**
     * 任务耗时
     */
    @LensSysTrace
    fun onRender(styleSet: StyleSet): RenderRecoder {
        // The old set is saved before it is overwritten, so lastStyleSet always holds the set from
        // the call before this one.
        lastStyleSet = this.mStyleSet
        this.mStyleSet = styleSet
        mChangeId = styleSet.changeId
        mRenderTime = UIContext.getTimeStamp()
        return this
    }

    /**
     * 用于调试模式，将自身记录到view的tag上
     */
    fun onDebugRender(view: View) {
        if (UIContext.isDebug()) {
            // The tag is only claimed when it is empty or already a RenderRecoder, so tags set by
            // other code are left alone.
            if (view.tag == null || view.tag is RenderRecoder) {
                view.tag = this
            }
        }
    }

    /**
     * 用于调试模式，用于生成View的Style信息
     * 非必须，仅用于调试
     */
    fun onDebugRender(className: String, style: AbsStyle<*>?): RenderRecoder {
        if (style != null) {
            if (debugStyles == null) {
                debugStyles = ConcurrentHashMap()
            }
            debugStyles!![style.cssName] = "$className : $style"
        }
        return this
    }

    override fun toString(): String {
        return "StyleRenderRecord{" +
                ", mStyleSet='" + mStyleSet + '\'' +
                ", debugStyles=" + debugStyles +
                '}'
    }

    private var debugStyles: ConcurrentHashMap<String, String>? = null

    companion object {
        /**
         * Shared by all recorders; while it is true, hasRendered returns false for every set.
         */
        @Volatile
        var mForceRender = false

    }
}
