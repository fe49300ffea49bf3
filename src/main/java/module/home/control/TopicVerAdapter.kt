/*
 * Single vertical topic adapter: each data item uses the single vertical layout, and position
 * dataList.size binds getFootItem with the bottom layout.
 */
package module.home.control

import module.home.model.HotRecommendInfo

import tv.landerel.androidphone.R

class TopicVerAdapter(dataList:List<HotRecommendInfo.ResourcePlaceItemInfo>) : BaseTopicAdapter(dataList){


    override fun getItemLayoutResourceId(position: Int): Int {
        return if(position == dataList.size)R.layout.item_rv_bottom
        else R.layout.item_rv_topic_single_ver
    }

    override fun getBindingObjForPos(position: Int): Any {
        return if(position == dataList.size) getFootItem(position)
        else dataList[position]
    }




}
