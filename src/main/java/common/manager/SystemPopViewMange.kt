/*
 * Drives a floating playback-control panel for a remote playback device: it binds the panel's
 * views, sends user actions to ControlPointManager and redraws the panel from the device's
 * reported state. init must run first, because it assigns every lateinit view and then calls
 * initData, which registers this object as the result listener and starts polling. While isPlaying
 * is true and the source is not live, the handler asks for the play position once a second with
 * tag 22. Replies arrive in onMsgResult and move the seek bar. updateDeviceResultInfo re-reads the
 * control device, copies its state into the fields and posts the view updates to the main thread.
 * releaseData stops the polling, unregisters the listener and resets isFirst so that the next
 * cycle resyncs.
 */
package common.manager

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import common.interfaces.IControlResultListener
import common.utils.generic.Action1
import common.utils.generic.Action3
import common.utils.handler.MainHandleUtil
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil
import common.view.MySeekBar
import common.view.OnlyHeSeekBar

import module.ai.activity.ValroViaActivity
import module.controller.function.AiItemInfo
import module.controller.function.DanmuItemInfo
import module.controller.function.FuncItemFactory
import module.controller.function.NextEpItemInfo
import module.home.activity.ActivityTransparent
import module.pingback.track.LanderelHomePageUtils
import module.pingback.track.LanderelTrackContants
import module.pingback.track.LanderelTrackParams
import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap
import module.qimo.model.ResultInfo
import module.queue.activity.PushQueueActivity

import tv.landerel.androidphone.R

/**
 * 类描述：控制浮窗view 事件相关方法：一些事件处理等相关方法
 */
class SystemPopViewMange : MySeekBar.OnBanSeekBarChangeListener, IControlResultListener {

    private lateinit var context: Context
    private lateinit var tvVoice: TextView
    private lateinit var tvSpeed: TextView
    private lateinit var tvExit: TextView
    private lateinit var tvDanmu: TextView
    private lateinit var tvNext: TextView
    private lateinit var tvMore: TextView
    private lateinit var ivLeft: ImageView
    private lateinit var ivRight: ImageView
    private lateinit var ivCenter: ImageView
    private lateinit var sbSeekBar: OnlyHeSeekBar
    private lateinit var tvCurrentDuration: TextView
    private lateinit var tvAllDuration: TextView

    private lateinit var voice: AiItemInfo
    private lateinit var danmu: DanmuItemInfo
    private lateinit var next: NextEpItemInfo

    /**
     * The device being controlled; every command uses its uuid. updateDeviceResultInfo replaces it
     * with Utils.getControlDevice() on each update, and a null value makes the click handlers do
     * nothing.
     */
    private var currentDevice: Device? = null
    /**
     * The state code that the layout and the guards switch on. It comes from play_state when
     * playerType is 0 and from player_state otherwise.
     */
    private var playState: Int = 0
    private var playerType: Int = 0
    private var playerRate: Float = 0.toFloat()
    private var allPlayDuration: Long = 0
    /**
     * True while the user holds the seek bar thumb. getPlayPosition then skips its position query,
     * so a polled position cannot pull the thumb away mid-drag.
     */
    private var isDrag = false
    /**
     * The progress in milliseconds when the drag began. It is reported as drgfr when the drag
     * ends.
     */
    private var drgfr = 0
    /**
     * A local belief about whether playback runs. It gates the polling loop and the center toggle;
     * it is seeded from playState once, then flipped or set by the clicks.
     */
    private var isPlaying = false
    /**
     * True when playState is 3 or 4. In that case the exit button is greyed and its clicks are
     * ignored.
     */
    private var exitFinish = false
    private var speedEnable = false
    private var deviceValue: ResultInfo.ResultValue = ResultInfo.ResultValue()

    private val textNorColor: Int = ViewUtil.getColor(R.color.c_333333)
    private val textDisableColor: Int = ViewUtil.getColor(R.color.c_999999)
    /**
     * The speed cycle for the speed button. speedPosition indexes it and wraps to 0 after the last
     * entry, so 2f is followed by 0.5f.
     */
    private val speedList = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f)
    private var speedPosition = 1 //默认
    /**
     * Makes the first applied device update sync isPlaying and speedPosition from the device.
     * Later updates only refresh the function items. releaseData resets it.
     */
    private var isFirst = true

    private val CONTROL_LEFT = 0
    private val CONTROL_CENTER = 1
    private val CONTROL_RIGHT = 2
    /**
     * The message code for the position polling loop. Both handleMessage and the scheduling
     * methods use it.
     */
    private val TAG_REQUEST_POSITION = 101

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so each
     * poll runs on that thread.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                TAG_REQUEST_POSITION -> {
                    getPlayPosition()
                }
            }
        }
    }

    companion object {
        /**
         * Each call builds a separate instance with its own handler and state. A caller has to
         * keep it in order to call releaseData later.
         */
        fun create(): SystemPopViewMange {
            return SystemPopViewMange()
        }
    }

    /**
     * Progress is kept in seconds, so a progress of 75 shows formatDuration(75000). The label is
     * left alone for playerType 2.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (playerType != 2) {
            tvCurrentDuration.text = Utils.formatDuration(progress * 1000L)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) { //开始拖动
        drgfr = seekBar.progress * 1000
        isDrag = true
    }

    /**
     * Seeks the device to the dropped position in milliseconds, sent as a string with tag 23:
     * progress 90 sends "90000". The drag is reported only if a device exists and the seek bar is
     * non-null.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) { //停止拖动
        isDrag = false
        currentDevice?.let { device ->
            seekBar?.let {
                ControlPointManager.getmInstance().seek(device.uuid, (it.progress * 1000).toString(), 23)
                //上报
                LanderelHomePageUtils.commonActionPingBack(
                        LanderelTrackParams().apply {
                            drgfr = this@SystemPopViewMange.drgfr.toLong()
                            drgto = it.progress * 1000L
                        },
                        LanderelTrackContants.Block.HOVER_WINDOW,
                        LanderelTrackContants.Block.HOVER_WINDOW,
                        "drag",
                        LanderelTrackContants.Action.CLICK)
            }
        }
    }

    override fun onDeviceAdded(paramDevice: Device) {}
    override fun onDeviceRemoved(paramDevice: Device) {}
    override fun onDeviceUpdated(paramDevice: Device) {}

    override fun onReceiveResultInfo(paramDevice: Device) { //此方法回调：更新当前播放时间与总进度时间
        updateDeviceResultInfo()
    }

    /**
     * Only tag 22 is handled, the tag that getPlayPosition uses for its queries. If the device has
     * no info or value, the last stored currentPosition is applied again.
     */
    override fun onMsgResult(device: Device, msg: String, isSucceed: Boolean, tag: Int) {
        if (tag == 22) {
            device.info?.let {
                it.value?.let {
                    currentPosition = it.play_position
                }
            }
            changeSeekBarPosition(currentPosition)
        }
    }

    /**
     * Must be called before any other method, because every lateinit view is assigned here. The
     * activity is used to launch the "more" screen and to show the icon float.
     */
    fun init(v: View, activity: Activity) {
        context = Utils.getAppContext()!!

        tvVoice = v.findViewById(R.id.tvVoice)
        tvSpeed = v.findViewById(R.id.tvSpeed)
        tvExit = v.findViewById(R.id.tvExit)
        tvDanmu = v.findViewById(R.id.tvDanmu)
        tvNext = v.findViewById(R.id.tvNext)
        tvMore = v.findViewById(R.id.tvMore)
        ivLeft = v.findViewById(R.id.ivLeft)
        ivRight = v.findViewById(R.id.ivRight)
        ivCenter = v.findViewById(R.id.ivCenter)
        sbSeekBar = v.findViewById(R.id.sbSeekBar)
        tvCurrentDuration = v.findViewById(R.id.tvCurrentDuration)
        tvAllDuration = v.findViewById(R.id.tvAllDuration)

        sbSeekBar.setOnBanSeekBarChangeListener(this)

        //voice
        voice = AiItemInfo(FuncItemFactory.createPopBuilder(R.string.cl_ai_text, R.drawable.icon_system_pop_voice))
        tvVoice.setOnClickListener {
            Utils.doVibrateNoJudge()
            //进入语音控制界面
            val intent = Intent(Utils.getAppContext(), ValroViaActivity::class.java)
            intent.putExtra("aiPage", "")
            // The activity is started through a PendingIntent rather than startActivity. If send
            // fails, the error is only logged and the checkBackgroundPermission call still runs.
            val mPendingIntent = PendingIntent.getActivity(Utils.getAppContext(), 0, intent, 0)
            try {
                mPendingIntent.send()
            } catch (e: Exception) {
                LogUtil.e("e==$e")
            }

            val intentclassName = ValroViaActivity::class.java.name
            SystemPopController.checkBackgroundPermission(intentclassName)

            //上报
            LanderelHomePageUtils.commonActionPingBack(
                    null,
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    "aivoice",
                    LanderelTrackContants.Action.CLICK)
        }
        // The item builds the title, color and icon, and this callback copies them onto the voice
        // button. A null color throws here.
        voice.setFuncViewCallback(Action3<Drawable?, Int?, String?> { drawable, color, title ->
            tvVoice.text = title
            tvVoice.setTextColor(color!!)
            tvVoice.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        })

        // Clicks are ignored while speedEnable is false. speedPosition advances even when the new
        // rate equals the device's current rate; in that case no command is sent and no toast is
        // shown, but the chosen rate is still reported.
        tvSpeed.setOnClickListener {
            if (!speedEnable)
                return@setOnClickListener
            // Example: speedPosition 6 (2f) becomes 7, which is at least the size of 7, so it
            // wraps to 0 and the rate becomes 0.5f.
            speedPosition++
            if (speedPosition >= speedList.size)
                speedPosition = 0
            val rate = speedList[speedPosition]
            if (getCurrentSpeed() != rate) {
                if (currentDevice != null) {
                    Utils.doVibrateNoJudge()
                    ControlPointManager.getmInstance().setPlaySpeed(currentDevice!!.uuid, rate.toString(), 163)
                    updateSpeed()
                    Utils.showDefaultToast(StringUtil.getString(R.string.already_open) + rate.toString() + StringUtil.getString(R.string.speed))
                }
            }
            //上报
            LanderelHomePageUtils.commonActionPingBack(
                    LanderelTrackParams().apply {
                        this.speed = rate
                    },
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    "speed",
                    LanderelTrackContants.Action.CLICK)
        }

        tvExit.setOnClickListener {
            // Exit is refused without a device, once playback is finishing (exitFinish), or while
            // the device shows a WiFi play display. Otherwise the panel is swapped for the
            // confirmation float.
            if (currentDevice == null || exitFinish || DeviceUtil.isWifiPlayDisplaying(currentDevice!!)) {
                return@setOnClickListener
            }
            Utils.doVibrateNoJudge()
            SystemPopController.hidePopFloat()
            SystemPopController.showConfirmFloat()

            //上报
            LanderelHomePageUtils.commonActionPingBack(
                    null,
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    "stop",
                    LanderelTrackContants.Action.CLICK)
        }

        //danmu
        danmu = DanmuItemInfo(FuncItemFactory.createPopBuilder(R.string.danmaku, R.drawable.icon_system_pop_danmu, R.drawable.icon_system_pop_danmu_disable, R.drawable.icon_system_pop_danmu_open))
        tvDanmu.setOnClickListener {
            Utils.doVibrateNoJudge()
            // The item handles the click itself. The report that follows reads danmu.state
            // afterwards, so isdm is 1 only when the state after the click is 3.
            danmu.disposeClickView(it)
            //上报
            LanderelHomePageUtils.commonActionPingBack(
                    LanderelTrackParams().apply { isdm = if (danmu.state == 3) 1 else 0 },
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    "dm",
                    LanderelTrackContants.Action.CLICK)
        }
        danmu.setFuncViewCallback(Action3<Drawable?, Int?, String?> { drawable, color, title ->
            tvDanmu.text = title
            tvDanmu.setTextColor(color!!)
            tvDanmu.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        })

        //next
        next = NextEpItemInfo(FuncItemFactory.createPopBuilder(R.string.next, R.drawable.icon_system_pop_next))
        tvNext.setOnClickListener {
            Utils.doVibrateNoJudge()
            next.disposeClickView(it)
            //上报
            LanderelHomePageUtils.commonActionPingBack(
                    null,
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    "next",
                    LanderelTrackContants.Action.CLICK)
        }
        next.setFuncViewCallback(Action3<Drawable?, Int?, String?> { drawable, color, title ->
            tvNext.text = title
            tvNext.setTextColor(color!!)
            tvNext.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        })

        tvMore.setOnClickListener {
            // For an offline device this opens the push queue for the control device. No vibration
            // or dialog dismissal happens on that path.
            if (DeviceUtil.isOfflineIm(currentDevice)) {
                PushQueueActivity.launchMe(context, Utils.getControlDevice())
            } else {
                Utils.doVibrateNoJudge()
                CommonDialogManager.getInstance().dismissControllerViewDeeply()

                val intent = Intent(activity, ActivityTransparent::class.java)
                intent.putExtra("type", "more")
                // NEW_TASK is set because the PendingIntent is launched from the floating panel.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val mPendingIntent = PendingIntent.getActivity(activity, 0, intent, 0)
                try {
                    mPendingIntent.send()
                } catch (e: Exception) {
                    LogUtil.e("e==$e")
                }

                val intentclassName = ActivityTransparent::class.java.name
                SystemPopController.checkBackgroundPermission(intentclassName)
            }

            //上报
            LanderelHomePageUtils.commonActionPingBack(
                    null,
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    LanderelTrackContants.Block.HOVER_WINDOW,
                    "more",
                    LanderelTrackContants.Action.CLICK)
        }

        // A tap on the panel's root layout collapses the panel back to the icon float.
        v.findViewById<RelativeLayout>(R.id.rlSystemPop).setOnClickListener {
            SystemPopController.hidePopFloat()
            SystemPopController.showIconFloat(activity)
        }

        ivLeft.setOnClickListener {
            // Seeking back is refused without a device, in playState 6 or 7, or for any source
            // that isLivePlaying matches. It also runs only when DeviceUtil reports the current
            // device as casted.
            if (currentDevice == null || playState == 6 || isLivePlaying() || playState == 7)
                return@setOnClickListener
            if (DeviceUtil.isCurrentDeviceCasted()) {
                Utils.doVibrateNoJudge()
                ControlPointManager.getmInstance().flingLeft(currentDevice!!.uuid, 29)
                // The seek is assumed to leave playback running. isPlaying is forced true so that
                // getPlayPosition starts or refreshes the polling loop.
                isPlaying = true
                getPlayPosition()
                //上报
                LanderelHomePageUtils.commonActionPingBack(
                        null,
                        LanderelTrackContants.Block.HOVER_WINDOW,
                        LanderelTrackContants.Block.HOVER_WINDOW,
                        "fast_backward",
                        LanderelTrackContants.Action.CLICK)
            }
        }

        ivCenter.setOnClickListener {
            if (currentDevice == null || playState == 7 || playState == 6)
                return@setOnClickListener
            if (DeviceUtil.isCurrentDeviceCasted()) {
                Utils.doVibrateNoJudge()
                ControlPointManager.getmInstance().playOrPasue(currentDevice!!.uuid, 34)
                // The toggle is optimistic: isPlaying flips before any reply. The next device
                // update or position poll brings the real state.
                isPlaying = !isPlaying
                updateCenterView(isPlaying)
                //上报
                LanderelHomePageUtils.commonActionPingBack(
                        null,
                        LanderelTrackContants.Block.HOVER_WINDOW,
                        LanderelTrackContants.Block.HOVER_WINDOW,
                        if (isPlaying) "resumeply" else "pause",
                        LanderelTrackContants.Action.CLICK)
            }
        }

        ivRight.setOnClickListener {
            if (currentDevice == null || playState == 6 || isLivePlaying() || playState == 7)
                return@setOnClickListener
            if (DeviceUtil.isCurrentDeviceCasted()) {
                Utils.doVibrateNoJudge()
                ControlPointManager.getmInstance().flingRight(currentDevice!!.uuid, 30)
                isPlaying = true
                getPlayPosition()
                //上报
                LanderelHomePageUtils.commonActionPingBack(
                        null,
                        LanderelTrackContants.Block.HOVER_WINDOW,
                        LanderelTrackContants.Block.HOVER_WINDOW,
                        "fast_forward",
                        LanderelTrackContants.Action.CLICK)
            }
        }

        // initData runs last, so every view and listener is already set when the first device
        // update draws into them.
        sbSeekBar.banDrag(false)
        initData()
    }

    private fun initData() {
        initControllerView()
        ControlPointManager.getmInstance().setOnResultListener(this)
        // Starts polling straight away; the loop continues only if isPlaying is true.
        sendMsgGetPosition() //查询播放进度
    }

    /**
     * With speed enabled, the label shows the rate at speedPosition plus the speed suffix, for
     * example "1.25" followed by the suffix. When disabled, the label shows only the suffix and
     * the icon is tinted grey.
     */
    private fun updateSpeed() {
        if (speedEnable) {
            val rate = speedList[speedPosition]
            tvSpeed.text = rate.toString() + StringUtil.getString(R.string.speed)
            tvSpeed.setTextColor(textNorColor)
            tvSpeed.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_system_pop_speed, 0, 0)
        } else {
            tvSpeed.text = StringUtil.getString(R.string.speed)
            tvSpeed.setTextColor(textDisableColor)
            tvSpeed.setCompoundDrawablesWithIntrinsicBounds(null, ViewUtil.setColorDrawableFilter(tvSpeed.getResources().getDrawable(R.drawable.icon_system_pop_speed), textDisableColor), null, null)
        }
    }

    /**
     * Reads the rate from the global control device instead of currentDevice. It returns 1f when
     * the device, its info or its value is missing.
     */
    private fun getCurrentSpeed(): Float {
        val device = Utils.getControlDevice()
        return if (device != null && device.info != null && device.info.value != null) {
            device.info.value.player_rate
        } else 1f

    }

    /**
     * Fills currentDevice only if it is empty and stops when there is still no device. The order
     * matters: updateDeviceResultInfo sets playState, playerType and allPlayDuration, which
     * initAllPlayDuration then reads.
     */
    fun initControllerView() {
        if (currentDevice == null)
            currentDevice = Utils.getControlDevice()
        if (currentDevice == null)
            return
        updateDeviceResultInfo()
        initAllPlayDuration(allPlayDuration)
        sbSeekBar.setProgressBackground(false, null)
    }

    /**
     * This source list is wider than the ones in initAllPlayDuration and isLiveSource. It guards
     * the seek buttons and the greying of left and right.
     */
    private fun isLivePlaying(): Boolean {
        return "zhibo" == deviceValue.source || "wolive" == deviceValue.source || "wovideo" == deviceValue.source || "pandatv" == deviceValue.source || "douyutv" == deviceValue.source || "huyatv" == deviceValue.source
    }

    private fun updateCenterView(isPlaying: Boolean) {
        // The tag is true only after setCenterPlayView enabled the center button. If it is not
        // true, the button is redrawn as a disabled pause icon and no poll is started.
        if ((ivCenter.getTag() as? Boolean) == true) {
            if (isPlaying) {
                ivCenter.setImageResource(R.drawable.icon_system_pop_play)
            } else {
                ivCenter.setImageResource(R.drawable.icon_system_pop_pause)
            }
            getPlayPosition()
        } else {
            ivCenter.setImageResource(R.drawable.icon_system_pop_pause)
            ViewUtil.setColorForView(ivCenter, textDisableColor)
        }
    }

    /**
     * Duration is in milliseconds and the seek bar max is in seconds, so 125000 gives a max of
     * 125.
     */
    fun initAllPlayDuration(duration: Long) {
        //直播不能播放，暂停状态不播放 ,并且不能拖动
        val isLive = ("wolive" == deviceValue.source || "zhibo" == deviceValue.source || "pandatv" == deviceValue.source)
        var isPauseStatus = playState
        // playState 3, 4, 6 or 7, or an open WiFi display, counts as paused (0). Every other state
        // counts as playable (1).
        isPauseStatus = if (3 == isPauseStatus || 7 == isPauseStatus || 4 == isPauseStatus || 6 == isPauseStatus || DeviceUtil.isOpenWifiDisplaying(currentDevice))
            0
        else
            1
        // Dragging is allowed only for non-live sources in a playable state with playerType 1.
        // Every other playerType disables the seek bar.
        val isEnable = !isLive && isPauseStatus == 1 && playerType == 1
        if (context != null) {
            allPlayDuration = duration
            // The view changes are posted through MainHandleUtil so that they run on the main
            // thread when this method is called from a device callback.
            MainHandleUtil.getInstance().send(0, Action1<Int?> {
                sbSeekBar.max = duration.toInt() / 1000
                sbSeekBar.isEnabled = isEnable
                if (!isEnable) {
                    tvCurrentDuration.text = "00:00:00"
                    tvAllDuration.text = "00:00:00"
                }
                tvCurrentDuration.setTextColor(if (isEnable) textNorColor else textDisableColor)
                tvAllDuration.setTextColor(if (isEnable) textNorColor else textDisableColor)
                tvAllDuration.text = Utils.formatDuration(duration)
            })
        }
    }

    /**
     * Position is in milliseconds and is converted to seconds for the bar. playerType 2 never
     * moves the bar.
     */
    fun changeSeekBarPosition(position: Long) {
        if (playerType != 2 && context != null)
            MainHandleUtil.getInstance().send(0, Action1<Int?> { sbSeekBar.progress = position.toInt() / 1000 })
    }

    private var currentPosition: Long = 0
    /**
     * Runs on device callbacks, off the UI thread according to the comment below. Field updates
     * happen right away, but every view change is posted to the main thread.
     */
    private fun updateDeviceResultInfo() {
        currentDevice = Utils.getControlDevice()
        // The value from checkDeviceValue is kept only when the device has info with a value.
        // Otherwise it is replaced by an empty ResultValue at the end.
        deviceValue = DeviceUtil.checkDeviceValue(currentDevice)
        currentDevice?.let {
            if (it.info != null && it.info.value != null) {
                deviceValue = it.info.value
                val info = deviceValue
                currentPosition = info.play_position
                allPlayDuration = info.play_duration
                //兼容直播
                playerType = info.player_type
                playState = if (playerType == 0) info.play_state else info.player_state
                //更新倍速
                if (CommonDialogManager.getInstance().getSpeedDialog() != null) {
                    CommonDialogManager.getInstance().getSpeedDialog().updateChooseItem()
                }
                //更新视频比例
                if (CommonDialogManager.getInstance().getSetScreenDialog() != null) {
                    CommonDialogManager.getInstance().getSetScreenDialog().updateChooseItem()
                }
                //状态为3时不计算播放时长
                if (playState == 3) {
                    // The total duration is zeroed in state 3, so a later initAllPlayDuration sees
                    // a duration of 0.
                    allPlayDuration = 0
                }
                val speedStatus = DeviceUtil.getSpeedStatus()
                // Speed control is enabled for any status from DeviceUtil except 0 and 3.
                speedEnable = speedStatus != 3 && speedStatus != 0
                exitFinish = playState == 4 || playState == 3
                //不在UI线程，需要转换下线程
                MainHandleUtil.getInstance().send(0, Action1<Int?> { _ ->
                    if (!exitFinish && !DeviceUtil.isOpenWifiDisplaying(currentDevice)) {
                        tvExit.setTextColor(textNorColor)
                        tvExit.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_system_pop_exit, 0, 0)
                    } else {
                        tvExit.setTextColor(textDisableColor)
                        val drawable = context.resources.getDrawable(R.drawable.icon_system_pop_exit)
                        tvExit.setCompoundDrawablesWithIntrinsicBounds(null, ViewUtil.setColorDrawableFilter(drawable, textDisableColor), null, null)
                    }

                    if (isFirst) {
                        isFirst = false
                        //判断是否是播放状态
                        isPlaying = playState == 1 || playState == 5
                        playerRate = info.player_rate
                        // Float equality is exact. If player_rate matches no entry, speedPosition
                        // keeps its previous value, by default index 1, which is 0.75f.
                        for (i in speedList.indices) {
                            if (playerRate == speedList[i]) {
                                speedPosition = i
                            }
                        }
                        updateSpeed()
                    } else {
                        voice.updateItem(currentDevice)
                        danmu.updateItem(currentDevice)
                        next.updateItem(currentDevice)
                    }
                    updateCenterControllerLayout()
                })
                // Returning here skips the reset below, which runs only when there is no device,
                // info or value.
                return
            }
        }
        deviceValue = ResultInfo.ResultValue()
    }

    /**
     * 更新视频播放、暂停、左右控制界面
     */
    fun updateCenterControllerLayout() {
        when (playState) {
            1 -> {
                setCenterThreeEnable(true)
                setCenterPlayView(true, true)
            }
            2 -> {
                setCenterThreeEnable(true)
                setCenterPlayView(true, false)
            }
            3 -> {
                setCenterThreeEnable(false)
                setCenterPlayView(false, false)
            }
            5 -> {
                setCenterThreeEnable(false)
                setCenterPlayView(false, false)
            }
            6 -> {
                setCenterThreeEnable(false)
                setCenterPlayView(false, false)
            }
            7 -> {
                setCenterThreeEnable(false)
                setCenterPlayView(false, false)
            }
        }

        //部分播放类型不支持播放控制
        if (DeviceUtil.isOpenWifiDisplaying(currentDevice) || playerType == 4 || playerType == 3 || playerType == 2) {
            setCenterThreeEnable(false)
        }

        val livePlaying = isLivePlaying()
        var isNetSource = false
        //直播时置灰左右快进快退
        if (playState != 3 && playState != 4) {
            if (livePlaying) {
                isNetSource = if ("zhibo" == deviceValue.source) true else isNetLiving(deviceValue.source)
            }
        }
        if (livePlaying && isNetSource) {
            ViewUtil.setColorForView(ivLeft, textDisableColor)
            ViewUtil.setColorForView(ivRight, textDisableColor)
        }
    }

    private fun setCenterThreeEnable(isEnable: Boolean) {
        setCenterControllerStatus(CONTROL_LEFT, isEnable)
        setCenterControllerStatus(CONTROL_CENTER, isEnable)
        setCenterControllerStatus(CONTROL_RIGHT, isEnable)
    }

    /**
     * The buttons are only tinted; their clickability comes from the guards in the click
     * listeners.
     */
    private fun setCenterControllerStatus(position: Int, enable: Boolean) {
        if (position == CONTROL_LEFT) {
            ViewUtil.setColorForView(ivLeft, if (enable) textNorColor else textDisableColor)
        } else if (position == CONTROL_RIGHT) {
            ViewUtil.setColorForView(ivRight, if (enable) textNorColor else textDisableColor)
        } else if (position == CONTROL_CENTER) {
            ViewUtil.setColorForView(ivCenter, if (enable) textNorColor else textDisableColor)
        }
    }

    /**
     * The tag written here is what updateCenterView reads to decide whether the center button
     * counts as active.
     */
    private fun setCenterPlayView(isEnable: Boolean, isPlay: Boolean) {
        if (isEnable) {
            if (isPlay) {
                ivCenter.setImageResource(R.drawable.icon_system_pop_play)
            } else {
                ivCenter.setImageResource(R.drawable.icon_system_pop_pause)
            }
            ivCenter.setTag(true)
        } else {
            ivCenter.setTag(false)
            ivCenter.setImageResource(R.drawable.icon_system_pop_pause)
            ViewUtil.setColorForView(ivCenter, textDisableColor)
        }

    }

    //pandatv,douyutv,huyatv
    private fun isNetLiving(source: String): Boolean {
        return "pandatv" == source || "douyutv" == source || "huyatv" == source
    }

    /**
     * The position query needs a device, no drag in progress and isPlaying true. The next run is
     * scheduled whenever playback runs on a non-live source, so polling keeps going during a drag
     * but sends no queries.
     */
    private fun getPlayPosition() {
        if (currentDevice != null && !isDrag && isPlaying)//只有播放的时候获取
            CmdMapWrap.getPositionBackGround(currentDevice?.uuid, 22)
        if (isPlaying && !isLiveSource()) {//循环
            // Clearing any queued message first keeps only one pending poll, even when clicks and
            // the loop both reschedule.
            handler.removeMessages(TAG_REQUEST_POSITION)
            handler.sendEmptyMessageDelayed(TAG_REQUEST_POSITION, 1000)
        }
    }

    //判断是否是直播
    private fun isLiveSource():Boolean {
        // Only these three sources stop the polling loop. Other live sources keep polling every
        // second.
        return currentDevice != null
                && ("pandatv" == deviceValue.source
                || "zhibo" == deviceValue.source
                || "wolive" == deviceValue.source)
    }

    /**
     * Runs a poll at once and drops any delayed one. The loop continues from there only while
     * isPlaying is true.
     */
    fun sendMsgGetPosition() {
        handler.removeMessages(TAG_REQUEST_POSITION)
        handler.sendEmptyMessage(TAG_REQUEST_POSITION)
    }

    /**
     * Clears every pending poll and detaches from result callbacks. Resetting isFirst makes the
     * next device update resync isPlaying and speed.
     */
    fun releaseData() {
        handler.removeCallbacksAndMessages(null)
        ControlPointManager.getmInstance().removeOnResultListener(this)
        isFirst = true
    }
}
