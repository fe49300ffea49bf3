/*
 * A two-button dialog that fills its layout with four caller-supplied strings and hands taps on
 * the left and right controls to a callback. onCreate sets the layout, then initView writes the
 * title, notice and both labels, and initListener registers the dialog itself as click listener on
 * the two controls. onClick then picks the callback method by view id. Both init steps look views
 * up, so they only work after setContentView.
 */
package common.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import tv.landerel.androidphone.R

class ContactUsDialog constructor(context: Context,
                                  theme: Int,
                                  private val title: String,
                                  private val tvContentNotice: String,
                                  private val tvLeftTitle: String ,
                                  private val btnRightTitle: String ,
                                  listener: BaseDialog.DialogCallback<Any>
)
    : BaseDialog(context, theme), View.OnClickListener {

    /**
     * Nullable copy of the constructor listener, filled in by the init block.
     */
    private var listener : BaseDialog.DialogCallback<Any>? = null

    init{
        this.listener=listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_privacy_contact_us)
        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tvLeftTitle).setOnClickListener(this)
        findViewById<TextView>(R.id.btnRightTitle).setOnClickListener(this)
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvNotice).text = tvContentNotice
        findViewById<TextView>(R.id.tvLeftTitle).text = tvLeftTitle
        findViewById<TextView>(R.id.btnRightTitle).text = btnRightTitle
    }



    /**
     * A null view or any other id matches no branch and does nothing. The dialog is not dismissed
     * here, so closing it is up to the callback.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvLeftTitle -> {
                listener?.onLeftClick(v)
            }
            R.id.btnRightTitle -> {
                listener?.onRightClick(v)
            }
        }
    }
}
