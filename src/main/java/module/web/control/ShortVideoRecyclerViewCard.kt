/*
 * Wires a vertical list of short videos into a RecyclerView and passes selection, refresh and
 * click-intercept requests to its adapter. The card keeps its own copy of the list in data, so it
 * can find the entry whose id matches the video id that DeviceUtil reports. That index can then go
 * to scrollToIndexForPlayingVideo, which selects it and scrolls to it.
 */
package module.web.control

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import common.utils.generic.Action3
import common.utils.generic.Func0
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.Utils
import common.utils.tool.scrollToTopForPosition

import kotlin.Pair

import module.web.model.ShortVideoInfo

/**
 *  短视频模块
 */

class ShortVideoRecyclerViewCard(val recyclerView: RecyclerView, val action: Action3<Int,ShortVideoInfo,Boolean>?, uiConfig: UIConfig? = null) {

    class UIConfig(val bgColor: Int, val titleColor: Int, val selectColor: Int)

    private val viewAdapter = ShortListVideoAdapter(action)
    private val viewManager = LinearLayoutManager(Utils.getAppContext())
    var data: MutableList<ShortVideoInfo> = arrayListOf()

    init {
        recyclerView.apply {
            // Stable ids are set before the adapter is attached, because RecyclerView throws if
            // this flag changes while the adapter has observers.
            viewAdapter.setHasStableIds(true)
            adapter = viewAdapter
            layoutManager = viewManager
            // A zero change duration makes rebinds, such as selection changes, redraw at once
            // without a cross-fade.
            itemAnimator?.changeDuration = 0
        }
        viewAdapter.setUIConfig(uiConfig)
    }

    /**
     * The card's own list is refilled in place, so the same list object is kept, while the adapter
     * receives the caller's list.
     */
    fun updateData(data: List<ShortVideoInfo>) {
        this.data.clear()
        this.data.addAll(data)
        viewAdapter.updateData(data)
    }

    fun notifyDataAddUpdateDeviceInfo() {
        viewAdapter.notifyDataAddUpdateDeviceInfo()
    }

    fun setSelect(position:Int, isScroll: Boolean){
        LogUtil.i("short select position:$position")
        viewAdapter.setSelectItem(position, recyclerView, isScroll)
    }

    /**
     * An index of -1, which getCurPushingIndexAndInfoPair returns when nothing matches, does
     * nothing and returns false. Otherwise the item is selected without the adapter scrolling, and
     * one scroll is done here.
     */
    fun scrollToIndexForPlayingVideo(index: Int, isScrollToTop: Boolean = false) :Boolean{
        if (index != -1) {
            recyclerView.let {
                setSelect(index, false)
                if (isScrollToTop){
                    it.scrollToTopForPosition(index, null)
                }else{
                    it.scrollToPosition(index)
                }
            }
            return true
        }
        return false
    }

    /**
     * Each id is compared as a string with the device's video id, and the last match wins. With no
     * match or no device info, the result is -1 and a new blank ShortVideoInfo.
     */
    fun getCurPushingIndexAndInfoPair(): Pair<Int, ShortVideoInfo> {
        val videoId = DeviceUtil.getDeviceValueInfo()?.video_id
        var index = -1
        var target = ShortVideoInfo()
        data?.forEachIndexed { i, shortVideoInfo ->
            run {
                if (shortVideoInfo.id.toString() == videoId) {
                    index = i
                    target = shortVideoInfo
                }
            }
        }
        LogUtil.i("shortLog: cur device video: $videoId index: $index info: $target")
        return Pair(index, target)
    }

    fun setOnDoubleClickSameItemInterceptFun(func0: Func0<Boolean>?) {
        viewAdapter.setFunForOnClickSameItemIntercept(func0)
    }
}
