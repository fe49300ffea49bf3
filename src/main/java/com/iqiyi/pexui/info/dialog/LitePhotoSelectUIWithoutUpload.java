package com.iqiyi.pexui.info.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.iqiyi.pexui.editinfo.IEditInfoUI;
import com.iqiyi.pexui.info.helper.LiteSelectPhotoHelperHolder;
import com.iqiyi.pui.lite.LiteBaseFragment;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * Lite page that takes a picture with the camera or from the gallery and clips it, without
 * uploading; the avatar page it came from gets the clipped file and saves it.
 */
public class LitePhotoSelectUIWithoutUpload extends LiteBaseFragment implements IEditInfoUI {

    public static final String TAG = "LitePhotoSelectUIWithoutUpload";

    private LiteSelectPhotoHelperHolder mPhotoHelper;
    private boolean mIsSinglePage;

    /**
     * @param requestCode  the code of the page that asks for the picture
     * @param isSinglePage the avatar page was opened on its own
     */
    public static void show(LiteAccountActivity activity, int requestCode, boolean isSinglePage) {
        LitePhotoSelectUIWithoutUpload ui = new LitePhotoSelectUIWithoutUpload();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putBoolean(LiteSingeAvatarUI.SHOW_SINGLE_AVATAR_PAGE, isSinglePage);
        ui.setArguments(args);
        ui.show(activity, TAG);
    }

    @NonNull
    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        Bundle args = getArguments();
        mIsSinglePage = args != null && args.getBoolean(LiteSingeAvatarUI.SHOW_SINGLE_AVATAR_PAGE, false);
        View contentView = LitePhotoSelectUI.buildPhotoChoiceView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoHelper.onClickRadioButton(v.getId());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKeyEvent();
            }
        });
        mPhotoHelper = new LiteSelectPhotoHelperHolder(mActivity, this, this, contentView, savedInstanceState);
        return createContentView(contentView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mPhotoHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        mPhotoHelper.onDestroyView();
        super.onDestroyView();
    }

    @Override
    protected void onBackKeyEvent() {
        LiteSingeAvatarUI.showWithUrl(mActivity, null, mIsSinglePage);
        dismiss();
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    /**
     * This page has no save button.
     */
    @Override
    public void unfreezeSaveButton() {
    }

    /**
     * This page has no nickname.
     */
    @Override
    public void onTextChanged(String nickname) {
    }

    /**
     * Called with the clipped file's path, on the helper's worker thread.
     */
    @Override
    public void onUploadSuccess(final String path) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                LiteSingeAvatarUI.showWithUrl(mActivity, path, mIsSinglePage);
                dismiss();
            }
        });
    }

    /**
     * The helper reports the clipped picture through onUploadSuccess.
     */
    @Override
    public void onClipAvatarSuccess(String path) {
    }

    /**
     * No picture was taken or chosen: the choice stays open.
     */
    @Override
    public void onResultNotOK() {
    }
}
