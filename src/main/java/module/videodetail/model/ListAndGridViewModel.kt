/*
 * Drives an episode picker made of a horizontal tab strip and a ViewPager with one page per tab
 * string. Tapping a tab moves the pager. Page selection marks the tab, recenters the strip and,
 * while the controller dialog shows, may request that page's data. Each page binds an
 * ItemViewModel cached in listItems under card.sparseKey(tab). It requests data whenever
 * card.cardMapData has no entry for that key. Variety mode sends year-based requests and uses a
 * vertical list; otherwise it sends page-number requests and uses a five-column grid.
 */
package module.videodetail.model

import android.util.SparseArray
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import common.manager.CommonDialogManager
import common.utils.generic.Func0
import common.utils.tool.LogUtil
import common.utils.tool.ViewUtil
import common.view.RecyclerViewItemTouchListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding
import module.videodetail.DetailDataManager
import module.videodetail.ParamsBuilder
import module.videodetail.card.BaseDetailViewCard
import module.videodetail.card.ListAndGridDetailViewCard
import module.videodetail.card.notifyDataSetChangedForComputingLayout
import module.videodetail.card.scrollToCenter
import tv.landerel.androidphone.R
import tv.landerel.androidphone.databinding.ViewEpisodeGridHorItemBinding
import tv.landerel.androidphone.databinding.ViewEpisodeNewListCardBinding

class ListAndGridViewModel (val card: ListAndGridDetailViewCard) {
    val TAG = "ListAndGridViewModel"
    /** 选集模式分两种*/
    val isVariety = card.builder.isVariety

    /**
     * Written only by onPageChangeListener; getStateFun returns true only while this equals
     * SCROLL_STATE_IDLE.
     */
    var pageScrollStateChange = ViewPager.SCROLL_STATE_IDLE

    // 31: BR variable id of the view pager item
    var viewPagerItemBinding = ItemBinding.of<String>(31, R.layout.view_episode_new_list_card)
    var viewPagerAdapter = ViewPagerAdapter()

    var horTipAdapter = HorRecyclerViewAdapter(card.builder)
    // 26: BR variable id of the horizontal tip item
    var horTipItemBinding = ItemBinding.of<String>(26, R.layout.view_episode_grid_hor_item)
    /**
     * Tab labels. A label's index matches its pager position, and card.sparseKey turns the label
     * into the key for listItems and cardMapData.
     */
    var horTipItems: ObservableArrayList<String> = ObservableArrayList()
    /**
     * Page models keyed by card.sparseKey(tab label), reused by ViewPagerAdapter when a page is
     * rebound.
     */
    var listItems = SparseArray<ItemViewModel>()

    /**
     * Exposes the pager's idle state as a Func0 so other code can poll it without holding the
     * listener.
     */
    var getStateFun: Func0<Boolean> = object : Func0<Boolean>{

        override fun call(): Boolean {
            return isPageScrollIdle()
        }

        private fun isPageScrollIdle() : Boolean{
            return pageScrollStateChange == ViewPager.SCROLL_STATE_IDLE
        }
    }

    var onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            LogUtil.i("DetailVideoTag stat: $state")
            pageScrollStateChange = state
        }

        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

        }

        override fun onPageSelected(position: Int) {
            LogUtil.i("onPageScrollStateChanged position:$position")
            // Marking the tab here keeps the strip in step with swipes, not only with tab taps.
            horTipAdapter.selectPageNo(position)
            scrollToCenter(card.dataBinding.lvHorizontal, position)
        }
    }

    init {
        val viewBinding = card.dataBinding
        viewBinding.lvHorizontal.addOnItemTouchListener(object: RecyclerViewItemTouchListener(viewBinding.lvHorizontal) {

            override fun onItemClick(vh: RecyclerView.ViewHolder?, view: View?, position: Int) {
                // Jumps without animation. ViewPager then fires onPageSelected on its listeners,
                // which selects the matching tab.
                viewBinding.epsiodeViewPagerId.setCurrentItem(position, false)
            }
        })
    }

    fun notifyViewPagerItemChange() {
        // If the selected index is past the last tab, nothing is notified; lookup or notify errors
        // are logged, not thrown.
        if (horTipItems.size > horTipAdapter.selectPageNumber) {
            try {
                listItems[card.sparseKey(horTipItems[horTipAdapter.selectPageNumber])]?.notifyAdapter()
            } catch (e : Exception) {
                LogUtil.e(e.message, e)
            }
        }
    }

    inner class HorRecyclerViewAdapter(val builder: BaseDetailViewCard.Builder) : BindingRecyclerViewAdapter<String>(){
        /**
         * Index of the highlighted tab; selectPageNo keeps it from going negative but does not cap
         * it at the tab count.
         */
        var selectPageNumber = 0

        fun selectPageNo(selectPage: Int) {
            // Negative input is clamped, so -1 becomes 0; an index past the end leaves tip null
            // and skips the data check.
            selectPageNumber = if (selectPage < 0) 0
            else selectPage
            val tip = if (horTipItems.size > selectPageNumber) {
                horTipItems[selectPageNumber]
            } else null
            LogUtil.i("$TAG selectPageNo... tip:$tip")
            if(tip != null && CommonDialogManager.getInstance().controllerDialog?.isShowing == true){
                LogUtil.i("$TAG selectPageNo... check need request data ")
                checkNeedRequestData(tip)
            }
            // Rebinds the strip so text colour and underline move to the new selection.
            card.notifyDataSetChangedForComputingLayout(card.dataBinding.lvHorizontal)
        }

        override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: String?){
			super.onBindBinding(binding, variableId, layoutRes, position, item)
            if (binding is ViewEpisodeGridHorItemBinding) {
                val isSelect = selectPageNumber == position
                if (isSelect) {
                    val viewPager = card.dataBinding.epsiodeViewPagerId
                    // Pulls the pager to the selected tab when they differ, deferred with post
                    // rather than run inside the bind.
                    if (viewPager.currentItem != position) {
                        viewPager.post {
                            viewPager.setCurrentItem(position, false)
                        }
                    }
                }
                binding.itemTextId.text = item
                binding.itemTextId.setTextColor(if (isSelect) ViewUtil.getColor(R.color.primary_green)  else builder.horDefaultColor)
                binding.itemLineId.visibility = if(isSelect) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    inner class ViewPagerAdapter : BindingViewPagerAdapter<String>(){
        override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: String) {
            val pNo = card.sparseKey(item)
            if (binding is ViewEpisodeNewListCardBinding) {
                val itemModel = binding.itemModel
                // A model is assigned only when the binding has none or it is empty, so a page
                // keeps its populated model across rebinds. A cached model is used if it has
                // items; otherwise the card builds one, receiving listItems.
                if ((itemModel?.items?.size ?: 0) == 0) {
                    val innerModel = listItems[pNo]
                    binding.itemModel = if(innerModel != null && innerModel.items.size > 0){
                        innerModel
                    } else {
                        card.createItemModelForSparseArray(item, listItems)
                    }
                    // Links the model to the page binding it now backs.
                    binding.itemModel?.curBinding = binding
                }
            }
            super.onBindBinding(binding, variableId, layoutRes, position, item)
            // Runs on every page bind, so an unloaded page triggers a request when it is created.
            checkNeedRequestData(item)
            if (binding is ViewEpisodeNewListCardBinding) {
                val epsiodeListId = binding.epsiodeListId
                // The layout manager is set once per list; later binds keep it.
                if (epsiodeListId.layoutManager == null) {
                    epsiodeListId.layoutManager = if (isVariety) LinearLayoutManager(card.builder.ctx, RecyclerView.VERTICAL, false) else {
                        GridLayoutManager(card.builder.ctx, 5, RecyclerView.VERTICAL, false)
                    }
                }
            }
        }
    }
    /**
     * An entry missing from cardMapData counts as not loaded; the request then runs on an IO
     * coroutine. In variety mode the key is sent as the year string with pageNo -1; otherwise year
     * is null and pageNo is the key, so key 3 gives pageNo 3.
     */
    private fun checkNeedRequestData(numberOrYear : String){
        val pno: Int = card.sparseKey(numberOrYear)
        val isLoaded = card.cardMapData[pno]
        if (isLoaded == null) {
            GlobalScope.launch(Dispatchers.IO) {
                LogUtil.i("$TAG checkNeedRequestData...")
                // Uses the nested albumDocInfo when present, else the builder's docInfo itself.
                val docInfo = card.builder.docInfo?.albumDocInfo ?: card.builder.docInfo
                if (docInfo != null) {
                    // The same parameters go to the builder's series manager, if set, and then to
                    // the shared DetailDataManager instance.
                    card.builder.seriesDetailDataManager?.requestListData(
                        ParamsBuilder.createBuilder(isVariety)
                            .setQipuId(docInfo.qipu_id)
                            .setYear(if (isVariety) pno.toString() else null)
                            .setPageNo(if (isVariety) -1 else pno)
                            .setSite(docInfo.siteId)
                            .setDocId(docInfo.doc_id)
                    )
                    DetailDataManager.instance.requestListData(
                        ParamsBuilder.createBuilder(isVariety)
                            .setQipuId(docInfo.qipu_id)
                            .setYear(if (isVariety) pno.toString() else null)
                            .setPageNo(if (!isVariety) pno else -1)
                            .setSite(docInfo.siteId)
                            .setDocId(docInfo.doc_id)
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter(value = ["onPageChangeListener"])
        fun addOnPageChangeListener(viewPager: ViewPager, listener: ViewPager.OnPageChangeListener) {
            // Removes every existing page listener first, so rebinding leaves this listener as the
            // only one attached.
            viewPager.clearOnPageChangeListeners()
            viewPager.addOnPageChangeListener(listener)
        }
    }
}
