/*
 * Shows a contact page with two rows, each opening a ContactUsDialog with its own title and
 * content strings. The dialog's right button copies that content to the clipboard, and both
 * buttons dismiss the dialog. The dialog is kept in a field so the callbacks, created before the
 * assignment finishes, can reach it when a button is pressed.
 */
package module.privacy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import common.base.activity.BaseActivity
import common.utils.tool.StringUtil
import common.view.BaseDialog
import common.view.ContactUsDialog

import tv.landerel.androidphone.R

/**
 * 联系我们页面
 */
class ContactUsActivity : BaseActivity(), View.OnClickListener {
    companion object {
        fun launchMe(ctx: Context) {
            ctx.startActivity(Intent(ctx, ContactUsActivity::class.java))
        }
    }

    /**
     * Holds the most recently created dialog. Each call to showContactDialog replaces it, so
     * dismiss in the callbacks acts on the dialog currently showing.
     */
    private var contactUsDialog: ContactUsDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        initData()
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlFeedbackEmail).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlFeedMailing).setOnClickListener(this)
    }

    private fun initData() {
        findViewById<TextView>(R.id.tvTitle).setText(R.string.contact_us)
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch, and the click is ignored.
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.rlFeedbackEmail -> showContactDialog(R.string.privacy_feedback_email, R.string.email_content)
            R.id.rlFeedMailing -> showContactDialog(R.string.privacy_feedback_mailing, R.string.mail_content)
        }
    }

    /**
     * 显示联系信息dialog
     */
    private fun showContactDialog(titleId: Int, contentId: Int) {
        // contentId is resolved once here for display and again in onRightClick for copying. Both
        // read the same string resource, so the copied text matches the text shown.
        contactUsDialog = ContactUsDialog(this, R.style.MyDialog, StringUtil.getString(titleId), StringUtil.getString(contentId),
                StringUtil.getString(R.string.cancel), StringUtil.getString(R.string.copy),
                object : BaseDialog.DialogCallback<Any>() {
                    override fun onLeftClick(v: View?) {
                        super.onLeftClick(v)
                        contactUsDialog?.dismiss()
                    }

                    override fun onRightClick(v: View?) {
                        super.onRightClick(v)
                        copyContentToClipboard(StringUtil.getString(contentId))
                        contactUsDialog?.dismiss()
                    }
                })
        contactUsDialog?.show()
    }

    /**
     * Sets a plain text clip with the fixed label "Label", replacing whatever the clipboard held
     * before.
     */
    fun copyContentToClipboard(content: String) {
        val clipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", content)
        clipboardManager.setPrimaryClip(clipData)
    }
}
