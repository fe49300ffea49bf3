/*
 * Picks one splash advertisement from several ad networks and shows it, with up to five configured
 * providers tried in turn by retry count. showSplashAd reads the opening-ad rule from the home
 * config and picks a weighted item on attempt 1, or whenever no item is cached. For the given
 * attempt it reads the provider name and ad id, starts a 2-second timeout timer, then hands off to
 * a per-network loader. Each loader turns its SDK's callbacks into CommonAdListener calls tagged
 * with a network constant. All state sits in companion-object fields shared by every caller: the
 * chosen item, provider names, attempt timestamps and error strings.
 */
package support.ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.baidu.mobads.AdSettings
import com.baidu.mobads.SplashAd
import com.baidu.mobads.SplashLpCloseListener
import com.beizi.fusion.AdListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.norvabex.sspsdk.IQYNative
import com.norvabex.sspsdk.IQySplash
import com.norvabex.sspsdk.QyAdSlot
import com.norvabex.sspsdk.QySdk
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

import common.manager.ConfigHomeManager
import common.utils.tool.LogUtil
import common.utils.tool.Utils

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmStatic

import module.home.model.HomeConfigInfo

import tv.landerel.androidphone.R

/**
 * Singleton with a private constructor, reached only through the companion's lazy instance; its
 * methods read and write the companion's global fields.
 */
class TVGAdController private constructor() {
    /**
     * adRetryCount selects the provider: 1 is the primary SSP, and 2 to 5 are BAKSSP through
     * BAK4SSP of the same item. Any other value yields UNKNOWN_AD and an immediate onError, while
     * still starting the timer.
     */
    fun showSplashAd(
        ctx: Context,
        view: ViewGroup?,
        adRetryCount: Int,
        listener: CommonAdListener?
    ) {
        // Stays empty for retry counts outside 1 to 5.
        var splashAdCode = ""
        // Later attempts reuse the item cached on attempt 1, so the backups tried all come from
        // one weighted choice; if no item was cached, the choice is made again.
        if (adRetryCount == 1 || adItemInfo == null) {
            ruleConfig = ConfigHomeManager.getInstance()?.getAppOpeningAd()?.extra?.ruleConfig ?: ""
            // An empty rule ends the attempt with onAdTimeout(UNKNOWN_AD) before any timer starts.
            if (Utils.isEmptyOrNull(ruleConfig)) {
                listener?.onAdTimeout(UNKNOWN_AD)
                return
            }
            val itemFromCode = ConfigHomeManager.getInstance()?.getItemFromCode(ruleConfig)
            val proportion = itemFromCode?.extra?.Proportion
            // With no Proportion, adItemInfo keeps whatever it held before, which may be null;
            // getAdType then returns UNKNOWN_AD and the else branch reports onError.
            if (proportion != null) {
                // getAdWeight turns the proportion into an item code; an empty result ends the
                // attempt without starting the timer.
                val adWeight = Utils.getAdWeight(proportion)
                LogUtil.i("LandeRelAD:Controller: SSPConfig... $adWeight")
                if (Utils.isEmptyOrNull(adWeight)) {
                    listener?.onAdTimeout(UNKNOWN_AD)
                    return
                }
                adItemInfo = ConfigHomeManager.getInstance().getItemFromCode(adWeight)
                TVGAdManager.init(adItemInfo)
            }
        }

        // Cleared on each attempt so that getIsAdTimeout reflects only the timer started next.
        isAdTimeout = false

        // The timer is started before the network request, so the listener gets onError(20005)
        // after AD_LOAD_TIMEOUT unless stopTimer is called first; SDK callbacks may still arrive
        // after that.
        startTimer(adRetryCount, listener)
        var adType = getAdType(adRetryCount)
        // Each attempt stamps its start time. For attempts 2 to 5 the stamp is named after the
        // previous failure, because a backup only starts after the provider before it failed;
        // these stamps steer setAdError.
        when(adRetryCount) {
            1 -> {
                ssp = adItemInfo?.extra?.SSP ?: ""
                splashAdCode = adItemInfo?.extra?.androidAdID ?: ""
                startTime = System.currentTimeMillis()
            }
            2 -> {
                bakSsp = adItemInfo?.extra?.BAKSSP ?: ""
                // The backup provider's SDK is initialised by name before its ad id is used, since
                // only attempt 1 went through TVGAdManager.init.
                TVGAdManager.doInit(bakSsp)
                splashAdCode = adItemInfo?.extra?.BAKandroidAdID ?: ""
                firstFailTime = System.currentTimeMillis()
                // bakSspValue always holds the provider name of the backup currently being tried.
                bakSspValue = bakSsp
            }
            3 -> {
                bak2Ssp = adItemInfo?.extra?.BAK2SSP ?: ""
                TVGAdManager.doInit(bak2Ssp)
                splashAdCode = adItemInfo?.extra?.BAK2androidAdID ?: ""
                secondFailTime = System.currentTimeMillis()
                bakSspValue = bak2Ssp
            }
            4 -> {
                bak3Ssp = adItemInfo?.extra?.BAK3SSP ?: ""
                TVGAdManager.doInit(bak3Ssp)
                splashAdCode = adItemInfo?.extra?.BAK3androidAdID ?: ""
                thirdFailTime = System.currentTimeMillis()
                bakSspValue = bak3Ssp
            }
            5 -> {
                bak4Ssp = adItemInfo?.extra?.BAK4SSP ?: ""
                TVGAdManager.doInit(bak4Ssp)
                splashAdCode = adItemInfo?.extra?.BAK4androidAdID ?: ""
                fourFailTime = System.currentTimeMillis()
                bakSspValue = bak4Ssp
            }
        }

        LogUtil.d("show splash AD type: $adType")

        // splashAdCode goes only to the TT, Baidu, Tencent, BeiZi and Octopus loaders; IQ and DIY
        // do not use it.
        when (adType) {
            TT_AD -> {
                showSplashTTAd(ctx, splashAdCode, listener)
            }

            BAIDU_AD -> {
                showSplashBaiduAd(ctx, splashAdCode, view, listener)
            }
            IQ_AD -> {
                showIqSplashAd(ctx, listener)
            }
            TENCENT_AD -> {
                showTencentSplashAd(ctx, splashAdCode, view, listener)
            }
            DIY_AD -> {
                showSplashDIYAd(adItemInfo, listener)
            }
            ADSCOPE_AD -> {
                showSplashBeiZiAd(ctx, splashAdCode, listener)
            }
            OCTOPUS_AD -> {
                showSplashOctopusAd(ctx, splashAdCode, view, listener)
            }
            else -> {
                listener?.onError(20005, "ad load timeout", getAdType(adRetryCount))
            }
        }

    }

    /**
     * Schedules a one-shot task on a new Timer thread, so the timeout callback runs off the main
     * thread. If scheduling throws, the error is reported at once.
     */
    private fun startTimer(adRetryCount: Int, listener: CommonAdListener?) {
        try {
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    LogUtil.i("LandeRelAD:Controller: ad load timeout:ssp:$ssp")
                    // The flag is set before the listener is notified, so a listener that checks
                    // getIsAdTimeout already sees true.
                    isAdTimeout = true
                    stopTimer()
                    listener?.onError(20005, "ad load timeout", getAdType(adRetryCount))
                }
            }, AD_LOAD_TIMEOUT)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onError(20005, "ad load timeout", getAdType(adRetryCount))
            LogUtil.i("LandeRelAD:Controller: ad load timeout:ssp:$ssp")
        }
    }

    /**
     * Cancels the pending timeout and clears the field; a second call finds null and does nothing.
     */
    fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * Maps the current attempt's provider name to a network constant. For example, adRetryCount 2
     * with BAKSSP "baidu" gives BAIDU_AD (1). A null extra, a count outside 1 to 5 or an unlisted
     * name gives UNKNOWN_AD (-1). getAdSSP performs the reverse mapping.
     */
    private fun getAdType(adRetryCount: Int): Int {
        var type = UNKNOWN_AD
        if (adItemInfo?.extra != null) {
            var SSP = when (adRetryCount) {
                1 -> {
                    adItemInfo?.extra?.SSP
                }
                2 -> {
                    adItemInfo?.extra?.BAKSSP
                }
                3 -> {
                    adItemInfo?.extra?.BAK2SSP
                }
                4 -> {
                    adItemInfo?.extra?.BAK3SSP
                }
                5 -> {
                    adItemInfo?.extra?.BAK4SSP
                }
                else -> {
                    null
                }
            }

            // A null name becomes empty so that it matches no branch and stays UNKNOWN_AD.
            SSP = SSP ?: ""

            when (SSP) {
                "baidu" -> {
                    type = BAIDU_AD
                }
                "chuanshanjia" -> {
                    type = TT_AD
                }
                "guangdiantong" -> {
                    type = TENCENT_AD
                }
                "iqiyi" -> {
                    type = IQ_AD
                }
                "rengongyunying" -> {
                    type = DIY_AD
                }
                "adscope" -> {
                    type = ADSCOPE_AD
                }
                "zhangyu" -> {
                    type = OCTOPUS_AD
                }
            }
        }
        return type
    }

    fun getIsAdTimeout():Boolean {
        return isAdTimeout
    }

    /*
    * 打开百度开屏
    * */
    private fun showSplashBaiduAd(
        ctx: Context,
        splashAd: String?,
        view: ViewGroup?,
        commonListener: CommonAdListener?
    ) {
        // Baidu needs a container; with a null view nothing is requested and only the controller
        // timer reports.
        if (view == null) return
        // Adapts Baidu callbacks. Failures carry code 0 and the SDK message, and closing the
        // landing page maps to onLpBaiduClose instead of a time-over.
        val listener: SplashLpCloseListener =
            object : SplashLpCloseListener {
                override fun onLpClosed() {
                    commonListener?.onLpBaiduClose()
                }

                override fun onAdDismissed() {
                    commonListener?.onAdTimeOver(BAIDU_AD)
                }

                override fun onADLoaded() {
                    commonListener?.onAdLoad(BAIDU_AD)
                }

                override fun onAdFailed(s: String?) {
                    commonListener?.onError(0, s.orEmpty(), BAIDU_AD)
                }

                override fun onAdPresent() {
                    commonListener?.onAdShow(view, 0, BAIDU_AD)
                }

                override fun onAdClick() {
                    commonListener?.onAdClicked(view, 0, BAIDU_AD)
                }
            }
        AdSettings.setSupportHttps(true)
        LogUtil.i("LandeRelAD:Controller: SplashAd...")
        SplashAd(ctx, view, listener, splashAd, true)
        // Makes the container's parent and grandparent visible so the ad can appear; the casts
        // throw ClassCastException if either ancestor is not a ViewGroup.
        val parent = view.parent
        if (parent != null) {
            val parentViewGroup = parent as ViewGroup
            parentViewGroup.visibility = View.VISIBLE
            val parentP = parentViewGroup.parent
            if (parentP != null) {
                val grandparentViewGroup = parentP as ViewGroup
                grandparentViewGroup.visibility = View.VISIBLE
            }
        }
    }

    /*
     * 打开穿山甲开屏
     * */
    private fun showSplashTTAd(ctx: Context, splashAd: String?, listener: CommonAdListener?) {
        // Requests a full-width slot 91 dp shorter than the screen. The express size is given in
        // dp and the image size in pixels, so the same 91 dp is subtracted once directly and once
        // after conversion with dip2px.
        val adSlot = AdSlot.Builder()
            .setCodeId(splashAd) //广告位id
            .setExpressViewAcceptedSize(
                Utils.px2dip(Utils.getScreenWidth()),
                Utils.px2dip(Utils.getScreenHeight()) - 91
            ) //dp
            .setImageAcceptedSize(Utils.getScreenWidth(), Utils.getScreenHeight() - Utils.dip2px(91f))
            .setSupportDeepLink(true)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        // The SDK load timeout is 4000 ms, longer than this controller's 2000 ms timer, so the
        // timer usually reports first.
        TVGAdManager.getTTAdManager().createAdNative(ctx)
            .loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
                // Loading alone is not reported; the listener hears about the ad only once
                // rendering succeeds.
                override fun onSplashLoadSuccess() {
                }

                override fun onSplashLoadFail(csjAdError: CSJAdError?) {
                    if (csjAdError != null){
                        // Error code 23 is reported as onAdTimeout and other codes as onError with
                        // the SDK message; a null error reports nothing.
                        if (csjAdError.code == 23) {
                            listener?.onAdTimeout(TT_AD)
                        } else {
                            listener?.onError(csjAdError.code, csjAdError.msg.orEmpty(), TT_AD)
                        }
                    }
                }

                override fun onSplashRenderSuccess(ttSplashAd: CSJSplashAd?) {
                    // The ad is handed to the listener before its interaction listener is
                    // attached, so show and click events still reach the same CommonAdListener.
                    ttSplashAd?.hideSkipButton() //隐藏跳过按钮
                    listener?.onSplashTTAdLoad(ttSplashAd)
                    ttSplashAd?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                        override fun onSplashAdShow(ad: CSJSplashAd?) {
                            ad?.let { listener?.onAdShow(it.splashView, it.interactionType, TT_AD) }
                        }

                        override fun onSplashAdClick(ad: CSJSplashAd?) {
                            ad?.let { listener?.onAdClicked(it.splashView, it.interactionType, TT_AD) }
                        }

                        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                            // Close type 1 becomes a skip and 2 a time-over; any other close type
                            // produces no callback.
                            if (closeType == 1) {
                                listener?.onAdTTSkip()
                            } else if (closeType == 2) {
                                listener?.onAdTimeOver(TT_AD)
                            }
                        }
                    })
                }

                override fun onSplashRenderFail(ad: CSJSplashAd?, csjAdError: CSJAdError?) {
                    if (null != csjAdError) {
                        if (csjAdError.code == 23) {
                            listener?.onAdTimeout(TT_AD)
                        } else {
                            listener?.onError(csjAdError.code, csjAdError.msg.orEmpty(), TT_AD)
                        }
                    }
                }
            }, 4000)
    }

    /*
    * 打开贝资科技开屏广告
    * */
    private fun showSplashBeiZiAd(ctx: Context, splashAdCode: String?, listener: CommonAdListener?) {
        // Declared before the listener so that the onAdLoaded closure can hand back the instance
        // assigned below.
        var beiziAd: com.beizi.fusion.SplashAd? = null
        val splashAdListener: AdListener = object : AdListener {
            override fun onAdLoaded() {
                listener?.onSplashBeiZiAdLoad(beiziAd)
            }

            override fun onAdShown() {
                listener?.onAdShow(null, 0, ADSCOPE_AD)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // This SDK gives only a code, so the message is empty.
                listener?.onError(errorCode, "", ADSCOPE_AD)
            }

            override fun onAdClosed() {
                listener?.onAdBeiZiClose()
            }

            override fun onAdClicked() {
                listener?.onAdClicked(null, 0, ADSCOPE_AD)
            }
            override fun onAdTick(millisUnitFinished: Long) {}
        }

        // Created with no container and a 5000 ms SDK timeout, then loaded at the same dp size as
        // the TT express slot.
        beiziAd = com.beizi.fusion.SplashAd(ctx, null, splashAdCode, splashAdListener, 5000)
        beiziAd?.loadAd(Utils.px2dip(Utils.getScreenWidth()), Utils.px2dip(Utils.getScreenHeight()) - 91)
    }

    /*
    * 打开章鱼互娱开屏广告
    * */
    private fun showSplashOctopusAd(ctx: Context, splashAdCode: String?, adContainer: ViewGroup?, listener: CommonAdListener?) {
        // The same late-binding pattern as BeiZi: the instance is assigned after the listener that
        // reports it is built.
        var mSplashAd: com.octopus.ad.SplashAd? = null
        val splashAdListener: com.octopus.ad.SplashAdListener = object : com.octopus.ad.SplashAdListener {

            override fun onAdLoaded() {}

            // The ad is handed over only once its cache has loaded; the plain onAdLoaded callback
            // is ignored.
            override fun onAdCacheLoaded() {
                listener?.onSplashOctopusAdLoad(mSplashAd)
            }

            override fun onAdShown() {
                listener?.onAdShow(adContainer, 0, OCTOPUS_AD)
            }
            override fun onAdFailedToLoad(i: Int) {
                listener?.onError(i, "", OCTOPUS_AD)
            }

            override fun onAdClosed() {
                listener?.onOctopusClose()
            }

            override fun onAdClicked() {
                listener?.onAdClicked(adContainer, 0, OCTOPUS_AD)
            }

            override fun onAdTick(millisUnitFinished: Long) {}
        }
        mSplashAd = com.octopus.ad.SplashAd(ctx, splashAdCode, adContainer, splashAdListener)
    }

    /*
    * 打开腾讯开屏广告
    * */
    fun showTencentSplashAd(ctx: Context, splashId: String, adContainer: ViewGroup?, listener: CommonAdListener?) {
        // Unlike the other loaders this one is public and takes a non-null ad id. Exposure and
        // tick callbacks only log.
        val feedsListener: SplashADListener = object : SplashADListener {
            override fun onADExposure() {
                LogUtil.i("LandeRelAD:Controller: onTencentADExposure... ")
            }

            override fun onADDismissed() {
                listener?.onAdTimeOver(TENCENT_AD)
                LogUtil.i("LandeRelAD:Controller: onTencentADDismissed... ")
            }

            override fun onADPresent() {
                listener?.onAdShow(adContainer, 0, TENCENT_AD)
                LogUtil.i("LandeRelAD:Controller: onTencentADPresent... ")

            }

            override fun onADLoaded(expireTime: Long) {
                listener?.onADTencentLoaded(expireTime)
                LogUtil.i("LandeRelAD:Controller: onTencentADLoaded... ")
            }

            override fun onNoAD(error: AdError?) {
                if (error != null) {
                    listener?.onError(error.errorCode, error.errorMsg, TENCENT_AD)
                } else {
                    // A missing AdError is reported as code 20001 with an empty message.
                    listener?.onError(20001, "", TENCENT_AD)
                }
                LogUtil.i("LandeRelAD:Controller: onTencentNoAD... ")
            }

            override fun onADClicked() {
                listener?.onAdClicked(adContainer, 0, TENCENT_AD)
                LogUtil.i("LandeRelAD:Controller: onTencentADClicked... ")
            }

            override fun onADTick(millisUntilExpire: Long) {
                LogUtil.i("LandeRelAD:Controller: onTencentADTick... ")
            }
        }


        // 拉取并展示广告
        val splashAD = SplashAD(ctx as Activity, splashId, feedsListener)
        // The context must be an Activity because of the cast in the constructor call; otherwise
        // it throws ClassCastException.
        splashAD.fetchAndShowIn(adContainer)
    }

    /*
    * 打开IQ开屏广告
    * */
    private fun showIqSplashAd(ctx: Context, listener: CommonAdListener?) {
        // If the SDK has no ad client, nothing is requested and only the controller timer reports.
        val iqAdNative = QySdk.getAdClient()?.createAdNative(ctx)
        val slot = QyAdSlot.newQySplashAdSlot()
            .supportPreRequest(true)
            .splashLogo(R.drawable.icon_splash_logo)
            .splashLogoDark(R.drawable.icon_splash_logo_iq)
            .timeout(3000)
            .build()

        iqAdNative?.loadSplashAd(slot, object : IQYNative.SplashAdListener {
            override fun onError(code: Int) {
                LogUtil.d("IQAD onSplashAdLoad: 广告请求出错, code: $code")
                listener?.onError(code, "", IQ_AD)
            }

            override fun onTimeout() {
                LogUtil.d("IQAD onSplashAdLoad: 广告请求超时了")
                listener?.onAdTimeout(IQ_AD)
            }

            // The interaction listener is attached before the ad is passed to the caller, so every
            // show event is routed. A skip reuses onAdTTSkip.
            override fun onSplashAdLoad(splashAd: IQySplash) {
                LogUtil.d("IQAD onSplashAdLoad: 广告请求成功")

                splashAd.setSplashInteractionListener(object : IQySplash.IAdInteractionListener {
                    override fun onAdClick() {
                        listener?.onAdClicked(null, 0, IQ_AD)
                    }

                    override fun onAdShow() {
                        listener?.onAdShow(null, 0, IQ_AD)
                    }

                    override fun onAdSkip() {
                        listener?.onAdTTSkip()
                    }

                    override fun onAdTimeOver() {
                        listener?.onAdTimeOver(IQ_AD)
                    }
                })
                listener?.onAdIqLoad(splashAd)
            }
        })
    }

    /**
     * 展示人工运营的广告
     *
     * @param infoITem
     * @param listener
     */
    private fun showSplashDIYAd(infoITem: HomeConfigInfo.ItemInfo?, listener: CommonAdListener?) {
        // Makes no network request; the configured item is handed back for the caller to render.
        listener?.onAdDiyLoad(infoITem)
    }

    /**
     * Inverse of getAdType. For example, 4 gives "guangdiantong", and any unlisted type, including
     * UNKNOWN_AD, gives "unknown".
     */
    fun getAdSSP(adType: Int): String {
        var ssp = "unknown"
        when(adType) {
            TT_AD -> {
                ssp = "chuanshanjia"
            }

            BAIDU_AD -> {
                ssp = "baidu"
            }
            IQ_AD -> {
                ssp = "iqiyi"
            }
            TENCENT_AD -> {
                ssp = "guangdiantong"
            }
            DIY_AD -> {
                ssp = "rengongyunying"
            }
            ADSCOPE_AD -> {
                ssp = "adscope"
            }
            OCTOPUS_AD -> {
                ssp = "zhangyu"
            }
        }

        return ssp
    }
    /**
     * Constants name the networks. The mutable fields are global state shared by every call and
     * every thread that touches the controller.
     */
    companion object {
        const val TT_AD = 0
        const val BAIDU_AD = 1
        const val DIY_AD = 2
        const val IQ_AD = 3
        const val TENCENT_AD = 4
        const val ADSCOPE_AD = 5
        const val OCTOPUS_AD = 6
        const val UNKNOWN_AD = -1
        var timer: Timer? = null
        var isAdTimeout: Boolean = false
        /**
         * Milliseconds before startTimer reports a load timeout.
         */
        const val AD_LOAD_TIMEOUT = 2000L
        const val TAG = "LandeRelAD:Controller:"
        /**
         * Item chosen on attempt 1 and kept for the backup attempts of the same chain.
         */
        var adItemInfo: HomeConfigInfo.ItemInfo? = null
        var ruleConfig: String? = null
        var ssp: String? = null
        var bakSsp: String? = null
        var bak2Ssp: String? = null
        var bak3Ssp: String? = null
        var bak4Ssp: String? = null
        /**
         * Epoch milliseconds from System.currentTimeMillis, left at 0 until the matching attempt
         * starts; nothing in this class resets them.
         */
        var startTime: Long = 0
        var firstFailTime: Long = 0
        var secondFailTime: Long = 0
        var thirdFailTime: Long = 0
        var fourFailTime: Long = 0
        /**
         * Provider name of the backup currently being tried, rewritten on each backup attempt.
         */
        var bakSspValue: String? = null
        var error: String? = null
        var bakError: String? = null

        /**
         * Created once under a lock on first access; JvmStatic lets Java call the getter as a
         * static method.
         */
        @JvmStatic
        val instance: TVGAdController by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TVGAdController()
        }

        /**
         * While only attempt 1 has run, all four fail stamps are 0 and the message goes to error.
         * Once any backup has started, for example firstFailTime set on attempt 2, the message
         * goes to bakError.
         */
        fun setAdError(e: String) {
            if (firstFailTime == 0L && secondFailTime == 0L && thirdFailTime == 0L && fourFailTime == 0L) {
                error = e
            } else {
                bakError = e
            }
        }
    }
}
