/*
 * Works out whether zero-rated mobile data ("free flow") is usable right now, then applies that
 * result in three places: the QyTraffic SDK, the native player's telecom parameter, and URL hosts
 * rewritten through the SDK's domain map. init must run first, because it sets the context that
 * most getters read. It registers one broadcast receiver and schedules syncFreeFlowVariable, which
 * posts innerIsDirectFlowValid to the main handler and caches the answer in isFreeflow.
 * isDirectFlowValid only reads that cached flag, so callers see the state as of the last sync.
 * Network and SIM broadcasts trigger new syncs, and most getters forward to
 * QyTraffic.TrafficAction with null mapped to "".
 */
package support.iqiyi.traffic

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import com.iqiyi.passportsdk.PassportUtil
import com.norvabex.player.nativemediaplayer.NativeMediaPlayer
import com.velreren.qytraffic.QyTraffic
import com.velreren.qytraffic.basewrapper.OperatorUtil
import com.velreren.qytraffic.basewrapper.OperatorUtil.OPERATOR
import common.manager.ConfigHomeManager
import common.utils.generic.Action1
import common.utils.handler.MainHandleUtil
import common.utils.tool.LogUtil
import common.utils.tool.PhoneUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.Utils
import java.net.URLEncoder
import okhttp3.HttpUrl
import org.velreren.video.DeviceId
import support.iqiyi.login.QiyiLoginManager

/**
 * 流量包
 */
@SuppressLint("StaticFieldLeak")
object QiyiTrafficManager {
    const val TAG = "Manager: Traffic:"
    private const val TRAFFIC_CALLER = "LanderelPhoneApp"
    private const val ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED"
    /**
     * Guards the one-time SDK setup in init. innerIsDirectFlowValid answers false while this is
     * false, and the SIM receiver clears it to force a full re-init.
     */
    private var isInit = false
    /**
     * Cached result of the last innerIsDirectFlowValid run. Only syncFreeFlowVariable's posted
     * action writes it; isDirectFlowValid and checkFreeFlowAndSync read it.
     */
    private var isFreeflow: Boolean = false
    /**
     * This flag is not cleared when isInit is reset, so a re-init after a SIM change does not
     * register a second receiver.
     */
    private var hasRegisteredBroadcast = false

    /**
     * Counts down in checkFreeFlowAndSync each time it triggers a sync. Only the branch where the
     * operator is known and the flag is false checks that the count is still above zero.
     */
    private var checkFreeFlowMaxNum = 5

    /**
     * Any getter that reads this before init throws UninitializedPropertyAccessException. Because
     * it is held in a static object, the lint warning is suppressed above.
     */
    lateinit var context: Context

    fun init(ctx: Context) {
        // The context is replaced on every call, even when the SDK is already initialized.
        context = ctx
        if (!isInit) {
            isInit = true
            LogUtil.d(TAG + " init...")

            // The common parameters are handed to the SDK before QyTraffic.init runs.
            QyTraffic.setCommonParams(createParams())
            QyTraffic.setRequestListener(object : QyTraffic.IRequestListener {
                override fun onUpdateParams() {
                    createParams()
                }
            })
            val pf = PreferenceUtil.getmInstance()
            val DEBUG_M = pf.isDebugMode
            // The debug-mode preference sets the SDK's debug flag and also decides whether
            // logTestData runs.
            QyTraffic.init(ctx, DEBUG_M, TRAFFIC_CALLER)
            LogUtil.d(TAG + " init... success")

            if (DEBUG_M) {
                logTestData()
            }
            registerTrafficReceiver()
        } else {
            LogUtil.d(TAG + " init... inited")
        }
        // This runs on every init call, repeat calls included, so isFreeflow is recomputed 2000 ms
        // later each time.
        syncFreeFlowVariable(2000)
    }

    /**
     * Reading every getter here has their side effects too; for example,
     * currentOperatorFlowAvailable can schedule a sync through checkFreeFlowAndSync.
     */
    fun logTestData() {
        LogUtil.d(TAG + " getTrafficParamsForPlay:" + trafficParamsForPlay + " isMobileFlowAvailable:" + isMobileFlowAvailable + " isMobileFlowAvailable:" + isMobileFlowAvailable + "getSwitchFlowPromotionImgUrl:" + switchFlowPromotionImgUrl + " getPlayNormalToast:" + playNormalToast + " getPlayNotSupportToast:" + playNotSupportToast + " getPlayErrorToast:"
                + playErrorToast + " getPlayingToast:" + playingToast + " isDirectFlowValidActuallyForPlayer:" + isDirectFlowValidActuallyForPlayer
                + " getPlayerVVStat:" + playerVVStat + " isShowOrderEntryForPlayer: " + isShowOrderEntryForPlayer + " isDirectFlowValid: "
                + isDirectFlowValid() + " getCurrentOperatorFlowAvailable: " + currentOperatorFlowAvailable + " getDomainMap: " + getDomainMap("") + " flowLog: " + QyTraffic.TrafficAction.getFlowLog("detail"))
    }

    /**
     * 判断当前流量为否通行，是否进行Toast
     */
    fun showUseingTrafficFlowToast() {
        // Uses the cached flag. The toast text is "" when the SDK returns null.
        if (isDirectFlowValid()) {
            Utils.showDefaultToast(playNormalToast)
        }
    }

    /**
     * 播放器设置电信流量特参，只有动态服务器存在的运营商才可以设置，其它设置空
     */
    fun setPlayTrafficFlow() {
        LogUtil.d(TAG + " setPlayTrafficFlow...")
        // Operators without config support get "-1". Supported ones get the SDK's player
        // parameter, which becomes {"telecom_param":""} when the SDK returns null.
        if (!isSupportFlowCurOpertator) {
            NativeMediaPlayer.SetMctoPlayerState("{\"telecom_param\":\"-1\"}")
            LogUtil.d(TAG + " setPlayTrafficFlow... don't support set empty")
        } else {
            val params = trafficParamsForPlay
            NativeMediaPlayer.SetMctoPlayerState("{\"telecom_param\":\"" + params + "\"}")
        }
    }

    /**
     * The SDK's player parameter, with null turned into "".
     */
    val trafficParamsForPlay: String
        get() {
            val params = QyTraffic.TrafficAction.getTrafficParamsForPlayer()
            if (params != null) {
                LogUtil.d(TAG + " getTrafficParamsForPlay... " + params)
                return params ?: ""
            }
            return ""
        }

    private val trafficParams: String?
        get() {
            val params = QyTraffic.TrafficAction.getTrafficParams()
            if (params != null) {
                LogUtil.d(TAG + " getTrafficParams... " + params)
                return params
            }
            return null
        }

    /**
     * Makes no SDK call. The value can lag a network change until the next sync, which is
     * scheduled 2000 ms after init or a network broadcast.
     */
    fun isDirectFlowValid(): Boolean {
        LogUtil.i(TAG + " isDirectFlowValid.... isfreeflow:" + isFreeflow)
        return isFreeflow
    }

    val fakeId: String
        get() {
            val params = QyTraffic.TrafficAction.getFakeId()
            if (params != null) {
                LogUtil.d(TAG + " getFakeId... " + params)
                return params ?: ""
            }
            return ""
        }

    /**
     * 获取cdn域名处理
     *
     * @param key
     */
    fun getDomainMap(key: String): String? {
        // With free flow off, the key itself comes back, so a caller using it as a host leaves the
        // host unchanged.
        if (!isDirectFlowValid()) {
            LogUtil.d(TAG + " getDomainMap... don't support free flow")
            return key
        }
        val map = QyTraffic.getDomainMap(context)

        LogUtil.d(TAG + " getDomainMap... key url: " + key + " map:" + map)
        var outHost: String? = null
        if (map != null) {
            val value = map[key]
            if (value != null) {
                LogUtil.d(TAG + " getDomainMap... value url: " + value)
                outHost = value
            }
        }
        // With free flow on, a missing map or missing key gives null rather than the key.
        // replaceTrafficDomain treats null as "keep the URL".
        return outHost
    }

    /**
     * Swaps the URL's host for its mapped host. For example, if host h maps to h2, every "h" in
     * the URL becomes "h2". An unmapped host, an empty mapping, free flow being off, or a URL
     * okhttp cannot parse all return the input unchanged.
     */
    fun replaceTrafficDomain(url: String?): String? {
        var newDomain: String? = url
        LogUtil.d(TAG + " replaceTrafficDomain...cur url:" + url)
        if (!isDirectFlowValid()) {
            LogUtil.d(TAG + " replaceTrafficDomain... don't support free flow")
            return url
        }
        // HttpUrl.parse returns null for malformed or non-http(s) URLs, which skips the rewrite.
        val nhost = HttpUrl.parse(url)?.host()
        if (nhost != null) {
            LogUtil.d(TAG + " replaceTrafficDomain... cur Host:" + nhost)
            val directhost = getDomainMap(nhost)
            if (directhost != null) {
                LogUtil.d(TAG + " replaceTrafficDomain... new Host:" + directhost)
                if (!Utils.isEmptyOrNull(directhost)) {
                    // String.replace changes every occurrence of the host text anywhere in the
                    // URL, not only in the host part.
                    newDomain = url?.replace(nhost, directhost)
                }
            }
        }
        LogUtil.d(TAG + " replaceTrafficDomain...cur newUrl:" + newDomain)
        return newDomain
    }

    //运营商
    fun getOperatorPingback(): String {
        val params = QyTraffic.TrafficAction.getOperator()
        if (params != null) {
            LogUtil.d(TAG + " getOperatorPingback... " + params)
            return params ?: ""
        }
        return ""
    }

    val networkType: String
        get() {
            val type = QyTraffic.getNetworkType(context)
            LogUtil.d(TAG + " getNetworkType... " + type)
            return type
        }

    //获取运营商
    val currentOperatorFlowAvailable: OperatorUtil.OPERATOR
        get() {
            // A non-null operator is passed to checkFreeFlowAndSync, which may post an immediate
            // re-sync. Because isSupportFlowCurOpertator reads this getter inside
            // innerIsDirectFlowValid, one sync can schedule another.
            var params = QyTraffic.TrafficAction.getCurrentOperatorFlowAvailable()
            if (params != null) {
                LogUtil.d(TAG + " getCurrentOperatorFlowAvailable... " + params)
                checkFreeFlowAndSync(params)
                return params ?: OperatorUtil.OPERATOR.UNKNOWN
            }
            // A null from the SDK becomes UNKNOWN.
            params = OperatorUtil.OPERATOR.UNKNOWN
            return params
        }

    //是否走流量后台控制运营商标识Key值
    val initLoginPingbackValue: Int
        get() {
            val params = QyTraffic.TrafficAction.getInitLoginPingbackValue()
            LogUtil.d(TAG + " getInitLoginPingbackValue... " + params)
            return params
        }

    /**
     * 免流特权服务toast
     */
    private val playNormalToast: String
        get() {
            val params = QyTraffic.TrafficAction.getPlayNormalToast()
            if (params != null) {
                LogUtil.d(TAG + " getPlayNormalToast... " + params)
                return params ?: ""
            }
            return ""
        }

    val isMobileFlowAvailable: Boolean
        get() {
            val params = QyTraffic.TrafficAction.isMobileFlowAvailable()
            LogUtil.d(TAG + " isMobileFlowAvailable... " + params)
            return params
        }

    val switchFlowPromotionImgUrl: String
        get() {
            val params = QyTraffic.TrafficAction.getSwitchFlowPromotionImgUrl()
            if (params != null) {
                LogUtil.d(TAG + " getSwitchFlowPromotionImgUrl... " + params)
                return params ?: ""
            }
            return ""
        }

    val playNotSupportToast: String
        get() {
            val params = QyTraffic.TrafficAction.getPlayNotSupportToast()
            if (params != null) {
                LogUtil.d(TAG + " getPlayNotSupportToast... " + params)
                return params ?: ""
            }
            return ""
        }

    val playErrorToast: String
        get() {
            val params = QyTraffic.TrafficAction.getPlayErrorToast()
            if (params != null) {
                LogUtil.d(TAG + " getPlayErrorToast... " + params)
                return params ?: ""
            }
            return ""
        }

    val playingToast: String
        get() {
            val params = QyTraffic.TrafficAction.getPlayingToast()
            if (params != null) {
                LogUtil.d(TAG + " getPlayingToast... " + params)
                return params ?: ""
            }
            return ""
        }

    //业务类型是否执行免流
    val isDirectFlowValidActuallyForPlayer: Boolean
        get() {
            val params = QyTraffic.TrafficAction.isDirectFlowValidActuallyForPlayer()
            LogUtil.d(TAG + " isDirectFlowValidActuallyForPlayer... " + params)
            return params
        }

    val playerVVStat: Int
        get() {
            val params = QyTraffic.TrafficAction.getPlayerVVStat()
            LogUtil.d(TAG + " getPlayerVVStat... " + params)
            return params
        }

    val isShowOrderEntryForPlayer: Boolean
        get() {
            val params = QyTraffic.TrafficAction.isShowOrderEntryForPlayer()
            LogUtil.d(TAG + " isShowOrderEntryForPlayer... " + params)
            return params
        }

    /**
     * 获取通用参数
     */
    internal fun createParams(): QyTraffic.CommonParams {
        // Fills the SDK's common parameter object: app key, OS version, URL-encoded model,
        // orientation, resolution, dpi, device id, VIP tier and hardware string.
        val commonParams = QyTraffic.getCommonParams() //通用参数
                .setAppK(Utils.getChannelApp()) //app标识
                .setPlatformId("YOUR_PLATFORM_ID") //渠道Platform ID
                .setDevOs(Build.VERSION.RELEASE)//操作系统版本
                .setDevUa(URLEncoder.encode(Build.MODEL, "utf-8"))//设备型号
                .setScrnSts(orientationSts)//横屏或者竖屏  1：竖屏，2：横屏
                .setScrnRes(screenRes)//分辨率   720,1080
                .setScrnDpi(screenDpi)  //屏幕的密度
                .setQyid(DeviceId.getIQID(context))//设备id
                .setPspStatus(vipStatus) //用户vip状态
                .setCore("1")
                .setDevHw(hardware)//设备硬件信息
        commonParams.setAppV(Utils.getV())     //apk版本号


        val loginManager = QiyiLoginManager.getInstance()
        // User id, auth cookie and VIP validity ("1" valid, "0" not) are set only for a logged-in
        // user. Otherwise this call does not set them.
        if (loginManager.isLogin) { //是否登录

            commonParams.setPspUid(PassportUtil.getUserId())//用户ID
            commonParams.setPspCki(PassportUtil.getAuthcookie())   //cki

            commonParams.setPspVip(if (!PassportUtil.isVipValid()) "0" else "1")    //用户VIP过期状态

        }

        LogUtil.d(TAG + " params:" + commonParams)
        return commonParams
    }

    /**
     * Encodes an empty map, so the value carries no device-specific fields.
     */
    private val hardware: String
        get() = URLEncoder.encode(Utils.mapToJsonStr(LinkedHashMap<String, Any>()), "utf-8")

    //横屏或者竖屏  1：竖屏，2：横屏
    private val orientationSts: String
        get() {
            val mConfiguration = context.resources.configuration //获取设置的配置信息
            val ori = mConfiguration.orientation //获取屏幕方向
            // For example, landscape gives "2" and portrait gives "1". Any other configuration
            // value, such as undefined, gives "0".
            return when (ori) {
                Configuration.ORIENTATION_LANDSCAPE -> "2"
                Configuration.ORIENTATION_PORTRAIT -> "1"
                else -> "0"
            }
        }

    //分辨率   720,1080
    private val screenRes: String
        get() = Utils.getScreenWidth().toString() + "," + Utils.getScreenHeight()

    //屏幕的密度
    private val screenDpi: String
        get() = context.resources.displayMetrics.densityDpi.toString()


    //1：其它，2：白银，3：黄金，4：铂金
    private val vipStatus: String
        get() {
            // The result stays "1" when VIP is not valid or when no tier check matches. The checks
            // run in the order shown, so the first tier that matches wins.
            var result = "1"
            if (PassportUtil.isVipValid()) {
                if (PassportUtil.isBaiyinVip()) {
                    result = "2"
                } else if (PassportUtil.isHuangjinVip()) {
                    result = "3"
                } else if (PassportUtil.isBaijinVip()) {
                    result = "4"
                }
            }
            return result
        }

    /**
     * An instance is registered in registerTrafficReceiver for SIM, connectivity and Wi-Fi state
     * actions.
     */
    class TrafficReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtil.d(TAG + " TrafficReceiver... action:" + intent?.action)
            // A null intent or null action becomes "", which matches no branch.
            val action = intent?.action ?: ""
            when (action) {
                ACTION_SIM_STATE_CHANGED -> {
                    // When the operator is not taken from the IP, the SDK is re-initialized 5000
                    // ms later with the app context. Clearing isInit first lets init run its full
                    // setup again.
                    if (!QyTraffic.TrafficAction.getOperatorOnIp()) {
                        LogUtil.d(TAG + " TrafficReceiver... switch sim need init sdk....")
                        MainHandleUtil.getInstance().sendDelayed(QiyiTrafficManager.hashCode(), Action1<Int> {
                            isInit = false
                            val ctx = Utils.getAppContext()
                            init(ctx)
                        }, 5000)
                    }
                    // The player parameter is refreshed at once from the current state, before the
                    // delayed re-init runs.
                    setPlayTrafficFlow()
                }
                //网络连接或WIFI状态改变
                ConnectivityManager.CONNECTIVITY_ACTION, WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    // The SDK is told about the switch first, then the player parameter is
                    // refreshed, and isFreeflow is re-synced 2000 ms later.
                    QyTraffic.TrafficAction.updateFlowWifiToMobileData()
                    setPlayTrafficFlow()
                    syncFreeFlowVariable(2000)
                }
            }
        }
    }

    private fun registerTrafficReceiver() {
        // Setting the flag before registering means any later call returns early.
        if (hasRegisteredBroadcast) return
        hasRegisteredBroadcast = true
        LogUtil.d(TAG + " registerTrafficReceiver...")
        val receiver = TrafficReceiver()
        val filter = IntentFilter()
        filter.addAction(ACTION_SIM_STATE_CHANGED)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)

        context.registerReceiver(receiver, filter)
    }

    /**
     * Takes the SDK's operator first and falls back to the phone's operator name when the SDK
     * reports UNKNOWN. The per-operator config switch then decides the result.
     */
    private val isSupportFlowCurOpertator: Boolean
        get() {
            var opt = currentOperatorFlowAvailable
            if (opt == OperatorUtil.OPERATOR.UNKNOWN) {
                opt = curOpertator
            }
            var result = false
            // Any operator value not listed leaves result false.
            when (opt) {
                OPERATOR.CHINA_MOBILE -> result = ConfigHomeManager.getInstance().isSupportFlowCMCC()
                OPERATOR.CHINA_UNICOM -> result = ConfigHomeManager.getInstance().isSupportFlowCUCC()
                OPERATOR.CHINA_TELECOM -> result = ConfigHomeManager.getInstance().isSupportFlowCTCC()
                OPERATOR.UNKNOWN -> result = false
            }
            LogUtil.d(TAG + " isSupportFlowCurOpertator... operator:" + opt
                    + " isSupport:" + result)
            return result
        }

    private val curOpertator: OperatorUtil.OPERATOR
        get() {
            // Only the three codes listed map to a known operator. Any other name, including null,
            // gives UNKNOWN.
            val operator = PhoneUtil.getOperatorName()
            LogUtil.d(TAG, "getCurOpertator... operator is" + operator)
            when (operator) {
                "cmcc" -> return OPERATOR.CHINA_MOBILE
                "ctcc" -> return OPERATOR.CHINA_TELECOM
                "cucc" -> return OPERATOR.CHINA_UNICOM
            }
            return OPERATOR.UNKNOWN
        }

    private fun checkFreeFlowAndSync(opt: OperatorUtil.OPERATOR) {
        // Since && binds tighter than ||, a sync fires when (budget left, operator known, flag
        // false) or (operator UNKNOWN, flag true). The count is decremented in both cases, so it
        // can drop below zero.
        if (checkFreeFlowMaxNum > 0 && opt != OPERATOR.UNKNOWN && !isFreeflow || opt == OPERATOR.UNKNOWN && isFreeflow) {
            LogUtil.i("$TAG checkFreeFlowAndSync... isfreeflow:$isFreeflow operator:$opt")
            syncFreeFlowVariable(0)
            checkFreeFlowMaxNum--
        }
    }

    private fun syncFreeFlowVariable(delay: Int) {
        // Even with delay 0 the work is posted, so isFreeflow changes only after the current
        // main-thread message finishes.
        MainHandleUtil.getInstance().sendDelayed(0, Action1<Int> { isFreeflow = innerIsDirectFlowValid() }, delay)
    }

    //动态服务器是否有下发免流，直接向SDK请求获取
    internal fun innerIsDirectFlowValid(): Boolean {
        // Checks run in order: initialized, operator supported, not on Wi-Fi, and only then the
        // SDK answer. The first check that fails returns false.
        if (!isInit) {
            LogUtil.d(TAG + " not init sdk")
            return false
        }

        val isSupport = isSupportFlowCurOpertator
        if (!isSupport) {
            LogUtil.d(TAG + " isSupport: $isSupport")
            return false
        }
        val networkState = Utils.getNetworkState(context)
        // A Wi-Fi connection never counts as free flow, whatever the SDK reports.
        if (networkState == ConnectivityManager.TYPE_WIFI) {
            LogUtil.d(TAG + " netWorkType: " + "ConnectivityManager.TYPE_WIFI")
            return false
        } else {
            LogUtil.d(TAG + " netWorkType: " + networkState)
        }
        val isDirectFlowValid = QyTraffic.TrafficAction.isDirectFlowValid()
        LogUtil.d(TAG + " isDirectFlowValid... " + isDirectFlowValid)
        return isDirectFlowValid
    }
}
