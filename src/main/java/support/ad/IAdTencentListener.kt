package support.ad

/**
 * Description 广告回调监听
 */
interface IAdTencentListener {
    /**
     * 广告加载完成
     */
    fun onADTencentLoaded(adGet: Long);
}
