/*
 * Lets React Native JavaScript query the control device under this class's simple name. Each
 * callback method looks the device up through Utils and answers with its info serialized by the
 * shared Gson, or with its friendly name.
 */
package support.iqiyi.rn

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import common.utils.tool.Utils

class DeviceApiModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return DeviceApiModule::class.java.simpleName
    }

    @ReactMethod
    fun getDeviceInfo(callback: Callback) {
        val device = Utils.getControlDevice()
        // If there is no device, or the device has no info, the callback is never invoked.
        if (device != null && device.info != null) callback.invoke(gson.toJson(device.info))
    }

    @ReactMethod
    fun getDeviceName(callback: Callback) {
        val device = Utils.getControlDevice()
        if (device != null) callback.invoke(device.friendlyName)
    }

    companion object {
        val gson = Gson()
    }
}
