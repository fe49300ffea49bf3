/*
 * Caches episode lists for a video detail screen, chooses which episode is selected, and sends the
 * data and the selection to registered card and notify listeners. requestListData either reuses a
 * cached page or year, or fetches on the shared executor, stores the response in videosDataMap (by
 * page) or varietyDataMap (by year), then runs disposeResponseData. That method pushes the maps to
 * cards, rebuilds curListDatas, picks the selected item by tvid, play URL, episode number, casting
 * device or a default, and reports it first to notify listeners and then to cards. Device messages
 * and syncVideoListForTvid re-enter the same path with a builder rewritten to look up a tvid.
 * Shared state is guarded by synchronized blocks on the singleton instance, and those locks are
 * reentrant across the nested calls.
 */
package module.videodetail

import android.util.SparseArray
import androidx.collection.ArrayMap
import common.interfaces.IClosable
import common.manager.ThreadExecutorManager
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import module.qimo.aidl.Device
import module.videodetail.card.ListAndGridDetailViewCard
import module.videodetail.detailinterface.IDetailCardControl
import module.videodetail.detailinterface.IDetailDataControl
import module.videodetail.detailinterface.IDetailItemNotify
import module.web.activity.VideoNativeDetailActivity
import module.web.control.VideoDetailApiProxy
import module.web.model.AlbumInfo
import module.web.model.IqiyiAlbumInfo
import java.util.Calendar

class DetailDataManager : IClosable, IDetailDataControl {

    /**
     * Listeners are keyed by toString(), so registering the same object again replaces its entry,
     * and two listeners with equal toString() overwrite each other.
     */
    private val cardListenerMap by lazy {
        ArrayMap<String, IDetailCardControl>()
    }

    private val notifyListenerMap by lazy {
        ArrayMap<String, IDetailItemNotify>()
    }

    /**
     * Cached list responses keyed by page number; SparseArray iterates keys in ascending order, so
     * fillCurListDatas and getAllVideoList concatenate pages in page order.
     */
    var videosDataMap = SparseArray<IqiyiAlbumInfo>()

    /**
     * Cached variety responses keyed by an integer year taken from the response, from the builder,
     * or from the current calendar year.
     */
    var varietyDataMap = SparseArray<IqiyiAlbumInfo>()

    var mDocAlbumInfo: AlbumInfo.AlbumDocInfo? = null

    /**
     * Set by releaseData and cleared by each requestListData.
     */
    var isRelease = false

    private var curBuilder: ParamsBuilder? = null


    /**
     * Flattened episode list that the selection logic indexes into; it is rebuilt only while null
     * or empty, so once filled it is not extended by later responses until releaseData empties it.
     */
    var curListDatas : ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>? = null

    /**
     * True after a user click through selectItemAndNotify; while set, notifyDeviceMsg skips moving
     * to the device's episode unless DeviceUtil reports a non-empty previous title.
     */
    var isOnClickItem = false

    /**
     * Set when a fetch for a device tvid is issued; it makes disposeResponseData redo the
     * selection even if an item is already selected, and it is cleared once an item is matched or
     * defaulted.
     */
    var isNeedRequestNewData = false

    /**
     * Last device tvid a fetch was issued for, so repeated device messages with the same tvid
     * trigger at most one fetch.
     */
    var oldTvidForRequest:String? = null

    /**
     * Item chosen by disposeResponseData; while it is non-null, later responses do not reselect
     * unless isNeedRequestNewData is set.
     */
    var firstCurSelectItem: IqiyiAlbumInfo.IqiyiVideoInfo? = null


    /**
     * Copied into isSeriesControllerIgnore of the selected item before listeners are notified.
     */
    var isTriviaVideoForSeries = false


    /**
     * Read from the clock on each access, not stored.
     */
    val curYear: Int
        get() = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Resets cached data, listeners and selection; curBuilder, oldTvidForRequest and
     * isNeedRequestNewData keep their values.
     */
    override fun releaseData() {
        synchronized(instance) {
            isRelease = true
            isOnClickItem = false
            videosDataMap.clear()
            varietyDataMap.clear()
            mDocAlbumInfo = null
            cardListenerMap.clear()
            notifyListenerMap.clear()
            // Empties the list in place, which is enough for fillCurListDatas to rebuild it on the
            // next response.
            curListDatas?.clear()
            firstCurSelectItem = null
        }
    }

    /**
     * Always returns true; on a cache hit disposeResponseData runs on the calling thread,
     * otherwise later on an executor thread, so listeners may be called from either.
     */
    override fun requestListData(builder: ParamsBuilder): Boolean {
        synchronized(instance) {
            isRelease = false
            // Stored in the companion so the card callbacks know which map to give list-and-grid
            // cards.
            isVariety = builder.isVariety
            curBuilder = builder
            LogUtil.i("DetailVideoTag request list data params: $builder")
            // Cache hit: skip the network and replay the stored data through the normal dispatch
            // path.
            if (!checkNeedRequest(builder)) {
                LogUtil.i("DetailVideoTag has cache data builder:$builder")
                disposeResponseData(builder)
                return true
            }
            LogUtil.i("DetailVideoTag need request .....")
            val start = System.currentTimeMillis()
            // The lock is held only while the task is submitted; the fetch runs unlocked and takes
            // the lock again just to store the result.
            ThreadExecutorManager.getmInstance().execute {
                val params = VideoDetailApiProxy.createRequestListVideoParams(
                    builder
                )
                val info = VideoDetailApiProxy.instance
                    .requestVideoListProxy(params, builder.site, builder.isVariety)

                val eventId =
                    if ("iqiyi" == builder.site) "play_list_qiyi"
                    else "play_list_allsite"

                // Elapsed seconds with two decimals, for example 1234 ms gives "1.23".
                val requestTime =
                    String.format("%.2f", (System.currentTimeMillis() - start) / 1000f)

                // Sent whether or not the fetch succeeded; the fourth argument is 1 for a response
                // and 0 for null.
                VideoNativeDetailActivity.sendPingbackDetailForLoadData(
                    eventId,
                    requestTime,
                    builder.qipuId,
                    if (info == null) 0 else 1,
                    builder.docId
                )

                // A null response ends here, with nothing cached and no listener called.
                info?.let {
                    // An empty list is neither cached nor dispatched, so the same page or year is
                    // fetched again next time.
                    if(it.video_info == null || it.video_info.isEmpty()) {
                        LogUtil.i("DetailVideoTag don't list data.... build:$builder")
                        return@execute
                    }
                    synchronized(instance) {
                        // Collection responses are always filed under the current calendar year.
                        if ("collection" == builder.videoType) {
                            varietyDataMap.put(Calendar.getInstance()[Calendar.YEAR], info)
                            LogUtil.i("DetailVideoTag get key: current year info:$info")
                        } else if (builder.isVariety && builder.year != null) {
                            // The year reported by the response wins over the requested one;
                            // without it the current year is used.
                            val curYear = it.curYear
                            val key : Int = curYear?.toInt() ?: Calendar.getInstance()[Calendar.YEAR]
                            varietyDataMap.put(key, info)
                            LogUtil.i("DetailVideoTag get key: $key info:$info")
                        } else {
                            // Regular lists are filed under the page number the response reports.
                            videosDataMap.put(info.pageNumber, info)
                            LogUtil.i("DetailVideoTag get key: ${info.pageNumber} info:$info")
                        }
                    }
                    // Called outside the lock block; disposeResponseData takes the lock itself
                    // where it reads shared state.
                    disposeResponseData(builder)
                }
            }
        }
        return true
    }

    override fun registerCard(card: IDetailCardControl) {
        addAndRemoveListener(card, true)
    }

    override fun unregisterCard(card: IDetailCardControl) {
        addAndRemoveListener(card, false)
    }

    override fun reqisterNotify(notify: IDetailItemNotify) {
        addAndRemoveListener(notify, true)
    }

    override fun unregisterNotify(notify: IDetailItemNotify) {
        addAndRemoveListener(notify, false)
    }

    /**
     * Runs on the IO dispatcher. If the device's tvid is not in the loaded data, a fetch is issued
     * once per new tvid; otherwise the list moves to the device's episode without pushing, unless
     * a click is in effect or the builder forces location.
     */
    override fun notifyDeviceMsg(device: Device) {
        GlobalScope.launch(Dispatchers.IO) {
            val deviceTvid: String? = DeviceUtil.getDeviceTvid()
            val previousTitleNotEmpty: Boolean = DeviceUtil.previousTitleNotEmpty()
            LogUtil.i("notify device select deviceTvId:" + deviceTvid)
            // Null here means the device tvid is null or missing from the cached data, or device
            // playback has finished.
            if (isNeedFindTvidForData() == null) {
                if (oldTvidForRequest != deviceTvid) {
                    oldTvidForRequest = deviceTvid
                    syncVideoListForTvid(deviceTvid)
                }
                return@launch
            }
            if (!isOnClickItem || previousTitleNotEmpty) {
                curBuilder?.let {
                    if (!it.forceLocationEp) {
                        locationTvidForDevicePushing(false)
                    }
                }
            }
        }
    }

    override fun setDocInfo(info: AlbumInfo.AlbumDocInfo) {
        mDocAlbumInfo = info
    }

    /**
     * User selection: notify listeners get isNeedPush and isOnClick as true.
     */
    override fun selectItemAndNotify(
        item: IqiyiAlbumInfo.IqiyiVideoInfo,
        nextItem : IqiyiAlbumInfo.IqiyiVideoInfo?,
        ep: Int,
        isLongClick: Boolean
    ) {
        isOnClickItem = true
        callBackForNotifyListener(item, nextItem, ep, true, isLongClick,true)
    }

    /**
     * Changes the stored builder in place; does nothing before the first requestListData.
     */
    fun setForceLocationFlag(isForce: Boolean) {
        curBuilder?.setForceLocationEp(isForce)
    }

    /**
     * Dispatches on the listener's interface; an object implementing both interfaces only touches
     * the card map, because the first branch wins.
     */
    private fun addAndRemoveListener(listener: Any, isAdd: Boolean) {
        synchronized(instance) {
            if (listener is IDetailCardControl) {
                if (isAdd)
                    cardListenerMap[listener.toString()] = listener
                else
                    cardListenerMap.remove(listener.toString())
            } else if (listener is IDetailItemNotify) {
                if (!isAdd)
                    notifyListenerMap.remove(listener.toString())
                else
                    notifyListenerMap[listener.toString()] = listener
            }
        }
    }

    /**
     * Returns false only when the requested page or year is already cached: a variety request with
     * year Y checks varietyDataMap[Y], and a non-variety request with pageNo 3 checks
     * videosDataMap[3]. Page 0, or a variety request without a year, always fetches, which
     * syncVideoListForTvid relies on.
     */
    private fun checkNeedRequest(builder: ParamsBuilder): Boolean {
        synchronized(instance) {
            return if (builder.isVariety && builder.year != null) {
                val key: Int = builder.year?.toInt() ?: curYear
                varietyDataMap[key] == null
            } else if (!builder.isVariety && builder.pageNo > 0) {
                videosDataMap[builder.pageNo] == null
            } else {
                true
            }
        }
    }

    /**
     * Pushes data to cards, then, unless this is a next-page load, picks the item to select and
     * notifies.
     */
    internal fun disposeResponseData(builder: ParamsBuilder) {
        builder.successDataAction?.invoke()
        callBackForDataListener()
        // Paging only adds data; the selection stays as it is.
        if (builder.loadNextPager) return
        val isTrivia = VideoNativeDetailActivity.mParam?.isTriviaVideo ?: false
        // Captured before the loops below clear the flag, so the casting check can tell this
        // response came from syncVideoListForTvid.
        val isTvidResponse = isNeedRequestNewData
        // Kotlin binds && tighter than ||, and callBackForDataListener leaves curListDatas
        // non-null, so this means nothing is selected yet or a tvid fetch is pending.
        if (firstCurSelectItem == null && null != curListDatas
            || isNeedRequestNewData) {
            var nextItem : IqiyiAlbumInfo.IqiyiVideoInfo? = null
            // Taken once and used by the variety episode arithmetic below; for variety lists the
            // default episode is the last one.
            var listSize = if(curListDatas != null) curListDatas!!.size else 0
            var currentEp = if (builder.isVariety) listSize else 1
            var isDefault = false
            synchronized(instance) {
                var isGetTvIdInCurData = false
                // First pass: a tvid match, a non-empty play URL match, or for non-variety lists a
                // play_order equal to selectEp selects the item, with currentEp 1-based. Example:
                // a match at index 2 of 5 items gives currentEp 3 and nextItem at index 3. The
                // loop stops at the first match that has a following item; a match on the last
                // item simply ends the loop.
                for ((index, item) in curListDatas!!.withIndex()) {
                    if (builder.isFindEp) {
                        if (builder.tvId == item.tv_id
                            || (builder.vurl == item.play_url && !Utils.isEmptyOrNull(item.play_url))
                        ) {
                            firstCurSelectItem = item
                            isNeedRequestNewData = false
                            currentEp = index + 1
                            isGetTvIdInCurData = true
                            if (curListDatas?.size ?: 0 > currentEp) {
                                nextItem = curListDatas!![currentEp]
                                break
                            }
                            continue
                        }
                        // In this pass variety lists are matched by tvid or URL only.
                        if (builder.isVariety) continue
                        if (builder.selectEp == item.play_order?.toInt() ?: 0) {
                            firstCurSelectItem = item
                            currentEp = 1 + index
                            isNeedRequestNewData = false
                            isGetTvIdInCurData = true
                            if (curListDatas?.size ?: 0 > currentEp) {
                                nextItem = curListDatas!![currentEp]
                                break
                            }
                        }
                    }
                }
                // Second pass, only for a pending tvid fetch the first pass missed, over all
                // cached data. Variety episodes count down from listSize: with listSize 10,
                // selectEp 3 matches index 7 and gives currentEp 8. Here the URL match has no
                // emptiness check.
                if (isNeedRequestNewData && !isGetTvIdInCurData) {
                    val allDatas = getAllVideoList()
                    for ((index, item) in allDatas.withIndex()) {
                        if (builder.isFindEp) {
                            if (builder.tvId == item.tv_id || builder.vurl == item.play_url
                                || (!builder.isVariety
                                        && builder.selectEp == (item.play_order?.toInt()
                                    ?: 0))
                                || (builder.isVariety
                                        && builder.selectEp == listSize - index
                                        && null == firstCurSelectItem)
                            ) {
                                firstCurSelectItem = item
                                isNeedRequestNewData = false
                                currentEp = 1 + index
                                if (allDatas.size > currentEp) {
                                    nextItem = allDatas[currentEp]
                                }
                                break
                            }
                        }
                    }
                }
                // Fallback when nothing matched: collections and non-variety lists start at the
                // first item, other variety lists at the last; for example listSize 12 selects
                // index 11 as episode 12 with no next item.
                if (null == firstCurSelectItem && listSize > 0) {
                    if(curListDatas?.size ?: 0 >= listSize){
                        isDefault = true
                        if (builder.isVariety) {
                            if (builder.videoType == "collection") {
                                firstCurSelectItem = curListDatas!![0]
                                currentEp = 1
                                if(listSize > 1) {
                                    nextItem = curListDatas!![1]
                                }
                            } else {
                                currentEp = listSize
                                firstCurSelectItem = curListDatas!![listSize - 1]
                            }
                        } else {
                            firstCurSelectItem = curListDatas!![0]
                            if(listSize > 1) {
                                nextItem = curListDatas!![1]
                            }
                            currentEp = 1
                        }
                        isNeedRequestNewData = false
                    }
                }

                val docAid = mDocAlbumInfo?.albumId

                // 是否存在从搜索列表选中的数据
                val searchDocId = mDocAlbumInfo?.doc_id
                val searchAid = mDocAlbumInfo?.qipu_id

                // True only when the album's doc_id is non-null and equals the device's doc id.
                var isHasSearchDocData = searchDocId == DeviceUtil.getDeviceDocId() && searchDocId != null

                val isCastVideo =
                    Utils.checkIsCastedVideo(docAid, searchAid) || isHasSearchDocData
                val isShortVideo = DeviceUtil.isShortVideo()
                val curItem = isNeedFindTvidForData()
                // While casting, a device tvid missing from the loaded data triggers a fetch for
                // that tvid, unless this response is already such a fetch. Nothing is notified
                // now; the fetch's own disposeResponseData does it.
                if (!isShortVideo && isCastVideo && !builder.forceLocationEp) {
                    if(curItem == null && !isTrivia && !isTvidResponse) {
                        syncVideoListForTvid(DeviceUtil.getDeviceTvid())
                        return
                    }else if(curItem != null && curItem != firstCurSelectItem) {
                        firstCurSelectItem = curItem
                    }
                }
            }
            // Unless location is forced, a device tvid found in curListDatas is announced without
            // pushing. That ends dispatch for normal videos, while trivia videos also go on to the
            // notification below.
            if (!builder.forceLocationEp) {
                synchronized(instance) {
                    if (locationTvidForDevicePushing(false)) {
                        if(!isTrivia) {
                            return
                        }
                    }
                }
            }

            // The placeholder's isEmptyObj flag makes callBackForNotifyListener skip the card
            // selection step.
            if (isTrivia && isDefault){
                LogUtil.i("disposeResponseData... video is trivia video don't select it first")
                // 避免在列表中默认选中第一集。
                firstCurSelectItem = IqiyiAlbumInfo.IqiyiVideoInfo().apply {
                    isEmptyObj = true
                }
            } else {
                firstCurSelectItem?.isSeriesControllerIgnore = isTriviaVideoForSeries
            }

            // isNeedPush follows forceLocationEp; a fresh item is sent when nothing was selected.
            callBackForNotifyListener(
                    firstCurSelectItem ?: IqiyiAlbumInfo.IqiyiVideoInfo(),
                    nextItem,
                    currentEp,
                    builder.forceLocationEp,
                    false)
        }
    }

    /**
     * In variety mode list-and-grid cards receive the year map; every other card receives the page
     * map. fillCurListDatas then ensures curListDatas is non-null.
     */
    fun callBackForDataListener() {
        synchronized(instance) {
            for (listener in cardListenerMap.values) {
                if(isVariety && listener is ListAndGridDetailViewCard) {
                    listener.updateData(varietyDataMap)
                } else {
                    listener.updateData(videosDataMap)
                }
            }
            fillCurListDatas()
        }
    }

    /**
     * 根据当前设备tvid，选中对应的item
     */
    fun selectItemAndCallback() {
        // Only cards are told here; notify listeners are not called on this path.
        GlobalScope.launch(Dispatchers.IO) {
            val tvid: String? = DeviceUtil.getDeviceTvid()
            LogUtil.i("DetailVideoTag location ep device Tvid: $tvid")
            if (tvid != null) {
                synchronized(instance) {
                    if (curListDatas != null) {
                        for ((order, item) in curListDatas!!.withIndex()) {
                            if (item.tv_id == tvid) {
                                LogUtil.i("select order:${order + 1} item:$item")
                                callBackForSelectItem(item)
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 从当前播放列表中选中位置进行通知
     * 通过tv_id匹配并选中
     *
     */
    fun locationEpForTvid(tvid: String?, aid: String?) {
        // Notify listeners receive the episode as order + 1 with isNeedPush false, then cards
        // select it; a tvid absent from curListDatas does nothing.
        synchronized(instance) {
            var nextItem : IqiyiAlbumInfo.IqiyiVideoInfo? = null
            if (curListDatas != null) {
                for ((order, item) in curListDatas!!.withIndex()) {
                    if (item.tv_id == tvid) {
                        nextItem = if (curListDatas!!.size > (order + 1)){
                            curListDatas!![order + 1]
                        } else {
                            null
                        }
                        LogUtil.i("select order:${order + 1} item:$item")
                        callBackForNotifyListener(item,nextItem,order + 1, false, false)
                        break
                    }
                }
            }
        }
    }

    /**
     * Concatenates every cached page in ascending page order; the year map is used only when no
     * page is cached.
     */
    private fun fillCurListDatas(){
        if(curListDatas == null || curListDatas!!.isEmpty()) {
            curListDatas = ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>()
            if (videosDataMap.size() > 0) {
                for (index in 0 until videosDataMap.size()) {
                    val key = videosDataMap.keyAt(index)
                    val info = videosDataMap[key]
                    curListDatas?.addAll(info?.video_info ?: ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>())
                }
            } else if (varietyDataMap.size() > 0) {
                for (index in 0 until varietyDataMap.size()) {
                    val key = varietyDataMap.keyAt(index)
                    val info = varietyDataMap[key]
                    curListDatas?.addAll(info?.video_info ?: ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>())
                }
            }
        }
    }

    /**
     * Notify listeners always hear about the item; cards are told only for a real item, not the
     * isEmptyObj placeholder.
     */
    private fun callBackForNotifyListener(
            itemInfo: IqiyiAlbumInfo.IqiyiVideoInfo,
            nextItem: IqiyiAlbumInfo.IqiyiVideoInfo?,
            currentEp : Int,
            isNeedPush: Boolean = true,
            isLongClick: Boolean,
            isOnClick : Boolean = false
    ) {
        synchronized(instance) {
            for (listener in notifyListenerMap.values) {
                listener.selectItemNotifyIt(itemInfo, nextItem, currentEp, isNeedPush, isLongClick, isOnClick)
            }
        }
        if (itemInfo.isEmptyObj) {
            LogUtil.i("callBackForSelectItem... qiyi video info is empty obj ignore callBackForSelectItem method")
            return
        }
        callBackForSelectItem(itemInfo)
    }

    /**
     * In variety mode, cards other than list-and-grid ones are given the matching item from the
     * page map when one exists, otherwise the item passed in.
     */
    private fun callBackForSelectItem(itemInfo: IqiyiAlbumInfo.IqiyiVideoInfo){
        synchronized(instance) {
            for (listener in cardListenerMap.values) {
                if(isVariety && listener !is ListAndGridDetailViewCard) {
                    getHorItem(itemInfo)?.let {
                        listener.selectEp(it)
                        // return@let makes let yield Unit, so the elvis fallback runs only when
                        // getHorItem found nothing.
                        return@let
                    }?: listener.selectEp(itemInfo)
                } else {
                    listener.selectEp(itemInfo)
                }
            }
        }
    }

    /**
     * First page-map item with the same tv_id, scanning pages in ascending key order; null when
     * there is no match or no page is cached.
     */
    private fun getHorItem(itemInfo: IqiyiAlbumInfo.IqiyiVideoInfo): IqiyiAlbumInfo.IqiyiVideoInfo? {
        if (videosDataMap.size() > 0) {
            for (index in 0 until videosDataMap.size()) {
                val key = videosDataMap.keyAt(index)
                val info = videosDataMap.valueAt(index)
                val data = info?.video_info
                if (data != null && data.size > 0)
                    for (order in data.indices) {
                        if (itemInfo.tv_id == data[order].tv_id) {
                            LogUtil.e("key=====$key")
                            return data[order]
                        }
                    }
            }
        }
        return null
    }


    /**
     * 从当前播放列表中选中并发送消息
     */
    private fun locationTvidForDevicePushing(isNotifyit: Boolean): Boolean {
        synchronized(instance) {
            var nextItem: IqiyiAlbumInfo.IqiyiVideoInfo? = null
            var ret = false
            val isFinishVideo = DeviceUtil.isFinishVideoPlay()
            val needHandle = !isFinishVideo
            val tvid: String? = DeviceUtil.getDeviceTvid()
            LogUtil.i("DetailVideoTag location ep device Tvid: $tvid")
            if (tvid != null) {
                if (needHandle) {
                    if (curListDatas != null) {
                        for ((order, item) in curListDatas!!.withIndex()) {
                            if (item.tv_id == tvid) {
                                nextItem = if (curListDatas!!.size > (order + 1)){
                                    curListDatas!![order + 1]
                                } else {
                                    null
                                }
                                LogUtil.i("select order:${order + 1} item:$item")
                                callBackForNotifyListener(item, nextItem, order + 1,isNotifyit,false)
                                ret = true
                                break
                            }
                        }
                    }
                }
            }
            return ret
        }
    }

    /**
     * Builds a new list on each call; page data come before year data, which are used only when no
     * page is cached, and both maps empty give an empty list.
     */
    private fun getAllVideoList() : ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo> {
        val datas = ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>()
        if (videosDataMap.size() > 0) {
            for (index in 0 until videosDataMap.size()) {
                val key = videosDataMap.keyAt(index)
                val info = videosDataMap[key]
                datas.addAll(info?.video_info ?: ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>())
            }
        } else if (varietyDataMap.size() > 0) {
            for (index in 0 until varietyDataMap.size()) {
                val key = varietyDataMap.keyAt(index)
                val info = varietyDataMap[key]
                datas.addAll(info?.video_info ?: ArrayList<IqiyiAlbumInfo.IqiyiVideoInfo>())
            }

        }
        return datas;
    }

    /**
     * Returns the cached item whose tv_id equals the device tvid, or null when the device tvid is
     * null, playback has finished, or no item matches.
     */
    private fun isNeedFindTvidForData(): IqiyiAlbumInfo.IqiyiVideoInfo? {
        synchronized(instance) {
            var nextItem: IqiyiAlbumInfo.IqiyiVideoInfo? = null
            val datas = getAllVideoList()
            val isFinishVideo = DeviceUtil.isFinishVideoPlay()
            val needHandle = !isFinishVideo
            val tvid: String? = DeviceUtil.getDeviceTvid()
            LogUtil.i("DetailVideoTag location ep device Tvid: $tvid")
            if (tvid != null) {
                if (needHandle) {
                    for ((order, item) in datas.withIndex()) {
                        if (item.tv_id == tvid) {
                            nextItem = item
                            break
                        }
                    }
                }
            }
            return nextItem
        }
    }

    /**
     * Rewrites the shared builder in place so the next request targets the tvid. Page 0 and no
     * year make checkNeedRequest fetch, isFindEp enables matching, and isNeedRequestNewData makes
     * disposeResponseData reselect. A null or empty tvid, or a missing builder, is ignored.
     */
    private fun syncVideoListForTvid(tvId: String?) {
        if (Utils.isEmptyOrNull(tvId) || curBuilder == null) return
        curBuilder?.setAddTvIdForVariety(true)
                ?.setVurl("")
                ?.setSelectEp(-1)
                ?.setYear(null)
                ?.setTvId(tvId)
                ?.setPageNo(0)
                ?.setIsFindEp(true)
                ?.setForceLocationEp(false)
        isNeedRequestNewData = true
        requestListData(curBuilder!!)
    }

    /**
     * Writes pageSize 1 into the caller's map and calls the list proxy directly. Returns the first
     * item's mapKey as text when it exceeds 1000 for variety lists or 0 otherwise, and null in any
     * other case; for example mapKey 1000 in variety mode gives null.
     */
    private fun getYearOrPageNoForTvId(map: HashMap<String, String>, builder: ParamsBuilder): String? {
        var isNotify: String? = null
        map["pageSize"] = "1"
        val info = VideoDetailApiProxy.instance.requestVideoListProxy(map, builder.site, builder.isVariety)
        LogUtil.i("get year for tvid info: $info")
        info?.video_info?.let {
            if (it.size > 0) {
                val item = it[0]
                if (item != null) {
                    if (builder.isVariety && item.mapKey > 1000) {
                        isNotify = item.mapKey.toString()
                    } else if (!builder.isVariety && item.mapKey > 0) {
                        isNotify = item.mapKey.toString()
                    }
                }
            }
        }
        return isNotify
    }

    companion object {

        const val TAG = "DetailVideoTag"

        /**
         * Built once under a lock; it is also the monitor for every synchronized block in the
         * class.
         */
        val instance: DetailDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DetailDataManager()
        }

        /**
         * Last isVariety passed to requestListData, read during card callbacks.
         */
        var isVariety = false
    }
}
