/*
 * Shows two reporting contacts, an email address and a phone number, and lets the user copy either
 * one. Tapping a row opens a titled dialog that holds that contact. Only the dialog's right button
 * calls copyContentToClipboard, which puts the text on the system clipboard and shows a toast.
 */
package module.setting.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import common.base.activity.BaseActivity
import common.manager.CommonDialogManager
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.view.BaseDialog

import tv.landerel.androidphone.R

/**
 * 举报投诉通道
 */
class ReportingChannelsActivity : BaseActivity() {
    /**
     * Fixed contact values that are shown as the dialog body and copied unchanged when the right
     * button is pressed.
     */
    private val email: String = "support@reporting.example"
    private val phone: String = "000-00000000"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reporting_channels)
        val tvRCText = findViewById<TextView>(R.id.tvTitle)
        tvRCText.text = getString(R.string.reporting_channels_text)
        val llReportingEmail = findViewById<LinearLayout>(R.id.llReportingEmail)
        val llReportingPhone = findViewById<LinearLayout>(R.id.llReportingPhone)
        llReportingEmail.setOnClickListener {
            val title = StringUtil.getString(R.string.reporting_email_text)
            // Only onRightClick is overridden, so the copy runs solely from the right-hand button.
            CommonDialogManager.getInstance().showHasTitleDialog(this@ReportingChannelsActivity, title, email, 2, "取消", "复制", object : BaseDialog.DialogCallback<Any?>() {
                override fun onRightClick(v: View?) {
                    copyContentToClipboard(email);
                }
            })
        }
        llReportingPhone.setOnClickListener {
            val title = StringUtil.getString(R.string.reporting_phone_text)
            CommonDialogManager.getInstance().showHasTitleDialog(this@ReportingChannelsActivity, title, phone, 2, "取消", "复制", object : BaseDialog.DialogCallback<Any?>() {
                override fun onRightClick(v: View?) {
                    copyContentToClipboard(phone);
                }
            })
        }
    }

    fun copyContentToClipboard(content: String) {
        val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is plain text with a fixed label, and setPrimaryClip replaces whatever was on
        // the clipboard before.
        val clipData = ClipData.newPlainText("Label",content)
        clipboard.setPrimaryClip(clipData)
        Utils.showDefaultToast("复制成功")
    }
}
