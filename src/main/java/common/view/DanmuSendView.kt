package common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import common.utils.tool.DeviceUtil
import common.utils.tool.Utils

import entry.MyApplicationLike

import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap

import support.iqiyi.login.QiyiPassportUtils

/**
 * Bar of the remote controller for sending a danmu (bullet comment) to the box's screen: a text
 * field and a send button. It shows only while the box has danmu on and takes sent danmus.
 * During voice input the field shows that the voice is being turned into text.
 */
class DanmuSendView private constructor(context: Context) {

    companion object {
        /** Longest danmu the box shows. */
        private const val MAX_LENGTH = 30
        private const val DANMU_COLOR = "ffffff"
        private const val DANMU_TYPE = "0"
        private const val TAG_SEND_DANMU = 310

        @JvmStatic
        fun create(): DanmuSendView {
            return DanmuSendView(MyApplicationLike.getInstance())
        }
    }

    val danmuLayout: View
    private val etDanmu: EditText
    private val tvSend: TextView
    private var locationView: View? = null
    private var window: Window? = null
    private var device: Device? = null
    private var isVoiceInput = false
    /** hideView() keeps the bar hidden until restoreView(). */
    private var isHiddenByUser = false

    init {
        val density = context.resources.displayMetrics.density
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        val padding = (10 * density).toInt()
        layout.setPadding(padding, padding / 2, padding, padding / 2)

        etDanmu = EditText(context)
        etDanmu.setSingleLine(true)
        etDanmu.hint = "发个弹幕吧"
        etDanmu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        etDanmu.setTextColor(Color.WHITE)
        etDanmu.setHintTextColor(0x99FFFFFF.toInt())
        etDanmu.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_LENGTH))
        etDanmu.imeOptions = EditorInfo.IME_ACTION_SEND
        val fieldBg = GradientDrawable()
        fieldBg.setColor(0x33FFFFFF)
        fieldBg.cornerRadius = 18 * density
        etDanmu.background = fieldBg
        etDanmu.setPadding(padding, 0, padding, 0)
        layout.addView(etDanmu, LinearLayout.LayoutParams(0, (36 * density).toInt(), 1f))

        tvSend = TextView(context)
        tvSend.text = "发送"
        tvSend.gravity = Gravity.CENTER
        tvSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tvSend.setTextColor(Color.WHITE)
        val sendBg = GradientDrawable()
        sendBg.setColor(0xFF00C32A.toInt())
        sendBg.cornerRadius = 18 * density
        tvSend.background = sendBg
        val sendParams = LinearLayout.LayoutParams((64 * density).toInt(), (36 * density).toInt())
        sendParams.leftMargin = padding
        layout.addView(tvSend, sendParams)

        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.visibility = View.GONE
        danmuLayout = layout

        tvSend.setOnClickListener { send() }
        etDanmu.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
                true
            } else {
                false
            }
        }
        etDanmu.setOnFocusChangeListener { _, hasFocus ->
            // The keyboard pushes the controller up rather than covering the field.
            if (hasFocus) {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    /**
     * @param locationView the controller's content, kept above the keyboard while typing
     * @param window       the controller's window
     */
    fun setLocationView(locationView: View?, window: Window?) {
        this.locationView = locationView
        this.window = window
    }

    private fun canSend(device: Device?): Boolean {
        return device != null && DeviceUtil.isSupportDanmakuSend()
                && DeviceUtil.getDanmuState(device) == 1 && DeviceUtil.getDanmuSendState(device) == 1
    }

    /**
     * Shows the bar when the device has danmu on and takes sent danmus, hides it otherwise.
     */
    fun updateDanmuView(device: Device?) {
        this.device = device
        danmuLayout.visibility = if (!isHiddenByUser && canSend(device)) View.VISIBLE else View.GONE
    }

    fun hideView() {
        isHiddenByUser = true
        hideKeyboard()
        danmuLayout.visibility = View.GONE
    }

    fun restoreView() {
        isHiddenByUser = false
        updateDanmuView(device)
    }

    /**
     * Voice input is under way: the field says so and takes no typing.
     */
    fun showIngVoiceInputView() {
        isVoiceInput = true
        etDanmu.setText("")
        etDanmu.hint = "正在语音输入..."
        etDanmu.isEnabled = false
        tvSend.isEnabled = false
    }

    /**
     * Voice input is over: the field takes typing again.
     */
    fun resetValroVia() {
        if (!isVoiceInput) {
            return
        }
        isVoiceInput = false
        etDanmu.hint = "发个弹幕吧"
        etDanmu.isEnabled = true
        tvSend.isEnabled = true
    }

    private fun send() {
        val text = etDanmu.text.toString().trim()
        val target = device ?: Utils.getControlDevice()
        if (TextUtils.isEmpty(text)) {
            Utils.showDefaultToast("请输入弹幕内容")
            return
        }
        if (!canSend(target)) {
            Utils.showDefaultToast("当前不支持发送弹幕")
            return
        }
        CmdMapWrap.sendDanmaku(target!!.getUUID(), text, DANMU_COLOR, DANMU_TYPE,
                QiyiPassportUtils.getAuthcookie() ?: "", TAG_SEND_DANMU)
        etDanmu.setText("")
        hideKeyboard()
    }

    private fun hideKeyboard() {
        val imm = etDanmu.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(etDanmu.windowToken, 0)
        etDanmu.clearFocus()
    }

    fun release() {
        hideKeyboard()
        (danmuLayout.parent as? ViewGroup)?.removeView(danmuLayout)
        locationView = null
        window = null
        device = null
    }
}
