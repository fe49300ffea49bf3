package module.web.model

/**
 * Answer of the video detail requests (requestVideoDetailInfo, requestVideoMoreInfo), filled by
 * Gson. code "NDSG00000" means success. Every field has a default, so Gson builds it through the
 * no-argument constructor and a missing field keeps its default.
 */
data class VideoDetailInfo(
        var code: String? = null,
        var msg: String? = null,
        var data: DataInterInfo? = null
) {

    /**
     * The album (or single video) itself. id is the qipu id; albumId, when present, names the
     * album that a single video belongs to. iqiyi albums are typed by sType, other sites by
     * sourceType ("film", "teleplay", "varietyShow", "collection"). payMark is iqiyi's pay mark
     * (0 free); other sites mark paid copies in feeds.
     */
    data class DataInterInfo(
            var id: String? = null,
            var albumId: String? = null,
            var entityId: String? = null,
            var docid: String? = null,
            var title: String? = null,
            var subTitle: String? = null,
            var description: String? = null,
            var vpic: String? = null,
            var vurl: String? = null,
            var channelId: Int = 0,
            var sType: String? = null,
            var sourceType: String? = null,
            var contentType: String? = null,
            var payMark: Int = 0,
            var publishDate: String? = null,
            var startPlayTime: String? = null,
            var stopPlayTime: String? = null,
            var playStatus: String? = null,
            var maxEpisode: String? = null,
            var updateStrategy: String? = null,
            var snsScore: String? = null,
            var years: List<String>? = null,
            var firstTv: TVInternalInfo? = null,
            var latestTv: TVInternalInfo? = null,
            var feeds: MutableList<Feed>? = null
    )

    /** The first or the latest episode of an album: its id, order, play link and date (yyyyMMdd). */
    data class TVInternalInfo(
            var id: String? = null,
            var order: String? = null,
            var vurl: String? = null,
            var publishDate: String? = null
    )

    /** One site that offers the album, and whether it is paid there. */
    data class Feed(
            var source: String? = null,
            var isVip: Boolean? = null
    )
}
