/*
 * Passes every touch on a view to a GestureDetector and returns whether the detector consumed it.
 */
package module.queue.activity

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

internal class PushQueueRemoteControllerTouchListener(private val gestrueDetector: GestureDetector) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return gestrueDetector.onTouchEvent(event)
    }
}
