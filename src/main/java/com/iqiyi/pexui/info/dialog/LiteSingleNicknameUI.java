/*
 * Shows a half-screen dialog where the user edits and saves a nickname. Fragment arguments carry a
 * rejected nickname to pre-fill, whether to use it, and an upgrade flag. The upgrade flag picks
 * the pingback page name, the title text, the optional second title and how closing ends the flow.
 * EditNicknameViewHolder owns the input widgets and calls back through IEditInfoUI: each text
 * change runs unfreezeSaveButton, which stores the typed text in LoginFlow so it is restored the
 * next time the dialog opens. The save tap checks the length and sends the nickname through
 * PassportExtraApi. The returned string then either updates the user and moves on, marks the name
 * as taken and offers a recommendation, opens a dialog, or shows a toast.
 */
package com.iqiyi.pexui.info.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.pexui.info.helper.EditNicknameViewHolder;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteSingleNicknameUI extends LiteBaseFragment implements IEditInfoUI {

    public static final String TAG = "LiteSingleNicknameUI";

    /**
     * Page name used for pingbacks in normal mode. RPAGE2 is used instead when isUpgrade is set,
     * as chosen by getRpage.
     */
    public static final String RPAGE1 = "profile_edit_customize";
    public static final String RPAGE2 = "profile_edit_upgrade";
    private ImageView mCloseImg;
    private TextView mTitleTex;
    private TextView mSecondTitle;
    private EditNicknameViewHolder viewHolder;
    private TextView mSaveTex;
    private View mContentView;
    /**
     * Nickname rejected earlier; it is shown pre-filled only while fromRepeat is also true.
     */
    private String repeatName;
    private boolean fromRepeat;
    private long currentTime = 0;
    private boolean isUpgrade = false;

    /**
     * Sets no arguments, so onCreate leaves repeatName null and both flags false.
     */
    public static void show(LiteAccountActivity activity) {
        LiteSingleNicknameUI nicknameUI = new LiteSingleNicknameUI();
        nicknameUI.show(activity, TAG);
    }

    public static void show(LiteAccountActivity activity, String repeatNick, boolean fromRepeat) {
        LiteSingleNicknameUI nicknameUI = newInstance(repeatNick, fromRepeat, false);
        nicknameUI.show(activity, TAG);
    }

    /**
     * Passes an empty nickname and fromRepeat as false, so initFromRepeat returns early and only
     * the upgrade flag takes effect.
     */
    public static void show(LiteAccountActivity activity, boolean isUpgrade) {
        LiteSingleNicknameUI nicknameUI = newInstance("", false, isUpgrade);
        nicknameUI.show(activity, TAG);
    }

    /**
     * The bundle keys written here must match those that onCreate reads back.
     */
    public static LiteSingleNicknameUI newInstance(String repeatNick, boolean fromRepeat, boolean isUpgrade) {
        Bundle args = new Bundle();
        args.putString("REPEAT_NICK_NAME", repeatNick);
        args.putBoolean("INFO_FROM_REPEAT", fromRepeat);
        args.putBoolean("psdk_key_lite_jump_upgrade_nick_name", isUpgrade);
        LiteSingleNicknameUI nicknameUI = new LiteSingleNicknameUI();
        nicknameUI.setArguments(args);
        return nicknameUI;
    }

    private View getContentView() {
        boolean isHorizon = mActivity.isCenterView();
        int resId = isHorizon ? R.layout.psdk_half_info_single_nickname_land : R.layout.psdk_half_info_single_nickname;
        return View.inflate(mActivity, resId, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            repeatName = bundle.getString("REPEAT_NICK_NAME");
            fromRepeat = bundle.getBoolean("INFO_FROM_REPEAT", false);
            isUpgrade = bundle.getBoolean("psdk_key_lite_jump_upgrade_nick_name", false);
        }
        currentTime = System.currentTimeMillis();
    }

    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();

        PBLoginFlow.get().setRtype("nickname");

        mTitleTex = mContentView.findViewById(R.id.psdk_half_info_title_middle);
        String title = PsdkUtils.getStringExtra(mActivity.getIntent(), "title");
        // initTitle already applies a non-empty title, so the extra setText that follows sets the
        // same text on the same view.
        initTitle(title);
        if (!TextUtils.isEmpty(title)) {
            mTitleTex.setText(title);
        }
        mCloseImg = mContentView.findViewById(R.id.psdk_half_info_close);
        PBUtils.setImageResource(mCloseImg,
                com.iqiyi.psdk.baseui.R.drawable.psdk_base_close_42_icon_dark,
                com.iqiyi.psdk.baseui.R.drawable.psdk_base_close_42_icon);
        mSaveTex = mContentView.findViewById(R.id.psdk_half_info_save);
        // Overrides the layout's top margin with 50 dp. This relies on the save button having
        // LinearLayout parameters.
        initSaveButtonMargin(mSaveTex);
        mSaveTex.setOnClickListener(saveClickListener);
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelAction();
                PassportPingback.clickL("click_close", getRpage());
            }
        });

        // The holder is given this fragment as its IEditInfoUI, which is how text changes reach
        // onTextChanged.
        viewHolder = new EditNicknameViewHolder(mActivity, this);
        viewHolder.mNumCountTex = mContentView.findViewById(R.id.psdk_half_info_edit_count);
        viewHolder.mDelImg = mContentView.findViewById(R.id.psdk_half_info_edit_delete);
        PBUtils.setImageResource(viewHolder.mDelImg,
                com.iqiyi.psdk.baseui.R.drawable.psdk_close_gray_icon_dark,
                com.iqiyi.psdk.baseui.R.drawable.psdk_close_gray_icon);
        viewHolder.mErrorTex = mContentView.findViewById(R.id.psdk_half_info_nickname_already_used);
        viewHolder.mNicknameEdit = mContentView.findViewById(R.id.psdk_half_info_edit_name);
        // Restores text typed in an earlier instance and puts the cursor at its end.
        if (!PsdkUtils.isEmpty(LoginFlow.get().getCurrentEnterNickName())) {
            viewHolder.mNicknameEdit.setText(LoginFlow.get().getCurrentEnterNickName());
            viewHolder.mNicknameEdit.setSelection(viewHolder.mNicknameEdit.length());
        }

        // Runs after every holder widget has been assigned, since the holder works on those
        // fields.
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
                viewHolder.mNicknameEdit.setText("");
                viewHolder.mDelImg.setVisibility(View.INVISIBLE);
            }
        });

        mSecondTitle = mContentView.findViewById(R.id.psdk_lite_nick_upgrade_sec_title);
        // The second title appears only in upgrade mode and only when the current layout has that
        // view. Without a stored second title, the layout's text stays.
        if (mSecondTitle != null && isUpgrade) {
            mSecondTitle.setVisibility(View.VISIBLE);
            String title2 = PBLoginFlow.get().getSecondTitle();
            if (!PBUtils.isEmpty(title2)) {
                mSecondTitle.setText(title2);
            }
        }

        PassportPingback.showL(getRpage());
        PassportPingback.showBlock(getRpage(), "nick_edit");
        // Runs last so that a repeated nickname replaces any restored text in the field.
        initFromRepeat();
        return createContentView(mContentView);
    }

    /**
     * When a recommended nickname is stored, it fills the field and the error line switches to the
     * recommendation message. The recommendation is cleared afterwards, so each one is offered
     * only once.
     */
    private void updateRecommendNickName() {
        String recommendNick = PBLoginFlow.get().getRecommendNickName();
        if (!PBUtils.isEmpty(recommendNick) && (viewHolder.mNicknameEdit != null)) {
            viewHolder.mNicknameEdit.setText(recommendNick);
            viewHolder.mErrorTex.setVisibility(View.VISIBLE);
            viewHolder.mErrorTex.setText(R.string.psdk_half_info_name_recommend_by_back);
            PassportPingback.showBlock(getRpage(), "nickname_repeat_2");
        } else {
            PassportPingback.showBlock(getRpage(), "nickname_repeat_1");
        }
        PBLoginFlow.get().setRecommendNickName("");
    }

    private void jumpToNextPage() {
        // Clears the second title so that a later upgrade page does not reuse it. Paopao guide and
        // upgrade mode finish with a callback; other cases only finish.
        PassportSpUtils.setNeedNickname(false);
        PBLoginFlow.get().setSecondTitle("");
        if (LoginFlow.get().isSelfInfoGuideFromPaopao() || isUpgrade) {
            finishActivityAndCallback();
        } else {
            finishActivity();
        }
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isValid = true;
            final String nickname = viewHolder.mNicknameEdit.getText().toString();
            // The length that getTextLength reports must be between 4 and 32 inclusive. For
            // example, 3 or 33 gives a toast and sends no request.
            int txtLen = PsdkUtils.getTextLength(nickname);
            if (txtLen < 4 || txtLen > 32) {
                PToast.toast(mActivity, R.string.psdk_half_info_nickname_must_be_legal);
                isValid = false;
            }
            if (!isValid) {
                return;
            }

            showLoading();
            PassportPingback.click("click_confirm", getRpage());
            // Only the nickname is sent; every other field is passed as an empty string.
            PassportExtraApi.updatePersonalInfoNew(nickname, "", "", "", "", "", new ICallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // The callback can arrive after the fragment is detached. In that case it
                    // returns early without touching views or mActivity.
                    if (!isAdded()) {
                        return;
                    }
                    dismissLoading();
                    // Only the exact string "success" counts as saved. The user's uname is then
                    // updated locally without another request.
                    if (!TextUtils.isEmpty(result) && "success".equals(result)) {
                        viewHolder.setNameSaved(true);
                        UserInfo userInfo = PL.cloneUserInfo();
                        userInfo.getLoginResponse().uname = nickname;
                        PL.setCurrentUser(userInfo);
                        PToast.toast(mActivity, R.string.psdk_half_info_save_success);
                        PassportPingback.click("click_confirm_success", getRpage());
                        jumpToNextPage();
                    } else if ("P00600".equals(result)) {//重名 展示错误信息
                        viewHolder.mErrorTex.setVisibility(View.VISIBLE);
                        viewHolder.mErrorTex.setText(R.string.psdk_half_info_name_already_used);
                        updateRecommendNickName();
                    } else if (result != null && result.startsWith("P00181")) {
                        // Handled as in the avatar dialog: only the text after the first '#' is
                        // shown in the dialog.
                        int index = result.indexOf('#');
                        String errorMsg = result.substring(index + 1);
                        ConfirmDialog.showWhenRemoteSwiterOff(mActivity, errorMsg, null);
                    } else {
                        // An empty result gives a generic failure toast; any other code is shown
                        // as raw text.
                        if (TextUtils.isEmpty(result)) {
                            PToast.toast(mActivity, R.string.psdk_half_info_save_failed);
                        } else {
                            PToast.toast(mActivity, result);
                        }

                    }
                }

                @Override
                public void onFailed(Object o) {
                    if (!isAdded()) {
                        return;
                    }
                    dismissLoading();
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            });
            // Sent as soon as the request starts, before any result arrives.
            PassportPingback.clickL("psprt_nkname_ok", getRpage());
        }
    };

    /**
     * Upgrade mode always finishes with a callback. A saved name or the jump-default flag just
     * finishes. Otherwise the dialog is swapped for LiteInfoDefaultUI. The second title is cleared
     * in every branch.
     */
    private void onCancelAction() {
        if (isUpgrade) {
            finishActivityAndCallback();
        } else if (viewHolder.isNameSaved() || PBLoginFlow.get().getJumpDefaultNick()) {
            finishActivity();
        } else {
            dismiss();
            LiteInfoDefaultUI.show(mActivity, 201);
        }
        PBLoginFlow.get().setSecondTitle("");
    }

    @Override
    public void showLoading() {
        mSaveTex.setEnabled(false);
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    @Override
    public void dismissLoading() {
        mSaveTex.setEnabled(true);
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        onCancelAction();
    }

    @Override
    public void onUploadSuccess(String userIconUrl) {

    }

    @Override
    public void onClipAvatarSuccess(String iconPath) {

    }

    @Override
    public void onResultNotOK() {

    }

    /**
     * Saves the current text to LoginFlow so that onCreateContentView can restore it. Save is
     * enabled for any non-empty text, and the 4–32 check happens only on click.
     */
    @Override
    public void unfreezeSaveButton() {
        String curNick = viewHolder.mNicknameEdit.getText().toString();
        LoginFlow.get().setCurrentEnterNickName(curNick);
        mSaveTex.setEnabled(!TextUtils.isEmpty(curNick));
    }

    @Override
    public void onTextChanged(String curNick) {
        unfreezeSaveButton();
    }

    private void initSaveButtonMargin(TextView save) {
        if (save != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) save
                    .getLayoutParams();
            layoutParams.topMargin = PBUtils
                    .dip2px(getContext(), 50);
            save.setLayoutParams(layoutParams);
        }
    }

    /**
     * 更改标题
     */
    private void initTitle(String title) {
        View titleRootView = mContentView.findViewById(R.id.psdk_half_info_title);
        titleRootView.setVisibility(View.GONE);
        TextView middleTitleTextView = mContentView.findViewById(R.id.psdk_half_info_title_middle);
        if (middleTitleTextView != null) {
            middleTitleTextView.setVisibility(View.VISIBLE);
            if (!PBUtils.isEmpty(title)) {
                middleTitleTextView.setText(title);
            } else {
                middleTitleTextView.setText(R.string.psdk_change_info_guide_nick_title_new);
                if (isUpgrade) {
                    middleTitleTextView.setText("昵称升级");
                }
            }
        }
    }

    private void initSecondTitle(String title) {
    }

    private void initFromRepeat() {
        // Needs both a non-empty repeated name and the fromRepeat flag. Clearing fromRepeat at the
        // end keeps it from running again in this instance.
        if (PBUtils.isEmpty(repeatName) || !fromRepeat) {
            return;
        }

        EditText nameEt = mContentView.findViewById(R.id.psdk_half_info_edit_name);
        TextView errorTex = mContentView.findViewById(R.id.psdk_half_info_nickname_already_used);
        if (nameEt != null) {
            nameEt.setText(repeatName);
            errorTex.setVisibility(View.VISIBLE);
            errorTex.setText(R.string.psdk_half_info_name_already_used);
        }
        // If the repeated name equals the stored recommendation, the already-used message becomes
        // the recommendation message. The stored recommendation is then cleared.
        if (repeatName.equals(PBLoginFlow.get().getRecommendNickName())) {
            errorTex.setText(R.string.psdk_half_info_name_recommend_by_back);
        }
        PBLoginFlow.get().setRecommendNickName("");
        fromRepeat = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentTime = System.currentTimeMillis() - currentTime;
        // Elapsed milliseconds are truncated to whole seconds; for example, 12700 ms gives 12.
        currentTime = currentTime / 1000;
        PassportLog.d(TAG, currentTime + "");
        PassportPingback.showTime(getRpage(), currentTime + "");
    }

    private String getRpage() {
        return isUpgrade ? RPAGE2 : RPAGE1;
    }
}
