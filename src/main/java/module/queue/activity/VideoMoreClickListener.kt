/*
 * Click handler for a row's more button that does nothing outside the NORMAL state and otherwise
 * opens a share dialog whose chosen option decides the action. KAKAO removes the item from the
 * queue and reloads the list two seconds later; LINE opens the item's detail by site, through a
 * web activity, the native detail or a third-party app; any other option only sends a share
 * pingback. A menu pingback is sent after the dialog call whatever option is chosen.
 */
package module.queue.activity

import android.content.Intent
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.umeng.socialize.bean.SHARE_MEDIA

import common.manager.CommonDialogManager
import common.utils.generic.Action1
import common.utils.tool.LogUtil
import common.utils.tool.Utils

import module.pingback.track.LanderelHomePageUtils
import module.queue.control.PushQueueController
import module.queue.model.PushQueueInfo
import module.queue.model.QueueParamsItem
import module.queue.model.QueueState
import module.web.activity.BaiduYunActivity
import module.web.activity.WebVideoPlayActivity

import tv.landerel.androidphone.R

internal class VideoMoreClickListener(
    private val itemView: View,
    private val adapter: PushQueueActivity.PushQueueAdapter,
    private val itemData: PushQueueInfo,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any edit state other than NORMAL, such as deleting, ignores the tap so the menu cannot
        // open during editing.
        if (adapter.activity.editStatus != QueueState.NORMAL) {
            return
        }
        val isIqiyi = "iqiyi" == itemData.source
        CommonDialogManager.getInstance().showShareDialogForCallback(
            adapter.activity, itemData.detail?.vurl, itemData.detail?.title,
            if (isIqiyi) 5 else 7,
            object : Action1<SHARE_MEDIA> {
                override fun invoke(share_media: SHARE_MEDIA?) {
                    // The KAKAO option is handled as delete and LINE as open detail; every other
                    // option is treated as a real share.
                    if (share_media == SHARE_MEDIA.KAKAO) {
                        // Missing video info yields an empty key and site, which are still sent in
                        // the removal request.
                        val key = itemData.vedioInfo?.vedioKey ?: ""
                        val name = itemView.findViewById<TextView>(R.id.tvVideoName)
                        // The title sent for removal is read from the row's displayed name view
                        // rather than from itemData.
                        PushQueueController.instance.removeQueueItem(
                            QueueParamsItem(null, null, key, null, itemData.vedioInfo?.site
                                ?: "", null, null, name.text.toString()), RemoveItemCallback)
                        val ivMore = itemView.findViewById<ImageView>(R.id.ivMore)
                        // RemoveItemCallback ignores the removal result, so the list is reloaded
                        // after a fixed 2000 ms delay posted on the more icon's view.
                        ivMore.postDelayed(DelayedRefreshTask, 2000)
                        // 删除
                        LanderelHomePageUtils.sendPushQueueClickPingback("more", "delete",
                            itemData.source, Pair("r", itemData.qipuId),
                            Pair("ordernum", position.toString()), Pair("title", itemData.titleQueue))
                    } else if (share_media == SHARE_MEDIA.LINE) {
                        // The site picks the detail target; a null or unlisted site falls through
                        // to jumpThirdApp.
                        when (itemData.vedioInfo?.site) {
                            "baiduyun" -> {
                                // BaiduYunActivity gets the third-party jump URL as detailUrl with
                                // a blank video id and user name, and asks only for the detail.
                                val intent = Intent(adapter.activity, BaiduYunActivity::class.java)
                                intent.putExtra("isFromBaiduPoint", false)
                                intent.putExtra("detailUrl", itemData.jumpUrlForThird)
                                intent.putExtra("videoId", "")
                                intent.putExtra("username", "")
                                intent.putExtra("isNeedJustDetail", true)
                                adapter.activity.startActivity(intent)
                            }
                            "iqiyi" -> adapter.activity.jumpToNativeDetail(itemData.titleQueue, itemData.qipuId,
                                itemData.jumpUrlForThird, false, itemData.qipuId, JumpToNativeDetailCallback)
                            "zhibo" -> {
                                val liveIntent = Intent(adapter.activity, WebVideoPlayActivity::class.java)
                                val liveUrl = itemData.jumpUrlForThird
                                // An empty live URL logs an error and returns from the callback,
                                // so no card-click pingback is sent for that tap.
                                if (Utils.isEmptyOrNull(liveUrl)) {
                                    LogUtil.e(adapter.activity.TAG + " jump live url is empty")
                                    return
                                }
                                liveIntent.putExtra("URL", liveUrl)
                                liveIntent.putExtra("liveshow", true)
                                liveIntent.putExtra("VideoName", itemData.titleQueue)
                                adapter.activity.startActivity(liveIntent)
                            }
                            else -> adapter.activity.jumpThirdApp(itemData)
                        }
                        // 详情
                        LanderelHomePageUtils.sendPushQueueClickPingback("list", "cardclick",
                            itemData.source, Pair("r", itemData.qipuId),
                            Pair("ordernum", position.toString()), Pair("title", itemData.titleQueue))
                    } else {
                        // 分享
                        LanderelHomePageUtils.sendPushQueueClickPingback("more", "share",
                            itemData.source, Pair("r", itemData.qipuId),
                            Pair("ordernum", position.toString()), Pair("title", itemData.titleQueue))
                    }
                }
            })
        // 展示更多菜单
        LanderelHomePageUtils.sendPushQueueClickPingback("list", "menu",
            itemData.source, Pair("r", itemData.qipuId), Pair("ordernum", position.toString()))
    }
}
