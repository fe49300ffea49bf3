/*
 * Handles the delete button on the push queue screen. It removes queue items through
 * PushQueueController and passes the outcome to activity.deleteItemsResult. When the adapter
 * reports every item selected, a titled confirmation dialog comes first, and only its right button
 * clears the list. Otherwise the selected items are removed at once, with no dialog.
 */
package module.queue.activity

import android.util.Pair
import android.view.View
import common.manager.CommonDialogManager
import common.utils.generic.Action1
import common.utils.tool.StringUtil
import common.view.BaseDialog
import module.pingback.track.LanderelHomePageUtils
import module.queue.control.PushQueueController
import tv.landerel.androidphone.R

internal class PushQueueDeleteClickListener(private val activity: PushQueueActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (activity.adapter.isSelectAllItem()) {
            CommonDialogManager.getInstance().showHasTitleDialog(activity, StringUtil.getString(R.string.need_clear_push_queue_tip), StringUtil.getString(R.string.need_clear_push_queue_content), 2,
                    StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok), object : BaseDialog.DialogCallback<Any>() {

                override fun onRightClick(v: View?) {
                    super.onRightClick(v)
                    // The pingback carries the queue count read before the removal starts.
                    LanderelHomePageUtils.sendPushQueueClickPingback("list", "clear_list", "", Pair("total", PushQueueController.instance.getQueueCount().toString()))

                    PushQueueController.instance.removeQueueItemList(activity.adapter.dataList, object : Action1<Boolean> {
                        override fun invoke(b: Boolean) {
                            // The adapter list is read again when the callback fires; it is not
                            // the reference captured before the call.
                            val dataList = activity.adapter.dataList
                            activity.deleteItemsResult(dataList, b)
                        }

                    })
                }
            })
        } else {
            val needDeleteItemList = activity.adapter.getNeedDeleteItemList()
            // With nothing selected the click does nothing: no request and no callback.
            if (needDeleteItemList.size > 0) {
                PushQueueController.instance.removeQueueItemList(needDeleteItemList, object : Action1<Boolean> {
                    override fun invoke(b: Boolean) {
                        activity.deleteItemsResult(needDeleteItemList, b)
                    }
                })
            }
        }
    }
}
