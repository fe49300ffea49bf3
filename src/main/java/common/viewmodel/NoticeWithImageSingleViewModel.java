/*
 * Sets up a single-action image notice from a title, subtitle, image and operation label, and
 * passes the right-button press to a callback.
 */
package common.viewmodel;

import android.text.SpannableString;
import android.view.View;

import common.view.BaseDialog;

public class NoticeWithImageSingleViewModel extends BaseImageNoticeDialogViewModel {
    private BaseDialog.DialogCallback dialogCallback;

    public NoticeWithImageSingleViewModel(String title,
                                          String subTitle,
                                          String animUrl,
                                          Integer imgId,
                                          String operation,
                                          BaseDialog.DialogCallback dialogCallback){
        setBtnRight(operation);
        setTitle(title);
        // The subtitle is set without changing the visibility flag, so isSubTitleVisible keeps its
        // false default.
        SpannableString dialogSubTitle = new SpannableString(subTitle);
        setSubTitle(dialogSubTitle);
        setImgDrawable(imgId);
        setImgDrawableAnim(animUrl);
        this.dialogCallback = dialogCallback;
    }

    /**
     * The base handler is empty and does not dismiss, so only onRightClick runs. The callback must
     * be non-null, because it is called without a check.
     */
    @Override
    public void rightBtnClick(View view) {
        super.rightBtnClick(view);
        dialogCallback.onRightClick(view);
    }

    public void singleBtnClick(View view) {}
}
