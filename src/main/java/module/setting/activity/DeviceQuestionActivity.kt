/*
 * Builds a help page for device network-setup problems from two cards stacked into one container,
 * each made by the inner ViewModel, which inflates an item layout and fills its number, title,
 * subtitle, image and button. onCreate sets the layout, wires the back button and title, then
 * builds both cards, so the container views exist before cards are added. The first card's
 * subtitle depends on the phone's network and Wi-Fi state when the page is created. Its button
 * starts a bind scan. The second card's button starts the add-device flow. launchMe is the entry
 * point and works from any Context.
 */
package module.setting.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView

import common.base.activity.BaseActivity
import common.manager.AppGlobalManager
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import module.config.activity.AddDeviceNewActivity

import support.fresco.FrescoUtils
import support.iqiyi.scan.QiyiScanController
import support.iqiyi.scan.ScanType

import tv.landerel.androidphone.R

/**
 * 设备配网问题指引页面
 */
class DeviceQuestionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_question)

        initNavView()
        createDataAndView()

    }

    private fun initNavView() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finishPage()
        }
        findViewById<TextView>(R.id.tvTitle).run {
            this.text = StringUtil.getString(R.string.questions)
        }
    }

    private fun createDataAndView() {
        // Picks the first subtitle line. No network gives mobile_no_network. Network with an empty
        // or null SSID gives mobile_no_wifi. Otherwise the tip's %s becomes a grey font span
        // holding the SSID.
        val mobileLinkInfo = if (!Utils.isConnectNetWork()) {
            StringUtil.getString(R.string.mobile_no_network)
        } else if (Utils.isEmptyOrNull(Utils.getWifiSSID())) {
            StringUtil.getString(R.string.mobile_no_wifi)
        } else {
            // SSID 会被当作 HTML 解析，需要先转义
            StringUtil.getString(R.string.device_question_subtitle1_tip).replace("%s", "<font color='#999999'>%s</font>")
                .format(Utils.getWifiSSID()?.let { TextUtils.htmlEncode(it) })
        }
        // All three branches pass through fromHtml, so the result is a Spanned. The <br> puts the
        // second tip on its own line.
        val subTitle1 = Html.fromHtml(
            StringBuilder().append(mobileLinkInfo)
                    .append("<br>")
                    .append(StringUtil.getString(R.string.device_question_subtitle2_tip))
                    .toString()
        )
        val title1 = StringUtil.getString(R.string.device_question_title1_tip)
        val buttonTitle1 = StringUtil.getString(R.string.pincode_bind)
        val firstViewModel = ViewModel().createView(
            "01", title1, subTitle1,
            "http://pic2.images.example/common/20200119/bind_guide.png", buttonTitle1
        ) {
            // Connectivity is checked again on click because the subtitle only shows the state
            // from when the page was built.
            if (Utils.isConnectNetWork()) {
                QiyiScanController.startScan(this, ScanType.BIND)
            } else {
                Utils.showDefaultToast(R.string.online_request_net_error_text)
            }
        }
        findViewById<LinearLayout>(R.id.llContainerView).addView(firstViewModel)
        val title2 = StringUtil.getString(R.string.device_question_title2_tip)
        val subTitle2 = StringUtil.getString(R.string.device_question_subtitle_tip)
        val buttonTitle2 = StringUtil.getString(R.string.device_question_button2_tip)
        val secondViewModel = ViewModel().createView(
            "02", title2, subTitle2,
            "http://pic0.images.example/common/20190807/nodevice2.png", buttonTitle2
        ) {
            // The global configKind is set before the activity starts, so AddDeviceNewActivity can
            // read the new value when it opens.
            AppGlobalManager.configKind = -1
            startActivity(Intent(this, AddDeviceNewActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.llContainerView).addView(secondViewModel)
    }


    /**
     * Each instance owns one inflated item view. Call createView once per instance and add the
     * returned view to a parent.
     */
    inner class ViewModel {

        var itemView: View? = null
        init {
            // The view is inflated with a null parent, so it is detached until createDataAndView
            // adds it to llContainerView.
            itemView = LayoutInflater.from(this@DeviceQuestionActivity).inflate(R.layout.item_device_question_layout, null)
        }
        fun createView(
            number: String?, title: String?, subTitle: Any?, imgUrl: String?,
            buttonText: String?, action: (() -> Unit)?
        ): View = itemView?.apply {
            findViewById<TextView>(R.id.tvNumber).run {
                this.text = number
            }
            findViewById<TextView>(R.id.tvQuestTitle).run {
                this.text = title
            }
            // Only String and Spanned subtitles are applied. Any other type, including null,
            // leaves the subtitle text as the layout defines it.
            when (subTitle) {
                is String -> findViewById<TextView>(R.id.tvQuestSubTitle).run {
                    this.text = subTitle
                }
                is Spanned -> findViewById<TextView>(R.id.tvQuestSubTitle).run {
                    this.text = subTitle
                }
            }

            FrescoUtils.loadImage(findViewById<SimpleDraweeView>(R.id.sdImg), imgUrl, 0, 0)
            findViewById<Button>(R.id.btnJump).run {
                this.text = buttonText
            }
            // The action is optional, so a null action gives a button that does nothing on click.
            findViewById<Button>(R.id.btnJump).setOnClickListener {
                action?.invoke()
            }
        } ?: itemView!!
    }

    companion object {
        fun launchMe(ctx: Context) {
            val intent = Intent(ctx, DeviceQuestionActivity::class.java)
            // Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK.
            // Activity contexts keep the default task.
            if (ctx is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        }
    }


}
