/*
 * Holds one pop view inside containerView and slides it in and out with bottom show and hide
 * animations. showPop schedules a height recalculation, then starts the show animation. The
 * animation callbacks switch visibility and report true or false to the action most recently
 * passed to showPop or hidePop. addView keeps at most one child, and isShowing needs both a
 * visible container and at least one child.
 */
package module.web.control

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import common.utils.generic.Action1
import common.utils.generic.Action2
import common.utils.tool.AnimUtil
import common.utils.tool.Utils

import tv.landerel.androidphone.R

/**
 * 视频播放页的pop弹窗，直接add或removeview
 */
class VideoPopContainerHelper(val ctx: Context,
                              val containerView: ViewGroup,
                              val scrollableLayout:View,
                              val videoView: View) {

    private var hideAnim: Animation? = null
    private var showAnim: Animation? = null
    private var action: Action1<Boolean>? = null
    init {
        initAnim()
        // The empty click listener makes the container consume taps so they do not reach views
        // behind it.
        containerView.setOnClickListener{}
    }

    private fun initAnim(){
        val util = AnimUtil.create()
        // Only phase 1 of the show callback makes the container visible and calls the stored
        // action with true.
        showAnim = util.loadAnim(ctx,R.anim.dialog_bottom_show_anim,object : Action2<Animation,Int?>{
            override fun invoke(p1: Animation, phase: Int?) {
                if(phase!=null&&phase==1){
                    containerView.visibility = View.VISIBLE
                    action?.invoke(true)
                }
            }
        })
        // Only phase 2 of the hide callback sets the container to GONE and calls the stored action
        // with false.
        hideAnim = util.loadAnim(ctx,R.anim.dialog_bottom_hide_anim,object : Action2<Animation,Int?>{
            override fun invoke(p1: Animation, phase: Int?) {
                if(phase!=null&&phase==2){
                    containerView.visibility = View.GONE
                    action?.invoke(false)
                }
            }
        })

    }

    fun showPop(action: Action1<Boolean>?){
        initPopHeight()
        this.action = action
        if(showAnim!=null){
            // Clearing first stops any running show or hide, so the new animation starts from its
            // beginning.
            containerView.clearAnimation()
            containerView.startAnimation(showAnim)
        }
    }

    fun hidePop(action: Action1<Boolean>?){
        this.action = action
        if(hideAnim!=null){
            // If the container is already not visible, nothing is animated and the action stored
            // here is never called.
            if(containerView.visibility==View.VISIBLE){
                containerView.clearAnimation()
                containerView.startAnimation(hideAnim)
            }
        }
    }

    fun addView(child: View?) {
        child ?: return
        containerView.removeAllViews()
        containerView.addView(child)
    }

    fun removeView(child: View?) {
        if(child == null) containerView.removeAllViews()
        else
            containerView.removeView(child)
    }

    fun isShowing(): Boolean {
        return containerView.visibility == View.VISIBLE
                && containerView.childCount > 0
    }

    /**
     * 初始化Pop高度
     */
    private fun initPopHeight() {
        // The height is posted, so it is applied after the show animation has already started and
        // once the global visible rects reflect the current layout.
        containerView.post{
            containerView.layoutParams.height = calculatePopHeight()
            containerView.requestLayout()
        }
    }

    /**
     * 计算Pop高度
     * */
    private fun calculatePopHeight(): Int {

        // 滚动布局的Global区域
        val scrollableLayoutGlobalRect = Rect()
        scrollableLayout.getGlobalVisibleRect(scrollableLayoutGlobalRect)

        // 视频播放器Global区域
        val videoGlobalRect = Rect()
        videoView.getGlobalVisibleRect(videoGlobalRect)

        val videoMinHeight = Utils.dip2px(48f)

        // 最终视频的高度
        val finalVideoHeight = if (videoGlobalRect.height() > videoMinHeight)
            videoGlobalRect.height() else videoMinHeight

        val paddingHeight = Utils.dip2px(50f)

        // For example, with density 3 a 1600 px scrollable area and 30 px of visible video give
        // 1600 − 144 + 150 = 1606 px.
        return scrollableLayoutGlobalRect.height() - finalVideoHeight + paddingHeight
    }

}
