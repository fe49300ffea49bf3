/*
 * Sets up the Umeng SDK on the first call to init. It registers the WeChat, QQ and Sina Weibo
 * share platforms, each with the same file provider authority. SDK logging follows the app's debug
 * mode, and later calls only log a notice.
 */
package support.umeng

import com.tencent.tauth.Tencent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

import common.utils.tool.LogUtil
import common.utils.tool.isDebugMode
import common.utils.tool.Utils

object UMManager {
    /**
     * Set before any SDK call, so every later init call takes the else branch.
     */
    private var isInit = false

    fun init() {
        if (!isInit) {
            LogUtil.d("UM sdk init...")
            isInit = true
            UMConfigure.init(Utils.getAppContext(), "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "")
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
            PlatformConfig.setWXFileProvider("tv.landerel.androidphone.fileprovider")
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
            PlatformConfig.setQQFileProvider("tv.landerel.androidphone.fileprovider")
            PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com")
            PlatformConfig.setSinaFileProvider("tv.landerel.androidphone.fileprovider")
            Tencent.setIsPermissionGranted(true)
            // Logging is enabled only when isDebugMode() returns true.
            UMConfigure.setLogEnabled(isDebugMode())
        } else {
            LogUtil.d("UM sdk has already initialized...")
        }
    }
}
