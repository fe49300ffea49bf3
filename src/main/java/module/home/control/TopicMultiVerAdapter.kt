/*
 * Multi-column vertical topic adapter that binds data items, with a footer at position
 * dataList.size.
 */
package module.home.control

import module.home.model.HotRecommendInfo

import tv.landerel.androidphone.R

class TopicMultiVerAdapter(dataList:List<HotRecommendInfo.ResourcePlaceItemInfo>) : BaseTopicAdapter(dataList){


    override fun getItemLayoutResourceId(position: Int): Int {
        if(dataList.size == position)return R.layout.item_rv_bottom

        // Item layouts cycle by column; e.g. position 4 gives 4 % 3 = 1, the center layout, and
        // position 5 gives the right one.
        return when (position%3) {
            0 -> R.layout.item_rv_topic_multi_ver_left
            1 -> R.layout.item_rv_topic_multi_ver_center
            else -> R.layout.item_rv_topic_multi_ver_right
        }
    }

    override fun getBindingObjForPos(position: Int): Any {
        return if(position == dataList.size) getFootItem(position)
        else dataList[position]
    }




}
