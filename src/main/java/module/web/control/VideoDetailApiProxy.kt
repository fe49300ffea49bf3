/*
 * Builds request parameter maps for the detail, episode-list and extra-info endpoints, runs those
 * requests through ApiServiceManager, and converts the responses into the AlbumInfo.AlbumDocInfo
 * and IqiyiAlbumInfo models the detail screen reads. A detail request runs on a
 * ThreadExecutorManager worker, may re-issue itself with a returned album id, and falls back to
 * data already held in VideoNativeDetailActivity.mParam when the response is unusable. List
 * requests block the calling thread, retry without the tvid key when no episodes come back, and
 * page repeatedly when a year is given. curInterInfo on the singleton, written by
 * convertToOldDataModel and read when list placeholders are built, is shared state, as are the
 * companion's isTriviaVideoFlag and unlock map.
 */
package module.web.control

import common.manager.ApiServiceManager
import common.manager.ConfigPushAppManager
import common.manager.ThreadExecutorManager
import common.utils.generic.Action1
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.ToolEx
import common.utils.tool.Utils
import common.utils.tool.Utils.isEmptyOrNull
import module.videodetail.DetailDataManager
import module.videodetail.ParamsBuilder
import module.web.activity.VideoNativeDetailActivity
import module.web.model.AlbumInfo
import module.web.model.IqiyiAlbumInfo
import module.web.model.VideoDetailInfo
import module.web.model.VideoListInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Collections
import support.iqiyi.login.QiyiLoginManager
import tv.landerel.androidphone.R

/**
 * Singleton: the private constructor means the only instance is the one exposed through the
 * companion's instance property.
 */
class VideoDetailApiProxy private constructor() {

    companion object {
        /**
         * The SYNCHRONIZED lazy delegate builds the instance once, even when several threads touch
         * it first at the same time.
         */
        val instance: VideoDetailApiProxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VideoDetailApiProxy() }

        /**
         * Query keys written by the param builders below and read back by requestVideoListProxy
         * and requestListForVariety, so a renamed value changes both the request and those
         * lookups.
         */
        const val DOCID_KEY = "docid"
        const val ID_KEY = "id"
        const val TVID_KEY = "tvid"
        const val YEAR_KEY = "year"
        const val PAGENO_KEY = "pageNo"
        const val PAGESIZE_KEY = "pageSize"
        // 预告视频的play_url后面加上的标记
        const val PREVUE_FLAG = "#landerelPrevue"

        /**
         * Source type strings; convertToChannel maps teleplay to "2", collection and varietyShow
         * to "6" and every other value to "1".
         */
        const val FILM_TYPE = "film"
        const val TELEPLAY_TYPE = "teleplay"
        const val COLLECTION_TYPE = "collection"
        const val VARIETY_TYPE = "varietyShow"
        const val LIVE_TYPE = "live"

        /**
         * Set to true just before the detail request re-issues itself, read by
         * convertToOldDataModel to pick trivia ids, and reset to false at the end of every
         * convertToOldDataModel call.
         */
        var isTriviaVideoFlag = false//是否是请求到小花絮视频类型的数据

        /**
         * Maps an id returned by the unlock endpoint to whether its subscribe field was "1".
         * requesetLeadLock writes it and isUnLockVideo reads it, possibly from different threads;
         * the synchronizedMap wrapper makes each single get or put atomic.
         */
        var unLockMapVideos: MutableMap<String, Boolean> = Collections.synchronizedMap(mutableMapOf<String, Boolean>())

        /**
         * True only when tvId is non-null, the map holds true for it and the user is logged in. A
         * null id, a missing entry or a logged-out user gives false; for example {"123": true}
         * while logged out returns false.
         */
        fun isUnLockVideo(tvId: String?): Boolean {
            val isLogin = QiyiLoginManager.getInstance().isLogin
            return tvId?.let { unLockMapVideos[it] == true && isLogin } ?: false
        }

        fun clearUnLockMapVideos() {
            unLockMapVideos?.clear()
        }

        /**
         * Sends at most the first 10 ids in one request; ids past the tenth are dropped, not sent
         * in a later batch. The response is read right away, so the call blocks whichever thread
         * runs it.
         */
        fun requesetLeadLock(lockVideoList: MutableList<String>) {
            val requestMaps = mutableListOf<String>()
            // An empty list makes no request and leaves the map unchanged.
            if (lockVideoList.size > 0) {
                // With 25 ids only indices 0 to 9 are sent; addAll copies them out of the subList
                // view into requestMaps.
                if (lockVideoList.size > 10) {
                    requestMaps.addAll(lockVideoList.subList(0, 10))
                } else {
                    requestMaps.addAll(lockVideoList)
                }
                ApiServiceManager.getmInstance().getLeadToUnlockVideos(requestMaps)?.run {
                    if (isSuccessful()) {
                        body()?.let { result ->
                            LogUtil.i("LeadLock:" + result)
                            // Entries are stored only when the result code equals NDSG00000; any
                            // other code leaves earlier values in place.
                            if ("NDSG00000" == result.code) {
                                // Each entry with a non-null aid is stored as true only when
                                // subscribe is "1", else false; a repeated aid keeps the value of
                                // its last entry.
                                result.data?.let { dataList ->
                                    dataList.forEach { lockData ->
                                        lockData?.aid?.let { aid ->
                                            unLockMapVideos[aid] = lockData.subscribe == "1"
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Builds detail query params: id is added whenever qipuid is non-null, docid only for
         * sites other than the "iqiyi" literal. For qipuid "100" and docId "abc", that site gives
         * {id=100} and any other site gives {id=100, docid=abc}; a null siteId counts as another
         * site, so docid is included.
         */
        fun createRequestDetailParams(qipuid: String?, docId: String?, siteId: String?): MutableMap<String, Any> {
            val params = mutableMapOf<String, Any>()
            qipuid?.let {
                params.put(ID_KEY, it)
            }
            if ("iqiyi" != siteId) {//非爱奇艺站点
                docId?.let {
                    params.put(DOCID_KEY, it)
                }
            }
            return params
        }


        /**
         * Builds the episode-list query from a ParamsBuilder; the result is a HashMap, which
         * requestListForVariety relies on to write the page number into it.
         */
        fun createRequestListVideoParams(builder: ParamsBuilder): HashMap<String, String> {
            val params = HashMap<String, String>()
            val isVarietyFlag = builder.isVariety
            // Any non-null year, even an empty string, counts as a selected year.
            val isYear: Boolean = builder.year != null //是否选择了年份，选择了为true

            // A qipuId of "0" is treated like a missing id and no id key is sent.
            if ("0" != builder.qipuId) {
                builder.qipuId?.let { params.put(ID_KEY, it) }
            }
            if ("iqiyi" != builder.site) {//非爱奇艺站点
                builder.docId?.let { params.put(DOCID_KEY, it) }
            }

            // A variety show with a year sends only the year and no paging keys. Otherwise paging
            // keys are sent only when pageNo is above 0, so pageNo 0 sends neither.
            if (isVarietyFlag && isYear) {//综艺
                builder.year?.let { params.put(YEAR_KEY, it) }
            } else if (builder.pageNo > 0) {//非综艺
                params.put(PAGESIZE_KEY, builder.pageSize.toString())
                params.put(PAGENO_KEY, builder.pageNo.toString())
            }

            // tvid is added only when isFindEp is set and either the show is not variety, is
            // variety without a year, or isAddTvIdForVariety forces it. For example, a variety
            // show with a year and isAddTvIdForVariety false gets no tvid.
            if (builder.isFindEp && (isVarietyFlag && isYear == false || isVarietyFlag == false || builder.isAddTvIdForVariety)) {
                builder.tvId?.let {
                    // The raw tvId is compared with qipuId before conversion; the value placed in
                    // the map is the output of Utils.convertIqiyiId.
                    if (it != builder.qipuId)
                        params.put(TVID_KEY, Utils.convertIqiyiId(it, true))
                }
            }
            return params
        }

        /**
         * The extra-info request needs only the id key; a null qipuid gives an empty map.
         */
        fun createRequestVideoMoreParams(qipuid: String?): Map<String, Any> {
            val params = HashMap<String, Any>()
            qipuid?.let {
                params.put(ID_KEY, it)
            }
            return params
        }
    }
    /**
     * Last detail data seen by convertToOldDataModel. createVideoItemForDetail returns null while
     * it is null, so list placeholders exist only after a detail conversion; every caller of the
     * singleton shares this one value.
     */
    var curInterInfo: VideoDetailInfo.DataInterInfo? = null //当前AlbumInfo实体类

    /**
     * Runs the detail request on an executor thread, then either re-issues it with the returned
     * album id or builds an AlbumDocInfo and hands it to action1. The map is changed in place.
     * action1 runs on whichever thread the Retrofit Callback is delivered on, which need not be
     * the main thread.
     */
    fun requestVideoDetailProxy(map: MutableMap<String, Any>, siteId: String?, title: String? = null, action1: Action1<AlbumInfo.AlbumDocInfo>) {
        ThreadExecutorManager.getmInstance().execute(Runnable {
            // Start time for both elapsedTime values, including the failure path.
            val curTime = System.currentTimeMillis()
            ApiServiceManager.getmInstance().requestVideoDetailInfo(map, siteId, object : Callback<VideoDetailInfo> {
                override fun onFailure(call: Call<VideoDetailInfo>, t: Throwable) {
                    // A transport failure yields a doc filled from mParam's data, with the elapsed
                    // time up to now.
                    action1?.invoke(createFailDocInfo(curTime, true))
                }

                override fun onResponse(call: Call<VideoDetailInfo>, response: Response<VideoDetailInfo>) {

                    if (response.isSuccessful) {
                        val info = response.body()
                        val albumId = info?.data?.albumId
                        // A non-empty albumId replaces the id param, swaps mParam.data for the
                        // converted response and runs the whole request again with the same map.
                        if (!isEmptyOrNull(albumId)) {//有albumId，则走新的接口
                            LogUtil.i("requestVideoDetailProxy ... albumid has value: " + albumId)
                            albumId?.let { map.put(ID_KEY, it) }
                            LogUtil.i("requestVideoDetailProxy ... ")
                            VideoNativeDetailActivity.mParam?.let {
                                // info is non-null here because albumId was read from it.
                                val tmpDocinfo = convertToOldDataModel(siteId, "", info!!, "", "")
                                val paramData = it.data
                                if (paramData is AlbumInfo.AlbumDocInfo) {
                                    // The previous videoinfos list is moved onto the new doc, so
                                    // episode entries already held are not replaced by the single
                                    // entry convertToOldDataModel creates.
                                    paramData.videoinfos?.let { videoinfos -> tmpDocinfo.videoinfos = videoinfos }
                                }
                                it.data = tmpDocinfo
                            }
                            // Set after the conversion above, because convertToOldDataModel resets
                            // the flag to false; this way the nested request's conversion is the
                            // one that sees true.
                            isTriviaVideoFlag = true
                            requestVideoDetailProxy(map, siteId, title, action1)
                            // This callback ends here, so only the nested request calls action1.
                            return
                        }
                        //反之，走新的
                        var descriptionDoc: String? = null
                        val curDesTime = System.currentTimeMillis()
                        // True only when mParam's data is an AlbumDocInfo; the cast inside the if
                        // depends on this check.
                        val isQipuId = VideoNativeDetailActivity.mParam?.data is AlbumInfo.AlbumDocInfo
                        try {
                            var qipuid = map.get(ID_KEY) as String?
                            if (isQipuId) {
                                val paramData = VideoNativeDetailActivity.mParam?.data as AlbumInfo.AlbumDocInfo
                                if (isEmptyOrNull(qipuid)) {
                                    qipuid = paramData?.video_lib_meta?.entity_id + ""
                                    LogUtil.i("when request detail info qipuid is null so need use entityid: " + qipuid)
                                }
                            }
                            // With an id, the extra-info call runs synchronously on this callback
                            // thread and the description comes from its body. Without one, the
                            // description is taken from mParam's video_lib_meta.
                            if (!isEmptyOrNull(qipuid)) {
                                val detialMoreCall = ApiServiceManager.getmInstance()
                                        .requestVideoDetailMoreInfo(createRequestVideoMoreParams(qipuid), siteId)
                                detialMoreCall?.execute()?.let {
                                    if (it.isSuccessful) {
                                        it.body()?.let {
                                            descriptionDoc = it?.data?.description
                                        }
                                    }
                                }
                            } else {
                                if (VideoNativeDetailActivity.mParam?.data is AlbumInfo.AlbumDocInfo) {
                                    descriptionDoc = (VideoNativeDetailActivity.mParam?.data as AlbumInfo.AlbumDocInfo)?.video_lib_meta?.description
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception thrown while reading the description, including one
                            // from the blocking execute, is logged; descriptionDoc keeps whatever
                            // it held and the response is still processed.
                            LogUtil.e(e.message, e)
                        }

                        // The type field is sType for the "iqiyi" literal site and sourceType for
                        // the rest. Despite its name, isVaildInfo being true sends the flow to the
                        // fallback built from mParam: a success-coded response takes that path
                        // only when its type is film or null and vurl is empty.
                        val type = if ("iqiyi" == siteId) info?.data?.sType else info?.data?.sourceType
                        //过滤数据
                        val isVaildInfo = if (info != null && "NDSG00000" == info.code) {
                            (type == "film" || type == null) && isEmptyOrNull(info.data?.vurl)
                        } else {
                            // A null body or any code other than NDSG00000 also takes the fallback
                            // path.
                            true
                        }

                        var item: AlbumInfo.AlbumDocInfo = AlbumInfo.AlbumDocInfo()
                        if (isVaildInfo) {
                            // Fallback path: the item is filled from mParam's data instead of the
                            // response.
                            item = createAlbumInfoForRequestFail(item)
                        }

                        // elapsedTime covers the detail request and desElapsedTime covers the
                        // description lookup, each in seconds with two decimals; 1234 ms gives
                        // "1.23" (the separator follows the default locale).
                        item.elapsedTime = String.format("%.2f", (curDesTime - curTime) / 1000f)
                        item.desElapsedTime = String.format("%.2f", (System.currentTimeMillis() - curDesTime) / 1000f)

                        if (isVaildInfo) {
                            // When the fallback left site fields empty, they are filled from the
                            // pushed site config if it has an entry for siteId.
                            if (isEmptyOrNull(item.siteName) || isEmptyOrNull(item.siteId)) {
                                val siteInfo = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(siteId)
                                if (siteInfo != null) {
                                    item.siteId = siteInfo.code
                                    item.siteName = siteInfo.extra.name
                                }
                            }
                        }
                        if (!isVaildInfo) {
                            // info is non-null here, since a false isVaildInfo requires a non-null
                            // info; the timing strings computed above are carried into the
                            // converted doc.
                            item = convertToOldDataModel(siteId, descriptionDoc, info!!, item.elapsedTime, item.desElapsedTime)
                        }
                        action1?.invoke(item)
                    } else {
                        // A non-2xx response is treated the same as a transport failure.
                        action1?.invoke(createFailDocInfo(curTime, true))
                    }
                }
            })
        })
    }


    /**
     * Synchronous list request that blocks on execute, so it must run off the main thread. It
     * returns null on bad ids, on exceptions or when no body arrives, and otherwise the converted
     * list. isValid true marks a call made from requestListForVariety and skips the year branch.
     */
    fun requestVideoListProxy(map: Map<String, Any>, siteId: String?, isVariety: Boolean, isValid: Boolean = false): IqiyiAlbumInfo? {
        val qipuid = map.get(ID_KEY) as? String
        val docId = map.get(DOCID_KEY) as? String
        val paramYear = map.get(YEAR_KEY)
        LogUtil.i("requestVideoList: sitedId:" + siteId + " map: " + map + " isValid: " + isValid + " isVariety:" + isVariety)
        var data: IqiyiAlbumInfo? = null
        try {
            // The "iqiyi" literal site needs a numeric qipuid; every other site needs a docid,
            // else nothing is requested.
            if ("iqiyi" == siteId && !Utils.isNumeric(qipuid)) {
                return null
            }
            if (("iqiyi" != siteId && isEmptyOrNull(docId))) {
                return null
            }

            // A first-level call with a year delegates to requestListForVariety, which calls back
            // with isValid true so this branch is not taken again.
            if (!isValid && map.get(YEAR_KEY) != null) { //有年份 并且不是递归调用
                return requestVideoListForVariety(map, isVariety, siteId, false)
            }

            val curTime = System.currentTimeMillis()
            val videoInfoCall = ApiServiceManager.getmInstance().requestVideoListInfo(map, siteId)
            val response: Response<VideoListInfo>? = videoInfoCall?.execute()
            // An empty episode list while tvid was sent is retried with a copy of the map without
            // tvid; the copy cannot take this branch again. A null body gives a null size rather
            // than 0, so it is not retried.
            if (response?.body()?.data?.tvs?.size == 0 && map.containsKey(TVID_KEY)) {
                val filterMap = HashMap<String, Any>()
                for ((key, value) in map) {
                    if (TVID_KEY != key)
                        filterMap.put(key, value)
                }
                return requestVideoListProxy(filterMap, siteId, isVariety, isValid)
            }
            if (response != null && response.isSuccessful && response.body() != null) {
                val videoData: VideoListInfo? = response.body()
                LogUtil.e("videoData=======" + videoData.toString())
                // Whole seconds by integer division: 1999 ms becomes 1.
                val time = (System.currentTimeMillis() - curTime) / 1000
                data = convertToListOldDataModel(isVariety, siteId, qipuid, docId, videoData!!, time, paramYear)
            }
        } catch (e: Exception) {
            // Exceptions are logged and data is still null, so the caller gets null.
            LogUtil.e(e?.message, e)
        }
        return data
    }

    /**
     * With isNewThread false the variety list is fetched and returned on the caller's thread; with
     * true it is fetched on the executor, delivered through action1, and null is returned at once.
     */
    private fun requestVideoListForVariety(map: Map<String, Any>, isVariety: Boolean, site: String?, isNewThread: Boolean, action1: Action1<IqiyiAlbumInfo?>? = null): IqiyiAlbumInfo? {

        if (!isNewThread) {
            return requestListForVariety(map, site, isVariety)
        } else {
            ThreadExecutorManager.getmInstance().execute(Runnable {
                action1?.invoke(requestListForVariety(map, site, isVariety))
            })
            return null
        }
    }

    /**
     * 综艺的获取方案 重复调用接口，重新组装出一个albumInfo数据
     */
    private fun requestListForVariety(map: Map<String, Any>, site: String?, isVariety: Boolean): IqiyiAlbumInfo? {
        // Album metadata is taken from the first page; later pages only add episodes.
        var resultData: IqiyiAlbumInfo? = null
        val list = mutableListOf<IqiyiAlbumInfo.IqiyiVideoInfo>()
        var i = 1
        // Fetches pages until a page is null, empty or holds fewer than 50 episodes. The next page
        // number is the server's pageNumber plus 1; for example page 1 with 50 items leads to page
        // 2, and if page 2 holds 20 the loop stops with 70 episodes.
        while (true) {
            // The page number is written into the caller's map in place, and only when it is a
            // HashMap.
            if (map is HashMap<*, *>) {
                (map as HashMap<String, Any>).put(PAGENO_KEY, i.toString())
            }
            val item = requestVideoListProxy(map, site, isVariety, true)
            if (resultData == null) {
                resultData = item
            }
            val videoInfo = item?.video_info
            list?.addAll(videoInfo ?: mutableListOf())
            if (item == null || videoInfo == null || videoInfo.isEmpty() || videoInfo.size < 50) {
                break
            } else {
                i = item.pageNumber + 1
            }
        }
        // The accumulated episodes of all pages replace the first page's own list.
        resultData?.video_info = list
        return resultData
    }

    /**
     * Converts one page of the list response into IqiyiAlbumInfo, collecting paid-mark ids for the
     * unlock lookup on the way. A null data section returns an empty IqiyiAlbumInfo.
     */
    private fun convertToListOldDataModel(isVarietyTmp: Boolean, siteTmp: String?, qipuid: String?, docId: String?, list: VideoListInfo, time: Long, paramYear: Any?): IqiyiAlbumInfo? {
        val data = list.data
        var item: IqiyiAlbumInfo = IqiyiAlbumInfo()
        val isAiqiyi = "iqiyi" == siteTmp
        val lockVideoList = mutableListOf<String>()

        data?.let {
            with(item) {
                elapsedTime = time
                this.doc_id = docId
                // A null site is stored as the "iqiyi" literal, and the album id doubles as
                // qipu_id.
                this.site = siteTmp ?: "iqiyi"
                this.album_id = it.id.toString()
                this.qipu_id = this.album_id
                this.channel_id = it.channelId
                isVariety = isVarietyTmp
                pageNumber = it.pageNo
                video_info = mutableListOf()

                val curListDatas = DetailDataManager.instance.curListDatas
                // When DetailDataManager holds no list yet and the first page has no episodes, up
                // to two placeholder items are built from curInterInfo's first and latest tv, with
                // default orders "1" and "2".
                if ((curListDatas == null || curListDatas.isEmpty())) {
                    if (it.pageNo == 1 && totalPage == 0) {
                        if (it?.tvs?.isEmpty() ?: true) {
                            createVideoItemForDetail(this.album_id, curInterInfo?.firstTv, "1", siteTmp)?.let { this.video_info?.add(it) } //详情的我添加进来
                            createVideoItemForDetail(this.album_id, curInterInfo?.latestTv, "2", siteTmp)?.let { this.video_info?.add(it) } //详情的我添加进来
                        }
                    }
                }

                it?.tvs?.forEach { tv ->
                    val curTvInfo = IqiyiAlbumInfo.IqiyiVideoInfo()
                    with(curTvInfo) {
                        // shortTitle is used unless it is empty, then title.
                        title = if (isEmptyOrNull(tv.shortTitle)) tv?.title else tv?.shortTitle
                        play_url = tv?.vurl
                        image_url = tv?.vpic
                        is_new = tv.isNew
                        this.contentType = tv.contentType
                        tv_id = "${tv?.id}"
                        // Fallback chain for tv_id: id, then order, then the item's index in tvs,
                        // then publishDate; each step applies only while tv_id is still empty.
                        tv_id = if (isEmptyOrNull(tv_id)) tv.order else tv_id
                        tv_id = if (isEmptyOrNull(tv_id)) "${it.tvs?.indexOf(tv)}" else tv_id
                        tv_id = if (isEmptyOrNull(tv_id)) tv.publishDate else tv_id
                        LogUtil.e("tv_id===" + tv_id)
                        this.qipu_id = this.tv_id

                        // curYear comes from the first episode that has a publishDate, using its
                        // first four characters.
                        if (item.curYear == null && !isEmptyOrNull(tv?.publishDate)) {
                            item.curYear = tv.publishDate?.substring(0, 4) ?: ""
                        }
                        val mapKeyTmp: Int
                        // mapKey groups episodes by year for a variety request that carried a
                        // year, and by page number otherwise.
                        if (item.isVariety == true && paramYear != null) {
                            mapKeyTmp = item.curYear?.toInt() ?: DetailDataManager.instance.curYear
                        } else {
                            mapKeyTmp = item.pageNumber
                        }
                        this.mapKey = mapKeyTmp
                        this.play_order = tv?.order ?: "1"
                        this.album_id = "${tv?.albumId}"

                        // Ids collected here are sent together to requesetLeadLock once the loop
                        // ends.
                        if (tv.payMark == 10001) {//爱奇艺付费方式标记 ==10001，先提出来，等请求是否可以播放接口设置值
                            lockVideoList.add("${tv?.id}")
                        }
                        // For the "iqiyi" literal site, VIP status and payMarkItem come from
                        // ToolEx's pay mark mapping; other sites use tv.isVip and a payMarkItem of
                        // 0.
                        this.is_vip = if (isAiqiyi) ToolEx.isVipPayMark(ToolEx.changePayMark(tv?.payMark
                                ?: 0)) else tv.isVip

                        this.payMarkItem = if (isAiqiyi) ToolEx.changePayMark(tv?.payMark ?: 0) else 0
                        this.sub_name = tv?.title
                        this.year = tv?.publishDate ?: ""
                        // Issue time is built only for channel 6 and read from publishDate as
                        // yyyyMMdd: characters 0-4 are the year, 4-6 the month and the rest the
                        // day.
                        this.init_issue_time = if (item.channel_id == 6) IqiyiAlbumInfo.IssueTime() else null
                        this.init_issue_time?.run {
                            if (!isEmptyOrNull(tv?.publishDate)) {
                                this.year = tv?.publishDate?.substring(0, 4)?.toInt() ?: DetailDataManager.instance.curYear
                                this.month = tv?.publishDate?.substring(4, 6)?.toInt() ?: 1
                                this.day = tv?.publishDate?.substring(6)?.toInt() ?: 1
                            }
                        }
                        this.isPrevues = (tv?.contentType == 3) //爱奇艺contentyType ==3表示预告
                        // Trailers get PREVUE_FLAG appended to play_url, so later code can tell
                        // them apart by the URL alone.
                        if (this.isPrevues == true) {//加个标记
                            this.play_url = play_url + PREVUE_FLAG
                        }
                    }
                    this.video_info?.add(curTvInfo)
                }
                // The unlock lookup runs through ToolEx.runThread rather than on this call's path;
                // an empty list makes no request.
                ToolEx.runThread { requesetLeadLock(lockVideoList) }
            }
        }
        return item
    }

    /**
     * Returns null unless both curInterInfo and tvInfo are set. Order falls back to orderTmp and
     * the album id falls back to tvInfo.id when empty; title and image come from curInterInfo.
     */
    private fun createVideoItemForDetail(albumId: String?, tvInfo: VideoDetailInfo.TVInternalInfo?, orderTmp: String?, siteTmp: String?): IqiyiAlbumInfo.IqiyiVideoInfo? {
        val item: IqiyiAlbumInfo.IqiyiVideoInfo?
        if (curInterInfo != null && tvInfo != null) {
            item = IqiyiAlbumInfo.IqiyiVideoInfo()
            var order = if (isEmptyOrNull(tvInfo.order)) orderTmp else tvInfo.order
            item.title = curInterInfo?.title
            item.play_order = order
            item.album_id = if (isEmptyOrNull(albumId)) tvInfo.id else albumId
            item.tv_id = tvInfo.id
            item.image_url = curInterInfo?.vpic
            item.play_url = tvInfo.vurl

            // One site id is renamed to the source name the feeds use for that site before
            // matching.
            val siteTmpParam = if ("tencent" == siteTmp) "qq" else siteTmp
            item.payMarkItem = getWebPayMark(curInterInfo?.feeds, siteTmpParam)
            // VIP only when the web pay mark is exactly 1.
            item.is_vip = (item.payMarkItem == 1)
        } else {
            item = null
        }
        return item
    }


    /**
     * Maps a detail response onto AlbumDocInfo. It also stores the response data in curInterInfo
     * for later list conversion, writes the id back into the response's own albumId, and resets
     * isTriviaVideoFlag before returning.
     */
    internal fun convertToOldDataModel(site: String?, des: String?, newModel: VideoDetailInfo, time: String?, desTime: String?): AlbumInfo.AlbumDocInfo {
        val item: AlbumInfo.AlbumDocInfo = AlbumInfo.AlbumDocInfo()
        //从配置top获取对应的站点信息
        val siteInfo = ConfigPushAppManager.getInstance().getNetVideoInfoForKeyword(site)
        item.videoinfos = mutableListOf()
        val data = newModel.data

        curInterInfo = newModel?.data
        val isAiqiyi = "iqiyi" == site
        with(item) {
            elapsedTime = time
            data?.run {
                actualChannel = "$channelId"
                albumAlias = title
                albumHImage = vpic
                albumVImage = vpic
                albumImg = vpic
                albumLink = vurl
                isTriviaVideo = isTriviaVideoFlag
                albumTitle = title
                // The response model's albumId is overwritten here, so callers holding newModel
                // see the change.
                data.albumId = "$id"
                item.albumId = "$id"
                item.channel = convertToChannel(data?.sType, data?.sourceType, site)
                albsType = if (isAiqiyi) data?.sType else data?.sourceType
                albStartPlayTime = data?.startPlayTime
                albStopPlayTime = data?.stopPlayTime
                item.albPlayStatus = data?.playStatus
                item.contentType = data?.contentType

                var videoInfo = AlbumInfo.VideoInfo()
                videoInfo.itemTitle = title
                videoInfo.itemNumber = 1
                videoInfo.itemHImage = vpic
                videoInfo.itemLink = vurl
                // Films (channel "1") use the album id as tvId; other channels use firstTv's id
                // when present.
                videoInfo.tvId = if (item?.channel == "1") id else (data?.firstTv?.id ?: id)
                videoInfo.subTitle = data?.subTitle
                videoInfo.albumId = "$id"
                videoInfo.qipu_id = "$id"
                if (isTriviaVideoFlag) {//小花絮类型取存储的aid为qipuid
                    LogUtil.i("isTriviaVideoFlag... origin tvid:" + videoInfo.tvId + " qipuid:" + videoInfo.qipu_id)
                    // In trivia mode, when tvId equals qipu_id, both are swapped for the ids
                    // stored in mParam's doc.
                    if (videoInfo.tvId == videoInfo.qipu_id) {
                        videoInfo.tvId = getQipuIdForTrivial()
                        videoInfo.qipu_id = getAidForTrivial()
                        videoInfo.albumId = getAidForTrivial()
                    }
                    LogUtil.i("isTriviaVideoFlag... new  tvid:" + videoInfo.tvId + " qipuid:" + videoInfo.qipu_id)
                }
                videoinfos.add(videoInfo)
                doc_id = data?.docid
                releaseDate = data?.firstTv?.publishDate ?: data?.publishDate
                updateDate = data?.latestTv?.publishDate ?: data?.publishDate
                videoDocType = 1
                paymark = "${if (isAiqiyi) ToolEx.changePayMark(data?.payMark ?: 0) else getWebPayMark(data?.feeds, site)}"
                // Any pay mark of 1 or more marks the doc as purchasable (2); 0 gives 0.
                isPurchase = if (paymark.toInt() >= 1) 2 else 0
                var totalEpisode = (data?.firstTv?.order?.toInt() ?: 0)
                var updateTotalEpisode = (data?.latestTv?.order?.toInt() ?: 0)
                // With a firstTv order of 1 and a latestTv order of 24, episodeCount is 24; with
                // both orders missing it is 0 - 0 + 1 = 1.
                val episodeCount = (updateTotalEpisode - totalEpisode) + 1
                this@with.itemTotalNumber = data?.maxEpisode?.toInt() ?: episodeCount
                this@with.maxDocEpisode = data?.maxEpisode //最大集数
                // An episodeCount below 1 falls back to maxEpisode or 0; otherwise the latest
                // order is used, or episodeCount if there is none.
                updateTotalNumber = if (episodeCount < 1) data?.maxEpisode?.toInt() ?: 0 else data?.latestTv?.order?.toInt() ?: episodeCount
                // Page of 50 that holds the first episode: order 120 gives 120 / 50 + 1 = 3, order
                // 100 gives 2, and any order up to 50 gives 1.
                startPageNo = if (totalEpisode > 50) {
                    val res = totalEpisode % 50 //剩余集数 不足50集的剩余集数
                    if (res == 0) totalEpisode / 50 else (totalEpisode / 50) + 1
                } else {
                    1
                }
                qipu_id = "${data?.id}"
                // Without a config entry, site id and name fall back to the site string, or to the
                // "iqiyi" literal and the app name string when site is null.
                if (siteInfo == null) {
                    siteId = site ?: "iqiyi"
                    siteName = site ?: StringUtil.getString(R.string.iqiyi_app_name)
                } else {
                    siteId = siteInfo.code
                    siteName = siteInfo.extra.name
                }
                stragyTime = data?.updateStrategy
                score = data?.snsScore?.toFloat() ?: 0f
                varietyYears = data?.years
                // Only channel "1" is treated as a non-series.
                series = (item.channel != "1") //电影标记false，综艺标记true
                this@with.video_lib_meta = AlbumInfo.VideoLibMeta()
                this@with.video_lib_meta?.run {
                    //entityId为空时取传入数据的entity_id
                    val t = VideoNativeDetailActivity.mParam?.data as? AlbumInfo.AlbumDocInfo
                    // An empty entityId from the response falls back to the entity_id of the doc
                    // held in mParam.
                    entity_id = if (isEmptyOrNull(data?.entityId)) t?.video_lib_meta?.entity_id else data?.entityId
                    title = this@with.albumTitle
                    total_video_count = data?.latestTv?.order?.toInt() ?: this@with.itemTotalNumber
                    description = des
                    val isFilm = (data?.channelId == 1)
                    val isTvshow = (data?.channelId == 6)
                    // The update strategy is "1" for films, the latest publish date for channel 6,
                    // and otherwise the latest episode order as text (which reads "null" when
                    // absent).
                    val result = when {
                        isFilm -> "1"
                        isTvshow -> data?.latestTv?.publishDate
                        else -> "${data?.latestTv?.order}"
                    }
                    filmtv_update_strategy = result
                    link = data?.vurl
                    update_schedule = data?.updateStrategy
                    // Actor falls back to guest; both actor and category are copied only when
                    // mParam's doc has video_lib_meta.
                    t?.video_lib_meta?.let { meta ->
                        actor = meta.actor ?: meta.guest
                        category = meta.category
                    }
                }
                startOrder = data?.firstTv?.order?.toInt() ?: 0
            }

        }
        // Reset after every conversion, so the flag applies to a single conversion only.
        isTriviaVideoFlag = false
        return item
    }

    /**
     * Returns the qipu_id of mParam's doc, or "" when mParam holds no AlbumDocInfo.
     */
    private fun getQipuIdForTrivial(): String? {
        val item = VideoNativeDetailActivity.mParam?.data
        return if (item is AlbumInfo.AlbumDocInfo)
            item.qipu_id
        else ""
    }

    /**
     * Returns the albumId of mParam's doc, or "" when mParam holds no AlbumDocInfo.
     */
    private fun getAidForTrivial(): String? {
        val item = VideoNativeDetailActivity.mParam?.data
        return if (item is AlbumInfo.AlbumDocInfo)
            item.albumId
        else ""
    }

    /**
     * Returns 1 when any feed whose source equals siteTmp has isVip true, else 0; a null site or
     * null feed list gives 0.
     */
    private fun getWebPayMark(feed: MutableList<VideoDetailInfo.Feed>?, siteTmp: String?): Int {
        var payMark = 0
        siteTmp?.run {
            if (this != null && feed != null)
                feed.forEach { web ->
                    if (this == web?.source && web?.isVip == true) {
                        web.isVip?.let { payMark = 1 }
                    }
                }
        }
        LogUtil.i("web payMark: " + payMark + " siteId:" + siteTmp)
        return payMark
    }

    /**
     * Picks sType for the "iqiyi" literal site and sourceType otherwise, then maps it to a channel
     * string; null and unknown values give "1".
     */
    private fun convertToChannel(sType: String?, sourceType: String?, site: String?): String {
        val channel:String
        val isAiqiyi = "iqiyi" == site
        val sTmp = if (isAiqiyi) sType else sourceType
        channel = when (sTmp) {
            TELEPLAY_TYPE -> "2"//false
            COLLECTION_TYPE -> "6"//true
            VARIETY_TYPE -> "6"//true
            else -> "1"//false
        }
        return channel
    }



     /**
      * Fills and returns the same item from mParam's doc. The first videoinfo wins when present,
      * otherwise album-level fields are used; channel is forced to "1" in both branches. When
      * mParam holds no AlbumDocInfo the item comes back unchanged.
      */
     fun createAlbumInfoForRequestFail(item: AlbumInfo.AlbumDocInfo): AlbumInfo.AlbumDocInfo {
        val curRelItem = VideoNativeDetailActivity.mParam?.data
        (curRelItem as? AlbumInfo.AlbumDocInfo)?.let { relItem ->
            item.requestFail = relItem.requestFail
            relItem.video_lib_meta?.let {
                item.video_lib_meta = it
            }
            if (relItem.videoinfos != null && !relItem.videoinfos.isEmpty()) {
                relItem.videoinfos[0]?.let { videoInfo ->
                    item.let {
                        it.albumTitle = videoInfo.itemTitle
                        it.albumLink = videoInfo.itemLink
                        it.channel = "1"
                        it.doc_id = VideoNativeDetailActivity.mParam?.docId
                        it.albumImg = videoInfo.itemHImage
                        it.albumHImage = videoInfo.itemHImage
                        it.albumVImage = videoInfo.itemHImage
                        it.releaseDate = "${videoInfo.year}"
                        it.videoDocType = relItem.videoDocType
                        it.siteId = relItem.siteId
                        it.siteName = relItem.siteName
                        it.qipu_id = videoInfo.qipu_id
                        it.albsType = relItem.albsType
                    }
                }
            } else {
                item.let {
                    // actualChannel is set only in this branch, derived from the stored channel
                    // through Utils.getVideoType.
                    it.actualChannel = "${ Utils.getVideoType(relItem.channel)}"
                    it.albumTitle = relItem.albumTitle
                    it.albumLink = relItem.albumLink
                    it.channel = "1" //注意这里，6：综艺类型；2：电视剧类型；
                    it.doc_id = VideoNativeDetailActivity.mParam?.docId
                    it.albumImg = relItem.albumImg
                    it.albumHImage = relItem.albumHImage
                    it.albumVImage = relItem.albumVImage
                    it.releaseDate = relItem.releaseDate
                    it.videoDocType = relItem.videoDocType
                    it.siteId = relItem.siteId
                    it.siteName = relItem.siteName
                    it.qipu_id = relItem.qipu_id
                    it.albsType = relItem.albsType
                }
            }
        }
        return item
    }

    /**
     * Builds a fallback doc from mParam and stamps the seconds elapsed since curTime with two
     * decimals.
     */
    internal fun createFailDocInfo(curTime: Long, isRequestFail: Boolean): AlbumInfo.AlbumDocInfo {
        val item = createAlbumInfoForRequestFail(AlbumInfo.AlbumDocInfo())
        with(item) {
            elapsedTime = String.format("%.2f", (System.currentTimeMillis() - curTime) / 1000f)
        }
        return item
    }

}
