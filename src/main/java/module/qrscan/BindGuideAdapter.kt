/*
 * Supplies exactly two guide pages to the pager, each an inflated item showing one remote image.
 * The image set depends on DeviceUtil.isSupportCache(). Pages are built once per position and kept
 * in a map, so later requests reuse the same view.
 */
package module.qrscan

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View

import com.facebook.drawee.view.SimpleDraweeView

import common.base.control.BasePagerAdapter
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils

import tv.landerel.androidphone.R

@SuppressLint("InflateParams")
class BindGuideAdapter : BasePagerAdapter() {
    /**
     * Cache from position to built page. Entries are never removed, so at most two views live
     * here.
     */
    private val viewMap = HashMap<Int, View>()
    private val urlCacheImgList = listOf(
        "http://img.cdn.example/guide/remote_cache_1.png",
        "http://img.cdn.example/guide/remote_cache_2.png"
    )
    private val urlPushImgList = listOf(
        "http://img.cdn.example/guide/cloud_cast@3x.png",
        "http://img.cdn.example/guide/bind2android.png"
    )

    override fun createSubItem(position: Int): View? {
        // First request for a position inflates and stores it; e.g. position 1 asked twice
        // inflates once and returns the same view both times.
        if (viewMap.get(position) == null) {
            viewMap.put(position, createSubImg(position))
        }
        return viewMap.get(position)
    }

    /**
     * Returns the cached view without removing it, so a destroyed page is reused when shown again.
     */
    override fun destorySubItem(position: Int): View? {
        return viewMap.get(position)
    }

    private fun createSubImg(position: Int): View {
        val view =
            LayoutInflater.from(Utils.getAppContext())
                .inflate(R.layout.bind_guide_item_layout, null)
        val img: SimpleDraweeView = view.findViewById(R.id.sdvImg)
        // position indexes a two-element list, so it must stay within 0..1, which getSubCount
        // guarantees.
        img.setImageURI(if (DeviceUtil.isSupportCache()) urlCacheImgList[position] else urlPushImgList[position])
        return view
    }

    override fun getSubCount(): Int {
        // Must equal the size of each URL list, otherwise createSubImg indexes past the end.
        return 2
    }
}
