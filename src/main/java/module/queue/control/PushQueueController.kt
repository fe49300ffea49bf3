/*
 * Keeps a local copy of a device's push queue and sends add, remove, copy and reorder requests to
 * it. A request goes through ApiServiceManager when DeviceUtil.isOfflineIm reports the device
 * offline, and through CmdMapWrap commands sent to the device UUID otherwise. Background work is
 * queued on pushThread through runThread, and user-facing callbacks and dialogs run on the main
 * dispatcher through runUIThread. requestQueueList fills pushQueueList, showAllItems and
 * normalQueueList, then passes showAllItems to every listener registered with
 * addNotifyDataChangeAction. The single instance is created lazily in the companion object.
 */
package module.queue.control

import android.view.View
import common.base.activity.BaseActivity
import common.base.activity.BaseFragmentActivity
import common.manager.ApiServiceManager
import common.utils.generic.Action0
import common.utils.generic.Action1
import common.utils.generic.Action2
import common.utils.handler.ThreadHandlerUtil
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import java.net.URLDecoder
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap
import module.queue.model.PushQueueInfo
import module.queue.model.QueueParamsItem
import module.web.model.HotVideoInfo
import tv.landerel.androidphone.R

class PushQueueController private constructor() {

    /**
     * Every runThread block is sent here, including all changes to the listener list and the
     * rebuild of the cached lists.
     */
    private val pushThread = ThreadHandlerUtil.create("PushQueueController")

    /**
     * Replaced by a new list on each refresh rather than edited in place, so a caller holding an
     * older reference keeps the old contents.
     */
    var showAllItems = mutableListOf<PushQueueInfo>()
    private var manualAddItems = mutableListOf<HotVideoInfo.HotVideoItem>()
    /**
     * Listeners are added, removed and iterated only inside runThread blocks.
     */
    private val notifyAction = mutableListOf<Action1<List<PushQueueInfo>>>()
    /**
     * The raw server list, recommended items included; getPicForQueueList searches it for cover
     * images.
     */
    private var pushQueueList = mutableListOf<PushQueueInfo>()

    /**
     * Cleared and refilled in place, so this object keeps its identity across refreshes; it holds
     * the same items as showAllItems.
     */
    internal var normalQueueList = mutableListOf<PushQueueInfo>()

    /**
     * The API callback hands its result to pushThread, where the caches are rebuilt before
     * originListAction receives the raw list, which may be null. Listeners are then told through
     * another queued block.
     */
    fun requestQueueList(originListAction: Action1<MutableList<PushQueueInfo>>? = null) {
        LogUtil.d("$TAG requestQueueList...")
        ApiServiceManager.getmInstance().requestQueueList(Utils.getControlDevice()) {
            runThread {
                LogUtil.d("$TAG requestQueueList... size:${it?.size ?: 0}")
                setUpCreateList(it)

                originListAction?.invoke(it)

                notifyActionForShowListDataChange(showAllItems)
            }
        }
    }

    /**
     * Only checks the given device; no cached list is changed. An empty or null result reports
     * false.
     */
    fun checkDeviceQueueList(device: Device, checkAction: Action1<Boolean>) {
        ApiServiceManager.getmInstance().requestQueueList(device) {
            checkAction.invoke(it != null && it.size > 0)
        }
    }

    fun getQueueCount(): Int = normalQueueList.size

    /**
     * Returns null when the queue is empty; the catch also turns an out-of-range read into null.
     */
    fun getFirstQueueItem(): PushQueueInfo? {
        var firstItem: PushQueueInfo? = null
        if (getQueueCount() > 0) {
            try {
                firstItem = normalQueueList[0]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return firstItem
    }

    /**
     * Looks up the cover of a non-iqiyi video by title search, calling the blocking request on
     * pushThread. Every failure path, including an empty siteId, a null response, an HTTP error,
     * no docinfos or an exception, passes "" to action1 instead of skipping the callback.
     */
    fun requesetThirdVideoPicUrl(siteId: String?, title: String?, action1: Action1<String>) {
        runThread {
            try {
                if (Utils.isEmptyOrNull(siteId)) {
                    action1.invoke("")
                    return@runThread
                }
                // A siteId of "tencent" is queried as "qq"; every other value is sent unchanged.
                val site = if (siteId == "tencent") "qq" else siteId
                val response = ApiServiceManager.getmInstance().getSingleAlbumForKey(site, title, 1, 1)
                if (response == null) {
                    action1.invoke("")
                    return@runThread
                }
                if (response.isSuccessful) {
                    if (0 < (response.body()?.data?.docinfos?.size ?: 0)) {
                        action1.invoke(response.body()?.data?.docinfos?.get(0)?.getAlbumDocInfo()?.albumVImage ?: "")
                    } else {
                        action1.invoke("")
                    }
                } else {
                    action1.invoke("")
                }
            } catch (e: Exception) {
                action1.invoke("")
            }
        }
    }

    /**
     * Looks up a cover in three steps: first the cached queue list, then a title search for
     * third-party sites, then a video-list request by id. On failure the callback gets ("", ""),
     * not the tvId, so callers can't match a failed reply to its request by id.
     */
    fun requestImageUrl(tvId: String?, title: String?, siteId: String?, urlAction: Action2<String, String?>?) {
        runThread {
            val queueListPic = getPicForQueueList(title, tvId)
            if (!Utils.isEmptyOrNull(queueListPic)) {
                runUIThread { urlAction?.invoke(tvId, queueListPic) }
                return@runThread
            }

            if (isThirdVideo(siteId)) {
                // requesetThirdVideoPicUrl queues another pushThread block, so the reply comes
                // after the current block ends. Its result is moved onto the main thread here.
                requesetThirdVideoPicUrl(siteId, title, Action1<String> { runUIThread { urlAction?.invoke(tvId, it) } })
            } else {
                val params = mutableMapOf<String, Any?>()
                params["id"] = tvId
                params["pageSize"] = 1
                params["lang"] = "zh"
                val call = ApiServiceManager.getmInstance().requestVideoListInfo(params, siteId)
                if (call == null) {
                    runUIThread { urlAction?.invoke("", "") }
                    return@runThread
                }

                try {
                    // execute() is synchronous and blocks pushThread until the response arrives.
                    val res = call.execute()
                    val tvs = res.body()?.data?.tvs
                    if (tvs.isNullOrEmpty()) {
                        runUIThread { urlAction?.invoke("", "") }
                        return@runThread
                    }

                    runUIThread { urlAction?.invoke(params["id"]?.toString() ?: "", tvs[0].vpic) }
                } catch (e: Exception) {
                    LogUtil.e(e.message)
                    runUIThread { urlAction?.invoke("", "") }
                }
            }
        }
    }

    @JvmOverloads
    fun addQueueItem(item: QueueParamsItem, pushToOffline:Boolean = false) {
        if (checkUpgradeLanderel()) return
        if (!hasCurDevice()) {
            runUIThread {
                DeviceUtil.showDeviceDialog(Utils.getTopActivity(), Action1<Device> { addQueueItem(item, pushToOffline) }, Action1<View> {}, false)
            }
            return
        }

        runThread {
            if (checkOffLine()) {
                item.type = getItemType(item)
                // For baiduyun the doc id and path are URL-decoded, then packed with the token and
                // cookie into a JSON string stored in item.url before upload.
                if (item.site == "baiduyun") {
                    val url = mutableMapOf<String, String?>()
                    url["bdyDocId"] = URLDecoder.decode(item.bdyDocId, "utf-8")
                    url["bydPath"] = URLDecoder.decode(item.bdypath, "utf-8")
                    url["access_token"] = item.access_token
                    url["cookie"] = item.cookie
                    item.url = Utils.mapToJsonStr(url)
                }
                LogUtil.d("add queue for offline device, site ${item.site}, title ${item.title}, key ${item.key}, url ${item.url}")
                ApiServiceManager.getmInstance().addPushQueueItems(mutableListOf(item))
            } else {
                val device = Utils.getControlDevice()
                CmdMapWrap.addItemToQueue(device?.getUUID(), item)
            }
            // Counts the entry on both the offline and online paths.
            updateDragDotQueueCount()
        }

        if (pushToOffline) showAddQueueToast(R.string.added_push_queue_tip_offline)
        else showAddQueueToast()
    }

    /**
     * Works like addQueueItem for many items, with no offline toast variant. In the offline path
     * every item gets its type, and the baiduyun ones are repacked before one batch upload.
     */
    fun addQueueItemList(items: MutableList<QueueParamsItem>) {
        if (checkUpgradeLanderel()) return
        if (!hasCurDevice()) {
            runUIThread {
                DeviceUtil.showDeviceDialog(Utils.getTopActivity(), Action1<Device> { addQueueItemList(items) }, Action1<View> {}, false)
            }
            return
        }

        runThread {
            if (checkOffLine()) {
                for (item in items) {
                    item.type = getItemType(item)
                    if (item.site == "baiduyun") {
                        val url_map = mutableMapOf<String, String?>()
                        url_map["bdyDocId"] = URLDecoder.decode(item.bdyDocId, "utf-8")
                        url_map["bydPath"] = URLDecoder.decode(item.bdypath, "utf-8")
                        url_map["access_token"] = item.access_token
                        url_map["cookie"] = item.cookie
                        item.url = Utils.mapToJsonStr(url_map)
                    }
                }
                ApiServiceManager.getmInstance().addPushQueueItems(items)
            } else {
                val device = Utils.getControlDevice()
                CmdMapWrap.addItemsToQueue(device?.getUUID(), items)
            }
            updateDragDotQueueCount()
        }

        showAddQueueToast()
    }

    /**
     * Offline, the boolean result is moved to the main thread here. Online, action goes straight
     * to CmdMapWrap, which decides where it runs.
     */
    fun removeQueueItem(item: QueueParamsItem, action: Action1<Boolean>) {
        runThread {
            if (checkOffLine()) {
                val rs = ApiServiceManager.getmInstance().removePushQueueItems(mutableListOf(item))
                runUIThread { action.invoke(rs) }
            } else {
                val device = Utils.getControlDevice()
                CmdMapWrap.removeItemFromQueue(device?.getUUID(), item, action)
            }
        }
    }

    fun removeQueueItemList(removeInfoList: MutableList<PushQueueInfo>, action: Action1<Boolean>) {
        runThread {
            val removeList = QueueParamsItem.createListForPushQueue(removeInfoList)

            if (checkOffLine()) {
                val rs = ApiServiceManager.getmInstance().removePushQueueItems(removeList)
                runUIThread { action.invoke(rs) }
            } else {
                val device = Utils.getControlDevice()
                CmdMapWrap.removeItemsFromQueue(device?.getUUID(), removeList, action)
            }
            // Cleared right away without waiting for the result, so getQueueCount returns 0 until
            // the next requestQueueList.
            normalQueueList.clear()
            updateDragDotQueueCount()
        }
    }

    /**
     * Whether the device is offline is judged from toDevice only.
     */
    fun copyQueueItemList(fromDevice: Device, toDevice: Device) {
        runThread {
            if (checkOffLine(toDevice)) {
                ApiServiceManager.getmInstance().copyPushQueueList(fromDevice, toDevice)
            } else {
                CmdMapWrap.copyQueueToOtherDevice(toDevice.getUUID(), fromDevice.getUUID(), DeviceUtil.getDeviceAppId(fromDevice))
            }
        }
    }

    /**
     * Only "zhibo" and "iqiyi" count as first-party; null and every other value return true.
     */
    fun isThirdVideo(source: String?): Boolean {
        return when (source) {
            "zhibo" -> false
            "iqiyi" -> false
            else -> true
        }
    }

    fun addNotifyDataChangeAction(action1: Action1<List<PushQueueInfo>>) {
        runThread {
            notifyAction.add(action1)
        }
    }

    fun removeNotifyDataChangeAction(action1: Action1<List<PushQueueInfo>>) {
        runThread {
            notifyAction.remove(action1)
        }
    }

    /**
     * action runs on pushThread, not on the main thread.
     */
    fun getPositionForPlayingTvid(tvid: String?, action: (Int) -> Unit) {
        runThread {
            action(getPositionForPlayingTvidInternal(tvid))
        }
    }

    fun reorderQueueList(device: Device, queueList: MutableList<PushQueueInfo>, action: Action1<Boolean>) {
        runThread {
            // If queueList is empty, keys is empty and action is never invoked.
            val keys = createKeys(queueList)
            if (keys.isEmpty()) {
                LogUtil.d("$TAG reorderQueueList... keys is empty")
                return@runThread
            }
            if (checkOffLine(device)) {
                ApiServiceManager.getmInstance().reorderQueueList(device, keys) { rs -> runUIThread { action.invoke(rs) } }
            } else {
                CmdMapWrap.reorderQueueList(device.getUUID(), keys, Action1<Boolean> { rs -> runUIThread { action.invoke(rs) } })
            }
        }
    }

    /**
     * A null albumIdForData becomes "", so the keys line up one-to-one with queueList. Example:
     * ids [a, null, b] give ["a", "", "b"].
     */
    internal fun createKeys(queueList: MutableList<PushQueueInfo>): MutableList<String> {
        val keysList = mutableListOf<String>()
        for (item in queueList) {
            var key = item.albumIdForData
            if (key == null) key = ""
            keysList.add(key)
        }
        return keysList
    }

    /**
     * Example: site "iqiyi" with key "12301" gives "album", key "12303" or a null key gives
     * "video", and any other site gives "third".
     */
    private fun getItemType(item: QueueParamsItem): String = when {
        "iqiyi" == item.site -> if (item.key != null && (item.key!!.endsWith("01") || item.key!!.endsWith("02"))) "album" else "video"
        else -> "third"
    }

    /**
     * An item matches on a non-empty title or a non-empty tvid. When several items match, the last
     * one's picUrl wins; null means no match.
     */
    internal fun getPicForQueueList(title: String?, tvid: String?): String? {
        var queuePic: String? = null
        for (item in pushQueueList) {
            if ((!Utils.isEmptyOrNull(title) && item.titleQueue == title) || (!Utils.isEmptyOrNull(tvid) && tvid == item.qipuId)) {
                queuePic = item.picUrl
            }
        }
        return queuePic
    }

    /**
     * The text is resolved on the calling thread. The toast shows only when the top activity is a
     * BaseActivity or BaseFragmentActivity with a dragDotManager.
     */
    private fun showAddQueueToast(id: Int = R.string.added_push_queue_tip) {
        val toast = StringUtil.getString(id)
        runUIThread {
            val activity = Utils.getTopActivity()
            if (activity != null) {
                when (activity) {
                    is BaseActivity -> activity.dragDotManager?.showBottomToast(toast)
                    is BaseFragmentActivity -> activity.dragDotManager?.showBottomToast(toast)
                }
            }
        }
    }

    /**
     * Returns true, and opens the upgrade dialog, only when a device is present, its dongle
     * version number is below 608100, and it isn't offline. With no device it returns false.
     */
    private fun checkUpgradeLanderel(): Boolean {
        val device = Utils.getControlDevice();
        var needUpgradeLanderel = false;
        if (device != null) {
            if (DeviceUtil.getDongleVerInt(device) < 608100 && !DeviceUtil.isOfflineIm(device)) {
                needUpgradeLanderel = true;
            }
            if (needUpgradeLanderel) {
                runUIThread {
                    DeviceUtil.showUpdateLanderel(Utils.getTopActivity(),
                            StringUtil.getString(R.string.go_to_upgrade_dongle),
                            StringUtil.getString(R.string.upgrade_not_temporarily),
                            StringUtil.getString(R.string.upgrade_queue_version_content)
                    );
                }
            }
        }
        return needUpgradeLanderel;
    }

    private fun hasCurDevice(): Boolean {
        return Utils.getControlDevice() != null
    }

    /**
     * pushQueueList keeps the caller's list object itself. A null input empties all three caches.
     */
    internal fun setUpCreateList(allList: MutableList<PushQueueInfo>?) {
        if (allList != null) {
            pushQueueList = allList
            showAllItems = creaetAllShowList(allList)
        } else {
            pushQueueList = mutableListOf()
            showAllItems = mutableListOf()
            normalQueueList.clear()
        }
    }

    /**
     * Defaults to the device being controlled; reorderQueueList and copyQueueItemList pass their
     * own device.
     */
    private fun checkOffLine(device: Device? = Utils.getControlDevice()): Boolean {
        return DeviceUtil.isOfflineIm(device)
    }

    /**
     * Items with isRecommandVideo() are split off and left out of both the returned list and
     * normalQueueList, so the shown list has only normal items, in server order.
     */
    private fun creaetAllShowList(originList: MutableList<PushQueueInfo>): MutableList<PushQueueInfo> {
        val normalList = mutableListOf<PushQueueInfo>()
        val recommandList = mutableListOf<PushQueueInfo>()
        val showAllList = mutableListOf<PushQueueInfo>()

        for (item in originList) {
            when {
                item.isRecommandVideo() -> recommandList.add(item)
                else -> normalList.add(item)
            }
        }
        normalQueueList.clear()
        normalQueueList.addAll(normalList)

        with(showAllList) {
            addAll(normalList)
        }
        return showAllList
    }

    /**
     * Runs on the IO dispatcher after 2000 ms, not on pushThread, giving the queued request time
     * to complete before the badge count is refreshed.
     */
    internal fun updateDragDotQueueCount() {
        runThreadDelay(2000) {
            val activity = Utils.getTopActivity()
            when (activity) {
                is BaseActivity -> activity.dragDotManager?.updateQueueCount()
                is BaseFragmentActivity -> activity.dragDotManager?.updateQueueCount()
            }
        }
    }

    /**
     * Returns -1 for a null tvid or no match. With several matches the last match's indexOf result
     * is kept.
     */
    private fun getPositionForPlayingTvidInternal(tvid: String?): Int {
        var playPosition = -1
        if (tvid != null) {
            for (item in showAllItems) {
                val vedioInfo = item.vedioInfo
                if (vedioInfo?.vedioKey == tvid) {
                    playPosition = showAllItems.indexOf(item)
                }
            }
        }
        return playPosition
    }

    /**
     * Runs as a later pushThread block, so listeners get the list after the current block
     * finishes.
     */
    internal fun notifyActionForShowListDataChange(showAllList: MutableList<PushQueueInfo>) {
        runThread {
            for (action in notifyAction) {
                action.invoke(showAllList)
            }
        }
    }

    internal fun runThread(method: () -> Unit) {
        pushThread.send(Action0 { method.invoke() })
    }

    internal fun runUIThread(method: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            method.invoke()
        }
    }

    private fun runThreadDelay(delayTime: Long, method: () -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            delay(delayTime)
            method()
        }
    }

    companion object {

        const val TAG_AUTO_TAG = "-10000"
        const val TAG = "Controller: PushQueue:"

        @JvmStatic
        val instance: PushQueueController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushQueueController() }
    }
}
