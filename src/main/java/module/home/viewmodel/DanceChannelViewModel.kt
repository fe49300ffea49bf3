/*
 * Supplies the dance channel screen with a bound list of six entries, a banner image address and a
 * click handler for local videos. The constructor builds ItemData rows that pair an image address
 * with title and tip string resource IDs. It then resolves those IDs into DanceMoreItem entries,
 * in the same order.
 */
package module.home.viewmodel

import android.content.Intent
import android.view.View
import androidx.databinding.ObservableArrayList
import common.manager.MediasDBManager
import common.utils.tool.StringUtil
import me.tatarka.bindingcollectionadapter2.ItemBinding
import module.home.model.DanceMoreItem
import module.pushscreen.activity.PushVideoActivity
import tv.landerel.androidphone.BR
import tv.landerel.androidphone.R

class DanceChannelViewModel {


    val itemBinding: ItemBinding<DanceMoreItem>
    val recyclerVewData: ObservableArrayList<DanceMoreItem>

    constructor() {
        // Each DanceMoreItem is bound to the model variable of the dance_recycle_view_item layout.
        itemBinding = ItemBinding.of(BR.model, R.layout.dance_recycle_view_item)
        recyclerVewData = ObservableArrayList()
        val listData = ArrayList<ItemData>()
        listData.add(ItemData("https://img.cdn.example/common/20190128/cover1.png", R.string.dance_tip1, R.string.dance_e_tip1))
        listData.add(ItemData("https://img.cdn.example/common/20190128/cover2.png", R.string.dance_tip2, R.string.dance_e_tip2))
        listData.add(ItemData("https://img.cdn.example/common/20190128/cover3.png", R.string.dance_tip3, R.string.dance_e_tip3))
        listData.add(ItemData("https://img.cdn.example/common/20190128/cover4.png", R.string.dance_tip4, R.string.dance_e_tip4))
        listData.add(ItemData("https://img.cdn.example/common/20190128/cover5.png", R.string.dance_tip5, R.string.dance_e_tip5))
        listData.add(ItemData("https://img.cdn.example/common/20190128/cover6.png", R.string.dance_tip6, R.string.dance_e_tip6))

        for (itemData in listData) {
            // Strings are resolved once here, so the list keeps the text in effect at
            // construction.
            recyclerVewData.add(DanceMoreItem(itemData.imgResUrl, StringUtil.getString(itemData.imgTitleStrId), StringUtil.getString(itemData.imgTipStrId)))
        }
    }

    /**
     * Holds resource IDs rather than text until the constructor turns them into DanceMoreItem
     * entries.
     */
    class ItemData {
        var imgResUrl: String = ""
        var imgTitleStrId: Int = 0
        var imgTipStrId: Int = 0

        constructor(imgResUrl: String, imgTitleStrId: Int, imgTipStrId: Int) {
            this.imgResUrl = imgResUrl
            this.imgTitleStrId = imgTitleStrId
            this.imgTipStrId = imgTipStrId
        }
    }

    val danceImgUrl = "https://img.cdn.example/common/20190128/dancebanner.png"


    /**
     * 本地视频
     */
    fun moreLocalVideoClick(view: View) {
        // Initialises the media database singleton before PushVideoActivity is started.
        MediasDBManager.getInstance().init()
        view.context.startActivity(Intent(view.context, PushVideoActivity::class.java))
    }
}
