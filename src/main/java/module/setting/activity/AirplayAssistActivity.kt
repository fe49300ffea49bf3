/*
 * Shows a device's AirPlay assist switch and toggles it. onCreate shows the spinner and takes the
 * device from the launch extra, falling back to the current control device, and finishes when
 * neither exists; that device's uuid keys every status read and write. Each onResume reads the
 * status asynchronously, and both that read and a switch tap end in stopAnimation, which swaps the
 * spinner for a switch image drawn from isTurnOn. When the matching device is removed, a delayed
 * message finishes the page with a result that asks the caller to close as well.
 */
package module.setting.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import common.base.activity.BaseActivity
import common.utils.tool.Utils
import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap
import tv.landerel.androidphone.R

class AirplayAssistActivity : BaseActivity(), View.OnClickListener {

    var uuid = ""

    companion object {
        /**
         * Returns without starting anything when either argument is null. A plain Application
         * context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun launchMe(ctx: Context?, device: Device?) {
            if (ctx == null || device == null) return
            val intent = Intent(ctx, AirplayAssistActivity::class.java)
            if (ctx is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("currentDevice", device)
            ctx.startActivity(intent)
        }
    }

    var ivBack: ImageView? = null
    var tvTitle: TextView? = null
    private var isTurnOn = false
    var device: Device? = null

    // Closes the page and tells the caller to close too once the device has gone away
    private val handler = Handler { msg ->
        if (msg.what == 62) {
            val data = Intent()
            data.putExtra("shouldClose", true)
            setResult(RESULT_OK, data)
            finish()
        }
        false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_4k_switch)
        ivBack = findViewById(R.id.backButton)
        tvTitle = findViewById(R.id.tvTitle)
        initData()
        initListener()
    }

    private fun initData() {
        this.tvTitle?.text = getString(R.string.airplay_assist)
        findViewById<TextView>(R.id.tvSwitch).text = getString(R.string.airplay_assist)
        findViewById<TextView>(R.id.tvDescription).text = getString(R.string.airplay_assist_desc)
        startAnimation()
        if (intent.hasExtra("currentDevice")) {
            device = intent.getParcelableExtra("currentDevice")
        }
        if (device == null) {
            device = Utils.getControlDevice()
        }
        // finish() does not end this method, so the else branch is what keeps uuid from being read
        // off a null device.
        if (device == null) finish()
        else {
            uuid = device!!.uuid
        }
    }

    private fun initListener() {
        ivBack?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSwitch).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the image is refreshed after returning to the page. A failed
        // read keeps the old isTurnOn but still hides the spinner.
        CmdMapWrap.getAirplayAssistStatus(uuid) { isSuccess, isOn ->
            if (isSuccess) {
                isTurnOn = isOn
            } else {
                Utils.showDefaultToast(R.string.airplay_assist_get_failed)
            }
            stopAnimation()
        }
    }

    private fun startAnimation() {
        Utils.startAnim(findViewById(R.id.ivLoading));
        findViewById<ImageView>(R.id.ivSwitch).visibility = View.GONE
    }

    private fun stopAnimation() {
        findViewById<ImageView>(R.id.ivLoading).clearAnimation()
        findViewById<ImageView>(R.id.ivLoading).visibility = View.GONE
        findViewById<ImageView>(R.id.ivSwitch).visibility = View.VISIBLE
        if (isTurnOn) findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_switch_on)
        else findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_switch_off)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backButton -> finishPage()
            R.id.ivSwitch -> {
                // isTurnOn changes only after the device confirms. For example, off, then a tap
                // gives target true, and success sets isTurnOn true and shows ic_switch_on; a
                // failure keeps the off image.
                val target = !isTurnOn
                CmdMapWrap.setAirplayAssistStatus(uuid, target) { success ->
                    if (success) {
                        isTurnOn = target
                    } else {
                        Utils.showDefaultToast(R.string.airplay_assist_set_failed)
                    }
                    stopAnimation()
                }
            }
        }
    }

    override fun onDeviceRemoved(paramDevice: Device) {
        super.onDeviceRemoved(paramDevice)
        if (uuid == paramDevice.uuid) {
            // Only removal of the device this page controls schedules the close, 3000 ms later.
            handler.sendEmptyMessageDelayed(62, 3000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<ImageView>(R.id.ivLoading) != null) findViewById<ImageView>(R.id.ivLoading).clearAnimation()
        // Drops a pending close message so it cannot call setResult or finish after destruction.
        handler.removeCallbacksAndMessages(null)
    }
}
