/*
 * Handles the single-episode loop entry. updateItem maps DeviceUtil.getCirclePlayStatus through
 * switchStatus into updateData. A click sends an action pingback and then reads the status again
 * instead of using a cached value. Status 1 sets play mode 1 and status 2 sets play mode 0, each
 * tracked as "cycle"; statuses 3 to 5 show a toast or an upgrade dialog, and any other value does
 * nothing.
 */
package module.controller.function

import android.view.View

import common.manager.CommonDialogManager
import common.manager.ControlPointManager
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.view.BaseDialog

import module.pingback.track.LanderelTrackApi
import module.qimo.aidl.Device
import module.setting.activity.CheckUpdateActivity

import tv.landerel.androidphone.R

/**
 *功能列表: 单集循环
 */
internal class SingleCycleItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {
    override fun getFuncId(): Int = 26

    override fun updateItem(device: Device?) {
        updateData(switchStatus(DeviceUtil.getCirclePlayStatus()), true)
    }

    override fun onSubOnclickItem(v: View?) {
        // Sent before the status check, so it also fires for statuses 3 to 5, which change
        // nothing.
        FuncTrackPingback.sendActionPingBack(7, funcBuilder.isLockScreen)
        circlePlayClick()
    }

    private fun circlePlayClick() {
        // Captured once so that the upgrade dialog's right-button handler launches
        // CheckUpdateActivity from the same activity that showed it.
        val activity = Utils.getTopActivity()
        val playMode = DeviceUtil.getCirclePlayStatus()
        val blockType = pingbackBlockType
        val seatMap = LanderelTrackApi.getSeatMap(21)
        // There is no else branch; an unlisted status does nothing after the pingback.
        when (playMode) {
            1 -> {
                ControlPointManager.getmInstance().setPlayMode(1)
                LanderelTrackApi.trackTypedSeat(blockType, seatMap.put("cycle", "1"))
            }
            2 -> {
                ControlPointManager.getmInstance().setPlayMode(0)
                LanderelTrackApi.trackTypedSeat(blockType, seatMap.put("cycle", "0"))
            }
            3 -> {
                Utils.showDefaultToast(StringUtil.getString(R.string.func_not_available))
                LogUtil.d("myVersion521playMode error: $playMode")
            }
            4 -> {
                Utils.showDefaultToast(StringUtil.getString(R.string.toast_03))
            }
            5 -> {
                CommonDialogManager.getInstance().showNoTitleDialog(
                        activity, StringUtil.getString(R.string.please_upgrade_landerel),
                        StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok),
                        object : BaseDialog.DialogCallback<Any>() {
                            // Only the right button is overridden; the cancel button keeps the
                            // DialogCallback default.
                            override fun onRightClick(v: View) {
                                CommonDialogManager.getInstance().dismissCastOptionDialog()
                                CheckUpdateActivity.launchMeForLanderel(activity)
                            }
                        })
            }
        }
    }
}
