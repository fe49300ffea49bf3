package module.controller

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import common.utils.generic.Action3
import common.utils.tool.LogUtil
import common.utils.tool.Utils

import module.controller.function.FuncBaseItem
import module.controller.function.FuncItemFactory

import tv.landerel.androidphone.R

/**
 * The row of function items (subtitles, Dolby, speed, picture setting, ...) on the remote
 * control page: a horizontal list (R.id.rvFunc) of icon-and-title cells, each a FuncBaseItem that
 * draws its own state for the current device and handles its own click.
 *
 * All items live in [funcItemMap], keyed by their funcId, one per process; the page also takes
 * the items it shows outside the row from there (episodes 18, channel list 34, resolution 22,
 * line switch 35, next 16, voice 23). The row shows the others, usable ones first.
 */
class FuncRecyclerController(private val controllerViewManager: ControllerViewManager) {

    companion object {
        private const val TAG = "FuncRecyclerController"

        /** Cells visible across the screen; the half cell at the edge hints that the row scrolls. */
        private const val VISIBLE_ITEMS = 5.5f

        /** funcIds of the items that the page shows in widgets of its own, not in the row */
        private val OUTSIDE_ROW = setOf(16, 18, 22, 23, 34, 35)

        /** The row's default order, by funcId. */
        private val ROW_ORDER = listOf(15, 19, 21, 24, 39, 20, 38, 13, 17, 14, 11, 26, 28, 27, 12, 25, 10)

        /** Width of one cell in pixels, from [calculateItemWidth]. */
        @JvmStatic
        var itemWidth = 0
            private set

        private val items = LinkedHashMap<Int, FuncBaseItem>()

        /** Every function item by funcId; built on first use. */
        @JvmStatic
        val funcItemMap: MutableMap<Int, FuncBaseItem>
            get() {
                synchronized(items) {
                    if (items.isEmpty()) {
                        createItems()
                    }
                    return items
                }
            }

        /** Sets [itemWidth] from the screen's width. */
        @JvmStatic
        fun calculateItemWidth() {
            val width = Utils.getScreenWidth() - Utils.dip2px(12f)
            itemWidth = (width / VISIBLE_ITEMS).toInt()
        }

        private fun createItems() {
            val all = listOf(
                FuncItemFactory.createWifiDisplayItem(),
                FuncItemFactory.createAudioEffectItem(),
                FuncItemFactory.createScreenShortItem(),
                FuncItemFactory.createMultiAudioItem(),
                FuncItemFactory.createEarphoneItem(),
                FuncItemFactory.createSubtilteItem(),
                FuncItemFactory.createNextEpItem(),
                FuncItemFactory.createOnlyHeItem(),
                FuncItemFactory.createSeriesItem(),
                FuncItemFactory.createDolbyItem(),
                FuncItemFactory.createDanmuItem(),
                FuncItemFactory.createSpeedItem(),
                FuncItemFactory.createResItem(),
                FuncItemFactory.createAiItem(),
                FuncItemFactory.createPicsetItem(),
                FuncItemFactory.createSignalItem(),
                FuncItemFactory.createSingleCycleItem(),
                FuncItemFactory.createTimerSetItem(),
                FuncItemFactory.createSkipVideoHEItem(),
                FuncItemFactory.createChannelListItem(),
                FuncItemFactory.createSwitchLiveItem(),
                FuncItemFactory.createDanmuSetItem(),
                FuncItemFactory.createScreenRotateItem()
            )
            for (item in all) {
                items[item.funcItemId] = item
            }
        }
    }

    private val context: Context = controllerViewManager.funcRootView?.context ?: Utils.getAppContext()

    /** What the row shows, in order. */
    private val rowItems = mutableListOf<FuncBaseItem>()

    private val recyclerView: RecyclerView = RecyclerView(context).apply {
        id = R.id.rvFunc
        layoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        overScrollMode = View.OVER_SCROLL_NEVER
        isHorizontalScrollBarEnabled = false
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private val adapter = FuncAdapter()

    /** The view that the page puts into its function area; holds the list. */
    val rootView: View = FrameLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(recyclerView)
    }

    /** Position of the picture-setting item (24) in the row, 0 when it isn't there. */
    val picSetItemPosition: Int
        get() {
            val index = rowItems.indexOfFirst { it.funcItemId == 24 }
            return if (index < 0) 0 else index
        }

    init {
        if (itemWidth <= 0) {
            calculateItemWidth()
        }
        recyclerView.adapter = adapter
        calculateSortDatas()
    }

    /**
     * Brings every item up to the current device and orders the row again: the default order,
     * with the items that can't be used now at the end.
     */
    fun calculateSortDatas() {
        val map = funcItemMap
        val device = Utils.getControlDevice()
        val ordered = ROW_ORDER.mapNotNull { map[it] }.filter { it.funcItemId !in OUTSIDE_ROW }
        for (item in ordered) {
            try {
                item.updateItem(device)
            } catch (e: Exception) {
                LogUtil.e(TAG, "update item " + item.funcItemId + " failed: " + e)
            }
        }
        val usable = ordered.filter { it.state != FuncBaseItem.DISABLE }
        val disabled = ordered.filter { it.state == FuncBaseItem.DISABLE }
        rowItems.clear()
        rowItems.addAll(usable)
        rowItems.addAll(disabled)
        for ((index, item) in rowItems.withIndex()) {
            item.positionId = index
        }
        notifyChanged()
    }

    /** Redraws every item of the row for the device's new state (the order stays). */
    fun updateItemsForDeviceStatus() {
        val device = Utils.getControlDevice()
        for (item in rowItems) {
            try {
                item.updateItem(device)
            } catch (e: Exception) {
                LogUtil.e(TAG, "update item " + item.funcItemId + " failed: " + e)
            }
        }
        notifyChanged()
    }

    /** Detaches the row's cells from the items; the items themselves stay for the next page. */
    fun releaseData() {
        for (item in rowItems) {
            item.setFuncViewCallback(Action3 { _, _, _ -> })
        }
        rowItems.clear()
        recyclerView.adapter = null
    }

    /** Items may change off the main thread, so the list is told on it. */
    private fun notifyChanged() {
        recyclerView.post { adapter.notifyDataSetChanged() }
    }

    private inner class FuncHolder(val root: LinearLayout, val icon: ImageView, val title: TextView) :
        RecyclerView.ViewHolder(root) {
        var item: FuncBaseItem? = null

        fun show(drawable: Drawable?, color: Int, text: String?) {
            icon.setImageDrawable(drawable)
            title.setTextColor(color)
            title.text = text ?: ""
        }
    }

    private inner class FuncAdapter : RecyclerView.Adapter<FuncHolder>() {

        init {
            // A refresh's notifyDataSetChanged then gives each cell back its own item, so a cell
            // the user is tapping keeps the function it shows.
            setHasStableIds(true)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuncHolder {
            val ctx = parent.context
            val root = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                val pad = Utils.dip2px(8f)
                setPadding(0, pad, 0, pad)
                layoutParams = RecyclerView.LayoutParams(
                    if (itemWidth > 0) itemWidth else ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            val size = Utils.dip2px(28f)
            val icon = ImageView(ctx).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams = LinearLayout.LayoutParams(size, size)
            }
            val title = TextView(ctx).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                gravity = Gravity.CENTER
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = Utils.dip2px(6f) }
            }
            root.addView(icon)
            root.addView(title)
            return FuncHolder(root, icon, title)
        }

        override fun onBindViewHolder(holder: FuncHolder, position: Int) {
            val item = rowItems.getOrNull(position) ?: return
            holder.item = item
            holder.show(item.icon, item.titleColor, item.title)
            // Later state changes of the item redraw this cell while it still shows the item.
            item.setFuncViewCallback(Action3 { drawable, color, text ->
                if (holder.item === item) {
                    holder.show(drawable, color ?: item.titleColor, text)
                }
            })
            holder.root.setOnClickListener { v -> item.disposeClickView(v) }
        }

        override fun getItemCount(): Int = rowItems.size

        override fun getItemId(position: Int): Long = rowItems.getOrNull(position)?.funcItemId?.toLong() ?: RecyclerView.NO_ID
    }
}
