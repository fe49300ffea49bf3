/*
 * Chooses how a home-page topic section is laid out and adapted, keyed by a type string.
 * getLayoutManager and getAdapter are meant to be called with the same type so that the layout
 * manager matches the adapter. Before wrapping the list in the chosen adapter, getAdapter stamps
 * each item of the first resource place with section-level data, calling getShowRank for the rank
 * flag.
 */
package module.home.factory

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.base.control.BaseBindingRVAdapter
import common.utils.tool.Utils
import module.home.control.TopicHorAdapter
import module.home.control.TopicMultiVerAdapter
import module.home.control.TopicVerAdapter
import module.home.model.HotRecommendInfo
import org.json.JSONObject

class LayoutAndAdapterFactory {


    companion object {
        /**
         * 设置RecycleView的布局管理器 现支持：
         * 20011-网格，最后一项占满整行
         * 20015-纵向列表
         * 20016-纵向列表
         * 默认加载纵向列表
         */
        fun getLayoutManager(context: Context, type: String, count: Int): RecyclerView.LayoutManager {
            // Any type not matched below keeps this vertical list.
            var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            when (type) {
                "20011" -> {
                    // The span count is the count argument, so it must be at least 1 for
                    // GridLayoutManager.
                    layoutManager = GridLayoutManager(context, count)
                    (layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // The last item spans all columns and the others take one: with count
                            // 3 and 7 items, items 0 to 5 fill two rows and item 6 takes a full
                            // row. itemCount is read when the lookup runs, so it follows the
                            // current item total.
                            return if (position == (layoutManager as GridLayoutManager).itemCount - 1) count else 1
                        }
                    }
                }
                "20015" -> {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }
                "20016" -> {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }
            }

            return layoutManager
        }

        /**
         * 获取适配器 现支持：
         * 20011-TopicMultiVerAdapter
         * 20015-TopicHorAdapter
         * 20016-TopicVerAdapter
         * 默认加载TopicHorAdapter
         */
        fun getAdapter(type: String, data: HotRecommendInfo.DataInfo): BaseBindingRVAdapter {
            // Needs at least one resource place, since index 0 is read. Only that first place's
            // items are used, and any unmatched type keeps this TopicHorAdapter.
            var adapter: BaseBindingRVAdapter = TopicHorAdapter(data.resourcePlaceList[0].resourcePlaceItemList)
            data.resourcePlaceList[0].resourcePlaceItemList.forEach { info ->

                info.fontColor = data.fontColor
                info.showRank = getShowRank(data)

                // The p-prefixed fields and the plain ones get the same group and resource place
                // values.
                info.pGroupId = data.groupId
                info.pResourceId = data.resourcePlaceList[0].resourcePlaceId
                info.pResourceName = data.resourcePlaceList[0].resourcePlaceName

                info.groupId = data.groupId
                info.resourcePlaceId = data.resourcePlaceList[0].resourcePlaceId
                info.resourcePlaceName = data.resourcePlaceList[0].resourcePlaceName


                // Position is 1-based and stored as text: the third item gets "3".
                info.position = (data.resourcePlaceList[0].resourcePlaceItemList.indexOf(info) + 1).toString()
            }

            when (type) {
                "20011" -> {
                    adapter = data.resourcePlaceList[0].resourcePlaceItemList.let { TopicMultiVerAdapter(it) }
                }
                "20015" -> {
                    adapter = TopicHorAdapter(data.resourcePlaceList[0].resourcePlaceItemList)
                }
                "20016" -> {
                    adapter = data.resourcePlaceList[0].resourcePlaceItemList.let { TopicVerAdapter(it) }
                }
            }
            return adapter
        }


        /**
         * 是否显示榜单排名
         */
        private fun getShowRank(data: HotRecommendInfo.DataInfo): Boolean {
            var showRank = false

            // ext is parsed as a JSON object; a null ext leaves the flag false.
            var json = data.resourcePlaceList[0].ext
            if (json != null) {
                showRank =  Utils.getBooleanValue(JSONObject(json),"showorder")
            }

            return showRank
        }


    }


}
