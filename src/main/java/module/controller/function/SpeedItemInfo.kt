/*
 * Shows the playback-speed entry. updateItem sets state, icon, title colour and title directly
 * instead of calling updateData, then posts dataAction on the main dispatcher. The enable flag is
 * true when the speed status is neither 0 nor 3, and it is forced true while the "func_list_guide"
 * preference is false. A click in state 2 sends speed "1.5" with code 163; otherwise it opens the
 * speed dialog.
 */
package module.controller.function

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View

import common.manager.CommonDialogManager
import common.manager.ControlPointManager
import common.utils.tool.DeviceUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import module.pingback.PingBackManager
import module.qimo.aidl.Device

import tv.landerel.androidphone.R

/**
 *功能列表: 倍速播制
 */
internal class SpeedItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {
    var device: Device? = null
    override fun getFuncId(): Int = 21

    override fun updateItem(device: Device?) {
        this.device = device ?: Utils.getControlDevice()
        var enable = DeviceUtil.getSpeedStatus().let { it != 3 && it != 0 }
        // With status 3 and the guide flag unset, enable becomes true and state 1.
        if (!PreferenceUtil.getmInstance().getBooleanData("func_list_guide")) {
            enable = true
        }
        val speedRate = DeviceUtil.getPlayRate()
        state = if (enable) 1 else 2
        icon = getSpeedDrawable(speedRate, enable)
        titleColor = Utils.getColor(if (enable) funcBuilder.textNormalColor else funcBuilder.textDisableColor)
        // For example, a rate of 1.0f renders as "1.0" followed by the speed string.
        title = getSpeedName(speedRate)
        // Runs the callback on the main thread whatever thread updateItem was called on; a null
        // dataAction does nothing.
        GlobalScope.launch(Dispatchers.Main) {
            dataAction?.invoke(icon, titleColor, title)
        }
    }

    override fun onSubOnclickItem(v: View?) {
        if (state == 2) {
            ControlPointManager.getmInstance().setPlaySpeed(device?.uuid, 1.5f.toString(), 163)
        } else {
            // The dialog flag is the inverse of the lock-screen flag, and the "speed-on" pingback
            // is sent only outside lock screen.
            CommonDialogManager.getInstance().showSpeedDialog(Utils.getTopActivity(), !funcBuilder.isLockScreen)
            if (!funcBuilder.isLockScreen) {
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo("speed-on")
            }
        }
    }

    // 获取倍速图标
    private fun getSpeedDrawable(speedRate: Float, enable: Boolean): Drawable {
        val drawable = StringUtil.getDrawable(if (enable) R.drawable.ic_speed_nor_cl else R.drawable.ic_speed_disable_cl)
        if (!enable) {
            // mutate() gives this drawable its own state before the tint, so other users of the
            // same resource are not tinted.
            drawable?.mutate()?.apply { setColorFilter(Utils.getColor(funcBuilder.textDisableColor), PorterDuff.Mode.SRC_ATOP) }
        }
        return drawable
    }

    // 获取倍速名称
    private fun getSpeedName(speedRate: Float) = "${speedRate}${StringUtil.getString(R.string.speed)}"
}
