package support.ad

import android.view.View

/**
 * Description 广告回调监听
 */
interface IAdBaseListener {

    /**
     * 定时器倒计时结束
     * @param typeAd 广告类型
     */
    fun onAdTimeOver(typeAd: Int)

    /**
     * 广告加载完成界面显示
     */
    fun onAdShow(view: View?, i: Int, typeAd: Int)

    /**
     * 点击开屏广告响应事件后回调
     */
    fun onAdClicked(view: View?, i: Int, typeAd: Int)

    /**
     * 加载成功
     */
    fun onAdLoad(typeAd: Int)

    /**
     * 加载异常
     */
    fun onError(i: Int, errorMsg: String?,typeAd: Int)

    /**
     * 加载超时
     */
    fun  onAdTimeout(typeAd: Int)

}
