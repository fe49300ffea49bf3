/*
 * Backs an episode list inside a video detail card: it holds the episodes, picks a list row layout
 * for variety cards or a grid cell layout otherwise, and supplies the adapter that binds each
 * cell. notifyAdapter redraws the list held by curBinding and scrolls the card's current selection
 * into view. notifyItem rebinds one episode matched by tv_id. Every bind reads card.curSelectItem,
 * so a selection change shows up after either notify call. Cell clicks go to onClickSelectItem,
 * which either queues the episode for caching or passes the selection to DetailDataManager and, if
 * present, the series manager.
 */
package module.videodetail.model

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding

import module.videodetail.DetailDataManager
import module.videodetail.card.CacheListAndGridDetailViewCardBase
import module.videodetail.card.ListAndGridDetailViewCard
import module.videodetail.card.notifyDataSetChangedForComputingLayout
import module.videodetail.card.scrollToCenter
import module.videodetail.card.setItemIconTag
import module.web.model.IqiyiAlbumInfo.IqiyiVideoInfo

import support.fresco.FrescoUtils

import tv.landerel.androidphone.BR
import tv.landerel.androidphone.R
import tv.landerel.androidphone.databinding.ViewEpisodeGridItemBinding
import tv.landerel.androidphone.databinding.ViewEpisodeNewListCardBinding
import tv.landerel.androidphone.databinding.ViewVideoEpisodeListItemBinding

class ItemViewModel(val card: ListAndGridDetailViewCard) {

    /**
     * Read once at construction, so the row layout chosen below never changes for this instance.
     */
    val isVariety: Boolean = card.isVariety

    /**
     * The two layouts here match the two binding types handled in onBindBinding; each layout gets
     * the episode through the BR.item variable.
     */
    var itemBinding: ItemBinding<IqiyiVideoInfo> = ItemBinding.of(BR.item, if (isVariety) R.layout.view_video_episode_list_item else R.layout.view_episode_grid_item)

    /**
     * Observable list, so the binding collection adapter sees additions and removals.
     */
    var items: ObservableArrayList<IqiyiVideoInfo> = ObservableArrayList()

    var itemAdapter = ItemRecyclerViewAdapter()

    /**
     * While this is null, notifyAdapter only logs and searches: there is no list to refresh,
     * measure or scroll.
     */
    var curBinding: ViewEpisodeNewListCardBinding? = null


    fun notifyAdapter() {

        // Off the main thread the call relaunches itself on Main and returns at once, so all view
        // work below runs on the main thread, but later than the caller.
        val isMainThread = Utils.checkRuningMainThread()
        if (!isMainThread) {//如果不在主线程，则切换到main 线程
            GlobalScope.launch(Dispatchers.Main) { notifyAdapter() }
            return
        }
        LogUtil.i("DetailVideoTag hor item notifyAdapter ")
        curBinding?.epsiodeListId?.let { it -> card.let { it1 -> it1.notifyDataSetChangedForComputingLayout(it) } }

        // Stays -1 when no item's tv_id equals the card's current selection.
        var curPos = -1
        //选中
        for (item in this.items.indices) {
            if (card.curSelectItem?.tv_id == this.items[item].tv_id) {
                curPos = item
                break
            }
        }
        var firstVisiblePosition = 0
        var lastVisiblePosition = 0
        curBinding?.epsiodeListId?.layoutManager?.let {
            if (it is LinearLayoutManager) {
                firstVisiblePosition = it.findFirstCompletelyVisibleItemPosition()
                lastVisiblePosition = it.findLastCompletelyVisibleItemPosition()
            } else if (it is GridLayoutManager) {
                firstVisiblePosition = it.findFirstCompletelyVisibleItemPosition()
                lastVisiblePosition = it.findLastCompletelyVisibleItemPosition()
            }
        }

        // No scroll when the selection lies in [first, last), where last is exclusive. Both
        // positions being 0 means nothing was measured, so it scrolls anyway. Example: first=3,
        // last=8 leaves curPos=5 in place but scrolls for curPos=8. curPos=-1 also reaches
        // scrollToCenter.
        if ((curPos >= firstVisiblePosition && curPos < lastVisiblePosition) && !(firstVisiblePosition == 0 && lastVisiblePosition == 0)) {

        } else {
            card.let { item -> curBinding?.epsiodeListId?.let { it1 -> scrollToCenter(it1, curPos) } }
        }
    }

    /**
     * A null item is ignored. Otherwise the search is always posted to Main, even from the main
     * thread. Only the first row with a matching tv_id is rebound, and nothing happens if none
     * matches.
     */
    fun notifyItem(item: IqiyiVideoInfo?) {
        item?.let {
            GlobalScope.launch(Dispatchers.Main) {
                var pos = -1
                for (index in items.indices) {
                    if (item.tv_id == items[index].tv_id) {
                        pos = index
                        break
                    }
                }
                if (pos != -1) {
                    itemAdapter.notifyItemChanged(pos)
                }
            }
        }
    }

    /**
     * Inner class, so it shares the outer card and curBinding.
     */
    inner class ItemRecyclerViewAdapter : BindingRecyclerViewAdapter<IqiyiVideoInfo>() {

        private var curItem: IqiyiVideoInfo? = null

        override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: IqiyiVideoInfo?) {
            super.onBindBinding(binding, variableId, layoutRes, position, item)
            // Read again on every bind, so rebinding after a selection change moves the highlight.
            curItem = card.curSelectItem//更新选中的
            // Matches on tv_id equality, so an item and a selection that both lack a tv_id also
            // count as selected.
            val isSelected = item?.tv_id == curItem?.tv_id
            when (binding) {
                is ViewVideoEpisodeListItemBinding -> {
                    item?.let {
                        val itemViewBinding = binding

                        val bottomText = itemViewBinding.bottomTextId
                        bottomText.setTextColor(if (isSelected) StringUtil.getColor(R.color.primary_green) else StringUtil.getColor(R.color.white))

                        // Only an 8-character year yields a date. Example: "20190315" becomes
                        // "0315" after substring(4), then "03-15". Any other length leaves timeStr
                        // null and hides the bottom text.
                        var timeStr: String? = null
                        item.year?.let { year ->
                            if (year.isNotEmpty() && year.length == 8) {
                                year.substring(4).let {
                                    timeStr = "${it.substring(0, 2)}-${it.substring(2)}"
                                }
                            }
                        }
                        bottomText.visibility = if (Utils.isEmptyOrNull(timeStr)) View.GONE else View.VISIBLE
                        bottomText.text = String.format(Utils.getResources().getString(R.string.video_detail_list_item_tag), timeStr)

                        // =================封面图片=====================
                        if (!Utils.isEmptyOrNull(item.image_url)) {
                            FrescoUtils.loadJointImg(
                                itemViewBinding.imgId,
                                item.image_url, "_480_270",
                                Utils.dip2px(70f), Utils.dip2px(140f), card.builder.docInfo?.siteId ?: "iqiyi"
                            )
                            // Widens the shadow overlay to the same 140dp as the requested image
                            // width.
                            val lp = itemViewBinding.tvshadow.layoutParams
                            lp.width = Utils.dip2px(140f)
                            itemViewBinding.tvshadow.setLayoutParams(lp)
                        }
                        // A long press on the cover is forwarded with isLongClick=true; a plain
                        // tap on the cover or the row uses false.
                        itemViewBinding.imgId.setOnLongClickListener(object : View.OnLongClickListener {
                            override fun onLongClick(v: View): Boolean {//长按
                                onClickSelectItem(position, v, true)
                                return true
                            }
                        })
                        itemViewBinding.imgId.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {//图片部分的点击
                                onClickSelectItem(position, v, false)
                            }
                        })

                        val listItemViewId = itemViewBinding.itemListLayout
                        listItemViewId.setBackgroundResource(card.builder.itemSelectDrawable)
                        // onClickSelectItem reads this tag before the captured position, so the
                        // tag sets which item a click resolves to.
                        listItemViewId.setTag(position)//保存位置信息
                        listItemViewId.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {//点击回调的都是外部的view
                                onClickSelectItem(position, v, false)
                            }
                        })

                        val topText = itemViewBinding.topTextId
                        topText.setTextColor(StringUtil.getColor(if (isSelected) R.color.primary_green else R.color.dark_gray))
                        topText.text = item.title

                        val tagIconId = itemViewBinding.tagIconId
                        setItemIconTag(item, tagIconId, 0)


                        handleCacheView(item, itemViewBinding.rlVarietyCacheLayout)
                    }
                }

                is ViewEpisodeGridItemBinding -> {
                    item?.let {
                        val itemViewBinding = binding

                        val listTextId = itemViewBinding.listTextId
                        listTextId.setTextColor(card.builder.itemDefaultColor)
                        // A selected grid cell hides its play order number and shows the play icon
                        // instead (see playIconId below).
                        listTextId.text = if (isSelected) "" else item.play_order


                        val itemViewId = itemViewBinding.itemLayoutId

                        // Reuses the cell's RecyclerView params when present; otherwise starts
                        // from MATCH_PARENT (-1) values, which are then replaced by a 55dp square
                        // with a 10dp bottom margin.
                        var itemLp: RecyclerView.LayoutParams? =
                            if (itemViewId.layoutParams is RecyclerView.LayoutParams) itemViewId.layoutParams as RecyclerView.LayoutParams else null
                        if (itemLp == null) {
                            itemLp = RecyclerView.LayoutParams(-1, -1)
                        }
                        itemLp.width = Utils.dip2px(55f)
                        itemLp.height = Utils.dip2px(55f)
                        itemLp.bottomMargin = Utils.dip2px(10f)
                        itemViewId.setLayoutParams(itemLp)

                        itemViewId.setBackgroundResource(R.drawable.video_episode_item_selector)
                        itemViewId.setTag(position)//保存位置信息
                        itemViewId.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {//点击回调的都是外部的view
                                onClickSelectItem(position, v, false)
                            }
                        })

                        itemViewBinding.playIconId.visibility = if (isSelected) View.VISIBLE else View.GONE

                        itemViewBinding.itemFLId.setBackgroundResource(card.builder.itemSelectDrawable)

                        setItemIconTag(item, itemViewBinding.tagIconId, 1)

                        // Grid cells pass their frame layout and list rows pass
                        // rlVarietyCacheLayout; handleCacheView looks up ivCacheFlag inside
                        // whichever container it gets.
                        handleCacheView(item, itemViewBinding.itemFLId)
                    }

                }
            }
        }

        /**
         * The flag is shown only in cache-choose mode on a cache card, and only when the episode's
         * cache id is in the task list. Flag 0 sets the downloaded image and 1 sets the
         * downloading image; any other value keeps the current image but still shows the view. A
         * missing flag view is skipped through the null-safe calls.
         */
        private fun handleCacheView(item: IqiyiVideoInfo?, itemFlId: ViewGroup) {
            val view = itemFlId.findViewById<View>(R.id.ivCacheFlag)
            if (isCacheVideo() && card is CacheListAndGridDetailViewCardBase) {
                val docInfo = card.builder.docInfo
                // The cache id is derived from the site id and the episode's play URL.
                val cacheVideoId = Utils.getCacheVideoId(docInfo?.siteId, item?.play_url)
                if ((card as CacheListAndGridDetailViewCardBase).checkInTaskList(cacheVideoId, false)) {
                    if (view is ImageView) {
                        if ((card as CacheListAndGridDetailViewCardBase).getCacheFlag(cacheVideoId) == 0) {
                            view.setImageResource(R.drawable.downloaded)
                        } else if ((card as CacheListAndGridDetailViewCardBase).getCacheFlag(cacheVideoId) == 1) {
                            view.setImageResource(R.drawable.downloading)
                        }
                    }
                    view?.visibility = View.VISIBLE
                } else {
                    view?.visibility = View.GONE
                }
            } else {
                view?.visibility = View.GONE
            }
        }

        private fun isCacheVideo(): Boolean {
            return card.builder.isCacheChooseVideo
        }

        /**
         * Resolves the clicked episode and the one after it, then runs one of two paths:
         * cache-choose mode, or normal selection.
         */
        fun onClickSelectItem(position: Int, v: View, isLongClick: Boolean) {

            //位置信息
            val pos: Int = if (v.tag is Int) {
                v.tag as Int
            } else {
                position
            }
            val curItem = getAdapterItem(pos)
            // The next item is set only while pos+1 is below itemCount. Example: with 10 items,
            // pos=9 gives 10 > 10, which is false, so the last episode has no next item.
            var nextItem: IqiyiVideoInfo? = null;
            if (this.itemCount > (pos + 1)) {
                nextItem = this.getAdapterItem(pos + 1)
            }
            // In cache-choose mode a click only queues the episode. If the card accepts it, the
            // flag inside the row containing the clicked view (or inside the view itself) is shown
            // at once. The method returns without changing the selection.
            if (card.builder.isCacheChooseVideo) {
                if (card is CacheListAndGridDetailViewCardBase && (card as CacheListAndGridDetailViewCardBase).pushCacheVideoWrap(curItem)) {
                    val view = (curBinding?.epsiodeListId?.findContainingItemView(v) ?: v).findViewById<View>(R.id.ivCacheFlag)
                    if (view != null) {
                        view.visibility = View.VISIBLE
                    }
                }
                return
            }

            // Passes pos+1, one past the adapter index; for example, a click at index 0 sends 1.
            DetailDataManager.instance.selectItemAndNotify(curItem, nextItem, pos + 1, isLongClick)
            //额外处理series
            card.builder.seriesDetailDataManager?.let {
                it.selectItemAndNotify(curItem, nextItem, pos + 1, isLongClick)
            }
        }

    }

}
