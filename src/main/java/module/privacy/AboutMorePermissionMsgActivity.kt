/*
 * Shows a permission explanation screen. The title and body text come from the "title" and
 * "contentMsg" extras that launchMe puts on the intent. Below them sits a tappable privacy service
 * line that opens ForumActivity with a fixed privacy address and an empty title. onCreate sets the
 * layout before calling initData and initListener, because both look up views by id and would find
 * nothing without it.
 */
package module.privacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import common.base.activity.BaseActivity
import common.utils.tool.SpannableStringUtils
import common.utils.tool.StringUtil
import common.utils.tool.ViewUtil

import module.web.activity.ForumActivity

import tv.landerel.androidphone.R

/**
 * 更全面的权限说明页面
 */
class AboutMorePermissionMsgActivity : BaseActivity() {

    companion object {
        /**
         * Start this screen through this method so the extra keys match the ones initData reads
         * back.
         */
        fun launchMe(context: Context, title: String, contentMsg: String) {
            val intent = Intent(context, AboutMorePermissionMsgActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("contentMsg", contentMsg)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_more_permission_msg)

        initData()
        initListener()
    }

    private fun initListener() {
        // 返回按钮点击
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

    private fun initData() {
        // One variable is reused for both extras. A missing extra reads back as null, which the
        // TextView shows as empty text.
        var bundle: String? = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tvTitle).text = bundle

        bundle = intent.getStringExtra("contentMsg")
        findViewById<TextView>(R.id.tvContentMsg).text = bundle

        setProtocolClick(this, findViewById<TextView>(R.id.tvPrivacyService))
    }

    /**
     * 隐私协议设置
     */
    private fun setProtocolClick(aboutMorePermissionMsgActivity: AboutMorePermissionMsgActivity, tvPrivacyService: TextView?) {

        // The click span only receives taps when LinkMovementMethod is installed. Without it the
        // styled text still appears, but tapping it does nothing.
        tvPrivacyService?.movementMethod = LinkMovementMethod.getInstance()
        // Joins the find_again and privacy service strings, then applies the colour and the click
        // span through the builder before create() produces the final text.
        val styledText = SpannableStringUtils.getBuilder(StringUtil.getString(R.string.find_again))
                .append(StringUtil.getString(R.string.iqiyi_privacy_service))
                .setForegroundColor(ViewUtil.getColor(R.color.c_1ed75e))
                .setClickSpan(object : SpannableStringUtils.NoLineClickSpan() {

                    override fun onClick(widget: View) {
                        super.onClick(widget)

                        // 打开对应的web地址
                        val URL = "http://www.vendor-site.example/tprivacy.html"
                        val TITLE = ""

                        ForumActivity.launchMe(
                            this@AboutMorePermissionMsgActivity,
                            URL,
                            TITLE
                        )

                    }
                })
                .create()
        tvPrivacyService?.text = styledText

        //父类布局的重新刷新
        val parent = tvPrivacyService?.parent
        if (parent != null && parent.parent != null)
            parent.parent.requestLayout()
    }

}
