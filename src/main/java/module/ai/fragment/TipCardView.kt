/*
 * Builds a white-styled tip card in code: a bold title above two horizontal rows of four
 * single-line text items, filled from rows 1 and 2 of a TipDataManager. The companion factory
 * creates the card and runs createLayout at once, so tipCardView holds the finished root view
 * afterwards. A card made with the plain constructor keeps tipCardView null. Styling comes from a
 * TipBuilder whose sizes are pixel values already converted from dp and whose colours are resource
 * ids resolved through ViewUtil.
 */
package module.ai.fragment

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil
import module.ai.control.TipDataManager
import tv.landerel.androidphone.R

///////////////////////////////////////////////////////////////////////////
// 数据卡片视图
///////////////////////////////////////////////////////////////////////////
class TipCardView {
    /**
     * Root of the built card. It is null until createLayout has run, and only the factory calls
     * createLayout.
     */
    var tipCardView: View? = null
    val cardView: View?
        get() = tipCardView

    /**
     * Builds the whole hierarchy on each call and replaces tipCardView. Every view is created with
     * the application context, not an activity context.
     */
    private fun createLayout(tipData: TipDataManager) {
        val tipLayout = LinearLayout(Utils.getAppContext())
        val leftData = tipData.getRowData(1)
        val rightData = tipData.getRowData(2)
        // A fresh default builder, so the card always takes the default values declared in
        // TipBuilder.
        val tipBuild = TipBuilder.createDefaultTipBuilder()
        tipLayout.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tipLayout.orientation = LinearLayout.VERTICAL
        tipLayout.gravity = tipBuild.gravity
        // Adds 15dp of left padding and 12dp of bottom padding; top and right stay zero.
        tipLayout.setPadding(Utils.dip2px(15f), 0, 0, Utils.dip2px(12f))
        val tipTitleView = TextView(Utils.getAppContext())
        tipTitleView.text = tipBuild.title
        tipTitleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        tipTitleView.setPadding(0, 0, 0, Utils.dip2px(15f))
        // titleSize is already in pixels, so the unit must be PX; passing it as SP would scale it
        // a second time.
        tipTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipBuild.titleSize.toFloat())
        tipTitleView.setTextColor(ViewUtil.getColor(tipBuild.titleColor))
        // The title is hidden only when both rows are empty. The two row layouts are still added
        // in that case, holding blank items.
        tipTitleView.visibility =
            if (leftData.isEmpty() && rightData.isEmpty()) View.GONE else View.VISIBLE
        val titleParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        titleParams.gravity = tipBuild.gravity
        tipTitleView.layoutParams = titleParams
        tipLayout.addView(tipTitleView)
        // When i is 0 the first row is filled from leftData; when i is 1 the second row is filled
        // from rightData.
        for (i in 0..1) {
            val rowLayout = LinearLayout(Utils.getAppContext())
            val rowParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            rowLayout.orientation = LinearLayout.HORIZONTAL
            rowLayout.layoutParams = rowParams
            rowLayout.gravity = 4
            rowLayout.setPadding(0, 0, 0, Utils.dip2px(13f))
            tipLayout.addView(rowLayout)

            // 设置item内容
            val rowData = if (i == 0) leftData else rightData
            // 每行固定4个条目，数据不足时显示空文本
            for (j in 0..3) {
                val itemView = TextView(Utils.getAppContext())
                // The bound is min(3, size - 1). With 2 entries it is 1, so items 0 and 1 get text
                // and items 2 and 3 are blank. With 0 entries it is -1, so all four are blank.
                // Entries past the fourth are never shown.
                itemView.text = if (j <= 3.coerceAtMost(rowData.size - 1)) rowData[j] else ""
                itemView.setSingleLine()
                itemView.ellipsize = TextUtils.TruncateAt.END
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipBuild.itemSize.toFloat())
                itemView.setTextColor(ViewUtil.getColor(tipBuild.itemColor))
                // Every item except the last gets right-hand spacing, so the row ends without a
                // trailing gap.
                if (j != 3) {
                    itemView.setPadding(0, 0, tipBuild.itemSpace, 0)
                }
                rowLayout.addView(itemView)
            }
        }
        tipCardView = tipLayout
    }

    // 数据卡视图样式构造者
    class TipBuilder {
        //以下为部分可以高度自定义的样式
        var title: String? = StringUtil.getString(R.string.speak_tip)
        /**
         * Sizes are pixels computed by dip2px when the builder is created, which matches the PX
         * unit used in createLayout.
         */
        var titleSize =
            Utils.dip2px(17f)
        /**
         * Colour fields hold resource ids, not ARGB values; createLayout resolves them through
         * ViewUtil.getColor.
         */
        var titleColor = com.beizi.fusion.R.color.white
        var itemSpace =
            Utils.dip2px(20f)
        var itemColor = com.beizi.fusion.R.color.white
        var itemSize =
            Utils.dip2px(13f)
        var gravity = Gravity.LEFT

        /**
         * Each setter stores its value and returns the same builder, so calls can be chained.
         */
        fun setTitle_2(tipTitle: String?): TipBuilder {
            title = tipTitle
            return this
        }

        fun setTitleSize_2(size: Int): TipBuilder {
            titleSize = size
            return this
        }

        fun setTitleColor_2(color: Int): TipBuilder {
            titleColor = color
            return this
        }

        fun setItemSpace_2(space: Int): TipBuilder {
            itemSpace = space
            return this
        }

        fun setItemColor_2(itemColor: Int): TipBuilder {
            this.itemColor = itemColor
            return this
        }

        fun setItemSize_2(itemSize: Int): TipBuilder {
            this.itemSize = itemSize
            return this
        }

        fun setGravity_2(gravity: Int): TipBuilder {
            this.gravity = gravity
            return this
        }

        companion object {

            // 创建构造者对象
            fun createDefaultTipBuilder(): TipBuilder {
                // Returns a new builder with the declared defaults; no state is shared between
                // calls.
                return TipBuilder()
            }
        }
    }

    companion object {

        // 创建白色风格数据卡视图
        fun createWhiteTipView(tipData: TipDataManager): TipCardView {
            // Construction and layout happen together here, so the returned card already has
            // tipCardView set.
            val tipView = TipCardView()
            tipView.createLayout(tipData)
            return tipView
        }
    }
}
