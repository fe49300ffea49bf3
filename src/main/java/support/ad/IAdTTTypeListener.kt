package support.ad

import com.bytedance.sdk.openadsdk.CSJSplashAd

/**
 * Description 广告回调监听
 */
interface IAdTTTypeListener {

    /**
     * 开屏广告加载完成回调（提前告知预加载）
     */
    fun onSplashTTAdLoad(ttSplashAd: CSJSplashAd?)

}
