/*
 * Builds and drives the secondary episode list of a video detail page. The constructor creates a
 * horizontal strip card whose click opens the popup, creates one list or grid card chosen by
 * currentChannel, registers each card with DetailDataManager and then requests the list data.
 * showCacheView adds a cache-selection card for the channel and hooks it to the context as a cache
 * observer, then shows the popup and requests the data again. showVideoPop and hideVideoPop put
 * the cards into the VideoPopContainerHelper given by setPopHelper and turn scrolling of the host
 * activity off and on. requestJoincastVideoForQiyi collects the items that follow a given tvid and
 * can load one further page when the loaded items run short.
 */
package module.videodetail.card

import android.content.Context
import android.view.View
import common.interfaces.CacheDataObservable
import common.interfaces.CacheObserver
import common.utils.generic.Action0
import common.utils.generic.Action1
import common.utils.tool.LogUtil
import common.utils.tool.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import module.videodetail.DetailDataManager
import module.videodetail.ParamsBuilder
import module.web.activity.VideoNativeDetailActivity
import module.web.activity.VideoNativeDetailActivity.BuilderParam
import module.web.control.VideoPopContainerHelper
import module.web.model.AlbumInfo.AlbumDocInfo
import module.web.model.IqiyiAlbumInfo.IqiyiVideoInfo
import tv.landerel.androidphone.R

/**
 * 视频详情页二级列表控制器
 */
class VideoDetailVideosCard(
    private val docInfo: AlbumDocInfo,
    private val type: Int,
    private val curEp: Int,
    private val currentChannel: Int,
    private val ctx: Context,
    private val paramsBuilder: BuilderParam
) {
    /**
     * The list and grid cards are created once in initVideosCard; their cache counterparts are
     * created lazily in showCacheView and are never replaced once set.
     */
    private var mListCard: ListAndGridDetailViewCard? = null
    private var mCacheListCard: CacheListAndGridDetailViewCard? = null
    private var mGridCard: ListAndGridDetailViewCard? = null
    private var mCacheGridCard: CacheListAndGridDetailViewCard? = null
    /**
     * Built only for channel 1 by showCacheView, and addView adds its view in both cache and
     * non-cache mode.
     */
    private var mCacheFilmCard: CacheFilmDetailViewCard? = null
    /**
     * Always built in init; its view becomes videosView, and its item list backs getTotalEp and
     * the joincast lookup.
     */
    private val horListCard: HorDetailListViewCard
    var videosView: View? = null

    /**
     * showVideoPop sets this to true and hideVideoPop sets it to false, even when no pop helper
     * has been set.
     */
    var isShow = false//二级页面是否显示

    private var popContainerHelper: VideoPopContainerHelper? = null
    /**
     * Builder of the non-cache card chosen in initVideosCard, so it stays null for channel 1; its
     * isCacheChooseVideo flag decides which cards addView adds and whether cache observers
     * register or unregister.
     */
    private var builder: BaseDetailViewCard.Builder? = null

    /**
     * The data request runs last, after every card built here has been registered with
     * DetailDataManager.
     */
    init {
        horListCard = HorDetailListViewCard(
            BaseDetailViewCard.Builder().setCtx(ctx).setDocInfo(docInfo)
                .setAction(object : Action1<View> {
                    override fun invoke(t: View?) {
                        showVideoPop()
                    }
                }).builder()
        )
        DetailDataManager.instance.registerCard(horListCard)
        initVideosCard()
        videosView = horListCard.rootView
        initDetailData()
    }

    /**
     * Only the grid, list and strip cards are refreshed; the cache cards are not touched.
     */
    fun updateLeadLockState(){
        mGridCard?.updateLeadLockData()
        mListCard?.updateLeadLockData()
        horListCard.updateLeadLockData()
    }

    /**
     * 初始化相关card数据
     */
    private fun initDetailData() {
        val isVariety = type == TYPE_VARIETY
        // A null year list is filled with a single entry, the manager's current year, so
        // checkIsHasNextPage has a last year to compare against.
        if (docInfo.varietyYears == null) {
            val years = ArrayList<String>()
            years.add("" + DetailDataManager.instance.curYear)
            docInfo.varietyYears = years
        }
        val isFilm = type == TYPE_FILM
        var tvId=paramsBuilder.tvId
        // For films the flag is written back to the shared paramsBuilder, so it stays on for later
        // requests; a missing tvId falls back to the first videoinfo's tvId, or null when that
        // list is empty.
        if (isFilm) {
            if (!paramsBuilder.isNeedTvIdForVariety) {
                paramsBuilder.isNeedTvIdForVariety = true
            }
            if(Utils.isEmptyOrNull(tvId)){
                val videoInfoArrayList = docInfo.videoinfos
                tvId = if (videoInfoArrayList != null && videoInfoArrayList.size > 0) videoInfoArrayList[0]?.tvId else null
            }
        }
        // Trivia videos do not jump to an episode, and a qipu_id of "0" is sent as null.
        DetailDataManager.instance.requestListData(
            ParamsBuilder.createBuilder(isVariety)
                .setVideoType(docInfo.albsType)
                .setTvId(tvId)
                .setIsFindEp(!paramsBuilder.isTriviaVideo)  // 是否该直接切换到某集 播放
                .setSelectEp(paramsBuilder.episode)
                .setForceLocationEp(paramsBuilder.forceSelectEp)
                .setVurl(paramsBuilder.videoUrl)
                .setQipuId(if ("0"==docInfo.qipu_id) null else docInfo.qipu_id)
                .setDocId(docInfo.doc_id)
                .setSite(docInfo.siteId)
                .setAddTvIdForVariety(paramsBuilder.isNeedTvIdForVariety)
                .setYear(null)
        )
    }

    /**
     * 初始化列表展示
     */
    private fun getListBuilder(): BaseDetailViewCard.Builder {
        // The hex literals are larger than Int.MAX_VALUE, so they are Long; toInt keeps the low 32
        // bits, which is the ARGB colour. The same builder shape also backs mCacheListCard.
        return BaseDetailViewCard.Builder()
            .setCtx(ctx)
            .setCurEpisode(curEp)
            .setShowTitle(true)
            .setShowClose(true)
            .setDocInfo(docInfo)
            .setShowHorView(true)
            .setHorDefaultColor(0xFF999999.toInt())
            .setItemDefaultColor(0xFF626262.toInt())
            .setItemSelectDrawable(R.drawable.white_gray_selector)
            .setCloseAction(object : Action0 {
                override fun invoke() {
                    hideVideoPop(mListCard)
                }
            })
            .builder()
    }

    private fun getGridBuilder(): BaseDetailViewCard.Builder {
        return BaseDetailViewCard.Builder()
            .setCtx(ctx)
            .setShowTitle(true)
            .setShowClose(true)
            .setDocInfo(docInfo)
            .setItemDefaultColor(0xff333333.toInt())
            .setHorDefaultColor(0xff999999.toInt())
            .setCurEpisode(curEp)
            .setShowHorView(true)
            .setCloseAction(object : Action0 {
                override fun invoke() {
                    hideVideoPop(mGridCard)
                }
            })
            .setItemSelectDrawable(R.drawable.video_item_conner_background)
            .builder()
    }
    /**
     * Film mode shows no title, close button or horizontal view; the card is already flagged as
     * cache selection here.
     */
    private fun getFilmBuilder(): BaseDetailViewCard.Builder {
        return BaseDetailViewCard.Builder()
            .setCtx(ctx)
            .setShowClose(false)
            .setShowTitle(false)
            .setDocInfo(docInfo)
            .setIsCacheChooseVideo(true)
            .setShowHorView(false)
            .setShowFilmCard(true)
            .setCloseAction(object : Action0 {
                override fun invoke() {
                    hideVideoPop(mCacheFilmCard)
                }
            })
            .builder()
    }

    /**
     * 初始化二级列表
     */
    private fun initVideosCard() {
        // Channel 6 gets a list card and channel 1 gets none, since its film card exists only in
        // cache mode; any other channel gets a grid card. The null checks make repeat calls
        // no-ops.
        when (currentChannel) {
            6 -> {
                if (mListCard == null) {
                    mListCard = ListAndGridDetailViewCard(getListBuilder())
                    builder = mListCard!!.builder
                    DetailDataManager.instance.registerCard(mListCard!!)
                }
            }
            1 -> {

            }
            else -> {
                if (mGridCard == null) {
                    mGridCard = ListAndGridDetailViewCard(getGridBuilder())
                    builder = mGridCard!!.builder
                    DetailDataManager.instance.registerCard(mGridCard!!)
                }
            }
        }
    }
    /**
     * 设置缓存视图
     */
    fun showCacheView() {
        // Each branch creates its cache card at most once; the film card refreshes its cache view
        // on every call. Showing the popup and re-running initDetailData follow on every call.
        when (currentChannel) {
            6 -> {
                if (mCacheListCard == null) {
                    mCacheListCard = CacheListAndGridDetailViewCard(
                        getListBuilder()
                            .setIsCacheChooseVideo(true)
                    )
                    DetailDataManager.instance.registerCard(mCacheListCard!!)
                    registerCacheDataObserver(mCacheListCard)
                }
            }
            1 -> {
                if (mCacheFilmCard == null) {
                    mCacheFilmCard = CacheFilmDetailViewCard(
                        getFilmBuilder()
                            .setIsCacheChooseVideo(true)
                    )
                    DetailDataManager.instance.registerCard(mCacheFilmCard!!)
                    registerCacheDataObserver(mCacheFilmCard)
                }
                mCacheFilmCard?.updateCacheView()
            }
            else -> {
                if (mCacheGridCard == null) {
                    mCacheGridCard = CacheListAndGridDetailViewCard(
                        getGridBuilder()
                            .setIsCacheChooseVideo(true)
                    )
                    DetailDataManager.instance.registerCard(mCacheGridCard!!)
                    registerCacheDataObserver(mCacheGridCard)
                }
            }
        }
        showVideoPop()
        initDetailData()
    }

    /**
     * Re-initialises the presentation of the non-cache list and grid cards only.
     */
    private fun updateCardView() {
        mGridCard?.initPresentView()
        mListCard?.initPresentView()
    }

    /**
     * 设置popupWindow 工具
     */
    fun setPopHelper(popContainerHelper: VideoPopContainerHelper?) {
        this.popContainerHelper = popContainerHelper
    }

    fun getCurEp(): Int {
        return horListCard.getCurEp()
    }

    fun getTotalEp(): Int {
        // Counts only the items currently held by the strip, so the value grows as further pages
        // load.
        return horListCard.horListViewModel.items.size
    }

    /**
     * 添加列表视图到弹框容器中
     */
    private fun addView() {
        // Which pair of card views is added follows the builder's cache flag; views of cards that
        // were never created go to addView as null.
        popContainerHelper?.removeView(null)
        if (builder?.isCacheChooseVideo == true) {
            popContainerHelper?.addView(mCacheGridCard?.rootView)
            popContainerHelper?.addView(mCacheListCard?.rootView)
        } else {
            popContainerHelper?.addView(mGridCard?.rootView)
            popContainerHelper?.addView(mListCard?.rootView)
        }
        popContainerHelper?.addView(mCacheFilmCard?.rootView)

    }

    /**
     * 隐藏视频弹框
     */
    private fun hideVideoPop(card: BaseDetailViewCard?) {
        // Only cache list or grid cards are unregistered, and only when the builder is in cache
        // mode (see unRegisterCacheDataObserver).
        if (card is CacheListAndGridDetailViewCardBase) {
            unRegisterCacheDataObserver(card as CacheObserver?)
        }
        isShow = false;
        // Scrolling of the host layout is re-enabled in the hide callback, which undoes the
        // disabling done in showVideoPop.
        popContainerHelper?.hidePop(object : Action1<Boolean> {
            override fun invoke(aBoolean: Boolean?) {
                if (ctx is VideoNativeDetailActivity) {
                    var view = ctx.getScrollableLayout()
                    view?.setEnableScroll(true)
                }
            }
        })
    }

    /**
     * 注册缓存数据监听
     */
    private fun registerCacheDataObserver(cacheObserver: CacheObserver?) {
        // Elvis binds tighter than ||, so this reads (cache flag or false) || is film card. For
        // channel 1 the builder is null, so the film card registers through the type check alone;
        // list and grid cache cards register only if setCacheView(true) ran before showCacheView.
        if ((builder?.isCacheChooseVideo ?: false||cacheObserver is CacheFilmDetailViewCard)
                &&cacheObserver!=null&&ctx is CacheDataObservable) {
            (ctx as CacheDataObservable).registerObserver(cacheObserver)
        }
    }

    private fun unRegisterCacheDataObserver(cacheObserver: CacheObserver?) {
        // There is no film-card exception here; with a null builder (channel 1) the condition is
        // false, so nothing is unregistered.
        if ((builder?.isCacheChooseVideo ?: false)&&cacheObserver!=null&&ctx is CacheDataObservable) {
            (ctx as CacheDataObservable).unRegisterObserver(cacheObserver)
        }
    }

    /**
     * Changes the shared builder of the non-cache card: cache mode hides the title and close
     * button. addView and the observer checks read this flag, so it has to be set before
     * showCacheView or showVideoPop.
     */
    fun setCacheView(isCache: Boolean) {
        builder?.setIsCacheChooseVideo(isCache)
        builder?.setShowTitle(!isCache)
        builder?.setShowClose(!isCache)
    }

    fun isViewCache(): Boolean {
        return builder?.isCacheChooseVideo ?: false;
    }

    /**
     * 显示二级页面
     */
    fun showVideoPop() {
        // The views are rebuilt before every show, so a change in cache mode takes effect on the
        // next show.
        addView()
        popContainerHelper?.showPop(object : Action1<Boolean> {
            override fun invoke(aBoolean: Boolean?) {
                if (ctx is VideoNativeDetailActivity) {
                    var view = ctx.getScrollableLayout()
                    view?.setEnableScroll(false)
                }
            }
        })
        isShow = true;
    }
    companion object {
        const val TAG = ""
        /**
         * Values compared against the constructor's type parameter.
         */
        const val TYPE_FILM = 1
        const val TYPE_EPISODE = 2
        const val TYPE_VARIETY = 3
    }

    /**
     * 获取爱奇艺分集联片信息
     */
    fun requestJoincastVideoForQiyi(curTvid: String, action:Action1<List<IqiyiVideoInfo>>,isLoadNextData:Boolean = false){
        // Runs on the IO dispatcher, so every action.invoke call below happens off the main
        // thread. The callback is always invoked once per call, with an empty or partial list on
        // failure.
        GlobalScope.launch(Dispatchers.IO) {
            LogUtil.i("get joincast tvid: $curTvid")
            val castList=ArrayList<IqiyiVideoInfo>()
            try{
                val videoList = ArrayList<IqiyiVideoInfo>()
                // The strip's items are copied into a local list, so loading a further page later
                // does not change the list being scanned here.
                videoList.addAll(horListCard.horListViewModel.items)
                if(videoList.isEmpty()){
                    action.invoke(castList)
                    LogUtil.i("get joincast items is empty")
                    return@launch
                }
                var size = videoList.size
                // Finds the first item whose non-empty tv_id equals curTvid; when there is no
                // match, or the match is the last item, castList stays empty and is delivered as
                // is.
                var index=videoList.indexOfFirst {
                        !Utils.isEmptyOrNull(it.tv_id)
                        &&(curTvid== it.tv_id)
                }

                if(index!=-1&&size>index+1){
                    // Example with JOINT_CAST_NUM = 5, size 10 and index 7: 10 < 13, so items 8
                    // and 9 are taken and the next page is checked using the last item's mapKey +
                    // 1.
                    if(size<index+1+VideoNativeDetailActivity.JOINT_CAST_NUM){
                        //本页数据不足,即加载下一页数据
                        castList.addAll(videoList.subList(index+1,size))
                        LogUtil.i("get joincast need next page : true")
                        // The last item's mapKey serves as the page number, or as the year for
                        // variety shows, of the next request.
                        var maxMapKey=videoList[size-1].mapKey
                        //判断是否有下页
                        val isVariety = type == TYPE_VARIETY
                        if(checkIsHasNextPage(maxMapKey+1,isVariety)){
                            // The request returns a Boolean. After a 500 ms pause the method calls
                            // itself with isLoadNextData left at its default of false, so a chain
                            // loads at most one extra page. If the load fails or the flag is
                            // false, the partial list is delivered below.
                            var nextPageData= DetailDataManager.instance.requestListData(
                                ParamsBuilder.createBuilder(isVariety)
                                    .setSite(docInfo.siteId)
                                    .setQipuId(docInfo.qipu_id)
                                    .setLoadNextPager(true)
                                    .setYear(if(isVariety) (maxMapKey+1).toString() else null)
                                    .setPageNo(maxMapKey+1)
                            )
                            delay(500)
                            if(nextPageData&&isLoadNextData){
                                //加载下一页数据成功
                                requestJoincastVideoForQiyi(curTvid,action)
                                return@launch
                            }
                        }
                    }else{
                        //本页数据足够
                        castList.addAll(videoList.subList(index+1,index+1+VideoNativeDetailActivity.JOINT_CAST_NUM))
                        LogUtil.i("get joincast need next page : false")
                    }
                }
                LogUtil.i("get joincast list size: ${castList.size}")
                action.invoke(castList)
            }catch (e:Exception){
                // On any exception, whatever was collected so far is delivered.
                action.invoke(castList)
            }
        }
    }
    /**
     * Any exception, such as null or empty varietyYears or a year that is not numeric, yields
     * false.
     */
    private fun checkIsHasNextPage(mapKey: Int,isVariety:Boolean):Boolean {
        LogUtil.i("DetailVideoTag checkisHasNextpage mapkey:"+mapKey+" isVariety:"+isVariety)
        return try {
            if (isVariety) {
                docInfo.varietyYears?.isNotEmpty()
                // Variety shows compare against the last entry of the year list, read as 0 when
                // that entry is null; a mapKey greater than that year means there is no next page.
                val year = docInfo.varietyYears!!.takeLast(1).get(0)
                if ((year?:"0").toInt() < mapKey) return false
            } else {
                // Integer division by 50: 120 total items gives pageCount 2, so a mapKey up to 3
                // returns true and 4 returns false.
                val pageCount = docInfo.itemTotalNumber / 50
                if ((pageCount+1) < mapKey) return false
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
