/*
 * Compound view that inflates an image-and-label layout into itself and fills it on demand. All
 * three constructors chain to the three-argument one, which inflates the layout once. initData
 * loads the picture as a 50dp square and sets the label text.
 */
package common.manager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import common.utils.tool.Utils
import support.fresco.FrescoUtils
import tv.landerel.androidphone.R

class CoreViewManger : LinearLayout {

    private var ivCore: SimpleDraweeView? = null
    private var tvCore: TextView? = null
    private lateinit var ctx: Context

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.ctx = context
        init()
    }

    private fun init() {
        // With this view as parent, the children are attached directly and root is this view
        // itself.
        val root = LayoutInflater.from(ctx).inflate(R.layout.view_card_core_item, this as ViewGroup)
        ivCore = root.findViewById(R.id.ivCore)
        tvCore = root.findViewById(R.id.tvCore)
    }

    fun initData(picUrl: String, text: String) {
        FrescoUtils.loadImage(ivCore, picUrl, Utils.dip2px(50f), Utils.dip2px(50f))
        tvCore!!.text = text
    }
}
