/*
 * Runs a ping check against a user-typed IPv4 address and shows progress and the result on a
 * data-bound screen. The nested view model keeps the screen state in observable fields; status
 * moves from init to loading and then to success or fail, and back navigation moves fail or
 * loading back to init. While status is loading, a background coroutine cycles the loading dots
 * once a second. The activity must create the ping manager before any ping starts, and on destroy
 * it resets status, which stops the dot loop and makes any late ping result be ignored.
 */
package module.setting.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import common.base.activity.BaseActivity
import common.interfaces.IClosable
import common.utils.generic.Action1
import common.utils.generic.Action3
import common.utils.tool.LogUtil
import common.utils.tool.PingLanderelManager
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import module.home.activity.MainActivity
import tv.landerel.androidphone.R
import tv.landerel.androidphone.databinding.NetworkDiagnosisLayoutBinding

/**
 * 网络诊断
 */
class NetworkDiagnosisPingActivity : BaseActivity() {
    companion object {
        fun lanuchMe(ctx: Context) {
            val intent = Intent(ctx, NetworkDiagnosisPingActivity::class.java)
            // An Application context has no task of its own, so the activity can only be started
            // from it with NEW_TASK.
            if (ctx is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        }
    }

    class NetworkDiagnosisViewModel(val activity: NetworkDiagnosisPingActivity) : IClosable {
        companion object {
            //初始化状态
            const val PING_INIT_STATUS = 1

            //正在加载状态
            const val PING_LOADING_STATUS = 2

            //成功状态
            const val PING_SUCCESS_STATUS = 3

            //失败状态
            const val PING_FAIL_STATUS = 4

            //ip地址校验的正则
            val pattern = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$")
        }

        /**
         * The single state shared by the ping callbacks, the dot loop and the back handling; each
         * of them reads it before acting.
         */
        var status: ObservableField<Int> = ObservableField(PING_INIT_STATUS)
        var pingIp = ObservableField<String>()
        var pingingContent = ObservableField<String>("") //不断叠加ping返回的值
        var pingSuccessContent = ObservableField<String>("") //ping结果成功显示的字符串
        var isShowPingingContent = ObservableField<Boolean>(false) //是否显示叠加值

        /**
         * 开始ping值
         */
        fun startPing() {
            if (Utils.isEmptyOrNull(pingIp.get()) || !pattern.matcher(pingIp.get()).find()) { //需要检测输入的内容是否存在或者正确
                Utils.showDefaultToast(R.string.ping_ip_input_right_tip)
                return
            }
            // The progress callback appends to this text, so it must be emptied before a new run.
            pingingContent.set("") // 清空数据
            switchPingStatus()
        }

        /**
         * 开始投屏操作
         */
        fun startPush() {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
            activity.finishPage()
        }

        /**
         * 隐藏键盘
         */
        fun hideKeySoft(view: View) {
            Utils.hideSystemKeyBoard(view)
        }

        /**
         * 跳转在线帮助
         */
        fun jumpOnlineHelp() {
            Utils.JumpAskService(activity)
        }

        override fun releaseData() {
            status.set(PING_INIT_STATUS)
        }

        /**
         * ping ip地址
         */
        fun switchPingStatus() {
            // Acts as a toggle: it starts a ping only from init, goes from fail or loading back to
            // init, and does nothing from success.
            val statusList = status.get()
            if (statusList == null || statusList != PING_INIT_STATUS) {
                if (statusList == PING_FAIL_STATUS || statusList == PING_LOADING_STATUS) {   //如果失败，返回初始化状态
                    status.set(PING_INIT_STATUS)
                }
                return
            }
            // Status must be loading before the dot loop starts, because the loop exits on its
            // first check in any other state.
            status.set(PING_LOADING_STATUS)
            startPingLoading()
            // The first callback appends each progress chunk to the shown text; the second one
            // reports whether the ping succeeded, the total time and the loss.
            activity.pingLanderelManager.sendPingDiagnosis(pingIp.get(), 6,
                    Action1 { t ->
                        isShowPingingContent.set(true)
                        pingingContent.set(pingingContent.get() + t)
                    }, Action3 { response, timeTotal, loss ->
                LogUtil.i("Ping: ${pingIp.get()} response: $response loss:$loss")
                val pingStatus = status.get()
                // A result that arrives after status has left loading, for example after back
                // reset it to init or onDestroy ran, is dropped.
                if (pingStatus == null || pingStatus != PING_LOADING_STATUS) {
                    return@Action3
                }
                status.set(if (response) PING_SUCCESS_STATUS else PING_FAIL_STATUS)
                if (response) {
                    val format = StringUtil.getString(R.string.network_success_time_format)
                    // Time and loss are cut to whole numbers, so 12.7 becomes "12", and a percent
                    // sign is added after the formatted text.
                    val stringFormat = String.format(format, timeTotal.toInt().toString(), loss.toInt().toString())
                    pingSuccessContent.set(stringFormat + "%")
                }
            })
        }

        /**
         * ping的时候循环更新加载点的效果
         */
        private fun startPingLoading() {
            // The loop checks status only once per second, so after status leaves loading it can
            // still run for up to one more tick.
            GlobalScope.launch(Dispatchers.IO) {
                var posotion = 0
                while (true) {
                    val statusList = status.get()
                    if (statusList == null || statusList != PING_LOADING_STATUS) {
                        return@launch
                    }
                    // The counter modulo 3 gives 0, 1, 2, 0, and so on, which draws one, two or
                    // three dots.
                    val value = posotion.rem(3)
                    updateOvalStatus(value)
                    delay(1000)
                    posotion++
                }
            }
        }

        /**
         * 更新小球的显示状态
         */
        private fun updateOvalStatus(count: Int) {
            // The dot loop runs on IO, so the view change is posted to the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                val mBinding = activity.binding
                if (mBinding == null) {
                    return@launch
                }
                when (count) {
                    0 -> {
                        mBinding.tvLoading?.text = "."
                    }
                    1 -> {
                        mBinding.tvLoading?.text = ".."
                    }
                    2 -> {
                        mBinding.tvLoading?.text = "..."
                    }
                }
            }
        }
    }

    var binding: NetworkDiagnosisLayoutBinding? = null //databinding
    lateinit var pingLanderelManager: PingLanderelManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.network_diagnosis_layout, null, false)
        setContentView(binding?.root)
        // Must be set before any ping starts, since switchPingStatus reads this lateinit field.
        pingLanderelManager = PingLanderelManager()
        binding?.viewModel = NetworkDiagnosisViewModel(this)
        initTitle()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting status to init ends the dot loop and makes any pending ping result be ignored.
        binding?.viewModel?.releaseData()
        pingLanderelManager.releaseData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here; resetViewOrFinish decides whether to leave the page or
            // only reset it.
            resetViewOrFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        val leftBack: ImageView = findViewById(R.id.ivBack)
        val title: TextView = findViewById(R.id.tvTitle)
        leftBack.setOnClickListener {
            resetViewOrFinish()
        }
        title.setText(R.string.ping_diagnosis_title)
    }

    /**
     * 返回页面，重新ping或者关闭页面
     */
    private fun resetViewOrFinish() {
        val statusList = binding?.viewModel?.status?.get()
        // Since && binds tighter than ||, the page closes when status is null or is neither fail
        // nor loading, that is, init or success.
        if (statusList == null || statusList != NetworkDiagnosisViewModel.PING_FAIL_STATUS
                && statusList != NetworkDiagnosisViewModel.PING_LOADING_STATUS) { //如果不是失败或正在加载中的状态，则表示在初始化或者成功状态，就直接返回页面
            finishPage()
            return
        }
        // In fail or loading, this returns the screen to init and the page stays open.
        binding?.viewModel?.switchPingStatus()
    }
}
