/*
 * Shows the result of binding a device that was scanned from a QR code or reached through the pin
 * flow. The launchers pass deviceId, otherUrl and isPin extras, and initView picks a path from
 * them. When isPin is empty, checkType reads appId and code from the URL and asks
 * ControlPointManager to bind. Its callback fills type, uuid, name and verQiyi, sends a pingback
 * and posts updateView to the main thread. Otherwise isPin itself is the result type. updateView
 * looks up the device to set isTvapp and chooses the success, binded or fail panel, which
 * updateViewVisiable and dynamicViewSize then fill in.
 */
package module.qrscan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import common.base.activity.BaseActivity
import common.manager.ControlPointManager
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.PreferenceUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotterknife.bindView

import module.home.activity.MainActivity
import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.qimo.aidl.Device
import module.qimo.aidl.IAction
import module.qimo.model.CmdMapWrap

import support.iqiyi.scan.QiyiScanController

import tv.landerel.androidphone.R

/**
 * Bind state is kept in mutable fields that are written by the bind callback or by initView, and
 * read later by the view methods and onClick.
 */
class QRScanResultActivity : BaseActivity(), View.OnClickListener {

    val qrSuccessView: View by bindView(R.id.QRSuccess)
    val tvTopTip: TextView by bindView(R.id.tvTopTip)
    val ivCenter: ImageView by bindView(R.id.ivCenter)
    val tv2Tip: TextView by bindView(R.id.tv2Tip)
    val tv3Tip: TextView by bindView(R.id.tv3Tip)
    val tv4Tip: TextView by bindView(R.id.tv4Tip)
    val iv3TipIcon: ImageView by bindView(R.id.iv3TipIcon)
    val btnNext: Button by bindView(R.id.btnNext)
    val qrFailView: View by bindView(R.id.qrFailId)
    val ivTopImg: ImageView by bindView(R.id.ivTopImg)
    val tvFail1Tip: TextView by bindView(R.id.tvFail1Tip)
    val tvFail2tip: TextView by bindView(R.id.tvFail2tip)
    val btnRepeat: Button by bindView(R.id.btnRepeat)
    val ivBack: ImageView by bindView(R.id.iv_icon_back)
    val tvTitle: TextView by bindView(R.id.tv_title)
    val tvLandeRel: TextView by bindView(R.id.tvLandeRel)
    val flTopTip: FrameLayout by bindView(R.id.flTipId)
    val pbTitle: ProgressBar by bindView(R.id.pbTitle)
    val tvShowQRText: TextView by bindView(R.id.tvShowQRText)
    /**
     * Starts empty and ends up as FAIL, as the "type" value from the bind JSON, or as the isPin
     * value.
     */
    var type : String = ""
    var name : String = ""
    var uuid : String = ""
    var isTvapp : Boolean = false
    /**
     * Only used when the uuid is not in the device list; isTvapp is then true only if this is 0.
     */
    var verQiyi : Int = 0

    /**
     * A non-empty value skips the bind request and is used as the result type; FAIL also makes the
     * retry button just close the screen.
     */
    var isPin: String = ""

    companion object {

        /**
         * updateView handles these three types; any other string leaves both panels hidden.
         */
        const val BINDED = "binded"
        const val SUCCESS = "success"
        const val FAIL = "fail"
        /**
         * Make an intent to launch QRScanResultActivity
         * @param ctx Context
         */
        fun launchMe( ctx: Context,uuid:String,url:String) {
            // isPin is set to empty here, so initView takes the bind-request path.
            val intent = Intent(ctx, QRScanResultActivity::class.java)
            intent.putExtra("deviceId", uuid)
            intent.putExtra("otherUrl", url)
            intent.putExtra("isPin", "")
            ctx.startActivity(intent)
        }

        /**
         * No otherUrl is passed, so isPin should be one of the type constants for a panel to show.
         */
        fun launchMePin( ctx: Context,uuid:String,isPin: String) {
            val intent = Intent(ctx, QRScanResultActivity::class.java)
            intent.putExtra("deviceId", uuid)
            intent.putExtra("isPin", isPin)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrscan_result)
        initView()
    }

    /**
     * Fills the bar to 100, then hides it one second later on the main thread; updateView calls
     * this on every result.
     */
    private fun hideProgress(){
        GlobalScope.launch(Dispatchers.Main) {
            pbTitle.setProgress(100)
            delay(1000)
            pbTitle.visibility = View.GONE
        }
    }

    /**
     * With an empty deviceId the FAIL view is shown straight away and no bind request is sent.
     */
    private fun checkType(deviceId:String,otherUrl:String?){
        if(Utils.isEmptyOrNull(deviceId)){
            updateView(FAIL)
        }else{
            // If parsing gives null, appId and code stay empty and the bind is still requested.
            var params = Utils.spaseUrlParams(otherUrl)
            var appId: String? = ""
            var code: String? = ""
            if(params != null){
                appId= params.get("appId")
                code= params.get("code")
            }
            LogUtil.i("QRScanResultActivity... bindDevice scan url:" + otherUrl)
            // The callback can arrive off the main thread, which is why the view update below is
            // posted to Dispatchers.Main.
            ControlPointManager.getmInstance().bindDevice(deviceId, code, appId,object:IAction.Stub(){
                // Receives the bind result as JSON, or "false"/empty on failure
                @Throws(RemoteException::class)
                override fun performAction(typeJson: String) {
                    // For example, "false" gives FAIL, while any other non-empty JSON is first
                    // marked SUCCESS and then replaced by its "type" field. That field may be
                    // BINDED, or empty if the key is missing.
                    type = if(Utils.isEmptyOrNull(typeJson) || typeJson == "false") FAIL else SUCCESS
                    if(type == SUCCESS){
                        var map = Utils.jsonStrToMap(typeJson)
                        type = map["type"]?.toString() ?: ""
                        uuid = map["uuid"]?.toString() ?: ""
                        name = map["name"]?.toString() ?: ""
                        // Defaults to 3 when "verQiyi" is absent.
                        verQiyi = map["verQiyi"]?.toString()?.toInt() ?: 3
                    }
                    var behavior = BehaviorPingBackInfo()
                    // Reports "0" for failure, "1" for success and "2" for any other type, such as
                    // BINDED.
                    behavior.issuc = if(type == FAIL) "0" else if(type == SUCCESS) "1" else "2"

                    PingBackManager.getInstance().sendUserBehaviorPingBackInfo("bindresult",behavior);

                    GlobalScope.launch(Dispatchers.Main) {
                        updateView(type)
                    }
                }
            })
        }

    }


    fun updateView(type: String? ){
        hideProgress()
        if(type != FAIL) {
            val devices = ControlPointManager.getmInstance().deviceList
            var casteddevice: Device? = null
            if (null != devices) {
                // If several devices share the uuid, the last one wins.
                for (device in devices) {
                    if (device?.uuid == uuid) {
                        casteddevice = device
                    }
                }
            }
            // For example, a listed device with qiyiDeviceVersion 0 gives true, and an unlisted
            // device with the default verQiyi 3 gives false.
            isTvapp = if(casteddevice != null) casteddevice.qiyiDeviceVersion == 0 else verQiyi == 0
            // On the pin path, name is taken from the device's friendlyName, keeping the old name
            // when no device was found.
            if(!Utils.isEmptyOrNull(isPin)){
                name = casteddevice?.friendlyName?.toString() ?: name
            }
        }
        when (type) {
            SUCCESS -> {
                updateViewVisiable(true,uuid)
                // Both success and binded clear the show-QR flag for this uuid; failure leaves it
                // unchanged.
                CmdMapWrap.setShowQR(uuid, false)
            }
            BINDED -> {
                // A binded TV app reuses the fail panel, filled with binded texts by
                // showBindedView.
                if(isTvapp){
                    updateViewVisiable(false,uuid)
                    showBindedView()
                }else{
                    updateViewVisiable(true,uuid)
                }
                CmdMapWrap.setShowQR(uuid, false)
            }
            FAIL -> {
                // Even on failure the uuid is still saved as the casted device by
                // updateViewVisiable.
                updateViewVisiable(false,uuid)
                showError()
            }
        }


    }

    /**
     * Restyles the success panel only for non-TV-app devices, choosing the texts by cache support;
     * TV apps keep the layout defaults.
     */
    private fun dynamicViewSize(){
        if(!isTvapp) {
            var isSupportCache = DeviceUtil.isSupportCache()
            var tip2id = if(isSupportCache) R.string.scan_landerel_tip1 else R.string.scan_landerel_tip4
            tvTopTip.visibility = View.GONE
            var clp2 = ivCenter.layoutParams as RelativeLayout.LayoutParams
            clp2.topMargin = Utils.dip2px(67f)
            ivCenter.setImageResource(if(isSupportCache) R.drawable.ic_qr_tvguor_bg else R.drawable.ic_qr_result_bg )

            var lp = tv2Tip.layoutParams as RelativeLayout.LayoutParams
            lp.width = Utils.getScreenWidth()-Utils.dip2px(35f)*2
            lp.topMargin = Utils.dip2px(-20f)
            lp.leftMargin = 0
            lp.rightMargin = 0
            lp.bottomMargin = Utils.dip2px(6.5f)
            tv2Tip.setLineSpacing(Utils.dip2px(1f).toFloat(), 1.12f)
            tv2Tip.layoutParams = lp
            tv2Tip.setPadding(Utils.dip2px(10f), 0, 0, 0)
            // name is empty here if the bind JSON had no "name".
            var tipStr = String.format(StringUtil.getString(tip2id), name)
            tv2Tip.text = tipStr
            // The binded or pin path gets tip3 or tip5, and a fresh success gets tip2 or tip6;
            // each pair is chosen by cache support.
            var tip3sid = if(type == BINDED || !Utils.isEmptyOrNull(isPin)) ( if(isSupportCache) R.string.scan_landerel_tip3 else R.string.scan_landerel_tip5) else (if(isSupportCache) R.string.scan_landerel_tip2 else R.string.scan_landerel_tip6)
            tv3Tip.setText(tip3sid)
            tv3Tip.setPadding(Utils.dip2px(10f), 0, 0, 0)
            tv4Tip.visibility = View.GONE
            btnNext.setText(if(isSupportCache) R.string.go_to_cache else R.string.go_push )
            var clp3 = iv3TipIcon.layoutParams as RelativeLayout.LayoutParams
            clp3.leftMargin = Utils.dip2px(30f)

        }
    }

    /**
     * Sets the progress bar to 80, hides both panels until a result arrives, wires up the click
     * handlers, then picks the bind or pin path.
     */
    private fun initView(){
        pbTitle.setProgress(80)
        qrSuccessView.visibility = View.GONE
        qrFailView.visibility = View.GONE
        var deviceId = intent.getStringExtra("deviceId")
        var otherUrl = intent.getStringExtra("otherUrl")
        isPin = intent.getStringExtra("isPin").toString()
        btnNext.setOnClickListener(this)
        btnRepeat.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        tvTitle.setText(R.string.bind_landerel)
        tvShowQRText.visibility = View.GONE
        if(Utils.isEmptyOrNull(isPin)){
            checkType(deviceId.toString(),otherUrl)
        }else{
            uuid = deviceId.toString()
            type = isPin
            updateView(isPin)
        }


    }

    /**
     * On FAIL, updateView skips the device lookup, so isTvapp keeps its earlier value, which is
     * false unless it was set before.
     */
    private fun showError(){
        tvFail1Tip.text = StringUtil.getString(R.string.pincode_bind_fail)
        var deviceType = StringUtil.getString(R.string.landerel)
        if(isTvapp){
            deviceType = StringUtil.getString(R.string.guo_guo_tv)
        }
        var tipStr2 = String.format(StringUtil.getString(R.string.binded_fail_format1), deviceType)
        tvFail2tip.text = tipStr2.plus(", ").plus(StringUtil.getString(R.string.please_try_it_tips))
        btnRepeat.text = StringUtil.getString(R.string.try_to_again)
        ivTopImg.setImageResource(R.drawable.ic_qr_fail)
    }


    /**
     * Fills the reused fail panel with binded texts; the retry button then opens MainActivity in
     * onClick.
     */
    private fun showBindedView(){
        var deviceType = StringUtil.getString(R.string.landerel)
        if(isTvapp){
            deviceType = StringUtil.getString(R.string.guo_guo_tv)
        }
        var tipStr1 = String.format(StringUtil.getString(R.string.binded_device_format2), deviceType)
        tvFail1Tip.text = tipStr1
        tvFail2tip.text = StringUtil.getString(if(isTvapp)R.string.please_goto_push else R.string.go_to_cache)
        btnRepeat.text = StringUtil.getString(R.string.go_push_video)
        ivTopImg.setImageResource(R.drawable.ic_qr_binded)
    }

    /**
     * Stores uuid in preferences, shows exactly one of the two panels and shows the top tip with
     * the device name.
     */
    private fun updateViewVisiable(isSuccess:Boolean,uuid:String){
        PreferenceUtil.getmInstance().setCastedDeviceUUID(uuid);
        qrSuccessView.visibility =  if(isSuccess) View.VISIBLE else View.GONE
        qrFailView.visibility =  if(!isSuccess) View.VISIBLE else View.GONE
        flTopTip.visibility = View.VISIBLE
        var tipStr = String.format(StringUtil.getString(R.string.binded_device_format1), name)

        tvLandeRel.text = tipStr

        // Hides the top tip 10 seconds later.
        GlobalScope.launch(Dispatchers.Main) {
            delay(10000)
            flTopTip.visibility = View.GONE
        }
        // Runs for every result, but only touches views of the success panel.
        dynamicViewSize()

    }

    /**
     * Every click ends with finish(), so the screen closes after starting MainActivity or a new
     * scan.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.btnNext -> {
                startActivity(Intent(this, MainActivity::class.java))
            }
            R.id.btnRepeat -> {
                // The retry button goes to MainActivity when binded, closes on a failed pin, and
                // otherwise starts scanning again.
                if(type == BINDED){
                    startActivity(Intent(this, MainActivity::class.java))
                }else {
                    if(isPin == FAIL){
                        finish()
                    }else{
                        QiyiScanController.startScan(this)
                    }

                }
            }
            R.id.iv_icon_back -> {
                finish()
            }
        }
        finish()
    }

    /**
     * Hides the bottom controller bar that BaseActivity can show.
     */
    override fun isShowBottomControllerBar(): Boolean {
        return false;
    }

}
