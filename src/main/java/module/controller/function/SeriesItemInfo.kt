/*
 * Manages the episode-list tile, which is enabled (1) for iqiyi content that is not an opening ad.
 * A click loads the series list and shows it in a shared dialog. loadSeriesDialog asks
 * SeriesController for the album of the current tvId. The callback's notifyAlbumInfo refreshes
 * isQiyi, isFilmForVideo and the state, while notifyView fills the dialog only when isShow is
 * true. The constructor runs a silent load so these flags can be filled without opening the
 * dialog.
 */
package module.controller.function

import android.content.Context
import android.view.View

import common.manager.CommonDialogManager
import common.manager.ISeriesCallback
import common.manager.SeriesController
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.Utils

import module.qimo.aidl.Device
import module.web.model.AlbumInfo

import tv.landerel.androidphone.R

class SeriesItemInfo (builder: FuncBuilder) : FuncBaseItem(builder) {
    /**
     * Starts as true and is overwritten both by updateItem, from the device source, and by the
     * album callback, from the album's site id.
     */
    var isQiyi = true
    var isFilmForVideo //是否是片头广告视频
            : Boolean = false

    init {
        loadSeriesDialog(false)
    }

    override fun updateItem(device: Device?) {
        val dev = device?:Utils.getControlDevice()
        val isFinishVideoPlay = DeviceUtil.isFinishVideoPlay(dev)
        isQiyi = "iqiyi" == DeviceUtil.getDeviceSource(dev)
        // A finished playback always disables the tile. Otherwise the tile is enabled only for
        // iqiyi content that the last album callback did not mark as an opening ad.
        val b = if (isFinishVideoPlay) false else isQiyi && !isFilmForVideo
        //跳转到第三方app
        if (DeviceUtil.isThirdAppShowJumpTitle(dev)) {
            updateData(if (DeviceUtil.isSupportJumpOtherAppDetail(dev) && !isFinishVideoPlay) 1 else 2, true)
            return
        }
        updateData(if (b) 1 else 2, true)
    }

    override fun onSubOnclickItem(v: View?) {
        if (DeviceUtil.isCanJumpOtherAppForPushing(Utils.getControlDevice())) {
            Utils.showJumpToThirdAppDetailDialog()
            return
        }
        loadSeriesDialog(true)
    }


    /**
     * 更新
     */
    fun loadSeriesDialog(isShow: Boolean) {
        LogUtil.i("[SeriesList] load series dialog start...")
        val device = Utils.getControlDevice()
        if (device != null) {
            if (DeviceUtil.isFinishVideoPlay()) {
                return
            }
            val aid = DeviceUtil.getDeviceAlbumId(device)
            val tvId = DeviceUtil.getDeviceTvid(device)
            var siteId = DeviceUtil.getDeviceSource(device)
            LogUtil.i("[SeriesList] aid:$aid" + "tvId:" + tvId +
                    "siteId" + siteId)
            if (Utils.isEmptyOrNull(siteId)) {
                // A missing source is sent as iqiyi in the request.
                siteId = "iqiyi"
            }
            if (tvId == null) {
                LogUtil.e("[SeriesList] tvid is null so return don't load seriesDialog")
                return
            }
            SeriesController.instance.show(tvId, siteId, object : ISeriesCallback {
                override fun notifyAlbumInfo(albumInfo: AlbumInfo.AlbumDocInfo) {
                    LogUtil.i("[SeriesList] notify albuminfo: " + albumInfo.toString())
                    val type = SeriesController.instance.getTypeVideo(albumInfo)
                    isFilmForVideo = false
                    if (type == 1) { //是片头广告
                        isFilmForVideo = true
                    }
                    isQiyi = "iqiyi" == albumInfo.siteId
                    // The state is 2 when the album is an opening ad or not from iqiyi, and 1
                    // otherwise.
                    updateData(if (isFilmForVideo or (!isQiyi)) 2 else 1, true)
                }

                override fun notifyView(view: View) {
                    var seriesListDialog = CommonDialogManager.getInstance().seriesListDialog
                    LogUtil.i("[SeriesList] notifyView isShow $isShow")
                    if (isShow) {
                        // A new dialog is opened only when none exists or the existing one is
                        // hidden. The dialog is then fetched again so the view goes into the
                        // current instance.
                        if (seriesListDialog == null || !seriesListDialog.isShowing) {
                            CommonDialogManager.getInstance().showSeriesListDialog(Utils.getTopActivity() as Context?)
                            seriesListDialog = CommonDialogManager.getInstance().seriesListDialog
                        }
                        if (seriesListDialog != null) {
                            val content = seriesListDialog.getContentView()
                            // Old content is removed first so the dialog holds only the latest
                            // list view.
                            content.removeAllViews()
                            content.addView(view)
                        }
                    }
                }
            }, isShow)
        }
    }

    override fun getFuncId(): Int {
        return 18
    }
}
