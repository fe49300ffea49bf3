/*
 * Shows a two-page swipeable guide for binding, then starts the bind flow for the device whose
 * uuid arrives in the launch intent from launchMe. The go-bind button either opens a device
 * chooser, when no uuid was passed, or sends a show-QR command for that uuid. The QR scanner is
 * opened later, from onMsgResult, once a result with tag 207 reports success. It also opens when
 * permission request 104 is granted, which finishes the page. The page closes whenever the network
 * is seen as disconnected, both on each resume and on change callbacks from the base class.
 */
package module.qrscan

import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import common.base.activity.BaseActivity
import common.manager.CommonDialogManager
import common.manager.ControlPointManager
import common.utils.tool.DeviceUtil
import common.utils.tool.PermissionUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.view.BaseDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotterknife.bindView

import module.pingback.PingBackManager
import module.qimo.aidl.Device
import module.qimo.model.CmdMapWrap

import support.iqiyi.scan.QiyiScanController
import support.iqiyi.scan.ScanType
import support.ultraview.ultraviewpager.UltraViewPager

import tv.landerel.androidphone.R

/**
 * 绑定引导页面
 */
class BindGuideActivity : BaseActivity(), View.OnClickListener {

    /**
     * Views are bound lazily, so they may only be touched after setContentView in onCreate;
     * initView relies on that order.
     */
    val ivback by bindView<ImageView>(R.id.ivback)
    val tvTitle by bindView<TextView>(R.id.tvTitle)
    val btnGoBind by bindView<Button>(R.id.btnGoBind)
    val viewPager by bindView<UltraViewPager>(R.id.viewPager)

    /**
     * Target device id read in initView; empty means no device was given, which switches the
     * go-bind button to the device chooser.
     */
    var uuid = ""

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_guide_layout)

        // Must follow setContentView, because initView reads the lazily bound views.
        initView()
    }

    override fun onResume() {
        super.onResume()
        // 手动处理一次网络变化状态
        val state = if (Utils.isConnectNetWork())
            NetworkInfo.DetailedState.CONNECTED
        else
            NetworkInfo.DetailedState.DISCONNECTED
        onNetChange(Utils.getNetworkState(this), state)
    }

    override fun onNetChange(networkType: Int, state: NetworkInfo.DetailedState) {
        super.onNetChange(networkType, state)
        // Only DISCONNECTED closes the page; every other state leaves it open.
        if (state == NetworkInfo.DetailedState.DISCONNECTED) {
            finishPage()
        }
    }

    override fun isRemoveWifiChangeListener(): Boolean {
        return true
    }

    override fun isAddWifiChangeListener(): Boolean {
        return true
    }

    override fun isShowBottomControllerBar(): Boolean {
        return false
    }

    fun initView() {
        uuid = intent.getStringExtra("uuid").toString()
        tvTitle.setText(R.string.bind_landerel)
        ivback.setOnClickListener(this)
        btnGoBind.setOnClickListener(this)
        // With the adapter fixed at two pages, a limit of 2 keeps both pages attached while
        // swiping.
        viewPager.setOffscreenPageLimit(2)
        viewPager.setAdapter(BindGuideAdapter())
        viewPager.initIndicator()
        // Indicator sizes are given in dp and turned into pixels by dip2px, e.g. 34 dp bottom
        // margin keeps the dots above the pager's bottom edge.
        viewPager.getIndicator()
            .setFocusColor(resources.getColor(R.color.c_3ab435))
            .setNormalColor(resources.getColor(R.color.c_cccccc))
            .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .setIndicatorPadding(Utils.dip2px(7.2f))
            .setMargin(0, 0, 0, Utils.dip2px(34f))
            .setRadius(Utils.dip2px(2.5f))
            .build()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivback -> {
                finishPage()
            }

            R.id.btnGoBind -> {
                PingBackManager.getInstance()
                    .sendUserBehaviorPingBackInfo("bindbtn_click")
                // The scanner is not started here; with a uuid the command is sent and the scan
                // waits for the successful tag-207 result in onMsgResult.
                if (Utils.isEmptyOrNull(uuid)) {
                    showDeviceListView()
                } else {
                    CmdMapWrap.setShowQR(uuid, true)
                }
            }
        }
    }

    override fun onMsgResult(
        device: Device?,
        msg: String?,
        isSucceed: Boolean,
        tag: Int
    ) {
        super.onMsgResult(device, msg, isSucceed, tag)
        // Both the tag and a successful msg are required. The launch on the main dispatcher makes
        // startScan run on the UI thread whatever thread delivers the result.
        if (tag == 207 && Utils.isOperateSuccess(msg)) {
            //通知修改成功，然后再进入扫一扫页面
            GlobalScope.launch(Dispatchers.Main) {
                QiyiScanController.startScan(this@BindGuideActivity, ScanType.BIND)
            }
        }
    }

    companion object {
        fun launchMe(ctx: Context, uuid: String) {
            // The extra key "uuid" must match the key initView reads.
            var intent = Intent(ctx, BindGuideActivity::class.java)
            intent.putExtra("uuid", uuid)
            ctx.startActivity(intent)
        }
    }

    /**
     * Lists the known devices, with the current UUID passed along. Both callbacks only dismiss the
     * dialog, so picking a device does not change uuid here.
     */
    private fun showDeviceListView() {
        val curUUid = DeviceUtil.getUUID()
        val mgr = ControlPointManager.getmInstance()
        val deviceList: List<Device> = mgr.getDeviceList()
        CommonDialogManager.getInstance()
            .showMirrorDialog(this, TAG, deviceList, curUUid,
                object : BaseDialog.DialogCallback<Device>() {
                    override fun onItemClick(device: Device) {
                        CommonDialogManager.getInstance().dismissDeviceChooseView()
                    }

                    override fun onSingleClick(v: View) {
                        CommonDialogManager.getInstance().dismissDeviceChooseView()
                    }
                })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Scan starts and the page finishes only for request 104 with all results granted. Any
        // other code or a denial goes to the base class.
        if (104 == requestCode && PermissionUtil.permissionGranted(grantResults)) {
            QiyiScanController.startScan(this, ScanType.BIND)
            // Permission is granted
            finishPage()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun showScanDialog() {
        PingBackManager.getInstance()
            .sendUserBehaviorPingBackInfo("bindmore_show")
        var title = StringUtil.getString(R.string.scan_qr_bind_landerel)
        var okStr = StringUtil.getString(R.string.i_know)
        var gotoStr = StringUtil.getString(R.string.scan_qr_goto)
        CommonDialogManager.getInstance().showNoTitleDialog(
            this,
            title,
            okStr,
            gotoStr,
            object : BaseDialog.DialogCallback<Any>() {
                override fun onLeftClick(v: View?) {
                    if (!Utils.isEmptyOrNull(uuid)) {
                        CmdMapWrap.setShowQR(uuid, false)
                    }
                }

                override fun onRightClick(v: View?) {
                    var noAuth =
                        PermissionUtil.checkPermission(
                            this@BindGuideActivity,
                            android.Manifest.permission.CAMERA
                        )
                    QiyiScanController.startScan(this@BindGuideActivity, ScanType.BIND)
                    PingBackManager.getInstance()
                        .sendUserBehaviorPingBackInfo("bindscan_click")
                    PingBackManager.getInstance()
                        .sendUserBehaviorPingBackInfo("bindqrcode_show")
                    if (noAuth) {
                        finishPage()
                    }
                }

                override fun onCloseClick(v: View?) {
                    if (!Utils.isEmptyOrNull(uuid)) {
                        CmdMapWrap.setShowQR(uuid, false)
                    }
                }
            }, 2
        )
    }

}
