/*
 * Models a hot-video response made of a code, a message and a list of items, and lets the envelope
 * and each item travel through Android Parcels as well as Java serialization. HotVideoInfo writes
 * code, the item list and msg in that order, and its Parcel constructor reads them back in the
 * same order, handing each list element to HotVideoItem.CREATOR. HotVideoItem writes its fields
 * one after another and reads them back by position, so its write sequence and read sequence must
 * change together. createHotVideoItem builds a blank item whose fields are empty, zero, false or
 * null.
 */
package module.web.model

import android.os.Parcel
import android.os.Parcelable
import module.home.model.HotRecommendInfo
import java.io.Serializable

data class HotVideoInfo(
    val code: String?,
    val `data`: List<HotVideoItem>?,
    val msg: String?
) : Parcelable, Serializable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the name the Android Parcel
         * framework looks up to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HotVideoInfo> = object : Parcelable.Creator<HotVideoInfo> {
            override fun createFromParcel(source: Parcel): HotVideoInfo {
                return HotVideoInfo(source)
            }

            // Returns an array of nulls of the requested length, which the framework then fills
            // with items.
            override fun newArray(size: Int): Array<HotVideoInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Arguments are positional and follow the HotVideoItem constructor. Strings get "",
         * numbers get 0 and booleans get false, while verifyIntroduction, tag and longTv get null.
         * order and aid get "", so adding or reordering a field in HotVideoItem means changing
         * this list to match.
         */
        fun createHotVideoItem(): HotVideoItem {
            return HotVideoItem(
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                0, "", 0,
                "", "", "", "", "", "", 0, "", "", 0,
                false, null, null, 0, 0, "", null, 0, false, false, ""
            )
        }
    }

    /**
     * Reads code, the list and msg in the same order that writeToParcel writes them. A null list
     * written by writeTypedList comes back as null, not as an empty list.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.createTypedArrayList(HotVideoItem.CREATOR),
        source.readString()
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(code)
            writeTypedList(data)
            writeString(msg)
        }
    }

    /**
     * The last four parameters have defaults: currentTime 0, isPlaying false and isInsert false.
     * The Parcel constructor still passes all 44 values explicitly, so the defaults only help
     * callers that build items by hand.
     */
    data class HotVideoItem(
        var docId: String?,
        var source: String?,
        var title: String?,
        var description: String?,
        var actors: String?,
        var updatePhaseTime: String?,
        var playCount: String?,
        var channelId: String?,
        var channelName: String?,
        var latestPhaseNumber: String?,
        var totalVideosCount: String?,
        var webUrl: String?,
        var imgvUrl: String?,
        var imghUrl: String?,
        var shortDescription: String?,
        var category: String?,
        var publishDate: String?,
        var qipuId: String?,
        var clickRate: String?,
        var score: String?,
        var paymark: Int,
        var rank: String?,
        val entityId: Long,
        val contentType: String?,
        val playBillId: String?,
        val vodId: String?,
        val playStatus: String?,
        val containerId: String?,
        val extend: String?,
        val uploaderUid: Long,
        val nickName: String?,
        val profilePictureUrl: String?,
        var likeCount: Int,
        var hasLike: Boolean,
        val verifyIntroduction: String?,
        val tag: List<String>?,
        val duration: Int,
        val videoType: Int,
        var order: String,
        val longTv: HotRecommendInfo.ResourcePlaceItemInfo?,
        var currentTime: Int = 0, // 当前进度播放信息
        var isPlaying: Boolean = false,
        var isInsert: Boolean = false,

        var aid: String?
    ) : Parcelable, Serializable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HotVideoItem> =
                object : Parcelable.Creator<HotVideoItem> {
                    override fun createFromParcel(source: Parcel): HotVideoItem {
                        return HotVideoItem(source)
                    }

                    override fun newArray(size: Int): Array<HotVideoItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        /**
         * Every read takes its position from writeToParcel. For example, the 21st value is an Int
         * for paymark and the 23rd is a Long for entityId, so a mismatch in type or order shifts
         * every later field. Booleans come back as true only when the stored int is exactly 1. If
         * the order read returns null, the string template turns it into the text "null", so order
         * stays non-null.
         */
        constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readInt(),
            1 == source.readInt(),
            source.readString(),
            source.readArrayList(String::class.java.classLoader) as List<String>?,
            source.readInt(),
            source.readInt(),
            "${source.readString()}",
            source.readParcelable<HotRecommendInfo.ResourcePlaceItemInfo>(
                HotRecommendInfo.ResourcePlaceItemInfo::class.java.classLoader
            ),
            source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            source.readString()
        )

        override fun describeContents() = 0

        /**
         * Writes fields in constructor order, which the Parcel constructor reads positionally.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(docId)
                writeString(source)
                writeString(title)
                writeString(description)
                writeString(actors)
                writeString(updatePhaseTime)
                writeString(playCount)
                writeString(channelId)
                writeString(channelName)
                writeString(latestPhaseNumber)
                writeString(totalVideosCount)
                writeString(webUrl)
                writeString(imgvUrl)
                writeString(imghUrl)
                writeString(shortDescription)
                writeString(category)
                writeString(publishDate)
                writeString(qipuId)
                writeString(clickRate)
                writeString(score)
                writeInt(paymark)
                writeString(rank)
                writeLong(entityId)
                writeString(contentType)
                writeString(playBillId)
                writeString(vodId)
                writeString(playStatus)
                writeString(containerId)
                writeString(extend)
                writeLong(uploaderUid)
                writeString(nickName)
                writeString(profilePictureUrl)
                writeInt(likeCount)
                // hasLike is stored as 1 or 0 to match the 1 == readInt() check on the read side.
                writeInt(if (hasLike) 1 else 0)
                writeString(verifyIntroduction)
                // writeList allows a null tag, and readArrayList returns null for it. The reader
                // casts the result to List<String> without checking it.
                writeList(tag)
                writeInt(duration)
                writeInt(videoType)
                writeString(order)
                // A null longTv writes a null marker, so readParcelable gives back null.
                writeParcelable(longTv, 0)
                writeInt(currentTime)
                // booleans are written as ints
                writeInt(if (this@HotVideoItem.isPlaying) 1 else 0)
                writeInt(if (this@HotVideoItem.isInsert) 1 else 0)
                writeString(aid)
            }
        }

        /**
         * Calls Any's implementation, so the output is the class name and identity hash rather
         * than the field listing a data class would generate.
         */
        override fun toString(): String {
            return super.toString()
        }
    }
}
