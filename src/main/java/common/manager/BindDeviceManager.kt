/*
 * Binds a device through the control point after checking which links it already has, and can
 * report the outcome in toasts. checkDeviceAndBind stops early when the device is already bound or
 * has no wifi link. Otherwise it fetches a bind code and appId through CmdMapWrap and passes them
 * to ControlPointManager.bindDevice. That call's callback runs the caller's action and picks the
 * toast. Every toast is skipped when isAuto is true.
 */
package common.manager

import common.utils.generic.Action0
import common.utils.generic.Action1
import common.utils.handler.MainHandleUtil
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import module.qimo.aidl.Device
import module.qimo.aidl.IAction
import module.qimo.model.CmdMapWrap

import tv.landerel.androidphone.R

class BindDeviceManager {

    companion object {
        private val TAG = "BindDevice:"

        /**
         * The string is looked up only when the sent action runs, and no toast is shown if the
         * lookup gives empty or null; the Int passed to the action is ignored.
         */
        private fun presentToast(msgId: Int) {
            MainHandleUtil.getInstance()
                .send(BindDeviceManager::class.java.hashCode(), object : Action1<Int> {
                    override fun invoke(t: Int?) {
                        val msg = StringUtil.getString(msgId)
                        if (!Utils.isEmptyOrNull(msg)) {
                            Utils.showDefaultToast(msg)
                        }
                    }

                })
        }

        /**
         * A null device does nothing. The action runs on the already-bound path and after the bind
         * callback whatever its result, but not when the wifi link is missing or the bind code or
         * appId is empty.
         */
        fun checkDeviceAndBind(device: Device?, isAuto: Boolean, action: Action0?) {
            device?.let {
                if (device.hasImLink()) { // already bind
                    action?.invoke()
                    if (!isAuto) {
                        presentToast(R.string.bind_success)
                    }
                    LogUtil.i("${TAG} checkDeviceAndBind... already bind name:${device.friendlyName}")
                    return // ignore if exist imLink
                }
                if (!device.hasWifiLink()) {
                    if (!isAuto) {
                        presentToast(R.string.phone_device_same_wifi)
                    }
                    return // ignore if not exist wifiLink
                }
                LogUtil.i("${TAG} checkDeviceAndBind... push success and bind device name:${device.friendlyName} ")
                CmdMapWrap.getBindCode(device.uuid, { bindCode, appId ->
                    LogUtil.i("${TAG} checkDeviceAndBind... bindCode:$bindCode appId:$appId ")
                    // Both values are required; if either is empty or null, bindDevice is never
                    // called and the action does not run.
                    if (Utils.isEmptyOrNull(bindCode) || Utils.isEmptyOrNull(
                            appId
                        )
                    ) {
                        LogUtil.i("${TAG} checkDeviceAndBind... ignore bind because bind code or appId is empty")
                        if (!isAuto) {
                            presentToast(R.string.low_version_hint)
                        }
                        return@getBindCode
                    }
                    ControlPointManager.getmInstance().bindDevice(
                        device.uuid, bindCode, appId,
                        object : IAction.Stub() {
                            override fun performAction(result: String?) {
                                LogUtil.i("${TAG} push device:${device.friendlyName} and bind it result:$result")
                                // Runs even when the result is empty, so callers cannot tell
                                // success from failure through the action alone.
                                action?.invoke()
                                if (!isAuto) {
                                    // An empty or null result counts as failure; any other text
                                    // counts as success.
                                    presentToast(if(Utils.isEmptyOrNull(result)) R.string.pincode_bind_fail else R.string.bind_success)
                                }
                            }
                        })
                })
            }
        }
    }
}
