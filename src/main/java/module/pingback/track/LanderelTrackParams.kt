/*
 * Holds four tracking values that can cross Parcel boundaries; the numeric fields default to -1,
 * and speed defaults to 0.
 */
package module.pingback.track

import android.os.Parcel
import android.os.Parcelable

data class LanderelTrackParams(
    var drgfr: Long = -1L,
    var drgto: Long = -1L,
    var speed: Float = 0f,
    var isdm: Int = -1
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanderelTrackParams> = object : Parcelable.Creator<LanderelTrackParams> {
            override fun createFromParcel(source: Parcel): LanderelTrackParams = LanderelTrackParams(source)
            override fun newArray(size: Int): Array<LanderelTrackParams?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: two Longs, a Float, then an
     * Int. Changing either order corrupts every field after the change.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readLong(),
        source.readFloat(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(drgfr)
        writeLong(drgto)
        writeFloat(speed)
        writeInt(isdm)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "HotVideoInfo(drgfr=" + drgfr + ", drgto=" + drgto + ", speed=" + speed + ", isdm=" + isdm + ")"
    }
}
