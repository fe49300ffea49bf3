/*
 * Holds one item's details, mostly as nullable strings plus an optional Album, in a form that can
 * be passed between Android components as a Parcelable.
 */
package module.queue.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes and reads every constructor property, nulls included, so any added property
 * must be of a type Parcelize can handle, Album included.
 */
@Parcelize
data class Detail(
    val album: Album?,
    val albumId: String?,
    val channelId: String?,
    val contentType: String?,
    val docid: String?,
    val duration: String?,
    val episodeType: String?,
    val globalPublishDate: String?,
    val id: String?,
    val latest: String?,
    val maxEpisode: String?,
    val payMark: String?,
    val playStatus: String?,
    val prompt: String?,
    val shortTitle: String?,
    val snsScore: String?,
    val sourceType: String?,
    val subTitle: String?,
    val title: String?,
    val uploadVideoType: String?,
    val uploaderId: String?,
    val vodId: String?,
    val vpic: String?,
    val vurl: String?
) : Parcelable
