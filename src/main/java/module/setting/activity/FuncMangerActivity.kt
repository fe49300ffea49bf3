/*
 * Shows a function-management menu with three rows, each opening a settings or tutorial screen and
 * sending a jump pingback. A tracking helper is created in onCreate and released in onDestroy. The
 * bound views resolve lazily, so they must only be read after setContentView.
 */
package module.setting.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import common.base.activity.BaseActivity

import kotterknife.bindView

import module.home.activity.ActivityAppSetting
import module.pingback.track.LanderelHomePageUtils
import module.pingback.track.LanderelTrackContants
import module.pingback.track.LanderelTrackForActivity

import tv.landerel.androidphone.R

class FuncMangerActivity : BaseActivity() {
    /**
     * bindView looks the view up on first access, so this must happen after setContentView in
     * onCreate.
     */
    val ivBack by bindView<ImageView>(R.id.ivBack)
    val tvTitle by bindView<TextView>(R.id.tvTitle)
    val llPlayLock by bindView<LinearLayout>(R.id.llPlayLock)
    val llPlayPush by bindView<LinearLayout>(R.id.llPlayPush)
    val llOpenPop by bindView<LinearLayout>(R.id.llOpenPop)
    private var trackActivityApi: LanderelTrackForActivity? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_func_manager)
        // Tracking is created after the content view so llPlayLock can be resolved as the view
        // passed to the show track.
        trackActivityApi = LanderelTrackForActivity.create(this)
        trackActivityApi?.sendShowTrack(llPlayLock, LanderelTrackContants.Block.FUNCTION_LIST)
        initView()
    }

    private fun initView() {
        tvTitle.text = getString(R.string.func_manager)
        ivBack.setOnClickListener { finishPage() }

        llPlayLock.setOnClickListener {
            val intent = Intent(this, QuickControlCourseActivity::class.java)
            // QuickControlCourseActivity reads the "type" extra. "lock" and "push" pick the two
            // tutorial variants used here.
            intent.putExtra("type", "lock")
            startActivity(intent)
            // The pingback is sent after startActivity. Each row uses the same page and block, and
            // differs only in its item name.
            LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.MY_FUNCTION_MANAGEMENT,
                LanderelTrackContants.Block.FUNCTION_LIST,
                "lock_remote_item",
                LanderelTrackContants.Rpage.FUNCTION_HOVER_BALL)
        }

        llPlayPush.setOnClickListener {
            val intent = Intent(this, QuickControlCourseActivity::class.java)
            intent.putExtra("type", "push")
            startActivity(intent)
            LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.MY_FUNCTION_MANAGEMENT,
                LanderelTrackContants.Block.FUNCTION_LIST,
                "notice_remote_item",
                LanderelTrackContants.Rpage.FUNCTION_HOVER_BALL)
        }
        llOpenPop.setOnClickListener {
            // This row opens ActivityAppSetting instead of the tutorial, and passes "pop" as its
            // type.
            val intent = Intent(this, ActivityAppSetting::class.java)
            intent.putExtra("type", "pop")
            startActivity(intent)
            LanderelHomePageUtils.startJumpPingBack(LanderelTrackContants.Rpage.MY_FUNCTION_MANAGEMENT,
                LanderelTrackContants.Block.FUNCTION_LIST,
                "hover_ball_item",
                LanderelTrackContants.Rpage.FUNCTION_HOVER_BALL)
        }
    }

    /**
     * Returns false to the base class hook for the bottom controller bar on this page.
     */
    override fun isShowBottomControllerBar(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tracker is released and nulled, so no later call reaches it after the page is
        // destroyed.
        trackActivityApi?.releaseData()
        trackActivityApi = null
    }
}
