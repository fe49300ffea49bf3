/*
 * Asks the user to turn on push notifications before moving to MainActivity. Every button ends in
 * intentToMainActivity except the dialog's right button, which opens the system notification page.
 * When the user comes back, onResume checks the setting again and moves on if it is now enabled.
 * tvNoPrompt also stores true under "openPushDialogShow" before leaving.
 */
package module.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import common.base.activity.BaseActivity
import common.manager.CommonDialogManager
import common.utils.tool.PreferenceUtil
import common.utils.tool.Utils
import common.view.BaseDialog
import tv.landerel.androidphone.R

class InitPushGuideActivity : BaseActivity() {
    val context: Context = this
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_push_guide)
        findViewById<TextView>(R.id.tvOpen).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CommonDialogManager.getInstance().showHasTitleDialog(this@InitPushGuideActivity, getString(R.string.push_permit_title),
                        getString(R.string.push_permit_subtitle), 2, getString(R.string.push_no_permit),
                        getString(R.string.push_permit), object : BaseDialog.DialogCallback<Any>() {
                    // The page stays open here; on return, onResume decides whether to continue.
                    override fun onRightClick(v: View) {
                        Utils.openPushSystemPage(v.context)
                    }

                    override fun onLeftClick(v: View?) {
                        super.onLeftClick(v)
                        intentToMainActivity()
                    }
                })
            }
        })
        findViewById<TextView>(R.id.tvThink).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                intentToMainActivity()
            }
        })
        findViewById<TextView>(R.id.tvNoPrompt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PreferenceUtil.getmInstance().saveBooleanData("openPushDialogShow", true)
                intentToMainActivity()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // This also runs on first display, so the page is skipped at once when notifications are
        // already on.
        if (Utils.isNotificationEnabled()) {
            intentToMainActivity()
        }
    }
    /**
     * Each path that leaves the page starts MainActivity and then calls finishPage.
     */
    internal fun intentToMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finishPage()
    }
}
