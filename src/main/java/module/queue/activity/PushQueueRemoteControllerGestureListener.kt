/*
 * Turns gestures on the remote controller area into a single action: an upward fling opens the
 * controller dialog.
 */
package module.queue.activity

import android.view.GestureDetector
import android.view.MotionEvent
import common.utils.tool.DeviceUtil

internal class PushQueueRemoteControllerGestureListener(private val controllerView: PushQueueActivity.PushQueueRemoteControllerView) : GestureDetector.OnGestureListener {

    override fun onDown(e: MotionEvent?): Boolean {
        // Returning true on down makes the detector report the gesture as consumed. The view then
        // keeps receiving the moves that a fling is detected from.
        return true
    }

    override fun onShowPress(e: MotionEvent?) {

    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent?) {

    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        // A negative velocityY is upward in screen coordinates. No dialog opens while isOfflineIm
        // holds for the current device.
        if (velocityY < 0 && !DeviceUtil.isOfflineIm(controllerView.activity.curDevice)) {
            controllerView.showControllerDialog()
        }
        return true
    }

}
