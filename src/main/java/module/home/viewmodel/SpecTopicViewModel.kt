/*
 * Exposes a topic header's image, description, title and colours as observables for data binding.
 * updateData copies them from one DataInfo and derives the description's visibility from whether
 * it is empty.
 */
package module.home.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import common.utils.tool.Utils
import module.home.model.HotRecommendInfo

class SpecTopicViewModel {

    var observableImgUrl: ObservableField<String>
    var description: ObservableField<String>
    var listTitle: ObservableField<String>
    var bgColor: ObservableField<String>
    /**
     * Holds a View visibility constant set by updateData.
     */
    var desVisible: ObservableField<Int>  = ObservableField<Int>(0)
    var fontColor: ObservableField<String>
    init {
        observableImgUrl = ObservableField()
        description = ObservableField()
        desVisible = ObservableField(0)
        listTitle = ObservableField()
        bgColor = ObservableField()
        fontColor = ObservableField()
    }

    fun updateData(info: HotRecommendInfo.DataInfo) {
        var des = info.description
        description.set(des)
        fontColor.set(info.fontColor)
        // An empty or null description hides the view with GONE so it takes no space; any text
        // shows it.
        if (Utils.isEmptyOrNull(des)) {
            desVisible.set(View.GONE)
        } else {
            desVisible.set(View.VISIBLE)
        }
        observableImgUrl.set(info.headImageUrl)
        bgColor.set(info.backgroundColor)

        // Only the first resource place supplies the title. An empty list leaves it blank.
        var resourcePlaceList = info.resourcePlaceList?.firstOrNull()
        listTitle.set(resourcePlaceList?.resourcePlaceTitle)

    }
}
