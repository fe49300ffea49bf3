/*
 * Keeps one shared second-verify record for the process. parseData fills it from a response's data
 * JSON when the code is one of two fixed values, and clears it otherwise. getVerifyBean reads it
 * back, and initData can set it directly.
 */
package com.iqiyi.psdk.base.verify

import com.iqiyi.passportsdk.utils.PsdkJsonUtils
import org.json.JSONObject

object PsdkLoginSecVerifyManager {

    private var verifyBean: PsdkLoginSecondVerifyBean? = null

    fun parseData(code: String?, dataJson: JSONObject?) {
        // Any other code, including null, resets the record so a stale one is never read later.
        if (!isLoginVerifyCode(code)) {
            verifyBean = null
            return
        }
        val uid = PsdkJsonUtils.readString(dataJson, "uid")
        val uidEnc = PsdkJsonUtils.readString(dataJson, "uid_enc")
        val phone = PsdkJsonUtils.readString(dataJson, "phone")
        initData(PsdkLoginSecondVerifyBean(uid, uidEnc, phone))
    }

    fun getVerifyBean(): PsdkLoginSecondVerifyBean? {
        return verifyBean
    }

    fun initData(verifyBean: PsdkLoginSecondVerifyBean?) {
        this.verifyBean = verifyBean
    }

    fun isLoginVerifyCode(code: String?): Boolean {
        return "P00950" == code || "P00951" == code
    }


}
