// Replacement for the base library's org.velreren.basecore.widget.dialog.AlertDialog3 (the library
// is not available): the alert dialog laid out for three buttons (positive, neutral and negative), with css rendering.
package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

public class AlertDialog3 extends AbstractAlertDialog {

    public AlertDialog3(Context context) {
        super(context);
    }

    public AlertDialog3(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends AbstractAlertDialog.Builder<AlertDialog3> {

        public Builder(Activity context) {
            super(context);
        }

        public Builder(Activity context, int style) {
            super(context, style);
        }

        @Override
        AlertDialog3 createDialog(Activity context, int theme) {
            return theme == 0 ? new AlertDialog3(context) : new AlertDialog3(context, theme);
        }
    }
}
