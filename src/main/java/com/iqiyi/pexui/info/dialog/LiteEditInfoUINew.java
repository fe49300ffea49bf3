/*
 * Runs a half-screen dialog where the user sets a nickname, and optionally an avatar, and saves
 * the nickname to the server through PassportExtraApi.updatePersonalInfoNew. The avatar URL, a
 * nickname the server already rejected, and a flag for that case arrive as arguments, and they are
 * saved and restored when the fragment is recreated. EditNicknameViewHolder reports each text
 * change through onTextChanged, which re-evaluates whether Save is enabled. Save validates the
 * length, shows a loading bar, and on success updates the current user's name and closes the flow.
 * Closing without saving normally hands over to LiteInfoDefaultUI, while tapping the avatar swaps
 * this dialog for the photo picker.
 */
package com.iqiyi.pexui.info.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pbui.util.PBKeyboardUtils;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.pexui.editinfo.EditNameIconViewHolder;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.pexui.info.helper.EditNicknameViewHolder;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PDV;

public class LiteEditInfoUINew extends LiteBaseFragment implements IEditInfoUI {
    /**
     * Read from the arguments or saved state, then replaced by PassportUtil.getUserIcon() on every
     * text change. It is passed to LiteInfoDefaultUI on cancel.
     */
    private String mAvatarUrl;
    /**
     * Gate for the Save button. It becomes true when a non-empty avatar URL is present, when an
     * upload succeeds, or when the repeat-name UI is shown.
     */
    private boolean mIconSaved;
    private PDV mAvatarImg;
    private EditNicknameViewHolder viewHolder;
    /**
     * Used only by initRepeatUi, and only when fromRepeat is true and an avatar URL is present.
     */
    private String userNameRepeat;
    private boolean fromRepeat;
    protected View mContentView;
    public static final String ICON_SAVED = "icon_saved";

    protected View mSaveTex;
    public static final String TAG = "LiteEditInfoUINew";
    /**
     * Set in onCreate and used in onDestroy to report how many whole seconds this instance was
     * alive.
     */
    private long currentTime = 0;

    public static void showWithUrl(LiteAccountActivity activity, @Nullable String url) {
        newInstance(url, "", false).show(activity,TAG);
    }

    public static void showWithUrlAndNick(LiteAccountActivity activity, @Nullable String url, String nickName, boolean fromRepeat) {
        newInstance(url, nickName, fromRepeat).show(activity,TAG);
    }

    /**
     * The argument keys must match the ones read in onCreate and written in onSaveInstanceState,
     * or the values are lost.
     */
    public static LiteEditInfoUINew newInstance(String url, String nickname, boolean fromRepeat) {
        Bundle bundle = new Bundle();
        bundle.putString("lite_key_url", url);
        bundle.putString("REPEAT_NICK_NAME", nickname);
        bundle.putBoolean("INFO_FROM_REPEAT", fromRepeat);
        LiteEditInfoUINew LiteEditInfoUINew = new LiteEditInfoUINew();
        LiteEditInfoUINew.setArguments(bundle);
        return LiteEditInfoUINew;
    }

    protected View getContentView() {
        // Uses the landscape layout when the activity shows a centered view.
        return View.inflate(mActivity, mActivity.isCenterView() ? R.layout.psdk_half_info_name_and_avater_land : R.layout.psdk_half_info_name_and_avater, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation, values come from the arguments and mIconSaved is worked out later
        // from the URL. After recreation, the saved state holds all four values, including
        // ICON_SAVED, which the arguments never carry.
        if (null == savedInstanceState) {
            Bundle bundle = getArguments();
            if (null != bundle) {
                mAvatarUrl = bundle.getString("lite_key_url");
                userNameRepeat = bundle.getString("REPEAT_NICK_NAME");
                fromRepeat = bundle.getBoolean("INFO_FROM_REPEAT", false);
            }
        } else {
            mAvatarUrl = savedInstanceState.getString("lite_key_url");
            mIconSaved = savedInstanceState.getBoolean(ICON_SAVED);
            userNameRepeat = savedInstanceState.getString("REPEAT_NICK_NAME");
            fromRepeat = savedInstanceState.getBoolean("INFO_FROM_REPEAT", false);
        }
        // Reset on every onCreate, including recreation, so the reported time covers only the
        // current instance.
        currentTime = System.currentTimeMillis();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("lite_key_url", mAvatarUrl);
        outState.putBoolean(ICON_SAVED, mIconSaved);
        outState.putString("REPEAT_NICK_NAME", userNameRepeat);
        outState.putString("REPEAT_NICK_NAME", userNameRepeat);
        outState.putBoolean("INFO_FROM_REPEAT", fromRepeat);
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        PBLoginFlow.get().setRtype("all");
        mContentView = getContentView();
        TextView title = mContentView.findViewById(R.id.psdk_half_info_title_middle);
        // An intent extra "title" overrides the layout's title, but only when it is non-empty.
        String text = PsdkUtils.getStringExtra(mActivity.getIntent(), "title");
        // Must run after mContentView is assigned, because it looks up views in it.
        initViewVisible();//隐藏无用view
        if (!TextUtils.isEmpty(text)) {
            title.setText(text);
        }

        ImageView closeTex = mContentView.findViewById(R.id.psdk_half_info_close);
        PBUtils.setImageResource(closeTex, com.iqiyi.psdk.baseui.R.drawable.psdk_base_close_42_icon_dark, com.iqiyi.psdk.baseui.R.drawable.psdk_base_close_42_icon);
        mAvatarImg = mContentView.findViewById(R.id.psdk_half_info_avatar);
        mSaveTex = mContentView.findViewById(R.id.psdk_half_info_save);
        EditText name = mContentView.findViewById(R.id.psdk_half_info_edit_name);
        mSaveTex.setOnClickListener(btClickListener);
        // Save starts disabled. Only unfreezeSaveButton, or dismissLoading after a request, turns
        // it on.
        mSaveTex.setEnabled(false);
        viewHolder = new EditNicknameViewHolder(mActivity, this);
        // A non-empty URL counts as an avatar already set, so Save can enable as soon as a
        // nickname is typed.
        if (!TextUtils.isEmpty(mAvatarUrl)) {
            mIconSaved = true;
            mAvatarImg.setImageURI(Uri.parse(mAvatarUrl));
        } else {
            mAvatarImg.setImageResource(R.drawable.psdk_half_info_upload_img);
        }
        mAvatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the photo picker, with request code 1000, is
                // shown.
                LiteEditInfoUINew.this.dismiss();
                LitePhotoSelectUI.show(mActivity, 1000);
                PassportPingback.clickL("click_pic_edit", "pic_edit", getRpage());
            }


        });
        //nickname
        viewHolder.mNumCountTex = mContentView.findViewById(R.id.psdk_half_info_edit_count);
        viewHolder.mDelImg = mContentView.findViewById(R.id.psdk_half_info_edit_delete);
        PBUtils.setImageResource(viewHolder.mDelImg, com.iqiyi.psdk.baseui.R.drawable.psdk_close_gray_icon_dark, com.iqiyi.psdk.baseui.R.drawable.psdk_close_gray_icon);
        viewHolder.mErrorTex = mContentView.findViewById(R.id.psdk_half_info_nickname_already_used);
        viewHolder.mNicknameEdit = name;
        // Brings back the text that unfreezeSaveButton stored in LoginFlow. A new instance created
        // after the photo picker therefore shows what was typed before.
        if (!PsdkUtils.isEmpty(LoginFlow.get().getCurrentEnterNickName())) {
            viewHolder.mNicknameEdit.setText(LoginFlow.get().getCurrentEnterNickName());
            viewHolder.mNicknameEdit.setSelection(viewHolder.mNicknameEdit.length());
        }
        // Called only after every view field of the holder above has been assigned.
        viewHolder.initView();
        viewHolder.mNicknameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.clickL("click_nick_edit", "nick_edit", getRpage());
            }
        });
        viewHolder.mDelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides the delete icon straight away.
                viewHolder.mNicknameEdit.setText("");
                viewHolder.mDelImg.setVisibility(View.INVISIBLE);
            }
        });


        closeTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportPingback.clickL("click_close", getRpage());
                onCancelAction();
            }
        });

        onCreateDialogPingBack();
        // Runs after mAvatarImg is set so it can show the avatar. It may overwrite the nickname
        // restored from LoginFlow.
        initRepeatUi();//提示名字用过
        return createContentView(mContentView);
    }

    /**
     * 隐藏无用view
     */
    private void initViewVisible() {
        mContentView.findViewById(R.id.psdk_half_info_title).setVisibility(View.GONE);
        mContentView.findViewById(R.id.psdk_half_change_guide_info).setVisibility(View.GONE);
        mContentView.findViewById(R.id.psdk_half_change_wx).setVisibility(View.GONE);
        mContentView.findViewById(R.id.psdk_half_change_qq).setVisibility(View.GONE);
        mContentView.findViewById(R.id.psdk_half_change_self).setVisibility(View.GONE);
        mContentView.findViewById(R.id.psdk_half_info_content).setVisibility(View.VISIBLE);
        mContentView.findViewById(R.id.psdk_half_info_title_middle).setVisibility(View.VISIBLE);
    }

    /**
     * 若存在推荐昵称，返回后直接设置推荐昵称
     */
    private void updateRecommendNickName() {
        // Called after a name-taken response. It fills in the server's recommended nickname, if
        // any, and replaces the error text. The recommendation is then cleared, so it is applied
        // only once.
        String recommendNickName = PBLoginFlow.get().getRecommendNickName();
        if (!PBUtils.isEmpty(recommendNickName) && null != viewHolder.mNicknameEdit) {
            viewHolder.mNicknameEdit.setText(recommendNickName);
            viewHolder.mErrorTex.setVisibility(View.VISIBLE);
            viewHolder.mErrorTex.setText(R.string.psdk_half_info_name_recommend_by_back);
        }
        PBLoginFlow.get().setRecommendNickName("");
    }

    private View.OnClickListener btClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // input name should check
            PassportPingback.clickL("click_confirm", getRpage());
            final String nickName = viewHolder.mNicknameEdit.getText().toString();
            // The length comes from PsdkUtils.getTextLength, and valid lengths are 4 to 32
            // inclusive. For example, a length of 3 shows a toast and sends no request, while 32
            // is accepted.
            int nameLen = PsdkUtils.getTextLength(nickName);
            boolean nickNameCheckResult = (nameLen < 4 || nameLen > 32) ? false : true;
            if (!nickNameCheckResult) {
                PToast.toast(mActivity, R.string.psdk_half_info_nickname_must_be_legal);
            }
            if (nickNameCheckResult) {
                PBKeyboardUtils.hideSoftInput(mActivity, viewHolder.mNicknameEdit);
                // Disables Save until a response arrives, so a second tap cannot send a duplicate
                // request.
                showLoading();
                // Only the nickname is sent; every other profile field is passed as an empty
                // string.
                PassportExtraApi.updatePersonalInfoNew(nickName, "", "", "", "", "", new ICallback<String>() {
                    @Override
                    public void onSuccess(String object) {
                        // The response may arrive after the fragment is detached. The early return
                        // avoids touching mActivity and the views in that case.
                        if (!isAdded()) {
                            return;
                        }
                        dismissLoading();
                        // Anything other than the exact string "success" is treated as a failure.
                        if (PsdkUtils.isEmpty(object) || !"success".equals(object)) {
                            if (object != null && object.startsWith("P00181")) {
                                // The message is the text after the first '#'. For example,
                                // "P00181#msg" gives "msg", and with no '#' the index is -1, so
                                // substring(0) returns the whole string.
                                int index = object.indexOf("#");
                                String msg = object.substring(index + 1);
                                //弹出提示框，关闭页面
                                ConfirmDialog.showWhenRemoteSwiterOff(mActivity, msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finishActivity();
                                    }
                                });
                                return;
                            }
                            // "P00600" must match exactly. It means the name is taken, so the
                            // error view is shown instead of a toast.
                            if ("P00600".equals(object)) {
                                viewHolder.mErrorTex.setVisibility(View.VISIBLE);
                                viewHolder.mErrorTex.setText(R.string.psdk_half_info_name_already_used);
                                PassportPingback.showBlock(getRpage(), "nickname_repeat");
                                updateRecommendNickName();
                                return;
                            }
                            // An empty response gets a generic failure toast; any other text is
                            // shown to the user as it is.
                            if (PsdkUtils.isEmpty(object)) {
                                PToast.toast(mActivity, R.string.psdk_half_info_save_failed);
                            } else {
                                PToast.toast(mActivity, object);
                            }
                            return;
                        }
                        // Marks the name as saved so that onCancelAction finishes the activity
                        // instead of opening LiteInfoDefaultUI.
                        viewHolder.setNameSaved(true);
                        // save success
                        UserInfo userInfo = PL.cloneUserInfo();
                        userInfo.getLoginResponse().uname = nickName;
                        PL.setCurrentUser(userInfo);
                        PassportPingback.clickL("click_confirm_success", getRpage());
                        PToast.toast(mActivity, R.string.psdk_half_info_save_success);
                        jumpToNextPage();
                    }

                    @Override
                    public void onFailed(Object object) {
                        if (!isAdded()) {
                            return;
                        }
                        // Re-enables Save so the user can retry after a network failure.
                        dismissLoading();
                        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                });
            }
        }
    };

    /**
     * 跳转到返回页
     */
    private void jumpToNextPage() {
        // Clears the need-nickname flag that LiteInfoDefaultUI checks before showing its reminder
        // toast. The paopao guide flow finishes with a callback, and every other flow just
        // finishes.
        PassportSpUtils.setNeedNickname(false);
        if (LoginFlow.get().isSelfInfoGuideFromPaopao()) {
            finishActivityAndCallback();
        } else {
            finishActivity();
        }
    }

    /**
     * Reports the page view and the two editable blocks each time the content view is built.
     */
    protected void onCreateDialogPingBack() {
        PassportPingback.showL(getRpage());
        PassportPingback.showBlock(getRpage(), "pic_edit");
        PassportPingback.showBlock(getRpage(), "nick_edit");
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Deletes the temporary image stored at EditNameIconViewHolder.tempImgNamePath whenever
        // this view is destroyed.
        EditInfoUtils.clearTempFile(mActivity, EditNameIconViewHolder.tempImgNamePath);
    }

    /**
     * 防二次点击
     */
    public void showLoading() {
        // Disabling Save here is what blocks a second tap while a request is in flight.
        mSaveTex.setEnabled(false);
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    public void dismissLoading() {
        // Re-enables Save without re-checking the icon or nickname condition.
        mSaveTex.setEnabled(true);
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        // The back key behaves the same as the close icon, apart from the pingback.
        onCancelAction();
    }

    /**
     * 取消设置返回页
     */
    private void onCancelAction() {
        PBUIHelper.hideSoftkeyboard(mActivity);
        // Finishes directly if the name was saved or the jump-default-nick flag is set. The flag
        // is reset so it applies once. Otherwise this dialog is swapped for LiteInfoDefaultUI with
        // FROM_AVATAR_NICKNAME and the current avatar URL.
        if (viewHolder.isNameSaved() || PBLoginFlow.get().getJumpDefaultNick()) {
            PBLoginFlow.get().setJumpDefaultNick(false);
            finishActivity();
        } else {
            dismiss();
            LiteInfoDefaultUI.show(mActivity, LiteInfoDefaultUI.FROM_AVATAR_NICKNAME, mAvatarUrl);
        }
    }

    /**
     * 当用户输入内容同时修改好头像时，激活保存按钮
     */
    public void unfreezeSaveButton() {
        String nickname = viewHolder.mNicknameEdit.getText().toString();
        // Stores the typed text in LoginFlow so a recreated dialog can restore it.
        LoginFlow.get().setCurrentEnterNickName(nickname);
        mAvatarUrl = PassportUtil.getUserIcon();
        // Enabled only when both conditions hold. For example, typing "abcd" with no avatar set
        // keeps Save disabled.
        mSaveTex.setEnabled(mIconSaved && !TextUtils.isEmpty(nickname));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUploadSuccess(String avatarUrl) {
        // Marks the avatar as set and clears the need-icon flag. Save is re-evaluated only at the
        // next text change.
        mIconSaved = true;
        PassportSpUtils.setNeedIcon(false);
    }

    @Override
    public void onClipAvatarSuccess(String cachePath) {
    }

    @Override
    public void onResultNotOK() {
    }

    @Override
    public void onTextChanged(String s) {//监听文本变化
        unfreezeSaveButton();
    }

    /**
     * 提示昵称已经被用过
     */
    private void initRepeatUi() {
        // Acts only when all three are present: the repeat flag, an avatar URL and the rejected
        // name.
        if (!fromRepeat || PBUtils.isEmpty(mAvatarUrl) || PBUtils.isEmpty(userNameRepeat)) {
            return;
        }
        EditText name = mContentView.findViewById(R.id.psdk_half_info_edit_name);
        TextView erroTex = mContentView.findViewById(R.id.psdk_half_info_nickname_already_used);
        // The avatar is treated as set so Save can enable once the name is edited.
        mIconSaved = true;
        if (null != name) {
            name.setText(userNameRepeat);
            erroTex.setVisibility(View.VISIBLE);
            erroTex.setText(R.string.psdk_half_info_name_already_used);
            PassportPingback.showBlock(getRpage(), "nickname_repeat");
        }
        // If the rejected name is the server's recommendation, the hint shows the recommendation
        // text instead. The recommendation is then cleared so it is used once.
        if (userNameRepeat.equals(PBLoginFlow.get().getRecommendNickName())) {
            erroTex.setText(R.string.psdk_half_info_name_recommend_by_back);
        }
        PBLoginFlow.get().setRecommendNickName("");
        if (null != mAvatarImg) {
            mAvatarImg.setImageURI(Uri.parse(mAvatarUrl));
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Integer division floors to whole seconds. For example, 125400 ms gives 125.
        long timerInterval = (System.currentTimeMillis() - currentTime) / 1000;
        PassportLog.d(TAG, timerInterval + "");
        PassportPingback.showTime(getRpage(), "" + timerInterval);
    }

    protected Fragment getFragment() {
        return this;
    }

    protected String getRpage() {
        return "profile_edit_customize";
    }

}
