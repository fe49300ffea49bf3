/*
 * Holds one queued video record as an immutable, all-nullable value that Android can pass between
 * components in a Parcel.
 */
package module.queue.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parceling code from the constructor properties; tags, title, vurl and
 * url default to empty strings and playMark to null.
 */
@Parcelize
data class VedioInfo(
    val appId: String?,
    val authcookie: String?,
    val createTime: String?,
    val urlAddTime: String?,
    val urlExpireTime: String?,
    val deviceId: String?,
    val id: String?,
    val playRecordTvid: String?,
    val site: String?,
    val updateTime: String?,
    val vedioKey: String?,
    val vedioType: String?,
    val tags: String? = "",
    val title: String? = "",
    val vurl: String? = "",
    val url: String? = "",
    val playMark: Int? = null
) : Parcelable {}
