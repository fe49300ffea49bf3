/*
 * Routes login error codes to a second-verification flow on the given activity. Code P00950 saves
 * the uid with a timestamp and opens the verification page, except in elder mode. Code P00951
 * shows a confirm dialog whose confirm button runs the caller's callback or opens the
 * account-change page. Unknown codes, or an unavailable activity, return false so the caller
 * handles them.
 */
package com.iqiyi.pbui.verify

import com.iqiyi.pbui.dialog.PBConfirmDialog
import com.iqiyi.psdk.base.db.PBSP
import com.iqiyi.psdk.base.font.FontUtils
import com.iqiyi.psdk.base.login.SimpleEndCallback
import com.iqiyi.psdk.base.utils.PBLog
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager
import com.iqiyi.psdk.baseui.R
import org.velreren.android.video.ui.account.base.PBActivity

/**
 * Description:
 * 登录二次验证
 */
class PsdkLoginSecondVerify(private val activity: PBActivity) {

    /**
     * @return true if the code handled
     */
    fun handleSecondLoginCode(code: String?, failMsg: String?): Boolean {
        return handleSecondLoginCode(code, failMsg, null)
    }

    /**
     * Returns true only when the code was consumed here; for P00950 in elder mode it returns
     * false, leaving handling to the caller.
     */
    fun handleSecondLoginCode(code: String?, failMsg: String?, callback: SimpleEndCallback?): Boolean {
        if (!PBUtils.isActivityAvailable(activity)) return false
        when (code) {
            "P00950" -> {
                return if (FontUtils.isElderModel()) {
                    // 老年人模式不支持安全校验
                    false
                } else {
                    // The verify info is saved before navigating.
                    saveVerifyInfoByUid()
                    jumpToSecVerifyPage()
                    true
                }
            }
            "P00951" -> {
                PBPingback.show("viplgctrl_fbd")
                PBConfirmDialog.showWithRightGreenBtn(activity, "", failMsg, activity.getString(R.string.psdk_btn_cancel), {
                }, activity.getString(R.string.psdk_account_primarydevice_chg_account), {
                    // A non-null callback replaces the default account-change navigation; cancel
                    // does nothing.
                    if (callback != null) {
                        callback.onEnd()
                    } else {
                        changeAccount()
                    }
                }, "")
                return true
            }
            else -> {
                return false
            }
        }
    }

    private fun jumpToSecVerifyPage() {
        if (!PBUtils.isActivityAvailable(activity)) return
        // second verify page
        activity.jumpToPageId(6105, true, false, null)
    }

    private fun changeAccount() {
        if (!PBUtils.isActivityAvailable(activity)) return
        // change account page
        activity.jumpToPageId(6104, true, false, null)
    }

    private fun saveVerifyInfoByUid() {
        // Produces uid, comma, epoch millis, e.g. "42,1000"; with no verify bean the uid part
        // becomes the text "null".
        val s = PsdkLoginSecVerifyManager.getVerifyBean()?.uid + "," + System.currentTimeMillis()
        PBLog.d("PsdkLoginSecondVerify", s)
        PBSP.saveKeyValue("TRIGGER_SECOND_VERIFY_USER_INFO", s, "com.iqiyi.passportsdk.SharedPreferences")
    }
}
