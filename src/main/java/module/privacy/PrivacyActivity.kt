/*
 * Acts as the privacy hub screen. Most rows open a fixed web address in ForumActivity through
 * showWebView with an empty title. Two rows instead start the native PrivacySettingActivity and
 * PrivacyProtectionActivity screens. The back icon finishes the activity, and a click on a view
 * whose id is not listed does nothing.
 */
package module.privacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import common.base.activity.BaseActivity
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import module.web.activity.ForumActivity

import tv.landerel.androidphone.R

/**
 * 隐私页面
 */
class PrivacyActivity : BaseActivity(), View.OnClickListener {
    companion object {
        fun launchMe(ctx: Context) {
            ctx.startActivity(Intent(ctx, PrivacyActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        initData()
        initListener()
    }

    private fun initData() {
        findViewById<TextView>(R.id.tvTitle).text = StringUtil.getString(R.string.privacy)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlServiceAgreement).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlPrivacyPolicy).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlQualification).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlPrivacySetting).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlPrivacyProtection).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlCommonProblem).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlClear).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlHistoryAgreement).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            // Both branches of the isTWVersion check pass the same address, so the check does not
            // change which page loads.
            R.id.rlServiceAgreement -> if (Utils.isTWVersion()) {
                showWebView("http://www.vendor-site.example/tservice.html")
            } else {
                showWebView("http://www.vendor-site.example/tservice.html")
            }

            // As with the service agreement row, both branches of the isTWVersion check load the
            // same policy address.
            R.id.rlPrivacyPolicy -> if (Utils.isTWVersion()) {
                showWebView("http://www.vendor-site.example/tprivacy.html")
            } else {
                showWebView("http://www.vendor-site.example/tprivacy.html")
            }
            R.id.rlQualification -> showWebView("http://www.vendor-home.example/license.html?type=1")
            // These two rows open native screens in this package rather than web pages.
            R.id.rlPrivacySetting -> PrivacySettingActivity.launchMe(this)
            R.id.rlPrivacyProtection -> PrivacyProtectionActivity.launchMe(this)
            // The query string is part of the address as given and is passed to ForumActivity
            // unchanged.
            R.id.rlCommonProblem -> showWebView("http://www.partner-site.example/common/control-guide/privacy-issues.html?p1=2_22_222&social_platform=link")
            R.id.rlClear -> showWebView("http://www.vendor-site.example/clearData.html")
            R.id.rlHistoryAgreement -> showWebView("http://www.vendor-site.example/histprivacy.html")
        }
    }

    /**
     * Every web row goes through this method, so every page opens with an empty title string.
     */
    private fun showWebView(url: String) {
        ForumActivity.launchMe(
            this@PrivacyActivity,
            url,
            ""
        )
    }

}
