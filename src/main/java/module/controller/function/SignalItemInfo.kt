/*
 * Drives the signal-source entry of the function list. updateItem takes the given device, or the
 * current control device when it is null, and caches it with two DeviceUtil flags. It then picks
 * the label resource and pushes state 1 or 2 through updateData. onSubOnclickItem branches on
 * those cached values: version-10 devices get an input-source dialog, devices with extra equipment
 * switch source directly, and all others get a toast. updateItem must therefore run before a click
 * for the right branch to be taken.
 */
package module.controller.function

import android.view.View
import android.widget.AdapterView

import common.manager.CommonDialogManager
import common.utils.tool.DeviceUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.view.BaseDialog

import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap

import tv.landerel.androidphone.R

/**
 *功能列表: 信号源
 */
internal class SignalItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {
    /**
     * Null until updateItem runs; with a null device and both flags false, a click ends in the
     * toast branch.
     */
    private var curDevice: Device? = null
    private var isGuo5SignalSource = false
    private var isGuo5ExtraEquipment = false
    /**
     * Backs the dialog rows; a clicked position indexes it, and getFirstIdForSubString turns the
     * entry into the source name that is sent.
     */
    var inputSource_list: Array<String> = arrayOf()
    /**
     * Last chosen source name; it is shown as the dialog's current value and compared against the
     * next choice so that an unchanged choice sends nothing.
     */
    var currentInputSource = ""
    override fun getFuncId(): Int = 25

    override fun updateItem(device: Device?) {
        curDevice = device ?: Utils.getControlDevice()
        isGuo5SignalSource = DeviceUtil.isTvgSignalSource(curDevice)
        isGuo5ExtraEquipment = DeviceUtil.hasExtraEquipment(curDevice)
        funcBuilder.apply {
            // The version-10 check comes first, so such a device gets signal_15 even when
            // isGuo5SignalSource is also true.
            textNameRes = when {
                curDevice?.qiyiDeviceVersion == 10 -> R.string.signal_15
                isGuo5SignalSource -> {
                    if (DeviceUtil.isLandeRel5SP_Qiyiguo(curDevice)){
                        R.string.signal_11_short_qiyiguo
                    }else{
                        R.string.signal_11_short
                    }
                }
                else -> R.string.signal_10_short
            }
        }
        // Extra equipment gives state 1; everything else, including version-10 devices, gives
        // state 2.
        updateData(if (isGuo5ExtraEquipment) 1 else 2, true)
    }

    override fun onSubOnclickItem(v: View?) {
        when {
            curDevice?.qiyiDeviceVersion == 10 -> {
                val activity = Utils.getTopActivity()
                // The query with code 235 is issued before the dialog opens, and the dialog is
                // built from whatever inputSource_list holds at that moment.
                CmdMapWrap.getTVInputSource(curDevice?.uuid, 235)
                CommonDialogManager.getInstance().showTVInputSourceDialog(activity, inputSource_list, currentInputSource, 3, object : BaseDialog.DialogCallback<Any>() {
                    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                        super.onItemClick(parent, view, position, id)
                        CommonDialogManager.getInstance().dismissTVInputSourceDialog()
                        // Ignores a position past the end of the list.
                        if (inputSource_list != null && inputSource_list.size > position) {
                            val sourceName = DeviceUtil.getFirstIdForSubString(inputSource_list?.get(position))
                            curDevice?.let {
                                // An empty name or a repeated one skips the command: if
                                // currentInputSource is "A", choosing an entry that yields "A"
                                // sends nothing.
                                if (sourceName != "" && sourceName != currentInputSource) {
                                    CmdMapWrap.setTVInputSource(it.uuid, sourceName, 234)
                                }
                            }
                            // Updated even when curDevice is null and no command went out.
                            currentInputSource = sourceName
                        }
                    }
                })
            }
            isGuo5ExtraEquipment -> {
                // When isGuo5SignalSource is true the call is switchSignalSource(1,1,0) and the
                // tracked state is "0"; otherwise it is (1,0,0) with "1".
                val state = if (isGuo5SignalSource) {
                    DeviceUtil.switchSignalSource(1, 1, 0)
                    "0"
                } else {
                    DeviceUtil.switchSignalSource(1, 0, 0)
                    "1"
                }
                trackControlView(27, "hdmi", state)
            }
            else -> {
                Utils.showLongToast(StringUtil.getString(R.string.signal_05))
                // Returning here keeps this branch from sending the "hdmi" behavior pingback
                // below.
                return
            }
        }
        // For the dialog branch this fires once the dialog is shown, not after a selection.
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo("remote_appremote",
                BehaviorPingBackInfo().setAction("hdmi"))
    }

}
