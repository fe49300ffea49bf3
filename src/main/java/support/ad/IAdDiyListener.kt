/*
 * Callback fired when an ad item from HomeConfigInfo loads; the item may be null.
 */
package support.ad

import module.home.model.HomeConfigInfo

/**
 * Description 广告回调监听
 */
interface IAdDiyListener {
    fun onAdDiyLoad(itemInfo: HomeConfigInfo.ItemInfo?)
}
