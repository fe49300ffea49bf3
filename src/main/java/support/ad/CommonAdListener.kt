/*
 * Gives one base class for the ten ad listener interfaces, with a body for each of their methods,
 * so a subclass overrides only the callbacks it needs. Each SDK-specific load callback forwards to
 * onAdLoad with its own numeric type code. onAdLoad, onError and onAdTimeout stop
 * TVGAdController's timer and send an adRequest report through pingback. That report's timings
 * come from TVGAdController's shared start and failure timestamps, read at the moment the callback
 * runs. Show, close, skip and time-over callbacks here only log or do nothing.
 */
package support.ad

import android.view.View

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.norvabex.sspsdk.IQySplash
import com.octopus.ad.SplashAd

import common.utils.tool.LogUtil
import common.utils.tool.getMmkv
import common.utils.tool.Utils

import module.home.model.HomeConfigInfo
import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo

abstract class CommonAdListener : IAdOctopusListener, IAdBeiZiListener, IAdBeiZiTypeListener, IAdBaseListener, IAdBaiduListener,
        IAdTTListener, IAdTTTypeListener, IAdIqiyiListener, IAdTencentListener, IAdDiyListener {
    override fun onSplashOctopusAdLoad(mSplashAd: SplashAd?) {
        onAdLoad(6)
    }

    override fun onSplashBeiZiAdLoad(ad: com.beizi.fusion.SplashAd?) {
        onAdLoad(5)
    }

    override fun onSplashTTAdLoad(ttSplashAd: CSJSplashAd?) {
        onAdLoad(0)
        LogUtil.i("LandeRelAD:Controller: onSplashTTAdLoad... ttSplashAd:$ttSplashAd")
    }

    override fun onLpBaiduClose() {
        LogUtil.i("LandeRelAD:Controller: onLpBaiduClose... ")
    }

    override fun onAdTTSkip() {
        LogUtil.i("LandeRelAD:Controller: onAdTTSkip... ")
    }

    override fun onAdIqLoad(curAdInfo: IQySplash) {
        onAdLoad(3)
        LogUtil.i("LandeRelAD:Controller: onAdIqiyiLoad... ")
    }

    /**
     * The boot-screen ad that IqAdManager has cached loads as an IQ ad too.
     */
    open fun onAdIqLoad(curAdInfo: BootIqScreenAdInfo) {
        // Uses the same type code 3 as the IQySplash overload, so a cached boot-screen ad is
        // reported exactly like a freshly loaded one.
        onAdLoad(3)
        LogUtil.i("LandeRelAD:Controller: onAdIqiyiLoad... cached:$curAdInfo")
    }

    override fun onAdDiyLoad(itemInfo: HomeConfigInfo.ItemInfo?) {
        onAdLoad(2)
        LogUtil.i("LandeRelAD:Controller: onAdDiyLoad... ")
    }

    override fun onADTencentLoaded(adGet: Long) {
        onAdLoad(4)
        LogUtil.i("LandeRelAD:Controller: onTencentADLoaded... ")
    }

    override fun onAdShow(view: View?, i: Int, typeAd: Int) {
        LogUtil.i("LandeRelAD:Controller: onAdShow... ")
    }

    override fun onAdClicked(view: View?, i: Int, typeAd: Int) {
        // Click reports carry the rule config and the SSP that getAdSSP maps from typeAd, the same
        // pair the adDisplay report uses in onAdLoad.
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
            "adClick",
            BehaviorPingBackInfo().setRuleconfig(TVGAdController.ruleConfig)
                .setSsp(TVGAdController.instance.getAdSSP(typeAd))
        )
        LogUtil.i("LandeRelAD:Controller: onAdClicked... view: $view i:$i typeAd:$typeAd")
    }

    override fun onAdBeiZiClose() {
        // 开屏广告显示结束
    }

    override fun onOctopusClose() {
    }

    override fun onAdLoad(typeAd: Int) {
        // Once the controller has flagged a timeout, a late load is dropped entirely: the timer is
        // not stopped and no report is sent.
        if (TVGAdController.instance.getIsAdTimeout()) {
            return
        }
        TVGAdController.instance.stopTimer()
        val startTime = Utils.getStartTime()
        // The launch-time report goes out only for a non-null, non-zero stored start time, and the
        // splashAdStartTime entry is then removed from MMKV.
        if (startTime != null && startTime != 0L) {
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
                "start_time",
                BehaviorPingBackInfo().setTm0(startTime.toString())
            )
            getMmkv().remove("splashAdStartTime")
        }
        // The success request report has issuc "1" and an empty backup error code, and it is
        // followed by the adDisplay report.
        pingback("1", TVGAdController.error, "")
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
            "adDisplay",
            BehaviorPingBackInfo().setRuleconfig(TVGAdController.ruleConfig)
                .setSsp(TVGAdController.instance.getAdSSP(typeAd))
        )
        LogUtil.i("LandeRelAD:Controller: onAdLoad... typeAd:$typeAd")
    }

    private fun pingback(issuc: String, ec: String?, bakec: String?) {
        // Each delay is measured up to now, and a fail time of 0 means that stage never happened
        // and contributes 0. Example: a start 1500 ms ago and a first failure 600 ms ago give tm0
        // 1500, tm1 600 and tm 2100.
        val tm0 = System.currentTimeMillis() - TVGAdController.startTime
        val tm1: Long = if (TVGAdController.firstFailTime == 0L) 0L else {
            System.currentTimeMillis() - TVGAdController.firstFailTime
        }
        val tm2: Long = if (TVGAdController.secondFailTime == 0L) 0L else {
            System.currentTimeMillis() - TVGAdController.secondFailTime
        }
        val tm3: Long = if (TVGAdController.thirdFailTime == 0L) 0L else {
            System.currentTimeMillis() - TVGAdController.thirdFailTime
        }
        val tm4: Long = if (TVGAdController.fourFailTime == 0L) 0L else {
            System.currentTimeMillis() - TVGAdController.fourFailTime
        }
        // isbakssp becomes "1" as soon as any one of the four fail times is set. A null
        // bakSspValue is sent as a single space.
        val isbakssp =
            if (TVGAdController.firstFailTime == 0L && TVGAdController.secondFailTime == 0L && TVGAdController.thirdFailTime == 0L && TVGAdController.fourFailTime == 0L) "0" else "1"
        PingBackManager.getInstance().sendUserBehaviorPingBackInfo(
            "adRequest",
            BehaviorPingBackInfo()
                .setIssuc(issuc)
                .setTm((tm0 + tm1 + tm2 + tm3 + tm4).toString())
                .setTm0(tm0.toString())
                .setTm1(tm1.toString())
                .setTm2(tm2.toString())
                .setTm3(tm3.toString())
                .setTm4(tm4.toString())
                .setRuleconfig(TVGAdController.ruleConfig)
                .setSsp(TVGAdController.ssp)
                .setBakssp(TVGAdController.bakSspValue ?: " ")
                .setIsbakssp(isbakssp)
                .setEc(ec)
                .setBakec(bakec)
        )
    }

    override fun onError(i: Int, errorMsg: String?, typeAd: Int) {
        TVGAdController.instance.stopTimer()
        // setAdError runs before pingback, so anything it records is already in place when
        // pingback reads error and bakError.
        TVGAdController.setAdError(i.toString())
        pingback("0", TVGAdController.error, TVGAdController.bakError)
        LogUtil.i("LandeRelAD:Controller: onError... errorMsg: $errorMsg i:$i typeAd:$typeAd")
    }

    override fun onAdTimeout(typeAd: Int) {
        TVGAdController.instance.stopTimer()
        // A timeout is reported like an error, but with the fixed code 20005 instead of a code
        // from the SDK.
        TVGAdController.setAdError("20005")
        pingback("0", TVGAdController.error, TVGAdController.bakError)
        LogUtil.i("LandeRelAD:Controller: onAdTimeout... typeAd:$typeAd")
    }

    override fun onAdTimeOver(typeAd: Int) {
        LogUtil.i("LandeRelAD:Controller: onAdTimeOver... typeAd:$typeAd")
    }
}
