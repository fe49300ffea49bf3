/*
 * Shows a horizontal episode list on a video detail page and keeps it in step with the paged album
 * data in cardMapData, a SparseArray keyed by page mapKey. updateData builds the list to show,
 * publishes it to DetailDataManager and puts it into the view model's items; it may also fetch a
 * neighbouring variety page, and one second later it refreshes lead-lock data. selectEp records
 * the chosen episode, loads or swaps in the page that holds it, then marks it in the view model.
 * Item changes run in GlobalScope launches on Dispatchers.Main, which are queued, so lists are
 * often built before those changes apply.
 */
package module.videodetail.card

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import common.utils.generic.Action1
import common.utils.handler.ThreadHandlerUtil
import common.utils.tool.LogUtil
import common.utils.tool.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import module.videodetail.DetailDataManager
import module.videodetail.model.HorDetailListViewModel
import module.web.model.IqiyiAlbumInfo

import tv.landerel.androidphone.R
import tv.landerel.androidphone.databinding.ViewVideoHorListLayoutBinding

class HorDetailListViewCard(val builder: BaseDetailViewCard.Builder) : BaseDetailViewCard(builder) {
    val TAG = "HorDetailListViewCard"

    /**
     * Copied from the builder once; it decides between the variety (tv_id lookup, page loading)
     * and plain-video paths in every method below.
     */
    var isVariety: Boolean = builder.isVariety
    /**
     * Inflated with no parent and not attached; the card exposes its root through rootView, so
     * whoever holds the card attaches it.
     */
    var horListDataBinding: ViewVideoHorListLayoutBinding = DataBindingUtil.inflate<ViewVideoHorListLayoutBinding>(LayoutInflater.from(builder.ctx), R.layout.view_video_hor_list_layout, null, false)

    var horListViewModel = HorDetailListViewModel(this)
    init {
        horListDataBinding.setHorViewModel(horListViewModel)
        // A tap on the episode-count text passes that view to builder.action; nothing happens when
        // no action was set.
        horListDataBinding.tvEpisodeNum.setOnClickListener {
            builder.action?.invoke(horListDataBinding.tvEpisodeNum)
        }

    }

    override val rootView: View
        get() = horListDataBinding.root

    override fun notifyAdapterForDataChange() {
        horListViewModel.adapter.notifyDataSetChanged()
    }

    override fun updateLeadLockData() {
        // Sends the current view-model items, not curListData, so it reflects whatever the queued
        // launches have applied by the time it runs.
        requestLeadLockData(horListViewModel.items)
    }

    override fun selectEp(itemInfo: IqiyiAlbumInfo.IqiyiVideoInfo) {
        super.selectEp(itemInfo)

        selectItemInfo = itemInfo
        // Its result is ignored here; the call matters for its side effects, loading the page that
        // holds the episode or replacing the list with it.
        checkListDataHasItem(itemInfo)

        // Queued after any launch started by checkListDataHasItem, so the selection is marked once
        // the replaced items are in place.
        GlobalScope.launch(Dispatchers.Main) {
            horListViewModel.selectCurItem(itemInfo)
        }
    }

    override fun updateData(map: SparseArray<IqiyiAlbumInfo>) {
        super.updateData(map)
        setEpInfoTip()
        // createListVarietyForMap dereferences selectItemInfo with !!, so the variety path is
        // taken only once an episode has been selected.
        curListData = if (isVariety && selectItemInfo != null) createListVarietyForMap() else createListVideoForMap()
        DetailDataManager.instance.curListDatas = curListData

        curListData?.let {
            // This launch is queued after the ones started inside createList…ForMap, so items end
            // up equal to the returned list. On the variety paging path that list is the old items
            // plus the new page.
            GlobalScope.launch(Dispatchers.Main) {
                horListViewModel.items.clear()
                horListViewModel.items.addAll(it)
                horListViewModel.notifyDataForAdapter()
            }
        }

        checkNeedLoadPrePageForVariety()
        // Keyed by the class hash code of ListAndGridDetailViewCard rather than this class, with a
        // 1000 ms delay before lead-lock data is requested.
        ThreadHandlerUtil.getInstance().sendDelayed(ListAndGridDetailViewCard::class.java.hashCode(), object : Action1<Int> {
            override fun invoke(integer: Int?) {
                updateLeadLockData()
            }
        }, 1000)

    }

    /**
     * 获取当前选中的剧集
     * 非综艺取selectItemInfo的播放序号
     * 综艺则根据集数列表内的位置倒序计算选集
     */
    fun getCurEp(): Int {
        if (!isVariety) {
            return selectItemInfo?.play_order?.toInt() ?: 1
        }
        // The first match is by equality; if that fails, a second pass matches on tv_id.
        var epIndex = curListData?.indexOf(selectItemInfo) ?: -1
        if (epIndex == -1 && curListData?.size ?: 0 > 0) {
            if (selectItemInfo != null) {
                for (i in 0 until curListData!!.size) {
                    if (curListData!![i].tv_id == selectItemInfo!!.tv_id) {
                        epIndex = i
                        break
                    }
                }
            }
        }
        if (epIndex == -1) return 1
        // The list is counted from its end. With 10 items, index 0 gives episode 10 and index 9
        // gives episode 1; a missing selection gives 1.
        var ep = curListData?.size?.minus(epIndex) ?: 1
        return if (ep < 1) 1 else ep
    }

    /**
     * 检查集数数据有没有需要选中的item
     */
    private fun checkListDataHasItem(itemInfo: IqiyiAlbumInfo.IqiyiVideoInfo): Boolean {
        var hasItem = true
        //判断list中是否有要选中的剧集
        if (isVariety) {
            try {
                // Searches a copy of the items. Any exception counts as not found, which then
                // triggers loadSelectPage.
                var list = horListViewModel.items.toMutableList()
                LogUtil.d(" " + TAG + " list size:" + list.size + " items:" + horListViewModel.items.size)
                var has = false
                for (i in 0 until list.size) {
                    if (itemInfo.tv_id == list[i].tv_id) {
                        has = true
                        break
                    }
                }
                hasItem = has
            } catch (e: Exception) {
                e.printStackTrace()
                hasItem = false
            }
        } else {
            // Plain videos are matched by equality rather than by tv_id.
            hasItem = horListViewModel.items.indexOf(itemInfo) > -1
        }

        if (!hasItem) {
            if (isVariety) {
                //没找到要播放的剧集，查找要播放的剧集数据页
                horListViewModel.loadSelectPage(itemInfo)
            } else {
                // A missing plain video is looked up by its own mapKey page. If that page exists,
                // the list is replaced by that page alone; if not, nothing changes.
                val pageV = cardMapData.get(itemInfo.mapKey)
                if (pageV != null) {
                    curListData = ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>()
                    curListData?.addAll(pageV.video_info)
                    syncHorListItems()
                    return hasItem
                }
            }
        }

        return hasItem
    }

    /**
     * 检查是否需要加载前一页数据
     */
    private fun checkNeedLoadPrePageForVariety() {
        GlobalScope.launch(Dispatchers.Main) {
            if (isVariety) {
                val nowPage = horListViewModel.items.size
                LogUtil.i(" new page videos size: " + nowPage)
                // Only a short list of one to four items asks for a neighbouring page. For a first
                // item with mapKey 5, key "4" in varietyYears loads the earlier page; otherwise
                // "6" loads the later one.
                if (nowPage in 1..4 && horListViewModel.items != null && horListViewModel.items.size > 0) {
                    val firstItem = horListViewModel.items[0]
                    var mapKey = if (firstItem != null) firstItem!!.mapKey else -1

                    val docInfo = builder.docInfo

                    if (docInfo != null) {
                        LogUtil.i("can load pre page mapkey:" + mapKey)
                        if (docInfo.varietyYears != null && docInfo.varietyYears.contains((mapKey - 1).toString())) {
                            horListViewModel.loadNextPage(horListViewModel.items[0], true)
                        } else if (docInfo.varietyYears != null && docInfo.varietyYears.contains((mapKey + 1).toString())) {
                            horListViewModel.loadNextPage(horListViewModel.items[0], false)
                        }
                    }
                }
            }
        }
    }

    /**
     * 同步集数列表视图
     */
    private fun syncHorListItems() {
        GlobalScope.launch(Dispatchers.Main) {
            horListViewModel.items.clear()
            if (curListData != null) {
                // Reads curListData when the launch runs, not when it was queued, so a later
                // reassignment is what gets shown.
                horListViewModel.items.addAll(0, curListData!!)
            }
        }
    }

    /**
     * 创建显示的综艺集数列表数据
     */
    private fun createListVarietyForMap(): ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>? {
        var curlist = ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>()
        val size = cardMapData.size()
        // Returns null when no page data exists; updateData then stores null in curListData and
        // skips its own item replacement.
        if (size == 0) return null

        //需要翻页
        if (horListViewModel.isScrollNextPage) {
            val pageV = cardMapData.get(horListViewModel.requestPageNum)

            // A page already shown (updateData again for another request) is not added twice.
            if (pageV?.video_info != null && horListViewModel.items.none { it.mapKey == horListViewModel.requestPageNum }) {
                curlist.addAll(pageV!!.video_info)
            }
            // Built before the launch below adds curlist to items.
            val merged = ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>(horListViewModel.items)
            if (horListViewModel.isRequestBefore) merged.addAll(0, curlist) else merged.addAll(curlist)
            GlobalScope.launch(Dispatchers.Main) {
                // A page requested before the current ones goes to the front; otherwise it is
                // appended. The shown pages together with the new one are returned.
                if (horListViewModel.isRequestBefore) {
                    horListViewModel.items.addAll(0, curlist)
                } else {
                    horListViewModel.items.addAll(curlist)
                }
                //如果不需要滑动到固定的剧集位置，则重新选择当前剧集的标题和播放状态
                if (!horListViewModel.isScrollNextPage) {
                    selectItemInfo?.let { horListViewModel.selectCurItem(it) }
                }

                horListViewModel.tmpInfo = null
                horListViewModel.notifyDataForAdapter()
            }
            return merged

        } else {
            // Every page that holds the selected episode, matched by tv_id or title, is added in
            // full. SparseArray order is ascending by key, so several matching pages appear in key
            // order.
            for (i in 0 until size) {
                val pageV = cardMapData.valueAt(i)

                if (pageV?.video_info != null && pageV.video_info.size != 0) {
                    for (j in 0 until pageV.video_info.size) {
                        var itemInfo = pageV.video_info[j]
                        if (itemInfo.tv_id == selectItemInfo!!.tv_id || itemInfo.title == selectItemInfo!!.title) {
                            curlist.addAll(pageV.video_info)
                            break
                        }
                    }
                }
            }

            GlobalScope.launch(Dispatchers.Main) {
                horListViewModel.items.clear()
                horListViewModel.items.addAll(curlist)

                //如果不需要滑动到固定的剧集位置，则重新选择当前剧集的标题和播放状态
                if (!horListViewModel.isScrollNextPage) {
                    selectItemInfo?.let { horListViewModel.selectCurItem(it) }
                }

                horListViewModel.tmpInfo = null
                horListViewModel.notifyDataForAdapter()
            }
        }
        return curlist
    }

    /**
     * 创建显示的集数列表数据
     */
    private fun createListVideoForMap(): ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo> {
        var curlist = ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>()

        var keyList = ArrayList<Int>()
        var filterKeyList = ArrayList<Int>()

        if (cardMapData.size() > 0) {
            for (j in 0 until cardMapData.size()) {
                keyList.add(cardMapData.keyAt(j))
            }

            //过滤处理为：只显示相邻的数据
            for ((index, i) in keyList.withIndex()) {
                // Keeps a key when the next or previous key is exactly one away; with no adjacent
                // keys the last key alone is kept. SparseArray keys come sorted, so keys 1,2,3,5
                // give 1,2,3.
                if ((keyList.size > index + 1 && i + 1 == keyList[index + 1]) || (index > 0 && i - 1 == keyList[index - 1])) {
                    filterKeyList.add(i)
                }
            }
            if (filterKeyList.isEmpty()) filterKeyList.add(keyList[keyList.size - 1])
        }

        for (model in filterKeyList) {
            val pageV = cardMapData.get(model)
            if (pageV != null) {
                if (pageV.video_info != null && pageV.video_info.isNotEmpty()) {
                    curlist.addAll(pageV.video_info)
                }
            }
        }
        // When items already hold pages, missing neighbours from cardMapData are prepended or
        // appended around them. Otherwise, or on any exception, items are simply replaced by
        // curlist.
        try {
            val size = horListViewModel.items.size
            if (size > 0) {
                var preK = horListViewModel.items[0].mapKey
                var nextK = horListViewModel.items[size - 1].mapKey

                //从首页开始加载
                while (preK >= 0) {
                    val pageV = cardMapData.get(preK - 1)
                    if (pageV != null) {
                        GlobalScope.launch(Dispatchers.Main) {
                            horListViewModel.items.addAll(0, pageV!!.video_info ?: ArrayList())
                            horListViewModel.notifyDataForAdapter()
                        }
                        preK--
                    } else {
                        break
                    }
                }

                //自动加载后面的数据
                var max = nextK + 100000
                while (nextK <= max) {
                    val pageV = cardMapData.get(++nextK)
                    if (pageV != null) {
                        GlobalScope.launch(Dispatchers.Main) {
                            horListViewModel.items.addAll(horListViewModel.items.size, pageV!!.video_info
                                    ?: ArrayList())
                            horListViewModel.notifyDataForAdapter()
                        }
                    } else {
                        break
                    }
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    LogUtil.d(TAG + " update data for ui...")
                    horListViewModel.items.clear()
                    horListViewModel.items.addAll(curlist)
                    horListViewModel.notifyDataForAdapter()
                }
            }
        } catch (e: Exception) {
            GlobalScope.launch(Dispatchers.Main) {
                horListViewModel.items.clear()
                horListViewModel.items.addAll(curlist)
                horListViewModel.notifyDataForAdapter()
            }
        }

        return curlist
    }

    /**
     * 设置显示的updateTip,e.g: 更新至10集
     */
    private fun setEpInfoTip() {
        val mDocAlbumInfo = DetailDataManager.instance.mDocAlbumInfo
        // The tip text comes from getEpTip using the album info held by DetailDataManager, e.g.
        // "更新至10集".
        horListViewModel.showUpdateEpTip.set(getEpTip(isVariety, mDocAlbumInfo))
        GlobalScope.launch(Dispatchers.Main) {
        }
    }

    private fun setCompoundDrawable(textView: TextView?, drawableId: Int) {
        if (textView == null) return
        // The drawable is shown on the right side only while the update tip is non-empty; passing
        // 0 clears it.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (Utils.isEmptyOrNull(horListViewModel.showUpdateEpTip.get() as String?)) 0 else drawableId, 0)
    }

    /**
     * The list last built by updateData or swapped in by checkListDataHasItem. getCurEp and
     * syncHorListItems read it.
     */
    var curListData: ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>? = null
    /**
     * Set by selectEp. The variety list builder and getCurEp use it to find the current episode.
     */
    var selectItemInfo: IqiyiAlbumInfo.IqiyiVideoInfo? = null
}
