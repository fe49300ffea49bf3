/*
 * Declares the callback for episode selection, with the next item, episode number, push flag and
 * click flags.
 */
package module.videodetail.detailinterface

import module.web.model.IqiyiAlbumInfo

interface IDetailItemNotify {
    fun selectItemNotifyIt(item: IqiyiAlbumInfo.IqiyiVideoInfo, nextItem: IqiyiAlbumInfo.IqiyiVideoInfo?, ep: Int, isNeedPush: Boolean, isLongClick: Boolean, isOnclick: Boolean)//item选择时候进行通知
}
