/*
 * Shows star details in a recycler list: updateData swaps the stored list and refreshes every row,
 * the item count follows that list, and binding fills each row's name and image from the element
 * at its position.
 */
package module.videodetail.card

import android.view.LayoutInflater
import android.view.ViewGroup
import common.base.control.BaseRecyclerViewAdapter
import module.web.model.AlbumInfo
import support.fresco.FrescoUtils
import tv.landerel.androidphone.R

internal class StarAdapter : BaseRecyclerViewAdapter<StarHolder, List<AlbumInfo.StarDetailInfo>>() {

    var starDatas: List<AlbumInfo.StarDetailInfo>? = null

    override fun onSubCreateViewHolder(parent: ViewGroup?, viewType: Int, selectItem: Int): StarHolder {
        // Inflating with a null parent drops the row layout's root layout params.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.video_detail_star_item_layout, null)
        return StarHolder(view)
    }

    override fun onSubBindViewHolder(viewHolder: StarHolder?, position: Int, selectItem: Int) {
        val starInfo =  starDatas?.get(position)
        if (starInfo != null && viewHolder != null) {
            viewHolder.name.text = starInfo.name
            viewHolder.img.setImageURI(starInfo.image_url)
            FrescoUtils.loadImage(viewHolder.img, starInfo.image_url, 0, 0)
        }
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getSubItemCount(): Int = starDatas?.size ?: 0


    override fun updateData(data: List<AlbumInfo.StarDetailInfo>?) {
        this.starDatas = data
        notifyDataSetChanged()
    }
}
