/*
 * Declares the data-controller contract, which sets doc info and sends list requests built from a
 * ParamsBuilder that return a Boolean. It has register and unregister pairs for cards and item
 * listeners, plus device messages and episode selection.
 */
package module.videodetail.detailinterface

import module.qimo.aidl.Device
import module.videodetail.ParamsBuilder
import module.web.model.AlbumInfo
import module.web.model.IqiyiAlbumInfo

interface IDetailDataControl {
    fun setDocInfo(info: AlbumInfo.AlbumDocInfo)

    fun requestListData(builder: ParamsBuilder) : Boolean
    fun registerCard(card: IDetailCardControl)
    fun unregisterCard(card: IDetailCardControl)

    fun reqisterNotify(notify: IDetailItemNotify)//注册通知
    fun unregisterNotify(notify: IDetailItemNotify)

    fun notifyDeviceMsg(device: Device)

    /**
     * nextItem is nullable, so callers may pass no following episode.
     */
    fun selectItemAndNotify(item: IqiyiAlbumInfo.IqiyiVideoInfo, nextItem: IqiyiAlbumInfo.IqiyiVideoInfo?, ep: Int, isLongClick: Boolean)
}
