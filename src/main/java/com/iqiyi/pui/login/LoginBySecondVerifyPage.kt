/*
 * A second-verification login page offers four routes: send an uplink SMS, scan from the main
 * device, log in with WeChat or QQ, or switch to another login. Each click first logs a pingback
 * block tagged with this page's rpage. The SMS and scan routes then jump to another page id with a
 * bundle holding this page's number, an action code and the phone from the verify manager. The
 * WeChat and QQ routes hand off to owvView, and switching closes this activity. onDestroy releases
 * owvView and resets the verify manager's data.
 */
package com.iqiyi.pui.login

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.iqiyi.passportsdk.utils.PassportPingback
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager
import org.velreren.android.video.ui.account.base.AccountBaseUIPage
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.lite.LiteAccountActivity
import psdk.view.OWV

class LoginBySecondVerifyPage : AccountBaseUIPage() , View.OnClickListener {

    /**
     * Lazy, so the OWV is built on first use with whatever mActivity holds then. onDestroy touches
     * it too, so one is created there if initView never ran.
     */
    private val owvView by lazy {
        OWV(mActivity)
    }


    override fun getRpage(): String = "viplgctrl"

    override fun getContentLayoutId(): Int = R.layout.psdk_layout_second_verify

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores the root in the base page's includeView field before initView wires its children.
        includeView = view
        getTransBundle()
        initView(view)
        PassportPingback.show(rpage)
    }

    private fun getTransBundle() {
        (mActivity?.transformData as? Bundle)?.let { bundle ->

        }
    }

    private fun initView(includeView: View) {
        includeView.findViewById<TextView>(R.id.psdk_tv_send_up_sms).setOnClickListener(this)
        includeView.findViewById<TextView>(R.id.psdk_tv_main_device_scan).setOnClickListener(this)
        val ivLoginWechat = includeView.findViewById<ImageView>(R.id.psdk_iv_login_wechat)
        // Only a visible WeChat icon gets a listener; when hidden with GONE it can never reach
        // onClickWechat.
        if (owvView.showWechat()) {
            ivLoginWechat.visibility = View.VISIBLE
            ivLoginWechat.setOnClickListener(this)
        } else {
            ivLoginWechat.visibility = View.GONE
        }
        val ivLoginQQ = includeView.findViewById<ImageView>(R.id.psdk_iv_login_qq)
        if (owvView.showQQ()) {
            ivLoginQQ.visibility = View.VISIBLE
            ivLoginQQ.setOnClickListener(this)
        } else {
            ivLoginQQ.visibility = View.GONE
        }
        includeView.findViewById<TextView>(R.id.psdk_tv_change_other_login).setOnClickListener(this)
    }

    /**
     * A null view is ignored, and ids without a branch fall through and do nothing.
     */
    override fun onClick(v: View?) {
        v?.apply {
            when (id) {
                R.id.psdk_tv_send_up_sms -> jumpToUpSmsPage()
                R.id.psdk_tv_main_device_scan -> jumpToMainDeviceScanPage()
                R.id.psdk_iv_login_wechat -> onClickWechat()
                R.id.psdk_iv_login_qq -> onClickQQ()
                R.id.psdk_tv_change_other_login -> changeOtherLogin()
            }
        }
    }

    /**
     * Opens the lite account screen with mode 1, then finishes the host activity so back
     * navigation does not return here.
     */
    private fun changeOtherLogin() {
        PassportPingback.block("viplgctrl_lg", rpage)
        LiteAccountActivity.show(mActivity, 1)
        mActivity?.finish()
    }

    private fun onClickQQ() {
        PassportPingback.block("viplgctrl_qqclick", rpage)
        // The flag is set on owvView before the login call, so the login starts with it already
        // true.
        owvView.setFromConLoginVerify(true)
        owvView.doQQLogin(mActivity)
    }

    private fun onClickWechat() {
        PassportPingback.block("viplgctrl_wxclick", rpage)
        owvView.setFromConLoginVerify(true)
        owvView.doWeixinLogin(mActivity, false)
    }

    private fun jumpToMainDeviceScanPage() {
        PassportPingback.block("viplgctrl_qrclick", rpage)
        val bundle = Bundle()
        bundle.putInt("psdk_key_page_from", pageNum)
        bundle.putInt("page_action_vcode", 4)
        // If there is no verify bean, the phone is null and the bundle stores null under
        // "phoneNumber".
        bundle.putString("phoneNumber", PsdkLoginSecVerifyManager.getVerifyBean()?.phone)
        mActivity?.jumpToPageId(6100, false, false, bundle)
    }

    /**
     * Builds the same bundle as the scan route; only the target page id differs.
     */
    private fun jumpToUpSmsPage() {
        PassportPingback.block("viplgctrl_upsmsclick", rpage)
        val bundle = Bundle()
        bundle.putInt("psdk_key_page_from", pageNum)
        bundle.putInt("page_action_vcode", 4)
        bundle.putString("phoneNumber", PsdkLoginSecVerifyManager.getVerifyBean()?.phone)
        mActivity?.jumpToPageId(6103, false, false, bundle)
    }

    /**
     * Clears the verify manager's data, so pages opened later cannot read this flow's phone from
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        owvView.release()
        PsdkLoginSecVerifyManager.initData(null)
    }

    /**
     * Sent as "psdk_key_page_from" so the target pages know they were opened from this page.
     */
    private val pageNum: Int
        get() = 61

    override fun getPageTag(): String = TAG

    companion object {
        private const val TAG = "LoginBySecondVerifyPage: "
        val currentClass: Class<LoginBySecondVerifyPage>
            get() = LoginBySecondVerifyPage::class.java
    }
}
