/*
 * Shows a device's cloud push settings: its name, whether an IM link is bound, a push proxy switch
 * and a web page. Each onResume rebinds the views and loads the page, then updateDevice looks the
 * device up by the uuid extra and redraws everything, finishing the page when the device is
 * unknown. The switch state is kept in preferences keyed by uuid. Each tap flips it, starts or
 * stops the push proxy, marks the device and calls updateDevice again to redraw. Updates for the
 * same device also redraw, on the main thread.
 */
package module.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import common.base.activity.BaseActivity
import common.manager.ControlPointManager
import common.utils.tool.LogUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil
import common.view.NoScrollWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap
import module.qrscan.BindGuideActivity
import tv.landerel.androidphone.R

class CloudSetPushScreenActvity : BaseActivity() {

    companion object {
        @JvmStatic
        fun launchMe(ctx: Context, device: Device?) {
            // A null device starts nothing; only the uuid is passed, and the page looks the device
            // up again from it.
            if (device == null) return
            val intent = Intent(ctx, CloudSetPushScreenActvity::class.java)
            intent.putExtra("uuid", device.uuid)
            ctx.startActivity(intent)
        }
    }

    internal var curUUID: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_push_set)
    }

    override fun onResume() {
        super.onResume()
        initView()
        updateDevice()
    }

    private fun initView() {
        curUUID = intent.getStringExtra("uuid")
        findViewById<TextView>(R.id.tvTitle).setText(R.string.cloud_push_set)
        findViewById<ImageView>(R.id.backButton).setOnClickListener {
            finishPage()
        }

        val wvWeb = findViewById<NoScrollWebView>(R.id.wvWeb)
        Utils.initWebView(wvWeb)
        wvWeb?.loadUrl("http://static.media.example/ext/common/landerel/cloud_push_set.html")
    }

    internal fun updateDevice() {
        // With no uuid extra the page stays without device data.
        val uuid = curUUID ?: return
        val deviceInfoForUUID = ControlPointManager.getmInstance().getDeviceInfoForUUID(uuid)
        if (deviceInfoForUUID != null) {
            findViewById<TextView>(R.id.tvLanderelName).setText(deviceInfoForUUID.friendlyName)
            val hasImLink = deviceInfoForUUID.hasImLink()
            findViewById<TextView>(R.id.tvBindState).setText(if (hasImLink) R.string.bound else R.string.go_to_bind)
            // The stored choice shows as on only while an IM link exists; without one the switch
            // is disabled, drawn off and half transparent (alpha 127 of 255).
            val isOpen = isOpenForSwitch()
            findViewById<ImageView>(R.id.ivSwitch).isEnabled = hasImLink
            findViewById<ImageView>(R.id.ivSwitch).setBackgroundResource(
                if (isOpen && hasImLink) R.drawable.ic_switch_on else R.drawable.ic_switch_off
            )
            findViewById<ImageView>(R.id.ivSwitch).background.mutate().alpha = if (isOpen && hasImLink) 255 else 127
            findViewById<TextView>(R.id.tvThirdPush).setTextColor(
                ViewUtil.getColor(
                    if (hasImLink) R.color.c_333333 else R.color.c_80888888
                )
            )
            findViewById<TextView>(R.id.tvCloudTip).setText(
                if (hasImLink) R.string.cloud_push_tip2 else R.string.cloud_push_tip1
            )
            findViewById<TextView>(R.id.tvBindState).setBackgroundResource(
                if (hasImLink) 0 else R.drawable.gray_cloud_push_bg
            )
            // Posted to the view's queue, so the margin changes after this method returns. The
            // cast expects the parent to be a FrameLayout.
            findViewById<TextView>(R.id.tvBindState).post {
                val layoutParams = findViewById<TextView>(R.id.tvBindState).layoutParams as FrameLayout.LayoutParams
                layoutParams.rightMargin = if (hasImLink) 0 else Utils.dip2px(15f)
                findViewById<TextView>(R.id.tvBindState).layoutParams = layoutParams
            }

            findViewById<ImageView>(R.id.ivSwitch).setOnClickListener {
                // isOpen was captured when this listener was set. The updateDevice call at the end
                // sets a new listener with the fresh value, so successive taps alternate.
                if (isOpen) {
                    LogUtil.i("stopPushProxy...")
                    setPreForSwitchStatus(false)
                    CmdMapWrap.stopPushProxy()
                    deviceInfoForUUID.setStartProxying(false)
                } else {
                    LogUtil.i("startPushProxy...")
                    setPreForSwitchStatus(true)

                    // Only proxy pushes when the device is not reachable over Wi-Fi
                    val deviceInfo = ControlPointManager.getmInstance().getDeviceInfoForUUID(curUUID)
                    // The proxy starts only without a Wi-Fi link, while the preference and the
                    // device's proxying flag are set to on in either case.
                    if (deviceInfo == null || !deviceInfo.hasWifiLink())
                        CmdMapWrap.startPushProxy(deviceInfoForUUID.uuid)
                    deviceInfoForUUID.setStartProxying(true)
                }
                updateDevice()
            }
            findViewById<TextView>(R.id.tvBindState).setOnClickListener {
                if (!hasImLink) {
                    BindGuideActivity.launchMe(this, curUUID.orEmpty())
                }
            }
        } else {
            finishPage()
        }
    }

    internal fun setPreForSwitchStatus(isOpen: Boolean) {
        // The key ends with the uuid, so each device keeps its own switch state; isOpenForSwitch
        // reads it back with the same key.
        PreferenceUtil.getmInstance().saveBooleanData("cloud_push_switch" + curUUID, isOpen)
    }

    private fun isOpenForSwitch(): Boolean {
        return PreferenceUtil.getmInstance().getBooleanData("cloud_push_switch" + curUUID)
    }

    override fun onDeviceUpdated(device: Device?) {
        super.onDeviceUpdated(device)
        if (device == null || device.uuid != curUUID) return
        // Dispatched to the main thread because updateDevice changes views.
        GlobalScope.launch(Dispatchers.Main) {
            updateDevice()
        }
    }
}
