/*
 * Builds the reward-activity entry view for the video detail page, inflated once at construction.
 * A click on its image that isn't rejected as a fast repeat asks the reward video manager for its
 * state, passing the hosting activity, and sends a tracking event.
 */
package module.rewardVideoTask.card

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import common.utils.tool.Utils
import module.pingback.track.LanderelTrackApi
import module.pingback.track.LanderelTrackContants
import module.rewardVideoTask.manager.QiYiRewardVideoManager
import tv.landerel.androidphone.R

class VideoDetailRewardActivityCard(private val ctx: Activity) {

    /**
     * Inflated with the application context and no parent, so the host has to attach this view to
     * its own layout.
     */
    val viewReward: View = LayoutInflater.from(Utils.getAppContext()).inflate(R.layout.view_video_detail_reward_activite, null)

    init {
        updateRewardActivityView()
    }

    private fun updateRewardActivityView() {
        viewReward.findViewById<ImageView>(R.id.ivRewardVideoImg).setOnClickListener {
            if (!Utils.isFastClick()) {
                QiYiRewardVideoManager.getInstance().getRewardVideoState(ctx,0)
                LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(
                    LanderelTrackContants.Rpage.PLAY_NATIVE,
                    LanderelTrackContants.Block.ACTIVITY_ENTRY,
                    LanderelTrackContants.Seat.AD_VIDEO, "", "", "").build())
            }
        }
    }

}
