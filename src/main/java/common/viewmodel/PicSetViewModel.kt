/*
 * Builds the option rows for a picture-mode picker from a fixed map of mode codes to labels. Each
 * row is highlighted and focused when its code equals DeviceUtil.getStretchMode(). The last row
 * hides its divider line.
 */
package common.viewmodel

import android.view.View
import common.model.MultiAudioItemModel
import common.utils.tool.DeviceUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import tv.landerel.androidphone.R

class PicSetViewModel :
    MultiAudioViewModel(false) {
    /**
     * The keys are the codes compared with the current stretch mode and stored as audioId. They
     * are not contiguous (0, 1, 2, 10), so a row's position is not its code.
     */
    private val map = mapOf<Int, String>(
        0 to StringUtil.getString(R.string.set_screen_fitcenter),
        1 to StringUtil.getString(R.string.set_screen_fitxy),
        2 to StringUtil.getString(R.string.set_screen_centercrop),
        10 to StringUtil.getString(R.string.set_screen_flip)
    )

    init {
        for ((index, element) in map) {
            val model = MultiAudioItemModel()
            model.audioName = element
            if (index == DeviceUtil.getStretchMode()) {
                model.nameTextColor = Utils.getColor(R.color.c_00c32a)
                model.isCurrentFocus = true
            } else {
                model.nameTextColor = Utils.getColor(com.beizi.fusion.R.color.white)
                model.isCurrentFocus = false
            }
            model.audioId = index.toString()
            model.lineVisible = View.VISIBLE
            observableAudioList.add(model)
        }
        // This runs after the loop, so only the final row loses its divider.
        observableAudioList[observableAudioList.size - 1].lineVisible = View.GONE
    }
}
