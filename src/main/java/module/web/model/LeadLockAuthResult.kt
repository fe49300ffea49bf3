/*
 * Parcelable result with a nullable code and a nullable list of Data.
 */
package module.web.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LeadLockAuthResult(
        val code: String?,
        val data: List<Data?>?
) : Parcelable {
}
