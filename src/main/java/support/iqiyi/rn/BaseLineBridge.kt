/*
 * Supplies the React Native SDK's base-line bridge with patch download parameters and forwards RN
 * exceptions to CrashReporter. The SDK calls the two overrides, and the private helpers only shape
 * the exception text before it is reported.
 */
package support.iqiyi.rn

import android.content.Context
import com.velreren.qyreact.baseline.ReactBaseLineBridge
import com.velreren.qyreact.utils.PatchDownloadParam
import com.velreren.qyreact.utils.QYReactPatchManager
import com.qualafen.crashreporter.CrashReporter
import common.utils.tool.LogUtil
import org.velreren.context.QyContext

//RN SDK启动的公共建桥类
class BaseLineBridge : ReactBaseLineBridge() {
    private val TAG: String = "Bridge: RN:"
    //返回patch下载参数
    override fun getPatchDownloadParam(context: Context?): PatchDownloadParam {
        // 获取 platformId
        val platformID = QYReactPatchManager.getInstance(context).getPlatformId(context)
        // 获取 QiyiId
        val qiyiId = QyContext.getQiyiId(context)
        LogUtil.d("$TAG getPatchDownloadParam... platformId:$platformID qiyiId:$qiyiId")
        return PatchDownloadParam(platformID, qiyiId)
    }

    //上报RN异常
    override fun reportRNException(msg: String?, e: Throwable?) {
        LogUtil.e("$TAG reportRNException... msg:$msg", e)
        // A null msg is reported under the id "no".
        CrashReporter.getInstance().reportRNException(
            getCrashMsg(msg ?: "no", e),
            getStackTraceString(e)
        )
    }

    private fun getCrashMsg(bizId: String, throwable: Throwable?): String {
        // The cause becomes text even when it is null, giving "null", so bizId "no" with no cause
        // yields "no: null"; otherwise only the first line of the cause text is kept.
        val ss = throwable?.cause.toString().split("\n").toTypedArray()
        return if (ss.isNotEmpty()) "$bizId: ${ss[0]}" else bizId
    }

    private fun getStackTraceString(tr: Throwable?): String {
        // The result is the message (empty when absent), a newline, then the cause text, e.g.
        // "boom\nnull" when there is no cause.
        return StringBuilder(tr?.message ?: "").apply { append("\n"); append(tr?.cause.toString()) }
            .toString()
    }
}
