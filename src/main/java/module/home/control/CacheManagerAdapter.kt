/*
 * Shows a device's cached-video list as a RecyclerView, lets the user select and delete entries,
 * pause or resume downloads, and push finished videos to the device. A reply map goes through
 * setOriginData, which keeps the raw list in originData and a copy grouped under header rows in
 * data, built by spaseData. Both lists hold the same item maps, so a selection flag written
 * through data is seen by the count and all-selected checks on originData. Device status from
 * onReceiveResultInfo replaces device and redraws rows, so rows marked playing or pushing follow
 * the device's state.
 */
package module.home.control

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.iqiyi.passportsdk.Passport

import common.base.control.BaseRecyclerViewAdapter
import common.interfaces.IClosable
import common.manager.CommonDialogManager
import common.manager.HistoryUpdateManager
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.StringUtil.getString
import common.utils.tool.Utils
import common.utils.tool.Utils.dip2px
import common.utils.tool.Utils.getAcfunId1
import common.utils.tool.Utils.getBiliBangAid
import common.utils.tool.Utils.getBiliId1
import common.utils.tool.Utils.isEmptyOrNull
import common.utils.tool.ViewUtil.getColor
import common.view.BaseDialog

import java.net.URLDecoder

import kotterknife.bindView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import module.home.activity.CacheManagerActivity
import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap

import support.fresco.FrescoUtils

import tv.landerel.androidphone.R

class CacheManagerAdapter(device: Device, val activity: CacheManagerActivity?) :
    BaseRecyclerViewAdapter<CacheManagerAdapter.CacheHolder, List<Map<String, Any>>>(),IClosable{


    /**
     * Raw list with no header rows; it is the source for selection, deletion and finding the
     * playing video.
     */
    private var originData: List<Map<String, Any>> = ArrayList()
    /**
     * Displayed list: originData regrouped by spaseData with header maps added, so positions here
     * differ from positions in originData.
     */
    private var data: List<Map<String, Any>> = ArrayList()

    var device: Device = device
    /**
     * When true, rows show a selection icon and a tap toggles selection instead of starting,
     * resuming or stopping a download.
     */
    var isEdit: Boolean = false

    companion object {
        /**
         * View types: header rows are told apart by having a "tag" key (see getItemViewType).
         */
        const val ITEM_YPTE_CACHED_TAB: Int = 1
        const val ITEM_YPTE_CACHED_ITEM: Int = 2
        const val IS_SELECT_KEY = "isSelect"

        /**
         * Download states, kept as strings because they are compared directly with each item's
         * "state" value.
         */
        const val WAIT_STATE = "0"
        const val DOWNLOAD_STATE = "1"
        const val STOP_STATE = "2"
        const val FINISH_STATE = "3"
        const val ERROR_STATE = "4"
    }

    /**
     * True on an empty list, because all() of no elements is true.
     */
    fun isAllSelect() = originData.all { it[IS_SELECT_KEY] == "true" }

    /**
     * The cast needs the maps to be mutable at runtime; selections are stored as the strings
     * "true" or "false", not as booleans.
     */
    fun selectAll(isSelect: Boolean) {
        originData.forEach {
            (it as MutableMap<String, String>)[IS_SELECT_KEY] = isSelect.toString()
        }
        notifyDataSetChanged()
    }

    fun getSelectCount() = originData.count { it[IS_SELECT_KEY] == "true" }

    /**
     * Work is split across threads: filtering and the delete command run on the IO dispatcher, and
     * the rebuilt list is assigned to data back on the main dispatcher, after await, before the
     * activity and list are refreshed.
     */
    fun deleteItem() {
        GlobalScope.launch(Dispatchers.Main) {
            data = GlobalScope.async(Dispatchers.IO) {
                val ids = StringBuilder()
                // The append inside the predicate always returns a non-null builder, so each
                // selected item is dropped and its id is added to a comma-separated list at the
                // same time.
                originData = originData.filterNot { m ->
                    m[IS_SELECT_KEY] == "true" && ids.append(m["id"]).append(",") != null
                }
                // Nothing is sent when no item was selected; substring drops the trailing comma,
                // so ids a and b go out as "a,b".
                if (ids.isNotEmpty()) {
                    CmdMapWrap.sendDeleteCacheMsg(device.getUUID(),
                        ids.substring(0, ids.length - 1), 203)
                }
                spaseData(originData)
            }.await()

            activity?.resetView()

            notifyDataSetChanged()
        }
    }

    /**
     * Returns the last selected item that the device is playing now, or null if no such item.
     */
    fun findPlayingVideo() = originData.lastOrNull {
        isPlaying(it["id"]?.toString() ?: "") && it[IS_SELECT_KEY] == "true"
    }

    /**
     * Playing means the device reports this cache id with player_type 1 and player_state 1 or 2;
     * isTransition uses the same checks but player_state 5.
     */
    private fun isPlaying(cacheId: String): Boolean {
        val m = DeviceUtil.checkDeviceValue(device)
        return !isEmptyOrNull(m.cache_video_id) && m.cache_video_id == cacheId
                && m.player_type == 1 && (m.player_state == 1 || m.player_state == 2)
    }

    private fun isTransition(cacheId: String): Boolean {
        val m = DeviceUtil.checkDeviceValue(device)
        return !isEmptyOrNull(m.cache_video_id) && m.cache_video_id == cacheId
                && m.player_type == 1 && (m.player_state == 5)
    }

    /**
     * Values under 1024*1024 are divided by 1024 and labelled M, larger ones by 1024*1024 and
     * labelled G, with one decimal: 512000 gives "500.0M" and 2097152 gives "2.0G". Zero or
     * negative gives "".
     */
    private fun getCacheSizeUnit(size: Int): String {
        var result = ""
        if (size <= 0) return result

        val map = if (size < 1024 * 1024) mapOf("M" to 1024) else mapOf("G" to 1024 * 1024)

        for ((k, v) in map) {
            result = String.format("%.1f$k", ((size.toFloat() / v)))
        }
        return result
    }

    override fun onSubBindViewHolder(holder: CacheHolder, position: Int, selectItem: Int) {
        // holder.tag is the view type given at creation, so header rows return after setting their
        // title and skip the item logic below.
        val mapItem = data[position] as MutableMap<String, Any>? ?: return
        val title = mapItem["title"].toString()

        if (holder.tag == ITEM_YPTE_CACHED_TAB) {
            holder.apply {
                tvTabText.text = title
                // Only the finished-videos header shows the divider line.
                vLine.visibility =
                    if (title == getString(R.string.cached_tip)) View.VISIBLE else View.INVISIBLE
            }

            return
        }

        holder.apply {
            // Holders are reused, so every optional view is hidden first and each state branch
            // shows only the views it needs.
            hideAllView()

            var cache = mapItem["cache"]?.toString()?.toInt() ?: 0

            val id = mapItem["id"]?.toString() ?: ""
            val error = mapItem["error"]?.toString() ?: ""
            val length = mapItem["length"]?.toString()?.toInt() ?: 0
            var state = mapItem["state"]?.toString() ?: ""
            val source = mapItem["source"]?.toString() ?: ""
            val weburl = mapItem["weburl"]?.toString() ?: ""
            val thumbnail = mapItem["thumbnailurl"]?.toString() ?: ""
            val isSelect = mapItem[IS_SELECT_KEY]?.toString() ?: "false"

            // A stopped item that has an error text, or state "-1", is drawn as an error; a
            // stopped item without an error is drawn as paused.
            if ((state == STOP_STATE && !isEmptyOrNull(error)) || state.toInt() == -1) {
                state = ERROR_STATE
            }


            cache = if (cache <= 0) 0 else cache
            val total = if (length <= 0) 0 else length

            tvTitle.text = title
            // The thumbnail URL is kept in the view's tag so a rebind with the same URL does not
            // load the image again.
            if (sdvImg.tag == null || sdvImg.tag.toString() != thumbnail) {
                sdvImg.tag = thumbnail
                FrescoUtils.loadJointImg(
                    sdvImg, thumbnail, "_284_160",
                    dip2px(65F), dip2px(115F), source
                )
            }

            ivSelectImg.apply {
                visibility = if (isEdit) View.VISIBLE else View.GONE
                setImageResource(if (isSelect == "true") R.drawable.ic_cache_selected
                else R.drawable.ic_cache_noselect)
            }

            itemLayout.apply {
                tag = position
                // The listener captures this row's map, so toggling here writes into the same map
                // object that originData holds.
                setOnClickListener { v ->
                    if (isEdit) {
                        mapItem[IS_SELECT_KEY] = when {
                            mapItem[IS_SELECT_KEY] == null || mapItem[IS_SELECT_KEY] == "false" -> "true"
                            else -> "false"
                        }

                        // The position saved in the view's tag when bound is used to refresh only
                        // this row.
                        var tag = v.tag as Int
                        activity?.updateBottomView(isAllSelect(), false)
                        notifyItemChanged(tag)
                    } else {
                        // Outside edit mode only stopped and downloading items react; other states
                        // ignore the tap.
                        val itemState = mapItem["state"]
                        val tmpId = mapItem["id"] as String
                        if (itemState == STOP_STATE) {
                            // A stopped download is not resumed while the device is pushing.
                            if (DeviceUtil.isPushingForDevice(device)) {
                                Utils.showDefaultToast(R.string.cache_device_pushing_tip)
                                return@setOnClickListener
                            }
                            // on mobile data the user confirms before caching resumes
                            if (DeviceUtil.getCheck4GState(device) == 1) {
                                CommonDialogManager.getInstance().showNoTitleDialog(
                                    activity,
                                    getString(R.string.cache_use_4g_tip),
                                    getString(R.string.cancel), getString(R.string.ok),
                                    object : BaseDialog.DialogCallback<Any>() {
                                        override fun onRightClick(v: View?) {
                                            CmdMapWrap.resumeCache(device.getUUID(), tmpId, 204)
                                        }
                                    }
                                )
                            } else {
                                CmdMapWrap.resumeCache(device.getUUID(), tmpId, 204)
                            }
                        } else if (itemState == DOWNLOAD_STATE) {
                            CmdMapWrap.stopCache(device.getUUID(), tmpId, 205)
                        }
                    }
                }
            }
            when (state) {
                WAIT_STATE -> {

                    progressBar.apply {
                        max = total
                        progress = cache
                        visibility = View.VISIBLE
                    }

                    tvCacheFail.apply {
                        text = getString(R.string.wait_cache_tip)
                        setTextColor(getColor(R.color.c_979797))
                        visibility = View.VISIBLE
                    }

                    tvCacheFailDetail.apply {
                        setTextColor(getColor(R.color.c_979797))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.52f)
                        visibility = View.VISIBLE
                        // A zero or unknown total shows no size text.
                        text = if (total > 0) getCacheSizeUnit(total) else ""
                    }
                }
                DOWNLOAD_STATE -> {
                    progressBar.apply {
                        max = total
                        progress = cache
                        visibility = View.VISIBLE
                    }
                    LogUtil.i("Cache: cachesize:$cache progress:${progressBar.progress} max: ${progressBar.max}")

                    tvCacheFail.apply {
                        // The percentage uses Long so that cache*100 cannot overflow Int for large
                        // values; cache 250 of total 1000 shows 25, and a zero total shows 0
                        // instead of dividing by zero.
                        text = StringUtil.getString(R.string.caching_tip).format(
                            if (total == 0) 0L
                            else cache.toLong() * 100 / total
                        ) + "%"
                        setTextColor(getColor(R.color.c_979797))
                        visibility = View.VISIBLE
                    }

                    tvCacheFailDetail.apply {
                        setTextColor(getColor(R.color.c_979797))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.52f)
                        visibility = View.VISIBLE
                        text = getCacheSizeUnit(total)
                    }
                }
                FINISH_STATE -> {

                    tvCached.apply {
                        text = StringUtil.getString(R.string.cached_tip)
                        visibility = View.VISIBLE
                    }

                    tvCacheSize.apply {
                        text = getCacheSizeUnit(total)
                        visibility = View.VISIBLE
                    }

                    // Playing and pushing states are read from the device state current at bind
                    // time, so the button label only changes when the row is bound again.
                    val playing = isPlaying(id)
                    val transition = isTransition(id)

                    //push button
                    tvPush.apply {
                        tag = position
                        visibility = View.VISIBLE
                        text = getString(
                            when {
                                playing -> R.string.tv_play
                                transition -> R.string.pushing_video
                                else -> R.string.push_now
                            }
                        )
                        setCompoundDrawablesWithIntrinsicBounds(
                            0, if (playing || transition) R.drawable.ic_cast_playing
                            else R.drawable.ic_cast_play, 0, 0
                        )
                        // A video that is already playing, or any tap in edit mode, does nothing;
                        // otherwise the tap starts a push.
                        this.setOnClickListener {

                            if (!playing && !isEdit) {
                                // These two fields let onReceiveResultInfo notice when the pushed
                                // video starts playing.
                                isOnclickPush = true
                                val pos = tag as Int
                                // The item is looked up again by the position stored when the row
                                // was bound, not taken from mapItem.
                                val map = data[pos] as Map<String, String>
                                pushedCacheId = map["id"] ?: ""
                                // Only items from this one source send the signed-in user's auth
                                // value; other sources send an empty string.
                                val auth = if ("iqiyi" == source) {
                                    Passport.getCurrentUser().auth
                                } else ""
                                CmdMapWrap.playCache(
                                    device.getUUID(), map["id"] ?: "", auth,
                                    (device.getUUID() + weburl).hashCode().toString()
                                )
                                saveHistory(map)
                            }
                        }
                    }
                }
                STOP_STATE, ERROR_STATE -> {
                    // Paused and failed items share this branch: a paused item keeps its progress
                    // and shows its size in grey, a failed item shows zero progress and its error
                    // text in red in a smaller font.
                    val pause = isEmptyOrNull(error)
                    progressBar.apply {
                        max = total
                        progress = if (pause) cache else 0
                        visibility = View.VISIBLE
                    }

                    tvCacheFail.apply {
                        text = getString(if (!pause) R.string.cache_fail_tip else R.string.cache_pause_tip)
                        setTextColor(getColor(if (!pause) R.color.c_eb4040 else R.color.c_979797))
                        visibility = View.VISIBLE
                    }

                    tvCacheFailDetail.apply {
                        setTextColor(getColor(if (pause) R.color.c_979797 else R.color.c_eb4040))
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_DIP,
                            if (!pause) 9.6f else 11.52f
                        )
                        visibility = View.VISIBLE
                        text = if (!pause) error else getCacheSizeUnit(total)

                    }
                }
            }
        }
    }

    override fun getSubItemCount() = data.size

    /**
     * Expects the list at map["value"]["cache_video_list"]. If "value" is missing or not a map,
     * nothing changes and an empty list is returned; a missing list inside it clears the data.
     */
    fun setOriginData(map: Map<String, Any>?): List<Map<String, Any>> {
        val valueMap = map?.get("value") as? Map<String, Any>
        if (valueMap != null) {
            val dataList = valueMap["cache_video_list"] as List<Map<String, Any>>? ?: ArrayList()
            originData = dataList
            data = spaseData(originData)
            updateData(data)
            return data
        }
        return emptyList()
    }

    /**
     * A null list is ignored and keeps the current rows.
     */
    override fun updateData(data: List<Map<String, Any>>?) {
        if (data == null)
            return
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Puts unfinished items first and finished items after, each group led by a header map that
     * has a "tag" and a title, and keeps the order inside each group. States [3, 1, 0] become
     * [caching header, 1, 0, cached header, 3]. An empty group gets no header. The item maps
     * themselves are not copied.
     */
    fun spaseData(listMap: List<Map<String, Any>>): List<Map<String, Any>> {
        var cached_Tag = listMap.filterTo(ArrayList()) { m -> m["state"] == FINISH_STATE }
        var caching_Tag = listMap.filterNotTo(ArrayList()) { m -> m["state"] == FINISH_STATE }

        if (cached_Tag.isNotEmpty()) {
            cached_Tag.add(
                0, mapOf(
                    "tag" to "cached", "title" to getString(R.string.cached_tip)
                )
            )
        }

        if (caching_Tag.isNotEmpty()) {
            caching_Tag.add(
                0, mapOf(
                    "tag" to "caching", "title" to getString(R.string.caching1_tip)
                )
            )
        }
        caching_Tag.addAll(cached_Tag)

        return caching_Tag
    }

    ///////////////////////////////////生命周期管理/////////////////////////////////////////////

    private var isOnclickPush = false
    /**
     * Id of the cache last pushed from this list; read only while isOnclickPush is true.
     */
    private var pushedCacheId = ""

    override fun releaseData() {
        TODO("not implemented")
    }

    /**
     * Status for any other device is ignored. Rows are redrawn with the new state only outside
     * edit mode.
     */
    fun onReceiveResultInfo(device: Device) {
        if (device.getUUID() != this.device.getUUID()) return
        this.device = device
        if (!isEdit) {
            notifyDataSetChanged()
        }

        // After a push, each later status is checked until the pushed id plays; then the flag is
        // cleared so the controller view opens once per push.
        if (!isOnclickPush) return

        if (isPlaying(pushedCacheId)) {
            isOnclickPush = false

            GlobalScope.launch(Dispatchers.Main) {
                CommonDialogManager.getInstance().showControllerViewWrap(activity)
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the header maps added by spaseData have a "tag" key.
        return if (data[position]["tag"] == null) ITEM_YPTE_CACHED_ITEM else ITEM_YPTE_CACHED_TAB
    }

    /**
     * Inflated with a null parent, so the root layout params of the item layout are not applied by
     * the parent.
     */
    override fun onSubCreateViewHolder(parent: ViewGroup?, viewType: Int, selectItem: Int) =
        CacheHolder(
            LayoutInflater.from(activity).inflate(
                if (viewType == ITEM_YPTE_CACHED_TAB) R.layout.view_cache_item_tab_layout
                else R.layout.view_cache_manager_item_layout, null
            ), viewType
        )


    /**
     * tag holds the view type. Header and item layouts have different views, so only the views of
     * the matching layout may be used; each one is looked up by bindView the first time it is
     * read.
     */
    class CacheHolder(itemView: View, val tag: Int) : RecyclerView.ViewHolder(itemView) {

        val vLine: View by bindView(R.id.vLineTab)
        val tvTabText: TextView by bindView(R.id.tvTabText)

        val itemLayout: View by bindView(R.id.itemLayout)
        val tvTitle: TextView by bindView(R.id.tvTitle)
        val ivSelectImg: ImageView by bindView(R.id.ivSelectImg)
        val sdvImg: SimpleDraweeView by bindView(R.id.sdvImg)

        val tvPush: TextView by bindView(R.id.tvPush)
        val tvCached: TextView by bindView(R.id.tvCached)
        val tvCacheSize: TextView by bindView(R.id.tvCacheSize)
        val progressBar: ProgressBar by bindView(R.id.progressBar)

        val tvCacheFail: TextView by bindView(R.id.tvCacheFail)
        val tvCacheFailDetail: TextView by bindView(R.id.tvCacheFailDetail)

        // Leaves the title, thumbnail and row layout alone; every bind sets those itself.
        fun hideAllView() {
            ivSelectImg.visibility = View.GONE
            tvPush.visibility = View.GONE
            tvCached.visibility = View.GONE
            tvCacheSize.visibility = View.GONE
            progressBar.visibility = View.GONE
            tvCacheFail.visibility = View.GONE
            tvCacheFailDetail.visibility = View.GONE
        }
    }

    /**
     * Builds a cast-history entry from an item map and writes it only if the entry still has a
     * title, so empty titles and sources not listed below are never saved.
     */
    fun saveHistory(mapItem: Map<String, String>?) {
        if (mapItem == null) return

        val historyBuilder = HistoryUpdateManager.HistoryParamsBuilder()

        val collection_id = mapItem["collection_id"] ?: ""
        val source = mapItem["source"] ?: ""
        val weburl = mapItem["weburl"] ?: ""
        val thumbnailurl = mapItem["thumbnailurl"] ?: ""
        val title = mapItem["title"] ?: ""

        // The stored web URL is URL-encoded; the decoded form is saved and used to extract ids.
        val videoUrl = URLDecoder.decode(weburl, "utf-8")

        var albumId = collection_id

        historyBuilder.title = title
        historyBuilder.videoUrl = videoUrl
        historyBuilder.imageUrl = thumbnailurl
        historyBuilder.siteId = source

        when (source) {
            "bilibili" -> {

                // For this source, an empty collection_id is taken from the URL: URLs on the
                // listed host use one extractor, and for others "av" and "ep" are removed from the
                // extracted id.
                if (albumId.isEmpty()) {
                    albumId = if (videoUrl.contains("bangumi.bilibili.com")) {
                        getBiliBangAid(videoUrl)
                    } else {
                        getBiliId1(videoUrl).replace("av", "").replace("ep", "")
                    }
                }
                historyBuilder.albumId = albumId
            }
            "acfun" -> {
                historyBuilder.albumId = getAcfunId1(videoUrl)
            }
            "baiduyun" -> {
                // For this source the history entry gets the hash code of the decoded
                // collection_id as its docId instead of an album id.
                var docId = URLDecoder.decode(collection_id, "utf-8")
                historyBuilder.docId = docId?.hashCode()?.toString()
            }
            else -> {
                // Clearing the title here is what stops the write below for every other source.
                historyBuilder.title = ""
            }
        }

        if (!isEmptyOrNull(historyBuilder.title)) {
            Utils.writeCastHistory(historyBuilder)
        }
    }
}
