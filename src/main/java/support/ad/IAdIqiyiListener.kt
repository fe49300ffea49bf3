/*
 * Load callback for an IQySplash splash ad, which is always passed non-null.
 */
package support.ad

import com.norvabex.sspsdk.IQySplash

/**
 * Description 广告回调监听
 */
interface IAdIqiyiListener {

    fun onAdIqLoad(curAdInfo: IQySplash)

}
