/*
 * A dialog that toggles earphone mode behind a loading spinner, shows the current audio effect
 * name, and opens effect selection and sync. initData takes the control device and the
 * EarphoneManager singleton, registers this dialog as its callback, and sets the first switch
 * state. A switch tap hides the switch and starts the spinner, and the manager answers through
 * earPhoneState, which stops the spinner and restores the switch. releaseData stops the spinner
 * and releases and drops the manager.
 */
package common.view

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.os.Bundle

import common.manager.CommonDialogManager
import common.manager.EarphoneManager
import common.utils.generic.Action1
import common.utils.tool.PreferenceUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import entry.MyApplicationLike

import module.qimo.aidl.Device

import tv.landerel.androidphone.R

class EarphoneDialog(val ctx: Context, theme: Int)
    : BaseDialog(ctx, theme), EarphoneManager.IEarphoneCallback {

    /**
     * Set from Utils.getControlDevice in initData and used for the connect-type check there.
     */
    var currentDevice: Device? = null

    private var earphoneManager: EarphoneManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_earphone)
        initView()
        initData()
    }

    /**
     * Called by initData and by the manager. It always re-shows the switch hidden by a tap, and
     * shows the effect row only while the mode is on.
     */
    override fun earPhoneState(isOpen: Boolean) {
        stopAnim()
        findViewById<ImageView>(R.id.ivEarphoneMode).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llAudioEffectLayout).visibility = if (isOpen) View.VISIBLE else View.GONE
        if (isOpen) {
            findViewById<ImageView>(R.id.ivEarphoneMode).setImageResource(R.drawable.ic_switch_on)
        } else {
            findViewById<ImageView>(R.id.ivEarphoneMode).setImageResource(R.drawable.ic_switch_off)
        }
    }


    override fun releaseData() {
        super.releaseData()
        stopAnim()
        if (earphoneManager != null) {
            earphoneManager?.releaseData()
            earphoneManager = null
        }
    }

    /**
     * Maps the stored effect index to a label. 1 gives cinema and 2 pure vocal; 0 and any other
     * value, such as 5 or -1, fall back to the initial effect.
     */
    private fun getEffetName(): String {
        val effect = PreferenceUtil.getmInstance().getAudioEffect()
        return when (effect) {
            0 -> StringUtil.getString(R.string.audio_effect_init)
            1 -> StringUtil.getString(R.string.audio_effect_cinema)
            2 -> StringUtil.getString(R.string.audio_effect_pure_vocal)
            else -> {
                StringUtil.getString(R.string.audio_effect_init)
            }
        }
    }

    /**
     * Sizes the image to the screen width minus 30dp and keeps the bitmap's aspect ratio. For
     * example, if that width is 990 px and the bitmap is 600x300, the height is 990*301/600 = 496
     * in integer division. The bitmap is decoded only for its size, then recycled, because the
     * ImageView loads the resource itself.
     */
    private fun adjustImageView(imageView: ImageView, resId: Int) {
        val bitmap = BitmapFactory.decodeResource(Utils.getResources(), resId)
        val imageWidth = Utils.getScreenWidth() - Utils.dip2px(30F)
        val imageHeight = imageWidth * (bitmap.height + 1) / bitmap.width
        // The cast throws if the image's parent does not give it LinearLayout params.
        var params = imageView.layoutParams as LinearLayout.LayoutParams
        params.height = imageHeight
        params.width = imageWidth
        imageView.setImageResource(resId)
        imageView.layoutParams = params
        bitmap.recycle()
    }

    private fun initView() {
        adjustImageView(findViewById<ImageView>(R.id.ivTopEarphone), R.drawable.bg_earphone_top_dialog)
        findViewById<TextView>(R.id.tvAudioName).text = getEffetName()
        //空白处
        findViewById<RelativeLayout>(R.id.rvBackground).setOnClickListener {
            dismiss()
        }
        //耳机模式按钮
        findViewById<ImageView>(R.id.ivEarphoneMode).setOnClickListener {
            // The switch stays hidden until earPhoneState runs, so repeated taps cannot start a
            // second request while one is pending.
            findViewById<ImageView>(R.id.ivEarphoneMode).visibility = View.GONE
            startAim()
            earphoneManager?.setSeat("1")
            earphoneManager?.onClick()
        }
        //音效选择
        findViewById<RelativeLayout>(R.id.rlAudioEffect).setOnClickListener {
            // The effect dialog calls back with the chosen name, which replaces the label.
            CommonDialogManager.getInstance().showAudioEffectDialog(ctx, false, Action1 { effectName ->
                findViewById<TextView>(R.id.tvAudioName).text = effectName
            })
        }
        //音效详情
        findViewById<TextView>(R.id.btnAudioEffectDetail).setOnClickListener {
            earphoneManager?.syncEarphone()
        }
        //关闭按钮
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }

    }

    private fun initData() {
        currentDevice = Utils.getControlDevice()
        earphoneManager = EarphoneManager.getmInstance()
        // The cast throws if the dialog was built with a context that is not an Activity.
        earphoneManager?.init(this, ctx as Activity)
        val appInfo = MyApplicationLike.getmInstance().appInfo
        // The mode counts as on only when the app flag is set and the device's connect type is 1.
        // Otherwise it is shown as off.
        if (appInfo.isEarphoneOn && Utils.getEarphoneConnectType(currentDevice) == 1) {
            earPhoneState(true)
        } else {
            earPhoneState(false)
        }

    }

    private fun startAim() {
        // The guard stops a second tap from restarting an animation that is already running.
        if (findViewById<ImageView>(R.id.ivLoading).visibility != View.VISIBLE) {
            findViewById<ImageView>(R.id.ivLoading).visibility = View.VISIBLE
            Utils.startAnim(findViewById(R.id.ivLoading))
        }
    }


    private fun stopAnim() {
        findViewById<ImageView>(R.id.ivLoading).visibility = View.GONE
        findViewById<ImageView>(R.id.ivLoading).clearAnimation()
    }

}
