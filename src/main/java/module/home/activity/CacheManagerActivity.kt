/*
 * Shows the cache state of one remote device and lets the user select and delete cached items.
 * initData reads the device from the launch intent and wires a CacheManagerAdapter into the list.
 * onResume sends a cache request and starts a 5 second polling loop. Replies come back through
 * onMsgResult tagged 202 and are filtered by the device uuid; they update the size bar, the list
 * and the empty view on the main thread. While adapter.isEdit is true, polling sends nothing and
 * replies no longer replace the list, so the user's selection survives until edit mode ends.
 */
package module.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.sahasbhop.apngview.ApngImageLoader

import common.base.activity.BaseActivity
import common.manager.CommonDialogManager
import common.utils.generic.Action1
import common.utils.handler.ThreadHandlerUtil
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.utils.tool.ViewUtil
import common.view.BaseDialog

import kotterknife.bindView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import module.home.control.CacheManagerAdapter
import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap

import support.apng.TvgApngImageLoader

import tv.landerel.androidphone.R

class CacheManagerActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set once in initData; uuid is kept separately so incoming results and polls can be matched
     * against it.
     */
    lateinit var device: Device
    lateinit var uuid: String
    val ivBack by bindView<ImageView>(R.id.ivBack)
    val tvTitle by bindView<TextView>(R.id.tvTitle)
    val tvSave by bindView<TextView>(R.id.tvSave)
    val layoutOfBottom by bindView<View>(R.id.layoutOfBottom)
    val recyclerView by bindView<RecyclerView>(R.id.recyclerView)
    val tvSelectAll by bindView<TextView>(R.id.tvSelectAll)
    val tvDelete by bindView<TextView>(R.id.tvDelete)
    val vLine by bindView<View>(R.id.bottomLineId)
    val noCacheLayout by bindView<View>(R.id.noCacheLayout)
    val iv1TipIcon by bindView<ImageView>(R.id.iv1TipIcon)
    val iv2TipIcon by bindView<ImageView>(R.id.iv2TipIcon)
    val tv1Tip by bindView<View>(R.id.tv1Tip)
    val tv2Tip by bindView<View>(R.id.tv2Tip)
    val tvAllSize by bindView<TextView>(R.id.tvAllSize)
    val rlSizeLayout by bindView<RelativeLayout>(R.id.rlSizeLayout)


    val rlLoadingLayout by bindView<View>(R.id.iLoading)
    val ivLoading by bindView<ImageView>(R.id.ivLoading)

    lateinit var adapter: CacheManagerAdapter
    /**
     * Stored select-all state, flipped by the select-all button and cleared by updateBottomView
     * when it resets.
     */
    var isAllSelect = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cache_manager_layout)
        // Stays hidden until a reply with at least one item makes updateNoCacheView show it.
        tvSave.visibility = View.INVISIBLE
        initData()
        initBottomView()
        initOnclick()
        // The spinner stays up until the first 202 reply reaches onMsgResult.
        updateLoading(true)
    }

    override fun onResume() {
        super.onResume()
        // An immediate request on each resume, and then the timer takes over; timerRequestData
        // clears its own pending message, so repeated resumes do not stack timers.
        requestAllData()
        timerRequestData()
    }

    // Re-requests the cache data every 5 seconds until the page is finished.
    private fun timerRequestData() {
        // Dropping any queued message 1 first keeps only one polling chain alive.
        threadUtil.removeMessages(1)
        threadUtil.sendDelayed(1, Action1<Int> {
            requestAllData()
            // The request above still runs once on a finished page; this check only stops the
            // rescheduling.
            if (!Utils.isActivityFinished(this@CacheManagerActivity)) {
                LogUtil.i("Cache: timer delay 5000 ...")
                timerRequestData()
            }
        }, 5000)
    }

    private fun initBottomView() {
        tvSelectAll.setText(R.string.select_all_tip)
        tvSelectAll.setTextColor(ViewUtil.getColor(R.color.c_424242))
        tvSelectAll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.44F)
        tvDelete.setText(R.string.delete)
        tvDelete.setTextColor(ViewUtil.getColor(R.color.c_424242))
        tvDelete.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.44F)
        vLine.setBackgroundColor(ViewUtil.getColor(R.color.c_cccccc))
    }

    lateinit var threadUtil: ThreadHandlerUtil

    lateinit var linearLayoutManager: LinearLayoutManager

    private fun initData() {
        // The handler is created here, before onResume starts the timer, and is released in
        // onDestroy.
        threadUtil = ThreadHandlerUtil.create(CacheManagerActivity.toString())
        linearLayoutManager = LinearLayoutManager(this)
        // With no "device" extra, a fresh Device() is used, and uuid and the title come from it.
        device = intent?.getParcelableExtra("device") ?: Device()
        uuid = device.uuid
        tvTitle.text = device.friendlyName
        adapter = CacheManagerAdapter(device, this)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        // A zero change duration keeps rows from animating on each polling refresh.
        recyclerView.itemAnimator?.changeDuration = 0

    }

    override fun onMsgResult(device: Device?, msg: String?, isSucceed: Boolean, tag: Int) {
        super.onMsgResult(device, msg, isSucceed, tag)
        val theUuid = device?.uuid ?: ""
        // Replies for any other device are ignored.
        if (theUuid == this@CacheManagerActivity.uuid) {
            when (tag) {
                202 -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        updateLoading(false)
                        val map = Utils.jsonStrToMap(msg)
                        // The size bar refreshes even in edit mode; only the list update below is
                        // skipped.
                        updateSizeView(map)
                        if (adapter.isEdit) {
                            return@launch
                        }
                        // setOriginData returns the list built from the reply, and its emptiness
                        // picks the empty-state view.
                        val resultList = adapter.setOriginData(map)
                        if (resultList.isEmpty()) {
                            LogUtil.i("Cache: result map data is empty")
                            updateNoCacheView(true)
                        } else {
                            updateNoCacheView(false)
                        }
                    }
                }
                // These tags make the page ask for the full data again.
                203, 204, 205 -> requestAllData()
            }
        }
    }

    private fun updateSizeView(map: Map<String, Any>) {
        // The reply must hold a "value" map; otherwise nothing here changes. Missing used_cache or
        // total_cache counts as "0", and a non-integer string makes toInt throw
        // NumberFormatException.
        val valueObj = map["value"]
        if (valueObj is Map<*, *>) {
            val valueMap = valueObj as Map<String, Any>
            val used = valueMap["used_cache"]?.toString() ?: "0"
            val total = valueMap["total_cache"]?.toString() ?: "0"
            val remaining = total.toInt() - used.toInt()
            // The bar is hidden when total is "0" or used exceeds total, though its text is still
            // set.
            rlSizeLayout.visibility = if (total == "0" || remaining < 0) View.GONE else View.VISIBLE
            // Values are divided by 1024 twice and labelled G. For example, used 1572864 and total
            // 4194304 give remaining 2621440, so the text shows "1.5G" and "2.5G".
            tvAllSize.text = String.format(StringUtil.getString(R.string.cache_size_state_tip),
                    String.format("%.1f", used.toDouble() / 1024 / 1024) + "G",
                    String.format("%.1f", remaining.toDouble() / 1024 / 1024) + "G")
        }
    }

    /**
     * Empty state hides and disables the edit button; a non-empty state shows it with a label that
     * matches the current edit mode.
     */
    private fun updateNoCacheView(visible: Boolean) {
        noCacheLayout.visibility = if (visible) View.VISIBLE else View.GONE
        tvSave.isEnabled = !visible
        tvSave.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        tvSave.setText(if (adapter.isEdit) R.string.cancel else R.string.edit_tip)
        if (adapter.isEdit) {
        } else {
        }
        // The two hint icons and texts are hidden when device.isBindedForIm() returns true and
        // shown otherwise.
        if (visible) {
            val isBinded = device.isBindedForIm()
            iv1TipIcon.visibility = if (isBinded) View.GONE else View.VISIBLE
            tv1Tip.visibility = if (isBinded) View.GONE else View.VISIBLE
            iv2TipIcon.visibility = if (isBinded) View.GONE else View.VISIBLE
            tv2Tip.visibility = if (isBinded) View.GONE else View.VISIBLE
        }
    }

    override fun onReceiveResultInfo(device: Device) {
        super.onReceiveResultInfo(device)
        // Device info is handed to the adapter on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            adapter.onReceiveResultInfo(device)
            LogUtil.i("launch onResult info:$device")
        }
    }

    override fun onDeviceRemoved(paramDevice: Device?) {
        super.onDeviceRemoved(paramDevice)
        val uuid = paramDevice?.uuid
        // The page closes when its own device disappears.
        if (uuid == device.uuid) {
            finishPage()
        }
    }

    /**
     * Leaves edit mode and hides the bottom bar, but it neither clears selections nor rebinds
     * rows.
     */
    fun resetView() {
        adapter.isEdit = false
        tvSave.setText(R.string.edit_tip)
        layoutOfBottom.visibility = View.GONE
    }

    private fun initOnclick() {
        ivBack.setOnClickListener(this)
        tvSave.setOnClickListener(this)
        tvSelectAll.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
    }


    private fun requestAllData() {
        LogUtil.i("Cache: request All data isedit: ${adapter.isEdit}")
        // Requests are skipped while editing so a reply cannot overwrite the selection; the timer
        // keeps ticking and resumes requesting afterwards.
        if (adapter.isEdit) {
            return
        }
        // The result is not awaited; the reply arrives later through onMsgResult with tag 202.
        GlobalScope.async(Dispatchers.IO) {
            CmdMapWrap.requestCacheAllData(uuid, 202)
        }
    }


    override fun onDestroy() {
        // The polling message is removed and the handler released before the activity is torn
        // down.
        threadUtil.removeMessages(1)
        threadUtil.releaseData()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finishPage()
            R.id.tvSave -> {
                // Leaving edit mode clears every selection and resets the bottom bar; entering it
                // restores the default bottom labels.
                adapter.isEdit = !adapter.isEdit
                tvSave.setText(if (adapter.isEdit) R.string.cancel else R.string.edit_tip)
                layoutOfBottom.visibility = if (adapter.isEdit) View.VISIBLE else View.GONE
                if (!adapter.isEdit) {
                    adapter.selectAll(false)
                    updateBottomView(false, true)
                } else {
                    initBottomView()
                }
                // All rows are rebound so they pick up the new edit state.
                adapter.notifyDataSetChanged()
            }
            R.id.tvSelectAll -> {
                // Select-all works only in edit mode.
                if (adapter.isEdit) {
                    isAllSelect = !isAllSelect
                    adapter.selectAll(isAllSelect)
                    updateBottomView(isAllSelect, false)
                }
            }
            R.id.tvDelete -> {
                deleteShowDialog()
            }
        }
    }

    fun updateBottomView(isAllSelect: Boolean, isReset: Boolean) {
        if (isReset) {
            this.isAllSelect = false
            initBottomView()
            return
        }
        // isReset ignores the passed flag, clears the stored one and restores the default labels.
        this.isAllSelect = isAllSelect
        tvSelectAll.setText(if (isAllSelect) R.string.cancel_select_all else R.string.select_all_tip)
        // The delete label shows the selected count and turns red when at least one item is
        // selected.
        val selectCount = adapter.getSelectCount()
        tvDelete.text = if (selectCount == 0) {
            StringUtil.getString(R.string.delete)
        } else {
            String.format(StringUtil.getString(R.string.delete_count), selectCount)
        }
        tvDelete.setTextColor(if (selectCount == 0) ViewUtil.getColor(R.color.c_424242) else ViewUtil.getColor(R.color.c_eb4040))
    }

    private fun deleteShowDialog() {
        // With no matching item (null or an empty map), deletion runs at once without a dialog.
        val found = adapter.findPlayingVideo()

        if (found == null || found.isEmpty()) {
            adapter.deleteItem()
            return
        } else {
            var title = found["title"]?.toString() ?: ""
            // The title is cut to 7 characters plus "...", so "ABCDEFGHIJ" becomes "ABCDEFG...". A
            // title of exactly 7 characters also gets the suffix.
            if (title.length >= 7) {
                title = title.substring(0, 7) + "..."
            }
            val format = String.format(StringUtil.getString(R.string.cache_delete_dialog), title)
            val msg = StringUtil.getString(R.string.is_config_delete_tip)

            CommonDialogManager.getInstance().showHasTitleDialog(this@CacheManagerActivity
                    , format, msg,
                    2,
                    StringUtil.getString(R.string.cancel),
                    StringUtil.getString(R.string.ok),
                    object : BaseDialog.DialogCallback<Any>() {
                        override fun onLeftClick(v: View?) {
                            // Cancel keeps that item out of the deletion, and the other selected
                            // items are still deleted.
                            updateItem(false)
                        }

                        override fun onRightClick(v: View?) {
                            // OK leaves the item selected, so it is deleted with the rest.
                            updateItem(true)
                        }

                        override fun onCloseClick(v: View?) {
                            updateItem(false)
                        }

                        private fun updateItem(isSelect: Boolean) {
                            // The item is deselected by writing the string "false" under
                            // "isSelect", which needs found to be a mutable map at runtime, or the
                            // cast throws ClassCastException.
                            if (!isSelect) (found as MutableMap<String, Any>)["isSelect"] = "false"
                            adapter.deleteItem()
                        }
                    })
        }
    }

    private fun updateLoading(isShow: Boolean) {
        if (isShow) {
            // The animation loads only when the spinner is shown; hiding just changes visibility.
            TvgApngImageLoader.getInstance().displayApng("assets://apng/loading.png", ivLoading, ApngImageLoader.ApngConfig(0, true, true))
        }
        rlLoadingLayout.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The device goes in as the "device" extra that initData reads; a null device makes the
         * page fall back to Device().
         */
        fun launchMe(ctx: Context, device: Device?) {

            val intent = Intent(ctx, CacheManagerActivity::class.java)
            intent.putExtra("device", device)
            LogUtil.i("Cache: launch me params device ${device?.toString()}")
            ctx.startActivity(intent)
        }
    }

}
