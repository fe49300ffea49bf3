/*
 * Drives a thumbnail preview for video playing on a connected device. Device updates pick the
 * video, progress updates move the preview and its time labels, and PreviewImage delivers the
 * bitmaps. init must run first so that the bitmaps PreviewImage delivers update remoteView. After
 * that, notifymsg loads a new video only when its tvid changes. remoteView holds the preview
 * content, while showing and hiding act on parentView. releaseData frees the PreviewImage when the
 * controller is closed.
 */
package module.controller

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import common.interfaces.IClosable
import common.utils.generic.Action1
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import module.controller.preimage.PreviewImage
import module.qimo.aidl.Device
import tv.landerel.androidphone.R

class PreviewImageController(val parentView: View) : IClosable {

    private val previewImage: PreviewImage = PreviewImage(Utils.getAppContext())
    /**
     * Holds the tvid whose preview was last loaded. It is compared against curTvid so the same
     * video is not loaded twice.
     */
    private var oldTvid: String? = null
    private var curTvid: String? = null
    /**
     * Duration reported by the device. It is refreshed on every notifymsg and shown as the total
     * time.
     */
    private var durationTime: Long  = 0
    /**
     * -1 means no position has been seen yet; updatePositionText uses this value to tell forward
     * moves from backward ones.
     */
    private var  prePosition : Long = -1

    /**
     * Inflated without a parent, so it is not attached here. Every findViewById call below
     * searches this view.
     */
    var remoteView: View = LayoutInflater.from(Utils.getAppContext()).inflate(R.layout.view_preview_image_for_controller, null)

    fun init() {
        previewImage.setBitmapAction1(object : Action1<Bitmap?>{
            override fun invoke(bitmap: Bitmap?) {
                remoteView.apply {
                    // A null bitmap means there is no frame yet, so the loading spinner stays
                    // visible. A real bitmap hides the spinner and is shown in the image view.
                    if (bitmap == null) {
                        findViewById<ProgressBar>(R.id.pbLoad).visibility = View.VISIBLE
                    } else {
                        findViewById<ProgressBar>(R.id.pbLoad).visibility = View.GONE
                        findViewById<SimpleDraweeView>(R.id.pivImage).setImageBitmap(bitmap)
                    }
                }

            }
        })
    }

    fun notifymsg(device: Device) {
        curTvid = DeviceUtil.getDeviceTvid(device)
        val free : Boolean = !DeviceUtil.isFinishVideoPlay(device)
        val isIQiYi = DeviceUtil.isIqiyi(device)
        // Stored even when the check below rejects the update, so durationTime always follows the
        // latest device state.
        durationTime = DeviceUtil.getDuration(device).toLong()

        // A video qualifies only if playback has not finished, the device passes isIqiyi, and the
        // duration is positive and not Long.MAX_VALUE.
        val trueVid : Boolean = free && isIQiYi && durationTime > 0 && durationTime != Long.MAX_VALUE

        // Repeated updates for the same tvid do nothing, so the preview is set up once per video.
        if (trueVid && curTvid != oldTvid) {
            oldTvid = curTvid
            initPreView()
        }
    }

    fun updateProgress(position: Long) {
        remoteView.apply {
            // Positions are passed on only while PreviewImage is working; otherwise the labels are
            // left unchanged.
            if (previewImage.isWorking()){
                previewImage.updatePosition(position)
                updatePositionText(position)
            }
            // Checked on every progress tick, so an error hides the preview at the next update.
            if (isError()){
                hideView()
            }
        }
    }

    fun isEnable(): Boolean {
        val isIongYi = DeviceUtil.isIqiyi()
        return isIongYi
    }

    fun showView() {
        // Showing is refused unless PreviewImage is working, so a preview that has no media stays
        // hidden.
        if (previewImage.isWorking()) {
            parentView.visibility = View.VISIBLE
        }
    }

    fun hideView() {
        parentView.visibility = View.GONE
    }

    fun isShowing(): Boolean {
        return parentView.visibility == View.VISIBLE
    }

    fun isError(): Boolean {
        return previewImage.isError()
    }

    override fun releaseData() {
        remoteView.apply {
            previewImage.release()
        }
    }

    private fun initPreView(){
        remoteView.apply {
            // Hides the preview before passing the new tvid and duration to PreviewImage. showView
            // can reveal it again once PreviewImage is working.
            hideView()
            previewImage.setMedia(curTvid, durationTime)
        }
    }

    private fun updatePositionText(position: Long) {
        // On the first call prePosition equals position, so isForward is false and the back arrow
        // is shown.
        if (prePosition == -1L) {
            prePosition = position
        }
        remoteView.apply {
            findViewById<TextView>(R.id.tvAllDuration).text = Utils.formatDuration(durationTime)
            findViewById<TextView>(R.id.tvCurPosition).text = Utils.formatDuration(position)
            //刷新，区分前进后退
            val isForward : Boolean = position > prePosition
            findViewById<ImageView>(R.id.ivBack).visibility = if (isForward) View.INVISIBLE else View.VISIBLE
            findViewById<ImageView>(R.id.ivForward).visibility = if (isForward) View.VISIBLE else View.INVISIBLE
        }
        // Saved after drawing, so the next call compares against this position.
        prePosition = position
    }

}
