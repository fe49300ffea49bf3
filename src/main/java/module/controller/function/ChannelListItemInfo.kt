/*
 * Drives the column entry. It shows status 1 while a URL is playing or the source is wolive, else
 * 2, and stores the device's source for clicks. A click opens a web player for the pandatv,
 * douyutv, huyatv or zhibo sources, or jumps to the WTV home page for wolive. It then dismisses
 * the controller view whenever the view has a context.
 */
package module.controller.function

import android.content.Intent
import android.view.View
import common.manager.CommonDialogManager
import common.manager.ConfigPushAppManager
import common.manager.WTVManager
import common.utils.tool.DeviceUtil
import common.utils.tool.Utils
import module.qimo.aidl.Device
import module.web.activity.WebVideoPlayActivity

/**
 * @descrip：栏目
 */
internal class ChannelListItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {

    /**
     * Only updateItem writes this and only the click handler reads it, so a click acts on the
     * source from the last update.
     */
    var source: String? = ""

    override fun updateItem(hotTag: Device?) {

        val device = hotTag ?: Utils.getControlDevice()
        val currentUrl = DeviceUtil.getDeviceUrl()
        val willPlaySource = DeviceUtil.getDeviceSource()
        val isPlayTvProgram = !Utils.isEmptyOrNull(currentUrl) || "wolive" == willPlaySource
        source = DeviceUtil.getDeviceSource(device)
        updateData(if (isPlayTvProgram) 1 else 2, true)
    }

    override fun getFuncId(): Int {
        return 34
    }

    override fun onSubOnclickItem(v: View?) {

        v?.context?.also { context ->
            val isSportCategory = !("pandatv" != source && "douyutv" != source && "huyatv" != source)
            val isLiveShowCategory = "zhibo" == source
            if (isSportCategory || isLiveShowCategory) {
                val home = if (isLiveShowCategory)
                    ConfigPushAppManager.getInstance().liveShowInfo
                else
                    ConfigPushAppManager.getInstance().getDetailSiteInfo(source)

                // Without site info or its extra, no web player is started, but the controller
                // view is still dismissed below.
                val category = home?.extra
                category?.let {
                    val intent = Intent(context, WebVideoPlayActivity::class.java)
                    intent.putExtra("s2_1", home!!.code)
                    intent.putExtra("URL", category.url)
                    intent.putExtra("liveshow", isLiveShowCategory)
                    intent.putExtra("VideoName", category.name)
                    context.startActivity(intent)
                }
            } else if (source == "wolive") {
                WTVManager.getInstance().jumpToWTVHomePage(context)
            }

            CommonDialogManager.getInstance().dismissControllerViewDeeply()
        }
    }
}
