/*
 * Backs a horizontal episode strip on a video detail screen, as either wide variety cards or small
 * square episode cells depending on the builder's variety flag. HorListAdapter binds each
 * IqiyiVideoInfo, highlights the entry whose tv_id matches the current selection, and forwards
 * taps to DetailDataManager and the builder's series manager. A touch-dispatch listener, set up in
 * init, watches horizontal drags while the scroll listener tracks whether the list sits at either
 * end. Together they call loadNextPage to fetch the page before or after, so paging needs
 * onScrollListener attached to keep the edge flags current.
 */
package module.videodetail.model

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.utils.tool.LogUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding
import module.videodetail.DetailDataManager
import module.videodetail.ParamsBuilder
import module.videodetail.card.HorDetailListViewCard
import module.videodetail.card.notifyDataSetChangedForComputingLayout
import module.videodetail.card.setItemIconTag
import module.web.model.IqiyiAlbumInfo.IqiyiVideoInfo
import support.fresco.FrescoUtils
import tv.landerel.androidphone.BR
import tv.landerel.androidphone.R
import tv.landerel.androidphone.databinding.ViewEpisodeGridItemBinding
import tv.landerel.androidphone.databinding.ViewVideoHorVarietyItemLayoutBinding

class HorDetailListViewModel constructor(val card: HorDetailListViewCard) {
    val TAG = "HorDetailListViewModel";

    /**
     * Set only by onScrollStateChanged, so both stay false until the first scroll-state change,
     * and drags load nothing before then.
     */
    var isFirstCompletelyVisible = false
    var isLastCompletelyVisible = false

    val isVariety = card.builder.isVariety
    val siteId = card.builder.docInfo?.siteId
    var showUpdateEpTip: ObservableField<String> = ObservableField("")
    var adapter = HorListAdapter()
    var items = ObservableArrayList<IqiyiVideoInfo>()
    /**
     * The layout follows isVariety, so each list uses exactly one of the two binding branches in
     * HorListAdapter.onBindBinding.
     */
    var itemBinding: ItemBinding<IqiyiVideoInfo> = ItemBinding.of(BR.item, if (isVariety) R.layout.view_video_hor_variety_item_layout else R.layout.view_episode_grid_item)
    /**
     * Written by selectCurItem; the adapter compares tv_id against it to highlight an entry, and
     * itemDecoration looks up its index.
     */
    private var selectIndexInfo: IqiyiVideoInfo? = null
    var itemSpace = Utils.dip2px(6f);
    /**
     * Last item passed to loadNextPage; a repeat request for an equal item is dropped until
     * loadSelectPage clears it.
     */
    var tmpInfo: IqiyiVideoInfo? = null;
    /**
     * Set true by loadNextPage and false by loadSelectPage, so it records which kind of request
     * ran last.
     */
    var isScrollNextPage = true;
    var requestPageNum = 1;
    var isRequestBefore = true;

    /**
     * X of the last ACTION_DOWN; each ACTION_MOVE compares against it to tell drag direction.
     */
    var downX = 0f;

    init {
        // The companion keeps the most recently constructed instance; onScrollListener pages
        // through this instance.
        model = this
        // Runs after the property initializers above, so isVariety is already set and the default
        // 6dp spacing gets replaced here.
        initItemSpace()
        // MOVE events arrive many times in one drag, so this can call loadNextPage repeatedly; the
        // tmpInfo check drops the repeats for the same edge item.
        card.horListDataBinding.rvHorList?.setmDispatchListener { _, ev, _ ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x;
                }
                MotionEvent.ACTION_MOVE -> {
                    // A negative delta means the finger moved left; the page after the last item
                    // is fetched only when that item is fully visible.
                    if (ev.x - downX < 0 && isLastCompletelyVisible) {
                        //左滑处到后一页
                        val size = items.size;
                        if (size >= 1) {
                            val itemData = items[size - 1];
                            loadNextPage(itemData, false);
                        }
                    } else if (ev.x - downX > 0 && isFirstCompletelyVisible) {
                        //右滑处到前一页
                        if (items != null && items.size > 0) {
                            val itemData = items[0];
                            loadNextPage(itemData, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * If the item is not found, only the selection is stored and the list is neither refreshed nor
     * scrolled.
     */
    fun selectCurItem(item: IqiyiVideoInfo) {
        selectIndexInfo = item;
        val selectIndex = getSelectIndex(item);
        if (selectIndex != -1) {
            card.notifyDataSetChangedForComputingLayout(card.horListDataBinding.rvHorList);
            card.horListDataBinding.rvHorList.smoothScrollToPosition(selectIndex);
        }
        LogUtil.i("select cur item index: " + selectIndex + " item: " + item + " ");
    }

    /**
     * Refreshes on the view's handler one second later instead of at once.
     */
    fun notifyDataForAdapter() {
        card.horListDataBinding.rvHorList.postDelayed({
            LogUtil.d("$TAG notifyDataForAdapter...")
            card.notifyDataSetChangedForComputingLayout(card.horListDataBinding.rvHorList)
        }, 1000)
    }

    private fun getSelectIndex(selectItem: IqiyiVideoInfo): Int {
        var selectIndex = items.indexOf(selectItem);
        for (i in 0 until items.size) {
            // && binds tighter than ||, so an index is taken when either tv_id or title matches;
            // with no match the indexOf result stays, which is -1 unless an equal object is in the
            // list.
            if (items.size > i && selectItem.tv_id == items[i].tv_id || selectItem.title == items[i].title) {
                selectIndex = i;
                break;
            }
        }
        LogUtil.i("get select index " + selectIndex + " selectItem:" + selectItem);
        return selectIndex
    }

    private fun initItemSpace() {
        val lWidth = Utils.getScreenWidth();
        if (!isVariety) {
            // Example: screen 1080px at density 3, 53dp is 159px; (1080 − 159 × 5.5) / 11.5 =
            // 205.5 / 11.5 ≈ 17.9, truncated to 17px.
            itemSpace = ((lWidth - Utils.dip2px(53f) * 5.5) / 11.5).toInt()
        } else {
            itemSpace = ((lWidth - Utils.getResources().getDimension(R.dimen.video_detail_variety_item_width) * 2.534) / 3).toInt();
            // The variety spacing is capped at 6dp, while the episode-grid spacing above has no
            // cap.
            if (itemSpace > Utils.dip2px(6f)) {
                itemSpace = Utils.dip2px(6f)
            }
        }
    }

    /**
     * Runs on the IO dispatcher under a lock on the class object, which loadSelectPage shares, so
     * page requests and their tmpInfo updates never interleave.
     */
    fun loadNextPage(itemInfo: IqiyiVideoInfo, isBefore: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(HorDetailListViewModel::class.java) {
                if (tmpInfo != null) {
                    //同一条目已请求过，不再重复加载
                    if (itemInfo == tmpInfo) {
                        return@launch;
                    }
                }
                // tmpInfo is stored before the early returns below, so an item that returned
                // without requesting is also skipped next time.
                tmpInfo = itemInfo;
                isScrollNextPage = true;
                val builder = ParamsBuilder.createBuilder(isVariety).setDocId(card.builder.docInfo?.doc_id).setQipuId(card.builder.docInfo?.qipu_id).setSite(card.builder.docInfo?.siteId
                        ?: "iqiyi").setYear(null)
                if (card.builder.docInfo != null) {
                    val mapKey = itemInfo.mapKey
                    // mapKey is the page number the item came from; example: isBefore on an item
                    // from page 3 requests page 2. With isBefore and mapKey 1 or less, no page
                    // number is set and the request goes out with the builder's other fields only.
                    if (isBefore && mapKey > 1) {
                        isRequestBefore = true
                        requestPageNum = mapKey - 1
                        builder.setPageNo(requestPageNum)
                    } else if (!isBefore) {
                        isRequestBefore = false
                        // A missing or empty current page stops the forward request, so the end of
                        // the list produces no further calls.
                        if (card.cardMapData[mapKey]?.video_info?.size ?: 0 == 0) {
                            return@launch
                        }
                        requestPageNum = mapKey + 1
                        builder.setPageNo(requestPageNum)
                    }
                }

                LogUtil.i("load next page build: $builder")
                // The result arrives through DetailDataManager rather than as a return value here.
                DetailDataManager.instance.requestListData(builder);
            }
        }
    }

    fun loadSelectPage(itemInfo: IqiyiVideoInfo) {
        // tmpInfo is cleared under the lock, so the next edge request goes through even for the
        // item requested last.
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(HorDetailListViewModel::class.java) {
                tmpInfo = null;
                isScrollNextPage = false;
                // Asks for the page containing this tv_id instead of a page number, which is why
                // the edge de-duplication is reset first.
                val builder = ParamsBuilder.createBuilder(isVariety).setIsFindEp(true).setTvId(itemInfo.tv_id).setDocId(card.builder.docInfo?.doc_id).setQipuId(card.builder.docInfo?.qipu_id).setSite(card.builder.docInfo?.siteId
                        ?: "iqiyi").setYear(null)
                LogUtil.i("videoData======= build: $builder")
                DetailDataManager.instance.requestListData(builder)
            }
        }
    }

    inner class HorListAdapter : BindingRecyclerViewAdapter<IqiyiVideoInfo>() {
        override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: IqiyiVideoInfo?) {
            super.onBindBinding(binding, variableId, layoutRes, position, item);
            if (item != null) {
                // Matching is by tv_id only, unlike getSelectIndex, which also accepts a title
                // match.
                val isSelectedEpItem = item.tv_id == selectIndexInfo?.tv_id;
                if (binding is ViewVideoHorVarietyItemLayoutBinding) {
                    // The click handler reads this tag back as the position, falling back to the
                    // captured position.
                    binding.llVarietyLayoutId.tag = position;
                    binding.llVarietyLayoutId.setOnClickListener { v -> onClickSelectItem(position, v, false) }
                    binding.imgId.setOnLongClickListener { v ->
                        onClickSelectItem(position, v, true)
                        true
                    }
                    binding.imgId.setOnClickListener { v -> onClickSelectItem(position, v, false) }
                    val tagIconLayout = binding.tagIconId;
                    setItemIconTag(item, tagIconLayout, 0);

                    val mRectHeight = Utils.getResources().getDimension(R.dimen.video_detail_variety_item_height).toInt();
                    val mRectWidth = Utils.getResources().getDimension(R.dimen.video_detail_variety_item_width).toInt()
                    if (!Utils.isEmptyOrNull(item.image_url)) {
                        FrescoUtils.loadJointImg(binding.imgId, item.image_url, "_480_270", mRectHeight, mRectWidth, siteId)
                    }
                    val tvNameColor = if (isSelectedEpItem) ViewUtil.getColor(R.color.primary_green) else ViewUtil.getColor(R.color.dark_gray)
                    val tvDataColor = ViewUtil.getColor(R.color.white);

                    binding.tvDetailId.setTextColor(tvNameColor);
                    binding.tvDetailId.setText(item.title);

                    var dataText: String? = null;
                    // Only an eight-character year gives a label: characters 5–6 and 7–8 joined by
                    // a hyphen, so "abcdefgh" becomes "ef-gh"; otherwise dataText stays null and
                    // the label view is hidden.
                    if (item.year != null && item.year!!.length == 8) {
                        dataText = "${item.year!!.substring(4).substring(0, 2) + "-" + item.year!!.substring(4).substring(2)}"
                    }
                    binding.tvDataId.visibility = if (!Utils.isEmptyOrNull(dataText)) View.VISIBLE else View.GONE;
                    binding.tvDataId.setTextColor(tvDataColor)
                    val listTagText = String.format(Utils.getResources().getString(R.string.video_detail_list_item_tag), dataText);
                    binding.tvDataId.setText(listTagText)
                    binding.executePendingBindings();
                    binding.invalidateAll();
                } else if (binding is ViewEpisodeGridItemBinding) {
                    binding.listTextId.setTextColor(ViewUtil.getColor(R.color.dark_gray));
                    binding.listTextId.visibility = View.VISIBLE;
                    // The selected cell shows the play icon and an empty label; every other cell
                    // shows play_order and hides the icon.
                    binding.listTextId.setText(if (!isSelectedEpItem) {
                        item.play_order
                    } else "");
                    binding.playIconId.visibility = if (!isSelectedEpItem) View.GONE else View.VISIBLE;
                    binding.itemLayoutId.setTag(position);
                    // Each cell is forced to 53dp square, the same cell width initItemSpace uses
                    // for its spacing.
                    var newLayoutParams: RecyclerView.LayoutParams? = binding.itemLayoutId.layoutParams as RecyclerView.LayoutParams?
                    if (newLayoutParams == null) {
                        newLayoutParams = RecyclerView.LayoutParams(-1, -1);
                    }
                    newLayoutParams?.width = Utils.dip2px(53f);
                    newLayoutParams?.height = Utils.dip2px(53f);
                    binding.itemLayoutId.layoutParams = newLayoutParams;
                    binding.itemLayoutId.setOnClickListener { v -> onClickSelectItem(position, v, false) }

                    val tagIconLayout = binding.tagIconId;
                    setItemIconTag(item, tagIconLayout, 1);
                }
            }
        }

        private fun onClickSelectItem(position: Int, it: View, isLongClick: Boolean) {
            var position = position;

            // The view tag, set during binding, takes precedence over the captured position.
            if (it.tag is Int) {
                position = it.tag as Int;
            }
            if (items.size > position) {
                val currentItem = items[position];
                // ++position changes the value passed on too; example: with 5 items, tapping index
                // 3 gives current items[3], next items[4] and position 4, while tapping index 4
                // gives next null and position 5.
                val nextItem = if (items.size > ++position) {
                    items[position];
                } else null;
                DetailDataManager.instance.selectItemAndNotify(currentItem, nextItem, position, isLongClick)
                // Both managers get the same arguments; the second call is skipped when the
                // builder has no series manager.
                card.builder.seriesDetailDataManager?.selectItemAndNotify(currentItem, nextItem, position, isLongClick)
            }
        }
    }

    companion object {
        var model: HorDetailListViewModel? = null;

        /**
         * Both binding adapters add to the RecyclerView rather than replace, so binding the same
         * listener or decoration twice attaches it twice.
         */
        @JvmStatic
        @BindingAdapter("addOnScrollListener")
        fun addOnScrollListener(recyclerView: RecyclerView, listener: RecyclerView.OnScrollListener) {
            recyclerView.addOnScrollListener(listener)
        }

        @JvmStatic
        @BindingAdapter("addItemDecoration")
        fun addItemDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration) {
            recyclerView.addItemDecoration(decoration)
        }
    }

    var onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // With an itemCount of 10, a last fully visible position of 9 sets the last flag;
                // an empty or missing adapter compares against −1.
                val firstVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                isLastCompletelyVisible = firstVisibleItemPosition == (recyclerView.adapter?.itemCount ?: 0) - 1
                isFirstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;

                // Both ends visible at once means the whole list fits on screen, so no drag can
                // reach an edge; the earlier page is requested directly.
                if (isFirstCompletelyVisible && isLastCompletelyVisible) {
                    if (items != null && items.size > 0) {
                        loadNextPage(items[0], true);
                    }
                }
                LogUtil.i("onScrollStateChanged islast: " + isLastCompletelyVisible + " isFirst: " + isFirstCompletelyVisible);
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        }
    };

    var itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            parent.let {
                val position = it.getChildAdapterPosition(view)
                if (items != null) {
                    // Only when the selected item sits at index 0 does the first cell get a 7dp
                    // left inset and no right gap; every other cell gets itemSpace on its right.
                    if (position == 0 && items.indexOf(selectIndexInfo) == 0) {
                        outRect.left = Utils.dip2px(7f);
                        outRect.right = 0;
                    } else {
                        outRect.left = 0;
                        outRect.right = itemSpace;
                    }
                }
            }
        }
    }

}
