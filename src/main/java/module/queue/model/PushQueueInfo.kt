/*
 * Wraps a queued push item, pairing optional detail metadata with an optional video record, and
 * derives from them the id, URL, title and site flags the queue uses. Each derived value reads
 * vedioInfo first and gives null, false or an empty string when it is missing. Most of them branch
 * on the site string ("baiduyun", "zhibo", "iqiyi", "other"). For some sites vedioKey or url holds
 * a JSON string that Utils.jsonStrToMap turns into a map. Instances are Parcelable, so they can be
 * passed through Android bundles and intents.
 */
package module.queue.model

import android.os.Parcelable
import common.utils.generic.Tuple4
import common.utils.tool.Utils
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PushQueueInfo(val detail: Detail?, val vedioInfo: VedioInfo?) : Parcelable {
    companion object {
        /**
         * Builds an item with no detail and a video record whose string arguments are all empty
         * except the eleventh, which is "-10000"; the two arguments passed null stay null.
         */
        fun createAutoSwitchInfo(): PushQueueInfo {
            return PushQueueInfo(null, VedioInfo("",
                    "",
                    "",
                    null,
                    null,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "-10000",
                    ""))
        }
    }

    fun isRecommandVideo(): Boolean {
        return false
    }

    val albumIdForData: String?
        get() {
            return vedioInfo?.vedioKey
        }

    val qipuId: String?
        get() {
            return vedioInfo?.let {
                // Falls back to vedioKey when playRecordTvid is empty or null, so an item with no
                // play record still gets an id from its key.
                if (Utils.isEmptyOrNull(it.playRecordTvid)) {
                    vedioInfo?.vedioKey
                } else {
                    vedioInfo?.playRecordTvid
                }
            }
        }
    val isThridVideo: Boolean
        get() {
            val info = vedioInfo ?: return false
            // A present record with no site counts as third-party; only the three named sites are
            // excluded.
            val site = info.site ?: return true
            return site != "baiduyun" && site != "iqiyi" && site != "zhibo"
        }
    val isOtherVideo: Boolean
        get() {
            return vedioInfo?.site == "other"
        }

    val isBaiduVideo: Boolean
        get() {
            return vedioInfo?.site == "baiduyun"
        }

    val picUrl: String?
        get() = detail?.vpic

    val isLiveVideo: Boolean
        get() {
            return vedioInfo?.site == "zhibo"
        }

    val source: String?
        get() {
            return vedioInfo?.site
        }

    val pushUrl: String?
        get() {
            return vedioInfo?.let {
                // Uses the same fallback as qipuId: url is preferred and vedioKey is used when url
                // is empty or null.
                if (Utils.isEmptyOrNull(it.url)) {
                    vedioInfo?.vedioKey
                } else {
                    vedioInfo?.url
                }
            }
        }
    val isLastPlayed: Boolean
        get() {
            // Only a playMark of exactly 0 gives true; a null record or a null playMark gives
            // false.
            return vedioInfo?.playMark == 0
        }

    val jumpUrlForThird: String?
        get() {
            vedioInfo?.let {
                // Every branch prefers a non-empty vurl; baiduyun falls back to the "weburl" entry
                // of the JSON in vedioKey, or "" when that entry is missing, while other sites
                // fall back to the raw vedioKey.
                return when (it.site) {
                    "baiduyun" -> {
                        if (!Utils.isEmptyOrNull(it.vurl)) it.vurl else Utils.jsonStrToMap(it.vedioKey).get("weburl")?.toString()
                                ?: ""
                    }
                    "zhibo" -> {
                        if (!Utils.isEmptyOrNull(it.vurl)) it.vurl else it.vedioKey
                    }
                    else -> {
                        if (!Utils.isEmptyOrNull(it.vurl)) it.vurl else it.vedioKey
                    }
                }
            }
            // Reached only when vedioInfo is null.
            return null
        }
    val urlAddTime: String
        get() {
            return vedioInfo?.urlAddTime?:""
        }
    val baiduyunParams: Tuple4<String?, String?, String?, String?>?
        get() {
            // Putting the literal first lets a null source simply fail to match.
            if ("baiduyun" == source) {
                vedioInfo?.url?.let {
                    Utils.jsonStrToMap(it)?.apply {
                        // Entries that are missing or are not strings become null in the tuple
                        // instead of failing the cast; this map is parsed from url, while
                        // titleQueue reads "bydPath" from vedioKey.
                        return Tuple4(this["bdyDocId"] as? String, this["bydPath"] as? String, this["cookie"] as? String, this["access_token"] as? String)
                    }
                }
            }
            return null
        }
    val titleQueue: String?
        get() {
            vedioInfo?.let {
                // Albums take the album title, then the detail title, then the record's own title.
                return if (isAlbum) {
                    detail?.album?.title ?: detail?.title ?: it.title
                } else {
                    val title = detail?.title ?: ""
                    if (!Utils.isEmptyOrNull(title)) {
                        detail?.title
                    } else if (!Utils.isEmptyOrNull(it.title)) {
                        it.title
                    } else {
                        // When neither title is set, a name is cut out of vedioKey according to
                        // the site; for example, a path ending in "/movies/trip.mp4" gives "trip".
                        var showName = ""
                        when (it.site) {
                            "baiduyun" -> {
                                // file name between the last "/" and the extension
                                val bdPath = Utils.jsonStrToMap(it.vedioKey).get("bydPath")
                                bdPath?.let {
                                    bdPath.toString()?.let {
                                        val typePos = it.lastIndexOf(".")
                                        val nameStartPos = it.lastIndexOf("/")
                                        // Needs both separators, with the dot after the last
                                        // slash; a path such as "a.b/c" leaves showName empty.
                                        if (nameStartPos > -1 && typePos > -1 && typePos > nameStartPos) {
                                            showName = it.substring(nameStartPos + 1, typePos)
                                        }
                                    }

                                }
                            }
                            "zhibo" -> {
                                // name follows the last "jiemu_", otherwise the last "="
                                it.vedioKey?.let {
                                    val i = it.lastIndexOf("jiemu_")
                                    if (i > -1) {
                                        // Skips the six characters of "jiemu_"; for example,
                                        // "x=1&jiemu_news" gives "news".
                                        showName = it.substring(i + 6)
                                    } else {
                                        val start = it.lastIndexOf("=")
                                        if (start > -1) {
                                            showName = it.substring(start + 1)
                                        }
                                    }

                                }
                            }
                            else -> {
                                // Reuses the detail title, which the check above has already found
                                // empty or missing.
                                showName = detail?.title ?: ""
                            }
                        }
                        showName
                    }
                }
            }
            // Reached only when there is no video record.
            return null
        }

    val isAlbum: Boolean
    get() {
        // Gives false when there is no record or its vedioType is null.
        return vedioInfo?.vedioType=="album"
    }
}
