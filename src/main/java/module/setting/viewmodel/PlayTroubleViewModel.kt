/*
 * Drives a trouble-report screen: it lists ten localized trouble types and lets the user pick one.
 * It then either starts a report or copies the feedback id that comes back. The adapter's
 * curSelectItem is the shared selection state, which getProblemStr and isNeedShowDevice read.
 * showType decides what the single button does, and callbackFeedbackId switches it from starting a
 * report to copying the id.
 */
package module.setting.viewmodel

import android.content.Context
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import common.utils.tool.StringUtil
import common.utils.tool.StringUtil.getString
import common.utils.tool.Utils
import java.util.Locale
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding
import module.setting.activity.PlayTroubleActivity
import tv.landerel.androidphone.BR
import tv.landerel.androidphone.R
import tv.landerel.androidphone.databinding.ActivityPlayTroubleItemBinding

class PlayTroubleViewModel constructor(val ctx: Context) {
    companion object {
        const val START_TYPE = 1
        const val COPY_TYPE = 2

        /**
         * Exposed to layouts as the imageSrc attribute so a bound drawable resource id, such as
         * topimage, is set directly on an ImageView.
         */
        @JvmStatic
        @BindingAdapter("imageSrc")
        fun setImageSrc(view: ImageView, srcId: Int) {
            view.setImageResource(srcId)
        }
    }

    //显示的标题
    val contentTitle = ObservableField<String>(StringUtil.getString(R.string.select_trouble_type_tip))

    //具体的反馈
    val bugIdStr = ObservableField<String>()

    //按钮文字
    val buttonContent = ObservableField<String>(StringUtil.getString(R.string.start_trouble_text))

    //顶部图片
    val topimage = ObservableField<Int>(R.drawable.start_trouble_ic)

    //标题显示文字类型 START_TYPE 显示开始反馈的文字， COPY_TYPE显示复制反馈的文字
    val showType = ObservableField<Int>(START_TYPE)

    //反馈的类型
    val typeArray: Array<String> = arrayOf(
            StringUtil.getString(R.string.trouble_type_1),
            StringUtil.getString(R.string.trouble_type_2),
            StringUtil.getString(R.string.trouble_type_3),
            StringUtil.getString(R.string.trouble_type_4),
            StringUtil.getString(R.string.trouble_type_5),
            StringUtil.getString(R.string.trouble_type_6),
            StringUtil.getString(R.string.trouble_type_7),
            StringUtil.getString(R.string.trouble_type_8),
            StringUtil.getString(R.string.trouble_type_9),
            StringUtil.getString(R.string.trouble_type_10)
    )

    //上报用的中文反馈类型
    val requestTypeArray: Array<String> = arrayOf(
            StringUtil.getStringByLocale(ctx, R.string.trouble_type_1, Locale.CHINA),
            StringUtil.getStringByLocale(ctx, R.string.trouble_type_2, Locale.CHINA),
            StringUtil.getStringByLocale(ctx, R.string.trouble_type_3, Locale.CHINA),
            StringUtil.getStringByLocale(ctx, R.string.trouble_type_4, Locale.CHINA),
            StringUtil.getStringByLocale(ctx, R.string.trouble_type_5, Locale.CHINA),
            StringUtil.getStringByLocale(ctx, R.string.trouble_type_6, Locale.CHINA),
            StringUtil.getStringByLocale(ctx, R.string.trouble_type_7, Locale.CHINA),
            StringUtil.getStringByLocale(ctx, R.string.trouble_type_8, Locale.CHINA),
            StringUtil.getStringByLocale(ctx, R.string.trouble_type_9, Locale.CHINA),
            StringUtil.getStringByLocale(ctx, R.string.trouble_type_10, Locale.CHINA)
    )

    /**
     * Filled once in init with the localized labels, so list position i matches index i of both
     * typeArray and requestTypeArray.
     */
    val items = ObservableArrayList<String>()
    val itemBinding = ItemBinding.of<String>(BR.item, R.layout.activity_play_trouble_item)
    val adapter = TroubleTypeAdapter<String>()

    inner class TroubleTypeAdapter<T> : BindingRecyclerViewAdapter<T>() {
        // Stays at -1 until the user taps a row, and getProblemStr treats any negative value as no
        // selection.
        var curSelectItem = -1
        override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: T) {
            super.onBindBinding(binding, variableId, layoutRes, position, item)
            if (binding is ActivityPlayTroubleItemBinding) {
                // Numbering is one-based, so position 0 with label X shows as "1.X".
                binding.tvItemTitle.text = (position + 1).toString() + "." + item
                binding.ivItemCheckImg.setBackgroundResource(if (curSelectItem == position)R.drawable.troub_select_ic  else R.drawable.troub_normal_ic)
                // The row position is stored in the tag so the click listener reads the position
                // of the row as it is currently bound.
                binding.rlItemLayout.tag = position
                binding.rlItemLayout.setOnClickListener {
                    // A non-Int tag falls back to selecting the first row.
                    curSelectItem = binding.rlItemLayout.tag as? Int ?: 0
                    if (ctx is PlayTroubleActivity) {
                        ctx.updateBottomState(true)
                    }
                    // Rebinds every row so the previously checked row shows the normal icon and
                    // only the new one shows the selected icon.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * In START_TYPE the button starts a report, and in any other state it copies bugIdStr if that
     * is non-empty.
     */
    fun stratOrCopyTrouble() {
        if (showType.get() == START_TYPE) {
            if (ctx is PlayTroubleActivity) {
                val selectPosition = ctx.dataBinding?.btnStartReport?.tag
                // Reporting continues only when the start button's tag equals 255. Any other tag,
                // including null, shows the select-type toast and returns.
                if (selectPosition != 255) {
                    Utils.showDefaultToast(R.string.trouble_select_type_toast)
                    return
                }
                // Passes the Locale.CHINA label of the selected type, which is the form used for
                // reporting.
                ctx.isShowDevice(getProblemStr())
            }
        } else if (!Utils.isEmpty(bugIdStr.get())) {
            Utils.copyText(bugIdStr.get()!!)
            Utils.showDefaultToast(getString(R.string.copy_success))
        }
    }

    /**
     * 直接快速跳转问慧小达页面
     */
    fun jumpHelperService() {
        Utils.JumpAskService(ctx as android.app.Activity)
    }

    /**
     * Runs after the property initializers above it, so typeArray is already filled here.
     */
    init {
        items.addAll(typeArray.toList())
    }

    fun callbackFeedbackId(feedbackId: String?) {
        val isSuccess = !Utils.isEmptyOrNull(feedbackId)
        bugIdStr.set("${getString(R.string.play_trouble_id_prefix)}$feedbackId")
        // A null or empty id keeps or restores the start state. A non-empty id switches the title,
        // button text and top image to the copy state.
        showType.set(if (isSuccess) COPY_TYPE else START_TYPE)
        contentTitle.set(getString(if (isSuccess) R.string.copy_trouble_id_text else R.string.select_trouble_type_tip))
        buttonContent.set(getString(if (isSuccess) R.string.copy else R.string.start_trouble_text))
        topimage.set(if (isSuccess) R.drawable.success_trouble_ic else R.drawable.start_trouble_ic)
    }

    /**
     * Maps the selected position to its Locale.CHINA label, guarding both the -1 unselected value
     * and indexes past the array end.
     */
    private fun getProblemStr(): String {
        return if (adapter.curSelectItem >= 0 && requestTypeArray.size > adapter.curSelectItem) requestTypeArray.get(adapter.curSelectItem) else ""
    }

    /**
     * Matches the selected label against types 1, 2, 3, 5 and 10, at indexes 0, 1, 2, 4 and 9. For
     * example, selecting the fifth row gives index 4 and returns true.
     */
    fun isNeedShowDevice(): Boolean {
        val problemStr = getProblemStr()
        return (requestTypeArray[0] == problemStr || requestTypeArray[1] == problemStr ||
                requestTypeArray[2] == problemStr || requestTypeArray[4] == problemStr || requestTypeArray[9] == problemStr)
    }
}
