/*
 * Shows the short videos of one entity as a list, plays the selected one in an embedded native
 * player and lets items be cast to a device. onCreate reads the extras, creates the player, builds
 * a portrait list card and a full-screen list card, then requests the list; when it arrives, a
 * leading ad item is dropped, both cards are refreshed and scrolled to curIndex, and that item is
 * played. Clicks on either card, and the player's next-video callback, go through the same
 * play-and-select steps. Cast results are moved to the main thread, kept only when they are for
 * this user and control device, and then used to update the player, both cards and the
 * orientation. datas, curIndex and isOnItemClick are shared by all of these paths.
 */
package module.web.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import common.base.activity.BaseActivity
import common.base.push.IPushBack
import common.interfaces.ICallbaclPlay
import common.interfaces.IGetCastEpisodeView
import common.interfaces.IGetOrientationInfo
import common.listener.NativeOrientationListener
import common.manager.ControlPointManager
import common.manager.NativePlayManager
import common.manager.NativeVideoDataManager
import common.manager.PingBackWrapManager
import common.utils.generic.Action1
import common.utils.generic.Action3
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.ScreenUtil
import common.utils.tool.Utils
import common.utils.tool.scrollToTopForPosition

import java.util.concurrent.CopyOnWriteArrayList

import kotterknife.bindView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.pingback.track.LanderelTrackApi
import module.pingback.track.LanderelTrackContants
import module.pingback.track.LanderelTrackForActivity
import module.qimo.aidl.Device
import module.qimo.model.QimoInfo
import module.web.control.ShortVideoRecyclerViewCard
import module.web.model.AlbumInfo
import module.web.model.ShortVideoInfo

import tv.landerel.androidphone.R

/**
 * Acts as the orientation source, the episode-view provider and the cast callback target for the
 * native player, so the player calls back into this activity through these interfaces.
 */
class ShortVideoListActivity :BaseActivity(),IGetOrientationInfo,IGetCastEpisodeView ,IPushBack,ICallbaclPlay{


    val recyclerView: RecyclerView by bindView(R.id.rlvRecyclerId)
    val rlShortLayout: RelativeLayout by bindView(R.id.rlShortLayout)
    val videoLayout: RelativeLayout by bindView(R.id.videoViewId)
    val flPlayContainer: FrameLayout by bindView(R.id.flContainer)
    /**
     * Index into datas of the selected item. Clicks on the portrait card and the player's
     * next-video callback update it, and initData and recyclerScrollToTop read it.
     */
    var curIndex:Int = 0

    private lateinit var landerelTrackApi: LanderelTrackForActivity
    /**
     * onCreate overwrites this with the extra, or with "" when the extra is absent, so "0" is only
     * seen before onCreate.
     */
    private var entity_id:String ="0"
    /**
     * The whole list is replaced when data arrives and is never changed in place. It starts empty,
     * so lookups made before loading find nothing.
     */
    private var datas:List<ShortVideoInfo> = CopyOnWriteArrayList()

    companion object{
        // The extra keys used here must match the keys onCreate reads. Null ids are stored as null
        // extras.
        fun launchMe(ctx:Context,position:Int,entity_id:String?,docId:String?){
            val intent = Intent(ctx, ShortVideoListActivity::class.java)
            intent.putExtra("position",position)
            intent.putExtra("entity_id",entity_id)
            intent.putExtra("docId",docId)
            Utils.startActivity(ctx,intent)
        }

        // Shared by every call to pingbackForShortVideo and cleared in onDestroy. While it is
        // null, no short-video pingback is sent.
        var albumInfo:AlbumInfo.AlbumDocInfo?=null

        /**
         *  短视频点击埋点
         */
        fun pingbackForShortVideo(position:Int,item:ShortVideoInfo?,fc:String,isPush:Boolean = false,info:AlbumInfo.AlbumDocInfo?=null){
            // A passed info replaces the stored one, so later calls without info reuse the last
            // album.
            info?.let {
                albumInfo = it
            }
            if(item != null && albumInfo!=null){
                val title = albumInfo?.albumTitle
                val channel = albumInfo?.channel
                val info = BehaviorPingBackInfo()
                info.setFc(fc)
                info.setS2_1("iqiyi")
                info.setTitle(title)
                // The duration is multiplied by 1000 before it is sent, for example 90 becomes
                // "90000".
                info.setTm((item.duration*1000).toString())
                info.setOrdernum(position.toString())
                info.setChannel(channel)
                val isCasted = DeviceUtil.isCurrentDeviceCasted()
                info.setIsScreen(if(isCasted) "1" else "0")
                // Wifi and device-presence fields are filled only for push events. isdevice is "1"
                // when the control point lists at least one device.
                if(isPush){
                    info.setIswifi(if (Utils.isConnectWifi()) "1" else "0")
                    val deviceSize = ControlPointManager.getmInstance().deviceList?.size?:0
                    info.setIsdevice(if(deviceSize >0 ) "1" else "0")
                }
                // The event name depends on isPush, so push and normal clicks are counted
                // separately.
                PingBackManager.getInstance().sendUserBehaviorPingBackInfo(if(isPush) "shortvideo_push_click" else"shortvideo_click",info)
            }else{
                LogUtil.i("not send pingback short video because shortVideoInfo is null")
            }
        }
    }

    private lateinit var recyclerFullView:RecyclerView
    lateinit var shortRCCard:ShortVideoRecyclerViewCard
    lateinit var shortFullRCCard:ShortVideoRecyclerViewCard
    lateinit var mNativePlayer: NativePlayManager

    lateinit var mWakeLock: PowerManager.WakeLock //防止息屏
    private var mOrientationListener: NativeOrientationListener? = null
    private var isAutoRotateOn: Boolean = false

    private var docId:String?=null

    private var sysUiFlag = 0

    private var isFinished:Boolean =false
    private var phonePlaying:Boolean =false
    private var isOnItemClick = false

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setFormat(PixelFormat.TRANSLUCENT)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_video_list_layout)
        initOrientation()
        ScreenUtil.setImmersiveModeForVideoActivity(window)
        // Defaults to 0 when the extra is missing, so the first item plays.
        curIndex = intent?.getIntExtra("position", 0) ?: 0
        entity_id = intent?.getStringExtra("entity_id") ?: ""
        docId = intent?.getStringExtra("docId")
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // The lock is acquired in onResume and released in onPause, which keeps the screen on
        // while this screen is in front.
        try {//防止息屏
            mWakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "landerel:shortvideotag"
            )
        } catch (e: IllegalArgumentException) {
            LogUtil.e(e.message, e)
        }
        mNativePlayer = NativePlayManager(this,flPlayContainer)
        // The original system UI flags are saved so that hideNavigationBar(false) can restore them
        // exactly after landscape.
        sysUiFlag = window.decorView.systemUiVisibility
        landerelTrackApi = LanderelTrackForActivity.create(this)
        // initCards must run before initData, because the data callback uses shortRCCard and
        // recyclerFullView. initAction needs mNativePlayer, which is created above.
        initCards()
        initAction()
        initData()
        initShowPingBack()
    }

    private fun initShowPingBack() {
        landerelTrackApi.sendShowTrack(rlShortLayout,LanderelTrackContants.Rpage.PLAY_SHORTV)
        landerelTrackApi.sendShowTrack(videoLayout,LanderelTrackContants.Rpage.PLAY_SHORTV,"player", "")
    }


    override fun onRestart() {
        super.onRestart()
        // Show events are sent again each time the activity comes back from stopped.
        landerelTrackApi.reSendAllShow()
     }


    private fun initData() {
        NativeVideoDataManager.getmInstance().requestShortVideoList(entity_id, Action1 {
            // A leading ad item is skipped. For example, 6 items with an ad first become 5, so
            // position 0 then means the first real video.
            if(it.size >0 && it[0].isAd){
                datas= it.subList(1,it.size)
            }else{
                datas= it
            }
            recyclerScrollToTop(recyclerView,shortRCCard,datas)
            recyclerScrollToTop(recyclerFullView,shortFullRCCard,datas)
            landerelTrackApi.sendShowTrack(recyclerView,LanderelTrackContants.Rpage.PLAY_SHORTV,"list", "")
            // Autoplay happens only when curIndex is within 0..size-1. Otherwise the list is shown
            // without playing.
            if(!datas.isEmpty() && datas.size > curIndex && curIndex >-1) mNativePlayer.playFromOutside(initNativePlayData(datas[curIndex]),curIndex)
        })
    }

    /**
     * True when any item id equals the device's tvid or album id. An empty device tvid always
     * gives false, even when the album id would match.
     */
    fun hasVideoForPushingInShortList(device: Device?):Boolean{
        var exist = false
        val deviceTvId = DeviceUtil.getDeviceTvid(device) ?:""
        val deviceAlbumId = DeviceUtil.getDeviceAlbumId(device) ?:""
        val  list = datas
        for(item in list){
            val tvid = item.id.toString()
            if(!Utils.isEmptyOrNull(deviceTvId) && (tvid == deviceTvId || tvid == deviceAlbumId )){
                exist = true
                break
            }
        }
        return exist
    }

    /**
     *  判断当前是否是在播短视频并且正在投屏
     */
    fun isPushingShortVideo(): Boolean {
        // Compares the device's current tvid with each item id. It returns false when that tvid is
        // empty or not in the list.
        var exist = false
        val playingItemId = DeviceUtil.getDeviceTvid()
        if (!Utils.isEmptyOrNull(playingItemId)) {
            val list = datas
            for (item in list) {
                val tvid = item.id.toString()
                if (playingItemId == tvid) {
                    exist = true
                    break
                }
            }
        }
        return exist
    }

    /**
     * 点播播放或选集播放后滚动到顶部
     */
    private fun recyclerScrollToTop(recyclerView: RecyclerView,card:ShortVideoRecyclerViewCard,data :List<ShortVideoInfo>) {

        // The data must be updated before setSelect, so that the selected index refers to the new
        // list.
        card.updateData(data)
        //先更新 cardView 的数据
        //然后设置 cardView 选中的 index
        card.setSelect(curIndex,false)

        // Posting delays the scroll until the view has processed the new data. If the card's own
        // scroll reports false, the generic scroll-to-position extension is used instead.
        recyclerView.post {
            if(!card.scrollToIndexForPlayingVideo(curIndex,true)) {
                recyclerView.scrollToTopForPosition(curIndex, null)
            }
        }
    }

    private fun initAction(){
        mNativePlayer.setVideoInfoListener(object :NativePlayManager.IVideoInfoCallback{
            // Returns an empty NativePlayData when there is no next item. Callers treat a null
            // imgUrl as meaning "no next", for example with size 5 and curIndex 4.
            override fun isNextVideo(curIndex: Int): NativePlayManager.NativePlayData {
                if(datas.size > curIndex+1){
                    return initNativePlayData(datas[curIndex+1])
                }else {
                    return NativePlayManager.NativePlayData()
                }
            }

            override fun getSeriesVideos(curIndex: Int): List<QimoInfo.QimoListItem> {
                val mSeries:MutableList<QimoInfo.QimoListItem> = mutableListOf()
                if(isNextVideo(curIndex).imgUrl !=null){
                    // With size 5 and curIndex 1, this builds items 2, 3 and 4 as the remaining
                    // series for the cast device.
                    val subList = datas.subList(curIndex+1, datas.size)
                    subList.forEach {
                        val item = QimoInfo.QimoListItem()
                        item.aid = it.id.toString()
                        item.title = it.title
                        item.tvid = it.id.toString()
                        item.collection_id = docId
                        item.channel_id = it.channelId
                        // Any non-zero payMark is sent as "1", and only 0 is sent as "0".
                        item.boss = if(it.payMark == 0)  "0" else "1"
                        item.short_video = "1"
                        mSeries.add(item)
                    }
                }
                return mSeries
            }

            override fun playNextVideo(curIndex: Int) {
                if(isNextVideo(curIndex).imgUrl !=null) {
                    // The activity's curIndex is advanced first, so the scroll in
                    // playNextVideoForIndex targets the new item. The old index is still passed,
                    // because that method adds 1 itself.
                    this@ShortVideoListActivity.curIndex = curIndex+1
                    playNextVideoForIndex(curIndex)
                }
            }
        })
    }

    private fun initCards(){

        // Portrait list click. It plays the item and moves curIndex there. While pushing, it only
        // redraws the adapter instead of scrolling, and it sends a long-click pingback.
        val onItemClick:Action3<Int,ShortVideoInfo,Boolean> = Action3<Int, ShortVideoInfo, Boolean> {  position,item,pushing ->
            onClickItemNotifyNativePlay(item,position)
            curIndex = position
            if(!pushing) {
                recyclerScrollToTop(recyclerView,shortRCCard,datas)
            }else{
                recyclerView.adapter?.notifyDataSetChanged()
                PingBackWrapManager().sendLongClick("shortvideopage")
            }
        }
        shortRCCard = ShortVideoRecyclerViewCard(recyclerView,onItemClick)

        // Created in code rather than from the layout. It is handed to the player through
        // getEpisodeView for the landscape episode panel.
        recyclerFullView = RecyclerView(this)
        // Full-screen list click. Unlike the portrait click, it leaves curIndex unchanged and also
        // tells the player that a list item was chosen.
        val onItemClickFull:Action3<Int,ShortVideoInfo,Boolean> = Action3<Int, ShortVideoInfo, Boolean> {  position,item,pushing->
            if(pushing){  PingBackWrapManager().sendLongClick("shortvideopage")}
            onClickItemNotifyNativePlay(item,position)
            mNativePlayer.onItemClickForListView()
        }

        val config = ShortVideoRecyclerViewCard.UIConfig(bgColor = R.color.transparent,
        titleColor = R.color.white,selectColor = R.color.c_3ab435)
        shortFullRCCard = ShortVideoRecyclerViewCard(recyclerFullView, onItemClickFull,uiConfig = config)

    }


    /**
     * isOnItemClick stays true until 5 seconds after an onMsgResult with tag 209 or 99. Meanwhile
     * receiverNotifyForMy does not auto-scroll the lists.
     */
    private fun onClickItemNotifyNativePlay(videoInfo: ShortVideoInfo,position:Int){
        isOnItemClick = true
        mNativePlayer.playFromOutside(initNativePlayData(videoInfo),position)
        shortRCCard.setSelect(position,true)
        shortFullRCCard.setSelect(position,true)
        itemClickPingBack(position,videoInfo)
        pingbackForShortVideo(position,videoInfo,"shortvideopage")

    }


    /**
     * The action is reported as "push" when the device is currently playing an item of this list,
     * otherwise as "click".
     */
    private fun itemClickPingBack(position: Int, videoInfo: ShortVideoInfo?) {
        videoInfo?.let {
            val isPush = isPushingShortVideo()
            val action = if(isPush) "push" else "click"
            LanderelTrackApi.trackCommon(LanderelTrackApi.getSeartTrackMap(LanderelTrackContants.Rpage.PLAY_SHORTV,
                LanderelTrackContants.Block.LIST,position.toString(), it.id.toString(),"iqiyi","")
                .put("title",videoInfo.title)
                .put("action",action)
                .put("device_num", Utils.getOnlineDeviceNum().toString())
                .build())
        }
    }

    /**
     * Plays curIndex + 1 only when it exists, then re-syncs the portrait list to the activity's
     * curIndex.
     */
    private fun playNextVideoForIndex(curIndex: Int) {
        if (datas.size > (curIndex + 1)) {
            val nextIndex = curIndex+1
            playItemAndSelectIt(datas[nextIndex],nextIndex)
            recyclerScrollToTop(recyclerView, shortRCCard,datas)
        }
    }

    private fun playItemAndSelectIt(item: ShortVideoInfo?, selectIndex: Int) {
        item?.let {
            mNativePlayer.playFromOutside(initNativePlayData(it),selectIndex)
            shortRCCard.setSelect(selectIndex,true)
            shortFullRCCard.setSelect(selectIndex,true)
        }
    }

    /**
     * Both tvid and aid are set to the item id. entityId and docId come from the launch extras, so
     * every item carries the same context.
     */
    private fun initNativePlayData(videoInfo: ShortVideoInfo):NativePlayManager.NativePlayData{
        val data = NativePlayManager.NativePlayData()
        data.payMark=videoInfo.payMark
        data.tvid = videoInfo.id.toString()
        data.aid = videoInfo.id.toString()
        data.title = videoInfo.title
        data.entityId = entity_id
        data.docId = docId
        data.boss = if(videoInfo.payMark == 0)  "0" else "1"
        data.channel = videoInfo.channelId.toString()
        data.imgUrl = videoInfo.vpic
        return data
    }

    /**
     * The listener is enabled only when the system auto-rotate setting is on. It can be called
     * again later to re-apply the setting.
     */
    private fun initOrientation() {
        isAutoRotateOn =
            Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
        // 创建屏幕方向改变监听器
        if (mOrientationListener == null) {
            mOrientationListener = NativeOrientationListener(this, this)
        }
        if (isAutoRotateOn) {
            mOrientationListener?.enable()
        } else {
            mOrientationListener?.disable()
        }
    }

    /**
     * A view can have only one parent. Any current parent is cleared so that the caller can attach
     * the list again.
     */
    override fun getEpisodeView(): ViewGroup {
        var isNull = recyclerFullView.parent
        if(isNull is ViewGroup){
            isNull.removeAllViews()
        }
        return recyclerFullView
    }

    override fun exitCastPlay() {
       mNativePlayer.castFinish()
    }

    /**
     * Returns true after showing the cast-failed view when the DeviceUtil check holds. Otherwise
     * it returns false and changes nothing.
     */
    override fun checkWifiDisplay(device: Device?): Boolean {
        if(DeviceUtil.getIsWifiDisplayDongleFive()){
            mNativePlayer.setCastFailedView()
            return true
        }
        return false
    }

    fun sendPingbackForPush(curIndex:Int){
        // Sends the push pingback only for an index within datas. Out-of-range values are ignored.
        if(datas.size > curIndex && curIndex >-1 ){
            val videoInfo = datas[curIndex]
            pingbackForShortVideo(curIndex,videoInfo,"shortvideopage",true)
        }
    }

    override fun getOrientation(): NativeOrientationListener? {
        return  mOrientationListener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenUtil.setImmersiveModeForVideoActivity(window)
        // In landscape the portrait list is hidden, the player goes full screen and the navigation
        // bar and drag dot are hidden. Portrait reverses all four steps.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.visibility = View.GONE
            mNativePlayer.switchToLandscape(true)
            hideNavigationBar(true)
            showFloatDragDot(false)
        } else { // 若为竖向
            recyclerView.visibility = View.VISIBLE
            mNativePlayer.switchToLandscape(false)
            hideNavigationBar(false)
            showFloatDragDot(true)
        }
    }

    private fun hideNavigationBar(isHide:Boolean) {
        val decorView = window.decorView
        if (isHide) {
            // The flags are OR-ed into the current value, so flags set elsewhere are kept.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        } else {
            // Restores the flags captured in onCreate instead of clearing single bits.
            decorView.systemUiVisibility = sysUiFlag
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In landscape, Back only switches to portrait and the key is consumed. In portrait it
        // falls through to normal handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            val currentOrientation = this@ShortVideoListActivity.resources?.configuration?.orientation
            if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE){
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            }
        }else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||keyCode== KeyEvent.KEYCODE_VOLUME_UP){
            // A volume key records whether the phone is playing. isPhonePlaying() returns this
            // recorded value, not the live state.
            phonePlaying = mNativePlayer.isPhonePlaying()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun isPhonePlaying(): Boolean {
        return phonePlaying
    }

    override fun getIsFinished(): Boolean {
        return isFinished
    }


    override fun onDeviceItemClick(device: Device?) {
        super.onDeviceItemClick(device)
        mNativePlayer.onDeviceItemClick(device)
    }

    override fun onMsgResult(device: Device?, msg: String?, isSucceed: Boolean, tag: Int) {
        super.onMsgResult(device, msg, isSucceed, tag)
        mNativePlayer?.let {
            it.onMsgResult(device, msg, isSucceed, tag)
        }
        // For tags 209 or 99, the click guard is cleared 5000 ms later, after which device results
        // may scroll the lists again.
        if(tag == 209 || tag == 99){
            recyclerView.postDelayed({
                isOnItemClick = false
            },5000)
        }
     }

    override fun onReceiveResultInfo(device: Device?) {
        super.onReceiveResultInfo(device)
        // The result is handled on the main dispatcher, because receiverNotifyForMy changes views
        // and the player.
        GlobalScope.launch(Dispatchers.Main) {
            receiverNotifyForMy(device)
         }
    }


    override fun onResume() {
        super.onResume()
        mNativePlayer.onActivityResume()
        // Paired with release in onPause, so each acquire has a matching release.
        mWakeLock.acquire()//防止息屏
    }

    override fun onStop() {
        super.onStop()
        mNativePlayer.onActivityStop()
    }

    override fun onPause() {
        // The player is paused before super.onPause, so it stops before the base class handles the
        // pause.
        mNativePlayer.onActivityPause()
        super.onPause()
        mWakeLock.release()//防止息屏
    }


    private fun receiverNotifyForMy(device: Device?) {
        // A result counts as this user's only when the device's key is non-null and equals
        // Utils.getQiyiId(). The control device's uuid must also match.
        val  isMyMsg = device?.info?.value?.key !=null && device.info?.value?.key == Utils.getQiyiId()
        if(isMyMsg) {
            val isSameDevice = device?.uuid == Utils.getControlDevice()?.uuid
            if (isSameDevice == true) {
                // first is -1 when the card has no pushing item. In that case the player's data is
                // not replaced.
                val notifyInfo = shortRCCard.getCurPushingIndexAndInfoPair()
                mNativePlayer.onReceiveResultInfo(device)//native player
                if (notifyInfo.first != -1) {
                    mNativePlayer.updateDataFromOutside(initNativePlayData(notifyInfo.second),notifyInfo.first)
                }
                shortRCCard.notifyDataAddUpdateDeviceInfo()
                shortFullRCCard.notifyDataAddUpdateDeviceInfo()

                if(DeviceUtil.isPlayingShortVideo() && !isOnItemClick){
                    shortFullRCCard.scrollToIndexForPlayingVideo(notifyInfo.first,true)
                    shortRCCard.scrollToIndexForPlayingVideo(notifyInfo.first,true)
                }
                // When the phone is not playing, the screen is locked to portrait. Otherwise the
                // auto-rotate setting is applied again.
                if(!mNativePlayer.isPhonePlaying()) {
                     setOrientationPortrait()
               }else{
                    initOrientation()
                }
             }
        }
    }

     /**
      * Forces portrait, tells the listener the orientation is portrait and disables it, so
      * rotation stays off until initOrientation runs again.
      */
     fun setOrientationPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mOrientationListener?.setPortrait(Utils.getConfiguration(),1)
        mOrientationListener?.disable()
    }


    override fun onNetChange(networkType: Int, state: NetworkInfo.DetailedState?) {
        super.onNetChange(networkType, state)
        mNativePlayer.onNetChange(networkType, state)
    }

    override fun onDestroy() {
        isFinished = true
        // Clears the shared album so that a later screen's pingbacks cannot use this one's title
        // and channel.
        albumInfo = null
        super.onDestroy()
        mNativePlayer.onReleaseData()
        // The listener is disabled and dropped only when auto-rotate was on at the last
        // initOrientation.
        if (isAutoRotateOn) {
            if (mOrientationListener != null) {
                mOrientationListener!!.disable()
                mOrientationListener = null
            }
        }
        landerelTrackApi.releaseData()
    }

    /**
     * A zero alpha and a transparent colour let the video layout show under the status bar.
     */
    override fun getStatusBarAlpha() = 0

    override fun getStatusBarColor() = R.color.transparent

    /**
     * Returning true makes the base class deliver network changes, which onNetChange forwards to
     * the player.
     */
    override fun isAddWifiChangeListener(): Boolean {
        return  true
    }
    override fun isLightMode(): Boolean {
        return false
    }

    /**
     * Returns true for the base class's track-source handling on back.
     */
    override fun isUpdateTrackFromSourceForBack(): Boolean {
        return true
    }

    /**
     * Intentionally has no body, so push-back events cause no action on this screen.
     */
    override fun pushBack() {
    }
}
