/*
 * A settings screen that runs in one of two modes, chosen by the "type" intent extra: "pop" shows
 * only the floating-window toggle, and any other value shows the push-notification toggle and the
 * update-check row. The switch icons are not kept as state. Each onResume re-reads the
 * notification permission, the float permission and the "systemPopShow" preference, so changes
 * made outside the app appear when the user returns. The float-window refresh is delayed by 500 ms
 * once the activity has been restarted. A tracking object is created in onCreate, used by the
 * "pop" branch and released in onDestroy.
 */
package module.home.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import common.base.activity.BaseActivity
import common.manager.CommonDialogManager
import common.manager.SystemPopController
import common.utils.tool.PreferenceUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.view.BaseDialog
import kotterknife.bindView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import module.pingback.track.LanderelHomePageUtils
import module.pingback.track.LanderelTrackContants
import module.pingback.track.LanderelTrackForActivity
import module.setting.activity.CheckUpdateActivity
import tv.landerel.androidphone.R

class ActivityAppSetting : BaseActivity() {

    // Views of activity_app_setting, looked up by id.
    private val llAppSetting: View get() = findViewById(R.id.llAppSetting)
    private val llSettingWrap: View get() = findViewById(R.id.llSettingWrap)
    private val llWindow: View get() = findViewById(R.id.llWindow)
    private val ivWindowTip: View get() = findViewById(R.id.ivWindowTip)
    private val ivWindowSwitch: ImageView get() = findViewById(R.id.ivWindowSwitch)
    private val tvSwitch: TextView get() = findViewById(R.id.tvSwitch)
    private val ivSwitch: ImageView get() = findViewById(R.id.ivSwitch)
    private val checkUpdate: View get() = findViewById(R.id.checkUpdate)
    private val ivRedDot: View get() = findViewById(R.id.ivRedDot)
    private val pushOffTip: View get() = findViewById(R.id.pushOffTip)

    /**
     * Bound lazily on first access, which also must come after setContentView.
     */
    val ivBack by bindView<ImageView>(R.id.ivBack)
    val tvTitle by bindView<TextView>(R.id.tvTitle)
    /**
     * Set from the intent in initView. "pop" selects the floating-window layout, and any other
     * value, including this empty default, selects the device-management layout.
     */
    var type: String = ""
    /**
     * Cached notification state, refreshed by updatePushStatus. The switch click passes its
     * negation to pushSwitch.
     */
    var isPush = false
    /**
     * Nullable so onDestroy can drop it. Every use goes through ?., so calls made after release do
     * nothing.
     */
    private var trackActivityApi: LanderelTrackForActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_setting)
        // Must be created before initView, because the "pop" branch sends a show track through it
        // and would otherwise skip that track silently.
        trackActivityApi = LanderelTrackForActivity.create(this)
        initView()
    }

    override fun onResume() {
        super.onResume()
        updatePushStatus()
        // The delayed path applies only after onRestart, so the first resume following onCreate
        // updates immediately.
        if (isNeedDelayCheck){
            // Runs on the Main dispatcher because updateWindowStatus changes an ImageView.
            GlobalScope.launch(Dispatchers.Main) {
                delay(500)
                updateWindowStatus()
            }
        }else{
            updateWindowStatus()
        }
    }

    /**
     * Set to true in onRestart and never reset, so every resume after the first restart waits 500
     * ms before refreshing the float switch.
     */
    var isNeedDelayCheck = false
    override fun onRestart() {
        super.onRestart()
        isNeedDelayCheck = true
    }

    override fun onDestroy() {
        super.onDestroy()
        trackActivityApi?.releaseData()
        trackActivityApi = null
    }

    fun initView() {
        // With no extra, type keeps its empty default and the device-management branch runs.
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type") ?: ""
        }

        ivBack.setOnClickListener { finishPage() }

        if (type == "pop") {
            //悬浮球
            llAppSetting.setBackgroundResource(R.drawable.bg_quick_control)

            trackActivityApi?.sendShowTrack(llSettingWrap,LanderelTrackContants.Block.HOVER_BALL_SWITCH)

            tvTitle.text = getString(R.string.pop_setting)
            llSettingWrap.visibility = View.GONE

            llWindow.visibility = View.VISIBLE
            ivWindowTip.visibility = View.VISIBLE
            // Acts as a toggle. If the switch currently counts as on (permission granted and
            // preference true), it saves false and dismisses the icon. Otherwise it calls
            // SystemPopController.checkPermission. Each path sends a pingback labelled "close" or
            // "open".
            ivWindowSwitch.setOnClickListener {
                if (SystemPopController.checkSystemFloatPermission(this) &&
                        PreferenceUtil.getmInstance().getBooleanData("systemPopShow")){
                    //关闭系统悬浮球
                    PreferenceUtil.getmInstance().saveBooleanData("systemPopShow",false)
                    SystemPopController.dismissIconFloat()
                    LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.FUNCTION_HOVER_BALL,
                            LanderelTrackContants.Block.HOVER_BALL_SWITCH, "close", "")
                }else{
                    //开启系统悬浮球
                    SystemPopController.checkPermission(this)
                    LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.FUNCTION_HOVER_BALL,
                            LanderelTrackContants.Block.HOVER_BALL_SWITCH, "open", "")
                }
                // Redraws the icon immediately with the same rule used in onResume.
                updateWindowStatus()
            }
        } else {
            //系统设置
            llAppSetting.setBackgroundColor(Utils.getColor(R.color.c_f4f4f4))
            tvTitle.text = getString(R.string.device_management)

            tvSwitch.text = getString(R.string.push_switch_tip)
            // Passes the inverse of the cached state. For example, isPush true calls
            // pushSwitch(false), which shows the close-confirmation dialog.
            ivSwitch.setOnClickListener { pushSwitch(!isPush) }

            checkUpdate.visibility = View.GONE
            checkUpdate.setOnClickListener {
                if (!Utils.isConnectNetWork()) {
                    Utils.showDefaultToast(StringUtil.getString(R.string.please_check_network))
                    return@setOnClickListener
                }
                CheckUpdateActivity.launchMeForPhone(this)
            }

            val preferenceUtil = PreferenceUtil.getmInstance()
            val checkApkstate: Int = preferenceUtil.getCheckApkState()
            // The red dot appears only for these three saved check-apk states. Any other value
            // leaves it at the layout's default visibility.
            if (checkApkstate == 73 ||
                    checkApkstate == 74 ||
                    checkApkstate == 76) {
                ivRedDot.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Neither branch changes the notification setting directly. Each shows a dialog whose right
     * button calls Utils.openPushSystemPage, and the actual state is read again in onResume.
     */
    private fun pushSwitch(isOn:Boolean){
        if (isOn){
            // Enabling shows an image notice dialog that uses the second entry of the
            // open_push_tip array as its text.
            CommonDialogManager.getInstance().showNoticeWithImageDialogCommon(this,
                    StringUtil.getStringArray(R.array.open_push_tip)[1], "",
                    "http://pic.example/common/push_tip.gif",0
                    ,2,getString(R.string.cancel),getString(R.string.open_push),object : BaseDialog.DialogCallback<Any?>() {
                override fun onRightClick(v: View) {
                    Utils.openPushSystemPage(v.context)
                }
            })
        }else{
            // Disabling shows a titled confirmation dialog with cancel and ok buttons.
            CommonDialogManager.getInstance().showHasTitleDialog(this
                    ,getString(R.string.close_push_title),getString(R.string.close_push_subtitle),2
                    ,getString(R.string.cancel) ,getString(R.string.ok)
                    ,object : BaseDialog.DialogCallback<Any?>() {
                override fun onRightClick(view: View) {
                    Utils.openPushSystemPage(view.context)
                }
            })
        }
    }

    /**
     * 更新推送开关状态
     */
    private fun updatePushStatus(){
        isPush = Utils.isNotificationEnabled()
        if (isPush){
            // Once notifications are enabled, this closes the notice-with-image dialog opened by
            // pushSwitch(true) if it is still showing.
            CommonDialogManager.getInstance().dismissNoticeWithImageDialog()
            ivSwitch.setImageResource(R.drawable.ic_switch_on)
            pushOffTip.visibility = View.GONE
        }else{
            ivSwitch.setImageResource(R.drawable.ic_switch_off)
            pushOffTip.visibility = View.VISIBLE
        }

    }

    /**
     * The switch shows on only when both conditions hold. For example, if the preference is true
     * but the float permission has been revoked, it shows off.
     */
    private fun updateWindowStatus(){
        if (SystemPopController.checkSystemFloatPermission(this) &&
                PreferenceUtil.getmInstance().getBooleanData("systemPopShow")){
            ivWindowSwitch.setImageResource(R.drawable.ic_switch_on)
        }else{
            ivWindowSwitch.setImageResource(R.drawable.ic_switch_off)
        }
    }

    /**
     * Hides BaseActivity's bottom controller bar on this screen.
     */
    override fun isShowBottomControllerBar(): Boolean {
        return false
    }

}
