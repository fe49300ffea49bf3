/*
 * Fetches an album's detail for a tv id, reports it to an ISeriesCallback and, for series-like
 * album types, builds an episode list/grid card and requests its episode list. The flow is show,
 * then requestDetail on a background coroutine, then the callback on the main dispatcher, then
 * createCard and then requestListData. The lazily created singleton shares curDocInfo, card and
 * one DetailDataManager across these steps. createCard runs before requestListData, so the manager
 * already holds the new doc info and card when the list is requested. Because the controller
 * registers itself as the item notify listener, an episode picked on the card comes back through
 * selectItemNotifyIt and is pushed to the device.
 */
package common.manager

import android.content.Context
import common.utils.generic.Action0
import common.utils.generic.Action1
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import module.videodetail.DetailDataManager
import module.videodetail.ParamsBuilder
import module.videodetail.card.BaseDetailViewCard
import module.videodetail.card.ListAndGridDetailViewCard
import module.videodetail.detailinterface.IDetailItemNotify
import module.web.activity.H5PlayerActivity
import module.web.activity.VideoNativeDetailActivity
import module.web.control.VideoDetailApiProxy
import module.web.model.AlbumInfo
import module.web.model.IqiyiAlbumInfo
import tv.landerel.androidphone.R

class SeriesController private constructor() : IDetailItemNotify {
    /**
     * Last aid passed to checkAidAndInitData; null until the first call.
     */
    private var oldAid: String? = null
    /**
     * Doc info from the latest detail response, read later for doc_id, siteId and isTriviaVideo.
     */
    internal var curDocInfo: AlbumInfo.AlbumDocInfo? = null
    /**
     * Replaced by each createCard call, which unregisters the previous card from the manager
     * first.
     */
    internal var card: ListAndGridDetailViewCard? = null


    companion object {
        /**
         * One manager instance shared by every call on the singleton.
         */
        val detailDataManager: DetailDataManager = DetailDataManager()

        val instance: SeriesController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SeriesController()
        }
    }

    fun show(tvId: String, siteId: String?, callback: ISeriesCallback, withList: Boolean = true) {

        // Only "iqiyi" starts a request; any other siteId, null included, returns without ever
        // calling the callback.
        if ("iqiyi" == siteId) {
            requestDetail(tvId, siteId, callback, withList)
        }
    }

    fun locationForTvid() {
        // Does nothing until a card has been created.
        card?.let {
            detailDataManager.setForceLocationFlag(false)
            detailDataManager.notifyDeviceMsg(Utils.getControlDevice())
        }
    }


    // 2: teleplay, 6: variety show or collection, 1: everything else
    fun getTypeVideo(albumInfo: AlbumInfo.AlbumDocInfo): Int {
        // A numeric channel wins over albsType, so channel "2" returns 2 whatever albsType says; a
        // null albsType returns 1.
        if (Utils.isNumeric(albumInfo.channel)) {
            return albumInfo.channel.toInt()
        }
        return when (albumInfo.albsType ?: return 1) {
            "teleplay" -> {
                2
            }
            "varietyShow", "collection" -> {
                6
            }
            else -> {
                1
            }
        }
    }


    /**
     * Pushes only for a click on an item whose tv_id differs from the device's current tv id, with
     * push requested and the ignore flag unset; any other case just clears the force location
     * flag.
     */
    override fun selectItemNotifyIt(item: IqiyiAlbumInfo.IqiyiVideoInfo, nextItem: IqiyiAlbumInfo.IqiyiVideoInfo?, ep: Int, isNeedPush: Boolean, isLongClick: Boolean, isOnClick: Boolean) {
        //单选中
        if (item.tv_id != DeviceUtil.getDeviceTvid() && isNeedPush && !item.isSeriesControllerIgnore && isOnClick) { //进行投屏
            val iqiyiAlbumInfo = IqiyiAlbumInfo()
            curDocInfo?.let {
                iqiyiAlbumInfo.doc_id = it.doc_id
                iqiyiAlbumInfo.site = it.siteId
            }
            iqiyiAlbumInfo.qipu_id = item.tv_id
            iqiyiAlbumInfo.album_id = item.album_id
            iqiyiAlbumInfo.video_info = mutableListOf(item)
            val curView = Utils.getTopActivity()
            // On the native detail or H5 player screens the push and tracking are skipped, but the
            // series list dialog is still dismissed.
            if (curView !is VideoNativeDetailActivity && curView !is H5PlayerActivity) {
                PushVideoManager.getInstance().startPush(iqiyiAlbumInfo)
                var controllerDialog = CommonDialogManager.getInstance().controllerDialog
                controllerDialog?.controllerViewManager?.trackControlView(39, "action", "push")
            }

            GlobalScope.launch(Dispatchers.Main) {
                CommonDialogManager.getInstance().dimissSeriesListDialog()
            }
        } else {
            detailDataManager.setForceLocationFlag(false)
        }
    }

    private fun checkAidAndInitData(aid: String?): Boolean {
        // True only when an earlier aid exists and differs; the first call, with oldAid null,
        // releases nothing and returns false.
        val changedSeries = oldAid != aid && oldAid != null
        if (changedSeries) {
            detailDataManager.releaseData()
        }
        oldAid = aid

        return changedSeries
    }

    private fun isShowCardView(albumInfo: AlbumInfo.AlbumDocInfo): Boolean {
        // Any type other than 1 shows the card, including numeric channels such as 2 or 6.
        return getTypeVideo(albumInfo) != 1
    }

    private fun requestDetail(tvId: String, siteId: String?, callback: ISeriesCallback, withList: Boolean) {
        // The request is started off the main thread; the response handler then switches to Main
        // for callback and view work.
        GlobalScope.launch {
            VideoDetailApiProxy.instance.requestVideoDetailProxy(VideoDetailApiProxy.createRequestDetailParams(tvId, null, siteId), siteId, "",

                    Action1<AlbumInfo.AlbumDocInfo> { albumInfo ->
                        curDocInfo = albumInfo
                        GlobalScope.launch(Dispatchers.Main) {
                            callback.notifyAlbumInfo(albumInfo)
                            // Type 1, or a request without the list, stops after notifyAlbumInfo: no
                            // card is built or released and no list is requested.
                            if (!withList || !isShowCardView(albumInfo)) {
                                return@launch
                            }
                            createCard(albumInfo)
                            requestListData(tvId, albumInfo)
                            card?.rootView?.let {
                                callback.notifyView(it)
                            }
                        }
                    })
        }
    }

    internal fun createCard(albumInfo: AlbumInfo.AlbumDocInfo) {
        // Old list data is released before the new doc info is set, so the card does not start
        // with the previous album's data.
        detailDataManager.releaseData()
        detailDataManager.isTriviaVideoForSeries = curDocInfo?.isTriviaVideo ?: false
        detailDataManager.setDocInfo(albumInfo)
        detailDataManager.isNeedRequestNewData = true
        card?.run {
            detailDataManager.unregisterCard(this)
        }
        detailDataManager.unregisterNotify(this)
        detailDataManager.reqisterNotify(this)
        var builder = BaseDetailViewCard.Builder()
                .setCtx(Utils.getTopActivity() as Context)
                .setDocInfo(albumInfo)
                .setShowTitle(true)
                .setShowClose(false)
                .setDocInfo(albumInfo)
                .setCurEpisode(1)
                .setShowHorView(true)
                .setShowEpUpdate(false)
                .setSeriesDetailDataManager(detailDataManager)
        // Type 6 items get a lighter default color and the white/gray selector; other types get a
        // darker color and the corner background.
        if (getTypeVideo(albumInfo) == 6) {
            builder.setHorDefaultColor(0xff999999.toInt())
                    .setItemDefaultColor(0xff626262.toInt())
                    .setItemSelectDrawable(R.drawable.white_gray_selector)
        } else {
            builder.setItemDefaultColor(0xff333333.toInt())
                    .setHorDefaultColor(0xff999999.toInt())
                    .setItemSelectDrawable(R.drawable.video_item_conner_background)
        }
        card = ListAndGridDetailViewCard(
                builder.builder()
        )
        // card was assigned on the line above, so the non-null assertion holds here.
        detailDataManager.registerCard(card!!)
    }

    internal fun requestListData(tvId: String, albumInfo: AlbumInfo.AlbumDocInfo) {
        GlobalScope.launch {
            // Only type 6 requests the horizontal button.
            val isShowHorizontaBtn = getTypeVideo(albumInfo) == 6
            val paramsBuilder = ParamsBuilder.createBuilder(isShowHorizontaBtn).setVideoType(albumInfo.albsType).setTvId(tvId)
            // Trivia videos turn off episode finding; a missing curDocInfo counts as not trivia.
            var isTriva = curDocInfo?.isTriviaVideo ?: false
            // The selected episode is -1 with forced location on, and a qipu_id of "0" is sent as
            // null.
            detailDataManager.requestListData(paramsBuilder.setIsFindEp(!isTriva)
                    .setSelectEp(-1)
                    .setForceLocationEp(true)
                    .setVurl(albumInfo.albumLink)
                    .setQipuId(if ("0" == albumInfo.qipu_id) null else albumInfo.qipu_id)
                    .setDocId(albumInfo.doc_id)
                    .setSite(albumInfo.siteId)
                    .setSeriesDetailDataManager(detailDataManager)
                    .setAddTvIdForVariety(false)
                    .setYear(null)
                    .setSuccessDataAction(Action0 {
                        // On success, the series list dialog's loading indicator is stopped on the
                        // main thread if that dialog exists.
                        GlobalScope.launch(Dispatchers.Main) {
                            CommonDialogManager.getInstance().seriesListDialog?.run {
                                stopLoading()
                            }
                        }
                    })
            )
        }
    }


}
