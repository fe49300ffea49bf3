package support.ad

/**
 * Description 广告回调监听
 */
interface IAdTTListener {

    /**
     * 广告跳过
     */
    fun onAdTTSkip();

}
