/*
 * Keeps the subtitle entry and any open subtitle dialog up to date. updateItem reads the status
 * first, then on the main thread refreshes a showing type-2 dialog with the device's subtitle list
 * and current choice, and pushes the item state. A click sends pingback 8, opens the dialog and
 * tracks seat 22.
 */
package module.controller.function

import android.view.View

import common.manager.CommonDialogManager
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils

import module.pingback.track.LanderelTrackApi
import module.qimo.aidl.Device

/**
 *功能列表: 字幕
 */
internal class SubtitlesItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {
    override fun getFuncId(): Int = 15

    override fun updateItem(device: Device?) {
        val sourceDevice = device ?: Utils.getControlDevice()
        // Read before runMain, so the block uses this captured value.
        val subtitleStatus = DeviceUtil.getSubtitleStatus(sourceDevice)
        runMain {
            val subDialog = CommonDialogManager.getInstance().baiduyunSubtitleDialog
            // Only a showing dialog of type 2 is refreshed; other types are left as they are.
            if (subDialog != null && subDialog.isShowing && subDialog.curType == 2) {
                val subTitle = DeviceUtil.getSubTitle()
                subDialog.updateChooseItem(DeviceUtil.getCurSubtitleList(DeviceUtil.getSubTitleList(sourceDevice)), DeviceUtil.getCurSubtitle(subTitle))
            }
            updateData(switchStatus(subtitleStatus), true)
        }
    }

    override fun onSubOnclickItem(v: View?) {
        FuncTrackPingback.sendActionPingBack(8, funcBuilder.isLockScreen)
        DeviceUtil.showSubtitleDialog(Utils.getTopActivity())
        LanderelTrackApi.trackTypedSeat(pingbackBlockType, LanderelTrackApi.getSeatMap(22))
    }

}
