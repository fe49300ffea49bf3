/*
 * Shows a screen with one switch that reads and sets a device's manual HDR bit-stream setting.
 * onResume sends a status query, and the screen shows a spinner until a result comes back. Results
 * arrive through onMsgResult for the same uuid and are re-posted to the handler as messages keyed
 * by tag. The handler updates isTurnOn and isShowWarnDialog, then calls stopAnimation to redraw
 * the switch. Taps on the switch use those two flags to choose between an upgrade prompt, a
 * turn-off command and a turn-on confirmation.
 */
package module.home.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import common.base.activity.BaseActivity
import common.manager.CommonDialogManager
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.view.BaseDialog

import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap
import module.setting.activity.CheckUpdateActivity

import tv.landerel.androidphone.R

class ManualHdrBitStreamActivity : BaseActivity(), View.OnClickListener {

    var device: Device? = null
    var uuid: String = ""
    var ivBack: ImageView? = null
    var tvTitle: TextView? = null
    /**
     * Set true only when the status query (tag 323) fails; it dims the row and sends switch taps
     * to the upgrade dialog instead of a command.
     */
    var isShowWarnDialog: Boolean = false
    /**
     * Last known switch state; stopAnimation picks the on or off image from it, and onClick picks
     * the command from it.
     */
    var isTurnOn: Boolean = false
    /**
     * Message code used for any result reported with isSucceed false, whatever tag the request
     * carried.
     */
    val OPERATE_FAILED = 1001

    /**
     * Upgrade prompt; the right button opens the update screen only when the control device and
     * its info value are both non-null.
     */
    private fun isShowDialog() {
        CommonDialogManager.getInstance().showNoTitleDialog(this,
                resources.getString(R.string.tvg_version_too_low_to_upload),
                resources.getString(com.velreren.qyreact.R.string.cancel),
                resources.getString(R.string.go_to_upgrade_dongle),
                object : BaseDialog.DialogCallback<Any>() {
                    override fun onRightClick(v: View) {
                        val device = Utils.getControlDevice()
                        if (device != null && device.info != null && device.info.value != null) {
                            CheckUpdateActivity.launchMeForLanderel(this@ManualHdrBitStreamActivity)
                        }
                    }

                    override fun onLeftClick(v: View) {
                        CommonDialogManager.getInstance().dismissNoTitledialog()
                    }
                })
    }


    /**
     * Handler() with no looper binds to the thread that builds the activity, so onMsgResult
     * callbacks are handled there before any view is touched.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val content = msg.obj as? String
            when (msg.what) {
                // Posted 3000 ms after the current device is removed; it returns shouldClose=true
                // to the caller and closes the page.
                62 -> {
                    val intent = Intent()
                    intent.putExtra("shouldClose", true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                // Tag 323 matches the number passed to getHdrDefaultStatues in onResume, so this
                // branch handles the status query result.
                323 -> {
                    if (Utils.isOperateSuccess(content)) {
                        isTurnOn = Utils.isSwitchOn(content, "showhdr")
                        isShowWarnDialog = false
                    } else {
                        isShowWarnDialog = true
                    }
                    stopAnimation()
                }

                // Tag 324 matches the turn-on command sent from showDialog's right button.
                324 -> {
                    if (Utils.isOperateSuccess(content)) {
                        isTurnOn = true
                    } else {
                        Utils.showDefaultToast("版本过低,不支持", *intArrayOf())
                    }
                    stopAnimation()
                }

                // Tag 325 matches the turn-off command; on failure isTurnOn stays true and the
                // switch is simply redrawn.
                325 -> {
                    if (Utils.isOperateSuccess(content)) {
                        isTurnOn = false
                    }
                    stopAnimation()
                }
                OPERATE_FAILED -> {
                    Utils.showDefaultToast("版本过低,不支持", *intArrayOf())
                    stopAnimation()
                }
            }

        }
    }

    companion object {
        /**
         * Does nothing if either argument is null; an Application context has no task of its own,
         * so NEW_TASK is added before starting the activity.
         */
        fun launchMe(context: Context?, device: Device?) {
            context?.let {
                device?.let {
                    val intent = Intent(context, ManualHdrBitStreamActivity::class.java)
                    if (context is Application) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    intent.putExtra("currentDevice", device)
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hdr_switch)
        ivBack = findViewById(R.id.ivBack)
        tvTitle = findViewById(R.id.tvTitle)
        initData()
        initListener()
    }

    /**
     * The spinner starts before the device is resolved. A device passed as an extra wins over the
     * current control device. If neither exists, the page finishes and uuid stays empty.
     */
    private fun initData() {
        tvTitle?.let {
            tvTitle!!.text = StringUtil.getString(R.string.manual_hdr_bitStream)
        }
        startAnimation()
        val intent: Intent = intent
        if (intent.hasExtra("currentDevice")) {
            //上一个页面传过来的    是最好的
            device = intent.getParcelableExtra("currentDevice")
        }
        if (device == null) {
            device = Utils.getControlDevice()
        }

        if (device == null) {
            finish()
            return
        }

        uuid = device!!.uuid
    }

    private fun initListener() {
        ivBack?.let {
            ivBack!!.setOnClickListener(this)
        }

        findViewById<ImageView>(R.id.ivSwitch).setOnClickListener(this)
    }

    /**
     * Runs on every resume, so the switch state is reloaded after returning from the update
     * screen.
     */
    override fun onResume() {
        super.onResume()
        CmdMapWrap.getHdrDefaultStatues(uuid, 323)
    }

    private fun startAnimation() {
        Utils.startAnim(findViewById<ImageView>(R.id.ivLoading))
        findViewById<ImageView>(R.id.ivSwitch).visibility = View.GONE
    }

    /**
     * The row background alpha is 100 after a failed query and 255 otherwise. For example, a
     * failed first query gives a dimmed row with the off image, because isTurnOn starts false.
     */
    private fun stopAnimation() {
        findViewById<ImageView>(R.id.ivLoading).clearAnimation()
        findViewById<ImageView>(R.id.ivLoading).visibility = View.GONE
        findViewById<ImageView>(R.id.ivSwitch).visibility = View.VISIBLE
        if (isShowWarnDialog) {
            findViewById<LinearLayout>(R.id.llHdr).background.alpha = 100
        } else {
            findViewById<LinearLayout>(R.id.llHdr).background.alpha = 255
        }

        if (isTurnOn) {
            findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_switch_on)
        } else {
            findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_switch_off)
        }
    }

    /**
     * The switch is the only control that sends commands. Turning off is sent at once, while
     * turning on first asks for confirmation.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSwitch -> {
                if (isShowWarnDialog) {
                    isShowDialog()
                } else {
                    if (isTurnOn) {
                        //关闭
                        CmdMapWrap.setHdrStatus(uuid, false, 325)
                    } else {
                        //打开
                        showDialog()
                    }
                }
            }
            R.id.ivBack -> finishPage()
            else -> {
            }
        }
    }

    /**
     * Results for other devices are ignored. On failure, msg is dropped and only OPERATE_FAILED is
     * posted, so the original tag is lost.
     */
    override fun onMsgResult(device: Device, msg: String?, isSucceed: Boolean, tag: Int) {
        super.onMsgResult(device, msg, isSucceed, tag)
        if (uuid == device.uuid) {
            if (isSucceed) {
                handler.sendMessage(handler.obtainMessage(tag, msg))
            } else {
                handler.sendEmptyMessage(OPERATE_FAILED)
            }
        }
    }

    override fun onDeviceRemoved(paramDevice: Device) {
        super.onDeviceRemoved(paramDevice)
        if (uuid == paramDevice.uuid) {
            handler.sendEmptyMessageDelayed(62, 3000)
        }
    }

    /**
     * Only the right button sends the turn-on command. The left button does nothing in this
     * activity.
     */
    private fun showDialog() {
        CommonDialogManager.getInstance().showNoTitleDialog(this,
                getString(R.string.sure_open_hdr_bitStream),
                getString(R.string.more_hint_05),
                getString(R.string.more_hint_04),
                object : BaseDialog.DialogCallback<Any>() {
                    override fun onRightClick(v: View?) {
                        CmdMapWrap.setHdrStatus(uuid, true, 324)
                    }

                    override fun onLeftClick(v: View) {

                    }
                })
    }

    /**
     * Removing all handler messages stops a pending close (62) or a late result from running after
     * the views are gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<ImageView>(R.id.ivLoading) != null) {
            findViewById<ImageView>(R.id.ivLoading).clearAnimation()
        }
        handler.removeCallbacksAndMessages(null)
        CommonDialogManager.getInstance().dismissNoTitledialog()
    }
}
