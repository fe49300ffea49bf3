/*
 * Adapts the SDK's IQYReactLogger to LogUtil. Each level joins its vararg pieces into one line
 * prefixed with "RNLog: " and logs that line at the matching level.
 */
package support.iqiyi.rn

import com.velreren.qyreact.utils.IQYReactLogger
import common.utils.tool.LogUtil

class ReactLoggerImpl : IQYReactLogger {
    companion object {
        const val TAG = "RNLog: "
    }

    override fun i(vararg msg: Any?) {
        LogUtil.i("$TAG  ${createMsg(*msg)}")
    }

    override fun e(vararg msg: Any?) {
        LogUtil.e("$TAG  ${createMsg(*msg)}")
    }

    override fun d(vararg msg: Any?) {
        LogUtil.d("$TAG  ${createMsg(*msg)}")
    }

    private fun createMsg(vararg msg: Any?):String{
        val builder = StringBuilder()
        for (m in msg){
            try {
                // Null pieces are skipped, and each kept piece gets a trailing space, so ("a",
                // null, 1) becomes "a 1 ".
                if (m != null){
                    builder.append(m)
                    builder.append(" ")
                }
            }catch (e:Exception){

            }
        }
        return builder.toString()
    }
}
