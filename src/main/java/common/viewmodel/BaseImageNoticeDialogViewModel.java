/*
 * Backs an image notice dialog through data binding. The title, spannable subtitle, two button
 * labels, image resource or animation string, and edit-box hint and text are each held in an
 * observable that the bound layout reads. Subclasses set these in their constructors and override
 * the button handlers. The left button and cancel both close the dialog through the shared
 * CommonDialogManager, while both right-button handlers are empty, so a subclass decides what the
 * right button does.
 */
package common.viewmodel;

import android.text.SpannableString;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import common.manager.CommonDialogManager;

public class BaseImageNoticeDialogViewModel {

    private ObservableField<String> title = new ObservableField<>();
    private ObservableField<SpannableString> subTitle = new ObservableField<>();
    private ObservableField<String> btnLeft = new ObservableField<>();
    private ObservableField<String> btnRight = new ObservableField<>();
    private ObservableField<Integer> imgDrawable = new ObservableField<>();
    private ObservableField<String> imgDrawableAnim = new ObservableField<>();
    /**
     * Starts false, so the subtitle stays hidden until setIsSubTitleVisible(true) is called.
     */
    private ObservableBoolean isSubTitleVisible = new ObservableBoolean(false);
    private ObservableField<String> editHine = new ObservableField<>();
    private ObservableField<String> editText = new ObservableField<>();

    public void onCancelClick(View view) {
        CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
    }

    public void setTitle(String title) {
        this.title.set(title);
    }

    public void setSubTitle(SpannableString subTitle) {
        this.subTitle.set(subTitle);
    }

    public void setBtnLeft(String btnLeft) {
        this.btnLeft.set(btnLeft);
    }

    public void setBtnRight(String btnRight) {
        this.btnRight.set(btnRight);
    }

    public void setIsSubTitleVisible(boolean isSubTitleVisible) {
        this.isSubTitleVisible.set(isSubTitleVisible);
    }

    public void setImgDrawable(Integer drawableId) {
        this.imgDrawable.set(drawableId);
    }


    /**
     * Returns the held value rather than the observable, unlike the other getters here; it is null
     * until an image is set.
     */
    public Integer getImgDrawable() {
        return imgDrawable.get();
    }

    public void setImgDrawableAnim(String anim) {
        this.imgDrawableAnim.set(anim);
    }


    public String getImgDrawableAnim() {
        return imgDrawableAnim.get();
    }

    public void setEditHine(String editHine) {
        this.editHine.set(editHine);
    }

    public void setEditText(String editText) {
        this.editText.set(editText);
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public ObservableField<SpannableString> getSubTitle() {
        return subTitle;
    }

    public ObservableField<String> getBtnLeft() {
        return btnLeft;
    }

    public ObservableField<String> getBtnRight() {
        return btnRight;
    }

    public ObservableBoolean getIsSubTitleVisible() {
        return isSubTitleVisible;
    }


    public ObservableField<String> getEditHine() {
        return editHine;
    }

    public ObservableField<String> getEditText() {
        return editText;
    }

    /**
     * The default left action only closes the dialog; a subclass that overrides it without calling
     * super keeps the dialog open.
     */
    public void leftBtnClick(View view){
        CommonDialogManager.getInstance().dismissNoticeWithImageDialog();
    }

    /**
     * Both overloads are empty, so calling super from an override adds nothing and the subclass
     * alone decides what happens.
     */
    public void rightBtnClick(View view){}

    public void rightBtnClick(View view, String text){}

}
