/*
 * Extension helpers for views. One scrolls a RecyclerView that uses a LinearLayoutManager so that
 * a given item ends up at the top. The other strips three named JavaScript interfaces from a
 * WebView.
 */
@file:JvmName("ViewExKt")

package common.utils.tool

import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToTopForPosition(
    position: Int,
    listener: RecyclerView.OnScrollListener?,
    isSmooth: Boolean = true
) {
    val manager = layoutManager
    if (manager is LinearLayoutManager) {
        if (position > -1) {
            val firstItem = manager.findFirstVisibleItemPosition()
            val lastItem = manager.findLastVisibleItemPosition()
            if (position <= firstItem) {
                if (isSmooth) {
                    smoothScrollToPosition(position)
                } else {
                    scrollToPosition(position)
                }
            } else if (position <= lastItem) {
                // Child indexes count from the first visible item. With first visible 5 and
                // position 7, this takes child 2, and scrolling by its top offset moves that child
                // to the top edge.
                val childAt = getChildAt(position - firstItem)
                val top = childAt.top
                if (isSmooth) {
                    smoothScrollBy(0, top)
                } else {
                    scrollBy(0, top)
                }
            } else {
                if (isSmooth) {
                    smoothScrollToPosition(position)
                } else {
                    scrollToPosition(position)
                }
                // Retry once the target item has been laid out, to align it to the top
                if (position < (adapter?.itemCount ?: 0) && lastItem >= 0) postDelayed({
                    scrollToTopForPosition(
                        position,
                        listener,
                        isSmooth
                    )
                }, 100)
            }
        }
    }
}

fun WebView.removeJavascriptInterfaceBugs() {
    // Exceptions from the removals are printed and swallowed, so a failure here never reaches the
    // caller.
    try {
        removeJavascriptInterface("searchBoxJavaBridge_")
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")
        LogUtil.d("WebView removeJavascriptInterfaceBugs...")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
