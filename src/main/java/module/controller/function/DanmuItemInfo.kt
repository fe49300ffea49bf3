/*
 * Drives the danmaku entry. updateItem shows the danmaku status through switchStatus, and a click
 * acts on the control device's danmaku state. State 1 sends setDanMaku with 120, and state 2 opens
 * danmaku, sometimes after a confirm dialog. State 4 only shows a toast and tracks, and states
 * that isDanmuKuDisable accepts resend 119. openDanmuku sends 119, may change the resolution, and
 * tracks the view.
 */
package module.controller.function

import android.content.Context
import android.text.TextUtils
import android.view.View
import common.manager.CommonDialogManager
import common.manager.ControlPointManager
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.view.BaseDialog
import module.qimo.aidl.Device
import tv.landerel.androidphone.R

/**
 * @descrip：弹幕
 */
internal class DanmuItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {

    override fun updateItem(hotTag: Device?) {
        val danMuStatus = DeviceUtil.getDanMuStatus(hotTag)
        LogUtil.i(TAG + " danmu status:" + danMuStatus)
        updateData(switchStatus(danMuStatus), true)
    }

    override fun getFuncId(): Int {
        return 20
    }

    override fun onSubOnclickItem(v: View?) {

        val activity = Utils.getTopActivity()
        val device = Utils.getControlDevice()
        val danmuState = DeviceUtil.getDanmuState(device)
        val currentRes = DeviceUtil.getDeviceRes(device)
        val resList = DeviceUtil.getDeviceResList(device)
        // The action pingback goes out before any branch, so it fires even when no state matches.
        FuncTrackPingback.sendActionPingBack(2, funcBuilder.isLockScreen)

        if (danmuState == 1) {
            device?.also {
                ControlPointManager.getmInstance().setDanMaku(it.uuid, 120)
                trackControlView(12, "isdm", "0")
            }
        } else if (danmuState == 2) {

            // When this holds, the dialog offers another resolution: pair[0] fills the message,
            // and pair[1] is the resolution sent if the user confirms with the right button.
            if (Utils.isShow4kDialogForDanmu(currentRes, device)) {
                val pair = Utils.getSecondResMap(resList)
                CommonDialogManager.getInstance().showNoTitleDialog(activity as Context, String.format(StringUtil.getString(R.string.control_hint_02), pair[0]), StringUtil.getString(R.string.more_hint_05), StringUtil.getString(R.string.control_hint_01), object : BaseDialog.DialogCallback<Any?>() {

                    override fun onRightClick(view: View) {
                        openDanmuku(device, pair[1])
                    }
                })
            } else if (DeviceUtil.isEnableDanmuForOtherApp(device)) {
                // In this branch only the right-button callback opens danmaku.
                CommonDialogManager.getInstance().showHasTitleDialog(activity as Context, StringUtil.getString(R.string.is_need_open_danmu), StringUtil.getString(R.string.open_danmu_content_tip), 2, StringUtil.getString(com.velreren.qyreact.R.string.cancel), StringUtil.getString(R.string.ok), object : BaseDialog.DialogCallback<Any?>() {
                    override fun onRightClick(view: View?) {
                        super.onRightClick(view)
                        openDanmuku(device, null)
                    }
                })

            } else {
                openDanmuku(device, null)
            }

        } else if (danmuState == 4) {
            Utils.showDefaultToast(R.string.danmu_no_support_tip)
            trackControlView(12, "isdm", "3")
        } else if (Utils.isDanmuKuDisable(danmuState)) {
            ControlPointManager.getmInstance().setDanMaku(DeviceUtil.getUUID(), 119)
        }
    }

    private fun openDanmuku(device: Device?, res: String?) {
        device?.also {
            ControlPointManager.getmInstance().setDanMaku(it.uuid, 119)
            // A null or empty res skips the resolution change, which is how every call except the
            // 4K dialog's passes it.
            if (!TextUtils.isEmpty(res)) {
                ControlPointManager.getmInstance().changeRes(it.uuid, 41, res, it.info.value.session)
            }
            trackControlView(12, "isdm", "1")
        }
    }
}
