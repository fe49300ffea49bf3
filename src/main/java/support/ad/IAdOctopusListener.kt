package support.ad

import com.octopus.ad.SplashAd

/**
 * Description 广告回调监听
 */
interface IAdOctopusListener {

    /**
     * 开屏广告加载完成回调
     */
    fun onSplashOctopusAdLoad(mSplashAd: SplashAd?);

    /**
     * 广告关闭
     */
    fun onOctopusClose();
}
