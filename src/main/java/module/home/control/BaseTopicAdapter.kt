/*
 * Abstract RecyclerView adapter for topic lists: it reports one more row than it has data, the
 * last being a footer, and attaches push, long-press, click and tracking behaviour to each bound
 * item view. Views are looked up by id under the binding root. A touch listener records the latest
 * finger position in viewX/viewY, which the long-press handler then hands to the fly-in animation.
 * Both the push icon and a long press on the cover start the animation, pass the item to
 * PushVideoManager and send a tracking event. The three vertical multi-column layouts also get
 * their image box resized to fill a third of the screen.
 */
package module.home.control

import android.content.Context
import android.view.MotionEvent
import android.view.View
import common.base.control.BaseBindingRVAdapter
import common.base.control.BaseRVHolder
import common.manager.ControlPointManager
import common.manager.PushVideoManager
import common.utils.tool.CollectionUtils
import common.utils.tool.Utils
import module.home.model.HotRecommendInfo
import module.home.viewholder.BaseViewHolder
import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.pingback.track.LanderelTrackApi
import module.pingback.track.LanderelTrackContants
import module.qimo.aidl.Device
import tv.landerel.androidphone.R
import tv.landerel.androidphone.databinding.ItemRvTopicMultiVerCenterBinding
import tv.landerel.androidphone.databinding.ItemRvTopicMultiVerLeftBinding
import tv.landerel.androidphone.databinding.ItemRvTopicMultiVerRightBinding
import kotlin.math.sqrt

abstract class BaseTopicAdapter(val dataList: List<HotRecommendInfo.ResourcePlaceItemInfo>) :
    BaseBindingRVAdapter() {

    override fun getItemCount(): Int {
        // The extra slot is the footer; with 5 items, positions 0–4 are data and position 5 is the
        // footer.
        return dataList.size + 1
    }

    /**
     * Always returns a new blank item; only at the footer position, and only with a non-empty
     * list, does it copy the first item's font colour so the footer matches the list.
     */
    fun getFootItem(position: Int): HotRecommendInfo.ResourcePlaceItemInfo {
        val info = HotRecommendInfo.ResourcePlaceItemInfo()
        if (dataList.isNotEmpty() && position == dataList.size) {
            info.fontColor = dataList[0].fontColor
        }
        return info
    }

    /**
     * Last touch point on a cover image, relative to that view; held on the adapter, so all rows
     * share it, written by the touch listener and read by the long-press handler.
     */
    var viewX = 0
    var viewY = 0
    override fun onBindViewHolder(holder: BaseRVHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Listeners are set again on every bind, replacing those left from the holder's previous
        // position.
        holder.binding?.root?.let { root ->
            root.findViewById<View>(R.id.ivPush)?.setOnClickListener {
                // 播放飞入动画
                val width = root.findViewById<View>(R.id.ivAlbumImage).width
                // Here the cover's width and height go to the animation where a long press passes
                // the touch point; the last argument is the cover diagonal, e.g. 300×400 gives
                // 500.
                val height = root.findViewById<View>(R.id.ivAlbumImage).height
                BaseViewHolder.startPushAnimation(
                    root.findViewById<View>(R.id.viewOver),
                    root.findViewById<View>(R.id.ivOver), width, height,
                    sqrt((width * width + height * height).toDouble()).toInt()
                )
                // The tracking event is sent before the push is started.
                pushClickPingBack(false, position, dataList[position])
                pushVideo(root.context, position)
            }

            root.findViewById<View>(R.id.ivAlbumImage)?.apply {

                // Returning true consumes the long press, so the cover's click listener does not
                // also fire.
                setOnLongClickListener {
                    val width = it.width
                    val height = it.height
                    BaseViewHolder.startPushAnimation(
                        root.findViewById<View>(R.id.viewOver),
                        root.findViewById<View>(R.id.ivOver), viewX, viewY,
                        sqrt((width * width + height * height).toDouble()).toInt()
                    )

                    pushVideo(context, position)
                    // A long press sends the behaviour ping-back as well as the tracking event,
                    // which a push-icon tap does not.
                    pingBack(dataList[position])

                    pushClickPingBack(true, position, dataList[position])
                    true
                }

                // Returning false leaves the event unconsumed, so long-press and click detection
                // still receive it.
                setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            viewX = event.x.toInt()
                            viewY = event.y.toInt()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            viewX = event.x.toInt()
                            viewY = event.y.toInt()
                        }
                        MotionEvent.ACTION_UP -> {
                            viewX = event.x.toInt()
                            viewY = event.y.toInt()
                        }
                    }
                    false
                }
                // The footer position has no data item, so it gets no click listener.
                if (position < dataList.size) {
                    setOnClickListener(
                        RecommendOnClickListener()
                            .setPostion(position).setData(dataList[position], "topic_mark")
                    )
                }
            }
            if (position < dataList.size) {
                root.setOnClickListener(
                    RecommendOnClickListener()
                        .setPostion(position).setData(dataList[position], "topic_mark")
                )
            }

            if (holder.binding is ItemRvTopicMultiVerLeftBinding
                || holder.binding is ItemRvTopicMultiVerCenterBinding
                || holder.binding is ItemRvTopicMultiVerRightBinding
            ) {
                root.findViewById<View>(R.id.rlAlbumImg)?.apply {
                    val layoutParams = layoutParams
                    // Three columns with four 15dp gaps at a 3:4 ratio; e.g. a 1080px screen with
                    // 45px per gap gives width (1080 − 180) / 3 = 300 and height 400.
                    layoutParams.width = (Utils.getScreenWidth() - Utils.dip2px(15) * 4) / 3
                    layoutParams.height = layoutParams.width * 4 / 3
                    setLayoutParams(layoutParams)
                }
            }

        }
    }


    fun pushClickPingBack(
        isLongClick: Boolean,
        position: Int,
        item: HotRecommendInfo.ResourcePlaceItemInfo?
    ) {
        // A null item sends nothing.
        item ?: return
        val controlPointManager = ControlPointManager.getmInstance()
        val deviceliList = controlPointManager.deviceList
        if (deviceliList != null) deviceliList.size
        // Ranked items are reported on the topic-list page and others on the topic-editor page;
        // the position is sent as text.
        val obj = LanderelTrackApi.getSeartTrackMap(
            if (item.showRank)
                LanderelTrackContants.Rpage.TOPIC_LIST else LanderelTrackContants.Rpage.TOPIC_EDITOR,
            LanderelTrackContants.Block.LIST,
            position.toString(),
            item.qipuId,
            item.source,""
        )
            .put("title", item.title)
            .put("action", if (isLongClick) "longpush" else "push")
            .put("content", item.contentType)
            .put("device_num", Utils.getOnlineDeviceNum().toString())
            .build()

        LanderelTrackApi.trackCommon(obj)
    }

    fun pushVideo(context: Context, position: Int) {
        // Positions at or past the data, such as the footer, push nothing.
        if (position >= dataList.size) {
            return
        }
        PushVideoManager.getInstance().startPush(dataList[position])
    }

    fun pingBack(it: HotRecommendInfo.ResourcePlaceItemInfo) {
        val controlPointManager = ControlPointManager.getmInstance()
        val deviceliList: ArrayList<Device>? = controlPointManager.deviceList
        val info = BehaviorPingBackInfo()
        info.setFc(it.pResourceName)
        // "1" when the control point manager lists at least one device, "0" when its list is null
        // or empty.
        info.setIsdevice(if (CollectionUtils.isNullOrEmpty(deviceliList)) "0" else "1")
        info.setGroup_id(it.pGroupId)
        info.setResourceid(it.pResourceId)
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("cover_long_click_push", info)
    }

}
