/*
 * Parcelable pair of nullable aid and subscribe strings.
 */
package module.web.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Data(
        val aid: String?,
        val subscribe: String?
): Parcelable
