/*
 * Drives the danmaku settings entry. updateItem always posts status 1, and a click shows a
 * DanmuSettingDialog with the MyDialog style on the top activity.
 */
package module.controller.function

import android.content.Context
import android.view.View
import common.utils.tool.Utils
import common.view.DanmuSettingDialog
import module.qimo.aidl.Device
import tv.landerel.androidphone.R

/**
 * @descrip：弹幕设置
 */
internal class DanmuSetItemInfo(builder: FuncBuilder) : FuncBaseItem(builder) {

    override fun updateItem(hotTag: Device?) {
        updateData(1)
    }

    override fun getFuncId(): Int {
        return 38
    }

    override fun onSubOnclickItem(v: View?) {
        DanmuSettingDialog(Utils.getTopActivity() as Context, R.style.MyDialog).show()
    }

}
