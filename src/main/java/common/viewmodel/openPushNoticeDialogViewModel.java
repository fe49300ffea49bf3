/*
 * Sets up an image notice from constructor arguments: title, optional subtitle, two buttons, and
 * an image or animation. The left button closes the dialog and then calls onLeftClick. The right
 * button only calls onRightClick, because the base right handler is empty.
 */
package common.viewmodel;

import android.text.SpannableString;
import android.view.View;

import common.utils.tool.StringUtil;
import common.utils.tool.Utils;
import common.view.BaseDialog;

import tv.landerel.androidphone.R;

public class openPushNoticeDialogViewModel extends BaseImageNoticeDialogViewModel {

    private String[] tipArray = StringUtil.getStringArray(R.array.open_push_tip);

    private BaseDialog.DialogCallback dialogCallback;

    public openPushNoticeDialogViewModel(String title,
                                         String subTitle,
                                         String animUrl,
                                         Integer imgId,
                                         String leftBtn,
                                         String rightBtn,
                                         BaseDialog.DialogCallback dialogCallback) {
        setTitle(title);

        // Visibility follows the subtitle, so the row is shown only when the subtitle is
        // non-empty.
        if (!Utils.isEmptyOrNull(subTitle)) {
            SpannableString dialogSubTitle = new SpannableString(subTitle);
            setSubTitle(dialogSubTitle);
            setIsSubTitleVisible(true);
        } else {
            setIsSubTitleVisible(false);
        }

        setBtnLeft(leftBtn);
        setBtnRight(rightBtn);
        setImgDrawable(imgId);
        setImgDrawableAnim(animUrl);
        this.dialogCallback = dialogCallback;
    }

    /**
     * The base class issues the dismiss call first, so the callback runs after it.
     */
    @Override
    public void leftBtnClick(View view) {
        super.leftBtnClick(view);
        dialogCallback.onLeftClick(view);
    }

    @Override
    public void rightBtnClick(View view) {
        super.rightBtnClick(view);
        dialogCallback.onRightClick(view);
    }

}
