/*
 * Shows a personal information protection guide. Each of its four rows opens a fixed partner web
 * page in ForumActivity with an empty title, and the back icon finishes the screen.
 * PrivacyActivity reaches it through launchMe.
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

import module.web.activity.ForumActivity

import tv.landerel.androidphone.R

/**
 * 个人信息保护指引界面
 */
class PrivacyProtectionActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun launchMe(ctx: Context) {
            ctx.startActivity(Intent(ctx, PrivacyProtectionActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_protection)
        initData()
        initListener()
    }

    private fun initData() {
        // Uses the same title string resource as PrivacyActivity, so both screens show the same
        // heading.
        findViewById<TextView>(R.id.tvTitle).setText(R.string.privacy)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlProtectionValues).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlProtectionMeasures).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlProtectionGuide).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlPersonalInformation).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            // All four addresses carry the same query string and are passed to ForumActivity as
            // written.
            R.id.rlProtectionValues -> showWebView("https://www.partner-site.example/common/protective-measures/principle.html?p1=2_22_222&social_platform=link")
            R.id.rlProtectionMeasures -> showWebView("http://www.partner-site.example/common/protective-measures/measures.html?p1=2_22_222&social_platform=link")
            R.id.rlProtectionGuide -> showWebView("http://www.partner-site.example/common/control-guide/Introduction.html?p1=2_22_222&social_platform=link")
            R.id.rlPersonalInformation -> showWebView("https://www.partner-site.example/common/control-guide/privacy-tips.html?p1=2_22_222&social_platform=link")
        }
    }

    /**
     * Passes an empty title, so every page opened from here gets an empty title string.
     */
    private fun showWebView(url: String) {
        ForumActivity.launchMe(this@PrivacyProtectionActivity, url, "")
    }

}
