/*
 * Implements a check box whose background follows its checked state. Every setChecked call passes
 * PBUtils.setCheckBoxBg a dark-named and a plain drawable: selected icons when checked, and
 * unselected icons otherwise.
 */
package psdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.baseui.R

class PCheckBox @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : AppCompatCheckBox(context, attrs, defStyleAttr) {
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        if (checked) {
            PBUtils.setCheckBoxBg(this, R.drawable.psdk_base_selected_36_icon_dark, R.drawable.psdk_base_selected_36_icon)
        } else {
            PBUtils.setCheckBoxBg(this, R.drawable.psdk_base_select_36_icon_dark, R.drawable.psdk_base_select_36_icon)
        }
    }
}
