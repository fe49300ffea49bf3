/*
 * Shows a cast device's push queue as a list above a bottom remote-control strip, and lets the
 * user sort, bulk-delete, play and open queued items. onCreate resolves curDevice from the intent,
 * then builds the remote strip, the delete bar, the title and the RecyclerView. It registers a
 * data-change action on PushQueueController and asks it for the queue on an IO coroutine; fetched
 * lists come back through that action into PushQueueAdapter.updateData. editStatus (NORMAL,
 * SORTING, DELETING) is the shared mode: updateViewForStatus swaps the header buttons and the
 * child of flController, and the adapter reads it to show drag handles or selection dots. Device
 * callbacks refresh curDevice, the strip and the list, and tapping the strip's title can hand off
 * to another installed app, a native detail page or a web player.
 */
package module.queue.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Pair
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView

import common.base.activity.BaseActivity
import common.base.control.BaseRecyclerViewAdapter
import common.manager.CommonDialogManager
import common.manager.ConfigHomeManager
import common.manager.ConfigPushAppManager
import common.manager.ControlPointManager
import common.manager.JumpThirdPartManager
import common.manager.ThreadExecutorManager
import common.manager.VideoShowProxyManager
import common.utils.generic.Action1
import common.utils.generic.Action2
import common.utils.handler.ThreadHandlerUtil
import common.utils.tool.AnimUtil
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.PictureUtils
import common.utils.tool.PreferenceUtil
import common.utils.tool.ScreenUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil
import common.utils.tool.getMmkv
import common.view.MarqueeText
import common.view.MySeekBar
import common.view.OnlyHeSeekBar

import entry.MyApplicationLike

import java.lang.ref.WeakReference
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import module.home.model.PushAppInfo
import module.pingback.track.LanderelHomePageUtils
import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap
import module.queue.control.PushQueueController
import module.queue.model.PushQueueInfo
import module.queue.model.QueueState
import module.web.activity.WebVideoPlayActivity

import support.fresco.FrescoUtils

import tv.landerel.androidphone.R

/**
 * 推送队列页面
 */
class PushQueueActivity : BaseActivity() {

    // Views of activity_push_queue_layout, looked up by id.
    private val inTitleBar: View get() = findViewById(R.id.inTitleBar)
    /**
     * Every read of these getters runs findViewById again, so nothing is cached and they only work
     * after setContentView in onCreate.
     */
    private val ivLeftIcon: ImageView get() = findViewById(R.id.ivLeftIcon)
    private val ivRightIcon: ImageView get() = findViewById(R.id.ivRightIcon)
    private val tvTitle: TextView get() = findViewById(R.id.tvTitle)
    private val tvClear: View get() = findViewById(R.id.tvClear)
    private val tvSort: View get() = findViewById(R.id.tvSort)
    private val tvComplete: TextView get() = findViewById(R.id.tvComplete)
    private val tvPlaySub: View get() = findViewById(R.id.tvPlaySub)
    private val tvPlayListTip: View get() = findViewById(R.id.tvPlayListTip)
    private val tvQueueSaveTime: TextView get() = findViewById(R.id.tvQueueSaveTime)
    private val llEmptyView: View get() = findViewById(R.id.llEmptyView)
    private val srRefresh: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById(R.id.srRefresh)
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
    private val flController: ViewGroup get() = findViewById(R.id.flController)
    /**
     * The device whose queue and playback the page shows; set in initIntent, replaced by
     * onDeviceItemClick, and by onReceiveResultInfo when an update arrives for the same uuid.
     */
    lateinit var curDevice: Device
    /**
     * Set to true by CompleteClickListener whenever an edit mode is finished.
     */
    var isPushOnClick = false
    lateinit var adapter: PushQueueAdapter

    /**
     * Bottom remote strip built in initRemoteView; flController holds it in NORMAL and SORTING
     * modes.
     */
    lateinit var remoteControllerView: PushQueueRemoteControllerView
    /**
     * Bottom bar with the select-all and delete buttons; updateBottomView swaps it into
     * flController in DELETING mode.
     */
    lateinit var deleteLayout: View
    /**
     * Reset to false by checkDatasLimit just before the scroll listener is attached.
     */
    var isShowDialog = false
    /**
     * Created anew on each onEventTitle call; jumpToNativeDetail reads its video type afterwards.
     */
    var mProxyManager: VideoShowProxyManager? = null
    /**
     * Both are built in initAnim; their callbacks change flController visibility at the end or
     * start of the slide.
     */
    lateinit var hideAnim: Animation
    lateinit var showAnim: Animation
    val thirdPicUrlMap = mutableMapOf<String, String>()
    val thirdSourcePicUrlMap = mutableMapOf<String, String>()
    /**
     * Last tvid seen by isChangeForPushingTvid; an empty value means none has been recorded, which
     * that method counts as a change.
     */
    var oldPushTvid = ""
    /**
     * Current page mode; it drives the header buttons, the bottom panel, long-press drag and the
     * per-row icons.
     */
    var editStatus = QueueState.NORMAL
    /**
     * Attached to the list only by checkDatasLimit, once the list holds 800 or more rows.
     */
    var onScrollListener: RecyclerView.OnScrollListener = PushQueueOnScrollListener(this)

    companion object{
        const val TAG_NORMAL_TIP = -1
        const val TAG_GRAY_TIP = 0
        const val TAG_RED_TIP = 1
        // Tags stored on the select-all button: setDeleteNum switches between them, and the
        // button's click handler reads the tag to choose between selecting and clearing.
        const val TAG_SELECT_ALL = 1002
        const val TAG_CANCEL_SELECT_ALL = 1001
        // Row view types. They share values with the select-all tags, but tags and view types are
        // compared in separate places.
        const val ITEM_VIDEO_TYPE = 1001
        const val ITEM_AUTO_SWITCH_TYPE = 1002

        @JvmStatic
        fun launchMe(ctx: Context, device: Device?) {
            val intent = Intent(ctx, PushQueueActivity::class.java)
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("deviceUUID", device?.uuid)
            ctx.startActivity(intent)
        }


        @JvmStatic
        fun finishSelf(ctx: Context) {
            if (ctx is PushQueueActivity){
                ctx.finishPage()
            }
        }
    }

    override fun isLightMode(): Boolean {
        return false
    }

    override fun isShowBottomControllerBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_queue_layout)
        // initIntent must run first because the remote strip, the title and the adapter all read
        // curDevice. initRecycler runs before initAction, so the adapter exists when the
        // controller's first change notification arrives.
        initIntent()
        initRemoteView()
        initDeleteView()
        initTitle()
        initRecycler()
        initAction()
        initAnim()
        updateShowDeviceListArrow()
        // Fetches on an IO coroutine; the result reaches the list only through dataChangeAction.
        requestQueueList()
    }

    /**
     * Closes the chooser and stores the new uuid as the casted device, then reuses
     * onDeviceItemClick to switch the whole page over.
     */
    fun updateNewDevice(newDevice: Device) {
        CommonDialogManager.getInstance().dismissDeviceChooseView()
        // 当前连接的新设备设置为投屏成功的设备
        PreferenceUtil.getmInstance().setCastedDeviceUUID(newDevice.uuid)
        onDeviceItemClick(newDevice)
    }

    private fun initIntent() {
        // Resolution order: the device ControlPointManager knows for the uuid, else
        // Utils.getControlDevice, else an empty Device. A missing extra skips the lookup. The page
        // is finished when the resolved device has no friendlyName.
        val deviceUUID = intent.getStringExtra("deviceUUID")
        curDevice = deviceUUID?.let{
            ControlPointManager.getmInstance().getDeviceInfoForUUID(it)
                ?:Utils.getControlDevice()?:Device()
        }?:Utils.getControlDevice()?:Device()
        if (curDevice.friendlyName == null) {
            finishPage()
        }
    }

    private fun initRemoteView() {
        // Constructing the strip runs its init block, which reads curDevice. flController is
        // emptied first so that this strip is its only child.
        remoteControllerView = PushQueueRemoteControllerView()
        flController.removeAllViews()
        flController.addView(remoteControllerView.remoteView)
    }

    private fun initDeleteView() {
        // Inflated with the application context and no parent; updateBottomView attaches it later.
        // Select-all starts tagged TAG_SELECT_ALL, and setDeleteNum flips the tag once every row
        // is selected.
        val view = LayoutInflater.from(Utils.getAppContext()).inflate(R.layout.push_queue_bottom_delete_layout, null, false)
        view.findViewById<TextView>(R.id.tvAllSelect).tag = TAG_SELECT_ALL
        // The tag picks the action: TAG_SELECT_ALL selects every row, and any other tag clears the
        // selection.
        view.findViewById<TextView>(R.id.tvAllSelect).setOnClickListener {
            if (it.tag == TAG_SELECT_ALL) {
                adapter.selectAllDelete()
            } else {
                adapter.cancelSelectAllDelete()
            }
        }
        view.findViewById<TextView>(R.id.tvDeleteNum).setOnClickListener {
            // The rows to delete come from the adapter's selection map; with none selected, only a
            // toast is shown. Result handling touches views, so it is posted to the UI thread.
            val items = adapter.getNeedDeleteItemList()
            if (items.isEmpty()) {
                Utils.showDefaultToast(com.velreren.qyreact.R.string.no_select_delete)
                return@setOnClickListener
            }
            LogUtil.i("requestQueueList: request delete itemInfo ")
            PushQueueController.instance.removeQueueItemList(items) {
                runOnUiThread { deleteItemsResult(items, it) }
            }
        }
        deleteLayout = view
    }

    /**
     * On success the rows leave the local list at once. Either way the page returns to NORMAL and
     * re-fetches the queue after 500 ms, so the list ends up matching the controller's copy.
     */
    fun deleteItemsResult(removeInfoList: List<PushQueueInfo>, isSuccess: Boolean) {
        if (isSuccess) {
            adapter.removeItems(removeInfoList)
        }
        resetView()
        requestQueueList(500)
        Utils.showDefaultToast(if (isSuccess) R.string.queue_delete_success else R.string.queue_delete_fail)
    }

    /**
     * Returns to NORMAL mode and slides the bottom panel back in.
     */
    fun resetView() {
        editStatus = QueueState.NORMAL
        updateViewForStatus()
        showBottomViewAnim()
    }

    private fun initTitle() {
        // Also called again from onDeviceItemClick; each setOnClickListener replaces the earlier
        // listener rather than adding one. Pull-to-refresh reloads only in NORMAL, because a
        // reload replaces dataList and would discard an unsaved order or a delete selection.
        srRefresh.setEnableLoadMore(false)
        srRefresh.setEnableRefresh(true)
        srRefresh.setOnRefreshListener {
            if (editStatus == QueueState.NORMAL) {
                requestQueueList()
            }
        }
        tvTitle.setOnClickListener { showDeviceList() }
        tvTitle.text = curDevice.friendlyName
        tvTitle.setTextColor(ViewUtil.getColor(R.color.c_979797))
        inTitleBar.setBackgroundColor(ViewUtil.getColor(R.color.c_151617))
        ivLeftIcon.setPadding(Utils.dip2px(15f),0,0,0)
        ivLeftIcon.setImageResource(R.drawable.ic_hide_c)
        ivLeftIcon.setOnClickListener { finishPage() }
        ivRightIcon.visibility = View.VISIBLE
        ivRightIcon.setImageResource(R.drawable.ic_exit_play)
        ivRightIcon.setOnClickListener(PushQueueTitleClickListener(ivRightIcon, this))
        // Entering delete mode hides flController first. updateViewForStatus then swaps in the
        // delete bar, and the show animation makes the panel visible again.
        tvClear.setOnClickListener {
            editStatus = QueueState.DELETING
            flController.visibility = View.GONE
            updateViewForStatus()
            showBottomViewAnim()
        }
        // Sort mode keeps the remote strip but slides it out. The helper enables long-press drag
        // while editStatus is SORTING.
        tvSort.setOnClickListener {
            editStatus = QueueState.SORTING
            updateViewForStatus()
            hideBottomViewAnim()
        }
        tvComplete.setOnClickListener(CompleteClickListener(this))
    }

    /**
     * Maps editStatus onto the views. NORMAL and SORTING put the 200 dp remote strip in the panel,
     * and DELETING puts in the 55 dp delete bar. tvComplete shows a completion text in SORTING and
     * a cancel text in DELETING. It ends with queueStatusNotify so that rows redraw their mode
     * icons.
     */
    private fun updateViewForStatus() {
        val edit = editStatus != QueueState.NORMAL
        tvComplete.visibility = if (edit) View.VISIBLE else View.GONE
        tvClear.visibility = if (edit) View.GONE else View.VISIBLE
        tvSort.visibility = if (edit) View.GONE else View.VISIBLE
        tvPlaySub.visibility = if (editStatus != QueueState.SORTING) View.GONE else View.VISIBLE
        when (editStatus) {
            QueueState.NORMAL -> {
                updateBottomView(remoteControllerView.remoteView, 200f)
            }
            QueueState.SORTING -> {
                tvComplete.setText(R.string.verify_complete_text)
                updateBottomView(remoteControllerView.remoteView, 200f)
            }
            QueueState.DELETING -> {
                tvComplete.setText(com.velreren.qyreact.R.string.cancel)
                updateBottomView(deleteLayout, 55f)
            }
            else -> {
            }
        }
        adapter.queueStatusNotify()
    }

    private fun initRecycler() {
        // Seeds the adapter with the controller's current showAllItems, so the list appears before
        // the first fetch returns, and attaches the drag helper.
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = PushQueueAdapter()
        adapter.updateData(PushQueueController.instance.showAllItems)
        recyclerView.adapter = adapter
        helper.attachToRecyclerView(recyclerView)
    }

    /**
     * Kept in a field so that onDestroy can remove the same instance.
     */
    private val dataChangeAction = Action1<List<PushQueueInfo>> {
        adapter.updateData(it)
    }

    private fun initAction() {
        PushQueueController.instance.addNotifyDataChangeAction(dataChangeAction)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller outlives this page, so the page's listener goes with it.
        PushQueueController.instance.removeNotifyDataChangeAction(dataChangeAction)
    }

    /**
     * Drag-only helper: it allows up and down moves, and its swipe flags are 0, so onSwiped has
     * nothing to do.
     */
    private val helper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

        override fun isLongPressDragEnabled(): Boolean {
            // Long-press starts a drag only in SORTING mode.
            return editStatus == QueueState.SORTING
        }

        // Each call swaps the two positions in dataList and reports the move. A drag of row 0 that
        // arrives as moves 0→1 and then 1→2 turns [A,B,C] into [B,A,C] and then [B,C,A], so
        // dataList always holds the displayed order.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            LogUtil.d("$TAG " + "ItemTouchHelper... onMove-> fromPosition:$from toPosition:$to")
            Collections.swap(adapter.dataList, from, to)
            adapter.notifyItemMoved(from, to)
            return true
        }

        // When a drag starts, this vibrates and gives the lifted row the drag background;
        // clearView resets the background to none when the drag ends.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            LogUtil.d("$TAG ItemTouchHelper... onSelected -> actionState:$actionState itemview:${viewHolder?.itemView}")
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                Utils.doVibrateNoJudge()
                viewHolder?.itemView?.setBackgroundResource(R.drawable.ic_queue_item_drag_bg)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.setBackgroundResource(0)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    })

    private fun initAnim() {
        // The hide animation sets flController GONE when its callback reports status 2; the show
        // animation sets it VISIBLE at status 1.
        hideAnim = AnimUtil.create().loadAnim(this, R.anim.dialog_bottom_hide_anim){
            anim, status -> if (status == 2) flController.visibility = View.GONE
        }
        showAnim = AnimUtil.create().loadAnim(this, R.anim.dialog_bottom_show_anim){
            anim, status -> if (status == 1) flController.visibility = View.VISIBLE
        }
    }

    /**
     * Posted to the UI thread so that device add and remove callbacks can call it. A null device
     * list clears the title drawables; an empty list removes the arrow; one or more devices show
     * it with 5 dp padding.
     */
    private fun updateShowDeviceListArrow() {
        runOnUiThread{
            val deviceList = ControlPointManager.getmInstance().deviceList
            deviceList?:run{
                tvTitle?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                return@runOnUiThread
            }
            val drawable = if (deviceList.size > 0 ) StringUtil.getDrawable(R.drawable.tvuo_title_arrow) else null
            tvTitle.compoundDrawablePadding = Utils.dip2px(5f)
            tvTitle?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    /**
     * Keeps its own copy of the queue in dataList, which updateData replaces wholesale. The delete
     * selection lives in editData, keyed by row position, and selectDeleteNum counts it.
     */
    inner class PushQueueAdapter : BaseRecyclerViewAdapter<PushQueueHodler, List<PushQueueInfo>>() {

        var dataList = mutableListOf<PushQueueInfo>()
        val activity: PushQueueActivity get() = this@PushQueueActivity
        /**
         * Keys are row positions, so the map is only valid for the current dataList order;
         * queueStatusNotify clears it whenever the mode is not SORTING.
         */
        var editData = mutableMapOf<Int, Boolean>()
        var selectDeleteNum = 0

        override fun onSubCreateViewHolder(parent: ViewGroup?, viewType: Int, selectItem: Int): PushQueueHodler {
            // Chooses the video row layout for ITEM_VIDEO_TYPE and the auto-play switch layout for
            // any other type.
            val view = LayoutInflater.from(parent?.context).inflate(
                    if (viewType == ITEM_VIDEO_TYPE)
                        R.layout.item_push_queue_layout
                    else
                        R.layout.item_push_queue_auto_play_layout
                    , parent, false)
            return PushQueueHodler(view)
        }

        override fun getSubItemCount(): Int {
            return dataList.size
        }

        override fun onSubBindViewHolder(holder: PushQueueHodler?, position: Int, selectItem: Int) {
            val viewType = getItemViewType(position)
            val itemData = dataList[position]
            // Only video rows with a holder are bound here.
            if (viewType == ITEM_VIDEO_TYPE && holder != null) {
                fillEditStatusView(holder, itemData, position)
                fillVideo(holder, itemData, position)
            }
        }

        /**
         * Every position reports ITEM_VIDEO_TYPE, so rows always use the video layout.
         */
        override fun getItemViewType(position: Int): Int {
            val itemData = dataList[position]
            return ITEM_VIDEO_TYPE
        }

        /**
         * May be called from the controller on any thread. The list swap and view changes run on
         * the UI thread, while the list pingback is sent from the calling thread with the
         * controller's queue count.
         */
        override fun updateData(data: List<PushQueueInfo>?) {
            runOnUiThread {
                dataList.clear()
                if (data != null) {
                    dataList.addAll(data)
                }
                // An empty list shows the empty view. A non-empty one hides it and toggles the
                // header buttons, based on the controller's queueCount rather than dataList.size.
                if (dataList.isEmpty()) {
                    updateEmptyView(true)
                }else {
                    updateEmptyView(false)
                    adapter.setEnableForTipBt(PushQueueController.instance.getQueueCount()>0)
                }
                queueStatusNotify()
            }
            LanderelHomePageUtils.sendPushQueueRpage(Pair("block", "list"), Pair("total", PushQueueController.instance.getQueueCount().toString()))
        }

        /**
         * Outside SORTING the delete selection and its count label are reset, because row
         * positions may have changed. In SORTING the map is kept. Every call redraws all rows.
         */
        fun queueStatusNotify() {
            if (editStatus != QueueState.SORTING) {
                selectDeleteNum = 0
                setDeleteNum(selectDeleteNum)
                editData.clear()
            }
            notifyDataSetChanged()
        }

        /**
         * Marks every index from 0 to size-1. With 3 rows, editData becomes {0,1,2} all true and
         * the count becomes 3, which makes setDeleteNum switch select-all to its cancel tag.
         */
        fun selectAllDelete() {
            var i = 0
            while (i < dataList.size) {
                editData.put(i, true)
                i++
            }
            selectDeleteNum = dataList.size
            setDeleteNum(selectDeleteNum)
            notifyDataSetChanged()
        }

        /**
         * Also true for an empty list, since 0 equals 0.
         */
        fun isSelectAllItem() = selectDeleteNum == dataList.size

        fun cancelSelectAllDelete() {
            editData.clear()
            selectDeleteNum = 0
            setDeleteNum(selectDeleteNum)
            notifyDataSetChanged()
        }

        /**
         * Removes entries by PushQueueInfo equality and leaves editData as it is; resetView's
         * queueStatusNotify clears the selection afterwards.
         */
        fun removeItems(deleteItems: List<PushQueueInfo>) {
            dataList.removeAll(deleteItems)
            notifyDataSetChanged()
        }

        /**
         * Collects rows whose flag is true and skips keys beyond the current list. The result
         * follows the map's insertion order, which is the order of tapping, not row order.
         */
        fun getNeedDeleteItemList(): MutableList<PushQueueInfo> {
            val items = mutableListOf<PushQueueInfo>()
            for (entry in editData.entries) {
                val key = entry.key
                if (entry.value && dataList.size > key) {
                    items.add(dataList[key])
                }
            }
            return items
        }

        /**
         * Toggles one row: a missing or false entry becomes true and adds one, and a true entry
         * becomes false and subtracts one. The count is clamped to 0..dataList.size before the
         * label updates. With 5 rows and 4 selected, tapping the fifth gives 5, and the select-all
         * button flips to its cancel form.
         */
        internal fun updateEditItem(position: Int) {
            editData[position] = editData[position] != true
            if (editData[position] == true) {
                selectDeleteNum++
            } else {
                selectDeleteNum--
            }
            if (selectDeleteNum < 0) {
                selectDeleteNum = 0
            } else if (selectDeleteNum > dataList.size) {
                selectDeleteNum = dataList.size
            }
            setDeleteNum(selectDeleteNum)
        }

        /**
         * Shows the selection dot only in DELETING, the more button everywhere except SORTING, and
         * the drag handle only in SORTING.
         */
        private fun fillEditStatusView(holder: PushQueueHodler, itemData: PushQueueInfo, position: Int) {
            holder.queueView.findViewById<ImageView>(R.id.ivGreenDot).visibility =
                    if (editStatus == QueueState.DELETING) View.VISIBLE else View.GONE
            holder.queueView.findViewById<ImageView>(R.id.ivMore).visibility =
                    if (editStatus != QueueState.SORTING) View.VISIBLE else View.GONE
            holder.queueView.findViewById<ImageView>(R.id.ivDrag).visibility =
                    if (editStatus == QueueState.SORTING) View.VISIBLE else View.GONE
        }

        /**
         * Builds one row: a source-name prefix, the selection dot, the thumbnail, duration, title,
         * subtitle, the playing highlight and the two click listeners.
         */
        private fun fillVideo(holder: PushQueueHodler, itemData: PushQueueInfo, position: Int) {
            val queueView = holder.queueView
            val vpic = itemData.detail?.vpic
            val isIqiyi = "iqiyi" == itemData.vedioInfo?.site
            var info: PushAppInfo.AppItemInfo? = null
            // Items from the default site get no prefix and leave info null. For any other site,
            // the configured app's name is prefixed with a full-width colon, so a name X gives
            // "X：" before the title. A missing config or a blank name gives no prefix.
            val baiduIcon = if (isIqiyi){
                ""
            }else {
                info = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(itemData.vedioInfo?.site)
                info?.extra?.name
                        ?.let { if (Utils.isEmptyOrNull(it)) "" else "$it：" }
                        ?: ""
            }
            queueView.findViewById<ImageView>(R.id.ivRecommendTag).visibility =
                    if (itemData.isRecommandVideo() && isIqiyi) View.VISIBLE else View.GONE
            if (editData[position] == true) {
                queueView.findViewById<ImageView>(R.id.ivGreenDot).setImageResource(R.drawable.ic_queue_select_dot)
            } else {
                queueView.findViewById<ImageView>(R.id.ivGreenDot).setImageResource(R.drawable.ic_queue_noselect_dot)
            }
            // Each bind first resets the thumbnail, shadow and third-party badge, because holders
            // are recycled and the branches below change only some of them.
            queueView.findViewById<SimpleDraweeView>(R.id.sdvImg).setActualImageResource(R.drawable.ic_horizontal_green_default)
            queueView.findViewById<SimpleDraweeView>(R.id.sdvImg).visibility = View.VISIBLE
            queueView.findViewById<View>(R.id.vShadow).visibility = View.VISIBLE
            queueView.findViewById<FrameLayout>(R.id.flThridPicBg).visibility = View.GONE
            val isThirdVideo = PushQueueController.instance.isThirdVideo(itemData.source)
            // With a source config, a live item shows a live icon and a third-party item shows its
            // site icon in place of the thumbnail. Without one, a non-empty vpic is loaded in its
            // _284_160 size. With neither, the shadow is hidden over the default image.
            if (info != null) {
                if (itemData.isLiveVideo) {
                    queueView.findViewById<SimpleDraweeView>(R.id.sdvImg).setActualImageResource(PictureUtils.getLiveIcon(itemData.jumpUrlForThird, itemData.titleQueue))
                } else if (isThirdVideo) {
                    queueView.findViewById<View>(R.id.vShadow).visibility = View.GONE
                    val sourceUrlFromSite = Utils.getSourceUrlFromSite(this@PushQueueActivity, itemData.source)
                    if (sourceUrlFromSite != null) {
                        queueView.findViewById<FrameLayout>(R.id.flThridPicBg).visibility = View.VISIBLE
                        queueView.findViewById<SimpleDraweeView>(R.id.sdvImg).visibility = View.GONE
                        FrescoUtils.loadImage(queueView.findViewById<SimpleDraweeView>(R.id.ivThridIcon), sourceUrlFromSite, Utils.dip2px(20f), Utils.dip2px(20f))
                    }
                }
            } else if (!Utils.isEmptyOrNull(vpic)) {
                FrescoUtils.loadImage(queueView.findViewById<SimpleDraweeView>(R.id.sdvImg), Utils.getImagePath(vpic, "_284_160"), Utils.dip2px(57.5f), Utils.dip2px(102.5f))
            } else if (!Utils.isEmptyOrNull(vpic)) {
                FrescoUtils.loadImage(queueView.findViewById<SimpleDraweeView>(R.id.sdvImg), Utils.getImagePath(vpic, "_284_160"), Utils.dip2px(57.5f), Utils.dip2px(102.5f))
            } else {
                queueView.findViewById<View>(R.id.vShadow).visibility = View.GONE
            }

            queueView.findViewById<TextView>(R.id.tvTimeId).apply {
                // Duration is in seconds and is converted to milliseconds, so 90 goes to
                // formatDuration as 90000. A missing or zero duration leaves the label empty.
                val duration = itemData.detail?.duration?.toLong() ?: 0L
                text = if (duration == 0L) "" else Utils.formatDuration(duration * 1000L)
            }
            val isCollection = itemData.vedioInfo?.vedioType == "album"
            // Untitled items are named from the 1-based position, so position 2 shows the video
            // text followed by 3.
            val videoName = if (Utils.isEmptyOrNull(itemData.titleQueue)) "${getString(R.string.video_text)}${position + 1}" else itemData.titleQueue
            queueView.findViewById<TextView>(R.id.tvVideoName).setText(baiduIcon + videoName)
            queueView.findViewById<FrameLayout>(R.id.flCollectionLayout).visibility =
                    if (isCollection) View.VISIBLE else View.GONE
            val tvSubNameView = queueView.findViewById<TextView>(R.id.tvSubVideoName)
            fillSubTimeName(tvSubNameView, itemData)
            // The row counts as playing when isPlayingForDevice matches it to curDevice; playing
            // rows get the play mark and a green title. A playing other-video row hides its
            // thumbnail with INVISIBLE, so the layout keeps the space.
            val isPlaying = isPlayingForDevice(itemData)
            val isOtherVideo = itemData.isOtherVideo
            queueView.findViewById<ImageView>(R.id.tvPlay).visibility = if (isPlaying) View.VISIBLE else View.GONE
            queueView.findViewById<View>(R.id.vBg).visibility = if (isPlaying && !isThirdVideo) View.VISIBLE else View.GONE
            queueView.findViewById<SimpleDraweeView>(R.id.ivThridIcon).visibility = if (isPlaying && isThirdVideo) View.GONE else View.VISIBLE
            if (isPlaying && isOtherVideo) {
                queueView.findViewById<SimpleDraweeView>(R.id.sdvImg).visibility = View.INVISIBLE
            }
            queueView.findViewById<TextView>(R.id.tvVideoName).setTextColor(ViewUtil.getColor(if (isPlaying) R.color.c_1ed75e else R.color.c_b3ffffff))

            // Listeners are rebuilt on every bind with the current position and playing state, so
            // a click acts on the row as it is bound now.
            queueView.findViewById<ImageView>(R.id.ivMore).setOnClickListener(VideoMoreClickListener(queueView, this, itemData, position))
            queueView.setOnClickListener(VideoPlayClickListener(queueView, isPlaying, this, itemData, position))
        }

        /**
         * Only third-party items can be overdue. If urlExpireTime is present it decides alone: the
         * item is overdue once now passes it, compared in whole seconds. Otherwise the item is
         * overdue 14400 s (4 h) after urlAddTime, so an item added at 10:00:00 counts as overdue
         * from 14:00:01. Parsing uses the default time zone and throws on a bad string.
         */
        internal fun isOverdueForThirdVideo(itemData: PushQueueInfo): Boolean {
            var isOverdue = false
            if (itemData.isThridVideo) {
                itemData.vedioInfo?.urlExpireTime?.let {
                    val expireTime = (SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(it).time
                    return expireTime / 1000 < System.currentTimeMillis() / 1000
                }
                itemData.vedioInfo?.urlAddTime?.let {
                    val addTime = (SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(it).time
                    if (addTime / 1000 + 14400 < System.currentTimeMillis() / 1000) {
                        isOverdue = true
                    }
                }
            }
            return isOverdue
        }

        /**
         * The subtitle shows a may-not-play warning for overdue items when isPush is false.
         * Otherwise it shows the clock time for today, a yesterday label, or a month-day date,
         * taken from urlAddTime or else createTime. A null or unparsable time makes .time throw,
         * and the catch hides the label in a posted step.
         */
        private fun fillSubTimeName(supName: TextView, itemData: PushQueueInfo) {
            try {
                supName.visibility = View.VISIBLE
                val isThridVideo = itemData.isThridVideo
                val addTime = itemData.vedioInfo?.urlAddTime ?: itemData.vedioInfo?.createTime
                val curTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(addTime, ParsePosition(0)).time / 1000
                val isPush = itemData.isBaiduVideo
                val isOverdue = isOverdueForThirdVideo(itemData)
                supName.text = if (!isPush && isOverdue) {
                    StringUtil.getString(R.string.queue_video_maybe_not_play_tip)
                } else if (isCurDayTime(curTime)) {
                    // Uses the part after the space of the stored yyyy-MM-dd HH:mm:ss string, i.e.
                    // the HH:mm:ss time.
                    addTime?.split(" ")?.get(1) ?: ""
                } else if (isYesterdayTime(curTime)) {
                    StringUtil.getString(R.string.yesterday_tip)
                } else {
                    Utils.longDateToStr("M月dd日", curTime * 1000) ?: ""
                }
            } catch (e: Exception) {
                LogUtil.e(e.message)
                supName.post { supName.visibility = View.GONE }
            }
            supName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            supName.setTextColor(ViewUtil.getColor(R.color.c_666666))
        }

        /**
         * Runs runPushQueueItem on an IO coroutine in GlobalScope, so the work is not tied to this
         * page's lifecycle.
         */
        internal fun pushVideoAndListForItem(itemData: PushQueueInfo) {
            GlobalScope.launch(Dispatchers.IO) {
                runPushQueueItem(itemData)
            }
        }

        private fun fillAutoPlay(holder: PushQueueHodler, itemData: PushQueueInfo) {
            // Reads the flag that onMsgResult stores under push_queue_auto_play and shows the
            // matching switch icon and label.
            val isAutoPlay = getMmkv().decodeBool("push_queue_auto_play", false)
            val queueView = holder.queueView
            queueView.findViewById<ImageView>(R.id.ivSwitch).setImageResource(
                    if (isAutoPlay) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
            queueView.findViewById<TextView>(R.id.tvSwitchName).setText(
                    if (isAutoPlay) R.string.auto_push_queue_open else R.string.auto_push_queue_close)
            queueView.findViewById<ImageView>(R.id.ivSwitch).setOnClickListener(FillAutoPlayClickListener(this, isAutoPlay))
        }

        /**
         * Checks in order, and the first match wins: one source key with a non-empty device URL
         * equal to the item's jump URL; a third-party item whose vedioKey (or "-1" when missing)
         * equals the device tvid; a non-empty device tvid equal to qipuId, or a live item whose
         * non-empty jump URL equals the device URL; an album whose detail id equals the device
         * album id.
         */
        fun isPlayingForDevice(item: PushQueueInfo): Boolean {
            val isTypeAlbum = item.vedioInfo?.vedioType == "album"
            val deviceTvid = DeviceUtil.getDeviceTvid(curDevice)
            val deviceAlbumId = DeviceUtil.getDeviceAlbumId(curDevice)
            val isThridVideo = item.isThridVideo
            val deviceUrl = DeviceUtil.getDeviceUrl(curDevice)
            if ("baiduyun" == item.source && !Utils.isEmptyOrNull(deviceUrl) && deviceUrl == item.jumpUrlForThird) {
                return true
            }
            if (isThridVideo && (item.vedioInfo?.vedioKey
                            ?: "-1")
                            == DeviceUtil.getDeviceTvid(curDevice)) {
                return true
            }
            if (!Utils.isEmptyOrNull(deviceTvid) && deviceTvid == item.qipuId
                    || (item.isLiveVideo && item.jumpUrlForThird == DeviceUtil.getDeviceUrl(curDevice) && !Utils.isEmptyOrNull(item.jumpUrlForThird))) {
                return true
            }
            if (isTypeAlbum && deviceAlbumId != null && deviceAlbumId == item.detail?.id) {
                return true
            }
            return false
        }

        /**
         * Ignored outside NORMAL, so a data refresh does not overwrite the edit-mode header. An
         * empty controller queue hides the clear button, the sort button and the play-list tip.
         */
        internal fun setEnableForTipBt(isEnableForClear: Boolean) {
            if (editStatus != QueueState.NORMAL) return
            tvClear.isEnabled = isEnableForClear
            tvClear.visibility = if (isEnableForClear) View.VISIBLE else View.GONE
            tvPlayListTip.visibility = if (isEnableForClear) View.VISIBLE else View.GONE
            tvSort.visibility = if (isEnableForClear) View.VISIBLE else View.GONE
        }
    }

    inner class PushQueueHodler (val queueView: View):RecyclerView.ViewHolder(queueView)

    /**
     * Builds the bottom remote strip and keeps it in step with curDevice. Button states and titles
     * come from DeviceUtil, clicks go to ControlPointManager or CmdMapWrap, and while the device
     * plays a handler message re-reads the position every second. Its init block needs curDevice
     * to be set already.
     */
    inner class PushQueueRemoteControllerView : View.OnClickListener{

        lateinit var remoteView:View
        val activity: PushQueueActivity get() = this@PushQueueActivity
        private lateinit var resProxy: VideoShowProxyManager
        private var isPlaying = false
        var isDrag = false
        /**
         * Dedicated handler for position polling. WHAT tags its messages so that they can be
         * removed as a group.
         */
        private val threadHandler = ThreadHandlerUtil.create(PushQueueRemoteControllerView::class.java.simpleName)
        private val WHAT = this::class.java.hashCode()
        /**
         * Media position captured when the user starts dragging the seek bar.
         */
        var startPosition = 0L

        init {
            initView()
            initProgress()
            initControllerView()
            updateViewDevice(curDevice)
            updateTitleLayout()
        }

        /**
         * The whole strip routes touches through a GestureDetector. The hide-up button's right
         * margin uses a different dimension on screens with a notch.
         */
        private fun initView() {
            resProxy = VideoShowProxyManager(this@PushQueueActivity)
            remoteView = LayoutInflater.from(this@PushQueueActivity).
                inflate(R.layout.push_queue_bottom_remote_controller,null)
            val gestureDetector = GestureDetector(this@PushQueueActivity, PushQueueRemoteControllerGestureListener(this))
            remoteView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
            val params = remoteView.findViewById<ImageView>(R.id.ivHideUp).layoutParams as? RelativeLayout.LayoutParams
            params?.setMargins(0, Utils.dip2px(2f), Utils.getResources().getDimension(if (ScreenUtil.checkNotchPhone()) R.dimen.queue_up_notch_phone_right_margin else R.dimen.queue_up_right_margin).toInt(), 0)
            if (params != null) {
                remoteView.findViewById<ImageView>(R.id.ivHideUp).layoutParams = params
            }
        }

        /**
         * Refreshes everything tied to a device: the proxy, the buttons, and then the progress,
         * which also restarts polling.
         */
        fun updateViewDevice(device: Device) {
            resProxy.initDevice(device)
            resProxy.updateVideoType(device)
            updateControllerView(device)
            updateProgressDevice(device)
        }

        fun updateProgressDevice(device: Device) {
            // Polling restarts only if isPlaying is true, and updateControllerView sets that flag.
            runOnUiThread(PushQueueRemoteControllerUpdateProgressRunnable(this, device))
            startCycleGetPosition()
        }

        /**
         * Stops polling and sets isDrag for the length of a seek-bar drag. resumeGetPosition only
         * clears the flag; polling restarts on the next updateProgressDevice.
         */
        fun pauseGetposition(){
            isDrag = true
            threadHandler.removeMessages(WHAT)
        }

        fun resumeGetPosition(){
            isDrag = false
        }

        /**
         * The play/pause icon follows DeviceUtil.isDevicePlaying. Forward is drawn enabled only
         * when there is a next video, the device is playable and the player type is not 2; the
         * seek bar needs the same last two conditions. The clarity button's look depends on the
         * switch status or on support for jumping to another app.
         */
        private fun updateControllerView(device: Device) {
            isPlaying = DeviceUtil.isDevicePlaying(device)
            val isOtherVideo = DeviceUtil.getPlayerType(device) == 2
            val enablePlayPause =  !DeviceUtil.isFinishVideoPlay(device) && !DeviceUtil.isOfflineIm(device) && !DeviceUtil.isDeviceTransition(device)
            remoteView.findViewById<ImageView>(R.id.ivPlay).setImageResource(
                    if (isPlaying) R.drawable.ic_push_queue_pause
                    else R.drawable.ic_push_queue_play)
            val enableHd = DeviceUtil.getResSwitchStatus() == 2
                || DeviceUtil.isCanJumpOtherAppForPushing(curDevice)
            if (enableHd) {
                remoteView.findViewById<TextView>(R.id.ivHD).background = remoteView.resources.getDrawable(R.drawable.clarity_ring_shape)
                remoteView.findViewById<TextView>(R.id.ivHD).setTextColor(Color.parseColor("#BEBEBF"))
            } else {
                remoteView.findViewById<TextView>(R.id.ivHD).background = remoteView.resources.getDrawable(R.drawable.clarity_ring_diaable_shape)
                remoteView.findViewById<TextView>(R.id.ivHD).setTextColor(Color.parseColor("#424244"))
            }
            remoteView.findViewById<TextView>(R.id.ivHD).text = getResText(DeviceUtil.getDeviceRes(device))
            val enableForward = DeviceUtil.hasNextVideo(device)
            remoteView.findViewById<ImageView>(R.id.ivForward).setImageResource(
                    if (enableForward && enablePlayPause && !isOtherVideo) R.drawable.ic_push_queue_forward
                    else R.drawable.ic_push_queue_forward_disable)
            remoteView.findViewById<ImageView>(R.id.ivQuickForward).setImageResource(R.drawable.ic_queue_quickly_forward)
            remoteView.findViewById<ImageView>(R.id.ivQuicklyBack).setImageResource(R.drawable.ic_queue_quickly_back)
            remoteView.findViewById<OnlyHeSeekBar>(R.id.sbSeekBar).apply {
                isEnabled = enablePlayPause && !isOtherVideo
            }
            remoteView.findViewById<ImageView>(R.id.ivForward).apply {
                isEnabled = !isOtherVideo
            }
            remoteView.findViewById<ImageView>(R.id.ivQuickForward).apply {
                isEnabled = true
            }
            remoteView.findViewById<ImageView>(R.id.ivQuicklyBack).apply {
                isEnabled = true
            }
        }

        /**
         * Label for the clarity button. Live playback gets a fixed two-line label. Otherwise the
         * short name for the numeric resolution (-1 when the value is not numeric) is cut to four
         * characters and split two by two onto two lines: "ABCDEF" gives "AB\nCD", and "ABC" stays
         * on one line.
         */
        private fun getResText(switchRes: String?): String {
            if (DeviceUtil.isLivePlaying(curDevice)) {
                return "切换\n线路"
            }
            val defaultRes = if (Utils.isNumeric(switchRes)) switchRes!!.toInt() else - 1
            val localString = Utils.getResShortName(defaultRes).trim()
            return if (localString.length > 4){
                val firstString = localString.substring(0, 4)
                firstString.substring(0,2)+"\n"+firstString.substring(2,4)
            }else if (localString.length == 4){
                localString.substring(0, 2)+"\n"+localString.substring(2,4)
            }else {
                localString
            }
        }

        private fun initProgress() {
            // Attaches the seek-bar listener before the first progress update.
            remoteView.findViewById<OnlyHeSeekBar>(R.id.sbSeekBar).setOnBanSeekBarChangeListener(SeekBarChangeListener(this))
            updateProgressDevice(curDevice)
        }

        /**
         * While a push is active, the playing tag, the title and the arrow are shown, but only if
         * the device title is non-empty. Otherwise the first matching state text is used, in
         * order: wifi display, finished while not on wifi, offline, and else waiting to cast.
         */
        fun updateTitleLayout() {
            if (DeviceUtil.isPushingForDevice(curDevice)) {
                val drawable = ViewUtil.getDrawable(R.drawable.ic_playing_tag)
                val arrow = ViewUtil.getDrawable(R.drawable.ic_queue_right_arrow)
                val deviceTitle = DeviceUtil.getDeviceTitle(curDevice)
                if (!Utils.isEmptyOrNull(deviceTitle)) {
                    remoteView.findViewById<MarqueeText>(R.id.tvQueueTitle)
                            .setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow, null)
                    remoteView.findViewById<MarqueeText>(R.id.tvQueueTitle).text = "${StringUtil.getString(R.string.control_video_playing_text)}${deviceTitle}"
                }
            } else {
                val isFinished = DeviceUtil.isFinishVideoPlay(curDevice)
                remoteView.findViewById<MarqueeText>(R.id.tvQueueTitle).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                remoteView.findViewById<MarqueeText>(R.id.tvQueueTitle).text =
                    when (true) {
                        DeviceUtil.isWifiPlayDisplaying() -> StringUtil.getString(R.string.wifi_displaying)
                        (!DeviceUtil.isDeviceConnectWifi(curDevice) && isFinished) -> StringUtil.getString(R.string.landerel_state_10)
                        DeviceUtil.isOfflineIm(curDevice) -> StringUtil.getString(R.string.offline_device_title)
                        else -> StringUtil.getString(R.string.wait_cast)
                    }
            }
        }

        /**
         * Offline devices block every button. When nothing is being pushed, only hide-up, play,
         * quick forward and quick back go through, and the others show a push-first toast. Views
         * are identified by comparing v with the activity's findViewById results, which needs
         * remoteView to be in the activity's view tree.
         */
        override fun onClick(v: View?) {
            if (DeviceUtil.isOfflineIm(curDevice)) {
                Utils.showDefaultToast(R.string.im_offline_device_toast)
                return
            }
            if (!DeviceUtil.isPushingForDevice(curDevice)
                    && v != findViewById<ImageView>(R.id.ivHideUp)
                    && v != findViewById<ImageView>(R.id.ivPlay)
                    && v != findViewById<ImageView>(R.id.ivQuickForward)
                    && v != findViewById<ImageView>(R.id.ivQuicklyBack)) {
                Utils.showDefaultToast(R.string.push_first)
                return
            }
            if (v == findViewById<ImageView>(R.id.ivHideUp)) {
                showControllerDialog()
            } else if (v == findViewById<MarqueeText>(R.id.tvQueueTitle)) {
                if (DeviceUtil.isPushingForDevice(curDevice)) onEventTitle()
            } else if (v == findViewById<ImageView>(R.id.ivPlay)) {
                ControlPointManager.getmInstance().playOrPasue(curDevice.uuid, 34)
                LanderelHomePageUtils.sendPushQueueClickPingback("list_remote", if (DeviceUtil.isDevicePlaying(curDevice)) "pause" else "resumeply", DeviceUtil.getDeviceSource(curDevice))
            } else if (v == findViewById<TextView>(R.id.ivHD)) {
                resProxy.disposeOnclick()
            } else if (v == findViewById<ImageView>(R.id.ivForward)) {
                CmdMapWrap.playNext(curDevice.uuid)
                LanderelHomePageUtils.sendPushQueueClickPingback("list_remote", "next", DeviceUtil.getDeviceSource(curDevice))
            } else if (v == findViewById<ImageView>(R.id.ivQuicklyBack)) {
                ControlPointManager.getmInstance().flingLeft(curDevice.uuid, 29)
                LanderelHomePageUtils.sendPushQueueClickPingback("list_remote", "fast_backward", DeviceUtil.getDeviceSource(curDevice), Pair("clickmode", "2"))
            } else if (v == findViewById<ImageView>(R.id.ivQuickForward)) {
                ControlPointManager.getmInstance().flingRight(curDevice.uuid, 30)
                LanderelHomePageUtils.sendPushQueueClickPingback("list_remote", "fast_forward", DeviceUtil.getDeviceSource(curDevice), Pair("clickmode", "2"))
            }
        }

        /**
         * Enlarges the title's touch area by 10 dp and routes every button to onClick.
         */
        private fun initControllerView() {
            ViewUtil.addTouchArea(remoteView.findViewById<MarqueeText>(R.id.tvQueueTitle), Utils.dip2px(10f))
            remoteView.findViewById<MarqueeText>(R.id.tvQueueTitle).setOnClickListener(this)
            remoteView.findViewById<ImageView>(R.id.ivPlay).setOnClickListener(this)
            remoteView.findViewById<TextView>(R.id.ivHD).setOnClickListener(this)
            remoteView.findViewById<ImageView>(R.id.ivForward).setOnClickListener(this)
            remoteView.findViewById<ImageView>(R.id.ivHideUp).setOnClickListener(this)
            remoteView.findViewById<ImageView>(R.id.ivQuickForward).setOnClickListener(this)
            remoteView.findViewById<ImageView>(R.id.ivQuicklyBack).setOnClickListener(this)
        }

        fun showControllerDialog() {
            CommonDialogManager.getInstance().showControllerView(this@PushQueueActivity, curDevice, Utils.findWebUrl(curDevice), "", 1, "")
            LanderelHomePageUtils.sendPushQueueClickPingback("queue_remote", "goto_app_remote", DeviceUtil.getDeviceSource(curDevice))
        }

        /**
         * Any pending poll is removed first, so at most one is queued. The next read comes 1 s
         * later, and polling stops while the device is not playing.
         */
        private fun startCycleGetPosition() {
            if (isPlaying) {
                threadHandler.removeMessages(WHAT)
                threadHandler.sendDelayed(this.WHAT ,PushQueueRemoteControllerPositionAction(this),1000)
            } else {
                threadHandler.removeMessages(WHAT)
            }
        }
    }

    /**
     * Results for other devices are ignored. Code 22 refreshes progress. Code 322 saves the
     * auto-play flag from the result and redraws rows on success, and reloads the queue after 800
     * ms either way. Code 321 asks for the auto-play state again.
     */
    override fun onMsgResult(device: Device?, result: String?, isSuccess: Boolean, resultCode: Int) {
        super.onMsgResult(device, result, isSuccess, resultCode)
        device?.also {
            if (it.uuid == curDevice.uuid) {
                when (resultCode) {
                    22 -> {
                        remoteControllerView.updateProgressDevice(it)
                    }
                    322 -> {
                        if (isSuccess) {
                            getMmkv().encode("push_queue_auto_play", Utils.isOperateSuccess(result))
                            runOnUiThread { adapter.notifyDataSetChanged() }
                        }
                        requestQueueList(800)
                    }
                    321 -> {
                        requestAutoPlayStatus()
                    }
                }
            }
        }
    }

    /**
     * Switches the page to another device; a null device becomes an empty Device. An offline
     * device refreshes the strip at once, and any other is asked for its play state. The title,
     * queue and auto-play state are then reloaded for the new uuid.
     */
    override fun onDeviceItemClick(device: Device?) {
        super.onDeviceItemClick(device)
        curDevice = device?:Device()
        if (DeviceUtil.isOfflineIm(curDevice)){
            remoteControllerView.updateViewDevice(curDevice)
        }else {
            ControlPointManager.getmInstance().getPlayStateMsg(curDevice.uuid, 35)
        }
        initTitle()
        requestQueueList()
        requestAutoPlayStatus()
    }

    private fun requestAutoPlayStatus() {
        CmdMapWrap.requestAutoPlayStateForQueue(curDevice.uuid)
    }

    /**
     * Once the device reports finished playback, the exit button is disabled and made INVISIBLE,
     * which keeps its space in the title bar.
     */
    internal fun updateExitView(){
        val isFinish = DeviceUtil.isFinishVideoPlay(curDevice)
        ivRightIcon.apply {
            isEnabled = !isFinish
            visibility = if (isFinish) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * The delay is in milliseconds. The fetch runs on an IO coroutine in GlobalScope, and its
     * result reaches the list only through dataChangeAction.
     */
    fun requestQueueList(delayTime: Long = 0) {
        LogUtil.d("requestQueueList: delay time $delayTime")
        GlobalScope.launch(Dispatchers.IO) {
            delay(delayTime)
            PushQueueController.instance.requestQueueList()
        }
    }

    /**
     * Sets the panel height in dp and replaces the child only when a different view is asked for,
     * so NORMAL and SORTING keep the same remote strip attached.
     */
    private fun updateBottomView(addView: View, vHeight: Float) {
        flController.layoutParams.height = Utils.dip2px(vHeight)

        if (flController.childCount <= 0 || flController.getChildAt(0) != addView) {
            flController.removeAllViews()
            flController.addView(addView)
        }
    }

    private fun hideBottomViewAnim() {
        flController.startAnimation(hideAnim)
    }

    private fun showBottomViewAnim() {
        flController.startAnimation(showAnim)
    }

    /**
     * Refreshes the exit button, sends page pingbacks, asks for the auto-play state and reapplies
     * the current mode to the views.
     */
    override fun onResume() {
        super.onResume()
        updateExitView()
        LanderelHomePageUtils.sendPushQueueRpage()
        LanderelHomePageUtils.sendPushQueueRpage(Pair("block", "list_remote"))
        requestAutoPlayStatus()
        updateViewForStatus()
    }

    internal fun checkDatasLimit() {
        // Only lists of 800 rows or more reset isShowDialog and get onScrollListener attached.
        if (adapter.dataList.size >= 800) {
            isShowDialog = false
            recyclerView.addOnScrollListener(onScrollListener)
        }
    }

    private fun showDeviceList() {
        // Nothing is shown when the device list is null; the chosen device comes back through
        // DeviceChooseCallback.
        val deviceList = ControlPointManager.getmInstance().deviceList
        deviceList?.also {
            CommonDialogManager.getInstance().showMirrorDialog(this, it, curDevice.uuid,
                    DeviceChooseCallback(this))
        }
    }

    override fun onReceiveResultInfo(device: Device?) {
        super.onReceiveResultInfo(device)
        device?.also {
            // Updates for the current uuid replace curDevice, and the view refresh is posted to
            // the UI thread.
            if (it.uuid == curDevice.uuid) {
                curDevice = it
                runOnUiThread(PushQueueReceiveResultRunnable(this,it))
            }
        }
    }

    override fun onDeviceRemoved(device: Device?) {
        super.onDeviceRemoved(device)
        updateShowDeviceListArrow()
    }

    override fun onDeviceAdded(device: Device?) {
        super.onDeviceAdded(device)
        updateShowDeviceListArrow()
    }

    //更新空状态页面
    internal fun updateEmptyView(isShow: Boolean) {
        // The empty view and the list swap visibility, and the queue save-time text is reloaded
        // from config on each call.
        llEmptyView.visibility = if (isShow) View.VISIBLE else View.GONE
        srRefresh.visibility = if (isShow) View.GONE else View.VISIBLE
        tvQueueSaveTime.text = ConfigHomeManager.getInstance().queueTimeoutText
    }

    /**
     * A count of zero shows the plain delete text in gray; a positive count shows the formatted
     * count in green. Select-all switches to its cancel form only when the count is above zero and
     * equals the list size: 3 of 3 switches it, 2 of 3 keeps select-all.
     */
    private fun setDeleteNum(selectDeleteNum: Int) {
        deleteLayout.findViewById<TextView>(R.id.tvDeleteNum).text =
                if (selectDeleteNum == 0) {
                    deleteLayout.findViewById<TextView>(R.id.tvDeleteNum).setTextColor(ViewUtil.getColor(R.color.c_979797))
                    StringUtil.getString(R.string.delete)
                }else {
                    deleteLayout.findViewById<TextView>(R.id.tvDeleteNum).setTextColor(ViewUtil.getColor(R.color.c_1ed75e))
                    StringUtil.getString(R.string.delete_count).format(selectDeleteNum)
                }
        deleteLayout.findViewById<TextView>(R.id.tvAllSelect).apply {
            if (selectDeleteNum > 0 && selectDeleteNum == adapter.dataList.size) {
                tag = TAG_CANCEL_SELECT_ALL
                text = StringUtil.getString(R.string.cancel_select_all)
            } else {
                tag = TAG_SELECT_ALL
                text = StringUtil.getString(R.string.select_all_tip)
            }
        }
    }

    /**
     * Reports whether the device tvid differs from the last one seen, or none was recorded yet,
     * and then records the new tvid, storing null as empty. An old "a" with a new "a" returns
     * false; an old "" with a new "a" returns true.
     */
    internal fun isChangeForPushingTvid(device: Device): Boolean {
        val tvid = DeviceUtil.getDeviceTvid(device)
        LogUtil.i("Controller: PushQueue: isChangeForPushingTvid... oldTvid:$oldPushTvid tvid:$tvid")
        val curChange = tvid != oldPushTvid || Utils.isEmptyOrNull(oldPushTvid)
        oldPushTvid = tvid?:""
        return curChange
    }

    internal fun exitHotVideoPushing() {
        ControlPointManager.getmInstance().exitPlayer(curDevice.uuid, 94)
    }

    internal fun scrollerTop() {
        // Skipped for an empty list; the scroll is posted so that it runs after pending layout.
        if (adapter.dataList.isEmpty()) return
        recyclerView.post(ScrollerTopRunnable(recyclerView, this))
    }


    /**
     * Chooses the row to scroll to: the last row matching the device's playing item, else the last
     * row flagged isLastPlayed, else 0. With rows 1 and 4 flagged as last played and nothing
     * playing, the result is 4.
     */
    internal fun calculateTopPosition(): Int {
        var playPos = -1
        var lastPlayTime = -1
        var cIndex = 0
        for (item in adapter.dataList) {
            if (adapter.isPlayingForDevice(item)) {
                playPos = cIndex
            }
            if (item.isLastPlayed) {
                lastPlayTime = cIndex
            }
            cIndex++
        }
        when {
            playPos > -1 -> return playPos
            lastPlayTime > -1 -> return lastPlayTime
            else -> return 0
        }
    }

    // 今天零点的时间戳（秒）
    private fun getTodayStartTime(): Long {
        // Milliseconds keep their current value, but dividing by 1000 drops them, giving local
        // midnight in whole seconds.
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar.time.time / 1000
    }

    private fun isYesterdayTime(createTime: Long): Boolean {
        // Yesterday is the range [midnight-86400, midnight). With midnight at 1000000, a time of
        // 913600 counts and 1000000 does not.
        val todayStartTime = getTodayStartTime()
        return todayStartTime - 86400 <= createTime && todayStartTime > createTime
    }

    private fun isCurDayTime(createTime: Long): Boolean {
        // Anything from midnight on counts as today, including future times.
        return createTime >= getTodayStartTime()
    }

    private fun isLongTime(createTime: Long): Boolean {
        // True when the time is more than 86400 seconds before now.
        return createTime < System.currentTimeMillis() / 1000 - 86400
    }

    /**
     * Opens on the phone whatever the device is playing. Video type 3 goes to the proxy's own
     * handler. Otherwise a web URL is found, using the device URL when dongle auto-play applies,
     * and is dropped unless it starts with http. Sources served by another app launch that app,
     * trying a jump by video id first. The rest open WebVideoPlayActivity or a native detail page,
     * subject to player type, source and session checks.
     */
    fun onEventTitle() {
        if (DeviceUtil.isWifiPlayDisplaying()) return
        mProxyManager = VideoShowProxyManager(this@PushQueueActivity)
        mProxyManager?.initDevice(curDevice)
        val videoType = mProxyManager?.updateVideoType(curDevice)
        if (videoType == 3) {
            mProxyManager?.disposeBaiduUrlOnclick(curDevice)
            return
        }
        var webUrl = Utils.findWebUrl(curDevice)
        if (Utils.isSupportDongleAutoPlay(curDevice)) {
            webUrl = DeviceUtil.getDeviceUrl(curDevice)
        }

        LogUtil.e("webUrl==$webUrl")
        if (!Utils.isEmptyOrNull(webUrl)) {
            // Any URL that does not start with http is cleared; the https test is already covered
            // by the http one.
            if (!webUrl.startsWith("http") && !webUrl.startsWith("https")) {
                webUrl = ""
            }
        }
        var liveshow = false
        val domain = DeviceUtil.getDeviceSource(curDevice)
        var docTitle = DeviceUtil.getTitle()
        if (isOpenOtherApp(webUrl)) {
            // One-slot array that checkAppExist fills with the package name when the app is
            // installed.
            val pkg = arrayOfNulls<String>(1)
            if (!checkAppExist(pkg)) {
                return
            }
            if ((pkg.isNotEmpty() && !Utils.isEmptyOrNull(pkg[0]))) {
                LogUtil.d(TAG, "jump to third app pkg:" + pkg[0])
                val launch = MyApplicationLike.getInstance().packageManager
                        .getLaunchIntentForPackage(pkg[0].toString())
                if (launch != null) {
                    var tvid: String?
                    val isSupportFinish = isSupportFinishJumpOtherApp()
                    // When playback has finished and the previous item came from another app, the
                    // previous video id, source and title replace the current ones.
                    tvid = if (isSupportFinish) {
                        DeviceUtil.getDeviceVideoIdPrev(curDevice)
                    } else {
                        DeviceUtil.getDeviceTvid()
                    }
                    val domainTemp = if (isSupportFinish) DeviceUtil.getDeviceSourcePrev(curDevice) else domain
                    docTitle = if (isSupportFinish) DeviceUtil.getDeviceTitle(curDevice) else docTitle
                    if (!Utils.isEmptyOrNull(tvid)) {
                        LogUtil.d(TAG, "webUrl : $webUrl")
                        val jumpObjNew = JumpThirdPartManager(this, domainTemp, docTitle, DeviceUtil.getDeviceDocId(), webUrl)
                        // A successful jump by video id ends here; otherwise the app's launcher
                        // intent is started.
                        if (jumpObjNew.jumpedByVid(domainTemp, tvid, "", "", false)) {
                            return
                        }
                    }
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(launch)
                    return
                }
            }
        }
        // Only player type 1, a push accepted by isCurrentPushBaiduYun, and a source other than
        // the two excluded keys reach the web player.
        if (DeviceUtil.getPlayerType() != 1) return
        if (!isCurrentPushBaiduYun()) return
        if (domain == "wolive" || domain == "wovideo") {
            return
        }
        val intent = Intent(this, WebVideoPlayActivity::class.java)
        intent.putExtra("URL", webUrl)

        if (curDevice.info != null) {
            intent.putExtra("VideoName", curDevice.info?.value?.title)
            val deviceSession = curDevice.info?.value?.session ?: ""
            val castedSession = PreferenceUtil.getmInstance().getCastedSession(curDevice.uuid)

            LogUtil.e("deviceSession==$deviceSession castedSession==$castedSession")

            // Without dongle auto-play, the device's session must equal the session stored when
            // casting, or nothing opens.
            if (!Utils.isSupportDongleAutoPlay(curDevice)) {
                if (deviceSession != castedSession) {
                    return
                }
            }
            // liveshow is set when the session contains liveshow, or when dongle auto-play applies
            // to the zhibo source.
            if (!deviceSession.contains("liveshow")) {
                if (Utils.isSupportDongleAutoPlay(curDevice) && domain == "zhibo") {
                    intent.putExtra("liveshow", true)
                    liveshow = true
                }
            } else {
                intent.putExtra("liveshow", true)
                liveshow = true
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        docTitle = curDevice.info?.value?.title?:""

        // isCollect is true when collection_id is empty, and then album_id becomes the doc id;
        // otherwise collection_id does.
        val isCollect = Utils.isEmptyOrNull(curDevice.info?.value?.collection_id)

        val docId = if (isCollect) curDevice.info?.value?.album_id else {
            curDevice.info?.value?.collection_id
        }
        // jumpToNativeDetail receives an action that starts the web intent. If it accepts the
        // request the method returns here; otherwise the web intent is started directly.
        if (jumpToNativeDetail(docTitle, docId, webUrl, liveshow, DeviceUtil.getDeviceTvid(curDevice), Action1<Int?> { startActivity(intent) })){
            return
        }
        startActivity(intent)
    }

    /**
     * True when finished playback left a previous video id from a source other than the default
     * site, or when the current source is none of the three built-in source keys.
     */
    private fun isOpenOtherApp(webUrl: String?): Boolean {
        DeviceUtil.getDeviceKey()
        val isFinish = DeviceUtil.isFinishVideoPlay(curDevice)
        val lastWebSource = DeviceUtil.getDeviceSourcePrev(curDevice)
        val lastTvid = DeviceUtil.getDeviceVideoIdPrev(curDevice)
        if (isFinish && "iqiyi" != lastWebSource && !Utils.isEmptyOrNull(lastTvid)) {
            return true
        }

        val deviceSource = DeviceUtil.getDeviceSource(curDevice)
        val isiqiyi = "iqiyi" == deviceSource
        val isbaiduyun = "baiduyun" == deviceSource
        val iszhibo = "zhibo" == deviceSource
        return !(isiqiyi || isbaiduyun || iszhibo)
    }

    /**
     * Because the vararg element type is Array<String?>, pkg[0] is the caller's array, so
     * pkg[0][0] writes the package name back to it. The previous source is used when
     * isSupportFinishJumpOtherApp holds, and one source is looked up under another key for player
     * type 2. An empty source or a missing config returns false.
     */
    private fun checkAppExist(vararg pkg: Array<String?>): Boolean {
        val source = if (isSupportFinishJumpOtherApp()) DeviceUtil.getDeviceSourcePrev(curDevice) else DeviceUtil.getDeviceSource(curDevice)
        // 判断是否是第三方的app
        if (!Utils.isEmptyOrNull(source)) {
            val sourceTemp = if(source == "tencent" && DeviceUtil.getPlayerType(curDevice) == 2) "qqmusic" else source
            val info = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(sourceTemp)
            info?.extra?:return false
            val checkApp = Utils.checkApp(info.extra.pkg_Android)
            if (checkApp && pkg.isNotEmpty()) {
                pkg[0][0] = info.extra.pkg_Android
            }
            return checkApp
        }
        return false
    }

    /**
     * True only after finished playback that left a previous title and video id, from a source
     * outside the six listed keys.
     */
    private fun isSupportFinishJumpOtherApp(): Boolean {
        val isFinish = DeviceUtil.isFinishVideoPlay(curDevice)
        val lastTitle = DeviceUtil.getDeviceTitlePrev(curDevice)
        val lastTvid = DeviceUtil.getDeviceVideoIdPrev(curDevice)
        val lastWebSource = DeviceUtil.getDeviceSourcePrev(curDevice)
        return isFinish && !Utils.isEmptyOrNull(lastTitle) && !Utils.isEmptyOrNull(lastTvid)
                && ("iqiyi" != lastWebSource
                && "zhibo" != lastWebSource
                && "local" != lastWebSource
                && "baiduyun" != lastWebSource
                && "other" != lastWebSource
                && "wolive" != lastWebSource)
    }

    /**
     * Defaults to true. Only a push from that source whose key differs from a non-null id returned
     * by Utils gives false.
     */
    private fun isCurrentPushBaiduYun(): Boolean {
        var isPushBaiduVideo = true
        if (curDevice.info != null) {
            if (curDevice.info.value != null) {
                val key = curDevice.info.value.key
                val qiyiKey = Utils.getQiyiId()
                isPushBaiduVideo = "baiduyun" != curDevice.info.value.source || qiyiKey == null || qiyiKey == key
            }
        }
        return isPushBaiduVideo
    }

    /**
     * Accepts only a non-empty docId, non-live playback and a video type other than 5, 6, 8 or 9.
     * A null mProxyManager gives a null type, which passes the check. The title lookup then runs
     * on the shared executor, and its result goes to PushQueueJumpToNativeDetailAction.
     */
    internal fun jumpToNativeDetail(title: String?, docId: String?, videoUrl: String?, isLive: Boolean, tvid: String?, action: Action1<Int?>?): Boolean {
        val videoType = mProxyManager?.updateVideoType(curDevice)
        if (!Utils.isEmptyOrNull(docId) && videoType != 5 && videoType != 6 && !isLive && videoType != 8 && videoType != 9) {
            readCursorForTitleInThread(title?:"", docId?:"", PushQueueJumpToNativeDetailAction(this, docId, tvid, videoUrl, action))
            return true
        }
        return false
    }

    private fun readCursorForTitleInThread(docTitle: String, docId: String?, action2: Action2<String?, String?>) {
        // Only the title and the callback reach the runnable; docId is not passed on.
        ThreadExecutorManager.getmInstance().execute(ReadCursorForTitleRunnable(docTitle, action2))
    }

    /**
     * Launches the app configured for the item's source if it is installed, trying a jump by
     * vedioKey first and then the launcher intent. Returns true once either way launched. Returns
     * false when the source has no config, the app is not installed, or it has no launch intent.
     */
    internal fun jumpThirdApp(itemData: PushQueueInfo): Boolean {
        val domain = Utils.changeKeywordToSiteId(itemData.source)
        val serviceName = Utils.changeKeywordToSiteId(itemData.titleQueue)
        val netInfo = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(domain)
        val extra = netInfo?.extra
        var pkg: String? = null
        var checkApp = false
        if (extra != null) {
            checkApp = Utils.checkApp(extra.pkg_Android)
            if (checkApp) {
                pkg = extra.pkg_Android
            }
        }
        if (checkApp) {
            LogUtil.d(TAG, "jump to third app pkg:$pkg")
            val launch = MyApplicationLike.getInstance().packageManager
                    .getLaunchIntentForPackage(pkg.toString())
            if (launch != null) {
                val videoId = itemData.vedioInfo?.vedioKey
                LogUtil.d("$TAG jumpThirdApp: $itemData")
                val manager = JumpThirdPartManager(this, domain, serviceName, itemData.detail?.docid, itemData.jumpUrlForThird)
                if (manager.jumpedByVid(domain, videoId, "", "", false)) {
                    return true
                }
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(launch)
                return true
            }
        }
        return false
    }

    override fun getStatusBarColor() = R.color.c_151617

    internal class CompleteClickListener (activity: PushQueueActivity) : View.OnClickListener {
        /**
         * Holds the activity weakly; once the reference is cleared, a click does nothing.
         */
        private val weakReference:WeakReference<PushQueueActivity> = WeakReference(activity)

        override fun onClick(v: View?) {
            val activity = weakReference.get() ?: return
            // A sort is saved (and a delete mode left) by the sort listener first.
            PushQueueTitleSortClickListener(activity).onClick(v)
            // Runs after the sort listener, so that listener still sees the edit mode that was
            // active.
            activity.apply {
                isPushOnClick = true
                editStatus = QueueState.NORMAL
                updateViewForStatus()
                showBottomViewAnim()
            }
        }
    }

    /**
     * Dragging pauses polling through the controller view. On release, the bar's progress is sent
     * as a seek, with -1 as the last argument when the thumb is at the end and 0 otherwise. Ad
     * videos skip the seek and only clear the drag flag.
     */
    internal inner class SeekBarChangeListener (queueView:PushQueueRemoteControllerView):MySeekBar.OnBanSeekBarChangeListener{
        private val weakReference:WeakReference<PushQueueRemoteControllerView> = WeakReference(queueView)

        override fun onTouchMoveAction() {
            val controllerView = weakReference.get() ?: return
            controllerView.pauseGetposition()
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            val controllerView = weakReference.get() ?: return
            // Every progress change, whether from the user or from code, posts a
            // SeekBarProgressRunnable to the UI thread.
            runOnUiThread(SeekBarProgressRunnable(controllerView, progress))
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            val controllerView = weakReference.get() ?: return
            // Records the current media position before polling stops.
            controllerView.startPosition = DeviceUtil.getCurrentMediaPosition(curDevice, false)
            controllerView.pauseGetposition()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val controllerView = weakReference.get() ?: return
            if (DeviceUtil.isAdVideo(curDevice)) {
                controllerView.resumeGetPosition()
                return
            }
            val point = seekBar.progress
            if (seekBar.max == seekBar.progress) {
                ControlPointManager.getmInstance().doSeek(curDevice, point, -1)
            }else
                ControlPointManager.getmInstance().doSeek(curDevice, point, 0)
        }
    }

}
