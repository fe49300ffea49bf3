/*
 * Queues page and block impression tracks for the views of one Activity and sends each one only
 * once its view shows a visible area. sendShowTrack posts a visibility check onto the view. A
 * visible view is recorded in sendedPair and sent at once. Otherwise the pair waits in
 * waitSendVector until a global layout pass on the decor view finds the view visible. Sending
 * hands the pair to a ThreadHandlerUtil, whose callback rebuilds the track map and calls
 * trackCommon. Calling releaseData unregisters the layout listener and empties both collections.
 */
package module.pingback.track

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.MainThread
import common.interfaces.IClosable
import common.utils.generic.Action2
import common.utils.handler.ThreadHandlerUtil
import common.utils.tool.LogUtil
import common.utils.tool.Utils
import java.util.Vector

class LanderelTrackForActivity private constructor(val activity: Activity) : IClosable {
    /**
     * Pairs whose view is not yet visible; adding, removing and clearing happen under lock.
     */
    private val waitSendVector = Vector<Pair<View, LanderelTrackApi.MapBuilder>>()
    /**
     * Keyed by view, so a later track for the same view replaces the earlier one; reSendAllShow
     * walks it.
     */
    private val sendedPair = mutableMapOf<View, Pair<View, LanderelTrackApi.MapBuilder>>()
    /**
     * Empty array used only as the monitor for changes to waitSendVector.
     */
    private val lock = byteArrayOf()

    companion object {
        const val RPAGE = "rpage"
        const val ITEMLIST = "itemlist"
        const val BLOCK = "block"

        fun create(activity: Activity): LanderelTrackForActivity {
            return LanderelTrackForActivity(activity)
        }
    }

    // Sends the queued tracks whose views have become visible after a layout pass.
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            LogUtil.i("[trackActivity]: ....globalLayoutListener..")
            // The loop walks a copy of the Vector, so removing entries inside it neither throws
            // nor skips the next entry.
            val getWaitSendVector = Vector(waitSendVector).elements()
            while (getWaitSendVector.hasMoreElements()) {
                val cur = getWaitSendVector.nextElement()
                if (checkVisitiableView(cur.first)) {
                    LogUtil.i("[trackActivity]: " + activity + " view:" +  cur.first + " map:" + cur.second)
                    synchronized(lock, {
                        waitSendVector.remove(cur)
                    })
                    sendedPair[cur.first] = cur
                    // This calls sendShowTrack rather than sendTrack, so visibility is checked
                    // again in a posted task; if the view is hidden by then, the pair is queued
                    // again.
                    sendShowTrack(cur)
                }
            }
        }
    }

    init {
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private val threadHandlerUtil: ThreadHandlerUtil = ThreadHandlerUtil.create("LanderelTrackActivityApi")

    @MainThread
    fun sendShowTrack(view: View, rpage: String) {
        sendShowTrack(view, rpage, null, null)
    }

    @MainThread
    fun sendShowTrack(view: View, rpage: String, block: String? = null, itemList: String?) {
        // A block track needs a non-empty block and a non-null itemList, and a page track needs
        // block to be null. For example, block "b" with a null itemList matches neither branch, so
        // map is null and nothing is sent or queued.
        val map :LanderelTrackApi.MapBuilder? = if (!Utils.isEmptyOrNull(block) && itemList != null) {
            LanderelTrackApi.getBlockTrackMap(rpage, block!!, itemList)
        } else {
            if (block == null) LanderelTrackApi.getPageTrackMap(rpage) else null
        }
        if (map != null) {
            sendShowTrack(Pair(view, map))
        }
    }

    @MainThread
    fun sendShowTrack(pair: Pair<View, LanderelTrackApi.MapBuilder>) {
        pair.first.post {
            if (checkVisitiableView(pair.first)) {
                sendedPair[pair.first] = pair
                sendTrack(pair)
            } else {
                synchronized(lock, {
                    waitSendVector.add(pair)
                })
            }
        }
    }

    // Re-sends the visible page tracks; tracks with a block are skipped.
    @MainThread
    fun reSendAllShow() {
        for ((view, itemPair) in sendedPair) {
            if (checkVisitiableView(view)) {
                // Builds the map only to read BLOCK; a pair whose block is null or empty counts as
                // a page track.
                val block = itemPair.second.build()[BLOCK]
                if (Utils.isEmptyOrNull(block)) {
                    sendTrack(itemPair)
                }
            }
        }
    }


    fun createPair(view: View, mapBuilder: LanderelTrackApi.MapBuilder): Pair<View, LanderelTrackApi.MapBuilder> {
        return Pair(view, mapBuilder)
    }

    override fun releaseData() {
        // Below API 16 only removeGlobalOnLayoutListener exists; this is the only place the
        // listener added in init is removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.window.decorView.viewTreeObserver.removeGlobalOnLayoutListener(globalLayoutListener)
        } else {
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        threadHandlerUtil.releaseData()
        sendedPair.clear()
        synchronized(lock, {
            waitSendVector.clear()
        })
    }


    private fun checkVisitiableView(view: View): Boolean {
        // getGlobalVisibleRect fills the rect with the part of the view that its on-screen
        // ancestors do not clip, so any visible row makes the height positive.
        return Rect().apply({ view.getGlobalVisibleRect(this) }).height() > 0
    }

    private fun sendTrack(pair: Pair<View, LanderelTrackApi.MapBuilder>) {
        // The pair travels as the data argument with 0 as the int, and the callback checks its
        // type before casting.
        threadHandlerUtil.send(pair, 0, object : Action2<Any?, Int?> {
            override fun invoke(data: Any?, int: Int?) {
                if (data is Pair<*, *> && data.second is LanderelTrackApi.MapBuilder) {
                    val map = (data.second as LanderelTrackApi.MapBuilder).build()
                    // A map with no BLOCK key is rebuilt as a page track from RPAGE alone; a null
                    // pageInfo is still passed to trackCommon.
                    val pageInfo = if (!map.containsKey(BLOCK)) {
                        val rpage = map[RPAGE]
                        if (rpage != null) {
                            LanderelTrackApi.getPageTrackMap(rpage).build()
                        } else {
                            null
                        }
                    } else {
                        val rpage = map[RPAGE]
                        // The concatenation always yields a String; when ITEMLIST is absent,
                        // Kotlin produces the text "null".
                        val itemlist = map[ITEMLIST] + ""
                        val block = map[BLOCK]
                        if (rpage != null && block != null) {
                            LanderelTrackApi.getBlockTrackMap(rpage, block, itemlist).build()
                        } else {
                            null
                        }
                    }
                    LanderelTrackApi.trackCommon(pageInfo)
                }
            }
        })
    }
}
