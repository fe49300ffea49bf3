/*
 * A loading dialog that plays an APNG from assets on a transparent background and matches the host
 * activity's status bar. The layout is set in onCreate. show starts the animation, and releaseData
 * clears it from the image view. initStatusBar copies the color and light or dark mode from a
 * BaseActivity host, and uses the base behaviour for any other context.
 */
package common.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView

import com.github.sahasbhop.apngview.ApngImageLoader

import common.base.activity.BaseActivity
import common.utils.tool.StatusBarUtil
import common.utils.tool.ViewUtil

import support.apng.TvgApngImageLoader

import tv.landerel.androidphone.R

class LoadingNewDialog(ctx: Context, theme: Int)
    : BaseDialog(ctx, theme) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_loading)
    }


    override fun show() {
        // super.show comes first: it runs onCreate on the first show, so the views below exist to
        // be found.
        super.show()
        val view = findViewById<FrameLayout>(R.id.rlLoadingLayout)
        view.setBackgroundColor(ViewUtil.getColor(com.velreren.qyreact.R.color.transparent))
        val displayImageOptions = ApngImageLoader.ApngConfig(0, true, true)
        // Every call to show starts the animation again on the same image view.
        TvgApngImageLoader.getInstance().displayApng("assets://apng/loading.png", findViewById(R.id.ivLoading), displayImageOptions)
    }


    override fun releaseData() {
        super.releaseData()
        // The ?. lets this run even when the image view cannot be found.
        findViewById<ImageView>(R.id.ivLoading)?.clearAnimation()
    }


    override fun initStatusBar() {
        if (mContext is BaseActivity) {
            StatusBarUtil.setColor(this, ViewUtil.getColor((mContext as BaseActivity).getStatusBarColor()), 0)
            if ((mContext as BaseActivity).isLightMode) {
                StatusBarUtil.setLightMode(mContext as Activity)
            } else {
                StatusBarUtil.setDarkMode(mContext as Activity)
            }
        } else
            super.initStatusBar()
    }

    /**
     * The dialog reports transparent as its own status bar color.
     */
    override fun getStatusBarColor() = com.velreren.qyreact.R.color.transparent

}
