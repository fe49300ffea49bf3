/*
 * Declares a card contract that takes album data keyed by integer and marks a selected episode.
 */
package module.videodetail.detailinterface

import android.util.SparseArray
import module.web.model.IqiyiAlbumInfo

interface IDetailCardControl {
    fun updateData(map: SparseArray<IqiyiAlbumInfo>)
    fun selectEp(itemInfo: IqiyiAlbumInfo.IqiyiVideoInfo)

}
