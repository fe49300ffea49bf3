/*
 * Holds the dance-cast guide bubble text in an observable field, set once from a string resource
 * on creation.
 */
package module.audioeffect.viewmodel

import androidx.databinding.ObservableField
import common.utils.tool.StringUtil
import tv.landerel.androidphone.R

class GuideDanceViewModel {
    var bubbleText = ObservableField<String>()

    init {
        bubbleText.set(StringUtil.getString(R.string.dance_cast_guide))
    }
}
