package support.ad

/**
 * Description 广告回调监听
 */
interface IAdBeiZiListener {

    /**
     * 广告结束，贝兹广告关闭预恭贺信息用
     */
    fun onAdBeiZiClose();


}
