package module.web.model

/**
 * Answer of the episode list requests (requestVideoListInfo), filled by Gson: one page (pageNo)
 * of the album's episodes in data.tvs. Every field has a default, so a missing field keeps it.
 */
data class VideoListInfo(
        var code: String? = null,
        var msg: String? = null,
        var data: ListData? = null
) {

    data class ListData(
            var id: String? = null,
            var channelId: Int = 0,
            var pageNo: Int = 1,
            var tvs: List<TvInfo>? = null
    )

    /**
     * One episode. contentType 3 is a trailer; payMark is iqiyi's pay mark (10001 may be unlocked
     * by the lead-lock check); publishDate is yyyyMMdd.
     */
    data class TvInfo(
            var id: String? = null,
            var albumId: String? = null,
            var title: String? = null,
            var shortTitle: String? = null,
            var order: String? = null,
            var vurl: String? = null,
            var vpic: String? = null,
            var publishDate: String? = null,
            var contentType: Int = 0,
            var payMark: Int = 0,
            var isNew: Boolean = false,
            var isVip: Boolean = false
    )
}
