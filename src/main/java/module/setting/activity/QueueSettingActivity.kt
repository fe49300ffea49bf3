/*
 * Settings screen for a device's queue option, stored as the MMKV boolean "setting_add_queue_key".
 * launchMe passes the device uuid, and onCreate resolves it through ControlPointManager and closes
 * the page if no device is found. The switch can only be turned on: tapping it while it is off
 * opens a confirmation dialog whose right button stores true and refreshes the icon. Tapping it
 * while it is on does nothing. onResume redraws the icon from the stored value.
 */
package module.setting.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import common.base.activity.BaseActivity
import common.manager.CommonDialogManager
import common.manager.ControlPointManager
import common.utils.tool.getMmkv
import common.utils.tool.StringUtil
import common.view.BaseDialog

import module.qimo.aidl.Device

import tv.landerel.androidphone.R

class QueueSettingActivity : BaseActivity() {
    companion object {

        /**
         * 按唯一ID跳转到排队设置页
         * @param uuid 设备uuid
         * @param ctx  上下文
         */
        fun launchMe(ctx: Context, uuid: String?) {
            val intent: Intent = Intent(ctx, QueueSettingActivity::class.java)
            // An Application context has no task of its own, so NEW_TASK is added when starting
            // from one.
            if (ctx is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("uuid", uuid)
            ctx.startActivity(intent)

        }
    }

    /**
     * Resolved from the uuid extra. When it is null, initDevice calls finishPage, yet initView
     * still runs after it.
     */
    private var device: Device? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_queue_setting)
        initDevice()
        initView()
    }

    override fun onResume() {
        super.onResume()
        updateSwitchState()
    }

    override fun onMsgResult(device: Device?, msg: String?, isSucceed: Boolean, tag: Int) {
        super.onMsgResult(device, msg, isSucceed, tag)
    }

    private fun initDevice() {
        val uuid = intent.getStringExtra("uuid")
        device = ControlPointManager.getmInstance().getDeviceInfoForUUID(uuid)
        if (device == null) {
            finishPage()
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_logo_second).setOnClickListener { finishPage() }
        findViewById<TextView>(R.id.title).setText(R.string.setting_queue_title)
        findViewById<ImageView>(R.id.ivSwitch).setOnClickListener {
            if (!isOpen()) {
                // 显是的关，想打开 那需要弹窗
                showConfirmDialog()
            }
        }
    }

    private fun updateSwitchState() {
        // The stored value is read again on every call, and the icon is set through runOnUiThread.
        runOnUiThread {
            findViewById<ImageView>(R.id.ivSwitch).setImageResource(if (isOpen()) {
                R.drawable.ic_switch_on
            } else {
                R.drawable.ic_switch_off
            })
        }
    }

    private fun isOpen(): Boolean {
        // Reads false when the key was never written.
        return getMmkv().decodeBool("setting_add_queue_key", false)
    }

    private fun showConfirmDialog() {
        CommonDialogManager.getInstance().showHasTitleDialog(this,
            StringUtil.getString(R.string.prompt_tip),
            StringUtil.getString(R.string.setting_queue_confirm_content_tip),
            2,
            StringUtil.getString(com.velreren.qyreact.R.string.cancel),
            StringUtil.getString(R.string.more_hint_04),
            object:BaseDialog.DialogCallback<Any>() {
                override fun onRightClick(view: View?) {
                    super.onRightClick(view)
                    getMmkv().encode("setting_add_queue_key", true)
                    updateSwitchState()
                }
            })
    }
}
