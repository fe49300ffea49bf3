/*
 * Opens the native video detail screen for a pushed queue item once invoke receives a title and an
 * id. invoke works out which id to use, sends a behavior pingback and builds
 * VideoNativeDetailActivity.BuilderParam from the constructor values. Then, through the main
 * handler, it either starts the screen or calls the optional fallback callback.
 */
package module.queue.activity

import common.utils.generic.Action1
import common.utils.generic.Action2
import common.utils.handler.MainHandleUtil
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import module.home.model.BillboardInfo
import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.web.activity.VideoNativeDetailActivity

internal class PushQueueJumpToNativeDetailAction(private val activity: PushQueueActivity,
                                        private val docId: String?,
                                        private val videoId: String?,
                                        private val videoUrl: String?,
                                        private val action1: Action1<Int?>?) : Action2<String?, String?> {

    override fun invoke(s: String?, s1: String?) {
        val info = BillboardInfo.CnfContentInfo()
        info.title = s ?: ""
        info.docId = docId
        // A null, empty or "0" second argument falls back to videoId. For example, s1 = "0" with
        // videoId "123" gives "123", and if both are missing the result is an empty string.
        val qipuId = if (Utils.isEmptyOrNull(s1) || "0" == s1) videoId ?: "" else s1
        val ss = DeviceUtil.pingbackDocNativefieldForDevice(activity)
        val shortVideo = DeviceUtil.isShortVideo()
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote", BehaviorPingBackInfo().setAction("backto").setDosdocid(ss[0]).setIsnative(ss[1]))
        // The tv id is set to videoId only when DeviceUtil does not report short video; otherwise
        // it is null.
        val param = VideoNativeDetailActivity.BuilderParam()
                .setData(info)
                .setDocId(docId)
                .setQipuId(qipuId)
                .setContext(activity)
                .setVideoUrl(videoUrl)
                .setSiteId("iqiyi")
                .setTitle(s)
                .setVideoId(videoId)
                .setTvId(if (shortVideo) null else videoId)
                .setNeedTvIdForVariety(true)
                .setReadHistoryTvId(false)
                .setVideoType(-1)
        MainHandleUtil.getInstance().send(0, object : Action1<Int> {
            override fun invoke(integer: Int) {
                // A null title means there is nothing to open, so the fallback receives 0 instead
                // of navigating. The pingback above is still sent in that case.
                if (s == null) {
                    action1?.invoke(0)
                } else {
                    VideoNativeDetailActivity.startVideoNativeActivity(param)
                }
            }

        })
    }
}
