package support.ad

/**
 * Description 广告回调监听
 */
interface IAdBaiduListener {

    /**
     * 点击推广页面关闭后回调
     */
    fun onLpBaiduClose();


}
