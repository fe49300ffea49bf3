/*
 * A dialog with an empty container for callers to fill and a spinner that starts as soon as the
 * dialog is created. Callers add views through getContentView and call stopLoading once the
 * content is ready. Both the cancel button and the outer layout dismiss the dialog. getAnimView
 * hands that outer layout to the base class.
 */
package common.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import common.utils.tool.Utils

import tv.landerel.androidphone.R

class SeriesListDialog(context: Context, theme: Int) : BaseDialog(context, theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_series_dialog)
        initView()
        startLoading()
    }

    /**
     * Finds the view on each call, so it returns a container only after onCreate has set the
     * layout.
     */
    fun getContentView(): ViewGroup = findViewById<LinearLayout>(R.id.llContentView)

    fun startLoading() {
        findViewById<ImageView>(R.id.ivLoading).visibility = View.VISIBLE
        Utils.startAnim(findViewById<ImageView>(R.id.ivLoading))
    }

    fun stopLoading() {
        findViewById<ImageView>(R.id.ivLoading).clearAnimation()
        findViewById<ImageView>(R.id.ivLoading).visibility = View.GONE
    }

    override fun getAnimView(): View {
        return findViewById<LinearLayout>(R.id.llDialogView)
    }

    private fun initView() {

        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }

        // A tap on the outer layout that no clickable child consumes also dismisses the dialog.
        findViewById<LinearLayout>(R.id.llDialogView).setOnClickListener {
            dismiss()
        }
    }


}
