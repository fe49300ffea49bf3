/*
 * Hosts an HTML5 game page in a WebView and connects it to devices in both directions. launchMe
 * first has the user pick a device and checks that it supports the game and is online, then starts
 * this activity with the game url. onCreate reads the url, registers status and message listeners
 * with CmdMapWrap, configures the WebView and loads the page. Device events are turned into JSON
 * and pushed into the page through window.postMsgGame on the main thread. The page calls back
 * through the LandeRelQimoApi object to send messages and read device data.
 */
package module.game

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import common.base.activity.BaseActivity
import common.interfaces.IH5DeviceMsgResultListener
import common.interfaces.IH5DeviceStatusListener
import common.manager.CommonDialogManager
import common.manager.ControlPointManager
import common.utils.generic.Action1
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.LoginJavaScriptInterface
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.view.BaseDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap
import module.web.activity.ForumActivity

import tv.landerel.androidphone.R

class H5GameWebActivity : BaseActivity() {

    // Views of activity_h5_game_layout, looked up by id.
    private val wbView: WebView get() = findViewById(R.id.wbView)

    /**
     * Set only when the url extra is the literal text "test". It switches to the bundled asset
     * page, enables script injection after each page load, and replaces the arguments that
     * sendMessage forwards.
     */
    var isTest = false
    var h5Url: String? = null
    /**
     * Must run before initView and loadUrl, because both read isTest and h5Url. A missing or empty
     * url falls back to the default entry address.
     */
    private fun initIntent() {
        super.TAG = "H5GameWeb"
        h5Url = intent.getStringExtra("url")
        isTest = "test" == h5Url
        LogUtil.i("$TAG isTest... $isTest")
        if (Utils.isEmptyOrNull(h5Url)) {
            h5Url = "https://togame.example/togame/entry_h5/userAutoLogin?game_id=7211"
        }
    }

    /**
     * Order matters here: the layout must be set before wbView can be looked up, and the intent
     * must be read before anything checks isTest.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h5_game_layout)
        initIntent()
        initView()
        initWebview()
        loadUrl()
    }

    private fun loadUrl() {
        wbView.loadUrl(if (isTest) "file:///android_asset/h5game.html" else h5Url.toString())
    }

    /**
     * Script text read from assets, only in test mode; it stays null otherwise.
     */
    var h5GameJs: String? = null
    /**
     * The listener instances are kept so that onDestroy can compare them by identity with the
     * shared slots.
     */
    private var statusListener: IH5DeviceStatusListener? = null
    private var msgListener: IH5DeviceMsgResultListener? = null

    // The shared slots hold these listeners until another page replaces them, so they are cleared
    // here unless a newer page already did.
    override fun onDestroy() {
        super.onDestroy()
        if (CmdMapWrap.mIH5DeviceStatusListener === statusListener) CmdMapWrap.mIH5DeviceStatusListener = null
        if (CmdMapWrap.mIH5DeviceMsgResultListener === msgListener) CmdMapWrap.mIH5DeviceMsgResultListener = null
    }

    private fun initView() {
        if (isTest) {
            h5GameJs = Utils.readJsFromAsset("h5game.js")
        }
        // also stores each listener in its field in the same step that registers it.
        CmdMapWrap.addH5DeviceChangeListener(object : IH5DeviceStatusListener {
            override fun onDeviceStatus(uuid: String?, isValid: Boolean) {
                LogUtil.i("$TAG onDeviceStatus... uuid:$uuid isValid: $isValid")
                notifyDeviceStatus(uuid, isValid)
            }
        }.also { statusListener = it })
        CmdMapWrap.addH5DeviceMsgResultListener(object : IH5DeviceMsgResultListener {
            override fun onResultMsg(uuid: String?, msg: String?) {
                LogUtil.i("$TAG onResultMsg... uuid:$uuid msg: $msg")
                notifyDeviceMsg(uuid, msg)
            }
        }.also { msgListener = it })
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebview() {
        Utils.initWebView(wbView)
        wbView.addJavascriptInterface(H5JavascriptInterface(),
            "LandeRelQimoApi")
        LoginJavaScriptInterface.injectLoginJS(wbView, this)
        wbView.webViewClient = H5GameWebViewClient()
        wbView.webChromeClient = H5GameChromeClient()
    }

    inner class H5GameChromeClient : WebChromeClient() {}
    inner class H5GameWebViewClient : WebViewClient() {
        /**
         * In test mode the asset script runs inside every page that finishes loading, through a
         * javascript: URL.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            if (isTest) {
                view?.loadUrl("javascript:$h5GameJs")
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        // Pages here get the device bridge: only the host the game was opened with loads.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return Uri.parse(url ?: "").host != Uri.parse(h5Url ?: "").host
        }
    }

    /**
     * WebView methods must be called on the main thread, so the push is posted there whatever
     * thread the callback came from. If the activity is already destroyed by the time it runs,
     * nothing is sent.
     */
    private fun notifyDeviceStatus(uuid: String?, isValid: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            if (isDestroyed) return@launch
            // Every value is a string: a null uuid becomes "" and the boolean becomes "true" or
            // "false".
            val jsonStr =Utils.mapToJsonStr( mutableMapOf<String,String>().apply{
                put(TYPE,DEVICE_STATUS)
                put(UUID,uuid?:"")

                put(IS_VALID,isValid.toString())
            })
             // The JSON is wrapped in single quotes, so the page's postMsgGame receives it as a
             // single string argument.
             val loadStr ="javascript:window.postMsgGame('$jsonStr')"
            LogUtil.e("$TAG notifyDeviceStatus... JS:$loadStr")
            wbView.loadUrl(loadStr)
        }
    }

    private fun notifyDeviceMsg(uuid: String?, msg: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            if (isDestroyed) return@launch
            val jsonStr = Utils.mapToJsonStr(
                mutableMapOf<String, String>().apply {
            put(TYPE,DEVICE_MSG)
            put(UUID,uuid?:"")
            // Unlike uuid, a null msg becomes the text "null" here and not an empty string.
            put(MSG,msg.toString())
        })
            val loadUrlStr = "javascript:window.postMsgGame('$jsonStr')"
            LogUtil.e("$TAG notifyDeviceMsg... JS:$loadUrlStr")
            wbView.loadUrl(loadUrlStr)
        }
    }

    /**
     * The page calls these methods on the WebView's bridge thread, not on the main thread.
     */
    inner class H5JavascriptInterface {
        @JavascriptInterface
        @Throws(RemoteException::class)
        fun sendMessage(key: String?, msg: String?) {
            LogUtil.i("$TAG sendMessage... $key  msg: $msg")
            if (isTest) {
                // Test mode ignores key and always sends to a fixed target. A msg of "test"
                // becomes "testmsg"; any other msg becomes a LAUNCH command for the asset page.
                CmdMapWrap.sendH5Msg("HF11101031219A117585",
                    if ("test" == msg) "testmsg" else "LAUNCH:file:///android_asset/h5game.html",
                                           10011)
            } else {
                CmdMapWrap.sendH5Msg(key, msg, 10011)
            }
        }

        @JavascriptInterface
        @Throws(RemoteException::class)
        fun getDeviceList(): String? {
            val json = CmdMapWrap.getH5DeviceList()
            LogUtil.i("$TAG getDeviceList... device list json:$json")
            return json
        }

        @JavascriptInterface
        fun getCurDeviceInfo(): String {
            val device = Utils.getControlDevice()
            // Returns an empty JSON object when no device is currently being controlled.
            return if (device != null) createDeviceJson(device) else "{}"
        }

        @JavascriptInterface
        fun getDeviceInfo(uuid: String?): String {
            // A null uuid gets an empty JSON object.
            uuid ?: return "{}"
            // The special uuid "1" picks the first device in the known list. An empty or null list
            // gives null, which is returned as "{}".
            val device = if ("1" == uuid) {
                val list = ControlPointManager.getmInstance().deviceList
                if ((list?.size ?: 0) > 0) list?.get(0) else null
            } else {
                ControlPointManager.getmInstance().getDeviceInfoForUUID(uuid)
            }
            return  device?.let { createDeviceJson(it) } ?: "{}"
        }

        /**
         * The JSON holds four string fields: name, sn, dongle_ver and hardware_ver.
         */
        private fun createDeviceJson(device: Device): String {
            val name = device.friendlyName
            val sn = device.uuid
            val rawResult = device.info

            // The dongle version falls back to "0" when the device info or its value is missing.
            val baseVer = rawResult?.value?.dongle_ver?:"0"

            val qiyiDeviceVersion = device.qiyiDeviceVersion.toString()

            val map = mutableMapOf<String, String>().apply {
                put("name",name)
                put("sn",sn)
                put("dongle_ver",baseVer)
                put("hardware_ver",qiyiDeviceVersion)
            }

            val jsonObject = Utils.mapToJsonStr(map)

            return jsonObject.toString()
        }
    }

    companion object {
        const val TYPE = "type"
        const val  DEVICE_STATUS = "deviceStatus"
        const val  UUID = "uuid"
        const val  IS_VALID = "isValid"
        const val  DEVICE_MSG = "deviceMsg"
        const val  MSG = "msg"
        /**
         * Nothing starts until the user picks a device in the dialog, and all checks run inside
         * that selection callback.
         */
        fun launchMe(ctx: Context, url: String?) {
            DeviceUtil.showDeviceDialog(ctx,
                 Action1 {
                            device ->
                    if (DeviceUtil.isSupportH5Game(device)) {
                        if (DeviceUtil.isOfflineIm(device)) {
                            val offline = StringUtil.getString(R.string.make_sure_open)
                            val f = String.format(offline, device.friendlyName)
                            Utils.showDefaultToast(f)
                            return@Action1

                        }
                        val intent = Intent(ctx, H5GameWebActivity::class.java)
                        // A null url is still passed on, and initIntent then replaces it with the
                        // default entry address.
                        intent.putExtra("url", url)
                        ctx.startActivity(intent)
                    } else {
                        CommonDialogManager.getInstance().showNoTitleDialog(ctx,
                            ctx.getString(R.string.auto_play_only5s),
                            "",
                            ctx.getString(R.string.try_first),
                            object : BaseDialog.DialogCallback<Any>() {
                                // The single button opens ForumActivity with a fixed page address
                                // passed in the forumUrl extra.
                                override fun onSingleClick(v: View) {
                                    super.onSingleClick(v)
                                    val intent =
                                        Intent(ctx, ForumActivity::class.java)
                                    //跳转网页
                                    intent.putExtra("forumUrl",
                                        "https://www.shop.example/tvguomall" + "/index.html?fc" + "=landerel" +
                                                "#/?productId=100000600")
                                    ctx.startActivity(intent)
                                }
                            },
                            1)
                    }
                },
                 null,
                true
            )
        }
    }
}
