/*
 * Shows a half-screen dialog fragment that asks the user to set an avatar and a nickname,
 * prefilled from the current login response, with optional QQ or WeChat import buttons.
 * onCreateContentView inflates the layout and builds an EditNameIconViewHolder for avatar picking
 * and third-party import. initView then wires an EditNicknameViewHolder to the nickname field.
 * Avatar state lives in mAvatarUrl and mIconSaved, and unfreezeSaveButton enables saving only when
 * an avatar is marked saved and a nickname is typed. Saving sends only the nickname through
 * PassportExtraApi.updatePersonalInfoNew and maps its string reply to success, a taken name, a
 * confirm dialog or a toast; skip, cancel and success all end in finishActivityAndCallback.
 */
package com.iqiyi.pexui.info.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.iqiyi.passportsdk.PL
import com.iqiyi.passportsdk.PassportUtil
import com.iqiyi.passportsdk.external.http.ICallback
import com.iqiyi.passportsdk.login.LoginFlow
import com.iqiyi.passportsdk.utils.PToast
import com.iqiyi.passportsdk.utils.PassportLog
import com.iqiyi.passportsdk.utils.PassportPingback
import com.iqiyi.passportsdk.utils.PassportSpUtils
import com.iqiyi.passportsdk.utils.PsdkUtils
import com.iqiyi.pbui.util.PBKeyboardUtils
import com.iqiyi.pbui.util.PBUIHelper
import com.iqiyi.pexui.editinfo.EditInfoUtils
import com.iqiyi.pexui.editinfo.EditNameIconViewHolder
import com.iqiyi.pexui.editinfo.IEditInfoUI
import com.iqiyi.pexui.editinfo.IImportInfo
import com.iqiyi.pexui.info.helper.EditNicknameViewHolder
import com.iqiyi.psdk.base.PB
import com.iqiyi.psdk.base.login.PBLoginFlow
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.exui.R
import org.velreren.android.video.ui.account.dialog.ConfirmDialog
import com.iqiyi.pui.lite.LiteBaseFragment
import com.iqiyi.pui.login.OtherWayViewUtil

import org.velreren.android.video.ui.account.base.PBActivity
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi
import org.velreren.android.video.ui.account.lite.LiteAccountActivity

import psdk.view.PDV

/**
 * description : 半屏弹窗，引导用户修改头像和昵称
 */
class LiteTransparentUserInfo : LiteBaseFragment(), IEditInfoUI, View.OnClickListener, IImportInfo {
    /**
     * Counts and validates the nickname; its views are attached in initView before its own
     * initView runs.
     */
    private var viewHolder: EditNicknameViewHolder? = null
    private var mAvatarImg //头像图标
            : PDV? = null
    private var mEditTextView //昵称输入框
            : EditText? = null
    private var repeatViewInfo: TextView? = null

    protected var mSaveTex: View? = null
    private var jumpTv: TextView? = null
    /**
     * Set once an avatar is known (prefilled, imported, uploaded or redisplayed on a taken name);
     * one of the two conditions for enabling save.
     */
    private var mIconSaved = false
    /**
     * Local path or remote URL of the avatar; it is set by clip and import callbacks and reloaded
     * from PassportUtil.getUserIcon on every unfreezeSaveButton call.
     */
    private var mAvatarUrl //图片url
            : String? = null
    private var mContentView: View? = null

    /**
     * Built before initView because it takes mContentView; avatar clicks and the QQ/WeChat buttons
     * are delegated to it.
     */
    private var mNickIconViewHolder: EditNameIconViewHolder? = null

    /**
     * 免输昵称三方登陆布局
     */
    private var thirdViewTitle: View? = null
    private var thirdViewLayout: View? = null
    private var wxIcon: View? = null
    private var wxTv: View? = null
    private var qqIcon: View? = null
    private var qqTv: View? = null

    /**
     * Inflates a fresh layout on each call, so it is called once per onCreateContentView and the
     * result is kept in mContentView.
     */
    fun getContentView(): View? {
        return View.inflate(mActivity, R.layout.psdk_half_trans_icon_name, null)
    }

    /**
     * mContentView must be assigned first, since the icon view holder receives it and looks up the
     * avatar and name views in it.
     */
    override fun onCreateContentView(savedInstanceState: Bundle?): View? {
        mContentView = getContentView()
        initWxQQNameIconViewHolder(savedInstanceState)
        initView()
        return mContentView
    }

    fun initView() {
        mAvatarImg = mContentView?.findViewById(R.id.psdk_trans_modify_ui_avatar)
        mEditTextView = mContentView?.findViewById(R.id.psdk_trans_modify_ui_edit_name)
        repeatViewInfo = mContentView?.findViewById(R.id.psdk_trans_modify_nickname_already_used)
        jumpTv = mContentView?.findViewById(R.id.psdk_trans_modify_jump_tv)
        jumpTv?.setOnClickListener(this)
        mAvatarImg?.setOnClickListener { mNickIconViewHolder?.onClickAvatarAtBottomLite() }
        mSaveTex = mContentView?.findViewById(R.id.psdk_trans_modify_ui_save)
        mSaveTex?.setOnClickListener(btClickListener)

        // Save starts disabled; unfreezeSaveButton enables it once both conditions hold.
        mSaveTex?.isEnabled = false
        // mActivity is cast to PBActivity, so the hosting activity must be one.
        viewHolder = EditNicknameViewHolder(mActivity as PBActivity, this)
        viewHolder?.mNumCountTex = mContentView?.findViewById(R.id.psdk_trans_modify_ui_edit_count)
        viewHolder?.mDelImg = mContentView?.findViewById(R.id.psdk_trans_modify_ui_edit_delete)
        viewHolder?.mErrorTex = repeatViewInfo
        viewHolder?.mNicknameEdit = mEditTextView
        viewHolder?.initView()
        // Clearing the field hides the delete icon but keeps its space, because INVISIBLE is used
        // rather than GONE.
        viewHolder?.mDelImg?.setOnClickListener {
            viewHolder?.mNicknameEdit?.setText("")
            viewHolder?.mDelImg?.visibility = View.INVISIBLE
        }
        // Runs after mEditTextView is found, so the prefilled nickname lands in the field; it may
        // also set mAvatarUrl, which the next check reads.
        initIconOrNick()
        // A prefilled avatar counts as saved; otherwise the upload placeholder is shown and save
        // stays disabled until an avatar arrives.
        if (!TextUtils.isEmpty(mAvatarUrl)) {
            mIconSaved = true
            mAvatarImg?.setImageURI(Uri.parse(mAvatarUrl))
        } else {
            mAvatarImg?.setImageResource(R.drawable.psdk_half_info_upload_img)
        }

        thirdViewTitle = mContentView?.findViewById(R.id.psdk_trans_modify_ui_third_title)
        thirdViewLayout = mContentView?.findViewById(R.id.psdk_trans_modify_ui_third_layout)
        qqIcon = mContentView?.findViewById(R.id.psdk_trans_modify_ui_qq_icon)
        qqTv = mContentView?.findViewById(R.id.psdk_trans_modify_ui_qq_tv)
        wxIcon = mContentView?.findViewById(R.id.psdk_trans_modify_ui_wx_icon)
        wxTv = mContentView?.findViewById(R.id.psdk_trans_modify_ui_wx_tv)
        qqIcon?.setOnClickListener(this)
        qqTv?.setOnClickListener(this)
        wxIcon?.setOnClickListener(this)
        wxTv?.setOnClickListener(this)

        //显示第三方登陆布局
        val showQQ = OtherWayViewUtil.showQQImportInfo(mActivity)
        val showWX = OtherWayViewUtil.showWxImportInfo(mActivity)
        // The title and row are hidden only when neither channel is offered; each icon and label
        // pair is made visible only for its own channel and is otherwise left as inflated.
        if (!showQQ && !showWX) {
            thirdViewTitle?.visibility = View.GONE
            thirdViewLayout?.visibility = View.GONE
        } else {
            thirdViewTitle?.visibility = View.VISIBLE
            thirdViewLayout?.visibility = View.VISIBLE
            if (showQQ) {
                qqIcon?.visibility = View.VISIBLE
                qqTv?.visibility = View.VISIBLE
            }
            if (showWX) {
                wxIcon?.visibility = View.VISIBLE
                wxTv?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Disables save while the request runs; dismissLoading re-evaluates the button instead of
     * simply enabling it.
     */
    override fun showLoading() {
        mSaveTex?.isEnabled = false
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving))
    }

    override fun dismissLoading() {
        unfreezeSaveButton()
        mActivity.dismissLoadingBar()
    }

    /**
     * Called on each text change and after loading ends. It also records the typed nickname in
     * LoginFlow and reloads mAvatarUrl. Example: avatar saved and field "abcd" enables save, while
     * an empty field or no saved avatar keeps it disabled.
     */
    override fun unfreezeSaveButton() {
        val editText = viewHolder?.mNicknameEdit
        val nickname = editText?.text.toString()
        val flow = LoginFlow.get()
        flow.setCurrentEnterNickName(nickname)
        mAvatarUrl = PassportUtil.getUserIcon()
        mSaveTex?.isEnabled = mIconSaved && !TextUtils.isEmpty(nickname)
    }

    /**
     * The literal "nickName" as url closes the dialog; any other value marks the avatar saved and
     * calls PassportSpUtils.setNeedIcon(false).
     */
    override fun onUploadSuccess(url: String?) {
        PassportLog.d(TAG, url)
        if ("nickName" == url) {
            finishActivityAndCallback()
        } else {
            mIconSaved = true
            PassportSpUtils.setNeedIcon(false)
        }
    }

    override fun onTextChanged(content: String?) {
        unfreezeSaveButton()
    }

    /**
     * Only stores the path; the saved flag is set later in onUploadSuccess.
     */
    override fun onClipAvatarSuccess(filePath: String?) {
        mAvatarUrl = filePath
    }

    override fun onBackKeyEvent() {
        onCancelAction()
    }

    /**
     * Checks the length, then hides the keyboard, shows loading and sends only the nickname,
     * passing empty strings for the other fields.
     */
    private val btClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            PassportPingback.clickL("click_confirm", rpage)

            var isNick4to32Legal = false
            val nicknameText = viewHolder?.mNicknameEdit?.text

            val nickName = nicknameText.toString()
            val nameLen = PsdkUtils.getTextLength(nickName)
            // Bounds are inclusive as measured by PsdkUtils.getTextLength: 3 is rejected with a
            // toast, 4 and 32 pass, and 33 is rejected.
            if (nameLen >= 4 && nameLen <= 32) {
                isNick4to32Legal = true
            } else {
                PToast.toast(
                    mActivity, R.string.psdk_half_info_nickname_must_be_legal
                )
            }
            if (!isNick4to32Legal) {
                return
            }

            PBKeyboardUtils.hideSoftInput(mActivity, viewHolder?.mNicknameEdit)
            showLoading()
            PassportPingback.click("lggd-zlws-save", rpage)
            PassportExtraApi.updatePersonalInfoNew(nickName, "", "", "", "", "", object : ICallback<String> {
                override fun onSuccess(data: String) {
                    // The callback can arrive after the fragment is detached; in that case the UI
                    // is left untouched.
                    if (!isAdded) {
                        return
                    }
                    dismissLoading()
                    // Any reply other than the exact string "success" is treated as an error code
                    // or message.
                    if (PsdkUtils.isEmpty(data) || "success" != data) {
                        if (data.startsWith("P00181")) {
                            //P00181 的提示文案在 "#" 之后
                            val indexOfRealName = data.indexOf("#")
                            // The message shown is the text after the first "#". With no "#",
                            // indexOf gives -1 and substring(0) keeps the whole reply. Dismissing
                            // the dialog closes the flow.
                            ConfirmDialog.showWhenRemoteSwiterOff(
                                mActivity as Activity,
                                data.substring(indexOfRealName + 1),
                                DialogInterface.OnDismissListener { finishActivityAndCallback() })
                        } else if ("P00600" == data) {
                            // P00600 is handled as a nickname already in use, and a recommended
                            // name may then replace the input.
                            viewHolder?.mErrorTex?.visibility = View.VISIBLE
                            viewHolder?.mErrorTex?.setText(R.string.psdk_half_info_name_already_used)
                            updateRecommendNickName()
                        } else {
                            // An empty reply gets a generic failure toast; any other reply is
                            // shown as is.
                            if (PsdkUtils.isEmpty(data)) {
                                PToast.toast(mActivity, R.string.psdk_half_info_save_failed)
                            } else {
                                PToast.toast(mActivity, data)
                            }
                        }
                    } else {
                        // On success the cloned user info gets the new uname and is passed to
                        // PL.setCurrentUser before the dialog closes.
                        viewHolder?.setNameSaved(true)
                        val userInfo = PL.cloneUserInfo()
                        userInfo.loginResponse.uname = nickName
                        PL.setCurrentUser(userInfo)
                        PToast.toast(mActivity, R.string.psdk_half_info_save_success)
                        finishActivityAndCallback()
                    }
                }

                // On a network failure the dialog stays open and save is re-evaluated, so the user
                // can retry.
                override fun onFailed(o: Any) {
                    if (!isAdded) {
                        return
                    }
                    dismissLoading()
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try)
                }
            })
        }
    }

    /**
     * Reached from the back key; hides the keyboard before closing.
     */
    private fun onCancelAction() {
        PBUIHelper.hideSoftkeyboard(mActivity)
        finishActivityAndCallback()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.psdk_trans_modify_jump_tv -> finishActivityAndCallback()
            R.id.psdk_trans_modify_ui_qq_icon, R.id.psdk_trans_modify_ui_qq_tv -> clickQq()
            R.id.psdk_trans_modify_ui_wx_icon, R.id.psdk_trans_modify_ui_wx_tv -> clickWx()
            else -> {}
        }
    }

    /**
     * 点击微信头像后执行
     */
    private fun clickWx() {
        PassportPingback.clickL("ins_icon_from_whchat", rpage)
        mNickIconViewHolder?.wxChangeNickAndIcon()
    }

    /**
     * 点击qq头像后执行
     */
    private fun clickQq() {
        PassportPingback.clickL("ins_icon_from_qq", rpage)
        mNickIconViewHolder?.qqChangeNickAndIcon()
    }

    /**
     * After construction, the avatar and nickname views are assigned to the holder again from
     * mContentView.
     */
    private fun initWxQQNameIconViewHolder(savedInstanceState: Bundle?) {
        mNickIconViewHolder = EditNameIconViewHolder(
            mActivity as PBActivity, this@LiteTransparentUserInfo,
            this, mContentView, savedInstanceState
        )
        mNickIconViewHolder?.iv_avatar = mContentView?.findViewById(R.id.psdk_trans_modify_ui_avatar)
        mNickIconViewHolder?.et_nickname = mContentView?.findViewById(R.id.psdk_trans_modify_ui_edit_name)
    }

    /**
     * An empty icon is ignored, so an earlier avatar is not cleared.
     */
    override fun importIconSuccess(icon: String?) {
        if (PBUtils.isEmpty(icon)) {
            return
        }
        mAvatarUrl = icon
        mIconSaved = true
    }

    /**
     * Called when a nickname is taken. Any known avatar is redisplayed and marked saved, then the
     * given name is put in the field. If it equals the flow's recommended name, the recommend hint
     * is shown; otherwise the already-used hint is shown. The recommendation is cleared
     * afterwards.
     */
    override fun nickRepeat(nick: String?) {
        if (!PBUtils.isEmpty(mAvatarUrl)) {
            mAvatarImg?.setImageURI(Uri.parse(mAvatarUrl))
            mIconSaved = true
        }
        // Returns before the field is touched when no name is given, leaving the save state as it
        // was.
        if (PBUtils.isEmpty(nick)) {
            return
        }
        if (mEditTextView == null) {
            return
        }
        //设置用户的昵称
        mEditTextView!!.setText(nick)
        unfreezeSaveButton()

        repeatViewInfo?.visibility = View.VISIBLE

        val flow = PBLoginFlow.get()
        if (nick == flow.getRecommendNickName()) {
            repeatViewInfo?.setText(R.string.psdk_half_info_name_recommend_by_back)
            PassportPingback.showBlock(rpage, "nkname_repeat_2")
        } else {
            repeatViewInfo?.setText(R.string.psdk_half_info_name_already_used)
            PassportPingback.showBlock(rpage, "nkname_repeat_1")
        }

        val pblFlow = PBLoginFlow.get()
        pblFlow.setRecommendNickName("")
    }

    /**
     * 使用推荐昵称更新输入框
     */
    private fun updateRecommendNickName() {
        // If a recommendation exists and the field is present, the field gets it and the recommend
        // hint replaces the already-used text set by the caller. Otherwise only that text remains,
        // and a different pingback block is sent.
        val flow = PBLoginFlow.get()
        val recommendNickName =  flow.getRecommendNickName()
        if (!PBUtils.isEmpty(recommendNickName)) {
            viewHolder?.mNicknameEdit?.let {
                it.setText(recommendNickName)
                viewHolder?.mErrorTex?.visibility = View.VISIBLE
                viewHolder?.mErrorTex?.setText(R.string.psdk_half_info_name_recommend_by_back)
                PassportPingback.showBlock(rpage, "nkname_repeat_2")
            }?:let {
                PassportPingback.showBlock(rpage, "nkname_repeat_1")
            }
        }else{
            PassportPingback.showBlock(rpage, "nkname_repeat_1")
        }

        // Cleared in every case, so the next conflict reads a fresh recommendation.
        val pblFlow = PBLoginFlow.get()
        pblFlow.setRecommendNickName("")
    }

    /**
     * Deletes the temp file at EditNameIconViewHolder.tempImgNamePath when the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EditInfoUtils.clearTempFile(mActivity, EditNameIconViewHolder.tempImgNamePath)
    }

    /**
     * Forwards results to the icon view holder so its avatar and import flows can continue.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mNickIconViewHolder?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResultNotOK() {}

    /**
     * Prefills only when PassportSpUtils.isNeedIcon or isNeedNickname returns false and the value
     * is non-empty; a null login response leaves both fields blank.
     */
    private fun initIconOrNick() {
        val loginResponse = PB.user().loginResponse
        if (loginResponse == null) {
            return
        }
        if (!PassportSpUtils.isNeedIcon() && !PBUtils.isEmpty(loginResponse.icon)) {
            //设置用户的头像
            mAvatarUrl = loginResponse.icon
        }
        if (!PassportSpUtils.isNeedNickname() && !PBUtils.isEmpty(loginResponse.uname)) {
            //设置用户的昵称
            val nickname = if (loginResponse == null) null else loginResponse.uname
            mEditTextView?.setText(nickname)
        }
    }

    companion object {
        const val TAG = "LiteTransparentUserInfo"
        /**
         * Creates a new instance and shows it under TAG on the given activity.
         */
        fun showGuidPage(activity: LiteAccountActivity?) {
            val fragment = LiteTransparentUserInfo()
            fragment.show(activity, TAG)
        }
    }

    /**
     * Page name sent with every pingback from this dialog.
     */
    val rpage: String?
        get() = "lggd-zlws"
}
