/*
 * Shows a series of one-time tip overlays on the hot-video screens, each highlighting a real view
 * with a tip layout placed over it. Each show method checks a boolean preference flag and posts to
 * the target view so that its on-screen position is known. It then saves the flag, inflates a tip
 * whose targetView is sized and placed over that view's window rectangle, builds a Guide overlay
 * and adds the tip to the activity's content view. The tip is kept in a companion field and
 * carries its Guide in its tag, so the matching hide method can hide the tip and dismiss the
 * Guide. Tapping the add-queue tip leads on to the remote-controller tip, and any skip button
 * marks all four flags as done.
 */
package module.home.control

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import common.utils.generic.Action1
import common.utils.tool.DeviceUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.RomUtil
import common.utils.tool.Utils

import module.home.activity.MainActivity
import module.queue.activity.PushQueueActivity
import module.web.model.HotVideoInfo

import support.guideview.Guide
import support.guideview.GuideBuilder

import tv.landerel.androidphone.R

/**
 * Has no instance state; every entry point and every field lives in the companion object.
 */
@Deprecated("because the queue list has been modified，it is temporarily deactivated")
class HotGuideController {

    companion object {

        /**
         * Push tip once shown; hiding only sets it to GONE and never clears the field, so the
         * guard in showHotPushGuide stops a second tip for as long as this object lives.
         */
        private var pushIconGuideView: View? = null

        /**
         * Add-queue tip, kept the same way as pushIconGuideView.
         */
        private var addQueueGuideView: View? = null

        /**
         * Remote-controller tip over the drag dot, kept the same way.
         */
        private var dragDotGuideView: View? = null

        /**
         * Queue-switch tip, kept the same way.
         */
        private var hotQueueSwitchGuideView: View? = null

        /**
         * Returns at once if the flag is already saved or if DeviceUtil reports a hot video
         * playing on the controlled device.
         */
        fun showHotPushGuide(activity: Activity, recyclerView: RecyclerView) {
            if (PreferenceUtil.getmInstance().getBooleanData("guide_hot_push")) return

            if (DeviceUtil.isPlayingHotVideoForLanderel(Utils.getControlDevice())) return

            // findViewById searches the RecyclerView's child tree and returns the first bound item
            // holding that id; with no such item the result is null and nothing happens.
            val targetViewForId = getTargetViewForId(recyclerView, R.id.ivHalfCast)
            // post runs the block after the pending layout pass, so the global rectangle read in
            // locationTargetViewForId is final.
            targetViewForId?.post {
                if (targetViewForId.visibility != View.VISIBLE) return@post
                // The flag is saved before the null guard below, so the guide counts as seen even
                // when no new tip is added.
                PreferenceUtil.getmInstance().saveBooleanData("guide_hot_push", true)
                val view = locationTargetViewForId(activity, targetViewForId, R.layout.guide_hot_tip1)
                if (pushIconGuideView != null) return@post
                pushIconGuideView = view

                pushIconGuideView?.let {
                    it.findViewById<ImageView>(R.id.ivSkip).setOnClickListener {
                        hideHotPushGuide()
                        skipAllGuide()
                    }
                    // A tap on the copy of the icon is forwarded to the real view under it, then
                    // this tip closes.
                    it.findViewById<ImageView>(R.id.targetView).setOnClickListener {
                        targetViewForId.callOnClick()
                        Companion.hideHotPushGuide()
                    }
                    it.findViewById<ImageView>(R.id.targetView).setImageResource(R.drawable.icon_hot_cast_small)
                }

                GuideBuilder()
                val guide = createGuide(
                        targetViewForId,
                        0,
                        0,
                        Rect(Utils.dip2px(-2.5f), Utils.dip2px(-3.5f), Utils.dip2px(-2.5f), Utils.dip2px(-3.5f)),
                        Action1 { isShow ->
                            if (!isShow) {
                                hideHotPushGuide()
                            }
                        }
                )
                // The Guide is stored in the tip's tag so hideHotPushGuide can dismiss it.
                guide.show(activity)
                pushIconGuideView?.tag = guide
                (activity.findViewById<ViewGroup>(android.R.id.content)).addView(view)
            }
        }

        /**
         * Hides the tip without removing it from the content view, and dismisses the Guide only if
         * one was stored in the tag.
         */
        fun hideHotPushGuide() {
            pushIconGuideView?.let {
                it.visibility = View.GONE
                if (it.tag is Guide) {
                    (it.tag as Guide).dismiss()
                }
            }
        }

        /**
         * For a MainActivity it needs four things: the hot fragment shown, the flag unset, a hot
         * video playing and the first visible item not the one playing. Any other activity skips
         * all of these checks.
         */
        fun showHotAddQueueGuide(activity: Activity, recyclerView: RecyclerView) {
            var recyclerViewList: RecyclerView? = null
            if (activity is MainActivity) {
                if (activity.mainFragment?.isShowHotFragment() != true) return
                if (PreferenceUtil.getmInstance().getBooleanData("guide_hot_add_queue")) return
                if (!DeviceUtil.isPlayingHotVideoForLanderel(Utils.getControlDevice())) return
                recyclerViewList = recyclerView
                recyclerViewList?.let {
                    var isPlaying = true
                    if (it.adapter is HotAdapter) {
                        val adapter = it.adapter as HotAdapter
                        // A missing or non-linear layout manager falls back to position 0. A
                        // result of -1, meaning no visible item, leaves isPlaying true and so ends
                        // the call.
                        val firstVisiblePosition = (it.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                        if (firstVisiblePosition != -1) {
                            val hotVideoItem = adapter.getItem(firstVisiblePosition) as? HotVideoInfo.HotVideoItem
                            if (hotVideoItem != null) {
                                // For example, if the top item's qipuId equals the device's tvid,
                                // the guide is not shown. It appears only once another video is at
                                // the top of the list.
                                isPlaying = hotVideoItem.qipuId == DeviceUtil.getDeviceTvid()
                            }
                        }
                    }
                    // isPlaying starts as true, so an adapter that is not a HotAdapter, or an item
                    // that is not a HotVideoItem, also ends the call.
                    if (isPlaying) return
                }
            }

            val targetViewForId = getTargetViewForId(recyclerView, R.id.flPushQueueTag)
            targetViewForId?.post {
                if (targetViewForId.visibility != View.VISIBLE) return@post
                PreferenceUtil.getmInstance().saveBooleanData("guide_hot_add_queue", true)
                if (addQueueGuideView != null) return@post

                // Stops the list's scroll so the snapshot and position taken below still match
                // where the item stays.
                recyclerViewList?.stopScroll()
                // The post callback already runs on the main thread, so this block runs at once.
                activity.runOnUiThread {
                    val view = locationTargetViewForId(activity, targetViewForId, R.layout.guide_hot_tip2)
                    addQueueGuideView = view

                    // Unlike the other guides, this one passes a 5dp corner radius for the
                    // highlight.
                    val guide = createGuide(
                            targetViewForId,
                            Utils.dip2px(5f),
                            0,
                            Rect(Utils.dip2px(-2f), Utils.dip2px(-3f), Utils.dip2px(-2f), Utils.dip2px(-3f)),
                            Action1 { isShow ->
                                if (!isShow) {
                                    hideHotAddQueueGuide()
                                }
                            }
                    )
                    addQueueGuideView?.apply {
                        findViewById<ImageView>(R.id.ivSkip2).setOnClickListener {
                            hideHotAddQueueGuide()
                            skipAllGuide()
                        }
                        findViewById<ImageView>(R.id.targetView).setOnClickListener {
                            targetViewForId.callOnClick()
                            hideHotAddQueueGuide()
                            // Tapping the real target here leads on to the remote-controller
                            // guide.
                            showHotGuideForController(activity)
                        }
                        // This uses a bitmap snapshot of the real view, not a fixed drawable as
                        // the push tip does.
                        findViewById<ImageView>(R.id.targetView).setImageBitmap(loadBitmapFromView(targetViewForId))
                    }
                    // Closes any push tip first, so the two overlays never stack.
                    hideHotPushGuide()
                    guide.show(activity)
                    addQueueGuideView?.tag = guide
                    (activity.findViewById<ViewGroup>(android.R.id.content)).addView(view)
                }
            }
        }

        fun hideHotAddQueueGuide() {
            addQueueGuideView?.let {
                it.visibility = View.GONE
                if (it.tag is Guide) {
                    (it.tag as Guide).dismiss()
                }
            }
        }

        /**
         * Only called from the add-queue tip. It does nothing for other activities or when there
         * is no drag view.
         */
        private fun showHotGuideForController(activity: Activity) {
            if (activity is MainActivity) {
                val dragView = activity.dragDotManager?.dragView
                dragView?.let {

                    if (PreferenceUtil.getmInstance().getBooleanData("guide_hot_remote_controller")) return

                    if (!DeviceUtil.isPlayingHotVideoForLanderel(Utils.getControlDevice())) return
                    PreferenceUtil.getmInstance().saveBooleanData("guide_hot_remote_controller", true)

                    // istop is false, so the tip is anchored from the bottom of the screen.
                    val view = locationTargetViewForId(activity, it, R.layout.guide_hot_tip3, false)
                    // return@let leaves the whole block, which ends the method with the flag
                    // already saved.
                    if (dragDotGuideView != null) return@let
                    dragDotGuideView = view

                    dragDotGuideView?.let { tipView ->
                        tipView.findViewById<ImageView>(R.id.ivSkip3).setOnClickListener {
                            hideHotController()
                            skipAllGuide()
                        }
                        tipView.findViewById<ImageView>(R.id.targetView).setOnClickListener {
                            dragView.callOnClick()
                            hideHotController()
                        }

                        tipView.findViewById<ImageView>(R.id.targetView).setImageBitmap(loadBitmapFromView(it))
                    }
                    val guide = createGuide(
                            it,
                            0,
                            0,
                            Rect(Utils.dip2px(-5f), Utils.dip2px(-5f), 0, Utils.dip2px(-5f)),
                            Action1 { isShow ->
                                if (isShow) {
                                    // When this guide appears, it closes the add-queue tip that
                                    // led to it.
                                    hideHotAddQueueGuide()
                                } else {
                                    hideHotController()
                                }
                            }
                    )
                    hideHotPushGuide()
                    guide.show(activity)
                    dragDotGuideView?.tag = guide
                    (activity.findViewById<ViewGroup>(android.R.id.content)).addView(view)
                }
            }
        }

        fun hideHotController() {
            dragDotGuideView?.let {
                it.visibility = View.GONE
                if (it.tag is Guide) {
                    (it.tag as Guide).dismiss()
                }
            }
        }

        /**
         * Unlike the other guides, this one checks only its flag, with no visibility or playback
         * test.
         */
        fun showHotQueueSwitchController(activity: Activity, antorView: View) {
            if (PreferenceUtil.getmInstance().getBooleanData("guide_hot_queue_switch_controller")) return

            antorView.post {
                PreferenceUtil.getmInstance().saveBooleanData("guide_hot_queue_switch_controller", true)
                val view = locationTargetViewForId(activity, antorView, R.layout.guide_hot_tip4, false)
                if (hotQueueSwitchGuideView != null) return@post
                hotQueueSwitchGuideView = view

                hotQueueSwitchGuideView?.let {
                    it.findViewById<ImageView>(R.id.ivSkip4).setOnClickListener {
                        hideHotQueueSwitchGuide()
                        skipAllGuide()
                    }
                    it.findViewById<ImageView>(R.id.targetView).setOnClickListener {
                        antorView.callOnClick()
                        hideHotQueueSwitchGuide()
                    }
                    it.findViewById<ImageView>(R.id.targetView).setImageResource(R.drawable.ic_push_queue_hide)
                }
                val guide = createGuide(
                        antorView,
                        0,
                        0,
                        Rect(Utils.dip2px(-2f), Utils.dip2px(-2f), Utils.dip2px(-2f), Utils.dip2px(-2f)),
                        Action1 { isShow ->
                            if (!isShow) {
                                hideHotQueueSwitchGuide()
                                // On dismissal a PushQueueActivity sets its status bar color
                                // again, since createGuide has the overlay change that color.
                                if (activity is PushQueueActivity) {
                                    activity.initStatusBarColor()
                                }
                            }
                        }
                )
                guide.show(activity)
                hotQueueSwitchGuideView?.tag = guide
                (activity.findViewById<ViewGroup>(android.R.id.content)).addView(view)
            }
        }

        private fun hideHotQueueSwitchGuide() {
            hotQueueSwitchGuideView?.let {
                it.visibility = View.GONE
                if (it.tag is Guide) {
                    (it.tag as Guide).dismiss()
                }
            }
        }

        private fun getTargetViewForId(recyclerView: RecyclerView?, resId: Int): View? {
            return recyclerView?.findViewById<View>(resId)
        }

        /**
         * Inflates with a null parent and sizes targetView to antorView's visible rectangle. For
         * example, a rectangle of (40,300,140,360) gives width 100, height 60, leftMargin 40 and,
         * with istop, topMargin 300. With istop false and a screen height of 2000, bottomMargin is
         * 1640.
         */
        private fun locationTargetViewForId(activity: Activity, antorView: View, layoutId: Int, istop: Boolean = true): View {
            val view = LayoutInflater.from(activity).inflate(layoutId, null, false)
            val locationOfViewInWindow = Rect()
            antorView.getGlobalVisibleRect(locationOfViewInWindow)

            val targetView = view.findViewById<ImageView>(R.id.targetView)
            val params = targetView.layoutParams as? RelativeLayout.LayoutParams
            params?.let {
                it.width = locationOfViewInWindow.right - locationOfViewInWindow.left
                it.height = locationOfViewInWindow.bottom - locationOfViewInWindow.top

                it.leftMargin = locationOfViewInWindow.left
                if (istop) {
                    it.topMargin = locationOfViewInWindow.top
                } else {
                    it.bottomMargin = Utils.getScreenHeight() - locationOfViewInWindow.bottom
                    // On MIUI with no navigation bar reported, the navigation bar height is added
                    // to the bottom margin.
                    if (!Utils.hasNavBar(activity) && RomUtil.isMiui()) {
                        it.bottomMargin = it.bottomMargin + Utils.getDeviceNavigationBar(activity)
                    }
                    it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
            }
            view.findViewById<ImageView>(R.id.targetView).layoutParams = params
            // The empty listener takes taps on the tip's background, so they never reach the views
            // beneath it.
            view.setOnClickListener { }
            return view
        }

        /**
         * Every guide shares alpha 230, an overlaid target, fixed status bar colors and outside
         * touch. onShown and onDismiss call action with true and false, which each caller uses to
         * show or hide its tip.
         */
        private fun createGuide(
                targetView: View,
                targetCorner: Int,
                targetGraph: Int,
                rect: Rect,
                action: Action1<Boolean>
        ): Guide {
            val builder = GuideBuilder()
            builder.apply {
                setTargetView(targetView)
                setHighTargetCorner(targetCorner)
                setAlpha(230)
                setHighTargetGraphStyle(targetGraph)
                setOverlayTarget(true)
                setStatusbarColor(R.color.white, R.color.c_e6000000)
                setChangeStatusbarColor(true)
                setOutsideTouchable(true)
                setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown() {
                        action.invoke(true)
                    }

                    override fun onDismiss() {
                        action.invoke(false)
                    }
                })
            }
            val guide = builder.createGuide()
            guide.setShouldCheckLocInWindow(false)
            return guide
        }

        /**
         * Draws the view into a new ARGB_8888 bitmap at its current size. Bitmap.createBitmap
         * throws if width or height is 0, so the view must already be laid out.
         */
        private fun loadBitmapFromView(view: View): Bitmap {
            val w: Int = view.width
            val h: Int = view.height
            val bmp: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val c: Canvas = Canvas(bmp)
            // This call re-lays the view where it already stands, so the live view keeps its
            // position while it is drawn into the bitmap.
            view.layout(view.left, view.top, view.right, view.bottom)
            view.draw(c)
            return bmp
        }

        /**
         * Saves all four flags so no guide here shows again. Only the tip whose skip button was
         * tapped gets hidden, by its own listener.
         */
        private fun skipAllGuide() {
            PreferenceUtil.getmInstance().saveBooleanData("guide_hot_add_queue", true)
            PreferenceUtil.getmInstance().saveBooleanData("guide_hot_push", true)
            PreferenceUtil.getmInstance().saveBooleanData("guide_hot_remote_controller", true)
            PreferenceUtil.getmInstance().saveBooleanData("guide_hot_queue_switch_controller", true)
        }

    }
}
