/*
 * Relays control-point events from ControlPointManager to every DragDotManager held in the
 * application's activity map, and makes each UI call on the main dispatcher. init registers this
 * singleton as the result listener and releaseData removes it. Both are synchronized and gated by
 * isInit, so repeated init calls register only once until a release. Device add, remove, update
 * and result-info events refresh the drag dot dialogs only when the event's device matches the
 * current control device, while message results reach all drag dots.
 */
package common.manager

import common.interfaces.IClosable
import common.interfaces.IControlResultListener
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import entry.MyApplicationLike
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import module.qimo.aidl.Device

/**
 * 遥控器中的拖拽点管理类
 */
class ControllerDragDotForLanderel private constructor() : IControlResultListener, IClosable {

    companion object {

        @JvmStatic
        val instance: ControllerDragDotForLanderel by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ControllerDragDotForLanderel()
        }

        /**
         * Shared flag read and written under the instance lock; releaseData clears it so that a
         * later init registers again.
         */
        var isInit = false
    }

    @Synchronized
    fun init() {
        if (isInit) {
            return
        }
        ControlPointManager.getmInstance().setOnResultListener(this)
        isInit = true
    }

    @Synchronized
    override fun releaseData() {
        isInit = false
        ControlPointManager.getmInstance().removeOnResultListener(this)
    }

    /**
     * Refreshes matching drag dots first, then hands the device to the controller dialog on the
     * main thread if that dialog exists.
     */
    override fun onReceiveResultInfo(device: Device?) {
        updateDragDotStatus(device)
        GlobalScope.launch(Dispatchers.Main) {
            CommonDialogManager.getInstance().controllerDialog?.recieveNotify(device)
        }
    }

    override fun onDeviceAdded(paramDevice: Device?) {
        updateDragDotStatus(paramDevice)
    }

    override fun onDeviceRemoved(paramDevice: Device?) {
        updateDragDotStatus(paramDevice)
    }

    override fun onDeviceUpdated(paramDevice: Device?) {
        updateDragDotStatus(paramDevice)
    }

    /**
     * The tag 94 check runs once, before the drag dots are notified, so exitWTVCast runs once
     * per result, whatever the number of registered drag dots.
     */
    override fun onMsgResult(device: Device?, msg: String?, isSucceed: Boolean, tag: Int) {
        if (tag == 94 && Utils.isOperateSuccess(msg) &&
                "wolive" == DeviceUtil.getDeviceSource(device)) {
            runMain {
                WTVManager.getInstance().exitWTVCast()
            }
        }
        getAllDragDot().forEach {
            runMain {
                it.onMsgResult(device, msg, isSucceed, tag)
            }
        }
    }

    /**
     * Builds a new list on each call from the map's non-null values, so entries with a null
     * manager are skipped and callers iterate a copy rather than the map.
     */
    private fun getAllDragDot(): List<DragDotManager> {
        val list = arrayListOf<DragDotManager>()
        val activityMap = MyApplicationLike.getmInstance().appInfo.getActivityOfDragDotManagerMap()
        activityMap.forEach {
            it.value?.let { dragDot ->
                list.add(dragDot)
            }
        }
        return list
    }

    private fun updateDragDotStatus(paramDevice: Device?) {
        val currentDevice = Utils.getControlDevice()
        // Both sides use null-propagating access, so a null current device paired with a null
        // event device counts as a match.
        if (currentDevice?.uuid == paramDevice?.uuid) {
            getAllDragDot().forEach {
                runMain {
                    it.updateControlViewDialog()
                }
            }
        }
    }

    /**
     * Launches a separate main-dispatcher coroutine per call and returns at once, so callers never
     * wait for the UI work.
     */
    private fun runMain(method:() -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            method()
        }
    }
}
