package module.videodetail.card

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import common.utils.tool.PictureUtils
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.utils.tool.scrollToTopForPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import module.web.model.AlbumInfo
import module.web.model.IqiyiAlbumInfo
import tv.landerel.androidphone.R

/**
 * Precedence is prevue, then VIP, then new; only the first match sets the mark. With a null item
 * or no flag set, the icon is hidden and payMark stays 0, but the drawable is still requested.
 */
fun setItemIconTag(item:IqiyiAlbumInfo.IqiyiVideoInfo?, tagIcon:ImageView, type:Int) {
    var payMark = 0
    var visible = false
    if (item != null) {
        if (item.isPrevues) {
            payMark = 101
            visible = true
        } else if (item.is_vip) {
            payMark = 1
            visible = true
            val mark = item.payMarkItem
            when (mark) {
                // VIP marks 2 and 3 both map to 3, 10001 passes through, and any other value keeps
                // 1.
                2, 3 -> payMark = 3
                10001 -> {
                    payMark = 10001
                }
                else -> {
                }
            }
        } else if (item.is_new) {
            payMark = 102
            visible = true
        }
    }
    tagIcon.visibility = if (visible) View.VISIBLE else View.GONE
    PictureUtils.requestVideoTagDrawable(PictureUtils.VideoTagBuilder().setPayMark(payMark.toString()).setTvid(item?.tv_id).setType(type)) {
        tagIcon.setImageDrawable(it)
    }
}

fun getEpTip(isVariety:Boolean, docInfo:AlbumInfo.AlbumDocInfo?):String {
    var updatetip =""
    if (isVariety) {
        if (!Utils.isEmptyOrNull(docInfo?.updateDate)) {
            updatetip = String.format(Utils.getResources().getString(R.string.video_detail_update_to_time), StringUtil.addSplitTime(docInfo?.updateDate, "-"))
        } else if ("collection" == docInfo?.albsType) {
            updatetip = String.format(Utils.getResources().getString(R.string.net_see_more_text))
        }

    } else {
        // Total is raised to at least update. For example, total 0 with update 12 gives 12/12 and
        // the single-number tip, while total 40 with update 12 gives the two-number tip.
        var totalNumber = docInfo?.itemTotalNumber ?: 0
        var updateNumber = docInfo?.updateTotalNumber ?: 0
        if (totalNumber == 0) {
            totalNumber = updateNumber
        } else if (totalNumber < updateNumber) {
            totalNumber = updateNumber
        }

        // If both counts are 0, neither branch below matches and the tip stays empty.
        if (updateNumber == 0 && totalNumber > 0) {
            updateNumber = totalNumber
        }

        if (updateNumber == totalNumber && totalNumber > 0) {
            var base = R.string.video_detail_episode_updating_text
            if (!Utils.isEmptyOrNull(docInfo?.maxDocEpisode)) {
                base = R.string.video_detail_episode_all_text
            }
            updatetip = String.format(Utils.getResources().getString(base), totalNumber.toString())
        } else if (updateNumber < totalNumber) {
            updatetip = String.format(Utils.getResources().getString(R.string.video_detail_episode_updating_text) + Utils.getResources().getString(R.string.video_detail_episode_updating_two_text), updateNumber.toString(), totalNumber.toString())
        }
    }
    return updatetip
}

fun BaseDetailViewCard.notifyDataSetChangedForComputingLayout(view:RecyclerView?) {
    if (view != null) {
        // Notifying during a layout pass throws, so the call is reposted until the pass has ended.
        if (view.isComputingLayout) {
            view.post {
                notifyDataSetChangedForComputingLayout(view)
            }
        } else {
            view.adapter?.notifyDataSetChanged()
        }
    }
}

fun scrollToCenter(recyclerView:RecyclerView?, position:Int) {
    recyclerView?.post {
        // Negative positions are ignored, and the check runs only when the posted block executes.
        if (position > -1) {
            recyclerView.scrollToTopForPosition(position, null, false)
        }
    }
}

fun notifyDataSetChangedForData(view:RecyclerView?) {
    // Runs on the main thread whatever thread calls this.
    GlobalScope.launch(Dispatchers.Main) {
        view?.adapter?.notifyDataSetChanged()
    }
}
