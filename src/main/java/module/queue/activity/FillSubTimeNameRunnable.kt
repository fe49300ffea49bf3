/*
 * Runnable that hides the given text view but keeps its layout space.
 */
package module.queue.activity

import android.view.View
import android.widget.TextView

internal class FillSubTimeNameRunnable(private val subName: TextView) : Runnable {

    override fun run() {
        subName.visibility = View.INVISIBLE
    }
}
