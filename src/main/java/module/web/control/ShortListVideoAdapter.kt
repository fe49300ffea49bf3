/*
 * Turns a list of ShortVideoInfo into RecyclerView rows, choosing a normal video card, an ad card
 * or a "more" layout per position through getTypeForPosition. updateData and
 * notifyDataAddUpdateDeviceInfo take a fresh device value from DeviceUtil before redrawing.
 * onSubBindViewHolder compares that value with each item to decide whether a selected row shows
 * the playing overlay with a blurred cover. Taps on a row or its cover go to the constructor's
 * action with the position and item, unless the row is the selected one and the intercept rule
 * stops the tap. Long taps pass true as the third argument, and blurred covers are cached by URL
 * in a small map.
 */
package module.web.control

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView

import common.base.control.BaseRecyclerViewAdapter
import common.utils.generic.Action3
import common.utils.generic.Func0
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil

import kotterknife.bindView

import module.pingback.track.LanderelTrackForActivity
import module.qimo.model.ResultInfo
import module.queue.control.PushQueueController
import module.queue.model.QueueParamsItem
import module.web.model.ShortVideoInfo

import support.fresco.FrescoBitmapCallback
import support.fresco.FrescoBitmapUtil
import support.fresco.FrescoUtils

import tv.landerel.androidphone.R

class ShortListVideoAdapter(val action: Action3<Int, ShortVideoInfo, Boolean>?) : BaseRecyclerViewAdapter<ShortListVideoAdapter.ShortHolder, List<ShortVideoInfo>>() {
    /**
     * Only when this is true does getTypeForPosition report the last item as ITEM_TYPE_MORE.
     */
    private var isHasFooter = false

    /**
     * Consulted only when the tapped row equals the selected position; any result other than false
     * stops the default action, and so does leaving this null.
     */
    private var onClickSameItemInterceptFun: Func0<Boolean>? = null

    /**
     * Adapter positions index straight into this list, so ad and footer rows are entries here as
     * well.
     */
    private var shortData: List<ShortVideoInfo>? = null
    private var trackActivityApi: LanderelTrackForActivity? = null
    /**
     * Its key and video_id decide which item counts as playing on the device.
     */
    private var deviceVaule = ResultInfo.ResultValue()
    /**
     * Default colors, replaced through setUIConfig: selectColor for the selected title, titleColor
     * for the others.
     */
    private var uiConfig = ShortVideoRecyclerViewCard.UIConfig(com.beizi.fusion.R.color.white, R.color.c_333333, R.color.primary_green)

    /**
     * 避免同一个视频会每次都在加载blur的图片
     */
    private val mapBlurDrawable: MutableMap<String, Drawable> = mutableMapOf()

    override fun onSubCreateViewHolder(parent: ViewGroup?, viewType: Int, selectItem: Int): ShortHolder {
        // Any view type other than normal or ad falls through to the "more" layout.
        val layout: Int = when (viewType) {
            ITEM_TYPE_NORMAL -> {
                R.layout.short_video_list_item_layout
            }
            ITEM_TYPE_AD -> {
                R.layout.view_card_ad
            }
            else -> {
                R.layout.short_item_more_layout
            }
        }
        val view = LayoutInflater.from(parent?.context).inflate(layout, parent, false)
        return ShortHolder(view)
    }

    override fun onSubBindViewHolder(holder: ShortHolder?, position: Int, selectItem: Int) {
        if (getTypeForPosition(position) == ITEM_TYPE_NORMAL) {
            // With no list, the row is left unbound.
            val data = shortData?.get(position) ?: return
            holder?.let {
                val isSelected = isPlayingForItemVideo(data)
                // This reduces to selectItem == position; isSelected only matters for the overlay
                // further down.
                val isSelect = if (isSelected && selectItem == position) true else selectItem == position
                holder.title.run {
                    // An empty or null title falls back to subTitle.
                    text = if (Utils.isEmptyOrNull(data.title)) data.subTitle else data.title
                    setTextColor(ViewUtil.getColor(if (isSelect) uiConfig.selectColor else uiConfig.titleColor))
                }
                // duration is multiplied by 1000 before formatting, and a result longer than six
                // characters drops its first three; an eight-character string keeps its last five.
                val time = Utils.formatPlayTime(data.duration * 1000)
                holder.time.run {
                    text = if (time.length > 6) time.subSequence(3, time.length) else time
                    // A zero duration hides the label entirely.
                    visibility = if (data.duration == 0) View.GONE else View.VISIBLE
                }
                FrescoUtils.loadJointImg(holder.img, data.vpic, "_284_160", Utils.getResources().getDimension(R.dimen.video_detail_variety_item_height).toInt(), Utils.getResources().getDimension(R.dimen.video_detail_variety_item_width).toInt(), "iqiyi")
                holder.tab.text = ""
                holder.layout.run {
                    // The position stored here is read back by both tap listeners.
                    tag = position
                    setOnClickListener {
                        val selectPosition = holder.layout.tag as Int
                        // selectItem is the value captured when this row was bound, not read at
                        // tap time.
                        if (selectPosition == selectItem) {
                            if (onClickSameItemInterceptFun?.call() != false) {
                                // 如果外部将此点击事件拦截了，则不走内部默认的点击事件
                                return@setOnClickListener
                            }
                        }
                        action?.invoke(selectPosition, shortData?.get(selectPosition), false)
                    }
                }
                // The overlay, playing label and blurred backdrop appear only when the row is
                // selected and also playing on the device.
                val visibility = if (isSelect && isSelected) View.VISIBLE else View.GONE
                holder.vBg.visibility = visibility
                holder.tvPlay.visibility = visibility
                holder.ivBlur.run {
                    this.visibility = visibility
                    if (visibility == View.VISIBLE) {
                        // This suffixed path is the key looked up in the blur cache; on a miss the
                        // bitmap is fetched and blurred asynchronously.
                        val urlblur = Utils.getImagePath(data.vpic, "_284_160")
                        mapBlurDrawable[urlblur]?.let {
                            hierarchy.setBackgroundImage(it)
                        } ?: FrescoBitmapUtil.getInstance().loadImageBitmap(urlblur, Utils.getResources().getDimension(R.dimen.video_detail_variety_item_height).toInt(), Utils.getResources().getDimension(R.dimen.video_detail_variety_item_width).toInt(), object : FrescoBitmapCallback<Bitmap?> {
                            override fun onSuccess(uri: Uri?, bitmap: Bitmap?) {
                                bitmap?.let {
                                    val blur = BitmapDrawable(Utils.getResources(), Utils.blurBitmap(it, 4f, 3f))
                                    // The whole cache is dropped once it holds more than five
                                    // entries, so it never exceeds six.
                                    if (mapBlurDrawable.size > 5) mapBlurDrawable.clear()
                                    mapBlurDrawable["$uri"] = blur
                                    hierarchy.setBackgroundImage(blur)
                                }
                            }

                            override fun onCancel(uri: Uri?) {

                            }

                            override fun onFailure(uri: Uri?, throwable: Throwable?) {

                            }
                        })
                    }
                }
                // Long taps report this binding's position and item with true as the third
                // argument, and consume the event.
                holder.img.setOnLongClickListener {
                    action?.invoke(position, data, true)
                    true
                }

                // 识别封面也执行点击事件
                holder.img.setOnClickListener {
                    // Same rule as the row tap: the selected row defers to the intercept function
                    // before calling action.
                    val selectPosition = holder.layout.tag as Int
                    if (selectPosition == selectItem) {
                        if (onClickSameItemInterceptFun?.call() != false) {
                            return@setOnClickListener
                        }
                    }
                    action?.invoke(selectPosition, shortData?.get(selectPosition), false)
                }
                // 加入到队列
                holder.llAddQueue.setOnClickListener {
                    // Builds a queue entry from this row's item and hands it to the shared queue
                    // controller.
                    PushQueueController.instance.addQueueItem(QueueParamsItem.create(data))
                }
            }
        } else {
            holder?.let {
                it.shortMore?.setOnClickListener {
                    // The footer passes the constant 6 with a null item and false.
                    action?.invoke(6, null, false)
                }
            }
        }
    }

    private fun isPlayingForItemVideo(data: ShortVideoInfo?): Boolean {
        // An item counts as playing only when the device key matches Utils.getQiyiId() and
        // video_id equals the item id as text; a null item compares as "null".
        return Utils.getQiyiId() == deviceVaule.key && deviceVaule.video_id == data?.id.toString()
    }

    override fun getItemViewType(position: Int): Int {
        return getTypeForPosition(position)
    }

    /**
     * Ids are plain positions, so they stay tied to a row only while the list order is unchanged.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getSubItemCount(): Int {
        // A null list counts as zero items.
        return if (shortData == null) 0 else shortData?.size ?: 0
    }


    override fun updateData(data: List<ShortVideoInfo>?) {
        deviceVaule = DeviceUtil.getDeviceValueInfo()
        shortData = data as MutableList<ShortVideoInfo>?
        notifyDataSetChanged()
    }

    fun setFunForOnClickSameItemIntercept(func: Func0<Boolean>?) {
        this.onClickSameItemInterceptFun = func
    }

    fun notifyDataAddUpdateDeviceInfo() {
        // Refreshes only the device snapshot and redraws, so the playing overlay can move without
        // new data.
        deviceVaule = DeviceUtil.getDeviceValueInfo()
        notifyDataSetChanged()
    }

    private fun getTypeForPosition(position: Int): Int {
        // True only for the last index of a non-empty list.
        val isFooter: Boolean = (shortData?.size ?: 0) > 0 && shortData?.size?.minus(1) == position
        val item = shortData?.get(position)
        return when {
            isHasFooter && isFooter -> ITEM_TYPE_MORE
            // The footer check runs first, so a last item that is an ad still shows as the footer
            // when isHasFooter is set.
            itemCount > 0 && item?.isAd == true -> ITEM_TYPE_AD
            else -> ITEM_TYPE_NORMAL
        }
    }

    //设置UI配置
    fun setUIConfig(uiConfig: ShortVideoRecyclerViewCard.UIConfig?) {
        // A null config is ignored and the current colors stay.
        if (uiConfig != null) {
            this.uiConfig = uiConfig
        }
    }

    /**
     * One holder serves all three layouts; views are bound lazily by id on first access, so each
     * layout only touches the fields whose ids it contains.
     */
    class ShortHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView by bindView(R.id.tvTitleId)
        val time: TextView by bindView(R.id.rig_top_label)
        val img: SimpleDraweeView by bindView(R.id.iv_small_cover)
        val tab: TextView by bindView(R.id.tvTabId)
        val layout: RelativeLayout by bindView(R.id.rlShortItem)
        val shortMore: TextView by bindView(R.id.tvShortMore)
        val vBg: View by bindView(R.id.view_bg)
        val tvPlay: TextView by bindView(R.id.tvPlaying)
        val ivBlur: SimpleDraweeView by bindView(R.id.ivVBgblur)
        val rlAd: CardView by bindView(R.id.cvContentId)
        val llAddQueue: LinearLayout by bindView(R.id.ll_add_queue)
    }

    companion object {
        /**
         * Values returned by getItemViewType and switched on when inflating.
         */
        const val ITEM_TYPE_NORMAL = 100
        const val ITEM_TYPE_MORE = 101 //footerView
        const val ITEM_TYPE_AD = 102

    }


}
