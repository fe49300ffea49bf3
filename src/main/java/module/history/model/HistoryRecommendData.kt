/*
 * Parcelable response wrapper holding a code, a message and a list of Data entries.
 */
package module.history.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HistoryRecommendData(
    val code: String,
    val `data`: List<Data>,
    val msg: String
): Parcelable
