/*
 * Exposes a toast to React Native JavaScript under the name "TestToastModule". It publishes SHORT
 * and LONG as constants mapped to Toast's duration values, so scripts can pass them back to show.
 */
package support.iqiyi.rn

import android.widget.Toast
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import common.utils.tool.LogUtil

class TestToastModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    private val DURATION_SHORT_KEY = "SHORT"
    private val DURATION_LONG_KEY = "LONG"

    override fun getConstants(): Map<String, Any> {
        val constants = HashMap<String, Any>()
        constants[DURATION_SHORT_KEY] = Toast.LENGTH_SHORT
        constants[DURATION_LONG_KEY] = Toast.LENGTH_LONG
        return constants
    }

    @ReactMethod
    fun show(msg: String, duration: Int) {
        Toast.makeText(reactApplicationContext, msg, duration).show()
        // After the toast is shown, the calling thread's name is logged at error level.
        LogUtil.e("RN:--${Thread.currentThread().name}")
    }

    override fun getName(): String {
        return "TestToastModule"
    }
}
