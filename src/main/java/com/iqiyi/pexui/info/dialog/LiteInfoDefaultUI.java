/*
 * Shows a half-screen dialog after the user leaves nickname and avatar editing, displaying the
 * current avatar and the account's name as the default nickname. The entry point and an optional
 * avatar URL arrive as arguments. Confirming or closing finishes the activity, after an optional
 * reminder toast. "Better" reopens either the single-nickname dialog or LiteEditInfoUINew,
 * depending on the entry point, and then dismisses this one.
 */
package com.iqiyi.pexui.info.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import psdk.view.PDV;

public class LiteInfoDefaultUI extends LiteBaseFragment {
    private PDV mAvatarImg;
    private TextView mDefaultNicknameTex;
    private TextView mConfirmTex;
    private TextView mBetterTex;
    private ImageView mCloseImg;
    private int mFrom;
    private String mFromImgUrl;
    /**
     * FROM_NICKNAME_SINGLE routes "Better" to LiteSingleNicknameUI. Any other value, including
     * FROM_AVATAR_NICKNAME, reopens LiteEditInfoUINew.
     */
    public static final int FROM_NICKNAME_SINGLE = 201;
    public static final int FROM_AVATAR_NICKNAME = 200;
    public static final String TAG = "LiteInfoDefaultUI";
    private static final String RPAGE = "psprt_embed_nkic_close";
    public static final String KEY_FROM = "KEY_FROM";
    public static final String KEY_IMGURL = "KEY_IMG_URL";
    private View mContentView;

    /**
     * Passes a null avatar URL, so the view falls back to the user's stored icon.
     */
    public static void show(LiteAccountActivity activity, int fromPage) {
        show(activity, fromPage, null);
    }

    public static void show(LiteAccountActivity activity, int fromPage, String fromImgUrl) {
        newInstance(fromPage, fromImgUrl).show(activity,TAG);
    }

    public static LiteInfoDefaultUI newInstance(int fromPage, String fromImgUrl) {
        LiteInfoDefaultUI liteInfoDefaultUI = new LiteInfoDefaultUI();
        Bundle args = new Bundle();
        args.putInt(KEY_FROM, fromPage);
        args.putString(KEY_IMGURL, fromImgUrl);
        liteInfoDefaultUI.setArguments(args);
        return liteInfoDefaultUI;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the arguments are read. If KEY_FROM is missing, mFrom stays 0 and "Better" takes
        // the LiteEditInfoUINew path.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mFrom = bundle.getInt(KEY_FROM);
            mFromImgUrl = bundle.getString(KEY_IMGURL);
        }
    }

    private View getContentView() {
        return View.inflate(mActivity, mActivity.isCenterView() ? R.layout.psdk_half_info_avater_nickname_default_land : R.layout.psdk_half_info_avater_nickname_default, null);
    }

    @Override
    @NonNull
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();
        mCloseImg = mContentView.findViewById(R.id.psdk_half_info_close);
        PBUtils.setImageResource(mCloseImg, com.iqiyi.psdk.baseui.R.drawable.psdk_base_close_42_icon_dark, com.iqiyi.psdk.baseui.R.drawable.psdk_base_close_42_icon);
        mAvatarImg = mContentView.findViewById(R.id.psdk_half_info_avatar);
        mDefaultNicknameTex = mContentView.findViewById(R.id.psdk_half_info_text_default);
        String accountName = PassportUtil.getUserName();
        // The current account name is put into the string resource as the default nickname.
        mDefaultNicknameTex.setText(mActivity.getString(R.string.psdk_half_info_text_default, accountName));
        mConfirmTex = mContentView.findViewById(R.id.psdk_half_info_confirm);
        mBetterTex = mContentView.findViewById(R.id.psdk_half_info_better);
        // A passed URL wins, then the user's icon, and otherwise the layout's default image stays.
        if (!TextUtils.isEmpty(mFromImgUrl)) {
            mAvatarImg.setImageURI(Uri.parse(mFromImgUrl));
        } else {
            String imgUrl = PassportUtil.getUserIcon();
            if (!TextUtils.isEmpty(imgUrl)) {
                mAvatarImg.setImageURI(Uri.parse(imgUrl));
            }
        }
        mConfirmTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHasSetAvatarOrNickName();
                finishActivity();
                PassportPingback.clickL("psprt_nkic_leave", RPAGE);
            }
        });
        mBetterTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFrom == FROM_NICKNAME_SINGLE) {
                    LiteSingleNicknameUI.show(mActivity);
                } else {
                    // Passes the same URL back, so the editor reopens with that avatar already
                    // counted as set.
                    LiteEditInfoUINew.showWithUrl(mActivity,mFromImgUrl);
                }
                // The next dialog is shown before this one is dismissed.
                dismiss();
                PassportPingback.clickL("psprt_nkic_reback", RPAGE);
            }
        });
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHasSetAvatarOrNickName();
                finishActivity();
                PassportPingback.clickL("psprt_close", RPAGE);
            }
        });
        PassportPingback.showL(RPAGE);
        return createContentView(mContentView);
    }

    /**
     * 检查昵称头像是否已设置
     */
    private void checkHasSetAvatarOrNickName() {
        // The toast appears only in the paopao guide flow, when the toast flag is set and a
        // nickname or icon is still needed. For example, a saved nickname with no icon still
        // triggers it.
        if (LoginFlow.get().isSelfInfoGuideFromPaopao()) {
            boolean isNeedEditNickname = PassportSpUtils.isNeedNickname();
            boolean isNeedEditIcon = PassportSpUtils.isNeedIcon();
            if (LoginFlow.get().isNeedShowToastAfterGuide() && (isNeedEditNickname || isNeedEditIcon)) {
                PToast.toast(PL.app(), R.string.psdk_modify_nickname_and_icon_can_publish);
            }
        }
    }

    protected void showLoading() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    protected void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    protected void onBackKeyEvent() {
        // The back key behaves like confirm and close, but sends no click pingback.
        checkHasSetAvatarOrNickName();
        finishActivity();
    }
}
