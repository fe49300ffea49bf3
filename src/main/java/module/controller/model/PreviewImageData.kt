/*
 * Holds one preview image entry; @Parcelize generates its Parcelable code, and only id can be
 * reassigned.
 */
package module.controller.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PreviewImageData(
    var id: Long?,
    val imageSize: String?,
    val interval: Int?,
    val mergeCount: String?,
    val url: String?
) : Parcelable
