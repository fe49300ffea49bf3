/*
 * A bottom-anchored dialog that edits either the user's nickname (showType 0) or self-introduction
 * (showType 1) and saves it through PassportExtraApi.updatePersonalInfoNew. Construction stores
 * showType, inflates the layout, styles the window, shows the matching edit area and pre-fills it
 * from the current user's login response, then focuses the field after a 100 ms delay. Text
 * changes pass through unfreezeSaveButton, which enables save only for non-empty text. Save checks
 * the length, shows the activity's loading bar and sends the value. On "success" it stores a
 * cloned user carrying the new value and dismisses; other results lead to a recommended nickname,
 * a confirm dialog or a toast.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.pexui.info.helper.EditNicknameViewHolder;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.dialog.ConfirmDialog;

import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;

import psdk.view.PRL;

public class EditNickSignBottomDialog extends Dialog implements View.OnClickListener, IEditInfoUI {

    public static final String TAG = "EditNickSignBottomDialog";

    // 0:编辑昵称 1:编辑签名
    private int showType = 0;
    /**
     * Null unless the constructing context is a PBActivity; initEditViewHolder builds no nickname
     * view holder in that case.
     */
    private PBActivity mActivity;

    /**
     * Created only in nickname mode and only when mActivity is set; it receives this dialog as its
     * IEditInfoUI and owns the nickname field, counter and delete icon.
     */
    private EditNicknameViewHolder viewHolder;
    private PRL nickNameLayout;
    private PRL signIntroLayout;
    private TextView saveView;
    private EditText selfIntroEdit;
    private TextView selfIntroNumber;
    /**
     * Limit in the units returned by PsdkUtils.getTextLength: a length of 280 passes the intro
     * check and 281 is rejected, while the on-screen counter shows maxCount / 2 = 140 as its cap.
     */
    private int maxCount = 140 * 2;
    /**
     * When non-empty, this overrides the stored uname the first time the field is filled, then is
     * cleared so it applies once.
     */
    private String inputNickName;

    /**
     * Opens in nickname mode with no preset name and the psdk dialog theme.
     */
    public EditNickSignBottomDialog(@NonNull Context context) {
        this(context, R.style.psdk_Theme_dialog, 0, "");
    }

    public EditNickSignBottomDialog(@NonNull Context context, int themeResId, int showType, String inputNickName) {
        super(context, themeResId);
        this.showType = showType;
        this.inputNickName = inputNickName;
        initDialog(context);
    }

    /**
     * Leaves showType and inputNickName at their field defaults, so the dialog opens in nickname
     * mode.
     */
    protected EditNickSignBottomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.psdk_bottom_edit_nick_sign_layout, null);
        if (context instanceof PBActivity) {
            this.mActivity = (PBActivity) context;
        }
        // The content view must be set before initView looks up child views; initView also relies
        // on showType, which the constructors assign before calling initDialog.
        setContentView(view);
        initWindow();
        initView(view);
        PassportLog.d(TAG, "SHOW TYPE : " + showType);
    }

    private void initWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Anchors the dialog to the bottom edge at full screen width; the transparent
            // background leaves only the inflated layout visible.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initView(View view) {
        TextView cancel = view.findViewById(R.id.edit_sign_nick_cancel);
        this.saveView = view.findViewById(R.id.edit_sign_nick_save);
        nickNameLayout = view.findViewById(R.id.edit_sign_nick_edit_layout);
        signIntroLayout = view.findViewById(R.id.edit_sign_nick_edit_self_intro);
        TextView title = view.findViewById(R.id.edit_sign_nick_title);
        selfIntroEdit = view.findViewById(R.id.psdk_edit_self_intro);
        selfIntroNumber = view.findViewById(R.id.psdk_tv_self_intro_num_tips);
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
        if (saveView != null) {
            saveView.setOnClickListener(saveClickListener);
            // Save starts disabled and is enabled only once unfreezeSaveButton sees non-empty
            // text.
            saveView.setEnabled(false);
        }
        TextView bottom_info = view.findViewById(R.id.psdk_edit_sign_nick_bottom_info);
        if (showType == 1) { // 编辑签名
            bottom_info.setVisibility(View.GONE);
            nickNameLayout.setVisibility(View.GONE);
            signIntroLayout.setVisibility(View.VISIBLE);
            title.setText(R.string.psdk_editinfo_set_intro);
            // The watcher is attached before initEditTextInfo sets the stored intro, so the
            // pre-filled text updates the counter and the save button.
            selfIntroEdit.addTextChangedListener(selfEditWatch);
            // Shows a zero count until the watcher reports real text.
            setSelfIntroNumber(selfIntroNumber, 0);
        } else { // 编辑昵称
            bottom_info.setVisibility(View.VISIBLE);
            nickNameLayout.setVisibility(View.VISIBLE);
            signIntroLayout.setVisibility(View.GONE);
            // Must run before initEditTextInfo, which fills and focuses the nickname field only
            // when viewHolder exists.
            initEditViewHolder(view);
            title.setText(R.string.psdk_editinfo_set_nickname);
            // Fills the limit note with the value PBSpUtil.getUpdateInfoLimit(0) returns.
            bottom_info.setText(getContext().getString(R.string.psdk_update_limit_info, PBSpUtil.getUpdateInfoLimit(0)));
        }
        initEditTextInfo();
    }

    private void initEditTextInfo() {
        UserInfo p = PB.user();
        if (showType == 1) {
            if (selfIntroEdit != null) {
                if (!PBUtils.isEmpty(p.getLoginResponse().self_intro)) {
                    selfIntroEdit.setText(p.getLoginResponse().self_intro);
                }
                selfIntroEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFocusEdit(selfIntroEdit);
                    }
                }, 100);
            }
        } else {
            if (viewHolder != null && viewHolder.mNicknameEdit != null) {
                if (!PBUtils.isEmpty(p.getLoginResponse().uname)) {
                    viewHolder.mNicknameEdit.setText(p.getLoginResponse().uname);
                }
                // A preset name passed to the constructor replaces the stored uname that was just
                // set.
                if (!PBUtils.isEmpty(inputNickName)) {
                    viewHolder.mNicknameEdit.setText(inputNickName);
                    inputNickName = "";
                }
                viewHolder.mNicknameEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFocusEdit(viewHolder.mNicknameEdit);
                    }
                }, 100);
            }
        }
    }

    /**
     * Makes the field focusable, moves the cursor to the end of its text (for example, position 3
     * for "abc") and asks PBUtils to show the keyboard.
     */
    private void showFocusEdit(EditText editText) {
        if (editText == null) return;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        if (editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
        PBUtils.showKeyboard(editText);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button routes here; save has its own saveClickListener.
        if (v.getId() == R.id.edit_sign_nick_cancel) {
            dismiss();
        }
    }

    private void initEditViewHolder(View view) {
        // Without a PBActivity no holder is built, so nickname pre-fill and focus are skipped as
        // well.
        if (mActivity == null)
            return;

        viewHolder = new EditNicknameViewHolder(mActivity, this);
        viewHolder.mNumCountTex = (TextView) view.findViewById(R.id.psdk_edit_nick_count);
        viewHolder.mDelImg = (ImageView) view.findViewById(R.id.psdk_edit_nick_delete);
        // No error text view is given to the holder.
        viewHolder.mErrorTex = null;
        viewHolder.mNicknameEdit = (EditText) view.findViewById(R.id.psdk_edit_sign_nick_edit_name);
        viewHolder.initView();
        // The delete icon clears the nickname and hides itself.
        viewHolder.mDelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.mNicknameEdit.setText("");
                viewHolder.mDelImg.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_tips_saving));
    }

    @Override
    public void dismissLoading() {
        // Re-evaluates the save button from the current text before the loading bar is hidden.
        unfreezeSaveButton();
        mActivity.dismissLoadingBar();
    }

    @Override
    public void unfreezeSaveButton() {
        // Does nothing once the dialog is dismissed, because network callbacks can arrive after
        // that.
        if (!isShowing()) return;

        String nickname = "";
        if (showType == 1) {
            nickname = selfIntroEdit.getText().toString();
        } else {
            nickname = viewHolder.mNicknameEdit.getText().toString();
        }
        if (!PBUtils.isEmpty(nickname)) {
            // In nickname mode, the entered name is also recorded in LoginFlow each time the
            // button is re-evaluated.
            if (showType == 0) {
                LoginFlow.get().setCurrentEnterNickName(nickname);
            }
            saveView.setEnabled(true);
        } else {
            saveView.setEnabled(false);
        }
    }

    @Override
    public void onTextChanged(String nickName) {
        // Ignores the passed name and re-reads the field itself.
        unfreezeSaveButton();
    }

    /**
     * The avatar and result callbacks of IEditInfoUI are left empty because this dialog has no
     * avatar flow.
     */
    @Override
    public void onUploadSuccess(String url) {

    }

    @Override
    public void onClipAvatarSuccess(String url) {

    }

    @Override
    public void onResultNotOK() {

    }

    /**
     * Reads the field for the current mode, checks its length, logs a pingback and starts the
     * update; a failed check shows a toast and sends nothing.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String info ;
            if (showType == 1) {
                info = selfIntroEdit.getText().toString();
            } else {
                info = viewHolder.mNicknameEdit.getText().toString();
            }
            int infoLength = PsdkUtils.getTextLength(info);
            if (showType == 1) { // 编辑签名
                if (infoLength > maxCount) {
                    PToast.toast( mActivity, R.string.psdk_intro_max);
                    return;
                }
            } else { // 编辑昵称
                // A nickname must measure 4 to 32 getTextLength units, so a length of 3 or 33 is
                // rejected and 4 is accepted.
                if (infoLength < 4 ||
                        infoLength > 32) {
                    PToast.toast(mActivity, R.string.psdk_half_info_nickname_must_be_legal);
                    return;
                }
            }
            // The loading bar stays up until onSuccess or onFailed calls dismissLoading.
            showLoading();
            PassportPingback.click(showType == 1?"save_sign": "save_nkname", getBlock(), getRpage());
            // Only one field is sent per save; the other argument is left empty.
            if (showType == 1) { // 编辑签名保存签名
                updataUserInfo("", info);
            } else { // 编辑昵称保存昵称
                updataUserInfo(info, "");
            }
        }
    };

    /**
     * Pingback block name for the current mode, paired with getRpage.
     */
    public String getBlock() {
        if (showType == 1) {
            return "sign_edit";
        }
        return "nkname_edit";
    }

    private void updataUserInfo(String info, String selfIntro) {
        // The nickname goes in the first argument and the intro in the sixth; the other profile
        // fields are sent as empty strings.
        PassportExtraApi.updatePersonalInfoNew(info, "", "", "", "",
                selfIntro, new ICallback<String>() {
            @Override
            public void onSuccess(String res) {
                // If the dialog was already closed, the result is dropped and the loading bar is
                // not touched here.
                if (!isShowing()) return;

                dismissLoading();
                // Only the exact string "success" counts as saved.
                if (!TextUtils.isEmpty(res) && "success".equals(res)) { // 修改成功
                    // A cloned user is changed and then installed with PL.setCurrentUser, so the
                    // cached profile shows the new value.
                    UserInfo p = PL.cloneUserInfo();
                    if (showType == 1) {
                        p.getLoginResponse().self_intro = selfIntro;
                        // Clears the stored flag that asks for an intro.
                        PBSpUtil.setNeedSelfIntro(false);
                    } else {
                        // 设置已经保存过昵称
                        viewHolder.setNameSaved(true);
                        p.getLoginResponse().uname = info;
                        // Clears the stored flag that asks for a nickname.
                        PBSpUtil.setNeedNickname(false);

                    }
                    PL.setCurrentUser(p);
                    PToast.toast(mActivity, R.string.psdk_half_info_save_success);
                    backSuccessToInfo();
                } else { // 修改失败
                    // "P00600" means the nickname is taken.
                    if ("P00600".equals(res)) { // 昵称已被占用
                        updateRecommendNickName();
                    } else {
                        // 远程开关关闭对应Toast: P00181#Toast
                        if (res.startsWith("P00181")) {
                            // Takes the message after '#': "P00181#text" gives "text". With no
                            // '#', indexOf returns -1 and the whole string is used.
                            int index = res.indexOf('#');
                            String errorMsg = res.substring(index + 1);
                            ConfirmDialog.showWhenRemoteSwiterOff(mActivity, errorMsg, null);
                        } else {
                            // An empty result shows a generic failure toast; any other code or
                            // message is shown as it is.
                            if (TextUtils.isEmpty(res)) {
                                PToast.toast(mActivity, R.string.psdk_half_info_save_failed);
                            } else {
                                PToast.toast(mActivity, res);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(Object e) {
                if (!isShowing()) return;

                dismissLoading();
                PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * 保存成功，关闭对话框
     */
    private void backSuccessToInfo() {
        // A late success after the user already closed the dialog does not dismiss it a second
        // time.
        if (!isShowing()) {
            return;
        }
        dismiss();
    }

    private void updateRecommendNickName() {
        // Intros have no recommendation, so a name conflict in intro mode is reported as a plain
        // failure.
        if (showType == 1) {
            PToast.toast(mActivity, R.string.psdk_half_info_save_failed);
            return;
        }
        String recommend = PBLoginFlow.get().getRecommendNickName();
        // If the backend has provided a recommended nickname, it replaces the typed one and the
        // "nkname_repeat_2" block is logged; otherwise a name-taken toast is shown and
        // "nkname_repeat_1" is logged.
        if (!PBUtils.isEmpty(recommend) && viewHolder.mNicknameEdit != null) {
            viewHolder.mNicknameEdit.setText(recommend);
            PToast.toast(mActivity, R.string.psdk_half_info_name_recommend_by_back);
            PassportPingback.showBlock(getRpage(), "nkname_repeat_2");
        } else {
            PToast.toast(mActivity, R.string.psdk_half_info_name_already_used);
            PassportPingback.showBlock(getRpage(), "nkname_repeat_1");
        }
        // The recommendation is cleared after use so a later conflict does not reuse it.
        PBLoginFlow.get().setRecommendNickName("");
    }

    private TextWatcher selfEditWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // On every edit, the counter and the save button are updated; empty text shows a count
            // of 0 without measuring it.
            String currentString = String.valueOf(s);
            if (PBUtils.isEmpty(currentString)) {
                setSelfIntroNumber(selfIntroNumber, 0);
                unfreezeSaveButton();
            } else {
                int len = PsdkUtils.getTextLength(currentString);
                setSelfIntroNumber(selfIntroNumber, len);
                unfreezeSaveButton();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 设置个人简介数字计数
     */
    private void setSelfIntroNumber(TextView view, int len) {
        if (view == null) {
            return;
        }
        // The length is passed through PBUtils.getHalfUpInt and shown over 140, which matches the
        // 280-unit check in saveClickListener.
        String mStr = PBUtils.getHalfUpInt(len) + "/" + (maxCount / 2);
        view.setText(mStr);
    }

    /**
     * Fixed pingback page name shared by both modes.
     */
    public String getRpage() {
        return "profile_edit";
    }

}
