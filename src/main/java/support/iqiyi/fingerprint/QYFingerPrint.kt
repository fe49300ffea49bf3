/*
 * Sets up a device fingerprint service and asks it for the fingerprint string. init builds a
 * configuration whose device-info callbacks read identifiers from the passport helpers and the app
 * context, and hands it to a shared delegate singleton. It also passes the app's debug mode to a
 * manager singleton. requestFingerPrint asks that manager for a cached fingerprint or a new
 * request, and the result comes back through the given callback.
 */
package support.iqiyi.fingerprint

import android.content.Context

import com.velreren.security.fingerprint.FingerPrintManager
import com.velreren.security.fingerprint.action.Callback
import com.velreren.security.fingerprint.constants.DfpServerUrlEnum
import com.velreren.security.fingerprint.wrapper.FingerPrintDelegate
import com.velreren.security.fingerprint.wrapper.FpConfigure
import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo

import common.utils.tool.LogUtil
import common.utils.tool.Utils
import common.utils.tool.isDebugMode

import org.velreren.context.QyContext

import support.iqiyi.login.QiyiPassportUtils

object QYFingerPrint {

    private const val TAG = "QYFingerPrint"

    fun init() {
        val builder = FpConfigure.Builder()
                .fpDeviceInfo(object : IFingerPrintInfo {
                    // Every getter here turns a null from its source into an empty string, so the
                    // fingerprint library is never given null for these values.
                    override fun getDeviceId(ctx: Context?): String {
                        return Utils.getPhoneId() ?: ""
                    }

                    override fun getAuthCookie(): String {
                        return QiyiPassportUtils.getAuthcookie() ?: ""
                    }

                    override fun getUserId(): String {
                        return QiyiPassportUtils.getUserId() ?: ""
                    }

                    override fun getIqid(ctx: Context?): String {
                        return QyContext.getQiyiId(ctx) ?: ""
                    }

                    override fun getOaid(ctx: Context?): String {
                        return QyContext.getOAID(ctx) ?: ""
                    }

                    // The server choice is fixed to the DEFAULT entry and is not read from any
                    // setting.
                    override fun getServerUrl(): DfpServerUrlEnum {
                        return DfpServerUrlEnum.DEFAULT
                    }
                })
        
        // The configuration is installed with the application context, not with the ctx arguments
        // that the getters above receive.
        FingerPrintDelegate.getInstance().setFpConfig(Utils.getAppContext(), builder.build())
        
        val isDebug = isDebugMode()
        // The debug flag follows the app-wide debug mode each time init runs.
        FingerPrintManager.getInstance().setIsDebug(isDebug)
        LogUtil.d("QYFingerPrint init QYFingerPrint ... ")
    }

    fun requestFingerPrint(callback: Callback<String>) {
        // The manager decides between the cached value and a new request, and the callback
        // receives the fingerprint string.
        FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(Utils.getAppContext(), callback)
    }
}
