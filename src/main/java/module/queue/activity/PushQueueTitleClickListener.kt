/*
 * Asks for confirmation when the title image is tapped. On the right button it sends a stop
 * pingback with the device source and ends hot video pushing through the activity.
 */
package module.queue.activity

import android.view.View
import android.widget.ImageView
import common.manager.CommonDialogManager
import common.utils.tool.DeviceUtil
import common.utils.tool.StringUtil
import common.view.BaseDialog
import module.pingback.track.LanderelHomePageUtils
import tv.landerel.androidphone.R

internal class PushQueueTitleClickListener(private val imageView: ImageView, private val activity: PushQueueActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The dialog uses the image's context. Only the right button triggers an action; the left
        // button keeps the default callback behavior.
        CommonDialogManager.getInstance().showNoTitleDialog(imageView.context, StringUtil.getString(R.string.notice_sixteenth), StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok),
                object : BaseDialog.DialogCallback<Any>() {
                    override fun onRightClick(v: View?) {
                        super.onRightClick(v)
                        LanderelHomePageUtils.sendPushQueueClickPingback("list", "stop", DeviceUtil.getDeviceSource(activity.curDevice))
                        activity.exitHotVideoPushing()
                    }
                })
    }
}
