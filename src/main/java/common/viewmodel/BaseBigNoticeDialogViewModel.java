/*
 * Holds the title, subtitle and second subtitle of a large notice dialog as data-binding
 * observables, so a layout bound to the getters redraws whenever a setter runs. Subclasses fill
 * these texts in their constructors and may add buttons. Cancelling closes the dialog through the
 * shared CommonDialogManager instance.
 */
package common.viewmodel;

import android.view.View;

import androidx.databinding.ObservableField;

import common.manager.CommonDialogManager;

public class BaseBigNoticeDialogViewModel {
    private ObservableField<String> title = new ObservableField<>();
    private ObservableField<String> subTitle = new ObservableField<>();
    private ObservableField<String> subSubTitle = new ObservableField<>();

    public void onCancelClick(View view) {
        CommonDialogManager.getInstance().dismissBigNoticeDialog();
    }

    public void setTitle(String title) {
        this.title.set(title);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle.set(subTitle);
    }

    public void setSubSubTitle(String subSubTitle) {
        this.subSubTitle.set(subSubTitle);
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public ObservableField<String> getSubTitle() {
        return subTitle;
    }

    public ObservableField<String> getSubSubTitle() {
        return subSubTitle;
    }
}
