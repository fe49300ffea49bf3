// Replacement for the base library's org.velreren.basecore.widget.CustomDialog (the library is not
// available): the plain message dialog with a title and up to three buttons, on the alert dialog
// of this package; the confirm (positive) button can be bold.
package org.velreren.basecore.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import org.velreren.basecore.widget.dialog.GeneralAlertDialog;

public class CustomDialog extends GeneralAlertDialog {

    private boolean mConfirmBold;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mConfirmBold && mPositiveBtn != null) {
            mPositiveBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public static class Builder extends org.velreren.basecore.widget.dialog.CustomDialogBuilder<CustomDialog, Builder> {

        private boolean mConfirmBold;

        public Builder(Activity context) {
            super(context);
        }

        @Override
        protected CustomDialog newDialog(Activity context, int theme) {
            CustomDialog dialog = theme == 0 ? new CustomDialog(context) : new CustomDialog(context, theme);
            dialog.mConfirmBold = mConfirmBold;
            return dialog;
        }

        public Builder setBtnConfirmBlod(boolean bold) {
            mConfirmBold = bold;
            return this;
        }

        /** Creates and shows the dialog. */
        public CustomDialog showDialog() {
            return show();
        }
    }
}
