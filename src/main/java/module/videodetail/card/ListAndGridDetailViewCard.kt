/*
 * Builds an episode picker card where episodes are split into groups of 50, or by year for variety
 * shows. The group labels feed a horizontal tip list, and each group gets an ItemViewModel stored
 * in a SparseArray under a numeric key. Its position in that array is used as the ViewPager page.
 * updateData waits on a background coroutine until the pager reports a settled state, then builds
 * the labels, fills the group models and refreshes the pager on the main thread. selectEp notifies
 * the old and new group models, then scrolls the tip list and pager to the new group.
 */
package module.videodetail.card

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import common.utils.generic.Action1
import common.utils.handler.ThreadHandlerUtil
import common.utils.tool.LogUtil
import common.utils.tool.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import module.videodetail.DetailDataManager
import module.videodetail.model.ItemViewModel
import module.videodetail.model.ListAndGridViewModel
import module.web.model.IqiyiAlbumInfo
import module.web.model.IqiyiAlbumInfo.IqiyiVideoInfo
import tv.landerel.androidphone.R
import tv.landerel.androidphone.databinding.ViewEpisodeGridCardBinding
import java.util.Calendar

/**
 * 选集卡片：剧集按每 50 集分组 (综艺按年份分组)，顶部为分组 Tip，下方为对应的 ViewPager 格子
 * */
open class ListAndGridDetailViewCard(val builder: BaseDetailViewCard.Builder) : BaseDetailViewCard(builder) {

    // variety shows are grouped by year
    var isVariety = builder.isVariety

    /**
     * Inflated in init, so it is set before any other member reads it; rootView returns its root.
     */
    lateinit var dataBinding: ViewEpisodeGridCardBinding

    /**
     * Holds the group models in listItems, keyed by sparseKey or getMapKey, and the label list
     * horTipItems shown by the horizontal list.
     */
    lateinit var listAndGridViewModel: ListAndGridViewModel

    /**
     * Group labels such as "1-50" or a year string; createHorRecyclerData fills it only while it
     * is empty, so later updates reuse the first labels built.
     */
    private val horListData: ArrayList<String> = ArrayList<String>()

    /**
     * The previous selection is moved into oldSelectItem by selectEp so its group can be notified
     * as well.
     */
    var curSelectItem: IqiyiVideoInfo? = null
    var oldSelectItem: IqiyiVideoInfo? = null

    /**
     *  更新状态事件
     * */
    override fun notifyAdapterForDataChange() {
        listAndGridViewModel.notifyViewPagerItemChange()
    }

    override fun updateLeadLockData() {
        try {
            val size = listAndGridViewModel.listItems.size()
            // Walks the SparseArray by position, not by key, so every stored group is visited
            // whatever its key; any exception is only logged.
            for (i in 0 until size) {
                //每一个 item Model
                val model = listAndGridViewModel.listItems.valueAt(i)
                model?.let {
                    //请求 原始接口数据
                    it.items?.let { items -> requestLeadLockData(items) }
                }
            }
        } catch (e: Exception) {
            LogUtil.e(e.message, e)
        }
    }

    override fun updateData(map: SparseArray<IqiyiAlbumInfo>) {
        super.updateData(map)
        // Runs on the IO dispatcher and checks getStateFun every 200 ms; building and refreshing
        // the groups does not start until it reports true.
        GlobalScope.launch(Dispatchers.IO) {
            // wait until the view pager has settled
            while (!listAndGridViewModel.getStateFun.call()) {
                LogUtil.i(" Wait... view page scroll state change need set 0")
                delay(200)
            }
            disposeData()
            // Lead-lock data is requested one second after the groups are built, with the class
            // hash code as the id of the delayed call.
            ThreadHandlerUtil.getInstance().sendDelayed(
                ListAndGridDetailViewCard::class.java.hashCode(),
                Action1<Int> { updateLeadLockData() },
                1000
            )
        }
    }

    init {
        // Inflated with the application context and no parent view.
        dataBinding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(
                    Utils.getAppContext()
                ), R.layout.view_episode_grid_card, null, false
            ) as ViewEpisodeGridCardBinding

        listAndGridViewModel = ListAndGridViewModel(this)

        dataBinding.listGridViewModel = listAndGridViewModel

        // set the top tip text
        setEpTip()
    }

    /**
     * 更新选中状态
     * 选中数据，刷新状态 或者更新选中的TIK
     * 滑动定位等等
     * */
    override fun selectEp(itemInfo: IqiyiVideoInfo) {
        // Items flagged isSeriesControllerIgnore skip both super's handling and the group updates.
        if (itemInfo.isSeriesControllerIgnore) {
            return
        }

        super.selectEp(itemInfo)


        // Reselecting the current item stops after super.selectEp, so the groups are not notified
        // again.
        if (itemInfo == curSelectItem && curSelectItem != null) {
            //相同的剧集不做处理
            return
        }
        oldSelectItem = curSelectItem
        curSelectItem = itemInfo

        // Keys come from getMapKey so they match the keys the groups were stored under; with no
        // previous selection the fallback key is the current year for variety shows and group 1
        // otherwise, and notifyItem then receives a null item.
        val oldSelectItemKey = oldSelectItem?.let { getMapKey(it) }
        //将当前字段的取值 和 部分 item field 关联
        val tmpSelectItemKey = getMapKey(itemInfo)
        if (isVariety) {
            //需要 重置 map中的值
            listAndGridViewModel.listItems.get(oldSelectItemKey ?: Calendar.getInstance().get(Calendar.YEAR))?.notifyItem(oldSelectItem)
            listAndGridViewModel.listItems.get(tmpSelectItemKey)?.notifyItem(itemInfo)

        } else {
            listAndGridViewModel.listItems.get(oldSelectItemKey ?: 1)?.notifyItem(oldSelectItem)
            listAndGridViewModel.listItems.get(tmpSelectItemKey)?.notifyItem(itemInfo)
        }

        //滚动到相应的 Item, tip select and viewpager , 定位到目标位置
        selectHorItem(itemInfo)
        initPresentView()

    }


    override val rootView: View
        get() = dataBinding.root


    /**
     * 更新 Tip,ViewPage,以及 viewpage的 item的ui
     * */
    fun initPresentView() {
        listAndGridViewModel.notifyViewPagerItemChange()
    }

    /**
     *
     * @param isAddList 是否把卡片数据填入 item
     * */
    fun createItemModelForSparseArray(
        horTopItem: String,
        listItems: SparseArray<ItemViewModel>,
        isAddList: Boolean = true
    ): ItemViewModel {
        //相同的tip 组对应同一个key
        val key = sparseKey(horTopItem)

        // Reusing the stored model keeps one ItemViewModel per key across repeated calls.
        var itemVM = listItems[key]

        // Episodes come from cardMapData under the same key; a missing entry yields an empty list.
        val tipItems = cardMapData[key]?.video_info ?: ArrayList<IqiyiVideoInfo>()
        //创建 引用数据对象
        if (itemVM == null) {
            // items is filled in a main-thread coroutine, so it is still empty when this method
            // returns, while the model is put into listItems right away.
            itemVM = ItemViewModel(this).apply {
                if (isAddList)
                    GlobalScope.launch(Dispatchers.Main) {
                        itemVM.items.addAll(tipItems)
                    }
            }
        } else {
            //复用旧的值 items 为空时才填充
            if (isAddList)
                // An existing model is only refilled when empty, which keeps repeated updateData
                // calls from adding the same episodes twice.
                GlobalScope.launch(Dispatchers.Main) {
                    if (itemVM.items.size == 0) {
                        itemVM.items.addAll(tipItems)
                    }
                }
        }
        listItems.put(key, itemVM)
        return itemVM

    }

    /**
     * 转换为 集数key
     * */
    fun sparseKey(keyStr: String): Int {
        // Year labels have no dash and become the year itself; a range label maps its start to the
        // group number, e.g. "1-50" gives 1/50+1 = 1, "51-100" gives 2 and "101-120" gives 3.
        val i = ( if (!keyStr.contains("-")) keyStr.toInt()
        else {
            val list = keyStr.split("-")
            if (list.isNotEmpty()) list[0].toInt() / 50 + 1 else 1
        })
        return i
    }


    /**
     * 更新horList 数据
     * 更新viewpage
     */
    @Synchronized
    private fun disposeData() {
        // Labels are built only on the first call; later calls reuse them and only refresh the
        // group models.
        if (horListData.isEmpty()) {
            createHorRecyclerData()
        }
        // fillItems walks this copy, not horListData itself.
        val tmpObserverList = ObservableArrayList<String>().apply {
            addAll(horListData)
        }

        fillItems(tmpObserverList)

        GlobalScope.launch(Dispatchers.Main) {
            initPresentView()
        }
    }


    /**
     * 创建 Horizontally recycler view  num/ items
     *
     * */
    private fun createHorRecyclerData() {
        if (isVariety) {
            //综艺
            if( builder.docInfo?.varietyYears == null ) {
                // With no years given, the current year from DetailDataManager becomes the only
                // group and is stored back into docInfo.
                builder.docInfo?.varietyYears = arrayListOf(DetailDataManager.instance.curYear.toString())
            }

            builder.docInfo?.varietyYears?.let {
                // An empty year list leaves horListData unchanged.
                if (it.size > 0) {
                    horListData.clear()
                    horListData.addAll(it)

                    LogUtil.i("myVersion523 year msg: $it")
                }
            }

        }
        //设定  horizontally recycler view data
        else {
            // When updateTotalNumber is below startOrder, itemTotalNumber is used as the last
            // episode.
            var updateNumber = builder.docInfo?.updateTotalNumber ?: 0
            val startOrder = builder.docInfo?.startOrder ?: 0
            if (updateNumber < startOrder) {
                updateNumber = builder.docInfo?.itemTotalNumber ?: 0
            }
            var lastIndex = startOrder
            // Each multiple of 50 closes a range: startOrder 1 and last 120 give "1-50" and
            // "51-100", then "101-120" is added below because lastIndex 101 is not above 120.
            for (i in (startOrder..updateNumber)) {
                if (i > 0 && i % 50 == 0) {
                    horListData.add("${lastIndex}-${i}")
                    lastIndex = i + 1
                }
            }
            // With startOrder and last both 0 the loop adds nothing and this adds the single label
            // "0-0".
            if (lastIndex <= updateNumber)
                horListData.add("${lastIndex}-${updateNumber}")
        }
        //清除 tip 数据，由 fillItems 重新填充
        listAndGridViewModel.horTipItems.clear()
    }


    /**
     * 创建 选集所有的数据
     *
     * */
    private fun fillItems(tipItems: ObservableArrayList<String>) {
        LogUtil.i("fillItems start tip size: ${tipItems.size}")
        //添加到对照组的数据 引用对象，方便刷新 ui
        tipItems.forEach {
            // Creates or reuses a model for each label, so listItems ends up with one entry per
            // group key.
            createItemModelForSparseArray(
                it,
                listAndGridViewModel.listItems
            )
        }
        GlobalScope.launch(Dispatchers.Main){
            // On the main thread the tip list is replaced only when the label count changed, and
            // the horizontal list is hidden when there is at most one group.
            if (horListData.size > 0 && horListData.size != listAndGridViewModel.horTipItems.size) {
                LogUtil.i("fillItems horListData change need clear and addAll")
                listAndGridViewModel.horTipItems.clear()
                listAndGridViewModel.horTipItems.addAll(horListData)
            }
            dataBinding.lvHorizontal.visibility = if (listAndGridViewModel.horTipItems.size <= 1) View.GONE else View.VISIBLE
        }
    }


    /**
     * 根据分页规则 检索当前的数据
     *
     * */
    private fun getMapKey(item: IqiyiVideoInfo): Int {
        return if (isVariety) {
            // Variety keys are the first four characters of year as a number, matching the year
            // labels; a missing or shorter year falls back to 2019, while series items use their
            // own mapKey.
            if (item.year != null && item.year.length >= 4) {
                //chose first 4 char
                item.year.substring(0, 4).toInt()
            } else {
                2019
            }
        } else {
            item.mapKey
        }
    }

    private fun selectHorItem(itemInfo: IqiyiVideoInfo) {
        GlobalScope.launch(Dispatchers.Main) {
            val targetKey = getMapKey(itemInfo)
            // Variety pages follow SparseArray order, which is ascending by key, so the year's
            // position is the page; series group keys start at 1, so the page is mapKey - 1.
            val selectIndex =
                compatibleIndexForTeleplayEp(
                    if (isVariety) {
                        listAndGridViewModel.listItems.indexOfKey(targetKey)
                    } else {
                        itemInfo.mapKey - 1
                    }
                )
            listAndGridViewModel.horTipAdapter.selectPageNo(selectIndex)

            //need delay changing viewpage item type
            dataBinding.apply {
                // Posted with a 10 ms delay on the pager view, after the tip adapter has been
                // given the page; the pager scrolls smoothly and the tip list centres the same
                // index.
                epsiodeViewPagerId.postDelayed({

                    epsiodeViewPagerId.setCurrentItem( selectIndex, true)
                    //自动滚动到选中位置
                    scrollToCenter(lvHorizontal, selectIndex)
                },10)
            }

        }

    }

    /**
     * 适配 剧集播放   映射差值的编号 使得选中含有实际内容的viewModel
     *  判断 如果 Tip选中实际有值，但是无key的对象 ，那么矫正选中的实际range
     * */
    private fun compatibleIndexForTeleplayEp(index: Int) : Int{
        if(isVariety) return index
        val size = listAndGridViewModel.horTipItems.size
        // A series page index past the label count is replaced by the position of key index + 1;
        // e.g. 3 labels and mapKey 5 give index 4, which becomes indexOfKey(5), negative if that
        // key is absent.
        return if(1 <= size  && index >= size){
            listAndGridViewModel.listItems.indexOfKey( index + 1 )
        }else{
            index
        }
    }

    /**
     * 选集文字根据情况改成不同的内容
     */
    private fun setEpTip() {
        //设置open title
        val epsiodeTitleId = dataBinding.epsiodeTitleId
        // Collections show the album title when it is set; every other case shows the default
        // choose-episode string.
        if (builder.isCollection) {
            if (!Utils.isEmptyOrNull(builder.docInfo?.albumTitle)) {
                epsiodeTitleId.text = builder.docInfo?.albumTitle
            } else {
                epsiodeTitleId.setText(R.string.choose_episode)
            }
        } else {
            epsiodeTitleId.setText(R.string.choose_episode)
        }

        epsiodeTitleId.visibility = if(builder.isShowTitle) View.VISIBLE else View.GONE

        // The update text is invisible while the close button shows, otherwise it follows
        // isShowTitle, and isShowEpUpdate false hides it regardless.
        dataBinding.epsiodeContentId.visibility =
            if(builder.isShowClose) View.INVISIBLE else (if ( builder.isShowTitle ) View.VISIBLE else View.INVISIBLE)
        dataBinding.epsiodeContentId.visibility =
            if(builder.isShowEpUpdate) dataBinding.epsiodeContentId.visibility else View.INVISIBLE


        // close button
        dataBinding.close.visibility =
            if(builder.isShowClose) View.VISIBLE else View.GONE

        // The click invokes closeAction if one is set; with none it does nothing.
        dataBinding.close.setOnClickListener {
            builder.closeAction?.invoke()
        }
        // With a close button shown, the update text is never filled in.
        if (builder.isShowClose) {
            return
        }
        dataBinding.epsiodeContentId.text =
            getEpTip(this.isVariety, builder.docInfo)
    }

}
