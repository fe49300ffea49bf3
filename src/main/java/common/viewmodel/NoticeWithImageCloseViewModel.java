/*
 * Sets up an image notice from an animation string and an image resource. The left button closes
 * the dialog and then notifies the given callback.
 */
package common.viewmodel;

import android.view.View;

import common.view.BaseDialog;

public class NoticeWithImageCloseViewModel extends BaseImageNoticeDialogViewModel {
    private BaseDialog.DialogCallback dialogCallback;

    public NoticeWithImageCloseViewModel(String animUrl,
                                         Integer imgId,
                                         BaseDialog.DialogCallback dialogCallback){
        setImgDrawable(imgId);
        setImgDrawableAnim(animUrl);
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void leftBtnClick(View view) {
        super.leftBtnClick(view);
        dialogCallback.onLeftClick(view);
    }
}
