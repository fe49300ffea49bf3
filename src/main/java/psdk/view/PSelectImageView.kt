/*
 * Implements an image view that shows a select or selected icon depending on its selected state.
 * The init block runs after the superclass constructor, so a drawable set from XML is already
 * present and is kept. Only an empty view gets the unselected icon and CENTER_INSIDE scaling. Each
 * setSelected call then swaps between the dark-named and plain icon pairs.
 */
package psdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.baseui.R

class PSelectImageView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        init()
    }

    private fun init() {
        if (drawable == null) {
            PBUtils.setImageResource(
                this,
                R.drawable.psdk_base_select_36_icon_dark,
                R.drawable.psdk_base_select_36_icon
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            PBUtils.setImageResource(
                this,
                R.drawable.psdk_base_selected_36_icon_dark,
                R.drawable.psdk_base_selected_36_icon
            )
        } else {
            PBUtils.setImageResource(
                this,
                R.drawable.psdk_base_select_36_icon_dark,
                R.drawable.psdk_base_select_36_icon
            )
        }
    }
}
