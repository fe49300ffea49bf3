package support.ad

import com.beizi.fusion.SplashAd

/**
 * Description 广告回调监听
 */
interface IAdBeiZiTypeListener {

    /**
     * 开屏广告加载完成回调（提前告知预加载）
     */
    fun onSplashBeiZiAdLoad(ad: SplashAd?)

}
