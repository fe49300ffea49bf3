/*
 * Callback that reports whether a device identified by uuid is valid.
 */
package common.interfaces

interface IH5DeviceStatusListener {

    fun onDeviceStatus(uuid: String?, isValid: Boolean)
}
