package com.iqiyi.pexui.editinfo;

/**
 * A page or dialog that edits the user's nickname and avatar. The view holders and photo helpers
 * report to it: loading, a changed nickname, an uploaded or clipped avatar, a cancelled pick.
 */
public interface IEditInfoUI {

    void showLoading();

    void dismissLoading();

    /**
     * Enables the save button again when what was entered can be saved.
     */
    void unfreezeSaveButton();

    void onTextChanged(String nickname);

    void onUploadSuccess(String iconUrl);

    void onClipAvatarSuccess(String path);

    /**
     * The camera, gallery or clipping returned without a picture.
     */
    void onResultNotOK();
}
