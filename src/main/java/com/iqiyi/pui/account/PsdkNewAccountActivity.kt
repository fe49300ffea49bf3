/*
 * Hosts the account-switching page on a white screen with a skinned title bar. onCreate sets up
 * the window, inflates the layout, wires the title bar and the status bar, then attaches
 * PsdkSwitchAccountPage under a fixed tag. onKeyDown finds the page by that same tag so it can
 * consume Back. onDestroy releases the status-bar setup.
 */
package com.iqiyi.pui.account

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.pui.account.change.PsdkSwitchAccountPage
import com.velreren.baselib.immersion.ImmersionBar
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.base.AccountBaseActivity
import org.velreren.video.router.annotation.RouterMap
import psdk.view.PSTB

@RouterMap(registry = ["103_700"], value = "iqiyi://router/passport_new")
class PsdkNewAccountActivity : AccountBaseActivity() {

    companion object {
        const val TAG: String = "PsdkNewAccountActivity: "
    }

    /**
     * Assigned in initView, so reading it before that call throws because it is lateinit.
     */
    private lateinit var mSkinTitleBar: PSTB
    private lateinit var mTopRightTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // Let the window draw the system bar backgrounds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        setContentView(R.layout.psdk_new_account_activity)
        // Both title-bar fields are set here, so this must stay after setContentView and before
        // anything reads them.
        initView()
        initTitleBar()
        loadFragment()
    }

    private fun loadFragment() {
        val fragmentManager = supportFragmentManager
        // After recreation the fragment manager restores the page under this tag, so a new
        // instance is created only when none is found. The tag must match the one in onKeyDown.
        var fragment = fragmentManager.findFragmentByTag("PsdkSwitchAccountPage: ")
        if (fragment == null) {
            fragment = PsdkSwitchAccountPage.newInstance()
            fragmentManager.beginTransaction().replace(R.id.psdk_new_layout, fragment, "PsdkSwitchAccountPage: ").commit()
        }
    }

    private fun initView() {
        mSkinTitleBar = findViewById(R.id.skin_title_bar)
        mTopRightTv = mSkinTitleBar.rightTv
        mTopRightTv.setTextColor(ContextCompat.getColor(this, R.color.base_level1_CLR))
        mSkinTitleBar.logoView.setOnClickListener {
            finish()
        }
    }

    /**
     * Returns a view owned by the title bar; it is valid only after initView has run.
     */
    fun getTopTitleTv(): TextView {
        return mSkinTitleBar.titleView
    }

    fun getTopRightTv(): TextView {
        return mTopRightTv
    }

    private fun initTitleBar() {
        // Binds status_bar_mask as the status-bar placeholder. The second call passes true only
        // when PBUtils.isUiDark() is false.
        ImmersionBar.with(this).statusBarView(R.id.status_bar_mask).init()
        ImmersionBar.with(this)
                .toggleStatusBar(!PBUtils.isUiDark())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragmentManager = supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag("PsdkSwitchAccountPage: ")
            // Back is consumed only if the page exists and its onBackKey returns true; otherwise
            // the event falls through to the superclass.
            if (fragment != null && fragment is PsdkSwitchAccountPage && fragment.onBackKey()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the ImmersionBar state that initTitleBar set up for this activity.
        unRegisterStatusBarSkin()
    }

    private fun unRegisterStatusBarSkin() {
        ImmersionBar.with(this)
                .destroy()
    }
}
