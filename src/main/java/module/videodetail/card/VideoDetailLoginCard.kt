/*
 * Builds and refreshes a prompt card for a video detail screen that offers login, a voucher or a
 * jump to an external app. The constructor inflates one view, and updateLoginView then sets its
 * visibility, text, icon and button action from login state, VIP status, the album's paymark and
 * device tip settings. When the host is VideoNativeDetailActivity, updateLeadLock either shows a
 * separate lead-lock panel or falls back to updateLoginView. A voucher click made while logged out
 * leaves isOnclickVod set, so loginCBDisposeVod can resume the flow after login. vodAction checks
 * voucher state through VodVideoRequest and shows dialogs, and useVod spends the voucher and
 * triggers a push.
 */
package module.videodetail.card

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.iqiyi.passportsdk.PassportUtil

import common.manager.CommonDialogManager
import common.manager.ControlPointManager
import common.manager.HistoryUpdateManager
import common.utils.generic.Action0
import common.utils.generic.Action1
import common.utils.generic.Action2
import common.utils.generic.Tuple2
import common.utils.generic.Tuple3
import common.utils.tool.Constants
import common.utils.tool.DeviceUtil
import common.utils.tool.LogUtil
import common.utils.tool.StringUtil
import common.utils.tool.Utils
import common.view.BaseDialog

import module.login.activity.AccountManagerActivity
import module.pingback.PingBackManager
import module.pingback.info.BehaviorPingBackInfo
import module.pingback.track.LanderelTrackContants
import module.qimo.aidl.Device
import module.web.activity.VideoNativeDetailActivity
import module.web.control.VideoDetailApiProxy
import module.web.control.VodVideoRequest
import module.web.model.AlbumInfo

import support.iqiyi.login.QiyiLoginManager

import tv.landerel.androidphone.R

/**
 * docInfo may be null, and every read of it is null-safe. ctx is used for dialogs and toasts, and
 * it is cast to VideoNativeDetailActivity to reach host-only callbacks.
 */
class VideoDetailLoginCard(internal val docInfo: AlbumInfo.AlbumDocInfo?, internal val ctx: Activity) {
    /**
     * The view is inflated with the application context and a null parent, so it is attached to no
     * parent here and the host must add it to its own layout.
     */
    val viewLogin: View = LayoutInflater.from(Utils.getAppContext()).inflate(R.layout.view_video_detail_login_layout, null)
    /**
     * Set when a voucher button is clicked while logged out, and cleared by disposeVod or
     * loginCBDisposeVod, so the voucher flow runs at most once per click.
     */
    @Volatile
    private var isOnclickVod: Boolean = false
    /**
     * One request object serves both the voucher check in vodAction and the voucher spend in
     * useVod.
     */
    private val mVodVideoRequest: VodVideoRequest = VodVideoRequest()
    /**
     * Recomputed on each updateLoginView call; the click listener reads this field at click time
     * rather than a copy.
     */
    private var isShowVod: Boolean = false
    /**
     * Set by updateLoginView and read later by vodAction, so updateLoginView must run first, which
     * the init block ensures.
     */
    internal var isDiamondVipVideo: Boolean = false

    /**
     * Fills the card at construction so viewLogin is never shown unconfigured.
     */
    init {
        updateLoginView()
    }

    fun updateLoginView() {
        val mLoginInstance: QiyiLoginManager = QiyiLoginManager.getInstance()
        val isLogin = mLoginInstance.isLogin
        if (isLogin) {
            // Runs on every refresh while logged in, including refreshes triggered by silent login
            // or updateLeadLock.
            HistoryUpdateManager.getInstance().mergeIqiyiHistory()
        }
        isShowVod = isNeedShowVod()
        var isJumpQiyi = false
        val lockLayout = viewLogin.findViewById<RelativeLayout>(R.id.loginLayoutId)
        lockLayout.visibility = View.VISIBLE
        // A null paymark is treated as "0"; any non-null value must be a decimal integer string or
        // parseInt throws.
        val paymark = Integer.parseInt(docInfo?.paymark?: "0")
        val needPayForVideo = Utils.isNeedPayForVideo(paymark)
        val isFinishVideoPlay = DeviceUtil.isFinishVideoPlay()
        // paymark 10 marks diamond VIP content
        isDiamondVipVideo = paymark == 10
        // This checks the current user's VIP tier, not a property of the video.
        val isVipVideo = PassportUtil.isBaijinVip()

        val loginLayout: LinearLayout = viewLogin.findViewById<LinearLayout>(R.id.detailLoginLayout)

        // Diamond content shows the bar when a voucher applies or the user lacks that tier. Other
        // content shows it only when a voucher applies or the user is logged out, and then only
        // for siteId "iqiyi". Example: non-diamond content, logged in, no voucher gives GONE.
        loginLayout.visibility = if(isDiamondVipVideo) {
                if(isShowVod||!isVipVideo){
                    View.VISIBLE
                }else{
                   View.GONE
                }
            }else{
                if(isShowVod||!isLogin){
                    if(docInfo?.siteId == "iqiyi") View.VISIBLE else View.GONE
                }else{
                    View.GONE
                }
            }


        var loginText = getStr(R.string.login_account)
        var textLoginId = R.string.login_account
        var resTv =  viewLogin.findViewById<TextView>(R.id.loginTextShow)
        // For diamond content, loginText becomes the button label and isJumpQiyi decides whether a
        // click opens the external app. Only a logged-in user of that tier with no voucher gets
        // empty text, and their click does nothing except tracking.
        if(isDiamondVipVideo) {
            val showCon = when {
                isLogin-> when{
                    isVipVideo->if(isShowVod){
                        loginText = getStr(R.string.video_login_card_diamond_unlock_tip)
                        textLoginId = R.string.video_login_card_diamond_vod_tip
                        getStr(textLoginId)
                    }else{
                        textLoginId = -1
                        ""
                    }
                    PassportUtil.isVipValid()->{
                       loginText = getStr(R.string.go_now)
                        textLoginId = R.string.video_login_card_diamond_jump_tip
                        isJumpQiyi = true
                        getStr(textLoginId)

                    }
                    else->{
                        loginText = getStr(R.string.lead_goto_open_tip)
                        textLoginId = R.string.video_login_card_diamond_open_tip
                        isJumpQiyi = true
                        getStr(textLoginId)
                    }
                }
                else->{
                    loginText = getStr(R.string.lead_goto_open_tip)
                    textLoginId = R.string.video_login_card_diamond_open_tip
                    isJumpQiyi = true
                    getStr(textLoginId)
                }
            }
            resTv.text = showCon
        }else{
            // Free content gets the sync tip and paid content the login tip. The voucher tip,
            // chosen by login state, then overwrites either one.
            textLoginId = when {
                !needPayForVideo-> R.string.video_detail_sync_card_tip
                else->R.string.video_detail_login_card_tip
            }
            resTv.text = getStr(textLoginId)
            if(isShowVod) {
                textLoginId = when {
                    isLogin-> R.string.video_login_card_vod_tip
                    else-> R.string.video_not_login_card_vod_tip
                }
                resTv.text = getStr(textLoginId)
            }
        }

        resTv.setCompoundDrawablesWithIntrinsicBounds(
                if(isShowVod) R.drawable.ic_login_vod else R.drawable.ic_login_card, 0, 0, 0)

        val lockLoginButton = viewLogin.findViewById<Button>(R.id.loginImg)
        lockLoginButton.visibility = View.VISIBLE
        // Diamond content uses the label chosen above; other content shows the voucher label only
        // when a voucher applies.
        lockLoginButton.text = if(isDiamondVipVideo) loginText else getStr(if(isShowVod) R.string.use_vod_tip else R.string.login_account)
        // A new listener replaces the old one on each refresh. isJumpQiyi is the local captured
        // from this call, while isShowVod is read from the field at click time.
        lockLoginButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if(isDiamondVipVideo) {
                    if (isJumpQiyi) {
                        Utils.jumpIqiyiApp(ctx, docInfo?.albumId, docInfo?.qipu_id)
                    } else if (isShowVod) {
                        disposeVod()
                    }
                }else {
                    if (isShowVod) {
                        disposeVod()
                    } else {
                        disposeLogin()
                    }
                }
                trackLoginPingback()
            }
        })
    }

    /**
     * Does nothing unless ctx is VideoNativeDetailActivity. It uses that activity's current album
     * and episode rather than the constructor's docInfo.
     */
    fun updateLeadLock() {
        val videoNativeDetailActivity: VideoNativeDetailActivity? = ctx as? VideoNativeDetailActivity
        videoNativeDetailActivity?.let {
            val docInfo = it.getAlbumDocInfo()
            val qiyiItemInfo = it.getCurrentInfo()
            val isIqiyiChanel = docInfo?.siteId == "iqiyi"
            // payMarkItem 10001 marks an episode that shows the lead-lock prompt
            val isPayMarkLead = qiyiItemInfo?.payMarkItem == 10001
            val isUnLockVideo = VideoDetailApiProxy.isUnLockVideo(qiyiItemInfo?.tv_id)
            val mainView = viewLogin
            // The lead-lock panel is considered only for the "iqiyi" site, when an episode is
            // current and not already unlocked; otherwise it is hidden and the normal card is
            // refreshed.
            if(isIqiyiChanel&& qiyiItemInfo!=null&&!isUnLockVideo){
                // In lead mode the whole card is shown but its normal login section is hidden,
                // leaving only the lead-lock panel.
                if(isPayMarkLead) {
                    mainView.visibility = View.VISIBLE
                    val mainLayout = mainView.findViewById<RelativeLayout>(R.id.loginLayoutId)
                    mainLayout.visibility = View.GONE
                }else{
                    updateLoginView()
                }
                val lockLayout = mainView.findViewById<RelativeLayout>(R.id.rlLeadLock)
                lockLayout.visibility = if(isPayMarkLead) View.VISIBLE else View.GONE
                val isLogin = QiyiLoginManager.getInstance().isLogin
                val isShowLead = isPayMarkLead
                // qiyiItemInfo is non-null inside this branch, so tv_id can be read directly. The
                // jump and tracking happen only when both the episode id and the album id are
                // present.
                mainView.findViewById<Button>(R.id.btLeadLock).setOnClickListener {
                    val albumId = docInfo?.albumId
                    val epId = qiyiItemInfo.tv_id
                    if(epId!=null&&!Utils.isEmptyOrNull(albumId)) {
                        Utils.jumpIqiyiApp(ctx,albumId,epId)
                        trackLoginPingback()
                    }
                }

                // Logged-out users count as non-VIP, so they always see the "open" button text and
                // the not-logged-in hint.
                val isLeadVip = if(isLogin) PassportUtil.isVipValid() else false
                var lockBtBosStr = StringUtil.getString(if(isLeadVip) R.string.lead_goto_unlock_tip else R.string.lead_goto_open_tip)
                mainView.findViewById<Button>(R.id.btLeadLock).text = lockBtBosStr
                lockBtBosStr = StringUtil.getString(if(isLeadVip) R.string.unlock_login_ep_tip else R.string.unlock_not_login_ep_tip)
                mainView.findViewById<TextView>(R.id.tvLeadLock).text = lockBtBosStr
            }else {
                val failureLockLayout = viewLogin.findViewById<RelativeLayout>(R.id.rlLeadLock)
                failureLockLayout.visibility = View.GONE
                updateLoginView()
            }
        }
    }

    /**
     * Meant to be called after a login attempt completes. The flag is cleared before the login
     * check, so a still-logged-out result drops the pending voucher action for good.
     */
    fun loginCBDisposeVod() {
        if(isOnclickVod) {
            isOnclickVod = false
            val mLoginInstance: QiyiLoginManager = QiyiLoginManager.getInstance()
            val isLogin = mLoginInstance.isLogin
            if (isLogin) {
                vodAction()
            }
        }
    }

    /**
     * Records a click only when the host is VideoNativeDetailActivity; with any other host it does
     * nothing.
     */
    private fun trackLoginPingback(){
        val videoNativeDetailActivity: VideoNativeDetailActivity? = ctx as? VideoNativeDetailActivity
        videoNativeDetailActivity?.trackRseat(LanderelTrackContants.Seat.TIPS_NATIVE,
                LanderelTrackContants.Seat.TIPS_NATIVE,
                LanderelTrackContants.Action.CLICK, "iqiyi")
    }

    internal fun getStr(strId:Int):String{
        return StringUtil.getString(strId)
    }

    /**
     * True only when isFinishVideoPlay is false, the device's album matches this album, and the
     * tip type is "3", or "2" with paymark 10. Example: type "2" with paymark 0 gives false, and
     * type "3" with paymark 0 gives true.
     */
    private fun isNeedShowVod(): Boolean {
        var paymark = Integer.parseInt(docInfo?.paymark?: "0")
        var showType = DeviceUtil.getDeviceTipType()
        var deviceAlbumId = DeviceUtil.getDeviceAlbumId()
        var isPaidVideo = DeviceUtil.isFinishVideoPlay()
        val albumId = getAlbumId()
        return (!isPaidVideo) && (("3" == showType) || ("2" == showType&&paymark == 10)) && (deviceAlbumId == albumId)
    }

    /**
     * Falls back from albumId to qipu_id to the first videoinfos entry. An empty list or a null
     * first entry yields "" instead of null, and a null docInfo yields null.
     */
    private fun getAlbumId(): String? {
        var albumId: String? = null
        docInfo?.let {
            albumId = it.albumId
            if (albumId == null) {
                albumId = it.qipu_id
            }
            val videoinfos = it.videoinfos
            if (albumId == null && videoinfos != null) {
                albumId = if (videoinfos.size > 0 && videoinfos.get(0) != null) videoinfos.get(0).albumId ?: "" else ""
            }
        }
        return albumId
    }

    /**
     * If logged in, the flag is cleared and the voucher flow runs at once. Otherwise the flag
     * stays set so loginCBDisposeVod can finish the flow after silent login.
     */
    private fun disposeVod(){
        isOnclickVod = true
        val mLoginInstance: QiyiLoginManager = QiyiLoginManager.getInstance()
        val isLogin = mLoginInstance.isLogin
        if (isLogin) {
            isOnclickVod = false
            vodAction()
        } else {
            Utils.showDefaultToast(getStr(R.string.use_vod_need_login_tip))
            silent()
        }
    }

    /**
     * If showPrivacyView returns true, the method stops here and silent is handed to it as the
     * follow-up action. LOGIN_PAGE is a global and is set before either branch.
     */
    private fun disposeLogin() {
        if (Utils.showPrivacyView(ctx, Action0{
                    silent()
                })
        ) {
            return
        }
        Constants.LOGIN_PAGE = "2"
        val mLoginInstance = QiyiLoginManager.getInstance()
        val isLogin = mLoginInstance.isLogin
        if (isLogin) {
            Utils.startActivity(ctx, Intent(ctx, AccountManagerActivity::class.java))
            var info = BehaviorPingBackInfo()
            info.login_page = "2"
            PingBackManager.getInstance().sendUserBehaviorPingBackInfo("accmange_click", info)
        } else {
            silent()
        }
    }

    /**
     * The callback's branches: with a finished activity it only toasts on failure; on failure it
     * opens the full login screen with request code 2; on success it refreshes through the host's
     * updateLoginUI if available, else through updateLoginView. The button and progress bar are
     * passed to silentLogin as a pair.
     */
    private fun silent() {
        QiyiLoginManager.getInstance().silentLogin(
                Action1 { isSuccess: Boolean ->
                    if (Utils.isActivityFinished(ctx)) {
                        if (!isSuccess) Utils.showDefaultToast(getStr(R.string.iqiyi_login_fail_tip))
                    } else if (!isSuccess) {
                        QiyiLoginManager.getInstance().startLoginActivity(ctx, 2)
                    } else {
                        if (ctx is VideoNativeDetailActivity) {
                            ctx.updateLoginUI()
                        } else {
                            updateLoginView()
                        }
                    }
                } ,
                Tuple2<View, View>(viewLogin.findViewById<Button>(R.id.loginImg),
                        viewLogin.findViewById<ProgressBar>(R.id.pbLoad))
        )
    }

    /**
     * Needs a network connection, a non-null docInfo and a control device. Without a device it
     * returns with no message.
     */
    private fun vodAction() {
        if (!Utils.isConnectNetWork()) {
            Utils.showDefaultToast(getStr(R.string.not_net_tip))
            return
        }
        if(docInfo == null) {
            return
        }
        val targetDevice = Utils.getControlDevice()
        targetDevice?.let {
            ControlPointManager.getmInstance().getPlayStateMsg(targetDevice.uuid, 35)
            // Diamond content checks with "2" and the not-used status; other content uses "1" and
            // the used status. Channel "1" maps to "1" and every other channel to "2". The first
            // callback handles the outcome of the "already bought" check, and the second the
            // remaining voucher count.
            mVodVideoRequest.checkVodInfo(if(isDiamondVipVideo)"2"
            else"1", if(isDiamondVipVideo)VodVideoRequest.VOP_NOT_USE_STATUS
            else VodVideoRequest.VOP_USED_STATUS, if("1" == docInfo?.channel) "1" else "2", docInfo?.qipu_id,
                    Action2 { b: Boolean, koudianData: Tuple2<Int, String>? ->
                        if(b) {
                            // Diamond content pushes immediately. Other content first shows a
                            // dialog whose right button pushes. koudianData must be non-null on
                            // success or the !! throws.
                            if(isDiamondVipVideo) {
                                if(ctx is VideoNativeDetailActivity)
                                    ctx.manualOnclickForVodPush()
                            }else {

                                CommonDialogManager.getInstance().showHasTitleDialog(ctx, String.format(getStr(R.string.vod_have_to_buy), docInfo?.albumTitle),
                                        String.format(getStr(R.string.has_vod_watch), koudianData!!.v2),
                                        2, getStr(R.string.i_know), getStr(R.string.push_watch),
                                        object : BaseDialog.DialogCallback<Any?>() {
                                            override fun onRightClick(v: View) {
                                                if (ctx is VideoNativeDetailActivity)
                                                    ctx.manualOnclickForVodPush()
                                            }
                                        })
                            }
                        } else {
                            Utils.showDefaultToast(getStr(R.string.use_ticket_failed))
                        }
                    },
                    Action2{ b: Boolean, mVodData: Tuple2<Int, String>? ->
                        if(b == true) {
                            // A positive count in v1 means vouchers remain. A null or zero count
                            // leads to the dialog offering to open the other app.
                            if (mVodData != null&&mVodData!!.v1>0) {
                                if(isDiamondVipVideo) {
                                    useVod()
                                }else {
                                    var text = StringUtil.getString(R.string.coupons_dialog_tip)
                                    var mHtmlTxt = String.format(text, mVodData!!.v1, mVodData.v2)
                                    // The first span covers the digits of v1 starting at index 4,
                                    // so v1 = 3 spans 4 to 5. The second span is fixed at 14 to
                                    // 15, so it assumes the formatted text's layout.
                                    var cs = StringUtil.createColorSpannable("$mHtmlTxt",
                                            Tuple3(0xff46bd61.toInt(), 4, 4 + mVodData!!.v1.toString().length),
                                            Tuple3(0xffe2b16e.toInt(), 14, 15)
                                    )

                                    CommonDialogManager.getInstance().showHasTitleDialog(ctx, String.format(getStr(R.string.use_ticket_notice_dialog_title), docInfo?.albumTitle),
                                            cs, 10,
                                            2, getStr(com.velreren.qyreact.R.string.cancel), getStr(R.string.ok_use),
                                            object : BaseDialog.DialogCallback<Any?>() {
                                                override fun onRightClick(v: View) {
                                                    useVod()
                                                }
                                            })
                                }

                            } else {
                                CommonDialogManager.getInstance().showHasTitleDialog(ctx, String.format(getStr(R.string.use_ticket_notice_dialog_title), docInfo?.albumTitle),
                                        getStr(R.string.no_vod_need_buy),
                                        2, getStr(R.string.i_know), getStr(R.string.jump_iqiyi_buy_vod),
                                        object : BaseDialog.DialogCallback<Any?>() {
                                            override fun onRightClick(v: View) {
                                                // Toasts when the package is not installed;
                                                // otherwise it launches it in a new task only if the
                                                // package manager returns a launch intent.
                                                if (!Utils.isAppInstalled("com.velreren.video")) {
                                                    Utils.showDefaultToast(getStr(R.string.need_install_iqiyi))
                                                    return
                                                }
                                                val manager = ctx.packageManager
                                                val intent = manager.getLaunchIntentForPackage("com.velreren.video")
                                                if (intent != null) {
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                    ctx.startActivity(intent)
                                                }
                                            }
                                        })
                            }
                        } else {
                            Utils.showDefaultToast(getStr(R.string.use_ticket_failed))
                        }
                    }
            )
        }
    }

    /**
     * Spends the voucher for docInfo's albumId, while vodAction checked it with qipu_id. On
     * success the toast differs by whether a control device exists, and the push starts only if
     * the device list is non-empty, the host is VideoNativeDetailActivity and a target device
     * exists.
     */
    internal fun useVod() {

            mVodVideoRequest.useVodInfo(docInfo?.albumId, Action1{ mUseVodStatus: Boolean ->
                if(mUseVodStatus) {
                    var toastHttpTag = getStr(R.string.use_vod_go_push)
                    var hasTarget = Utils.getControlDevice() != null
                    Utils.showDefaultToast(if(hasTarget)getStr(R.string.use_vod_go_pushing)else toastHttpTag)
                    var deviceList: ArrayList<Device>? = ControlPointManager.getmInstance().deviceList
                    if (deviceList == null || deviceList.isEmpty()) {
                        return@Action1
                    }
                    if (ctx is VideoNativeDetailActivity && hasTarget) {
                        val videoNativeDetailActivity = ctx
                        videoNativeDetailActivity.manualOnclickForVodPush()
                    }
                } else {
                    LogUtil.d("useVod...")
                    Utils.showDefaultToast(getStr(R.string.use_ticket_failed))
                }
            })

    }
}
