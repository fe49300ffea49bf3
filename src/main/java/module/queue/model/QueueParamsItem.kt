/*
 * Turns video records from several sources (push queue entries, short and hot videos, push
 * builders, control-point info, search pushes, recommendation slots) into one flat parameter
 * record for a play queue. Each companion factory copies the fields its source has and leaves the
 * rest at the constructor defaults. Most fill key and aid from two alternative ids, so either id
 * can stand in for the other. The list builders map element by element, and the recommendation one
 * also drops entries whose source is outside a fixed set.
 */
package module.queue.model

import com.iqiyi.passportsdk.PassportUtil

import common.base.push.QiyiVideoPush
import common.manager.ControlPointManager
import common.manager.PushVideoManager

import java.net.URLDecoder

import module.home.model.HotRecommendInfo
import module.qimo.model.QimoInfo
import module.web.card.SearchPushBase
import module.web.model.HotVideoInfo
import module.web.model.ShortVideoInfo

/**
 * The authcookie default is evaluated on each construction, so an item built without one takes the
 * cookie current at that moment. boss defaults to "0" and the other strings to empty, and only
 * type and url can change afterwards.
 */
data class QueueParamsItem(val authcookie: String? = PassportUtil.getAuthcookie(),
                   val insertKey:String?="",
                   val key:String? ="",
                   val aid:String? ="",
                   val site: String?="",
                   val tags:String? ="",
                   var type:String?="",
                   val title: String?="",
                   val vurl:String? ="",
                   var url:String? ="",
                   val id1:String? = "",
                   val id2:String? = "",
                   val bdypath:String? = "",
                   val bdyDocId:String? = "",
                   val session:String? = "",
                   val requestHead:String? = "",
                   val cookie:String? = "",
                   val access_token:String? = "",
                   val boss:String? ="0",
                   val shortVideo:String? = "" //可选
){
    companion object {

        /**
         * A null list yields an empty list, and input order is kept.
         */
        fun createListForPushQueue(data: List<PushQueueInfo>?): List<QueueParamsItem> {
            return mutableListOf<QueueParamsItem>().apply {
                data?.forEach { queueInfo ->
                    add(create(queueInfo))
                }
            }
        }

        /**
         * For null parts, key and site resolve to "" but vurl and title stay null. aid falls back
         * to the video key when the album id is missing.
         */
        fun create(data: PushQueueInfo?): QueueParamsItem {
            return QueueParamsItem(
                    key = data?.vedioInfo?.vedioKey ?: "",
                    vurl = data?.detail?.vurl,
                    aid = data?.detail?.album?.id ?: data?.vedioInfo?.vedioKey,
                    title = data?.detail?.title,
                    site = data?.vedioInfo?.site ?: ""
            )
        }

        /**
         * Each short video is tagged site "iqiyi" and shortVideo "1". boss is "0" only when
         * payMark is exactly 0, so a null item or payMark gives "1".
         */
        fun create(data: ShortVideoInfo?): QueueParamsItem {
            return QueueParamsItem(
                    key = data?.id?.toString(),
                    aid = data?.id?.toString(),
                    site = "iqiyi",
                    title = data?.title,
                    boss = if(data?.payMark == 0) "0" else "1",
                    shortVideo = "1"
            )
        }
        public fun create(data: HotVideoInfo.HotVideoItem?): QueueParamsItem {
            // key and aid both prefer aid over qipuId, and site falls back to "iqiyi" when source
            // is null.
            return QueueParamsItem(
                    key = data?.aid ?: data?.qipuId,
                    aid = data?.aid ?: data?.qipuId,
                    site = data?.source ?: "iqiyi",
                    title = data?.title,
                    vurl = data?.webUrl
            )
        }
        fun create(builder: QiyiVideoPush.Builder?): QueueParamsItem {
            // key prefers tvid while aid prefers aid, so a builder with only one id still fills
            // both fields. A null builder gives a default item.
            return builder?.let {
                QueueParamsItem(
                        key = it.tvid ?: it.aid,
                        aid = it.aid ?: it.tvid,
                        site = it.siteId,
                        title = it.title,
                        vurl = it.url,
                        boss = it.boss
                )

            } ?: QueueParamsItem()
        }

        fun create(data: PushVideoManager.PushVideoData?): QueueParamsItem {
            // Only this factory overrides authcookie, taking it from the push data instead of the
            // current login.
            return data?.let {
                QueueParamsItem(
                        authcookie = it.auth,
                        key = it.tvid ?: it.aid,
                        aid = it.aid,
                        site = it.siteId,
                        title = it.title,
                        vurl = it.webUrl,
                        session = "tvguoapp#${it.session}",
                        boss = it.boss
                )
            } ?: QueueParamsItem()
        }


        fun createForLive(builder: ControlPointManager.Builder): QueueParamsItem {
            // Returns a default item when the builder holds no info value; otherwise it also
            // carries url and requestHead, which other factories leave empty.
            return builder.info?.value?.let {
                QueueParamsItem(
                        key = it.aid ?: it.tvid,
                        aid = it.aid,
                        title = it.title,
                        vurl = it.weburl,
                        site = it.source,
                        url = it.url,
                        session = "tvguoapp#${it.session}",
                        requestHead = it.request_header
                )
            } ?: QueueParamsItem()

        }

        fun createForBaiduYun(builder: ControlPointManager.Builder): QueueParamsItem {
            // key is the URL-decoded document id while bdyDocId keeps the raw form. aid is the
            // text of the path's hashCode, so one path always maps to one aid.
            return builder.info?.value?.let {
                QueueParamsItem(
                        key = URLDecoder.decode(it.bdyDocId, "utf-8"),
                        aid = it.bdypath?.hashCode().toString(),
                        title = it.title,
                        vurl = it.weburl,
                        site = "baiduyun",
                        id1 = it.id1,
                        id2 = it.id2,
                        bdyDocId = it.bdyDocId,
                        bdypath = it.bdypath,
                        cookie = it.cookie,
                        access_token = it.access_token
                )
            } ?: QueueParamsItem()
        }


        fun create(data: SearchPushBase.PushData?): QueueParamsItem {
            // key prefers tvid over the album id, while aid takes the album id only.
            return data?.let {
                QueueParamsItem(
                        key = it.tvid ?: it.albumId,
                        aid = it.albumId,
                        title = it.title,
                        vurl = it.itemLink,
                        site = it.siteId,
                        boss = it.boss
                )
            }
                    ?: QueueParamsItem()
        }

        fun createSpecTopList(data: List<HotRecommendInfo.ResourcePlaceItemInfo>?): List<QueueParamsItem> {
            var videoList = mutableListOf<QueueParamsItem>()
            data?.forEach {
                // return@forEach ends only this iteration, acting as continue; for example, source
                // "iqiyi" is kept and a null source is dropped.
                if (isThirdVideo(it.source)) return@forEach
                videoList.add(
                        QueueParamsItem(
                                key = it.qipuId ?: "",
                                aid = it.qipuId ?: "",
                                site = it.source,
                                title = it.title,
                                vurl = it.webUrl
                        )
                )
            }
            return videoList
        }

        /**
         * Only "iqiyi", "zhibo" and "baiduyun" count as first-party; any other value, null
         * included, returns true.
         */
        private fun isThirdVideo(source: String?) = when (source) {
            "iqiyi", "zhibo", "baiduyun" -> false
            else -> true
        }
    }

}
