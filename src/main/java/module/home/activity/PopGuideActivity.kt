/*
 * Guides the user through granting the system floating-window permission by playing a guide video
 * chosen by ROM type and moving the highlight from step one to step two once playback passes ten
 * seconds. onCreate wires the buttons and adds the video view, and onResume restarts playback and
 * a one-second polling loop that runs through the handler. MSG_STARTPLAY, sent when the player is
 * prepared, hides the loading spinner. onRestart checks the permission when the user comes back,
 * closing the page if it is granted. On the RomUtil.isMiui() ROM it can instead show a failure
 * dialog.
 */
package module.home.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import common.base.activity.BaseActivity
import common.manager.CommonDialogManager
import common.manager.SystemPopController
import common.utils.tool.LogUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.RomUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.view.BaseDialog
import common.view.CustomVideoView

import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotterknife.bindView

import module.pingback.track.LanderelHomePageUtils
import module.pingback.track.LanderelTrackContants
import module.pingback.track.LanderelTrackForActivity

import tv.landerel.androidphone.R

class PopGuideActivity : BaseActivity() {

    /**
     * kotterknife resolves these views lazily on first access, so they must not be touched before
     * setContentView in onCreate.
     */
    val ivBack: ImageView by bindView(R.id.ivBack)
    val llWrap : RelativeLayout by bindView(R.id.llWrap)
    val flVideo: FrameLayout by bindView(R.id.flVideo)
    val llContent: LinearLayout by bindView(R.id.llContent)
    val tvNum1: TextView by bindView(R.id.tvNum1)
    val tvNum2: TextView by bindView(R.id.tvNum2)
    val tvStep1: TextView by bindView(R.id.tvStep1)
    val tvStep2: TextView by bindView(R.id.tvStep2)
    val ivLoading: ImageView by bindView(R.id.ivLoading)
    private val VIDEO_URL_HUAWEI = "http://static.vendor.example/ext/common/pop_guide_huawei.mp4"
    private val VIDEO_URL_OPPO = "http://static.vendor.example/ext/common/pop_guide_oppo.mp4"
    private val VIDEO_URL_VIVO = "http://static.vendor.example/ext/common/pop_guide_vivo.mp4"
    private val VIDEO_URL_XIAOMI = "http://static.vendor.example/ext/common/pop_guide_xiaomi.mp4"
    /**
     * Message codes for the handler below; MSG_GETPOSITION drives the polling loop and
     * MSG_STARTPLAY marks that the video is ready.
     */
    private val MSG_GETPOSITION = 101
    private val MSG_STARTPLAY = 102
    var videoView : CustomVideoView? = null

    val context: Context = this

    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // positionCheck reposts MSG_GETPOSITION itself until the video passes ten seconds, so
            // each message here is one tick of that loop.
            if (msg.what == MSG_GETPOSITION) {
                positionCheck()
            } else if (msg.what == MSG_STARTPLAY) {
                // The spinner and the white placeholder background set in onCreate are cleared
                // only once onPrepared has fired.
                ivLoading.clearAnimation()
                ivLoading.setVisibility(View.GONE)
                videoView?.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private var trackActivityApi: LanderelTrackForActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pop_guide)

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = getString(R.string.open_pop)

        trackActivityApi = LanderelTrackForActivity.create(this)

        trackActivityApi?.sendShowTrack(llWrap, LanderelTrackContants.Block.GUIDE_HOVER_BALL)

        val tvOpen = findViewById<TextView>(R.id.tvOpen)
        tvOpen.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The permission outcome is not read here; it is picked up by the checks in
                // onRestart when the user returns to this page.
                SystemPopController.checkPermission(this@PopGuideActivity)
                LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.GUIDE_HOVER_BALL, LanderelTrackContants.Block.GUIDE_HOVER_BALL, "allow_button", "")
            }
        })

        val tvThink = findViewById<TextView>(R.id.tvThink)
        tvThink.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Declining stores false under "controllerPopTipShow" before the page closes.
                PreferenceUtil.getmInstance().saveBooleanData("controllerPopTipShow", false)
                LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.GUIDE_HOVER_BALL, LanderelTrackContants.Block.GUIDE_HOVER_BALL, "disallow_button", "")
                finishPage()
            }
        })

        ivBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finishPage()
            }

        })


        // The video view is created in code and placed in flVideo, whose size is set later in
        // onWindowFocusChanged.
        videoView = CustomVideoView(WeakReference(this).get())
        videoView?.setBackgroundColor(Color.WHITE)
        flVideo.addView(videoView)

    }

    override fun onRestart() {
        super.onRestart()
        // If the permission is already granted on return, any open notice dialog is dismissed and
        // the page closes at once.
        if(SystemPopController.checkSystemFloatPermission(this)){
            CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
            finishPage()
            return
        }
        // Otherwise the permission is checked again 500 ms later on the main thread. The failure
        // dialog appears only if it is still not granted and RomUtil.isMiui() is true; on other
        // ROMs nothing more happens.
        GlobalScope.launch(Dispatchers.Main) {
            delay(500L)
            if(SystemPopController.checkSystemFloatPermission(this@PopGuideActivity)){
                CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
                finishPage()
            }else if(RomUtil.isMiui()){
                trackActivityApi?.sendShowTrack(llWrap, LanderelTrackContants.Block.SPECIAL_TIP)
                CommonDialogManager.getInstance().showNoticeWithImageDialogCommon(this@PopGuideActivity,
                    StringUtil.getString(tv.landerel.androidphone.R.string.pop_open_fail),
                    StringUtil.getString(tv.landerel.androidphone.R.string.pop_open_fail_tip),
                    "http://pic.vendorpic.example/common/20200302/landerel/icon_xiaomi_error_bg.png",
                    0,
                    2,
                    StringUtil.getString(tv.landerel.androidphone.R.string.more_hint_05),
                    StringUtil.getString(tv.landerel.androidphone.R.string.go_start),
                    object : BaseDialog.DialogCallback<Any>() {
                        override fun onLeftClick(v: View?) {
                            super.onLeftClick(v)
                            LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.GUIDE_HOVER_BALL, LanderelTrackContants.Block.SPECIAL_TIP, "disallow_button", "")
                        }

                        override fun onRightClick(v: View) {
                            LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.GUIDE_HOVER_BALL, LanderelTrackContants.Block.SPECIAL_TIP, "allow_button", "")
                            // The result callback is empty, so a grant here is only noticed
                            // through the onRestart checks.
                            PermissionUtils.requestPermission(this@PopGuideActivity, object : OnPermissionResult{
                                override fun permissionResult(isOpen: Boolean) {
                                }

                            })
                        }
                    })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back restarts the video and resets the steps. Any ROM
        // that matches none of the three checks gets the last URL.
        if(RomUtil.isEmui()){
            videoView?.setVideoPath(VIDEO_URL_HUAWEI);
        }else if(RomUtil.isOppo()){
            videoView?.setVideoPath(VIDEO_URL_OPPO);
        }else if(RomUtil.isVivo()){
            videoView?.setVideoPath(VIDEO_URL_VIVO);
        }else{
            videoView?.setVideoPath(VIDEO_URL_XIAOMI);
        }
        videoView?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                handler.sendEmptyMessage(MSG_STARTPLAY)
                LogUtil.d("onPrepared")
            }

        })
        videoView?.start();
        updateStep(true)
        // Pending ticks are removed before a new one is posted, so repeated resumes never stack up
        // several polling loops.
        handler.removeMessages(MSG_GETPOSITION)
        handler.sendEmptyMessageDelayed(MSG_GETPOSITION, 1000)
        // The spinner stays visible until MSG_STARTPLAY arrives from onPrepared.
        ivLoading.setVisibility(View.VISIBLE)
        Utils.startAnim(ivLoading)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // keep the video at 780:954 and no wider than 80% of the screen
        var width_video = flVideo.getHeight() * 780 / 954
        var height_video = flVideo.getHeight()
        val wm = windowManager
        val display = wm.defaultDisplay
        val width = display.getWidth()
        if((width_video > (0.8 * width))){
            height_video = ((height_video*width).toDouble()*0.8/width_video.toDouble()).toInt()
            width_video = (width * 0.8).toInt()
        }
        val layoutParams = flVideo.getLayoutParams()
        layoutParams.width = width_video
        layoutParams.height = height_video
        flVideo.setLayoutParams(layoutParams)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing all handler messages stops the polling loop and any pending start message from
        // touching views after destroy.
        handler.removeCallbacksAndMessages(null)
        trackActivityApi?.releaseData()
        trackActivityApi = null
    }

    /**
     * When isStep1 is true, step one is highlighted and step two is gray; when false, the two
     * swap. Number labels always keep white text, and only their background colour changes.
     */
    private fun updateStep(isStep1: Boolean){
        var selectColor = resources.getColor(R.color.primary_green)
        var unSelectedColor = resources.getColor(R.color.dark_gray)
        if(isStep1){
            tvStep1.setTextColor(selectColor)
            tvNum1.setTextColor(Color.WHITE)
            setBackGroundForStepNumber(tvNum1, selectColor)

            tvStep2.setTextColor(unSelectedColor)
            tvNum2.setTextColor(Color.WHITE)
            setBackGroundForStepNumber(tvNum2, unSelectedColor)
        }else{
            tvStep1.setTextColor(unSelectedColor)
            tvNum1.setTextColor(Color.WHITE)
            setBackGroundForStepNumber(tvNum1, unSelectedColor)

            tvStep2.setTextColor(selectColor)
            tvNum2.setTextColor(Color.WHITE)
            setBackGroundForStepNumber(tvNum2, selectColor)
        }
    }

    private fun setBackGroundForStepNumber(view: TextView, bgColor: Int){
        val drawable = GradientDrawable()
        drawable.setColor(bgColor)
        // Each call builds a fresh drawable with a 7.5 dp corner radius, so the two step numbers
        // never share a background.
        drawable.cornerRadius = Utils.dip2px(7.5f).toFloat()
        view.setBackgroundDrawable(drawable)
    }

    private fun positionCheck(){
        // Once playback passes 10000 ms, step two is highlighted and the loop ends because no new
        // tick is posted. A null video view counts as position 0, so polling simply continues.
        if((videoView?.currentPosition ?: 0) > 10000){
            updateStep(false)
        }else{
            handler.sendEmptyMessageDelayed(MSG_GETPOSITION, 1000)
        }
    }
}
