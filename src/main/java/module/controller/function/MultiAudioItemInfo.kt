/*
 * Audio-track function item: updateItem sets state 1 when DeviceUtil.isEnableAudioTrack() is true
 * and 2 otherwise, and a tap calls DeviceUtil.showAudioTrack on the top activity, then tracks seat
 * 16 under this item's block type.
 */
package module.controller.function

import android.view.View

import common.utils.tool.DeviceUtil
import common.utils.tool.Utils

import module.pingback.track.LanderelTrackApi
import module.qimo.aidl.Device

/**
 * 功能项 多音轨
 */
class MultiAudioItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {
    override fun updateItem(device: Device?) {
        val isEnable = DeviceUtil.isEnableAudioTrack()
        updateData(if (isEnable) 1 else 2, true)
    }

    override fun onSubOnclickItem(v: View?) {
        DeviceUtil.showAudioTrack(Utils.getTopActivity())
        LanderelTrackApi.trackTypedSeat(
            pingbackBlockType,
            LanderelTrackApi.getSeatMap(16)
        )
    }

    override fun getFuncId() = 13
}
