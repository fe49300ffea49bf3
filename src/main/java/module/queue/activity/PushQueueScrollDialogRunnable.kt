/*
 * Shows the queue size limit prompt during scrolling, guarded so that it appears only while the
 * activity's isShowDialog flag is still false.
 */
package module.queue.activity

import androidx.recyclerview.widget.RecyclerView
import common.manager.CommonDialogManager
import common.utils.tool.StringUtil
import common.view.BaseDialog
import tv.landerel.androidphone.R

internal class PushQueueScrollDialogRunnable(private val scrollListener: PushQueueOnScrollListener, private val recyclerView: RecyclerView) : Runnable {

    override fun run() {
        if (!scrollListener.activity.isShowDialog) {
            // The flag is set before the dialog opens, so a second run finds it already true and
            // does nothing.
            scrollListener.activity.isShowDialog = true
            // Detaching the scroll listener stops it from reacting to later scrolls.
            recyclerView.removeOnScrollListener(scrollListener)
            CommonDialogManager.getInstance().showHasTitleDialog(scrollListener.activity, StringUtil.getString(R.string.prompt_tip), StringUtil.getString(R.string.queue_data_limit_tip), 1, "",
                    StringUtil.getString(R.string.ok), object : BaseDialog.DialogCallback<Any>() {})
        }
    }

}
