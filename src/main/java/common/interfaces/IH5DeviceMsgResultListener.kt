/*
 * Callback that receives a result message for a device identified by uuid.
 */
package common.interfaces

interface IH5DeviceMsgResultListener {
    fun onResultMsg(uuid: String?, msg: String?)
}
