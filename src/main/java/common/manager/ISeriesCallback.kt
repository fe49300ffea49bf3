/*
 * Callback contract delivering a view and album document info to listeners.
 */
package common.manager

import android.view.View
import module.web.model.AlbumInfo

interface ISeriesCallback {
    fun notifyView(view: View)
    fun notifyAlbumInfo(albumInfo: AlbumInfo.AlbumDocInfo)
}
