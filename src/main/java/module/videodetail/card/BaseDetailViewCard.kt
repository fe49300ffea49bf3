package module.videodetail.card

import android.content.Context
import android.util.SparseArray
import android.view.View

import androidx.databinding.ObservableField

import common.interfaces.IClosable
import common.utils.generic.Action0
import common.utils.generic.Action1
import common.utils.tool.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import module.videodetail.DetailDataManager
import module.videodetail.detailinterface.IDetailCardControl
import module.web.control.VideoDetailApiProxy
import module.web.model.AlbumInfo
import module.web.model.IqiyiAlbumInfo

import tv.landerel.androidphone.R

/**
 * Subclasses supply rootView and the adapter refresh; this base class holds the shared Builder
 * settings and the lead-lock request.
 */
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
         * Held as an ObservableField so bound views can follow changes; isCacheChooseVideo reads
         * it and treats null as false.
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
         * Reading this property can rewrite the channel of the nested albumDocInfo, or of docInfo
         * itself when there is no nested one. For example, "2,6" is stored back as "6", and the
         * result is true.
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

                // A null or non-numeric channel returns false here, before toInt runs. A value
                // like "6,x" keeps its comma and lands here.
                if (!Utils.isNumeric(albumDocInfo?.channel)) {
                    return false
                }

                val channel = if (albumDocInfo?.channel != null) albumDocInfo!!.channel!!.toInt() else -1
                return channel == 6
            }
        val isCollection: Boolean
            get() {
                // Prefers the nested albumDocInfo, the same lookup isVariety uses.
                var albumDocInfo = docInfo?.albumDocInfo ?: docInfo
                return albumDocInfo?.albsType == "collection"
            }

        /**
         * Zero counts as unset, so an explicit 0 for these fields is replaced by the default.
         * curEpisode 0 becomes 1. itemSelectColor gets no default and stays 0.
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
     * Keeps the caller's map itself rather than a copy.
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
     * Does nothing for a null list. The IO work runs in GlobalScope, so closing the card does not
     * cancel it.
     */
    fun requestLeadLockData(qiyiVideos: List<IqiyiAlbumInfo.IqiyiVideoInfo>?) {
        GlobalScope.launch(Dispatchers.IO) { // this: CoroutineScope
            try {
                qiyiVideos?.let {
                    val tvIds: MutableList<String> = ArrayList()
                    // Iterates a snapshot, so later changes to the caller's list do not affect
                    // this loop.
                    val copyVideos: MutableList<IqiyiAlbumInfo.IqiyiVideoInfo> = ArrayList()
                    copyVideos.addAll(it)
                    for (iqiyiVideoInfo in copyVideos) {
                        if (iqiyiVideoInfo.payMarkItem == 10001) tvIds.add(iqiyiVideoInfo.tv_id)
                    }
                    // The request and the adapter refresh happen only when at least one video
                    // matched the pay mark.
                    if (tvIds.isNotEmpty()) {
                        VideoDetailApiProxy.requesetLeadLock(tvIds)
                        // The adapter refresh is posted to the main thread because this block runs
                        // on an IO thread.
                        GlobalScope.launch(Dispatchers.Main) { // this: CoroutineScope
                            notifyAdapterForDataChange()
                        }
                    }
                }

            } catch (e: Exception) {
                // Failures are printed and swallowed, and the adapter is not refreshed.
                e.printStackTrace()
            }

        }
    }
}
