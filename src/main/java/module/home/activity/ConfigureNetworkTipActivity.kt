/*
 * Shows a guide video above buttons that start a camera scan for network setup, open a purchase
 * page or toggle a checkbox. onCreate runs initData before initAction, because initAction
 * dereferences videoView with !! and so needs the view built first. onResume loads the raw guide
 * clip whenever the video is not playing. The prepared listener starts and then pauses playback,
 * and the completion listener calls playVideo. The checkbox value isChecked is written to MMKV
 * under "saveConfigureNetWorkTipStatus" each time a scan starts, either straight from the click or
 * after the camera permission result for request code 104.
 */
package module.home.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import common.base.activity.BaseActivity
import common.manager.ConfigHomeManager
import common.utils.tool.PermissionUtil
import common.utils.tool.Utils
import common.utils.tool.getMmkv
import common.view.CustomVideoView
import java.lang.ref.WeakReference
import module.web.activity.ForumActivity
import support.iqiyi.scan.QiyiScanController
import support.iqiyi.scan.ScanType
import tv.landerel.androidphone.R

/**
 * 配置网络引导页
 */
class ConfigureNetworkTipActivity : BaseActivity(), View.OnClickListener {


    /**
     * Built in initData and added as the first child of flVideo; onWindowFocusChanged later gives
     * it its size.
     */
    var videoView: CustomVideoView? = null
    /**
     * Flipped by each ivCBox click and written to storage only when a scan starts.
     */
    private var isChecked = false

    companion object {
        fun launch(ctx: Context) {
            val intent = Intent(ctx, ConfigureNetworkTipActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    override fun getStatusBarColor(): Int {
        return com.velreren.qyreact.R.color.transparent
    }

    override fun getStatusBarAlpha(): Int {
        return 0
    }

    override fun isLightMode(): Boolean {
        return true
    }

    override fun isShowBottomControllerBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configure_network_tip)
        initData()
        initAction()
    }


    private fun initAction() {
        findViewById<ImageView>(R.id.ivImageLeft).setOnClickListener(this)
        findViewById<TextView>(R.id.tvBuy).setOnClickListener(this)
        findViewById<Button>(R.id.btAddLanderel).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCBox).setOnClickListener(this)
        // Calling start and then pause right away leaves the freshly prepared clip paused.
        videoView!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                videoView!!.start()
                videoView!!.pause()
                mp.setOnSeekCompleteListener(object : MediaPlayer.OnSeekCompleteListener {
                    override fun onSeekComplete(mp: MediaPlayer) {

                    }
                })
            }
        })
        // After each run, playVideo starts the clip again unless the app is in the background.
        videoView!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer) {
                playVideo()
            }
        })

    }

    /**
     * Does nothing when the app is in the background or videoView is null, and calls start only
     * when the clip is not already playing.
     */
    private fun playVideo() {
        if (Utils.isBackground()) {
            return
        }
        videoView ?: return

        if (videoView!!.isPlaying == false) {
            videoView!!.start()
        }
    }


    private fun initData() {
        val context = WeakReference(this).get()
        videoView = CustomVideoView(context)
        findViewById<RelativeLayout>(R.id.flVideo).addView(videoView, 0)
    }

    override fun onResume() {
        super.onResume()
        // The URI is reset only while nothing plays, so a running clip is not reloaded; it points
        // at configure_guide in this package's raw resources.
        if (videoView!!.isPlaying == false) {
            videoView!!.setVideoURI(Uri.parse("android.resource://" + packageName + "/" + R.raw.configure_guide))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivImageLeft -> finish()
            R.id.btAddLanderel -> {
                // When this returns true the scan starts at once; otherwise
                // onRequestPermissionsResult handles the grant under the same code 104.
                if (PermissionUtil.requestPermissionWithCode(this, Manifest.permission.CAMERA, 104)) {
                    QiyiScanController.startScan(this, ScanType.CONFIG)
                    getMmkv().encode("saveConfigureNetWorkTipStatus", isChecked)
                }
            }
            R.id.tvBuy -> ForumActivity.launchMe(this, ConfigHomeManager.getInstance().buyTvgUrl, "")
            R.id.ivCBox -> {
                // The image follows the value before the toggle: false shows the check mark and
                // then becomes true.
                if (isChecked) {
                    findViewById<ImageView>(R.id.ivCBox).setImageResource(R.drawable.rectangle_cbox)
                } else {
                    findViewById<ImageView>(R.id.ivCBox).setImageResource(R.drawable.selected_check_mark)
                }
                isChecked = !isChecked
            }


        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val display = windowManager.defaultDisplay
        val screenWidth = display.width
        // The height scales with the screen width, e.g. a width of 1080 gives 1080 * 1080 / 706 =
        // 1652 with integer division.
        val videoHeight = 1080 * screenWidth / 706

        //视频按屏宽等比缩放，并在父布局中上下居中
        val parentHeight = findViewById<RelativeLayout>(R.id.flVideo).height
        // This is negative when the parent is shorter than the video, e.g. a parent of 1600 and a
        // video of 1652 give -26 on each side.
        val marginBottom = (parentHeight - videoHeight) / 2
        val params = RelativeLayout.LayoutParams(screenWidth, videoHeight)
        params.bottomMargin = marginBottom
        params.topMargin = params.bottomMargin
        videoView?.layoutParams = params
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Unlike the direct click path, a granted permission here also leaves the page after the
        // scan starts.
        if (104 == requestCode && PermissionUtil.permissionGranted(grantResults)) {
            QiyiScanController.startScan(this, ScanType.CONFIG)
            getMmkv().encode("saveConfigureNetWorkTipStatus", isChecked)
            finishPage()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
