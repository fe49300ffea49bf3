/*
 * Shows a half-screen guide dialog that asks the user to fill in a nickname, an avatar or both, by
 * importing from QQ or WeChat or by editing by hand. onCreateContentView inflates the layout, sets
 * showType from stored flags, builds an EditNameIconViewHolder bound to this fragment's widgets,
 * then wires the buttons and texts to match showType. Import results come back through the
 * IEditInfoUI callbacks this fragment implements: onUploadSuccess closes the activity, while
 * onTextChanged and onClipAvatarSuccess collect data that is passed on to an edit page.
 * fromQQorWeixin records which import was last started, so the success and fail pingbacks name the
 * right source.
 */
package com.iqiyi.pexui.info.dialog

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.iqiyi.passportsdk.PL
import com.iqiyi.passportsdk.config.PsdkUIController
import com.iqiyi.passportsdk.login.LoginFlow
import com.iqiyi.passportsdk.utils.PassportLog
import com.iqiyi.passportsdk.utils.PassportPingback
import com.iqiyi.passportsdk.utils.PassportSpUtils
import com.iqiyi.pbui.util.PBUIHelper
import com.iqiyi.pexui.editinfo.EditNameIconViewHolder
import com.iqiyi.pexui.editinfo.IEditInfoUI
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.utils.PBPingback
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.exui.R
import com.iqiyi.pui.lite.LiteBaseFragment
import com.iqiyi.pui.login.OtherWayViewUtil

import org.velreren.android.video.ui.account.lite.LiteAccountActivity

open class LiteGuidUserInfoUI : LiteBaseFragment(), IEditInfoUI {

    private var mCloseImg: ImageView? = null
    // 1: nickname and avatar, 2: avatar only, 3: nickname only
    private var showType: Int = 1
    /**
     * Avatar path saved by onClipAvatarSuccess; jumpToEditInfoUIRepeat reads it and then sets it
     * back to null.
     */
    private var iconSavedUrl: String? = null
    private var mNickIconViewHolder: EditNameIconViewHolder? = null
    /**
     * Creation time in milliseconds; onDestroy subtracts it to report how long the dialog was
     * shown.
     */
    private var currentTime: Long = 0

    /**
     * Inflates a new view on every read, so onCreateContentView reads it once and keeps the result
     * in mContentView. The landscape layout is used when the activity is a center view.
     */
    protected val contentView: View?
        get() = View.inflate(mActivity, if (mActivity.isCenterView) R.layout.psdk_half_info_name_and_avater_land else
            R.layout.psdk_half_info_name_and_avater, null)

    protected var mContentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentTime = System.currentTimeMillis()
    }

    override fun onResultNotOK() {

    }

    /**
     * Order matters: initType must set showType before initView, whose texts and click handlers
     * branch on it, and the view holder must exist before the import buttons can call it.
     */
    override fun onCreateContentView(savedInstanceState: Bundle?): View? {
        mContentView = contentView
        initType()
        initWxQQViewHolder(savedInstanceState)
        initView()

        return mContentView
    }

    //qq 微信 获取信息
    private fun initWxQQViewHolder(savedInstanceState: Bundle?) {

        // This fragment is passed in and implements the IEditInfoUI callbacks, such as
        // onUploadSuccess, onClipAvatarSuccess and onTextChanged.
        mNickIconViewHolder = EditNameIconViewHolder(mActivity, this, this, mContentView,
                savedInstanceState)

        if (mNickIconViewHolder != null) {
            // Points the holder's avatar and nickname fields at this dialog's own widgets.
            mNickIconViewHolder!!.iv_avatar = mContentView!!.findViewById(R.id.psdk_half_info_avatar)
        }

        if (mNickIconViewHolder != null) {
            mNickIconViewHolder!!.et_nickname = mContentView!!.findViewById(R.id.psdk_half_info_edit_name)
        }

    }

    override fun showLoading() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving))
    }

    override fun dismissLoading() {
        mActivity.dismissLoadingBar()
    }

    override fun unfreezeSaveButton() {

    }

    /**
     * Sends a success pingback named for the source: 1 for QQ, 2 for WeChat, nothing for 0. The
     * dialog then closes only when url is the literal "nickName" or any non-empty string; a null
     * or empty url leaves it open.
     */
    override fun onUploadSuccess(url: String?) {
        when(fromQQorWeixin){
            1 -> {
                PassportPingback.click("click_ins_from_qq_success",
                "ins_from_qq", rpage)
            }
            2 -> {
                PassportPingback.click("click_ins_from_wechat_success",
                "ins_from_wechat", rpage)
            }
        }

        if ("nickName" == url || !PBUtils.isEmpty(url)) {
            finishOrCallback()
        }

    }

    /**
     * When LoginFlow flags isSelfInfoGuideFromPaopao, the activity finishes through the callback
     * variant; otherwise it just finishes.
     */
    private fun finishOrCallback() {
        val loginFlow = LoginFlow.get()

        if (loginFlow.isSelfInfoGuideFromPaopao) {
            finishActivityAndCallback()
        } else {
            finishActivity()
        }
    }

    /**
     * With showType 1 the text goes on together with the saved avatar path; with 3 the text goes
     * on alone; with 2 it is ignored.
     */
    override fun onTextChanged(content: String?) {
        when (showType) {
            1 -> {
                jumpToEditInfoUIRepeat(content, iconSavedUrl)
            }
            3 -> {
                jumpToSingleNickUiRepeat(content)
            }
        }
    }

    // 0: manual edit, 1: imported from QQ, 2: imported from WeChat
    private var fromQQorWeixin = 0

    override fun onClipAvatarSuccess(filePath: String?) {
        iconSavedUrl = filePath
    }

    override fun onBackKeyEvent() {
        onCancelAction()
    }

    /**
     * Hides the soft keyboard before finishing, so it does not stay open over the page underneath.
     */
    private fun onCancelAction() {
        PBUIHelper.hideSoftkeyboard(mActivity)
        finishActivity()
    }

    /**
     * Checked in priority order: both nickname and icon, then icon only, then nickname only. The
     * matching rtype is stored in PBLoginFlow. If no flag is true, showType keeps its value and
     * rtype is not set.
     */
    private fun initType() {
        if (PassportSpUtils.isNeedNickAndIcon()) {
            showType = 1
            PBLoginFlow.get().setRtype("all")
        } else if (PassportSpUtils.isNeedIcon()) {
            showType = 2
            PBLoginFlow.get().setRtype("pic")
        } else if (PassportSpUtils.isNeedNickname()) {
            showType = 3
            PBLoginFlow.get().setRtype("nickname")
        }
    }

    private fun initView() {

        mCloseImg = mContentView?.findViewById(R.id.psdk_half_info_close)
        PBUtils.setImageResource(mCloseImg, com.iqiyi.psdk.baseui.R.drawable.psdk_base_close_42_icon_dark, com.iqiyi.psdk.baseui.R.drawable.psdk_base_close_42_icon)
        mCloseImg?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PassportPingback.clickL("click_close", rpage)
                onCancelAction()
            }
        })
        mActivity.setImageResource(mCloseImg, com.iqiyi.psdk.baseui.R.drawable.psdk_base_close_42_icon_dark, R.drawable.psdk_base_close_42_icon)
        setTextColorOnLevel6()

        // The QQ button gets a click handler only when this check passes; otherwise it is hidden.
        val showInfo = OtherWayViewUtil.showQQImportInfo(mActivity)

        if(showInfo) {

            //show qq info
            PassportPingback.showBlock(rpage, "ins_from_qq")

            mContentView?.findViewById<View?>(R.id.psdk_half_change_qq)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    PassportPingback.clickL("click_ins_from_qq", "ins_from_qq", rpage)
                    onClickImportQQ()
                }
            })


        }else{
            mContentView?.findViewById<View?>(R.id.psdk_half_change_qq)?.visibility = View.GONE
        }


        // WeChat import needs both WeChat login enabled in the SDK and this view check.
        val showWX = PL.client().sdkLogin().isWxLoginEnable && OtherWayViewUtil.showWxImportInfo(mActivity)
        if (!showWX) {
            //not show wx info
            mContentView?.findViewById<View?>(R.id.psdk_half_change_wx)?.visibility = View.GONE
        } else {
            //show wx info
            PassportPingback.showBlock(rpage, "ins_from_wechat")
            mContentView?.findViewById<View?>(R.id.psdk_half_change_wx)?.visibility = View.VISIBLE
            mContentView?.findViewById<View?>(R.id.psdk_half_change_wx)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    PassportPingback.clickL("click_ins_from_wechat", "ins_from_wechat", rpage)
                   onClickImportWX()
                }
            })
        }
        // When QQ is the only import shown, its button is moved 51dp lower.
        if (!showWX && showInfo) {
            moveDownQQBt()
        }

        //neither wx nor qq info shown, go straight to manual editing
        if (!showWX && !showInfo) {
            // With no import offered, the manual page opens right away and this dialog is
            // dismissed.
            showNickAndIconSelf()
        } else {
            //显示手动修改
            PassportPingback.showBlock(rpage, "ins_from_customize")
            mContentView?.findViewById<View?>(R.id.psdk_half_change_self)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    PassportPingback.click("click_customize",
                    "ins_from_customize", rpage)
                    showNickAndIconSelf()
                }
            })
        }

        // Runs after the buttons are wired and sets the guide and button texts that match
        // showType.
        initViewInfo()
        onCreateDialogPingBack()
    }

    /**
     * Paints the manual-edit label with a horizontal gradient. The gradient's width is estimated
     * as character count times text size: 4 characters at 42px give 168px. CLAMP keeps the end
     * color past that width. tv!! throws if the view is missing, and Color.parseColor throws on a
     * malformed color string from uiBean.
     */
    private fun setTextColorOnLevel6() {
        val tv = mContentView?.findViewById<TextView>(R.id.psdk_change_info_self_tv)
        val uiBean = PsdkUIController.getInstance().uiBean
        val paint = tv!!.paint
        val tvLength = paint.textSize
        val tvHeight = tv.text.length * tvLength
        val gradient = LinearGradient(0f, 0f, tvHeight, 0f,
                Color.parseColor(uiBean.greenBtnStartColorNew), Color.parseColor(uiBean.greenBtnEndColorNew), Shader.TileMode.CLAMP)
        tv.paint?.setShader(gradient)
        tv.invalidate()
    }

    private fun onCreateDialogPingBack() {
        PassportPingback.showL(rpage)
    }

    private fun showNickAndIconSelf() {
        // Dismisses first, and sets the source back to 0 so later pingbacks are not sent for an
        // earlier import click.
        dismiss()
        fromQQorWeixin = 0

        // Type 2 opens the avatar-only page and 3 the nickname-only page; any other value opens
        // the combined editor with no preset url.
        when(showType){
            2 -> {
                LiteSingeAvatarUI.showWithUrl(mActivity, null)
                PassportLog.d("LiteEditInfoUINew", "enter LiteSingeAvatarUI")
            }
            3 -> {
                LiteSingleNicknameUI.show(mActivity)
                PassportLog.d("LiteEditInfoUINew", "enter LiteSingleNicknameUI")
            }
            else -> {
                LiteEditInfoUINew.showWithUrl(mActivity, null)
                PassportLog.d("LiteEditInfoUINew", "enter LiteEditInfoUINew")
            }
        }

        PBPingback.click("click_customize", "Passport", rpage)
    }

    /**
     * Any value other than 2 or 3 uses the combined nickname-and-avatar texts.
     */
    private fun initViewInfo() {

        when (showType) {
            1 -> showNickAndIcon()
            2 -> showOnlyIcon()
            3 -> showOnlyNick()
            else -> showNickAndIcon()
        }
    }

    private fun showOnlyIcon() {
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_guide_info)?.setText(mActivity.getString(R.string.psdk_change_icon_info_guide))
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_wx_tv)?.setText(mActivity.getString(R.string.psdk_change_info_guide_wx_icon))
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_qq_tv)?.setText(mActivity.getString(R.string.psdk_change_info_guide_qq_icon))
        mContentView?.findViewById<TextView>(R.id.psdk_change_info_self_tv)?.setText(mActivity.getString(R.string.psdk_change_info_guide_self_icon))
    }

    private fun showOnlyNick() {
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_guide_info)?.setText(mActivity.getString(R.string.psdk_change_nick_info_guide))
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_wx_tv)?.setText(mActivity.getString(R.string.psdk_change_info_guide_wx_nick))
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_qq_tv)?.setText(mActivity.getString(R.string.psdk_change_info_guide_qq_nick))
        mContentView?.findViewById<TextView>(R.id.psdk_change_info_self_tv)?.setText(mActivity.getString(R.string.psdk_change_info_guide_self_nick))
    }


    private fun showNickAndIcon() {
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_guide_info)?.setText(mActivity.getString(R.string.psdk_change_all_info_guide))
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_wx_tv)?.setText(mActivity.getString(R.string.psdk_change_info_guide_wx))
        mContentView?.findViewById<TextView>(R.id.psdk_half_change_qq_tv)?.setText(mActivity.getString(R.string.psdk_change_info_guide_qq))
        mContentView?.findViewById<TextView>(R.id.psdk_change_info_self_tv)?.setText(mActivity.getString(R.string.psdk_change_info_guide_self))
    }


    /**
     * The source is set to 2 before the holder is called, so its later callbacks send WeChat
     * pingbacks. The holder method chosen matches showType: avatar, nickname or both.
     */
    private fun onClickImportWX() {
        fromQQorWeixin = 2
        when (showType) {
            2 -> {
                mNickIconViewHolder?.wxChoiceAvatar()
                PassportLog.d("LiteEditInfoUINew", "click wx icon")
            }

            3 -> {
                mNickIconViewHolder?.wxChangeNick()
                PassportLog.d("LiteEditInfoUINew", "click wx nick")
            }

            else -> {
                mNickIconViewHolder?.wxChangeNickAndIcon()
                PassportLog.d("LiteEditInfoUINew", "click qq icon and nick")
            }
        }
    }

    /**
     * Same as the WeChat path, with source 1 and the QQ methods on the holder.
     */
    private fun onClickImportQQ() {
        fromQQorWeixin = 1
        when (showType) {
            2 -> {
                mNickIconViewHolder?.qqChoiceAvatar()
                PassportLog.d("LiteEditInfoUINew", "click qq icon")
            }

            3 -> {
                mNickIconViewHolder?.qqChangeNick()
                PassportLog.d("LiteEditInfoUINew", "click wx nick")
            }

            else -> {
                mNickIconViewHolder?.qqChangeNickAndIcon()
                PassportLog.d("LiteEditInfoUINew", "click qq icon and neck")
            }
        }
    }

    /**
     * An empty nickname does nothing. Otherwise a fail pingback is sent and the nickname-only page
     * opens with the name and the flag true.
     */
    private fun jumpToSingleNickUiRepeat(nickName: String?) {

        if (!PBUtils.isEmpty(nickName)) {
            insertFailPingback()
            LiteSingleNicknameUI.show(mActivity, nickName, true)
        }
    }

    /**
     * Both the avatar path and the nickname must be non-empty to open the combined editor.
     * iconSavedUrl is cleared in either case, so the next text change needs a fresh clip.
     */
    private fun jumpToEditInfoUIRepeat(nickName: String?, iconUrl: String?) {

        if (!PBUtils.isEmpty(iconUrl) && !PBUtils.isEmpty(nickName)) {

            insertFailPingback()
            LiteEditInfoUINew.showWithUrlAndNick(mActivity, iconUrl, nickName, true)
        }
        iconSavedUrl = null
    }


    /**
     * Source 0, a manual edit, sends no fail pingback.
     */
    private fun insertFailPingback() {
        when(fromQQorWeixin){
            1 -> {
                PassportPingback.click("click_ins_from_qq_fail",
                "ins_from_qq",rpage)
            }
            2 -> {
                PassportPingback.click("click_ins_from_wechat_fail",
                "ins_from_wechat",rpage)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Integer division truncates to whole seconds: 2500 ms gives 2.
        val show_time = (System.currentTimeMillis() - currentTime) / 1000
        PassportLog.d(TAG, show_time.toString())
        PassportPingback.showTime(rpage, show_time.toString())
    }

    companion object {

        const val TAG = "LiteGuidUserInfoUI"

        /**
         * Builds a fresh instance each time and shows it under TAG.
         */
        fun showGuidPage(activity: LiteAccountActivity?) {
            LiteGuidUserInfoUI().show(activity, TAG)
        }
    }

    /**
     * Page name used by every pingback in this dialog.
     */
    protected val rpage: String
        get() = "profile_edit"

    private fun moveDownQQBt() {
        // The non-null cast throws if the QQ button is missing or its parent is not a
        // LinearLayout. This runs while the content view is being built.
        val lp = mContentView?.findViewById<View>(R.id.psdk_half_change_qq)?.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = PBUtils.dip2px(mActivity, 51f)
    }
}
