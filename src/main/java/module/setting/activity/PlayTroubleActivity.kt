/*
 * Activity screen for reporting a remote playback problem, built on a layout bound to
 * PlayTroubleViewModel. isShowDevice takes the problem text and may ask the user to pick a device
 * first. requestFeedbackId then posts the entrance id, problem text and log zip path on an IO
 * coroutine. The success, error and failure paths all end in responseFeedback, which switches to
 * the main thread, dismisses the loading dialog and parses a feedbackId from the JSON. When a
 * device is needed it sends that id to the controlled device, then hands the id, or null, back to
 * the view model.
 */
package module.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.velreren.xlog.QyXlogManager

import common.base.activity.BaseActivity
import common.manager.ApiServiceManager
import common.manager.CommonDialogManager
import common.utils.generic.Action1
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.view.BaseDialog

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap
import module.setting.viewmodel.PlayTroubleViewModel

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tv.landerel.androidphone.R
import tv.landerel.androidphone.databinding.ActivityPlayTroubleBinding

/**
 * 遥控播放问题上报
 */
class PlayTroubleActivity : BaseActivity() {
    companion object {
        /**
         * requestFeedbackId picks one of these ids from DeviceUtil.getDeviceVer(): 9 gives the
         * projector id, 10 gives the bocuisu id, and any other value gives the normal id.
         */
        const val LANDEREL_NORMAL_ID = "landerel_app_playerror_feedback"
        const val LANDEREL_PROJECTOR_ID = "landerel-projector"
        const val LANDEREL_BOCUISU_ID = "landerel-bocuisu"

        @JvmOverloads
        fun launchMe(ctx: Context) {
            // Starts the screen with no extras, so "isSelectOne" reads false in onCreate.
            val intent = Intent(ctx, PlayTroubleActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    var dataBinding: ActivityPlayTroubleBinding? = null

    var viewModel: PlayTroubleViewModel? = null

    /**
     * Computed once when the activity is constructed; the zip at this path goes with the request
     * and is deleted only after a successful HTTP response.
     */
    var logPath: String = QyXlogManager.getLogPath() + File.separator + "tvguologapp.zip"

    override fun isShowBottomControllerBar(): Boolean {
        return false
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(this)
        // Inflated with no parent and then set as the content view below, so the binding root is
        // the whole screen.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.activity_play_trouble, null, false)
        viewModel = PlayTroubleViewModel(this)
        // A true "isSelectOne" extra preselects adapter item 0; launchMe never sets it, so only
        // other callers can.
        val selected = intent.getBooleanExtra("isSelectOne", false)
        if (selected) {
            viewModel?.adapter?.curSelectItem = 0
        }
        dataBinding?.viewModel = viewModel
        setContentView(dataBinding?.root)

        //点击logo回退
        findViewById<View>(R.id.iv_logo_second).setOnClickListener { v: View? -> finishPage() }
        val titleTv = findViewById<TextView>(R.id.title)
        titleTv.setText(R.string.trouble_title_text)

        // The report button starts dimmed at alpha 100 until updateBottomState(true) is called.
        updateBottomState(false)
    }

    /**
     * Submits problemStr. When the view model needs a device, the request goes out only after the
     * user picks a device that is online and not of the unsupported model; otherwise it is sent at
     * once.
     */
    fun isShowDevice(problemStr: String) {
        if (viewModel!!.isNeedShowDevice()) {
            DeviceUtil.showDeviceDialog(
                this,
                object : Action1<Device> {
                    override fun invoke(device: Device) {
                        // For an offline device the user sees a toast asking them to open it, and
                        // no request is made.
                        if (DeviceUtil.isOfflineIm(device)) {
                            val message = String.format(
                                StringUtil.getString(R.string.make_sure_open), device.friendlyName)
                            Utils.showDefaultToast(message)
                            return
                        }
                        if (DeviceUtil.isLandeRel5SP_Qiyiguo(device)) {
                            showNotSupportDialog()
                            return
                        }
                        requestFeedbackId(problemStr)
                    }
                },
                null,
                true
            )
        } else {
            requestFeedbackId(problemStr)
        }
    }

    /**
     * Dialog with only a right-hand button; its callback overrides no handler.
     */
    private fun showNotSupportDialog() {
        val content =
            StringUtil.getString(R.string.trouble_not_support)
        val right = StringUtil.getString(R.string.i_know)
        CommonDialogManager.getInstance().showNoTitleDialog(
            this,
            content,
            "",
            right,
            object : BaseDialog.DialogCallback<Any?>() {},
            1
        )
    }

    private fun requestFeedbackId(problemStr: String) {
        // This loading dialog is dismissed in responseFeedback on every outcome of the call.
        CommonDialogManager.getInstance().showLoadNewDialog(this)
        val entranceId: String
        val deviceVer = DeviceUtil.getDeviceVer()
        entranceId = when (deviceVer) {
            9 -> {
                LANDEREL_PROJECTOR_ID
            }

            10 -> {
                LANDEREL_BOCUISU_ID
            }

            else -> {
                LANDEREL_NORMAL_ID
            }
        }
        // Launched in GlobalScope, so the call is not bound to this activity's lifecycle; every
        // result path goes through responseFeedback.
        GlobalScope.launch(Dispatchers.IO) {
            ApiServiceManager.getmInstance().requestFeedbackId(
                entranceId,
                problemStr,
                logPath,
                object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if (response.isSuccessful) {
                            val body = response.body()
                            // The body is read before the log zip is deleted; after an error or
                            // failure the zip stays on disk.
                            responseFeedback(body?.string())
                            val file = File(logPath)
                            if (file.exists()) {
                                file.delete()
                            }
                        } else {
                            // A non-2xx response is treated the same as a failure by passing null.
                            responseFeedback(null)
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        LogUtil.e("responseFeedback: fail", t)
                        responseFeedback(null)
                    }
                })
        }
    }

    /**
     * Changes only the background alpha: 255 when enabled, 100 when not. The button tag caches the
     * last alpha so a repeated call with the same state leaves the drawable alone. On the first
     * call the tag is null, so the alpha is always applied.
     */
    fun updateBottomState(isEnabled: Boolean) {
        dataBinding?.let {
            var alphaValue = if (isEnabled) 255 else 100
            val btm = it.btnStartReport
            val currentTag = btm.tag
            if (currentTag != alphaValue) {
                btm.tag = alphaValue
                val drawable = btm.background
                drawable.alpha = alphaValue
            }
        }
    }

    /**
     * Runs on the main thread because it is called from network callbacks but shows toasts and
     * dialogs.
     */
    fun responseFeedback(resposeStr: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            CommonDialogManager.getInstance().dismissLoadNewDialog()
            var feedbackId: String? = null
            // For an empty or null response, feedbackId stays null and the check below handles it
            // too.
            if (Utils.isEmptyOrNull(resposeStr)) {
                LogUtil.i("responseFeedback json: fail")
                Utils.showDefaultToast(R.string.trouble_fail_toast_text)
            } else {
                LogUtil.i("responseFeedback json: $resposeStr")
                val jsonObj: MutableMap<*, *> = Utils.jsonStrToMap(resposeStr)
                // The id is taken only when "code" equals the string "20001" and "data" is a map.
                // For example, {"code":"20001","data":{"feedbackId":"abc"}} yields "abc".
                if (jsonObj.containsKey("code") && "20001" == jsonObj["code"]) {
                    if (jsonObj.containsKey("data") && jsonObj["data"] is Map<*, *>) {
                        val dataMap = jsonObj["data"] as Map<*, *>?
                        if (dataMap!!.containsKey("feedbackId")) {
                            feedbackId = dataMap["feedbackId"] as String?
                        }
                    }
                }
            }
            if (Utils.isEmptyOrNull(feedbackId)) {
                Utils.showDefaultToast(R.string.trouble_fail_toast_text)
            } else {
                // With a valid id and a device needed, the id is sent to the current control
                // device by uuid; if there is no such device, this is only logged.
                val isNeed = viewModel!!.isNeedShowDevice()
                if (isNeed) {
                    val device: Device? = Utils.getControlDevice()
                    if (device != null) {
                        CmdMapWrap.startPlayTrouble(device.uuid, feedbackId)
                    } else {
                        LogUtil.i("responseFeedback fail device is null")
                    }
                }
            }
            // The view model receives the id, or null, on every path.
            viewModel?.callbackFeedbackId(feedbackId)
        }
    }

    override fun onDeviceRemoved(device: Device?) {
        super.onDeviceRemoved(device)
        val controlDevice: Device? = Utils.getControlDevice()
        // The page closes only when the removed device has the same UUID as the control device. If
        // both are null, null == null is true and the page still closes.
        if (controlDevice?.getUUID() == device?.getUUID()) {
            LogUtil.i("onDeviceRemoved current device need finish activity")
            finishPage()
        }
    }
}
