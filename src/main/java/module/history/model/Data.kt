package module.history.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One video of the "continue watching" recommendation (HistoryRecommendData.data), as the service
 * sends it. Every field may be missing, so all are nullable; numbers come as text
 * (videoDuration and videoPlayTime in seconds, videoOrder, latestPhaseNumber, totalVideosCount).
 * playHistorySource "20" marks a machine recommendation; paymark "0" free, "1" or more paid.
 * CastVideoData.createIt turns it into a history entry.
 */
@Parcelize
data class Data(
    val title: String? = null,
    val webUrl: String? = null,
    val imgvUrl: String? = null,
    val imghUrl: String? = null,
    val videoDuration: String? = null,
    val videoPlayTime: String? = null,
    val publishDate: String? = null,
    val source: String? = null,
    val docId: String? = null,
    val videoOrder: String? = null,
    val tvId: String? = null,
    val qipuId: String? = null,
    val albumName: String? = null,
    val albumId: String? = null,
    val nextTvId: String? = null,
    val channelId: String? = null,
    val latestPhaseNumber: String? = null,
    val totalVideosCount: String? = null,
    val shortDescription: String? = null,
    val paymark: String? = null,
    val playHistorySource: String? = null,
    val reason: String? = null
) : Parcelable
