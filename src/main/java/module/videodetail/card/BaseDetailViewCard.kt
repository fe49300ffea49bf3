/*
 * Provides the shared base for video-detail episode cards, plus top-level helpers for episode tag
 * icons, update tips and list refreshes. Builder gathers display settings and album data, and its
 * builder() call fills zero-valued episode, colours and drawable with defaults. A card keeps the
 * latest episode map from updateData. requestLeadLockData filters episodes on an IO coroutine,
 * calls the detail API, then asks the subclass to refresh its adapter on the main thread. The free
 * functions defer RecyclerView refreshes and scrolls by posting to the view or launching on the
 * main dispatcher.
 */
package module.videodetail.card

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView

import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView

import common.interfaces.IClosable
import common.utils.generic.Action0
import common.utils.generic.Action1
import common.utils.tool.PictureUtils
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.utils.tool.scrollToTopForPosition

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import module.videodetail.DetailDataManager
import module.videodetail.detailinterface.IDetailCardControl
import module.web.control.VideoDetailApiProxy
import module.web.model.AlbumInfo
import module.web.model.IqiyiAlbumInfo

import tv.landerel.androidphone.R

abstract class BaseDetailViewCard(private val baseBuilder: Builder) : IDetailCardControl,
    IClosable {

    class Builder{

        var ctx: Context? = null
            private set
        var curEpisode: Int = 0
            private set
        var docInfo: AlbumInfo.AlbumDocInfo? = null
            private set
        var action: Action1<View>? = null
            private set
        var closeAction: Action0? = null
            private set
        var isShowClose: Boolean = false
            private set
        var isShowTitle: Boolean = false
            private set
        var isShowHorView: Boolean = false
            private set
        var isShowFilmCard: Boolean = false
            private set
        var horSelectColor: Int = 0
            private set
        var horDefaultColor: Int = 0
            private set
        var itemSelectColor: Int = 0
            private set
        var itemDefaultColor: Int = 0
            private set
        var itemSelectDrawable: Int = 0
            private set
        var seriesDetailDataManager: DetailDataManager? = null
            private set
        var isShowEpUpdate = true
            private set

        fun setHorSelectColor(horSelectColor: Int): Builder {
            this.horSelectColor = horSelectColor
            return this
        }
        fun setHorDefaultColor(horDefaultColor: Int): Builder {
            this.horDefaultColor = horDefaultColor
            return this
        }

        fun setItemSelectColor(itemSelectColor: Int): Builder {
            this.itemSelectColor = itemSelectColor
            return this
        }
        fun setItemDefaultColor(itemDefaultColor: Int): Builder {
            this.itemDefaultColor = itemDefaultColor
            return this
        }
        fun setItemSelectDrawable(itemSelectDrawable: Int): Builder {
            this.itemSelectDrawable = itemSelectDrawable
            return this
        }
        fun setShowFilmCard(isFilmCard: Boolean): Builder {
            this.isShowFilmCard = isFilmCard
            return this
        }
        fun setShowHorView(showHorView: Boolean): Builder {
            this.isShowHorView = showHorView
            return this
        }

        /**
         * Held in an ObservableField so observers can react when setIsCacheChooseVideo changes it;
         * isCacheChooseVideo reads it back and treats a null value as false.
         */
        val cacheObservable = ObservableField(false)
        fun setIsCacheChooseVideo(isCacheChooseVideo: Boolean): Builder {
            cacheObservable.set(isCacheChooseVideo)
            return this
        }
        val isCacheChooseVideo: Boolean
            get() = cacheObservable.get() ?: false

        fun setCurEpisode(curEpisode: Int): Builder {
            this.curEpisode = curEpisode
            return this
        }

        fun setCtx(ctx: Context?): Builder {
            this.ctx = ctx
            return this
        }

        fun setShowTitle(showTitle: Boolean): Builder {
            this.isShowTitle = showTitle
            return this
        }
        fun setShowEpUpdate(isShowEpUpdate: Boolean): Builder {
            this.isShowEpUpdate = isShowEpUpdate
            return this
        }
        fun setDocInfo(docInfo: AlbumInfo.AlbumDocInfo): Builder {
            this.docInfo = docInfo
            return this
        }

        fun setAction(action: Action1<View>): Builder {
            this.action = action
            return this
        }

        fun setCloseAction(closeAction: Action0): Builder {
            this.closeAction = closeAction
            return this
        }
        fun setShowClose(showClose: Boolean): Builder {
            isShowClose = showClose
            return this
        }
        fun setSeriesDetailDataManager(seriesDetailDataManager: DetailDataManager): Builder {
            this.seriesDetailDataManager = seriesDetailDataManager
            return this
        }

        /**
         * Uses docInfo itself when it has no nested albumDocInfo. Reading this property can
         * rewrite that object's channel in place, so later readers see the reduced value. For
         * example, "1,6" becomes "6" and the result is true, while a non-numeric channel such as
         * "abc" returns false.
         */
        val isVariety: Boolean
            get() {
                var albumDocInfo = docInfo?.albumDocInfo ?: docInfo
                // a comma-separated channel is reduced to its second entry when that one is numeric
                if (albumDocInfo != null) {
                    if (albumDocInfo!!.channel != null && albumDocInfo!!.channel!!.contains(",")) {
                        var ch = albumDocInfo!!.channel!!.split(",").toList()
                        if (ch != null && ch.size > 1 && Utils.isNumeric(ch!![1])) {
                            albumDocInfo!!.channel = ch!![1]
                        }
                    }
                }

                if (!Utils.isNumeric(albumDocInfo?.channel)) {
                    return false
                }

                // Only channel 6 yields true; every other numeric channel yields false.
                val channel = if (albumDocInfo?.channel != null) albumDocInfo!!.channel!!.toInt() else -1
                return channel == 6
            }
        val isCollection: Boolean
            get() {
                // Falls back to docInfo in the same way and is true only when albsType is exactly
                // "collection".
                var albumDocInfo = docInfo?.albumDocInfo ?: docInfo
                return albumDocInfo?.albsType == "collection"
            }

        /**
         * Call this after the setters, since it treats 0 as unset: curEpisode 0 becomes 1, and
         * zero horSelectColor, horDefaultColor, itemDefaultColor and itemSelectDrawable get fixed
         * defaults. itemSelectColor and all other values stay as set.
         */
        fun builder(): Builder {
            curEpisode = if (curEpisode == 0) 1 else curEpisode
            horSelectColor = if (horSelectColor == 0) -0xf440fa else horSelectColor
            horDefaultColor = if (horDefaultColor == 0) -0x666667 else horDefaultColor
            itemDefaultColor = if (itemDefaultColor == 0) -0xcccccd else itemDefaultColor
            itemSelectDrawable = if (itemSelectDrawable == 0) R.drawable.video_item_conner_background else itemSelectDrawable
            return this
        }
    }

    /**
     * updateData replaces this reference wholesale rather than merging, so the card holds the
     * caller's own SparseArray.
     */
    var cardMapData = SparseArray<IqiyiAlbumInfo>()
    override fun updateData(map: SparseArray<IqiyiAlbumInfo>) {
        cardMapData = map
    }
    override fun releaseData() {

    }

    override fun selectEp(itemInfo: IqiyiAlbumInfo.IqiyiVideoInfo) {

    }

    abstract val rootView: View
    abstract fun notifyAdapterForDataChange()
    abstract fun updateLeadLockData()
    /**
     * Does nothing for a null list. Otherwise it collects the tv_id of each episode whose
     * payMarkItem is 10001, calls requesetLeadLock with them on the IO dispatcher, and only then
     * calls the subclass's notifyAdapterForDataChange on the main thread.
     */
    fun requestLeadLockData(qiyiVideos: List<IqiyiAlbumInfo.IqiyiVideoInfo>?) {
        GlobalScope.launch(Dispatchers.IO) { // this: CoroutineScope
            try {
                qiyiVideos?.let {
                    val tvIds: MutableList<String> = ArrayList()
                    // The loop iterates over a copy, so later changes the caller makes to its own
                    // list do not affect it.
                    val copyVideos: MutableList<IqiyiAlbumInfo.IqiyiVideoInfo> = ArrayList()
                    copyVideos.addAll(it)
                    for (iqiyiVideoInfo in copyVideos) {
                        if (iqiyiVideoInfo.payMarkItem == 10001) tvIds.add(iqiyiVideoInfo.tv_id)
                    }
                    // When no episode matches, both the API call and the adapter refresh are
                    // skipped.
                    if (tvIds.isNotEmpty()) {
                        VideoDetailApiProxy.requesetLeadLock(tvIds)
                        GlobalScope.launch(Dispatchers.Main) { // this: CoroutineScope
                            notifyAdapterForDataChange()
                        }
                    }
                }

            } catch (e: Exception) {
                // A failure in filtering or in the API call is only printed, and the refresh
                // launch after the call never runs.
                e.printStackTrace()
            }

        }
    }
}

/**
 * Chooses a tag code by priority: preview 101 first, then VIP, then new 102; an item matching
 * none, or a null item, gets code 0 and a hidden icon.
 */
fun setItemIconTag(item:IqiyiAlbumInfo.IqiyiVideoInfo?, tagIcon:ImageView, type:Int) {
    var payMark = 0
    var visible = false
    if (item != null) {
        if (item.isPrevues) {
            payMark = 101
            visible = true
        } else if (item.is_vip) {
            payMark = 1
            visible = true
            val mark = item.payMarkItem
            // For VIP items, marks 2 and 3 both become 3, 10001 passes through unchanged, and any
            // other mark keeps 1.
            when (mark) {
                2, 3 -> payMark = 3
                10001 -> {
                    payMark = 10001
                }
                else -> {
                }
            }
        } else if (item.is_new) {
            payMark = 102
            visible = true
        }
    }
    tagIcon.visibility = if (visible) View.VISIBLE else View.GONE
    // The view is tagged with the item so the async callback can compare identity. If the
    // ImageView has been rebound to another item before the drawable arrives, the stale drawable
    // is dropped.
    tagIcon.tag = item
    // The drawable is requested even when the icon is hidden, in which case payMark is 0.
    PictureUtils.requestVideoTagDrawable(PictureUtils.VideoTagBuilder().setPayMark(payMark.toString()).setTvid(item?.tv_id).setType(type)) {
        if (tagIcon.tag === item) tagIcon.setImageDrawable(it)
    }
}

/**
 * Returns an empty string when no case applies. This happens, for example, with a variety show
 * that has neither an update date nor the "collection" type, or with a series whose counts are
 * both zero.
 */
fun getEpTip(isVariety:Boolean, docInfo:AlbumInfo.AlbumDocInfo?):String {
    var updatetip =""
    if (isVariety) {
        if (!Utils.isEmptyOrNull(docInfo?.updateDate)) {
            updatetip = String.format(Utils.getResources().getString(R.string.video_detail_update_to_time), StringUtil.addSplitTime(docInfo?.updateDate, "-"))
        } else if ("collection" == docInfo?.albsType) {
            updatetip = String.format(Utils.getResources().getString(R.string.net_see_more_text))
        }

    } else {
        // The total is raised to at least the update count. For example, total 0 with update 12
        // becomes 12/12, and total 10 with update 0 becomes 10/10; both take the equal branch
        // below.
        var totalNumber = docInfo?.itemTotalNumber ?: 0
        var updateNumber = docInfo?.updateTotalNumber ?: 0
        if (totalNumber == 0) {
            totalNumber = updateNumber
        } else if (totalNumber < updateNumber) {
            totalNumber = updateNumber
        }

        if (updateNumber == 0 && totalNumber > 0) {
            updateNumber = totalNumber
        }

        // With equal counts, the "all episodes" text is used only when maxDocEpisode is non-empty;
        // otherwise the "updating" text gets the total. Total 40 with update 12 instead falls to
        // the next branch, which formats "12" and "40" into the joined two-part text.
        if (updateNumber == totalNumber && totalNumber > 0) {
            var base = R.string.video_detail_episode_updating_text
            if (!Utils.isEmptyOrNull(docInfo?.maxDocEpisode)) {
                base = R.string.video_detail_episode_all_text
            }
            updatetip = String.format(Utils.getResources().getString(base), totalNumber.toString())
        } else if (updateNumber < totalNumber) {
            updatetip = String.format(Utils.getResources().getString(R.string.video_detail_episode_updating_text) + Utils.getResources().getString(R.string.video_detail_episode_updating_two_text), updateNumber.toString(), totalNumber.toString())
        }
    }
    return updatetip
}

/**
 * RecyclerView throws if notified while computing layout, so the call is re-posted to the view
 * until a pass runs outside layout computation.
 */
fun BaseDetailViewCard.notifyDataSetChangedForComputingLayout(view:RecyclerView?) {
    if (view != null) {
        if (view.isComputingLayout) {
            view.post {
                notifyDataSetChangedForComputingLayout(view)
            }
        } else {
            view.adapter?.notifyDataSetChanged()
        }
    }
}

/**
 * Posting delays the scroll until the view's pending work has run, and a negative position is
 * ignored.
 */
fun scrollToCenter(recyclerView:RecyclerView?, position:Int) {
    recyclerView?.post {
        if (position > -1) {
            recyclerView.scrollToTopForPosition(position, null, false)
        }
    }
}

/**
 * Dispatching to the main thread lets callers on any thread trigger the refresh; a null view or
 * adapter is skipped.
 */
fun notifyDataSetChangedForData(view:RecyclerView?) {
    GlobalScope.launch(Dispatchers.Main) {
        view?.adapter?.notifyDataSetChanged()
    }
}
