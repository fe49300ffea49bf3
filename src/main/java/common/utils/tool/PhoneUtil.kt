/*
 * Maps the phone's subscriber ID to a short operator code by its leading digits, returning an
 * empty string when the ID is unavailable or matches none of the listed prefixes.
 */
package common.utils.tool

import android.annotation.SuppressLint
import com.velreren.baselib.privacy.PrivacyApi

object PhoneUtil {

    @SuppressLint("MissingPermission")
    fun getOperatorName(): String {
        val subId = PrivacyApi.getPhSubId(Utils.getAppContext())
        if (null == subId) return ""
        if (subId.startsWith("46000") || subId.startsWith("46002")) {//中国移动
            return "cmcc"
        } else if (subId.startsWith("46001")) {//中国联通
            return "cucc"
        } else if (subId.startsWith("46003")) {//中国电信
            return "ctcc"
        }
        return ""
    }
}
