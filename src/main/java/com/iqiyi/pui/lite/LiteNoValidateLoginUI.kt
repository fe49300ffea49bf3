/*
 * Shows a quick-login page that offers to sign back in to the account saved at the last logout,
 * with no verification step. On creation it inflates a layout, reads the saved account JSON from
 * shared preferences into loginBean and, when that record is marked checked, shows its avatar,
 * nickname and VIP badge. Submitting requires the protocol checkbox, whose state is held in
 * PBLoginFlow. The saved token is then exchanged by loginBySwitchToken for an auth cookie, which
 * is passed on to loginByAuth. A failure at either stage clears the saved record and moves to
 * default login, while a network error keeps the record and stays on this page.
 */
package com.iqiyi.pui.lite

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.iqiyi.passportsdk.PassportApi
import com.iqiyi.passportsdk.register.INetReqCallback
import com.iqiyi.passportsdk.register.RequestCallback
import com.iqiyi.passportsdk.utils.PToast
import com.iqiyi.passportsdk.utils.PassportPingback
import com.iqiyi.passportsdk.utils.PsdkJsonUtils
import com.iqiyi.pbui.util.PBUIHelper
import com.iqiyi.psdk.base.bean.PsdkLoginInfoBean
import com.iqiyi.psdk.base.db.PBSP
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.utils.PBLoginStatistics
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBSpUtil
import com.iqiyi.psdk.base.utils.PBUtils

import org.json.JSONObject
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.lite.LiteAccountActivity
import org.velreren.basecore.imageloader.AbstractImageLoader
import org.velreren.basecore.imageloader.BitmapUtil
import org.velreren.basecore.imageloader.ImageLoader
import org.velreren.basecore.widget.QiyiDraweeView

import psdk.view.PB
import psdk.view.PCheckBox
import psdk.view.PDV
import psdk.view.PTV

class LiteNoValidateLoginUI : LiteBaseFragment(), View.OnClickListener {

    private var mContentView: View? = null

    private var ivIcon: PDV? = null
    private var tvName: TextView? = null
    private var tvProtocol: TextView? = null
    private var checkBox: PCheckBox? = null
    /**
     * Built by initPageInfo from the saved JSON; it stays null when nothing was saved, and
     * doNoValidateLogin then sends an empty token.
     */
    private var loginBean: PsdkLoginInfoBean? = null
    private var userVipLevelLogoIv: QiyiDraweeView? = null

    override fun getCheckBox(): PCheckBox? {
        return checkBox
    }

    override fun showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login))
    }

    override fun dismissLoading() {
        mActivity.dismissLoadingBar()
    }

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        // getContentView always returns a view, so the null check only guards the field being read
        // back.
        mContentView = getContentView()
        if (mContentView != null) {
            initView(mContentView!!)
        }
        PBPingback.showL(RPAGE)
        return createContentView(mContentView)
    }

    override fun onBackKeyEvent() {
        // The cancel statistic uses the "pssdk-novalidate" page name from getRpage, while the
        // click pingbacks use RPAGE ("quick_login").
        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage())
        PBPingback.click("quick_login_close", "quick_login_op", RPAGE)
        this.finishActivity()
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    private fun getContentView(): View {
        // Center-view mode uses the landscape layout. Both layouts must provide every id that
        // initView looks up.
        val isCenterView = mActivity.isCenterView()
        return if (isCenterView) {
            View.inflate(mActivity, R.layout.psdk_lite_login_no_validate_land, null)
        } else {
            View.inflate(mActivity, R.layout.psdk_lite_login_no_validate, null)
        }
    }


    private fun initView(containerView: View) {
        checkBox = containerView.findViewById(R.id.psdk_cb_protocol_info)
        checkBox?.let {
            // The checkbox writes straight into the shared PBLoginFlow flag, and the submit and
            // other-login handlers read that flag rather than the view.
            it.setOnCheckedChangeListener { _, isChecked ->
                PBLoginFlow.get().isSelectProtocol = isChecked
            }
        }
        mActivity?.resetProtocol()
        // This runs after resetProtocol so the checkbox shows the flag's value as it stands after
        // the reset.
        initCheckBox()
        tvProtocol = containerView.findViewById(R.id.psdk_tv_protocol)
        PBUIHelper.buildDefaultProtocolText(mActivity, tvProtocol)
        tvName = containerView.findViewById(R.id.tv_user_name)
        ivIcon = containerView.findViewById(R.id.iv_icon_logo)
        containerView.findViewById<PB>(R.id.tv_submit)
            .setOnClickListener {
                // The protocol state is refreshed before the flag is read. When it is still
                // unselected, no request is sent and a bubble is anchored to the checkbox instead.
                initSelectProtocolInfo()
                if (PBLoginFlow.get().isSelectProtocol) {
                    this.doNoValidateLogin()
                    PBPingback.click("quick_login_click", "quick_login_op", RPAGE)
                } else {
                    PToast.showBubble(
                        mActivity,
                        checkBox,
                        com.iqiyi.psdk.baseui.R.string.psdk_not_select_protocol_info
                    )
                }
            }

        containerView.findViewById<PTV>(R.id.tv_other)
            .setOnClickListener {
                initSelectProtocolInfo()
                otherLogin()
                PBPingback.click("quick_login_other", "quick_login_op", RPAGE)
            }
        userVipLevelLogoIv = containerView.findViewById(R.id.psdk_show_vip_level)
        initPageInfo()
    }

    private fun initCheckBox() {
        val checkBox = this.checkBox ?: return
        checkBox.isChecked = PBLoginFlow.get().isSelectProtocol
    }

    private fun doNoValidateLogin() {
        // With no saved record the token is empty, and the request is still sent; the server's
        // rejection then routes to onFailed.
        val opkey = loginBean?.userToken ?: ""
        loginByToken(opkey)
    }

    private fun otherLogin() {
        mActivity?.jumpToDefaultLogin()
    }


    // Restores the account info saved at the last logout and shows it for quick login.
    private fun initPageInfo() {
        // This is a two-step lookup. The uid saved at logout is read from the passportsdk
        // preferences and used to name a per-user store, and the account JSON is then read from
        // that store. An empty uid still yields a store name.
        val userInfoString = PBSP.getValue(
            "LOGOUT_USER_INFO_LAST_SAVE", "",
            PBSpUtil.getSpNameUserId(
                PBSP.getValue(
                    "LOGOUT_UID_LAST_SAVE",
                    "", "com.iqiyi.passportsdk.SharedPreferences"
                )
            )
        )
        if (!PBUtils.isEmpty(userInfoString)) {
            // An empty string skips everything and leaves the page blank. A non-empty but
            // malformed string makes the JSONObject constructor throw a JSONException.
            val jsonObject = JSONObject(userInfoString)
            val releaseUserIconUrl = PsdkJsonUtils.readString(jsonObject, "user_icon")
            val userNickName = PsdkJsonUtils.readString(jsonObject, "user_name")
            val userPhoneNumber = PsdkJsonUtils.readString(jsonObject, "user_phone_num")
            val userIconLargeVipLevel = PsdkJsonUtils.readString(jsonObject, "user_vip_level")
            val userUserId = PsdkJsonUtils.readString(jsonObject, "user_id")
            val userUserToken = PsdkJsonUtils.readString(jsonObject, "user_token")
            val userAddTime = PsdkJsonUtils.readLong(jsonObject, "user_add_time")
            val userExpireTime = PsdkJsonUtils.readLong(jsonObject, "user_expire_time")
            val userIsChecked = PsdkJsonUtils.readBoolean(jsonObject, "user_is_checked", false)
            loginBean = PsdkLoginInfoBean(
                releaseUserIconUrl,
                userNickName,
                userPhoneNumber,
                userIconLargeVipLevel,
                userUserId,
                userUserToken,
                userAddTime,
                userExpireTime,
                false,
                userIsChecked
            )

            // The header is filled only when the saved record's user_is_checked is true. Otherwise
            // loginBean is still set, so submit can log in with an unlabelled page.
            if (loginBean?.isChecked == true) {
                if (!PBUtils.isEmpty(loginBean?.userIconUrl)) {
                    setHeaderIcon(
                        ivIcon as QiyiDraweeView?,
                        loginBean?.userIconUrl
                    )
                }

                tvName?.setText(loginBean?.userNickname)
                if (!PBUtils.isEmpty(userIconLargeVipLevel)) {
                    // The badge always shows the default VIP icon. The saved level value only
                    // decides whether the badge is visible.
                    val defaultVipLevelIcon = PBSpUtil.getDefaultVipLevelIcon()
                    userVipLevelLogoIv?.setVisibility(View.VISIBLE)
                    userVipLevelLogoIv?.setImageURI(defaultVipLevelIcon)
                } else {
                    userVipLevelLogoIv?.setVisibility(View.GONE)
                }
            }
        }
    }

    private fun loginByToken(optKey: String) {
        PassportPingback.click("switchclick", "switchclick", "switchlg")
        // The network check comes before showLoading, so the early return has no loading bar to
        // dismiss.
        if (PBUtils.getAvailableNetWorkInfo(com.iqiyi.psdk.base.PB.app()) == null) {
            PToast.toast(mActivity, R.string.psdk_net_err)
            return
        }
        PBLoginStatistics.sendLoginStartPingbackNew(
            "NO_VERIFY",
            "pnoverify"
        )
        showLoading()
        // The loading bar opened above stays up on success and is closed only by a later callback
        // in updateUserInfo or by the failure paths here.
        PassportApi.loginBySwitchToken(optKey, object : INetReqCallback<String> {
            override fun onSuccess(authcookie: String?) {
                updateUserInfo(authcookie)
            }

            override fun onFailed(code: String?, failMsg: String?) {
                dismissLoading()
                PToast.toast(mActivity, R.string.psdk_no_validate_login_fail)
                // A rejected token is cleared so the next visit no longer offers this account; a
                // network error keeps it for a retry.
                clearLastLoginInfo()
                PBLoginStatistics.sendLoginFailedPingbackNew("NO_VERIFY")
                otherLogin()
            }

            override fun onNetworkError(error: Throwable?) {
                dismissLoading()
                PBLoginStatistics.sendLoginFailedPingbackNew("NO_VERIFY")
                PToast.toast(mActivity, R.string.psdk_net_err)
            }

        })
    }

    fun updateUserInfo(authcookie: String?) {
        if (PBUtils.isEmpty(authcookie)) {
            // This path calls dismissLoadingView, while every other exit calls dismissLoading
            // (dismissLoadingBar).
            mActivity.dismissLoadingView()
            otherLogin()
            PBLoginStatistics.sendLoginFailedPingbackNew("NO_VERIFY")
            return
        }
        com.iqiyi.psdk.base.PB.loginByAuth(authcookie, object : RequestCallback {
            override fun onSuccess() {
                // If the fragment has been detached by the time the callback arrives, the method
                // returns early. The toast, loading dismissal, record clearing and post-login
                // logic are all skipped.
                if (!isAdded) return
                PToast.toast(mActivity, R.string.psdk_login_success)
                PBPingback.show("quick_login_suc")
                dismissLoading()
                // The saved record is cleared after success as well, so a used token is never
                // offered twice.
                clearLastLoginInfo()
                PBLoginStatistics.sendLoginSuccessPingbackNew("NO_VERIFY")
                doLogicAfterLoginSuccess()
            }

            override fun onFailed(code: String?, failMsg: String?) {
                dismissLoading()
                PToast.toast(mActivity, R.string.psdk_no_validate_login_fail)
                clearLastLoginInfo()
                otherLogin()
                PBLoginStatistics.sendLoginFailedPingbackNew("NO_VERIFY")
            }

            override fun onNetworkError() {
                dismissLoading()
                PToast.toast(mActivity, R.string.psdk_net_err)
                PBLoginStatistics.sendLoginFailedPingbackNew("NO_VERIFY")
            }

        })
    }

    fun clearLastLoginInfo() {
        // The same uid lookup as initPageInfo selects the per-user store. The account JSON is
        // blanked there, which makes initPageInfo show nothing next time, and
        // LOGOUT_LAST_SAVE_CHECKED is set to "0".
        val uidInfoString = PBSP.getValue(
            "LOGOUT_UID_LAST_SAVE",
            "", "com.iqiyi.passportsdk.SharedPreferences"
        )
        PBSP.saveKeyValue(
            "LOGOUT_USER_INFO_LAST_SAVE",
            "", PBSpUtil.getSpNameUserId(uidInfoString)
        )

        PBSP.saveKeyValue(
            "LOGOUT_LAST_SAVE_CHECKED",
            "0", PBSpUtil.getSpNameUserId(uidInfoString)
        )
    }


    override fun onClickTopFinishBtn() {
        // This only records the close click. Unlike onBackKeyEvent, it does not finish the
        // activity.
        PBPingback.click("quick_login_close", "quick_login_op", RPAGE)
    }

    private fun setHeaderIcon(headerIcon: QiyiDraweeView?, url: String?) {
        // A null view, an empty URL or a missing activity skips loading and leaves the layout's
        // image untouched.
        if ((headerIcon != null) && !PBUtils.isEmpty(url) && mActivity != null) {
            ImageLoader.loadImage(
                mActivity, url,
                object : AbstractImageLoader.ImageListener {
                    override fun onSuccessResponse(bitmap: Bitmap, url: String) {
                        // The downloaded bitmap is cropped to a circle before it is shown.
                        headerIcon.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap))
                    }

                    override fun onErrorResponse(errorCode: Int) {
                        // This falls back through the ivIcon field rather than the headerIcon
                        // parameter; the two are the same view when called from initPageInfo.
                        setDefaultIcon()
                    }
                })
        }
    }

    private fun setDefaultIcon() {
        ivIcon?.setImageResource(com.iqiyi.psdk.baseui.R.drawable.psdk_icon_interflow)
    }


    private fun getRpage(): String {
        return "pssdk-novalidate"
    }

    companion object {
        const val TAG = "LiteNoValidateLoginUI"
        const val RPAGE = "quick_login"

        @JvmStatic
        fun show(activity: LiteAccountActivity) {
            // Each call creates a fresh fragment, shown under TAG.
            LiteNoValidateLoginUI().show(activity, TAG)
        }
    }
}
