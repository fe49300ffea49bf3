/*
 * Builds command maps for a connected device, addressed by uuid, and hands them to
 * ControlPointManager's sendMapCmd, either with an integer tag or with a callback that receives
 * the reply string. Nearly every public method builds its map with createTypeMap or
 * createTypeControlMap, which start from createDefaultMap and nest the arguments under a value
 * key, then send it through the private sendCmd or sendCmdForAction. The queue methods first turn
 * QueueParamsItem or QimoListItem lists into play-list entries with createPlayList. A second group
 * calls the manager's remote controller directly for H5 messaging, the push proxy and the IM
 * service, and keeps the latest H5 listeners in two shared fields. Reply callbacks are moved to
 * the main dispatcher by runMain, and some queue commands leave the caller's thread through
 * runThread.
 */
package module.qimo.model

import android.os.RemoteException
import android.text.TextUtils

import com.google.gson.Gson
import com.iqiyi.passportsdk.PassportUtil

import common.interfaces.IH5DeviceMsgResultListener
import common.interfaces.IH5DeviceStatusListener
import common.manager.ControlPointManager
import common.utils.generic.Action1
import common.utils.generic.Action2
import common.utils.tool.LogUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import module.qimo.aidl.IH5DeviceMessageReceivedEvent
import module.qimo.aidl.IH5DeviceStatusChangeEvent
import module.queue.model.QueueParamsItem

/**
 * The two H5 listener fields are its only state; each command method builds a fresh map per call,
 * so no map is shared between sends.
 */
object CmdMapWrap {

    /**
     * The stub registered in addH5DeviceChangeListener reads this field when each event arrives,
     * not the listener passed at registration, so a later assignment redirects events from every
     * stub already registered.
     */
    var mIH5DeviceStatusListener: IH5DeviceStatusListener?=null
    /**
     * The stub from addH5DeviceMsgResultListener forwards to whatever this field holds at delivery
     * time, so assigning null drops later messages.
     */
    var mIH5DeviceMsgResultListener: IH5DeviceMsgResultListener?=null

    /**
     * Top-level keys of every map from createDefaultMap. VALUE_KEY holds the nested argument map
     * and is present only when arguments were given.
     */
    const val CONTROL_KEY = "control"
    const val TYPE_KEY = "type"
    const val APP_VERSION_KEY = "appversion"
    const val VALUE_KEY = "value"

    /**
     * The cmd string is sent as cache_video_id, the same key used by resumeCache, stopCache and
     * playCache.
     */
    fun sendDeleteCacheMsg(uuid:String?,cmd:String?,tag:Int){
        sendCmd(uuid, createTypeMap("deletecache", "cache_video_id" to cmd), tag)
    }

    /**
     * The caller's map is sent unchanged, so it gets none of the control, type or appversion
     * entries that the other methods add.
     */
    fun sendCustomMsg(uuid:String?, map:Map<String,Any>?, tag:Int){
        sendCmd(uuid, map, tag)
    }

    fun requestCacheAllData(uuid:String?,tag:Int){
        sendCmd(uuid,createTypeMap("getcache"), tag)
    }

    fun resumeCache(uuid:String?, cmd:String?, tag:Int){
        sendCmd(uuid,createTypeMap("resumecache", "cache_video_id" to cmd), tag)
    }

    fun stopCache(uuid:String?, cmd:String?, tag:Int){
        sendCmd(uuid,createTypeMap("pausecache", "cache_video_id" to cmd), tag)
    }

    /**
     * Adds the id from Utils.getQiyiId as key, next to auth and session. The tag is fixed at 206.
     */
    fun playCache(uuid:String?, cmd:String?,auth: String?, session: String?){
        sendCmd(uuid,createTypeMap("playcache", "cache_video_id" to cmd,
                "key" to Utils.getQiyiId(),
                "auth" to auth, "session" to session), 206)
    }

    fun setShowQR(uuid:String?, cmd:Boolean){
        // The tag carries the direction: 207 when enabling and 208 when disabling, so replies can
        // be told apart by tag alone.
        sendCmd(uuid,createTypeMap("showbindqr", "enable" to cmd), if(cmd) 207 else 208)
    }

    /**
     * The list is flagged complete with play_mode "0". A null videoList still sends the command,
     * with an empty playlist array.
     */
    fun sendPlayList(uuid:String?, videoList: List<QimoInfo.QimoListItem>?){
        sendCmd(uuid,createTypeMap("playlist", "playlist_complete" to true,
                "play_mode" to "0",
                "playlist" to createPlayList(videoList)), 209)
    }

    /**
     * Each item becomes a map with eleven fixed keys plus up to eight optional ones. Input order
     * is kept, and history is always the string "0".
     */
    private fun createPlayList(videoList: List<QimoInfo.QimoListItem>?): List<Map<String,Any>>{
        val playList = ArrayList<Map<String,Any>>()
        videoList?.forEach {
            val itemMap = mutableMapOf<String,Any>(
                    "boss" to it.boss,
            "aid" to it.aid,
            "tvid" to it.tvid,
            "history" to "0",
            "title" to it.title,
            "collection_id" to it.collection_id,
            "channel_id" to it.channel_id,
            "weburl" to it.weburl,
            "short_video" to it.short_video,
            "open_for_oversea" to it.open_for_oversea,
            "fc" to it.fc
                    )
            // Optional fields are added only when checkParam returns non-null, so a blank url or
            // cookie leaves the key out instead of sending an empty value.
            checkParam(it.bdyDocId)?.let { bdyDocId -> itemMap["bdyDocId"] = bdyDocId}
            checkParam(it.id1)?.let { id1 -> itemMap["id1"] = id1}
            checkParam(it.id2)?.let { id2 -> itemMap["id2"] = id2}
            checkParam(it.bdypath)?.let { bdypath -> itemMap["bdypath"] = bdypath}
            checkParam(it.url)?.let { url -> itemMap["url"] = url}
            checkParam(it.source)?.let { source -> itemMap["source"] = source}
            checkParam(it.cookie)?.let { cookie -> itemMap["cookie"] = cookie}
            checkParam(it.access_token)?.let { access_token -> itemMap["access_token"] = access_token}
            playList.add(itemMap)
        }
        return playList
    }

    fun chooseSubtitle(uuid:String?, subtitleId:String?){
        sendCmd(uuid,createTypeMap("choosesubtitle", "subtitle" to subtitleId), 212)
    }

    fun switchSubtitle(uuid:String?, isSwitch: Boolean){
        sendCmd(uuid,createTypeMap("showsubtitle", "show_subtitle" to isSwitch), 211)
    }

    fun resetLanderel(uuid:String?){
        sendCmd(uuid, createTypeMap("f1"), 213)
    }

    fun configBleDevice(uuid: String?, ssid: String?, password: String?, secureType: Int, hotspot: Boolean, captive: Boolean, senderIp: String?){
        // With an empty password, securetype is forced to 0 whatever secureType was passed;
        // otherwise the two branches send the same keys. Example: password "" with secureType 3
        // sends securetype 0, and password "pw" with 3 sends 3.
        if(TextUtils.isEmpty(password)){
            sendCmd(uuid, createTypeMap("smartconfig", "ssid" to ssid, "password" to password,
                    "securetype" to 0, "hotspot" to hotspot, "captive" to captive, "senderip" to senderIp), 225)
        }else{
            sendCmd(uuid, createTypeMap("smartconfig", "ssid" to ssid, "password" to password,
                    "securetype" to secureType, "hotspot" to hotspot, "captive" to captive, "senderip" to senderIp), 225)
        }
    }

    /**
     * 检测tvguo是否需要升级
     */
    fun checkLanderelUpgrade(uuid: String?){
        sendCmd(uuid, createTypeMap("o7"), 301)
    }

    /**
     * 获取tvguo升级信息
     */
    fun getLanderelUpgradeInfo(uuid: String?){
        sendCmd(uuid, createTypeMap("o8"), 300)
    }

    fun getLanderelWebPlugin(uuid: String?,type:String){
        // The type argument is sent under the key pd.
        sendCmd(uuid, createTypeMap("g",
                "pd" to type), 226)
    }

    fun startPlayTrouble(uuid: String?,feedbackId:String?){
        sendCmd(uuid, createTypeMap("f2",
                "f3" to feedbackId), 227)
    }

    /**
     * tvguo同步投屏数据给手机
     */
    fun landerelSync(uuid:String?, tag:Int = 35){
        // Callers that pass no tag get 35. renameLanderel (25), setTimerEpisode (177) and
        // setSkipInfo (180) use the same default-argument pattern.
        sendCmd(uuid, createTypeMap("tvguosync"), tag)
    }

    /**
     * 修改tvguo的名称
     */
    fun renameLanderel(uuid:String?,newName:String?,tag:Int = 25){
        sendCmd(uuid, createTypeMap("rename",
                "new_name" to newName), tag)
    }

    /**
     * 设置播放器定时暂停的时间
     */
    fun setTimerEpisode(uuid:String?,episode:String?,tag:Int = 177){
        sendCmd(uuid,createTypeMap("setstopdelay",
                "episode" to episode),tag)
    }

    /**
     * 设置是否打开跳过片头片尾功能
     */
    fun setSkipInfo(uuid:String?,isSkip:String?, tag:Int = 180){
        sendCmd(uuid,createTypeMap("setskipinfo",
                "skip_info" to isSkip),tag)
    }

    fun playNext(uuid: String?){
        sendCmd(uuid,createTypeMap("playnext"),47)
    }

    fun playPre(uuid: String?){
        sendCmd(uuid,createTypeMap("playprev"),193)
    }

    fun getLanderelActivity(uuid: String?){
        sendCmd(uuid,createTypeMap("getactivity"),195)
    }

    fun changeTa(uuid:String?,ta:String?,title:String?){
        sendCmd(uuid, createTypeMap("changeta",
                "ta" to ta,"title" to title),197)
    }

    fun joinActivity(uuid:String?,activityId:String?){
        sendCmd(uuid, createTypeMap("joinactivity",
                "activity_id" to activityId),196)
    }

    fun setMirrorInfo(uuid: String?, isShow:Boolean ,tag:Int){
        // The flag picks one of two command types instead of being sent as an argument, so no
        // value map is attached.
        sendCmd(uuid,createTypeMap(if (isShow)"showmirrorinfo" else "dismissmirrorinfo"),tag)
    }

    fun setVipQR(uuid: String?, isShow: Boolean ,tag:Int){
        // The Boolean goes out as the string "true" or "false". setDanmaku, setHdrStatus and
        // switchDefaultWifiDisplay do the same, while setLanderelIPV6 and setTvgIpV6Show send the
        // Boolean itself.
        sendCmd(uuid,createTypeMap("showvipqr",
                "show_vipqr" to isShow.toString()),tag)
    }

    fun seek(uuid: String?, timeStamp:String?, tag: Int){
        sendCmd(uuid,createTypeMap("seek",
                "time_stamp" to timeStamp),tag)
    }

    fun startLanderelOTA(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("startota"),tag)
    }

    fun exitPlayer(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("exitplayer"),tag)
    }

    fun getDanmakuConfig(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("getdanmakuconfig"),tag)
    }

    fun sendDanmaku(uuid: String?, danmakuContent:String, danmakuColor:String, danmakuType:String
                    , authcookie: String, tag: Int){
        sendCmd(uuid,createTypeMap("senddanmaku",
                "danmaku_content" to danmakuContent,
                "danmaku_color" to danmakuColor,
                "danmaku_type" to danmakuType, "authcookie" to authcookie),tag)
    }

    fun changeDanmakuConfig(uuid: String?, isReset: Boolean, alpha:String, font:String, showArea:String
                    , duration: String, filterColortext: Boolean, tag: Int){
        sendCmd(uuid,createTypeMap("changedanmakuconfig",
                "reset" to isReset,
                "alpha" to alpha,
                "font" to font, "show_area" to showArea,
                "duration" to duration, "filter_colortext" to filterColortext),tag)
    }

    fun setDanmaku(uuid: String?, isOpen:Boolean, tag: Int){
        sendCmd(uuid,createTypeMap("setdanmaku",
                "danmaku" to isOpen.toString()),tag)
    }

    fun setHdmiRes(uuid: String?,hdmiRes:String?, tag: Int){
        sendCmd(uuid,createTypeMap("sethdmires",
                "hdmi_res" to hdmiRes),tag)
    }

    fun getHdmiRes(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("gethdmires"),tag)
    }

    fun getMirrorPort(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("getmirrorport"),tag)
    }

    fun takeScreenShot(uuid: String?, tag: Int){
        // The session is the local Wi-Fi IP string with the current epoch milliseconds appended,
        // with no separator. It is saved to preferences before the command is sent; getScreenShot
        // sends no session.
        val session = Utils.getWIFILocalIpAdress()+System.currentTimeMillis()
        PreferenceUtil.getmInstance().saveShotSession(session)
        sendCmd(uuid,createTypeMap("takescreenshot","session" to session),tag)
    }

    fun getScreenShot(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("getscreenshot"),tag)
    }

    fun getMacAddressLanderel(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("getmacaddress"),tag)
    }

    fun getLanderelHwInfo(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("gettvguohwinfo"),tag)
    }

    fun setLanderelIPV6(uuid: String?,enable:Boolean, tag: Int){
        sendCmd(uuid,createTypeMap("setipv6",
                "enable" to enable),tag)
    }

    fun setMirrorQuality(uuid: String?,quality:String?, tag: Int){
        sendCmd(uuid,createTypeMap("setmirrorquality",
                "quality" to quality),tag)
    }

    fun resizePicture(uuid: String?,scale:String?,offsetX:String?,offsetY:String?, tag: Int){
        sendCmd(uuid,createTypeMap("resizepicture",
                "scale" to scale,"offsetX" to offsetX,
                "offsetY" to offsetY),tag)
    }

    fun vipConsumed(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("vipconsumed"),tag)
    }

    fun getPosition(uuid: String?, tag: Int){
        // Nothing is sent while Utils.isBackground() is true. getPositionBackGround is the
        // complement and sends the same getposition command only in that state.
        if (Utils.isBackground())
            return
        sendCmd(uuid,createTypeMap("getposition"),tag)
    }

    fun getPositionBackGround(uuid: String?, tag: Int){
        if (Utils.isBackground()){
            sendCmd(uuid,createTypeMap("getposition"),tag)
        }
    }

    fun resetHDMI(uuid:String?){
        sendCmd(uuid,createTypeMap("resethdmi"),228)
    }

    fun setKeyEvent(uuid:String?, keyCode:Int, tag:Int){
        sendCmd(uuid,createTypeMap("keyevent",
                "key_code" to keyCode),tag)
    }

    fun pushSubtitle(uuid:String?, listUrl:List<String>){
        // The list object itself is nested under value as url_list, and the tag is fixed at 229.
        sendCmd(uuid,createTypeMap("pushsubtitle",
                "url_list" to listUrl),229)
    }

    fun getLocale(uuid:String?){
        sendCmd(uuid,createTypeMap("getlocale"),230)
    }

    fun setLocale(uuid:String?,country:String,language:String){
        sendCmd(uuid,createTypeMap("setlocale",
                "country" to country,
                "language" to language),231)
    }

    fun setTimezone(uuid: String?,zone:String){
        sendCmd(uuid,createTypeMap("settimezone",
                "timezone" to zone),232)
    }

    fun getAudioPassThrough(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("getaudiopassthrough"),tag)
    }

    fun setAudioPassThrough(uuid: String?, passthrough: Int, tag: Int){
        sendCmd(uuid,createTypeMap("setaudiopassthrough",
                "pass_through" to passthrough),tag)
    }

    fun getAutoStart(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("getautostart"),tag)
    }

    fun setAutoStart(uuid: String?, autoStart: Boolean,mode:String, tag: Int){
        sendCmd(uuid,createTypeMap("setautostart",
                "autostart" to autoStart,
                "mode" to mode),tag)
    }

    fun setTvgIpV6Show(uuid: String?, isShow: Boolean, tag: Int){
        sendCmd(uuid,createTypeMap("setipv6show",
                "show_ip_v6" to isShow),tag)
    }

    fun setTVInputSource(uuid: String?, inputSource: String, tag: Int){
        sendCmd(uuid,createTypeMap("setinputsource",
                "input_source_id" to inputSource),tag)
    }

    fun getTVInputSource(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("getinputsourcelist"),tag)
    }

    fun setBindedAccount(uuid: String?,uid: String?,auth: String?, tag: Int){
        // Adds the phone id from Utils.getPhoneId next to the uid and auth pair.
        sendCmd(uuid,createTypeMap("setuser",
                "uid" to uid,"auth" to auth,"phoneId" to Utils.getPhoneId()),tag)
    }

    fun getBindedAccount(uuid: String?, tag: Int){
        sendCmd(uuid,createTypeMap("getuser"),tag)
    }

    fun getBindedAccount(uuid: String?, action:Action1<String>){
        // The reply string is passed on unchanged, on whatever thread sendMapCmd calls back.
        // Unlike the queue and airplay callbacks, it is not moved to main through runMain.
        sendCmdForAction(uuid, createTypeMap("getuser"),object :Action1<String>{
            override fun invoke(t: String?) {
                action(t)
            }
        })
    }

    fun startPushProxy(uuid:String?){
        // A null uuid returns without touching the controller, and the safe call silently skips
        // the command when there is no controller.
        uuid?:return
        getRemoteController()?.startPushProxy(uuid)
    }

    @Throws(RemoteException::class)
    fun sendH5Msg(uuid:String?,msg:String?,tag:Int){
        uuid?:return
        getRemoteController()?.sendH5Message(uuid,msg,tag)
    }

    @Throws(RemoteException::class)
    fun getH5DeviceList():String?{
        // Returns "{}" when the remote controller is absent or its list is null.
        return getRemoteController()?.h5DeviceList ?:"{}"
    }

    fun addH5DeviceChangeListener(listener: IH5DeviceStatusListener?){
        // The field is set before registration, so it holds the listener even when no controller
        // exists and no stub is registered. Each call registers one more stub.
        mIH5DeviceStatusListener = listener
        getRemoteController()?.addH5DeviceChangeListener(object : IH5DeviceStatusChangeEvent.Stub() {
            override fun onH5DeviceAvailable(serviceId: String?) {
                mIH5DeviceStatusListener?.onDeviceStatus(serviceId,true)
            }
            override fun onH5DeviceUnavailable(serviceId: String?) {
                mIH5DeviceStatusListener?.onDeviceStatus(serviceId,false)
            }
        })
    }

    fun addH5DeviceMsgResultListener(listener: IH5DeviceMsgResultListener?){
        // Same pattern as addH5DeviceChangeListener: the field is replaced first, then a new stub
        // is registered if a controller exists.
        mIH5DeviceMsgResultListener = listener
        getRemoteController()?.addH5DeviceMsgResultListener(object : IH5DeviceMessageReceivedEvent.Stub(){
            override fun onH5DeviceMessageReceived(creator: String?, msg: String?) {
                mIH5DeviceMsgResultListener?.onResultMsg(creator,msg)
            }

        })
    }

    fun stopPushProxy(){
        getRemoteController()?.stopPushProxy()
    }

    fun startImService(isMandatoryStart:Boolean) {
        // Only this controller call catches RemoteException and logs it. startPushProxy,
        // stopPushProxy and stopImService let it propagate.
        try {
            getRemoteController()?.startImService(isMandatoryStart)
        }catch (e:RemoteException){
            LogUtil.e(e.message,e)
        }
    }

    fun stopImService(){
        getRemoteController()?.stopImService()
    }

    fun switchDefaultWifiDisplay(uuid: String?,isAlwayOpen:Boolean,tag: Int){
        sendCmd(uuid,createTypeMap("setwfdpersistent",
                "enable" to isAlwayOpen.toString()),tag)
    }

    fun addItemToQueue(uuid: String?,item:QueueParamsItem){
        // Wraps the single item in a list so both paths build the same queue command.
        addItemsToQueue(uuid, mutableListOf(item))
    }

    fun addItemsToQueue(uuid: String?,items:List<QueueParamsItem>){
        // The default push session from Utils.createSessionForPush is replaced by any item's
        // non-blank session.
        var session: String? = Utils.createSessionForPush("", "", "tvguoapp_queue#")
        val videos = ArrayList<QimoInfo.QimoListItem>()
        // The account auth cookie from PassportUtil is the default, replaced by an item's
        // non-blank authcookie.
        var authcookie = PassportUtil.getAuthcookie()
        var requestHeader:String?=null
        var source:String?=null
        var cookie:String?=null
        // Fields are copied under new names: key becomes tvid, vurl becomes weburl, site becomes
        // source. For session, authcookie, requestHead, site and cookie, the last item with a
        // non-blank value wins. Example: cookies "a", "" and "b" end with cookie "b".
        items.forEach { item ->
            val tmpItem = QimoInfo.QimoListItem()
            tmpItem.aid = item.aid
            tmpItem.tvid = item.key
            tmpItem.title = item.title
            tmpItem.boss = item.boss
            tmpItem.weburl = item.vurl
            tmpItem.url = item.url
            tmpItem.id1 = item.id1
            tmpItem.id2 = item.id2
            tmpItem.bdyDocId = item.bdyDocId
            tmpItem.bdypath = item.bdypath
            tmpItem.source = item.site
            tmpItem.access_token = item.access_token
            // short_video is set only when non-blank; otherwise QimoListItem keeps its own value.
            checkParam(item.shortVideo)?.let {  tmpItem.short_video = it}
            checkParam(item.session)?.let {
                session = it
            }
            checkParam(item.authcookie)?.let {
                authcookie = it
            }
            checkParam(item.requestHead)?.let {
                requestHeader = it
            }
            checkParam(item.site)?.let {
                source=it
            }
            checkParam(item.cookie)?.let {
                cookie = it
                tmpItem.cookie = it
            }
            videos.add(tmpItem)
        }
        //添加视频到tvguo的播放队列
        val map = createTypeControlMap("videoqueue", "add",
                "dmc_name" to Utils.getPhoneName(),
                "platform" to if (Utils.isTWVersion()) "02022001010010000000" else "02023241030000000000",
                "key" to Utils.getQiyiId(),
                "auth" to authcookie,
                "session" to session,
                "playlist" to createPlayList(videos)
                )
        // createTypeControlMap received pairs and builds a mutableMapOf, so the cast succeeds
        // here. The three shared values then sit beside playlist in value, and cookie also stays
        // inside each entry.
        val value = map[VALUE_KEY]
        (value as? MutableMap<String, Any?>)?.apply {
            requestHeader?.let { this["request_header"] = it }
            source?.let { this["source"] = it }
            cookie?.let { this["cookie"] = it }
        }
        // Always sent with the fixed tag 316.
        sendCmd(uuid, map, 316)
    }

    /**
     * Unlike addItemsToQueue, this sends no auth and uses the caller's session and tag. The
     * caller's item objects are used directly, so the aid change below mutates them.
     */
    fun addNetItemsToQueue(uuid: String?,items:List<QimoInfo.QimoListItem>, session:String?, tag:Int){
        val videos = items
        var requestHeader:String?=null
        var source:String?=null
        var cookie:String?=null
        var accessToken:String?=null
        items.forEach { item ->
            item.cookie?.let { checkParam(it)?.let { cookie=it  }}
            item.access_token?.let {checkParam(it)?.let {  accessToken=it }}
            item.request_header?.let {checkParam(it)?.let {  requestHeader=it }}
            item.source?.let {checkParam(it)?.let {  source=it }}
            // An item with a non-blank tvid and a null aid gets the tvid as its aid. An existing
            // aid, even a blank one, is kept.
            val checkTvId = checkParam(item.tvid)
            if (checkTvId!= null) {
                item.aid = if (item.aid!=null) item.aid else checkTvId
            }
        }
        //添加视频到tvguo的播放队列
        val map = createTypeControlMap("videoqueue","add"
                ,"dmc_name" to Utils.getPhoneName()
                ,"platform" to if (Utils.isTWVersion()) "02022001010010000000" else "02023241030000000000"
                ,"key" to Utils.getQiyiId()
                ,"session" to session
                ,"playlist" to createPlayList(videos))
        // Each item also keeps its own access_token in its playlist entry. Only the last non-blank
        // one is copied to the command's top level.
        val value = map[VALUE_KEY]
        (value as? MutableMap<String, Any?>)?.apply {
            requestHeader?.let { this["request_header"] = it }
            source?.let { this["source"] = it }
            cookie?.let { this["cookie"] = it }
            // the access token goes to the top level of the command, not into its value
            accessToken?.let { checkParam(it)?.let {  map["access_token"]=it } }
        }
        sendCmd(uuid, map, tag)
    }

    fun removeItemFromQueue(uuid: String?,item:QueueParamsItem, action: Action1<Boolean>){
        removeItemsFromQueue(uuid, mutableListOf(item), action)
    }

    fun removeItemsFromQueue(uuid: String?,items:List<QueueParamsItem>, action: Action1<Boolean>){
        // A missing key becomes "", so the JSON array keeps one slot per item. Example: keys "k1"
        // and null serialize to ["k1",""].
        val ids:MutableList<String> = mutableListOf()
        items.forEach {
            ids.add(it.key?:"")
        }
        val aids = Gson().toJson(ids)
        var title: String? = ""
        // A title is sent only for a single item; with several items it stays "".
        if (items.size==1){
            title = items[0].title
        }
        //删除队列中的一个或多个视频
        sendCmdForAction(uuid,createTypeControlMap("videoqueue","remove"
                ,"aid" to aids,"title" to title,"dmc_name" to Utils.getPhoneName()),object :Action1<String>{
            // The reply is judged by Utils.isOperateSuccess, and the Boolean is delivered on the
            // main dispatcher.
            override fun invoke(t: String?) {
                runMain {
                    action(Utils.isOperateSuccess(t))
                }
            }
        })
    }

    fun removeAllItemsFromQueue(uuid: String?){
        //清空队列中的所有视频
        sendCmd(uuid,createTypeControlMap("videoqueue","remove"
                ,"aid" to "","dmc_name" to Utils.getPhoneName())
                ,317)
    }

    fun copyQueueToOtherDevice(uuid: String?,copyUUID:String?,copyDeviceAppid:String?){
        // Sends the target device id and app id with the account auth cookie from PassportUtil.
        // The tag is 318.
        sendCmd(uuid,createTypeControlMap("videoqueue","clone"
                ,"device_id" to copyUUID
                ,"app_id" to copyDeviceAppid
                ,"dmc_name" to Utils.getPhoneName()
                ,"auth" to PassportUtil.getAuthcookie())
                ,318)
    }

    fun connectDeviceForQueue(uuid: String?){
        // Runs through runThread on the IO dispatcher, so the method returns before the command is
        // sent. The same holds for disconnect, the two autoappend methods and reorderQueueList.
        runThread {
            sendCmd(uuid,createTypeControlMap("deviceconnection","conn"
                    ,"dmc_name" to Utils.getPhoneName())
                    ,319)
        }
    }

    fun disConnectDeviceForQueue(uuid: String?){
        runThread {
            sendCmd(uuid,createTypeControlMap("deviceconnection","disconn"
                    ,"dmc_name" to Utils.getPhoneName())
                    ,320)
        }
    }

    fun setAutoPlayForQueue(uuid: String?,isEnable:Boolean){
        runThread {
            sendCmd(uuid,createTypeControlMap("videoqueue","setautoappend"
                    ,"autoappend" to isEnable)
                    ,321)
        }
    }

    fun requestAutoPlayStateForQueue(uuid: String?){
        runThread {
            sendCmd(uuid,createTypeControlMap("videoqueue","getautoappend"),322)
        }
    }

    fun reorderQueueList(uuid: String?,keys:List<String>?,action: Action1<Boolean>){
        runThread {
            // With null keys the coroutine ends before sending, and the action is never called.
            keys?:return@runThread
            sendCmdForAction(uuid,createTypeControlMap("videoqueue","reorder"
                    ,"keys" to keys)
                    ,object :Action1<String>{
                override fun invoke(t: String?) {
                    runMain {
                        action(Utils.isOperateSuccess(t))
                    }
                }
            })
        }
    }

    fun setFdFaultDevice(uuid: String?,tag:Int){
        sendCmd(uuid,createTypeMap("fdefault"),tag)
    }

    fun getHdrDefaultStatues(uuid: String?,tag:Int){
        sendCmd(uuid,createTypeMap("getshowhdr"),tag)
    }

    fun setHdrStatus(uuid: String?,isOpen:Boolean,tag:Int){
        sendCmd(uuid,createTypeMap("setshowhdr"
        ,"showhdr" to isOpen.toString()),tag)
    }

    fun getAirplayAssistStatus(uuid: String?,action: Action2<Boolean,Boolean>){
        sendCmdForAction(uuid,createTypeMap("getairplaystopinfo"),object:Action1<String>{
            override fun invoke(t: String?) {
                runMain {
                    // The first value is the operation result. The second is true only when the
                    // airplaystop value is the string "false"; any other value gives false.
                    action(Utils.isOperateSuccess(t),Utils.getResultValue(t,"airplaystop") == "false")
                }
            }

        })
    }

    fun setAirplayAssistStatus(uuid: String?,isOpen:Boolean,action:Action1<Boolean>){
        sendCmdForAction(uuid, createTypeMap("setairplaystopinfo",
                "airplay_stop" to (!isOpen).toString()
        ),object:Action1<String>{
            override fun invoke(t: String?) {
                runMain {
                    action(Utils.isOperateSuccess(t))
                }
            }

        })

    }

    fun getBindCode(uuid:String?,action:Action2<String,String>){
        sendCmdForAction(uuid,createTypeMap("getdevicebindcode"),object :Action1<String>{
            override fun invoke(t: String?) {
                LogUtil.i("bind code result:"+t)
                // If Utils.jsonStrToMap yields null, the action is never called. The following let
                // runs even when value is not a HashMap, and in that case the action receives two
                // empty strings. A missing bind_code or app_id also becomes "".
                val map = Utils.jsonStrToMap(t)
                map?.let {jsonMap ->
                    val value = jsonMap[VALUE_KEY]
                    (value as? HashMap<*, *>).let {value ->
                        val code = (value?.get("bind_code") as String?) ?:""
                        val appId = (value?.get("app_id") as String?) ?:""
                        action(code,appId)
                    }
                }
            }
        })
    }

    fun switchValroViaForDebug(uuid:String?,isTest:Boolean,action: Action1<String>){
        // The feature name is fixed, only the debug flag varies, and the raw reply is forwarded on
        // the main dispatcher.
        sendCmdForAction(uuid,createTypeMap("setdebug",
                "debug" to isTest,
                "feature" to "valrovia"
                ),object :Action1<String>{
            override fun invoke(t: String?) {
                runMain {
                    action(t)
                }
            }

        })
    }

    /**
     * The single exit for tagged commands; uuid and map are passed on without checks.
     */
    private fun sendCmd(uuid: String?, map: Map<String, Any?>?, tag:Int){
        ControlPointManager.getmInstance().sendMapCmd(uuid, map, tag)
    }

    /**
     * Callback variant of sendCmd; only the getuser overload calls it without wrapping the result
     * in runMain.
     */
    private fun sendCmdForAction(uuid: String?, map: Map<String, Any?>?, action: Action1<String>){
        ControlPointManager.getmInstance().sendMapCmd(uuid, map, action)
    }

    /**
     * Read on every call rather than cached, so each call sees the manager's current controller.
     * Callers treat null as absent.
     */
    private fun getRemoteController() = ControlPointManager.getmInstance().remoteControl

    /**
     * type starts as "" and both builders overwrite it. control stays null for createTypeMap maps,
     * and appversion comes from Utils.getVersionCode.
     */
    private fun createDefaultMap(controlValue: String? = null): MutableMap<String, Any?> {
        return mutableMapOf(CONTROL_KEY to controlValue,
                TYPE_KEY to "",
                APP_VERSION_KEY to Utils.getVersionCode())
    }

    /**
     * Example: createTypeMap("seek", "time_stamp" to "120") gives control null, type "seek",
     * appversion, and value {time_stamp: "120"}.
     */
    private fun createTypeMap(type: String, vararg pairs: Pair<String, Any?>): MutableMap<String,Any?> {
        return createDefaultMap().apply {
            this[TYPE_KEY] = type
            // Without pairs no value key is added, so createTypeMap("getcache") carries only
            // control, type and appversion.
            if (pairs.isNotEmpty()) {
                val value = mutableMapOf<String, Any?>()
                pairs.forEach { value[it.first] = it.second }
                this[VALUE_KEY] = value
            }
        }
    }

    /**
     * Example: createTypeControlMap("videoqueue", "remove", "aid" to "") gives type "videoqueue",
     * control "remove" and value {aid: ""}.
     */
    private fun createTypeControlMap(type:String,control: String,vararg pairs: Pair<String, Any?>): MutableMap<String,Any?>{
        return createDefaultMap().apply {
            this[TYPE_KEY] = type
            this[CONTROL_KEY] = control
            if (pairs.isNotEmpty()) {
                val value = mutableMapOf<String, Any?>()
                pairs.forEach { value[it.first] = it.second }
                this[VALUE_KEY] = value
            }
        }
    }

    private fun checkParam(param:String?): String? {
        // Returns null for null or for anything Utils.isEmptyOrNull rejects, so callers can use
        // ?.let to skip blank fields.
        return if (param == null || Utils.isEmptyOrNull(param)) null else param
    }

    private fun runThread(method:()->Unit){
        // GlobalScope ties the coroutine to no lifecycle, so a launched send continues after the
        // caller is gone.
        GlobalScope.launch(Dispatchers.IO) { method() }
    }

    private fun runMain(method:()->Unit){
        // Used for every callback that reports a result, so actions run on the Android main
        // thread.
        GlobalScope.launch(Dispatchers.Main) { method() }
    }
}
