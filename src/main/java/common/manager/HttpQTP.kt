/*
 * Wraps a QtpHttpClient: initHttpDns configures and starts it in a background coroutine, and
 * sendGetUrl sends GET requests through it. Startup locks on the instance and sets the volatile
 * isInit only after start returns without throwing, so a failed attempt can be retried. Until
 * then, sendGetUrl returns null without sending.
 */
package common.manager

import android.content.Context
import com.norvabex.qtp.QtpHttpClient
import com.norvabex.qtp.Request
import com.norvabex.qtp.Response
import common.utils.tool.LogUtil
import common.utils.tool.Utils
import dalvik.system.PathClassLoader
import java.io.File
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

private const val defaultDir = "sdcard/qrp/"
private const val defaultSopath = "/data/data/tv.landerel.androidphone/lib/libmctocurl.so"

/**
 * QTP网络请求
 */
class HttpQTP private constructor() {

    companion object {
        val instance: HttpQTP by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HttpQTP() }

        @Volatile
        var isInit: Boolean = false
    }

    private val httpClient by lazy { QtpHttpClient.getInstance() }

    fun initHttpDns() {
        // Exceptions are caught and logged and the Deferred is not used, so isInit is the only
        // sign of success.
        GlobalScope.async {
            try {
                synchronized(HttpQTP.instance) {
                    if (isInit) {
                        LogUtil.i("inited httpDns")
                        return@async
                    } else {
                        LogUtil.i("init httpDns")
                    }

                    val soPath = findSoPath("mctocurl")
                    val dir = findConfigDir()
                    LogUtil.i("soPath: " + soPath + " dir: " + dir)
                    httpClient.configDir(dir)
                    // findSoPath yields null when the lookup fails or the library is absent, and
                    // then the fixed path is used.
                    httpClient.curlPath(soPath ?: defaultSopath)
                    httpClient.start()

                    isInit = true
                }
            } catch (e: Exception) {
                LogUtil.e(e.message, e)
            }
        }
    }

    @Throws(IOException::class)
    fun sendGetUrl(url: String): Response? {
        if (!checkisInitAndCallback()) {
            return null
        }

        LogUtil.i("HttpQTP url " + url)
        val request: Request = Request.Builder().url(url).build()
        val call = httpClient.newCall(request)

        // The response is returned directly, and an IOException passes up to the caller, as
        // declared.
        return call.execute()
    }

    private fun checkisInitAndCallback(): Boolean {
        return isInit
    }

    private fun findSoPath(soName: String): String? {
        var path: String? = null
        try {
            val context: Context = Utils.getAppContext()
            if (!Utils.isEmptyOrNull(soName)) {
                val soDir = context.applicationInfo.nativeLibraryDir
                if (soDir != null) {
                    // A PathClassLoader over the app's code path and native library directory
                    // resolves soName to a file path; any Throwable leaves path null.
                    path = PathClassLoader(
                        context.packageCodePath,
                        soDir,
                        ClassLoader.getSystemClassLoader()
                    ).findLibrary(soName)
                }
            }
        } catch (ignored: Throwable) {
        }
        return path
    }

    /**
     * Prefers the external files directory plus qrp when storage is present, otherwise the
     * relative default.
     */
    private fun findConfigDir(): String {
        if (Utils.hasSDCard()) {
            val context: Context = Utils.getAppContext()
            val externalDir: File? = context.getExternalFilesDir(null)
            if (externalDir != null) {
                return (externalDir.absolutePath + "/qrp/")
            }
        }
        return defaultDir
    }

}
